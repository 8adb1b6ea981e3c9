package com.tordavia.android.activities.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.MyActivityManger;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarContext;
import com.tencent.mmkv.MMKV;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.common.ReLoginDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaLogoutThrowable;
import com.tordavia.android.api.repository.RepositoryManager;
import com.tordavia.android.app.utils.NetworkUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

/**
 * The application. At launch it sets the static context, display metrics and repository
 * manager that the code reads, builds the AppComponent that every screen's component depends
 * on, keeps the live activities in the AppManager, and starts the toast, the database, the
 * key-value store and the downloader.
 */
public class BaseApplication extends Application implements App {
    private static final String TAG = "BaseApplication";

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static DisplayMetrics displayMetrics;
    /**
     * The one network layer: the AppComponent hands it out as the IRepositoryManager.
     */
    public static RepositoryManager repositoryManager;

    /**
     * Activities between onStart and onStop.
     */
    private static int startedActivities;
    private static boolean autoEnableBLE;
    private static long t6InitServiceTime;

    private AppComponent mAppComponent;
    /**
     * P3 devices whose data sync is under way, each keyed by its own flag.
     */
    private final Map<P3SyncDataFlag, P3SyncDataFlag> p3SyncDevice = new ConcurrentHashMap<>();
    /**
     * Push provider and token: {provider, token}. No push provider is bundled, so both stay
     * empty and no token is registered with the server.
     */
    private final String[] pushToken = {"", ""};

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // a copy: the screen as at launch, in portrait, which turning doesn't change
        displayMetrics = new DisplayMetrics();
        displayMetrics.setTo(getResources().getDisplayMetrics());
        MyActivityManger.getInstance().init(this);
        AppManager.getAppManager().init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        TordaviaToast.init(this);
        SugarContext.init(this);
        repositoryManager = new RepositoryManager(this);
        mAppComponent = DaggerAppComponent.builder()
                .application(this)
                .repositoryManager(repositoryManager)
                .rxErrorHandler(createRxErrorHandler())
                .gson(repositoryManager.gson)
                .build();
        startQuietly("MMKV", () -> MMKV.initialize(this));
        startQuietly("downloader", () -> VideoDownloadManager.init(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public Map<P3SyncDataFlag, P3SyncDataFlag> getP3SyncDevice() {
        return p3SyncDevice;
    }

    /**
     * @return {provider, token}, each empty when there is none
     */
    public String[] getPushToken() {
        return pushToken.clone();
    }

    /**
     * Whether any of the app's activities is started, i.e. the app is in the foreground.
     */
    public static boolean isForeground() {
        return startedActivities > 0;
    }

    /**
     * Whether Bluetooth may be switched on without asking again.
     */
    public static void setAutoEnableBLE(boolean autoEnable) {
        autoEnableBLE = autoEnable;
    }

    /**
     * When the T6 live service was last started, in epoch milliseconds.
     */
    public static long getT6InitServiceTime() {
        return t6InitServiceTime;
    }

    public static void setT6InitServiceTime(long time) {
        t6InitServiceTime = time;
    }

    /**
     * The handler the presenters get: an expired session (error 5 or 6) opens the re-login
     * dialog, as for the other HTTP client; any other error is logged and shown as a toast.
     */
    private RxErrorHandler createRxErrorHandler() {
        return RxErrorHandler.builder()
                .with(this)
                .responseErrorListener((ctx, t) -> {
                    if (t instanceof TordaviaLogoutThrowable) {
                        showReLogin(t.getMessage());
                        return;
                    }
                    Timber.tag("Catch-Error").w(t.getMessage());
                    TordaviaToast.showShortToast(ctx, NetworkUtils.convertHttpExceptionToString(t));
                })
                .build();
    }

    private void showReLogin(String message) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        IMChatController.disconnect();
        AsyncHttpUtil.cancelAllRequest();
        List<Activity> activities = AppManager.getAppManager().getActivityList();
        Context from = activities.isEmpty() ? this : activities.get(activities.size() - 1);
        Intent intent = new Intent(from, ReLoginDialogActivity.class);
        intent.putExtra("Error_message", message);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Starts a library the app can run without: a failure (e.g. a native library that does
     * not load) is logged, not fatal.
     */
    private static void startQuietly(String name, Runnable start) {
        try {
            start.run();
        } catch (Throwable t) {
            Log.w(TAG, name + " not started", t);
        }
    }

    /**
     * Keeps the AppManager's list of live activities, the current activity and the count of
     * started activities.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            AppManager.getAppManager().addActivity(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            MyActivityManger.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            AppManager.getAppManager().removeActivity(activity);
        }
    }
}
