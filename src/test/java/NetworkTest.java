/*
 * Checks the request path against the local directory server that Phone runs: the version check
 * from popup item 1, the error box when nothing answers, an answer that arrives after Back, and
 * DetailPage's parsers on real answers. The server rereads its data file on each request, so an
 * edit shows in the next answer. Changes to PhoneData.serverUrl or to the server are undone in
 * finally blocks, because the emulator and the server serve the whole JVM.
 */
import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The request path: the version check, the waiting screen, and the parsers on the stand-in's answers. */
public class NetworkTest {
	@Before
	public void home() throws Exception {
		Phone.startHome();
	}

	private String message() throws Exception {
		return (String) Phone.field(Phone.home, "message");
	}

	@Test
	public void versionCheckShowsTheServersAnswerForTheJadVersion() throws Exception {
		Phone.menu(Phone.homeMenu(), 1);
		assertEquals("检查更新", ConnectScreen.queryText);
		for (int i = 0; i < 100 && message().length() == 0; i++) {
			Thread.sleep(50);
		}
		Phone.waitShown(Phone.home);
		assertEquals("发现新版本1.0.1,请更新", message());
		String data = new String(Files.readAllBytes(Phone.data.toPath()), "UTF-8");
		// The newest version becomes 1.0.0 and the answer turns to "latest", so the program sends
		// 1.0.0. The first answer named 1.0.1 as new.
		Files.write(Phone.data.toPath(), data.replace("version=1.0.1", "version=1.0.0").getBytes("UTF-8"));
		Phone.menu(Phone.homeMenu(), 1);
		for (int i = 0; i < 100 && message().startsWith("发现"); i++) {
			Thread.sleep(50);
		}
		assertEquals("当前已是最新版本", message());
	}

	@Test
	public void serverDownShowsTheErrorBoxAndBackGoesHome() throws Exception {
		Phone.stopServer();
		try {
			Phone.menu(Phone.homeMenu(), 1);
			ConnectScreen wait = Navigator.connectScreen;
			// With the server stopped, the connect screen raises showError. Back must both return
			// home and clear it.
			Phone.waitFor(wait, "showError", Boolean.TRUE);
			Phone.back(Phone.home);
			assertEquals(Boolean.FALSE, Phone.field(wait, "showError"));
		} finally {
			Phone.startServer();
		}
	}

	@Test
	public void backWhileWaitingDropsTheAnswer() throws Exception {
		String url = PhoneData.serverUrl;
		// The socket accepts but answers only after Back, so the request is still pending when it
		// is cancelled.
		try (ServerSocket silent = new ServerSocket(0)) {
			PhoneData.serverUrl = "http://localhost:" + silent.getLocalPort() + "/";
			String before = message();
			Phone.menu(Phone.homeMenu(), 1);
			Socket s = silent.accept();
			Phone.back(Phone.home);
			assertTrue(HttpTask.isCancelled());
			OutputStream out = s.getOutputStream();
			// A well-formed late answer arrives here. Afterwards, message and the current screen
			// must be unchanged.
			out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nNO".getBytes("UTF-8"));
			s.close();
			Thread.sleep(300);
			assertEquals(before, message());
			assertSame(Phone.home, Phone.current());
		} finally {
			PhoneData.serverUrl = url;
		}
	}

	private String get(String path) throws Exception {
		return new String(ResourceLoader.loadBytes(PhoneData.serverUrl + path), "UTF-8");
	}

	@Test
	public void detailAnswerParsesWithItsImages() throws Exception {
		DetailPage page = new DetailPage(new MainCanvas("", null), Phone.midlet);
		String answer = get("detail.php?id=1001");
		// parseDetail depends on HttpTask's cancel state, as the final assertion shows, so a
		// request is first run to its end.
		new HttpTask(Navigator.VERSION, PhoneData.serverUrl + "check_version.php?version=1.0.1", new Session(0)).join();
		assertTrue(page.parseDetail(answer));
		assertEquals("东方大酒店", page.name);
		assertEquals("中山路88号", page.address);
		assertEquals(2, page.phones.length);
		assertEquals("13900000001", page.phones[1]);
		assertEquals(48, page.addInfoImages[1].getWidth());
		assertTrue(page.parseDetail(get("detail.php?id=1002")));
		assertNull(page.addInfoTexts);
		// parseBrief keeps each text whose image cannot be loaded and leaves that image null.
		assertTrue(page.parseBrief(answer.replace("image.php", "missing.png")));
		assertNull(page.addInfoImages[0]);
		assertEquals("会议中心", page.addInfoTexts[1]);
		assertTrue(page.parseBrief(get("detail.php?id=1002")));
		assertNull(page.addInfoImages);
		assertFalse(page.parseDetail(get("list.php?tab=0")));
		HttpTask.cancel();
		assertFalse(page.parseDetail(answer));
	}

	@Test
	public void phonesSplitOnCommasWithTheFallbackForNone() throws Exception {
		DetailPage page = new DetailPage(new MainCanvas("", null), Phone.midlet);
		// An empty field falls back to 116114. Without a comma, the field is one number.
		page.parsePhones("");
		assertArrayEquals(new String[] { "116114" }, page.phones);
		page.parsePhones("0571-1");
		assertArrayEquals(new String[] { "0571-1" }, page.phones);
		page.parsePhones("11,22,33");
		assertArrayEquals(new String[] { "11", "22", "33" }, page.phones);
	}
}
