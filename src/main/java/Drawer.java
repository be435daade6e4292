/*
 * Static drawing helpers: drawImage forwards to drawRegion, which clips to the target rectangle
 * and shifts the whole image so the source area lands inside it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片区域绘制
 */
public class Drawer{
	/*当前绘制的背景图*/
	public static Image background;
	/*把图片中(sx,sy)起w×h的区域画到(x,y)*/
	public static void drawImage(Graphics g,Image img,int x,int y,int sx,int sy,int w,int h){
		drawRegion(g,img,x,y,sx,sy,w,h);
	}
	/*用剪裁区画图片的一部分,剪裁区保留到调用者重设*/
	public static void drawRegion(Graphics g,Image img,int x,int y,int sx,int sy,int w,int h){
		g.setClip(x,y,w,h);
		// Example: sx 20 and x 5 draw the image at x = -15, so image column 20 appears at screen
		// column 5.
		g.drawImage(img,x-sx,y-sy,Graphics.TOP|Graphics.LEFT);
	}
	/*圆角高亮框*/
	public static void fillBox(Graphics g,int color,int x,int y,int w,int h){
		g.setColor(color);
		g.fillRoundRect(x,y,w,h,6,6);
	}
}
