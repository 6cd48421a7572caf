/*
 * Backend stand-in, areas E and F: a match's live data. Basketball: quarter scores, the event list and its
 * older pages, the scoring timeline and one scoring event, team statistics, box scores. Football: the event
 * feed and its older pages, half scores, line-ups, key events, one attack with its ball path, shots, player
 * statistics. Written from the app's callers (see BackendServer).
 *
 * Every figure is computed from the rows of "events" (scores, made and missed shots, rebounds, fouls, cards,
 * goals, shots, substitutions), "lineups" (who starts a quarter; the football formation) and, for the football
 * counts that are not events (passes, tackles...), "fbstats". Events of a game are grouped in sets (one attack
 * or possession); a set's setID is the eventID of its first event, and pages never split a set, so the last
 * row of a page carries the same number as eventID and as setID.
 */
package backend;

import static backend.Store.answer;
import static backend.Store.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.BackendServer.Endpoint;

class MatchApi {

	/** The eventID of the line-up row that closes a game's event list. */
	static final int LINEUP = 10001;

	/** Basketball box-score counters, in the app's key names. */
	static final String[] BOX = { "dunk", "ast", "bs", "drbd", "orbd", "pf", "playonTime", "fta", "ftm", "pa2", "pm2",
			"pa3", "pm3", "po", "points", "st", "startNum", "tf", "toc" };

	/** Football player counters kept in "fbstats" (they are no events). */
	static final String[] FB_STORED = { "passN", "passOKN", "crossN", "crossOKN", "centeringN", "centeringOKN",
			"dribblingN", "dribblingOKN", "tackleN", "clearN", "blockN", "interceptN", "turnOverN", "owngoalP" };

	/** Football player counters taken from the events. */
	static final String[] FB_EVENTS = { "points", "shootN", "inframeS", "pkN", "ckN", "directFKN", "inDirectFKN",
			"offsideN", "foulN", "fouledN", "yellowN", "redN", "assistN", "saveN" };

	/** Football detail fields of an event (the goal replay); the ints default to 0, the others to "". */
	static final String[] FB_DETAIL_TEXT = { "playType", "foulName", "pitchOutName", "passTypeName", "bodyPartyName",
			"distanceName", "ballTypeName", "assistTypeName", "saveTypeName" };
	static final String[] FB_DETAIL_INT = { "distance", "ballXPos", "ballYPos", "frameXPos", "frameYPos", "gkXPos",
			"gkYPos" };

	/** What the second player of an event did, by sport and playID ("" for a substitution: the players out). */
	static final Map<String, String> SECOND = new HashMap<>();
	static {
		SECOND.put("B1", "助攻: ");
		SECOND.put("B2", "助攻: ");
		SECOND.put("B5", "被犯规: ");
		SECOND.put("F2", "助攻: ");
		SECOND.put("F3", "扑救: ");
		SECOND.put("F4", "传给: ");
		SECOND.put("F8", "被犯规: ");
	}

	static void register(Map<String, Endpoint> endpoints, Store store) {
		endpoints.put("teamqscoresearch", req -> quarterScores(store, req));
		endpoints.put("gameeventlistsearch", req -> eventPage(store, req, false));
		endpoints.put("gamebeforeeventsearch", req -> eventPage(store, req, true));
		endpoints.put("gamescoretimesearch", req -> scoreTimeline(store, req));
		endpoints.put("gamescoreeventsearch", req -> scoreEvent(store, req));
		endpoints.put("gamegraphsearch", req -> teamStats(store, req));
		endpoints.put("gameboxscoresearch", req -> boxScore(store, req));
		endpoints.put("fbautoeventsearch", req -> eventPage(store, req, false));
		endpoints.put("fbautobeforeeventsearch", req -> eventPage(store, req, true));
		endpoints.put("fbteamhalfscoresearch", req -> halfScores(store, req));
		endpoints.put("fbformationsearch", req -> formation(store, req));
		endpoints.put("fbimportanteventsearch", req -> keyEvents(store, req));
		endpoints.put("fbdemoeventsearch", req -> attack(store, req));
		endpoints.put("fbshooteventsearch", req -> shots(store, req));
		endpoints.put("fbplayerdatasearch", req -> footballPlayers(store, req));
	}

	// ---- basketball ----

	/** Each quarter's points per team (home then away), the game's rules and the team colours. */
	private static ObjectNode quarterScores(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		List<ObjectNode> events = events(store, text(game, "gameID"));
		Set<Integer> quarters = new TreeSet<>();
		for (ObjectNode e : events) {
			quarters.add(num(e, "quarter"));
		}
		ObjectNode a = answer(0);
		String home = text(game, "homeTeamID"), away = text(game, "awayTeamID");
		a.put("homeTeamID", home);
		a.put("awayTeamID", away);
		a.put("quarterTime", num(game, "quarterTime"));
		a.put("overTime1", num(game, "overTime1"));
		a.put("overTime2", num(game, "overTime2"));
		a.put("homeTeamColor", teamColor(store, home));
		a.put("awayTeamColor", teamColor(store, away));
		ArrayNode datas = a.putArray("datas");
		for (int q : quarters) {
			for (String team : new String[] { home, away }) {
				int points = 0;
				for (ObjectNode e : events) {
					if (num(e, "quarter") == q && text(e, "teamID").equals(team)) {
						points += points(game, e);
					}
				}
				ObjectNode row = datas.addObject();
				row.put("teamID", team);
				row.put("points", points);
				row.put("quarter", q);
			}
		}
		return a;
	}

	/**
	 * A page of a game's events, newest first, whole sets of at least displayNum events: the newest of the
	 * sets after lastBeginSetID (0: of all), or (before) of the sets before beginSetID. datas1 holds the
	 * line-up: basketball one row with both starting fives once the page reaches the start; football, on
	 * the first page, the starting elevens (home, then away).
	 */
	private static ObjectNode eventPage(Store store, ObjectNode req, boolean before) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		boolean football = "F".equals(text(game, "sportsType"));
		int bound = num(req, before ? "beginSetID" : "lastBeginSetID");
		List<ObjectNode> events = events(store, text(game, "gameID"));
		Map<Integer, int[]> scores = runningScores(game, events);
		List<ObjectNode> range = new ArrayList<>();
		for (ObjectNode e : events) {
			if (before ? num(e, "setID") < bound : num(e, "setID") > bound) {
				range.add(e);
			}
		}
		Collections.sort(range, Comparator.comparingInt((ObjectNode e) -> -num(e, "setID")).thenComparingInt(e -> -num(e, "seq")));
		int displayNum = num(req, "displayNum");
		List<ObjectNode> page = new ArrayList<>();
		for (ObjectNode e : range) {
			if (page.size() >= displayNum && (page.isEmpty() || num(e, "setID") != num(page.get(page.size() - 1), "setID"))) {
				break;
			}
			page.add(e);
		}
		ObjectNode a = answer(0);
		if (!before) {
			a.put("searchTime", Store.now("yyyy/MM/dd HH:mm:ss"));
			a.put("gameStatus", text(game, "gameStatus"));
		}
		ArrayNode datas2 = a.putArray("datas2");
		for (ObjectNode e : page) {
			datas2.add(football ? footballEvent(store, game, e, scores) : basketballEvent(store, game, e, scores));
		}
		if (football && before) {
			return a;
		}
		ArrayNode datas1 = a.putArray("datas1");
		if (football) {
			for (String side : new String[] { "home", "away" }) {
				for (ObjectNode l : lineup(store, game, text(game, side + "TeamID"))) {
					if ("Y".equals(text(l, "starter"))) {
						ObjectNode row = datas1.addObject();
						row.put("eventID", LINEUP);
						row.put("playerID", text(l, "playerID"));
						row.put("playerName", userName(store, text(l, "playerID")));
					}
				}
			}
		} else if (page.size() == range.size() && !lineup(store, game, text(game, "homeTeamID")).isEmpty()) {
			ObjectNode row = datas1.addObject();
			row.put("eventID", LINEUP);
			row.put("setID", 0);
			for (String side : new String[] { "home", "away" }) {
				String team = text(game, side + "TeamID");
				row.put(side + "TeamID", team);
				row.put(side + "TeamName", userName(store, team));
				row.put(side + "TeamColor", teamColor(store, team));
				List<String> five = new ArrayList<>();
				for (ObjectNode l : lineup(store, game, team)) {
					if (starts(l, 1)) {
						five.add(text(l, "playerID"));
					}
				}
				for (int i = 1; i <= 5; i++) {
					String player = i <= five.size() ? five.get(i - 1) : "";
					row.put(side + "PlayerID" + i, player);
					row.put(side + "PlayerName" + i, userName(store, player));
				}
			}
			row.put("photoNum", photoNum(store, text(game, "gameID"), String.valueOf(LINEUP)));
			row.put("commentNum", commentNum(store, text(game, "gameID"), String.valueOf(LINEUP)));
		}
		return a;
	}

	private static ObjectNode basketballEvent(Store store, ObjectNode game, ObjectNode e, Map<Integer, int[]> scores) {
		ObjectNode row = BackendServer.JSON.createObjectNode();
		for (String f : new String[] { "eventID", "setID", "seq", "quarter" }) {
			row.put(f, num(e, f));
		}
		for (String f : new String[] { "startTime", "teamID", "playID", "isOK", "eventName" }) {
			row.put(f, text(e, f));
		}
		row.put("teamColor", teamColor(store, text(e, "teamID")));
		row.put("homeScore", scores.get(num(e, "eventID"))[0]);
		row.put("awayScore", scores.get(num(e, "eventID"))[1]);
		row.put("eventDescription1", names(store, text(e, "playerID1")));
		row.put("eventDescription2", second(store, game, e));
		row.put("photoNum", photoNum(store, text(e, "gameID"), text(e, "eventID")));
		row.put("commentNum", commentNum(store, text(e, "gameID"), text(e, "eventID")));
		return row;
	}

	/** The scoring events of one team in time order (quarter 0: the whole game) with the score each quarter began at. */
	private static ObjectNode scoreTimeline(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		int quarter = num(req, "quarter");
		List<ObjectNode> events = events(store, text(game, "gameID"));
		ObjectNode a = answer(0);
		String[] keys = { "datas1", "datas2" };
		String[] teams = { text(game, "homeTeamID"), text(game, "awayTeamID") };
		for (int t = 0; t < 2; t++) {
			ArrayNode datas = a.putArray(keys[t]);
			Map<Integer, Integer> before = new HashMap<>();
			int total = 0;
			for (ObjectNode e : events) {
				int points = text(e, "teamID").equals(teams[t]) ? points(game, e) : 0;
				before.putIfAbsent(num(e, "quarter"), total);
				total += points;
				if (points > 0 && (quarter == 0 || num(e, "quarter") == quarter)) {
					ObjectNode row = datas.addObject();
					row.put("quarter", num(e, "quarter"));
					row.put("startTime", text(e, "startTime"));
					row.put("eventID", num(e, "eventID"));
					row.put("setID", num(e, "setID"));
					row.put("quarterStartPoints", before.get(num(e, "quarter")));
					row.put("points", points);
				}
			}
		}
		return a;
	}

	/** One event of a game with the score after it. */
	private static ObjectNode scoreEvent(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		List<ObjectNode> events = events(store, text(game, "gameID"));
		Map<Integer, int[]> scores = runningScores(game, events);
		ObjectNode a = answer(0);
		ArrayNode datas = a.putArray("datas");
		for (ObjectNode e : events) {
			if (num(e, "eventID") == num(req, "eventID")) {
				ObjectNode row = datas.addObject();
				row.put("quarter", num(e, "quarter"));
				row.put("startTime", text(e, "startTime"));
				row.put("homeScore", scores.get(num(e, "eventID"))[0]);
				row.put("awayScore", scores.get(num(e, "eventID"))[1]);
				row.put("eventName", text(e, "eventName"));
				row.put("eventDescription1", names(store, text(e, "playerID1")));
				row.put("eventDescription2", second(store, game, e));
			}
		}
		return a;
	}

	/** Both teams' totals over the box score of a quarter (0: the game): points, shooting percentages, counts. */
	private static ObjectNode teamStats(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null || !"B".equals(text(game, "sportsType"))) {
			return answer(-1);
		}
		List<ObjectNode> box = basketballBox(store, game, num(req, "quarter"));
		ObjectNode a = answer(0);
		ArrayNode datas = a.putArray("datas");
		for (String side : new String[] { "home", "away" }) {
			Map<String, Integer> sum = new HashMap<>();
			for (ObjectNode row : box) {
				if (text(row, "teamID").equals(text(game, side + "TeamID"))) {
					for (String f : BOX) {
						sum.merge(f, num(row, f), Integer::sum);
					}
				}
			}
			ObjectNode t = datas.addObject();
			t.put("pts", sum.getOrDefault("points", 0));
			t.put("fg", percent(sum.getOrDefault("pm2", 0) + sum.getOrDefault("pm3", 0),
					sum.getOrDefault("pa2", 0) + sum.getOrDefault("pa3", 0)));
			t.put("p3", percent(sum.getOrDefault("pm3", 0), sum.getOrDefault("pa3", 0)));
			t.put("ft", percent(sum.getOrDefault("ftm", 0), sum.getOrDefault("fta", 0)));
			t.put("reb", sum.getOrDefault("orbd", 0) + sum.getOrDefault("drbd", 0));
			t.put("ast", sum.getOrDefault("ast", 0));
			t.put("bs", sum.getOrDefault("bs", 0));
			t.put("stl", sum.getOrDefault("st", 0));
			t.put("toc", sum.getOrDefault("toc", 0));
			t.put("pf", sum.getOrDefault("pf", 0));
			t.put("tf", sum.getOrDefault("tf", 0));
		}
		return a;
	}

	/** The player rows of a game, home team first: basketball per quarter ("0" the game), football per half. */
	private static ObjectNode boxScore(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		int period = num(req, "quarter");
		if ("F".equals(text(game, "sportsType"))) {
			return Store.datas(footballRows(store, game, period, "", ""));
		}
		return Store.datas(basketballBox(store, game, period));
	}

	/**
	 * Box-score rows of a quarter (0: all) from the events: made and missed shots of the shooter, assists of
	 * the passer, rebounds, fouls, turnovers, steals and blocks; a rebound of no player goes to the team's row
	 * (personID "-1"). Playing time follows the quarter's starters (lineups.startQuarters) and the
	 * substitutions; startNum 1 for a starter of the quarter (of the first quarter for the game).
	 */
	static List<ObjectNode> basketballBox(Store store, ObjectNode game, int quarter) {
		String gameID = text(game, "gameID");
		List<ObjectNode> events = events(store, gameID);
		Map<String, ObjectNode> rows = new LinkedHashMap<>();
		for (String side : new String[] { "home", "away" }) {
			for (ObjectNode l : lineup(store, game, text(game, side + "TeamID"))) {
				ObjectNode row = boxRow(store, text(l, "teamID"), text(l, "playerID"));
				row.put("startNum", starts(l, quarter == 0 ? 1 : quarter) ? 1 : 0);
				rows.put(text(l, "playerID"), row);
			}
		}
		Map<String, Integer> played = new HashMap<>();
		Set<Integer> quarters = new LinkedHashSet<>();
		for (ObjectNode e : events) {
			if (quarter != 0 && num(e, "quarter") != quarter) {
				continue;
			}
			quarters.add(num(e, "quarter"));
			String play = text(e, "playID"), p1 = text(e, "playerID1"), p2 = text(e, "playerID2");
			boolean made = "Y".equals(text(e, "isOK"));
			ObjectNode row = p1.isEmpty() || play.equals("7") ? null : rows.get(p1);
			if (row == null && play.equals("4")) {
				row = rows.computeIfAbsent(text(e, "teamID") + "|-1", k -> boxRow(store, text(e, "teamID"), "-1"));
			}
			if (row == null) {
				continue;
			}
			if (play.equals("1") || play.equals("2")) {
				String n = play.equals("1") ? "2" : "3";
				add(row, "pa" + n, 1);
				if (made) {
					add(row, "pm" + n, 1);
					add(row, "points", Integer.parseInt(n));
					add(row, "dunk", "扣篮".equals(text(e, "playType")) ? 1 : 0);
					if (rows.containsKey(p2)) {
						add(rows.get(p2), "ast", 1);
					}
				}
			} else if (play.equals("3")) {
				add(row, "fta", 1);
				add(row, "ftm", made ? 1 : 0);
				add(row, "points", made ? 1 : 0);
			} else if (play.equals("4")) {
				add(row, "O".equals(text(e, "playType")) ? "orbd" : "drbd", 1);
			} else if (play.equals("5")) {
				add(row, "T".equals(text(e, "playType")) ? "tf" : "pf", 1);
			} else if (play.equals("6")) {
				add(row, "toc", 1);
			} else if (play.equals("9")) {
				add(row, "st", 1);
			} else if (play.equals("10")) {
				add(row, "bs", 1);
			}
		}
		for (int q : quarters) {
			int length = 60 * (q <= 4 ? num(game, "quarterTime") : q == 5 ? num(game, "overTime1") : num(game, "overTime2"));
			Map<String, Integer> on = new LinkedHashMap<>();
			for (ObjectNode l : store.rows("lineups")) {
				if (text(l, "gameID").equals(gameID) && starts(l, q)) {
					on.put(text(l, "playerID"), length);
				}
			}
			int end = length;
			boolean ended = false;
			for (ObjectNode e : events) {
				if (num(e, "quarter") != q) {
					continue;
				}
				int clock = seconds(text(e, "startTime"));
				end = Math.min(end, clock);
				ended |= text(e, "playID").equals("8");
				if (text(e, "playID").equals("7")) {
					for (String out : text(e, "playerID2").split(",")) {
						Integer from = on.remove(out);
						played.merge(out, from == null ? 0 : from - clock, Integer::sum);
					}
					for (String in : text(e, "playerID1").split(",")) {
						on.put(in, clock);
					}
				}
			}
			for (Map.Entry<String, Integer> p : on.entrySet()) {
				played.merge(p.getKey(), p.getValue() - (ended ? 0 : end), Integer::sum);
			}
		}
		List<ObjectNode> out = new ArrayList<>();
		for (Map.Entry<String, ObjectNode> r : rows.entrySet()) {
			ObjectNode row = r.getValue();
			row.put("playonTime", played.getOrDefault(r.getKey(), 0));
			row.put("po", num(row, "pf") >= 5 ? 1 : 0);
			boolean any = false;
			for (String f : BOX) {
				any |= !f.equals("startNum") && num(row, f) != 0;
			}
			if (any) {
				out.add(row);
			}
		}
		return out;
	}

	private static ObjectNode boxRow(Store store, String team, String person) {
		ObjectNode row = BackendServer.JSON.createObjectNode();
		ObjectNode player = store.find("players", "playerID", person);
		row.put("teamID", team);
		row.put("personID", person);
		row.put("personNum", player == null ? "" : text(player, "numberBack"));
		row.put("personName", userName(store, player == null ? "" : person));
		row.put("personNameSimple", player == null ? "" : text(player, "playerSampleName"));
		for (String f : BOX) {
			row.put(f, 0);
		}
		return row;
	}

	// ---- football ----

	private static ObjectNode footballEvent(Store store, ObjectNode game, ObjectNode e, Map<Integer, int[]> scores) {
		ObjectNode row = BackendServer.JSON.createObjectNode();
		for (String f : new String[] { "eventID", "setID", "seq", "gameHalf" }) {
			row.put(f, num(e, f));
		}
		for (String f : new String[] { "passedTime", "teamID", "playID", "playType", "isOK", "eventName" }) {
			row.put(f, text(e, f));
		}
		row.put("halfTime", halfTime(game, e));
		row.put("teamColor", teamColor(store, text(e, "teamID")));
		row.put("playerName", names(store, text(e, "playerID1")));
		row.put("eventDescription", second(store, game, e));
		row.put("homeScore", scores.get(num(e, "eventID"))[0]);
		row.put("awayScore", scores.get(num(e, "eventID"))[1]);
		int points = 0;
		for (ObjectNode p : store.rows("ballpaths")) {
			if (text(p, "gameID").equals(text(e, "gameID")) && num(p, "eventID") == num(e, "eventID")) {
				points++;
			}
		}
		row.put("lineNum", points);
		row.put("photoNum", photoNum(store, text(e, "gameID"), text(e, "eventID")));
		row.put("commentNum", commentNum(store, text(e, "gameID"), text(e, "eventID")));
		return row;
	}

	/** Goals per half from the goal events: the home team's halves, then the away team's; teams and rules. */
	private static ObjectNode halfScores(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		List<ObjectNode> events = events(store, text(game, "gameID"));
		int halves = 0;
		for (ObjectNode e : events) {
			halves = Math.max(halves, num(e, "gameHalf"));
		}
		ObjectNode a = answer(0);
		a.put("halfTime", num(game, "halfTime"));
		a.put("overHalfTime", num(game, "overHalfTime"));
		ArrayNode datas = a.putArray("datas");
		for (String side : new String[] { "home", "away" }) {
			String team = text(game, side + "TeamID");
			ObjectNode teamRow = store.find("teams", "teamID", team);
			ObjectNode user = store.find("users", "userID", team);
			a.put(side + "TeamID", team);
			a.put(side + "TeamName", userName(store, team));
			a.put(side + "TeamNameSimple", teamRow == null ? "" : text(teamRow, "teamSampleName"));
			a.put(side + "TeamColor", teamColor(store, team));
			a.put(side + "TeamLogo", user == null ? "" : text(user, "photoPath"));
			for (int h = 1; h <= halves; h++) {
				int points = 0;
				for (ObjectNode e : events) {
					if (num(e, "gameHalf") == h && text(e, "teamID").equals(team)) {
						points += points(game, e);
					}
				}
				datas.addObject().put("points", points);
			}
		}
		return a;
	}

	/**
	 * Both squads with the players on the pitch (inGameFlag Y): formationType "S" the starting elevens, "N"
	 * now (after substitutions and red cards; who came on takes the place of who went off); the
	 * formations counted from the outfield players on the pitch; the substitutions.
	 */
	private static ObjectNode formation(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		boolean now = !"S".equals(text(req, "formationType"));
		List<ObjectNode> events = events(store, text(game, "gameID"));
		Map<String, ObjectNode> place = new HashMap<>();
		Set<String> on = new LinkedHashSet<>(), appeared = new LinkedHashSet<>();
		for (ObjectNode l : store.rows("lineups")) {
			if (text(l, "gameID").equals(text(game, "gameID")) && "Y".equals(text(l, "starter"))) {
				on.add(text(l, "playerID"));
				appeared.add(text(l, "playerID"));
				place.put(text(l, "playerID"), l);
			}
		}
		ObjectNode a = answer(0);
		ArrayNode changes = a.putArray("datas3");
		for (ObjectNode e : events) {
			String play = text(e, "playID"), p1 = text(e, "playerID1"), p2 = text(e, "playerID2");
			if (play.equals("16")) {
				appeared.add(p1);
				if (now) {
					on.remove(p2);
					on.add(p1);
					place.put(p1, place.get(p2));
				}
				ObjectNode row = changes.addObject();
				for (String f : new String[] { "eventID", "setID", "seq", "gameHalf" }) {
					row.put(f, num(e, f));
				}
				for (String f : new String[] { "passedTime", "playID", "teamID", "eventName", "playerID1", "playerID2" }) {
					row.put(f, text(e, f));
				}
				row.put("halfTime", halfTime(game, e));
				row.put("playerName1", userName(store, p1));
				row.put("playerName2", userName(store, p2));
			} else if (play.equals("15") && now) {
				on.remove(p1);
			}
		}
		String[] keys = { "datas1", "datas2" };
		String[] sides = { "home", "away" };
		for (int s = 0; s < 2; s++) {
			int[] lines = new int[5];
			ArrayNode datas = a.putArray(keys[s]);
			for (ObjectNode l : lineup(store, game, text(game, sides[s] + "TeamID"))) {
				String player = text(l, "playerID");
				ObjectNode at = on.contains(player) ? place.get(player) : l;
				ObjectNode row = datas.addObject();
				row.put("playerID", player);
				row.put("playerName", userName(store, player));
				ObjectNode p = store.find("players", "playerID", player);
				row.put("stuffkind", p == null ? "" : text(p, "stuffkind"));
				row.put("numberBack", p == null ? "" : text(p, "numberBack"));
				row.put("positionID", text(at, "positionID"));
				row.put("positionName", text(at, "positionName"));
				row.put("onFlag", appeared.contains(player) ? "Y" : "N");
				row.put("xpos", num(at, "xpos"));
				row.put("ypos", num(at, "ypos"));
				row.put("inGameFlag", on.contains(player) ? "Y" : "N");
				row.put("yellowN", count(events, "14", player));
				row.put("redN", count(events, "15", player));
				if (on.contains(player)) {
					lines[Math.min(4, num(at, "positionID"))]++;
				}
			}
			a.put(sides[s] + "Formation", lines[2] + "-" + lines[3] + "-" + lines[4]);
		}
		return a;
	}

	/** Goals, cards and substitutions in time order. */
	private static ObjectNode keyEvents(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode e : events(store, text(game, "gameID"))) {
			if (text(e, "playID").matches("2|14|15|16")) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				row.put("setID", num(e, "setID"));
				row.put("gameHalf", num(e, "gameHalf"));
				for (String f : new String[] { "passedTime", "playID", "teamID" }) {
					row.put(f, text(e, f));
				}
				row.put("playerName1", userName(store, text(e, "playerID1")));
				row.put("playerName2", userName(store, text(e, "playerID2")));
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	/** One set (an attack) with every detail of its events, and the ball path through it. */
	private static ObjectNode attack(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		int setID = num(req, "setID");
		ObjectNode a = answer(0);
		ArrayNode datas1 = a.putArray("datas1");
		for (ObjectNode e : events(store, text(game, "gameID"))) {
			if (num(e, "setID") != setID) {
				continue;
			}
			ObjectNode row = datas1.addObject();
			for (String f : new String[] { "eventID", "setID", "seq", "gameHalf" }) {
				row.put(f, num(e, f));
			}
			for (String f : new String[] { "playID", "eventName", "passedTime", "teamID", "isOK" }) {
				row.put(f, text(e, f));
			}
			row.put("halfTime", halfTime(game, e));
			for (String n : new String[] { "1", "2" }) {
				String player = text(e, "playerID" + n);
				ObjectNode p = store.find("players", "playerID", player);
				row.put("playerID" + n, player);
				row.put("playerName" + n, userName(store, player));
				row.put("numberBack" + n, p == null ? "" : text(p, "numberBack"));
			}
			ObjectNode user = store.find("users", "userID", text(e, "playerID1"));
			row.put("photoPath", user == null ? "" : text(user, "photoPath"));
			for (String f : FB_DETAIL_TEXT) {
				row.put(f, text(e, f));
			}
			for (String f : FB_DETAIL_INT) {
				row.put(f, num(e, f));
			}
		}
		List<ObjectNode> path = new ArrayList<>();
		for (ObjectNode p : store.rows("ballpaths")) {
			if (text(p, "gameID").equals(text(game, "gameID")) && num(p, "setID") == setID) {
				path.add(p);
			}
		}
		path.sort(Comparator.comparingInt((ObjectNode p) -> num(p, "eventID")).thenComparingInt(p -> num(p, "seq")));
		ArrayNode datas2 = a.putArray("datas2");
		for (ObjectNode p : path) {
			ObjectNode row = datas2.addObject();
			for (String f : new String[] { "setID", "seq", "xpos", "ypos", "eventID" }) {
				row.put(f, num(p, f));
			}
		}
		return a;
	}

	/** The shots (goals isOK "1", others "0") of a half (gameHalf "0": all) in time order. */
	private static ObjectNode shots(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		int half = num(req, "gameHalf");
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode e : events(store, text(game, "gameID"))) {
			if (text(e, "playID").matches("2|3") && (half == 0 || num(e, "gameHalf") == half)) {
				ObjectNode row = BackendServer.JSON.createObjectNode();
				ObjectNode p = store.find("players", "playerID", text(e, "playerID1"));
				row.put("gameHalf", num(e, "gameHalf"));
				row.put("passedTime", text(e, "passedTime"));
				row.put("teamID", text(e, "teamID"));
				row.put("playerID", text(e, "playerID1"));
				row.put("playerName", userName(store, text(e, "playerID1")));
				row.put("numberBack", p == null ? "" : text(p, "numberBack"));
				row.put("isOK", text(e, "playID").equals("2") ? "1" : "0");
				for (String f : new String[] { "ballXPos", "ballYPos", "frameXPos", "frameYPos" }) {
					row.put(f, num(e, f));
				}
				rows.add(row);
			}
		}
		return Store.datas(rows);
	}

	private static ObjectNode footballPlayers(Store store, ObjectNode req) {
		ObjectNode game = store.find("games", "gameID", text(req, "gameID"));
		if (game == null) {
			return answer(-1);
		}
		return Store.datas(footballRows(store, game, num(req, "gameHalf"), text(req, "teamID"), text(req, "playerID")));
	}

	/**
	 * The rows of the players who played in a half (0: the game), of one team and player when given: playing
	 * time from the line-up, substitutions and red cards; goals, shots, set pieces, fouls, cards, assists and
	 * saves from the events; the other counts summed from "fbstats".
	 */
	static List<ObjectNode> footballRows(Store store, ObjectNode game, int half, String team, String player) {
		String gameID = text(game, "gameID");
		List<ObjectNode> events = events(store, gameID);
		int halves = 0;
		for (ObjectNode e : events) {
			halves = Math.max(halves, num(e, "gameHalf"));
		}
		int[] start = new int[6];
		for (int h = 2; h <= 5; h++) {
			start[h] = start[h - 1] + 60 * (h <= 3 ? num(game, "halfTime") : num(game, "overHalfTime"));
		}
		int end = start[Math.min(Math.max(halves, 1), 4) + 1];
		Map<String, int[]> onPitch = new HashMap<>();
		for (ObjectNode l : store.rows("lineups")) {
			if (text(l, "gameID").equals(gameID) && "Y".equals(text(l, "starter"))) {
				onPitch.put(text(l, "playerID"), new int[] { 0, end });
			}
		}
		for (ObjectNode e : events) {
			int at = seconds(text(e, "passedTime"));
			String off = null;
			if (text(e, "playID").equals("16")) {
				onPitch.put(text(e, "playerID1"), new int[] { at, end });
				off = text(e, "playerID2");
			} else if (text(e, "playID").equals("15")) {
				off = text(e, "playerID1");
			}
			if (onPitch.containsKey(off)) {
				onPitch.get(off)[1] = at;
			}
		}
		List<ObjectNode> rows = new ArrayList<>();
		for (String side : new String[] { "home", "away" }) {
			for (ObjectNode l : lineup(store, game, text(game, side + "TeamID"))) {
				String id = text(l, "playerID");
				int time = 0;
				int[] span = onPitch.get(id);
				for (int h = 1; span != null && h <= Math.min(halves, 4); h++) {
					if (half == 0 || half == h) {
						time += Math.max(0, Math.min(span[1], start[h + 1]) - Math.max(span[0], start[h]));
					}
				}
				if (time == 0 || !team.isEmpty() && !team.equals(text(l, "teamID")) || !player.isEmpty() && !player.equals(id)) {
					continue;
				}
				ObjectNode row = BackendServer.JSON.createObjectNode();
				ObjectNode p = store.find("players", "playerID", id);
				row.put("teamID", text(l, "teamID"));
				row.put("playerID", id);
				row.put("playerName", userName(store, id));
				row.put("playerNameSimple", p == null ? "" : text(p, "playerSampleName"));
				row.put("numberBack", p == null ? "" : text(p, "numberBack"));
				row.put("positionName", text(l, "positionName"));
				row.put("gsFlag", "Y".equals(text(l, "starter")) ? "Y" : "N");
				row.put("playTime", time);
				for (String f : FB_EVENTS) {
					row.put(f, 0);
				}
				for (String f : FB_STORED) {
					int sum = 0;
					for (ObjectNode s : store.rows("fbstats")) {
						if (text(s, "gameID").equals(gameID) && text(s, "playerID").equals(id)
								&& (half == 0 || num(s, "gameHalf") == half)) {
							sum += num(s, f);
						}
					}
					row.put(f, sum);
				}
				for (ObjectNode e : events) {
					if (half != 0 && num(e, "gameHalf") != half) {
						continue;
					}
					String play = text(e, "playID");
					boolean first = id.equals(text(e, "playerID1")), second = id.equals(text(e, "playerID2"));
					if (play.equals("2") && first) {
						add(row, "points", 1);
						add(row, "shootN", 1);
						add(row, "inframeS", 1);
					} else if (play.equals("3") && first) {
						add(row, "shootN", 1);
						add(row, "inframeS", "Y".equals(text(e, "isOK")) ? 1 : 0);
					} else if (play.equals("5") && first) {
						add(row, "ckN", 1);
					} else if (play.equals("6") && first) {
						add(row, "直接".equals(text(e, "playType")) ? "directFKN" : "inDirectFKN", 1);
					} else if (play.equals("8")) {
						add(row, "foulN", first ? 1 : 0);
						add(row, "fouledN", second ? 1 : 0);
					} else if (play.equals("9") && first) {
						add(row, "offsideN", 1);
					} else if (play.equals("14") && first) {
						add(row, "yellowN", 1);
					} else if (play.equals("15") && first) {
						add(row, "redN", 1);
					}
					if (play.matches("2|3") && first && "点球".equals(text(e, "playType"))) {
						add(row, "pkN", 1);
					}
					if (play.equals("2") && second) {
						add(row, "assistN", 1);
					}
					if (play.equals("3") && second) {
						add(row, "saveN", 1);
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	// ---- shared by both sports and by TeamApi ----

	/** The events of a game in time order. */
	static List<ObjectNode> events(Store store, String gameID) {
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode e : store.rows("events")) {
			if (text(e, "gameID").equals(gameID)) {
				rows.add(e);
			}
		}
		rows.sort(Comparator.comparingInt(e -> num(e, "eventID")));
		return rows;
	}

	/** The points an event scores: basketball made 2 (playID 1), 3 (2) and free throws (3); football goals (2). */
	static int points(ObjectNode game, ObjectNode e) {
		String play = text(e, "playID");
		if ("F".equals(text(game, "sportsType"))) {
			return play.equals("2") ? 1 : 0;
		}
		if (!"Y".equals(text(e, "isOK"))) {
			return 0;
		}
		return play.equals("1") ? 2 : play.equals("2") ? 3 : play.equals("3") ? 1 : 0;
	}

	/** The score (home, away) after each event, by eventID. */
	static Map<Integer, int[]> runningScores(ObjectNode game, List<ObjectNode> events) {
		Map<Integer, int[]> scores = new HashMap<>();
		int home = 0, away = 0;
		for (ObjectNode e : events) {
			if (text(e, "teamID").equals(text(game, "homeTeamID"))) {
				home += points(game, e);
			} else if (text(e, "teamID").equals(text(game, "awayTeamID"))) {
				away += points(game, e);
			}
			scores.put(num(e, "eventID"), new int[] { home, away });
		}
		return scores;
	}

	/** A game's score (home, away): from its events when it has any, else as the game row records it. */
	static int[] score(Store store, ObjectNode game) {
		List<ObjectNode> events = events(store, text(game, "gameID"));
		if (events.isEmpty()) {
			return new int[] { num(game, "homeScore"), num(game, "awayScore") };
		}
		return runningScores(game, events).get(num(events.get(events.size() - 1), "eventID"));
	}

	/** A line describing an event for the chat and the pictures, e.g. "第2节 05:32 3分命中 李明". */
	static String describe(Store store, String gameID, String eventID) {
		ObjectNode game = store.find("games", "gameID", gameID);
		ObjectNode e = event(store, gameID, eventID);
		if (game == null || e == null) {
			return "";
		}
		String who = names(store, text(e, "playerID1"));
		if ("F".equals(text(game, "sportsType"))) {
			return (text(e, "passedTime") + " " + text(e, "eventName") + " " + who).trim();
		}
		int q = num(e, "quarter");
		String result = "Y".equals(text(e, "isOK")) ? "命中" : "N".equals(text(e, "isOK")) ? "未进" : "";
		return ((q <= 4 ? "第" + q + "节" : "加时" + (q - 4)) + " " + text(e, "startTime") + " " + text(e, "eventName") + result
				+ " " + who).trim();
	}

	/** The two description lines of an event: its first player(s), and what the second one did. */
	static String[] descriptions(Store store, String gameID, String eventID) {
		ObjectNode game = store.find("games", "gameID", gameID);
		ObjectNode e = event(store, gameID, eventID);
		if (game == null || e == null) {
			return new String[] { "", "" };
		}
		return new String[] { names(store, text(e, "playerID1")), second(store, game, e) };
	}

	static ObjectNode event(Store store, String gameID, String eventID) {
		for (ObjectNode e : store.rows("events")) {
			if (text(e, "gameID").equals(gameID) && text(e, "eventID").equals(eventID)) {
				return e;
			}
		}
		return null;
	}

	/** The second player(s) of an event: substitutes going off as they are, others after what they did. */
	private static String second(Store store, ObjectNode game, ObjectNode e) {
		String players = names(store, text(e, "playerID2"));
		String did = SECOND.get(text(game, "sportsType") + text(e, "playID"));
		return players.isEmpty() || did == null ? players : did + players;
	}

	/** Photos and videos of a game's event. */
	static int photoNum(Store store, String gameID, String eventID) {
		int n = 0;
		for (ObjectNode p : store.rows("gamephotos")) {
			if (text(p, "gameID").equals(gameID) && text(p, "eventID").equals(eventID) && text(p, "fileType").matches("P|M")) {
				n++;
			}
		}
		return n;
	}

	/** Chat messages about a game's event. */
	static int commentNum(Store store, String gameID, String eventID) {
		int n = 0;
		for (ObjectNode m : store.rows("messages")) {
			if (text(m, "gameID").equals(gameID) && text(m, "eventID").equals(eventID)) {
				n++;
			}
		}
		return n;
	}

	/** A team's squad for a game, in line-up order. */
	private static List<ObjectNode> lineup(Store store, ObjectNode game, String team) {
		List<ObjectNode> rows = new ArrayList<>();
		for (ObjectNode l : store.rows("lineups")) {
			if (text(l, "gameID").equals(text(game, "gameID")) && text(l, "teamID").equals(team)) {
				rows.add(l);
			}
		}
		return rows;
	}

	/** Whether a basketball line-up row starts the quarter. */
	private static boolean starts(ObjectNode lineup, int quarter) {
		for (JsonNode q : lineup.path("startQuarters")) {
			if (q.asInt() == quarter) {
				return true;
			}
		}
		return false;
	}

	private static int count(List<ObjectNode> events, String playID, String player) {
		int n = 0;
		for (ObjectNode e : events) {
			if (text(e, "playID").equals(playID) && text(e, "playerID1").equals(player)) {
				n++;
			}
		}
		return n;
	}

	/** The time into the current half, "mm:ss", of a football event. */
	private static String halfTime(ObjectNode game, ObjectNode e) {
		int h = num(e, "gameHalf"), into = seconds(text(e, "passedTime"));
		into -= 60 * (Math.min(h - 1, 2) * num(game, "halfTime") + Math.max(0, h - 3) * num(game, "overHalfTime"));
		return String.format("%02d:%02d", Math.max(0, into) / 60, Math.max(0, into) % 60);
	}

	static String teamColor(Store store, String team) {
		ObjectNode row = store.find("teams", "teamID", team);
		return row == null ? "" : text(row, "teamColor");
	}

	static String userName(Store store, String userID) {
		ObjectNode user = store.find("users", "userID", userID);
		return user == null ? "" : text(user, "userName");
	}

	/** The names of comma-separated user ids, comma-separated. */
	static String names(Store store, String ids) {
		List<String> names = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (!id.isEmpty()) {
				names.add(userName(store, id));
			}
		}
		return String.join(",", names);
	}

	/** A field as a whole number (a number, or a string of one); 0 when missing or not a number. */
	static int num(ObjectNode row, String field) {
		try {
			return Integer.parseInt(text(row, field).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void add(ObjectNode row, String field, int n) {
		row.put(field, num(row, field) + n);
	}

	private static int percent(int made, int attempts) {
		return attempts == 0 ? 0 : made * 100 / attempts;
	}

	/** "mm:ss" (or "mmm:ss") as seconds. */
	private static int seconds(String time) {
		String[] parts = time.split(":");
		try {
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
