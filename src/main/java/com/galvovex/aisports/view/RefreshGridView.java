package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;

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

	private OnRefreshgridlistListener mListener;
	private final PullRefresh pull;
	private View footerView;
	private int footerHeight;
	private boolean isLoadingMore;

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new PullRefresh(this) {

			@Override
			void showPull(int y) {
				headerView.setPadding(0, y - headerHeight, 0, 0);
			}

			@Override
			boolean dispatchToList(MotionEvent ev) {
				return RefreshGridView.super.dispatchTouchEvent(ev);
			}

			@Override
			void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		};
		pull.headerView.setPadding(0, -pull.headerHeight, 0, 0);
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		setOnScrollListener(this);
	}

	public View getheaderview() {
		return pull.headerView;
	}

	public View getfooterview() {
		return footerView;
	}

	public void setOnRefreshListener(OnRefreshgridlistListener listener) {
		mListener = listener;
	}

	/** Ends a refresh; does nothing when none is under way. */
	public void onRefreshComplete() {
		pull.onRefreshComplete();
	}

	/** Ends a load-more: hides the footer and lets the next scroll to the end load again. */
	public void hideFooterView() {
		isLoadingMore = false;
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return pull.dispatchTouchEvent(ev);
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
