/*
 * Holds one schedule entry as a plain mutable bean that the rest of the program fills through
 * setters and reads through getters. It covers league and cup identity, home and away team
 * details, arena and timing, live event rows, scoreboard and lineup data, per-person statistics,
 * ranking rows and calendar grouping. Each accessor reads or writes exactly one field and never
 * touches another, so no field is derived from others and nothing keeps related fields consistent.
 * Unset String fields stay null and unset int fields stay 0. Entries can nest other entries
 * through subList, and the whole graph is Java-serializable.
 */
package com.galvovex.aisports.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的赛程对象
 * 
 */
public class MatchEntity implements Serializable {
	/**
	 * Fixes the stream version for Java serialization. A stream written under a different value
	 * fails to deserialize with InvalidClassException. Adding or removing fields while keeping
	 * this value stays compatible, and fields absent from an older stream come back as null or 0.
	 * Apart from this constant, no field is static or transient, so every field is written to the
	 * stream.
	 */
	private static final long serialVersionUID = -7885390819978929906L;
	/**
	 * 联赛赛程 比赛id
	 */
	private String gameID;
	/**
	 * 杯赛赛程cupID
	 */
	private String cupID;
	/**
	 * 客队名字
	 */
	private String awayTeamName;
	/**
	 * 客队logo 图片路径
	 */
	private String awayLogoPath;

	/**
	 * 客队ID
	 */
	private String awayTeamID;
	/**
	 * 客队区域名
	 */
	private String awayAreaName;
	/**
	 * 客队用户ID
	 */
	private String awayTeamUserID;
	/**
	 * 主队logo图片路径
	 */
	private String homeLogoPath;
	/**
	 * 主队ID
	 */
	private String homeTeamID;
	/**
	 * 主队名字
	 */
	private String homeTeamName;
	/**
	 * 主队用户ID
	 */
	private String homeTeamUserID;

	/**
	 * 主队所在区域
	 */
	private String homeAreaName;
	/**
	 * 赛程的标题
	 */
	private String gameTitle;
	/**
	 * sportsType
	 */
	private String sportsType;
	/**
	 * 比赛状态
	 */
	private String gameStatus;
	/**
	 * 赛程的日期
	 */
	private String playDate;
	/**
	 * 赛程场馆ID
	 */
	private String arenaID;
	/**
	 * 场馆名字
	 */
	private String arenaName;

	/**
	 * cupUserID
	 */
	private String cupUserID;
	/**
	 * B_live_eventID
	 */
	private String B_live_eventID;
	/**
	 * B_live_setID
	 */
	private String B_live_setID;
	/**
	 * B_live_seq
	 */
	private String B_live_seq;
	/**
	 * B_live_quarter
	 */
	private String B_live_quarter;
	/**
	 * B_live_playID
	 */
	private String B_live_playID;
	/**
	 * B_live_teamID
	 */
	private String B_live_teamID;
	/**
	 * B_live_teamColor
	 */
	private String B_live_teamColor;
	
	/**
	 * B_live_eventDesc1
	 */
	private String B_live_eventDesc1;
	/**
	 * B_live_eventDesc2
	 */
	private String B_live_eventDesc2;
	/**
	 * B_live_startTime
	 */
	private String B_live_startTime;
	
	/**
	 * B_live_top_gameMaxQuarter
	 */
	private String B_live_top_gameMaxQuarter;
	/**
	 * B_live_top_quarterTime
	 */
	private String B_live_top_quarterTime;
	/**
	 * B_live_top_overTime1
	 */
	private String B_live_top_overTime1;
	/**
	 * B_live_top_overTime2
	 */
	private String B_live_top_overTime2;
	
	
	/**
	 * B_live_top_homeTeamID
	 */
	private String B_live_top_homeTeamID;
	/**
	 * B_live_top_homeTeamName
	 */
	private String B_live_top_homeTeamName;
	
	/**
	 * B_live_top_homeTeamNameSimple
	 */
	private String B_live_top_homeTeamNameSimple;
	/**
	 * B_live_top_homeTeamColor
	 */
	private String B_live_top_homeTeamColor;
	/**
	 * B_live_top_homeTeamLogo
	 */
	private String B_live_top_homeTeamLogo;
	/**
	 * B_live_top_awayTeamID
	 */
	private String B_live_top_awayTeamID;
	/**
	 * B_live_top_awayTeamName
	 */
	private String B_live_top_awayTeamName;
	
	/**
	 * B_live_top_awayTeamNameSimple
	 */
	private String B_live_top_awayTeamNameSimple;
	/**
	 * B_live_top_awayTeamColor
	 */
	private String B_live_top_awayTeamColor;
	/**
	 * B_live_top_awayTeamLogo
	 */
	private String B_live_top_awayTeamLogo;
	
	
	/**
	 * B_live_top_teamID
	 */
	private String B_live_top_teamID;
	/**
	 * B_live_top_quarter
	 */
	private String B_live_top_quarter;
	/**
	 * B_live_top_points
	 */
	private String B_live_top_points;
	
	/**
	 * B_live_top_timeout20Cnt
	 */
	private String B_live_top_timeout20Cnt;
	/**
	 * B_live_top_timeout60Cnt
	 */
	private String B_live_top_timeout60Cnt;
	/**
	 * B_live_top_timeoutOflCnt
	 */
	private String B_live_top_timeoutOflCnt;
	
	
	
	/**
	 * B_live_isok
	 */
	private String B_live_isok;
	/**
	 * B_live_player_eventID
	 */
	private String B_live_player_eventID;
	/**
	 * B_live_player_setID
	 */
	private String B_live_player_setID;
	
	/**
	 * B_live_player_homeTeamID
	 */
	private String B_live_player_homeTeamID;
	/**
	 * B_live_player_homeTeamName
	 */
	private String B_live_player_homeTeamName;
	/**
	 * B_live_player_homeTeamColor
	 */
	private String B_live_player_homeTeamColor;
	/**
	 * B_live_player_homePlayerID1
	 */
	private String B_live_player_homePlayerID1;
	/**
	 * B_live_player_homePlayerName1
	 */
	private String B_live_player_homePlayerName1;
	/**
	 * B_live_player_homePlayerID2
	 */
	private String B_live_player_homePlayerID2;
	/**
	 * B_live_player_homePlayerName2
	 */
	private String B_live_player_homePlayerName2;
	/**
	 * B_live_player_homePlayerID3
	 */
	private String B_live_player_homePlayerID3;
	/**
	 * B_live_player_homePlayerName3
	 */
	private String B_live_player_homePlayerName3;
	/**
	 * B_live_player_homePlayerID4
	 */
	private String B_live_player_homePlayerID4;
	/**
	 * B_live_player_homePlayerName4
	 */
	private String B_live_player_homePlayerName4;
	/**
	 * B_live_player_homePlayerID5
	 */
	private String B_live_player_homePlayerID5;
	/**
	 * B_live_player_homePlayerName5
	 */
	private String B_live_player_homePlayerName5;
	
	
	
	/**
	 * B_live_player_awayTeamID
	 */
	private String B_live_player_awayTeamID;
	/**
	 * B_live_player_awayTeamName
	 */
	private String B_live_player_awayTeamName;
	/**
	 * B_live_player_awayTeamColor
	 */
	private String B_live_player_awayTeamColor;
	/**
	 * B_live_player_awayPlayerID1
	 */
	private String B_live_player_awayPlayerID1;
	/**
	 * B_live_player_awayPlayerName1
	 */
	private String B_live_player_awayPlayerName1;
	/**
	 * B_live_player_awayPlayerID2
	 */
	private String B_live_player_awayPlayerID2;
	/**
	 * B_live_player_awayPlayerName2
	 */
	private String B_live_player_awayPlayerName2;
	/**
	 * B_live_player_awayPlayerID3
	 */
	private String B_live_player_awayPlayerID3;
	/**
	 * B_live_player_awayPlayerName3
	 */
	private String B_live_player_awayPlayerName3;
	/**
	 * B_live_player_awayPlayerID4
	 */
	private String B_live_player_awayPlayerID4;
	/**
	 * B_live_player_awayPlayerName4
	 */
	private String B_live_player_awayPlayerName4;
	/**
	 * B_live_player_awayPlayerID5
	 */
	private String B_live_player_awayPlayerID5;
	/**
	 * B_live_player_awayPlayerName5
	 */
	private String B_live_player_awayPlayerName5;
	
	
	/**
	 * B_live_player_commentNum
	 */
	private int B_live_player_commentNum;

	/**
	 * B_live_homeScore
	 */
	private int B_live_homeScore;
	/**
	 * B_live_awayScore
	 */
	private int B_live_awayScore;
	/**
	 * B_live_photoNum
	 */
	private int B_live_photoNum;
	/**
	 * B_live_commentNum
	 */
	private int B_live_commentNum;
	
	/**
	 * B_live_player_photoNum
	 */
	private int B_live_player_photoNum;
	
	
	/**
	 * Has no initializer, so it reads 0 until setB_homeLeft_data is called. As an int it cannot
	 * hold an "absent" value distinct from zero.
	 */
	private int B_homeLeft_data;
	/**
	 * Sits next to the field above only in layout. Its setter never reads B_homeLeft_data, so the
	 * two can be set in any order.
	 */
	private int B_awayRight_data;
	
	/**
	 * dataType
	 */
	private String B_team_dataType;
	/**
	 * B_team_grade_dunk
	 */
	private int B_team_grade_dunk;

	/**
	 * B_team_grade_toc
	 */
	private int B_team_grade_toc;
	/**
	 * B_team_grade_personNum
	 */
	private String B_team_grade_personNum;
	/**
	 * B_team_grade_playonTime
	 */
	private String B_team_grade_playonTime;
	/**
	 * B_team_grade_drbd
	 */
	private int B_team_grade_drbd;
	/**
	 * B_team_grade_fta
	 */
	private int B_team_grade_fta;
	/**
	 * B_team_grade_tf
	 */
	private int B_team_grade_tf;
	/**
	 * B_team_grade_ast
	 */
	private int B_team_grade_ast;
	/**
	 * B_team_grade_ftm
	 */
	private int B_team_grade_ftm;
	/**
	 * B_team_grade_teamId
	 */
	private String B_team_grade_teamId;
	/**
	 * B_team_grade_bs
	 */
	private int B_team_grade_bs;
	/**
	 * B_team_grade_personNameSimple
	 */
	private String B_team_grade_personNameSimple;
	/**
	 * B_team_grade_personName
	 */
	private String B_team_grade_personName;
	/**
	 * B_team_grade_pm2
	 */
	private int B_team_grade_pm2;
	/**
	 * B_team_grade_pf
	 */
	private int B_team_grade_pf;
	/**
	 * B_team_grade_pm3
	 */
	private int B_team_grade_pm3;
	/**
	 * B_team_grade_orbd
	 */
	private int B_team_grade_orbd;

	/**
	 * B_team_grade_po
	 */
	private int B_team_grade_po;
	/**
	 * B_team_grade_st
	 */
	private int B_team_grade_st;
	/**
	 * B_team_grade_startNum
	 */
	private int B_team_grade_startNum;
	/**
	 * B_team_grade_points
	 */
	private int B_team_grade_points;
	/**
	 * B_team_grade_pa2
	 */
	private int B_team_grade_pa2;
	/**
	 * B_team_grade_pa3
	 */
	private int B_team_grade_pa3;
	
	/**
	 * A plain String that is null until set. Nothing in this class checks it against a fixed set
	 * of values, so any text a caller stores comes back unchanged.
	 */
	private String B_team_sortType;
	/**
	 * Like the other id fields, it is held as a String. Callers comparing ids must use equals
	 * rather than ==, which only tests whether two references are the same object.
	 */
	private String B_team_grade_personId;
	/**
	 * Stored apart from every other int here. No setter updates it as a side effect, so it only
	 * changes through setB_team_grade_rbd.
	 */
	private int B_team_grade_rbd;
	/**
	 * Like every counter in this block, these ints default to 0. A 0 read back can mean either
	 * that zero was stored or that the setter never ran.
	 */
	private int B_team_grade_dr;
	private int B_team_grade_ft;
	private int B_team_grade_p2;
	private int B_team_grade_p3;
	/**
	 * Kept separately from the String B_team_grade_playonTime. Setting one never updates the
	 * other, so a caller that shows both must fill both.
	 */
	private int B_team_grade_playonSecond;
	/**
	 * The three percent fields are ints and hold whole numbers only. A ratio such as 2 made of 3
	 * must be reduced to a whole number before it is stored, for example 66 by the integer math 2
	 * * 100 / 3. None of them is derived here from the made or attempted counts.
	 */
	private int B_team_grade_ft_percent;
	private int B_team_grade_p2_percent;
	private int B_team_grade_p3_percent;
	
	
	/**
	 * All ranking-row fields are Strings, even the score and num ones. Ordering them as text
	 * differs from numeric order: under String.compareTo, "9" sorts after "10" because '9' is
	 * greater than '1'.
	 */
	private String B_rank_home_name;
	private String B_rank_home_score;
	private String B_rank_num;
	private String B_rank_away_name;
	private String B_rank_away_score;
	
	/**
	 * Returns the stored reference as is. It stays null until setB_rank_home_name runs, because
	 * the field has no initializer.
	 */
	public String getB_rank_home_name() {
		return B_rank_home_name;
	}

	public void setB_rank_home_name(String b_rank_home_name) {
		B_rank_home_name = b_rank_home_name;
	}

	/**
	 * Returns text, not a number. A caller that needs arithmetic must parse it first, and
	 * Integer.parseInt throws NumberFormatException for null or an empty string.
	 */
	public String getB_rank_home_score() {
		return B_rank_home_score;
	}

	public void setB_rank_home_score(String b_rank_home_score) {
		B_rank_home_score = b_rank_home_score;
	}

	/**
	 * Returns the String exactly as last stored. Leading zeros or spaces are kept, since nothing
	 * here trims or parses the value.
	 */
	public String getB_rank_num() {
		return B_rank_num;
	}

	public void setB_rank_num(String b_rank_num) {
		B_rank_num = b_rank_num;
	}

	

	public String getB_rank_away_name() {
		return B_rank_away_name;
	}

	public void setB_rank_away_name(String b_rank_away_name) {
		B_rank_away_name = b_rank_away_name;
	}

	public String getB_rank_away_score() {
		return B_rank_away_score;
	}

	public void setB_rank_away_score(String b_rank_away_score) {
		B_rank_away_score = b_rank_away_score;
	}

	/**
	 * Declared between methods, which Java allows. Instance fields are visible throughout the
	 * class body, so their position has no effect on the accessors above or below.
	 */
	private String B_team_rank_type;
	/**
	 * String-typed with no initializer, so its unset state is null rather than any false-like
	 * value. A caller testing it needs a null check, or must call equals on a constant, before
	 * comparing.
	 */
	private String B_team_rank_flag;
	

	public String getB_team_rank_type() {
		return B_team_rank_type;
	}

	public void setB_team_rank_type(String b_team_rank_type) {
		B_team_rank_type = b_team_rank_type;
	}

	public String getB_team_rank_flag() {
		return B_team_rank_flag;
	}

	public void setB_team_rank_flag(String b_team_rank_flag) {
		B_team_rank_flag = b_team_rank_flag;
	}

	/**
	 * Returns whatever int was last stored, with no clamping. Values below 0 or above 100 pass
	 * through unchanged.
	 */
	public int getB_team_grade_ft_percent() {
		return B_team_grade_ft_percent;
	}

	public void setB_team_grade_ft_percent(int b_team_grade_ft_percent) {
		B_team_grade_ft_percent = b_team_grade_ft_percent;
	}

	public int getB_team_grade_p2_percent() {
		return B_team_grade_p2_percent;
	}

	public void setB_team_grade_p2_percent(int b_team_grade_p2_percent) {
		B_team_grade_p2_percent = b_team_grade_p2_percent;
	}

	public int getB_team_grade_p3_percent() {
		return B_team_grade_p3_percent;
	}

	public void setB_team_grade_p3_percent(int b_team_grade_p3_percent) {
		B_team_grade_p3_percent = b_team_grade_p3_percent;
	}

	/**
	 * The class does no arithmetic on this value. It only returns the last int passed to
	 * setB_team_grade_playonSecond.
	 */
	public int getB_team_grade_playonSecond() {
		return B_team_grade_playonSecond;
	}

	public void setB_team_grade_playonSecond(int b_team_grade_playonSecond) {
		B_team_grade_playonSecond = b_team_grade_playonSecond;
	}

	public int getB_team_grade_dr() {
		return B_team_grade_dr;
	}

	public void setB_team_grade_dr(int b_team_grade_dr) {
		B_team_grade_dr = b_team_grade_dr;
	}

	public int getB_team_grade_ft() {
		return B_team_grade_ft;
	}

	public void setB_team_grade_ft(int b_team_grade_ft) {
		B_team_grade_ft = b_team_grade_ft;
	}

	public int getB_team_grade_p2() {
		return B_team_grade_p2;
	}

	public void setB_team_grade_p2(int b_team_grade_p2) {
		B_team_grade_p2 = b_team_grade_p2;
	}

	public int getB_team_grade_p3() {
		return B_team_grade_p3;
	}

	public void setB_team_grade_p3(int b_team_grade_p3) {
		B_team_grade_p3 = b_team_grade_p3;
	}

	/**
	 * Returns the int stored by setB_team_grade_rbd. Changing the other rebound-named counters
	 * does not alter it.
	 */
	public int getB_team_grade_rbd() {
		return B_team_grade_rbd;
	}

	public void setB_team_grade_rbd(int b_team_grade_rbd) {
		B_team_grade_rbd = b_team_grade_rbd;
	}

	/**
	 * Returns the String stored by setB_team_sortType. The class itself never reads this field, so
	 * its effect lies entirely with callers.
	 */
	public String getB_team_sortType() {
		return B_team_sortType;
	}

	public void setB_team_sortType(String b_team_sortType) {
		B_team_sortType = b_team_sortType;
	}

	public String getB_team_grade_personId() {
		return B_team_grade_personId;
	}

	public void setB_team_grade_personId(String b_team_grade_personId) {
		B_team_grade_personId = b_team_grade_personId;
	}

	/**
	 * Returns the String stored by setB_team_dataType. No accessor branches on it, so entries with
	 * different values share the same set of fields.
	 */
	public String getB_team_dataType() {
		return B_team_dataType;
	}

	public void setB_team_dataType(String b_team_dataType) {
		B_team_dataType = b_team_dataType;
	}

	/**
	 * Stores the count as given. No check ties it to B_team_grade_pm2 or B_team_grade_p2, so any
	 * combination of values is kept exactly as passed.
	 */
	public int getB_team_grade_pa2() {
		return B_team_grade_pa2;
	}

	public void setB_team_grade_pa2(int b_team_grade_pa2) {
		B_team_grade_pa2 = b_team_grade_pa2;
	}

	public int getB_team_grade_pa3() {
		return B_team_grade_pa3;
	}

	public void setB_team_grade_pa3(int b_team_grade_pa3) {
		B_team_grade_pa3 = b_team_grade_pa3;
	}

	/**
	 * Independent of B_live_homeScore and B_live_awayScore. Setting any one of these totals leaves
	 * the others untouched.
	 */
	public int getB_team_grade_points() {
		return B_team_grade_points;
	}

	public void setB_team_grade_points(int b_team_grade_points) {
		B_team_grade_points = b_team_grade_points;
	}

	public int getB_team_grade_startNum() {
		return B_team_grade_startNum;
	}

	public void setB_team_grade_startNum(int b_team_grade_startNum) {
		B_team_grade_startNum = b_team_grade_startNum;
	}

	public int getB_team_grade_st() {
		return B_team_grade_st;
	}

	public void setB_team_grade_st(int b_team_grade_st) {
		B_team_grade_st = b_team_grade_st;
	}

	public int getB_team_grade_po() {
		return B_team_grade_po;
	}

	public void setB_team_grade_po(int b_team_grade_po) {
		B_team_grade_po = b_team_grade_po;
	}

	public int getB_team_grade_orbd() {
		return B_team_grade_orbd;
	}

	public void setB_team_grade_orbd(int b_team_grade_orbd) {
		B_team_grade_orbd = b_team_grade_orbd;
	}

	public int getB_team_grade_pm3() {
		return B_team_grade_pm3;
	}

	public void setB_team_grade_pm3(int b_team_grade_pm3) {
		B_team_grade_pm3 = b_team_grade_pm3;
	}

	public int getB_team_grade_pf() {
		return B_team_grade_pf;
	}

	public void setB_team_grade_pf(int b_team_grade_pf) {
		B_team_grade_pf = b_team_grade_pf;
	}

	public int getB_team_grade_pm2() {
		return B_team_grade_pm2;
	}

	public void setB_team_grade_pm2(int b_team_grade_pm2) {
		B_team_grade_pm2 = b_team_grade_pm2;
	}

	/**
	 * Returns the full-name String. The short form lives in B_team_grade_personNameSimple, and
	 * setting one name does not fill the other.
	 */
	public String getB_team_grade_personName() {
		return B_team_grade_personName;
	}

	public void setB_team_grade_personName(String b_team_grade_personName) {
		B_team_grade_personName = b_team_grade_personName;
	}

	public String getB_team_grade_personNameSimple() {
		return B_team_grade_personNameSimple;
	}

	public void setB_team_grade_personNameSimple(
			String b_team_grade_personNameSimple) {
		B_team_grade_personNameSimple = b_team_grade_personNameSimple;
	}

	public int getB_team_grade_bs() {
		return B_team_grade_bs;
	}

	public void setB_team_grade_bs(int b_team_grade_bs) {
		B_team_grade_bs = b_team_grade_bs;
	}

	/**
	 * Returns a String id that is stored independently of B_live_top_teamID and homeTeamID. No
	 * lookup ties it to either.
	 */
	public String getB_team_grade_teamId() {
		return B_team_grade_teamId;
	}

	public void setB_team_grade_teamId(String b_team_grade_teamId) {
		B_team_grade_teamId = b_team_grade_teamId;
	}

	public int getB_team_grade_ftm() {
		return B_team_grade_ftm;
	}

	public void setB_team_grade_ftm(int b_team_grade_ftm) {
		B_team_grade_ftm = b_team_grade_ftm;
	}

	public int getB_team_grade_ast() {
		return B_team_grade_ast;
	}

	public void setB_team_grade_ast(int b_team_grade_ast) {
		B_team_grade_ast = b_team_grade_ast;
	}

	public int getB_team_grade_tf() {
		return B_team_grade_tf;
	}

	public void setB_team_grade_tf(int b_team_grade_tf) {
		B_team_grade_tf = b_team_grade_tf;
	}

	public int getB_team_grade_fta() {
		return B_team_grade_fta;
	}

	public void setB_team_grade_fta(int b_team_grade_fta) {
		B_team_grade_fta = b_team_grade_fta;
	}

	public int getB_team_grade_drbd() {
		return B_team_grade_drbd;
	}

	public void setB_team_grade_drbd(int b_team_grade_drbd) {
		B_team_grade_drbd = b_team_grade_drbd;
	}

	/**
	 * Returns the String time as stored, with no format check. The int B_team_grade_playonSecond
	 * is not consulted.
	 */
	public String getB_team_grade_playonTime() {
		return B_team_grade_playonTime;
	}

	public void setB_team_grade_playonTime(String b_team_grade_playonTime) {
		B_team_grade_playonTime = b_team_grade_playonTime;
	}

	public String getB_team_grade_personNum() {
		return B_team_grade_personNum;
	}

	public void setB_team_grade_personNum(String b_team_grade_personNum) {
		B_team_grade_personNum = b_team_grade_personNum;
	}

	public int getB_team_grade_toc() {
		return B_team_grade_toc;
	}

	public void setB_team_grade_toc(int b_team_grade_toc) {
		B_team_grade_toc = b_team_grade_toc;
	}

	public int getB_team_grade_dunk() {
		return B_team_grade_dunk;
	}

	public void setB_team_grade_dunk(int b_team_grade_dunk) {
		B_team_grade_dunk = b_team_grade_dunk;
	}

	/**
	 * The live player block keeps a fixed five slots per side as separate fields rather than a
	 * list. A lineup with fewer players leaves the remaining slots null.
	 */
	public String getB_live_player_awayTeamName() {
		return B_live_player_awayTeamName;
	}

	public void setB_live_player_awayTeamName(String b_live_player_awayTeamName) {
		B_live_player_awayTeamName = b_live_player_awayTeamName;
	}

	public String getB_live_player_awayTeamColor() {
		return B_live_player_awayTeamColor;
	}

	public void setB_live_player_awayTeamColor(String b_live_player_awayTeamColor) {
		B_live_player_awayTeamColor = b_live_player_awayTeamColor;
	}

	/**
	 * A plain int accessor. It returns 0 until the setter runs, because the field has no
	 * initializer.
	 */
	public int getB_awayRight_data() {
		return B_awayRight_data;
	}

	public void setB_awayRight_data(int b_awayRight_data) {
		B_awayRight_data = b_awayRight_data;
	}

	public int getB_homeLeft_data() {
		return B_homeLeft_data;
	}

	public void setB_homeLeft_data(int b_homeLeft_data) {
		B_homeLeft_data = b_homeLeft_data;
	}

	/**
	 * This count is an int that defaults to 0, unlike the timeout counts in the scoreboard block,
	 * which are Strings.
	 */
	public int getB_live_player_photoNum() {
		return B_live_player_photoNum;
	}

	public void setB_live_player_photoNum(int b_live_player_photoNum) {
		B_live_player_photoNum = b_live_player_photoNum;
	}

	public int getB_live_player_commentNum() {
		return B_live_player_commentNum;
	}

	public void setB_live_player_commentNum(int b_live_player_commentNum) {
		B_live_player_commentNum = b_live_player_commentNum;
	}

	/**
	 * Each slot's ID and name are separate fields with separate setters. Setting an ID neither
	 * fills nor clears the matching name, so both must be set together to stay paired.
	 */
	public String getB_live_player_awayPlayerID1() {
		return B_live_player_awayPlayerID1;
	}

	public void setB_live_player_awayPlayerID1(String b_live_player_awayPlayerID1) {
		B_live_player_awayPlayerID1 = b_live_player_awayPlayerID1;
	}

	public String getB_live_player_awayPlayerName1() {
		return B_live_player_awayPlayerName1;
	}

	public void setB_live_player_awayPlayerName1(
			String b_live_player_awayPlayerName1) {
		B_live_player_awayPlayerName1 = b_live_player_awayPlayerName1;
	}

	public String getB_live_player_awayPlayerID2() {
		return B_live_player_awayPlayerID2;
	}

	public void setB_live_player_awayPlayerID2(String b_live_player_awayPlayerID2) {
		B_live_player_awayPlayerID2 = b_live_player_awayPlayerID2;
	}

	public String getB_live_player_awayPlayerName2() {
		return B_live_player_awayPlayerName2;
	}

	public void setB_live_player_awayPlayerName2(
			String b_live_player_awayPlayerName2) {
		B_live_player_awayPlayerName2 = b_live_player_awayPlayerName2;
	}

	public String getB_live_player_awayPlayerID3() {
		return B_live_player_awayPlayerID3;
	}

	public void setB_live_player_awayPlayerID3(String b_live_player_awayPlayerID3) {
		B_live_player_awayPlayerID3 = b_live_player_awayPlayerID3;
	}

	public String getB_live_player_awayPlayerName3() {
		return B_live_player_awayPlayerName3;
	}

	public void setB_live_player_awayPlayerName3(
			String b_live_player_awayPlayerName3) {
		B_live_player_awayPlayerName3 = b_live_player_awayPlayerName3;
	}

	public String getB_live_player_awayPlayerID4() {
		return B_live_player_awayPlayerID4;
	}

	public void setB_live_player_awayPlayerID4(String b_live_player_awayPlayerID4) {
		B_live_player_awayPlayerID4 = b_live_player_awayPlayerID4;
	}

	public String getB_live_player_awayPlayerName4() {
		return B_live_player_awayPlayerName4;
	}

	public void setB_live_player_awayPlayerName4(
			String b_live_player_awayPlayerName4) {
		B_live_player_awayPlayerName4 = b_live_player_awayPlayerName4;
	}

	public String getB_live_player_awayPlayerID5() {
		return B_live_player_awayPlayerID5;
	}

	public void setB_live_player_awayPlayerID5(String b_live_player_awayPlayerID5) {
		B_live_player_awayPlayerID5 = b_live_player_awayPlayerID5;
	}

	public String getB_live_player_awayPlayerName5() {
		return B_live_player_awayPlayerName5;
	}

	public void setB_live_player_awayPlayerName5(
			String b_live_player_awayPlayerName5) {
		B_live_player_awayPlayerName5 = b_live_player_awayPlayerName5;
	}

	public String getB_live_player_awayTeamID() {
		return B_live_player_awayTeamID;
	}

	public void setB_live_player_awayTeamID(String b_live_player_awayTeamID) {
		B_live_player_awayTeamID = b_live_player_awayTeamID;
	}

	/**
	 * eventID and setID exist both here and as B_live_eventID and B_live_setID. The two copies are
	 * separate fields and are never synchronized.
	 */
	public String getB_live_player_eventID() {
		return B_live_player_eventID;
	}

	public void setB_live_player_eventID(String b_live_player_eventID) {
		B_live_player_eventID = b_live_player_eventID;
	}

	public String getB_live_player_setID() {
		return B_live_player_setID;
	}

	public void setB_live_player_setID(String b_live_player_setID) {
		B_live_player_setID = b_live_player_setID;
	}

	public String getB_live_player_homeTeamID() {
		return B_live_player_homeTeamID;
	}

	public void setB_live_player_homeTeamID(String b_live_player_homeTeamID) {
		B_live_player_homeTeamID = b_live_player_homeTeamID;
	}

	public String getB_live_player_homeTeamName() {
		return B_live_player_homeTeamName;
	}

	public void setB_live_player_homeTeamName(String b_live_player_homeTeamName) {
		B_live_player_homeTeamName = b_live_player_homeTeamName;
	}

	/**
	 * Returns the colour String stored for this block. B_live_top_homeTeamColor and
	 * B_live_teamColor are separate fields and are not read here.
	 */
	public String getB_live_player_homeTeamColor() {
		return B_live_player_homeTeamColor;
	}

	public void setB_live_player_homeTeamColor(String b_live_player_homeTeamColor) {
		B_live_player_homeTeamColor = b_live_player_homeTeamColor;
	}

	public String getB_live_player_homePlayerID1() {
		return B_live_player_homePlayerID1;
	}

	public void setB_live_player_homePlayerID1(String b_live_player_homePlayerID1) {
		B_live_player_homePlayerID1 = b_live_player_homePlayerID1;
	}

	public String getB_live_player_homePlayerName1() {
		return B_live_player_homePlayerName1;
	}

	public void setB_live_player_homePlayerName1(
			String b_live_player_homePlayerName1) {
		B_live_player_homePlayerName1 = b_live_player_homePlayerName1;
	}

	public String getB_live_player_homePlayerID2() {
		return B_live_player_homePlayerID2;
	}

	public void setB_live_player_homePlayerID2(String b_live_player_homePlayerID2) {
		B_live_player_homePlayerID2 = b_live_player_homePlayerID2;
	}

	public String getB_live_player_homePlayerName2() {
		return B_live_player_homePlayerName2;
	}

	public void setB_live_player_homePlayerName2(
			String b_live_player_homePlayerName2) {
		B_live_player_homePlayerName2 = b_live_player_homePlayerName2;
	}

	public String getB_live_player_homePlayerID3() {
		return B_live_player_homePlayerID3;
	}

	public void setB_live_player_homePlayerID3(String b_live_player_homePlayerID3) {
		B_live_player_homePlayerID3 = b_live_player_homePlayerID3;
	}

	public String getB_live_player_homePlayerName3() {
		return B_live_player_homePlayerName3;
	}

	public void setB_live_player_homePlayerName3(
			String b_live_player_homePlayerName3) {
		B_live_player_homePlayerName3 = b_live_player_homePlayerName3;
	}

	public String getB_live_player_homePlayerID4() {
		return B_live_player_homePlayerID4;
	}

	public void setB_live_player_homePlayerID4(String b_live_player_homePlayerID4) {
		B_live_player_homePlayerID4 = b_live_player_homePlayerID4;
	}

	public String getB_live_player_homePlayerName4() {
		return B_live_player_homePlayerName4;
	}

	public void setB_live_player_homePlayerName4(
			String b_live_player_homePlayerName4) {
		B_live_player_homePlayerName4 = b_live_player_homePlayerName4;
	}

	public String getB_live_player_homePlayerID5() {
		return B_live_player_homePlayerID5;
	}

	public void setB_live_player_homePlayerID5(String b_live_player_homePlayerID5) {
		B_live_player_homePlayerID5 = b_live_player_homePlayerID5;
	}

	public String getB_live_player_homePlayerName5() {
		return B_live_player_homePlayerName5;
	}

	public void setB_live_player_homePlayerName5(
			String b_live_player_homePlayerName5) {
		B_live_player_homePlayerName5 = b_live_player_homePlayerName5;
	}

	/**
	 * Held as a String, not a boolean, so its unset value is null. The class gives no meaning to
	 * particular contents; callers decide which strings count.
	 */
	public String getB_live_isok() {
		return B_live_isok;
	}

	public void setB_live_isok(String b_live_isok) {
		B_live_isok = b_live_isok;
	}

	/**
	 * Timeout counts are Strings, so a caller must parse them before comparing or adding. For
	 * example, Integer.parseInt("2") + 1 gives 3, while "2" + 1 gives "21".
	 */
	public String getB_live_top_timeout20Cnt() {
		return B_live_top_timeout20Cnt;
	}

	public void setB_live_top_timeout20Cnt(String b_live_top_timeout20Cnt) {
		B_live_top_timeout20Cnt = b_live_top_timeout20Cnt;
	}

	public String getB_live_top_timeout60Cnt() {
		return B_live_top_timeout60Cnt;
	}

	public void setB_live_top_timeout60Cnt(String b_live_top_timeout60Cnt) {
		B_live_top_timeout60Cnt = b_live_top_timeout60Cnt;
	}

	public String getB_live_top_timeoutOflCnt() {
		return B_live_top_timeoutOflCnt;
	}

	public void setB_live_top_timeoutOflCnt(String b_live_top_timeoutOflCnt) {
		B_live_top_timeoutOflCnt = b_live_top_timeoutOflCnt;
	}

	public String getB_live_top_teamID() {
		return B_live_top_teamID;
	}

	public void setB_live_top_teamID(String b_live_top_teamID) {
		B_live_top_teamID = b_live_top_teamID;
	}

	public String getB_live_top_quarter() {
		return B_live_top_quarter;
	}

	public void setB_live_top_quarter(String b_live_top_quarter) {
		B_live_top_quarter = b_live_top_quarter;
	}

	public String getB_live_top_points() {
		return B_live_top_points;
	}

	public void setB_live_top_points(String b_live_top_points) {
		B_live_top_points = b_live_top_points;
	}

	/**
	 * The quarter limit and time fields are Strings too. The class neither parses nor validates
	 * them, so any text round-trips unchanged.
	 */
	public String getB_live_top_gameMaxQuarter() {
		return B_live_top_gameMaxQuarter;
	}

	public void setB_live_top_gameMaxQuarter(String b_live_top_gameMaxQuarter) {
		B_live_top_gameMaxQuarter = b_live_top_gameMaxQuarter;
	}

	public String getB_live_top_quarterTime() {
		return B_live_top_quarterTime;
	}

	public void setB_live_top_quarterTime(String b_live_top_quarterTime) {
		B_live_top_quarterTime = b_live_top_quarterTime;
	}

	public String getB_live_top_overTime1() {
		return B_live_top_overTime1;
	}

	public void setB_live_top_overTime1(String b_live_top_overTime1) {
		B_live_top_overTime1 = b_live_top_overTime1;
	}

	public String getB_live_top_overTime2() {
		return B_live_top_overTime2;
	}

	public void setB_live_top_overTime2(String b_live_top_overTime2) {
		B_live_top_overTime2 = b_live_top_overTime2;
	}

	/**
	 * This scoreboard team block repeats home and away identity already held in homeTeamID,
	 * homeTeamName and related fields. Each copy has its own setter, and nothing copies values
	 * between them.
	 */
	public String getB_live_top_homeTeamID() {
		return B_live_top_homeTeamID;
	}

	public void setB_live_top_homeTeamID(String b_live_top_homeTeamID) {
		B_live_top_homeTeamID = b_live_top_homeTeamID;
	}

	public String getB_live_top_homeTeamName() {
		return B_live_top_homeTeamName;
	}

	public void setB_live_top_homeTeamName(String b_live_top_homeTeamName) {
		B_live_top_homeTeamName = b_live_top_homeTeamName;
	}

	public String getB_live_top_homeTeamColor() {
		return B_live_top_homeTeamColor;
	}

	/**
	 * Accessors are not kept next to their partners. The getter and setter for
	 * B_live_top_homeTeamColor sit apart, which has no effect on behaviour.
	 */
	public String getB_live_top_homeTeamNameSimple() {
		return B_live_top_homeTeamNameSimple;
	}

	public void setB_live_top_homeTeamNameSimple(
			String b_live_top_homeTeamNameSimple) {
		B_live_top_homeTeamNameSimple = b_live_top_homeTeamNameSimple;
	}

	public String getB_live_top_awayTeamNameSimple() {
		return B_live_top_awayTeamNameSimple;
	}

	public void setB_live_top_awayTeamNameSimple(
			String b_live_top_awayTeamNameSimple) {
		B_live_top_awayTeamNameSimple = b_live_top_awayTeamNameSimple;
	}

	public void setB_live_top_homeTeamColor(String b_live_top_homeTeamColor) {
		B_live_top_homeTeamColor = b_live_top_homeTeamColor;
	}

	public String getB_live_top_homeTeamLogo() {
		return B_live_top_homeTeamLogo;
	}

	public void setB_live_top_homeTeamLogo(String b_live_top_homeTeamLogo) {
		B_live_top_homeTeamLogo = b_live_top_homeTeamLogo;
	}

	public String getB_live_top_awayTeamID() {
		return B_live_top_awayTeamID;
	}

	public void setB_live_top_awayTeamID(String b_live_top_awayTeamID) {
		B_live_top_awayTeamID = b_live_top_awayTeamID;
	}

	public String getB_live_top_awayTeamName() {
		return B_live_top_awayTeamName;
	}

	public void setB_live_top_awayTeamName(String b_live_top_awayTeamName) {
		B_live_top_awayTeamName = b_live_top_awayTeamName;
	}

	public String getB_live_top_awayTeamColor() {
		return B_live_top_awayTeamColor;
	}

	public void setB_live_top_awayTeamColor(String b_live_top_awayTeamColor) {
		B_live_top_awayTeamColor = b_live_top_awayTeamColor;
	}

	public String getB_live_top_awayTeamLogo() {
		return B_live_top_awayTeamLogo;
	}

	public void setB_live_top_awayTeamLogo(String b_live_top_awayTeamLogo) {
		B_live_top_awayTeamLogo = b_live_top_awayTeamLogo;
	}

	

	/**
	 * Reads B_live_eventName, which is declared further down. Java resolves instance fields
	 * anywhere in the class body, so declaration order is not a constraint.
	 */
	public String getB_live_eventName() {
		return B_live_eventName;
	}

	public void setB_live_eventName(String b_live_eventName) {
		B_live_eventName = b_live_eventName;
	}

	public int getB_live_photoNum() {
		return B_live_photoNum;
	}

	public void setB_live_photoNum(int b_live_photoNum) {
		B_live_photoNum = b_live_photoNum;
	}

	/**
	 * Has no initializer, so it is null until setB_live_eventName runs. Its late position in the
	 * class changes nothing about construction.
	 */
	private String B_live_eventName;
	

	public String getB_live_quarter() {
		return B_live_quarter;
	}

	public void setB_live_quarter(String b_live_quarter) {
		B_live_quarter = b_live_quarter;
	}

	

	

	public int getB_live_commentNum() {
		return B_live_commentNum;
	}

	public void setB_live_commentNum(int b_live_commentNum) {
		B_live_commentNum = b_live_commentNum;
	}

	public String getB_live_eventDesc1() {
		return B_live_eventDesc1;
	}

	public void setB_live_eventDesc1(String b_live_eventDesc1) {
		B_live_eventDesc1 = b_live_eventDesc1;
	}

	public String getB_live_eventDesc2() {
		return B_live_eventDesc2;
	}

	public void setB_live_eventDesc2(String b_live_eventDesc2) {
		B_live_eventDesc2 = b_live_eventDesc2;
	}

	

	public String getB_live_startTime() {
		return B_live_startTime;
	}

	public void setB_live_startTime(String b_live_startTime) {
		B_live_startTime = b_live_startTime;
	}

	
	

	/**
	 * Live scores are ints that default to 0, while homeScore and awayScore further down are
	 * Strings. They are separate fields, and setting one pair leaves the other as it was.
	 */
	public int getB_live_homeScore() {
		return B_live_homeScore;
	}

	public void setB_live_homeScore(int b_live_homeScore) {
		B_live_homeScore = b_live_homeScore;
	}

	public int getB_live_awayScore() {
		return B_live_awayScore;
	}

	public void setB_live_awayScore(int b_live_awayScore) {
		B_live_awayScore = b_live_awayScore;
	}

	

	/**
	 * Returns the single colour String for a live event row. It is independent of the per-team
	 * colours in the scoreboard and player blocks.
	 */
	public String getB_live_teamColor() {
		return B_live_teamColor;
	}

	public void setB_live_teamColor(String b_live_teamColor) {
		B_live_teamColor = b_live_teamColor;
	}

	

	public String getB_live_playID() {
		return B_live_playID;
	}

	public void setB_live_playID(String b_live_playID) {
		B_live_playID = b_live_playID;
	}

	public String getB_live_teamID() {
		return B_live_teamID;
	}

	public void setB_live_teamID(String b_live_teamID) {
		B_live_teamID = b_live_teamID;
	}

	

	/**
	 * Returns the sequence value as a String. Sorting rows by it as text puts "10" before "9", so
	 * numeric ordering needs parsing first.
	 */
	public String getB_live_seq() {
		return B_live_seq;
	}

	public void setB_live_seq(String b_live_seq) {
		B_live_seq = b_live_seq;
	}

	public String getB_live_setID() {
		return B_live_setID;
	}

	public void setB_live_setID(String b_live_setID) {
		B_live_setID = b_live_setID;
	}

	public String getB_live_eventID() {
		return B_live_eventID;
	}

	public void setB_live_eventID(String b_live_eventID) {
		B_live_eventID = b_live_eventID;
	}

	/**
	 * Returns the cup id String. It is stored independently of gameID, and both may be set on the
	 * same entry since neither setter clears the other.
	 */
	public String getCupID() {
		return cupID;
	}

	public void setCupID(String cupID) {
		this.cupID = cupID;
	}

	/**
	 * Returns the schedule-side score as a String. It is null until set, whereas the int live
	 * scores would read 0 in the same situation.
	 */
	public String getAwayScore() {
		return awayScore;
	}

	public void setAwayScore(String awayScore) {
		this.awayScore = awayScore;
	}

	/**
	 * Declared after its accessors. Like every field here, it changes only through its own setter.
	 */
	private String awayScore;


	/** 比赛日 */
	private String Cal_playDay;
	/** 一天中的比赛场次 */
	private int Cal_gameCount;

	public String getAwayAreaName() {
		return awayAreaName;
	}

	public void setAwayAreaName(String awayAreaName) {
		this.awayAreaName = awayAreaName;
	}

	/**
	 * The class does not count entries or group them by day itself. Cal_playDay and Cal_gameCount
	 * hold only what a caller stores, and Cal_gameCount reads 0 until then.
	 */
	public String getCal_playDay() {
		return Cal_playDay;
	}

	public void setCal_playDay(String cal_playDay) {
		Cal_playDay = cal_playDay;
	}

	public int getCal_gameCount() {
		return Cal_gameCount;
	}

	public void setCal_gameCount(int cal_gameCount) {
		Cal_gameCount = cal_gameCount;
	}

	/**
	 * Returns the home area String as stored. The away counterpart is set separately through
	 * setAwayAreaName.
	 */
	public String getHomeAreaName() {
		return homeAreaName;
	}

	public void setHomeAreaName(String homeAreaName) {
		this.homeAreaName = homeAreaName;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public String getHomeLogoPath() {
		return homeLogoPath;
	}

	public void setHomeLogoPath(String homeLogoPath) {
		this.homeLogoPath = homeLogoPath;
	}

	/**
	 * Returns the user id String linked to the home side. It is distinct from homeTeamID, and
	 * setting one does not set the other.
	 */
	public String getHomeTeamUserID() {
		return homeTeamUserID;
	}

	public void setHomeTeamUserID(String homeTeamUserID) {
		this.homeTeamUserID = homeTeamUserID;
	}

	public String getAwayTeamID() {
		return awayTeamID;
	}

	public void setAwayTeamID(String awayTeamID) {
		this.awayTeamID = awayTeamID;
	}

	public String getArenaID() {
		return arenaID;
	}

	public void setArenaID(String arenaID) {
		this.arenaID = arenaID;
	}

	public String getArenaName() {
		return arenaName;
	}

	public void setArenaName(String arenaName) {
		this.arenaName = arenaName;
	}

	/**
	 * Reads playTime, which is declared further down; Java allows this. The value is whatever
	 * String the setter last received.
	 */
	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getHomeTeamID() {
		return homeTeamID;
	}

	public void setHomeTeamID(String homeTeamID) {
		this.homeTeamID = homeTeamID;
	}

	/**
	 * Returns the status String with no mapping applied. Comparisons against expected values need
	 * equals and a null check, since the field starts as null.
	 */
	public String getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public String getAwayLogoPath() {
		return awayLogoPath;
	}

	public void setAwayLogoPath(String awayLogoPath) {
		this.awayLogoPath = awayLogoPath;
	}

	public String getAwayTeamUserID() {
		return awayTeamUserID;
	}

	public void setAwayTeamUserID(String awayTeamUserID) {
		this.awayTeamUserID = awayTeamUserID;
	}

	public String getSportsType() {
		return sportsType;
	}

	public void setSportsType(String sportsType) {
		this.sportsType = sportsType;
	}

	public String getCupUserID() {
		return cupUserID;
	}

	public void setCupUserID(String cupUserID) {
		this.cupUserID = cupUserID;
	}

	/**
	 * A String with no format check. playDate and playTime are separate fields, so combining them
	 * into one moment is left to callers.
	 */
	private String playTime;

	public String getCupName() {
		return cupName;
	}

	public void setCupName(String cupName) {
		this.cupName = cupName;
	}

	public String getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}

	/**
	 * Sits next to cupID and cupUserID but is independent of both. Setting cupID does not look up
	 * or fill in a name.
	 */
	private String cupName;
	/**
	 * Because this score is a String, "0" and null are distinct. Null means the setter never ran
	 * or was given null, while "0" is a stored value.
	 */
	private String homeScore;

	public String getGameID() {
		return gameID;
	}

	public void setGameID(String gameID) {
		this.gameID = gameID;
	}

	public String getGameHalf() {
		return gameHalf;
	}

	public void setGameHalf(String gameHalf) {
		this.gameHalf = gameHalf;
	}

	public String getPassedTime() {
		return passedTime;
	}

	public void setPassedTime(String passedTime) {
		this.passedTime = passedTime;
	}

	public String getHalfTime() {
		return halfTime;
	}

	public void setHalfTime(String halfTime) {
		this.halfTime = halfTime;
	}

	/**
	 * Three Strings with no parsing and no enforced relationship. passedTime is not computed from
	 * halfTime or from the live start time.
	 */
	private String gameHalf;
	private String passedTime;
	private String halfTime;

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * A single player name for this entry, separate from the ten slot names in the live player
	 * block. No setter copies between them.
	 */
	private String playerName;

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	/**
	 * Free text with no length limit or trimming. Its getter returns it exactly as last passed to
	 * setEventDescription.
	 */
	private String eventDescription;

	/**
	 * Holds nested entries of the same type, so one entry can act as a group over others. It is
	 * null until setSubList runs, so callers must check for null before iterating. Java
	 * serialization writes the nested entries as part of this one, sharing any instance reached
	 * twice.
	 */
	private ArrayList<MatchEntity> subList;
	/**
	 * The explicit 0 matches the int default. On deserialization this initializer does not run,
	 * because Java restores Serializable fields from the stream, so a deserialized entry keeps the
	 * subFlag it was written with.
	 */
	private int subFlag = 0;

	/**
	 * Returns the raw int. The class attaches no meaning to particular values and never changes
	 * subFlag based on subList.
	 */
	public int getSubFlag() {
		return subFlag;
	}

	public void setSubFlag(int subFlag) {
		this.subFlag = subFlag;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing through the result changes this
	 * entry's subList directly.
	 */
	public ArrayList<MatchEntity> getSubList() {
		return subList;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list show through getSubList. Passing null returns the field to its unset state.
	 */
	public void setSubList(ArrayList<MatchEntity> subList) {
		this.subList = subList;
	}

}
