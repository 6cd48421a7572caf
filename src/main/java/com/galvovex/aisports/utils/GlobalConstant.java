/*
 * Shared action names, extra keys and one int constant, kept in one place so that senders and
 * receivers of intents and broadcasts use the same strings.
 */
package com.galvovex.aisports.utils;

public class GlobalConstant {

    /**
     * Most string constants hold their own name as their value; DATA_KEY is an exception and holds
     * "DATA".
     */
    public static final String CONTRIBUTE_QUERY_SUCCEED = "CONTRIBUTE_QUERY_SUCCEED";
    //我的主页投稿内容
    public static final String CONTRIBUTE_MYHOME_SUCCEED = "CONTRIBUTE_MYHOME_SUCCEED";
    //我的投稿
	public static final String UserID_MYHOME_SUCCEED="UserID_MYHOME_SUCCEED";
	public static final String ACTION_QUERY_SUCCEED = "ACTION_QUERY_SUCCEED";
    public static final String ACTION_REFRESH = "ACTION_REFRESH";
    public static final String ACTION_ID_STATE = "ACTION_ID_STATE";
	public static final String ACTION_QUERY_FAIL = "ACTION_QUERY_FAIL";
	public final static String ACTION_NEWS_DETAIL_FAIL = "ACTION_NEWS_DETAIL_FAIL";

	public final static String ACTION_NEWS_DETAIL_SUCCEED = "ACTION_NEWS_DETAIL_SUCCEED";

	public static final String NEWS_DETAIL_KEY = "NEWS_DETAIL_KEY";

	public final static String PHOTO_QUERY_SUCCEED = "PHOTO_QUERY_SUCCEED";
    public final static String COMMENTSEQ = "COMMENTSEQ";
    /**
     * Same value as the action RefreshService broadcasts with the new comment count.
     */
    public final static String REFRESH = "REFRESH";
    public final static String REFRESHZAN = "REFRESHZAN";
    /**
     * The only int member; every other constant here is a String.
     */
    public static final int CAMERA = 100;
    /** 请求Key*/
    public final static  String DATA_KEY = "DATA";
    /**     * 数据类型     */
    public final static  String DATA_TYPE = "DATA_TYPE";
}
