/*
 * Plain mutable holder for one team member's ID, name, short name, avatar path, staff kind and
 * follow category, all Strings. Each getter and setter pair only stores or returns its field with
 * no checks, so every field stays null until set.
 */
package com.galvovex.aisports.entity;

/**
 * 队员库实体类
 */
public class TeamPlayerEntity {
	private String bothFollow;// 关注类别
	private String playerID;// 队员id
	private String playerName;// 队员名字
	private String playerPhotoPath;// 队员头像地址
	/**
	 * The accessors are getStuffkind and setStuffkind with a lowercase k. They match this field
	 * name rather than the camel case used by the other fields.
	 */
	private String stuffkind;// 人员类别
	private String playerSampleName;// 简称
	
	public String getBothFollow() {
		return bothFollow;
	}
	public void setBothFollow(String bothFollow) {
		this.bothFollow = bothFollow;
	}
	public String getPlayerID() {
		return playerID;
	}
	public void setPlayerID(String playerID) {
		this.playerID = playerID;
	}
	public String getPlayerName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public String getPlayerPhotoPath() {
		return playerPhotoPath;
	}
	public void setPlayerPhotoPath(String playerPhotoPath) {
		this.playerPhotoPath = playerPhotoPath;
	}
	public String getStuffkind() {
		return stuffkind;
	}
	public void setStuffkind(String stuffkind) {
		this.stuffkind = stuffkind;
	}
	public String getPlayerSampleName() {
		return playerSampleName;
	}
	public void setPlayerSampleName(String playerSampleName) {
		this.playerSampleName = playerSampleName;
	}
}
