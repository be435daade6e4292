/*
 * Widget that ignores keys and taps and paints an image one pixel below its top, either
 * left-aligned or, on the "1" alignment, centred in the page width. Its height adds 2 pixels of
 * margin, so a 30-pixel image occupies 32.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片,align为"1"时居中
 */
public class ImageItem extends AppConfig{
	public String label;
	public Image image;
	public ImageItem(String label,Image image,String align){
		super(0,0,image.getWidth(),image.getHeight());
		this.label=label;
		this.image=image;
		this.align=align;
	}
	public void paint(Graphics g){
		if(align=="1"){
			g.drawImage(image,bounds[0]+BasePage.pageWidth/2,bounds[1]+1,Graphics.TOP|Graphics.HCENTER);
		}else{
			g.drawImage(image,bounds[0],bounds[1]+1,Graphics.TOP|Graphics.LEFT);
		}
	}
	/*图片不处理按键和点击,由页面移动焦点*/
	public void onKey(int keyCode){
	}
	public void onPointerPressed(int x,int y){
	}
	public void onPointerReleased(int x,int y){
	}
	public void onPointerDragged(int x,int y){
	}
	public boolean contains(int x,int y){
		// The hit area spans the whole page width, not only the width of the image.
		return x>=bounds[0]&&x<bounds[0]+BasePage.pageWidth&&y>=bounds[1]&&y<bounds[1]+getItemsHeight();
	}
	public int getItemsHeight(){
		return image.getHeight()+2;
	}
	public int getTextWidth(){
		return image.getWidth();
	}
}
