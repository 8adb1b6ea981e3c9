package com.tordavia.android.activities.go.widget.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Decorate a day by making the text big and bold
 */
public class OneDayDecorator implements DayViewDecorator {

    public CalendarDay date;

    public OneDayDecorator() {
        // Starts as today's date. setDate moves the decoration to another day.
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date decorates no day.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // Scales the day's text to 140% of its normal size, on top of the bold style.
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    /**
     * Sets the day to decorate; the time portion of the date is dropped.
     */
    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }
}
