/**
 * 在自己的线程里取回url的应答文本,交给监听者;等待时显示ConnectScreen
 */
public class HttpTask extends Thread{
	/**
	 * The newest task; a response arriving for any older task is dropped because current no longer
	 * points to it.
	 */
	private static HttpTask current;
	private static boolean cancelled=false;
	private int type;
	private String url;
	private PageListener listener;
	public HttpTask(int type,String url,PageListener listener){
		this.type=type;
		this.url=url;
		this.listener=listener;
		current=this;
		// A new task clears the shared cancel flag, while older tasks are still dropped by the
		// current check.
		cancelled=false;
		start();
	}
	public void run(){
		try{
			String text=new String(ResourceLoader.loadBytes(url),"UTF-8");
			// 被取消或已有新的请求时丢弃应答
			if(current==this&&!cancelled){
				listener.onResponse(text,type);
			}
		}catch(Exception e){
			e.printStackTrace();
			if(current==this&&!cancelled&&Navigator.connectScreen!=null){
				// Errors are shown on the waiting screen only for the live, uncancelled task.
				Navigator.connectScreen.showErrorMessage(true,e.toString());
			}
		}
	}
	public static void cancel(){
		cancelled=true;
	}
	public static boolean isCancelled(){
		return cancelled;
	}
}
