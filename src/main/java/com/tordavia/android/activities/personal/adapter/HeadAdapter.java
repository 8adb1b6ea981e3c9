/*
 * Shows a list of avatar URLs as square images in a RecyclerView, keeps one selected position and
 * reports the URL of the tapped one. onCreateViewHolder builds each cell in code, with no layout
 * file: a full-width FrameLayout centering a 72dp image with 8dp margins. onBindViewHolder loads
 * the URL through the app's image loader and sets the fade. selectIndex is the shared state: a tap
 * rewrites it and redraws every cell, so the old selection loses its fade.
 */
package com.tordavia.android.activities.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.personal.mode.DefaultPicResult;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The grid of default avatars in HeadImageWindow. The selected one is drawn faded; a tap selects
 * a picture and tells the listener its URL.
 */
public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> {

    private final Context context;
    private final List<DefaultPicResult.ResultBean> list;
    /**
     * Starts at the caller's value. A value outside 0..size-1 leaves no cell faded until the first
     * tap.
     */
    private int selectIndex;
    private final HeadChooseListener listener;

    public HeadAdapter(Context context, List<DefaultPicResult.ResultBean> list, int selectIndex, HeadChooseListener listener) {
        this.context = context;
        this.list = list;
        this.selectIndex = selectIndex;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts dp to pixels. On a density 2.0 screen size is 144 px and margin 16 px; the int
        // cast truncates, so density 1.5 gives 108 and 12.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.CENTER;
        params.setMargins(margin, margin, margin, margin);
        frame.addView(imageView, params);
        // The frame is attached by the RecyclerView, so it needs RecyclerView.LayoutParams.
        // Matching the parent width centers the image within its column.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(frame, imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DefaultPicResult.ResultBean bean = list.get(position);
        ((BaseApplication) context.getApplicationContext()).getAppComponent().imageLoader().loadImage(context,
                GlideImageConfig.builder().url(bean.getUrl()).imageView(holder.image)
                        .errorPic(R.drawable.default_user_header_m).build());
        // Alpha is set on every bind, not only for the selected cell, because a recycled holder
        // keeps the alpha of the position it showed before.
        holder.image.setAlpha(position == selectIndex ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time instead of capturing position, since the item may
            // have moved after binding. NO_POSITION ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectIndex = pos;
            // Rebinds all cells so both the previous and the new selection update their alpha.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClickItem(list.get(pos).getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs on it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(FrameLayout itemView, ImageView image) {
            super(itemView);
            this.image = image;
        }
    }

    public interface HeadChooseListener {
        void onClickItem(String url);
    }
}
