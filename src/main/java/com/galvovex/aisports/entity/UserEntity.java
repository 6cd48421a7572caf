/*
 * Mutable, Java-serializable description of a user: ID, name, kind, photo path, follow category,
 * three info strings, a push client ID and an in-memory Bitmap. The accessors only store and
 * return their fields, with no checks.
 */
package com.galvovex.aisports.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 实体类
 */
public class UserEntity implements Serializable{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String userID;
	/**
	 * info1 to info3 are untyped text slots. Nothing here says what each holds, so callers must
	 * agree on their meaning.
	 */
	private String info1;
	private String info2;
	private String info3;
	private String userName;
	private String userKind;
	private String photoPath;
	private String bothFollow;
	private String pushClientId; // 推送的id
	private Bitmap bitmap;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getInfo1() {
		return info1;
	}
	public void setInfo1(String info1) {
		this.info1 = info1;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getInfo3() {
		return info3;
	}
	public void setInfo3(String info3) {
		this.info3 = info3;
	}
	public String getUserKind() {
		return userKind;
	}
	public void setUserKind(String userKind) {
		this.userKind = userKind;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getBothFollow() {
		return bothFollow;
	}
	public void setBothFollow(String bothFollow) {
		this.bothFollow = bothFollow;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getInfo2() {
		return info2;
	}
	public void setInfo2(String info2) {
		this.info2 = info2;
	}
	/**
	 * Static, so it is called on the class, and it returns the same constant for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPushClientId() {
		return pushClientId;
	}

	public void setPushClientId(String pushClientId) {
		this.pushClientId = pushClientId;
	}
}
