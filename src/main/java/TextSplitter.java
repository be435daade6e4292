/*
 * Wraps text into lines that fit the given pixel width, breaking between any two characters and at
 * newlines.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 按像素宽度折行
 */
public class TextSplitter{
	/*按字符折行,换行符另起一行,不产生空行*/
	public static String[] split(Font font,String text,int width){
		Vector lines=new Vector();
		int start=0;
		for(int i=0;i<text.length();i++){
			char c=text.charAt(i);
			if(c=='\n'){
				if(i>start){
					lines.addElement(text.substring(start,i));
				}
				start=i+1;
			}else if(i>start&&font.substringWidth(text,start,i-start+1)>width){
				lines.addElement(text.substring(start,i));
				start=i;
			}
		}
		if(start<text.length()){
			lines.addElement(text.substring(start));
		}
		String[] result=new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
