package com.galvovex.aisports.entity;

/**
 * One picture of a post or chat message, by its full URL.
 */
public class ImageEntity {
	private String url;

	public ImageEntity(String url) {
		this.url = url;
	}
}
