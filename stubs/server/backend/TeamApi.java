/*
 * Backend stand-in, areas C and D: teams (profile, games, roster, editing, addresses), the match schedule
 * (day list, month calendar, all games), and a match's chat board and photos. Written from the app's callers
 * (see BackendServer).
 *
 * A team is a user (userKind "T"; a cup or league "C") whose name, logo, introduction and place live in its
 * "users" row, and the rest in "teams" (its teamID is the userID). Players ("P") and staff are users too, on
 * a team's roster in "players". A game's team and cup ids are those user ids; its score comes from its events
 * when it has any (MatchApi), else from the game row. A chat message that answers another carries its seq as
 * mainSeq.
 */
package backend;

import static backend.MatchApi.num;
import static backend.MatchApi.userName;
import static backend.Store.answer;
import static backend.Store.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.BackendServer.Endpoint;

class TeamApi {

	static final String TIME = "yyyy/MM/dd HH:mm:ss";

	static void register(Map<String, Endpoint> endpoints, Store store) {
		endpoints.put("snsteaminfosearch", req -> teamInfo(store, req));
		endpoints.put("snsteamgamesearch", req -> teamGames(store, req, false));
		endpoints.put("snsallteamgamesearch", req -> teamGames(store, req, true));
		endpoints.put("snsteamplayersearch", req -> roster(store, req));
		endpoints.put("updateteaminfo", req -> updateTeam(store, req));
		endpoints.put("searchaddress", req -> address(store, req));
		endpoints.put("gameschedulesearch", req -> schedule(store, req));
		endpoints.put("gamemonthschedulesearch", req -> month(store, req));
		endpoints.put("gamemessagesearch", req -> messages(store, req, false));
		endpoints.put("gamebeforemessagesearch", req -> messages(store, req, true));
		endpoints.put("gamemessageonesearch", req -> oneMessage(store, req));
		endpoints.put("gamemessagesave", req -> saveMessage(store, req));
		endpoints.put("gamephotosearch", req -> photos(store, req));
		endpoints.put("gamephotoadd", req -> addPhoto(store, req));
	}

	// ---- teams ----

	/** A team's (or cup's) profile, its fans and follows, how the user stands to it, and its awards. */
	private static ObjectNode teamInfo(Store store, ObjectNode req) {
		String id = text(req, "searchUserID");
		ObjectNode team = store.find("teams", "teamID", id);
		ObjectNode user = store.find("users", "userID", id);
		if (team == null || user == null) {
			return answer(-1);
		}
		ObjectNode a = answer(0);
		a.put("teamId", id);
		a.put("teamName", text(user, "userName"));
		a.put("teamSampleName", text(team, "teamSampleName"));
		a.put("teamKind", text(user, "userKind"));
		a.put("sportsType", text(team, "sportsType"));
		a.put("photoPath", text(user, "photoPath"));
		a.put("logoPath", text(user, "photoPath"));
		a.put("markSign", text(user, "markSign"));
		a.put("countryName", AccountApi.masterName(store, "M_COUNTRY", text(user, "countryID")));
		a.put("address", AccountApi.masterName(store, "M_AREA", text(user, "areaID")) + text(user, "detailAddress"));
		a.put("stadium", arenaName(store, text(team, "arenaID")));
		a.put("beginData", text(team, "beginData"));
		a.put("creatTime", text(team, "createTime"));
		a.put("teamSex", masterTeam(store, "GENDER", text(team, "teamGender")));
		a.put("teamType", masterTeam(store, "LEVEL", text(team, "teamLevel")));
		a.put("fansNum", String.valueOf(AccountApi.follows(store, id, "otherID").size()));
		a.put("attentNum", String.valueOf(AccountApi.follows(store, id, "userID").size()));
		a.put("selfAttentFlag", AccountApi.relationFlag(store, text(req, "userID"), id));
		ArrayNode awards = a.putArray("datas");
		int seq = 0;
		for (JsonNode award : team.path("awards")) {
			ObjectNode row = awards.addObject();
			row.put("seq", String.valueOf(++seq));
			row.put("awardName", award.asText());
		}
		return a;
	}

	/**
	 * Games newest first, mNumber a page, before lastGamePlayDateStr (a game's playDateStr: date, time and
	 * id): of the team or cup searchUserID (snsteamgamesearch), or of every team of a sport (snsallteamgamesearch).
	 */
	private static ObjectNode teamGames(Store store, ObjectNode req, boolean all) {
		String id = text(req, "searchUserID"), sports = text(req, "sportsType"), last = text(req, "lastGamePlayDateStr");
		List<ObjectNode> games = new ArrayList<>();
		for (ObjectNode g : store.rows("games")) {
			boolean mine = all ? sports.isEmpty() || sports.equals(text(g, "sportsType"))
					: id.equals(text(g, "homeTeamID")) || id.equals(text(g, "awayTeamID")) || id.equals(text(g, "cupID"));
			if (mine && (last.isEmpty() || playDateStr(g).compareTo(last) < 0)) {
				games.add(g);
			}
		}
		games.sort(Comparator.comparing(TeamApi::playDateStr).reversed());
		ObjectNode a = answer(0);
		ArrayNode datas = a.putArray("datas");
		for (ObjectNode g : games.subList(0, Math.min(games.size(), num(req, "mNumber")))) {
			ObjectNode s = gameRow(store, g);
			ObjectNode row = datas.addObject();
			row.put("playDateStr", playDateStr(g));
			for (String f : new String[] { "gameID", "arenaID", "cupID", "homeTeamID", "awayTeamID" }) {
				row.set(f.substring(0, f.length() - 2) + "Id", s.get(f));
			}
			for (String f : new String[] { "cupName", "sportsType", "gameStatus", "gameTitle", "playDate", "playTime",
					"arenaName", "homeTeamName", "awayTeamName", "homeScore", "awayScore" }) {
				row.set(f, s.get(f));
			}
			row.set("homePhotoPath", s.get("homeLogoPath"));
			row.set("awayPhotoPath", s.get("awayLogoPath"));
		}
		return a;
	}

	/** The players and staff of a team with how the user stands to each; numbered players first. */
	private static ObjectNode roster(Store store, ObjectNode req) {
		String team = text(req, "searchUserID");
		if (store.find("teams", "teamID", team) == null) {
			return answer(-1);
		}
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode p : store.rows("players")) {
			if (text(p, "teamID").equals(team)) {
				rows.add(p);
			}
		}
		rows.sort(Comparator.comparing((ObjectNode p) -> text(p, "numberBack").isEmpty())
				.thenComparingInt(p -> num(p, "numberBack")));
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode p : rows) {
			ObjectNode user = store.find("users", "userID", text(p, "playerID"));
			ObjectNode row = BackendServer.JSON.createObjectNode();
			row.put("playerID", text(p, "playerID"));
			row.put("playerName", userName(store, text(p, "playerID")));
			row.put("playerSampleName", text(p, "playerSampleName"));
			row.put("playerPhotoPath", user == null ? "" : text(user, "photoPath"));
			row.put("stuffkind", text(p, "stuffkind"));
			row.put("bothFollow", AccountApi.relationFlag(store, text(req, "userID"), text(p, "playerID")));
			out.add(row);
		}
		return Store.datas(out);
	}

	/**
	 * The team editor's calls, by dataType: SELECTTEAMSEX/SELECTTEAMLEVEL/SELECTTEAMARENA list the choices
	 * (arenas of the team's sport); SAVETEAMLOGO, SAVENAME, SAVEBUILDTIME, SAVEGENDER, SAVELEVEL, SAVEADDRESS
	 * and SAVEARENA store one field of team teamId.
	 */
	private static ObjectNode updateTeam(Store store, ObjectNode req) {
		ObjectNode team = store.find("teams", "teamID", text(req, "teamId"));
		ObjectNode user = store.find("users", "userID", text(req, "teamId"));
		if (team == null || user == null) {
			return answer(-1);
		}
		ObjectNode a = answer(0);
		switch (text(req, "dataType")) {
		case "SELECTTEAMSEX":
		case "SELECTTEAMLEVEL":
			boolean sex = text(req, "dataType").equals("SELECTTEAMSEX");
			ArrayNode list = a.putArray(sex ? "genderDatas" : "levelDatas");
			for (ObjectNode m : store.rows("master")) {
				if (text(m, "tableName").equals("M_TEAM") && text(m, "dataType").equals(sex ? "GENDER" : "LEVEL")) {
					ObjectNode row = list.addObject();
					row.put(sex ? "genderId" : "levelId", text(m, "value1"));
					row.put(sex ? "genderName" : "levelName", text(m, "value2"));
				}
			}
			return a;
		case "SELECTTEAMARENA":
			ArrayNode arenas = a.putArray("areanDatas");
			for (ObjectNode r : store.rows("arenas")) {
				if (text(r, "sportsType").equals(text(team, "sportsType"))) {
					ObjectNode row = arenas.addObject();
					row.put("areanId", text(r, "arenaID"));
					row.put("areanName", text(r, "arenaName"));
				}
			}
			return a;
		case "SAVETEAMLOGO":
			return save(user, "photoPath", text(req, "teamLogo"));
		case "SAVENAME":
			return save(user, "userName", text(req, "teamName").trim());
		case "SAVEBUILDTIME":
			return save(team, "beginData", text(req, "teamBuildTime"));
		case "SAVEGENDER":
			return masterTeam(store, "GENDER", text(req, "teamGender")).isEmpty() ? answer(-1)
					: save(team, "teamGender", text(req, "teamGender"));
		case "SAVELEVEL":
			return masterTeam(store, "LEVEL", text(req, "teamLevel")).isEmpty() ? answer(-1)
					: save(team, "teamLevel", text(req, "teamLevel"));
		case "SAVEADDRESS":
			String country = text(req, "countryId"), area = text(req, "areaId");
			if (AccountApi.masterName(store, "M_COUNTRY", country).isEmpty() || !area.isEmpty() && !areaOf(store, area).equals(country)) {
				return answer(-1);
			}
			user.put("countryID", country);
			user.put("areaID", area);
			return a;
		case "SAVEARENA":
			return arenaName(store, text(req, "arenaId")).isEmpty() ? answer(-1) : save(team, "arenaID", text(req, "arenaId"));
		default:
			return answer(-1);
		}
	}

	private static ObjectNode save(ObjectNode row, String field, String value) {
		if (value.isEmpty()) {
			return answer(-1);
		}
		row.put(field, value);
		return answer(0);
	}

	/** The countries (dataType COUNTRY), or the areas of country countryId (AREA). */
	private static ObjectNode address(Store store, ObjectNode req) {
		boolean countries = "COUNTRY".equals(text(req, "dataType"));
		if (!countries && !"AREA".equals(text(req, "dataType"))) {
			return answer(-1);
		}
		ObjectNode a = answer(0);
		ArrayNode list = a.putArray(countries ? "countryDatas" : "areaDatas");
		for (ObjectNode m : store.rows("master")) {
			if (countries ? text(m, "tableName").equals("M_COUNTRY")
					: text(m, "tableName").equals("M_AREA") && text(m, "value3").equals(text(req, "countryId"))) {
				ObjectNode row = list.addObject();
				row.put(countries ? "countryId" : "areaId", text(m, "value1"));
				row.put(countries ? "countryName" : "areaName", text(m, "value2"));
			}
		}
		return a;
	}

	// ---- schedule ----

	/** The games of a day (playDate "yyyyMMdd"; "" every day) of a sport ("" both), by time. */
	private static ObjectNode schedule(Store store, ObjectNode req) {
		String day = text(req, "playDate"), sports = text(req, "sportsType");
		List<ObjectNode> games = new ArrayList<>();
		for (ObjectNode g : store.rows("games")) {
			if ((day.isEmpty() || day.equals(text(g, "playDate"))) && (sports.isEmpty() || sports.equals(text(g, "sportsType")))) {
				games.add(g);
			}
		}
		games.sort(Comparator.comparing(TeamApi::playDateStr));
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode g : games) {
			rows.add(gameRow(store, g));
		}
		return Store.datas(rows);
	}

	/** The days of a month (playMonth "yyyyMM") that have games of a sport, with how many. */
	private static ObjectNode month(Store store, ObjectNode req) {
		String month = text(req, "playMonth"), sports = text(req, "sportsType");
		Map<String, Integer> days = new TreeMap<>();
		for (ObjectNode g : store.rows("games")) {
			if (text(g, "playDate").length() == 8 && text(g, "playDate").startsWith(month) && !month.isEmpty()
					&& (sports.isEmpty() || sports.equals(text(g, "sportsType")))) {
				days.merge(text(g, "playDate").substring(6), 1, Integer::sum);
			}
		}
		ObjectNode a = answer(0);
		ArrayNode datas = a.putArray("datas");
		for (Map.Entry<String, Integer> d : days.entrySet()) {
			ObjectNode row = datas.addObject();
			row.put("playDay", d.getKey());
			row.put("gameCount", d.getValue());
		}
		return a;
	}

	/**
	 * A game as the schedule shows it: its teams' names, logos and areas, its cup's name, its arena and score.
	 * The team and cup ids are user ids, so ...TeamUserID and cupUserID repeat them.
	 */
	static ObjectNode gameRow(Store store, ObjectNode g) {
		ObjectNode row = BackendServer.JSON.createObjectNode();
		for (String f : new String[] { "gameID", "sportsType", "gameTitle", "gameStatus", "playDate", "playTime", "cupID" }) {
			row.put(f, text(g, f));
		}
		row.put("cupName", userName(store, text(g, "cupID")));
		row.put("cupUserID", text(g, "cupID"));
		row.put("arenaID", text(g, "arenaID"));
		row.put("arenaName", arenaName(store, text(g, "arenaID")));
		int[] score = MatchApi.score(store, g);
		for (String side : new String[] { "home", "away" }) {
			String team = text(g, side + "TeamID");
			ObjectNode user = store.find("users", "userID", team);
			row.put(side + "TeamID", team);
			row.put(side + "TeamUserID", team);
			row.put(side + "TeamName", userName(store, team));
			row.put(side + "LogoPath", user == null ? "" : text(user, "photoPath"));
			row.put(side + "AreaName", user == null ? "" : AccountApi.masterName(store, "M_AREA", text(user, "areaID")));
			row.put(side + "Score", score[side.equals("home") ? 0 : 1]);
		}
		return row;
	}

	/** The order (and paging) key of a game: "yyyyMMddHHmm" and its id. */
	static String playDateStr(ObjectNode g) {
		return text(g, "playDate") + text(g, "playTime") + text(g, "gameID");
	}

	// ---- game chat ----

	/**
	 * A page of a game's chat board, newest first, displayNum messages: filtered by eventID, teamID and
	 * createUserID when given; the older page (gamebeforemessagesearch) has the messages before beginSeq (its
	 * createUserID names the last message shown, not a filter). A message comes once per answer it has
	 * (sub... fields) and quotes the message it answers (main... fields).
	 */
	private static ObjectNode messages(Store store, ObjectNode req, boolean before) {
		String gameID = text(req, "gameID"), event = text(req, "eventID"), team = text(req, "teamID");
		String author = before ? "" : text(req, "createUserID");
		int bound = num(req, before ? "beginSeq" : "lastBeginSeq");
		List<ObjectNode> page = new ArrayList<>();
		for (ObjectNode m : store.rows("messages")) {
			if (text(m, "gameID").equals(gameID) && (event.isEmpty() || event.equals(text(m, "eventID")))
					&& (team.isEmpty() || team.equals(text(m, "teamID"))) && (author.isEmpty() || author.equals(text(m, "createUser")))
					&& (bound == 0 || num(m, "seq") < bound)) {
				page.add(m);
			}
		}
		page.sort(Comparator.comparingInt((ObjectNode m) -> num(m, "seq")).reversed());
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode m : page.subList(0, Math.min(page.size(), num(req, "displayNum")))) {
			rows.addAll(messageRows(store, m, text(req, "userID")));
		}
		return Store.datas(rows);
	}

	/** One message (gameID, seq) with its answers. */
	private static ObjectNode oneMessage(Store store, ObjectNode req) {
		ObjectNode m = message(store, text(req, "gameID"), num(req, "seq"));
		return Store.datas(m == null ? new ArrayList<>() : messageRows(store, m, text(req, "userID")));
	}

	/** A message's rows: one per answer (in order), or one with empty sub... fields when it has none. */
	private static List<ObjectNode> messageRows(Store store, ObjectNode m, String viewer) {
		ObjectNode base = BackendServer.JSON.createObjectNode();
		String gameID = text(m, "gameID"), eventID = text(m, "eventID");
		base.put("gameID", gameID);
		base.put("seq", num(m, "seq"));
		base.put("teamID", text(m, "teamID"));
		base.put("eventID", eventID);
		base.put("eventDescription", MatchApi.describe(store, gameID, eventID));
		String[] lines = MatchApi.descriptions(store, gameID, eventID);
		base.put("eventDescription1", lines[0]);
		base.put("eventDescription2", lines[1]);
		putMessage(store, base, "", m, viewer);
		ObjectNode main = message(store, gameID, num(m, "mainSeq"));
		base.put("mainSeq", num(m, "mainSeq"));
		base.put("mainMessage", main == null ? "" : text(main, "message"));
		base.put("mainCreateUser", main == null ? "" : text(main, "createUser"));
		base.put("mainCreateUserName", main == null ? "" : userName(store, text(main, "createUser")));
		base.put("mainCreateTime", main == null ? "" : text(main, "createTime"));
		base.put("mainPhotoList", main == null ? "" : photoList(store, main));
		List<ObjectNode> answers = new ArrayList<>();
		for (ObjectNode r : store.rows("messages")) {
			if (text(r, "gameID").equals(gameID) && num(r, "mainSeq") == num(m, "seq")) {
				answers.add(r);
			}
		}
		answers.sort(Comparator.comparingInt(r -> num(r, "seq")));
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode r : answers) {
			ObjectNode row = base.deepCopy();
			row.put("subSeq", num(r, "seq"));
			row.put("subTeamID", text(r, "teamID"));
			putMessage(store, row, "sub", r, viewer);
			rows.add(row);
		}
		if (rows.isEmpty()) {
			ObjectNode row = base.deepCopy();
			row.put("subSeq", 0);
			row.put("subTeamID", "");
			putMessage(store, row, "sub", null, viewer);
			rows.add(row);
		}
		return rows;
	}

	/** A message's text, author, time, votes and media under the keys of the prefix ("" or "sub"). */
	private static void putMessage(Store store, ObjectNode row, String prefix, ObjectNode m, String viewer) {
		row.put(key(prefix, "message"), m == null ? "" : text(m, "message"));
		row.put(key(prefix, "createUser"), m == null ? "" : text(m, "createUser"));
		row.put(key(prefix, "createUserName"), m == null ? "" : userName(store, text(m, "createUser")));
		row.put(key(prefix, "createTime"), m == null ? "" : text(m, "createTime"));
		for (String vote : new String[] { "good", "bad" }) {
			List<String> users = voters(m, vote);
			row.put(key(prefix, vote + "Num"), users.size());
			row.put(key(prefix, vote + "User"), String.join(",", users));
			row.put(key(prefix.isEmpty() ? "isSelf" : "isSelfSub", vote), users.contains(viewer) ? "Y" : "N");
		}
		row.put(key(prefix, "photoList"), m == null ? "" : photoList(store, m));
	}

	/** A key under a prefix: "" message, "sub" subMessage. */
	private static String key(String prefix, String name) {
		return prefix.isEmpty() ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private static List<String> voters(ObjectNode m, String vote) {
		List<String> users = new ArrayList<>();
		if (m != null) {
			for (JsonNode u : m.path(vote + "Users")) {
				users.add(u.asText());
			}
		}
		return users;
	}

	/** The photos and videos posted with a message: "seq,fileType,filePath" joined by ":". */
	private static String photoList(Store store, ObjectNode m) {
		List<String> list = new ArrayList<>();
		for (ObjectNode p : store.rows("gamephotos")) {
			if (text(p, "gameID").equals(text(m, "gameID")) && num(p, "commentSeq") == num(m, "seq") && text(p, "fileType").matches("P|M")) {
				list.add(text(p, "seq") + "," + text(p, "fileType") + "," + text(p, "filePath"));
			}
		}
		return String.join(":", list);
	}

	private static ObjectNode message(Store store, String gameID, int seq) {
		for (ObjectNode m : store.rows("messages")) {
			if (text(m, "gameID").equals(gameID) && num(m, "seq") == seq) {
				return m;
			}
		}
		return null;
	}

	/**
	 * operType A posts a message for one of the game's teams (answering mainSeq when not 0) and answers its
	 * seq; G/C like and unlike, B/X dislike and undo; D deletes a message of the user's own with the media
	 * posted with it.
	 */
	private static ObjectNode saveMessage(Store store, ObjectNode req) {
		String gameID = text(req, "gameID"), userID = text(req, "userID"), oper = text(req, "operType");
		ObjectNode game = store.find("games", "gameID", gameID);
		if (game == null || store.find("users", "userID", userID) == null) {
			return answer(-1);
		}
		if (oper.equals("A")) {
			String team = text(req, "teamID");
			if (text(req, "message").trim().isEmpty() || !team.equals(text(game, "homeTeamID")) && !team.equals(text(game, "awayTeamID"))) {
				return answer(-1);
			}
			int seq = 0;
			for (ObjectNode m : store.rows("messages")) {
				seq = text(m, "gameID").equals(gameID) ? Math.max(seq, num(m, "seq")) : seq;
			}
			ObjectNode m = BackendServer.JSON.createObjectNode();
			m.put("gameID", gameID);
			m.put("seq", seq + 1);
			m.put("eventID", text(req, "eventID"));
			m.put("teamID", text(req, "teamID"));
			m.put("message", text(req, "message"));
			m.put("createUser", userID);
			m.put("createTime", Store.now(TIME));
			m.put("mainSeq", num(req, "mainSeq"));
			m.put("shareFlag", text(req, "shareFlag"));
			m.putArray("goodUsers");
			m.putArray("badUsers");
			store.rows("messages").add(m);
			ObjectNode a = answer(0);
			a.put("seq", seq + 1);
			return a;
		}
		ObjectNode m = message(store, gameID, num(req, "seq"));
		if (m == null) {
			return answer(-1);
		}
		switch (oper) {
		case "G":
		case "C":
		case "B":
		case "X":
			String vote = oper.matches("G|C") ? "good" : "bad";
			List<String> users = voters(m, vote);
			users.remove(userID);
			if (oper.matches("G|B")) {
				users.add(userID);
			}
			ArrayNode arr = m.putArray(vote + "Users");
			users.forEach(arr::add);
			return answer(0);
		case "D":
			if (!text(m, "createUser").equals(userID)) {
				return answer(-1);
			}
			store.rows("messages").remove(m);
			store.rows("gamephotos").removeIf(p -> text(p, "gameID").equals(gameID) && num(p, "commentSeq") == num(m, "seq"));
			return answer(0);
		default:
			return answer(-1);
		}
	}

	// ---- game photos ----

	/** A game's photos and videos, newest first: all of them (playerID "G") or those of event eventID ("S"). */
	private static ObjectNode photos(Store store, ObjectNode req) {
		String gameID = text(req, "gameID"), event = text(req, "eventID");
		boolean all = !"S".equals(text(req, "playerID"));
		List<ObjectNode> list = new ArrayList<>();
		for (ObjectNode p : store.rows("gamephotos")) {
			if (text(p, "gameID").equals(gameID) && (all || event.equals(text(p, "eventID")))) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingInt((ObjectNode p) -> num(p, "seq")).reversed());
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode p : list) {
			ObjectNode row = BackendServer.JSON.createObjectNode();
			row.put("eventID", text(p, "eventID"));
			row.put("fileType", text(p, "fileType"));
			row.put("filePath", text(p, "filePath"));
			row.put("createUserID", text(p, "createUser"));
			row.put("createUserName", userName(store, text(p, "createUser")));
			row.put("createTime", text(p, "createTime"));
			row.put("eventDescription", MatchApi.describe(store, gameID, text(p, "eventID")));
			rows.add(row);
		}
		return Store.datas(rows);
	}

	/** operType A records an uploaded photo or video of a game (of an event, of a chat message commentSeq). */
	private static ObjectNode addPhoto(Store store, ObjectNode req) {
		if (!"A".equals(text(req, "operType")) || store.find("games", "gameID", text(req, "gameID")) == null
				|| store.find("users", "userID", text(req, "userID")) == null || text(req, "filePath").isEmpty()) {
			return answer(-1);
		}
		int seq = store.nextId("gamephotos", "seq");
		ObjectNode p = BackendServer.JSON.createObjectNode();
		p.put("seq", seq);
		p.put("gameID", text(req, "gameID"));
		p.put("eventID", text(req, "eventID"));
		p.put("commentSeq", num(req, "commentSeq"));
		p.put("fileType", text(req, "fileType"));
		p.put("filePath", text(req, "filePath"));
		p.put("previewPath", text(req, "previewPath"));
		p.put("createUser", text(req, "userID"));
		p.put("createTime", Store.now(TIME));
		store.rows("gamephotos").add(p);
		ObjectNode a = answer(0);
		a.put("seq", seq);
		return a;
	}

	// ---- lookups ----

	static String arenaName(Store store, String arenaID) {
		ObjectNode arena = store.find("arenas", "arenaID", arenaID);
		return arena == null ? "" : text(arena, "arenaName");
	}

	/** The name of a team gender or level (master M_TEAM). */
	private static String masterTeam(Store store, String dataType, String id) {
		for (ObjectNode m : store.rows("master")) {
			if (text(m, "tableName").equals("M_TEAM") && text(m, "dataType").equals(dataType) && text(m, "value1").equals(id)) {
				return text(m, "value2");
			}
		}
		return "";
	}

	private static String areaOf(Store store, String areaID) {
		for (ObjectNode m : store.rows("master")) {
			if (text(m, "tableName").equals("M_AREA") && text(m, "value1").equals(areaID)) {
				return text(m, "value3");
			}
		}
		return "";
	}
}
