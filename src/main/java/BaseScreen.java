/*
 * Temporary screen drawn over a parent canvas; its menu items are kept both in items and in the
 * inherited menu and are reported to a listener, and a right-soft-key item (kind 3) then shows the
 * parent again. One key can be bound to an item index, and updateState fires that same item once
 * timeout milliseconds have passed since construction while this screen is current. Keys and
 * pointer events go to the overlay menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 覆盖在父画面之上的临时画面。右软键项(kind 3)交给监听者处理后回到父画面。
 */
public abstract class BaseScreen extends BaseCanvas{
	public String title;
	public BaseCanvas parent;
	public Display display;
	/*毫秒,超过后自动执行绑定的按键;0为不限时*/
	public long timeout;
	private long shownAt;
	/*软键栏*/
	public PopupMenu overlay;
	private Vector items=new Vector();
	private Listener listener;
	private int boundKey=-1;
	private int boundIndex;
	public BaseScreen(String title,BaseCanvas parent,Display display,long timeout){
		super(null);
		this.title=title;
		this.parent=parent;
		this.display=display;
		this.timeout=timeout;
		this.shownAt=System.currentTimeMillis();
		this.font=AppConfig.font;
		overlay=menu;
	}
	public void addItem(MenuItem item){
		items.addElement(item);
		addMenuItem(item);
	}
	/*按键keyCode执行第index个项*/
	public void bindKey(int keyCode,int index){
		boundKey=keyCode;
		boundIndex=index;
	}
	public void setListener(Listener listener){
		this.listener=listener;
		// The wrapper sends menu commands through select, so the return to the parent happens only
		// after the listener has run.
		super.setListener(new Listener(){
			public void handleCommand(MenuItem item){
				select(item);
			}
			public void onWidgetEvent(AppConfig source,int param){
				BaseScreen.this.listener.onWidgetEvent(source,param);
			}
		});
	}
	private void select(MenuItem item){
		listener.handleCommand(item);
		if(item.kind==3){
			display.setCurrent(parent);
		}
	}
	/*超时后执行绑定的项*/
	public void updateState(){
		// updateState has to be polled from outside, and with a timeout of 0 it never fires.
		if(timeout>0&&System.currentTimeMillis()-shownAt>timeout&&display.getCurrent()==this){
			select((MenuItem)items.elementAt(boundIndex));
		}
	}
	public void keyPressed(int keyCode){
		if(keyCode==boundKey){
			select((MenuItem)items.elementAt(boundIndex));
			return;
		}
		if(keyCode<0){
			keyCode=-keyCode;
		}
		// After the sign is removed, codes 21 and 22 become 6 and 7 before they reach the menu.
		if(keyCode==21||keyCode==22){
			keyCode=keyCode-15;
		}
		overlay.onKey(keyCode);
	}
	public void pointerPressed(int x,int y){
		overlay.handlePointer(x,y);
	}
	public void pointerReleased(int x,int y){
		overlay.onPointerReleased(x,y);
	}
	public void pointerDragged(int x,int y){
		overlay.onPointerDragged(x,y);
	}
	public abstract void paint(Graphics g);
}
