package com.galvovex.aisports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.galvovex.aisports.R;

/**
 * A ListView with a pull-down refresh header and a load-more footer. The header is drawn above
 * the rows instead of being added as a header view, so click positions stay the adapter's.
 */
public class RefreshListView extends ListView implements OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadingMore();
	}

	private OnRefreshListener mListener;
	private final PullRefresh pull;
	private View footerView;
	private int footerHeight;
	// how far the rows are pushed down to show the header
	private int pullY;
	private boolean isLoadingMore;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new PullRefresh(this) {

			@Override
			void showPull(int y) {
				pullY = y;
				setPadding(getPaddingLeft(), y, getPaddingRight(), getPaddingBottom());
				invalidate();
			}

			@Override
			boolean dispatchToList(MotionEvent ev) {
				return RefreshListView.super.dispatchTouchEvent(ev);
			}

			@Override
			void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		};
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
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
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pullY > 0) {
			pull.headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0);
			pull.headerView.layout(0, 0, getWidth(), pull.headerHeight);
			canvas.save();
			canvas.translate(0, pullY - pull.headerHeight);
			pull.headerView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// the last row or the footer after it is on screen
		if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore
				&& getLastVisiblePosition() >= getCount() - 2) {
			isLoadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			setSelection(getCount() - 1);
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
