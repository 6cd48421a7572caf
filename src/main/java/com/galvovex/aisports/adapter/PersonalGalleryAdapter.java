/*
 * Binds a user's uploaded files to NetworkImageView cells, loading each through the
 * application-wide ImageLoader and showing a play button for videos. refresh swaps in a new list,
 * while refreshLoad appends to the list already held. A picture click opens ImageMagnifyActivity,
 * and a play click opens VideoPlayerActivity.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ImageMagnifyActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.entity.UserPhotoEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

/**
 * Adapter for a user's photos and videos. fileType "M" marks a video: its path ends in ".mp4", and
 * the same path with ".jpg" is its cover picture.
 */
public class PersonalGalleryAdapter extends BaseAdapter {
    private ArrayList<UserPhotoEntity> data;
    private Activity context ;
    private ViewHolder holder;
    /**
     * A shared loader from MyApplication, taken once when the adapter is constructed.
     */
    private ImageLoader imageLoader =MyApplication.getInstance().getImageLoader();
    protected Intent intent;
    
	public PersonalGalleryAdapter(Activity context,ArrayList<UserPhotoEntity> data){
		this.context = context;
		this.data = data;	
		
	}
	public void refresh(ArrayList<UserPhotoEntity> newData) {
		data = newData;
		notifyDataSetChanged();
	}
	public void refreshLoad(ArrayList<UserPhotoEntity> newData) {
		// Appends into the list object already held, which is the one passed to the constructor or
		// to refresh, so that caller's list grows as well.
		data.addAll(newData);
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_personalgallery,null);
            holder = new ViewHolder();
            holder.iv_photo = (NetworkImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);     
         }else{
            holder = (ViewHolder) convertView.getTag();
         }
		// Logs the whole list each time a row is bound.
		Log.i("data", ""+data.toString());
        final UserPhotoEntity entity = data.get(position);
        // For a video, the cover URL is this path with its last four characters replaced by
        // ".jpg", so "v/clip.mp4" loads PHOTOS_URL plus "v/clip.jpg"; a picture path is used as
        // is. getFileType is compared with equals, so a null type throws NullPointerException.
        final String photoUrl = entity.getFilePath();
       
        // 第一步 先赋值到holder
      holder.iv_photo.setTag(photoUrl);
        // 第二步 与最新赋值后的holder做比较，判断是否执行加载响应url的图片
        if (holder.iv_photo.getTag() != null && holder.iv_photo.getTag().equals(photoUrl)) {
            // 加载网络图片，失败时显示默认的图片
            holder.iv_photo.setImageUrl(WebServiceUrl.PHOTOS_URL+(entity.getFileType().equals("M") ? photoUrl.substring(0, photoUrl.length()-4)+".jpg" : photoUrl),imageLoader);
            // Shown when a load fails, whether the missing file is a video cover or a photo.
            holder.iv_photo.setErrorImageResId(R.drawable.noimage);
      if(entity.getFileType().equals("M")){
    	         holder.iv_play.setVisibility(View.VISIBLE);
    	         // Clears any large-view listener that a picture row left on this recycled view.
    	         holder.iv_photo.setOnClickListener(null);
    	         // Drops the last four characters and adds ".mp4" later: "v/clip.mp4" becomes
    	         // "v/clip", then "v/clip.mp4" again. A path shorter than four characters throws
    	         // StringIndexOutOfBoundsException.
    	         final String videoPath=photoUrl.substring(0, photoUrl.length()-4);
    	         holder.iv_play.setOnClickListener(new View.OnClickListener() {
    	        	 
					@Override
					public void onClick(View v) {
						// Stored in the adapter's intent field, which keeps the last video intent
						// started.
						intent = new Intent(context, VideoPlayerActivity.class);
						intent.putExtra("path", videoPath+".mp4");
						context.startActivity(intent);
						
					}
				});
    }else{
   	 // Hidden explicitly because a recycled view may come from a video row.
   	 holder.iv_play.setVisibility(View.GONE);
   	 
       holder.iv_photo.setOnClickListener(new View.OnClickListener() {//查看大图
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// Passes the entity's relative path, without the WebServiceUrl.PHOTOS_URL prefix
				// that the thumbnail uses.
				bundle.putString("filePath", entity.getFilePath());
				intent.putExtras(bundle);
				intent.setClass(context, ImageMagnifyActivity.class);
				context.startActivity(intent);
			}
		});
}
        } 
		return convertView;
	}
	/**
	 * Holds one cell's two views and is stored as that cell's tag.
	 */
	public class ViewHolder {
	    NetworkImageView iv_photo;
	    ImageView iv_play;

	}

}
