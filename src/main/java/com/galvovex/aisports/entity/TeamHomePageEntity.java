/*
 * Holds five id/name pairs (level, gender, arean, country, area) as plain Strings, with accessors
 * that store and return values unchanged. Nothing ties the pairs together or requires any of them
 * to be set. An instance can fill one pair and leave the rest null.
 */
package com.galvovex.aisports.entity;

/**
 * An id/name choice on the team editing screens: level, gender, arena, country, area.
 */
public class TeamHomePageEntity {
	/**
	 * The id and the name are set independently, so a caller must set both to keep them matching.
	 */
	private String levelId;
	private String levelName;
	private String genderId;
	private String genderName;
	private String areanId;
	private String areanName;
	private String countryId;
	private String countryName;
	private String areaId;
	private String areaName;

	public String getLevelId() {
		return levelId;
	}
	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getGenderId() {
		return genderId;
	}
	public void setGenderId(String genderId) {
		this.genderId = genderId;
	}
	public String getGenderName() {
		return genderName;
	}
	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}
	/**
	 * The arean pair is separate from the area pair below, and the two are never linked here.
	 */
	public String getAreanId() {
		return areanId;
	}
	public void setAreanId(String areanId) {
		this.areanId = areanId;
	}
	public String getAreanName() {
		return areanName;
	}
	public void setAreanName(String areanName) {
		this.areanName = areanName;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
