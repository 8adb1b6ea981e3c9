/*
 * Callbacks for record lists. They cover opening an item, deleting by type and subtype or by
 * token, deleting a feed record or compare image by portion numbers, and tapping a day title or
 * video record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.model.ItemsBean;

public interface RecordOnClickListener {
     void onViewClick(ItemsBean itemsBean, int position);

    void onDelete(int type, int subType, int position);

     /**
      * positionOfTotal is passed through as given, alongside the token that identifies the video.
      */
     void onD4shHomeRecordAdapterDeleteVideoEvent(String token, int positionOfTotal);

    void onItemClick(D4shVideoRecord video);

    void onDeleteFeedRecord(int portionNum, int portionToatal);

    void onTitleClick(D4shDayItem item);

    void onDeleteCompareImage(int portionNum, int portionToatal, int position);
}
