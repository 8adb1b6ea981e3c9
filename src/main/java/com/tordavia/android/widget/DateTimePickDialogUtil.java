/*
 * Builds and shows an AlertDialog holding a date picker and a time picker, both seeded from the
 * given Calendar. Each date or time change reads both pickers, formats the result into dateTime
 * and shows it as the dialog title. The positive button reports true with the latest dateTime, and
 * the negative button reports false with an empty string. showDateTimePicKDialog must run before
 * any change callback, because onDateChanged reads the picker fields and ad.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private Activity activity;
	private AlertDialog ad;
	/**
	 * Filled at the end of show, so the positive button always has a formatted value to report.
	 */
	private String dateTime;
	private OnDateTimePickChange onDateTimePickChange;

	private Integer positiveColor;
	private Integer negativeColor;
	/**
	 * Used only to seed the pickers and the first title; picker changes never write back to it.
	 */
	private Calendar calendar;

	public DateTimePickDialogUtil(Activity activity, Calendar calendar, OnDateTimePickChange onDateTimePickChange) {
		this.activity = activity;
		this.onDateTimePickChange = onDateTimePickChange;
		this.calendar = calendar;
	}

	public Integer getPositiveColor() {
		return positiveColor;
	}

	public void setPositiveColor(Integer positiveColor) {
		this.positiveColor = positiveColor;
	}

	public Integer getNegativeColor() {
		return negativeColor;
	}

	public void setNegativeColor(Integer negativeColor) {
		this.negativeColor = negativeColor;
	}

	public void init(DatePicker datePicker, TimePicker timePicker) {
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public AlertDialog showDateTimePicKDialog() {
		LinearLayout linearLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.date_time_picker, null);
		datePicker = (DatePicker) linearLayout.findViewById(R.id.DatePicker);
		timePicker = (TimePicker) linearLayout.findViewById(R.id.TimePicker);
		// The 24-hour view is used only when CommonUtils reports the system format as "24".
		timePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(activity).equals("24"));
		init(datePicker, timePicker);
		// The listener is attached after init, so seeding the hour and minute cannot call
		// onDateChanged while ad is still null.
		timePicker.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity)
				.setTitle(DateUtil.formatISO8601DateWithMills(calendar.getTime()))
				.setView(linearLayout)
				.setPositiveButton(activity.getString(R.string.Settings),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								onDateTimePickChange.onChange(true, dateTime);
							}
						})
				.setNegativeButton(activity.getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								onDateTimePickChange.onChange(false, "");
							}
						}).show();
		// The colors are resource ids resolved through getResources; the buttons can be fetched
		// only after show().
		if(positiveColor != null){
			ad.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(positiveColor));
		}
		if(negativeColor != null){
			ad.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(negativeColor));
		}
		// Seeds dateTime and the title from the pickers; the arguments are ignored.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Time changes reuse the date handler, which reads both pickers itself.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();

		// Reads the pickers rather than the arguments, which is why callers pass dummy zeros.
		// Seconds and milliseconds are left at the current clock's values from getInstance.
		calendar.set(datePicker.getYear(),
				datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		dateTime = DateUtil.formatISO8601DateWithMills(calendar.getTime());
		// 赋值
		ad.setTitle(dateTime);
	}

	/**
	 * change is true for confirm and false for cancel.
	 */
	public interface OnDateTimePickChange {
		void onChange(boolean change, String dateTimeStr);
	}
}
