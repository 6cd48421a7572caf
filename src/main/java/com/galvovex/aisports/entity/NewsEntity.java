/*
 * Holds either a news list row or a news detail row in one flat set of String fields, each stored
 * and returned unchanged with no checks. The item* fields sit beside the title, summary, image and
 * publisher fields. Any field a row does not carry stays null.
 */
package com.galvovex.aisports.entity;

/**
 * A news list row (snsnewssearch, bound by Jackson through NewsBean) or a news detail row
 * (snsnewsdetailsearch: itemType "P" picture, else text). flag "TITLE" marks the detail's title row.
 */
public class NewsEntity {
	private String newsID;
	private String newsType;
	private String title;
	private String contentSimple;
	private String titleImage;
	/**
	 * mark1 and mark2 are stored as sent; this class gives them no meaning.
	 */
	private String mark1;
	private String mark2;
	private String createUser;
	private String createTime;
	private String publisher;
	private String flag;
	private String itemId;
	private String itemType;
	private String itemContent;

	public String getNewsID() {
		return newsID;
	}
	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContentSimple() {
		return contentSimple;
	}
	public void setContentSimple(String contentSimple) {
		this.contentSimple = contentSimple;
	}
	public String getTitleImage() {
		return titleImage;
	}
	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}
	public void setMark1(String mark1) {
		this.mark1 = mark1;
	}
	public void setMark2(String mark2) {
		this.mark2 = mark2;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * Kept as the raw code String rather than an enum; the class itself never inspects it.
	 */
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	/**
	 * The content is a single String for either item kind, and this class does not tell text from
	 * a picture reference.
	 */
	public String getItemContent() {
		return itemContent;
	}
	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}
}
