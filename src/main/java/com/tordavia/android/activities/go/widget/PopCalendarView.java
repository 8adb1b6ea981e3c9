/*
 * Full-screen popup that hosts a month calendar limited to a date range, with one date
 * preselected. The constructor inflates the layout, sets the range, adds decorators and parses
 * selectDate as an ISO 8601 string; the Exception it declares must be handled by the caller. When
 * a date is tapped, the shared OneDayDecorator moves to that date and the calendar redraws. If the
 * host activity implements ICalendarDateSelectListener, it gets the date and the popup closes.
 */
package com.tordavia.android.activities.go.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.go.widget.decorators.HighlightWeekendsDecorator;
import com.tordavia.android.activities.go.widget.decorators.MySelectorDecorator;
import com.tordavia.android.activities.go.widget.decorators.OneDayDecorator;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

public class PopCalendarView extends PopupWindow implements View.OnClickListener, OnDateSelectedListener {

    private View popMenu;
    private Activity mActivity;
    /**
     * One instance is kept so onDateSelected can move its highlighted date and then redraw.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    private ICalendarDateSelectListener mCalendarDateSelectListener;
    public PopCalendarView(Activity activity, Date calendarMinDate, Date calendarMaxDate, String selectDate) throws Exception {
        super();
        mActivity = activity;
        LayoutInflater inflate = LayoutInflater.from(activity);
        popMenu = inflate.inflate(R.layout.pop_calendar_view, null);

        MaterialCalendarView widget = (MaterialCalendarView) popMenu.findViewById(R.id.calendarView);
        widget.setOnDateChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendarMinDate);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(calendarMaxDate);
        // The calendar cannot select dates outside calendarMinDate to calendarMaxDate, inclusive.
        widget.state().edit()
                .setMinimumDate(calendar.getTime())
                .setMaximumDate(calendar1.getTime())
                .commit();
        widget.addDecorators(
                new MySelectorDecorator(activity),
                new HighlightWeekendsDecorator(),
                oneDayDecorator
        );
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(DateUtil.parseISO8601Date(selectDate));
        widget.setSelectedDate(calendar2.getTime());
        // Matching the parent on both sides lets the root view cover the area around the calendar,
        // and a tap on the root closes the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        popMenu.setOnClickListener(v -> dismiss());
        // Set only if the activity implements the interface; otherwise, tapping a date just moves
        // the highlight and the popup stays open.
        if (mActivity instanceof ICalendarDateSelectListener) {
           mCalendarDateSelectListener = (ICalendarDateSelectListener) mActivity;
        }
        setContentView(popMenu);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        mActivity.overridePendingTransition(R.anim.slide_in_from_top, 0);
    }

    /**
     * Works as a toggle: the first call shows the popup below the anchor view, and a call while it
     * is showing closes it.
     */
    public void showPopWindow(View view) {
        if(!PopCalendarView.this.isShowing()){
            //设置为下拉框的形式显示
           showAsDropDown(view);
        }else {
           dismiss();
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Moves the highlight before the listener runs, so the calendar is already redrawn when
        // the date is reported.
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
        if (mCalendarDateSelectListener != null) {
            mCalendarDateSelectListener.onDataSelect(date.getDate());
            dismiss();
        }
    }

    public interface ICalendarDateSelectListener {
        void onDataSelect(Date date);
    }
}
