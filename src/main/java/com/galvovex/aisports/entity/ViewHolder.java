/*
 * Holds a TextView label and a CheckBox as public fields, both null until assigned.
 */
package com.galvovex.aisports.entity;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder {
	public TextView tv_name; //标签
	public CheckBox selected; //勾选框
}
