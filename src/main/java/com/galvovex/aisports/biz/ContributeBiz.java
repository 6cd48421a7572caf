/*
 * Sends the logged-in user's content queries to the sports backend over Volley and turns each JSON
 * reply into an in-app broadcast. Each public method builds a POST body with the caller's
 * arguments and MyApplication.LANGUAGE, queues it on the shared MyApplication.mRequestQueue and
 * returns at once. The reply arrives later in a listener, which checks retCode, maps every element
 * of "datas" to an entity and broadcasts the list under the "DATA" extra. Comments go to
 * CONTRIBUTE_QUERY_SUCCEED, photos to PHOTO_QUERY_SUCCEED and relations to UserID_MYHOME_SUCCEED.
 * Failures are only logged, so receivers hear nothing on error.
 */
package com.galvovex.aisports.biz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.entity.UserPhotoEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeBiz {
	/**
	 * The callbacks use this for getPackageName and sendBroadcast, so it must still be usable when
	 * a response arrives.
	 */
	public Context context;
	private static final String TAG = "Contribute";
	/**
	 * Replaced by ResponseListener on every comment response. It holds only the last parsed page
	 * and is the same instance handed to the broadcast.
	 */
	private ArrayList<ContributeDetilesInforEntity> list;

	public ContributeBiz(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Posts a photo search. The reply goes to ResponsePhotoListener. displayNum and lastSeq go as
	 * JSON numbers here, while getContributeRelation sends its paging values as strings.
	 */
	public void getPhotoRelation(int displayNum,int lastSeq,String userID ) {
		JSONObject photoJsonObject = new JSONObject();
		try {
			photoJsonObject.put("userID", userID);
			photoJsonObject.put("displayNum", displayNum);
			photoJsonObject.put("lastSeq", lastSeq);
			photoJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST,WebServiceUrl.COMMON_URL + "snsuserphotosearch/snsuserphotosearch",photoJsonObject ,new ResponsePhotoListener(),
				new ResponsePhotoErrorListener());
		// Queues the request asynchronously. Results reach callers only through the broadcast,
		// never through a return value.
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	/**
	 * 用户投稿查询请求
	 * 
	 * @param type
	 *            评论类型
	 * @param userID
	 *            查询userID
	 */
	public void getContributeRelation(String type,String userID) {
		JSONObject ContributeJsonObject = new JSONObject();
		try {
			ContributeJsonObject.put("userID", userID);
			ContributeJsonObject.put("commentType", type);
			// Paging is fixed at "10" items from lastSeq "0", so this always asks for the same
			// first page.
			ContributeJsonObject.put("displayNum", "10");
			ContributeJsonObject.put("lastSeq", "0");
			ContributeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,WebServiceUrl.COMMON_URL + "snsusercommentsearch/snsusercommentsearch", ContributeJsonObject,new ResponseListener(),
				new ResponseErrorListener());
		// The response is handled by ResponseListener, which fills the shared list field.
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	/**
	 * 个人中心查询个人信息
	 * 
	 * @param type
	 *            关注分类
	 */
	public void getUserRelation(String type,String searchUserID ) {
		String minID = MyApplication.USERID;
		String myMame = MyApplication.USERID;
		JSONObject loginJsonObject = new JSONObject();
		try {
			// searchUserID names whose relations are listed, while userID below is always the
			// logged-in user from MyApplication.USERID.
			loginJsonObject.put("searchUserID", searchUserID);
			loginJsonObject.put("relation", type);
			loginJsonObject.put("number", "10");
			loginJsonObject.put("lastID", "");
			loginJsonObject.put("userID", myMame);
			loginJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation",
				loginJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Every field is read with getString, so one missing key in any element
						// throws JSONException and the whole page is dropped without a broadcast.
						try {
							int retCode = response.getInt("retCode");
							// When retCode is not 0 nothing is broadcast, so receivers get no
							// signal for a server-side failure.
							if (retCode == 0) {
								ArrayList<UserEntity> list = new ArrayList<UserEntity>();
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("infodata", jsonArray.toString());
								int length = jsonArray.length();
								for (int i = 0; i < length; i++) {
									UserEntity entity = new UserEntity();
									entity.setUserID(jsonArray.getJSONObject(i)
											.getString("userID"));
									entity.setUserName(jsonArray
											.getJSONObject(i)
											.getString("userName"));
									entity.setUserKind(jsonArray
											.getJSONObject(i)
											.getString("userKind"));
									entity.setPhotoPath(jsonArray
											.getJSONObject(i)
											.getString("photoPath"));
									entity.setBothFollow(jsonArray
											.getJSONObject(i).getString("bothFollow"));
									list.add(entity);
								}
								Intent intent = new Intent(
										"UserID_MYHOME_SUCCEED");
								// setPackage limits delivery to receivers inside this app's own
								// package.
								intent.setPackage(context.getPackageName());
								// The ArrayList goes in as a Serializable extra, so UserEntity
								// must be serializable for receivers to read it.
								intent.putExtra("DATA", list);
								context.sendBroadcast(intent);
							}
						} catch (JSONException e) {
							Log.i("infoerror", "error");
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The log tag is the literal "TAG", not the class constant, so these
						// errors appear under a different tag than the rest of the class.
						Log.e("TAG", error.getMessage(), error);
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}
	
	/**
	 * Maps each comment object of "datas" to a ContributeDetilesInforEntity, then broadcasts the
	 * list as CONTRIBUTE_QUERY_SUCCEED.
	 */
	private class ResponseListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			Log.d(TAG, "response -> " + response.toString());
			int retCode;
			try {
				// The list is replaced before retCode is checked, so even a failed or unparsable
				// reply leaves the field holding a fresh, empty or partly filled list.
				list = new ArrayList<ContributeDetilesInforEntity>();
				retCode = response.getInt("retCode");
				if (0 == retCode) {
					JSONArray jsonArray = response.getJSONArray("datas");
					Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());
					for (int i = 0; i < jsonArray.length(); i++) {
						ContributeDetilesInforEntity contributeEntity = new ContributeDetilesInforEntity();
						// Numeric fields use getInt and text fields use getString. Any absent key
						// aborts the loop, and the broadcast below is skipped.
						contributeEntity.setAnswerNum(jsonArray
								.getJSONObject(i).getInt("answerNum"));
						contributeEntity.setArenaName(jsonArray.getJSONObject(i)
								.getString("arenaName"));
						contributeEntity
								.setAwayLogoPath(jsonArray.getJSONObject(i)
										.getString("awayLogoPath"));
						contributeEntity.setAwayScore(jsonArray
								.getJSONObject(i).getInt("awayScore"));
						contributeEntity
								.setAwayAreaName(jsonArray.getJSONObject(i)
										.getString("awayAreaName"));
						contributeEntity.setAwayTeamID(jsonArray
								.getJSONObject(i).getString("awayTeamID"));
						contributeEntity.setAwayTeamName(jsonArray
								.getJSONObject(i).getString("awayTeamName"));
						contributeEntity.setBadNum(jsonArray.getJSONObject(i)
								.getInt("badNum"));
						contributeEntity.setCommentT(jsonArray.getJSONObject(i)
								.getString("commentT"));
						contributeEntity.setCommentType(jsonArray
								.getJSONObject(i).getString("commentType"));
						contributeEntity.setCreateTime(jsonArray
								.getJSONObject(i).getString("createTime"));
						contributeEntity.setCupName(jsonArray.getJSONObject(i)
								.getString("cupName"));
						contributeEntity.setEventDescription(jsonArray
								.getJSONObject(i).getString("eventDescription"));
						contributeEntity.setEventDescription1(jsonArray
								.getJSONObject(i).getString("eventDescription1"));
						contributeEntity.setEventDescription2(jsonArray
								.getJSONObject(i).getString("eventDescription2"));
						contributeEntity.setGameID(jsonArray.getJSONObject(i)
								.getString("gameID"));
						contributeEntity.setGameSeq(jsonArray.getJSONObject(i)
								.getInt("gameSeq"));
						contributeEntity.setGameStatus(jsonArray
								.getJSONObject(i).getString("gameStatus"));
						contributeEntity.setGoodNum(jsonArray
								.getJSONObject(i).getInt("goodNum"));
						contributeEntity
								.setHomeAreaName(jsonArray.getJSONObject(i)
										.getString("homeAreaName"));
						contributeEntity
								.setHomeLogoPath(jsonArray.getJSONObject(i)
										.getString("homeLogoPath"));
						contributeEntity.setHomeScore(jsonArray.getJSONObject(i)
								.getInt("homeScore"));
						contributeEntity
								.setHomeTeamID(jsonArray.getJSONObject(i)
										.getString("homeTeamID"));
						contributeEntity
								.setHomeTeamName(jsonArray.getJSONObject(i)
										.getString("homeTeamName"));
						contributeEntity
								.setIsSelfBad(jsonArray.getJSONObject(i)
										.getString("isSelfBad"));
						contributeEntity
								.setIsSelfGood(jsonArray.getJSONObject(i)
										.getString("isSelfGood"));
						contributeEntity
								.setMainComment(jsonArray.getJSONObject(i)
										.getString("mainComment"));
						contributeEntity.setMainSeq(jsonArray.getJSONObject(i)
								.getInt("mainSeq"));
						contributeEntity
								.setMainUserID(jsonArray.getJSONObject(i)
										.getString("mainUserID"));
						contributeEntity
								.setMainUserKind(jsonArray.getJSONObject(i)
										.getString("mainUserKind"));
						contributeEntity
								.setMainUserName(jsonArray.getJSONObject(i)
										.getString("mainUserName"));
						contributeEntity
								.setMainUserPhoto(jsonArray.getJSONObject(i)
										.getString("mainUserPhoto"));
						contributeEntity.setPhotoList(jsonArray.getJSONObject(
								i).getString("photoList"));
						contributeEntity.setPhotoPath(jsonArray
								.getJSONObject(i).getString("photoPath"));
						contributeEntity.setPlayDate(jsonArray.getJSONObject(i)
								.getString("playDate"));
						contributeEntity.setPlayTime(jsonArray.getJSONObject(i)
								.getString("playTime"));
						contributeEntity.setSeq(jsonArray.getJSONObject(i)
								.getInt("seq"));
						contributeEntity.setShareComment(jsonArray
								.getJSONObject(i).getString("shareComment"));
						contributeEntity.setShareNum(jsonArray.getJSONObject(i)
								.getInt("shareNum"));
						contributeEntity.setShareSeq(jsonArray.getJSONObject(i)
								.getInt("shareSeq"));
						contributeEntity
								.setShareUserID(jsonArray.getJSONObject(i)
										.getString("shareUserID"));
						contributeEntity
								.setShareUserKind(jsonArray.getJSONObject(i)
										.getString("shareUserKind"));
						contributeEntity
								.setShareUserName(jsonArray.getJSONObject(i)
										.getString("shareUserName"));
						contributeEntity
								.setShareUserPhoto(jsonArray.getJSONObject(i)
										.getString("shareUserPhoto"));
						contributeEntity
								.setSportsType(jsonArray.getJSONObject(i)
										.getString("sportsType"));
						contributeEntity.setTitle(jsonArray.getJSONObject(i)
								.getString("title"));
						contributeEntity.setUserID(jsonArray.getJSONObject(i)
								.getString("userID"));
						contributeEntity.setUserName(jsonArray
								.getJSONObject(i).getString("userName"));
						contributeEntity.setUserKind(jsonArray
								.getJSONObject(i).getString("userKind"));
						contributeEntity.setHomeTeamUserID(jsonArray
								.getJSONObject(i).getString("homeTeamUserID"));
						contributeEntity.setAwayTeamUserID(jsonArray
								.getJSONObject(i).getString("awayTeamUserID"));
						contributeEntity
								.setCupUserID(jsonArray.getJSONObject(i)
										.getString("cupUserID"));
						contributeEntity.setCupID(jsonArray.getJSONObject(i)
								.getString("cupID"));
						// These four totals come from the top-level response, not from the
						// element, so every entity in one page carries the same counts. For
						// example, answerCount 7 sets 7 on each item.
						contributeEntity.setAnswerCount(response
								.getInt("answerCount"));
						contributeEntity.setPhotoCount(response
								.getInt("photoCount"));
						contributeEntity.setPublichCount(response
								.getInt("publichCount"));
						contributeEntity.setShareCount(response
								.getInt("shareCount"));
						list.add(contributeEntity);
					}
					Log.i(TAG, "list=" + list.toString());
					// Sent only after every element parsed, so a receiver gets either the complete
					// page or nothing.
					Intent intent = new Intent("CONTRIBUTE_QUERY_SUCCEED");
					intent.setPackage(context.getPackageName());
					intent.putExtra("DATA", list);
					context.sendBroadcast(intent);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private class ResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.e(TAG, error.getMessage(), error);
		}
	}
	
	/**
	 * Same flow as ResponseListener but for photo items. It builds a local list and leaves the
	 * shared list field untouched.
	 */
	private class ResponsePhotoListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			Log.d(TAG, "response -> " + response.toString());
			int retCode;
			try {
				ArrayList<UserPhotoEntity> photoList = new ArrayList<UserPhotoEntity>();
				retCode = response.getInt("retCode");
				if (0 == retCode) {
					JSONArray jsonArray = response.getJSONArray("datas");
					Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());
					for (int i = 0; i < jsonArray.length(); i++) {
						UserPhotoEntity entity = new UserPhotoEntity();
						entity.setPreviewPath(jsonArray.getJSONObject(i).getString("previewPath"));
						entity.setCommentSeq(jsonArray.getJSONObject(i).getString("commentSeq"));
						entity.setFilePath(jsonArray.getJSONObject(i).getString("filePath"));
						entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
						entity.setFileType(jsonArray.getJSONObject(i).getString("fileType"));
						// seq and commentSeq are read as strings here, while the comment listener
						// reads seq with getInt.
						entity.setSeq(jsonArray.getJSONObject(i).getString("seq"));
						entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
						// As with comments, the page-wide totals from the response root are copied
						// onto each photo entity.
						entity.setAnswerCount(response.getInt("answerCount"));
						entity.setPhotoCount(response.getInt("photoCount"));
						entity.setPublichCount(response.getInt("publichCount"));
						entity.setShareCount(response.getInt("shareCount"));
						photoList.add(entity);
					}
					Log.i(TAG, "photoList=" + photoList.toString());
					// Receivers must register for PHOTO_QUERY_SUCCEED. The payload is a
					// Serializable ArrayList of UserPhotoEntity under "DATA".
					Intent intent = new Intent("PHOTO_QUERY_SUCCEED");
					intent.setPackage(context.getPackageName());
					intent.putExtra("DATA", photoList);
					context.sendBroadcast(intent);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private class ResponsePhotoErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only logs. No broadcast is sent, so a screen waiting for photos receives no failure
			// notice.
			Log.e(TAG, error.getMessage(), error);
		}
	}

}
