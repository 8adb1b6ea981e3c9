/*
 * Shows option groups, each with a title and a row of tag buttons, and records at most one chosen
 * tag per group. selectIndex is parallel to items: entry n is the tag index chosen in group n, or
 * -1 for none. setSelectIndex must run before the first bind, because binding and clicks read that
 * list. A tap selects a tag or clears it when it is tapped again, then redraws only that group and
 * calls TagSelectListener. selectAllTag reports whether every group has a choice.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.device.mode.OnItemClickListener;
import com.tordavia.android.activities.device.mode.OptionInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AiTagAdapter extends RecyclerView.Adapter<AiTagAdapter.TagHolder> {
    public final AppCompatActivity mContext;
    public final List<OptionInfo> items;
    /**
     * Stays null until setSelectIndex is called, and may be shorter than items when a short list
     * was passed in.
     */
    public List<Integer> selectIndex;

    public TagSelectListener tagSelectListener;
    /**
     * When true, taps change nothing and the selection is read-only.
     */
    public boolean unOption;
    
    public AiTagAdapter(AppCompatActivity context, List<OptionInfo> items){
        this.mContext = context;
        this.items = items;
    }

    public List<Integer> getSelectIndex() {
        return selectIndex;
    }

    public void setUnOption(boolean un){
        unOption = un;
    }
    
    /**
     * True only when there is one entry per group and none is -1. For example, with 3 groups,
     * [0,-1,2] gives false and [0,1,2] gives true.
     */
    public boolean selectAllTag(){
        if(selectIndex.size()!=items.size()){
            return false;
        }
        for(Integer index : selectIndex){
            if(index == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a copy, so later edits to the caller's list do not reach the adapter. A null or empty
     * list becomes one -1 per group, while a short non-empty list is kept as it is.
     */
    public void setSelectIndex(List<Integer> selectIndex) {
        this.selectIndex = new ArrayList<>();
        if(selectIndex==null || selectIndex.size()<1){
            for (int i = 0; i < items.size(); i++) {
                this.selectIndex.add(-1);
            }
            return;
        }
        this.selectIndex.addAll(selectIndex);
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_tag_item, parent, false);
        return new TagHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, @SuppressLint("RecyclerView") int position) {
        OptionInfo item  = items.get(position);
        holder.tvTagTitle.setText(item.getTitle());
        setTagSelectItems(holder.llTagContainer,item.getTagNameList(),position);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TagHolder extends RecyclerView.ViewHolder{
        public AiLinearLayout llTagContainer;
        public TextView tvTagTitle;
        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tvTagTitle = itemView.findViewById(R.id.tv_tag_title);
            llTagContainer = itemView.findViewById(R.id.ll_tag_container);
        }
    }

    public final void setTagSelectItems(AiLinearLayout layout, List<String> tagList, final int item) {
        // The container is cleared first, because a recycled holder still holds the tag views of
        // its previous group.
        layout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            // The size check lets a short selectIndex work, and a group with no entry shows no tag
            // as selected.
            layout.addView(getChildView(tagList.get(i),selectIndex.size()>item && selectIndex.get(item)==i,i, new OnItemClickListener() {
                @Override
                public void clickItem(String str, int index) {
                    if (unOption) {
                        return;
                    }
                    // tapping the selected tag again clears the selection
                    if(selectIndex.size()>item && selectIndex.get(item)==index){
                        selectIndex.set(item, -1);
                    }else {
                        // Pads with -1 up to this group. For example, with selectIndex [] and a
                        // tap on tag 2 of group 1, the list becomes [-1,2].
                        while (selectIndex.size() <= item) {
                            selectIndex.add(-1);
                        }
                        selectIndex.set(item, index);
                    }
                    // Rebinding this group rebuilds its tag views with the new colours. The
                    // listener is called only after the list has been updated.
                    notifyItemChanged(item);
                    if(tagSelectListener!=null){
                        tagSelectListener.tagSelected();
                    }
                }
            }));
        }
    }

    /**
     * resId is the tag's position within its group and is returned through clickItem. isSelected
     * picks the blue-filled or light style.
     */
    public final View getChildView(String str, boolean isSelected, int resId, OnItemClickListener itemListener) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item, null);
        TextView textView = contentView.findViewById(R.id.tv_str);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        if(isSelected){
            textView.setBackgroundResource(R.drawable.solid_login_blue_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.common_text));
            textView.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
        }
        textView.setOnClickListener(view ->{
            if(itemListener!=null){
                itemListener.clickItem(str, resId);
            }
        });
        return contentView;
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public interface TagSelectListener{
        void tagSelected();
    }
}
