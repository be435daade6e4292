/*
 * Abstract base of the page widgets: each holds its rectangle in bounds, its colours, focus flags
 * and an action number, and subclasses supply painting, input handling, hit testing and size. The
 * static font is copied into baseFont once, at construction, so a later change of font affects
 * only widgets built afterwards. BasePage rewrites bounds[0], bounds[1] and active on every paint,
 * and activating a widget passes the widget and its action number to handler.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 所有控件的基类
 */
public abstract class AppConfig{
	/*用户选择的字体*/
	public static Font font=Fonts.medium;
	/*控件创建时的字体*/
	public Font baseFont;
	/*x,y,宽,高*/
	public int[] bounds=new int[4];
	/*获得焦点时的颜色*/
	public int color=0xffffff;
	/*无焦点时的颜色*/
	public int dimColor=0x000000;
	public int labelColor=0x999999;
	public boolean active=true;
	public String align="0";
	public int style=0;
	public String caption="";
	public int rowCount;
	/*控件下方的空行数*/
	public int spacing=0;
	public boolean bold=false;
	public boolean focusable=true;
	/*激活时的动作号*/
	public int action=0;
	public Listener handler;
	public AppConfig(int x,int y,int w,int h){
		bounds[0]=x;
		bounds[1]=y;
		bounds[2]=w;
		bounds[3]=h;
		baseFont=font;
	}
	public abstract void paint(Graphics g);
	public abstract void onKey(int keyCode);
	public abstract void onPointerPressed(int x,int y);
	public abstract void onPointerReleased(int x,int y);
	public abstract void onPointerDragged(int x,int y);
	public abstract boolean contains(int x,int y);
	public abstract int getItemsHeight();
	public abstract int getTextWidth();
	public void setColors(int color,int dimColor){
		this.color=color;
		this.dimColor=dimColor;
	}
	public void setSpacing(int spacing){
		this.spacing=spacing;
	}
	public void setBold(boolean bold){
		this.bold=bold;
	}
	public void setFocusable(boolean focusable){
		this.focusable=focusable;
	}
	public void setHandler(Listener handler){
		this.handler=handler;
	}
	public void setLabelColor(int labelColor){
		this.labelColor=labelColor;
	}
	public void setAction(int action){
		this.action=action;
	}
	/*焦点下划线,横跨整个页面宽度*/
	public void drawFocusLine(Graphics g,int y){
		g.setColor(color);
		// The line runs from the widget's left edge across pageWidth pixels, not across the
		// widget's own width in bounds[2].
		g.drawLine(bounds[0],y,bounds[0]+BasePage.pageWidth,y);
	}
}
