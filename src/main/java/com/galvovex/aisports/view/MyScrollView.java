/*
 * Passes only the new vertical offset t of each scroll change to the single listener, if one is
 * set; horizontal offsets are dropped. Setting another listener replaces the previous one, and
 * null stops the calls.
 */
package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports every change of its scroll offset. */
public class MyScrollView extends ScrollView {

	public interface OnScrollListeners {
		void onScroll(int scrollY);
	}

	private OnScrollListeners onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListeners onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
