/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that keeps its data in
 * memory (seeded from stubs/server/users.json). HTTP POST to http://remoteHost:remotePort + contextPath + a key's
 * path from config.properties; bodies are DES-encrypted JSON (REQ_KEY1 in, RSP_KEY1 out). The chat socket side
 * listens on chatPort (ChatApi).
 * Started by the tests in-process (StubServer.start()) and by the README's command (main).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.CryptoUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {

	/** A call: me is the signed-in caller (null for a public call), body the decrypted request. */
	public interface Api {
		JSONObject call(JSONObject me, JSONObject body) throws Exception;
	}

	/**
	 * A download under a key's path, open to all as the image loader sends no credentials: the rest of the path
	 * after "key/" names the file.
	 */
	public interface Raw {
		byte[] get(String name) throws Exception;
	}

	/** A plain page answering GET under its path (a stand-in for an outside site's page), given the raw query. */
	public interface Page {
		String get(String query) throws Exception;
	}

	public static final Logger LOG = Logger.getLogger("stubserver");

	private static StubServer running;

	public final Store store;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Map<String, Raw> raws = new HashMap<String, Raw>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private final Set<String> open = new HashSet<String>();
	private HttpServer http;

	StubServer(Store store) {
		this.store = store;
		SignInApi.register(this);
		NoticeApi.register(this);
		UserApi.register(this);
		ChatApi.register(this);
		MoreApi.register(this);
	}

	/** Starts the replacement once for this JVM on the ports config.properties names. */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			StubServer server = new StubServer(Store.seeded());
			server.listen();
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		LOG.info("listening on " + ConfigReader.getValue("remotePort") + " and " + ConfigReader.getValue("chatPort"));
	}

	/** Registers a call under its config key; an open call needs no signed-in caller. */
	public void api(String key, boolean isOpen, Api api) {
		apis.put(path(key), api);
		if (isOpen) {
			open.add(path(key));
		}
	}

	/** The call registered under this config key. */
	public Api api(String key) {
		return apis.get(path(key));
	}

	public void page(String path, Page page) {
		pages.put(path, page);
	}

	public void raw(String key, Raw raw) {
		raws.put(path(key), raw);
	}

	private static String path(String key) {
		return ConfigReader.getValue("contextPath") + ConfigReader.getValue(key).trim();
	}

	private void listen() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.parseInt(ConfigReader.getValue("remotePort"))), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
		http.start();
		try {
			ChatApi.listen(this, Integer.parseInt(ConfigReader.getValue("chatPort")));
		} catch (IOException e) {
			http.stop(0);
			throw e;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Page page = pages.get(path);
			if (page != null) {
				exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
				reply(exchange, 200, page.get(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Api api = apis.get(path);
			Raw raw = null;
			String name = null;
			if (api == null) {
				int slash = path.lastIndexOf('/');
				raw = raws.get(path.substring(0, slash));
				name = path.substring(slash + 1);
			}
			if (api == null && raw == null) {
				reply(exchange, 404, new byte[0]);
				return;
			}
			JSONObject me = null;
			if (raw == null && !open.contains(path)) {
				me = caller(exchange.getRequestHeaders().getFirst("Authorization"));
				if (me == null) {
					exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"stub\"");
					reply(exchange, 401, new byte[0]);
					return;
				}
			}
			String text = CryptoUtil.readDecryptedStream(exchange.getRequestBody(), "REQ_KEY1");
			if (raw != null) {
				byte[] bytes = raw.get(name);
				reply(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
				return;
			}
			JSONObject body = new JSONObject(text.isEmpty() ? "{}" : text);
			JSONObject result;
			synchronized (store) {
				result = api.call(me, body);
			}
			if (!result.has("retcode")) {
				result.put("retcode", 0);
			}
			reply(exchange, 200, CryptoUtil.encryptDes(result.toString(), "RSP_KEY1"));
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, new byte[0]);
		}
	}

	/** The caller named by Basic credentials: user = the profile hash, password starting with the issued code. */
	private JSONObject caller(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		if (colon < 0) {
			return null;
		}
		synchronized (store) {
			return store.signedIn(pair.substring(0, colon), pair.substring(colon + 1));
		}
	}

	private static void reply(HttpExchange exchange, int code, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	/** One page (page_number from 1) of rows under key, with has_next. */
	public static JSONObject page(List<?> rows, JSONObject body, String key) throws Exception {
		int size = Math.max(1, body.optInt("page_size", 20));
		int from = Math.max(0, body.optInt("page_number", 1) - 1) * size;
		JSONArray array = new JSONArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			array.put(rows.get(i));
		}
		return new JSONObject().put(key, array).put("has_next", rows.size() > from + size ? 1 : 0);
	}

	/** A placeholder picture: a small solid square whose colour follows its name. */
	public static byte[] png(String name) throws Exception {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.45f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A reply that refuses with a code and message. */
	public static JSONObject fail(int retcode, String retmsg) throws Exception {
		return new JSONObject().put("retcode", retcode).put("retmsg", retmsg);
	}
}
