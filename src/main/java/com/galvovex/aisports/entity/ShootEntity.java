/*
 * Holds either one shot event or one ball-path point in a single flat class. A row of one kind
 * leaves the other kind's fields at their defaults. Ids, counts and coordinates are ints and read
 * 0 when unset, while names, times and flags are Strings that read null. Every accessor stores or
 * returns its value unchanged with no range checks, so negative or out-of-range coordinates pass
 * straight through.
 */
package com.galvovex.aisports.entity;

/**
 * A football shot event of a set (fbdemoeventsearch datas1) or a ball-path point of it
 * (datas2, the line* fields; teamID from the intent).
 */
public class ShootEntity {
	/**
	 * Because these are ints, a value the source leaves out reads 0, and these accessors cannot
	 * tell that apart from a real 0.
	 */
	private int eventID;
	private int setID;
	private int seq;
	private String playID;
	private String eventName;
	/**
	 * gameHalf is an int, while passedTime and halfTime are Strings kept as sent; nothing here
	 * converts between them.
	 */
	private int gameHalf;
	private String passedTime;
	private String halfTime;
	private String teamID;
	/**
	 * Two player slots side by side, each with an id, a name and a back number. The back number is
	 * a String, not a number.
	 */
	private String playerID1;
	private String playerName1;
	private String numberBack1;
	/**
	 * A single photoPath, with no counterpart for the second player.
	 */
	private String photoPath;
	private String playerID2;
	private String playerName2;
	private String numberBack2;
	/**
	 * The *Name fields hold display text, not ids. This class has no id fields for the foul, pass,
	 * body part, ball, assist or save types.
	 */
	private String playType;
	private String foulName;
	private String pitchOutName;
	private String passTypeName;
	private String bodyPartyName;
	private String distanceName;
	/**
	 * distance is an int that sits next to distanceName, and nothing here checks that the two
	 * agree.
	 */
	private int distance;
	private String ballTypeName;
	/**
	 * isOK is a String flag, not a boolean, so any text is stored.
	 */
	private String isOK;
	private String assistTypeName;
	private String saveTypeName;
	/**
	 * Three x/y pairs for the ball, the frame and the goalkeeper. Their units and origin are not
	 * defined in this class.
	 */
	private int ballXPos;
	private int ballYPos;
	private int frameXPos;
	private int frameYPos;
	private int gkXPos;
	private int gkYPos;
	/**
	 * Path-point fields. lineXpos and lineYpos use a lowercase "pos", unlike ballXPos, so their
	 * accessor names differ in case.
	 */
	private int lineSetID;
	private int lineSeq;
	private int lineXpos;
	private int lineYpos;
	private int lineEventID;

	public int getEventID() {
		return eventID;
	}
	public void setEventID(int eventID) {
		this.eventID = eventID;
	}
	public int getSetID() {
		return setID;
	}
	public void setSetID(int setID) {
		this.setID = setID;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getPlayID() {
		return playID;
	}
	public void setPlayID(String playID) {
		this.playID = playID;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public int getGameHalf() {
		return gameHalf;
	}
	public void setGameHalf(int gameHalf) {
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
	public String getTeamID() {
		return teamID;
	}
	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}
	public String getPlayerID1() {
		return playerID1;
	}
	public void setPlayerID1(String playerID1) {
		this.playerID1 = playerID1;
	}
	public String getPlayerName1() {
		return playerName1;
	}
	public void setPlayerName1(String playerName1) {
		this.playerName1 = playerName1;
	}
	public String getNumberBack1() {
		return numberBack1;
	}
	public void setNumberBack1(String numberBack1) {
		this.numberBack1 = numberBack1;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getPlayerID2() {
		return playerID2;
	}
	public void setPlayerID2(String playerID2) {
		this.playerID2 = playerID2;
	}
	public String getPlayerName2() {
		return playerName2;
	}
	public void setPlayerName2(String playerName2) {
		this.playerName2 = playerName2;
	}
	public String getNumberBack2() {
		return numberBack2;
	}
	public void setNumberBack2(String numberBack2) {
		this.numberBack2 = numberBack2;
	}
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	public String getFoulName() {
		return foulName;
	}
	public void setFoulName(String foulName) {
		this.foulName = foulName;
	}
	public String getPitchOutName() {
		return pitchOutName;
	}
	public void setPitchOutName(String pitchOutName) {
		this.pitchOutName = pitchOutName;
	}
	public String getPassTypeName() {
		return passTypeName;
	}
	public void setPassTypeName(String passTypeName) {
		this.passTypeName = passTypeName;
	}
	public String getBodyPartyName() {
		return bodyPartyName;
	}
	public void setBodyPartyName(String bodyPartyName) {
		this.bodyPartyName = bodyPartyName;
	}
	public String getDistanceName() {
		return distanceName;
	}
	public void setDistanceName(String distanceName) {
		this.distanceName = distanceName;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public String getBallTypeName() {
		return ballTypeName;
	}
	public void setBallTypeName(String ballTypeName) {
		this.ballTypeName = ballTypeName;
	}
	public String getIsOK() {
		return isOK;
	}
	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}
	public String getAssistTypeName() {
		return assistTypeName;
	}
	public void setAssistTypeName(String assistTypeName) {
		this.assistTypeName = assistTypeName;
	}
	public String getSaveTypeName() {
		return saveTypeName;
	}
	public void setSaveTypeName(String saveTypeName) {
		this.saveTypeName = saveTypeName;
	}
	public int getBallXPos() {
		return ballXPos;
	}
	public void setBallXPos(int ballXPos) {
		this.ballXPos = ballXPos;
	}
	public int getBallYPos() {
		return ballYPos;
	}
	public void setBallYPos(int ballYPos) {
		this.ballYPos = ballYPos;
	}
	public int getFrameXPos() {
		return frameXPos;
	}
	public void setFrameXPos(int frameXPos) {
		this.frameXPos = frameXPos;
	}
	public int getFrameYPos() {
		return frameYPos;
	}
	public void setFrameYPos(int frameYPos) {
		this.frameYPos = frameYPos;
	}
	public int getGkXPos() {
		return gkXPos;
	}
	public void setGkXPos(int gkXPos) {
		this.gkXPos = gkXPos;
	}
	public int getGkYPos() {
		return gkYPos;
	}
	public void setGkYPos(int gkYPos) {
		this.gkYPos = gkYPos;
	}
	public void setLineSetID(int lineSetID) {
		this.lineSetID = lineSetID;
	}
	public void setLineSeq(int lineSeq) {
		this.lineSeq = lineSeq;
	}
	public int getLineXpos() {
		return lineXpos;
	}
	public void setLineXpos(int lineXpos) {
		this.lineXpos = lineXpos;
	}
	public int getLineYpos() {
		return lineYpos;
	}
	public void setLineYpos(int lineYpos) {
		this.lineYpos = lineYpos;
	}
	/**
	 * Returned as stored; nothing here checks it against eventID.
	 */
	public int getLineEventID() {
		return lineEventID;
	}
	public void setLineEventID(int lineEventID) {
		this.lineEventID = lineEventID;
	}
}
