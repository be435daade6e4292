/*
 * Runs the startup and home screens of a MIDP application as a state machine in screenState,
 * advanced from paint. State -1 measures the canvas and picks an image folder and layout constants
 * by screen width, state 0 loads images one step per paint through loadAssets while drawing a
 * progress bar from loadRate, and the app then moves to the font screen (state 2, first run) or
 * the four-icon home grid (state 1). Key and pointer handlers mostly record pendingKey or a
 * selection, and the next paint applies it. The font choice is kept as one int in record store
 * "fontset", read in the constructor and written when a font is confirmed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MainCanvas2 extends BaseCanvas implements Runnable, Listener {
	
	/**
	 * Step counter for loadAssets, held between 0 and 31 by tick; paint state 0 also multiplies it
	 * into the progress bar width.
	 */
	private static int loadRate = 0;
	public WapExplorerMIDlet midlet;

	/**
	 * Selected home icon, 0 to menuNum-1, laid out two per row: column j % 2, row j / 2.
	 */
	private int menuIndex = 0;
	/**
	 * 999 means no key is waiting; keyPressed and pointerPressed set it and the next paint
	 * consumes it and resets it to 999.
	 */
	private int pendingKey = 999;
	private int menuNum = 4;
	/**
	 * menuIconX/Y is the grid origin, menuIconXT/YT the drawn icon size and hit box, and
	 * menuIconXS/YS the step between cells; paint state -1 overwrites them per screen width.
	 */
	private int menuIconX = 22;
	private int menuIconY = 66;
	private int menuIconXT = 92;
	private int menuIconYT = 92;
	private int menuIconXS = 104;
	private int menuIconYS = 104;
	
	/**
	 * drawBackground cuts the title from one tall text image, taking the rows starting at title *
	 * TITLE_HEIGHT and drawing them at TITLE_X, TITLE_Y.
	 */
	public static int TITLE_X = 81;
	public static int TITLE_Y = 14;
	public static int TITLE_HEIGHT = 11;
	
	// 页面
	public static int LIST_HEIGHT = Platform.HEIGHT - 29 - 35; // 显示内容条目
	public static int FONT_HEIGHT = 12;                        // 行间距
	public static int LINE_HEIGHT = 5;
	
	// 详情
	public static int DETAIL_Y = 45;
	/**
	 * These defaults hold only until paint state -1 recomputes them from the measured Platform
	 * size.
	 */
	public static int DETAIL_HEIGHT = Platform.HEIGHT - 29 - 45;
	public static int DETAIL_WIDTH = Platform.WIDTH- 18;
	public static int DETAIL_PADDING = 14;
	
	private static boolean loaded = false;
	
	private Image loadingBackground;
	
	/**
	 * -1 layout, 0 loading, 1 home grid, 2 font choice, 3 manual service; updateMenu builds the
	 * popup menu from this value.
	 */
	private int screenState = -1;// 阶段
	public int pointerX = -1;
	public int pointerY = -1;
	
	public static byte guanbi = 45;		// 关闭标记 x坐标
	public static byte fanhui = 22;		// 菜单的返回标记x坐标
	
	/**
	 * Created in loadAssets step 0, so every method that touches it depends on that step having
	 * run.
	 */
	private PopupMenu menu2;
	private MenuItem exitItem = new MenuItem("退出", 3, 1);               // 主菜单 退出
	private MenuItem openItem = new MenuItem("打开", 1, 1);               // 主菜单 打开
	private MenuItem helpItem = new MenuItem("帮助中心", 1, 1);   // 主菜单 帮助中心
	private MenuItem favoriteItem = new MenuItem("我的收藏", 1, 1);   // 主菜单 我的收藏
	private MenuItem selectItem = new MenuItem("选择", 1, 1);             // 字体设置 选择
	private MenuItem fontItem = new MenuItem("字体设置", 1, 1);           // 主菜单 字体设置
	private MenuItem updateItem = new MenuItem("版本更新", 1, 1);         // 主菜单 版本更新
	private MenuItem dialItem = new MenuItem("拨号", 1, 1);               // 人工服务 拨号
	private MenuItem backItem = new MenuItem("返回", 3, 1);             // 人工服务 返回

	/**
	 * Assigned only in scheduleRepaint, so at most one task is requested.
	 */
	private TimerTask repaintTask;
	private String message = "";
	/**
	 * Set by setMessage; until then paint state 1 draws no message text.
	 */
	private boolean messageSet = false;
	
	/**
	 * Image folder; state -1 replaces it by screen width and every later loadImage call prefixes
	 * it.
	 */
	private String img_path="/img";

	/**
	 * Font settings load first so fontChoice is known before the loading screen ends; any failure
	 * is ignored and fontChoice keeps its default of 0.
	 */
	public MainCanvas2(WapExplorerMIDlet midlet){
		super(null);
		this.midlet = midlet;
		try {
			loadFontSettings();
		} catch (Exception e){
		}
		
	    // The thread runs run, which requests one repaint and so starts the paint-driven state
	    // machine.
	    new Thread(this).start(); 
	}

	public void onStart() {
		
	}

	/**
	 * The item goes to every handler and each one compares it by identity, so only the matching
	 * handler acts.
	 */
	public void handleCommand(MenuItem item) {
		onExit(item);
		onOpen(item);
		onHelp(item);
		onDial(item);
		onBack(item);
		onFavorite(item);
		onFontMenu(item);
		onUpdate(item);
		onFontConfirm(item);
	}

	public void onWidgetEvent(AppConfig config, int pos) {
		
	}

	// 控制菜单(弹出菜单框)显示内容方法
	private void updateMenu() {
		// Items are removed one by one and then the menu is cleared, so a state switch never
		// leaves entries from the previous state; states -1 and 0 match no case and leave the menu
		// empty.
		menu2.removeItem(backItem);
		menu2.removeItem(dialItem);
		menu2.removeItem(openItem);
		menu2.removeItem(exitItem);
		menu2.removeItem(helpItem);
		menu2.removeItem(favoriteItem);
		menu2.removeItem(selectItem);
		menu2.removeItem(updateItem);
		menu2.clear();
		switch (screenState){
			case 1:// 默认菜单
				// 如果是主界面
				menu2.addItem(exitItem);
				menu2.addItem(openItem);
				menu2.addItem(updateItem);
				menu2.addItem(favoriteItem);
				menu2.addItem(helpItem);
				menu2.addItem(fontItem);
				break;
			case 2:// 字体设置
				menu2.addItem(selectItem);
				break;
			case 3: // 人工服务
				menu2.addItem(dialItem);
				menu2.addItem(backItem);
				break;
		}
	}
	
	private void onDial(MenuItem item) {
		if (item == dialItem) {
			// Asks the MIDlet to dial the fixed number that the service screen also shows.
			midlet.dial("116114");
		}
	}

	// “菜单-版本更新”：连接服务器，上报当前版本号
	private void onUpdate(MenuItem item) {
		if (item == updateItem){
			// A fresh Session is made before opening the connect screen, and its listener receives
			// the HttpTask reply tagged Navigator.VERSION.
			Navigator.session = new Session(0);
			ConnectScreen.queryText = "检查更新";			
			Navigator.open(this);

			// The current version goes in as a query parameter: serverUrl +
			// "check_version.php?version=" + version.
			String url = PhoneData.serverUrl + "check_version.php" + "?version=" + PhoneData.version; 
			new HttpTask(Navigator.VERSION, url, Navigator.session.listener);
		}
	}
	
	private void onExit(MenuItem item) {
		if (item == exitItem){
			// Ends the MIDlet directly from the menu.
			midlet.notifyDestroyed();
		}
	}
	
	private void onBack(MenuItem item) {
		if (item == backItem){
			screenState = 1;
			updateMenu();
		}
	}
	
	// 菜单-字体设置
	private void onFontMenu(MenuItem item) {
		if (item == fontItem){
			screenState = 2;
			updateMenu();
		}
	}
	
	// (字体设置界面 --> “选择”菜单)：设置界面选择字体，更新系统字体并返回首页（清空前一次的页面缓存）
	private void onFontConfirm(MenuItem item) {
		if (item == selectItem){
			// Choice 0 maps to the medium font, 1 to small and 2 to tiny, all stored as
			// Fonts.large, the font the screens draw with; paint state 0 applies the same mapping
			// on later starts.
			if (fontChoice == 0){
				Fonts.large = Fonts.medium;
			} 
			if (fontChoice == 1){
				Fonts.large = Fonts.small;
			} 
			if (fontChoice == 2){
				Fonts.large = Fonts.tiny;
			} 
			
			// Saving comes before the Navigator fields are dropped; if saving throws, those fields
			// are kept, but the font below is still applied.
			try {
				saveFontSettings();
				
				// 清空前一次的页面缓存
				Navigator.current = null;
				Navigator.pageCanvas = null;
				Navigator.listPage = null;
				Navigator.detailPage = null;
				Navigator.helpPage = null;
				Navigator.favoritesPage = null;
				Navigator.session = null;
				Navigator.recipientBox = null;
				Navigator.connectScreen = null;
			} catch (Exception e){
			}
			// Runs whether or not the save succeeded, so the new font applies for this run even
			// when it was not stored.
			AppConfig.font = Fonts.large;
			screenState = 1;
			updateMenu();
		}
	}

	private void onOpen(MenuItem item) {
		if (item == openItem){
			System.out.println("menuIndex=" + menuIndex);
			// Icon 0 opens Navigator tab 0, icon 1 tab 2, icon 2 switches this canvas to the
			// service screen, and icon 3 opens the help page.
			switch (menuIndex){
				case 0:
					Navigator.open(midlet, this);
					Navigator.showTab(0);
					break;
				case 1:
					Navigator.open(midlet, this);
					Navigator.showTab(2);
					break;
				case 2: // 人工服务
					screenState = 3;
					updateMenu();
					break;
				case 3:
					Navigator.open(midlet, this);
					Navigator.showPage(Navigator.HELP_PAGE);
					break;
			}
		}
	}
	
	private void onHelp(MenuItem item) {
		if (item == helpItem){
			Navigator.open(midlet, this);
			Navigator.showPage(Navigator.HELP_PAGE);
		}
	}
	
	private void onFavorite(MenuItem item) {
		if (item == favoriteItem){
			Navigator.open(midlet, this);
			Navigator.showFavorites(0);
		}
	}
	
	/**
	 * Every paint first makes sure a repaint task is scheduled, then draws the current state; any
	 * exception is printed and swallowed, so one failed frame does not stop later paints.
	 */
	public void paint(Graphics g){
		try {
			scheduleRepaint();
			switch (screenState){
				case -1:
					// Platform size is replaced only when the canvas reports a greater height than
					// the stored one.
					if(Platform.HEIGHT < getHeight()){
						Platform.WIDTH = getWidth();
						Platform.HEIGHT = getHeight();
					}
					System.out.println("Platform.HEIGHT="+Platform.HEIGHT);
					System.out.println("Platform.WIDTH="+Platform.WIDTH);
					
					g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
					g.setColor(0xffffff); 
					g.fillRect(0, 0,Platform.WIDTH,Platform.HEIGHT);
					// The width selects both the image folder and the layout; a width not listed
					// keeps the current constants and the "/img" folder.
					switch(Platform.WIDTH ){
						case 360:
							img_path="/img4";
							
							LIST_HEIGHT = Platform.HEIGHT - 40 - 60;
							DETAIL_HEIGHT = Platform.HEIGHT - 40 - 60;
							DETAIL_WIDTH = Platform.WIDTH - 35;
							DETAIL_Y=60;
							DETAIL_PADDING = 26;
							FONT_HEIGHT=19;
							LINE_HEIGHT=12;
							
							menuIconXT = 118;
							menuIconYT = 118;
							menuIconX = 40;
							// Example for height 640: DETAIL_HEIGHT is 540, so menuIconYS = (540 -
							// 236 + 4) / 2 + 118 = 272, menuIconXS = (360 - 236 + 4) / 2 + 118 =
							// 182, the smaller 182 wins, and menuIconY = 60 + (540 - 364) / 2 =
							// 148.
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							menuIconXS = (Platform.WIDTH - menuIconXT * 2 + 4) / 2 + menuIconXT;
							// Both steps take the smaller value so the grid spacing is the same
							// across and down.
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							TITLE_X = 99;
							TITLE_Y=16;
							TITLE_HEIGHT=26;
							break;
						case 480:
							img_path="/img3";
							
							LIST_HEIGHT = Platform.HEIGHT - 50 - 80;
							DETAIL_Y=80;
							DETAIL_HEIGHT = Platform.HEIGHT - 50 - 80;
							DETAIL_WIDTH = Platform.WIDTH - 50;
							DETAIL_PADDING = 26;
							FONT_HEIGHT=29;
							LINE_HEIGHT=15;
							
							menuIconXT = 183;
							menuIconYT = 183;
							menuIconX = 49;
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							// This width uses a fixed horizontal step instead of one derived from
							// the width.
							menuIconXS = 199;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							// Keeps the grid from starting above the content area when two rows do
							// not fit in DETAIL_HEIGHT.
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							
							TITLE_X = 156;
							TITLE_Y=26;
							TITLE_HEIGHT=26;
							break;
						case 320:
						case 540:
							img_path="/img2";
							
							LIST_HEIGHT = Platform.HEIGHT - 29 - 36;
							DETAIL_Y=36;
							DETAIL_HEIGHT = Platform.HEIGHT - 29 - 36;
							DETAIL_WIDTH = Platform.WIDTH - 20;
							DETAIL_PADDING = 14;
							FONT_HEIGHT=14;
							LINE_HEIGHT=5;
							
							menuIconXT = 70;
							menuIconYT = 70;
							menuIconX = 50;
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							menuIconXS = (Platform.WIDTH - menuIconXT * 2 + 4) / 2 + menuIconXT;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							
							TITLE_X = 81;
							TITLE_Y=14;
							TITLE_HEIGHT=11;
							break;
						case 240:		
							img_path="/img";
							
							LIST_HEIGHT = Platform.HEIGHT - 29 - 37;
							DETAIL_Y=37;
							DETAIL_HEIGHT = Platform.HEIGHT - 29 - 37;
							DETAIL_WIDTH = Platform.WIDTH - 24;
							DETAIL_PADDING = 14;
							FONT_HEIGHT=14;
							LINE_HEIGHT=5;
							
							menuIconXT = 92;
							menuIconYT = 92;
							menuIconX = 22;
							// Example for height 320: DETAIL_HEIGHT is 254, menuIconYS = (254 -
							// 184 + 8) / 2 + 92 = 131, menuIconXS = 108 is smaller so both become
							// 108, menuIconY = 37 + (254 - 216) / 2 = 56, and menuIconX below
							// becomes 8 + (240 - 216) / 2 = 20.
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 8) / 2 + menuIconYT;
							menuIconXS = 16 + menuIconXT;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							System.out.println("menuIconXS="+menuIconXS+" menuIconYS="+menuIconYS);
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							// Recentres the two columns horizontally and replaces the fixed x set
							// above.
							menuIconX=8+(Platform.WIDTH-menuIconXS*2)/2;
							TITLE_X = 81;
							TITLE_Y=14;
							TITLE_HEIGHT=11;
							System.out.println("menuIconX="+menuIconX+" menuIconY="+menuIconY );
						
							break;
						case 176:
							img_path="/img1";
							
							LIST_HEIGHT = Platform.HEIGHT - 22 - 22;
							// Only the three narrowest widths change BasePage.WRAP_WIDTH; the
							// others keep its existing value.
							BasePage.WRAP_WIDTH = 8;
							LINE_HEIGHT = 3;
							DETAIL_Y=22;
							DETAIL_HEIGHT = Platform.HEIGHT - 22 - 22;
							DETAIL_WIDTH = Platform.WIDTH - 16;
							DETAIL_PADDING = 8;
							menuIconX=15;
							menuIconXT = 70;
							menuIconYT = 70;
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							menuIconXS =73;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							
							TITLE_Y=5;
							TITLE_HEIGHT=11;
							TITLE_X=48;
							break;
						case 208:
							img_path="/img6";
							LIST_HEIGHT = Platform.HEIGHT - 22 - 22;
							BasePage.WRAP_WIDTH = 8;
							LINE_HEIGHT = 3;
							DETAIL_Y=22;
							DETAIL_HEIGHT = Platform.HEIGHT - 22 - 22;
							DETAIL_WIDTH = Platform.WIDTH - 16;
							DETAIL_PADDING = 8;
							menuIconX=31;
							menuIconXT = 70;
							menuIconYT = 70;
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							menuIconXS =88;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							
							TITLE_Y=5;
							TITLE_HEIGHT=11;
							TITLE_X=48;
							break;
						case 128:
							img_path="/img5";
							LIST_HEIGHT = Platform.HEIGHT - 22 - 22;
							BasePage.WRAP_WIDTH = 8;
							LINE_HEIGHT = 3;
							DETAIL_Y=22;
							DETAIL_HEIGHT = Platform.HEIGHT - 22 - 22;
							DETAIL_WIDTH = Platform.WIDTH - 16;
							DETAIL_PADDING = 8;
							menuIconX=20;
							menuIconXT = 40;
							menuIconYT = 40;
							menuIconXS =44;
							menuIconYS = (DETAIL_HEIGHT -menuIconYT * 2 + 4) / 2 + menuIconYT;
							if (menuIconXS > menuIconYS) {
								menuIconXS = menuIconYS;
							} else {
								menuIconYS = menuIconXS;
							}
							menuIconY = DETAIL_Y + (DETAIL_HEIGHT - menuIconYS * 2) / 2;
							if(menuIconY<DETAIL_Y)menuIconY=DETAIL_Y;
							TITLE_Y=5;
							TITLE_HEIGHT=11;
							TITLE_X=48;
							break;
					}

					
					
					// Layout runs once; the next paint enters the loading state, whose background
					// and top bar are loaded here from the chosen folder.
					screenState = 0;
					loadingBackground = loadImage(img_path+"/116114.png");
					PhoneData.topBar = loadImage(img_path+"/un2_05.png");
					break;
				case 0:
					// The bar advances by Platform.WIDTH / 30 pixels per step, with integer
					// division first: at width 240 each step adds 8 pixels, and at loadRate 31 the
					// 248-pixel bar is cut to 240 by the clip.
					Drawer.drawImage(g, loadingBackground, 0, 0, 0, 0, Platform.WIDTH, Platform.HEIGHT);
					g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
					g.setColor(0xFB5B05);
					g.fillRect(0, Platform.HEIGHT-12, Platform.WIDTH/30*loadRate, 10);
					System.out.println("loadRate="+loadRate);
					
					// Each paint performs one load step, so the bar grows frame by frame until
					// step 31 sets loaded.
					loadAssets();
					if (loaded){
						// 若第一次进入
						if (fontChoice == -1){
							screenState = 2;
							fontChoice = 0;
						
						// 其他进入
						} else {
							if (fontChoice == 0){
								Fonts.large = Fonts.medium;
							} 
							if (fontChoice == 1){
								Fonts.large = Fonts.small;
							} 
							if (fontChoice == 2){
								Fonts.large = Fonts.tiny;
							} 
							
							AppConfig.font = Fonts.large;
							screenState = 1;
						}
						
						// The menu is rebuilt for the new state, and the loading image is released
						// because no later state draws it.
						updateMenu();
						loadingBackground = null;
					}
					break;
				case 1:// 首页
					drawMenu(g);
					g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
					// The message (the version check's answer) is drawn below the icon grid.
					if (messageSet){
						// The message is wrapped to the screen width minus 8 and drawn centred
						// from just below the second icon row, one font height per line.
						String[] lines = TextSplitter.split(Fonts.large, message, Platform.WIDTH - 8);
						g.setFont(Fonts.large);
						g.setColor(0x000000);
						for (int i = 0; i < lines.length; i++) {
							g.drawString(lines[i], Platform.WIDTH / 2, menuIconY + 2 * menuIconYS + i * Fonts.large.getHeight(), Graphics.TOP | Graphics.HCENTER);
						}
					}
					menu2.paint(g);
					// Keys are applied after drawing, so their effect shows on the following
					// frame.
					if (pendingKey != 999){
						switch (pendingKey){
							case 1:// 上
								// With menuNum 4, up moves between rows in the same column: 0
								// becomes -2 and wraps to 3, 1 becomes -1 and wraps to 2, and 2
								// and 3 go to 0 and 1.
								menuIndex -= 2;
								if (menuIndex == -2){
									menuIndex = menuNum - 1;
								}
								if (menuIndex < 0) {
									menuIndex = menuIndex + menuNum - 1;
								}
								break;
							case 2:// 下
								// With menuNum 4, down moves 0 to 2 and 1 to 3, 2 becomes 4 and
								// wraps to 1, and 3 becomes 5 and wraps to 0.
								menuIndex += 2;
								if (menuIndex == (menuNum + 1)){
									menuIndex = 0;
								}
								if (menuIndex > (menuNum - 1)) {
									menuIndex = menuIndex - menuNum + 1;
								}
								break;
							case 3:// 左
								// Left and right walk the four icons in order and wrap at both
								// ends.
								if (--menuIndex < 0) {
									menuIndex = menuNum - 1;
								}
								break;
							case 4:// 右
								if (++menuIndex > (menuNum - 1)){
									menuIndex = 0;
								}
								break;
							case 5:// 确认
								// The confirm key behaves like the Open menu item for the selected
								// icon.
								onOpen(openItem);
								break;
						}
						pendingKey = 999;
					}
					break;
				case 2://  字体设置
					drawBackground(g, -1);	
					g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
					// The block is centred by summing four font heights, each with a 6-pixel gap;
					// pointerPressed repeats this sum, so the two must change together.
					int totalHeight = Fonts.large.getHeight() + 6 + Fonts.medium.getHeight() + 6 + Fonts.small.getHeight() + 6 + Fonts.tiny.getHeight() + 6;
					int cursorY = (Platform.HEIGHT - totalHeight) / 2;
					
					g.setFont(Fonts.large);
					g.setColor(0x000000);
					g.drawString("字体设置", (Platform.WIDTH - Fonts.large.stringWidth("字体设置")) / 2, cursorY, Graphics.TOP | Graphics.LEFT);
					cursorY += Fonts.large.getHeight() + 6;
					
					int w1 = Fonts.medium.stringWidth("百姓生活宝典");
					g.setFont(Fonts.medium);
					if (fontChoice == 0) {
						// The highlight box extends 2 pixels past the text on the left and top and
						// uses the option's font height.
						Drawer.fillBox(g, 0xF33400, (Platform.WIDTH - w1)/2-2, cursorY-2, w1 + 4, Fonts.medium.getHeight()+3);
					}
					
					g.setColor(0x000000);
					g.drawString("百姓生活宝典", (Platform.WIDTH - w1)/2, cursorY, Graphics.TOP | Graphics.LEFT);
					cursorY += Fonts.medium.getHeight() + 6;
					
					int w2 = Fonts.small.stringWidth("百姓生活宝典");
					g.setFont(Fonts.small);
					if (fontChoice == 1) {
						Drawer.fillBox(g, 0xF33400, (Platform.WIDTH - w2)/2-2, cursorY-2, w2 + 4, Fonts.small.getHeight()+3);
					}
					g.setColor(0x000000);
					g.drawString("百姓生活宝典", (Platform.WIDTH - w2)/2, cursorY, Graphics.TOP | Graphics.LEFT);

					g.setFont(Fonts.large);
					menu2.paint(g);
					if (pendingKey != 999){
						switch (pendingKey){
							case 1:// 上
								// Up and down cycle fontChoice between 0 and 1 only.
								if (--fontChoice < 0){
									fontChoice = 1;
								}
								break;
							case 2:// 下
								if (++fontChoice > 1){
									fontChoice = 0;
								}
								break;
							case 5:// 确认
								onFontConfirm(selectItem);
								break;
							// Key code 6, which the service screen and pointer taps also send to
							// the menu, confirms here as well.
							case 6:// 确认
								onFontConfirm(selectItem);
								break;
						}
						pendingKey = 999;
					}
					break;
				case 3:  // 人工服务
					
					drawBackground(g, 5);	
					g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
					g.setFont(Fonts.large);
					g.setColor(0x000000);
					g.drawString("语音服务", (Platform.WIDTH - Fonts.large.stringWidth("人工服务"))/2, Platform.HEIGHT/2 - Fonts.large.getHeight() - 20, Graphics.TOP | Graphics.LEFT);
				
					String dialLabel = "116114[拨号]";
					// The box is 4 pixels wider than the label and starts 2 pixels left of it, so
					// the label sits inside it.
					int w3 = Fonts.large.stringWidth(dialLabel)+4;
					Drawer.fillBox(g, 0xF33400, (Platform.WIDTH - Fonts.large.stringWidth(dialLabel))/2-2, Platform.HEIGHT/2 + 2, w3, Fonts.large.getHeight()+2);
					g.setColor(0x000000);
					g.drawString(dialLabel, (Platform.WIDTH - Fonts.large.stringWidth(dialLabel))/2, Platform.HEIGHT/2+4, Graphics.TOP | Graphics.LEFT);
					menu2.paint(g);
					if(pendingKey != 999){
						switch(pendingKey){
							case 5:
								handleCommand(dialItem);
								break;
						}
						pendingKey = 999;
					}
					break;
			}
		} catch (Exception e) {
			System.out.println("welcome="+e);
			e.printStackTrace();		
		}
	}

	/**
	 * Icon j goes to column j % 2 and row j / 2, e.g. j = 3 lands at menuIconX + menuIconXS,
	 * menuIconY + menuIconYS; the selected icon uses menuIcons[j + 4], so the array needs menuNum
	 * + 4 entries.
	 */
	public void drawMenu(Graphics g) {
		drawBackground(g, 3);
		for (int j = 0; j < menuNum; j++) {
			if (j == menuIndex) {
				Drawer.drawImage(g, PhoneData.menuIcons[j + 4],
						menuIconX + j % 2 * menuIconXS, menuIconY + j / 2
								* menuIconYS, 0, 0, menuIconXT, menuIconYT);
			} else {
				Drawer.drawImage(g, PhoneData.menuIcons[j],
						menuIconX + j % 2 * menuIconXS, menuIconY + j / 2
								* menuIconYS, 0, 0, menuIconXT, menuIconYT);
			}
		}
	}
	
	/**
	 * Draws gray fill, top bar, title row, body, bottom bar and centred logo in that order, so
	 * later images cover earlier ones; every image used comes from loadAssets steps 1, 2 and 12 or
	 * from layout, so this must run after loading.
	 */
	public static void drawBackground(Graphics g, int title) {
		g.setClip(0, 0, Platform.WIDTH, Platform.HEIGHT);
		g.setColor(0xeeeeee); 
		g.fillRect(0, 0,Platform.WIDTH,Platform.HEIGHT);
		// top
		Drawer.drawImage(g, PhoneData.topBar, 0, 0, 0, 0, PhoneData.topBar.getWidth(), PhoneData.topBar.getHeight());
		// word
		Drawer.drawImage(g, PhoneData.text, TITLE_X, TITLE_Y,0, title*TITLE_HEIGHT, PhoneData.text.getWidth(), TITLE_HEIGHT);
		// body
		Drawer.drawImage(g, PhoneData.bodyBg, 0, PhoneData.topBar.getHeight(), 0, 0, PhoneData.bodyBg.getWidth(), PhoneData.bodyBg.getHeight());
		// bottom
		Drawer.drawImage(g, PhoneData.bottomBar, 0, Platform.HEIGHT - PhoneData.bottomBar.getHeight(), 0, 0, PhoneData.bottomBar.getWidth(), PhoneData.bottomBar.getHeight());
		// centered background
		Drawer.drawImage(g, PhoneData.logo, (Platform.WIDTH - PhoneData.logo.getWidth())/2, (Platform.HEIGHT - PhoneData.logo.getHeight())/2, 0, 0, PhoneData.logo.getWidth(), PhoneData.logo.getHeight());
	}

	public void pointerPressed(int x, int y) {
		// A tap the popup menu consumes is replaced by -1, -1 so it is not also taken as a tap on
		// the screen below.
		if (menu2.handlePointer(x, y)){
			x = -1;
			y = -1;
		}
		
		switch (screenState){
			case 1:
				for (int j = 0; j < menuNum; j++) {
					int iconX = menuIconX + j % 2 * menuIconXS;
					int iconY = menuIconY + j / 2 * menuIconYS;
					if(x > iconX && x < iconX + menuIconXT
							&& y > iconY && y < iconY + menuIconYT){
						// The first tap on an icon selects it. A tap on the already selected icon
						// sets pendingKey 5, and the next paint opens that entry.
						if (j != menuIndex){
							menuIndex = j;
							break;
						} else {
							pendingKey = 5;
						}
					}
				}
				break;
			case 2:
				int idx = -1;
				
				// Rebuilds paint state 2's layout to locate the two option rows; curr starts at
				// the first option, below the title row.
				int totalHeight = Fonts.large.getHeight() + 6 + Fonts.medium.getHeight() + 6 + Fonts.small.getHeight() + 6 + Fonts.tiny.getHeight() + 6;
				int curr = (Platform.HEIGHT - totalHeight) / 2  +  (Fonts.large.getHeight() + 6);
				int h1 = Fonts.medium.getHeight() + 3;
				int w1 = Fonts.medium.stringWidth("百姓生活宝典");
				int x1 = (Platform.WIDTH - w1) / 2 - 2;
				int y1 = curr;
				
				if(x > x1 &&  x < x1 + w1
						&& y > y1 && y < y1 + h1){
					idx = 0;
					
					// A tap on the option already marked confirms it; a tap on another option only
					// marks it.
					if (idx == fontChoice){
						onFontConfirm(selectItem);
					} else {
						fontChoice = idx;
					}
				}
				
				
				curr += (Fonts.medium.getHeight() + 6);
				int h2 = Fonts.small.getHeight() + 3;
				int w2 = Fonts.small.stringWidth("百姓生活宝典");
				int x2 = (Platform.WIDTH - w2) / 2 - 2;
				int y2 = curr;
				if(x > x2 && x < x2 + w2
						&& y > y2 && y < y2 + h2){
					idx = 1;
					
					if (idx == fontChoice){
						onFontConfirm(selectItem);
					} else {
						fontChoice = idx;
					}
				}
				break;
			case 3:
				int w3 = Fonts.large.stringWidth("116114[拨号]");
				int h3 = Fonts.large.getHeight() + 2;
				int x3 = (Platform.WIDTH - w3)/2 - 2;
				int y3 = Platform.HEIGHT/2 + 2;
				if(x > x3 && x < x3 + w3
						&& y > y3 && y < y3 + h3){
					// Taps on the dial box go through keyPressed as code 6, which hands it to the
					// menu.
					keyPressed(6);
				}
				break;
		}
	}

	public void pointerReleased(int x, int y) {
		// Both are reset on release; no method here sets them to anything else.
		pointerX = -1;
		pointerY = -1;
	}

	public void pointerDragged(int x, int y) {
	}

	/**
	 * Advances the load step, capped at 31, and sleeps 10 ms; since it runs inside paint, each
	 * step holds the paint for that time.
	 */
	public void tick() {
		loadRate++;
		if (loadRate > 31) {
			loadRate = 31;
		}
		try{
		Thread.sleep(10);
		}catch(InterruptedException e){}
	}

	public void loadAssets() throws Exception {
		// Each call performs the step for the current loadRate and then ticks, so step n runs on
		// the n-th loading paint; steps with no image only advance the bar, and step 31 sets
		// loaded without ticking.
		switch (loadRate) {
			case 0:
				// Icon files are named "00" plus the 1-based index, e.g. i = 0 gives img_path +
				// "/001.png" and i = 9 gives img_path + "/0010.png".
				Navigator.open(midlet, this);
				menu2 = new PopupMenu();
		        menu2.setListener(this);
				menu2.resetScrollBar(0);
				menu2.setTextColor(0x000000);
				
				for (int i = 0; i < PhoneData.menuIcons.length; i++) {
					PhoneData.menuIcons[i] = loadImage(img_path+"/00" + (i + 1) + ".png");
				}
				tick();
				break;
			case 1:
				PhoneData.bodyBg=loadImage( img_path+"/bg.png");
				PhoneData.topBar = loadImage(img_path+"/un2_05.png");
				tick();
				break;
			case 2:
				PhoneData.bottomBar = loadImage(img_path+"/btm.png");
				PhoneData.logo=loadImage("/background.png");
				tick();
				break;
			case 3:
				tick();
				break;
			case 4:
				tick();
				break;
			case 5:
				PhoneData.itemBg = loadImage(img_path+"/un_07.png");
				tick();
				break;
			case 6:
				PhoneData.itemBgSel = loadImage(img_path+"/un_07_b.png");
				tick();
				break;
			case 7:
				PhoneData.phone = loadImage(img_path+"/ph.png");
				tick();
				break;
			case 8:
				tick();
				break;
			case 9:

				PhoneData.barImage = loadImage(img_path+"/netLoading.png");
				tick();
				break;
			case 10:

				PhoneData.phoneSel = loadImage(img_path+"/phh.png");
				tick();
				break;
			case 11:
		
				PhoneData.contract = loadImage(img_path+"/contract.png");
				tick();
				break;
			case 12:
		
				PhoneData.text = loadImage(img_path+"/wenzi.png");
				tick();
				break;
			case 13:
		
				tick();
				break;
			case 14:
			
		
				tick();
				break;
		
			case 15:
		
				tick();
				break;
			case 16:
				tick();
				break;
			case 17:
		
				tick();
				break;
			case 18:
				tick();
				break;
			case 19:
		
				tick();
				break;
			case 20:
				tick();
				break;
			case 21:
		
				tick();
				break;
			case 22:
				tick();
				break;
			case 23:
		
				tick();
				break;
			case 24:
				tick();
				break;
			case 25:
		
				tick();
				break;
			case 26:
				tick();
				break;
			case 27:
		
				tick();
				break;
			case 28:
				tick();
				break;
			case 29:
		
				tick();
				break;
			case 30:
				tick();
				break;
			case 31:
				loaded = true;
				break;
		}
	}
	
	/**
	 * Returns null when the image cannot be created, so every caller gets null for a missing file
	 * instead of an exception.
	 */
	public static Image loadImage(String name){
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			System.out.println("initMap"+name);
			e.printStackTrace();
		}
		return null;
	}

	public void keyReleased(int keyCode) {
		// Releasing a key clears it, so a key acts only if a paint runs between press and release.
		pendingKey = 999;
	}

	public void keyPressed(int keyCode) {
		if(keyCode < 0) {
			// Negative key codes are folded to positive so the pendingKey cases match both signs.
			keyCode = -keyCode;
		}
		
		System.out.println("softButton="+(!menu2.isOpen())+" keyCode="+keyCode);
		
		// While the popup menu is open, keys go only to the menu and nothing waits for paint.
		if (!menu2.isOpen()){
			pendingKey = keyCode;
		} else {
			pendingKey = 999;
		}
		
		switch (screenState){
			case 3:
				if (pendingKey != 999){
					switch (pendingKey){
						// On the service screen, key 5 is sent to the menu as 6, and pendingKey is
						// cleared so paint does not act on it as well.
						case 5:
							// On the manual service screen, key 5 goes to the menu as 6. pendingKey
							// is cleared so paint does not also dial. A tap on the dial box sends
							// 6 directly.
							keyCode = 6;
							break;
					}
					pendingKey = 999;
				}
				break;
		}
		// The menu receives every key, after any remapping above.
		menu2.onKey(keyCode);
	}

	/**
	 * The text appears on the home screen from the next paint and stays until replaced.
	 */
	public void setMessage(String message) {
		this.message = message;
		messageSet = true;
	}

	// 刷屏
	public void run() {
		// Used both by the startup thread and as the scheduled task: one repaint, with
		// serviceRepaints waiting until it has been painted.
		try {
			redrawScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void redrawScreen() {
		repaint();
		serviceRepaints();
	}

	private void scheduleRepaint() {
		// Only the first paint schedules; later paints find repaintTask set and do nothing here.
		if (repaintTask == null) {
			repaintTask = Scheduler.getInstance().schedule(this, 30L);
		}
	}
	
	
	
	
	/**
	 * Stays 0 unless storage says otherwise; loadFontSettings sets -1 when the store has no
	 * record.
	 */
	public static int fontChoice = 0;  // 0-medium, 1-small, 2-tiny
	
	public static synchronized void loadFontSettings() throws IOException, RecordStoreException {
		RecordStore rs = null;
		DataInputStream dis = null;
		try {
			// Opening with create true makes the store exist, which saveFontSettings needs because
			// it opens without create.
			rs = RecordStore.openRecordStore("fontset", true);

			if (rs.getNumRecords() == 0){
				fontChoice = -1;
			} else {
				// Record 1 holds the single 4-byte int that saveFontSettings writes; a record with
				// no data leaves fontChoice unchanged.
				byte[] data = rs.getRecord(1);

				if (data != null) {
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					dis = new DataInputStream(bais);
					fontChoice = dis.readInt();
				}
			}
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception ignored) {
				}
			}
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Writes fontChoice as a 4-byte big-endian int, e.g. 1 becomes 00 00 00 01; a failure to open
	 * propagates to the caller after cleanup.
	 */
	public static synchronized void saveFontSettings() throws IOException, RecordStoreException {
		RecordStore rs = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(fontChoice);

			byte[] data = baos.toByteArray();
			rs = RecordStore.openRecordStore("fontset", false);
			// The first save adds the record, which in a new store gets id 1, and later saves
			// overwrite record 1.
			if (rs.getNumRecords() < 1) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} finally {
			try {
				dos.close();
			} catch (Exception ignored) {
			}
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
