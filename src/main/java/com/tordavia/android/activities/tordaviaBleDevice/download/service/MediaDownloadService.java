/*
 * Runs cloud video downloads as a started foreground service. onStartCommand turns an intent into
 * a VideoDownloadRecord, picks a unique file name and hands the URL to M3U8Downloader (file format
 * 0) or to Aria (file format 1). Callbacks from both downloaders update one progress notification,
 * save the record and post a MediaMsg on the EventBus. Finished playlist downloads are transcoded
 * to mp4, and the Aria format 0 path first decrypts an AES/CBC ts file. Each terminal path removes
 * its record from recordList and calls complete() once the list is empty, which stops the service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;
import com.arialyy.aria.core.task.DownloadTask;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.DeleteVideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.FinishDownloadNotify;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jaygoo.library.m3u8downloader.M3U8Downloader;
import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;
import jaygoo.library.m3u8downloader.OnM3U8DownloadListener;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.utils.MUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MediaDownloadService extends Service {

    public static final String TAG = MediaDownloadService.class.getName();

    /**
     * One id serves the foreground notification and every progress update, so each cancel and
     * notify below targets that single notification.
     */
    public static final int mNotificationId = 1147936;
    public NotificationManager mNotificationManager;
    /**
     * On O and later this is built in onCreate, and it is rebuilt for each request in
     * onStartCommand. Every progress and completion handler edits its contentView, so it has to
     * exist before a download callback arrives.
     */
    public Notification mNotification;
    public Notification.Builder builder;
    /**
     * Holds the records whose download or conversion is still running in this service. Lookups
     * scan it by media API, and each terminal path removes its record and calls complete() when
     * the list becomes empty.
     */
    public List<VideoDownloadRecord> recordList = new ArrayList<VideoDownloadRecord>();
    /**
     * Maps a record's media API to whether its preview was non-empty at start. The
     * video-downloaded notification after transcoding is shown only when this value is false and
     * the video type is not 3.
     */
    public Map<String, Boolean> recordMap = new HashMap<>();
    /**
     * Formats the record start time into the base file name. SimpleDateFormat is not thread-safe,
     * and it is used only from onStartCommand.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service, so no binding interface is offered.
        return null;
    }

    /**
     * Registers with the EventBus, creates the notification channel, enters the foreground and
     * installs the playlist downloader listener. Downloads themselves start only in
     * onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the @Subscriber methods at the end of the class; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On O and later a channel and a placeholder notification are built and the service is
        // promoted to the foreground at once. Below O, mNotification stays null until
        // onStartCommand builds one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            mChannel = new NotificationChannel("11116", this.getString(R.string.Notification_Upgrade), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(this.getApplicationContext(), "11116").setAutoCancel(true)
                    .setOngoing(true)
                    .setCustomContentView(new RemoteViews(this.getApplication().getPackageName(), R.layout.notification_media_download))
                    .setTicker(this.getResources().getString(R.string.app_name))
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.ic_launcher);
            mNotification = builder.build();
            try {
                // From Android 14 the foreground type is passed explicitly; data sync is also the
                // type that onTimeout reacts to.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(mNotificationId, mNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(mNotificationId, mNotification);
                }
            }catch (Exception e){
                LogcatStorageHelper.addLog("MediaDownloadService :" + e.getMessage());
                TordaviaLog.d("MediaDownloadService:" + e.getMessage());
            }
        }
        CommonUtils.getSysMap("SHARED_SESSION_ID");

        // A single M3U8Downloader listener serves the whole service and drives every format 0
        // download started in onStartCommand. Each callback finds its record by URL in recordList.
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(new OnM3U8DownloadListener() {
            @Override
            public void onDownloadPrepare(M3U8Task task) {
                super.onDownloadPrepare(task);
                TordaviaLog.d("M3U8Downloader onDownloadPrepare task:" + task.getProgress());
                LogcatStorageHelper.addLog(task.getUrl() + "开始下载 ");
                // A task that started before this service instance tracked it is missing from
                // recordList. In that case the record is loaded from storage by URL, the first
                // stored match is used, and it is adopted into the list.
                VideoDownloadRecord temp = getRecordByUrl(task.getUrl());
                int state = task.getState();
                if (temp != null) {
                    temp.setState(state);
                    temp.save();
                } else {
                    List<VideoDownloadRecord> list = VideoDownloadManager.getVideoDownloadRecordOnlyByUrl(task.getUrl());
                    if (list.size() > 0) {
                        temp = list.get(0);
                        temp.setState(state);
                        temp.save();
                        recordList.add(temp);
                    }
                }
                // This is posted even when no record matched, so UI listeners still see the state
                // for this URL.
                EventBus.getDefault().post(new MediaMsg(state, task.getUrl()));
            }

            @Override
            public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
                super.onDownloadItem(task, itemFileSize, totalTs, curTs);
            }

            @Override
            public void onDownloadProgress(M3U8Task task) {
                super.onDownloadProgress(task);
                TordaviaLog.d("M3U8Downloader onDownloadProgress task:" + task.getProgress());
                // The custom progress bar has a maximum of 100, matching the task's percent. The
                // notification is then cancelled and re-posted under the same id with the new
                // values.
                mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar,
                        100, task.getProgress(), false);
                mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
                        task.getProgress() + "%");
                mNotificationManager.cancel(mNotificationId);
                mNotificationManager.notify(mNotificationId, mNotification);
                VideoDownloadRecord temp = getRecordByUrl(task.getUrl());

                // Progress is saved and posted only for records this service tracks.
                if (temp != null) {
                    temp.setDownloadProgress(task.getProgress());
                    temp.setState(task.getState());
                    temp.save();
                    EventBus.getDefault().post(new MediaMsg(task.getState(), task.getUrl()));
                }
            }

            @Override
            public void onDownloadSuccess(M3U8Task task) {
                super.onDownloadSuccess(task);
                TordaviaLog.d("M3U8Downloader onDownloadSuccess task:" + task.getUrl());
                VideoDownloadRecord temp = getRecordByUrl(task.getUrl());
                // A success for an untracked URL is ignored: the notification is not updated and
                // nothing is transcoded.
                if (temp == null) {
                    return;
                }
                mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 100, false);
                mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "100%");
                mNotificationManager.cancel(mNotificationId);
                mNotificationManager.notify(mNotificationId, mNotification);
                TordaviaLog.d(TAG, task.getUrl() + " onTaskComplete ");
                LogcatStorageHelper.addLog(task.getUrl() + "m3u8下载完成 " + temp.getEncryptPath());
                File f = new File(getExternalCacheDir().getAbsolutePath());
                if (!f.exists()) {
                    f.mkdirs();
                }
                // The rotation tag is the first of RA090, RA180 or RA270 found in the preview, and
                // it becomes part of the output name. For example, name clip, a preview containing
                // RA180 and device type 5 give <cache dir>/clipRA180_T_5.mp4.
                String previewFormat = "";
                if (!TextUtils.isEmpty(temp.getPreview())) {
                    if (temp.getPreview().contains("RA090")) {
                        previewFormat = "RA090";
                    } else if (temp.getPreview().contains("RA180")) {
                        previewFormat = "RA180";
                    } else if (temp.getPreview().contains("RA270")) {
                        previewFormat = "RA270";
                    }
                }
                String outputFilePath = f.getAbsolutePath() + "/" + temp.getName() + previewFormat + "_T_" + temp.getDeviceType() + ".mp4";
                File fileExists = new File(outputFilePath);
                // A leftover file with the same name is removed so the transcoder writes a fresh
                // output.
                if (fileExists.exists()) {
                    fileExists.delete();
                }
                TordaviaLog.d(TAG, outputFilePath);
                // State 11 is saved and posted before the transcode call, because the result
                // arrives later through the listener.
                temp.setState(11);
                temp.save();
                EventBus.getDefault().post(new MediaMsg(11, task.getUrl()));
                // Converts the local m3u8 playlist into outputFilePath with audio. Unlike
                // transcode() below, a failure here is not retried without audio.
                VideoTrimmerUtil.transcode(temp.getPreview(), temp.getDeviceType(), task.getM3U8().getM3u8FilePath(), outputFilePath, true, new VideoTrimListener() {
                    @Override
                    public void onStartTrim() {
                        TordaviaLog.d(TAG, "开始执行转换Mp4");
                        LogcatStorageHelper.addLog("开始执行转换Mp4");
                    }

                    @Override
                    public void onFinishTrim(String transcodePath) {
                        // Type 3 keeps the mp4 in the cache directory. Other types copy it into
                        // the local video folder and record that copied path instead.
                        if (temp.getVideoType() != 3) {
                            transcodePath = FileUtil.saveFileToExternalStorage(MediaDownloadService.this,
                                    new File(transcodePath),
                                    VideoDownloadManager.getLocalVideoPath());
                        }
                        temp.setTranscodePath(transcodePath);
                        TordaviaLog.d(TAG, temp.getMediaApi() + "转换成功，mp4地址：" + transcodePath);
                        LogcatStorageHelper.addLog(temp.getMediaApi() + "转换成功，mp4地址：" + transcodePath);
                        // Asks the media scanner to index the cache output path, not the copied
                        // path.
                        MediaDownloadService.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + outputFilePath)));
                        temp.setState(12);
                        temp.save();
                        EventBus.getDefault().post(new MediaMsg(12, task.getUrl()));
                        // The notification is shown only when the record is still mapped to false,
                        // meaning its preview was empty at start, and its type is not 3.
                        if (recordMap.containsKey(temp.getMediaApi()) && recordMap.get(temp.getMediaApi()) != null && !recordMap.get(temp.getMediaApi()) && temp.getVideoType() != 3) {
                            NotificationsUtils.customNotify(MediaDownloadService.this, 2, MediaDownloadService.this.getString(R.string.The_video_has_been_downloaded), LocalAlbumActivity.newIntent(MediaDownloadService.this, 1));
                        }
                        // Deletes the downloader's segment folder for this URL once the mp4
                        // exists.
                        FileUtils.deleteDir(new File(MUtils.getSaveFileDir(task.getUrl())));
                        mNotificationManager.cancel(mNotificationId);
                        // This is the terminal step: the record leaves both collections, and when
                        // none remain the service stops through complete().
                        recordList.remove(temp);
                        recordMap.remove(temp.getMediaApi());
                        TordaviaLog.d(TAG, temp.getDecryptPath() + "转换mp4完成，recordList size ：" + recordList.size());
                        LogcatStorageHelper.addLog(temp.getDecryptPath() + "转换mp4完成，recordList size ：" + recordList.size());
                        if (recordList.size() == 0) {
                            TordaviaLog.d(TAG, "转换mp4完成 mediaService  complete");
                            LogcatStorageHelper.addLog("转换mp4完成 mediaService  complete");
                            complete();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String message) {
                        TordaviaLog.d(TAG, "转换失败 error：" + message);
                        LogcatStorageHelper.addLog("转换失败 error：" + message);
                        // A conversion failure ends this record without changing its saved state.
                        recordList.remove(temp);
                        recordMap.remove(temp.getMediaApi());
                        if (recordList.size() == 0) {
                            complete();
                        }
                    }

                    @Override
                    public void onVideoPrepared(int duration) {

                    }
                });
            }

            @Override
            public void onDownloadError(M3U8Task task, Throwable errorMsg) {
                super.onDownloadError(task, errorMsg);
                TordaviaLog.d("M3U8Downloader onDownloadError task:" + task.getUrl() + ", errorMsg: " + errorMsg.getMessage());
                int state = task.getState();

                VideoDownloadRecord temp = getRecordByUrl(task.getUrl());

                // A tracked record keeps the failed task state and leaves recordList.
                if (temp != null) {
                    temp.setState(state);
                    temp.save();
                    EventBus.getDefault().post(new MediaMsg(state, task.getUrl()));
                    if (null != recordList) {
                        recordList.remove(temp);
                    }
                }
                TordaviaLog.d(TAG, "task is null 下载失败 " + errorMsg.getMessage());
                LogcatStorageHelper.addLog("task is null  下载失败 " + errorMsg.getMessage());
                EventBus.getDefault().post(new MediaMsg(state, task.getUrl()));
                mNotificationManager.cancel(mNotificationId);
                // When this failure leaves nothing pending, the service stops.
                if (recordList.size() == 0) {
                    complete();
                }
            }

            @Override
            public void onDownloadPause(M3U8Task task) {
                super.onDownloadPause(task);
                TordaviaLog.d("M3U8Downloader onDownloadPause task:" + task.getUrl());
                LogcatStorageHelper.addLog(task.getUrl() + ": onDownloadPause ");
                // Pause only saves and posts the state; the record stays in recordList, so a
                // resumed task is still matched.
                VideoDownloadRecord temp = getRecordByUrl(task.getUrl());
                int state = task.getState();
                if (temp != null) {
                    temp.setState(state);
                    temp.save();
                }
                EventBus.getDefault().post(new MediaMsg(state, task.getUrl()));
            }

            @Override
            public void onDownloadPending(M3U8Task task) {
                super.onDownloadPending(task);
                TordaviaLog.d("M3U8Downloader onDownloadPending task:" + task.getProgress());
            }
        });
    }

    /**
     * Each start request queues at most one download.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers this service with Aria so the @Download methods below receive task events,
        // forwarded through DownloadListenerProxy. complete() and onTimeout unregister it.
        Aria.download(this).register();
        String mSessionId = CommonUtils.getSysMap("SHARED_SESSION_ID");
        // Reconfigures the playlist downloader on every start so its requests carry the current
        // session token, with three threads and 30-second timeouts.
        M3U8DownloaderConfig.build(this)
                .setSaveDir(FileUtils.getAppCacheDirPath())
                .setConnTimeout(30000)
                .setReadTimeout(30000)
                .setThreadCount(3)
                .setRequestToken(mSessionId)
                .setDebugMode(false);
        VideoDownloadRecord record = null;
        // A record is found in one of two ways. A CloudVideo extra reuses the stored record with
        // the same URL and type, or wraps a new one; without it, a positive record id loads a
        // stored record.
        if (intent != null) {
            CloudVideo cloudVideo = (CloudVideo) intent.getParcelableExtra("com.tordavia.android.EXTRA_URL");
            if (cloudVideo != null) {
                intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                String url = cloudVideo.getMediaApi();
                if (VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, cloudVideo.getType()) != null) {
                    record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, cloudVideo.getType());
                } else {
                    record = new VideoDownloadRecord(cloudVideo);
                }
            } else {
                long videoDownloadRecordId = intent.getLongExtra("EXTRA_VIDEODOWNLOADRECORD_ID", 0);
                if (videoDownloadRecordId > 0) {
                    record = VideoDownloadManager.getVideoDownloadRecordById(videoDownloadRecordId);
                }
            }
            // When no record can be resolved, nothing is queued.
            if (record == null) return super.onStartCommand(intent, flags, startId);

            String url = record.getMediaApi();

            // This is captured before any state changes, and it is the value stored in recordMap
            // below.
            boolean hasTranscodeAndPreview = !CommonUtils.isEmpty(record.getPreview());
            TordaviaLog.d("VideoDownloadManager.isConnected:" + VideoDownloadManager.isConnected(this) + url);
            // When offline, state 0 is posted for the URL and the request ends without touching
            // recordList.
            if (!VideoDownloadManager.isConnected(this)) {
                EventBus.getDefault().post(new MediaMsg(0, url));
                return super.onStartCommand(intent, flags, startId);
            }
            // For formats other than 0, an Aria entity for this URL already in state 3, 4, 5 or 6
            // blocks a second start and shows the Downloading toast.
            if (record.getFileFormat() != 0) {
                List<DownloadEntity> list = Aria.download(this).getDownloadEntity(url);
                if (list != null && list.size() > 0 &&
                        (list.get(0).getState() == 3 ||
                        list.get(0).getState() == 4 ||
                        list.get(0).getState() == 5 ||
                        list.get(0).getState() == 6)) {
                    TordaviaToast.showToast(R.string.Downloading);
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            // Builds a unique base name from the type and the formatted start time, adding _1, _2
            // and so on until neither the mp4 (checkFile) nor the cache ts (checkTsFile) exists.
            // Format 1 then appends a random number from 0 to 999, T_ and the device type, for
            // example base417T_5.
            String name = checkTsFile(checkFile(record, record.getDownloadVideoType() + "_" + dateFormat.format(new Date(record.getStartTime())), 1), 1);
            if (record.getFileFormat() == 1) {
                name += new Random().nextInt(1000) + "T_" + record.getDeviceType();
            }
            TordaviaLog.d(TAG, "onStartCommand:" + name + " url:" + url);
            LogcatStorageHelper.addLog("onStartCommand:" + name + " url:" + url);
            record.setName(name);
            // The record is tracked before the download starts so the first downloader callback
            // can find it.
            recordList.add(record);
            recordMap.put(record.getMediaApi(), hasTranscodeAndPreview);
            // The notification is rebuilt for every request so the ticker shows this file's name,
            // and startForeground replaces the placeholder from onCreate. Below O, a legacy
            // Notification is filled field by field and only posted, not promoted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel;
                mChannel = new NotificationChannel("11116",
                        this.getString(R.string.Notification_Upgrade), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(mChannel);
                builder = new Notification.Builder(this.getApplicationContext(), "11116").setAutoCancel(true)
                        .setOngoing(true)
                        .setCustomContentView(new RemoteViews(this.getApplication().getPackageName(), R.layout.notification_media_download))
                        .setTicker(name)
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.drawable.ic_launcher);
                mNotification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(mNotificationId, mNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(mNotificationId, mNotification);
                }
            } else {
                mNotification = new Notification();
                mNotification.icon = R.drawable.ic_launcher;
                mNotification.tickerText = name;
                mNotification.contentView = new RemoteViews(this.getApplication().getPackageName(), R.layout.notification_media_download);
            }
            Intent notificationIntent = new Intent();
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.setClass(this.getApplication().getApplicationContext(), MediaDownloadManagerActivity.class);
            PendingIntent contentIntent;
            // Android 12 and later require a mutability flag on PendingIntents, so IMMUTABLE is
            // used there and UPDATE_CURRENT on earlier versions. The request code is the app_name
            // resource id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, R.string.app_name,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this, R.string.app_name,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mNotification.contentIntent = contentIntent;
            // Resets the view to 0% and labels it with the file name before posting.
            mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar,
                    100, 0, false);
            mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
                    "0%");
            mNotification.contentView.setTextColor(R.id.app_upgrade_progresstext, CommonUtils.getColorById(R.color.black));
            mNotification.contentView.setTextColor(R.id.upgrade_name, CommonUtils.getColorById(R.color.black));
            mNotification.contentView.setTextViewText(R.id.upgrade_name,
                    this.getResources().getString(R.string.Notification_downloading) + ":" + name);
            mNotificationManager.cancel(mNotificationId);
            mNotificationManager.notify(mNotificationId, mNotification);

            String videoName = record.getName();
            // Format 0 downloads the playlist through M3U8Downloader. The encrypt and key paths
            // are stored on the record, and any old files at those paths are removed first.
            if (record.getFileFormat() == 0) {
                String keyFileName = "key_" + record.getName();
                String encryptFilePath;
                String decryptKeyPath;
                try {
                    encryptFilePath = getExternalCacheDir() + "/" + videoName + ".ts";
                    decryptKeyPath = getExternalCacheDir() + "/" + keyFileName;
                    File outPutFileExists = new File(encryptFilePath);
                    if (outPutFileExists.exists()) {
                        outPutFileExists.delete();
                    }
                    File keyFileExists = new File(decryptKeyPath);
                    if (keyFileExists.exists()) {
                        keyFileExists.delete();
                    }
                    record.setEncryptPath(encryptFilePath);
                    record.setKeyPath(decryptKeyPath);
                    // Results come back to the listener installed in onCreate.
                    M3U8Downloader.getInstance().download(url);
                    TordaviaLog.d(TAG, "start download m3u8 file");
                    LogcatStorageHelper.addLog("start download m3u8 file");
                    record.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                record.save();
                EventBus.getDefault().post(new MediaMsg(3, url));
            } else if (record.getFileFormat() == 1) {
                try {
                    File f = new File(getExternalCacheDir().getAbsolutePath());
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    String filePath = f.getAbsolutePath() + "/" + record.getName() + ".mp4";
                    File outPutFileExists = new File(filePath);
                    if (outPutFileExists.exists()) {
                        outPutFileExists.delete();
                    }
                    TordaviaLog.d(TAG, filePath);
                    HttpOption option = new HttpOption();
                    option.addHeader("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                    long taskId = Aria.download(this)
                            .load(url)    //读取下载地址
                            .setFilePath(filePath) //设置文件保存的完整路径
                            .ignoreCheckPermissions() //取消权限检查，开启后，下载文件保存的文件夹需要自己创建，否则会下载失败
                            .option(option)
                            .ignoreCheckPermissions()
                            .create();   //创建并启动下载
                    TordaviaLog.d(TAG, "service id:" + taskId);
                    LogcatStorageHelper.addLog("service id:" + taskId);
                    // The new task's state is read back by id and stored on the record together
                    // with that id. transcode() later uses the id to remove the Aria record.
                    int state = Aria.download(this).getDownloadEntity(taskId).getState();
                    TordaviaLog.d(TAG, "service getTaskId:" + taskId + " state:" + state);
                    LogcatStorageHelper.addLog("service getTaskId:" + taskId + " state:" + state);
                    record.setTaskId(taskId);
                    record.setState(state);
                    EventBus.getDefault().post(new MediaMsg(state, url));
                } catch (Exception e) {
                    e.printStackTrace();
                    recordList.remove(record);
                    recordMap.remove(record.getMediaApi());
                    if (recordList.size() == 0) {
                        complete();
                    }
                } finally {
                    // Runs on success and on failure alike, posting state 16 for the URL.
                    EventBus.getDefault().post(new MediaMsg(16, url));
                }
                // Saved after the try, so the task id and state from a successful create are
                // persisted.
                record.save();
            }
        } else {
            return super.onStartCommand(intent, 1, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the first name whose .ts file is absent from the external cache directory, recursing
     * with a growing index. Example: if x.ts exists the next try is x_1; if x_1.ts also exists,
     * index 2 strips the trailing _1 and tries x_2. The substring step relies on the name ending
     * in _(index-1), which each recursion guarantees by appending exactly that.
     */
    public final String checkTsFile(String name, int index) {
        String path = getExternalCacheDir() + "/" + name + ".ts";
        File f = new File(path);
        if (f.exists()) {
            String newName = name;
            if (1 == index) {
                newName += "_" + index;
            } else {
                name = name.substring(0, name.lastIndexOf("_" + (index - 1)));
                newName = name + "_" + index;
            }
            newName = checkTsFile(newName, ++index);
            return newName;
        } else {
            return name;
        }
    }

    /**
     * Runs the same suffix search for an .mp4 file. It looks in the local video folder for type 1
     * and in the external cache directory for type 3 and every other type.
     */
    public final String checkFile(VideoDownloadRecord record, String name, int index) {
        File f = new File((record.getVideoType() == 3 ? getExternalCacheDir().getAbsolutePath() : (record.getVideoType() == 1 ? VideoDownloadManager.getLocalVideoPath() : getExternalCacheDir().getAbsolutePath())) + "/" + name + ".mp4");
        TordaviaLog.d(TAG, "f:" + f.getAbsolutePath());
        if (f.exists()) {
            String newName = name;
            if (1 == index) {
                newName += "_" + index;
            } else {
                name = name.substring(0, name.lastIndexOf("_" + (index - 1)));
                newName = name + "_" + index;
            }
            newName = checkFile(record, newName, ++index);
            return newName;
        } else {
            return name;
        }
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (fgsType == ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) {
                LogcatStorageHelper.addLog("FGS Timeout! 强制停止下载服务避免崩溃");

                VideoDownloadManager.stopAllDownloadTask(this);

                Aria.download(this).unRegister();

                stopSelf();
            }
        }
    }

    public static class VodTsUrlConverter implements IVodTsUrlConverter {

        @Override
        public List<String> convert(String m3u8Url, List<String> tsUrl) {
            // 对ts链接进行修改
            List<String> temp = new ArrayList<>();
            for (String url : tsUrl) {
                if (url != null && url.startsWith("http://")) {
                    url = CommonUtils.getHttpsString(url);
                    temp.add(url);
                } else {
                    temp.add(url);
                }
            }
            return temp;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the singleton's listener releases its reference to this service, whose
        // callbacks touch the notification and the record state.
        EventBus.getDefault().unregister(this);
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(null);
        super.onDestroy();
    }

    /**
     * Shared shutdown path, used whenever recordList empties or a finish event arrives. It asks
     * VideoDownloadManager to stop all tasks, drops the Aria registration and all tracking,
     * removes the foreground notification and stops the service. A later onStartCommand registers
     * with Aria again.
     */
    public final void complete() {
        VideoDownloadManager.stopAllDownloadTask(this);
        Aria.download(this).unRegister();
        recordList.clear();
        recordMap.clear();
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Download.onNoSupportBreakPoint
    public void onNoSupportBreakPoint(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "该下载链接不支持断点 ");
        LogcatStorageHelper.addLog(task.getKey() + "该下载链接不支持断点 ");
    }

    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "开始下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "开始下载 ");
        // The Aria task key is the download URL and is matched against each record's media API. A
        // stored record is adopted if the task started before this service tracked it.
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        int state = task.getDownloadEntity().getState();
        if (temp != null) {
            temp.setState(state);
            temp.save();
        } else {
            List<VideoDownloadRecord> list = VideoDownloadManager.getVideoDownloadRecordOnlyByUrl(task.getKey());
            if (list.size() > 0) {
                temp = list.get(0);
                temp.setState(state);
                temp.save();
                recordList.add(temp);
            }
        }
        EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
    }

    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "停止下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "停止下载 ");
        // Stopping keeps the record tracked; only its state is saved and posted.
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        int state = task.getDownloadEntity().getState();
        if (temp != null) {
            temp.setState(state);
            temp.save();
        }
        EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        // Completions for untracked URLs are ignored.
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        if (temp == null) {
            return;
        }
        mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 100, false);
        mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "100%");
        mNotificationManager.cancel(mNotificationId);
        mNotificationManager.notify(mNotificationId, mNotification);
        TordaviaLog.d(TAG, task.getKey() + " onTaskComplete ");
        int state = task.getDownloadEntity().getState();
        // A format 0 completion hands off to decryption and then transcoding, and the record stays
        // tracked until that chain ends.
        if (temp.getFileFormat() == 0) {
            temp.setState(state);
            temp.save();
            EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
            TordaviaLog.d(TAG, task.getKey() + "m3u8下载完成 " + temp.getEncryptPath());
            LogcatStorageHelper.addLog(task.getKey() + "m3u8下载完成 " + temp.getEncryptPath());
            decryptFile(task);
        } else if (temp.getFileFormat() == 1) {
            // Format 1 needs no conversion. The cached mp4 is copied into the local vlog folder
            // and that path becomes the transcode path, then the record reaches state 12 and
            // leaves tracking.
            temp.setTranscodePath(FileUtil.saveFileToExternalStorage(this,
                    new File(task.getFilePath()),
                    VideoDownloadManager.getLocalVlogPath()));
            temp.setState(12);
            temp.save();
            EventBus.getDefault().post(new MediaMsg(12, task.getKey()));
            TordaviaLog.d(TAG, task.getKey() + "mp4下载完成 " + temp.getTranscodePath());
            LogcatStorageHelper.addLog(task.getKey() + "mp4下载完成 " + temp.getTranscodePath());
            mNotificationManager.cancel(mNotificationId);
            // Unlike the transcode paths, this notification is shown regardless of recordMap, and
            // it opens the local album with argument 2.
            NotificationsUtils.customNotify(this, 2, this.getString(R.string.The_video_has_been_downloaded), LocalAlbumActivity.newIntent(MediaDownloadService.this, 2));
            recordList.remove(temp);
            recordMap.remove(temp.getMediaApi());
            TordaviaLog.d(TAG, temp.getTranscodePath() + "mp4下载完成，recordList size ：" + recordList.size());
            LogcatStorageHelper.addLog(temp.getTranscodePath() + "mp4下载完成，recordList size ：" + recordList.size());
            if (recordList.size() == 0) {
                TordaviaLog.d(TAG, "mediaService  complete");
                LogcatStorageHelper.addLog("mediaService  complete");
                complete();
            }
        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        // Progress takes task.getPercent() straight into the bar, whose maximum is 100. Here the
        // state comes from the task rather than from its entity.
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar,
                100, task.getPercent(), false);
        mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
                task.getPercent() + "%");
        mNotificationManager.cancel(mNotificationId);
        mNotificationManager.notify(mNotificationId, mNotification);
        int state = task.getState();
        TordaviaLog.d(TAG, TAG, "percent:" + task.getPercent() + " state:" + state);
        if (temp != null) {
            temp.setState(state);
            temp.save();
            EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
        }
    }

    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {
        // Cancelling saves the state and removes the progress notification but keeps the record in
        // recordList.
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        TordaviaLog.d(TAG, task.getKey() + "取消下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "取消下载 ");
        int state = task.getDownloadEntity().getState();
        if (temp != null) {
            temp.setState(state);
            temp.save();
        }
        mNotificationManager.cancel(mNotificationId);
        EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
    }

    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        // There are three cases. With both a task and an exception, the posted message carries the
        // exception; with a task only, a plain message is posted; with no task, control skips
        // straight to the empty-list check.
        if (task != null && e != null) {
            VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
            TordaviaLog.d(TAG, task.getKey() + "下载失败 " + e.getMessage());
            LogcatStorageHelper.addLog(task.getKey() + "下载失败 " + e.getMessage());
            int state = task.getDownloadEntity().getState();
            if (temp != null) {
                temp.setState(state);
                temp.save();
                EventBus.getDefault().post(new MediaMsg(state, task.getKey(), e));
                if (null != recordList) {
                    recordList.remove(temp);
                }
            }
        } else if (task != null) {
            int state = task.getDownloadEntity().getState();
            VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
            if (temp != null) {
                temp.setState(state);
                temp.save();
                EventBus.getDefault().post(new MediaMsg(state, task.getKey()));
                if (null != recordList) {
                    recordList.remove(temp);
                }
            }
            if (e != null) {
                TordaviaLog.d(TAG, "task is null 下载失败 " + e.getMessage());
                LogcatStorageHelper.addLog("task is null  下载失败 " + e.getMessage());
            }
            mNotificationManager.cancel(mNotificationId);
        }
        TordaviaLog.d(TAG, "下载失败   recordList.size：" + recordList.size());
        LogcatStorageHelper.addLog("下载失败  recordList.size：" + recordList.size());
        // Stops the service when this failure leaves nothing pending, including when the list was
        // already empty.
        if (recordList.size() == 0) {
            TordaviaLog.d(TAG, "下载失败 mediaService  complete");
            LogcatStorageHelper.addLog("下载失败 mediaService  complete");
            complete();
        }
    }

    /**
     * Decryption stage for format 0 Aria downloads. It posts state 9, decrypts the encrypt path
     * into <name>_decrypted.ts with the key file, saves state 10 and calls trans(). Any exception
     * sets state 14, drops the record and may stop the service.
     */
    public void decryptFile(DownloadTask task) {
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        temp.setState(9);
        EventBus.getDefault().post(new MediaMsg(9, task.getKey()));
        String outPutFilePath = getExternalCacheDir() + "/" + temp.getName() + "_decrypted.ts";
        temp.setDecryptPath(outPutFilePath);
        try {
            File fileKey = new File(temp.getKeyPath());
            FileInputStream keyInputStream = new FileInputStream(fileKey);
            // The key length is cut down to a multiple of 4 bytes; for example, an 18-byte key
            // file yields a 16-byte AES key. Lengths other than 16, 24 or 32 make cipher.init
            // fail, and that failure lands in the catch below.
            int fl = (int) fileKey.length();
            fl = fl - fl % 4;
            byte[] keyByte = new byte[fl];
            keyInputStream.read(keyByte);
            keyInputStream.close();
            long start = System.currentTimeMillis();
            TordaviaLog.d(TAG, temp.getEncryptPath() + "开始解密ts ");
            LogcatStorageHelper.addLog(temp.getEncryptPath() + "开始解密ts ");
            decryptCbc(temp.getEncryptPath(), outPutFilePath, keyByte);
            long end = System.currentTimeMillis();
            temp.setState(10);
            temp.save();
            EventBus.getDefault().post(new MediaMsg(10, task.getKey()));
            TordaviaLog.d(TAG, temp.getEncryptPath() + "解密ts成功，文件地址：" + outPutFilePath + ",耗时：" + (end - start) + "毫秒");
            LogcatStorageHelper.addLog(temp.getEncryptPath() + "解密ts成功，文件地址：" + outPutFilePath + ",耗时：" + (end - start) + "毫秒");
            // trans runs only after the decrypted file is written, because the transcoder reads
            // getDecryptPath().
            trans(task);
        } catch (Exception e) {
            TordaviaLog.d(TAG, temp.getEncryptPath() + "解密ts失败 " + e.getMessage());
            LogcatStorageHelper.addLog(temp.getEncryptPath() + "解密ts失败 " + e.getMessage());
            temp.setState(14);
            temp.save();
            EventBus.getDefault().post(new MediaMsg(14, task.getKey()));
            recordList.remove(temp);
            if (recordList.size() == 0) {
                complete();
            }
            e.printStackTrace();
        }
    }

    /**
     * 获取向量
     */
    public final byte[] getIV() {
        // Returns a fixed 16-byte IV, one AES block, as CBC mode in decryptCbc needs.
        byte[] iv = new byte[]{0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a};
        return iv;
    }

    /**
     * 解密ts文件
     *
     * @param filename 加密的ts文件全路径地址
     * @param path     解密的ts文件输出全路径地址
     * @param keyStr   密钥
     * @return null
     */
    public String decryptCbc(String filename, String path, byte[] keyStr) {
        // Returns null both on success and when the source is missing or not a file. Any other
        // failure is rethrown as a RuntimeException, so the catch in decryptFile handles it.
        try {
            File originalFile = new File(filename);
            File decryptedFile = new File(path);
            if (!originalFile.exists() || !originalFile.isFile()) {
                return null;
            }
            if (!decryptedFile.getParentFile().exists()) {
                decryptedFile.getParentFile().mkdirs();
            }
            decryptedFile.createNewFile();
            try (FileInputStream cin = new FileInputStream(originalFile);
                 FileOutputStream fos = new FileOutputStream(decryptedFile)) {

                IvParameterSpec iv = new IvParameterSpec(getIV());
                SecretKeySpec keySpec = new SecretKeySpec(keyStr, "AES");
                // PKCS5 padding is stripped when the stream closes, so the output can be up to 16
                // bytes shorter than the input.
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");//"算法/模式/补码方式"
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
                CipherOutputStream cos = new CipherOutputStream(fos, cipher);
                // Uses a 1 MiB (1048576-byte) read buffer, and each chunk is written through the
                // cipher as it is read.
                byte[] buffer = new byte[1048576];
                int r;
                while ((r = cin.read(buffer)) != -1) {
                    cos.write(buffer, 0, r);
                    cos.flush();
                }

                // Closing the cipher stream finishes decryption and writes the final block. It
                // runs before the try-with-resources closes the underlying file stream.
                cos.close();
            }

            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Key URL converter that only logs the three URLs and returns keyUrl unchanged.
     */
    public static class KeyUrlConverter implements IKeyUrlConverter {

        @Override
        public String convert(String m3u8Url, String tsUrl, String keyUrl) {
            TordaviaLog.d(TAG, "convertUrl...." + m3u8Url + "\n" + tsUrl + "\n" + keyUrl);
            return keyUrl;
        }
    }

    /**
     * Builds the mp4 output path the same way as the playlist success handler (cache dir, name,
     * rotation tag, _T_, device type). It then deletes any old file, sets state 11 and starts
     * transcode with audio.
     */
    public void trans(DownloadTask task) {
        VideoDownloadRecord temp = getRecordByUrl(task.getKey(), task.getDownloadEntity().getId());
        File f = new File(getExternalCacheDir().getAbsolutePath());
        if (!f.exists()) {
            f.mkdirs();
        }
        String previewFormat = "";
        if (temp != null && !TextUtils.isEmpty(temp.getPreview())) {
            if (temp.getPreview().contains("RA090")) {
                previewFormat = "RA090";
            } else if (temp.getPreview().contains("RA180")) {
                previewFormat = "RA180";
            } else if (temp.getPreview().contains("RA270")) {
                previewFormat = "RA270";
            }
        }
        String outputFilePath = f.getAbsolutePath() + "/" + temp.getName() + previewFormat + "_T_" + temp.getDeviceType() + ".mp4";
        File fileExists = new File(outputFilePath);
        if (fileExists.exists()) {
            fileExists.delete();
        }
        TordaviaLog.d(TAG, outputFilePath);
        temp.setState(11);
        temp.save();
        EventBus.getDefault().post(new MediaMsg(11, task.getKey()));
        transcode(task, temp, outputFilePath, true);
    }

    /**
     * Transcodes the decrypted ts into outputFilePath. The listener finishes the record on success
     * or, after a first error with audio, retries once without audio.
     */
    public final void transcode(DownloadTask task, VideoDownloadRecord temp, String outputFilePath, boolean needAudio) {
        VideoTrimmerUtil.transcode(temp.getPreview(), temp.getDeviceType(), temp.getDecryptPath(), outputFilePath, needAudio, new VideoTrimListener() {
            @Override
            public void onStartTrim() {
                TordaviaLog.d(TAG, temp.getDecryptPath() + "开始执行转换Mp4");
                LogcatStorageHelper.addLog(temp.getDecryptPath() + "开始执行转换Mp4");
            }

            @Override
            public void onFinishTrim(String transcodePath) {
                if (temp.getVideoType() != 3) {
                    transcodePath = FileUtil.saveFileToExternalStorage(MediaDownloadService.this,
                            new File(transcodePath),
                            VideoDownloadManager.getLocalVideoPath());
                }
                temp.setTranscodePath(transcodePath);
                TordaviaLog.d(TAG, temp.getDecryptPath() + "转换成功，mp4地址：" + transcodePath);
                LogcatStorageHelper.addLog(temp.getDecryptPath() + "转换成功，mp4地址：" + transcodePath);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + outputFilePath)));
                temp.setState(12);
                temp.save();
                EventBus.getDefault().post(new MediaMsg(12, task.getKey()));
                if (recordMap.containsKey(temp.getMediaApi()) && recordMap.get(temp.getMediaApi()) != null && !recordMap.get(temp.getMediaApi()) && temp.getVideoType() != 3) {
                    NotificationsUtils.customNotify(MediaDownloadService.this, 2, MediaDownloadService.this.getString(R.string.The_video_has_been_downloaded), LocalAlbumActivity.newIntent(MediaDownloadService.this, 1));
                }
                // The intermediate files (decrypted ts, encrypted ts and key) and the Aria task
                // record are removed only after the mp4 has been saved.
                new File(temp.getDecryptPath()).delete();
                new File(temp.getEncryptPath()).delete();
                new File(temp.getKeyPath()).delete();
                Aria.download(CommonUtils.getAppContext()).load(temp.getTaskId()).removeRecord();
                mNotificationManager.cancel(mNotificationId);
                recordList.remove(temp);
                recordMap.remove(temp.getMediaApi());
                TordaviaLog.d(TAG, temp.getDecryptPath() + "转换mp4完成，recordList size ：" + recordList.size());
                LogcatStorageHelper.addLog(temp.getDecryptPath() + "转换mp4完成，recordList size ：" + recordList.size());
                if (recordList.size() == 0) {
                    TordaviaLog.d(TAG, "转换mp4完成 mediaService  complete");
                    LogcatStorageHelper.addLog("转换mp4完成 mediaService  complete");
                    complete();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {
                TordaviaLog.d(TAG, temp.getDecryptPath() + "转换失败 error：" + message);
                LogcatStorageHelper.addLog(temp.getDecryptPath() + "转换失败 error：" + message);
                // retry once without audio
                if (needAudio) {
                    // The partial output from the failed attempt is deleted before the audio-free
                    // retry writes to the same path.
                    File videoFile = new File(outputFilePath);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    transcode(task, temp, outputFilePath, false);
                } else {
                    recordList.remove(temp);
                    if (recordList.size() == 0) {
                        complete();
                    }
                }
            }

            @Override
            public void onVideoPrepared(int i) {

            }
        });
    }

    /**
     * Scans recordList in order and returns the first record whose media API equals url, or null
     * when it is not tracked. url must not be null.
     */
    public final VideoDownloadRecord getRecordByUrl(String url) {
        for (int i = 0; i < recordList.size(); i++) {
            VideoDownloadRecord temp = recordList.get(i);
            if (url.equals(temp.getMediaApi())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Does the same first-match search by media API; the Aria callbacks call it with the task key.
     */
    public final VideoDownloadRecord getRecordByUrl(String url, long taskId) {
        for (int i = 0; i < recordList.size(); i++) {
            VideoDownloadRecord temp = recordList.get(i);
            if (url.equals(temp.getMediaApi())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Builds a start intent carrying a CloudVideo, from which onStartCommand reuses or creates the
     * record.
     */
    public static Intent newInstance(Context appContext, CloudVideo cloudVideo) {

        Intent intent = new Intent(appContext, MediaDownloadService.class);
        intent.putExtra("com.tordavia.android.EXTRA_URL", cloudVideo);
        return intent;
    }

    /**
     * Same as above, adding a boolean under the EXTRA_BOOLEAN key.
     */
    public static Intent newInstance(Context appContext, CloudVideo cloudVideo, boolean hasTranscode) {

        Intent intent = new Intent(appContext, MediaDownloadService.class);
        intent.putExtra("com.tordavia.android.EXTRA_URL", cloudVideo);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", hasTranscode);
        return intent;
    }

    /**
     * Builds a start intent with the stored record id; onStartCommand ignores ids of 0 or below.
     */
    public static Intent newInstance(Context appContext, VideoDownloadRecord videoDownloadRecord) {

        Intent intent = new Intent(appContext, MediaDownloadService.class);
        intent.putExtra("EXTRA_VIDEODOWNLOADRECORD_ID", videoDownloadRecord.getId());
        return intent;
    }


    /**
     * EventBus handler that deletes the first tracked record with the same media API from storage
     * and from both collections. It then stops the service if nothing remains, even when no record
     * matched.
     */
    @Subscriber
    public void deleteVideoDownloadRecord(DeleteVideoDownloadRecord deleteVideoDownloadRecord) {
        for (int i = 0; i < recordList.size(); i++) {
            VideoDownloadRecord temp = recordList.get(i);
            if (temp.getMediaApi().equals(deleteVideoDownloadRecord.getVideoDownloadRecord().getMediaApi())) {
                temp.delete();
                recordList.remove(i);
                recordMap.remove(temp.getMediaApi());
                break;
            }
        }
        if (recordList.size() == 0) {
            complete();
        }
    }

    /**
     * EventBus handler that ends all work: it clears the notification and calls complete().
     */
    @Subscriber
    public void finishDownloadNotify(FinishDownloadNotify finishDownloadNotify) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
        }
        complete();
    }
}
