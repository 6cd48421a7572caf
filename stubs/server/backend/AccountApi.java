/*
 * Backend stand-in, area A: login, register and profile update, profile search, master data, version check,
 * push client id, new-post count. Written from the app's callers (see BackendServer).
 */
package backend;

import static backend.Store.answer;
import static backend.Store.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.BackendServer.Endpoint;

class AccountApi {

	/** The profile fields that snsregister "U" writes and snsuserinfosearch reads back. */
	static final String[] PROFILE = { "userName", "sex", "mailAddress", "photoPath", "countryID", "areaID",
			"detailAddress", "birthday", "companyName", "schoolName", "birthCountryID", "birthAreaID", "hobby",
			"markSign" };

	static void register(Map<String, Endpoint> endpoints, Store store) {
		endpoints.put("snslogin", req -> login(store, req));
		endpoints.put("snsregister", req -> save(store, req));
		endpoints.put("snsuserinfosearch", req -> userInfo(store, req));
		endpoints.put("mastersearch", req -> master(store, req));
		endpoints.put("checkversion", req -> checkVersion(store, req));
		endpoints.put("snscheckpushclientid", req -> pushClientId(store, req));
		endpoints.put("snsnewcommentnumsearch", req -> newPostCount(store, req));
	}

	private static ObjectNode login(Store store, ObjectNode req) {
		ObjectNode user = store.find("users", "userID", text(req, "userID"));
		if (user == null || !text(user, "password").equals(text(req, "password"))) {
			return answer(-1);
		}
		ObjectNode a = answer(0);
		a.put("userName", text(user, "userName"));
		a.put("photoPath", text(user, "photoPath"));
		a.put("userKind", text(user, "userKind"));
		a.put("attentNum", follows(store, text(user, "userID"), "userID").size());
		a.put("fansNum", follows(store, text(user, "userID"), "otherID").size());
		return a;
	}

	/** operType "A" registers a new user; "U" updates the profile of the user whose password matches. */
	private static ObjectNode save(Store store, ObjectNode req) {
		String userID = text(req, "userID");
		ObjectNode user = store.find("users", "userID", userID);
		if ("A".equals(text(req, "operType"))) {
			if (user != null || userID.isEmpty()) {
				return answer(-1);
			}
			user = BackendServer.JSON.createObjectNode();
			for (String field : PROFILE) {
				user.put(field, "");
			}
			user.put("userID", userID);
			user.put("password", text(req, "password"));
			user.put("userName", text(req, "userName"));
			user.put("userKind", text(req, "userKind"));
			user.put("mailAddress", text(req, "mailAddress"));
			store.rows("users").add(user);
			return answer(0);
		}
		if (user == null || !text(user, "password").equals(text(req, "password"))) {
			return answer(-1);
		}
		for (String field : PROFILE) {
			if (req.has(field)) {
				user.put(field, text(req, field));
			}
		}
		return answer(0);
	}

	private static ObjectNode userInfo(Store store, ObjectNode req) {
		ObjectNode user = store.find("users", "userID", text(req, "searchUserID"));
		if (user == null) {
			return answer(-1);
		}
		ObjectNode a = answer(0);
		for (String field : PROFILE) {
			a.put(field, text(user, field));
		}
		a.put("bkimgPath", text(user, "bkimgPath"));
		a.put("articleID", text(user, "articleID"));
		a.put("articleName", text(user, "articleName"));
		a.put("countryName", masterName(store, "M_COUNTRY", text(user, "countryID")));
		a.put("areaName", masterName(store, "M_AREA", text(user, "areaID")));
		a.put("birthCountryName", masterName(store, "M_COUNTRY", text(user, "birthCountryID")));
		a.put("birthAreaName", masterName(store, "M_AREA", text(user, "birthAreaID")));
		a.put("selfAttentFlag", relationFlag(store, text(req, "userID"), text(user, "userID")));
		a.put("attentNum", follows(store, text(user, "userID"), "userID").size());
		a.put("fansNum", follows(store, text(user, "userID"), "otherID").size());
		return a;
	}

	/** Master rows of a table, of one dataType or (dataType "") all; every row with value1..value10. */
	private static ObjectNode master(Store store, ObjectNode req) {
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode row : store.rows("master")) {
			if (text(row, "tableName").equals(text(req, "tableName"))
					&& (text(req, "dataType").isEmpty() || text(row, "dataType").equals(text(req, "dataType")))) {
				ObjectNode out = BackendServer.JSON.createObjectNode();
				for (int i = 1; i <= 10; i++) {
					out.put("value" + i, text(row, "value" + i));
				}
				rows.add(out);
			}
		}
		return Store.datas(rows);
	}

	static String masterName(Store store, String table, String id) {
		for (ObjectNode row : store.rows("master")) {
			if (text(row, "tableName").equals(table) && !id.isEmpty() && text(row, "value1").equals(id)) {
				return text(row, "value2");
			}
		}
		return "";
	}

	/**
	 * 0 when the client has the newest version; else -2002 when a newer version brings new features, -2001
	 * when the newer versions only fix problems.
	 */
	private static ObjectNode checkVersion(Store store, ObjectNode req) {
		double client = Double.parseDouble(text(req, "clientVersion").isEmpty() ? "0" : text(req, "clientVersion"));
		int retCode = 0;
		for (ObjectNode v : store.rows("versions")) {
			if (text(v, "clientType").equals(text(req, "clientType")) && v.get("versionCode").asDouble() > client) {
				retCode = "N".equals(text(v, "kind")) ? -2002 : Math.min(retCode, -2001);
			}
			if (retCode == -2002) {
				break;
			}
		}
		return answer(retCode);
	}

	private static ObjectNode pushClientId(Store store, ObjectNode req) {
		ObjectNode user = store.find("users", "userID", text(req, "userID"));
		if (user == null) {
			return answer(-1);
		}
		user.put("pushClientId", text(req, "pushClientId"));
		return answer(0);
	}

	/** The posts of other users written after lastTime (times are "yyyy/MM/dd HH:mm:ss"). */
	private static ObjectNode newPostCount(Store store, ObjectNode req) {
		int number = 0;
		for (ObjectNode post : store.rows("comments")) {
			if (!text(post, "userID").equals(text(req, "userID"))
					&& text(post, "createTime").compareTo(text(req, "lastTime")) > 0) {
				number++;
			}
		}
		ObjectNode a = answer(0);
		a.put("number", number);
		return a;
	}

	/** The "follow" rows (relation F) whose field (userID: who follows, otherID: who is followed) is the user. */
	static List<ObjectNode> follows(Store store, String user, String field) {
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode r : store.rows("relations")) {
			if ("F".equals(text(r, "relation")) && text(r, field).equals(user)) {
				rows.add(r);
			}
		}
		return rows;
	}

	/**
	 * How the user stands to another: M both follow, F follows, D is followed by, C follows and blacklisted,
	 * B blacklisted, "" none. A follow (F) and a blacklisting (B) are rows of their own.
	 */
	static String relationFlag(Store store, String user, String other) {
		boolean follows = false, blacklists = false, followed = false;
		for (ObjectNode r : store.rows("relations")) {
			if (text(r, "userID").equals(user) && text(r, "otherID").equals(other)) {
				follows |= text(r, "relation").equals("F");
				blacklists |= text(r, "relation").equals("B");
			} else if (text(r, "userID").equals(other) && text(r, "otherID").equals(user)) {
				followed |= text(r, "relation").equals("F");
			}
		}
		if (blacklists) {
			return follows ? "C" : "B";
		}
		if (follows) {
			return followed ? "M" : "F";
		}
		return followed ? "D" : "";
	}
}
