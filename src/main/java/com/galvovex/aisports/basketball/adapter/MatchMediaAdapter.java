/*
 * Shows MediaEntity items as item_match_media rows with a picture, uploader name and time. For
 * file type "M", a .jpg thumbnail is loaded next to the video path and the play icon opens
 * VideoPlayerActivity. For type "P", the photo itself is loaded and tapping it opens
 * ImageMagnifyActivity. Images load through the application's shared Volley ImageLoader with
 * PHOTOS_URL prefixed.
 */
package com.galvovex.aisports.basketball.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ImageMagnifyActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.entity.MediaEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class MatchMediaAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<MediaEntity> data;
	private ImageLoader imageLoader;
	protected Intent intent;
	/**
	 * Holds the path of the row most recently bound; the "P" branch reads it within the same call.
	 */
	private String path;

	public MatchMediaAdapter(Activity context, ArrayList<MediaEntity> data) {
		this.context = context;
		this.data = data;
	}

	public void refresh(ArrayList<MediaEntity> listData) {
		this.data = listData;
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
		ViewHolder holder;
		// The holder is built only on inflation; recycled rows get it back from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_match_media, null);
			holder = new ViewHolder();
			holder.iv_pic = (NetworkImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The loader is fetched from the application singleton on every bind.
		imageLoader = MyApplication.getInstance().getImageLoader();
		final MediaEntity entity = data.get(position);
		String path1 = entity.getFilePath();
		path = path1;
		holder.iv_pic.setTag(path1);
		if (holder.iv_pic.getTag() != null
				&& holder.iv_pic.getTag().equals(path1)) {
			// Types other than "M" and "P" set no image, icon visibility or listener, so a
			// recycled row keeps what its previous item left; a null type throws.
			if (entity.getFileType().equals("M")) {
				holder.iv_play.setVisibility(View.VISIBLE);
				// Removes any photo listener left by a recycled row, so tapping a video thumbnail
				// does nothing.
				holder.iv_pic.setOnClickListener(null);
				// video thumbnail: same name with the extension replaced by .jpg
				String imageName = path1.substring(0, path1.length() - 4);
				String imagePath = imageName + ".jpg";
				holder.iv_pic.setImageUrl(
						WebServiceUrl.PHOTOS_URL + imagePath, imageLoader);
				holder.iv_pic.setErrorImageResId(R.drawable.noimage);
				holder.iv_play.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(context, VideoPlayerActivity.class);
						// The player receives the raw file path, without the PHOTOS_URL prefix.
						intent.putExtra("path", entity.getFilePath());
						context.startActivity(intent);
					}
				});

			} else if (entity.getFileType().equals("P")) {
				// Hidden so a recycled video row does not show its play icon on a photo.
				holder.iv_play.setVisibility(View.GONE);
				holder.iv_pic.setImageUrl(WebServiceUrl.PHOTOS_URL
						+ path, imageLoader);
				holder.iv_pic.setErrorImageResId(R.drawable.noimage);
				holder.iv_pic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The magnifier receives the unprefixed path under the "filePath" key.
						bundle.putString("filePath", entity.getFilePath());
						intent.putExtras(bundle);
						intent.setClass(context, ImageMagnifyActivity.class);
						context.startActivity(intent);
					}
				});

			}
		}
		holder.tv_name.setText(entity.getCreateUserName());
		holder.tv_time.setText(entity.getCreateTime());
		return convertView;
	}

	public class ViewHolder {
		NetworkImageView iv_pic;
		TextView tv_name;
		TextView tv_time;
		ImageView iv_play;
	}

}
