package com.galvovex.aisports.view;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galvovex.aisports.R;

/**
 * The pull-down refresh that RefreshListView and RefreshGridView share: the header with its
 * states, and the drag from the top of the list that pulls it down and, let go far enough down,
 * starts a refresh. Each list shows the pulled header in its own way.
 */
abstract class PullRefresh {
	private static final int PULL_REFRESH = 0;
	private static final int RELEASE_REFRESH = 1;
	private static final int REFRESHING = 2;

	private final AbsListView list;
	final View headerView;
	private final View headerArrow;
	private final TextView headerState;
	final int headerHeight;
	private final int touchSlop;
	private int state = PULL_REFRESH;
	private float startY;
	private boolean pulling;

	PullRefresh(AbsListView list) {
		this.list = list;
		touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
		headerView = LayoutInflater.from(list.getContext()).inflate(R.layout.listview_header, null);
		headerArrow = headerView.findViewById(R.id.iv_listview_header_arrow);
		headerState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
	}

	/** Shows the header pulled down by y pixels. */
	abstract void showPull(int y);

	/** Hands a touch event on to the list's own handling. */
	abstract boolean dispatchToList(MotionEvent ev);

	/** The header was let go far enough down. */
	abstract void onRefresh();

	/** Ends a refresh; does nothing when none is under way. */
	void onRefreshComplete() {
		if (state == REFRESHING) {
			setPull(0, PULL_REFRESH);
		}
	}

	private void setPull(int y, int newState) {
		state = newState;
		headerState.setText(newState == REFRESHING ? R.string.refreshing
				: newState == RELEASE_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
		headerArrow.setRotation(newState == RELEASE_REFRESH ? 180 : 0);
		headerArrow.setVisibility(newState == REFRESHING ? View.INVISIBLE : View.VISIBLE);
		showPull(y);
	}

	private boolean atTop() {
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	boolean dispatchTouchEvent(MotionEvent ev) {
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
				dispatchToList(cancel);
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
					onRefresh();
				} else {
					setPull(0, PULL_REFRESH);
				}
				return true;
			}
			break;
		}
		return dispatchToList(ev);
	}
}
