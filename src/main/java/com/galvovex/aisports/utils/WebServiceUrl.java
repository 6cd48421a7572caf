package com.galvovex.aisports.utils;

/**
 * 接口地址
 */
public class WebServiceUrl {
	
	// 服务器地址: the setting "aisports.server" (a JVM system property) points the app at another server
	public static final String SERVER = System.getProperty("aisports.server", "http://172.29.231.95:8080");
	// 接口地址
    public static final String COMMON_URL = SERVER + "/aisports/rest/";
	// 照片地址
    public static final String PHOTOS_URL = SERVER + "/photos/";
	// 版本更新
	public static final String CHECKVERSION_URL = COMMON_URL
			+ "checkversion/checkversion";
	// 插入/更新用户的clientId
	public static final String UPDATECLITNEID_URL = COMMON_URL
			+ "snscheckpushclientid/snscheckpushclientid";
	// 保存个人信息
	public static final String PERSONEDIT_URL = COMMON_URL
			+ "mastersearch/mastersearch";
	// 比赛安排
	public static final String ChangeGAMESCHEDULESEARCH_URL = COMMON_URL
			+ "snsallteamgamesearch/snsallteamgamesearch";
	// 注册方法
	public static final String SNSREGISTER_URL = COMMON_URL
			+ "snsregister/snsregister";
	// 登录方法
	public static final String SNSLOGIN_URL = COMMON_URL + "snslogin/snslogin";

    // 获取分享信息
    public static final String SHAREINFOR_URL = COMMON_URL + "snsmynewbesharedinfosearch/snsmynewbesharedinfosearch";

	// 获取粉丝信息
	public static final String FANINFOR_URL = COMMON_URL + "snsmynewfanssearch/snsmynewfanssearch";

	// 新闻列表接口
	public static final String SNSNEWSSEARCH_URL = COMMON_URL
			+ "snsnewssearch/snsnewssearch";
	// 新闻详细接口
	public static final String SNSNEWSDETAILSEARCH_URL = COMMON_URL
			+ "snsnewsdetailsearch/snsnewsdetailsearch";
	// 评论列表接口
	public static final String SNSCOMMENTSEARCH_URL = COMMON_URL
			+ "snscommentsearch/snscommentsearch";
	// 对评论的评论接口
	public static final String SNSCOMMENTANSWERSEARCH_URL = COMMON_URL
			+ "snscommentanswersearch/snscommentanswersearch";
	// 评论点赞接口
	public static final String SNSCOMMENTGOODSEARCH_URL = COMMON_URL
			+ "snscommentgoodsearch/snscommentgoodsearch";
	// 评论分享接口
	public static final String SNSCOMMENTSHARESEARCH_URL = COMMON_URL
			+ "snscommentsharesearch/snscommentsharesearch";
	// 保存评论接口
	public static final String SNSCOMMENTSAVE_URL = COMMON_URL
			+ "snscommentsave/snscommentsave";
	// 个人信息搜索接口
	public static final String SNSUSERINFOSEARCH_URL = COMMON_URL
			+ "snsuserinfosearch/snsuserinfosearch";
	// 获得球队信息的接口
	public static final String TEAMINFO_URL = COMMON_URL
			+ "snsteaminfosearch/snsteaminfosearch";
	// 我的新点赞数量
	public static final String NEWGOOD_URL = COMMON_URL
			+ "snsmynewgoodsearch/snsmynewgoodsearch";
	// 保存球队信息修改
	public static final String UPDATETEAMINFO_URL = COMMON_URL
			+ "updateteaminfo/updateteaminfo";
	// 我的评论消息
	public static final String COMMENT_URL = COMMON_URL
			+ "snsmynewcommentsearch/snsmynewcommentsearch";
	// 保存关系
	public static final String SNSSAVERELATION_URL = COMMON_URL
			+ "snssaverelation/snssaverelation";
	// 查询关系
	public static final String SNSSEARCHRELATION_URL = COMMON_URL
			+ "snssearchrelation/snssearchrelation";
	// 获取进球
	public static final String GAMESCORETIMESEARCH_URL = COMMON_URL
			+ "gamescoretimesearch/gamescoretimesearch";
	// 获取进球详情
	public static final String GAMESCOREEVENTSEARCH_URL = COMMON_URL
			+ "gamescoreeventsearch/gamescoreeventsearch";
	// 获取阵容
	public static final String FBFORMATIONSEARCH = COMMON_URL
			+ "fbformationsearch/fbformationsearch";
	// 获取比赛数据
	public static final String GAMEGRAPHSEARCH_URL = COMMON_URL
			+ "gamegraphsearch/gamegraphsearch";
	// 部分比赛事件详细
	public static final String FBDEMOEVENTSEARCH_URL = COMMON_URL
			+ "fbdemoeventsearch/fbdemoeventsearch";
	// 其他比赛事件
	public static final String FBAUTOEVENTSEARCH_URL = COMMON_URL
			+ "fbautoeventsearch/fbautoeventsearch";
	// 射门事件
	public static final String FBSHOOTEVENTSEARCH_URL = COMMON_URL
			+ "fbshooteventsearch/fbshooteventsearch";
	// 比赛重要事件
	public static final String FBIMPORTANTEVENTSEARCH_URL = COMMON_URL
			+ "fbimportanteventsearch/fbimportanteventsearch";
	// 自动更新的事件
	public static final String FBAUTOBEFOREEVENTSEARCH_URL = COMMON_URL
			+ "fbautobeforeeventsearch/fbautobeforeeventsearch";
	// 赛前评论内容tab点击的便携
	public static final String GAMESEARCHBEFOREAUTOEVENT = COMMON_URL
			+ "fbautobeforeeventsearch/fbautobeforeeventsearch";
	// 比赛阵容和事件tab的小红点
	public static final String GAMESEARCHNEWEVENTNUMBER = COMMON_URL
			+ "fbautoneweventnumsearch/fbautoneweventnumsearch";
	// 上半场比分
	public static final String FBTEAMHALFSCORESEARCH = COMMON_URL
			+ "fbteamhalfscoresearch/fbteamhalfscoresearch";
	// 球员显示数据
	public static final String GETPLAYERSUMDATA = COMMON_URL
			+ "fbplayerdatasearch/fbplayerdatasearch";
	// 赛前评论界面信息
	public static final String SNSBEFORECOMMENTSEARCH_URL = COMMON_URL
			+ "snsbeforecommentsearch/snsbeforecommentsearch";
	// 单个评论详细
	public static final String SNSONECOMMENTSEARCH_URL = COMMON_URL
			+ "snsonecommentsearch/snsonecommentsearch";
	// 其他人的评论
	public static final String SNSUSERCOMMENTSEARCH_URL = COMMON_URL
			+ "snsusercommentsearch/snsusercommentsearch";
	// 赛事图集
	public static final String GAMEPHOTOSEARCH_URL = COMMON_URL
			+ "gamephotosearch/gamephotosearch";
	// 图集保存
	public static final String GAMEPHOTOADD_URL = COMMON_URL
			+ "gamephotoadd/gamephotoadd";
	// 球员图集查询
	public static final String SNSUSERPHOTOSEARCH_URL = COMMON_URL
			+ "snsuserphotosearch/snsuserphotosearch";
	// 保存图片
	public static final String SNSCOMMENTPHOTOSAVE_URL = COMMON_URL
			+ "snscommentphotosave/snscommentphotosave";
	// 上传文件
	public static final String UPLOADFILE = COMMON_URL + "file/uploadFile";
	// tab小红点
	public static final String SNSNEWCOMMENTNUMSEARCH_URL = COMMON_URL
			+ "snsnewcommentnumsearch/snsnewcommentnumsearch";
	// 赛前直播评论
	public static final String GAMEBEFOREMESSAGESEARCH_URL = COMMON_URL
			+ "gamebeforemessagesearch/gamebeforemessagesearch";
	// 录制频道直播消息
	public static final String GAMEMESSAGESEARCH_URL = COMMON_URL
			+ "gamemessagesearch/gamemessagesearch";
	// 增加推送消息
	public static final String GAMEMESSAGESAVE_URL = COMMON_URL
			+ "gamemessagesave/gamemessagesave";
	// 全是符号的信息
	public static final String GAMEBEFOREEVENTSEARCH_URL = COMMON_URL
			+ "gamebeforeeventsearch/gamebeforeeventsearch";
	// 获得赛程信息
	public static final String GAMESCHEDULESEARCH_URL = COMMON_URL
			+ "gameschedulesearch/gameschedulesearch";
	// 比赛事件列表
	public static final String GAMEEVENTLISTSEARCH_URL = COMMON_URL
			+ "gameeventlistsearch/gameeventlistsearch";
	// 球队对应球队阵容
	public static final String TEAMPLAYER_URL = COMMON_URL
			+ "snsteamplayersearch/snsteamplayersearch";
	// 球队对应的球队赛程
	public static final String MARCHLIST_URL = COMMON_URL
			+ "snsteamgamesearch/snsteamgamesearch";
	// 关注以及被关注
	public static final String SNSSEARCHUSER_URL = COMMON_URL
			+ "snssearchuser/snssearchuser";
	// 实时聊天模块一个主题的简单的信息
	public static final String GAMEMESSAGEONESEARCH_URL = COMMON_URL
			+ "gamemessageonesearch/gamemessageonesearch";
//    参赛人员qscore
		public static final String TEAMQSCORESEARCH_URL = COMMON_URL
				+ "teamqscoresearch/teamqscoresearch";
	// 月赛程
	public static final String GAMEMONTHSCHEDULESEARCH_URL = COMMON_URL
			+ "gamemonthschedulesearch/gamemonthschedulesearch";
    // 地址搜索
	public static final String SEARCHADDRESS_URL = COMMON_URL
			+ "searchaddress/searchaddress";
}
