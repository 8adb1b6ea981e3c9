/*
 * Lists cleaning records in a RecyclerView, each row showing the record's clean time, a title and
 * colour chosen by its type, and a swipe menu with a delete action. setDataList copies the given
 * items into the adapter's own list and refreshes. Deleting is not done here but handed to the
 * CleanRecordListener, after which the row's swipe menu closes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanRecordAdapter extends RecyclerView.Adapter<CleanRecordAdapter.CleanRecordViewHolder> {

    public Context mContext;
    /**
     * Owned by the adapter: setDataList clears and refills this same list instead of adopting the
     * caller's. Later changes to the caller's list therefore do not reach the rows until
     * setDataList is called again.
     */
    public List<CleanRecordResult.ListBean.ItemsBean> dataList = new ArrayList<>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public CleanRecordAdapter(Context context) {
        this.mContext = context;
    }

    public CleanRecordListener cleanRecordListener;

    public CleanRecordListener getCleanRecordListener() {
        return cleanRecordListener;
    }

    public void setCleanRecordListener(CleanRecordListener cleanRecordListener) {
        this.cleanRecordListener = cleanRecordListener;
    }

    public List<CleanRecordResult.ListBean.ItemsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CleanRecordResult.ListBean.ItemsBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CleanRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_clean_record, parent, false);
        return new CleanRecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CleanRecordViewHolder holder, int position) {
        if (dataList != null) {
            if (position < dataList.size()) {
                CleanRecordResult.ListBean.ItemsBean itemsBean = dataList.get(position);
                holder.tvCleanRecordTime.setText(itemsBean.getCleanTime());

                // Type 2 is shown as a manual record in orange. Every other type value falls back
                // to the automatic title in blue.
                if (itemsBean.getType() == 2) {
                    holder.tvCleanRecordTitle.setText(mContext.getResources().getString(R.string.Manual_record));
                    holder.tvCleanRecordTitle.setTextColor(mContext.getResources().getColor(R.color.manual_add_water_orange));
                } else {
                    holder.tvCleanRecordTitle.setText(mContext.getResources().getString(R.string.Auto_record));
                    holder.tvCleanRecordTitle.setTextColor(mContext.getResources().getColor(R.color.home_blue));
                }


                // The item is captured when the row is bound. The menu is closed only when a
                // listener is set, so without one a tap leaves the menu open.
                holder.tvDel.setOnClickListener(v -> {
                    if (cleanRecordListener != null) {
                        cleanRecordListener.onDelClick(itemsBean);
                        holder.swipeMenuLayout.quickClose();
                    }
                });

            }
            // Hides the divider under the last row only. The else branch is needed because
            // recycled holders keep the visibility set for an earlier position.
            if (position == dataList.size() - 1){
                holder.viewLine.setVisibility(View.INVISIBLE);
            }else{
                holder.viewLine.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class CleanRecordViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout llMainFish;
        public TextView tvCleanRecordTitle;
        public TextView tvCleanRecordTime;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;
        public View viewLine;

        public CleanRecordViewHolder(View rootView) {
            super(rootView);
            this.llMainFish = (RelativeLayout) rootView.findViewById(R.id.ll_main_fish);
            this.tvCleanRecordTitle = (TextView) rootView.findViewById(R.id.tv_clean_record_title);
            this.tvCleanRecordTime = (TextView) rootView.findViewById(R.id.tv_clean_record_time);
            this.viewLine = rootView.findViewById(R.id.view_line);
            this.tvDel = rootView.findViewById(R.id.tv_del);
            this.swipeMenuLayout = rootView.findViewById(R.id.swipe_menu_layout);

        }
    }

    /**
     * Receives the record whose delete button was tapped. The adapter itself does not remove it;
     * the new list reaches the rows only through setDataList.
     */
    public interface CleanRecordListener {
        void onDelClick(CleanRecordResult.ListBean.ItemsBean itemsBean);
    }


}
