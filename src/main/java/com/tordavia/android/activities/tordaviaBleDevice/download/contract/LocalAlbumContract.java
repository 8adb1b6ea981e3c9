package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the local album screen, which holds the photo, video and vlog tabs: it asks nothing
 * of the server.
 */
public interface LocalAlbumContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }
}
