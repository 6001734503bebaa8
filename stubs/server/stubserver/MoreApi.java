/*
 * Stand-in server (see StubServer): the settings, feedback, location_clear and Weibo authorize page.
 * The Weibo sign-in service can't be had: its authorize page (config weiboAuthorizeUrl) is a plain page here whose
 * two links lead to the redirect address the app sent, one granting with a uid, one denying.
 */
package stubserver;

import com.telmero.cs.util.ConfigReader;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONObject;

final class MoreApi {

	private static long lastUid = 1700000000L;

	static void register(StubServer server) {
		Store store = server.store;
		server.api("location_clear", false, (me, body) -> {
			me.remove("longitude");
			me.remove("latitude");
			return new JSONObject();
		});
		server.api("feedback_add", false, (me, body) -> {
			store.feedbacks.add(new JSONObject().put("user_id", me.optLong("id")).put("content", body.optString("content")));
			return new JSONObject();
		});
		server.page(URI.create(ConfigReader.getValue("weiboAuthorizeUrl")).getPath(), query -> {
			String redirect = "";
			for (String pair : (query == null ? "" : query).split("&")) {
				if (pair.startsWith("redirect_uri=")) {
					redirect = URLDecoder.decode(pair.substring(13), "UTF-8");
				}
			}
			String uid;
			synchronized (MoreApi.class) {
				uid = String.valueOf(++lastUid);
			}
			return "<html><body><h3>新浪微博授权</h3>"
					+ "<p><a id=\"grant\" href=\"" + redirect + "#access_token=stub" + uid + "&expires_in=86400&uid=" + uid + "\">授权</a></p>"
					+ "<p><a id=\"deny\" href=\"" + redirect + "?error=access_denied&error_code=21330\">取消</a></p>"
					+ "</body></html>";
		});
	}
}
