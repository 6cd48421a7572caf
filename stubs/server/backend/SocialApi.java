/*
 * Backend stand-in, area B (feed and social): posts with their replies, shares, likes and pictures, news,
 * the message lists, follows/fans/blacklist, user search, a user's posts and album. Written from the app's
 * callers (see BackendServer).
 *
 * A post is a row of "comments", keyed by its author (userID) and seq (one number series for all posts).
 * commentType N article, T/C/O recruit, G match post (gameID), R reply (mainUser/mainSeq: the post replied
 * to), S share (shareUser/shareSeq: the post shared). Likes are rows of "commentgoods" (attitude "G"), the
 * pictures and videos of a post rows of "commentphotos". Times are "yyyy/MM/dd HH:mm:ss".
 */
package backend;

import static backend.Store.answer;
import static backend.Store.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.BackendServer.Endpoint;

class SocialApi {

	static final String TIME = "yyyy/MM/dd HH:mm:ss";

	/** The text match fields every post answer carries: those of its game (TeamApi.gameRow), empty for others. */
	static final String[] GAME = { "sportsType", "cupID", "cupName", "cupUserID", "gameTitle", "gameStatus",
			"playDate", "playTime", "arenaName", "homeTeamID", "homeTeamUserID", "homeTeamName", "homeLogoPath",
			"homeAreaName", "awayTeamID", "awayTeamUserID", "awayTeamName", "awayLogoPath", "awayAreaName" };

	static void register(Map<String, Endpoint> endpoints, Store store) {
		endpoints.put("snscommentsearch", req -> feed(store, req));
		endpoints.put("snsbeforecommentsearch", req -> feed(store, req));
		endpoints.put("snsonecommentsearch", req -> onePost(store, req));
		endpoints.put("snscommentanswersearch", req -> replies(store, req, "R", "mainUser", "mainSeq"));
		endpoints.put("snscommentsharesearch", req -> replies(store, req, "S", "shareUser", "shareSeq"));
		endpoints.put("snscommentgoodsearch", req -> likers(store, req));
		endpoints.put("snscommentsave", req -> savePost(store, req));
		endpoints.put("snscommentphotosave", req -> savePhoto(store, req));
		endpoints.put("snsusercommentsearch", req -> userPosts(store, req));
		endpoints.put("snsuserphotosearch", req -> userPhotos(store, req));
		endpoints.put("snsnewssearch", req -> news(store, req));
		endpoints.put("snsnewsdetailsearch", req -> newsDetail(store, req));
		endpoints.put("snsmynewgoodsearch", req -> myNewLikes(store, req));
		endpoints.put("snsmynewcommentsearch", req -> myNewReplies(store, req));
		endpoints.put("snsmynewbesharedinfosearch", req -> myNewShares(store, req));
		endpoints.put("snsmynewfanssearch", req -> myNewFans(store, req));
		endpoints.put("snssearchrelation", req -> relationList(store, req));
		endpoints.put("snssaverelation", req -> saveRelation(store, req));
		endpoints.put("snssearchuser", req -> searchUser(store, req));
	}

	// ---- posts -------------------------------------------------------------------------------------

	/**
	 * Home feed: every post (AccountApi.newPostCount counts the same rows), newest first; the first page
	 * (lastSeq 0) or the posts before lastSeq (load more).
	 */
	private static ObjectNode feed(Store store, ObjectNode req) {
		int lastSeq = number(req, "lastSeq", 0);
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode post : newestFirst(store.rows("comments"))) {
			if ((lastSeq == 0 || seq(post) < lastSeq) && rows.size() < number(req, "displayNum", 20)) {
				rows.add(postAnswer(store, post, text(req, "userID")));
			}
		}
		ObjectNode a = Store.datas(rows);
		a.put("searchTime", Store.now(TIME));
		return a;
	}

	private static ObjectNode onePost(Store store, ObjectNode req) {
		ObjectNode post = post(store, text(req, "commentUser"), number(req, "seq", 0));
		if (post == null) {
			return answer(-1);
		}
		List<ObjectNode> rows = new ArrayList<>();
		rows.add(postAnswer(store, post, text(req, "userID")));
		return Store.datas(rows);
	}

	/** The replies (R) or shares (S) of a post, newest first, with the post's counts. */
	private static ObjectNode replies(Store store, ObjectNode req, String type, String userField, String seqField) {
		String user = text(req, "commentUser");
		int seq = number(req, "seq", 0);
		int lastSeq = number(req, "lastSeq", 0);
		ObjectNode a = counts(store, user, seq, text(req, "userID"));
		ArrayNode rows = a.putArray("datas1");
		for (ObjectNode p : newestFirst(store.rows("comments"))) {
			if (text(p, "commentType").equals(type) && text(p, userField).equals(user) && number(p, seqField, 0) == seq
					&& (lastSeq == 0 || seq(p) < lastSeq) && rows.size() < number(req, "displayNum", 100)) {
				ObjectNode row = counts(store, text(p, "userID"), seq(p), text(req, "userID"));
				row.remove("retCode");
				putUser(store, row, "", text(p, "userID"));
				row.put("userID", text(p, "userID"));
				row.put("seq", seq(p));
				row.put("createTime", text(p, "createTime"));
				row.put("commentT", text(p, "comment"));
				row.put("photoList", photoList(store, text(p, "userID"), seq(p)));
				rows.add(row);
			}
		}
		return a;
	}

	/** Who liked a post, newest first; lastUser (a liker) pages on after that liker. */
	private static ObjectNode likers(Store store, ObjectNode req) {
		String user = text(req, "commentUser");
		int seq = number(req, "seq", 0);
		ObjectNode a = counts(store, user, seq, text(req, "userID"));
		ArrayNode rows = a.putArray("datas1");
		boolean started = text(req, "lastUser").isEmpty();
		for (ObjectNode g : newestFirst(likes(store, user, seq, "G"), "createTime")) {
			if (started && rows.size() < number(req, "displayNum", 100)) {
				ObjectNode row = rows.addObject();
				row.put("userID", text(g, "userID"));
				putUser(store, row, "", text(g, "userID"));
				row.put("createTime", text(g, "createTime"));
			}
			started = started || text(g, "userID").equals(text(req, "lastUser"));
		}
		return a;
	}

	/**
	 * operType A writes a new post of userID (answer goodNum: its seq); G likes and C unlikes the post
	 * commentUser/seq for userID (answer goodNum: its likes); D deletes the user's own post with its likes
	 * and pictures.
	 */
	private static ObjectNode savePost(Store store, ObjectNode req) {
		String userID = text(req, "userID");
		if (store.find("users", "userID", userID) == null) {
			return answer(-1);
		}
		String oper = text(req, "operType");
		if (oper.equals("A")) {
			ObjectNode post = BackendServer.JSON.createObjectNode();
			int seq = store.nextId("comments", "seq");
			post.put("userID", userID);
			post.put("seq", seq);
			post.put("commentType", text(req, "commentType"));
			post.put("title", text(req, "title"));
			post.put("comment", text(req, "comment"));
			post.put("mainUser", text(req, "mainUser"));
			post.put("mainSeq", number(req, "mainSeq", 0));
			post.put("shareUser", text(req, "shareUser"));
			post.put("shareSeq", number(req, "shareSeq", 0));
			post.put("createTime", Store.now(TIME));
			store.rows("comments").add(post);
			ObjectNode a = answer(0);
			a.put("goodNum", seq);
			return a;
		}
		String user = text(req, "commentUser");
		int seq = number(req, "seq", 0);
		ObjectNode post = post(store, user, seq);
		if (post == null || !(oper.equals("G") || oper.equals("C") || oper.equals("D") && user.equals(userID))) {
			return answer(-1);
		}
		// G and C first take the user's like off the post (G then writes it anew); D takes every like
		List<ObjectNode> goods = store.rows("commentgoods");
		goods.removeIf(g -> text(g, "commentUser").equals(user) && number(g, "seq", 0) == seq
				&& (oper.equals("D") || text(g, "userID").equals(userID) && text(g, "attitude").equals("G")));
		if (oper.equals("G")) {
			ObjectNode like = BackendServer.JSON.createObjectNode();
			like.put("commentUser", user);
			like.put("seq", seq);
			like.put("userID", userID);
			like.put("attitude", "G");
			like.put("createTime", Store.now(TIME));
			goods.add(like);
		} else if (oper.equals("D")) {
			store.rows("comments").remove(post);
			store.rows("commentphotos").removeIf(p -> text(p, "userID").equals(user) && number(p, "commentSeq", 0) == seq);
		}
		ObjectNode a = answer(0);
		a.put("goodNum", likes(store, user, seq, "G").size());
		return a;
	}

	/** A picture ("P") or video ("M") of the user's post commentSeq, at the path it was uploaded to. */
	private static ObjectNode savePhoto(Store store, ObjectNode req) {
		String userID = text(req, "userID");
		if (!"A".equals(text(req, "operType")) || post(store, userID, number(req, "commentSeq", 0)) == null) {
			return answer(-1);
		}
		ObjectNode photo = BackendServer.JSON.createObjectNode();
		photo.put("seq", store.nextId("commentphotos", "seq"));
		photo.put("userID", userID);
		photo.put("commentSeq", number(req, "commentSeq", 0));
		photo.put("fileType", text(req, "fileType"));
		photo.put("filePath", text(req, "filePath"));
		photo.put("previewPath", text(req, "previewPath"));
		photo.put("createTime", Store.now(TIME));
		store.rows("commentphotos").add(photo);
		return answer(0);
	}

	/**
	 * A user's (or team's) posts of one tab, newest first, before lastSeq: commentType N its own posts (every
	 * kind but replies and shares), S its shares, R its replies; with the user's four counts.
	 */
	private static ObjectNode userPosts(Store store, ObjectNode req) {
		String user = text(req, "userID");
		String type = text(req, "commentType");
		int lastSeq = number(req, "lastSeq", 0);
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode post : newestFirst(store.rows("comments"))) {
			if (text(post, "userID").equals(user) && tab(post).equals(type) && (lastSeq == 0 || seq(post) < lastSeq)
					&& rows.size() < number(req, "displayNum", 15)) {
				rows.add(postAnswer(store, post, user));
			}
		}
		return userCounts(store, user, Store.datas(rows));
	}

	/** The pictures and videos of a user's posts, newest first, before lastSeq (a picture's seq). */
	private static ObjectNode userPhotos(Store store, ObjectNode req) {
		String user = text(req, "userID");
		int lastSeq = number(req, "lastSeq", 0);
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode p : newestFirst(store.rows("commentphotos"))) {
			if (text(p, "userID").equals(user) && (lastSeq == 0 || seq(p) < lastSeq)
					&& rows.size() < number(req, "displayNum", 15)) {
				rows.add(p);
			}
		}
		return userCounts(store, user, Store.datas(rows));
	}

	/** A post as the app reads it: the row, its author, counts, pictures, the post it replies to or shares. */
	static ObjectNode postAnswer(Store store, ObjectNode post, String viewer) {
		String user = text(post, "userID");
		int seq = seq(post);
		ObjectNode a = counts(store, user, seq, viewer);
		a.remove("retCode");
		a.put("userID", user);
		a.put("seq", seq);
		putUser(store, a, "", user);
		a.put("commentType", text(post, "commentType"));
		a.put("title", text(post, "title"));
		a.put("commentT", text(post, "comment"));
		a.put("createTime", text(post, "createTime"));
		a.put("photoList", photoList(store, user, seq));
		putQuoted(store, a, "main", text(post, "mainUser"), number(post, "mainSeq", 0));
		putQuoted(store, a, "share", text(post, "shareUser"), number(post, "shareSeq", 0));
		a.put("gameID", text(post, "gameID"));
		a.put("gameSeq", number(post, "gameSeq", 0));
		a.put("eventDescription", text(post, "eventDescription"));
		a.put("eventDescription1", text(post, "eventDescription1"));
		a.put("eventDescription2", text(post, "eventDescription2"));
		ObjectNode game = text(post, "gameID").isEmpty() ? null : store.find("games", "gameID", text(post, "gameID"));
		if (game != null) {
			a.setAll(TeamApi.gameRow(store, game));
		} else {
			for (String field : GAME) {
				a.put(field, "");
			}
			a.put("homeScore", 0);
			a.put("awayScore", 0);
		}
		return a;
	}

	/** The main (replied to) or share (shared) post: its author and text under <prefix>User..., <prefix>Comment. */
	private static void putQuoted(Store store, ObjectNode a, String prefix, String user, int seq) {
		ObjectNode quoted = post(store, user, seq);
		a.put(prefix + "UserID", user);
		a.put(prefix + "Seq", seq);
		putUser(store, a, prefix, user);
		a.put(prefix + "Comment", quoted == null ? "" : text(quoted, "comment"));
	}

	/** userName/userKind/photoPath of a user (prefix "") or <prefix>UserName/UserKind/UserPhoto. */
	private static void putUser(Store store, ObjectNode a, String prefix, String userID) {
		ObjectNode u = store.find("users", "userID", userID);
		a.put(prefix.isEmpty() ? "userName" : prefix + "UserName", u == null ? "" : text(u, "userName"));
		a.put(prefix.isEmpty() ? "userKind" : prefix + "UserKind", u == null ? "" : text(u, "userKind"));
		a.put(prefix.isEmpty() ? "photoPath" : prefix + "UserPhoto", u == null ? "" : text(u, "photoPath"));
	}

	/** A post's likes, replies and shares counted, and whether the viewer likes it. */
	private static ObjectNode counts(Store store, String user, int seq, String viewer) {
		int answers = 0, shares = 0;
		for (ObjectNode p : store.rows("comments")) {
			if (text(p, "commentType").equals("R") && text(p, "mainUser").equals(user) && number(p, "mainSeq", 0) == seq) {
				answers++;
			}
			if (text(p, "commentType").equals("S") && text(p, "shareUser").equals(user) && number(p, "shareSeq", 0) == seq) {
				shares++;
			}
		}
		ObjectNode a = answer(0);
		a.put("goodNum", likes(store, user, seq, "G").size());
		a.put("badNum", likes(store, user, seq, "B").size());
		a.put("answerNum", answers);
		a.put("shareNum", shares);
		a.put("isSelfGood", hasLike(store, user, seq, viewer, "G") ? "Y" : "N");
		a.put("isSelfBad", hasLike(store, user, seq, viewer, "B") ? "Y" : "N");
		return a;
	}

	private static List<ObjectNode> likes(Store store, String user, int seq, String attitude) {
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode g : store.rows("commentgoods")) {
			if (text(g, "commentUser").equals(user) && number(g, "seq", 0) == seq && text(g, "attitude").equals(attitude)) {
				rows.add(g);
			}
		}
		return rows;
	}

	private static boolean hasLike(Store store, String user, int seq, String viewer, String attitude) {
		for (ObjectNode g : likes(store, user, seq, attitude)) {
			if (text(g, "userID").equals(viewer)) {
				return true;
			}
		}
		return false;
	}

	/** The pictures/videos of a post as "seq,fileType,filePath" entries joined by ":". */
	private static String photoList(Store store, String user, int seq) {
		StringBuilder list = new StringBuilder();
		for (ObjectNode p : store.rows("commentphotos")) {
			if (text(p, "userID").equals(user) && number(p, "commentSeq", 0) == seq) {
				list.append(list.length() == 0 ? "" : ":").append(seq(p)).append(',').append(text(p, "fileType"))
						.append(',').append(text(p, "filePath"));
			}
		}
		return list.toString();
	}

	/** The first picture or video of a post, or "". */
	private static String firstPhoto(Store store, String user, int seq) {
		String list = photoList(store, user, seq);
		return list.isEmpty() ? "" : list.split(":")[0].split(",")[2];
	}

	/** The user-page tab a post belongs to: R replies, S shares, N the rest. */
	private static String tab(ObjectNode post) {
		String type = text(post, "commentType");
		return type.equals("R") || type.equals("S") ? type : "N";
	}

	/** The four counts on a user's page tabs. */
	private static ObjectNode userCounts(Store store, String user, ObjectNode a) {
		int published = 0, shares = 0, answers = 0, photos = 0;
		for (ObjectNode p : store.rows("comments")) {
			if (text(p, "userID").equals(user)) {
				published += tab(p).equals("N") ? 1 : 0;
				shares += tab(p).equals("S") ? 1 : 0;
				answers += tab(p).equals("R") ? 1 : 0;
			}
		}
		for (ObjectNode p : store.rows("commentphotos")) {
			photos += text(p, "userID").equals(user) ? 1 : 0;
		}
		a.put("publichCount", published);
		a.put("shareCount", shares);
		a.put("answerCount", answers);
		a.put("photoCount", photos);
		return a;
	}

	static ObjectNode post(Store store, String user, int seq) {
		for (ObjectNode p : store.rows("comments")) {
			if (text(p, "userID").equals(user) && seq(p) == seq) {
				return p;
			}
		}
		return null;
	}

	// ---- news ------------------------------------------------------------------------------------

	/** News of a sport (newsType; "" all), newest first (by newsID), before lastID (0: from the start). */
	private static ObjectNode news(Store store, ObjectNode req) {
		String sports = text(req, "sportsType");
		int lastID = number(req, "lastID", 0);
		List<ObjectNode> rows = new ArrayList<>();
		List<ObjectNode> all = new ArrayList<>(store.rows("news"));
		all.sort(Comparator.comparingInt((ObjectNode n) -> number(n, "newsID", 0)).reversed());
		for (ObjectNode n : all) {
			if ((sports.isEmpty() || text(n, "newsType").equals(sports)) && (lastID == 0 || number(n, "newsID", 0) < lastID)
					&& rows.size() < number(req, "number", 10)) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				for (String field : new String[] { "newsID", "newsType", "title", "contentSimple", "titleImage", "mark1",
						"mark2", "createUser", "createTime" }) {
					row.put(field, text(n, field));
				}
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** The items of a news article in order: itemType "P" a picture path, "T" a paragraph. */
	private static ObjectNode newsDetail(Store store, ObjectNode req) {
		if (store.find("news", "newsID", text(req, "newsID")) == null) {
			return answer(-1);
		}
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode item : store.rows("newsitems")) {
			if (text(item, "newsID").equals(text(req, "newsID"))) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				row.put("itemID", text(item, "itemID"));
				row.put("itemType", text(item, "itemType"));
				row.put("itemContent", text(item, "itemContent"));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	// ---- message lists ---------------------------------------------------------------------------
	// Each lists what other users did to the user's posts (or the user), newest first, mNumber rows
	// written before lastInfoOccurTime ("" for the first page).

	/** Likes of my posts by others. */
	private static ObjectNode myNewLikes(Store store, ObjectNode req) {
		String me = text(req, "userID");
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode g : newestFirst(store.rows("commentgoods"), "createTime")) {
			ObjectNode post = post(store, text(g, "commentUser"), number(g, "seq", 0));
			if (post != null && text(g, "commentUser").equals(me) && !text(g, "userID").equals(me)
					&& text(g, "attitude").equals("G") && before(req, text(g, "createTime"), rows)) {
				ObjectNode row = messageRow(store, post, me);
				putParty(store, row, me, "userId", "userName", "userKind", "userPhotoPath");
				putParty(store, row, text(g, "userID"), "otherUserId", "otherUserName", "otherUserKind", "otherUserPhotoPath");
				row.put("createTime", text(g, "createTime"));
				row.put("doGoodTime", text(g, "createTime"));
				row.put("attitude", text(g, "attitude"));
				row.put("commentSeq", seq(post));
				row.put("commentContent", text(post, "comment"));
				row.put("commentPhoto", firstPhoto(store, me, seq(post)));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** Replies to my posts by others. */
	private static ObjectNode myNewReplies(Store store, ObjectNode req) {
		String me = text(req, "userID");
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode reply : newestFirst(store.rows("comments"), "createTime")) {
			ObjectNode post = post(store, text(reply, "mainUser"), number(reply, "mainSeq", 0));
			if (post != null && text(reply, "commentType").equals("R") && text(post, "userID").equals(me)
					&& !text(reply, "userID").equals(me) && before(req, text(reply, "createTime"), rows)) {
				ObjectNode row = messageRow(store, post, me);
				putParty(store, row, me, "userId", "userName", "userKind", "userPhoto");
				putParty(store, row, text(reply, "userID"), "otherUserId", "otherUserName", "otherUserKind", "otherUserPhoto");
				row.put("doneDetailTime", text(reply, "createTime"));
				row.put("doneTime", text(reply, "createTime"));
				row.put("userSeq", seq(post));
				row.put("userComment", text(post, "comment"));
				row.put("userCommentPhoto", firstPhoto(store, me, seq(post)));
				row.put("otherUserSeq", seq(reply));
				row.put("otherCommentContent", text(reply, "comment"));
				row.put("otherUserCommentPhoto", firstPhoto(store, text(reply, "userID"), seq(reply)));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** Shares of my posts by others (I am the "be shared man"). */
	private static ObjectNode myNewShares(Store store, ObjectNode req) {
		String me = text(req, "userID");
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode share : newestFirst(store.rows("comments"), "createTime")) {
			ObjectNode post = post(store, text(share, "shareUser"), number(share, "shareSeq", 0));
			if (post != null && text(share, "commentType").equals("S") && text(post, "userID").equals(me)
					&& !text(share, "userID").equals(me) && before(req, text(share, "createTime"), rows)) {
				ObjectNode row = messageRow(store, post, me);
				putParty(store, row, me, "beSharedManId", "beSharedManName", "beSharedManKind", "beSharedManPhoto");
				putParty(store, row, text(share, "userID"), "shareManId", "shareManName", "shareManKind", "shareManPhoto");
				row.put("beSharedManSeq", seq(post));
				row.put("beSharedGameId", text(post, "gameID"));
				row.put("beSharedTime", text(share, "createTime"));
				row.put("beSharedDetailTime", text(share, "createTime"));
				row.put("commentContent", text(post, "comment"));
				row.put("commentPhoto", firstPhoto(store, me, seq(post)));
				row.put("shareManSeq", seq(share));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** Users who follow me, with how I stand to each (selfAttentFlag). */
	private static ObjectNode myNewFans(Store store, ObjectNode req) {
		String me = text(req, "userID");
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode r : newestFirst(AccountApi.follows(store, me, "otherID"), "createTime")) {
			if (before(req, text(r, "createTime"), rows)) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				putParty(store, row, me, "userId", "userName", "userKind", "userPhotoPath");
				putParty(store, row, text(r, "userID"), "otherUserId", "otherUserName", "otherUserKind", "otherUserPhotoPath");
				row.put("createTime", text(r, "createTime"));
				row.put("doneTime", text(r, "createTime"));
				row.put("selfAttentFlag", AccountApi.relationFlag(store, me, text(r, "userID")));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** True when the row's time is before the request's cursor and the page (mNumber) has room. */
	private static boolean before(ObjectNode req, String time, List<ObjectNode> page) {
		String last = text(req, "lastInfoOccurTime");
		return (last.isEmpty() || time.compareTo(last) < 0) && page.size() < number(req, "mNumber", 8);
	}

	/** A message row about my post: the post's type and match. */
	private static ObjectNode messageRow(Store store, ObjectNode post, String me) {
		ObjectNode p = postAnswer(store, post, me);
		ObjectNode row = BackendServer.JSON.createObjectNode();
		row.put("commentType", p.get("commentType").asText());
		row.put("gameId", p.get("gameID").asText());
		row.put("gameTitle", p.get("gameTitle").asText());
		row.put("gameStatus", p.get("gameStatus").asText());
		row.put("sportsType", p.get("sportsType").asText());
		row.put("cupName", p.get("cupName").asText());
		row.put("arenaName", p.get("arenaName").asText());
		row.put("playDate", p.get("playDate").asText());
		row.put("playTime", p.get("playTime").asText());
		for (String side : new String[] { "home", "away" }) {
			row.put(side + "Id", p.get(side + "TeamID").asText());
			row.put(side + "Name", p.get(side + "TeamName").asText());
			row.put(side + "PhotoPath", p.get(side + "LogoPath").asText());
			row.put(side + "Score", p.get(side + "Score").asText());
		}
		return row;
	}

	/** A party of a message row: the user's id, name, kind and photo under the given keys. */
	private static void putParty(Store store, ObjectNode row, String userID, String idKey, String nameKey,
			String kindKey, String photoKey) {
		ObjectNode u = store.find("users", "userID", userID);
		row.put(idKey, userID);
		row.put(nameKey, u == null ? "" : text(u, "userName"));
		row.put(kindKey, u == null ? "" : text(u, "userKind"));
		row.put(photoKey, u == null ? "" : text(u, "photoPath"));
	}

	// ---- relations -------------------------------------------------------------------------------

	/**
	 * A user's relation list, newest first, after lastID (a user of the list): relation F the users (kind N)
	 * it follows, P the players, T the teams and cups; D its fans; B its blacklist. bothFollow is how the
	 * asking user (userID) stands to each.
	 */
	private static ObjectNode relationList(Store store, ObjectNode req) {
		String user = text(req, "searchUserID");
		String relation = text(req, "relation");
		List<ObjectNode> rows = new ArrayList<>();
		boolean started = text(req, "lastID").isEmpty();
		for (ObjectNode r : newestFirst(store.rows("relations"), "createTime")) {
			boolean fan = relation.equals("D");
			ObjectNode other = store.find("users", "userID", text(r, fan ? "userID" : "otherID"));
			if (other == null || !text(r, fan ? "otherID" : "userID").equals(user)
					|| !text(r, "relation").equals(relation.equals("B") ? "B" : "F")
					|| !kindOf(relation, text(other, "userKind"))) {
				continue;
			}
			if (started && rows.size() < number(req, "number", 10)) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				row.put("userID", text(other, "userID"));
				row.put("userName", text(other, "userName"));
				row.put("userKind", text(other, "userKind"));
				row.put("photoPath", text(other, "photoPath"));
				row.put("bothFollow", AccountApi.relationFlag(store, text(req, "userID"), text(other, "userID")));
				rows.add(row);
			}
			started = started || text(other, "userID").equals(text(req, "lastID"));
		}
		return Store.datas(rows);
	}

	/** Whether a user of this kind belongs to the list: F/U users, P players, T teams and cups, D/B all. */
	private static boolean kindOf(String list, String userKind) {
		switch (list) {
		case "F":
		case "U":
			return userKind.equals("N");
		case "P":
			return userKind.equals("P");
		case "T":
			return userKind.equals("T") || userKind.equals("C");
		default:
			return list.equals("D") || list.equals("B");
		}
	}

	/** relation F follow, C cancel the follow, B blacklist, D take off the blacklist. */
	private static ObjectNode saveRelation(Store store, ObjectNode req) {
		String user = text(req, "userID");
		String other = text(req, "otherID");
		String relation = text(req, "relation");
		if (store.find("users", "userID", user) == null || store.find("users", "userID", other) == null
				|| user.equals(other) || !Arrays.asList("F", "C", "B", "D").contains(relation)) {
			return answer(-1);
		}
		String kind = relation.equals("F") || relation.equals("C") ? "F" : "B";
		List<ObjectNode> relations = store.rows("relations");
		relations.removeIf(r -> text(r, "userID").equals(user) && text(r, "otherID").equals(other)
				&& text(r, "relation").equals(kind));
		if (relation.equals("F") || relation.equals("B")) {
			ObjectNode r = BackendServer.JSON.createObjectNode();
			r.put("userID", user);
			r.put("otherID", other);
			r.put("relation", kind);
			r.put("createTime", Store.now(TIME));
			relations.add(r);
		}
		return answer(0);
	}

	/**
	 * Users of a type (U users, P players, T teams and cups, G groups: none here) whose id or name holds the
	 * text, in the users table's order after lastID; info1 the area, info2 the signature, info3 how the
	 * asking user stands to each.
	 */
	private static ObjectNode searchUser(Store store, ObjectNode req) {
		String me = text(req, "userID");
		String name = text(req, "name").toLowerCase();
		String type = text(req, "type");
		List<ObjectNode> rows = new ArrayList<>();
		boolean started = text(req, "lastID").isEmpty();
		for (ObjectNode u : store.rows("users")) {
			String id = text(u, "userID");
			if (id.equals(me) || !kindOf(type, text(u, "userKind"))
					|| !(id.toLowerCase().contains(name) || text(u, "userName").toLowerCase().contains(name))) {
				continue;
			}
			if (started && rows.size() < number(req, "number", 6)) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				row.put("id", id);
				row.put("name", text(u, "userName"));
				row.put("kind", text(u, "userKind"));
				row.put("photoPath", text(u, "photoPath"));
				row.put("info1", AccountApi.masterName(store, "M_AREA", text(u, "areaID")));
				row.put("info2", text(u, "markSign"));
				row.put("info3", AccountApi.relationFlag(store, me, id));
				rows.add(row);
			}
			started = started || id.equals(text(req, "lastID"));
		}
		return Store.datas(rows);
	}

	// ---- helpers ---------------------------------------------------------------------------------

	/** A numeric field, whether sent as a number or a string; the default when missing or empty. */
	static int number(ObjectNode node, String field, int dflt) {
		String v = text(node, field);
		return v.isEmpty() ? dflt : Integer.parseInt(v);
	}

	private static int seq(ObjectNode row) {
		return number(row, "seq", 0);
	}

	/** The rows by seq, highest (newest) first. */
	private static List<ObjectNode> newestFirst(List<ObjectNode> rows) {
		List<ObjectNode> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparingInt(SocialApi::seq).reversed());
		return sorted;
	}

	/** The rows by a time field, latest first. */
	private static List<ObjectNode> newestFirst(List<ObjectNode> rows, String timeField) {
		List<ObjectNode> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparing((ObjectNode r) -> text(r, timeField)).reversed());
		return sorted;
	}
}
