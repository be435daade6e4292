/*
 * Fills a rectangle, or outlines one whose outer size is exactly w by h, because drawRect covers
 * one pixel more than its width and height.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 矩形绘制
 */
public class Painter{
	public static void fillRect(Graphics g,int color,int x,int y,int w,int h){
		g.setColor(color);
		g.fillRect(x,y,w,h);
	}
	public static void drawBorder(Graphics g,int color,int x,int y,int w,int h){
		g.setColor(color);
		g.drawRect(x,y,w-1,h-1);
	}
}
