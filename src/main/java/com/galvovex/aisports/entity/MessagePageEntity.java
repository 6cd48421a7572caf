/*
 * Holds a flat set of text properties, each with a plain getter and setter, and does nothing
 * beyond storing and returning them. A caller creates an instance, fills whichever properties it
 * has through the setters and later reads them back through the getters. No property is linked to
 * another, so any mix of set and unset values is allowed. Every field is a String, so dates,
 * scores, flags and identifiers all travel as text and are never parsed or checked here.
 */
package com.galvovex.aisports.entity;

/**
 * No constructor is declared, so the implicit no-argument one runs and every field starts as null;
 * a getter called before its setter returns null, not an empty string.
 */
public class MessagePageEntity {

    /**
     * The userComment and userCommentPhoto pair here and the commentContent and commentPhoto pair
     * declared further down are separate fields, so setting one pair leaves the other untouched.
     */
    private String userComment;
    private String userCommentPhoto;
    private String userSeq;
    private String otherUserSeq;
    private String doneTime;
    private String selfAttentFlag;
    /**
     * The beSharedMan fields and the shareMan fields below are parallel sets with matching
     * suffixes (Seq, Kind, Photo, Name, Id). Each field is stored on its own, so filling one side
     * does not fill the other.
     */
    private String beSharedManSeq;
    private String beSharedTime;
    private String beSharedManKind;
    private String beSharedGameId;
    private String beSharedDetailTime;
    private String beSharedManPhoto;
    private String beSharedManName;
    private String beSharedManId;
    private String shareManSeq;
    private String shareManName;
    private String shareManId;
    private String shareManKind;
    private String shareManPhoto;
    private String cupName;

    /**
     * userId, commentSeq and gameId get their accessors much later in the class; a method may use
     * a field declared anywhere in the class body, so where a field is declared does not matter.
     */
    private String userId;
    private String commentSeq;
    private String gameId;

    public String getOtherUserSeq() {
        return otherUserSeq;
    }

    /**
     * Like every setter in this class, it stores the given reference as is, with no null, empty or
     * format check. Because String is immutable, the caller cannot later change the stored value.
     */
    public void setOtherUserSeq(String otherUserSeq) {
        this.otherUserSeq = otherUserSeq;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public String getUserSeq() {
        return userSeq;
    }

    public void setUserSeq(String userSeq) {
        this.userSeq = userSeq;
    }

    /**
     * selfAttentFlag is a String rather than a boolean, so any text, including null, is stored and
     * returned unchanged and nothing here interprets it.
     */
    public String getSelfAttentFlag() {
        return selfAttentFlag;
    }

    public void setSelfAttentFlag(String selfAttentFlag) {
        this.selfAttentFlag = selfAttentFlag;
    }

    public String getBeSharedManSeq() {
        return beSharedManSeq;
    }

    public void setBeSharedManSeq(String beSharedManSeq) {
        this.beSharedManSeq = beSharedManSeq;
    }

    public String getBeSharedTime() {
        return beSharedTime;
    }

    public void setBeSharedTime(String beSharedTime) {
        this.beSharedTime = beSharedTime;
    }

    public String getBeSharedManKind() {
        return beSharedManKind;
    }

    public void setBeSharedManKind(String beSharedManKind) {
        this.beSharedManKind = beSharedManKind;
    }

    public String getBeSharedGameId() {
        return beSharedGameId;
    }

    public void setBeSharedGameId(String beSharedGameId) {
        this.beSharedGameId = beSharedGameId;
    }

    public String getBeSharedDetailTime() {
        return beSharedDetailTime;
    }

    public void setBeSharedDetailTime(String beSharedDetailTime) {
        this.beSharedDetailTime = beSharedDetailTime;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserCommentPhoto() {
        return userCommentPhoto;
    }

    public void setUserCommentPhoto(String userCommentPhoto) {
        this.userCommentPhoto = userCommentPhoto;
    }

    public String getBeSharedManPhoto() {
        return beSharedManPhoto;
    }

    public void setBeSharedManPhoto(String beSharedManPhoto) {
        this.beSharedManPhoto = beSharedManPhoto;
    }

    public String getShareManName() {
        return shareManName;
    }

    public void setShareManName(String shareManName) {
        this.shareManName = shareManName;
    }

    public String getBeSharedManName() {
        return beSharedManName;
    }

    public void setBeSharedManName(String beSharedManName) {
        this.beSharedManName = beSharedManName;
    }

    public String getBeSharedManId() {
        return beSharedManId;
    }

    public void setBeSharedManId(String beSharedManId) {
        this.beSharedManId = beSharedManId;
    }

    public String getShareManSeq() {
        return shareManSeq;
    }

    public void setShareManSeq(String shareManSeq) {
        this.shareManSeq = shareManSeq;
    }

    public String getShareManId() {
        return shareManId;
    }

    public void setShareManId(String shareManId) {
        this.shareManId = shareManId;
    }

    public String getShareManKind() {
        return shareManKind;
    }

    public void setShareManKind(String shareManKind) {
        this.shareManKind = shareManKind;
    }

    public String getShareManPhoto() {
        return shareManPhoto;
    }

    public void setShareManPhoto(String shareManPhoto) {
        this.shareManPhoto = shareManPhoto;
    }

    /**
     * createTime is declared between accessors rather than with the fields at the top; its default
     * is still null.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCupName() {
        return cupName;
    }

    public void setCupName(String cupName) {
        this.cupName = cupName;
    }

    /**
     * awayId here and homeId near the end are separate fields, and so are homePhotoPath here and
     * awayPhotoPath near the end. A home/away pair is complete only after both setters have been
     * called.
     */
    private String otherUserName;
    private String userPhotoPath;
    private String awayId;
    private String otherUserId;
    private String homePhotoPath;

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public String getUserPhotoPath() {
        return userPhotoPath;
    }

    public void setUserPhotoPath(String userPhotoPath) {
        this.userPhotoPath = userPhotoPath;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getHomePhotoPath() {
        return homePhotoPath;
    }

    public void setHomePhotoPath(String homePhotoPath) {
        this.homePhotoPath = homePhotoPath;
    }

    /**
     * getAttitude reads a field declared much further down; Java lets methods use fields declared
     * later in the class body, so field blocks and accessors can be moved independently.
     */
    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentPhoto() {
        return commentPhoto;
    }

    public void setCommentPhoto(String commentPhoto) {
        this.commentPhoto = commentPhoto;
    }

    /**
     * Scores are stored as text, so no range or sign is enforced. Compared as strings, "10" orders
     * before "9", so a caller has to parse the scores to compare them as numbers.
     */
    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getCommentSeq() {
        return commentSeq;
    }

    public void setCommentSeq(String commentSeq) {
        this.commentSeq = commentSeq;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    /**
     * playDate and the playTime field declared near the end are independent strings; nothing
     * checks that they agree or follow any format.
     */
    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getArenaName() {
        return arenaName;
    }

    public void setArenaName(String arenaName) {
        this.arenaName = arenaName;
    }

    public String getOtherUserPhotoPath() {
        return otherUserPhotoPath;
    }

    public void setOtherUserPhotoPath(String otherUserPhotoPath) {
        this.otherUserPhotoPath = otherUserPhotoPath;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayPhotoPath() {
        return awayPhotoPath;
    }

    public void setAwayPhotoPath(String awayPhotoPath) {
        this.awayPhotoPath = awayPhotoPath;
    }

    /**
     * This block declares the fields behind most of the accessors written above it; commentType
     * and doGoodTime get their accessors just below.
     */
    private String commentContent;
    private String userName;
    private String commentPhoto;
    private String awayScore;
    private String homeScore;
    private String gameTitle;
    private String gameStatus;
    private String playDate;
    private String homeId;
    private String arenaName;
    private String otherUserPhotoPath;
    private String awayName;
    private String homeName;
    private String awayPhotoPath;
    private String commentType;
    private String attitude;
    private String doGoodTime;

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getDoGoodTime() {
        return doGoodTime;
    }

    public void setDoGoodTime(String doGoodTime) {
        this.doGoodTime = doGoodTime;
    }

    private String playTime;
    private String sportsType;
    private String userKind;// 自己的userkind
    /**
     * otherUserKind is the other counterpart of userKind, like the userSeq/otherUserSeq,
     * userId/otherUserId and userPhotoPath/otherUserPhotoPath pairs; each side has its own setter.
     */
    private String otherUserKind;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public String getUserKind() {
        return userKind;
    }

    public void setUserKind(String userKind) {
        this.userKind = userKind;
    }

    public String getOtherUserKind() {
        return otherUserKind;
    }

    /**
     * Setting otherUserKind leaves userKind as it was, and the same holds for every pair in the
     * class.
     */
    public void setOtherUserKind(String otherUserKind) {
        this.otherUserKind = otherUserKind;
    }
}
