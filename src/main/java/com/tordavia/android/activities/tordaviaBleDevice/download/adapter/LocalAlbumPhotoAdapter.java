package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

import android.content.Context;

/**
 * The local album grid of the photos tab: date headings and photo thumbnails, selectable in edit
 * mode (see LocalAlbumAdapter).
 */
public class LocalAlbumPhotoAdapter extends LocalAlbumAdapter {

    public interface OnClickListener extends LocalAlbumAdapter.OnClickListener {
    }

    public LocalAlbumPhotoAdapter(Context context, boolean isEdit, OnClickListener listener) {
        super(context, isEdit, listener);
    }
}
