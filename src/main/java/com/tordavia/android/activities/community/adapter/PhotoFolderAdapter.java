/*
 * Binds each AlbumInfo to a row of the album picker. The cover is loaded with Glide from the
 * album's path_file; the name and size of its picture list are shown beside it.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.community.localphoto.AlbumInfo;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The device's albums for the photo picker: cover (the newest picture), name and picture count.
 */
public class PhotoFolderAdapter extends NormalBaseAdapter<AlbumInfo> {

    public PhotoFolderAdapter(Activity activity, List<AlbumInfo> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_photo_folder, parent, false);
        }
        // The item is used without a null check, so the list must hold no null albums.
        AlbumInfo album = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.album_cover);
        // Loaded straight from the file with no disk cache; a failed load shows default_image.
        Glide.with(mActivity).load(album.getPath_file()).error(R.drawable.default_image)
                .placeholder(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.NONE).into(cover);
        ((TextView) convertView.findViewById(R.id.album_name)).setText(album.getName_album());
        ((TextView) convertView.findViewById(R.id.album_count)).setText(
                String.valueOf(album.getList() == null ? 0 : album.getList().size()));
        return convertView;
    }
}
