/**
 * 屏幕尺寸,由画布在创建和尺寸变化时更新
 */
public class Platform{
	/**
	 * Zero until set; BasePage's static widths copy WIDTH when that class loads.
	 */
	public static int WIDTH=0;
	public static int HEIGHT=0;
}
