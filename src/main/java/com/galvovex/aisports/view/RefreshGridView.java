package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.aisports.R;

/**
 * A GridView with pull-down refresh and load-more. Its header and footer views sit outside the
 * grid: the host places getheaderview() above it and getfooterview() below it.
 */
public class RefreshGridView extends GridView implements OnScrollListener {

	public interface OnRefreshgridlistListener {
		void onRefresh();

		void onLoadingMore();
	}

	private static final int PULL_REFRESH = 0;
	private static final int RELEASE_REFRESH = 1;
	private static final int REFRESHING = 2;

	private int state = PULL_REFRESH;
	private OnRefreshgridlistListener mListener;
	private View headerView, headerArrow, footerView;
	private TextView headerState;
	private int headerHeight, footerHeight;
	private float startY;
	private boolean pulling, isLoadingMore;
	private final int touchSlop;

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
		headerArrow = headerView.findViewById(R.id.iv_listview_header_arrow);
		headerState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		setOnScrollListener(this);
	}

	public View getheaderview() {
		return headerView;
	}

	public View getfooterview() {
		return footerView;
	}

	public void setOnRefreshListener(OnRefreshgridlistListener listener) {
		mListener = listener;
	}

	/** Ends a refresh; does nothing when none is under way. */
	public void onRefreshComplete() {
		if (state == REFRESHING) {
			setPull(0, PULL_REFRESH);
		}
	}

	/** Ends a load-more: hides the footer and lets the next scroll to the end load again. */
	public void hideFooterView() {
		isLoadingMore = false;
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	private void setPull(int y, int newState) {
		state = newState;
		headerState.setText(newState == REFRESHING ? R.string.refreshing
				: newState == RELEASE_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
		headerArrow.setRotation(newState == RELEASE_REFRESH ? 180 : 0);
		headerArrow.setVisibility(newState == REFRESHING ? View.INVISIBLE : View.VISIBLE);
		headerView.setPadding(0, y - headerHeight, 0, 0);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			if (!pulling) {
				if (!atTop() || ev.getY() < startY) {
					startY = ev.getY();
					break;
				}
				if (ev.getY() - startY < touchSlop) {
					break;
				}
				pulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			int y = (int) Math.max(0, (ev.getY() - startY) / 2);
			setPull(y, y >= headerHeight ? RELEASE_REFRESH : PULL_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (state == RELEASE_REFRESH) {
					setPull(headerHeight, REFRESHING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setPull(0, PULL_REFRESH);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore
				&& getLastVisiblePosition() == getCount() - 1) {
			isLoadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			if (mListener != null) {
				mListener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
