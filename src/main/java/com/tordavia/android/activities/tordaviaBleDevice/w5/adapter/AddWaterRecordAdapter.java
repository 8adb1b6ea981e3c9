/*
 * Shows water-intake records in a RecyclerView, with one swipeable row for each AddWaterInfor in
 * dataList. onCreateViewHolder inflates add_water_record_cell into an AddWaterRecoedViewHolder.
 * onBindViewHolder labels the row by record type, shows its day and hides the divider on the last
 * row. Delete taps go to the OnClickListener with the row position, but the adapter removes
 * nothing itself. The caller must change the list and then call setDataList or a notify method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AddWaterRecordAdapter extends RecyclerView.Adapter<AddWaterRecordAdapter.BaseViewHolder> {

    public Context mContext;

    public OnClickListener listener;

    /**
     * Rows are read straight from this list, so getItemCount and every bind follow whichever list
     * the constructor or setDataList assigned last.
     */
    public List<AddWaterRecord.AddWaterInfor> dataList = new ArrayList<>();

    public void clearAllSelected() {
        for (AddWaterRecord.AddWaterInfor addWaterInfor : dataList) {
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by a new empty ArrayList, so getItemCount returns 0 instead of
     * throwing. A non-null list is kept by reference, not copied.
     */
    public AddWaterRecordAdapter(List<AddWaterRecord.AddWaterInfor> dataList, Context context, OnClickListener listener) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.mContext = context;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onDelete(int position);
    }

    public List<AddWaterRecord.AddWaterInfor> getDataList() {
        return dataList;
    }

    /**
     * Assigns the list by reference and rebinds all rows, which also works out again which row is
     * last for the divider.
     */
    public void setDataList(List<AddWaterRecord.AddWaterInfor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddWaterRecordAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row view to the RecyclerView.
        View baseView = LayoutInflater.from(mContext).inflate(R.layout.add_water_record_cell, viewGroup, false);
        return new AddWaterRecoedViewHolder(baseView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull AddWaterRecordAdapter.BaseViewHolder baseViewHolder, int i) {
        // Only the exact strings "manual" and "automic" set the label colour and text. getType
        // must not return null, because equals is called on its result.
        if (dataList.get(i).getType().equals("manual")) {
            ((AddWaterRecoedViewHolder) baseViewHolder).tvRecordType.setTextColor(mContext.getResources().getColor(R.color.manual_add_water_orange));
            ((AddWaterRecoedViewHolder) baseViewHolder).tvRecordType.setText(mContext.getResources().getString(R.string.Manual_record));
        } else if (dataList.get(i).getType().equals("automic")) {
            ((AddWaterRecoedViewHolder) baseViewHolder).tvRecordType.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
            ((AddWaterRecoedViewHolder) baseViewHolder).tvRecordType.setText(mContext.getResources().getString(R.string.Auto_record));
        }
        ((AddWaterRecoedViewHolder) baseViewHolder).tvRecordTime.setText(dataList.get(i).getDay());

        ((AddWaterRecoedViewHolder) baseViewHolder).swipe.setSwipeEnable(true);

        ((AddWaterRecoedViewHolder) baseViewHolder).tvDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(i);
            }
        });
        // With three records only row 2 hides its divider line, and the other rows show it.
        if (dataList.size() - 1 == i) {
            ((AddWaterRecoedViewHolder) baseViewHolder).line.setVisibility(View.GONE);
        } else {
            ((AddWaterRecoedViewHolder) baseViewHolder).line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public static class AddWaterRecoedViewHolder extends BaseViewHolder {

        public TextView tvRecordTime;
        public TextView tvRecordType;
        public TextView tvDel;
        public SwipeMenuLayout swipe;
        public View line;


        public AddWaterRecoedViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRecordType = itemView.findViewById(R.id.tv_add_water_record_type);
            tvRecordTime = itemView.findViewById(R.id.tv_add_water_time);
            tvDel = itemView.findViewById(R.id.tv_del);
            swipe = itemView.findViewById(R.id.swipe);
            line = itemView.findViewById(R.id.line_view);
            // The swipe direction flips when CommonUtils.isLanguageIsIw() returns true, so the
            // delete menu opens from the other side.
            swipe.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }

    }


}
