/*
 * Shared static images and texts for all screens. The images stay null until they are assigned,
 * and serverUrl and version are defaults that startApp replaces when the application descriptor
 * supplies the matching properties.
 */
import javax.microedition.lcdui.Image;

/**
 * 全局数据:图片、服务器地址、版本
 */
public class PhoneData{
	/*首页图标,0-3普通,4-7选中*/
	public static Image[] menuIcons=new Image[8];
	public static Image topBar;
	public static Image bodyBg;
	public static Image bottomBar;
	/*居中的标志图*/
	public static Image logo;
	public static Image itemBg;
	public static Image itemBgSel;
	public static Image phone;
	public static Image phoneSel;
	/*网络等待进度条*/
	public static Image barImage;
	public static Image contract;
	/*标题文字条*/
	public static Image text;
	/*由jad的Server-Url设置*/
	public static String serverUrl="http://localhost:8116/";
	/*由jad的MIDlet-Version设置*/
	public static String version="1.0.0";
	public static String aboutText="本服务提供全国企业、商户的电话号码查询服务。查不到的号码可拨打116114人工查询,查到的号码可直接拨打,也可收藏或用短信发给朋友。";
	/*帮助页面的文字*/
	public static String helpText="首页四个图标:号码查询、分类查询、人工服务、帮助中心。\n方向键移动选择,确认键打开。\n列表中选中条目按确认查看详情,详情中可拨打电话、查看企业信息、收藏或用短信发送。\n左软键打开菜单,右软键返回。\n我的收藏保存在手机中,可随时打开。\n查不到的号码请拨打116114人工服务。";
}
