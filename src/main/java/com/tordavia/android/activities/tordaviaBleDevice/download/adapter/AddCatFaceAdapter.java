package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CatFaceInfo;

import java.util.List;

/**
 * The face photos of a cat in a grid, followed by a "+" cell to add one (up to MAX_COUNT): a tap on
 * a photo asks to replace it, its "×" to delete it.
 */
public class AddCatFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_COUNT = 6;

    /** Told when a photo is to be added, replaced or deleted. */
    public interface AddCatFaceListener {

        void add(int position);

        void delete(int position, CatFaceInfo catFaceInfo);

        void update(int position, CatFaceInfo catFaceInfo);
    }

    private final Context context;
    private final List<CatFaceInfo> dataList;
    private AddCatFaceListener addCatFaceListener;

    public AddCatFaceAdapter(Context context, List<CatFaceInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setAddCatFaceListener(AddCatFaceListener addCatFaceListener) {
        this.addCatFaceListener = addCatFaceListener;
    }

    public List<CatFaceInfo> getDataList() {
        return dataList;
    }

    /** Adds a photo; returns the photos. */
    public List<CatFaceInfo> setData(CatFaceInfo catFaceInfo) {
        dataList.add(catFaceInfo);
        notifyDataSetChanged();
        return dataList;
    }

    /** Removes a photo; returns the photos. */
    public List<CatFaceInfo> deleteCatFaceInfo(CatFaceInfo catFaceInfo) {
        dataList.remove(catFaceInfo);
        notifyDataSetChanged();
        return dataList;
    }

    /** Replaces the photo at the position with new local files (whole photo, cut and face). */
    public void updateCatFaceInfo(int position, String filePath, String cutPath, String facePath) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        CatFaceInfo info = dataList.get(position);
        info.setLocalImgUri(filePath);
        info.setLocalCutImgUri(cutPath);
        info.setLocalFaceImgUri(facePath);
        info.setImgUri(null);
        info.setCutImgUri(null);
        info.setFaceImgUri(null);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size() < MAX_COUNT ? dataList.size() + 1 : dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (110 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        int pad = size / 20;
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFF2F2F2);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setPadding(pad, 0, pad, 0);
        cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView label = (TextView) cell.getChildAt(1);
        TextView delete = (TextView) cell.getChildAt(2);
        if (position >= dataList.size()) {
            Glide.clear(image);
            image.setImageDrawable(null);
            label.setText("+");
            label.setTextSize(32);
            delete.setVisibility(android.view.View.GONE);
            cell.setOnClickListener(v -> {
                if (addCatFaceListener != null) {
                    addCatFaceListener.add(holder.getAdapterPosition());
                }
            });
            return;
        }
        CatFaceInfo info = dataList.get(position);
        label.setText("");
        delete.setVisibility(android.view.View.VISIBLE);
        String source = !TextUtils.isEmpty(info.getLocalImgUri()) ? info.getLocalImgUri() : info.getImgUri();
        Glide.with(context).load(source).centerCrop().into(image);
        cell.setOnClickListener(v -> {
            if (addCatFaceListener != null) {
                addCatFaceListener.update(holder.getAdapterPosition(), info);
            }
        });
        delete.setOnClickListener(v -> {
            if (addCatFaceListener != null) {
                addCatFaceListener.delete(holder.getAdapterPosition(), info);
            }
        });
    }
}
