import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Test helper: starts the stand-in server (stubs/) on a free port and the MIDlet in MicroEmulator's
 * headless runner, as the README does, then presses keys as a user would.
 */
public class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static WapExplorerMIDlet midlet;
	public static MainCanvas2 home;
	public static int port;
	public static File data;
	public static File outbox;
	public static Vector requests = new Vector();
	private static Process server;

	/** Starts server and MIDlet once a JVM (each test class has its own JVM), up to the first screen. */
	public static synchronized void start() throws Exception {
		if (midlet != null) {
			return;
		}
		port = freePort();
		data = File.createTempFile("directory", ".txt");
		Files.copy(Paths.get("stubs/directory.txt"), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		outbox = File.createTempFile("outbox", ".txt");
		startServer();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
		File jad = File.createTempFile("phone", ".jad");
		String text = new String(Files.readAllBytes(Paths.get("wapexplorer.jad")), "UTF-8");
		try (FileWriter w = new FileWriter(jad)) {
			w.write(text.replaceAll("Server-Url: .*", "Server-Url: http://localhost:" + port + "/"));
		}
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				requests.addElement(text);
			}
		});
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "--propertiesjad",
				jad.getPath(), "WapExplorerMIDlet" });
		midlet = (WapExplorerMIDlet) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && !(current() instanceof MainCanvas2); i++) {
			Thread.sleep(50);
		}
		home = (MainCanvas2) current();
		waitFor(home, "screenState", 2);
	}

	/** Starts, chooses the first font if asked, and shows the home grid. */
	public static void startHome() throws Exception {
		start();
		if (((Integer) field(home, "screenState")).intValue() == 2) {
			key(OK);
			waitFor(home, "screenState", 1);
		}
		if (current() != home) {
			Navigator.display.setCurrent(home);
			waitShown(home);
		}
	}

	/** The right soft key (返回), then waits for the page or screen it leads back to. */
	public static void back(Object to) throws Exception {
		key(SOFT_RIGHT);
		if (to instanceof BasePage) {
			waitPage((BasePage) to);
		} else {
			waitShown(to);
		}
	}

	public static void startServer() throws Exception {
		server = new ProcessBuilder("java", "stubs/DirectoryServer.java", "" + port, data.getPath(), outbox.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("stub server did not start");
	}

	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** A key press on the current screen, then time for the paint that acts on it. */
	public static void key(int code) throws Exception {
		display().keyPressed(code);
		Thread.sleep(120);
	}

	public static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		Thread.sleep(120);
	}

	public static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public static void waitFor(Object o, String name, Object value) throws Exception {
		for (int i = 0; i < 200 && !value.equals(field(o, name)); i++) {
			Thread.sleep(25);
		}
		org.junit.Assert.assertEquals(name, value, field(o, name));
	}

	/** Waits until the page canvas shows, or the given screen is current. */
	public static void waitShown(Object screen) throws Exception {
		for (int i = 0; i < 200 && current() != screen; i++) {
			Thread.sleep(25);
		}
		org.junit.Assert.assertSame(screen, current());
		Thread.sleep(60);
	}

	/** Waits for the page canvas to show the page. */
	public static void waitPage(BasePage page) throws Exception {
		for (int i = 0; i < 200 && (current() != Navigator.pageCanvas || Navigator.pageCanvas.activeWidget != page); i++) {
			Thread.sleep(25);
		}
		org.junit.Assert.assertSame(page, Navigator.pageCanvas.activeWidget);
		org.junit.Assert.assertSame(Navigator.pageCanvas, current());
	}

	/** The texts of a page's items, one per item. */
	public static String texts(BasePage page) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < page.items.size(); i++) {
			Object item = page.items.elementAt(i);
			sb.append(item instanceof TextLabel ? ((TextLabel) item).text : "[image]").append('\n');
		}
		return sb.toString();
	}

	/** The home grid's popup menu. */
	public static PopupMenu homeMenu() throws Exception {
		return (PopupMenu) field(home, "menu2");
	}

	/** Opens the popup menu and runs its item k, moving as a user does. */
	public static void menu(PopupMenu m, int k) throws Exception {
		key(SOFT_LEFT);
		while (((Integer) field(m, "index")).intValue() + ((Integer) field(m, "offset")).intValue() != k) {
			key(DOWN);
		}
		key(SOFT_LEFT);
	}

	/** Moves the focus of the page on the page canvas to the first item of that class and text, and opens it. */
	public static void open(Class c, String text) throws Exception {
		BasePage page = (BasePage) Navigator.pageCanvas.activeWidget;
		for (int i = 0; i < 60; i++) {
			Object item = page.items.elementAt(page.focus);
			if (c.isInstance(item) && ((TextLabel) item).text.indexOf(text) >= 0) {
				key(OK);
				return;
			}
			key(DOWN);
		}
		throw new AssertionError("no " + text + " in\n" + texts(page));
	}

	/** From the home grid (icon 0, tab 0's list) or from a detail (back to its list), opens the entry of that name. */
	public static DetailPage entry(String name) throws Exception {
		if (current() == home) {
			key(OK);
			waitPage(Navigator.listPage);
		} else {
			back(Navigator.listPage);
		}
		open(TitleItem.class, name);
		waitPage(Navigator.detailPage);
		return Navigator.detailPage;
	}
}
