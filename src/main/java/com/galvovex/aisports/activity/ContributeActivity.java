/*
 * Compose screen for publishing a post, a comment or a share, chosen by the "tittle" intent extra.
 * "文章" hides the quoted-message panel and enables the recruit toggle. Any other title shows the
 * photo, name and text of the referenced post. Publish posts to snscommentsave with a comment type
 * picked from the title and reads "goodNum" from the reply. That number goes to
 * VideoImageBiz.upload, which handles the media picked with the photo, camera and video buttons.
 * flag blocks repeat publishes until publishFailed or jump resets it, and jump picks the next
 * screen from typeC.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.VideoImageBiz;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributeActivity extends Activity{

	private TextView tv_cancel;
	private TextView tv_publish;
	private EditText et_content;
	private TextView tv_article;
	private ImageView iv_recruit;
	private ImageView iv_photo;
	private ImageView iv_camera;
	private ImageView iv_video;

	/**
	 * Only changes in "文章" mode, where the toggle listener is attached. While it is true,
	 * publishing sends MyApplication.COMMENTTYPE instead of a type derived from the title.
	 */
	private boolean recruit = false;
	private Intent intent;
	private String User;
	private String PhotoPath;
	private String UserName;
	private String CommentT;
	/**
	 * Defaults to 0 when the intent has no "Seq" extra.
	 */
	private int Seq;

	/**
	 * Set when publish is tapped and read by jump to choose where to go. jump therefore requires a
	 * publish to have happened first.
	 */
	protected String typeC;
	/**
	 * true means idle. The first publish tap sets it false so further taps are ignored until
	 * publishFailed or jump sets it back.
	 */
	protected boolean flag = true;

	private VideoImageBiz biz;
	private RelativeLayout rl_content_message;
	private NetworkImageView iv_message_user;
	private TextView tv_message_user;
	private TextView tv_message_content;

	private ProgressDialog pDialog;

	/**
	 * Replaced in onCreate by the intent extra, which must be present because equals is called on
	 * it.
	 */
	private String tittle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contribute);
		MyApplication.getInstance().addActivity(ContributeActivity.this);
		// Created before setViews because setViews calls biz.gridviewInit().
		biz = new VideoImageBiz(ContributeActivity.this, "home");
		setViews();
		// This local shadows the intent field, which is only assigned later in jump.
		Intent intent = getIntent();
		tittle = intent.getStringExtra("tittle");
		User = intent.getStringExtra("User");
		Seq = intent.getIntExtra("Seq", 0);
		PhotoPath = intent.getStringExtra("PhotoPath");
		CommentT = intent.getStringExtra("CommentT");
		UserName = intent.getStringExtra("UserName");
		if (tittle.equals("文章")) {
			rl_content_message.setVisibility(View.GONE);
		} else {
			rl_content_message.setVisibility(View.VISIBLE);
			getMessage();
		}
		tv_article.setText(tittle);
		et_content.setHint("写" + tittle + "...");
		setListeners();
	}

	private void getMessage() {
		// The image URL is WebServiceUrl.PHOTOS_URL followed by the post's photo path, and each
		// call builds a new ImageLoader with its own BitmapCache.
		iv_message_user.setImageUrl(WebServiceUrl.PHOTOS_URL
				+ PhotoPath, new ImageLoader(MyApplication.mRequestQueue,
				new BitmapCache()));
		tv_message_user.setText(UserName);
		tv_message_content.setText(CommentT);
	}

	/**
	 * Activity控件初始化
	 */
	private void setViews() {
		rl_content_message = (RelativeLayout) findViewById(R.id.rl_content_message);
		iv_message_user = (NetworkImageView) findViewById(R.id.iv_message_user);
		tv_message_user = (TextView) findViewById(R.id.tv_message_user);
		tv_message_content = (TextView) findViewById(R.id.tv_message_content);
		tv_article = (TextView) findViewById(R.id.tv_article);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		iv_recruit = (ImageView) findViewById(R.id.iv_recruit);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		iv_video = (ImageView) findViewById(R.id.iv_video);
		et_content = (EditText) findViewById(R.id.et_content);
		biz.gridviewInit();
	}

	/**
	 * 设置控件事件
	 */
	private void setListeners() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
				// The dialog cannot be dismissed by touching outside it. The code dismisses it
				// only in publishFailed or jump.
				pDialog = new ProgressDialog(ContributeActivity.this);
				pDialog.setMessage("Loading...");
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
				String comment = et_content.getText().toString();
				// The recruit toggle is checked before the title, so when it is on it wins over
				// the title-based type and typeC becomes "N". typeC is assigned after publishNews
				// here, but the response always arrives later, so it is set in time.
				if (recruit) {
					publishNews(comment, MyApplication.COMMENTTYPE, "", 0, "", 0);
					typeC = "N";
				} else if (tittle.equals("文章") || tittle.equals("其他")) {
					typeC = "N";
					publishNews(comment, typeC, "", 0, "", 0);
				} else if (tittle.equals("评论")) {
					typeC = "R";
					publishNews(comment, typeC, User, Seq, "", 0);
				} else if (tittle.equals("分享") || tittle.equals("转发")) {
					typeC = "S";
					publishNews(comment, typeC, "", 0, User, Seq);
				}
				}
			}
		});

		// The toggle listener exists only in article mode, so recruit stays false in every other
		// mode.
		if (tittle.equals("文章")) {
			iv_recruit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (recruit) {
						recruit = false;
						iv_recruit.setImageResource(R.drawable.recruit01_hdpi);
					} else {
						recruit = true;
						iv_recruit.setImageResource(R.drawable.recruit02_hdpi);
					}
				}
			});
		}

		iv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				biz.album("no");
			}
		});
		iv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				biz.photo("no");
			}
		});
		iv_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				biz.video("no");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All activity results go to biz, which handles its album, camera and video picks.
		biz.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// biz is released before the framework's own teardown runs.
		biz.onDestroy();
		super.onDestroy();
	}

	/**
	 * 发布新闻动态
	 * 
	 * @param comment
	 *            评论内容
	 * @param commentType
	 *            评论类型 N：文章，R：评论，S：分享动态
	 * @param mainUser
	 *            主文章发送人
	 * @param mainSeq
	 *            主文章seq
	 * @param shareUser
	 *            分享人
	 * @param shareSeq
	 *            分享文章Seq
	 */
	public void publishNews(String comment, String commentType,
			String mainUser, int mainSeq, String shareUser, int shareSeq) {

		// seq is always 0 and title empty, and the current user fills both commentUser and userID.
		JSONObject publishNewsJsonObject = new JSONObject();
		String user = MyApplication.USERID;
		try {
			publishNewsJsonObject.put("operType", "A");
			publishNewsJsonObject.put("commentUser", user);
			publishNewsJsonObject.put("seq", 0);
			publishNewsJsonObject.put("commentType", commentType);
			publishNewsJsonObject.put("title", "");
			publishNewsJsonObject.put("comment", comment);
			publishNewsJsonObject.put("mainUser", mainUser);
			publishNewsJsonObject.put("mainSeq", mainSeq);
			publishNewsJsonObject.put("shareUser", shareUser);
			publishNewsJsonObject.put("shareSeq", shareSeq);
			publishNewsJsonObject.put("userID", user);
			publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> publishNewsRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave",
				publishNewsJsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject Response) {
						Log.i("Response", Response.toString());
						int commentSeq;
						try {
							// The reply's "goodNum" is used as the new comment's sequence and
							// passed to biz.upload. The dialog stays up after that. If the key is
							// missing, publishFailed re-enables publishing.
							commentSeq = Response.getInt("goodNum");
							Log.i("seq", commentSeq + "");
							biz.upload(commentSeq);
						} catch (JSONException e) {
							e.printStackTrace();
							publishFailed();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("Responseerror", error.toString());
						publishFailed();
					}

				});
		MyApplication.mRequestQueue.add(publishNewsRequest);
	}

	/**
	 * Dismisses the dialog, re-arms flag so the user can retry, and shows a toast. The typed text
	 * stays in place.
	 */
	private void publishFailed() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
		flag = true;
		Toast.makeText(ContributeActivity.this, "发布失败",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ends a publish. A comment ("R") opens the post it was written on, using the User and Seq
	 * extras. Anything else returns to MainActivity with CONTRIBUTEREFRESH set to 1 before
	 * starting it. Either way this screen finishes, so back does not return to the composer.
	 */
	public void jump() {
		if (pDialog!=null) {
			pDialog.dismiss();
		}
		flag = true;
		Log.i("jjjjjjjjjj", "ok");
		if (typeC.equals("R")) {
			 intent = new Intent(ContributeActivity.this,
					ContributeDetailsActivity.class);
			intent.putExtra("commentUser", User);
			intent.putExtra("seq", Seq);
			startActivity(intent);
		} else {
			intent = new Intent(ContributeActivity.this, MainActivity.class);
			MyApplication.CONTRIBUTEREFRESH = 1;
			startActivity(intent);
		}
		finish();
	}
}
