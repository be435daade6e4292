/*
 * Text row that adds a phone icon at the page's right edge when a value exists, showing the
 * selected icon while active; the listener dials the value on activation.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 电话号码链接,激活时拨打value
 */
public class LinkItem extends TextItem{
	public LinkItem(String label,String value,Font font,String align){
		super(label,value,font,align);
	}
	public void paint(Graphics g){
		super.paint(g);
		if(value!=null){
			Image icon=active?PhoneData.phoneSel:PhoneData.phone;
			g.drawImage(icon,bounds[0]+BasePage.pageWidth,bounds[1],Graphics.TOP|Graphics.RIGHT);
		}
	}
}
