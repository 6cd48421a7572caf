/*
 * Mutable carrier of String values describing a team together with the details of one game, such
 * as home and away sides, scores, cup and arena. Every field is a private String reached only
 * through a getter and setter pair that stores or returns the reference unchanged, with no
 * validation, conversion or defaults. No constructor is declared, so instances come from the
 * implicit no-argument constructor and every field stays null until its setter runs. No method
 * reads one field to fill another, so keeping related values consistent, such as a game's team IDs
 * and team names, is left to whoever fills the object.
 */
package com.galvovex.aisports.entity;

/**
 * Does not implement Serializable, unlike UserEntity, so writing an instance with Java object
 * serialization throws NotSerializableException.
 */
public class TeamEntity {
	private String creatTime;// 创建时间
	/**
	 * Accessor casing follows each field name, so this one is getTeamId while the game-side IDs
	 * use getHomeTeamID, getGameID and getCupID. Any reflective or name-keyed access must match
	 * each name exactly.
	 */
	private String teamId;// 球队ID
	private String photoPath;// 队徽图片路径
	private String seq;
	private String awardName;
	private String teamSampleName;// 简称
	private String address;// 队址(办公地址)
	private String stadium;// 所属主场
	private String countryName;
	private String teamKind;// 球队类别
	private String teamSex;// 球队性别
	private String teamType;// 球队分类
	private String markSign;
	private String logoPath;
	/**
	 * Kept apart from playDate and playTime below. The setters never derive one from the others,
	 * so a caller that sets only one of them leaves the rest null.
	 */
	private String playDateStr;
	private String sportsType;
	private String playDate;
	private String playTime;
	private String arenaID;
	private String homeTeamID;
	private String awayTeamID;
	private String homePhotoPath;
	private String awayPhotoPath;
	private String awayTeamName;
	private String homeTeamName;
	private String cupID;
	/**
	 * Scores are Strings, so comparing or adding them needs parsing first. Integer.parseInt would
	 * throw NumberFormatException on null, empty or non-numeric text.
	 */
	private String homeScore;
	private String awayScore;
	/**
	 * gameID and the other game fields share this object with the team profile fields, so one
	 * instance can carry either set or both, and a reader must know which set its source filled.
	 */
	private String gameID;
	private String teamSportsType;
	private String gameStatus;
	private String gameTitle;
	private String cupName;
	private String arenaName;
	/**
	 * Like fansNum, this is a count stored as text, and nothing here checks that it is numeric.
	 */
	private String attentNum;
	/**
	 * A flag held as a String with no allowed values enforced, so comparisons against it should
	 * use equals rather than ==.
	 */
	private String selfAttentFlag;
	/**
	 * Declared ahead of the teamName field it reads. Java resolves fields at class scope, so this
	 * order has no effect.
	 */
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	private String beginData;
	private String fansNum;
	private String teamName;

	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getSelfAttentFlag() {
		return selfAttentFlag;
	}
	public void setSelfAttentFlag(String selfAttentFlag) {
		this.selfAttentFlag = selfAttentFlag;
	}
	public String getBeginData() {
		return beginData;
	}
	public void setBeginData(String beginData) {
		this.beginData = beginData;
	}
	public String getSportsType() {
		return sportsType;
	}
	public void setSportsType(String sportsType) {
		this.sportsType = sportsType;
	}
	public String getFansNum() {
		return fansNum;
	}
	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}
	public String getAttentNum() {
		return attentNum;
	}
	public void setAttentNum(String attentNum) {
		this.attentNum = attentNum;
	}

	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getAwardName() {
		return awardName;
	}
	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public String getTeamSampleName() {
		return teamSampleName;
	}
	public void setTeamSampleName(String teamSampleName) {
		this.teamSampleName = teamSampleName;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getStadium() {
		return stadium;
	}
	public void setStadium(String stadium) {
		this.stadium = stadium;
	}
	public String getTeamKind() {
		return teamKind;
	}
	public void setTeamKind(String teamKind) {
		this.teamKind = teamKind;
	}
	public String getTeamSex() {
		return teamSex;
	}
	public void setTeamSex(String teamSex) {
		this.teamSex = teamSex;
	}
	public String getTeamType() {
		return teamType;
	}
	public void setTeamType(String teamType) {
		this.teamType = teamType;
	}
	public String getMarkSign() {
		return markSign;
	}
	public void setMarkSign(String markSign) {
		this.markSign = markSign;
	}
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
	public String getPlayDateStr() {
		return playDateStr;
	}
	public void setPlayDateStr(String playDateStr) {
		this.playDateStr = playDateStr;
	}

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
	public String getGameID() {
		return gameID;
	}
	public void setGameID(String gameID) {
		this.gameID = gameID;
	}
	public String getTeamSportsType() {
		return teamSportsType;
	}
	public void setTeamSportsType(String teamSportsType) {
		this.teamSportsType = teamSportsType;
	}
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
	public String getHomePhotoPath() {
		return homePhotoPath;
	}
	public void setHomePhotoPath(String homePhotoPath) {
		this.homePhotoPath = homePhotoPath;
	}
	public String getPlayDate() {
		return playDate;
	}
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String getArenaName() {
		return arenaName;
	}
	public void setArenaName(String arenaName) {
		this.arenaName = arenaName;
	}
	public String getAwayTeamID() {
		return awayTeamID;
	}
	public void setAwayTeamID(String awayTeamID) {
		this.awayTeamID = awayTeamID;
	}
	public String getHomeTeamID() {
		return homeTeamID;
	}
	public void setHomeTeamID(String homeTeamID) {
		this.homeTeamID = homeTeamID;
	}
	public String getArenaID() {
		return arenaID;
	}
	public void setArenaID(String arenaID) {
		this.arenaID = arenaID;
	}
	public String getAwayTeamName() {
		return awayTeamName;
	}
	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}
	public String getAwayPhotoPath() {
		return awayPhotoPath;
	}
	public void setAwayPhotoPath(String awayPhotoPath) {
		this.awayPhotoPath = awayPhotoPath;
	}
	public String getCupID() {
		return cupID;
	}
	public void setCupID(String cupID) {
		this.cupID = cupID;
	}
	public String getHomeTeamName() {
		return homeTeamName;
	}
	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}
	public String getAwayScore() {
		return awayScore;
	}
	public void setAwayScore(String awayScore) {
		this.awayScore = awayScore;
	}
}
