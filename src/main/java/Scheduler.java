/*
 * Lazily created singleton around one Timer. schedule runs the runnable repeatedly, first after
 * period milliseconds and then every period milliseconds, and returns the task so the caller can
 * cancel it.
 */
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务,所有画面共用一个Timer
 */
public class Scheduler{
	private static Scheduler instance;
	private Timer timer=new Timer();
	public static synchronized Scheduler getInstance(){
		if(instance==null){
			instance=new Scheduler();
		}
		return instance;
	}
	/*每隔period毫秒运行一次runnable*/
	public TimerTask schedule(final Runnable runnable,long period){
		TimerTask task=new TimerTask(){
			public void run(){
				runnable.run();
			}
		};
		timer.schedule(task,period,period);
		return task;
	}
}
