/*
 * Stores one person's profile or relation-list entry as flat String fields. The accessors store
 * and return values unchanged, with no checks. Every field is a String, so default Java
 * serialization writes the whole object with no custom code. Ids and display names come in pairs
 * (country, area, birth country, birth area, article), and each half of a pair is set on its own.
 */
package com.galvovex.aisports.entity;

import java.io.Serializable;

/**
 * A user's profile (snsuserinfosearch) or a row of a relation list (snssearchrelation).
 * Kept in MyApplication.PersonalInforDATA and sent in an Intent extra, hence Serializable.
 */
public class PersonEntity implements Serializable {
	/**
	 * Fixed version id for Java serialization. Changing it makes copies written with the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String userID;
	private String userName;
	/**
	 * userKind is a String code, not an enum, so any value is accepted.
	 */
	private String userKind;
	private String photoPath;
	/**
	 * bothFollow and selfAttentFlag are String flags, so readers compare text, and a flag that is
	 * never set reads null.
	 */
	private String bothFollow;
	private String bkimgPath;
	private String sex;
	/**
	 * The birthday is one String; this class neither parses it nor checks its format.
	 */
	private String birthday;
	/**
	 * countryID and countryName are set separately. Changing one leaves the other as it was until
	 * it is set too.
	 */
	private String countryID;
	private String countryName;
	private String areaID;
	private String areaName;
	private String detailAddress;
	private String mailAddress;
	private String markSign;
	private String companyName;
	private String schoolName;
	/**
	 * The birth place is kept apart from the current country and area fields above, and nothing
	 * here copies one to the other.
	 */
	private String birthCountryID;
	private String birthCountryName;
	private String birthAreaID;
	private String birthAreaName;
	/**
	 * Hobby, company and school are free text, stored without any length or content check.
	 */
	private String hobby;
	private String articleID;
	private String articleName;
	private String selfAttentFlag;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	public void setBkimgPath(String bkimgPath) {
		this.bkimgPath = bkimgPath;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCountryID() {
		return countryID;
	}
	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getAreaID() {
		return areaID;
	}
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
	public String getMailAddress() {
		return mailAddress;
	}
	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}
	public String getMarkSign() {
		return markSign;
	}
	public void setMarkSign(String markSign) {
		this.markSign = markSign;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getBirthCountryID() {
		return birthCountryID;
	}
	public void setBirthCountryID(String birthCountryID) {
		this.birthCountryID = birthCountryID;
	}
	public String getBirthCountryName() {
		return birthCountryName;
	}
	public void setBirthCountryName(String birthCountryName) {
		this.birthCountryName = birthCountryName;
	}
	public String getBirthAreaID() {
		return birthAreaID;
	}
	public void setBirthAreaID(String birthAreaID) {
		this.birthAreaID = birthAreaID;
	}
	public String getBirthAreaName() {
		return birthAreaName;
	}
	public void setBirthAreaName(String birthAreaName) {
		this.birthAreaName = birthAreaName;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public void setArticleID(String articleID) {
		this.articleID = articleID;
	}
	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}
	public String getSelfAttentFlag() {
		return selfAttentFlag;
	}
	public void setSelfAttentFlag(String selfAttentFlag) {
		this.selfAttentFlag = selfAttentFlag;
	}
}
