/*
 * Stand-in server's in-memory data (see StubServer): the users seeded from stubs/server/users.json, the codes it
 * issued, and what each area's calls store.
 */
package stubserver;

import com.telmero.cs.util.CryptoUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {

	/** Every user's profile object (id, name, mobile, company, class, job, resident_city, ...). */
	public final List<JSONObject> users = new ArrayList<JSONObject>();

	/** The validCode issued to each profile hash once it signed in. */
	public final Map<String, String> validCodes = new HashMap<String, String>();

	/** Ids of users who agreed to the agreement: their first signed-in call (profile_update) follows 同意. */
	public final Set<Long> agreed = new HashSet<Long>();

	/** Feedback kept by feedback_add: user_id and content. */
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();

	/** Notices, newest last, each with its comments under "comments" (NoticeApi). */
	public final List<JSONObject> notices = new ArrayList<JSONObject>();

	/** Pictures sent up (a new avatar, a notice's picture), served under avatar/<id>. */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();

	static Store seeded() throws Exception {
		Store store = new Store();
		InputStream in = Store.class.getResourceAsStream("/users.json");
		JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		for (int i = 0; i < array.length(); i++) {
			store.users.add(array.getJSONObject(i));
		}
		return store;
	}

	/** The profile hash the app computes: sha1 of mobile + name, upper-case hex. */
	public static String hash(JSONObject user) {
		return CryptoUtil.sha1Hex(user.optString("mobile") + user.optString("name"));
	}

	public JSONObject userByHash(String hash) {
		for (JSONObject user : users) {
			if (hash(user).equals(hash)) {
				return user;
			}
		}
		return null;
	}

	public JSONObject userById(long id) {
		for (JSONObject user : users) {
			if (user.optLong("id") == id) {
				return user;
			}
		}
		return null;
	}

	/** The signed-in user whose hash and password (starting with the issued code) match, else null. */
	public JSONObject signedIn(String hash, String password) {
		String code = validCodes.get(hash);
		if (code == null || !password.startsWith(code)) {
			return null;
		}
		return userByHash(hash);
	}
}
