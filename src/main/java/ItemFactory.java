/*
 * Creates labels, images and titles for pages; titles always use Fonts.normal, so they follow the
 * font chosen when Navigator.open last ran.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * 页面控件的创建
 */
public class ItemFactory{
	public static TextLabel createLabel(String text,Font font,String align){
		return new TextLabel(text,font,align);
	}
	public static ImageItem createImage(String label,Image image,String align){
		return new ImageItem(label,image,align);
	}
	public static TitleItem createTitle(String text){
		return new TitleItem(text,Fonts.normal);
	}
}
