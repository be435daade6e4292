/*
 * Concrete canvas that paints a white background, then the active widget, then the popup menu on
 * top. Each key and pointer event goes to the active widget only while the menu is closed, then
 * always to the menu, and the canvas repaints after every event.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends  BaseCanvas{
	private String title;
	public MainCanvas(String title,Image background) {
		super(background);
		this.title=title;
	}
	public void paint(Graphics g) {
		g.setFont(font);
		Painter.fillRect(g, 0xffffff, 0, 0, Platform.WIDTH, Platform.HEIGHT);
		if(activeWidget!=null)
			activeWidget.paint(g);
		menu.paint(g);
	}
	public void keyPressed(int keyCode) {
		// Negative platform codes are made positive, e.g. -21 becomes 21 and then 6, the left soft
		// key that PopupMenu uses to open or select.
		if(keyCode<0){
			keyCode=-keyCode;
		}
		/*21、22映射为左右软键6、7*/
		if(keyCode==21||keyCode==22){
			keyCode=keyCode-15;
		}
		/*字母键映射为数字键*/
		switch(keyCode){
		// Letter codes map to the ASCII codes of digits '1' to '9' (49 to 57); 13 and 46 map to 5,
		// which PopupMenu treats as OK.
		case 100:case 102:
			keyCode=52;
			break;
		case 101:case 114:
			keyCode=49;
			break;
		case 103:case 104 :
			keyCode=53;
			break;
		case 105:case 117:
			keyCode=51;
			break;
		case 106:case 107:
			keyCode=54;
			break;
		case 116:case 121:
			keyCode=50;
			break;
		case 98 :case 118:
			keyCode=56;
			break;
		case 109:case 110:
			keyCode=57;
			break;
		case 99:case 120:
			keyCode=55;
			break;
		case 13:case 46:
			keyCode=5;
			break;
		}
          /*菜单未打开时才把事件交给当前控件*/
        if(!this.menu.isOpen()&&activeWidget!=null){
            // The menu state is read before menu.onKey runs, so the key that opens the menu still
            // reaches the widget.
            activeWidget.onKey(keyCode);
        }
		menu.onKey(keyCode);
        this.repaint();
	}
	public void pointerPressed(int x, int y) {
		/*菜单未打开时才把事件交给当前控件*/
        if(!this.menu.isOpen()&&activeWidget!=null){
            activeWidget.onPointerPressed(x, y);
        }
        menu.onPointerPressed(x, y);
		this.repaint();
	}
	public void pointerReleased(int x, int y) {
		/*菜单未打开时才把事件交给当前控件*/
        if(!this.menu.isOpen()&&activeWidget!=null){
            activeWidget.onPointerReleased(x, y);
        }
        menu.onPointerReleased(x, y);
		this.repaint();
	}
	public void pointerDragged(int x, int y) {
		/*菜单未打开时才把事件交给当前控件*/
        if(!this.menu.isOpen()&&activeWidget!=null){
            activeWidget.onPointerDragged(x, y);
        }
        menu.onPointerDragged(x, y);
		this.repaint();
	}
}
