/*
 * Drives the home grid through Phone's emulated keys and taps, and reads its private menuIndex
 * (the selected icon) and screenState fields by reflection. The MIDlet is shared by the whole JVM,
 * so each test starts by returning to the grid.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3 to 5 of the home screen: the grid, its popup menu and manual service. */
public class HomeTest {
	@Before
	public void home() throws Exception {
		Phone.startHome();
	}

	private int index() throws Exception {
		return ((Integer) Phone.field(Phone.home, "menuIndex")).intValue();
	}

	private void moves(int key, int[] expected) throws Exception {
		for (int i = 0; i < expected.length; i++) {
			Phone.key(key);
			assertEquals("step " + i, expected[i], index());
		}
	}

	@Test
	public void arrowsWrapAroundTheGrid() throws Exception {
		assertEquals(0, index());
		// Up from icon 0 visits 3, 1, 2 and then 0 again. Left ends on 2, and Right undoes that
		// via 3.
		moves(Phone.UP, new int[] { 3, 1, 2, 0 });
		moves(Phone.DOWN, new int[] { 2, 1, 3, 0 });
		moves(Phone.LEFT, new int[] { 3, 2 });
		moves(Phone.RIGHT, new int[] { 3, 0 });
	}

	@Test
	public void popupMenuOpensMovesRunsAndCloses() throws Exception {
		PopupMenu menu = Phone.homeMenu();
		Phone.key(Phone.SOFT_LEFT);
		assertTrue(menu.isOpen());
		// With the popup open, Down moves within the menu, not the grid.
		Phone.key(Phone.DOWN);
		assertEquals(0, index());
		Phone.key(Phone.SOFT_RIGHT);
		assertFalse(menu.isOpen());
		// Menu item 4 brings back screen state 2, the font choice, and OK there returns to state
		// 1.
		Phone.menu(menu, 4);
		assertFalse(menu.isOpen());
		Phone.waitFor(Phone.home, "screenState", 2);
		Phone.key(Phone.OK);
		Phone.waitFor(Phone.home, "screenState", 1);
	}

	@Test
	public void manualServiceDialsAndGoesBack() throws Exception {
		Phone.key(Phone.DOWN);
		assertEquals(2, index());
		Phone.key(Phone.OK);
		Phone.waitFor(Phone.home, "screenState", 3);
		Phone.key(Phone.OK);
		Phone.tap(120, 168);
		Thread.sleep(200);
		// OK and the tap in state 3 each request the call, hence two matching messages.
		assertEquals(2, count("tel:116114"));
		Phone.key(Phone.SOFT_RIGHT);
		Phone.waitFor(Phone.home, "screenState", 1);
		Phone.key(Phone.UP);
	}

	@Test
	public void tapSelectsAnIconAndASecondTapOpensIt() throws Exception {
		// A first tap only selects icon 1. Tapping the selected icon opens tab 2's list.
		Phone.tap(170, 100);
		assertEquals(1, index());
		assertSame(Phone.home, Phone.current());
		Phone.tap(170, 100);
		Phone.waitPage(Navigator.listPage);
		assertEquals(2, Navigator.session.tab);
		Phone.back(Phone.home);
		Phone.key(Phone.LEFT);
	}

	private int count(String request) {
		int n = 0;
		for (int i = 0; i < Phone.requests.size(); i++) {
			if (((String) Phone.requests.elementAt(i)).endsWith(request)) {
				n++;
			}
		}
		return n;
	}
}
