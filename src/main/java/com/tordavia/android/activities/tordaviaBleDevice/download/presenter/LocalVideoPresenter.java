/*
 * Builds the list the view shows for locally saved videos. It lists the files in the local video
 * folder and groups them by the calendar day of each file's last-modified time. It then hands the
 * view one flat list in which each day starts with a date header followed by that day's files,
 * with days running newest first. The injected fields must be set before initParams runs, and
 * onDestroy clears them, so initParams must not run after destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumFileMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumTimeMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class LocalVideoPresenter extends BasePresenter<LocalVideoContract.Model, LocalVideoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Produces eight-digit day keys, so the comparator below can parse them as int. Formatting
     * uses the device's default time zone, which decides where one day ends and the next begins.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Inject
    public LocalVideoPresenter(LocalVideoContract.Model model, LocalVideoContract.View rootView) {
        super(model, rootView);
    }

    public void initParams() {
        File[] files = FileUtil.getFilesFromExternalStorage(mApplication, VideoDownloadManager.getLocalVideoPath());
        List<AlbumMode> list = new ArrayList<>();
        // Newest day first
        TreeMap<String, List<File>> map  = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Integer.parseInt(o2) - Integer.parseInt(o1);
            }
        });
        for (int i = 0; i < files.length; i++) {
            // Skips the folder itself in case the listing returns it among its entries.
            if (files[i].getAbsolutePath().equals(VideoDownloadManager.getLocalVideoPath())) {
                continue;
            }
            long time = files[i].lastModified();
            // On the first file of a day the key is missing, so a new list is created. Later files
            // of that day are appended to it.
            if (map.get(dateFormat.format(new Date(time))) != null) {
                map.get(dateFormat.format(new Date(time))).add(files[i]);
            } else {
                List<File> files1 = new ArrayList<File>();
                files1.add(files[i]);
                map.put(dateFormat.format(new Date(time)),files1);
            }
        }
        // Example: three files, two from one day and one from an earlier day, give five entries in
        // this order: header, file, file, header, file.
        Object[] key = map.keySet().toArray();
        for (Object k : key) {
            List<File> files1 = map.get(k);
            if (files1 != null) {
                for (int i = 0; i < files1.size(); i++) {
                    // Only the first file of a day adds a header, stamped with that file's time
                    // and day key. The remaining files keep the order the listing returned them
                    // in.
                    if (i == 0) {
                        list.add(new AlbumTimeMode(files1.get(i).lastModified(), dateFormat.format(new Date(files1.get(i).lastModified()))));
                        list.add(new AlbumFileMode(files1.get(i)));
                    } else {
                        list.add(new AlbumFileMode(files1.get(i)));
                    }
                }
            }
        }
        mRootView.refreshFiles(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
