/*
 * Binds a list of PetErrorInfo records to cells in a RecyclerView. Each cell shows the record's
 * description with an inline arrow icon at its end, and shows tv_left only when getMedical() is 1.
 * Clicks on the tip text, the left and right buttons and the close icon each go to the one shared
 * OnClickListener, together with the record at the bound position. The list is held by reference:
 * setData swaps it and rebinds every row, while edits made through getData need the caller to
 * notify the adapter.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetErrorItemAdapter extends RecyclerView.Adapter<PetErrorItemAdapter.BaseViewHolder> {

    /**
     * Row source. getItemCount reads its size with no null check, so it must be non-null whenever
     * the RecyclerView asks for the count.
     */
    public List<PetErrorInfo> data = new ArrayList<>();
    public Context mContext;
    /**
     * Receives the clicks from all four views of every row. The callbacks are called without a
     * null check, so a listener must be set before rows can be tapped.
     */
    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<PetErrorInfo> getData() {
        return data;
    }

    /**
     * Replaces the list reference without copying it and triggers a full rebind, because no
     * finer-grained change set is computed.
     */
    public void setData(List<PetErrorInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * mContext is used later both to inflate cells and to load the arrow drawable, so it must be
     * able to resolve app resources.
     */
    public PetErrorItemAdapter(Context mContext, List<PetErrorInfo> data, OnClickListener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still applies the parent's layout params to the cell.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_error_item_cell, parent, false);
        // Only one view type is ever created, so every holder reaching onBindViewHolder is a
        // PetErrorItemViewHolder.
        BaseViewHolder holder = new PetErrorItemViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof PetErrorItemViewHolder) {
            if (data != null) {
                PetErrorInfo data1 = data.get(position);
               // A medical value of 1 shows the left button. Any other value, for example 0 or 2,
               // hides it with GONE, so it takes no space in the layout.
               if (data1.getMedical() ==1){
                   ((PetErrorItemViewHolder)holder).tvLeft.setVisibility(View.VISIBLE);
               }else {
                   ((PetErrorItemViewHolder)holder).tvLeft.setVisibility(View.GONE);
               }


                // The trailing space is a placeholder character that the arrow ImageSpan replaces.
                // For example, the desc "Low battery" becomes 12 characters, and the span covers
                // index 11 to 12.
                String tipStr = data1.getDesc()+" ";
                // 创建一个 SpannableStringBuilder 对象，并设置要显示的文本内容
                final SpannableStringBuilder sb = new SpannableStringBuilder(tipStr);
                // 使用 ContextCompat.getDrawable() 方法获取 drawable 对象（内部会处理版本兼容问题）
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_text_arrow);
                // An ImageSpan draws nothing without bounds, so the drawable is sized to its
                // intrinsic dimensions. If the resource fails to load, the text is shown without
                // an arrow.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // 创建一个 ImageSpan 对象，用于将 drawable 对象显示在文本中
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    // 将 ImageSpan 对象设置到 SpannableStringBuilder 对象的指定位置
                    sb.setSpan(imageSpan, tipStr.length()-1, tipStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ((PetErrorItemViewHolder)holder).tvTip.setText(sb);
                ((PetErrorItemViewHolder)holder).tvTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the item at click time, using the position captured when the row
                        // was bound.
                        listener.onSelectTip(data.get(position));
                    }
                });
                ((PetErrorItemViewHolder)holder).tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectLeft(data.get(position));
                    }
                });
                ((PetErrorItemViewHolder)holder).tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectRight(data.get(position));
                    }
                });
                ((PetErrorItemViewHolder)holder).ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectClose(data.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Common holder type used as the adapter's generic parameter; it carries no views of its own.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the cell's child views once per holder, so rebinding a recycled cell does not
     * repeat findViewById.
     */
    public static class PetErrorItemViewHolder extends BaseViewHolder {

        public ImageView ivClose;
        public TextView tvTitle;
        public TextView tvTip;
        public TextView tvLeft;
        public TextView tvRight;

        public PetErrorItemViewHolder(View view) {
            super(view);
            ivClose = view.findViewById(R.id.iv_close);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTip = view.findViewById(R.id.tv_tip);
            tvLeft = view.findViewById(R.id.tv_left);
            tvRight = view.findViewById(R.id.tv_right);
        }
    }


    /**
     * Row-action contract. Each method receives the PetErrorInfo of the tapped row rather than its
     * index.
     */
    public interface OnClickListener {
        void onSelectTip(PetErrorInfo info);
        void onSelectClose(PetErrorInfo info);
        void onSelectLeft(PetErrorInfo info);
        void onSelectRight(PetErrorInfo info);
    }

}
