/*
 * Binds a list of news entities to rows showing a title image, headline, summary, id, time and
 * publisher. Images load through the Universal Image Loader singleton with one shared set of
 * display options. refreshMore appends to the current list and refresh swaps in a new one, and
 * both then call notifyDataSetChanged so the list redraws.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.NewsEntity;
import com.galvovex.aisports.utils.LogUtil;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	/**
	 * Reassigned on each getView to the holder of the row being bound.
	 */
	ViewHolder holder = null;

	private Activity context;
	private List<NewsEntity> newsData;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Built once: the launcher icon shows while loading and on failure, bitmaps are cached in
	 * memory and scaled exactly to the view. They are decoded as RGB_565, which uses two bytes per
	 * pixel instead of four.
	 */
	DisplayImageOptions options;
	
	public NewsAdapter(Activity context, List<NewsEntity> data) {
		super();
		this.context = context;
		this.newsData = data;
		// 设置图片加载/解码过程中错误时候显示的图片,缓存到内存
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// getInstance only returns the singleton; it must already have been configured with init
		// before displayImage is called.
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 刷新加载更多的数据
	 * 
	 * @param data2
	 */
	public void refreshMore(ArrayList<NewsEntity> data2) {
		// Appends into the list object currently held, which after the constructor is the caller's
		// own list, so the caller's list grows too.
		this.newsData.addAll(data2);
		Log.i("info", "data2=" + newsData);
		notifyDataSetChanged();
	}

	/**
	 * 用新数据替换并刷新
	 * 
	 * @param data
	 */
	public void refresh(List<NewsEntity> data) {
		// Keeps the new list by reference without copying it; later refreshMore calls append to
		// this one.
		this.newsData = data;
		Log.i("info", "data2=" + newsData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.newsData.size();
	}

	@Override
	public Object getItem(int position) {
		return newsData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a holder tag; a recycled row takes
		// the holder back from its tag.
		if (convertView == null) {
			Log.i("info", "context=" + context);
			convertView = View.inflate(context, R.layout.news_listview_item,
					null);
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView_match);
			holder.tv_headline = (TextView)convertView.findViewById(R.id.tv_headline);
			holder.tv_secondTitle = (TextView)convertView.findViewById(R.id.tv_secondTitle);
			holder.tv_news_id = (TextView)convertView.findViewById(R.id.tv_news_id);
			holder.tv_news_time = (TextView)convertView.findViewById(R.id.tv_news_time);
			holder.tv_news_publisher = (TextView)convertView.findViewById(R.id.tv_news_publisher);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 拼接新闻标题图片地址
		String imagesUrlStr = newsData.get(position)
				.getTitleImage();
		// The stored title image path is appended to PHOTOS_URL as is.
		String imagesUrl = WebServiceUrl.PHOTOS_URL + imagesUrlStr.toString();
	
		// Each bind requests the image again; the memory cache in options lets a repeated URL be
		// served without another download.
		imageLoader.displayImage(imagesUrl, holder.imageView, options);
		
		LogUtil.e("NewsAdapter", "imagesUrl===="+imagesUrl);
		
		holder.tv_headline.setText(newsData.get(position).getTitle());
		holder.tv_secondTitle.setText(newsData.get(position)
				.getContentSimple());
		holder.tv_news_id.setText(newsData.get(position).getNewsID());
		holder.tv_news_time
				.setText(newsData.get(position).getCreateTime());
		holder.tv_news_publisher
				.setText(newsData.get(position).getCreateUser());
		return convertView;
	}

	// 新闻item条目
	class ViewHolder {
		ImageView imageView;// 大图片
		TextView tv_headline;// 标题
		TextView tv_secondTitle;// 二级标题
		TextView tv_news_id;// ID
		TextView tv_news_time;// 时间
		TextView tv_news_publisher;// 来源

	}

}
