package com.galvovex.aisports.entity;

/**
 * One master data row (mastersearch): value1 is the id, value2 the name,
 * value3 the parent id (a city's country); value4..value10 as the backend sends them.
 */
public class UserAccountInfo {
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;
	private String value9;
	private String value10;

	public String getValue1() {
		return value1;
	}
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	public String getValue2() {
		return value2;
	}
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	public String getValue3() {
		return value3;
	}
	public void setValue3(String value3) {
		this.value3 = value3;
	}
	public void setValue4(String value4) {
		this.value4 = value4;
	}
	public void setValue5(String value5) {
		this.value5 = value5;
	}
	public void setValue6(String value6) {
		this.value6 = value6;
	}
	public void setValue7(String value7) {
		this.value7 = value7;
	}
	public void setValue8(String value8) {
		this.value8 = value8;
	}
	public void setValue9(String value9) {
		this.value9 = value9;
	}
	public void setValue10(String value10) {
		this.value10 = value10;
	}
}
