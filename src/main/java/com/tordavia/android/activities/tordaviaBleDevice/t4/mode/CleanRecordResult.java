package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import java.util.List;

/**
 * 清理记录 (t3/t4/t5/t6 getCleanRecord): the date of the last cleaning and one page of records
 * (offset/limit) with the total count.
 */
public class CleanRecordResult {
    public String lastRecordDate;
    public ListBean list;

    public String getLastRecordDate() {
        return lastRecordDate;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        public int total;
        public List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            public long id;
            public String cleanTime;
            /**
             * 1 recorded by the device, 2 added by hand.
             */
            public int type;

            public long getId() {
                return id;
            }

            public String getCleanTime() {
                return cleanTime;
            }

            public int getType() {
                return type;
            }
        }
    }
}
