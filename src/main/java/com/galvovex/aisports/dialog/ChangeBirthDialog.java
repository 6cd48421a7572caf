/*
 * Shows three NumberPicker wheels for year, month and day and hands the chosen date back as
 * strings. setDate must run before the dialog is first shown, because only onCreate reads the
 * stored date to set each wheel's range and starting value. Moving the year or month wheel resets
 * the day wheel's upper bound. Either button closes the dialog.
 */
package com.galvovex.aisports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.galvovex.aisports.R;

import java.util.Calendar;

/**
 * Dialog to pick a date (birthday, team founding date) with year, month and day pickers.
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {
	// first year offered
	private static final int MIN_YEAR = 1900;

	/**
	 * Found in onCreate, so null until the dialog is first shown.
	 */
	private NumberPicker wvYear;
	private NumberPicker wvMonth;
	private NumberPicker wvDay;

	// the date the dialog opens on, month 1-12
	private int year;
	/**
	 * Held 1-12 to match the month wheel's range.
	 */
	private int month;
	private int day;

	private OnBirthListener onBirthListener;

	public ChangeBirthDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_myinfo_changebirth);

		wvYear = (NumberPicker) findViewById(R.id.wv_birth_year);
		wvMonth = (NumberPicker) findViewById(R.id.wv_birth_month);
		wvDay = (NumberPicker) findViewById(R.id.wv_birth_day);

		wvYear.setMinValue(MIN_YEAR);
		// The upper bound is this year, or the preset year if that is later, so a preset year in
		// the future can still be shown.
		wvYear.setMaxValue(Math.max(Calendar.getInstance().get(Calendar.YEAR), year));
		wvYear.setValue(year);
		wvMonth.setMinValue(1);
		wvMonth.setMaxValue(12);
		wvMonth.setValue(month);
		wvDay.setMinValue(1);
		// The day range follows the preset month: February gives 28, or 29 in a leap year.
		wvDay.setMaxValue(daysOf(year, month));
		wvDay.setValue(day);

		// One listener serves both wheels and rereads both values, since either may be the one
		// that moved; e.g. moving to April sets the day maximum to 30.
		NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// the days offered follow the month and year picked
				wvDay.setMaxValue(daysOf(wvYear.getValue(), wvMonth.getValue()));
			}
		};
		wvYear.setOnValueChangedListener(dateChanged);
		wvMonth.setOnValueChangedListener(dateChanged);

		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
	}

	/** The date the dialog opens on; month0 is zero-based as Calendar.MONTH. */
	public void setDate(int year, int month0, int day) {
		// Only onCreate reads these fields, so calling this after the dialog has been shown does
		// not move the wheels; e.g. Calendar.MONTH 0 is stored as 1 for January.
		this.year = year;
		this.month = month0 + 1;
		this.day = day;
	}

	public void setBirthdayListener(OnBirthListener onBirthListener) {
		this.onBirthListener = onBirthListener;
	}

	@Override
	public void onClick(View v) {
		// Cancel, or confirm with no listener set, reports nothing; both paths still reach
		// dismiss.
		if (v.getId() == R.id.btn_myinfo_sure && onBirthListener != null) {
			onBirthListener.onClick(String.valueOf(wvYear.getValue()), twoDigits(wvMonth.getValue()),
					twoDigits(wvDay.getValue()));
		}
		dismiss();
	}

	/**
	 * Day 1 pins the month, so getActualMaximum gives that month's length; e.g. month 2 sets index
	 * 1, February.
	 */
	private static int daysOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** Gets the picked date: year, month "01"-"12", day "01"-"31". */
	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}
}
