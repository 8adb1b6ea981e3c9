/*
 * Sets the base type for the home record list adapters: it fixes BaseRecordViewHolder as the
 * holder type and leaves the RecyclerView callbacks as empty defaults. It also declares the
 * abstract operations callers use to feed in day feed data, filter and read records, track the top
 * visible video, and edit or remove single items.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;

import java.util.List;

public abstract class D4shAbstractHomeRecordAdapter extends RecyclerView.Adapter<BaseRecordViewHolder> {

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Because the count is zero, RecyclerView never calls the create or bind stubs above
        // unless a subclass overrides this count.
        return 0;
    }

    public abstract void setHideCatPop(boolean hideCatPop);

    public abstract boolean isShowingCatPop();

    public abstract void setD4DateFeedData(D4shDateFeedData feedData);

    public abstract int getFilterRecordType();

    public abstract void setFilterRecordType(int type);

    public abstract void setD4shDeviceRecordTopVideoInScreenIndex(int top);

    public abstract List<D4shVideoRecord> getRecordList();

    public abstract List<D4shDayItem> getDateDataList();

    public abstract void updateOnePet(String addDogId,String addPetName, String s, int position);

    public abstract void removeItem(int position);
}
