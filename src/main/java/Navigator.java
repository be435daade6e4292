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
	public static MainCanvas screenA;
	/*列表*/
	public static BasePage screenB;
	/*详情*/
	public static DetailPage screenC;
	/*帮助*/
	public static BasePage screenD;
	/*收藏*/
	public static BasePage screenE;
	/*短信收件人输入*/
	public static TextBox screenF;
	/*等待画面*/
	public static ConnectScreen screenG;
	/*正在显示的条目编号*/
	public static String entryId="";

	public static void open(WapExplorerMIDlet midlet,MainCanvas2 home){
		screen=home;
		display=Display.getDisplay(midlet);
		Fonts.normal=AppConfig.font;
		if(session==null){
			session=new Session(0);
		}
		if(screenA==null){
			screenA=new MainCanvas("",null);
			screenA.setListener(midlet);
		}
	}
	/*在parent之上显示等待画面*/
	public static void open(BaseCanvas parent){
		screenG=new ConnectScreen(parent,display);
		display.setCurrent(screenG);
	}
	private static void request(BaseCanvas parent,int type,String url,PageListener listener){
		ConnectScreen.queryText="正在查询";
		open(parent);
		new HttpTask(type,url,listener);
	}
	private static BasePage newPage(){
		BasePage page=new BasePage();
		page.canvas=screenA;
		page.setListener(screen.midlet);
		return page;
	}
	private static void show(BasePage page){
		screenA.setActiveWidget(page);
		display.setCurrent(screenA);
		refresh();
	}
	public static void refresh(){
		screenA.repaint();
	}
	public static void showTab(int tab){
		session=new Session(tab);
		if(screenB==null){
			screenB=newPage();
		}
		request(screen,LIST,PhoneData.serverUrl+"list.php?tab="+tab,session);
	}
	/*显示列表,焦点放在第focus个条目*/
	public static void showList(int focus){
		current=session;
		screenB.setItems(screenB.items,focus);
		screenB.setMenu(2);
		show(screenB);
	}
	public static TitleItem createEntry(String name,String id,int action){
		TitleItem item=ItemFactory.createTitle(name);
		item.setHandler(screen.midlet);
		item.setColors(0xfefefe,0);
		item.setTag(id);
		item.setAction(action);
		item.setSpacing(1);
		return item;
	}
	public static void openDetail(String id,int level){
		if(screenC==null){
			screenC=new DetailPage(screenA,screen.midlet);
		}
		entryId=id;
		screenC.level=level;
		requestDetail(0);
	}
	/*mode 0详细信息,1简要信息*/
	public static void requestDetail(int mode){
		screenC.mode=mode;
		request(screenA,DETAIL,PhoneData.serverUrl+"detail.php?id="+entryId,screenC);
	}
	public static void showDetail(int type){
		current=screenC;
		// 回到详细信息后,返回键离开详情
		if(type==0){
			screenC.mode=0;
		}
		screenC.showView(type);
		show(screenC);
	}
	public static void showPage(int n){
		if(n==FAVORITES_PAGE){
			showFavorites(0);
			return;
		}
		current=session;
		if(screenD==null){
			screenD=newPage();
			Vector items=new Vector();
			String[] lines=TextSplitter.split(Fonts.normal,PhoneData.helpText,BasePage.contentWidth);
			for(int i=0;i<lines.length;i++){
				TextLabel label=ItemFactory.createLabel(lines[i],Fonts.normal,"0");
				label.setColors(0x000000,0);
				items.addElement(label);
			}
			screenD.setItems(items,0);
		}
		screenD.setMenu(1);
		show(screenD);
	}
	public static void showFavorites(int focus){
		current=session;
		if(screenE==null){
			screenE=newPage();
		}
		Vector items=new Vector();
		RecordStore rs=null;
		try{
			rs=RecordStore.openRecordStore("favorite",true);
			for(int i=1;i<=rs.getNumRecords();i++){
				String[] entry=readFavorite(rs,i);
				items.addElement(createEntry(entry[0],entry[1],FROM_FAVORITES));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close(rs);
		}
		if(items.size()==0){
			TextLabel label=ItemFactory.createLabel("暂无信息",Fonts.normal,"0");
			label.setColors(0x000000,0);
			items.addElement(label);
		}
		screenE.setItems(items,focus);
		screenE.setMenu(2);
		show(screenE);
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
		if(screenF==null){
			screenF=new TextBox("收件人号码","",20,TextField.PHONENUMBER);
			screenF.addCommand(screen.midlet.sendCommand);
			screenF.addCommand(screen.midlet.cancelCommand);
			screenF.setCommandListener(screen.midlet);
		}
		display.setCurrent(screenF);
	}
	public static void sendSms(String number){
		request(screenA,SMS,PhoneData.serverUrl+"sms.php?to="+encode(number)+"&text="+encode(screenC.describe()),session);
	}
	/*UTF-8百分号编码*/
	public static String encode(String text){
		StringBuffer sb=new StringBuffer();
		try{
			byte[] bytes=text.getBytes("UTF-8");
			for(int i=0;i<bytes.length;i++){
				int b=bytes[i]&0xff;
				if((b>='0'&&b<='9')||(b>='a'&&b<='z')||(b>='A'&&b<='Z')||b=='-'||b=='_'||b=='.'){
					sb.append((char)b);
				}else{
					sb.append('%').append(Integer.toHexString(0x100|b).substring(1).toUpperCase());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}
}
