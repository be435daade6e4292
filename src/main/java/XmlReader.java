/**
 * 顺序读取应答文本中的标签
 */
public class XmlReader{
	private String source="";
	private int pos=0;
	public void reset(){
		source="";
		pos=0;
	}
	public void setSource(String source){
		this.source=source;
		pos=0;
	}
	/*返回当前位置到tag之前的文字;skip为true时越过tag。找不到tag时抛出异常*/
	public String readUntil(String tag,boolean skip) throws Exception{
		int end=source.indexOf(tag,pos);
		if(end<0){
			throw new Exception("missing "+tag);
		}
		String text=end==pos?"":source.substring(pos,end);
		// With skip false, pos stays on the tag, so reading the same tag again returns an empty
		// string.
		pos=skip?end+tag.length():end;
		return text;
	}
	public int readIntUntil(String tag,boolean skip) throws Exception{
		// Spaces around the number are trimmed; any other non-numeric text throws
		// NumberFormatException.
		return Integer.parseInt(readUntil(tag,skip).trim());
	}
	/*当前位置之后sep出现的次数*/
	public int count(String sep){
		int n=0;
		// Matches do not overlap: counting "aa" in "aaaa" gives 2.
		for(int i=source.indexOf(sep,pos);i>=0;i=source.indexOf(sep,i+sep.length())){
			n++;
		}
		return n;
	}
	public String readRemaining(){
		String text=source.substring(pos);
		pos=source.length();
		return text;
	}
}
