/*
 * Scrollable column of widgets shown on the shared page canvas: items holds the widgets in order,
 * focus indexes the focused one or is -1, and scrollY is how far the content is shifted up. Every
 * position is found by summing height(i), which is a widget's own height plus its spacing lines,
 * so nothing is cached and changes to items show on the next paint. Keys and taps move focus or
 * call activate, which hands the focused widget and its action to that widget's handler. setItems
 * resets focus and scroll whenever the vector is replaced.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 可滚动的页面:一列控件,上下键在可获得焦点的控件间移动,确认键或点击激活焦点控件
 */
public class BasePage extends AppConfig{
	/*页面宽度,控件按它折行*/
	public static int pageWidth=Platform.WIDTH;
	/*正文折行宽度*/
	public static int contentWidth=Platform.WIDTH;
	/*正文比页面窄出的宽度*/
	public static int WRAP_WIDTH=14;
	public static MenuItem openItem=new MenuItem("打开",1,1);
	public static MenuItem favoriteItem=new MenuItem("收藏",1,1);
	public static MenuItem smsItem=new MenuItem("短信发送",1,1);
	public static MenuItem backItem=new MenuItem("返回",3,1);
	public Canvas canvas;
	public Listener itemListener;
	public Vector items=new Vector();
	public int focus=-1;
	private int scrollY=0;
	private int pressY=-1;
	private int dragY;
	public BasePage(){
		super(0,MainCanvas2.DETAIL_Y,Platform.WIDTH,MainCanvas2.DETAIL_HEIGHT);
		// These widths are static, so each page constructed writes the same values for every page;
		// contentWidth stays WRAP_WIDTH (14) pixels narrower than pageWidth.
		pageWidth=MainCanvas2.DETAIL_WIDTH;
		contentWidth=pageWidth-WRAP_WIDTH;
	}
	public void setListener(Listener listener){
		itemListener=listener;
		((BaseCanvas)canvas).setListener(listener);
	}
	public void setActive(boolean active){
		this.active=active;
	}
	/*焦点放在focus处或其后第一个可获得焦点的控件上*/
	public void setItems(Vector items,int focus){
		this.items=items;
		scrollY=0;
		this.focus=-1;
		// A start index past the end, or no focusable widget from there on, leaves focus at -1,
		// and activate then does nothing.
		for(int i=focus;i<items.size();i++){
			if(item(i).focusable){
				this.focus=i;
				reveal(i);
				break;
			}
		}
	}
	/*菜单组:0和4详情(收藏、短信发送),2列表(打开),1和3只有返回*/
	public void setMenu(int n){
		PopupMenu menu=((BaseCanvas)canvas).getMenu();
		menu.clear();
		switch(n){
			case 0:
			case 4:
				menu.addItem(favoriteItem);
				menu.addItem(smsItem);
				break;
			case 2:
				menu.addItem(openItem);
				break;
		}
		// Back is appended in every case, so any group number other than 0, 2 and 4 also ends up
		// with back alone.
		menu.addItem(backItem);
	}
	private AppConfig item(int i){
		return (AppConfig)items.elementAt(i);
	}
	private int height(int i){
		return item(i).getItemsHeight()+item(i).spacing*MainCanvas2.LINE_HEIGHT;
	}
	private int top(int index){
		int y=0;
		for(int i=0;i<index;i++){
			y+=height(i);
		}
		return y;
	}
	private void scrollTo(int y){
		// The scroll is clamped to the range from 0 to total height minus view height; content
		// shorter than the view makes the upper bound negative and max turns it into 0. Example:
		// content 500, view 200, requested 400 gives 300.
		scrollY=Math.max(0,Math.min(y,getItemsHeight()-bounds[3]));
	}
	/*滚动到第i个控件可见*/
	private void reveal(int i){
		int y=top(i);
		// A widget taller than the view is aligned to its top, one above the window scrolls up to
		// its top, and one below scrolls just far enough for its bottom to meet the view's bottom.
		if(y<scrollY||height(i)>bounds[3]){
			scrollY=y;
		}else if(y+height(i)>scrollY+bounds[3]){
			scrollY=y+height(i)-bounds[3];
		}
	}
	private void move(int dir){
		for(int i=focus+dir;i>=0&&i<items.size();i+=dir){
			if(item(i).focusable){
				focus=i;
				reveal(i);
				return;
			}
		}
		// With no focusable widget in that direction, the page scrolls by one font line instead,
		// still clamped by scrollTo.
		scrollTo(scrollY+dir*font.getHeight());
	}
	/*激活焦点控件*/
	public void activate(){
		if(focus>=0&&item(focus).handler!=null){
			item(focus).handler.onWidgetEvent(item(focus),item(focus).action);
		}
	}
	public void paint(Graphics g){
		MainCanvas2.drawBackground(g,3);
		g.setClip(0,bounds[1],Platform.WIDTH,bounds[3]);
		int y=bounds[1]-scrollY;
		for(int i=0;i<items.size();i++){
			AppConfig item=item(i);
			// Widgets are centred horizontally: a 240-pixel screen with a 220-pixel page gives x =
			// 10.
			item.bounds[0]=(Platform.WIDTH-pageWidth)/2;
			item.bounds[1]=y;
			item.active=active&&i==focus;
			// Only widgets overlapping the view are painted, and the clip is reset after each one
			// because widgets such as TitleItem change it.
			if(y<bounds[1]+bounds[3]&&y+height(i)>bounds[1]){
				if(item.active){
					Painter.fillRect(g,0xffe8d8,0,y,Platform.WIDTH,item.getItemsHeight());
				}
				item.paint(g);
				g.setClip(0,bounds[1],Platform.WIDTH,bounds[3]);
			}
			y+=height(i);
		}
		g.setClip(0,0,Platform.WIDTH,Platform.HEIGHT);
	}
	public void onKey(int keyCode){
		switch(keyCode){
			case 1:
			case 50:
				move(-1);
				break;
			case 2:
			case 56:
				move(1);
				break;
			case 5:
			case 53:
				activate();
				break;
		}
	}
	public void onPointerPressed(int x,int y){
		pressY=contains(x,y)?y:-1;
		dragY=y;
	}
	public void onPointerDragged(int x,int y){
		if(pressY>=0){
			scrollTo(scrollY+dragY-y);
			dragY=y;
		}
	}
	/*未拖动的点击:第一次点击获得焦点,再次点击激活*/
	public void onPointerReleased(int x,int y){
		// A move of more than 4 pixels between press and release counts as a drag, so it neither
		// focuses nor activates.
		if(pressY<0||Math.abs(y-pressY)>4){
			return;
		}
		// Adding scrollY converts the screen y into content coordinates that can be compared with
		// the summed heights.
		int offset=y-bounds[1]+scrollY;
		int top=0;
		for(int i=0;i<items.size();i++){
			if(offset>=top&&offset<top+height(i)&&item(i).focusable){
				pressY=-1;
				if(i==focus){
					activate();
				}else{
					focus=i;
				}
				return;
			}
			top+=height(i);
		}
	}
	public boolean contains(int x,int y){
		return x>=bounds[0]&&x<bounds[0]+bounds[2]&&y>=bounds[1]&&y<bounds[1]+bounds[3];
	}
	public int getItemsHeight(){
		return top(items.size());
	}
	public int getTextWidth(){
		return pageWidth;
	}
}
