/*
 * Carries one media item's details as seven Strings, each set and read back unchanged through
 * plain accessors with no checks. A field that is never set reads null. fileType stays a raw code
 * rather than an enum, so any reader compares text.
 */
package com.galvovex.aisports.entity;

/**
 * A picture (fileType "P") or video ("M") of a match event (gamephotosearch).
 */
public class MediaEntity {
	private String eventID;
	private String fileType;
	private String filePath;
	private String createUserID;
	private String createUserName;
	private String createTime;
	private String eventDescription;

	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	/**
	 * The path is stored as it arrives; this class does not turn it into a full URL.
	 */
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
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
	public String getEventDescription() {
		return eventDescription;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
}
