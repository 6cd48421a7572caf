package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that tells when its height shrinks (soft keyboard shown) or grows back. */
public class InputMethodRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListenner {
		void onSizeChange(boolean keyboardShown, int w, int h);
	}

	private OnSizeChangedListenner onSizeChangedListenner;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner onSizeChangedListenner) {
		this.onSizeChangedListenner = onSizeChangedListenner;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is no keyboard change
		if (onSizeChangedListenner != null && oldh != 0 && h != oldh) {
			onSizeChangedListenner.onSizeChange(h < oldh, w, h);
		}
	}
}
