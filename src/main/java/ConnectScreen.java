/*
 * Waiting screen shown during a network request. The first paint schedules this object with the
 * Scheduler, and its run() only repaints; each paint advances the bar animation, draws the
 * progress fill and the query text, and optionally draws an error box. showErrorMessage and
 * advanceProgress are the hooks that change what the next paint shows. The back button cancels
 * HttpTask and resets progress and the error flag.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 网络连接等待界面
 */
public class ConnectScreen extends BaseScreen implements Listener, Runnable{
	private MenuItem backButton = new MenuItem("返回",3, 1);
	/*刷新任务*/
	private TimerTask pollTask;
	/*进度显示*/
	public  int progress=0;
	/*动画帧*/
	public  int animFrame=0;
	/*显示信息*/
	private String message="";
	public static String queryText="正在查询";
	/*是否显示错误*/
	private boolean showError=false;
	private int barWidth=115;
	private int barHeight=15;
	private int barOffset=12;
	private int barY=72;
	/**
	 * The filled width is progress*stepWidth, so progress 5 fills the default 115-pixel bar (5*23)
	 * and the large 280-pixel bar (5*56).
	 */
	private int stepWidth=23;
	private int errorWidth=146;
	private int errorHeight=40;
	public ConnectScreen(BaseCanvas parent,Display display){
		super("网络连接中",  parent,display,0L);
		initView();
		// Width 240 and any unlisted width keep the default sizes; only 360 and 480 switch to the
		// larger set.
		switch(Platform.WIDTH){
			case 240:
				break;
			case 360:
			case 480:
				barWidth=280;
				barHeight=30;
				barOffset=26;
				barY=146;
				stepWidth=56;
				errorWidth=280;
				errorHeight=40;
				break;
		}
		// 5 is also the reset value used by handleCommand and advanceProgress(true).
		progress=5;
	}
	/**
	 * 查询界面
	 */
	private void initView(){
		this.addItem(backButton);//返回按钮
		this.setListener(this);//设置监听
		bindKey(29117, 0);
	}

	/**
	 * Only the back button is handled; the next paint starts again from a full bar with no error
	 * box.
	 */
	public void handleCommand(MenuItem item){
		if(item==this.backButton){
			HttpTask.cancel();
			Drawer.background=null;
			progress=5;
			showError=false;
		}
	}

	public void onWidgetEvent(AppConfig source, int param) {
		
	}

	public void run() {
		try {
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*刷新屏幕*/
	private void refresh(){
		repaint();
	}
	private void startTimer(){
		// Checking for null means repeated paints schedule only one task; pollTask is never
		// cleared here.
		if(pollTask==null){
			pollTask = Scheduler.getInstance().schedule(this, 80L);
		}
		System.out.println("pollTask="+pollTask);
	}
	public void paint(Graphics g) {
		startTimer();
		updateState();
		paintConnecting(g);
	}
	/**
	 * 显示错误
	 * @param showError
	 * @param message
	 */
	public void showErrorMessage(boolean showError,String message){
		this.showError = showError;
		this.message = message;
	}
	public void advanceProgress(boolean start){
		if(!start){
			progress++;
		}else{
			progress=5;
		}
	}
	/**
	 * 绘制连接
	 * @param g
	 */
	public void paintConnecting(Graphics g) {
		MainCanvas2.drawBackground(g, 3);
		// animFrame runs 0, 4, ..., 80 and then wraps; animFrame/20 picks sprite row 0 to 4, e.g.
		// 44 gives row 2 at source y barOffset+2*barHeight.
		animFrame+=4;
		if (animFrame > 80){
			animFrame =0;
		}
		g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
		int x = (Platform.WIDTH - barWidth)/2;
		// The bar sits one font line plus 12 pixels below the vertical centre of the logo area;
		// the query text goes the same distance above the bar.
		int y = (Platform.HEIGHT+PhoneData.logo.getHeight())/2+font.getHeight()+12;
		System.out.println("progress="+progress);
		// The first draw lays the empty track from source row barY at full width; the second
		// overlays the animated fill cut to the progress width.
		Drawer.drawRegion(g, PhoneData.barImage, x, y, 0, barY, barWidth, barHeight);
		Drawer.drawRegion(g, PhoneData.barImage, x, y, 0, barOffset+(barHeight*(animFrame/20)), progress*stepWidth, barHeight);
		g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
		int tx = (Platform.WIDTH - font.stringWidth(queryText))/2;
		g.setColor(0x000000);
		g.drawString(queryText,tx,y-font.getHeight()-12,Graphics.LEFT | Graphics.TOP);
		if (showError){
			int xError = (Platform.WIDTH - errorWidth)/2;
			int yError = (Platform.HEIGHT - errorHeight)/2;
			String[] lines=TextSplitter.split(font,message,errorWidth-8);
			// lines.length+1 reserves a row for the heading drawn above the wrapped message.
			int stringHeight=font.getHeight()*(lines.length+1);
			g.setColor(0x999999);
			// A grey outer box with a black box inset 2 pixels forms a border, and white text is
			// drawn on top.
			g.fillRect(xError, yError+28, errorWidth-4, stringHeight+8);
			g.setColor(0x000000);
			g.fillRect(xError+2, yError+30, errorWidth-8, stringHeight+4);
			g.setColor(0xffffff);
			g.drawString("网络错误", xError+4, yError+28+4, Graphics.LEFT|Graphics.TOP);
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], xError+4, yError+28+4+(font.getHeight()*(i+1)), Graphics.LEFT|Graphics.TOP);
			}
		}
		g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
		overlay.paint(g);
	}
}
