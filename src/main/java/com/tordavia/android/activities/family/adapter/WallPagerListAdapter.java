/*
 * Shows a list of image paths, loading each into a rounded image view with MyGlideTask and
 * reporting taps through WallClickListener. Each bind tags the view with its path, so a load that
 * finishes after the view was recycled is dropped.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.utils.MyGlideTask;
import com.tordavia.oversea.R;

import java.util.List;

public class WallPagerListAdapter extends RecyclerView.Adapter<WallPagerListAdapter.WallPagerHolder> {

    public final List<String> dataList;
    public final Context mContext;
    /**
     * Optional; taps do nothing while it is null.
     */
    public WallClickListener wallClickListener;

    public WallPagerListAdapter(Context context, List<String> list) {
        dataList = list;
        mContext = context;
    }
    @NonNull
    @Override
    public WallPagerListAdapter.WallPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_family_select_wall_pager, parent, false);
        WallPagerHolder holder = new WallPagerListAdapter.WallPagerHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WallPagerListAdapter.WallPagerHolder holder, @SuppressLint("RecyclerView") int position) {
        String path = dataList.get(position);
        // The tag stores this exact String object, which the load callback compares by reference.
        holder.ivWallPager.setTag(R.id.iv_wall_pager, path);
        new MyGlideTask(mContext, bitmap -> {
            // If the holder was rebound meanwhile, its tag holds another path object and this late
            // result is discarded, so a recycled view does not show an older image.
            if (holder.ivWallPager.getTag(R.id.iv_wall_pager) != path) {
                return;
            }
            // A null bitmap shows default_image instead.
            if (bitmap == null) {
                holder.ivWallPager.setImageResource( R.drawable.default_image);
            } else {
                holder.ivWallPager.setImageBitmap(bitmap);
            }
        }, true).execute(path);

        holder.ivWallPager.setOnClickListener(v -> {
            if (wallClickListener != null) {
                // Reads the path from dataList at the position captured at bind time, when the tap
                // happens.
                wallClickListener.onItemClick(dataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class WallPagerHolder extends RecyclerView.ViewHolder {
        public NewRoundImageview ivWallPager;

        public WallPagerHolder(@NonNull View itemView) {
            super(itemView);
            ivWallPager = itemView.findViewById(R.id.iv_wall_pager);
        }
    }

    public void setWallClickListener(WallClickListener wallClickListener) {
        this.wallClickListener = wallClickListener;
    }

    public interface WallClickListener {
        void onItemClick(String path, int position);
    }
}
