/*
 * Shows a single comment post in detail, together with tabbed lists of its replies, likes and
 * shares. The post is identified by the commentUser and seq extras it was launched with. onResume
 * posts a search request, and its response fills the shared entity field and then calls
 * setListeners. setListeners binds the header views from entity, wires every click, builds the
 * list adapter and loads the replies tab, so it must run only after entity holds server data. Each
 * tab change posts another request whose response replaces data, refreshes the adapter and resizes
 * the list through setListViewHeight. onScroll moves the tab group between two containers so it
 * stays pinned once the page scrolls past the measured header height.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.CommentAdapter;
import com.galvovex.aisports.adapter.GridAdapter;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.biz.RelativeDateFormat;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.entity.ImageEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.MyScrollView;
import com.galvovex.aisports.view.ReportPopupWindows;
import com.galvovex.aisports.view.UpListView;
import com.galvovex.aisports.view.photoview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyScrollView.OnScrollListeners so that onScroll receives the scroll offset; setViews
 * registers this activity with the scroll view.
 */
public class ContributeDetailsActivity extends Activity implements
		MyScrollView.OnScrollListeners {

	private LinearLayout linearLayout1, ll_middle_head;

	private UpListView listView_item;

	private NetworkImageView iv_user, iv_share_user, iv_video;

	private RadioButton rb_zan, rb_comment, rb_share;

	private TextView tv_user, tv_time, tv_content, tv_share, tv_share_user,
			tv_share_content, tv_tittle, tv_mainName, tv_guestName,
			tv_gamestate, mainscore, guestscore, cup_name, tv_matchtime,
			tv_matchaddress;

	private ImageView iv_zan, iv_back, iv_play, iv_point, iv_ball;

	private Button ib_convene;

	private RelativeLayout rl_comment, rl_head, rl_match;

	private LinearLayout ll_zan, ll_share, ll_comment, ll_main_content,
			ll_find;

	private RadioGroup rg_item;

	/**
	 * Reassigned with a fresh ImageLoader and BitmapCache before several of the image loads; every
	 * instance shares the application request queue.
	 */
	private ImageLoader mImageLoader;

	/**
	 * Rows of whichever tab list loaded last. Each list response swaps in a new list, and row
	 * clicks and putMessage index into the current one.
	 */
	private ArrayList<ContributeDetilesInforEntity> data;

	/**
	 * Starts empty and is filled by oneCommentSearch. Click handlers read this same instance when
	 * they fire, so they see the latest refresh and the optimistic like flag.
	 */
	private ContributeDetilesInforEntity entity;

	private CommentAdapter adapter;

	/**
	 * Replayed by the delayed runnable after a tab switch, so the page returns to the offset the
	 * user had before the list was reloaded.
	 */
	private int moveY;// 滚动时记录滚动位置

	/**
	 * Shared by the click handlers; each one overwrites it before starting an activity.
	 */
	private Intent intent;

	private NetworkImageView iv_content, iv_mainphoto, iv_guestphoto;

	/**
	 * Author ID of the requested post, read once from the launching intent and sent with every
	 * search request.
	 */
	private String commentUser;

	/**
	 * Sequence number of the requested post, taken from the intent; it defaults to 0 when the
	 * extra is absent.
	 */
	private int seq;

	/**
	 * Header height that onScroll compares against; the pre-draw listener refreshes it before each
	 * frame.
	 */
	private int layoutTop;

	/**
	 * Sentinel position for putMessage. When it is passed, the extras come from the detail entity
	 * instead of a list row.
	 */
	public static int DONOTMAKE = 999;

	protected int layoutHeight;

	private FrameLayout fl_video;

	private MyScrollView scrollView;

	private NoScrollGridView ivMore;

	/**
	 * Handed to CommentAdapter; its handleMessage only defers to the default Handler behaviour.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setViews, because findViewById looks views up in it.
		setContentView(R.layout.activity_user_comment);

		// Adds this activity to the application's activity registry.
		MyApplication.getInstance().addActivity(this);

		// 设定listView的data
		data = new ArrayList<ContributeDetilesInforEntity>();
		// Placeholder until the search response arrives; setListeners is not called before then.
		entity = new ContributeDetilesInforEntity();
		// This local shadows the intent field and is used only to read the two identifying extras.
		Intent intent = getIntent();
		commentUser = intent.getStringExtra("commentUser");
		seq = intent.getIntExtra("seq", 0);
		setViews();

		ViewTreeObserver vto1 = rl_head.getViewTreeObserver();
		// Runs before every draw, so layoutTop follows rl_head as its content grows once data is
		// bound; returning true lets the frame draw.
		vto1.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				layoutTop = rl_head.getMeasuredHeight();
				return true;
			}
		});

		ViewTreeObserver vto2 = ll_find.getViewTreeObserver();
		vto2.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				layoutHeight = ll_find.getMeasuredHeight();
				return true;
			}
		});

	}

	@Override
	protected void onResume() {

		// The post is refetched on every resume, for example after returning from
		// ContributeActivity, and setListeners then rebinds all views and listeners.
		oneCommentSearch(commentUser, seq);
		super.onResume();
	}

	// 获得控件
	private void setViews() {

		// Only looks views up; no data is bound here.
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		ll_find = (LinearLayout) findViewById(R.id.ll_find);
		ll_middle_head = (LinearLayout) findViewById(R.id.ll_middle_head);

		rl_head = (RelativeLayout) findViewById(R.id.rl_head);

		listView_item = (UpListView) findViewById(R.id.listView_item);

		scrollView = (MyScrollView) findViewById(R.id.scrollView1);

		iv_user = (NetworkImageView) findViewById(R.id.iv_user);

		tv_user = (TextView) findViewById(R.id.tv_user);

		tv_time = (TextView) findViewById(R.id.tv_time);

		tv_share = (TextView) findViewById(R.id.tv_share);

		tv_content = (TextView) findViewById(R.id.tv_content);

		iv_content = (NetworkImageView) findViewById(R.id.iv_content);

		ib_convene = (Button) findViewById(R.id.ib_convene);

		ll_main_content = (LinearLayout) findViewById(R.id.ll_main_content);

		iv_share_user = (NetworkImageView) findViewById(R.id.iv_share_user);

		tv_share_user = (TextView) findViewById(R.id.tv_share_user);

		tv_share_content = (TextView) findViewById(R.id.tv_share_content);

		rb_zan = (RadioButton) findViewById(R.id.rb_zan);

		rb_comment = (RadioButton) findViewById(R.id.rb_comment);

		rb_share = (RadioButton) findViewById(R.id.rb_share);

		rg_item = (RadioGroup) findViewById(R.id.rg_item);

		iv_zan = (ImageView) findViewById(R.id.iv_zan);

		ll_zan = (LinearLayout) findViewById(R.id.ll_zan);

		ll_share = (LinearLayout) findViewById(R.id.ll_fen);

		ll_comment = (LinearLayout) findViewById(R.id.ll_ping);

		tv_tittle = (TextView) findViewById(R.id.tv_tittle);

		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_point = (ImageView) findViewById(R.id.iv_point);

		rl_match = (RelativeLayout) findViewById(R.id.rl_match);

		tv_matchtime = (TextView) findViewById(R.id.tv_matchtime);

		tv_matchaddress = (TextView) findViewById(R.id.tv_matchaddress);

		iv_mainphoto = (NetworkImageView) findViewById(R.id.iv_mainphoto);

		iv_guestphoto = (NetworkImageView) findViewById(R.id.iv_guestphoto);

		tv_mainName = (TextView) findViewById(R.id.tv_mainName);

		tv_guestName = (TextView) findViewById(R.id.tv_guestName);

		tv_gamestate = (TextView) findViewById(R.id.tv_gamestate);

		iv_ball = (ImageView) findViewById(R.id.iv_ball);

		mainscore = (TextView) findViewById(R.id.mainscore);

		guestscore = (TextView) findViewById(R.id.guestscore);

		cup_name = (TextView) findViewById(R.id.cup_name);

		ivMore = (NoScrollGridView) findViewById(R.id.nineGridlayout);

		iv_video = (NetworkImageView) findViewById(R.id.iv_video);

		iv_play = (ImageView) findViewById(R.id.iv_play);

		fl_video = (FrameLayout) findViewById(R.id.fl_video);

		// Without this registration onScroll never runs, and the tab group would not be pinned.
		scrollView.setOnScrollListener(this);

	}

	// 点击事件(分享,赞)
	private void setListeners() {

		// Hidden by default; only the "G" comment type shows the match card again.
		rl_match.setVisibility(View.GONE);
		// Server paths are relative, so each URL is built by prefixing PHOTOS_URL.
		String photoUrl = WebServiceUrl.PHOTOS_URL
				+ entity.getPhotoPath();

		String shareUser = WebServiceUrl.PHOTOS_URL
				+ entity.getShareUserPhoto();
		mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
				new BitmapCache());
		iv_user.setDefaultImageResId(R.drawable.touxiang_l);
		iv_user.setImageUrl(photoUrl, mImageLoader);

		// 获取视频、图片
		// photoList以":"分隔，每项以","分隔：第二段为类型(P:图片, M:视频)，第三段为路径
		if (!entity.getPhotoList().equals("")
				&& entity.getPhotoList() != null) {
			// Each ":" item is split on ","; field 1 is the type and field 2 the path, and field 0
			// is not read. For "x,P,a.jpg:y,M,b.mp4" there are two items: a grid photo and a
			// video. An item with fewer than three fields throws ArrayIndexOutOfBoundsException.
			String[] photos = entity.getPhotoList().split(":");

			// 创建ImageEntity对象
			List<ImageEntity> path = new ArrayList<ImageEntity>();
			ImageEntity images = null;
			final ArrayList<String> imageUrls = new ArrayList<String>();

			// Each item changes the grid and video visibility as it is read, so the last item
			// decides until the check after the loop runs.
			for (int i = 0; i < photos.length; i++) {
				String[] fields = photos[i].split(",");
				final String type = fields[1]; // 判断图片还是视频
				final String pathUrl = fields[2]; // 路径
				if (type.equals("P")) {
					ivMore.setVisibility(View.VISIBLE);
					fl_video.setVisibility(View.GONE);
					images = new ImageEntity(WebServiceUrl.PHOTOS_URL
							+ pathUrl);
					path.add(images);
					imageUrls.add(WebServiceUrl.PHOTOS_URL
							+ pathUrl);
				} else if (type.equals("M")) {

					// 视频的封面图片
					String pathPhoto = pathUrl.substring(0,
							pathUrl.length() - 4)
							+ ".jpg";

					// The cover path drops the last four characters and appends ".jpg", so
					// "v/clip.mp4" becomes "v/clip.jpg". This assumes a four-character extension
					// such as ".mp4"; a path shorter than four characters throws.
					fl_video.setVisibility(View.VISIBLE);

					iv_video.setImageUrl(WebServiceUrl.PHOTOS_URL
							+ pathPhoto, mImageLoader);

					ivMore.setVisibility(View.GONE);

					// setOnClickListener replaces any earlier listener, so with several "M" items
					// the play button opens the last item's path.
					iv_play.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Log.i("ok111", "ok");
							intent = new Intent(ContributeDetailsActivity.this,
									VideoPlayerActivity.class);
							// The relative path is passed, not the PHOTOS_URL-prefixed one.
							intent.putExtra("path", pathUrl);
							startActivity(intent);
						}
					}); // 点击视频播放

				}

			}

			if (path != null && path.size() > 0) {

				// 根据图片的多少设置宫格属性
				if (path.size() == 1) {
					// The column count follows the photo count. One photo gets 1 column, two or
					// four get 2 (four makes a 2x2 square), and three or five or more get 3. For
					// example, five photos fill two rows of three.
					ivMore.setNumColumns(1);
				} else if (path.size() == 2 || path.size() == 4) {
					ivMore.setNumColumns(2);
				} else {
					ivMore.setNumColumns(3);
				}

				// 当图片的数量大于等于1时，显示所有图片

				ivMore.setVisibility(View.VISIBLE);
				// When a post has both photos and a video, this runs after the loop, so the photo
				// grid wins and the video frame is hidden.
				fl_video.setVisibility(View.GONE);
				// The adapter receives the full URL list and a cell width held in MyApplication.
				ivMore.setAdapter(new GridAdapter(ContributeDetailsActivity.this,
						imageUrls,MyApplication.GRIDVIEWWIDTH));

				ivMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Grid positions match imageUrls order because both were filled in the
						// same loop.
						imageBrower(position, imageUrls);
					}
				});

			}

		} else {
			// With no media, the play icon, grid and cover are hidden; fl_video keeps whatever
			// visibility it already had.
			iv_play.setVisibility(View.GONE);
			ivMore.setVisibility(View.GONE);
			iv_video.setVisibility(View.GONE);

		}

		tv_tittle.setText(entity.getUserName() + "的评论");

		tv_user.setText(entity.getUserName());

		// Converts the raw creation time into the relative text shown beside the author.
		String date = new RelativeDateFormat().getTime(entity.getCreateTime());
		tv_time.setText(date);

		// The branches pick the header by commentType: "R" and "S" are shares, "T", "C" and "O"
		// show the join button with different text, and "G" shows the match card. Any other value
		// hides both the shared-post box and the join button.
		if (entity.getCommentType().equals("R")) {
			tv_share.setText("分享了一条评论");
			ll_main_content.setVisibility(View.VISIBLE);
			ib_convene.setVisibility(View.GONE);
		} else if (entity.getCommentType().equals("S")) {
			tv_share.setText("分享了一条评论");
			ll_main_content.setVisibility(View.VISIBLE);
			// Only type "S" fills the shared author's photo, name and comment.
			iv_share_user.setDefaultImageResId(R.drawable.touxiang_l);
			mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
					new BitmapCache());
			iv_share_user.setImageUrl(shareUser, mImageLoader);
			tv_share_user.setText(entity.getShareUserName());
			tv_share_content.setText(entity.getShareComment());
			ib_convene.setVisibility(View.GONE);
		} else if (entity.getCommentType().equals("T")) {

			// Types "T", "C" and "O" differ only in the button text.
			ll_main_content.setVisibility(View.GONE);
			ib_convene.setVisibility(View.VISIBLE);
			ib_convene.setText("申请参加球队");
		} else if (entity.getCommentType().equals("C")) {

			ll_main_content.setVisibility(View.GONE);
			ib_convene.setVisibility(View.VISIBLE);
			ib_convene.setText("申请参加联赛");
		} else if (entity.getCommentType().equals("O")) {

			ll_main_content.setVisibility(View.GONE);
			ib_convene.setVisibility(View.VISIBLE);
			ib_convene.setText("申请参加群组");
		} else if (entity.getCommentType().equals("G")) {

			// Match comment: the card is filled from the game fields that the search response
			// copied into entity.
			rl_match.setVisibility(View.VISIBLE);
			ll_main_content.setVisibility(View.GONE);
			ib_convene.setVisibility(View.GONE);
			tv_share.setText("对比赛进行了评论");
			final String gameID = entity.getGameID();
			final String cupID = entity.getCupID();
			final String cupUserID = entity.getCupUserID();
			final String sportsType = entity.getSportsType();
			final int gameSeq = entity.getGameSeq();
			final String cupName = entity.getCupName();
			final String playDate = entity.getPlayDate();
			String playTime = entity.getPlayTime();
			String arenaName = entity.getArenaName();
			String homeTeamId = entity.getHomeTeamID();
			final String homeTeamUserID = entity.getHomeTeamUserID();
			String homeTeamName = entity.getHomeTeamName();
			String homeLogoPath = entity.getHomeLogoPath();
			String awayTeamId = entity.getAwayTeamID();
			
			final String awayTeamUserID = entity.getAwayTeamUserID();
			String awayTeamName = entity.getAwayTeamName();
			String awayLogoPath = entity.getAwayLogoPath();
			final int homeScore = entity.getHomeScore();
			final int awayScore = entity.getAwayScore();
			String gameStatus = entity.getGameStatus();

			DateBiz biz = new DateBiz();
			// DateBiz formats the concatenation of playDate and playTime.
			String strDate = biz.getStrDate(playDate + playTime);
			tv_matchtime.setText(strDate);
			tv_matchaddress.setText(arenaName);

			// "B" shows the basketball icon and "F" the soccer icon; any other sports type leaves
			// the icon unchanged.
			if (sportsType.equals("B")) {

				iv_ball.setImageResource(R.drawable.basket03_hdpi);
			} else if (sportsType.equals("F")) {

				iv_ball.setImageResource(R.drawable.soccer_b03_hdpi);
			}

			// The tag was just set, so this check passes exactly when homeLogoPath is non-null. A
			// null path skips the load and keeps the previous image.
			iv_mainphoto.setTag(homeLogoPath);
			if (iv_mainphoto.getTag() != null
					&& iv_mainphoto.getTag().equals(homeLogoPath)) {
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
						new BitmapCache());
				iv_mainphoto.setDefaultImageResId(R.drawable.touxiang_l);
				iv_mainphoto.setImageUrl(WebServiceUrl.PHOTOS_URL
						+ homeLogoPath, mImageLoader);
			}

			// Same pattern as the home logo: a null awayLogoPath skips the load.
			iv_guestphoto.setTag(awayLogoPath);
			if (iv_guestphoto.getTag() != null
					&& iv_guestphoto.getTag().equals(awayLogoPath)) {
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
						new BitmapCache());
				iv_guestphoto.setDefaultImageResId(R.drawable.touxiang_l);
				iv_guestphoto.setImageUrl(WebServiceUrl.PHOTOS_URL
						+ awayLogoPath, mImageLoader);
			}

			// The higher score turns red and the other black; a tie leaves both black. With 3 to
			// 1, the home score is red.
			if (homeScore > awayScore) {
				mainscore.setTextColor(Color.RED);
				guestscore.setTextColor(Color.BLACK);
			} else if (homeScore < awayScore) {
				guestscore.setTextColor(Color.RED);
				mainscore.setTextColor(Color.BLACK);
			} else {
				guestscore.setTextColor(Color.BLACK);
				mainscore.setTextColor(Color.BLACK);
			}

			tv_mainName.setText(homeTeamName);

			tv_guestName.setText(awayTeamName);

			tv_gamestate.setText(gameStatus);

			// Concatenating "" converts the int so that setText takes a String rather than a
			// resource ID.
			mainscore.setText(homeScore + "");

			guestscore.setText(awayScore + "");

			cup_name.setText(cupName);
			/**
			 * 球队跳转是分为 足球和篮球的
			 */

			rl_match.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The target screen depends on sportsType. For any value other than "B" or
					// "F", the click returns before touching the globals or starting anything.
					if (sportsType.equals("B")) {

						intent = new Intent(ContributeDetailsActivity.this,
								MatchMainActivity.class);

					} else if (sportsType.equals("F")) {

						intent = new Intent(ContributeDetailsActivity.this,
								FootMatchActivity.class);

					} else {
						return;
					}
					// Game context is handed over through static fields on MyApplication rather
					// than intent extras; they are written only when a target was chosen.
					MyApplication.SPORTSTYPE = sportsType;
					MyApplication.GAMEID = gameID;
					MyApplication.CUPID = cupID;
					MyApplication.CUPNAME = cupName;
					MyApplication.CUPUSERID = cupUserID;
					MyApplication.HOMETEAMUSERID = homeTeamUserID;
					MyApplication.AWAYTEAMUSERID = awayTeamUserID;

					startActivity(intent);
				}
			});

		} else {

			// Unknown comment types show neither the shared-post box nor the join button.
			ib_convene.setVisibility(View.GONE);
			ll_main_content.setVisibility(View.GONE);

		}

		// 评论不为空时
		if (!entity.getCommentT().equals("") && entity.getCommentT() != null) {
			// The text view is shown only for non-empty comment text.
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(entity.getCommentT());

		} else {

			tv_content.setVisibility(View.GONE);

		}

		// Initial counts come from entity; each list response later overwrites them with its own
		// counts.
		rb_zan.setText("赞" + entity.getGoodNum());

		rb_comment.setText("评论" + entity.getAnswerNum());

		rb_share.setText("分享" + entity.getShareNum());

		// "Y" shows the filled like icon; any other value, including "N", shows the empty one.
		if (entity.getIsSelfGood().equals("Y")) {
			iv_zan.setImageResource(R.drawable.like02);
		} else {
			iv_zan.setImageResource(R.drawable.like01);

		}

		// 赞的点击事件
		ll_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * 选中rb_zan，切换赞的状态并通知服务器
				 */

				rb_zan.setChecked(true);

				// Checking rb_zan just before this fires the group listener only if it was not
				// already checked. The like is then toggled optimistically: the icon and flag flip
				// first, and "C" (unlike) or "G" (like) is sent with the post author's ID and seq.
				// undoPraise reverts the flip if the request fails.
				if (entity.getIsSelfGood().equals("Y")) {

					iv_zan.setImageResource(R.drawable.like01);
					entity.setIsSelfGood("N");
					praiseWorN("C", entity.getUserID(), entity.getSeq());

				} else {

					iv_zan.setImageResource(R.drawable.like02);
					entity.setIsSelfGood("Y");
					praiseWorN("G", entity.getUserID(), entity.getSeq());

				}

			}

		});

		/**
		 * 选中rb_comment，跳转到评论画面
		 */

		ll_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking the tab switches the list to replies through the group listener, if it
				// was not already checked, before ContributeActivity opens.
				rb_comment.setChecked(true);
				intent = new Intent(ContributeDetailsActivity.this,
						ContributeActivity.class);
				intent.putExtra("tittle", "评论");
				// DONOTMAKE makes putMessage copy the post's own author, seq, photo, text and name
				// into the extras.
				putMessage(intent, DONOTMAKE);
				startActivity(intent);
			}
		});

		/**
		 * 选中rb_share，跳转到分享画面
		 */

		ll_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_share.setChecked(true);
				intent = new Intent(ContributeDetailsActivity.this,
						ContributeActivity.class);
				// Same screen as the reply action, told apart by the "tittle" extra.
				intent.putExtra("tittle", "分享");
				putMessage(intent, DONOTMAKE);
				startActivity(intent);

			}
		});

		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon sets this global before finishing, which lets another screen
				// detect that a refresh is wanted.
				MyApplication.REFRESH = 1;
				finish();
			}
		});

		// 举报
		iv_point.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup receives the requested commentUser together with the post's author
				// name, text and seq; the created object is not kept.
				new ReportPopupWindows("main", ContributeDetailsActivity.this,
						commentUser, entity.getUserName(), entity
								.getCommentT(), entity.getSeq(),
						889);
			}
		});

		// A shareSeq of 0 means there is no original post. This runs after the commentType
		// branches and overrides their ll_main_content visibility; for example, type "S" with
		// shareSeq 0 ends up hidden.
		if (entity.getShareSeq() == 0) {

			ll_main_content.setVisibility(View.GONE);
		} else {

			ll_main_content.setVisibility(View.VISIBLE);
			ll_main_content.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					intent = new Intent(ContributeDetailsActivity.this,
							ContributeDetailsActivity.class);
					// These locals shadow the fields. Tapping the shared box opens a new instance
					// of this screen for the original post.
					String commentUser = entity.getShareUserID();
					int seq = entity.getShareSeq();
					intent.putExtra("commentUser", commentUser);
					intent.putExtra("seq", seq);
					startActivity(intent);

				}
			});
		}

		iv_user.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 跳转到个人信息界面

				intent = new Intent(ContributeDetailsActivity.this,
						PersonalActivity.class);

				intent.putExtra("userID", entity.getUserID());
				startActivity(intent);

			}
		});

		iv_share_user.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ContributeDetailsActivity.this,
						PersonalActivity.class);

				intent.putExtra("userID", entity.getShareUserID());
				startActivity(intent);

			}
		});
		// A new adapter is built on every call, so each resume starts the list from the current
		// data.
		adapter = new CommentAdapter(ContributeDetailsActivity.this, data,
				"comment", mHandler);
		listView_item.setAdapter(adapter);
		// 动态设置UpListView的高度
		setListViewHeight(listView_item);

		// Restores the last recorded scroll offset; each tab change posts it 200 ms later so the
		// page returns to where the user was.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, moveY);
			}
		};
		
		// The listener is detached first so that the programmatic check of rb_comment does not
		// trigger a load. The replies are loaded explicitly at the end of this method.
		rg_item.setOnCheckedChangeListener(null);
		rg_item.check(R.id.rb_comment);
		rg_item.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// A new Handler is created per change; it is bound to the main thread's looper
				// because callbacks arrive there.
				final Handler handler = new Handler();
				switch (checkedId) {
				case R.id.rb_comment:
					// MyApplication.COMMENT records the active tab, and the row click handler
					// reads it to decide what a row is.
					MyApplication.COMMENT = "comment";
					getAnswer("", 0);
					handler.postDelayed(runnable, 200);
					break;

				case R.id.rb_zan:
					getGood("");
					MyApplication.COMMENT = "good";
					handler.postDelayed(runnable, 200);
					break;
				case R.id.rb_share:
					MyApplication.COMMENT = "share";
					getShare("", 0);
					handler.postDelayed(runnable, 200);
					break;
				}
			}

		});

		// listView_item的点击方法
		listView_item.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// This local shadows the entity field and refers to the tapped row.
				final ContributeDetilesInforEntity entity = data.get(position);
				// Like rows are users, so they open the profile. Reply and share rows are posts,
				// so this screen finishes and reopens itself for that row's author and seq.
				if (MyApplication.COMMENT.equals("good")) {
					intent = new Intent(ContributeDetailsActivity.this,
							PersonalActivity.class);
					intent.putExtra("userID", entity.getUserID());
					startActivity(intent);
				} else {
					finish();
					intent = new Intent(getApplicationContext(),
							ContributeDetailsActivity.class);
					String commentUser = entity.getUserID();
					int seq = entity.getSeq();
					intent.putExtra("commentUser", commentUser);
					intent.putExtra("seq", seq);
					startActivity(intent);
				}
			}
		});

		// Initial load: the replies tab is checked and its list requested.
		MyApplication.COMMENT = "comment";
		getAnswer("", 0);
	}

	/**
	 * Opens the pager with every image URL and the tapped index, so swiping can move between all
	 * of the post's photos.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {

		Intent intent = new Intent(ContributeDetailsActivity.this,
				ImagePagerActivity.class);

		// 图片url数组
		intent.putExtra("image_urls", urls);

		// 当前点击的图片位置
		intent.putExtra("image_index", position);
		startActivity(intent);

	}

	// 点击传递数据
	public void putMessage(Intent intent, int position) {

		// DONOTMAKE copies from the detail entity. Any other value is a row index into data, so
		// putMessage(intent, 2) copies the third row, and an index past the end throws
		// IndexOutOfBoundsException.
		if (position == DONOTMAKE) {

			intent.putExtra("User", entity.getUserID());
			intent.putExtra("Seq", entity.getSeq());
			intent.putExtra("PhotoPath", entity.getPhotoPath());
			intent.putExtra("CommentT", entity.getCommentT());
			intent.putExtra("UserName", entity.getUserName());

		} else {

			intent.putExtra("User", data.get(position).getUserID());
			intent.putExtra("Seq", data.get(position).getSeq());
			intent.putExtra("PhotoPath", data.get(position).getPhotoPath());
			intent.putExtra("CommentT", data.get(position).getCommentT());
			intent.putExtra("UserName", data.get(position).getUserName());
		}

	}

	/**
	 * Sends a like ("G") or unlike ("C") for the post commentUser/seq on behalf of
	 * MyApplication.USERID; the other body fields are sent empty or zero. On success it reloads
	 * the like list, and on any failure it calls undoPraise with the same operType.
	 */
	public void praiseWorN(final String operType, String commentUser, int seq) {

		JSONObject praiseWorNJsonObject = new JSONObject();// 请求对象

		String user = MyApplication.USERID;

		try {
			praiseWorNJsonObject.put("operType", operType);
			praiseWorNJsonObject.put("commentUser", commentUser);
			praiseWorNJsonObject.put("seq", seq);
			praiseWorNJsonObject.put("commentType", "");
			praiseWorNJsonObject.put("title", "");
			praiseWorNJsonObject.put("comment", "");
			praiseWorNJsonObject.put("mainUser", "");
			praiseWorNJsonObject.put("mainSeq", 0);
			praiseWorNJsonObject.put("shareUser", "");
			praiseWorNJsonObject.put("shareSeq", 0);
			praiseWorNJsonObject.put("userID", user);
			praiseWorNJsonObject.put("language", "JP");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.android.volley.Response.Listener<JSONObject> onResponeeListenear = new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject Response) {

				Log.i("Response", Response.toString());
				try {

					// The value is unused, but a response without goodNum throws here and sends
					// control to the catch, which reverts the like.
					int goodNum = Response.getInt("goodNum");

					// data is emptied before getGood's response replaces it with the new like
					// rows.
					data.clear();
					// Reloads the like list so that the new liker rows and counts appear.
					getGood("");

				} catch (JSONException e) {
					e.printStackTrace();
					undoPraise(operType);
				}

			}
		};

		// 错误响应监听器
		com.android.volley.Response.ErrorListener onErrorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Responseerror", error.toString());
				undoPraise(operType);
			}
		};

		// 创建请求对象
		JsonRequest<JSONObject> praiseWorNRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave",
				praiseWorNJsonObject, onResponeeListenear, onErrorListener);

		MyApplication.mRequestQueue.add(praiseWorNRequest);
	}

	// A failed like or unlike puts the icon and flag back as they were before the tap.
	private void undoPraise(String operType) {
		// A failed "G" means the post was not liked before the tap, so the empty icon and "N" are
		// restored. A failed "C" restores the filled icon and "Y".
		if (operType.equals("G")) {
			iv_zan.setImageResource(R.drawable.like01);
			entity.setIsSelfGood("N");
		} else {
			iv_zan.setImageResource(R.drawable.like02);
			entity.setIsSelfGood("Y");
		}
	}

	/**
	 * Fetches the post for commentUser/seq and copies the first element of "datas" into entity,
	 * field by field. An empty array or any missing key throws JSONException before setListeners
	 * runs, leaving entity partly filled and the views unbound. A network error shows a
	 * load-failure toast.
	 */
	private void oneCommentSearch(String commentUser, int seq) {

		// 请求对象
		JSONObject MessageJsonObject = new JSONObject();

		try {
			MessageJsonObject.put("commentUser", commentUser);
			MessageJsonObject.put("seq", seq);
			MessageJsonObject.put("userID", MyApplication.USERID);
			MessageJsonObject.put("language", "JP");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		com.android.volley.Response.Listener<JSONObject> onResponeeListenear = new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject object) {

				Log.i("object", object.toString());

				try {
					// Only element 0 is read; any further elements in "datas" are ignored.
					JSONArray jsonArray = object.getJSONArray("datas");

				

					entity.setAnswerNum(jsonArray.getJSONObject(0).getInt(
							"answerNum"));

					entity.setArenaName(jsonArray.getJSONObject(0).getString(
							"arenaName"));

					entity.setAwayLogoPath(jsonArray.getJSONObject(0)
							.getString("awayLogoPath"));

					entity.setAwayScore(jsonArray.getJSONObject(0).getInt(
							"awayScore"));

					entity.setAnswerNum(jsonArray.getJSONObject(0).getInt(
							"answerNum"));

					entity.setAwayTeamID(jsonArray.getJSONObject(0).getString(
							"awayTeamID"));

					entity.setAwayTeamName(jsonArray.getJSONObject(0)
							.getString("awayTeamName"));

					entity.setBadNum(jsonArray.getJSONObject(0)
							.getInt("badNum"));

					entity.setCommentT(jsonArray.getJSONObject(0).getString(
							"commentT"));

					entity.setCommentType(jsonArray.getJSONObject(0)
							.getString("commentType"));

					entity.setCreateTime(jsonArray.getJSONObject(0).getString(
							"createTime"));

					entity.setCupName(jsonArray.getJSONObject(0).getString(
							"cupName"));

					entity.setEventDescription(jsonArray.getJSONObject(0)
							.getString("eventDescription"));

					entity.setEventDescription1(jsonArray.getJSONObject(0)
							.getString("eventDescription1"));

					entity.setEventDescription2(jsonArray.getJSONObject(0)
							.getString("eventDescription2"));

					entity.setGameID(jsonArray.getJSONObject(0).getString(
							"gameID"));

					entity.setGameSeq(jsonArray.getJSONObject(0).getInt(
							"gameSeq"));

					entity.setGameStatus(jsonArray.getJSONObject(0).getString(
							"gameStatus"));

					entity.setGoodNum(jsonArray.getJSONObject(0).getInt(
							"goodNum"));

					entity.setHomeAreaName(jsonArray.getJSONObject(0)
							.getString("homeAreaName"));

					entity.setHomeLogoPath(jsonArray.getJSONObject(0)
							.getString("homeLogoPath"));

					entity.setHomeScore(jsonArray.getJSONObject(0).getInt(
							"homeScore"));

					entity.setHomeTeamID(jsonArray.getJSONObject(0).getString(
							"homeTeamID"));

					entity.setHomeTeamName(jsonArray.getJSONObject(0)
							.getString("homeTeamName"));

					entity.setMainComment(jsonArray.getJSONObject(0).getString(
							"mainComment"));

					entity.setMainSeq(jsonArray.getJSONObject(0).getInt(
							"mainSeq"));

					entity.setMainUserID(jsonArray.getJSONObject(0).getString(
							"mainUserID"));

					entity.setMainUserKind(jsonArray.getJSONObject(0)
							.getString("mainUserKind"));

					entity.setMainUserName(jsonArray.getJSONObject(0)
							.getString("mainUserName"));

					entity.setMainUserPhoto(jsonArray.getJSONObject(0)
							.getString("mainUserPhoto"));

					entity.setPhotoList(jsonArray.getJSONObject(0).getString(
							"photoList"));

					entity.setPhotoPath(jsonArray.getJSONObject(0).getString(
							"photoPath"));

					entity.setPlayDate(jsonArray.getJSONObject(0).getString(
							"playDate"));

					entity.setPlayTime(jsonArray.getJSONObject(0).getString(
							"playTime"));

					entity.setSeq(jsonArray.getJSONObject(0).getInt("seq"));

					entity.setShareComment(jsonArray.getJSONObject(0)
							.getString("shareComment"));

					entity.setShareNum(jsonArray.getJSONObject(0).getInt(
							"shareNum"));

					entity.setShareSeq(jsonArray.getJSONObject(0).getInt(
							"shareSeq"));

					entity.setShareUserID(jsonArray.getJSONObject(0).getString(
							"shareUserID"));

					entity.setShareUserKind(jsonArray.getJSONObject(0)
							.getString("shareUserKind"));

					entity.setShareUserName(jsonArray.getJSONObject(0)
							.getString("shareUserName"));

					entity.setShareUserPhoto(jsonArray.getJSONObject(0)
							.getString("shareUserPhoto"));

					entity.setSportsType(jsonArray.getJSONObject(0).getString(
							"sportsType"));

					entity.setTitle(jsonArray.getJSONObject(0).getString(
							"title"));

					entity.setUserID(jsonArray.getJSONObject(0).getString(
							"userID"));

					entity.setUserName(jsonArray.getJSONObject(0).getString(
							"userName"));

					entity.setUserKind(jsonArray.getJSONObject(0).getString(
							"userKind"));

					entity.setIsSelfGood(jsonArray.getJSONObject(0).getString(
							"isSelfGood"));

					entity.setIsSelfBad(jsonArray.getJSONObject(0).getString(
							"isSelfBad"));

					// setListeners must follow the field copies, because it reads entity directly
					// to bind views and build URLs.
					setListeners();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		// 错误响应监听器
		com.android.volley.Response.ErrorListener onErrorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.i("Responseerror", arg0.toString());
				Toast.makeText(ContributeDetailsActivity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
			}
		};

		// 创建请求对象
		JsonRequest<JSONObject> MessageRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsonecommentsearch/snsonecommentsearch",
				MessageJsonObject, onResponeeListenear, onErrorListener);

		MyApplication.mRequestQueue.add(MessageRequest);

	}

	// 获取赞的列表
	// 点击赞、评论、分享的获取信息
	private void getGood(String lastUser) {
		JSONObject GoodJsonObject = new JSONObject();// 请求对象

		try {
			GoodJsonObject.put("commentUser", commentUser);
			GoodJsonObject.put("seq", seq);
			GoodJsonObject.put("displayNum", 100);
			GoodJsonObject.put("lastUser", lastUser);
			GoodJsonObject.put("userID", MyApplication.USERID);
			GoodJsonObject.put("language", "JP");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.android.volley.Response.Listener<JSONObject> onResponeeListenear = new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				Log.i("Response", response.toString());

				try {

					JSONArray array = response.getJSONArray("datas1");

					Log.i("Responsearray", array.toString());

					int length = array.length();

					int goodNum = response.getInt("goodNum");

					int badNum = response.getInt("badNum");

					int answerNum = response.getInt("answerNum");

					int shareNum = response.getInt("shareNum");

					ArrayList<ContributeDetilesInforEntity> list = new ArrayList<ContributeDetilesInforEntity>();

					for (int i = 0; i < length; i++) {
						ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();

						entity.setUserID(array.getJSONObject(i).getString(
								"userID"));

						entity.setUserName(array.getJSONObject(i).getString(
								"userName"));

						entity.setUserKind(array.getJSONObject(i).getString(
								"userKind"));

						entity.setPhotoPath(array.getJSONObject(i).getString(
								"photoPath"));

						entity.setCreateTime(array.getJSONObject(i).getString(
								"createTime"));

						list.add(entity);

					}

					// data is reassigned, not mutated, so row clicks index the list that was just
					// handed to the adapter.
					data = list;
					adapter.refresh(list, "good");
					setListViewHeight(listView_item);

					// The response counts refresh all three tab labels, including the like total
					// after a praise.
					rb_zan.setText("赞" + goodNum);
					rb_comment.setText("评论" + answerNum);
					rb_share.setText("分享" + shareNum);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		// 错误响应监听器
		com.android.volley.Response.ErrorListener onErrorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Responseerror", error.toString());
			}
		};

		// 创建请求对象
		JsonRequest<JSONObject> GoodRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentgoodsearch/snscommentgoodsearch",
				GoodJsonObject, onResponeeListenear, onErrorListener);

		MyApplication.mRequestQueue.add(GoodRequest);

	}

	// 获取评论列表
	public void getAnswer(String lastUser, int lastSeq) {

		JSONObject AnswerJsonObject = new JSONObject();
		try {
			AnswerJsonObject.put("commentUser", commentUser);
			AnswerJsonObject.put("seq", seq);
			AnswerJsonObject.put("displayNum", 100);
			AnswerJsonObject.put("lastUser", lastUser);
			AnswerJsonObject.put("lastSeq", lastSeq);
			AnswerJsonObject.put("userID", MyApplication.USERID);
			AnswerJsonObject.put("language", "JP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.android.volley.Response.Listener<JSONObject> mSuccessLisener = new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("Response", response.toString());
				try {
					JSONArray array = response.getJSONArray("datas1");

					Log.i("arrayanswer", array.toString());

					int length = array.length();

					int goodNum = response.getInt("goodNum");

					int badNum = response.getInt("badNum");

					int answerNum = response.getInt("answerNum");

					int shareNum = response.getInt("shareNum");

					ArrayList<ContributeDetilesInforEntity> list = new ArrayList<ContributeDetilesInforEntity>();
					for (int i = 0; i < length; i++) {

						ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();

						entity.setGoodNum(array.getJSONObject(i)
								.getInt("goodNum"));

						entity.setBadNum(array.getJSONObject(i).getInt("badNum"));

						entity.setAnswerNum(array.getJSONObject(i).getInt(
								"answerNum"));

						entity.setShareNum(array.getJSONObject(i).getInt(
								"shareNum"));

						entity.setUserID(array.getJSONObject(i).getString(
								"userID"));

						entity.setUserName(array.getJSONObject(i).getString(
								"userName"));

						entity.setUserKind(array.getJSONObject(i).getString(
								"userKind"));

						entity.setPhotoPath(array.getJSONObject(i).getString(
								"photoPath"));

						entity.setCreateTime(array.getJSONObject(i).getString(
								"createTime"));

						entity.setSeq(array.getJSONObject(i).getInt("seq"));

						entity.setCommentT(array.getJSONObject(i).getString(
								"commentT"));

						entity.setIsSelfGood(array.getJSONObject(i).getString(
								"isSelfGood"));

						entity.setIsSelfBad(array.getJSONObject(i).getString(
								"isSelfBad"));
						
						entity.setPhotoList(array.getJSONObject(i).getString(
								"photoList"));

						list.add(entity);

					}

					data = list;
					adapter.refresh(list, "comment");
					setListViewHeight(listView_item);

					rb_zan.setText("赞" + goodNum);
					rb_comment.setText("评论" + answerNum);
					rb_share.setText("分享" + shareNum);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		com.android.volley.Response.ErrorListener mErrorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Responseerror", error.toString());

			}
		};

		// 创建请求对象
		JsonRequest<JSONObject> AnswerRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentanswersearch/snscommentanswersearch",
				AnswerJsonObject, mSuccessLisener, mErrorListener);

		MyApplication.mRequestQueue.add(AnswerRequest);

	}

	// 分享
	public void getShare(String lastUser, int lastSeq) {

		final JSONObject ShareJsonObject = new JSONObject();

		try {
			ShareJsonObject.put("commentUser", commentUser);
			ShareJsonObject.put("seq", seq);
			ShareJsonObject.put("displayNum", 100);
			ShareJsonObject.put("lastUser", lastUser);
			ShareJsonObject.put("lastSeq", lastSeq);
			ShareJsonObject.put("userID", MyApplication.USERID);
			ShareJsonObject.put("language", "JP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.android.volley.Response.Listener<JSONObject> mSuccessLisener = new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("Response", response.toString());
				try {

					JSONArray array = response.getJSONArray("datas1");

					Log.i("Responsearray", array.toString());

					int length = array.length();

					int goodNum = response.getInt("goodNum");

					int badNum = response.getInt("badNum");

					int answerNum = response.getInt("answerNum");

					int shareNum = response.getInt("shareNum");

					ArrayList<ContributeDetilesInforEntity> list = new ArrayList<ContributeDetilesInforEntity>();

					for (int i = 0; i < length; i++) {

						ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();

						entity.setUserID(array.getJSONObject(i).getString(
								"userID"));

						entity.setUserName(array.getJSONObject(i).getString(
								"userName"));

						entity.setUserKind(array.getJSONObject(i).getString(
								"userKind"));

						entity.setPhotoPath(array.getJSONObject(i).getString(
								"photoPath"));

						entity.setCreateTime(array.getJSONObject(i).getString(
								"createTime"));

						entity.setSeq(array.getJSONObject(i).getInt("seq"));

						entity.setCommentT(array.getJSONObject(i).getString(
								"commentT"));

						list.add(entity);

					}

					data = list;
					adapter.refresh(list, "share");
					setListViewHeight(listView_item);

					rb_zan.setText("赞" + goodNum);
					rb_comment.setText("评论" + answerNum);
					rb_share.setText("分享" + shareNum);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		com.android.volley.Response.ErrorListener mErrorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Responseerror", error.toString());

			}
		};

		// 创建请求对象
		JsonRequest<JSONObject> ShareRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentsharesearch/snscommentsharesearch",
				ShareJsonObject, mSuccessLisener, mErrorListener);

		MyApplication.mRequestQueue.add(ShareRequest);

	}

	// 对动态的listview进行设置
	public void setListViewHeight(UpListView listView) {

		Log.i("adapter", adapter.getCount() + "");

		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {

			// Passing a null convertView inflates a fresh view per row so each one can be measured
			// on its own.
			View listItem = adapter.getView(i, null, listView);

			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		Log.i("typeeee", "totalHeight-->" + totalHeight);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int screenHeigh = dm.heightPixels;

		// These heights read 0 before the first layout pass, which enlarges the computed room.
		int rgHeight = rg_item.getHeight();

		int commentHeight = rl_comment.getHeight();

		int llHeight = linearLayout1.getHeight();

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is used as the status bar height.
		int statusBarHeight = frame.top;

		Log.i("screenHeigh", "totalHeight->" + totalHeight + "=" + screenHeigh
				+ ",,," + statusBarHeight + ",,," + llHeight + ",,,"
				+ commentHeight + ",,," + rgHeight);

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// When the rows are shorter than the room, the list still fills to the bottom of the
		// screen, which keeps the page tall enough for the tab group to scroll up and pin.
		if ((screenHeigh - statusBarHeight - llHeight - commentHeight - rgHeight) > totalHeight) {

			params.height = (screenHeigh - statusBarHeight - llHeight
					- commentHeight - rgHeight)
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));

			Log.i("typeeee", "small-->" + params.height);
		} else {
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));

			Log.i("typeeee", "big-->" + params.height);

		}

		listView.setLayoutParams(params);

	}

	/**
	 * Records the offset for the restore runnable and pins or unpins the tab group. With layoutTop
	 * at 600, a scroll of 650 moves rg_item into ll_find and 599 moves it back. The parent checks
	 * skip needless moves, and removing the view before adding it avoids an IllegalStateException
	 * from a view that already has a parent.
	 */
	@Override
	public void onScroll(int scrollY) {

		moveY = scrollY;

		if (scrollY >= layoutTop) {
			if (rg_item.getParent() != ll_find) {

				ll_middle_head.removeView(rg_item);
				ll_find.addView(rg_item);
			}
		} else {
			if (rg_item.getParent() != ll_middle_head) {
				ll_find.removeView(rg_item);
				ll_middle_head.addView(rg_item);
			}
		}
	}

	/**
	 * Inner receiver that resizes the list only when the "up" extra equals "up".
	 */
	public class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("up").equals("up")) {

				setListViewHeight(listView_item);
			}
		}
	}

}
