package com.galvovex.aisports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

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

	private static final int PULL_REFRESH = 0;
	private static final int RELEASE_REFRESH = 1;
	private static final int REFRESHING = 2;

	private int state = PULL_REFRESH;
	private OnRefreshListener mListener;
	private View headerView, headerArrow, footerView;
	private TextView headerState;
	private int headerHeight, footerHeight;
	// how far the rows are pushed down to show the header
	private int pullY;
	private float startY;
	private boolean pulling, isLoadingMore;
	private final int touchSlop;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
		headerArrow = headerView.findViewById(R.id.iv_listview_header_arrow);
		headerState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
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
		pullY = y;
		state = newState;
		headerState.setText(newState == REFRESHING ? R.string.refreshing
				: newState == RELEASE_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
		headerArrow.setRotation(newState == RELEASE_REFRESH ? 180 : 0);
		headerArrow.setVisibility(newState == REFRESHING ? View.INVISIBLE : View.VISIBLE);
		setPadding(getPaddingLeft(), y, getPaddingRight(), getPaddingBottom());
		invalidate();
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
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pullY > 0) {
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0);
			headerView.layout(0, 0, getWidth(), headerHeight);
			canvas.save();
			canvas.translate(0, pullY - headerHeight);
			headerView.draw(canvas);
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
