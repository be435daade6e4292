/*
 * Receives list, version and SMS replies and handles back by showing the home screen. A LIST reply
 * is read as COUNT followed by that many ID/NAME pairs, which become list entries; an SMS reply
 * whose RESULT is OK selects detail view 3, and anything else selects view 6. Any parse failure
 * shows the help page.
 */
import java.util.Vector;

/**
 * 不属于某个页面的请求的接收者:列表、版本检查、短信
 */
public class Session implements PageListener{
	public PageListener listener;
	/*列表所属的分类*/
	public int tab;
	public Session(int tab){
		this.tab=tab;
		this.listener=this;
	}
	public void onResponse(String text,int type){
		try{
			XmlReader r=new XmlReader();
			r.setSource(text);
			switch(type){
				case Navigator.LIST:
					r.readUntil("<COUNT>",true);
					int n=r.readIntUntil("</COUNT>",true);
					Vector items=new Vector();
					for(int i=0;i<n;i++){
						r.readUntil("<ID>",true);
						String id=r.readUntil("</ID>",true);
						r.readUntil("<NAME>",true);
						items.addElement(Navigator.createEntry(r.readUntil("</NAME>",true),id,Navigator.FROM_LIST));
					}
					// A COUNT larger than the pairs present throws before this line, so a partial
					// list is never stored.
					Navigator.listPage.items=items;
					Navigator.showList(0);
					break;
				case Navigator.VERSION:
					Navigator.screen.setMessage(text.trim());
					Navigator.display.setCurrent(Navigator.screen);
					break;
				case Navigator.SMS:
					r.readUntil("<RESULT>",true);
					Navigator.showDetail(r.readUntil("</RESULT>",true).equals("OK")?3:6);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
			Navigator.showPage(0);
		}
	}
	/*会话的页面返回首页*/
	public void onBack(int tag){
		Navigator.display.setCurrent(Navigator.screen);
	}
}
