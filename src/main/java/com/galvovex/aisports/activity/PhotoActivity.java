/*
 * Previews the bitmaps held in the static list, one ImageView page per bitmap, and opens on the
 * page given by the "ID" extra. Tapping a picture finishes the activity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the pictures picked for a post (VideoImageBiz keeps them in bitmap), one page each,
 * starting at the tapped thumbnail (extra "ID"). A tap on a picture closes.
 */
public class PhotoActivity extends Activity {
	/**
	 * The list is static, so another screen fills it before starting this activity, and it
	 * outlives this screen. The adapter reads it live, so its size at display time sets the page
	 * count.
	 */
	public static List<Bitmap> bitmap = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		MyApplication.getInstance().addActivity(this);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return bitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PhotoActivity.this);
				image.setImageBitmap(bitmap.get(position));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				// The returned view is the page's key: it is matched by identity in
				// isViewFromObject and removed in destroyItem.
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}
}
