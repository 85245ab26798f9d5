/*
 * Backend stand-in for the app's server, which can't be had. Alone, from the project root (seed: stubs/server/seed.json or -Dbackend.seed=FILE):
 *   javac -d /tmp/srv -cp GSON_JAR $(find stubs/server -name '*.java') && java -cp /tmp/srv:GSON_JAR backend.Backend
 * It listens on 127.0.0.1:8081; the app's http://api.server.example:8081/ reaches it with -Djdk.net.hosts.file=stubs/hosts.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** The HTTP side: form decoding, sign check, sessions, the reply envelope, uploads and files. */
public final class Backend {
	public static final int PORT = 8081;
	public static final String BASE = "http://api.server.example:8081/";
	static final String APP_KEY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456";
	static final String COOKIE = "SID";
	static final Gson GSON = new Gson();
	private static Backend instance;

	/** All data; tests read it (synchronize on it while the server runs). */
	public final State state;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	private Backend(State state) throws IOException {
		this.state = state;
		UserApi.register(this);
		HomeApi.register(this);
		StoreApi.register(this);
		TechApi.register(this);
		StyleApi.register(this);
		OrderApi.register(this);
		ScheduleApi.register(this);
		ReviewApi.register(this);
		FavouriteApi.register(this);
		PostApi.register(this);
		NoticeApi.register(this);
		PointsApi.register(this);
		FinanceApi.register(this);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server once on 127.0.0.1:8081; later calls return the running one. */
	public static synchronized Backend start() throws IOException {
		if (instance == null) {
			instance = new Backend(State.load());
		}
		return instance;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Backend stand-in up on http://127.0.0.1:" + PORT + "/ (" + BASE + " via stubs/hosts)");
	}

	/** The last SMS code sent to a mobile, or null. */
	public String lastSmsCode(String mobile) {
		synchronized (state) {
			return state.sms.get(mobile);
		}
	}

	/** Approves a user's pending technician application (the store manager's step). */
	public void approveTechnician(long userId) {
		synchronized (state) {
			TechApi.approve(state, userId);
		}
	}

	void on(String path, Route route) {
		routes.put(path.toLowerCase(Locale.ROOT), route);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		byte[] body = ex.getRequestBody().readAllBytes();
		try {
			if (path.startsWith("files/")) {
				serveFile(ex, path.substring(6));
				return;
			}
			Map<String, Object> reply;
			int status = 200;
			synchronized (state) {
				if (path.equalsIgnoreCase("upload/CommonUpload")) {
					Call c = new Call(this, ex, parseForm(ex.getRequestURI().getRawQuery()));
					String type = ex.getRequestHeaders().getFirst("Content-Type");
					reply = c.reply(x -> upload(x, body, type), false);
				} else {
					Call c = new Call(this, ex, parseForm(new String(body, StandardCharsets.UTF_8)));
					Route route = routes.get(path.toLowerCase(Locale.ROOT));
					boolean known = route != null;
					if (!known) {
						System.out.println("[backend] no route: " + path);
						status = 404;
						route = x -> {
							throw new Fail(1, "接口不存在：" + path);
						};
					}
					reply = c.reply(route, known);
				}
			}
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			Map<String, Object> reply = State.m("result", false, "errCode", 2001, "errMsg", "服务器内部错误：" + e, "nowtime", State.now());
			send(ex, 500, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object upload(Call c, byte[] body, String type) {
		c.user();
		if (body.length == 0) {
			throw new Fail(1001, "图片为空");
		}
		String name = c.st.nextId() + (type != null && type.contains("png") ? ".png" : ".jpg");
		c.st.files.put(name, body);
		return State.m("url", BASE + "files/" + name);
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] bytes;
		synchronized (state) {
			bytes = state.files.get(name);
			if (bytes == null && name.startsWith("seed")) {
				state.files.put(name, bytes = placeholder(name));
			}
		}
		if (bytes == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
		}
	}

	/** Seeded pictures are plain placeholders: one solid colour per name. */
	private static byte[] placeholder(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
		for (int i = 0; i < 64 * 64; i++) {
			image.setRGB(i % 64, i / 64, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** MYClient's sign: the sorted key+value strings of every field but sign, the app key appended, MD5 upper case. */
	static String sign(Map<String, String> params) {
		List<String> parts = new ArrayList<String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!e.getKey().equals("sign")) {
				parts.add(e.getKey() + e.getValue());
			}
		}
		Collections.sort(parts);
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			text.append(part);
		}
		return State.hex("MD5", text.append(APP_KEY).toString()).toUpperCase(Locale.ROOT);
	}

	static Map<String, String> parseForm(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return map;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One route: returns the reply's data (or null) or throws Fail. */
	interface Route {
		Object run(Call c);
	}

	/** A refused request: its code and message go into the envelope. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its form fields, its session, and what the reply adds beside data. */
	static final class Call {
		final State st;
		final Map<String, String> params;
		final Map<String, Object> extra = new LinkedHashMap<String, Object>();
		private final HttpExchange ex;
		/** errMsg of a successful reply; some screens toast it whatever the result. */
		String msg = "";

		Call(Backend backend, HttpExchange ex, Map<String, String> params) {
			this.st = backend.state;
			this.ex = ex;
			this.params = params;
		}

		Map<String, Object> reply(Route route, boolean signed) {
			Map<String, Object> env = new LinkedHashMap<String, Object>();
			try {
				if (signed && !Backend.sign(params).equals(params.get("sign"))) {
					throw new Fail(1002, "签名校验失败");
				}
				Object data = route.run(this);
				env.put("result", true);
				env.put("errCode", 0);
				env.put("errMsg", msg);
				env.putAll(extra);
				env.put("data", data);
			} catch (Fail f) {
				env.put("result", false);
				env.put("errCode", f.code);
				env.put("errMsg", f.getMessage());
			}
			env.put("nowtime", State.now());
			return env;
		}

		String s(String key) {
			return params.get(key);
		}

		String need(String key) {
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				throw new Fail(1001, "缺少参数：" + key);
			}
			return value.trim();
		}

		long l(String key) {
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				return 0;
			}
			try {
				return Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				return (long) d(key);
			}
		}

		int i(String key) {
			return (int) l(key);
		}

		double d(String key) {
			String value = params.get(key);
			try {
				return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
			} catch (NumberFormatException e) {
				throw new Fail(1001, "参数错误：" + key);
			}
		}

		double lat() {
			return d("lat");
		}

		double lon() {
			return d("lon");
		}

		/** A field that holds a JSON array as text, e.g. ["u1","u2"]; a bare value is a list of one. */
		List<String> list(String key) {
			List<String> out = new ArrayList<String>();
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				return out;
			}
			try {
				JsonElement element = JsonParser.parseString(value);
				if (element.isJsonArray()) {
					for (JsonElement item : element.getAsJsonArray()) {
						if (!item.isJsonNull() && !item.getAsString().isEmpty()) {
							out.add(item.getAsString());
						}
					}
					return out;
				}
			} catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
				// not JSON: taken as one value
			}
			out.add(value.trim());
			return out;
		}

		/** One page of a list: currentPage (or page) from 1, pageSize (default 20). */
		<T> List<T> page(List<T> all) {
			int size = i("pageSize") > 0 ? i("pageSize") : 20;
			int page = Math.max(1, params.containsKey("currentPage") ? i("currentPage") : i("page"));
			int from = (int) Math.min(all.size(), (long) (page - 1) * size);
			return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
		}

		/** Sorts list rows by the FLAG_SORT_ value in "sort" (by distance when a position is sent), then pages. */
		List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
			long sort = l("sort");
			boolean near = sort == 4 || sort == 5 || "SortClosestDistance".equals(s("sortKey")) || sort < 2 && (lat() != 0 || lon() != 0);
			final String key = near ? "dist" : sort == 2 ? "orderNum" : sort == 3 ? "star" : sort == 7 || sort == 8 ? "xjcSettlePrice" : null;
			final int dir = near || sort == 8 ? 1 : -1;
			if (key != null) {
				Collections.sort(rows, (a, b) -> dir * Double.compare(num(a.get(key)), num(b.get(key))));
			}
			return page(rows);
		}

		private static double num(Object value) {
			return value instanceof Number ? ((Number) value).doubleValue() : 0;
		}

		/** The session token from the Cookie header, the session field or the token field (first known). */
		String token() {
			for (String s : new String[] {ex.getRequestHeaders().getFirst("Cookie"), s("session"), s("token"), ex.getRequestHeaders().getFirst("token")}) {
				String token = tokenOf(s);
				if (token != null && st.sessions.containsKey(token)) {
					return token;
				}
			}
			return null;
		}

		private static String tokenOf(String s) {
			if (s == null || s.trim().isEmpty()) {
				return null;
			}
			for (String part : s.split(";")) {
				if (part.trim().startsWith(Backend.COOKIE + "=")) {
					return part.trim().substring(Backend.COOKIE.length() + 1);
				}
			}
			return s.contains("=") ? null : s.trim();
		}

		State.User userOrNull() {
			Long id = st.sessions.get(token());
			return id == null || id == 0 ? null : st.user(id);
		}

		State.User user() {
			State.User user = userOrNull();
			if (user == null) {
				throw new Fail(2011, "登录已过期，请重新登录");
			}
			return user;
		}

		/** The technician profile of the logged-in user. */
		State.Tech tech() {
			State.Tech tech = st.techOf(user());
			if (tech == null) {
				throw new Fail(1, "你还不是手艺人");
			}
			return tech;
		}

		/** Opens a session (anonymous when user is null): Set-Cookie, and token in the reply and its data. */
		Object login(State.User user) {
			String token = UUID.randomUUID().toString().replace("-", "");
			st.sessions.put(token, user == null ? 0L : user.id);
			ex.getResponseHeaders().add("Set-Cookie", Backend.COOKIE + "=" + token + "; Path=/");
			extra.put("token", token);
			return State.m("token", token);
		}

		void logout() {
			st.sessions.remove(token());
		}
	}
}
