/*
 * Carries one contribution record as a Serializable bean. It holds the author, the cup and match
 * it refers to with both teams and scores, reaction counts, and the viewer's own like and dislike
 * flags. Two further user blocks, prefixed main and share, each have their own sequence number and
 * comment. Every member besides serialVersionUID is a private String or int with a plain getter
 * and setter. There is no declared constructor, so a new instance has null strings and zero
 * numbers until each field is set, and no field is derived from another.
 */
package com.galvovex.aisports.entity;

import java.io.Serializable;

/**
 * All fields are String or int and none is transient, so default Java serialization writes every
 * one of them, including publichCount, which is declared near the end.
 */
public class ContributeDetilesInforEntity implements Serializable {

    /**
     * Because the UID is fixed, objects written earlier still deserialize after fields are added
     * or removed. Changing a field between String and int would instead fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    /**
     * seq, mainSeq, shareSeq and gameSeq are separate ints; setting one never changes the others.
     */
    private int seq;
    private String userID;    //个人序列号
    /**
     * userKind, like the other Kind fields, is a String whose values are not checked anywhere in
     * this class.
     */
    private String userKind;
	private String cupUserID;    //个人序列号
    private String photoPath;
    private String userName;
    private String arenaName;//场地名称
    private String title;  //标题
    private String sportsType;
    private String cupName;  //赛事名称
    /**
     * cupID, gameID and the team IDs are Strings, so identifiers must be compared with equals
     * rather than ==.
     */
    private String cupID;  //赛事id
    /**
     * createTime, playDate and playTime are kept as raw strings; no parsing or format check
     * happens when they are set.
     */
    private String createTime;
    private String playDate;
    private String playTime;
    private String commentT;  //简介
    private String commentType;  //简介类型
    private String homeAreaName;
    private String awayAreaName;
    /**
     * homeTeamUserID and awayTeamUserID sit beside the team IDs, and the class never compares them
     * with userID.
     */
    private String homeTeamID;
    private String homeTeamUserID;
    private String homeTeamName;
    private String homeLogoPath;
    private String awayTeamID;
    private String awayTeamUserID;
    private String awayTeamName;
    private String awayLogoPath;
    private String gameID;
    /**
     * gameStatus is a free-form String; no state is derived from the scores.
     */
    private String gameStatus;
    /**
     * Scores default to 0, which this class cannot tell apart from a real 0-0 result.
     */
    private int homeScore;
    private int awayScore;
    /**
     * goodNum, badNum, answerNum and shareNum are independent of answerCount, shareCount and
     * photoCount further down. Updating one set leaves the other unchanged.
     */
    private int goodNum;           //赞的数量
    private int badNum;            //不赞的数量
    private int answerNum;         //回答数量
    private int shareNum;          //分享的数量
    /**
     * photoList is one String, not a collection; any splitting into separate paths happens outside
     * this class.
     */
    private String photoList;         //图片集合
    private String eventDescription;
    private String eventDescription1;
    private String eventDescription2;
    private int answerCount;              //回答数量
    private int shareCount;               //分享数量
    private int photoCount;               //照片数量
    /**
     * isSelfGood and isSelfBad are Strings rather than booleans, so an unset flag reads as null,
     * not false.
     */
    private String isSelfGood;            //是否赞过
    private String isSelfBad;            //是否踩过

    /**
     * The main block describes a second user with its own ID, name, kind, photo, sequence number
     * and comment, stored apart from the top-level userID fields.
     */
    private String mainUserID;      //个人序列号/用户编号
    private String mainUserName;
    private String mainUserKind;
    private String mainUserPhoto;
    private int mainSeq;
    private String mainComment;

    /**
     * The share block mirrors the main block field for field, and none of its values are copied
     * from the others.
     */
    private String shareUserID;      //个人序列号/用户编号
    private String shareUserName;
    private String shareUserKind;
    private String shareUserPhoto;
    private int shareSeq;
    private String shareComment;
    private int gameSeq;


    public String getIsSelfBad() {
        return isSelfBad;
    }

    public void setIsSelfBad(String isSelfBad) {
        // Accepts any String, including null, with no check against isSelfGood, so both flags can
        // be set at once.
        this.isSelfBad = isSelfBad;
    }

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public int getGameSeq() {
        return gameSeq;
    }

    public void setGameSeq(int gameSeq) {
        this.gameSeq = gameSeq;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getCupName() {
        return cupName;
    }

    public void setCupName(String cupName) {
        this.cupName = cupName;
    }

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

    public String getHomeLogoPath() {
        return homeLogoPath;
    }

    public void setHomeLogoPath(String homeLogoPath) {
        this.homeLogoPath = homeLogoPath;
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

    public int getHomeScore() {
        return homeScore;
    }

    /**
     * setHomeScore and setAwayScore accept any int, negative values included.
     */
    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getHomeTeamUserID() {
        return homeTeamUserID;
    }

    public void setHomeTeamUserID(String homeTeamUserID) {
        this.homeTeamUserID = homeTeamUserID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getIsSelfGood() {
        return isSelfGood;
    }

    public void setIsSelfGood(String isSelfGood) {
        this.isSelfGood = isSelfGood;
    }

    public String getUserKind() {
        return userKind;
    }

    public void setUserKind(String userKind) {
        this.userKind = userKind;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCupUserID() {
        return cupUserID;
    }

    public void setCupUserID(String cupUserID) {
        this.cupUserID = cupUserID;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public String getPhotoList() {
        return photoList;
    }

    public void setPhotoList(String photoList) {
        this.photoList = photoList;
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

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommentT() {
        return commentT;
    }

    public void setCommentT(String commentT) {
        this.commentT = commentT;
    }

    public String getCupID() {
        return cupID;
    }

    public void setCupID(String cupID) {
        this.cupID = cupID;
    }

    public String getAwayTeamUserID() {

        return awayTeamUserID;
    }

    public void setAwayTeamUserID(String awayTeamUserID) {
        this.awayTeamUserID = awayTeamUserID;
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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public int getSeq() {
        return seq;
    }

    /**
     * Any int is stored. Zero is also the default, so an unset seq reads as 0.
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHomeAreaName() {
        return homeAreaName;
    }

    public void setHomeAreaName(String homeAreaName) {
        this.homeAreaName = homeAreaName;
    }

    public String getAwayAreaName() {
        return awayAreaName;
    }

    public void setAwayAreaName(String awayAreaName) {
        this.awayAreaName = awayAreaName;
    }

    public String getMainUserID() {
        return mainUserID;
    }

    public void setMainUserID(String mainUserID) {
        this.mainUserID = mainUserID;
    }

    public String getMainUserName() {
        return mainUserName;
    }

    public void setMainUserName(String mainUserName) {
        this.mainUserName = mainUserName;
    }

    public String getMainUserKind() {
        return mainUserKind;
    }

    public void setMainUserKind(String mainUserKind) {
        this.mainUserKind = mainUserKind;
    }

    public String getMainUserPhoto() {
        return mainUserPhoto;
    }

    public void setMainUserPhoto(String mainUserPhoto) {
        this.mainUserPhoto = mainUserPhoto;
    }

    public int getMainSeq() {
        return mainSeq;
    }

    public void setMainSeq(int mainSeq) {
        this.mainSeq = mainSeq;
    }

    public String getMainComment() {
        return mainComment;
    }

    public void setMainComment(String mainComment) {
        this.mainComment = mainComment;
    }

    public String getShareUserID() {
        return shareUserID;
    }

    public void setShareUserID(String shareUserID) {
        this.shareUserID = shareUserID;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public String getShareUserKind() {
        return shareUserKind;
    }

    public void setShareUserKind(String shareUserKind) {
        this.shareUserKind = shareUserKind;
    }

    public String getShareUserPhoto() {
        return shareUserPhoto;
    }

    public void setShareUserPhoto(String shareUserPhoto) {
        this.shareUserPhoto = shareUserPhoto;
    }

    public int getShareSeq() {
        return shareSeq;
    }

    public void setShareSeq(int shareSeq) {
        this.shareSeq = shareSeq;
    }

    public String getShareComment() {
        return shareComment;
    }

    public void setShareComment(String shareComment) {
        this.shareComment = shareComment;
    }

    /**
     * A static accessor for the constant UID; it returns the same value regardless of instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * getPublichCount reads a field declared after it, which Java allows for instance fields used
     * inside methods.
     */
    public int getPublichCount() {
        return publichCount;
    }

    public void setPublichCount(int publichCount) {
        this.publichCount = publichCount;
    }

    /**
     * Although it is declared between accessors, this field is serialized like every other
     * non-transient field, and it defaults to 0.
     */
    private int publichCount;              //发布数量

    /**
     * shareCount and answerCount have no link to shareNum and answerNum, so callers must set
     * whichever pair they later read.
     */
    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * photoCount is stored separately from photoList, so nothing keeps it equal to the number of
     * entries there.
     */
    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
