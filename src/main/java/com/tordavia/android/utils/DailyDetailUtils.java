package com.tordavia.android.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.model.DailyDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A pet's activity per day, stored as one DailyDetailItem per pet and day (yyyyMMdd): 96 values,
 * one per 15-minute bucket, -1 where no data came in yet.
 */
public class DailyDetailUtils {

    /** 15-minute buckets in a day. */
    public static final int BUCKETS_PER_DAY = 96;

    /**
     * The stored item of dogId for day, with its data read from dataString; a new, unsaved item
     * with every bucket -1 if none is stored.
     */
    public static DailyDetailItem getDailyDetailItem(String dogId, String day) {
        List<DailyDetailItem> items = DailyDetailItem.find(DailyDetailItem.class, "dog_id = ? and day = ?", dogId, day);
        DailyDetailItem item = items == null || items.isEmpty() ? new DailyDetailItem(dogId, day) : items.get(0);
        List<Integer> data = null;
        if (!TextUtils.isEmpty(item.getDataString())) {
            data = new Gson().fromJson(item.getDataString(), new TypeToken<List<Integer>>() {
            }.getType());
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        while (data.size() < BUCKETS_PER_DAY) {
            data.add(-1);
        }
        item.setData(data);
        return item;
    }

    /**
     * Stores the server's activity details of dogId for the days since..until (yyyyMMdd, both
     * included). details holds the buckets of those days in order, 96 per day, as numbers
     * separated by commas (a JSON array is read the same way). Days the details don't reach are
     * left as they are.
     */
    public static void updateDailyDetailItems(String dogId, String details, String since, String until) {
        if (TextUtils.isEmpty(dogId) || TextUtils.isEmpty(details) || TextUtils.isEmpty(since) || TextUtils.isEmpty(until)) {
            return;
        }
        List<Integer> values = new ArrayList<>();
        for (String part : details.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                values.add(Integer.valueOf(part));
            } catch (NumberFormatException e) {
                values.add(-1);
            }
        }
        String day = since;
        for (int start = 0; start < values.size() && day.compareTo(until) <= 0; start += BUCKETS_PER_DAY) {
            DailyDetailItem item = getDailyDetailItem(dogId, day);
            List<Integer> data = item.getData();
            for (int i = 0; i < BUCKETS_PER_DAY && start + i < values.size(); i++) {
                data.set(i, values.get(start + i));
            }
            item.setDataString(new Gson().toJson(data));
            DailyDetailItem.save(item);
            day = CommonUtils.getDayAfterOffset(Integer.parseInt(day), 1);
        }
    }
}
