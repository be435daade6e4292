/*
 * Tests favourites and SMS through the Phone test helper. Each test starts from the home screen
 * with the "favorite" record store deleted. The tests check the detail view number after saving,
 * that saved entries are listed in insertion order and open at level 1 with back returning to the
 * list, that a repeated name is refused, and the SMS flow from an empty number through to the
 * outbox file.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Favourites and sending an entry by SMS. */
public class FavoritesTest {
	@Before
	public void home() throws Exception {
		Phone.startHome();
		try {
			// A failed delete, such as when no store exists yet, is ignored.
			RecordStore.deleteRecordStore("favorite");
		} catch (Exception none) {
		}
	}

	private void goHome() throws Exception {
		Phone.back(Navigator.listPage);
		Phone.back(Phone.home);
	}

	@Test
	public void addingTwoEntriesAndOneAgain() throws Exception {
		String[] names = { "东方大酒店", "百合花店", "东方大酒店" };
		// The third save repeats the first name, so the expected view changes from 4 to 5.
		int[] views = { 4, 4, 5 };
		for (int i = 0; i < 3; i++) {
			Phone.entry(names[i]);
			// Picks the first item of the page menu, expected to save the entry being shown.
			Phone.menu(Navigator.pageCanvas.getMenu(), 0);
			assertEquals(views[i], Navigator.detailPage.showType);
		}
		goHome();
	}

	@Test
	public void favouritesOpenInTheFullLayoutAndBackReturnsToThem() throws Exception {
		Navigator.addFavorite("城南汽车维修", "1002");
		Navigator.addFavorite("平安开锁", "2001");
		Phone.menu(Phone.homeMenu(), 2);
		Phone.waitPage(Navigator.favoritesPage);
		assertEquals("城南汽车维修\n平安开锁\n", Phone.texts(Navigator.favoritesPage));
		for (int i = 0; i < 2; i++) {
			Phone.key(Phone.OK);
			Phone.waitPage(Navigator.detailPage);
			assertEquals(1, Navigator.detailPage.level);
			assertTrue(Phone.texts(Navigator.detailPage).indexOf("\n企业信息:\n") > 0);
			Phone.back(Navigator.favoritesPage);
			// Down moves focus to the second favourite before the next round.
			Phone.key(Phone.DOWN);
		}
		Phone.back(Phone.home);
	}

	@Test
	public void smsAsksForANumberAndReportsTheGatewaysAnswer() throws Exception {
		DetailPage page = Phone.entry("城南汽车维修");
		String[] numbers = { "", "13912345678", "12345" };
		// -1 marks the empty number, which must leave the recipient box showing; the other two
		// numbers expect an OK result (view 3) and a failure (view 6).
		int[] views = { -1, 3, 6 };
		for (int i = 0; i < 3; i++) {
			Phone.menu(Navigator.pageCanvas.getMenu(), 1);
			Phone.waitShown(Navigator.recipientBox);
			Navigator.recipientBox.setString(numbers[i]);
			Phone.display().commandAction(Phone.midlet.sendCommand, Navigator.recipientBox);
			if (views[i] < 0) {
				Thread.sleep(200);
				assertSame(Navigator.recipientBox, Phone.current());
				Phone.display().commandAction(Phone.midlet.cancelCommand, Navigator.recipientBox);
			} else {
				// Polls up to 100 times at 50 ms, about five seconds, for the reply that arrives
				// on another thread.
				for (int j = 0; j < 100 && page.showType != views[i]; j++) {
					Thread.sleep(50);
				}
				assertEquals(views[i], page.showType);
			}
			Phone.waitPage(page);
		}
		String outbox = new String(Files.readAllBytes(Phone.outbox.toPath()), "UTF-8");
		// Only the accepted number's message appears in the outbox, written as the number, a tab
		// and the description.
		assertEquals("13912345678\t" + page.describe() + "\n", outbox);
		goHome();
	}

	@Test
	public void emptyStoreSaysSoAndTheSameNameIsKeptOnce() throws Exception {
		Navigator.showFavorites(0);
		assertEquals("暂无信息\n", Phone.texts(Navigator.favoritesPage));
		assertTrue(Navigator.addFavorite("甲", "1"));
		assertFalse(Navigator.addFavorite("甲", "2"));
		assertTrue(Navigator.addFavorite("乙", "1"));
		Navigator.showFavorites(0);
		assertEquals("甲\n乙\n", Phone.texts(Navigator.favoritesPage));
		Phone.back(Phone.home);
	}
}
