package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * The orders of a device consumable: their number, total price, the date of the last order and
 * one item per order.
 */
public class ShoppingRecord {

    private int count;
    private String totalPrice;
    private String lastRecordDate;
    private List<OrderInfor> orderList;

    public int getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getLastRecordDate() {
        return lastRecordDate;
    }

    public List<OrderInfor> getOrderList() {
        return orderList;
    }

    /** One order: day, goods title and picture, unit price and quantity. */
    public static class OrderInfor {

        private String day;
        private String title;
        private String picPath;
        private double price;
        private int count;

        public String getDay() {
            return day;
        }

        public String getTitle() {
            return title;
        }

        public String getPicPath() {
            return picPath;
        }

        public double getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }
    }
}
