/*
 * Lists deodorizing and light records in a RecyclerView and shows a single placeholder row when
 * there are none. setData replaces the backing list and refreshes the view. getItemCount and
 * getItemViewType together produce one row of view type -1 for an empty list, or type-7 rows
 * otherwise, and onCreateViewHolder maps -1 to the empty layout and every other type to the record
 * layout. onBindViewHolder fills record rows from the list, picking icons by record type and text
 * through getContent, and hides the connector dot on the last row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class K3DeodorantRecordAdapter extends RecyclerView.Adapter<K3DeodorantRecordAdapter.BaseRecordViewHolder>{

    /**
     * getData returns this same list object, so callers that change it also change the adapter's
     * rows.
     */
    public ArrayList<K3DeodorantRecord> items;
    public Context mContext;

    public int weightUnit;
    public OnClickListener listener;
    public float timezone = 8;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public K3DeodorantRecordAdapter(Context mContext) {
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    public K3DeodorantRecordAdapter(Context mContext,OnClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        items = new ArrayList<>();
    }



    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    // 设置数据
    public void setData(List<K3DeodorantRecord> list, float timezone) {
        this.timezone = timezone;
        // The list passed in must not be the one getData returns: clear would empty it before
        // addAll copies from it.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<K3DeodorantRecord> getData(){
        return items;
    }

    /**
     * 有数据时默认type = 7;
     */
    public int getItemViewType(int position) {
        // Any non-empty list gives type 7 at every position; -1 marks the placeholder.
        if (items.size() == 0){
            return -1;
        }else {
            return 7;
        }

    }


    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecordViewHolder history = null;
        View view;
        // The default branch handles type 7 and any type other than -1.
        switch (viewType){
            default:
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapter_k3_deodorant_record_item, parent, false);
                    history = new HistoryRecordViewHolder(view);
                break;
            case -1:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
                history = new HistoryRecordEmptyViewHolder(view);
                break;
        }
        return history;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0){
            // Reserves one slot for the placeholder. With 0 items the count is 1, position 0 gets
            // type -1, and an empty holder is built.
            return 1;
        }else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, final int position) {
        // The instanceof check skips the placeholder, whose position has no backing item to read.
        if (holder instanceof  HistoryRecordViewHolder) {

            // Type 1 selects the deodorant icons below; any other type selects the light icons.
            K3DeodorantRecord data = items.get(position);
            ((HistoryRecordViewHolder)holder).tvHistoryRecordTime.setText(TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, data.getWorkTime(),null));
            ((HistoryRecordViewHolder)holder).tvHistoryRecordContent.setText(getContent(data));
            ((HistoryRecordViewHolder)holder).ivRecordIcon.setImageResource(data.getType() == 1?R.drawable.k3_deodorant_record_icon:R.drawable.k3_light_record_icon);
            ((HistoryRecordViewHolder)holder).ivRecordState.setImageResource(data.getType() == 1?R.drawable.k3_deodorant_finish_icon:R.drawable.t4_reset_finish_icon);
            // The dot shows on every row except the last. With 3 items, rows 0 and 1 show it and
            // row 2 hides it.
            if (position != items.size() - 1) {
                ((HistoryRecordViewHolder)holder).historyRecordPointDefault.setVisibility(View.VISIBLE);
            } else {
                ((HistoryRecordViewHolder)holder).historyRecordPointDefault.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 2 gives the light-on text. For other types, start reasons 1, 2 and 3 give the manual
     * text, 4 gives the automatic text, and any other value (for example 0 or 5) gives the timing
     * text.
     */
    public final String getContent(K3DeodorantRecord data){
        if(data.getType() == 2){
            return mContext.getResources().getString(R.string.K3_light_record_on_prompt);
        }else {
            if(data.getStartReson() == 3 || data.getStartReson() == 1 || data.getStartReson() == 2){
                return mContext.getResources().getString(R.string.T3_history_record_manual_deodorant_complete_prompt);
            }else if(data.getStartReson() == 4){
                return mContext.getResources().getString(R.string.K3_deodorant_record_atuo_deodorant_complete_prompt);
            }else {
                return mContext.getResources().getString(R.string.T3_history_record_timing_deodorant_complete_prompt);
            }
        }


    }

    public static class HistoryRecordViewHolder extends BaseRecordViewHolder {

        public TextView tvHistoryRecordTime;
        public ImageView ivRecordIcon;
        public TextView tvHistoryRecordContent;
        public View historyRecordPointDefault;
        public ImageView ivRecordState;

        public HistoryRecordViewHolder(@NonNull final View view) {
            super(view);
            tvHistoryRecordTime = (TextView) view.findViewById(R.id.tv_history_record_time);
            ivRecordIcon = (ImageView) view.findViewById(R.id.iv_record_icon);
            tvHistoryRecordContent = (TextView) view.findViewById(R.id.tv_history_record_content);
            historyRecordPointDefault = (View) view.findViewById(R.id.history_record_point_default);
            ivRecordState = (ImageView) view.findViewById(R.id.iv_record_state);
        }


    }


    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public static class HistoryRecordEmptyViewHolder extends BaseRecordViewHolder {

        public HistoryRecordEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }



    public interface OnClickListener {
        void onViewClick(ItemsBean itemInfo, int action);
    }

}
