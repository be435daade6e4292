/*
 * Exercises MainCanvas, PopupMenu and TextLabel directly: the widgets are built here and fed raw
 * key codes, taps and paints. The test class is their listener and appends the text of each menu
 * item run and each label event to ran, so the last element tells what ran. PopupMenu's selection
 * is the pair of private fields index, the row in the visible window, and offset, the first item
 * shown, read by reflection.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Job 6 of the home screen: MainCanvas's key mapping, PopupMenu and TextLabel. */
public class WidgetTest implements Listener {
	private Vector ran = new Vector();

	public void handleCommand(MenuItem item) {
		ran.addElement(item.text);
	}

	public void onWidgetEvent(AppConfig source, int param) {
		ran.addElement(((TextLabel) source).text);
	}

	@Before
	public void phone() throws Exception {
		Phone.start();
	}

	private int get(Object o, String name) throws Exception {
		return ((Integer) Phone.field(o, name)).intValue();
	}

	@Test
	public void mainCanvasMapsKeysToItsWidgetOrItsOpenMenu() throws Exception {
		MainCanvas canvas = new MainCanvas("", null);
		BasePage page = new BasePage();
		page.canvas = canvas;
		page.setListener(this);
		Vector items = new Vector();
		for (int i = 0; i < 3; i++) {
			TextLabel label = new TextLabel("行" + i, null, "0");
			label.setHandler(this);
			items.addElement(label);
		}
		page.setItems(items, 0);
		page.setMenu(0);
		canvas.setActiveWidget(page);
		// Raw code -2 and 'b' move focus down, and 't' moves it up. Code 13 activates the focused
		// label, which reports 行1.
		canvas.keyPressed(-2);
		assertEquals(1, page.focus);
		canvas.keyPressed('b');
		assertEquals(2, page.focus);
		canvas.keyPressed('t');
		assertEquals(1, page.focus);
		canvas.keyPressed(13);
		assertEquals("行1", ran.lastElement());
		canvas.keyPressed(21);
		assertTrue(canvas.getMenu().isOpen());
		// While the menu is open, 'v' goes to the menu and page focus stays 1. Code 22 closes the
		// menu.
		canvas.keyPressed('v');
		assertEquals(1, page.focus);
		canvas.keyPressed(22);
		assertFalse(canvas.getMenu().isOpen());
		// The right soft key reaches the listener as the 返回 command.
		canvas.keyPressed(-7);
		assertEquals("返回", ran.lastElement());
	}

	private PopupMenu menu(int n) {
		PopupMenu menu = new PopupMenu();
		menu.setListener(this);
		for (int i = 0; i < n; i++) {
			menu.addItem(new MenuItem("项" + i, 1, 1));
		}
		return menu;
	}

	@Test
	public void popupMenuScrollsAndWrapsItsWindow() throws Exception {
		PopupMenu menu = menu(12);
		menu.onKey(6);
		assertTrue(menu.isOpen());
		// Up from item 0 wraps to item 11, which is row 9 of a ten-row window at offset 2. Down
		// then wraps to 0 and 0, and eleven Downs reach item 11 again.
		menu.onKey(1);
		assertEquals(9, get(menu, "index"));
		assertEquals(2, get(menu, "offset"));
		menu.onKey(2);
		assertEquals(0, get(menu, "index"));
		assertEquals(0, get(menu, "offset"));
		for (int i = 0; i < 11; i++) {
			menu.onKey(2);
		}
		assertEquals(9, get(menu, "index"));
		assertEquals(2, get(menu, "offset"));
		// Key 5 runs the selected item and closes the menu.
		menu.onKey(5);
		assertEquals("项11", ran.lastElement());
		assertFalse(menu.isOpen());
	}

	@Test
	public void popupMenuOpensASubListOrRunsALoneItem() throws Exception {
		PopupMenu menu = menu(2);
		MenuItem parent = (MenuItem) ((Vector) Phone.field(menu, "items")).elementAt(0);
		parent.getChildren().addElement(new MenuItem("子0", 1, 1));
		parent.getChildren().addElement(new MenuItem("子1", 1, 1));
		menu.onKey(6);
		// Key 4 on an item with children opens its sub-list. There, Down and then key 6 run 子1.
		menu.onKey(4);
		assertTrue(menu.subOpen);
		menu.paint(Image.createImage(240, 320).getGraphics());
		menu.onKey(2);
		menu.onKey(6);
		assertEquals("子1", ran.lastElement());
		assertFalse(menu.isOpen());
		PopupMenu single = menu(1);
		// With a single item, key 6 runs it at once instead of opening the menu.
		single.onKey(6);
		assertEquals("项0", ran.lastElement());
		assertFalse(single.isOpen());
	}

	@Test
	public void mainCanvasWithoutAWidgetStillServesItsMenu() throws Exception {
		MainCanvas canvas = new MainCanvas("", null);
		canvas.setListener(this);
		canvas.addMenuItem(new MenuItem("项0", 1, 1));
		canvas.addMenuItem(new MenuItem("项1", 1, 1));
		canvas.keyPressed(21);
		assertTrue(canvas.getMenu().isOpen());
		// The second 21 runs the selected first item.
		canvas.keyPressed(21);
		assertEquals("项0", ran.lastElement());
		canvas.pointerReleased(10, Platform.HEIGHT - 5);
		canvas.pointerDragged(10, Platform.HEIGHT - 5);
		// After a stray release and drag, a press in the bottom strip opens the menu again.
		canvas.pointerPressed(10, Platform.HEIGHT - 5);
		assertTrue(canvas.getMenu().isOpen());
	}

	@Test
	public void popupMenuStateHoldsAfterRemoveClearAndCancel() throws Exception {
		PopupMenu menu = menu(3);
		Vector items = (Vector) Phone.field(menu, "items");
		MenuItem last = (MenuItem) items.lastElement();
		menu.onKey(6);
		menu.onKey(1);
		// After the selected last item is removed, the remaining selection runs 项0.
		menu.removeItem(last);
		menu.paint(Image.createImage(240, 320).getGraphics());
		menu.onKey(5);
		assertEquals("项0", ran.lastElement());
		menu.removeItem((MenuItem) items.elementAt(0));
		menu.removeItem((MenuItem) items.elementAt(0));
		// Keys and a tap on an emptied, then cleared, menu leave it closed.
		menu.onKey(4);
		menu.onKey(6);
		menu.clear();
		menu.onPointerPressed(10, 100);
		assertFalse(menu.isOpen());
		menu.addItem(new MenuItem("项3", 1, 1));
		menu.addItem(new MenuItem("项4", 1, 1));
		menu.onKey(6);
		menu.onKey(7);
		assertFalse(menu.isOpen());
		PopupMenu deep = menu(2);
		for (int i = 0; i < 2; i++) {
			MenuItem parent = (MenuItem) ((Vector) Phone.field(deep, "items")).elementAt(i);
			// Item 0 gets three children (子00 to 子02), and item 1 gets one (子10).
			for (int j = 0; j < 3 - i * 2; j++) {
				parent.getChildren().addElement(new MenuItem("子" + i + j, 1, 1));
			}
		}
		deep.onKey(6);
		deep.onKey(4);
		deep.paint(Image.createImage(240, 320).getGraphics());
		// Up in the sub-list wraps to its last child, 子02.
		deep.onKey(1);
		deep.onKey(6);
		assertEquals("子02", ran.lastElement());
		deep.onKey(6);
		// The next 6 reopens the menu at item 0. Down selects item 1, 6 opens its list, and 6
		// there runs 子10.
		deep.onKey(2);
		deep.onKey(6);
		deep.onKey(6);
		assertEquals("子10", ran.lastElement());
	}

	@Test
	public void popupMenuTapPicksTheRowUnderItWhenScrolled() throws Exception {
		PopupMenu menu = menu(12);
		int h = menu.baseFont.getHeight();
		// The window is 10h + 2 tall, its bottom sits h + 5 above the screen's bottom, and the
		// first row begins 2 pixels inside.
		int top = Platform.HEIGHT - h - 5 - (10 * h + 2) + 2;
		menu.onKey(6);
		menu.onKey(1);
		// At offset 2, a first tap on row 0 only selects it. A second tap runs item 2 + 0, which
		// is 项2.
		menu.onPointerPressed(10, top + h / 2);
		assertEquals(0, get(menu, "index"));
		menu.onPointerPressed(10, top + h / 2);
		assertEquals("项2", ran.lastElement());
		menu.onKey(6);
		menu.onKey(1);
		// handlePointer reports the tap as handled. That row 2 runs 项3 means the window now starts
		// at item 1.
		assertTrue(menu.handlePointer(10, top + 2 * h + h / 2));
		assertEquals(2, get(menu, "index"));
		menu.handlePointer(10, top + 2 * h + h / 2);
		assertEquals("项3", ran.lastElement());
	}

	/** The left and right ends of the dark pixels that a label paints, after a first paint and with another font set before. */
	private int[] painted(TextLabel label) {
		// Paints once to lay the label out, then again on a white image whose font is tiny, so the
		// ends measured show the label's own font. Any non-white column counts.
		label.setColors(0, 0);
		label.bounds[0] = 0;
		label.paint(Image.createImage(240, 320).getGraphics());
		Image img = Image.createImage(240, 320);
		Graphics g = img.getGraphics();
		g.setFont(Fonts.tiny);
		label.paint(g);
		int[] rgb = new int[240 * 320];
		img.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		int[] ends = { 240, -1 };
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xffffff) != 0xffffff) {
				ends[0] = Math.min(ends[0], i % 240);
				ends[1] = Math.max(ends[1], i % 240);
			}
		}
		return ends;
	}

	@Test
	public void textLabelWrapsAlignsAndStripsItsPrefix() throws Exception {
		new BasePage();
		TextLabel label = new TextLabel("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", null, "0");
		// Thirty characters do not fit on one line, and every wrapped line fits pageWidth.
		assertTrue(label.lines.length > 1);
		for (int i = 0; i < label.lines.length; i++) {
			assertTrue(label.font.stringWidth(label.lines[i]) <= BasePage.pageWidth);
		}
		int[] right = painted(new TextLabel("右", Fonts.large, "2"));
		// Alignment "2" puts the right edge within 4 pixels of pageWidth. Alignment "1" leaves
		// margins equal to within 4 pixels.
		assertTrue(right[1] < BasePage.pageWidth && right[1] > BasePage.pageWidth - 4);
		int[] centred = painted(new TextLabel("中间", Fonts.large, "1"));
		assertTrue(Math.abs(BasePage.pageWidth - 1 - centred[1] - centred[0]) <= 4);
		TextLabel prefixed = new TextLabel("\u5594\u5594文字", null, "0");
		// Text that begins with the two-character prefix sets hasPrefix and is stored without the
		// prefix.
		assertTrue(prefixed.hasPrefix);
		assertEquals("文字", prefixed.text);
		assertEquals(0, new TextLabel("", null, "0").lines.length);
	}
}
