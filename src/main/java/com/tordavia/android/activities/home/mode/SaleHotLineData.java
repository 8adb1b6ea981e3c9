package com.tordavia.android.activities.home.mode;

/**
 * Answer of user/saleHotline; kept as JSON under SALE_HOTLINE_DATA.
 */
public class SaleHotLineData {

    public String hotline;

    public String getHotline() {
        return hotline;
    }
}
