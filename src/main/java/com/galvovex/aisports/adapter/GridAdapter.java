package com.galvovex.aisports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import java.util.ArrayList;

/**
 * The picture grid of a post: one square cell per picture URL, sized so that the grid's columns
 * fill the given grid width.
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls;
	private int width;

	public GridAdapter(Context context, ArrayList<String> urls, int width) {
		this.context = context;
		this.urls = urls;
		// no width known yet (no feed row has set it): the grid spans the screen
		this.width = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);
		}
		GridView grid = (GridView) parent;
		int columns = grid.getNumColumns() > 0 ? grid.getNumColumns() : 1;
		int side = (width - grid.getHorizontalSpacing() * (columns - 1)) / columns;
		convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));
		NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.iv_image);
		image.setDefaultImageResId(R.drawable.noimage);
		image.setErrorImageResId(R.drawable.noimage);
		image.setImageUrl(urls.get(position), MyApplication.getInstance().getImageLoader());
		return convertView;
	}
}
