package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumFileMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumTimeMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The local album grid of one tab: a full-width date heading (view type 1) above the thumbnails of
 * that day's files (view type 2, one grid cell each). In edit mode each file shows a check box and
 * a tap selects it; otherwise a tap opens the file.
 */
public class LocalAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TIME = 1;
    public static final int TYPE_FILE = 2;

    public interface OnClickListener {

        void onViewClick(AlbumFileMode albumFileMode, int position);

        void onSelectChange(int selectCount);
    }

    protected final Context context;
    protected final OnClickListener listener;
    protected boolean isEdit;
    protected List<AlbumMode> dataList = new ArrayList<>();
    protected List<Boolean> selectState = new ArrayList<>();

    public LocalAlbumAdapter(Context context, boolean isEdit, OnClickListener listener) {
        this.context = context;
        this.isEdit = isEdit;
        this.listener = listener;
    }

    public void setDataList(List<AlbumMode> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<>();
        selectState = new ArrayList<>();
        for (int i = 0; i < this.dataList.size(); i++) {
            selectState.add(false);
        }
    }

    public List<AlbumMode> getDataList() {
        return dataList;
    }

    public List<Boolean> getSelectState() {
        return selectState;
    }

    /** Edit mode on or off; leaving it clears the selection. */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!edit) {
            for (int i = 0; i < selectState.size(); i++) {
                selectState.set(i, false);
            }
        }
    }

    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < selectState.size(); i++) {
            if (selectState.get(i) && dataList.get(i) instanceof AlbumFileMode) {
                count++;
            }
        }
        return count;
    }

    public boolean hasSelected() {
        return getSelectedCount() > 0;
    }

    /** Whether every file is selected (false when there is none). */
    public boolean isSelectAll() {
        int files = 0;
        for (AlbumMode mode : dataList) {
            if (mode instanceof AlbumFileMode) {
                files++;
            }
        }
        return files > 0 && getSelectedCount() == files;
    }

    /** Selects every file, or clears the selection when all are selected already. */
    public void changeSelectState() {
        boolean select = !isSelectAll();
        for (int i = 0; i < selectState.size(); i++) {
            selectState.set(i, select && dataList.get(i) instanceof AlbumFileMode);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectChange(getSelectedCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position) instanceof AlbumTimeMode ? TYPE_TIME : TYPE_FILE;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = dp(2);
        if (viewType == TYPE_TIME) {
            TextView title = new TextView(context);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setPadding(dp(12), dp(12), dp(12), dp(6));
            title.setTextColor(Color.BLACK);
            return new RecyclerView.ViewHolder(title) {
            };
        }
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(120);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(context);
        check.setClickable(false);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new FileHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumMode mode = dataList.get(position);
        if (mode instanceof AlbumTimeMode) {
            ((TextView) holder.itemView).setText(((AlbumTimeMode) mode).getDate());
            return;
        }
        AlbumFileMode fileMode = (AlbumFileMode) mode;
        FileHolder fileHolder = (FileHolder) holder;
        Glide.with(context).load(fileMode.getFile()).centerCrop().into(fileHolder.image);
        fileHolder.check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        fileHolder.check.setChecked(selectState.get(position));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (isEdit) {
                selectState.set(pos, !selectState.get(pos));
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onSelectChange(getSelectedCount());
                }
            } else if (listener != null) {
                listener.onViewClick(fileMode, pos);
            }
        });
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class FileHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final CheckBox check;

        FileHolder(View itemView, ImageView image, CheckBox check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
