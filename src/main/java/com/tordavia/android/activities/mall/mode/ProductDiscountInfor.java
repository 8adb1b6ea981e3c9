package com.tordavia.android.activities.mall.mode;

/**
 * A store product's sale: description, price in hundredths (1250 = 12.50), the sale's label, its
 * start and end (epoch seconds; start 0 = no sale running) and the product picture.
 */
public class ProductDiscountInfor {
    public String desc;
    public int price;
    public String discountDesc;
    public long startTime;
    public long endTime;
    public String thumbnail;

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
