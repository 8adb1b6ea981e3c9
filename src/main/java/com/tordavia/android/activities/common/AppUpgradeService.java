/*
 * Downloads an APK from the URL in the start intent into the app cache directory, shows progress
 * in a custom notification and in local broadcasts, then launches the system installer.
 * onStartCommand builds the notification, foreground on Android O and later, and starts
 * AppUpgradeThread. The thread calls DownloadUtils.download with downloadListener, whose callbacks
 * update the notification and post DOWNLOAD_SUCCESS or DOWNLOAD_FAIL to mHandler, which installs
 * the file or cleans up. destFile is shared by the thread, the listener and the handler, and a
 * second start while the thread is alive only shows a toast.
 */
package com.tordavia.android.activities.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.api.http.DownloadUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.net.URLEncoder;

import org.simple.eventbus.EventBus;

/**
 * 下载升级安装包
 */
public class AppUpgradeService extends Service {

    /**
     * 远程下载地址
     */
    public String mDownloadUrl = null;

    /**
     * 通知管理器
     */
    public NotificationManager mNotificationManager = null;

    /**
     * 通知
     */
    public Notification mNotification = null;
    /**
     * 通知id
     */
    public static final int mNotificationId = 1147929;

    /**
     * Tap action for the notification; it is built in onStartCommand and attached again when the
     * download finishes.
     */
    public PendingIntent mPendingIntent = null;

    /**
     * Cache directory for the download, set in onStartCommand or by the thread if still null.
     */
    public File destDir = null;

    /**
     * Target file named after the URL-encoded download URL, so the same URL always maps to the
     * same file.
     */
    public File destFile = null;

    /**
     * Last percent drawn in the notification, used to throttle notification redraws.
     */
    public int lastprogress = 0;

    /**
     * Built with the no-argument constructor, this handler is bound to the looper of the thread
     * that creates the service, the main thread, so installing and toasts run there rather than on
     * the download thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // install may instead open UpgradePermissionActivity when the app is not
                    // allowed to request package installs.
                    install(destFile);
                    break;
                case DOWNLOAD_FAIL:
                    TordaviaToast.showToast(R.string.Download_failed);
                    // On O and later the notification belongs to the foreground state, so
                    // stopForeground removes it; on earlier versions it is cancelled directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(STOP_FOREGROUND_REMOVE);
                    } else {
                        mNotificationManager.cancel(mNotificationId);
                    }
                    // Broadcasts -1 as the progress value so listeners can see the failure.
                    updateDownloadProgress(DOWNLOAD_FAIL);
                    stopSelf();
                    break;
            }
        }
    };


    public static final int APP_VERSION_LATEST = 0;
    public static final int APP_VERSION_OLDER = 1;
    public static final int DOWNLOAD_SUCCESS = 0;
    public static final int DOWNLOAD_FAIL = -1;
    public AppUpgradeThread mAppUpgradeThread;

    public DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {

        @Override
        public void downloading(int percent) {
            // The progress broadcast goes out for every increase, while the notification is
            // redrawn only on the first update or when the percent reaches lastprogress plus 3.
            // For example, with lastprogress 10, a percent of 12 returns because 10 > 9; a percent
            // of 13 passes, redraws the notification and sets lastprogress to 13.
            if (percent > lastprogress) {
                updateDownloadProgress(percent);
            }
            if (lastprogress > 0 && lastprogress > percent - 3) {
                return;
            }
            lastprogress = percent;
            mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, percent, false);
            mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, percent + "%");
            mNotificationManager.notify(mNotificationId, mNotification);
        }

        @Override
        public void downloaded() {
            // Reports 100, hides the progress block and makes the notification tappable with sound
            // before the file is checked.
            updateDownloadProgress(100);
            mNotification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
            mNotification.defaults = Notification.DEFAULT_SOUND;
            mNotification.contentIntent = mPendingIntent;
            mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, getString(R.string.Downloaded));
            mNotificationManager.notify(mNotificationId, mNotification);
            // A file the package manager cannot parse counts as a failed download. The
            // notification is cancelled here only on success; on failure the handler removes it.
            if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
                mNotificationManager.cancel(mNotificationId);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Caches the notification text color once, before any notification is built.
        extractColors();
        if (null != intent) {
            mDownloadUrl = intent.getStringExtra("downloadUrl");
        }
        else{
            // Without an intent there is no URL, so the service stops at once.
            stopSelf();
            return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
        }

        // Only one download thread runs at a time; a repeated start while it is alive shows the
        // Downloading toast and starts nothing new.
        if (mAppUpgradeThread != null && mAppUpgradeThread.isAlive()) {
            TordaviaToast.showToast(R.string.Downloading);
            return super.onStartCommand(intent, flags, startId);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            destDir = new File(FileUtils.getAppCacheDirPath());
            if (destDir.exists()) {
                // A complete, parseable APK left from an earlier download of this URL is deleted
                // here, so the thread downloads afresh rather than installing the old file.
                File apk = new File(destDir.getPath() + "/" + URLEncoder.encode(mDownloadUrl));
                if (apk.exists() && apk.isFile() && checkApkFile(apk.getPath())) {
                    apk.delete();
                }
            }
        } else {
            // Without mounted external storage, no download is attempted and the service stops.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String id = "11113";
            String name = getString(R.string.Notification_Upgrade);
            NotificationChannel notificationChannel =
                    new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);

            mNotification = new Notification
                    .Builder(getApplicationContext(),id)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setCustomContentView(new RemoteViews(getApplication().getPackageName(),
                            R.layout.notification_upgrade))
                    .setTicker(getString(R.string.Downloading))
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
            // Android 14 and later get the special-use foreground service type; earlier versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(mNotificationId, mNotification,ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }else{
                startForeground(mNotificationId, mNotification);
            }
        }else {
            // Before O the notification is filled in field by field and shown only through notify,
            // not as a foreground notification.
            mNotification = new Notification();
            // 设置图标
            mNotification.icon = R.drawable.ic_launcher;
            // 提示文字
            mNotification.tickerText = getString(R.string.Downloading);
            mNotification.contentView = new RemoteViews(getApplication().getPackageName(),
                    R.layout.notification_upgrade);
        }

        // 点击通知时跳转的PendingIntent
        Intent resultIntent = new Intent();
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.setClass(getApplication().getApplicationContext(), AppUpgradeService.class);

        // The request code is the app_name resource id, and FLAG_IMMUTABLE is used from Android S
        // on, where a mutability flag is required.
        mPendingIntent = PendingIntent.getActivity(this, R.string.app_name, resultIntent,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = mPendingIntent;
        mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        // 设置进度文字
        mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");

        mNotification.contentView.setTextColor(R.id.app_upgrade_progresstext,
                CommonUtils.getColorById(R.color.black));
        mNotification.contentView.setTextColor(R.id.upgrade_name,
                CommonUtils.getColorById(R.color.black));

        // 让通知显现
        mNotificationManager.cancel(mNotificationId);
        // The cancel just before this line removes a notification left from an earlier run, so it
        // is shown again from 0%.
        mNotificationManager.notify(mNotificationId, mNotification);

        // 后台下载
        mAppUpgradeThread = new AppUpgradeThread();
        // The download runs off the main thread, and its results reach the main thread through
        // mHandler.
        mAppUpgradeThread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    public class AppUpgradeThread extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                if (destDir == null) {
                    destDir = new File(FileUtils.getAppCacheDirPath());
                }
                // mkdirs creates a missing cache directory; if that also fails, the thread ends
                // without posting any message.
                if (destDir.exists() || destDir.mkdirs()) {
                    destFile = new File(destDir.getPath() + "/"
                            + URLEncoder.encode(mDownloadUrl));
                    // An existing parseable file is installed directly from this thread, without
                    // going through the handler.
                    if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
                        install(destFile);
                        return;
                    }
                    try {
                        // Progress and completion arrive through the downloadListener callbacks;
                        // an exception posts DOWNLOAD_FAIL instead.
                        DownloadUtils.download(mDownloadUrl, destFile, false,
                                downloadListener);
                    } catch (final Exception e) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = DOWNLOAD_FAIL;
                        mHandler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 检查apk是否可以被安装
     *
     * @param apkPath apk文件路径
     * @return 能读取到包信息时返回true
     */
    public boolean checkApkFile(String apkPath) {
        // Any exception while parsing is printed, and the file is treated as not installable.
        boolean result = false;
        try {
            // 获得包管理器
            PackageManager pmPackageManager = getPackageManager();
            // 通过此方法来获取将要安装的APK包的所有信息
            PackageInfo piPackageInfo = pmPackageManager.getPackageArchiveInfo(
                    apkPath, PackageManager.GET_ACTIVITIES);
            if (piPackageInfo != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * On O and later, without permission to request package installs, the path goes to
     * UpgradePermissionActivity and the method returns without stopping the service.
     */
    public void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canPack = getApplication().getPackageManager().canRequestPackageInstalls();
            if (!canPack) {
                Intent permissionIntent = new Intent(this, UpgradePermissionActivity.class);
                permissionIntent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", file.getAbsolutePath());
                permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(permissionIntent);
                return;
            }
        }
        TordaviaToast.showToast(R.string.Installing);

        // From N on, the file is shared through the FileProvider authority with a temporary read
        // grant, because file URIs cannot be passed to other apps there; earlier versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.tordavia.oversea.fileprovider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // The service stops once the installer has been launched.
        stopSelf();
    }


    /**
     * Stays null until extractColors sets it; once it is set, later calls to extractColors return
     * at once.
     */
    public Integer notification_text_color = null;
    /**
     * Marker text placed in a sample notification title so that recurseGroup can find the title's
     * TextView.
     */
    public final String COLOR_SEARCH_RECURSE_TIP = "SOME_SAMPLE_TEXT";
    // Searches the inflated notification views for the sample title TextView and takes its text color
    public final boolean recurseGroup(ViewGroup gp) {
        final int count = gp.getChildCount();
        for (int i = 0; i < count; i++) {
            if (gp.getChildAt(i) instanceof TextView) {
                final TextView tv = (TextView) gp.getChildAt(i);
                final String txt = tv.getText().toString();
                if (COLOR_SEARCH_RECURSE_TIP.equals(txt)) {
                    // Takes the default color of the matched TextView; returning true makes every
                    // caller up the recursion stop searching.
                    notification_text_color = tv.getTextColors().getDefaultColor();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display disp = wm.getDefaultDisplay();
                    DisplayMetrics dm = new DisplayMetrics();
                    disp.getMetrics(dm);
                    return true;
                }
            } else if (gp.getChildAt(i) instanceof ViewGroup) {
                // A match in a nested group ends the search at every level.
                if (recurseGroup((ViewGroup) gp.getChildAt(i)))
                    return true;
            }
        }
        return false;
    }

    public final void extractColors() {
        if (notification_text_color != null) return;
        try {
            // Builds a throwaway notification with the marker title and inflates its content view
            // into a detached layout, so the system title color can be read from the inflated
            // views.
            Notification n = new Notification.Builder(AppUpgradeService.this).setContentTitle(
                    "SOME_SAMPLE_TEXT")
                    .setContentText("Utest").build();
            LinearLayout group = new LinearLayout(AppUpgradeService.this);
            ViewGroup gp = (ViewGroup)  n.contentView.apply(AppUpgradeService.this, group);
            recurseGroup(gp);
            group.removeAllViews();
        } catch (Exception ex) {
            // On any failure the field is set to android.R.color.black, so extraction is not
            // retried.
            notification_text_color = android.R.color.black;
        }

    }

    /**
     * Local broadcast of the percent: rising values during the download, 100 when it completes and
     * -1 on failure.
     */
    public final void updateDownloadProgress(int percent){
        Intent intent = new Intent("com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS");
        intent.putExtra("com.tordavia.android.EXTRA_UPGRADE_PROGRESS", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
