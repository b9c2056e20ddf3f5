// Stand-in for the web servers the code names (serverip.txt server lists, GetIp.aspx, the feedback ClientRecord.aspx):
// one local HTTP server that the JVM's HTTP proxy setting points at, so the code keeps its URLs. It answers each path
// from what it is given; the server lists it serves name this machine.
package stubs.web;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebServer {

	public static final Map<String, String> pages = new ConcurrentHashMap<String, String>();
	public static final List<String> posts = new ArrayList<String>();
	static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it; resets what it serves. */
	public static synchronized void start() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				if ("POST".equals(exchange.getRequestMethod())) {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					in.transferTo(body);
					synchronized (posts) {
						posts.add(path + "?" + body.toString("UTF-8"));
					}
				}
				String page = pages.get(path);
				byte[] data = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(page == null ? 404 : 200, data.length == 0 ? -1 : data.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(data);
				}
			});
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		pages.clear();
		synchronized (posts) {
			posts.clear();
		}
		pages.put("/serverip.txt", "renew=127.0.0.1\nMessenge=127.0.0.1\nconference=127.0.0.1\n"
				+ "audio_conference=127.0.0.1\nmonitor_conference=127.0.0.1\n");
		pages.put("/ClientSearch/GetIp.aspx", "127.0.0.1");
	}
}
