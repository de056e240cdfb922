// Stands in for the app's "Road" backend, Baidu's LBS geosearch and the Aliyun OSS picture store: an in-memory server on the JDK HttpServer.
package road;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class RoadServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String[] TABLES = { "users", "codes", "userFollows", "userMessages", "systemMessages", "clubs",
			"clubMembers", "clubFollows", "clubPhotos", "clubMessages", "clubStores", "clubPrivileges", "clubSupports",
			"storeSupports", "leaders", "stores", "storePics", "storeShows", "storeMessages", "productPics", "orders",
			"activities", "brandShows", "complaints" };

	final JsonObject db;
	final Map<String, Function<Req, JsonObject>> handlers = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	HttpServer server;
	int seq = 1000;

	public RoadServer(String dataJson) {
		db = JsonParser.parseString(dataJson).getAsJsonObject();
		for (String t : TABLES)
			if (!db.has(t)) db.add(t, new JsonArray());
		if (!db.has("sessions")) db.add("sessions", new JsonObject());
		Users.register(this);
		Clubs.register(this);
		Stores.register(this);
	}

	public int start() throws IOException {
		return start(0);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ex.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	public JsonObject db() {
		return db;
	}

	public static void main(String[] args) throws IOException {
		RoadServer s = new RoadServer(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
		s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println(s.url());
	}

	// ---- transport

	void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
		byte[] body = ex.getRequestBody().readAllBytes(), out;
		int status = 200;
		String type = "application/json;charset=UTF-8";
		synchronized (this) {
			if (path.startsWith("/Road/")) {
				Map<String, String> p = form(ex.getRequestURI().getRawQuery());
				p.putAll(form(new String(body, StandardCharsets.UTF_8)));
				Function<Req, JsonObject> h = handlers.get(path.substring(6));
				JsonObject res;
				if (h == null) {
					status = 404;
					res = fail(0, "no such call: " + path, null);
				} else res = call(h, new Req(p, cookie(ex.getRequestHeaders().getFirst("Cookie"), p.get("jsessionid"))));
				// picture addresses in the data name this server as {server}/
				out = GSON.toJson(res).replace("{server}/", url()).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/geosearch/v3/")) {
				out = GSON.toJson(Stores.geo(this, path.substring(14), form(ex.getRequestURI().getRawQuery())))
						.replace("{server}/", url()).getBytes(StandardCharsets.UTF_8);
			} else if ("PUT".equals(method)) {
				files.put(path, body);
				ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
				ex.getResponseHeaders().set("x-oss-request-id", id("r"));
				out = new byte[0];
				type = "text/plain";
			} else {
				// A picture style after @! is dropped and the stored bytes come back as uploaded,
				// whereas OSS image processing would apply the style.
				String key = path.contains("@!") ? path.substring(0, path.indexOf("@!")) : path;
				out = files.get(key);
				type = "application/octet-stream";
				// the sample data's pictures (stubs/img) are served under /img/
				if (out == null && key.startsWith("/img/")) try (InputStream in = RoadServer.class.getResourceAsStream(key)) {
					if (in != null) out = in.readAllBytes();
				}
				// A missing object gives 404 with an empty body, whereas OSS answers with an XML
				// error naming NoSuchKey.
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	JsonObject call(Function<Req, JsonObject> h, Req r) {
		try {
			return h.apply(r);
		} catch (Fail f) {
			return fail(f.code, f.getMessage(), f.data);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return fail(0, String.valueOf(e), null);
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** The session id the request carries: the JSESSIONID cookie, else the form param; null if unknown. */
	String cookie(String header, String param) {
		String sid = param;
		if (header != null) for (String c : header.split(";")) {
			c = c.trim();
			if (c.startsWith("JSESSIONID=")) sid = c.substring(11);
		}
		return sid != null && sessions().has(sid) ? sid : null;
	}

	// ---- requests, sessions, wrappers

	/** A refused call: errorcode, message and an optional data. */
	static class Fail extends RuntimeException {
		final int code;
		final JsonElement data;

		Fail(int code, String message) {
			this(code, message, null);
		}

		Fail(int code, String message, JsonElement data) {
			super(message);
			this.code = code;
			this.data = data;
		}
	}

	class Req {
		final Map<String, String> p;
		String sid;

		Req(Map<String, String> p, String sid) {
			this.p = p;
			this.sid = sid;
		}

		String p(String k) {
			String v = p.get(k);
			return v == null || v.isEmpty() || "null".equals(v) ? null : v;
		}

		String need(String k) {
			String v = p(k);
			if (v == null) throw new Fail(10002, "缺少参数" + k);
			return v;
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(p(k));
			} catch (Exception e) {
				return def;
			}
		}

		/** The session user or null. */
		JsonObject me() {
			return sid == null ? null : byId("users", "userId", str(sessions().getAsJsonObject(sid), "userId"));
		}

		JsonObject user() {
			JsonObject u = me();
			if (u == null) throw new Fail(10000, "用户未登录");
			return u;
		}

		JsonObject ok(JsonElement data) {
			JsonObject o = new JsonObject();
			o.addProperty("errorcode", 100);
			o.addProperty("message", "");
			if (sid != null) o.addProperty("sessionid", sid);
			o.add("data", data == null ? JsonNull.INSTANCE : data);
			return o;
		}

		/** A page of items as {list, pageNum, pages}; page is 1-based, size defaults to 10. */
		JsonObject page(List<JsonObject> items) {
			int page = Math.max(1, num("page", 1)), size = Math.max(1, num("size", 10));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++)
				list.add(items.get(i));
			JsonObject d = new JsonObject();
			d.add("list", list);
			d.addProperty("pageNum", page);
			d.addProperty("pages", Math.max(1, (items.size() + size - 1) / size));
			return ok(d);
		}

		/** Logs the user into this request's session (a new one if it has none) and answers the user. */
		JsonObject login(JsonObject u) {
			if (sid == null) sid = id("S") + Long.toHexString(random.nextLong());
			JsonObject s = new JsonObject();
			s.addProperty("userId", str(u, "userId"));
			sessions().add(sid, s);
			return ok(Users.out(RoadServer.this, u, u));
		}
	}

	static JsonObject fail(int code, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("errorcode", code);
		o.addProperty("message", message);
		if (data != null) o.add("data", data);
		return o;
	}

	void on(String path, Function<Req, JsonObject> h) {
		handlers.put(path, h);
	}

	JsonObject sessions() {
		return db.getAsJsonObject("sessions");
	}

	// ---- tables and values

	List<JsonObject> all(String table) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table))
			l.add(e.getAsJsonObject());
		return l;
	}

	List<JsonObject> where(String table, Predicate<JsonObject> f) {
		List<JsonObject> l = all(table);
		l.removeIf(f.negate());
		return l;
	}

	JsonObject byId(String table, String key, String id) {
		if (id == null) return null;
		for (JsonObject o : all(table))
			if (id.equals(str(o, key))) return o;
		return null;
	}

	JsonObject add(String table, JsonObject o) {
		db.getAsJsonArray(table).add(o);
		return o;
	}

	int remove(String table, Predicate<JsonObject> f) {
		JsonArray a = db.getAsJsonArray(table);
		int n = 0;
		for (int i = a.size() - 1; i >= 0; i--)
			if (f.test(a.get(i).getAsJsonObject())) {
				a.remove(i);
				n++;
			}
		return n;
	}

	/** Newest first: by createDate, later entries first among equal dates. */
	static List<JsonObject> newest(List<JsonObject> l) {
		List<JsonObject> r = new ArrayList<>();
		for (int i = l.size() - 1; i >= 0; i--)
			r.add(l.get(i));
		r.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createDate"))).reversed());
		return r;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String k) {
		try {
			return (int) Double.parseDouble(str(o, k));
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean is(JsonObject o, String k, String v) {
		return v != null && v.equals(str(o, k));
	}

	static boolean has(String s, String part) {
		return part == null || (s != null && s.toLowerCase().contains(part.toLowerCase()));
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
			else o.addProperty((String) kv[i], v == null ? null : v.toString());
		}
		return o;
	}

	static JsonArray arr(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	String id(String prefix) {
		return prefix + (++seq);
	}

	static String now() {
		return date(0);
	}

	static String date(long plusMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusMillis));
	}

	static String md5(byte[] b) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
