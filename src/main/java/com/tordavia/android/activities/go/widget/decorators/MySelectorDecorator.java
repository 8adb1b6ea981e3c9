/*
 * Sets one selection drawable, loaded from resources when the decorator is built, on every day of
 * the calendar, because shouldDecorate returns true for all days.
 */
package com.tordavia.android.activities.go.widget.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.tordavia.oversea.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Use a custom selector
 */
public class MySelectorDecorator implements DayViewDecorator {

    public final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        // Loaded once from the activity's resources, and the same instance is then used as the
        // selection background for every day.
        drawable = context.getResources().getDrawable(R.drawable.selector_calendar_day);

    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }
}
