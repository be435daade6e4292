/*
 * STAND-IN for the directory operator's server (and its SMS gateway), which cannot be had here.
 * A small JDK-only HTTP server that answers the phone program's requests from the data file
 * directory.txt beside it, in the tag format the program reads:
 *   /check_version.php?version=V  one line: whether V is the newest version named in the data
 *   /list.php?tab=N               <COUNT>n</COUNT> then <ID>…</ID><NAME>…</NAME> for each entry of tab N
 *   /detail.php?id=ID             NAME, AREA, ADDRESS, PHONE, INFO, ADD_INFO_NUM, then TXT/IMG pairs
 *   /image.php?color=RRGGBB       a small PNG of that colour (the product images)
 *   /sms.php?to=NUM&text=T        appends NUM and T to the outbox file; <RESULT>OK</RESULT>, or FAIL
 *                                 when NUM is not an 11-digit mobile number starting with 1
 * Start: java stubs/DirectoryServer.java [port=8116] [data=stubs/directory.txt] [outbox=sms-outbox.txt]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class DirectoryServer {
	private final String dataFile;
	private final String outbox;

	DirectoryServer(String dataFile, String outbox) {
		this.dataFile = dataFile;
		this.outbox = outbox;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8116;
		DirectoryServer s = new DirectoryServer(args.length > 1 ? args[1] : "stubs/directory.txt",
				args.length > 2 ? args[2] : "sms-outbox.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", s::handle);
		server.start();
		System.out.println("directory stand-in listening on http://localhost:" + port + "/");
	}

	/** The data file is read for every request, so an edit shows in the next answer. */
	private List<String> data() throws IOException {
		return Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
	}

	private String[] entry(String id) throws IOException {
		for (String line : data()) {
			String[] f = line.split("\\|", -1);
			if (f.length == 8 && f[0].equals(id)) {
				return f;
			}
		}
		return null;
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex);
			if (path.endsWith("/check_version.php")) {
				String newest = "";
				for (String line : data()) {
					if (line.startsWith("version=")) {
						newest = line.substring(8).trim();
					}
				}
				reply(ex, 200, newest.equals(q.get("version")) ? "当前已是最新版本" : "发现新版本" + newest + ",请更新");
			} else if (path.endsWith("/list.php")) {
				StringBuilder items = new StringBuilder();
				int n = 0;
				for (String line : data()) {
					String[] f = line.split("\\|", -1);
					if (f.length == 8 && f[1].equals(q.get("tab"))) {
						items.append("<ID>").append(f[0]).append("</ID><NAME>").append(f[2]).append("</NAME>\n");
						n++;
					}
				}
				reply(ex, 200, "<COUNT>" + n + "</COUNT>\n" + items);
			} else if (path.endsWith("/detail.php")) {
				String[] f = entry(q.get("id"));
				if (f == null) {
					reply(ex, 404, "no entry " + q.get("id"));
					return;
				}
				String[] products = f[7].isEmpty() ? new String[0] : f[7].split(";");
				StringBuilder sb = new StringBuilder("<NAME>" + f[2] + "</NAME><AREA>" + f[3] + "</AREA><ADDRESS>" + f[4]
						+ "</ADDRESS><PHONE>" + f[5] + "</PHONE><INFO>" + f[6] + "</INFO><ADD_INFO_NUM>" + products.length
						+ "</ADD_INFO_NUM>");
				String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/image.php?color=";
				for (String p : products) {
					String[] t = p.split("\\^", -1);
					sb.append("<ADD_INFO_TXT>").append(t[0]).append("</ADD_INFO_TXT><ADD_INFO_IMG>").append(base).append(t[1])
							.append("</ADD_INFO_IMG>");
				}
				reply(ex, 200, sb.toString());
			} else if (path.endsWith("/image.php")) {
				BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(new Color(Integer.parseInt(q.get("color"), 16)));
				g.fillRect(0, 0, 48, 32);
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(img, "png", png);
				send(ex, 200, "image/png", png.toByteArray());
			} else if (path.endsWith("/sms.php")) {
				String to = q.getOrDefault("to", "");
				if (!to.matches("1\\d{10}")) {
					reply(ex, 200, "<RESULT>FAIL</RESULT>");
					return;
				}
				try (FileWriter w = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
					w.write(to + "\t" + q.getOrDefault("text", "") + "\n");
				}
				reply(ex, 200, "<RESULT>OK</RESULT>");
			} else {
				reply(ex, 404, "not found");
			}
		} catch (RuntimeException e) {
			reply(ex, 400, "bad request: " + e);
		}
	}

	private static void reply(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
