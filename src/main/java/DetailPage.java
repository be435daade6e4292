/*
 * Shows one directory entry on a canvas page and fills it from XML text returned by an HTTP task.
 * onResponse picks parseDetail or parseBrief according to mode. Each parser stores the name, area,
 * address, phones, info and product texts and images in public fields, then asks Navigator to show
 * a detail view. showView later builds the item list for the chosen showType from those fields and
 * hands it to setItems. The level field chooses between a full inline layout and a summary with
 * links, and together with mode it decides where onBack navigates.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class DetailPage extends BasePage implements PageListener{

	/**
	 * Set by showView to the requested type. Besides the three values listed, 3 to 6 show the name
	 * plus one status line, 7 to 9 produce an empty item list, and values above 9 are ignored.
	 */
	public int showType = 0;//0.详细信息 1.关于我们 2.简略信息
	public String name = "";
	public String area = "";
	public String address = "";
	/**
	 * Filled only by parsePhones, which always leaves an array of at least one element. describe
	 * and showView read it, so parseDetail must run before either of them.
	 */
	public String[] phones;
	public String info = "";
	/**
	 * Parallel to addInfoImages. Both are null when the response lists no products; otherwise both
	 * have the ADD_INFO_NUM length, and an image slot is null when its download or decoding
	 * failed.
	 */
	public String[] addInfoTexts;
	/**
	 * 0 means the detail parser and detail navigation; any other value means the brief ones (see
	 * onResponse and onBack).
	 */
	public int mode = 0;
	/**
	 * In showView, 0 and 2 give the summary layout with menu 0, and other values give the full
	 * inline layout with menu 4. In onBack with mode 0, values below 2 return to the previous
	 * page, and 2 or more go to list 0.
	 */
	public int level = 0;
    public String remark = "";

	public Image[] addInfoImages;
	
	/**
	 * Only stores the canvas and listener; the entry fields keep their empty defaults until a
	 * parser fills them.
	 */
	public DetailPage(Canvas canvas,Listener listener){
		
		this.canvas = canvas;
		this.setListener(listener);
	}
	
	/**
	 * Reads the raw bytes through ResourceLoader and decodes them. Any exception (read failure or
	 * undecodable data) is printed and turned into null, so one broken image leaves its slot empty
	 * instead of failing the whole parse.
	 */
	public Image loadImage(String url){
		Image img;
		try{
			byte[] data = ResourceLoader.loadBytes(url);
			img = Image.createImage(data, 0, data.length);
				
		}
		catch(Exception e){
			img = null;
			System.out.println("getImage=" + e);
		}
		return img;
	}
	
	public void onImageLoaded(Image img, int index) {
		
	}

	public void loadStream(InputStream in, int count) {
		
	}

	/**
	 * Only asks Navigator to refresh; no items are rebuilt here.
	 */
	public void onResume(int tag) {
		Navigator.refresh();
	}

	/**
	 * In a non-zero mode, back always calls Navigator.showDetail(0) instead of leaving the page.
	 */
	public void onBack(int tag) {
		if(mode == 0){
			if(level < 2){
				Navigator.showPage(Navigator.screen.midlet.getPreviousPage());
			}
			else{
				Navigator.showList(0);
			}
		}
		else{
			Navigator.showDetail(0);
		}
	}

	public int getShowType(){
		return this.showType;
	}

	/**
	 * Builds a one-line summary of the entry. For example, name A, area C, address B and phones
	 * {"1","2"} give "名称:A;地址:CB;电话:1;2". The fallback number from parsePhones is written as a
	 * call-to-query sentence instead, and the "电话:" prefix is added only when the first phone is
	 * an ordinary number.
	 */
	public String describe(){
		String text = "名称:" + name + ";";
		if(address != ""){
			text += "地址:" + area + address + ";";
		}
		// A semicolon is appended after every phone except the last, so a single phone gets no
		// trailing separator.
		for(int i = 0; i < phones.length; i++){
			if(phones[i] == "116114"){
				text += "拨打" + phones[i] + "查询";
			}
			else{
				if(i == 0){
					text += "电话:";
				}
				text += phones[i];
				if(phones.length > 1){
					if(i != phones.length - 1){
						text += ";";
					}
				}
			}
		}
		return text;
	}

	/**
	 * Rebuilds the whole item list from the current fields on every call and installs it with
	 * setItems. The menu set before the switch is a default: cases 0, 1 and 2 set their own menu,
	 * while types 3 to 6 keep the one chosen from level.
	 */
	public void showView(int type) {
		// Types above 9 return before any state changes, so showType and the menu keep their
		// previous values.
		if(type > 9) return;
		showType = type;
		System.out.println("showType=" + showType);
		Vector vec = new Vector();
		setActive(true);
		
		if(level == 0 || level == 2){
			setMenu(0);
		}
		else{
			setMenu(4);
		}
		switch(showType)
		{
		case 0://详细信息
			// Full layout for levels other than 0 and 2. Every field is shown inline, followed by
			// the company info, the product list and a contact link.
			if(level != 0 && level != 2){
				setMenu(4);
				TextItem nameItem = new TextItem("名称:", name, Fonts.normal, "0");
				nameItem.setColors(0, 0);
				nameItem.setBold(true);
				nameItem.setSpacing(1);
				nameItem.setLabelColor(0x999999);
				vec.addElement(nameItem);
				if(area != ""){
					TextItem areaItem = new TextItem("地区:", area, Fonts.normal, "0");
					areaItem.setColors(0xff0000, 0);
					areaItem.setLabelColor(0x999999);
					areaItem.setHandler(itemListener);
					areaItem.setSpacing(1);
					vec.addElement(areaItem);
				}
				TextItem addressItem = new TextItem("地址:", address, Fonts.normal, "0");
				addressItem.setColors(0xff0000, 0);
				addressItem.setLabelColor(0x999999);
				addressItem.setHandler(itemListener);
				addressItem.setSpacing(1);
				vec.addElement(addressItem);
				LinkItem phoneTipItem = new LinkItem("拨打:", null, Fonts.normal, "0");
				phoneTipItem.setHandler(itemListener);
				phoneTipItem.setColors(0xff0000, 0);
				phoneTipItem.setLabelColor(0x999999);
				phoneTipItem.setFocusable(false);
				phoneTipItem.setSpacing(1);
				vec.addElement(phoneTipItem);
				// One link per phone number. Its label is hidden because the non-focusable "拨打:"
				// item just above carries the caption.
				for(int i = 0; i < phones.length; i++){
					LinkItem phoneItem = new LinkItem("", phones[i], Fonts.normal, "0");
					phoneItem.setHandler(itemListener);
					phoneItem.showLabel = false;
					phoneItem.setColors(0xff0000, 0);
					phoneItem.setLabelColor(0x999999);
					phoneItem.setSpacing(1);
					vec.addElement(phoneItem);
				}
				TextItem infoTitleItem = new TextItem("企业信息:", "", Fonts.normal, "0");
				infoTitleItem.setColors(0xff0000, 0);
				infoTitleItem.setLabelColor(0x999999);
				infoTitleItem.setHandler(itemListener);
				infoTitleItem.setFocusable(false);
				vec.addElement(infoTitleItem);
				// The info text is wrapped to contentWidth with one label per line. Only the last
				// line gets spacing 1, which separates the paragraph from the next heading.
				if(info != ""){
					String[] strs = TextSplitter.split(Fonts.normal, info, BasePage.contentWidth);
					for(int i = 0; i < strs.length; i++){
						TextLabel label = ItemFactory.createLabel(strs[i], Fonts.normal, "0");
						label.setHandler(itemListener);
						label.setColors(0x000000, 0);
						if(i == strs.length - 1){
							label.setSpacing(1);
						}
						vec.addElement(label);
					}
				}
				else{
					TextLabel label = ItemFactory.createLabel("暂无信息", Fonts.normal, "0");
					label.setColors(0x000000, 0);
					label.setSpacing(1);
					vec.addElement(label);
				}
				TextItem addInfoItem = new TextItem("产品信息:", "", Fonts.normal, "0");
				addInfoItem.setColors(0xff0000, 0);
				addInfoItem.setLabelColor(0x999999);
				addInfoItem.setHandler(itemListener);
				addInfoItem.setSpacing(1);
				vec.addElement(addInfoItem);
				if(addInfoTexts != null){
					for(int i = 0; i < addInfoTexts.length; i++){
						// Indexing addInfoImages is in range because the parsers allocate both
						// arrays together with the same length. A null image just skips the
						// picture and keeps the text.
						if(addInfoImages[i] != null){
							ImageItem addInfoImg = ItemFactory.createImage("", addInfoImages[i], "1");
							addInfoImg.setHandler(itemListener);
							vec.addElement(addInfoImg);
						}
						String[] strs = TextSplitter.split(Fonts.normal, addInfoTexts[i], BasePage.contentWidth);
						for(int j = 0; j < strs.length; j++){
							TextLabel label = ItemFactory.createLabel(strs[j], Fonts.normal, "0");
							label.setHandler(itemListener);
							label.setColors(0x000000, 0);
							if(j == strs.length - 1){
								label.setSpacing(1);
							}
							vec.addElement(label);
						}
					}
				}
				else{
					TextLabel label = ItemFactory.createLabel("暂无信息", Fonts.normal, "0");
					label.setColors(0x000000, 0);
					label.setSpacing(1);
					vec.addElement(label);
				}
				// Tagged "2" with action 2, the same action the about page gives its phone link;
				// what the action does is decided by the item handler.
				TitleItem aboutTitleItem = ItemFactory.createTitle("联系我们");
				aboutTitleItem.setHandler(itemListener);
				aboutTitleItem.setColors(0xfefefe, 0);
				aboutTitleItem.setHighlightColor(0xff0000);
				aboutTitleItem.setTag("2");
				aboutTitleItem.setLabelColor(aboutTitleItem.getTextColor());
				aboutTitleItem.setSpacing(1);
				aboutTitleItem.setAction(2);
				vec.addElement(aboutTitleItem);
			}
			else{
				// Summary layout for levels 0 and 2. It shows the contact fields, then two title
				// links: action 1 under the "详细信息" heading and action 2 under "联系我们".
				setMenu(0);
				TextItem nameItem = new TextItem("名称:", name, Fonts.normal, "0");
				nameItem.setColors(0, 0);
				nameItem.setBold(true);
				nameItem.setSpacing(1);
				nameItem.setLabelColor(0x999999);
				vec.addElement(nameItem);
				if(area != ""){
					TextItem areaItem = new TextItem("地区:", area, Fonts.normal, "0");
					areaItem.setColors(0xff0000, 0);
					areaItem.setLabelColor(0x999999);
					areaItem.setHandler(itemListener);
					areaItem.setSpacing(1);
					vec.addElement(areaItem);
				}
				TextItem addressItem = new TextItem("地址:", address, Fonts.normal, "0");
				addressItem.setColors(0xff0000, 0);
				addressItem.setLabelColor(0x999999);
				addressItem.setHandler(itemListener);
				addressItem.setSpacing(1);
				vec.addElement(addressItem);
				LinkItem phoneTipItem = new LinkItem("拨打:", null, Fonts.normal, "0");
				phoneTipItem.setHandler(itemListener);
				phoneTipItem.setColors(0xff0000, 0);
				phoneTipItem.setLabelColor(0x999999);
				phoneTipItem.setFocusable(false);
				phoneTipItem.setSpacing(1);
				vec.addElement(phoneTipItem);
				for(int i = 0; i < phones.length; i++){
					LinkItem phoneItem = new LinkItem("", phones[i], Fonts.normal, "0");
					phoneItem.setHandler(itemListener);
					phoneItem.showLabel = false;
					phoneItem.setColors(0xff0000, 0);
					phoneItem.setLabelColor(0x999999);
					phoneItem.setSpacing(1);
					vec.addElement(phoneItem);
				}
				TitleItem infoTitleItem = ItemFactory.createTitle("详细信息");
				infoTitleItem.setHandler(itemListener);
				infoTitleItem.setColors(0xfefefe, 0);
				infoTitleItem.setHighlightColor(0xff0000);
				infoTitleItem.setAction(1);
				vec.addElement(infoTitleItem);
				TitleItem aboutTitleItem = ItemFactory.createTitle("联系我们");
				aboutTitleItem.setHandler(itemListener);
				aboutTitleItem.setColors(0xfefefe, 0);
				aboutTitleItem.setHighlightColor(0xff0000);
				aboutTitleItem.setLabelColor(aboutTitleItem.getTextColor());
				aboutTitleItem.setSpacing(1);
				aboutTitleItem.setTag("2");
				aboutTitleItem.setAction(2);
				vec.addElement(aboutTitleItem);
			}
			break;
			
		// About page built from PhoneData's logo and about text plus constant contact entries. The
		// wrapped text lines are made non-focusable, and the phone link is the only item here with
		// an action.
		case 1://关于我们
			setMenu(3);
			ImageItem logoItem = ItemFactory.createImage("", PhoneData.logo, "1");
			logoItem.setHandler(itemListener);
			vec.addElement(logoItem);
			String[] strs = TextSplitter.split(Fonts.normal, PhoneData.aboutText, BasePage.contentWidth);
			for(int i = 0; i < strs.length; i++){
				TextLabel label = ItemFactory.createLabel(strs[i], Fonts.normal, "0");
				label.setHandler(itemListener);
				label.setColors(0x000000, 0);
				label.setFocusable(false);
				vec.addElement(label);
			}
			LinkItem phoneItem = new LinkItem("电话:", "4001234567", Fonts.normal, "0");
			phoneItem.setHandler(itemListener);
			phoneItem.setColors(0xff0000, 0);
			phoneItem.setLabelColor(0x999999);
			phoneItem.setSpacing(1);
			phoneItem.setAction(2);
			vec.addElement(phoneItem);
			TextItem webItem = new TextItem("网址:", "www.directory.example", Fonts.normal, "0");
			webItem.setColors(0, 0);
			webItem.setBold(true);
			webItem.setSpacing(1);
			webItem.setLabelColor(0x999999);
			vec.addElement(webItem);
			TextItem emailItem = new TextItem("邮箱:", "service@directory.example", Fonts.normal, "0");
			emailItem.setColors(0, 0);
			emailItem.setBold(true);
			emailItem.setSpacing(1);
			emailItem.setLabelColor(0x999999);
			vec.addElement(emailItem);
			TextItem addrItem = new TextItem("地址:", "示例市示例区示例大街1号", Fonts.normal, "0");
			addrItem.setColors(0, 0);
			addrItem.setBold(true);
			addrItem.setSpacing(1);
			addrItem.setLabelColor(0x999999);
			vec.addElement(addrItem);
			TextItem postItem = new TextItem("邮编:", "000000", Fonts.normal, "0");
			postItem.setColors(0, 0);
			postItem.setBold(true);
			postItem.setSpacing(1);
			postItem.setLabelColor(0x999999);
			vec.addElement(postItem);
			break;
			
		// Brief view. Unlike the summary it has no contact fields or links, and its info lines get
		// no spacing on the last line when info is present.
		case 2://简要信息
			setMenu(1);
			TextItem nameItem = new TextItem("名称:", name, Fonts.normal, "0");
			nameItem.setColors(0, 0);
			nameItem.setBold(true);
			nameItem.setSpacing(1);
			nameItem.setLabelColor(0x999999);
			vec.addElement(nameItem);
			TextItem infoTitleItem = new TextItem("企业信息:", "", Fonts.normal, "0");
			infoTitleItem.setColors(0xff0000, 0);
			infoTitleItem.setLabelColor(0x999999);
			infoTitleItem.setHandler(itemListener);
			vec.addElement(infoTitleItem);
			if(info != ""){
				String[] strs1 = TextSplitter.split(Fonts.normal, info, BasePage.contentWidth);
				for(int i = 0; i < strs1.length; i++){
					TextLabel label = ItemFactory.createLabel(strs1[i], Fonts.normal, "0");
					label.setHandler(itemListener);
					label.setColors(0x000000, 0);
					vec.addElement(label);
				}
			}
			else{
				TextLabel label = ItemFactory.createLabel("暂无信息", Fonts.normal, "0");
				label.setColors(0x000000, 0);
				label.setSpacing(1);
				vec.addElement(label);
			}
			TextItem addInfoItem = new TextItem("产品信息:", "", Fonts.normal, "0");
			addInfoItem.setColors(0xff0000, 0);
			addInfoItem.setLabelColor(0x999999);
			addInfoItem.setHandler(itemListener);
			addInfoItem.setSpacing(1);
			vec.addElement(addInfoItem);
			if(addInfoTexts != null){
				for(int i = 0; i < addInfoTexts.length; i++){
					if(addInfoImages[i] != null){
						ImageItem addInfoImg = ItemFactory.createImage("", addInfoImages[i], "1");
						addInfoImg.setHandler(itemListener);
						vec.addElement(addInfoImg);
					}
					String[] strs2 = TextSplitter.split(Fonts.normal, addInfoTexts[i], BasePage.contentWidth);
					for(int j = 0; j < strs2.length; j++){
						TextLabel label = ItemFactory.createLabel(strs2[j], Fonts.normal, "0");
						label.setHandler(itemListener);
						label.setColors(0x000000, 0);
						if(j == strs2.length - 1){
							label.setSpacing(1);
						}
						vec.addElement(label);
					}
				}
			}
			else{
				TextLabel label = ItemFactory.createLabel("暂无信息", Fonts.normal, "0");
				label.setColors(0x000000, 0);
				label.setSpacing(1);
				vec.addElement(label);
			}
			break;
			
		// Types 3 to 6 are confirmation screens: the entry name plus one bold status line.
		case 3://短信发送成功
			TextItem nameItem2 = new TextItem("名称:", name, Fonts.normal, "0");
			nameItem2.setColors(0, 0);
			nameItem2.setBold(true);
			nameItem2.setSpacing(1);
			nameItem2.setLabelColor(0x999999);
			vec.addElement(nameItem2);
			TextLabel label1 = ItemFactory.createLabel("短信发送成功", Fonts.normal, "0");
			label1.setColors(0, 0);
			label1.setBold(true);
			label1.setSpacing(1);
			vec.addElement(label1);
			break;
			
		case 4://成功添加到收藏
			TextItem nameItem3 = new TextItem("名称:", name, Fonts.normal, "0");
			nameItem3.setColors(0, 0);
			nameItem3.setBold(true);
			nameItem3.setSpacing(1);
			nameItem3.setLabelColor(0x999999);
			vec.addElement(nameItem3);
			TextLabel label2 = ItemFactory.createLabel("成功添加到我的收藏", Fonts.normal, "0");
			label2.setColors(0, 0);
			label2.setBold(true);
			label2.setSpacing(1);
			vec.addElement(label2);
			break;
			
		case 5://已添加到收藏
			TextItem nameItem4 = new TextItem("名称:", name, Fonts.normal, "0");
			nameItem4.setColors(0, 0);
			nameItem4.setBold(true);
			nameItem4.setSpacing(1);
			nameItem4.setLabelColor(0x999999);
			vec.addElement(nameItem4);
			TextLabel label3 = ItemFactory.createLabel("已添加到我的收藏", Fonts.normal, "0");
			label3.setColors(0, 0);
			label3.setBold(true);
			label3.setSpacing(1);
			vec.addElement(label3);
			break;
			
		case 6:
			TextItem nameItem6 = new TextItem("名称:", name, Fonts.normal, "0");
			nameItem6.setColors(0, 0);
			nameItem6.setBold(true);
			nameItem6.setSpacing(1);
			nameItem6.setLabelColor(0x999999);
			vec.addElement(nameItem6);
			TextLabel label4 = ItemFactory.createLabel("短信发送失败，稍后再试", Fonts.normal, "0");
			label4.setColors(0, 0);
			label4.setBold(true);
			label4.setSpacing(1);
			vec.addElement(label4);
			break;
		}

		setItems(vec, 0);
	}
	
	/**
	 * The response text is handed to the parser. On failure, a cancelled task
	 * keeps the current page; any other failure goes to page 0.
	 */
	public void onResponse(String text, int type) {
		// Mode 0 expects the full detail XML and ends on detail view 0. Other modes expect the
		// brief XML and end on detail view 2.
		if(mode == 0){
			if(parseDetail(text)){
				Navigator.showDetail(0);
			}
			else{
				if(HttpTask.isCancelled()){
					
				}
				else{
					Navigator.showPage(0);
				}
			}
		}
		else{
			if(parseBrief(text)){
				Navigator.showDetail(2);
			}
			else{
				if(HttpTask.isCancelled()){
					
				}
				else{
					Navigator.showPage(0);
				}
			}
		}
	}
	
	/**
	 * Reads the tags in a fixed order: NAME, AREA, ADDRESS, PHONE, INFO, ADD_INFO_NUM, then
	 * ADD_INFO_NUM pairs of ADD_INFO_TXT and ADD_INFO_IMG. Fields are assigned as they are read,
	 * so a failure midway leaves the earlier fields updated and the later ones holding the
	 * previous entry's values.
	 */
	public boolean parseDetail(String str){
		try{
			XmlReader r = new XmlReader();
			r.reset();
			r.setSource(str);
			System.out.println("str=" + str);
			r.readUntil("<NAME>", true);
			name = r.readUntil("</NAME>", true);
			r.readUntil("<AREA>", true);
			area = r.readUntil("</AREA>", true);
			r.readUntil("<ADDRESS>", true);
			address = r.readUntil("</ADDRESS>", true);
			r.readUntil("<PHONE>", true);
			parsePhones(r.readUntil("</PHONE>", true));
			r.readUntil("<INFO>", true);
			info = r.readUntil("</INFO>", true);
			r.readUntil("<ADD_INFO_NUM>", true);
			int n = r.readIntUntil("</ADD_INFO_NUM>", true);
			// Cancellation is checked before the image downloads start and again after them, so a
			// cancel that arrives during the loop still makes the result false.
			if(HttpTask.isCancelled()) return false;
			// With n of 0 or less, the entry has no products: addInfoTexts and addInfoImages are null.
			addInfoTexts = null;
			addInfoImages = null;
			if(n > 0){
				addInfoTexts = new String[n];
				addInfoImages = new Image[n];
				// Each pair is one product, and loadImage runs directly in this loop, so parsing
				// time grows with the product count.
				for(int i = 0; i < n; i++){
					r.readUntil("<ADD_INFO_TXT>", true);
					addInfoTexts[i] = r.readUntil("</ADD_INFO_TXT>", true);
					r.readUntil("<ADD_INFO_IMG>", true);
					String url = r.readUntil("</ADD_INFO_IMG>", true);
					addInfoImages[i] = loadImage(url);
				}
			}
			if(HttpTask.isCancelled()){
				return false;
			}
			else{
				return true;
			}
		}
		catch(Exception e){
			// Any exception from the reader ends parsing with false, and onResponse then handles
			// it like any other failed parse.
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same steps as parseDetail, but reads only NAME, INFO and the product list. Area, address and
	 * phones keep whatever an earlier parse left in them.
	 */
	public boolean parseBrief(String str){
		try{
			XmlReader r = new XmlReader();
			r.reset();
			r.setSource(str);
			r.readUntil("<NAME>", true);
			name = r.readUntil("</NAME>", true);
			r.readUntil("<INFO>", true);
			info = r.readUntil("</INFO>", true);
			r.readUntil("<ADD_INFO_NUM>", true);
			int n = r.readIntUntil("</ADD_INFO_NUM>", true);
			if(HttpTask.isCancelled()) return false;
			addInfoTexts = null;
			addInfoImages = null;
			if(n > 0){
				addInfoTexts = new String[n];
				addInfoImages = new Image[n];
				for(int i = 0; i < n; i++){
					r.readUntil("<ADD_INFO_TXT>", true);
					addInfoTexts[i] = r.readUntil("</ADD_INFO_TXT>", true);
					r.readUntil("<ADD_INFO_IMG>", true);
					String url = r.readUntil("</ADD_INFO_IMG>", true);
					addInfoImages[i] = loadImage(url);
				}
			}
			if(HttpTask.isCancelled()){
				return false;
			}
			else{
				return true;
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Splits a comma-separated phone string. For example, "111,222,333" counts 2 commas, giving
	 * n+1 = 3 slots: the first two are read up to each comma and the last comes from
	 * readRemaining. An empty string or any exception yields the single fallback number, so phones
	 * is never an empty array.
	 */
	public void parsePhones(String str){
		try{
			if(str == ""){
				phones = new String[1];
				phones[0] = "116114";
				return;
			}
			XmlReader r = new XmlReader();
			r.reset();
			r.setSource(str);
			int n = r.count(",");
			// With no comma, the whole string is stored as the only number without reading through
			// the reader.
			if(n == 0){
				phones = new String[1];
				phones[0] = str;
			}
			else{
				phones = new String[n + 1];
				for(int i = 0; i < n + 1; i++){
					if(i != n){
						phones[i] = r.readUntil(",", true);
					}
					else{
						phones[i] = r.readRemaining();
					}
				}
			}
		}
		catch(Exception e){
			phones = new String[1];
			phones[0] = "116114";
			e.printStackTrace();
		}
	}
}
