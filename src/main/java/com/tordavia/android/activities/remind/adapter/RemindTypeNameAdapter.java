/*
 * Shows a row of reminder type names with one item selected. The selected item is styled blue and
 * bold and shows its indicator, while the others are gray with the indicator hidden. The selection
 * lives in selectPos, which starts at 0 and changes through setSelectPos or a tap; either one
 * redraws all items. A tap always notifies the listener with the position and the name, even when
 * that item was already selected.
 */
package com.tordavia.android.activities.remind.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

import java.util.List;

public class RemindTypeNameAdapter extends RecyclerView.Adapter<RemindTypeNameAdapter.RemindTypeNameViewHolder> {
    public Context mContext;
    public List<String> dataList;
    public OnClickListener clickListener;
    /**
     * Index of the highlighted item. It defaults to 0, so the first item is selected until it is
     * changed; an index outside the list selects nothing.
     */
    public int selectPos;
    public RemindTypeNameAdapter(Context context, List<String> list, OnClickListener clickListener) {
        this.mContext = context;
        this.dataList = list;
        this.clickListener = clickListener;
    }

    public void setSelectPos(int pos) {
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    @NonNull
    @Override
    public RemindTypeNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemindTypeNameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_remind_type_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemindTypeNameViewHolder holder, int position) {
        String name = dataList.get(position);
        holder.tvName.setText(name);
        // Both branches set the style, gravity and indicator because holders are reused. The
        // selected text sits at the bottom, while the others are centred vertically.
        if (position == selectPos) {
            holder.tvName.setTextAppearance(mContext, R.style.New_Style_Content_16_Blue_With_Bold);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.tvName.setGravity(Gravity.BOTTOM);
        } else {
            holder.tvName.setTextAppearance(mContext, R.style.New_Style_Content_14_Gray);
            holder.tvName.setGravity(Gravity.CENTER_VERTICAL);
            holder.indicator.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected item skips the redraw but still calls onItemClick.
                if (selectPos != position) {
                    selectPos = position;
                    notifyDataSetChanged();
                }
                clickListener.onItemClick(position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the name text and the indicator view of one item.
     */
    public class RemindTypeNameViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public View indicator;
        public RemindTypeNameViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }

    public interface OnClickListener {
        void onItemClick(int position, String name);
    }
}
