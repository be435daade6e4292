/*
 * Abstract full-screen canvas base class. The constructor turns on full-screen mode before it
 * reads the canvas size into Platform.WIDTH/HEIGHT and builds the drawing bounds from them.
 * Subclasses supply painting and input handling, while menu items and the listener are forwarded
 * to the PopupMenu this class owns.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 基类Canvas
 *
 */
public abstract class BaseCanvas extends Canvas{
	/*边距:距左边*/		
	public final int LEFT=0;
			/*边距:距上边*/	    
	public final int TOP=1;
			/*边距:距右边*/	    
	public final int RIGHT=2;
			/*边距:距下边*/	    
	public final int BOTTOM=3;
	/*边距*/
	public int[] bounds=new int[4];
	
	/*背景图*/
	public Image background;
	public AppConfig activeWidget;
	public PopupMenu menu;
	public Font font=Fonts.defaultFont;
	public BaseCanvas (Image background){
		this.setFullScreenMode(true);
		initScreenSize();
		this.initBounds();
		this.background=background;
		menu=new PopupMenu();
	}
	public void addMenuItem(MenuItem item){
		if(item==null){
			return;
		}
		menu.addItem(item);
	}
	public void setActiveWidget(AppConfig widgetItem){
		this.activeWidget=widgetItem;
	}
	public void removeMenuItem(MenuItem item) {
		menu.removeItem(item);
	}
	public void setListener(Listener listener){
		if(menu!=null){
			menu.setListener(listener);
		}
		
	}
	public abstract void paint(Graphics g);
	public abstract void keyPressed(int keyCode);
	public abstract void pointerPressed(int x,int y);
	public abstract void pointerReleased(int x,int y);
	public abstract void pointerDragged(int x,int y);
	/**
	 * A held key repeats exactly like fresh presses.
	 */
	public void keyRepeated(int keyCode){
		keyPressed(keyCode);
	}
	public void sizeChanged(int width,int height){
		// Only a taller size is accepted; a change that lowers the height, such as rotating from
		// 240x320 to 320x240, leaves Platform and bounds unchanged.
		if(height>Platform.HEIGHT){
			Platform.WIDTH=width;
			Platform.HEIGHT=height;
			initBounds();
		}
	}
	private void initScreenSize(){
		// The shared size only grows, so a smaller canvas never shrinks values another canvas set.
		if(Platform.HEIGHT<this.getHeight()){
			Platform.WIDTH=this.getWidth();
			Platform.HEIGHT=this.getHeight();
		}
	}
	private void initBounds() {
		bounds[this.LEFT]=0;
		// The top margin is fixed at 45 while right and bottom follow Platform, so Platform must
		// be updated before this runs.
		bounds[this.TOP]=45;
		bounds[this.RIGHT]=Platform.WIDTH;
		bounds[this.BOTTOM]=Platform.HEIGHT;
	}
	public PopupMenu getMenu(){
		return this.menu;
	}
	public final void setFont(Font font){
		this.font=font;
	}
}
