package com.tordavia.android.activities.feeder.adapter;

import android.content.Context;

import com.tordavia.android.activities.cozy.widget.CozyWeekPagerAdapter;

import java.util.Date;
import java.util.TimeZone;

/**
 * The week strip of the feeder home screens: pages of weeks (Monday to Sunday) from startDate to
 * endDate, one selected weekday shared by all pages. The day picking is the same as the Cozy
 * bed's record screen.
 */
public class WeekPagerAdapter extends CozyWeekPagerAdapter {

    public WeekPagerAdapter(Context context, Date startDate, Date endDate, TimeZone timeZone) {
        super(context, startDate, endDate, timeZone);
    }

    /**
     * Told the yyyyMMdd day that the user picked.
     */
    public interface IDaySelectListener extends CozyWeekPagerAdapter.IDaySelectListener {
    }
}
