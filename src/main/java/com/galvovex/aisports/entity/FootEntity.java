/*
 * Holds one row of football match data as a flat, mutable bean: event, set and sequence
 * identifiers, team and player details, scores, card counts, pitch coordinates, formations and
 * descriptive names for fouls, passes, shots and saves. Every field is private and reached only
 * through a getter and setter pair that returns or stores the value unchanged, with no validation,
 * conversion or derived state. Many values that look numeric, such as points, times, distances and
 * goalkeeper coordinates, are kept as strings, while eventID, setID, seq, the scores and card
 * counts are ints. Callers fill in whichever fields their query or view needs and leave the rest
 * at their defaults.
 */
package com.galvovex.aisports.entity;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Nothing overrides
 * equals, hashCode or toString, so two instances holding identical values compare unequal and
 * print by identity.
 */
public class FootEntity {

	/**
	 * Int fields start at 0 and String fields start at null, so an unset int getter returns 0,
	 * which looks the same as a stored 0.
	 */
	private int eventID;
	/**
	 * The f-prefixed ids (fEventID, fSetID, fSeq) are separate fields from eventID, setID and seq;
	 * setting one never changes its partner.
	 */
	private int fEventID;
	private int setID;
	private int fSetID;
	private int seq;
	private int fSeq;
	/**
	 * gameHalf and shootGameHalf are independent ints; nothing copies one into the other.
	 */
	private int gameHalf;
	private int shootGameHalf;
    /**
     * playerName1 and playerName2 have no link to playerID1, playerID2, numberBack1 or numberBack2
     * further down, so keeping each pair consistent is up to the caller.
     */
    private String newNumber;
    private String playerName1;
    private String playerName2;

	public String getNewNumber() {
		return newNumber;
	}
	public void setNewNumber(String newNumber) {
		this.newNumber = newNumber;
	}
	public String getPlayerName1() {
		return playerName1;
	}
	public void setPlayerName1(String playerName1) {
		this.playerName1 = playerName1;
	}
	public String getPlayerName2() {
		return playerName2;
	}
	public void setPlayerName2(String playerName2) {
		this.playerName2 = playerName2;
	}
	public int getShootGameHalf() {
		return shootGameHalf;
	}
	public void setShootGameHalf(int shootGameHalf) {
		this.shootGameHalf = shootGameHalf;
	}
	/**
	 * Times are stored as text, so any ordering is done by the caller; compared as strings, "9"
	 * sorts after "10", so parse before comparing minutes.
	 */
	private String shootPassedTime;
	public String getShootPassedTime() {
		return shootPassedTime;
	}
	public void setShootPassedTime(String shootPassedTime) {
		this.shootPassedTime = shootPassedTime;
	}
	private String shootTeamID;
	public String getShootTeamID() {
		return shootTeamID;
	}
	public void setShootTeamID(String shootTeamID) {
		this.shootTeamID = shootTeamID;
	}
	/**
	 * Flag values are free text, not booleans; the class accepts any string and returns null until
	 * set.
	 */
	private String shootIsOK;

	public String getShootIsOK() {
		return shootIsOK;
	}
	public void setShootIsOK(String shootIsOK) {
		this.shootIsOK = shootIsOK;
	}
	private String shootPlayerName;
	public String getShootPlayerName() {
	    return shootPlayerName;
	}
	public void setShootPlayerName(String shootPlayerName) {
	    this.shootPlayerName = shootPlayerName;
	}
	
	public int getGameHalf() {
		return gameHalf;
	}
	public void setGameHalf(int gameHalf) {
		this.gameHalf = gameHalf;
	}
	/**
	 * These accessors keep the field's lowercase leading letter after get or set (getfEventID,
	 * gethPlayerName). Name-based bean tools derive property names from these method names, so
	 * renaming a field or its accessor changes the name those tools look for.
	 */
	public int getfEventID() {
		return fEventID;
	}
	public void setfEventID(int fEventID) {
		this.fEventID = fEventID;
	}
	public int getfSetID() {
		return fSetID;
	}
	public void setfSetID(int fSetID) {
		this.fSetID = fSetID;
	}
	public int getfSeq() {
		return fSeq;
	}
	public void setfSeq(int fSeq) {
		this.fSeq = fSeq;
	}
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
	private String teamID;
	public String getTeamID() {
		return teamID;
	}
	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}
	/**
	 * points is a string kept apart from the int homeScore and awayScore; nothing here derives one
	 * from the others.
	 */
	private String points;
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	private String gameStatus;
	public String getGameStatus() {
		return gameStatus;
	}
	
	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}
	/**
	 * searchTime is stored as given and is never parsed or checked by this class.
	 */
	private String searchTime;
	public String getSearchTime() {
		return searchTime;
	}
	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
	//访问队
	private String fTeamID;
	/**
	 * The field is spelled fteamColor with a lowercase t, but its accessors are getFteamColor and
	 * setFteamColor, unlike the other f-prefixed accessors such as getfTeamName.
	 */
	private String fTeamName;
	private String fteamColor;
	
	private String fPlayerID;
	private String fPlayerName;
	/**
	 * fPhotoNum and fCommentNum are strings, while photoNum and commentNum further down are ints;
	 * they are four distinct fields and none updates another.
	 */
	private String fPhotoNum;
	private String fCommentNum;
	
	public String getfTeamID() {
		return fTeamID;
	}
	public void setfTeamID(String fTeamID) {
		this.fTeamID = fTeamID;
	}
	public String getfTeamName() {
		return fTeamName;
	}
	public void setfTeamName(String fTeamName) {
		this.fTeamName = fTeamName;
	}
	public String getFteamColor() {
		return fteamColor;
	}
	public void setFteamColor(String fteamColor) {
		this.fteamColor = fteamColor;
	}
	
	public String getfPlayerID() {
		return fPlayerID;
	}
	public void setfPlayerID(String fPlayerID) {
		this.fPlayerID = fPlayerID;
	}
	public String getfPlayerName() {
		return fPlayerName;
	}
	public void setfPlayerName(String fPlayerName) {
		this.fPlayerName = fPlayerName;
	}
	public String getfPhotoNum() {
		return fPhotoNum;
	}
	public void setfPhotoNum(String fPhotoNum) {
		this.fPhotoNum = fPhotoNum;
	}
	public String getfCommentNum() {
		return fCommentNum;
	}
	public void setfCommentNum(String fCommentNum) {
		this.fCommentNum = fCommentNum;
	}
	/**
	 * passedTime, playID and playType are strings with their own accessors, separate from
	 * shootPassedTime.
	 */
	private String passedTime;
	private String playID;
	private String playType;
	//文字直播颜色
	private String teamColor;
    /**
     * teamColor is one of four colour fields, together with fteamColor, homeTeamColor and
     * awayTeamColor; each is set and read on its own.
     */
    public String getTeamColor() {
		return teamColor;
	}
	public void setTeamColor(String teamColor) {
		this.teamColor = teamColor;
	}
	/**
	 * eventName is declared further down. Java resolves fields anywhere in the class body, so
	 * moving declarations around does not change behaviour.
	 */
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	public String getPassedTime() {
		return passedTime;
	}
	public void setPassedTime(String passedTime) {
		this.passedTime = passedTime;
	}
	public String getPlayID() {
		return playID;
	}
	public void setPlayID(String playID) {
		this.playID = playID;
	}
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	
	private String eventName;
	private String isOK;
	private String playerName;
	private String eventDescription;
	/**
	 * The h and a player fields use the spelling Id, while playerID, playerID1 and shootPlayerID
	 * use ID; a caller matching by accessor name must use the exact spelling.
	 */
	private String hPlayerName;
	private String hPlayerId;
	private String aPlayerName;
	private String aPlayerId;
	public String gethPlayerName() {
		return hPlayerName;
	}
	public void sethPlayerName(String hPlayerName) {
		this.hPlayerName = hPlayerName;
	}
	public String gethPlayerId() {
		return hPlayerId;
	}
	public void sethPlayerId(String hPlayerId) {
		this.hPlayerId = hPlayerId;
	}
	public String getaPlayerName() {
		return aPlayerName;
	}
	public void setaPlayerName(String aPlayerName) {
		this.aPlayerName = aPlayerName;
	}
	public String getaPlayerId() {
		return aPlayerId;
	}
	public void setaPlayerId(String aPlayerId) {
		this.aPlayerId = aPlayerId;
	}
	public String getIsOK() {
		return isOK;
	}
	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}
	public String getPlayerName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public String getEventDescription() {
		return eventDescription;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	/**
	 * halfTime and overHalfTime are plain strings; no duration arithmetic happens here.
	 */
	private String halfTime;
	private String overHalfTime;
	
	public String getHalfTime() {
		return halfTime;
	}
	public void setHalfTime(String halfTime) {
		this.halfTime = halfTime;
	}
	public String getOverHalfTime() {
		return overHalfTime;
	}
	public void setOverHalfTime(String overHalfTime) {
		this.overHalfTime = overHalfTime;
	}
	/**
	 * Home team fields are declared here; the matching away team fields are declared further down,
	 * after their accessors.
	 */
	private String homeTeamID;
	private String homeTeamName;
	private String homeTeamNameSimple;
	private String homeTeamColor;
	private String homeTeamLogo;
	public String getHomeTeamID() {
		return homeTeamID;
	}
	public void setHomeTeamID(String homeTeamID) {
		this.homeTeamID = homeTeamID;
	}
	public String getHomeTeamName() {
		return homeTeamName;
	}
	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}
	public String getHomeTeamNameSimple() {
		return homeTeamNameSimple;
	}
	public void setHomeTeamNameSimple(String homeTeamNameSimple) {
		this.homeTeamNameSimple = homeTeamNameSimple;
	}
	public String getHomeTeamColor() {
		return homeTeamColor;
	}
	public void setHomeTeamColor(String homeTeamColor) {
		this.homeTeamColor = homeTeamColor;
	}
	public String getHomeTeamLogo() {
		return homeTeamLogo;
	}
	public void setHomeTeamLogo(String homeTeamLogo) {
		this.homeTeamLogo = homeTeamLogo;
	}
	public String getAwayTeamID() {
		return awayTeamID;
	}
	public void setAwayTeamID(String awayTeamID) {
		this.awayTeamID = awayTeamID;
	}
	public String getAwayTeamName() {
		return awayTeamName;
	}
	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}
	public String getAwayTeamNameSimple() {
		return awayTeamNameSimple;
	}
	public void setAwayTeamNameSimple(String awayTeamNameSimple) {
		this.awayTeamNameSimple = awayTeamNameSimple;
	}
	public String getAwayTeamColor() {
		return awayTeamColor;
	}
	public void setAwayTeamColor(String awayTeamColor) {
		this.awayTeamColor = awayTeamColor;
	}
	public String getAwayTeamLogo() {
		return awayTeamLogo;
	}
	public void setAwayTeamLogo(String awayTeamLogo) {
		this.awayTeamLogo = awayTeamLogo;
	}
	private String awayTeamID;
	private String awayTeamName;
	private String awayTeamNameSimple;
	private String awayTeamColor;
	private String awayTeamLogo;
	/**
	 * hasOverTime and hasPK are strings that stay null until set, so a caller testing them should
	 * check for null first or call equals on a constant.
	 */
	private String hasOverTime;
	private String hasPK;
	public String getHasOverTime() {
		return hasOverTime;
	}
	public void setHasOverTime(String hasOverTime) {
		this.hasOverTime = hasOverTime;
	}
	public String getHasPK() {
		return hasPK;
	}
	public void setHasPK(String hasPK) {
		this.hasPK = hasPK;
	}
	    /**
	     * homeScore and awayScore start at 0, so a row that never set them reads as a 0 to 0
	     * score.
	     */
	    private int homeScore;
	    private int awayScore;
	    private int lineNum;
	    private int photoNum;
	    private int commentNum;
	    /**
	     * Card counts accept any int, including negative values, because the setters store their
	     * argument without checking it.
	     */
	    private int yellowN;
	    private int redN;
	    private String playerID1;
	    private String playerID2;
	    /**
	     * xPos and yPos are ints read through getxPos and getyPos, while xpos and ypos are strings
	     * read through getXpos and getYpos. The names differ only in letter case, and setting one
	     * pair never touches the other.
	     */
	    private int xPos;
	    private int yPos;
	    private String onFlag;
	    private String stuffkind;
	    /**
	     * Returns the String field xpos, not the int xPos.
	     */
	    public String getXpos() {
			return xpos;
		}
		public void setXpos(String xpos) {
			this.xpos = xpos;
		}
		public String getYpos() {
			return ypos;
		}
		public void setYpos(String ypos) {
			this.ypos = ypos;
		}
		private String xpos;
	    private String ypos;
		public String getPlayerID() {
			return playerID;
		}
		public void setPlayerID(String playerID) {
			this.playerID = playerID;
		}
		public String getNumberBack() {
			return numberBack;
		}
		public void setNumberBack(String numberBack) {
			this.numberBack = numberBack;
		}
		/**
		 * numberBack, numberBack1 and numberBack2 are three independent strings.
		 */
		private String numberBack;
	    private String positionID;
	    private String positionName;
	    private String playerFlag;
	    private String inGameFlag;
	    private String playerID;
	    /**
	     * Ball and frame coordinates are ints that default to 0, while gkXPos and gkYPos below are
	     * strings that default to null.
	     */
	    private int ballXPos;
	    private int ballYPos;
	    private int frameXPos;
	    private int frameYPos;
	    /**
	     * Formations are stored as strings exactly as supplied.
	     */
	    private String homeFormation;
	    private String awayFormation;
	    private String gkXPos;
	    private String gkYPos;

	    public String getGkXPos() {
			return gkXPos;
		}
		public void setGkXPos(String gkXPos) {
			this.gkXPos = gkXPos;
		}
		public String getGkYPos() {
			return gkYPos;
		}
		public void setGkYPos(String gkYPos) {
			this.gkYPos = gkYPos;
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
		public String getHomeFormation() {
			return homeFormation;
		}
		public void setHomeFormation(String homeFormation) {
			this.homeFormation = homeFormation;
		}
		public String getAwayFormation() {
			return awayFormation;
		}
		public void setAwayFormation(String awayFormation) {
			this.awayFormation = awayFormation;
		}
		public String getStuffkind() {
			return stuffkind;
		}
		public void setStuffkind(String stuffkind) {
			this.stuffkind = stuffkind;
		}
		public String getPositionID() {
			return positionID;
		}
		public void setPositionID(String positionID) {
			this.positionID = positionID;
		}
		public String getPositionName() {
			return positionName;
		}
		public void setPositionName(String positionName) {
			this.positionName = positionName;
		}
		public String getOnFlag() {
			return onFlag;
		}
		public void setOnFlag(String onFlag) {
			this.onFlag = onFlag;
		}
		public int getxPos() {
			return xPos;
		}
		public void setxPos(int xPos) {
			this.xPos = xPos;
		}
		public int getyPos() {
			return yPos;
		}
		public void setyPos(int yPos) {
			this.yPos = yPos;
		}
		public String getInGameFlag() {
			return inGameFlag;
		}
		public void setInGameFlag(String inGameFlag) {
			this.inGameFlag = inGameFlag;
		}
		public int getYellowN() {
			return yellowN;
		}
		public void setYellowN(int yellowN) {
			this.yellowN = yellowN;
		}
		public int getRedN() {
			return redN;
		}
		public void setRedN(int redN) {
			this.redN = redN;
		}
		public String getPlayerID1() {
			return playerID1;
		}
		public void setPlayerID1(String playerID1) {
			this.playerID1 = playerID1;
		}
		public String getPlayerID2() {
			return playerID2;
		}
		public void setPlayerID2(String playerID2) {
			this.playerID2 = playerID2;
		}
		
	/**
	 * teamName and team are separate from fTeamName, homeTeamName and awayTeamName; the class
	 * never fills one from another.
	 */
	private String teamName;
	public int getHomeScore() {
		return homeScore;
	}
	public void setHomeScore(int homeScore) {
		this.homeScore = homeScore;
	}
	public int getAwayScore() {
		return awayScore;
	}
	public void setAwayScore(int awayScore) {
		this.awayScore = awayScore;
	}
	public int getLineNum() {
		return lineNum;
	}
	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}
	public int getPhotoNum() {
		return photoNum;
	}
	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public String getPlayerFlag() {
		return playerFlag;
	}
	public void setPlayerFlag(String playerFlag) {
		this.playerFlag = playerFlag;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	private String team;
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	/**
	 * The accessors come before the shootPlayerID declaration; the field is still an ordinary
	 * instance field.
	 */
	public String getShootPlayerID() {
		return shootPlayerID;
	}
	public void setShootPlayerID(String shootPlayerID) {
		this.shootPlayerID = shootPlayerID;
	}
	private String shootPlayerID;
	private String numberBack1;
	public String getNumberBack1() {
		return numberBack1;
	}
	public void setNumberBack1(String numberBack1) {
		this.numberBack1 = numberBack1;
	}
	/**
	 * photoPath is returned exactly as stored, with no path handling.
	 */
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	private String photoPath;
	public String getNumberBack2() {
		return numberBack2;
	}
	public void setNumberBack2(String numberBack2) {
		this.numberBack2 = numberBack2;
	}
	private String numberBack2;
	
	/**
	 * foulName and pitchOutName are free-text labels with no check on their values.
	 */
	private String foulName;
	private String pitchOutName;
	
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
	
	/**
	 * distance and distanceName are separate strings, so nothing keeps a raw distance and its
	 * label in step. bodyPartyName is reached only through getBodyPartyName and setBodyPartyName.
	 */
	private String passTypeName;
	private String bodyPartyName;
	private String distanceName;
	private String distance;

	private String ballTypeName;
	private String assistTypeName;
	
	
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
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getBallTypeName() {
		return ballTypeName;
	}
	public void setBallTypeName(String ballTypeName) {
		this.ballTypeName = ballTypeName;
	}
	public String getAssistTypeName() {
		return assistTypeName;
	}
	public void setAssistTypeName(String assistTypeName) {
		this.assistTypeName = assistTypeName;
	}
	 /**
	  * saveTypeName follows the same pattern as the other type-name labels: a getter and setter
	  * that store and return the value unchanged.
	  */
	 private String saveTypeName;
	public String getSaveTypeName() {
		return saveTypeName;
	}
	public void setSaveTypeName(String saveTypeName) {
		this.saveTypeName = saveTypeName;
	}

}
