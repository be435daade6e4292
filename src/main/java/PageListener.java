/**
 * 网络请求的应答和返回键的接收者
 */
public interface PageListener{
	/*应答文本交给接收者,type为请求类型*/
	public void onResponse(String text,int type);
	/*返回键*/
	public void onBack(int tag);
}
