package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;

import java.util.List;

/**
 * Contract of the media download manager: the presenter hands the view the download records, the
 * phone's storage sizes, and tells it when there is not enough space.
 */
public interface MediaDownloadManagerContract {

    interface Model extends IModel {
    }

    interface View extends IView {

        void refreshVideoRecordList(List<VideoDownloadRecord> downloadRecordList);

        void getStorageSize(long totalSize, long availableSize);

        void showSpaceErrorWindow();
    }
}
