// Replacement for the EPlus backend: an HTTP server on 127.0.0.1:18080 answering /EPlus/<name>.action form posts
// with <jsoncallback>(<json>) from the data files eplus/*.json (state in memory), and serving GET /images/<name>.png.
package eplus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class EPlusServer {

	static final String HOST = "http://127.0.0.1:18080";
	private static HttpServer server;
	private static JSONObject data;

	private EPlusServer() {
	}

	public static synchronized void start() throws java.io.IOException {
		if (data == null) {
			reset();
		}
		if (server != null) {
			return;
		}
		// The port is the app's setting: while another run on this machine holds it, wait for it (up to 10 minutes).
		for (long end = System.currentTimeMillis() + 600000; server == null;) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "eplus");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", EPlusServer::handle);
		Thread starter = new Thread(server::start); // the dispatcher thread takes the daemon flag of the thread starting it
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Reloads the data files and clears the state (shares, orders, registered buyers, stock taken). */
	public static synchronized void reset() {
		JSONObject d = new JSONObject();
		for (String file : new String[] { "products", "members", "regions", "branch" }) {
			d.putAll(JSON.parseObject(new String(read("/eplus/" + file + ".json"), StandardCharsets.UTF_8)));
		}
		for (Object m : d.getJSONArray("members")) {
			((JSONObject) m).putIfAbsent("addresses", new JSONArray());
		}
		d.put("shares", new JSONArray());
		d.put("orders", new JSONArray());
		d.put("seq", 1000);
		data = d;
	}

	/** The live data: products, types, cart, members (with addresses), regions, alipay, qrcodes, shares, orders. */
	public static synchronized JSONObject data() {
		return data;
	}

	static int next() {
		int n = data.getIntValue("seq") + 1;
		data.put("seq", n);
		return n;
	}

	static String url(String path) {
		return path != null && path.startsWith("/") ? HOST + path : path;
	}

	static JSONObject find(String key, String id) {
		for (Object o : data.getJSONArray(key)) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	static JSONObject page(JSONArray rows, int current, int size) {
		JSONArray list = new JSONArray();
		for (int i = (current - 1) * size; i >= 0 && i < rows.size() && i < current * size; i++) {
			list.add(rows.get(i));
		}
		return obj("current", current, "count", rows.size(), "pageList", list);
	}

	private static byte[] read(String res) {
		try (InputStream in = EPlusServer.class.getResourceAsStream(res)) {
			if (in != null) {
				return in.readAllBytes();
			}
			Path p = Path.of("stubs/server" + res);
			return Files.exists(p) ? Files.readAllBytes(p) : null;
		} catch (java.io.IOException e) {
			return null;
		}
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "text/plain; charset=UTF-8";
		if (path.matches("/images/\\w+\\.png")) {
			body = read("/eplus" + path.replaceAll("_\\d+x\\d+\\.", "."));
			type = "image/png";
		} else if (path.matches("/EPlus/\\w+\\.action")) {
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String name = path.substring(7, path.length() - 7);
			Object reply;
			synchronized (EPlusServer.class) {
				reply = name.startsWith("product_") ? ProductApi.handle(name, p)
						: name.startsWith("appOrder_") || name.startsWith("tab_") ? OrderApi.handle(name, p)
						: name.startsWith("member_") ? MemberApi.handle(name, p)
						: name.startsWith("branch_") ? BranchApi.handle(name, p)
						: name.startsWith("area_") ? AreaApi.handle(name, p) : null;
			}
			if (reply != null) {
				String cb = p.get("jsoncallback");
				String json = JSON.toJSONString(reply);
				body = (cb == null ? json : cb + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}
}
