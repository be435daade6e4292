/*
 * Static controller for the page flow: open(midlet, home) has to run first to set the display, the
 * home screen and the shared page canvas that every page draws on. A request shows a ConnectScreen
 * over its parent and starts an HttpTask whose reply goes to a PageListener, either the Session
 * for lists and SMS or the detail page, which then calls showList or showDetail. current decides
 * who receives the back key. Favourites live in the record store "favorite" as records of two UTF
 * strings, name then id.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * 页面导航:页面都显示在同一个MainCanvas上,网络请求时显示ConnectScreen
 */
public class Navigator{
	/*请求类型*/
	public static final int LIST=0;
	public static final int DETAIL=1;
	public static final int VERSION=2;
	public static final int SMS=3;
	/*条目的动作:从列表或收藏打开详情*/
	public static final int FROM_LIST=3;
	public static final int FROM_FAVORITES=4;
	/*页面号*/
	public static final int HELP_PAGE=0;
	public static final int FAVORITES_PAGE=1;
	public static MainCanvas2 screen;
	public static Display display;
	/*返回键交给它*/
	public static PageListener current;
	public static Session session;
	/*页面画布*/
	public static MainCanvas pageCanvas;
	/*列表*/
	public static BasePage listPage;
	/*详情*/
	public static DetailPage detailPage;
	/*帮助*/
	public static BasePage helpPage;
	/*收藏*/
	public static BasePage favoritesPage;
	/*短信收件人输入*/
	public static TextBox recipientBox;
	/*等待画面*/
	public static ConnectScreen connectScreen;
	/*正在显示的条目编号*/
	public static String entryId="";

	public static void open(WapExplorerMIDlet midlet,MainCanvas2 home){
		screen=home;
		display=Display.getDisplay(midlet);
		Fonts.normal=AppConfig.font;
		// The session outlives later calls to open; showTab replaces it for each tab.
		if(session==null){
			session=new Session(0);
		}
		if(pageCanvas==null){
			// The page canvas is built once and shared by every page.
			pageCanvas=new MainCanvas("",null);
			pageCanvas.setListener(midlet);
		}
	}
	/*在parent之上显示等待画面*/
	public static void open(BaseCanvas parent){
		connectScreen=new ConnectScreen(parent,display);
		display.setCurrent(connectScreen);
	}
	private static void request(BaseCanvas parent,int type,String url,PageListener listener){
		ConnectScreen.queryText="正在查询";
		open(parent);
		new HttpTask(type,url,listener);
	}
	private static BasePage newPage(){
		BasePage page=new BasePage();
		// canvas has to be set before setListener, which casts it to BaseCanvas to pass the
		// listener on.
		page.canvas=pageCanvas;
		page.setListener(screen.midlet);
		return page;
	}
	private static void show(BasePage page){
		pageCanvas.setActiveWidget(page);
		display.setCurrent(pageCanvas);
		refresh();
	}
	public static void refresh(){
		pageCanvas.repaint();
	}
	public static void showTab(int tab){
		session=new Session(tab);
		if(listPage==null){
			listPage=newPage();
		}
		// The list page must exist before the reply arrives, because Session writes straight into
		// listPage.items.
		request(screen,LIST,PhoneData.serverUrl+"list.php?tab="+tab,session);
	}
	/*显示列表,焦点放在第focus个条目*/
	public static void showList(int focus){
		current=session;
		// Passing the page's own items resets focus and scroll for the vector that Session has
		// just stored.
		listPage.setItems(listPage.items,focus);
		listPage.setMenu(2);
		show(listPage);
	}
	public static TitleItem createEntry(String name,String id,int action){
		TitleItem item=ItemFactory.createTitle(name);
		item.setHandler(screen.midlet);
		item.setColors(0xfefefe,0);
		// The entry id travels in tag so that the activation handler can open the matching detail.
		item.setTag(id);
		item.setAction(action);
		item.setSpacing(1);
		return item;
	}
	public static void openDetail(String id,int level){
		if(detailPage==null){
			detailPage=new DetailPage(pageCanvas,screen.midlet);
		}
		entryId=id;
		detailPage.level=level;
		// Opening an entry always starts in mode 0.
		requestDetail(0);
	}
	/*mode 0详细信息,1简要信息*/
	public static void requestDetail(int mode){
		detailPage.mode=mode;
		request(pageCanvas,DETAIL,PhoneData.serverUrl+"detail.php?id="+entryId,detailPage);
	}
	public static void showDetail(int type){
		current=detailPage;
		// 回到详细信息后,返回键离开详情
		if(type==0){
			detailPage.mode=0;
		}
		detailPage.showView(type);
		show(detailPage);
	}
	public static void showPage(int n){
		if(n==FAVORITES_PAGE){
			showFavorites(0);
			return;
		}
		current=session;
		if(helpPage==null){
			helpPage=newPage();
			Vector items=new Vector();
			// The help text is wrapped only when the page is first built, so a later font change
			// does not rewrap it.
			String[] lines=TextSplitter.split(Fonts.normal,PhoneData.helpText,BasePage.contentWidth);
			for(int i=0;i<lines.length;i++){
				TextLabel label=ItemFactory.createLabel(lines[i],Fonts.normal,"0");
				label.setColors(0x000000,0);
				items.addElement(label);
			}
			helpPage.setItems(items,0);
		}
		helpPage.setMenu(1);
		show(helpPage);
	}
	public static void showFavorites(int focus){
		current=session;
		if(favoritesPage==null){
			favoritesPage=newPage();
		}
		Vector items=new Vector();
		RecordStore rs=null;
		try{
			rs=RecordStore.openRecordStore("favorite",true);
			// A failed read ends the loop through the catch below, and the entries read before it
			// are still shown.
			for(int i=1;i<=rs.getNumRecords();i++){
				String[] entry=readFavorite(rs,i);
				items.addElement(createEntry(entry[0],entry[1],FROM_FAVORITES));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close(rs);
		}
		// An empty store, or a failure before the first record is read, shows this single label
		// instead.
		if(items.size()==0){
			TextLabel label=ItemFactory.createLabel("暂无信息",Fonts.normal,"0");
			label.setColors(0x000000,0);
			items.addElement(label);
		}
		favoritesPage.setItems(items,focus);
		favoritesPage.setMenu(2);
		show(favoritesPage);
	}
	private static String[] readFavorite(RecordStore rs,int id) throws Exception{
		DataInputStream dis=new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
		String[] entry=new String[]{dis.readUTF(),dis.readUTF()};
		dis.close();
		return entry;
	}
	/*收藏当前条目;同名条目已收藏时返回false*/
	public static synchronized boolean addFavorite(String name,String id) throws Exception{
		RecordStore rs=null;
		try{
			rs=RecordStore.openRecordStore("favorite",true);
			for(int i=1;i<=rs.getNumRecords();i++){
				// Duplicates are judged by name alone: the same name with a different id is
				// refused, while a new name with an id already used is stored.
				if(readFavorite(rs,i)[0].equals(name)){
					return false;
				}
			}
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			dos.writeUTF(name);
			dos.writeUTF(id);
			byte[] data=baos.toByteArray();
			rs.addRecord(data,0,data.length);
			return true;
		}finally{
			close(rs);
		}
	}
	private static void close(RecordStore rs){
		if(rs!=null){
			try{
				rs.closeRecordStore();
			}catch(Exception ignored){
			}
		}
	}
	public static void askRecipient(){
		if(recipientBox==null){
			recipientBox=new TextBox("收件人号码","",20,TextField.PHONENUMBER);
			recipientBox.addCommand(screen.midlet.sendCommand);
			recipientBox.addCommand(screen.midlet.cancelCommand);
			recipientBox.setCommandListener(screen.midlet);
		}
		display.setCurrent(recipientBox);
	}
	public static void sendSms(String number){
		// The message body is the detail page's describe() text, and the reply goes to the
		// session, which reads its RESULT.
		request(pageCanvas,SMS,PhoneData.serverUrl+"sms.php?to="+encode(number)+"&text="+encode(detailPage.describe()),session);
	}
	/*UTF-8百分号编码*/
	public static String encode(String text){
		StringBuffer sb=new StringBuffer();
		try{
			byte[] bytes=text.getBytes("UTF-8");
			for(int i=0;i<bytes.length;i++){
				int b=bytes[i]&0xff;
				// Only ASCII letters, digits, '-', '_' and '.' pass unchanged; a character outside
				// that set is escaped one UTF-8 byte at a time, so a Chinese character usually
				// becomes three %XX groups.
				if((b>='0'&&b<='9')||(b>='a'&&b<='z')||(b>='A'&&b<='Z')||b=='-'||b=='_'||b=='.'){
					sb.append((char)b);
				}else{
					// OR-ing with 0x100 forces three hex digits so that substring(1) keeps a
					// leading zero: byte 0x0A gives "10a", then "0a", then "0A".
					sb.append('%').append(Integer.toHexString(0x100|b).substring(1).toUpperCase());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}
}
