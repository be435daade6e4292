/*
 * Text row whose first entry in lines may start with the label: the label is drawn in labelColor,
 * or skipped when showLabel is false while its space is still kept, and the rest uses color or
 * dimColor according to focus. The bold font is used only for drawing, so line spacing still comes
 * from the plain font.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 标签加内容的一行文字,标签用labelColor,内容用color/dimColor
 */
public class TextItem extends TextLabel{
	public String label;
	public String value;
	public boolean showLabel=true;
	public TextItem(String label,String value,Font font,String align){
		super(label+(value==null?"":value),font,align);
		this.label=label;
		this.value=value;
	}
	public void paint(Graphics g){
		Font old=g.getFont();
		Font f=bold?Font.getFont(font.getFace(),Font.STYLE_BOLD,font.getSize()):font;
		g.setFont(f);
		for(int i=0;i<lines.length;i++){
			int x=bounds[0];
			int y=bounds[1]+(i*font.getHeight())+1;
			String line=lines[i];
			if(i==0&&line.startsWith(label)){
				if(showLabel){
					g.setColor(labelColor);
					g.drawString(label,x,y,Graphics.TOP|Graphics.LEFT);
				}
				x+=f.stringWidth(label);
				line=line.substring(label.length());
			}
			g.setColor(active?color:dimColor);
			g.drawString(line,x,y,Graphics.TOP|Graphics.LEFT);
		}
		g.setFont(old);
	}
}
