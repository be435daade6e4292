/*
 * Fonts built once at class load from the MIDP system and proportional faces; normal is replaced
 * by the user's chosen font whenever Navigator.open runs.
 */
import javax.microedition.lcdui.Font;

/**
 * 字体
 */
public class Fonts{
	public static Font defaultFont=Font.getDefaultFont();
	public static Font large=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
	public static Font medium=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	public static Font small=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	public static Font tiny=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	/*页面字体,打开页面时取用户选择的字体*/
	public static Font normal=medium;
}
