/*
 * Walks the pages that the grid opens: tab lists from the server, the detail page in its layouts
 * and views, and help. Phone.texts flattens a page into one line per item, with images as [image],
 * so layouts compare as strings. DetailPage's level chooses the layout and where Back leads: level
 * 1 goes to favoritesPage and level 2 to the list, and mode 1 is left first. Tests that navigate
 * return to the grid.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The pages: tab lists, the detail page and its views, about and help. */
public class PagesTest {
	@Before
	public void home() throws Exception {
		Phone.startHome();
	}

	@Test
	public void tabListsComeFromTheServerAndScroll() throws Exception {
		Phone.key(Phone.OK);
		Phone.waitPage(Navigator.listPage);
		assertEquals(12, Navigator.listPage.items.size());
		assertTrue(Phone.texts(Navigator.listPage).startsWith("东方大酒店\n城南汽车维修\n"));
		// Eleven presses move focus from 0 to 11, the last of the 12 entries, which lies below the
		// first screen, so the list has scrolled.
		for (int i = 0; i < 11; i++) {
			Phone.key(Phone.DOWN);
		}
		assertEquals(11, Navigator.listPage.focus);
		assertTrue(((Integer) Phone.field(Navigator.listPage, "scrollY")).intValue() > 0);
		Phone.back(Phone.home);
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.OK);
		Phone.waitPage(Navigator.listPage);
		assertEquals("平安开锁\n顺达快递\n", Phone.texts(Navigator.listPage));
		Phone.back(Phone.home);
		Phone.key(Phone.LEFT);
	}

	@Test
	public void detailBriefAboutAndBackAgain() throws Exception {
		DetailPage page = Phone.entry("东方大酒店");
		assertEquals(2, page.level);
		assertEquals("名称:东方大酒店\n地区:示例市\n地址:中山路88号\n拨打:\n0571-87000001\n13900000001\n详细信息\n联系我们\n",
				Phone.texts(page));
		Phone.open(TitleItem.class, "详细信息");
		// The details load from the server, so this polls until showType turns 2.
		for (int i = 0; i < 100 && page.showType != 2; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, page.mode);
		assertTrue(Phone.texts(page).indexOf("企业信息:\n四星级") > 0);
		assertTrue(Phone.texts(page).indexOf("[image]\n豪华客房") > 0);
		// Back from the details view returns to the brief view (showType 0) instead of leaving the
		// page.
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals(0, page.showType);
		Phone.open(TitleItem.class, "联系我们");
		assertEquals(1, page.showType);
		assertTrue(Phone.texts(page).indexOf("电话:4001234567") > 0);
		Phone.open(LinkItem.class, "4001234567");
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals(0, page.showType);
		Phone.open(LinkItem.class, "13900000001");
		Thread.sleep(200);
		// Each dial request appears as an emulator message that names the tel: URL.
		assertTrue(Phone.requests.contains("MIDlet requests that the device handle the following URL: tel:4001234567"));
		assertTrue(Phone.requests.contains("MIDlet requests that the device handle the following URL: tel:13900000001"));
		Phone.back(Navigator.listPage);
		Phone.back(Phone.home);
	}

	@Test
	public void fullLayoutShowsInfoAndProductsInline() throws Exception {
		Phone.key(Phone.OK);
		Phone.waitPage(Navigator.listPage);
		// Level 1 gives the full layout, with info and products inline. Entry 1003 has no phone,
		// so the 116114 fallback is listed.
		Navigator.openDetail("1003", 1);
		Phone.waitPage(Navigator.detailPage);
		String texts = Phone.texts(Navigator.detailPage);
		assertTrue(texts, texts.startsWith("名称:百合花店\n地区:示例市\n地址:解放路3号\n拨打:\n116114\n企业信息:\n鲜花预订"));
		assertTrue(texts, texts.endsWith("产品信息:\n[image]\n玫瑰花束\n联系我们\n"));
		Phone.key(Phone.SOFT_RIGHT);
		Phone.waitPage(Navigator.favoritesPage);
		Phone.back(Phone.home);
	}

	@Test
	public void helpFromTheMenuAndFromIconThree() throws Exception {
		Phone.menu(Phone.homeMenu(), 3);
		Phone.waitPage(Navigator.helpPage);
		assertTrue(Phone.texts(Navigator.helpPage).startsWith("首页四个图标"));
		Phone.back(Phone.home);
		// Left from icon 0 selects icon 3, which opens help. Right afterwards returns to 0.
		Phone.key(Phone.LEFT);
		Phone.key(Phone.OK);
		Phone.waitPage(Navigator.helpPage);
		Phone.back(Phone.home);
		Phone.key(Phone.RIGHT);
	}

	@Test
	public void detailThatDoesNotParseShowsTheHelpPage() throws Exception {
		HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		other.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 5);
			ex.getResponseBody().write("hello".getBytes());
			ex.close();
		});
		other.start();
		String url = PhoneData.serverUrl;
		try {
			Phone.key(Phone.OK);
			Phone.waitPage(Navigator.listPage);
			// The URL is switched only after the list has loaded, so just the detail request gets
			// the unparsable "hello".
			PhoneData.serverUrl = "http://localhost:" + other.getAddress().getPort() + "/";
			Phone.key(Phone.OK);
			Phone.waitPage(Navigator.helpPage);
		} finally {
			PhoneData.serverUrl = url;
			other.stop(0);
		}
		Phone.back(Phone.home);
	}

	@Test
	public void fontChosenLaterIsUsedByPagesBuiltAfterwards() throws Exception {
		Phone.menu(Phone.homeMenu(), 4);
		Phone.waitFor(Phone.home, "screenState", 2);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.OK);
		Phone.waitFor(Phone.home, "screenState", 1);
		DetailPage page = Phone.entry("城南汽车维修");
		// Choosing a font clears the page caches (StartTest checks pageCanvas), so this page is
		// built with the small font.
		assertSame(Fonts.small, ((TextLabel) page.items.elementAt(0)).font);
		Phone.back(Navigator.listPage);
		Phone.back(Phone.home);
	}

	@Test
	public void detailViewsByTypeAndLevelAndBackByModeAndLevel() throws Exception {
		DetailPage page = Phone.entry("百合花店");
		int compact = page.items.size();
		for (int type = 3; type <= 10; type++) {
			page.showView(type);
			// Types above 9 clamp to 9. Types 3 to 6 build two items, and 7 to 9 build none.
			assertEquals(type <= 9 ? type : 9, page.showType);
			assertEquals(type <= 6 ? 2 : 0, page.items.size());
		}
		page.level = 3;
		page.showView(0);
		assertTrue(page.items.size() > compact + 3);
		page.mode = 1;
		page.onBack(0);
		assertEquals(0, page.mode);
		page.level = 2;
		page.onBack(0);
		Phone.waitPage(Navigator.listPage);
		page.level = 1;
		page.onBack(0);
		Phone.waitPage(Navigator.favoritesPage);
		Phone.back(Phone.home);
	}

	@Test
	public void describeJoinsTheFieldsAndWordsTheFallbackNumber() throws Exception {
		DetailPage page = new DetailPage(new MainCanvas("", null), Phone.midlet);
		page.name = "A";
		page.area = "X";
		page.address = "Y";
		page.parsePhones("1,2");
		// Area and address are joined after 地址, and phones are joined with ';'. With no address,
		// the 地址 part is dropped, and the fallback number is worded as a call.
		assertEquals("名称:A;地址:XY;电话:1;2", page.describe());
		page.address = "";
		page.parsePhones("");
		assertEquals("名称:A;拨打116114查询", page.describe());
	}
}
