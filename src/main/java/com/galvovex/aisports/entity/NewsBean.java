package com.galvovex.aisports.entity;

import java.util.List;

/**
 * The snsnewssearch answer as Jackson binds it: retCode ("0" is success) and the news rows.
 */
public class NewsBean {
	private String retCode;
	private List<NewsEntity> datas;

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public List<NewsEntity> getDatas() {
		return datas;
	}
	public void setDatas(List<NewsEntity> datas) {
		this.datas = datas;
	}
}
