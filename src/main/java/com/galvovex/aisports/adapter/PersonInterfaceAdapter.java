/*
 * Binds timeline rows to one shared row layout, one row per ContributeDetilesInforEntity, and the
 * entity's commentType letter picks which blocks are shown: a post with title, text and picture
 * (N), a recruitment button (T, C, O), a comment on a post (R), a match card (G), or a shared post
 * (S). getView stores the row's entity in the field entity before it calls showComment, showTitle,
 * showPictrue and setOnclick, which all read that field. Those helpers are therefore valid only
 * inside the getView call that set it. Images load through Volley NetworkImageView, and clicks
 * open PersonalActivity or ContributeActivity or show a toast.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.biz.RelativeDateFormat;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class PersonInterfaceAdapter extends BaseAdapter {
	/**
	 * getCount, getItem and getView read this list. refresh swaps the reference, so passing null
	 * makes the next getCount throw NullPointerException.
	 */
	private ArrayList<ContributeDetilesInforEntity>data;
	private Context context;
	/**
	 * Each image load in getView and showPictrue replaces this with a new ImageLoader and a fresh
	 * BitmapCache. The G branch's else case reuses the latest one, which the main avatar load
	 * earlier in the same getView call has already set.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Holds the row being bound. It is written at the start of each getView and read by the
	 * private helpers, so after binding it holds the last bound row, not the row whose view is
	 * clicked later.
	 */
	private ContributeDetilesInforEntity entity;
	public PersonInterfaceAdapter(Context context,ArrayList<ContributeDetilesInforEntity>data) {
		this.context = context;
		this.data= data;
		Log.i("info","data="+ data);
	}
      /**
       * Replaces the list reference rather than copying into it, then asks the list view to rebind
       * every visible row.
       */
      public void refresh(ArrayList<ContributeDetilesInforEntity>newData){
    	  data=newData;
    	  notifyDataSetChanged();
      }
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with an item across refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){ 
			// Inflating with a null parent drops the root's XML layout params. The holder is built
			// once per new row and kept in the view's tag, so recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate((R.layout.person_listview_item), null);
            holder = new ViewHolder();
            holder.Personal_head=(NetworkImageView) convertView.findViewById(R.id.iv_head);//头像
            
            holder.iv_conmentphoto=(NetworkImageView) convertView.findViewById(R.id.iv_conmentphoto);//评论人的头像
            holder.iv_sharephoto=(NetworkImageView) convertView.findViewById(R.id.iv_sharephoto);//分享人的头像
            holder.iv_Pic= (NetworkImageView) convertView.findViewById(R.id.iv_pic);//评论的内容图片
            holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_personname);// 主帖子用户的名字
            holder.tv_DateTime=(TextView) convertView.findViewById(R.id.tv_datetime);//帖子的发表时间
            holder.editContents=(TextView) convertView.findViewById(R.id.tv_editContents);//帖子的内容 
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_editTitle);//帖子的标题标题
            holder.bt_Recuit=(Button) convertView.findViewById(R.id.bt_recruit);//球队点击进入球队召集详细
            holder.tagType=(TextView) convertView.findViewById(R.id.tv_personcontext);//标签显示帖子的类型
            holder.rl_User= (RelativeLayout) convertView.findViewById(R.id.rl_User);//主图内容
            holder.rl_conmentUser=(RelativeLayout) convertView.findViewById(R.id.rl_conmentUser);//显示被评论数据的
            holder.rl_shareUser=(RelativeLayout) convertView.findViewById(R.id.rl_shareUser);//分享的内容
            holder.tv_conmentComtext=(TextView) convertView.findViewById(R.id.tv_conmentComtext);//主帖子评论 的内容
            holder.tv_conmentName=(TextView) convertView.findViewById(R.id.tv_conmentName);//主帖子评论 用户的姓名
            holder.tv_shareConment=(TextView) convertView.findViewById(R.id.tv_shareConment);//被分享帖子的内容
            holder.tv_shareName=(TextView) convertView.findViewById(R.id.tv_shareName);//主帖子分享用户的姓名
            holder.tv_matchtime=(TextView) convertView.findViewById(R.id.tv_matchtime);//比赛时间
            holder.tv_matchaddress=(TextView) convertView.findViewById(R.id.tv_matchaddress);//比赛地点
            holder.tv_gamestate=(TextView) convertView.findViewById(R.id.tv_gamestate);//比赛状态
            holder.tv_mainName= (TextView)convertView.findViewById(R.id.tv_mainName);//主场NAME
            holder.tv_mainscore=(TextView) convertView.findViewById(R.id.mainscore);// 主场分数
            holder.tv_guestscore=(TextView) convertView.findViewById(R.id.tv_guestscore);//客场的分数
            holder.tv_guestName=(TextView) convertView.findViewById(R.id.tv_guestName);// 客场NAME
            holder.iv_mainphoto=(NetworkImageView) convertView.findViewById(R.id.iv_mainphoto);//主场的头像
            holder.iv_guestphoto=(NetworkImageView) convertView.findViewById(R.id.iv_guestphoto);//客场的头像
            convertView.setTag(holder);
            }else {
            // A recycled row keeps the visibilities and listeners of the row it showed before, so
            // each type branch below resets the blocks it uses.
            holder= (ViewHolder) convertView.getTag();
            }
           // Every helper called from here on reads this field, so this assignment must come
           // first. Each server path is appended to WebServiceUrl.PHOTOS_URL, and a null path
           // becomes the text "null" through string concatenation.
           entity=data.get(position);
           //主头像的路径
			String url =WebServiceUrl.PHOTOS_URL+entity.getPhotoPath();
		   //在分享里用户的头像的路径		
			String url1=WebServiceUrl.PHOTOS_URL+entity.getShareUserPhoto();
			  //评论里用户的头像的路径
			String url2=WebServiceUrl.PHOTOS_URL+entity.getMainUserPhoto();
			// 第一步 先赋值到holder
						holder.Personal_head.setTag(url);
						// 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
						if (holder.Personal_head.getTag() != null
								&& holder.Personal_head.getTag().equals(url)) {
							// 设置默认的图片
						mImageLoader = new ImageLoader(
									MyApplication.mRequestQueue, new BitmapCache());
						// The tag was set just above to a concatenated string, which is never
						// null, so this branch runs on every call. The default drawable shows
						// until the network image arrives.
						holder.Personal_head.setDefaultImageResId(R.drawable.touxiang_l);
							// 加载网络图片
							holder.Personal_head.setImageUrl(url, mImageLoader);
							// The name and click targets are bound for every type, including types
							// that later hide rl_User.
							holder.tv_Name.setText(entity.getUserName());//主用户的名字
						    
						    // Most branches below call setOnclick again. Each call replaces the
						    // same listeners with the same choices, so the result does not change.
						    setOnclick(holder);
						}
						//主贴的时间日期设置为相对日期
						String datetimeString=data.get(position).getCreateTime();
						// Turns the post's creation time string into the text shown, using
						// RelativeDateFormat.getTime.
						RelativeDateFormat format = new RelativeDateFormat();
						String date = format.getTime(datetimeString);
						holder.tv_DateTime.setText(date);
		// The type checks are separate ifs, not else-if. Each one calls equals on getCommentType,
		// so a null type throws NullPointerException. A letter other than N, T, C, O, R, G or S
		// leaves the recycled row's visibilities as they were.
		if(entity.getCommentType().equals("N")){//显示主图里的内容
			holder.rl_User.setVisibility(View.VISIBLE);
			holder.bt_Recuit.setVisibility(View.GONE);
			holder.tagType.setVisibility(View.GONE);
			holder.rl_conmentUser.setVisibility(View.GONE);
			holder.rl_shareUser.setVisibility(View.GONE);
			// Chooses one of three layouts: text only, picture only, or both. The first branch also
			// catches the case where both are null.
			if (entity.getPhotoList()==null) {//当有评论的内容没有有图片的时候主用户里面只有评论的内容
				holder.iv_Pic.setVisibility(View.GONE);
				showComment(holder);//显示评论的内容
				showTitle(holder);//显示标题
				setOnclick(holder);
			}else if(entity.getPhotoList()!=null&&entity.getCommentT()==null){
				 holder.editContents.setVisibility(View.GONE);
				  showTitle(holder);
				  showPictrue(holder);
				  setOnclick(holder);
			}else {
				showTitle(holder);
		        showComment(holder);//否则都有
		        showPictrue(holder);
		        setOnclick(holder);
			}
			}
		   // T, C and O differ only in the button label. setOnclick then picks the button's toast
		   // by the same letter.
		   if(entity.getCommentType().equals("T")){//球队召集信息
			   holder.rl_User.setVisibility(View.VISIBLE);
			   holder.rl_conmentUser.setVisibility(View.GONE);
			   holder.rl_shareUser.setVisibility(View.GONE);
			   holder.tagType.setVisibility(View.GONE);
			   holder.iv_Pic.setVisibility(View.GONE);
			   holder.bt_Recuit.setVisibility(View.VISIBLE);
			   holder.bt_Recuit.setText("球队召集信息");	
			   setOnclick(holder);  
		   }
		   if(entity.getCommentType().equals("C")){//联赛召集信息
			   holder.rl_User.setVisibility(View.VISIBLE);
			   holder.rl_conmentUser.setVisibility(View.GONE);
			   holder.rl_shareUser.setVisibility(View.GONE);
			   holder.tagType.setVisibility(View.GONE);
			   holder.iv_Pic.setVisibility(View.GONE);
			   holder.bt_Recuit.setVisibility(View.VISIBLE);
			   holder.bt_Recuit.setText("联赛召集信息");
			   setOnclick(holder); 
		   }
		   if(entity.getCommentType().equals("O")){//个人召集信息
			   holder.rl_User.setVisibility(View.VISIBLE);
			   holder.rl_conmentUser.setVisibility(View.GONE);
			   holder.rl_shareUser.setVisibility(View.GONE);
			   holder.tagType.setVisibility(View.GONE);
			   holder.iv_Pic.setVisibility(View.GONE);
			   holder.bt_Recuit.setVisibility(View.VISIBLE);
			   holder.bt_Recuit.setText("个人发布组建信息");
			   setOnclick(holder);   
		   }
		   // Comment-on-post row: the main block is hidden, and the commenter's avatar uses url2,
		   // built from getMainUserPhoto.
		   if(entity.getCommentType().equals("R")){//评论了投稿
			   holder.rl_User.setVisibility(View.GONE);//主图为设置为不可见
			   holder.rl_shareUser.setVisibility(View.GONE);
			   holder.iv_Pic.setVisibility(View.GONE);
			   holder.rl_conmentUser.setVisibility(View.VISIBLE);//评论用户头像、姓名等
			   holder.tagType.setVisibility(View.VISIBLE);//对评论的帖子进行标记
			   // 第一步 先赋值到holder
			   holder.iv_conmentphoto.setTag(url2);
			   // 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
			   if (holder.iv_conmentphoto.getTag() != null&& holder.iv_conmentphoto.getTag().equals(url2)) {
					// 设置默认的图片
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
				holder.iv_conmentphoto.setDefaultImageResId(R.drawable.touxiang_l);
						// 加载网络图片
				holder.iv_conmentphoto.setImageUrl(url2, mImageLoader);
				holder.tv_conmentName.setText(entity.getMainUserName());//评论的人的用户名
			    holder.tv_conmentComtext.setText(entity.getMainComment());//评论的人的内容
			    holder.tagType.setText("评论了一条投稿");
			    // The entity is copied into a final local so the listener keeps this row's entity;
			    // by the time the avatar is clicked, the entity field has moved on to another row.
			    final ContributeDetilesInforEntity commentEntity = entity;
			    holder.iv_conmentphoto.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							// Opens the commenter's profile, passing getMainUserID under the extra
							// "userID".
							intent.putExtra("userID", commentEntity.getMainUserID());
							intent.setClass(context, PersonalActivity.class);
							context.startActivity(intent);
						}
					});
				}	
		   }
		   // Match-comment row: for sportsType F or B, the card shows the arena, the date followed
		   // by the time, both team names and both logos. Any other sportsType empties those texts
		   // and images. getSportsType is compared with equals, so a null value throws
		   // NullPointerException.
		   if(entity.getCommentType().equals("G")){//对比赛的评论
			   holder.rl_User.setVisibility(View.VISIBLE);//比赛信息可见
			   holder.bt_Recuit.setVisibility(View.GONE);
			   holder.rl_shareUser.setVisibility(View.GONE);
			   holder.rl_conmentUser.setVisibility(View.GONE);
			   holder.tagType.setVisibility(View.VISIBLE);//对评论的帖子进行标记
			   holder.tagType.setText("对比赛进行了评论");
			   // The status is hidden first so a recycled row never keeps an old status. It is
			   // made visible again only when getGameStatus is non-null.
			   holder.tv_gamestate.setVisibility(View.GONE);
			   if(entity.getSportsType().equals("F")||entity.getSportsType().equals("B")){
				   holder.iv_Pic.setVisibility(View.GONE);
				   holder.tv_matchaddress.setText(entity.getArenaName());//比赛的地点
				   holder.tv_matchtime.setText(entity.getPlayDate()+entity.getPlayTime());//比赛时间的日期和开始时间
				    // url and url1 are reused here for the home and away logos, overwriting the
				    // avatar paths built earlier.
				    url=WebServiceUrl.PHOTOS_URL+entity.getHomeLogoPath();   				
				    url1=WebServiceUrl.PHOTOS_URL+entity.getAwayLogoPath();
				    
				    
				    // 第一步 先赋值到holder
					holder.iv_mainphoto.setTag(url);
					// 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
					if (holder.iv_mainphoto.getTag() != null
							&& holder.iv_mainphoto.getTag().equals(url)) {
					// Unlike the avatar loads, the logos get no default image.
					mImageLoader = new ImageLoader(
								MyApplication.mRequestQueue, new BitmapCache());
						// 加载网络图片
						holder.iv_mainphoto.setImageUrl(url, mImageLoader);
				   }
					//主场的名字
					holder.tv_mainName.setText(entity.getHomeAreaName());
					if(entity.getGameStatus()!=null){
						holder.tv_gamestate.setVisibility(View.VISIBLE);
						// The status text is followed by a fixed suffix. A null status leaves
						// tv_gamestate hidden.
						holder.tv_gamestate.setText(entity.getGameStatus()+"比赛中");
					}
					//客场的名字
					holder.tv_guestName.setText(entity.getAwayAreaName());
					// 第一步 先赋值到holder
					holder.iv_guestphoto.setTag(url1);
					// 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
					if (holder.iv_guestphoto.getTag() != null
							&& holder.iv_guestphoto.getTag().equals(url1)) {
					mImageLoader = new ImageLoader(
								MyApplication.mRequestQueue, new BitmapCache());
						// 加载网络图片
						holder.iv_guestphoto.setImageUrl(url1, mImageLoader);
				   }
					
					setOnclick(holder); 
			   }else {
				   holder.tv_matchaddress.setText("");
				   holder.tv_matchtime.setText("");
				   holder.tv_mainName.setText("");
				   holder.tv_guestName.setText("");
				   // A null URL clears the NetworkImageView's image. mImageLoader here is the one
				   // created for the main avatar earlier in this call.
				   holder.iv_mainphoto.setImageUrl(null, mImageLoader);
				   holder.iv_guestphoto.setImageUrl(null, mImageLoader);
			   }
			   }
		   // Share row: the sharer's avatar uses url1 from getShareUserPhoto, while the name and
		   // text come from getMainUserName and getMainComment.
		   if(entity.getCommentType().equals("S")){//显示分享的内容 哪些帖子被分享
			   holder.rl_User.setVisibility(View.GONE);//主图为设置为不可见
			   holder.rl_conmentUser.setVisibility(View.GONE);
			   holder.iv_Pic.setVisibility(View.GONE);
			   holder.rl_shareUser.setVisibility(View.VISIBLE);
			   holder.tagType.setVisibility(View.VISIBLE);//对评论的帖子进行标记
			   holder.tagType.setText("分享了一条评论");
			   //在分享里用户的头像的路径		
		         holder.iv_sharephoto.setTag(url1);
			     holder.iv_sharephoto.setTag(url1);
						// 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
						if (holder.iv_sharephoto.getTag() != null
								&& holder.iv_sharephoto.getTag().equals(url1)) {
							// 设置默认的图片
						mImageLoader = new ImageLoader(
									MyApplication.mRequestQueue, new BitmapCache());
						holder.iv_sharephoto.setDefaultImageResId(R.drawable.touxiang_l);
							// 加载网络图片
							holder.iv_sharephoto.setImageUrl(url1, mImageLoader);
							holder.tv_shareName.setText(entity.getMainUserName());//主用户分享的名字
						    holder.tv_shareConment.setText(entity.getMainComment());//被分享人的评论的内容
						    // The entity is copied into a final local for the listener, as in the
						    // R branch, and the click passes getShareUserID as "userID".
						    final ContributeDetilesInforEntity shareEntity = entity;
						    holder.iv_sharephoto.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent=new Intent();
									intent.putExtra("userID", shareEntity.getShareUserID());
									intent.setClass(context, PersonalActivity.class);
									context.startActivity(intent);
								}
							});
						}
		   }
		   
		// The same view comes back whether it was just inflated or recycled.
		return convertView;
	}
	/**
	 * Caches one inflated row's views; it is stored as the row view's tag and reused when that
	 * view is recycled.
	 */
	class ViewHolder {
		NetworkImageView Personal_head;//头像
		NetworkImageView iv_conmentphoto,iv_sharephoto;
		NetworkImageView iv_Pic;
		TextView tv_Name,tv_DateTime,editContents,tv_title,tagType;
		Button bt_Recuit;
		RelativeLayout rl_User,rl_conmentUser,rl_shareUser;
		TextView tv_conmentComtext,tv_conmentName;//主图中部评论数据
		TextView tv_shareName,tv_shareConment;//分享的内容
		TextView tv_matchtime,tv_matchaddress,tv_gamestate,tv_mainName;//比赛信息
		TextView tv_mainscore,tv_guestscore,tv_guestName;//比赛信息
		NetworkImageView iv_mainphoto,iv_guestphoto;//比赛头像数据
	}
	/**
	 * 设置评论的内容为可见
	 */
	private void showComment(ViewHolder holder){
		// In the text-only layout getCommentT can be null, because that branch checks only
		// getPhotoList.
		holder.editContents.setVisibility(View.VISIBLE);
		holder.editContents.setText(entity.getCommentT());
	}
	/**
	 * 显示标题
	 */
	private void showTitle(ViewHolder holder){
		// A null title hides the view so a recycled row does not keep another post's title.
		if (entity.getTitle()!=null) {
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(entity.getTitle());
		}else {
			 holder.tv_title.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示图片
	 */
	private void showPictrue(ViewHolder holder){
		holder.iv_Pic.setVisibility(View.VISIBLE);
		 // getPhotoList is appended as it stands. getView calls this method only when that value
		 // is non-null.
		 final String photoUrl=WebServiceUrl.PHOTOS_URL+entity.getPhotoList();
        // 第一步 先赋值到holder
		holder.iv_Pic.setTag(photoUrl);
		// 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
		if (holder.iv_Pic.getTag() != null&& holder.iv_Pic.getTag().equals(photoUrl)) {
		// As with the avatar, the tag was set on the line before, so the picture loads here and
		// the click listeners are bound again.
		mImageLoader = new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
			// 加载网络图片
			holder.iv_Pic.setImageUrl(photoUrl, mImageLoader);
		    setOnclick(holder);
		}else {
			holder.iv_Pic.setVisibility(View.GONE);
		}
	}
	/**
	 * 跳转到各自的界面
	 */
	private void setOnclick(ViewHolder holder){
		
		// Opens PersonalActivity with no userID extra, unlike the avatar clicks in the R and S
		// rows.
		holder.Personal_head.setOnClickListener(new View.OnClickListener() {//进入个人界面
			
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(context,
						PersonalActivity.class);
				context.startActivity(intent);	

			}
		});
		holder.tv_Name.setOnClickListener(new View.OnClickListener() {//查看主用户在哪个频道发布信息
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ContributeActivity receives the key "tittle" with a fixed value, so any change
				// here must match the key that activity reads.
				intent.putExtra("tittle", "其他");
				intent.setClass(context, ContributeActivity.class);
				context.startActivity(intent);
			}
		});
		// A default toast for the button; the three ifs below replace it for T, C and O, so it
		// stays only for other types.
		holder.bt_Recuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "召集信息界面（暂无）", Toast.LENGTH_LONG).show();
			}
		});
		holder.iv_Pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "根据投稿类型跳转不用的界面", Toast.LENGTH_LONG).show();
			}
		});
		// Reads the entity field, so setOnclick must run after getView has set that field for this
		// row.
		if(entity.getCommentType().equals("T")){
			holder.bt_Recuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "球队召集信息详细界面", Toast.LENGTH_LONG).show();
			}
		});
		}
		if(entity.getCommentType().equals("C")){
			holder.bt_Recuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "联赛召集信息详细界面", Toast.LENGTH_LONG).show();
			}
		});
		}
		if(entity.getCommentType().equals("O")){
			holder.bt_Recuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "个人召集信息详细界面", Toast.LENGTH_LONG).show();
			}
		});
		}
	}
}
