/*
 * Shows a list of text choices in which at most one row is drawn as selected, with a tinted
 * background, blue colour and bold text. The highlighted row comes from selectIndex, which only
 * the owner changes, through setSelectIndex or changeIndex. A tap on any other row is passed to
 * OnMaterialSelectListener with its text and position. Highlighting the tapped row is left to the
 * listener, which must call changeIndex.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

import java.util.List;

public class AiMaterialAdapter extends RecyclerView.Adapter<AiMaterialAdapter.MaterialHolder> {
    public final Context mContext;
    public final List<String> items;
    /**
     * -1 means no row is highlighted, and so does any value outside 0..items.size()-1.
     */
    public int selectIndex = -1;
    public OnMaterialSelectListener listener;

    public AiMaterialAdapter(Context context,List<String> items){
        this.mContext = context;
        this.items = items;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index. Rows already on screen keep their old look until they are bound
     * again, so use changeIndex when the change must show at once.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Rebinds every row, because both the old and the new highlighted rows must change style.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void changeIndex(int selectIndex){
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setListener(OnMaterialSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MaterialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ai_select_item, parent, false);
        return new MaterialHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MaterialHolder holder, @SuppressLint("RecyclerView") int position) {
        String str  = items.get(position);
        holder.tvStr.setText(str);
        // Both branches set background, colour and typeface, so a recycled holder never keeps the
        // style of the row it showed before.
        if(selectIndex == position){
            holder.tvStr.setBackgroundResource(R.drawable.solid_ai_sub_selected);
            holder.tvStr.setTextColor(mContext.getResources().getColor(R.color.new_bind_blue));
            Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
            holder.tvStr.setTypeface(bold);
        }else {
            holder.tvStr.setBackgroundResource(R.drawable.solid_ai_sub_un_select);
            holder.tvStr.setTextColor(mContext.getResources().getColor(R.color.common_text));
            Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
            holder.tvStr.setTypeface(normal);
        }
        // The position is captured when the row is bound, so the click reports the index the row
        // had then.
        holder.tvStr.setOnClickListener(view -> {
            if(listener!=null){
                // A tap on the highlighted row is dropped, and nothing happens at all without a
                // listener. The adapter never changes selectIndex here.
                if(selectIndex == position){
                    return;
                }
                listener.onClick(str,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MaterialHolder extends RecyclerView.ViewHolder{
        public TextView tvStr;
        public MaterialHolder(@NonNull View itemView) {
            super(itemView);
            tvStr = itemView.findViewById(R.id.tv_str);
        }
    }
    
    public interface OnMaterialSelectListener{
        void onClick(String str,int position);
    }
}
