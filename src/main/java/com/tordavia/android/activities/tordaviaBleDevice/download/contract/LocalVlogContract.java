package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;

import java.util.List;

/**
 * Contract of the local vlogs tab: the presenter lists the saved highlight videos, grouped by
 * day, and hands them to the view.
 */
public interface LocalVlogContract {

    interface Model extends IModel {
    }

    interface View extends IView {

        void refreshFiles(List<AlbumMode> files);
    }
}
