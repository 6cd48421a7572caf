/*
 * Holds one chat row as three parallel groups of fields: the message itself, a reply, and the main
 * message. Each group has its own sequence number, text, author, time and photo string. The
 * message and reply groups also carry like and dislike counts and the viewer's own-vote markers;
 * the main group has neither. Every accessor stores or returns its value unchanged with no checks.
 * Ints that are never set read 0 and Strings read null, while show starts at "N".
 */
package com.galvovex.aisports.entity;

/**
 * A match chat message (gamemessagesearch, gamebeforemessagesearch, gamemessageonesearch): the
 * message, a reply to it (sub*) and the main message it answers (main*).
 */
public class GameMessageEntity {
	private String gameID;
	/**
	 * subSeq and mainSeq number the reply and the main message the same way. Each reads 0 when
	 * nothing sets it.
	 */
	private int seq;
	private String teamID;
	private String eventID;
	/**
	 * Three separate description strings for the event. This class stores them but gives none of
	 * them a meaning.
	 */
	private String eventDescription;
	private String eventDescription1;
	private String eventDescription2;
	private String message;
	private String createUser;
	private String createUserName;
	private String createTime;
	/**
	 * The counts are ints, so a row with no votes reads 0 rather than null.
	 */
	private int goodNum;
	private int badNum;
	/**
	 * Own-vote markers are kept as Strings, not booleans, and whatever values arrive are stored as
	 * they come.
	 */
	private String isSelfGood;
	private String isSelfBad;
	private String goodUser;
	private String badUser;
	/**
	 * All photos of the message are held in one String, not a collection; this class does not
	 * split it.
	 */
	private String photoList;
	private int subSeq;
	private String subTeamID;
	private String subMessage;
	private String subCreateUser;
	private String subCreateUserName;
	private String subCreateTime;
	/**
	 * The reply's own vote counts, kept apart from the goodNum and badNum of the message itself.
	 */
	private int subGoodNum;
	private int subBadNum;
	private String isSelfSubGood;
	private String isSelfSubBad;
	private String subGoodUser;
	private String subBadUser;
	private String subPhotoList;
	private int mainSeq;
	private String mainMessage;
	private String mainCreateUser;
	private String mainCreateUserName;
	private String mainCreateTime;
	private String mainPhotoList;
	/**
	 * The comment count as sent. Nothing here keeps it in step with the reply fields.
	 */
	private int commentNum;
	// "N" hides the quoted main message until its row's arrow is tapped; the list reads it unset
	private String show = "N";

	public String getGameID() {
		return gameID;
	}
	public void setGameID(String gameID) {
		this.gameID = gameID;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getTeamID() {
		return teamID;
	}
	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getEventDescription() {
		return eventDescription;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	public String getEventDescription1() {
		return eventDescription1;
	}
	public void setEventDescription1(String eventDescription1) {
		this.eventDescription1 = eventDescription1;
	}
	public String getEventDescription2() {
		return eventDescription2;
	}
	public void setEventDescription2(String eventDescription2) {
		this.eventDescription2 = eventDescription2;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public int getBadNum() {
		return badNum;
	}
	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}
	public String getIsSelfGood() {
		return isSelfGood;
	}
	public void setIsSelfGood(String isSelfGood) {
		this.isSelfGood = isSelfGood;
	}
	public String getIsSelfBad() {
		return isSelfBad;
	}
	public void setIsSelfBad(String isSelfBad) {
		this.isSelfBad = isSelfBad;
	}
	public void setGoodUser(String goodUser) {
		this.goodUser = goodUser;
	}
	public void setBadUser(String badUser) {
		this.badUser = badUser;
	}
	public String getPhotoList() {
		return photoList;
	}
	public void setPhotoList(String photoList) {
		this.photoList = photoList;
	}
	public int getSubSeq() {
		return subSeq;
	}
	public void setSubSeq(int subSeq) {
		this.subSeq = subSeq;
	}
	public void setSubTeamID(String subTeamID) {
		this.subTeamID = subTeamID;
	}
	public String getSubMessage() {
		return subMessage;
	}
	public void setSubMessage(String subMessage) {
		this.subMessage = subMessage;
	}
	public void setSubCreateUser(String subCreateUser) {
		this.subCreateUser = subCreateUser;
	}
	public String getSubCreateUserName() {
		return subCreateUserName;
	}
	public void setSubCreateUserName(String subCreateUserName) {
		this.subCreateUserName = subCreateUserName;
	}
	public String getSubCreateTime() {
		return subCreateTime;
	}
	public void setSubCreateTime(String subCreateTime) {
		this.subCreateTime = subCreateTime;
	}
	public int getSubGoodNum() {
		return subGoodNum;
	}
	public void setSubGoodNum(int subGoodNum) {
		this.subGoodNum = subGoodNum;
	}
	public int getSubBadNum() {
		return subBadNum;
	}
	public void setSubBadNum(int subBadNum) {
		this.subBadNum = subBadNum;
	}
	public String getIsSelfSubGood() {
		return isSelfSubGood;
	}
	public void setIsSelfSubGood(String isSelfSubGood) {
		this.isSelfSubGood = isSelfSubGood;
	}
	public String getIsSelfSubBad() {
		return isSelfSubBad;
	}
	public void setIsSelfSubBad(String isSelfSubBad) {
		this.isSelfSubBad = isSelfSubBad;
	}
	public void setSubGoodUser(String subGoodUser) {
		this.subGoodUser = subGoodUser;
	}
	public void setSubBadUser(String subBadUser) {
		this.subBadUser = subBadUser;
	}
	public void setSubPhotoList(String subPhotoList) {
		this.subPhotoList = subPhotoList;
	}
	public int getMainSeq() {
		return mainSeq;
	}
	public void setMainSeq(int mainSeq) {
		this.mainSeq = mainSeq;
	}
	public String getMainMessage() {
		return mainMessage;
	}
	public void setMainMessage(String mainMessage) {
		this.mainMessage = mainMessage;
	}
	public String getMainCreateUser() {
		return mainCreateUser;
	}
	public void setMainCreateUser(String mainCreateUser) {
		this.mainCreateUser = mainCreateUser;
	}
	public String getMainCreateUserName() {
		return mainCreateUserName;
	}
	public void setMainCreateUserName(String mainCreateUserName) {
		this.mainCreateUserName = mainCreateUserName;
	}
	public String getMainCreateTime() {
		return mainCreateTime;
	}
	public void setMainCreateTime(String mainCreateTime) {
		this.mainCreateTime = mainCreateTime;
	}
	public void setMainPhotoList(String mainPhotoList) {
		this.mainPhotoList = mainPhotoList;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	/**
	 * Returns "N" until setShow changes it.
	 */
	public String getShow() {
		return show;
	}
	/**
	 * Stores any String, null included, with no check against "N".
	 */
	public void setShow(String show) {
		this.show = show;
	}
}
