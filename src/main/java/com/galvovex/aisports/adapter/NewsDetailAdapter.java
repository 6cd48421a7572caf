/*
 * Renders one news article as list items, each drawn in one of three layouts: a header with title,
 * time and publisher, a picture, or a text paragraph. getView chooses the layout from the item's
 * flag and item type and always inflates a fresh view. It then hands that view to a setter that
 * looks up its views and fills them from the entity. refresh appends more items to the list passed
 * in and redraws.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.NewsEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class NewsDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each setter replaces its holder with a new one on every call, so these fields only keep the
	 * holder of the last item of that kind bound.
	 */
	private ViewHolder holderOne = null;
	private ViewHolder holderTwo = null;
	private ViewHolder holderThree = null;
	private ArrayList<NewsEntity> newsData;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	public NewsDetailAdapter(Context context, ArrayList<NewsEntity> data) {
		super();
		this.context = context;
		this.newsData = data;
		// Created up front; getView rebuilds it from the system service if it is ever null.
		inflater = LayoutInflater.from(context);// 初始化LayoutInflater对象
	}

	/**
	 * 刷新加载更多的数据
	 * 
	 * @param data2
	 */
	public void refresh(ArrayList<NewsEntity> data2) {
		// Appends to the list given to the constructor, so the caller's list grows as well.
		newsData.addAll(data2);
		Log.i("info", "data2=" + newsData);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsData.size();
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
		// The Volley image loader is fetched lazily from the application on the first bind.
		if (imageLoader == null) {
			imageLoader = MyApplication.getInstance().getImageLoader();
		}
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		String itemType = newsData.get(position).getItemType();
		String flag = null;
		// A null flag is treated as empty, so such items fall through to the item-type check.
		if (newsData.get(position).getFlag() == null) {
			flag = "";
		} else {
			flag = newsData.get(position).getFlag();
		}
		// 每次按条目类型新建布局，不复用convertView
		if (flag.equals("TITLE")) {
			convertView = inflater.inflate(R.layout.news_detail_title, null);
			setNewsTitle(position, convertView, flag);
		} else {
			if (itemType.equals("P")) {
				convertView = inflater.inflate(R.layout.news_detail_pic, null);
				setNewsPic(position, convertView);
			} else {
				convertView = inflater.inflate(R.layout.news_detail_content,
						null);
				setNewsContent(position, convertView);
			}

		}

		return convertView;
	}

	private void setNewsTitle(int position, View convertView, String flag) {
		holderOne = new ViewHolder();
		// A fresh holder has item_type 0, so the views are looked up and the holder is stored as
		// the tag on every call.
		if (convertView == null || holderOne.item_type != 1) {
			holderOne.news_detail_title = (TextView) convertView
					.findViewById(R.id.news_detail_title);
			holderOne.news_detail_time = (TextView) convertView
					.findViewById(R.id.news_detail_time);
			holderOne.news_detail_publisher = (TextView) convertView
					.findViewById(R.id.news_detail_publisher);

			
			holderOne.item_type = 1;
			convertView.setTag(holderOne);
		} else {
			holderOne = (ViewHolder) convertView.getTag();
		}
		// A null title, time or publisher is shown as an empty string.
		holderOne
				.news_detail_title
				.setText(newsData.get(position).getTitle() == null ? "" : newsData
						.get(position).getTitle());
		holderOne
				.news_detail_time
				.setText(newsData.get(position).getCreateTime() == null ? ""
						: newsData.get(position).getCreateTime());
		holderOne
				.news_detail_publisher
				.setText(newsData.get(position).getPublisher() == null ? ""
						: newsData.get(position).getPublisher());

	}

	private void setNewsPic(int position, View convertView) {
		holderTwo = new ViewHolder();
		String imagesUrlStr = null;
		if (convertView == null || holderTwo.item_type != 2) {
			// The picture path comes from the item content and is joined to PHOTOS_URL below.
			imagesUrlStr = newsData.get(position).getItemContent();
			holderTwo.news_detail_pic = (NetworkImageView)convertView.findViewById(R.id.news_detail_pic);
		
			holderTwo.item_type = 2;
			convertView.setTag(holderTwo);
		} else {
			holderTwo = (ViewHolder) convertView.getTag();
		}
		String url = WebServiceUrl.PHOTOS_URL + imagesUrlStr;
		// NetworkImageView loads the URL through the shared Volley loader.
		holderTwo.news_detail_pic.setImageUrl(url,imageLoader);
	}

	private void setNewsContent(int position, View convertView) {
		holderThree = new ViewHolder();
		if (convertView == null || holderThree.item_type != 3) {
			holderThree.news_detail_content = (TextView) convertView
					.findViewById(R.id.news_detail_content);
			holderThree.item_type = 3;
			convertView.setTag(holderThree);
		} else {
			holderThree = (ViewHolder) convertView.getTag();
		}
		// Null content is shown as an empty string.
		holderThree.news_detail_content
				.setText(newsData.get(position).getItemContent() == null ? ""
						: newsData.get(position).getItemContent());
	}

	// 新闻item条目
	class ViewHolder {
		TextView news_detail_title;// 标题
		TextView news_detail_time;// 时间
		TextView news_detail_publisher;// 来源
		TextView news_detail_content;// 内容
		NetworkImageView news_detail_pic;// 图片
		/**
		 * Stays 0 until a setter marks the holder 1 for header, 2 for picture or 3 for text.
		 */
		int item_type = 0;
	}
}
