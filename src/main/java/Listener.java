/**
 * 菜单项和控件事件的监听
 */
public interface Listener{
	/*菜单项被执行*/
	public void handleCommand(MenuItem item);
	/*控件被激活,param为控件的动作*/
	public void onWidgetEvent(AppConfig source,int param);
}
