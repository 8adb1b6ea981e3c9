/*
 * Drives a screen for choosing a device's attire: it loads the device record and the attire list,
 * builds a live video service, downloads three images for a chosen attire and sends the selection
 * to the server. initParams must run first. It registers a local broadcast receiver, reads the
 * cached record, builds the live service, registers with the download library and fetches the
 * attire list, whose success chains into a device-detail fetch. In every request, typeCode picks
 * one of two parallel model calls: 0 selects one and any other value selects the other. The result
 * of an attire change arrives later as a broadcast, and a 30-second timer reports failure if none
 * comes. onDestroy unregisters the receiver and the download listener and disposes the timers it
 * holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.task.DownloadTask;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.Attire;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.BaseLiveServiceFactory;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.Md5;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * One instance per activity scope. mRootView must also be an Activity, and for initP2PService a
 * BaseActivity, because both are reached by casting it.
 */
@ActivityScope
public class D4shPersonalizedDressingPresenter extends BasePresenter<D4shPersonalizedDressingContract.Model, D4shPersonalizedDressingContract.View> {

    /**
     * Injected dependencies; onDestroy nulls them, so the toast paths that read mApplication work
     * only before that.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Current device record. Each detail fetch replaces it, and the camera and dress paths change
     * and save it; setupView is always fed from this field.
     */
    public D4shRecord d4shRecord;

    public Activity activity;
    public long mDeviceId;
    public BaseLiveService liveService;
    /**
     * The pending 10-second load timer, which cancelVideoLoadTimeoutMonitoring disposes.
     */
    public Disposable videoLoadDisposable;
    public Disposable liveLoadDisposable;
    public Disposable fetchVideoSegmentDisposable;
    /**
     * The attire applied on the device. It is set from the device detail and copied from attireId
     * when the dress-success broadcast for this device arrives.
     */
    public long currentAttireId;
    /**
     * The attire last requested through updateSettings. -1 is handled specially: success shows the
     * cancel-success message and a timeout shows the operation-failed message.
     */
    public long attireId;
    public Attire attire;
    public String tag;
    public int typeCode;
    /**
     * Target paths and task ids of the three image downloads for the attire in result;
     * onTaskComplete reads the ids to check whether all three have finished.
     */
    public String leftPath;
    public String rightPath;
    public String backgroundPath;
    public long leftId;
    public long rightId;
    public long backgroundId;
    /**
     * The attire whose images are being checked or downloaded; it is handed back to the view once
     * all three files are ready.
     */
    public AttireListResult result;
    public List<AttireListResult> resultList;
    /**
     * d holds the one-second view refresh after a camera change; disposable holds the 30-second
     * dress timeout. Either dress broadcast for this device disposes disposable, and onDestroy
     * disposes both.
     */
    public Disposable d;
    public Disposable disposable;
    /**
     * Created and registered in initParams and unregistered in onDestroy through the app-local
     * broadcast manager.
     */
    public BroadcastReceiver mBroadcastReceiver;


    @Inject
    public D4shPersonalizedDressingPresenter(D4shPersonalizedDressingContract.Model model, D4shPersonalizedDressingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The receiver is registered before the cached record is checked, so it exists even on the
     * early exit and is removed only in onDestroy. If no cached record matches this device and
     * type, the view is closed and nothing else starts.
     */
    public void initParams(long deviceId, int type, VideoUiCallback uiCallback, VideoPlayerView videoView, H3TextureView textureView) {
        typeCode = type;
        mDeviceId = deviceId;
        activity = (Activity) mRootView;
        tag = activity.getClass().getSimpleName();
        registerBroadcastReceiver();
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        initP2PService("agora", D4shUtils.isLowVersion(d4shRecord.getFirmware()), uiCallback, videoView, textureView);
        mRootView.refreshP2pType(d4shRecord);
        // Registers this presenter with the download library so its annotated callbacks receive
        // task events; onDestroy unregisters it.
        Aria.download(this).register();
        mRootView.setupView(d4shRecord);
        // Must come after d4shRecord is known, because the request reads its model code.
        getAttireList();

    }

    /**
     * Scans the last loaded list in order and returns the first entry whose id equals zid. It
     * returns null if the list is not loaded, is empty or has no match; for ids [3, 7] and zid 7
     * it returns the second entry.
     */
    public AttireListResult getAttireResult(long zid) {
        if (resultList != null && resultList.size() != 0) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getId() == zid) {
                    return resultList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Sends the record's model code as the only parameter, so d4shRecord must be non-null. The
     * request is tied to the view lifecycle and delivers on the main thread.
     */
    public void getAttireList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("modelCode", String.valueOf(d4shRecord.getModelCode()));
        Observable observable;
        if (typeCode == 0) {
            observable = mModel.d4shAttireList(map);
        } else {
            observable = mModel.d4hAttireList(map);
        }
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<AttireListResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<AttireListResult> arg) {
                        // The list is stored before the view is notified, so getAttireResult can
                        // find any entry the view shows.
                        resultList = arg;
                        if (mRootView != null) {
                            mRootView.refreshAttireList(arg);
                        }
                        // The device detail is fetched only after the list succeeds; after a list
                        // error no detail request is made from here.
                        initD4DeviceDetail(false);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }

                    }
                });
    }


    public void startVideoLoadTimeoutMonitoring() {
        // Fires loadVideoTimeout once, ten seconds after the call, unless
        // cancelVideoLoadTimeoutMonitoring or the end of the view lifecycle stops it first.
        videoLoadDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (mRootView != null) {
                            mRootView.loadVideoTimeout();
                        }
                    }
                });
    }

    public void cancelVideoLoadTimeoutMonitoring() {
        // Does nothing when the field is null or already disposed; the two cancel methods below
        // follow the same pattern.
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
        }
    }

    public void cancelLiveLoadTimeoutMonitoring() {
        if (liveLoadDisposable != null && !liveLoadDisposable.isDisposed()) {
            liveLoadDisposable.dispose();
        }
    }

    public void cancelFetchVideoSegmentDisposable() {
        if (fetchVideoSegmentDisposable != null && !fetchVideoSegmentDisposable.isDisposed()) {
            fetchVideoSegmentDisposable.dispose();
        }
    }


    /**
     * Fetches the device by id, stamps it with typeCode, replaces and saves d4shRecord and updates
     * currentAttireId. Errors are ignored, so the previous record stays in place.
     */
    public void initD4DeviceDetail(boolean showLoading) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            Observable observable;
            if (typeCode == 0) {
                observable = mModel.getD4shDeviceDetail(map);
            } else {
                observable = mModel.getD4hDeviceDetail(map);
            }
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shRecord arg) {
                            // typeCode is set before save, so the saved record matches this
                            // screen's type, which the receiver's state-message checks compare
                            // against.
                            arg.setTypeCode(typeCode);
                            d4shRecord = arg;
                            d4shRecord.save();
                            // Records the attire the server reports as applied, apart from any
                            // pending attireId request.
                            currentAttireId = arg.getSettings().getAttireId();
                            if (mRootView != null) {
                                mRootView.setupView(d4shRecord);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {

                        }
                    });
        }


    }

    public final void initP2PService(String agoraOrP2p, boolean isLowVersion, VideoUiCallback uiCallback,
                                VideoPlayerView videoView, H3TextureView textureView) {
        // The factory gets type 25 when typeCode is 0 and 26 otherwise, plus the device id, the
        // view cast to BaseActivity, the UI callback and the texture view.
        int type;
        if (typeCode == 0) {
            type = 25;
        } else {
            type = 26;
        }
        liveService = BaseLiveServiceFactory.
                getBaseLiveService(agoraOrP2p, isLowVersion, type, mDeviceId, (BaseActivity) mRootView, uiCallback, textureView);
    }

    /**
     * This and the three wrappers below do nothing until initP2PService has set liveService.
     */
    public void startP2PService() {
        if (liveService != null) {
            liveService.startP2PService();
        }
    }

    public void stopP2PService() {
        if (liveService != null) {
            liveService.stopP2PService();
        }
    }

    public void openMute() {
        if (liveService != null) {
            liveService.openMute();
        }
    }

    public void closeMute() {
        if (liveService != null) {
            liveService.closeMute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the download-callback registration made in initParams.
        Aria.download(this).unRegister();
        unregisterBroadcastReceiver();

        // Each disposable is checked and then nulled, so a second onDestroy does no extra work.
        if (d != null && !d.isDisposed()) {
            d.dispose();
            d = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // These are nulled only after the receiver is unregistered, because
        // unregisterBroadcastReceiver needs mApplication to reach the broadcast manager.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    /**
     * Does nothing for a null item. Otherwise it checks the cache and starts downloads on a new
     * thread, so the caller is not blocked by file access.
     */
    public void checkAndDownloadFile(final AttireListResult item) {
        if (item == null) {
            return;
        }
        // Stored before the thread starts, so onTaskComplete can pass the same item to the view.
        result = item;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each image is cached in the app images directory under the MD5 of its URL, so
                // the same URL always maps to the same file.
                File leftFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(item.getLeftLivePic()));
                File rightFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(item.getRightLivePic()));
                File backgourndFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(item.getBackgroundPic()));
                // The cache is used only when all three images are present. If the left and
                // background files exist but the right one does not, both existing files are
                // deleted and three downloads are created.
                if (leftFile.exists() && rightFile.exists() && backgourndFile.exists()) {
                    if (mRootView != null) {
                        mRootView.refreshEarState(leftFile, rightFile, backgourndFile, item);
                    }
                } else {
                    // A partial set is discarded so the three files come from one download round.
                    if (leftFile.exists()) {
                        leftFile.delete();
                    }
                    if (rightFile.exists()) {
                        rightFile.delete();
                    }
                    if (backgourndFile.exists()) {
                        backgourndFile.delete();
                    }

                    HttpOption httpOption = new HttpOption();
                    // Each download carries the stored session id as the X-Session header.
                    httpOption.addHeader("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                    // The paths are kept in fields because onTaskComplete builds the view's File
                    // objects from them.
                    leftPath = FileUtils.getAppImagesDirPath() + Md5.encode(item.getLeftLivePic());
                    rightPath = FileUtils.getAppImagesDirPath() + Md5.encode(item.getRightLivePic());
                    backgroundPath = FileUtils.getAppImagesDirPath() + Md5.encode(item.getBackgroundPic());
                    // The task ids are stored because completion is judged across all three tasks,
                    // not per task.
                    leftId = Aria.download(this).load(item.getLeftLivePic()).setFilePath(leftPath).option(httpOption).ignoreCheckPermissions().create();
                    rightId = Aria.download(this).load(item.getRightLivePic()).setFilePath(rightPath).option(httpOption).ignoreCheckPermissions().create();
                    backgroundId = Aria.download(this).load(item.getBackgroundPic()).setFilePath(backgroundPath).option(httpOption).ignoreCheckPermissions().create();

                }
            }
        }).start();


    }

    /**
     * 任务终止
     */
    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
        // Stop and cancel both log, hide loading and toast the same failure text, but the UI part
        // runs only while the view is attached.
        TordaviaLog.d(TAG, task.getKey() + "装扮停止下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "装扮停止下载 ");
        if (mRootView != null) {
            mRootView.hideLoading();
            TordaviaToast.showToast(mApplication.getString(R.string.Download_failure));
        }
    }

    /**
     * 任务取消
     */
    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "装扮取消下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "装扮取消下载 ");
        if (mRootView != null) {
            mRootView.hideLoading();
            TordaviaToast.showToast(mApplication.getString(R.string.Download_failure));
        }
    }

    /**
     * 下载失败
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        // Unlike stop and cancel, this handles a null task or exception. The log key falls back to
        // a fixed marker, and when task is null loading is still hidden but no toast is shown.
        String key;
        if (task != null) {
            key = task.getKey();
        } else {
            key = "task为null_";
        }
        if (e != null) {
            TordaviaLog.d(TAG, key + "装扮下载失败 " + e.getMessage());
            LogcatStorageHelper.addLog(key + "装扮下载失败 " + e.getMessage());
        } else {
            TordaviaLog.d(TAG, key + "装扮下载失败 ");
            LogcatStorageHelper.addLog(key + "装扮下载失败 ");
        }
        if (mRootView != null) {
            mRootView.hideLoading();
            if (task != null) {
                TordaviaToast.showToast(mApplication.getString(R.string.Download_failure));
            }
        }
    }


    /**
     * 下载完成
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        // Each of the three tasks fires this callback separately. Only the call that finds all
        // three entities finished refreshes the view, so whichever download finishes last triggers
        // the refresh.
        TordaviaLog.d(TAG, task.getKey() + "装扮下载任务完成  " + task.getKey() + " ｜｜ " + task.getFilePath());
        // state 1: the download task has completed
        if (Aria.download(this).load(leftId).getEntity().getState() == 1 && Aria.download(this).load(rightId).getEntity().getState() == 1 && Aria.download(this).load(backgroundId).getEntity().getState() == 1) {
            if (mRootView != null) {
                mRootView.refreshEarState(new File(leftPath), new File(rightPath), new File(backgroundPath), result);
            }
        }
    }

    /**
     * 任务执行中
     */
    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        // Only logs progress; the view gets no progress updates.
        TordaviaLog.d(TAG, TAG, "percent:" + task.getPercent());
    }


    public void updateSettings(final long attireId, final Attire attire) {

        // When the device's pim state is 0, only an offline toast is shown: no loading appears and
        // no request is sent.
        if (d4shRecord.getState().getPim() == 0) {
            TordaviaToast
                    .showShortToast((android.app.Activity) mRootView, R.string.Device_is_offline,
                            R.drawable.toast_failed);
            return;
        }
        // Stored so the success broadcast can write the same id and Attire object into the record.
        this.attireId = attireId;
        this.attire = attire;
        if (mRootView != null) {
            mRootView.showLoading();
        }

        // kv is a one-key JSON object built by hand; attireId 12 gives {"attireId": 12} and -1
        // gives {"attireId": -1}.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"attireId\"" + ": " + attireId);
        builder.append("}");
        map.put("kv", builder.toString());
        map.put("id", String.valueOf(mDeviceId));

        Observable observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateD4hSettings(map);

        }
        // Unlike the other requests in this class, this one is not bound to the view lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String arg) {
                        // A success reply does not hide loading. Loading stays until a dress
                        // broadcast for this device arrives or the 30-second timer below fires and
                        // reports failure.
                        if ("success".equals(arg)) {
                            disposable = Observable.timer(30000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(@NonNull Long arg0) throws Exception {
                                            if (mRootView != null) {
                                                mRootView.hideLoading();
                                            }
                                            // attireId here is the method parameter captured by
                                            // the callback, not the field, so -1 selects the
                                            // operation-failed message.
                                            if (attireId == -1) {
                                                TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Ptz_operation_failed), R.drawable.warning_orange_small_icon, Toast.LENGTH_SHORT);
                                            } else {
                                                TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Dress_fail), R.drawable.warning_orange_small_icon, Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // On a request error, loading is hidden right away and no timeout is
                        // started.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.hideLoading();
                        }
                    }
                });
    }


    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication)
                .unregisterReceiver(mBroadcastReceiver);
    }

    private void registerBroadcastReceiver() {
        // Handles four app-local actions, and each compares the intent's device-id extra (default
        // 0) with the current record. For both dress actions, loading is hidden whatever device
        // the broadcast names.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Switching on the action string needs it to be non-null, which the filter below
                // ensures by matching only these four actions.
                switch (intent.getAction()) {
                    case "BROADCAST_D4SH_DRESS_SUCCESS":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            // The requested attire becomes current and is written into the saved
                            // settings. Other screens are then notified through EventBus, and the
                            // 30-second timeout is cancelled so it cannot report failure
                            // afterwards.
                            currentAttireId = attireId;
                            if (currentAttireId == -1) {
                                TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cancel_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            } else {
                                TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Dress_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            }
                            d4shRecord.getSettings().setAttireId(attireId);
                            d4shRecord.getSettings().setAttire(attire);
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupView(d4shRecord);
                            }
                            D4shUpdateSettingEvent event = new D4shUpdateSettingEvent();
                            EventBus.getDefault().post(event);
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        break;
                    case "BROADCAST_D4SH_DRESS_FAIL":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            // The record is saved again unchanged and the view redrawn from it, so
                            // the previously applied attire stays shown.
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupView(d4shRecord);
                            }
                            D4shUpdateSettingEvent event = new D4shUpdateSettingEvent();
                            EventBus.getDefault().post(event);
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // The failure toast sits outside the device check, so it is shown for any
                        // dress-fail broadcast.
                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Dress_fail), R.drawable.warning_orange_small_icon, Toast.LENGTH_SHORT);
                        break;
                    case "BROADCAST_D4SH_STATE_MSG":
                        // A state message refreshes the record only when the device id matches and
                        // the record's type code fits the action: 0 for the D4SH action, 1 for the
                        // D4H action.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId() && d4shRecord.getTypeCode() == 0) {
                            getDeviceDetail();
                        }
                        break;
                    case "BROADCAST_D4H_STATE_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId() && d4shRecord.getTypeCode() == 1) {
                            getDeviceDetail();
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4SH_DRESS_SUCCESS");
        filter.addAction("BROADCAST_D4SH_DRESS_FAIL");
        filter.addAction("BROADCAST_D4H_STATE_MSG");
        filter.addAction("BROADCAST_D4SH_STATE_MSG");

        LocalBroadcastManager.getInstance(mApplication)
                .registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * The typeCode parameter hides the field, so the caller picks which model call is used. Device
     * id 0 returns at once, which makes the non-zero check below always true.
     */
    public void temporaryOpenCamera(long deviceId, int typeCode) {
        if (deviceId == 0) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        Observable observable;
        if (typeCode == 0) {
            observable = mModel.temporaryOpenCamera(map);
        } else {
            observable = mModel.d4hTemporaryOpenCamera(map);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String arg) {
                        // On success the camera status is set to 1 locally and saved before the
                        // view is redrawn.
                        d4shRecord.getState().setCameraStatus(1);
                        d4shRecord.save();
                        // The one-second redraw is not tied to the view lifecycle; onDestroy
                        // disposes it through d, and a later call overwrites d.
                        d = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (mRootView != null) {
                                        mRootView.setupView(d4shRecord);
                                    }
                                });
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });

    }


    public void turnOnCamera() {
        // Sends {"camera": 1} as kv through the same settings call that updateSettings uses for
        // the active type.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"camera\"" + ": " + 1);
        builder.append("}");
        map.put("kv", builder.toString());
        map.put("id", String.valueOf(mDeviceId));
        Observable observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateD4hSettings(map);
        }
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String arg) {
                        // The record is reloaded from the cache instead of using the field, then
                        // the camera setting is set to 1.
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
                        d4shRecord.getSettings().setCamera(1);
                        // getFirmware must parse as a double, or parseDouble throws. Firmware
                        // "210" recomputes the camera status through D4shUtils, while "1.5" leaves
                        // it as it was.
                        if (Double.parseDouble(d4shRecord.getFirmware()) >= 200) {
                            long calcTime = D4shUtils.calcWorkTimeCameraStatus(mDeviceId, typeCode);
                            d4shRecord.getState().setCameraStatus(calcTime);
                        }
                        d4shRecord.save();
                        d = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (mRootView != null) {
                                        mRootView.setupView(d4shRecord);
                                    }
                                });
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // On error the view is redrawn from the unchanged record, so it shows
                            // no camera change.
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    /**
     * The same fetch as initD4DeviceDetail, except that currentAttireId is left untouched;
     * onResume and both state broadcasts use it.
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            Observable observable;
            if (typeCode == 0) {
                observable = mModel.getD4shDeviceDetail(map);
            } else {
                observable = mModel.getD4hDeviceDetail(map);
            }
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shRecord arg) {
                            arg.setTypeCode(typeCode);
                            d4shRecord = arg;
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupView(d4shRecord);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {

                        }
                    });

        }

    }

    /**
     * Re-fetches the device detail on each call, so the view is rebuilt from fresh server state.
     */
    public void onResume() {
        getDeviceDetail();
    }

}
