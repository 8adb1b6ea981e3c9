package com.tordavia.android.activities.remind.utils;

import android.content.Context;

import com.tordavia.oversea.R;

public class ReminderUtils {

    /**
     * Maps a one-letter unit code, in either case, to its singular or plural localized label. Any
     * other code gives an empty string, and a null code throws NullPointerException from the
     * switch.
     */
    public static String getDateUnit(Context context, String dateUnit, boolean isPlural) {
        String unit = "";
        switch (dateUnit) {
            case "W":
            case "w":
                unit = isPlural ? context.getString(R.string.Unit_weeks) : context.getString(R.string.Unit_week);
                break;
            case "D":
            case "d":
                unit = isPlural ? context.getString(R.string.Unit_days) : context.getString(R.string.Unit_day);
                break;
            case "M":
            case "m":
                unit = isPlural ? context.getString(R.string.Unit_months) : context.getString(R.string.Unit_month);
                break;
            case "Y":
            case "y":
                unit = isPlural ? context.getString(R.string.Unit_years) : context.getString(R.string.Unit_year);
                break;
        }
        return unit;
    }


}
