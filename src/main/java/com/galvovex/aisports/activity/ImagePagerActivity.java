/*
 * Shows a list of picture URLs full screen in a ViewPager, one inflated page per URL, each loaded
 * through the app's shared image loader. A "current/total" indicator is kept in step with the
 * selected page. The intent supplies the URL list and the page to open on, and tapping any picture
 * finishes the activity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import java.util.ArrayList;

/**
 * A post's pictures full size, one page each: extras "image_urls" (the full URLs) and
 * "image_index" (the page to start on). The indicator shows "page/count"; a tap on a picture closes.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		MyApplication.getInstance().addActivity(this);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		final TextView indicator = (TextView) findViewById(R.id.indicator);
		// Each page's key object is its own view, so isViewFromObject compares by identity and
		// destroyItem removes that same view from the container.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = LayoutInflater.from(ImagePagerActivity.this).inflate(
						R.layout.image_detail_fragment, container, false);
				NetworkImageView image = (NetworkImageView) page.findViewById(R.id.image);
				image.setErrorImageResId(R.drawable.noimage);
				image.setImageUrl(urls.get(position), MyApplication.getInstance().getImageLoader());
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based and the indicator is 1-based. For example, with 5 URLs,
				// selecting position 2 passes 3 and 5 to the format string.
				indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
			}
		});
		pager.setCurrentItem(index);
		// Set here directly because opening on page 0 causes no selection change, so
		// onPageSelected would not fill the indicator.
		indicator.setText(getString(R.string.viewpager_indicator, index + 1, urls.size()));
	}
}
