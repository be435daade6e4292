/*
 * Static text widget that ignores input. The constructor chooses a font, falling back to baseFont
 * when none is given, and splits the text with TextSplitter to BasePage.pageWidth. paint draws
 * each line aligned by the style string ("0" left, "1" centred, otherwise right) in the active or
 * dim colour. getItemsHeight and getTextWidth give the extent that contains tests against.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 文字标签类
 *
 */
public class TextLabel extends AppConfig{
	public Font font;
	public String[] lines;
	public String text;
	public boolean highlighted=false;
	public boolean hasPrefix=false;
	public TextLabel(String text, Font font,String style) {
		super(0, 22, 0, 0);
		if(font==null){
			this.font=super.baseFont;
		}else{
			this.font=font;
		}
		this.align=style;
		// lines is split from the original parameter, so its first line still starts with the
		// prefix; paint drops two characters from that line and indents it by the width of two
		// prefix characters.
		if(text.startsWith("\u5594")){
			hasPrefix=true;
			this.text=text.substring(2);
		}else{
			this.text=text;
		}
		lines=TextSplitter.split(this.font,text,BasePage.pageWidth);
		rowCount=1;
	}
	/*按键处理*/
	public void onKey(int keyCode) {
		
	}

	public void onPointerPressed(int x, int y) {
		
	}

	public void onPointerReleased(int x, int y) {
		
	}

	public void onPointerDragged(int x, int y) {
		
	}

	public boolean contains(int x, int y) {
		if(x>super.bounds[0]&&x<getTextWidth()&&y>super.bounds[1]&&y<super.bounds[1]+getItemsHeight()){
			return true;
		}
		return false;
	}

	public void paint(Graphics g) {
		// Widths are measured with the label's font; the Graphics' font is restored at the end.
		this.baseFont=g.getFont();
		g.setFont(this.font);
		if(active==true){
			g.setColor(color);
		}else{
			g.setColor(dimColor);
		}
		/*按对齐方式计算每行的横坐标*/
		for (int i = 0; i < lines.length; i++) {
			int width=font.stringWidth(lines[i]);
			int x;
			if(align=="0"){
				x=bounds[0];
			}else if(align=="1"){
				// Centring also subtracts the left offset, e.g. pageWidth 240, line width 100 and
				// bounds[0] 10 give x = 65.
				x=(BasePage.pageWidth-width-bounds[0])/2;
			}else{
				x=BasePage.pageWidth-width-bounds[0]; 
			}
			if(hasPrefix&&i==0){
				g.drawString(lines[i].substring(2), x+font.stringWidth("\u5594\u5594"), bounds[1]+(i*font.getHeight())+1, Graphics.TOP|Graphics.LEFT);
			}else{
				g.drawString(lines[i], x, bounds[1]+(i*font.getHeight())+1, Graphics.TOP|Graphics.LEFT);
			}
		}
		if(super.style==1){
			drawFocusLine(g,bounds[1]+getItemsHeight()-6);
		}
		g.setFont(baseFont);
	}
	public int getItemsHeight() {
		if(super.style==1){
			// Each line counts one extra pixel; style 1 adds 10 more for the focus line drawn 6
			// pixels above the bottom, e.g. font height 16 and 2 lines give 34, or 44 with style
			// 1.
			return (font.getHeight() * lines.length)+lines.length+10;
		}else{
			return (font.getHeight() * lines.length)+lines.length;
		}
	}

	public int getTextWidth() {
		int n=0;
		for (int i = 0; i < lines.length; i++) {
			if(n<font.stringWidth(lines[i])){
				n=font.stringWidth(lines[i]);
			}
		}
		// The widest line plus bounds[0] plus 4 gives an absolute right edge, which is why
		// contains compares x against it directly.
		return n+super.bounds[0]+4;
	}

}
