/*
 * Backs a grid of square cells for chosen pictures plus an optional add cell. getCount and getItem
 * both follow the list as the caller changes it. The add cell is the one position past the list,
 * and getItem returns null for it. getView uses that null to draw the add icon.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Grid of the pictures chosen for a post, four to a row, followed by an "add" cell (index
 * list.size()) while fewer than maxCount are chosen. The list is the caller's own, shown as it
 * changes.
 */
public class PhotoAddAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<PhotoInfo> mList;
    private final int mMaxCount;
    private final int mCellWidth;

    public PhotoAddAdapter(Activity activity, List<PhotoInfo> list, int maxCount) {
        mActivity = activity;
        mList = list;
        mMaxCount = maxCount;
        // A quarter of the screen width, computed once; e.g. 1080 pixels wide gives 270-pixel
        // cells.
        mCellWidth = BaseApplication.displayMetrics.widthPixels / 4;
    }

    @Override
    public int getCount() {
        int size = mList == null ? 0 : mList.size();
        // With maxCount 9: 3 pictures give 4 cells, 9 give 9 (no add cell); a null list gives just
        // the add cell.
        return size < mMaxCount ? size + 1 : size;
    }

    /** The picture at position; null for the add cell. */
    @Override
    public PhotoInfo getItem(int position) {
        // Any position past the list, i.e. the add cell, gives null.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_selectphoto, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
        // The layout's selection mark is hidden in this grid.
        convertView.findViewById(R.id.selectImage).setVisibility(View.GONE);
        // Size is set on every bind since recycled views are reused.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = mCellWidth;
        params.height = mCellWidth;
        image.setLayoutParams(params);
        PhotoInfo photoInfo = getItem(position);
        if (photoInfo == null) {
            // Clearing cancels a pending load on a recycled view, so an old picture does not
            // replace the add icon.
            Glide.clear(image);
            image.setImageResource(R.drawable.icon_add_photo);
        } else {
            // Local files skip Glide's disk cache.
            Glide.with(mActivity).load(photoInfo.getPath_file()).error(R.drawable.default_image)
                    .placeholder(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        }
        return convertView;
    }
}
