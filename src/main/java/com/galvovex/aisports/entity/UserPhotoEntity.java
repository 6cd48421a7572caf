/*
 * Mutable, Java-serializable record of one user's file entry: owner ID, sequence values, file
 * type, file and preview paths, creation time and four counters. The accessors only store and
 * return their fields, with no checks.
 */
package com.galvovex.aisports.entity;

import java.io.Serializable;

/**
 * 实体类
 */
public class UserPhotoEntity implements Serializable{
	/**
	 * Kept at 1L. Changing it breaks deserialization of instances written under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String userID;
	private String seq;
	/**
	 * The counters are primitive ints, so an unset counter reads as 0 rather than null, and a
	 * caller cannot tell an unset count from a real zero.
	 */
	private int photoCount;
	private int answerCount; // 回答
	private int shareCount;  // 转播
	private int publichCount; // 广播
	private String commentSeq;
	private String fileType;
	private String filePath;
	/**
	 * Stored separately from filePath. Neither setter fills the other, so a missing preview stays
	 * null.
	 */
	private String previewPath;
	private String createTime;
	
	public int getPublichCount() {
		return publichCount;
	}
	public void setPublichCount(int publichCount) {
		this.publichCount = publichCount;
	}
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
	public int getPhotoCount() {
		return photoCount;
	}
	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getCommentSeq() {
		return commentSeq;
	}
	public void setCommentSeq(String commentSeq) {
		this.commentSeq = commentSeq;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getPreviewPath() {
		return previewPath;
	}
	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
