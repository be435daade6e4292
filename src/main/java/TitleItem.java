/*
 * Focusable title row drawn over a slice of a background image as wide as the page and as tall as
 * the text, with a border in highlightColor while active and the text inset 4 pixels across and 3
 * down.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 带背景条的标题,可获得焦点;tag带上条目编号等附加数据
 */
public class TitleItem extends TextLabel{
	public int highlightColor=0xff0000;
	public String tag="";
	public TitleItem(String text,Font font){
		super(text,font,"0");
	}
	public void setHighlightColor(int highlightColor){
		this.highlightColor=highlightColor;
	}
	public void setTag(String tag){
		this.tag=tag;
	}
	public int getTextColor(){
		return color;
	}
	public void paint(Graphics g){
		int h=getItemsHeight();
		Drawer.drawRegion(g,active?PhoneData.itemBgSel:PhoneData.itemBg,bounds[0],bounds[1],0,0,BasePage.pageWidth,h);
		// drawRegion leaves the clip on the title rectangle, so the clip is widened back to the
		// detail area before the border and text are drawn.
		g.setClip(0,MainCanvas2.DETAIL_Y,Platform.WIDTH,MainCanvas2.DETAIL_HEIGHT);
		if(active){
			Painter.drawBorder(g,highlightColor,bounds[0],bounds[1],BasePage.pageWidth,h);
		}
		Font old=g.getFont();
		g.setFont(font);
		g.setColor(active?color:dimColor);
		for(int i=0;i<lines.length;i++){
			g.drawString(lines[i],bounds[0]+4,bounds[1]+3+(i*font.getHeight()),Graphics.TOP|Graphics.LEFT);
		}
		g.setFont(old);
	}
	public int getItemsHeight(){
		// The 6 pixels are 3 of padding above and 3 below the text: two lines of a 16-pixel font
		// give 38.
		return font.getHeight()*lines.length+6;
	}
}
