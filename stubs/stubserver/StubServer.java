package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stub server: a small stand-in for the portal, game-site, forum and gift API hosts that the app
 * names (all under .example). It routes by path, serves the data of stubs/seed.json and keeps
 * writes in memory. Clients reach it as their HTTP proxy (see useAsProxy), so the app's URLs
 * stay as written.
 */
public class StubServer {
	/** Answers one request: a JsonElement or other object goes out as JSON, a String as HTML, byte[] as PNG. */
	public interface Route {
		Object handle(StubServer server, String[] path, Map<String, String> query, HttpExchange ex) throws Exception;
	}

	public static final String SEED = "stubs/seed.json";
	private static final Gson gson = new Gson();

	/** The seed, loaded anew for each server: writes change only this copy. */
	public final JsonObject data;
	private final TreeMap<String, Route> routes = new TreeMap<String, Route>();
	private HttpServer server;
	private String oldHost, oldPort;

	public StubServer() throws Exception {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		route("/img/", (s, p, q, ex) -> png(p[p.length - 1].replace(".png", "")));
		route("/api/Slider", (s, p, q, ex) -> list(arr("libaoSlider")));
		route("/api/ActivityList", (s, p, q, ex) -> list(page(where(arr("libao"), "Type", q.get("type")), q)));
		route("/api/Game/", (s, p, q, ex) -> list(page(where(arr("libao"), "Game", p[3]), q)));
		route("/api/TopicList/", (s, p, q, ex) -> list(page(where(where(arr("topics"), "Forum", p[3]), "Type", q.get("type")), q)));
		PortalRoutes.register(this);
		ForumRoutes.register(this);
	}

	/** Adds or replaces the route for a path prefix; the longest matching prefix wins. */
	public void route(String prefix, Route r) {
		routes.put(prefix, r);
	}

	public StubServer start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy at this server; stop() restores the old settings. */
	public StubServer useAsProxy() {
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		server.stop(0);
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
	}

	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map.Entry<String, Route> e = routes.floorEntry(path);
			while (e != null && !path.startsWith(e.getKey()))
				e = routes.lowerEntry(e.getKey());
			Object out = e == null ? null : e.getValue().handle(this, path.split("/"), query(ex), ex);
			if (out == null) {
				send(ex, 404, "text/plain", "not found".getBytes());
			} else if (out instanceof byte[]) {
				send(ex, 200, "image/png", (byte[]) out);
			} else if (out instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception err) {
			err.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(err).getBytes());
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** The query's parameters, with a form body's (POST) added. */
	public static Map<String, String> query(HttpExchange ex) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String raw = ex.getRequestURI().getRawQuery();
		for (String part : ((raw == null ? "" : raw) + "&" + body).split("&")) {
			int i = part.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	public JsonArray arr(String key) {
		return data.getAsJsonArray(key);
	}

	/** Items whose field equals value; all of them when value is null, empty or "0". */
	public static JsonArray where(JsonArray all, String field, String value) {
		if (value == null || value.isEmpty() || value.equals("0"))
			return all;
		JsonArray out = new JsonArray();
		for (JsonElement e : all)
			if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString()))
				out.add(e);
		return out;
	}

	/** Page q["page"] (from 0) of q["pl"] items (20 by default). */
	public static JsonArray page(JsonArray all, Map<String, String> q) {
		int page = Integer.parseInt(q.getOrDefault("page", "0"));
		int pl = Integer.parseInt(q.getOrDefault("pl", "20"));
		JsonArray out = new JsonArray();
		for (int i = page * pl; i < Math.min(all.size(), (page + 1) * pl); i++)
			out.add(all.get(i));
		return out;
	}

	public static JsonObject list(JsonArray items) {
		JsonObject o = new JsonObject();
		o.add("List", items);
		return o;
	}

	/** A 16x16 PNG of one colour, given as six hex digits. */
	public static byte[] png(String hex) throws Exception {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(Integer.parseInt(hex, 16)).getRGB();
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
	}
}
