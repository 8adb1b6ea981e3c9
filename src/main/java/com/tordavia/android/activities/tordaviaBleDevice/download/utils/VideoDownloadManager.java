/*
 * Static helpers that save device media onto the phone's public storage and drive downloads.
 * saveVideoImage decrypts a cached image and copies it into the photo album, rotating some image
 * types first. The startDownloadTask overloads check permission, existing records, free space and
 * network type before starting MediaDownloadService. The VideoDownloadRecord table is keyed by
 * mediaApi plus video type and is shared by the lookup, remove and stop helpers. init configures
 * the Aria and M3U8 downloaders; stopAllDownloadTask calls it first so the Aria calls after it
 * have a configured downloader.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.AriaConfig;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.DeleteVideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.service.MediaDownloadService;
import com.tordavia.android.activities.tordaviaBleDevice.widget.dialog.WarnWithNoRemindDialog;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jaygoo.library.m3u8downloader.M3U8Downloader;
import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;
import jaygoo.library.m3u8downloader.OnDeleteTaskListener;

import org.simple.eventbus.EventBus;


public class VideoDownloadManager {
    /**
     * Multiplier used by hasEnoughSpace: free bytes must exceed four times the expected size, so a
     * 500 MB video needs more than 2000 MB free.
     */
    public static final int LEFT_SPACE_RATION = 4;

    /**
     * Each of these is resolved under a public storage directory. File(parent, child) joins them,
     * so the leading slash still gives DCIM/TORDAVIA/PHOTO rather than an absolute path.
     */
    public static final String PHOTO_PATH = "/TORDAVIA/PHOTO";
    /**
     * getLocalVlogPath resolves this under the public Movies directory, and getLocalVideoPath does
     * the same for EVENT_PATH.
     */
    public static final String VLOG_PATH = "/TORDAVIA/VLOG";
    public static final String EVENT_PATH = "/TORDAVIA/EVENT";

    /**
     * Without the storage permission, opens the permission activity and returns without saving
     * anything. Otherwise it decrypts the cached image with keturl and copies it into the photo
     * album. Type 28 is always transcoded, and type 27 only when hasRotate finds a rotation marker
     * in url. After a successful transcode the unrotated copy is deleted. On cancel or error that
     * copy is kept, and it is the file announced to the user.
     */
    public static void saveVideoImage(Activity context, final String url, final String successString, final String errorString, final String keturl, final int type) {
        if (!CommonUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            context.startActivity(PermissionDialogActivity.newIntent(context,
                    context.getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));

            return;
        }
        // The loading dialog is shown after the cache lookup is requested. The callback dismisses
        // it on every path, including the two early error returns.
        ImageCacheSimple imageCacheSimple = new ImageCacheSimple(context);
        String httpsString = CommonUtils.getHttpsString(url);
        imageCacheSimple.getImageCachePath(httpsString, cachePath -> {
            if (cachePath == null) {
                TordaviaToast.showToast(errorString);
                LoadDialog.dismissDialog();
                return;
            } else {
                File file = new File(cachePath);
                // A null result means decryption failed, which takes the same error path as a
                // cache miss.
                file = ImageUtils.decryptImageFile(file, keturl);
                if (file == null) {
                    TordaviaToast.showToast(errorString);
                    LoadDialog.dismissDialog();
                    return;
                }
                File path = new File(getLocalPhotoPath());
                // The album directory is created before the first copy into it.
                if (!path.exists()) {
                    path.mkdirs();
                }
                try {
                    // The name is the current millisecond time, then "T_" and the type: a time of
                    // 1000 with type 5 gives "1000T_5.jpg".
                    String outPath = getLocalPhotoPath() + "/" + System.currentTimeMillis() + "T_" + type + ".jpg";
                    FileUtils.copyFile(file.getPath(), outPath);
                    if (type == 28) {
                        // The +1 keeps the transcode target distinct from outPath even when both
                        // times fall in the same millisecond: 1000T_28.jpg is copied and
                        // 1001T_28.jpg is written.
                        String transOutPath = getLocalPhotoPath() + "/" + (System.currentTimeMillis() + 1) + "T_" + type + ".jpg";
                        VideoTrimmerUtil.transcodeImage(outPath, transOutPath, url, new VideoTrimListener() {
                            @Override
                            public void onVideoPrepared(int i) {

                            }

                            @Override
                            public void onStartTrim() {
                                TordaviaLog.d("T7图片旋转", "开始执行T7图片转换");
                                LogcatStorageHelper.addLog("开始执行T7图片转换");
                            }

                            @Override
                            public void onFinishTrim(String resultPath) {
                                TordaviaLog.d("T7图片旋转", "转换成功，m图片地址：" + resultPath);
                                LogcatStorageHelper.addLog("转换成功，m图片地址：" + resultPath);
                                // Only the transcoded image should stay in the album, so the
                                // intermediate copy is removed before transOutPath is announced.
                                final File file = new File(outPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                jumpToLookFile(context, transOutPath);
                            }

                            @Override
                            public void onCancel() {
                                // Falling back to the untranscoded copy still leaves the user with
                                // a saved image.
                                jumpToLookFile(context, outPath);
                            }
                            @Override
                            public void onError(String message) {
                                jumpToLookFile(context, outPath);
                            }
                        });
                    } else if (type == 27 && hasRotate(url)) {
                        String transOutPath = getLocalPhotoPath() + "/" + (System.currentTimeMillis() + 1) + "T_" + type + ".jpg";
                        VideoTrimmerUtil.transcodeT6Image(outPath, transOutPath, url, new VideoTrimListener() {
                            @Override
                            public void onVideoPrepared(int i) {

                            }

                            @Override
                            public void onStartTrim() {
                                TordaviaLog.d("T图片旋转", type + "开始执行T图片转换");
                                LogcatStorageHelper.addLog(type + "开始执行T图片转换");
                            }

                            @Override
                            public void onFinishTrim(String resultPath) {
                                TordaviaLog.d("T图片旋转", type + "转换成功，m图片地址：" + resultPath);
                                LogcatStorageHelper.addLog(type + "转换成功，m图片地址：" + resultPath);
                                final File file = new File(outPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                jumpToLookFile(context, transOutPath);
                            }
                            @Override
                            public void onCancel() {
                                jumpToLookFile(context, outPath);
                            }
                            @Override
                            public void onError(String message) {
                                jumpToLookFile(context, outPath);
                            }
                        });
                    } else {
                        jumpToLookFile(context, outPath);
                    }
                } catch (IOException e) {
                    TordaviaToast.showToast(errorString);
                    e.printStackTrace();
                }
                LoadDialog.dismissDialog();
            }
        });
        LoadDialog.show(context);
    }

    /**
     * Callers may be on background callback threads, so the work is posted to the UI thread. The
     * media-scanner broadcast lets the gallery index the new file. The toast's click handler opens
     * the local album with argument 0.
     */
    public static void jumpToLookFile(final Activity context, final String path) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                TordaviaToast.showTopToast(context, context.getString(R.string.Saved_to_album_click_to_view) + " >", Toast.LENGTH_SHORT, 1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        context.startActivity(LocalAlbumActivity.getDeviceJumpIntent(context, 0));
                    }
                });
            }
        });
    }

    /**
     * Starts the service for an existing record. It stops early if the storage permission is
     * missing or the record has already finished.
     */
    public static void startDownloadTask(Activity context, VideoDownloadRecord videoDownloadRecord, DownloadListener listener) {
        TordaviaLog.d(VideoDownloadManager.class.getClass().getSimpleName(), "cloudVideo: " + videoDownloadRecord.getDeviceType());

        if (!CommonUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            context.startActivity(PermissionDialogActivity.newIntent(context,
                    context.getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
            return;
        }

        // State 12 counts as finished only while the transcoded file still exists. If the user
        // deleted that file, the download runs again.
        if (videoDownloadRecord.getState() == 12) {
            File file = new File(videoDownloadRecord.getTranscodePath());
            file = new File(videoDownloadRecord.getTranscodePath());
            if (file.exists()) {
                TordaviaLog.d("该文件已经下载过:" + videoDownloadRecord.getMediaApi() );
                LogcatStorageHelper.addLog("该文件已经下载过:" + videoDownloadRecord.getMediaApi() );
                return;
            }
        }
        // From Android O, apps started in the background must use startForegroundService, and the
        // service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(MediaDownloadService.newInstance(context, videoDownloadRecord));
        } else {
            context.startService(MediaDownloadService.newInstance(context, videoDownloadRecord));
        }
    }

    /**
     * Same as the four-argument overload with no listener.
     */
    public static void startDownloadTask(Context context, CloudVideo cloudVideo, boolean isShowDialog) {
        startDownloadTask(context, cloudVideo, null, isShowDialog);
    }

    /**
     * With no record, a new download needs enough free space and, off network type 1, either the
     * per-video ignore flag or the stored no-remind preference. When those checks pass, it starts
     * the service and calls listener.onStartDownload. An existing record that has not finished is
     * removed from Aria and the database. The method then calls itself, so the lookup finds no
     * record and takes the fresh path. If several records share the url and type, each pass
     * removes one of them.
     */
    public static void startDownloadTask(Context context, CloudVideo cloudVideo, DownloadListener listener, boolean isShowDialog) {
        TordaviaLog.d(VideoDownloadManager.class.getClass().getSimpleName(), "cloudVideo: " + cloudVideo.getDeviceType());
        VideoDownloadRecord videoDownloadRecord = getVideoDownloadRecordByUrlAndType(cloudVideo.getMediaApi(), cloudVideo.getType());
        if (videoDownloadRecord == null) {
            if (hasEnoughSpace(cloudVideo.getStorageSpace())) {
                // Any network type other than 1 needs the user's consent unless the video or the
                // stored preference waives it.
                if (DeviceUtils.getNetworkType(context) != 1 && cloudVideo.getIgnoreMobileNetworkWarn() != 1) {
                    if (!DataHelper.getBooleanSF(context, "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND")) {
                        // With a non-Activity context no dialog can be shown, so the method
                        // returns without starting a download.
                        if (context instanceof Activity)
                            showNetTypeWindow((Activity) context, cloudVideo, listener, isShowDialog);
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(MediaDownloadService.newInstance(context, cloudVideo, isShowDialog));
                } else {
                    context.startService(MediaDownloadService.newInstance(context, cloudVideo, isShowDialog));
                }
                if (listener != null) {
                    listener.onStartDownload();
                }
            } else {
                // With a non-Activity context the lack of space is not reported, and nothing
                // starts.
                if (context instanceof Activity)
                    showErrorWindow((Activity) context);
            }
        } else {
            if (videoDownloadRecord.getState() == 12) {
                File file = new File(videoDownloadRecord.getTranscodePath());
                file = new File(videoDownloadRecord.getTranscodePath());
                if (file.exists()) {
                    TordaviaLog.d("该文件已经下载过:" + cloudVideo.getMediaApi() );
                    LogcatStorageHelper.addLog("该文件已经下载过:" + cloudVideo.getMediaApi() );
                    return;
                }
            }
            // The Aria record is removed by task id before the database row, so no stale Aria task
            // stays tied to the deleted record.
            Aria.download(context).load(videoDownloadRecord.getTaskId()).removeRecord();
            videoDownloadRecord.delete();
            startDownloadTask(context, cloudVideo, listener, isShowDialog);
        }
    }

    /**
     * Asks before downloading a cloud video on a network other than type 1. Confirming with the
     * checkbox ticked stores the no-remind preference, and later calls to startDownloadTask then
     * skip this dialog. Cancel does nothing, so the download is not started.
     */
    public static void showNetTypeWindow(final Activity context, final CloudVideo cloudVideo, final DownloadListener downloadListener, final boolean isShowDialog) {
        new WarnWithNoRemindDialog(context,
                context.getResources().getString(R.string.Net_type_prompt),
                context.getResources().getString(R.string.Traffic_downloaded_no_remind),
                context.getResources().getString(R.string.Continue_download),
                context.getResources().getString(R.string.Pause_download),
                new WarnWithNoRemindDialog.WarnWithNoRemindDialogListener() {

                    @Override
                    public void onConfirmBtnClick(boolean btnStatus) {
                        if (btnStatus) {
                            DataHelper.setBooleanSF(context, "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND", true);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(MediaDownloadService.newInstance(context, cloudVideo, isShowDialog));
                        } else {
                            context.startService(MediaDownloadService.newInstance(context, cloudVideo, isShowDialog));
                        }//开始下载api

                        if (downloadListener != null) {
                            downloadListener.onStartDownload();

                        }
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                }).showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same dialog and preference handling as the CloudVideo overload, but it resumes a stored
     * record through the service.
     */
    public static void showNetTypeWindow(final Activity context, final VideoDownloadRecord downloadRecord, final DownloadListener downloadListener) {
        new WarnWithNoRemindDialog(context,
                context.getResources().getString(R.string.Net_type_prompt),
                context.getResources().getString(R.string.Traffic_downloaded_no_remind),
                context.getResources().getString(R.string.Continue_download),
                context.getResources().getString(R.string.Pause_download),
                new WarnWithNoRemindDialog.WarnWithNoRemindDialogListener() {

                    @Override
                    public void onConfirmBtnClick(boolean btnStatus) {
                        if (btnStatus) {
                            DataHelper.setBooleanSF(context, "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND", true);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(MediaDownloadService.newInstance(context, downloadRecord));
                        } else {
                            context.startService(MediaDownloadService.newInstance(context, downloadRecord));
                        }
                        if (downloadListener != null) {
                            downloadListener.onStartDownload();
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                }).showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * When Aria's network check is turned off, this reports connected without querying the system.
     */
    public static boolean isConnected(Context mContext) {
        if (!AriaConfig.getInstance().getAConfig().isNetCheck()) return true;
        return isNetworkAvailable(mContext);
    }

    /**
     * Determines if there is an Internet connection.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();
        if (networkInfo != null && networkInfo.length > 0) {
            // Any one network in the CONNECTED state is enough to return true.
            for (NetworkInfo anInfo : networkInfo) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports insufficient storage to the user with a single Confirm button.
     */
    public static void showErrorWindow(Activity context) {
        SpannableStringColorsPromptWindow window = new SpannableStringColorsPromptWindow(context,
                context.getResources().getString(R.string.Insufficient_disk_space_prompt),
                context.getString(R.string.Confirm),
                null);
        window.setContentGravity(Gravity.CENTER);
        window.show(context.getWindow().getDecorView());
    }

    /**
     * Queries every row with this mediaApi and returns the first in list order whose video type
     * matches. It returns null when no row matches or the query returns nothing.
     */
    public static VideoDownloadRecord getVideoDownloadRecordByUrlAndType(String mediaApi, int type) {
        List<VideoDownloadRecord> videoDownloadRecords = Select.from(VideoDownloadRecord.class).where(Condition.prop("mediaApi").eq(mediaApi)).list();
        if (videoDownloadRecords != null && videoDownloadRecords.size() > 0) {
            for (VideoDownloadRecord downloadRecord : videoDownloadRecords) {
                if (downloadRecord.getVideoType() == type) {
                    return downloadRecord;
                }
            }
        }
        return null;
    }

    public static List<VideoDownloadRecord> getVideoDownloadRecordOnlyByUrl(String mediaApi) {
        return Select.from(VideoDownloadRecord.class).where(Condition.prop("mediaApi").eq(mediaApi)).list();
    }

    /**
     * Ignores the video type, so any record with this url may be returned.
     */
    public static VideoDownloadRecord getVideoDownloadRecordFirstByUrl(String mediaApi) {
        return Select.from(VideoDownloadRecord.class).where(Condition.prop("mediaApi").eq(mediaApi)).first();
    }

    public static VideoDownloadRecord getVideoDownloadRecordById(long id) {
        return Select.from(VideoDownloadRecord.class).where(Condition.prop("id").eq(id)).first();
    }

    public static List<VideoDownloadRecord> getAllVideoDownloadRecord() {
        return Select.from(VideoDownloadRecord.class).list();
    }

    /**
     * Returns every record except states 12 and 7. The loop runs backwards so removing by index
     * never skips an element. With states [12, 12, 3], a forward loop would remove index 0, shift
     * the second 12 into index 0 and miss it.
     */
    public static List<VideoDownloadRecord> getAllVideoNotCompleteDownloadRecord() {
        List<VideoDownloadRecord> videoDownloadRecords = Select.from(VideoDownloadRecord.class).list();
        for (int i = videoDownloadRecords.size() - 1; i >= 0; i--) {
            if (videoDownloadRecords.get(i).getState() == 12 || videoDownloadRecords.get(i).getState() == 7)
                videoDownloadRecords.remove(i);
        }
        return videoDownloadRecords;
    }

    /**
     * Aria runs at most 2 tasks at once with 2 threads each. The M3U8 downloader saves into the
     * app cache directory with 30-second timeouts, 3 threads and the stored session id as its
     * request token. Any exception is only logged, so callers carry on after a failed init.
     */
    public static void init(final Context context) {
        try {
            Aria.init(context);
            Aria.get(context).getDownloadConfig().setMaxTaskNum(2);
            Aria.get(context).getDownloadConfig().setThreadNum(2);

            // The token is read once here, so a newer session id reaches the M3U8 downloader only
            // when init runs again.
            String sessionId = CommonUtils.getSysMap("SHARED_SESSION_ID");

            M3U8DownloaderConfig
                    .build(context)
                    .setSaveDir(FileUtils.getAppCacheDirPath())
                    .setConnTimeout(30 * 1000)
                    .setReadTimeout(30 * 1000)
                    .setThreadCount(3)
                    .setRequestToken(sessionId)
                    .setDebugMode(false);
        }
        catch (Exception e){
            TordaviaLog.d("Aria init error:" + e.getMessage()+ ":" + e.toString());
            LogcatStorageHelper.addLog("Aria init error:" + e.getMessage()+ ":" + e.toString());
        }
    }

    /**
     * Removes only the first record that matches the url and type. Format 0 is cancelled through
     * the M3U8 downloader by mediaApi, and any other format through Aria by task id. The database
     * row is deleted right away, without waiting for the M3U8 callbacks. The posted
     * DeleteVideoDownloadRecord event lets subscribers drop the record.
     */
    public static void removeTask(Context context, String mediaApi, int type) {
        VideoDownloadRecord downloadRecord = getVideoDownloadRecordByUrlAndType(mediaApi, type);
        if (downloadRecord != null) {
            if (downloadRecord.getFileFormat() == 0) {
                M3U8Downloader.getInstance().cancelAndDelete(downloadRecord.getMediaApi(), new OnDeleteTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
            else {
                Aria.download(context)
                        .load(downloadRecord.getTaskId())
                        .removeRecord();
            }
            downloadRecord.delete();
            EventBus.getDefault().post(new DeleteVideoDownloadRecord(downloadRecord));
        }
    }

    /**
     * Resolves to Movies/TORDAVIA/VLOG under public external storage, as an absolute path.
     */
    public static String getLocalVlogPath() {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File inputFile = new File(downloadsDir, VLOG_PATH);
        return inputFile.getAbsolutePath();
    }

    /**
     * saveVideoImage writes its copies here, under DCIM/TORDAVIA/PHOTO.
     */
    public static String getLocalPhotoPath() {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File inputFile = new File(downloadsDir, PHOTO_PATH);
        return inputFile.getAbsolutePath();
    }

    /**
     * Resolves to Movies/TORDAVIA/EVENT, next to the vlog folder.
     */
    public static String getLocalVideoPath() {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File inputFile = new File(downloadsDir, EVENT_PATH);
        return inputFile.getAbsolutePath();
    }

    /**
     * Returns false when external storage is not mounted. Free bytes are block size times
     * available blocks. With 4096-byte blocks and 1,000,000 available, 4,096,000,000 bytes are
     * free, so a 1,000,000,000-byte video passes (needs more than 4,000,000,000). A size of 0
     * passes whenever any space is free.
     */
    public static boolean hasEnoughSpace(long totalVideoSize) {
        boolean enoughSpace = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File sdcard = Environment.getExternalStorageDirectory();

            StatFs stat = new StatFs(sdcard.getPath());

            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long blockAvailable = stat.getAvailableBlocksLong();

            if ((blockSize * blockAvailable) > (totalVideoSize * LEFT_SPACE_RATION)) {
                enoughSpace = true;
            }
        }
        return enoughSpace;
    }

    /**
     * Goes through every incomplete Aria task. The task whose id matches the stored
     * AGORA_DOWNLOAD_ID is stopped. A task with a matching type-1 record is stopped and its
     * resulting state saved to that record. Any other task has its Aria record removed.
     */
    public static void stopAllDownloadTask(Context context){
        init(context);

        List<DownloadEntity> alllist = Aria.download(context).getAllNotCompleteTask();
        // A null list from Aria means there is nothing to stop.
        if (alllist == null) return;
        for (int i=0; i < alllist.size(); i++){
            if (alllist.get(i).getId() == CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID")) {
                HttpNormalTarget tmpTarget = Aria.download(context).load(alllist.get(i).getId());
                if (tmpTarget.isRunning()) {
                    tmpTarget.stop();
                }
                else {
                    // A task that is not running is resumed and then stopped, so every branch ends
                    // with stop().
                    tmpTarget.resume();
                    tmpTarget.stop();
                }
            }
            // The task key is used as the mediaApi, and only video type 1 is matched. Records of
            // other types fall through to the removal branch.
            VideoDownloadRecord downloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(alllist.get(i).getKey(), 1);
            if (downloadRecord != null){
                HttpNormalTarget tmpTarget = Aria.download(context).load(alllist.get(i).getId());
                if (tmpTarget.isRunning()){
                    tmpTarget.stop();
                    // The state is read back from Aria after stop(), so the saved record reflects
                    // the stopped task.
                    downloadRecord.setState(tmpTarget.getTaskState());
                    downloadRecord.save();
                }
                else {
                    tmpTarget.resume();
                    tmpTarget.stop();
                    downloadRecord.setState(tmpTarget.getTaskState());
                    downloadRecord.save();
                }
            }
            else {
                // The AGORA task is kept in Aria even though it has no record; only tasks without
                // a record are removed.
                if (alllist.get(i).getId() != CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID")) {
                    Aria.download(context).load(alllist.get(i).getId()).removeRecord();
                }
            }

        }
    }
    /**
     * True when url contains RA090, RA180 or RA270, and false for null or empty. For example,
     * "x_RA180.jpg" passes and "x_RA000.jpg" does not. saveVideoImage uses this to decide whether
     * type 27 images are transcoded.
     */
    public static boolean hasRotate(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.contains("RA090")) {
            return true;
        }
        if (url.contains("RA180")) {
            return true;
        }
        return url.contains("RA270");
    }
}
