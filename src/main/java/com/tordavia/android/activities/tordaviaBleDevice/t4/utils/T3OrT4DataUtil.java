package com.tordavia.android.activities.tordaviaBleDevice.t4.utils;

import android.content.Context;

import com.jess.arms.utils.DataHelper;

/**
 * Trade-in (以旧换新) state of the T3 and T4 litter boxes: the value the general config returned
 * this session, and whether the user already opened the trade-in entry (kept in preferences).
 */
public class T3OrT4DataUtil {
    private static final String T3_TRAD_IN = "T3_TRAD_IN";
    private static final String T4_TRAD_IN = "T4_TRAD_IN";
    private static volatile T3OrT4DataUtil instance;

    private int t3TradIn;
    private int t4TradIn;

    private T3OrT4DataUtil() {
    }

    public static T3OrT4DataUtil getInstance() {
        if (instance == null) {
            synchronized (T3OrT4DataUtil.class) {
                if (instance == null) {
                    instance = new T3OrT4DataUtil();
                }
            }
        }
        return instance;
    }

    public void setT3TradIn(int tradIn) {
        this.t3TradIn = tradIn;
    }

    public void setT4TradIn(int tradIn) {
        this.t4TradIn = tradIn;
    }

    /**
     * True once the T3 trade-in entry was opened; false by default.
     */
    public boolean getT3TradInSp(Context context) {
        return DataHelper.getBooleanSF(context, T3_TRAD_IN);
    }

    /**
     * True once the T4 trade-in entry was opened; false by default.
     */
    public boolean getT4TradInSp(Context context) {
        return DataHelper.getBooleanSF(context, T4_TRAD_IN);
    }
}
