/*
 * Runs the download-manager screen: initParams shows the incomplete video downloads, reports
 * external storage size, starts listening for network changes on the view's activity and, when
 * free space is low, schedules a warning. deleteRecord removes the tasks the user ticked and
 * reloads the list from VideoDownloadManager. onDestroy undoes initParams by cancelling the
 * pending warning and unregistering the receiver, then drops the injected references. The view is
 * cast to Activity in two places, so it must be an Activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.NetWorkReceiver;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Scoped to the activity component, so one presenter serves the screen for its lifetime.
 */
@ActivityScope
public class MediaDownloadManagerPresenter extends BasePresenter<MediaDownloadManagerContract.Model, MediaDownloadManagerContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Holds the one-shot low-space timer so onDestroy can cancel it if the screen closes first;
     * stays null when space was sufficient.
     */
    public Disposable disposable;
    public NetWorkReceiver netWorkReceiver;

    @Inject
    public MediaDownloadManagerPresenter(MediaDownloadManagerContract.Model model, MediaDownloadManagerContract.View rootMain) {
        super(model, rootMain);
    }


    /**
     * Expected to run once per screen, since each call registers another receiver and replaces the
     * stored timer.
     */
    public void initParams() {

        List<VideoDownloadRecord> videoList = VideoDownloadManager.getAllVideoNotCompleteDownloadRecord();
        mRootView.refreshVideoRecordList(videoList);


        // Storage figures are reported only when external storage is mounted; otherwise
        // getStorageSize is never called.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            long availCount = sf.getAvailableBlocksLong();

            // Bytes are blocks times block size, e.g. blockSize 4096, blockCount 1,000,000 and
            // availCount 250,000 give 4,096,000,000 total and 1,024,000,000 free.
            mRootView.getStorageSize(blockSize * blockCount, blockSize * availCount);

        }

        // The filter covers Wi-Fi on/off changes, Wi-Fi network state changes and general
        // connectivity changes.
        netWorkReceiver = new NetWorkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ((Activity)mRootView).registerReceiver(netWorkReceiver, filter);

        // Warn shortly after opening when less than 100 MB is free
        if(!VideoDownloadManager.hasEnoughSpace(100L*1024*1024)){
            // The threshold is 100 × 1024 × 1024 = 104,857,600 bytes; the timer emits once after
            // 500 ms and the observer runs on the main thread so it may touch the view.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The view may already be released by the time the timer fires.
                    if(mRootView!=null) {
                        mRootView.showSpaceErrorWindow();
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending low-space popup from firing after the screen is gone.
        if(disposable!=null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // The receiver is unregistered through the same activity it was registered on.
        if(mRootView!=null){
            ((Activity)mRootView).unregisterReceiver(netWorkReceiver);
        }
        // Clears injected references so the presenter holds nothing after destruction.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    /**
     * selectList runs parallel to records: index i true removes records[i] by its media API and
     * video type, e.g. [A,B,C] with [true,false,true] removes A and C. Null or unequal-length
     * lists do nothing, not even a refresh.
     */
    public void deleteRecord(List<VideoDownloadRecord> records, List<Boolean> selectList) {
        if (records != null && selectList != null && records.size() == selectList.size()) {
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i)) {
                    VideoDownloadManager.removeTask(CommonUtils.getAppContext(), records.get(i).getMediaApi(), records.get(i).getVideoType());
                }
            }
            // The list is re-read from VideoDownloadManager rather than edited locally, so the
            // view shows what actually remains.
            List<VideoDownloadRecord> videoList = VideoDownloadManager.getAllVideoNotCompleteDownloadRecord();
            mRootView.refreshVideoRecordList(videoList);

        }
    }


}
