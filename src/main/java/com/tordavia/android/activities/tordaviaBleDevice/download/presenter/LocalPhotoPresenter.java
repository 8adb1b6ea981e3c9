/*
 * Fragment-scoped presenter that lists the files in the local photo directory, grouped by the day
 * they were last modified. It reads the files, puts them into day buckets sorted from the newest
 * day, and flattens the buckets into one list. That list holds a time header followed by the files
 * of each day and is passed to the view. The injected Application is needed to reach storage, so
 * initParams must run before onDestroy clears it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumFileMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AlbumTimeMode;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.utils.TordaviaLog;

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
public class LocalPhotoPresenter extends BasePresenter<LocalPhotoContract.Model, LocalPhotoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public LocalPhotoPresenter(LocalPhotoContract.Model model, LocalPhotoContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The pattern yields an eight-digit day key, which lets the comparator below parse it as an
     * int. This one formatter is shared by every call to initParams.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public void initParams() {

        File[] files =
                FileUtil.getFilesFromExternalStorage(mApplication, VideoDownloadManager.getLocalPhotoPath());
        // Logs the number of entries read before any are filtered or grouped.
        TordaviaLog.d(getClass().getSimpleName(), "files number:" + String.valueOf(files.length));
        List<AlbumMode> mFilesList = new ArrayList<>();
        // Files grouped by day, newest day first
        TreeMap<String, List<File>> fileTreeMap = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Reverses numeric order so a larger day key comes first. Both keys are eight
                // digits, so neither parseInt nor the subtraction can overflow an int.
                return Integer.parseInt(o2) - Integer.parseInt(o1);
            }
        });
        for (int i = 0; i < files.length; i++) {
            // Skips an entry whose absolute path equals the photo directory path itself.
            if (!files[i].getAbsolutePath().equals(VideoDownloadManager.getLocalPhotoPath())) {
                long time = files[i].lastModified();
                // The day key uses the file's last-modified time in the default time zone. Files
                // with the same key are added to the existing list, keeping their order from the
                // array.
                if (fileTreeMap.get(dateFormat.format(new Date(time))) != null) {
                    fileTreeMap.get(dateFormat.format(new Date(time))).add(files[i]);
                } else {
                    List<File> fileList = new ArrayList<>();
                    fileList.add(files[i]);
                    fileTreeMap.put(dateFormat.format(new Date(time)), fileList);
                }
            }
        }
        Object[] objects = fileTreeMap.keySet().toArray();
        // Walks the day keys in comparator order, so the output runs from the newest day to the
        // oldest.
        for (Object object : objects) {
            List<File> f = fileTreeMap.get(object);
            if (f != null) {
                for (int i = 0; i < f.size(); i++) {
                    // Only the first file of each day adds a header carrying that file's timestamp
                    // and day string. Example: two files from day A and one newer file from day B
                    // give [header B, file B, header A, file A1, file A2].
                    if (i == 0) {
                        mFilesList.add(new AlbumTimeMode(f.get(i).lastModified(), dateFormat.format(new Date(f.get(i).lastModified()))));
                        mFilesList.add(new AlbumFileMode(f.get(i)));
                    } else {
                        mFilesList.add(new AlbumFileMode(f.get(i)));
                    }
                }
            }
        }
        // An empty or fully skipped directory still calls refreshFiles, with an empty list.
        mRootView.refreshFiles(mFilesList);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base teardown, so a later initParams would have
        // no Application to work with.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
