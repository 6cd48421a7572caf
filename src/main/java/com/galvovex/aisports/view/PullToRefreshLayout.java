/*
 * Moves the content by the sum of two offsets, pullDownY (never negative) and pullUpY (never
 * positive), which dispatchTouchEvent updates from finger travel. changeState sets the header and
 * footer texts and arrows from the state, then requests a layout. onLayout places the header just
 * above the content and the footer just below it, all shifted by that sum. Child 0 is cast to
 * Pullable on every move, so it must implement that interface.
 */
package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.aisports.R;

/**
 * Holds one Pullable content view (its only child in the layout) between a refresh header and a
 * load-more footer. Pulling down at the top calls onRefresh, pulling up at the bottom onLoadMore;
 * the host ends them with refreshFinish/loadmoreFinish (0 success, 1 failure).
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;

	private int state = INIT;
	private OnRefreshListener mListener;
	private View headView, pullableView, loadmoreView;
	private View pullIcon, pullupIcon;
	private TextView stateText, loadStateText;
	// half the finger's travel, so the content moves slower than the finger
	private float pullDownY, pullUpY, lastY;
	private boolean pulling;
	private final int touchSlop;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header and footer are added, so index 0 is the inflated content and the
		// two added views come after it.
		pullableView = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		headView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		addView(headView);
		addView(loadmoreView);
		pullIcon = headView.findViewById(R.id.pull_icon);
		stateText = (TextView) headView.findViewById(R.id.state_tv);
		pullupIcon = loadmoreView.findViewById(R.id.pullup_icon);
		loadStateText = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Ends a refresh; does nothing when none is under way. */
	public void refreshFinish(int refreshResult) {
		// pullDownY is reset before changeState, so the layout it requests moves the content back
		// to the top.
		if (state == REFRESHING) {
			pullDownY = 0;
			changeState(INIT);
		}
	}

	/** Ends a load-more; does nothing when none is under way. */
	public void loadmoreFinish(int refreshResult) {
		if (state == LOADING) {
			pullUpY = 0;
			changeState(INIT);
		}
	}

	private void changeState(int to) {
		state = to;
		stateText.setText(to == REFRESHING ? R.string.refreshing
				: to == RELEASE_TO_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
		loadStateText.setText(to == LOADING ? R.string.loading
				: to == RELEASE_TO_LOAD ? R.string.release_to_load : R.string.pullup_to_load);
		pullIcon.setRotation(to == RELEASE_TO_REFRESH ? 180 : 0);
		pullIcon.setVisibility(to == REFRESHING ? View.INVISIBLE : View.VISIBLE);
		pullupIcon.setRotation(to == RELEASE_TO_LOAD ? 180 : 0);
		pullupIcon.setVisibility(to == LOADING ? View.INVISIBLE : View.VISIBLE);
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			super.dispatchTouchEvent(ev);
			// keep the gesture even if the content does not want it
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only the change since the last event, halved: a finger moving 40 px adds 20 to
			// pullDownY or pullUpY.
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// While a refresh or load runs, moves go straight to the content and the offsets stay
			// as they are.
			if (state == REFRESHING || state == LOADING) {
				break;
			}
			Pullable pullable = (Pullable) pullableView;
			// A pull already open keeps going even where the content could scroll; the clamp at 0
			// stops one move from crossing into the other direction.
			if (pullDownY > 0 || (dy > 0 && pullable.canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
			} else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
			} else {
				break;
			}
			// Judged against the measured height: with a 60 px header, pullDownY must reach 60,
			// which is 120 px of finger travel.
			changeState(pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH
					: -pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
			// pullDownY - pullUpY is the distance either way, since pullUpY is never positive.
			if (!pulling && pullDownY - pullUpY < touchSlop) {
				// small moves still reach the content, so taps work
				break;
			}
			if (!pulling) {
				pulling = true;
				// The content gets one ACTION_CANCEL so it drops its own press or scroll, and
				// later moves are consumed here.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The header or footer stays fully shown at its own height, and the listener is called
			// once, until refreshFinish or loadmoreFinish.
			if (state == RELEASE_TO_REFRESH) {
				pullDownY = headView.getMeasuredHeight();
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				pullUpY = -loadmoreView.getMeasuredHeight();
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				pullDownY = 0;
				pullUpY = 0;
				requestLayout();
			}
			if (pulling) {
				pulling = false;
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// y is the content's top: with pullDownY 50 and a 60 px header, the header spans -10 to 50
		// and the content starts at 50.
		int y = (int) (pullDownY + pullUpY);
		int contentBottom = y + pullableView.getMeasuredHeight();
		headView.layout(0, y - headView.getMeasuredHeight(), headView.getMeasuredWidth(), y);
		pullableView.layout(0, y, pullableView.getMeasuredWidth(), contentBottom);
		loadmoreView.layout(0, contentBottom, loadmoreView.getMeasuredWidth(),
				contentBottom + loadmoreView.getMeasuredHeight());
	}
}
