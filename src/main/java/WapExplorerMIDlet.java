/*
 * Entry point that reads Server-Url and MIDlet-Version from the descriptor and then shows the home
 * canvas. It also acts as the Listener for page menus and widgets and as the CommandListener of
 * the SMS recipient box. Menu items are matched by reference against BasePage's shared items, and
 * widget events are sent to Navigator according to the widget's type and action number.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * 程序入口,也是页面菜单和页面控件的监听者
 */
public class WapExplorerMIDlet extends MIDlet implements Listener,CommandListener{
	/*详情返回时回到的页面号*/
	public int previousPage=Navigator.FAVORITES_PAGE;
	public Command sendCommand=new Command("发送",Command.OK,1);
	public Command cancelCommand=new Command("返回",Command.BACK,1);

	protected void startApp(){
		String url=getAppProperty("Server-Url");
		if(url!=null){
			PhoneData.serverUrl=url;
		}
		String version=getAppProperty("MIDlet-Version");
		if(version!=null){
			PhoneData.version=version;
		}
		Display.getDisplay(this).setCurrent(new MainCanvas2(this));
	}
	protected void pauseApp(){
	}
	protected void destroyApp(boolean unconditional){
	}
	public void dial(String number){
		try{
			platformRequest("tel:"+number);
		}catch(ConnectionNotFoundException e){
			e.printStackTrace();
		}
	}
	public int getPreviousPage(){
		return previousPage;
	}
	/*页面菜单*/
	public void handleCommand(MenuItem item){
		if(item==BasePage.backItem){
			// Back goes to whichever PageListener Navigator last made current.
			Navigator.current.onBack(0);
		}else if(item==BasePage.openItem){
			((BasePage)Navigator.pageCanvas.activeWidget).activate();
		}else if(item==BasePage.favoriteItem){
			try{
				// View 4 reports a newly saved favourite and view 5 a name that was already saved.
				Navigator.showDetail(Navigator.addFavorite(Navigator.detailPage.name,Navigator.entryId)?4:5);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(item==BasePage.smsItem){
			Navigator.askRecipient();
		}
	}
	/*页面控件被激活*/
	public void onWidgetEvent(AppConfig source,int param){
		if(source instanceof LinkItem){
			dial(((LinkItem)source).value);
		}else if(param==1){
			// Action 1 requests the same entry again in mode 1.
			Navigator.requestDetail(1);
		}else if(param==2){
			// 联系我们是详情的子画面,返回回到详细信息
			Navigator.detailPage.mode=2;
			Navigator.showDetail(1);
		}else if(param==Navigator.FROM_LIST){
			Navigator.openDetail(((TitleItem)source).tag,2);
		}else if(param==Navigator.FROM_FAVORITES){
			previousPage=Navigator.FAVORITES_PAGE;
			// Favourites open at level 1 and list entries at level 2, and only favourites set
			// previousPage.
			Navigator.openDetail(((TitleItem)source).tag,1);
		}
	}
	/*短信收件人输入框*/
	public void commandAction(Command c,Displayable d){
		if(c==cancelCommand){
			Navigator.display.setCurrent(Navigator.pageCanvas);
		}else if(Navigator.recipientBox.getString().length()==0){
			Navigator.recipientBox.setTitle("请输入收件人号码");
		}else{
			Navigator.sendSms(Navigator.recipientBox.getString());
		}
	}
}
