package com.galvovex.aisports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The comment list inside ContributeDetailsActivity's scroll view; the host sets its height. */
public class UpListView extends ListView {

	public UpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
