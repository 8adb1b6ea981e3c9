package com.tordavia.android.activities.base.im.iot;

import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Polls the state of the device whose home screen is open: one task at a time, run at once and
 * then every POLL_SECONDS on the main thread, until stopDisposable() or the next polling() call.
 */
public class IotRefreshManager {
    public static final int POLL_SECONDS = 10;
    private static IotRefreshManager instance;
    private Disposable mDisposable;
    private String mTag;

    public static synchronized IotRefreshManager getInstance() {
        if (instance == null) {
            instance = new IotRefreshManager();
        }
        return instance;
    }

    /**
     * Replaces any running poll with task; tag names the screen in the log.
     */
    public synchronized void polling(Runnable task, String tag) {
        stopDisposable();
        mTag = tag;
        TordaviaLog.d("IotRefreshManager", "start polling " + tag);
        mDisposable = Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> task.run(), throwable -> TordaviaLog.d("IotRefreshManager", "polling " + mTag + " failed: " + throwable));
    }

    public synchronized void stopDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            TordaviaLog.d("IotRefreshManager", "stop polling " + mTag);
        }
        mDisposable = null;
    }
}
