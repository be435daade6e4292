/*
 * Covers start-up in name order, which the tests need: a_ sees the fresh first launch before any
 * font is chosen, b_ chooses and saves a font, and c_ then empties the store. All three share the
 * one emulator that Phone.start brings up.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1 and 2 of the home screen: start, first launch and the font setting. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@Test
	public void a_firstLaunchFillsTheBarThenAsksForTheFont() throws Exception {
		Phone.start();
		assertEquals(31, ((Integer) Phone.field(Phone.home, "loadRate")).intValue());
		assertEquals(2, ((Integer) Phone.field(Phone.home, "screenState")).intValue());
		// A missing image resource yields null.
		assertNull(MainCanvas2.loadImage("/img/none.png"));
	}

	@Test
	public void b_chosenFontIsSavedUsedAndClearsThePageCaches() throws Exception {
		Phone.start();
		assertNotNull(Navigator.pageCanvas);
		Phone.key(Phone.DOWN);
		assertEquals(1, MainCanvas2.fontChoice);
		Phone.key(Phone.DOWN);
		assertEquals(0, MainCanvas2.fontChoice);
		Phone.key(Phone.UP);
		Phone.key(Phone.OK);
		Phone.waitFor(Phone.home, "screenState", 1);
		assertSame(Fonts.small, AppConfig.font);
		// Choosing a font drops the cached page canvas.
		assertNull(Navigator.pageCanvas);
		MainCanvas2.fontChoice = 0;
		MainCanvas2.loadFontSettings();
		assertEquals(1, MainCanvas2.fontChoice);
	}

	@Test
	public void c_emptyFontStoreMeansFirstLaunch() throws Exception {
		Phone.start();
		// Deleting "fontset" makes loading report -1, the first-launch value. A saved 2 then loads
		// back.
		RecordStore.deleteRecordStore("fontset");
		MainCanvas2.loadFontSettings();
		assertEquals(-1, MainCanvas2.fontChoice);
		MainCanvas2.fontChoice = 2;
		MainCanvas2.saveFontSettings();
		MainCanvas2.fontChoice = 0;
		MainCanvas2.loadFontSettings();
		assertEquals(2, MainCanvas2.fontChoice);
	}
}
