package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The ListView that PullToRefreshLayout pulls: down when its first row is at the top, up when its last row is at the bottom. */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildCount() > 0
				&& getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
				&& getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight());
	}
}
