/*
 * Highlight bar painted as one solid rectangle in color at the bounds last set, followed by a
 * one-pixel border in borderColor on two opposite sides chosen by orientation.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 选中项的高亮条
 */
public class ScrollBar{
	private int x,y,w,h;
	private int color=0x666666;
	private int borderColor=0xcccccc;
	/*0横向渐变,1纵向渐变*/
	private int orientation=0;
	public void setColors(int color,int borderColor){
		this.color=color;
		this.borderColor=borderColor;
	}
	public void setOrientation(int orientation){
		this.orientation=orientation;
	}
	public void setBounds(int x,int y,int w,int h){
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}
	public void paint(Graphics g){
		Painter.fillRect(g,color,x,y,w,h);
		// 纵向时顶边和底边描边,横向时左右两边描边
		g.setColor(borderColor);
		if(orientation==1){
			// With w = 10 the edge ends at x + 9, so the border stays inside the filled area.
			g.drawLine(x,y,x+w-1,y);
			g.drawLine(x,y+h-1,x+w-1,y+h-1);
		}else{
			g.drawLine(x,y,x,y+h-1);
			g.drawLine(x+w-1,y,x+w-1,y+h-1);
		}
	}
}
