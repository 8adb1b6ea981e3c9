/*
 * Shows one row per tag group (a title plus its TagMode options) and records at most one chosen
 * option per group. The list selectIndex holds, for group i, the index of the chosen option, or -1
 * when none is chosen. setSelectIndex has to be called before the rows are bound, because binding
 * and selectAllTag read that list. Each bind rebuilds the row's option views. A tap toggles the
 * choice, redraws that row and tells the TagSelectListener. While unOption is true, taps change
 * nothing.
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
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AuditTagAdapter extends RecyclerView.Adapter<AuditTagAdapter.TagHolder>{

    public final AppCompatActivity mContext;
    public final List<TagInfo> items;

    /**
     * Starts as null and is created by setSelectIndex. An entry of -1 means no option is chosen
     * for that group.
     */
    public List<Integer> selectIndex;

    public TagSelectListener tagSelectListener;

    public boolean unOption;

    public List<Integer> getSelectIndex() {
        return selectIndex;
    }

    public void setUnOption(boolean unOption) {
        this.unOption = unOption;
    }

    public AuditTagAdapter(AppCompatActivity mContext, List<TagInfo> items) {
        this.mContext = mContext;
        this.items = items;
    }

    /**
     * True only when there is one entry per group and none of them is -1. For example, [0, 2, -1]
     * returns false, and [0, 2] with three groups also returns false.
     */
    public boolean selectAllTag(){
        if (selectIndex.size() != items.size()){
            return false;
        } else {
            for (Integer item : selectIndex) {
                if (item == -1) {
                    return false;
                }
            }
            return true;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectIndex(List<Integer> selectIndex) {
        // Always builds a new list, so later taps never write into the list the caller passed. A
        // null or empty argument becomes one -1 per group.
        this.selectIndex = new ArrayList<>();
        if (selectIndex == null || selectIndex.size()<1) {
            for (int i = 0; i < items.size(); ++i) {
                this.selectIndex.add(-1);
            }
        } else {
            this.selectIndex.addAll(selectIndex);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_audit_tag_item, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, @SuppressLint("RecyclerView") int position) {
        TagInfo item = items.get(position);
        holder.tvTagTitle.setText(item.getTitle());
        setTagSelectItems(holder.llTagContainer, item.getTagList(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**设置标签展示
     *
     */
    private void setTagSelectItems(AiLinearLayout container, List<TagInfo.TagMode> tinfo, int position){
        // Recycled holders still contain the option views of a previous group, so the container is
        // cleared before they are added again.
        container.removeAllViews();
        for (int i=0;i<tinfo.size(); i++) {
            final TagInfo.TagMode data = tinfo.get(i);
            // Option i is marked selected only when this group has an entry and that entry equals
            // i. The size check covers a selectIndex shorter than items.
            container.addView(getChildView(data, selectIndex.size() > position && selectIndex.get(position) == i, i,
                    new OnItemClickListener() {
                @Override
                public void clickItem(TagInfo.TagMode tagMode, int pos) {
                    if (unOption) {
                        return;
                    }
                    // Tapping the option that is already chosen clears it to -1. Otherwise the
                    // list is padded with -1 up to this group: with size 1 and position 3, three
                    // -1 entries are added (size 4), then index 3 is set to pos.
                    if (selectIndex.size() > position && selectIndex.get(position) == pos){
                        selectIndex.set(position, -1);
                    } else {
                        while (selectIndex.size() <= position) {
                            selectIndex.add(-1);
                        }
                        selectIndex.set(position, pos);
                    }
                    // Rebinding only this row rebuilds its option views with the new selected
                    // colours. The listener runs after the change has been recorded.
                    notifyItemChanged(position);
                    if (tagSelectListener != null) {
                        tagSelectListener.tagSelected();
                    }
                }
            }));
        }
    }

    /**
     * Builds a single selectable tag view.
     */
    public final View getChildView(TagInfo.TagMode str,
                              boolean selected, int pos, OnItemClickListener listener) {
        // Inflated with no parent. The root's layout size comes from the container's default
        // layout params when addView adds it.
        View c_view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item,null);
        TextView tv = c_view.findViewById(R.id.tv_str);
        tv.setText(str.getTagName());
        tv.setGravity(Gravity.CENTER);
        // The selected option uses the solid blue background with white text; the others use the
        // light blue background with the normal text colour.
        if (selected){
            tv.setBackgroundResource(R.drawable.solid_login_blue_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.common_text));
            tv.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
        }

        // pos is the option's index inside its group, and it is what clickItem stores in
        // selectIndex.
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(str, pos);
            }
        });
        return c_view;
    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        public TextView tvTagTitle;
        public AiLinearLayout llTagContainer;

        public TagHolder(View itemView) {
            super(itemView);
            tvTagTitle = itemView.findViewById(R.id.tv_tag_title);
            llTagContainer = itemView.findViewById(R.id.ll_tag_container);
        }
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public interface TagSelectListener {
        void tagSelected();
    }
}
