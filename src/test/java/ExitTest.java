import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 4 of the home screen: 退出 ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		Phone.startHome();
		Phone.key(Phone.SOFT_RIGHT);
		Thread.sleep(300);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
