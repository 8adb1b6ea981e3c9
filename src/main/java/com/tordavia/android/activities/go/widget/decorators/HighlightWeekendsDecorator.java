/*
 * Paints a background behind every Saturday and Sunday on the calendar from one fixed ARGB color;
 * shouldDecorate checks the weekday of each day and decorate applies one shared drawable.
 */
package com.tordavia.android.activities.go.widget.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Highlight Saturdays and Sundays with a background
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    public static final int color = Color.parseColor("#228BC34A");
    public final Drawable highlightDrawable;
    /**
     * One Calendar is reused across calls; shouldDecorate overwrites it with each day before
     * reading the weekday, so nothing carries over from one day to the next.
     */
    public final Calendar calendar = Calendar.getInstance();

    public HighlightWeekendsDecorator() {
        // The drawable is built once, and the same instance is given to every weekend cell.
        highlightDrawable = new ColorDrawable(color);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
