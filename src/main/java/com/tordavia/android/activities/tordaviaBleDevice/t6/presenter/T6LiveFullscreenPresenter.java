/*
 * Runs the full-screen live view of one device and holds its state between the view and the
 * live-video service. The service is an AgoraLiveService when the firmware is below 600 and an
 * RtcService otherwise, and the lowVersion flag picks the branch and the cast at each use. Stream,
 * recording, screenshot, intercom, mute and camera-direction calls go to that service, and its
 * events come back through the callback field. Settings and control requests go through mModel,
 * and each success is copied into the locally saved T6Record before the view is redrawn and other
 * screens are told through EventBus and local broadcasts. initParams must run first, because it
 * sets activity, deviceId, deviceType and lowVersion and registers the event receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.SwitchCameraCall;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6LiveVideoView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.PlayerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.p2p.utils.AgoraLiveServiceManager;
import com.tordavia.android.media.video.rtmUtil.RtcService;
import com.tordavia.android.media.video.rtmUtil.RtcServiceManager;
import com.tordavia.android.media.video.rtmUtil.RtmManager;
import com.tordavia.android.media.video.rtmUtil.RtmMsgReceiveCallBack;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@ActivityScope
public class T6LiveFullscreenPresenter extends BasePresenter<T6LiveFullscreenContract.Model, T6LiveFullscreenContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Set in initParams by casting mRootView, so the view must be an Activity. Most methods and
     * callbacks dereference it and rely on that earlier call.
     */
    public Activity activity;
    public long deviceId;

    /**
     * The device record held by this presenter. Several success handlers reload it from T6Utils,
     * so it matches what was last saved locally.
     */
    public T6Record t6Record;

    /**
     * True when the firmware number is below 600. Every branch that chooses between
     * AgoraLiveService and RtcService, and every cast of liveService, reads this flag.
     */
    public boolean lowVersion;

    /**
     * The last state passed to receiveState by the message callback registered in startLiveVideo.
     * switchCameraDirection sends a direction command only while it is 0, 2 or 3.
     */
    public int AgoraLiveState;
    public boolean intercomBtnPushing;
    /**
     * Set to false when the record-audio permission is missing and to true by
     * onStartIntercomSuccess. While it is false, startRecordAudioUp returns at once, so a release
     * does nothing until an intercom start has succeeded.
     */
    public boolean permissionGrant;
    public final int SHORT_INTERVAL = 5000;
    /**
     * Compared in startRecordAudioUp against a 1000 ms minimum press.
     */
    public long intercomPushTime; //按下对讲按钮的毫秒时间

    /**
     * Read in onRecordVideoEnd, where a recording shorter than 5000 ms is discarded.
     */
    public long recordingStartTime; //开始录屏的时间

    /**
     * Chooses the text of the saved-video toast in copyVideo and is reset to false once that step
     * ends.
     */
    public boolean showCameraOutToast; //是否提示录制已自动停止
    /**
     * Path of the recording in progress. onRecordVideoEnd does nothing while it is empty.
     */
    public String filePath;

    /**
     * Created lazily by startLiveVideo and set back to null by stopLiveVideo. Every caller
     * therefore checks it for null first.
     */
    public BaseLiveService liveService;
    /**
     * Set to true by initP2PSuccess and to false by killPlayer, in both cases only while the
     * activity is not finishing.
     */
    public boolean isPlaying;
    /**
     * Kept so that onFirstRemoteVideoFrame can rebind the texture view and hide the loading view
     * later.
     */
    public TordaviaVideoPlayerView videoPlayerView;
    /**
     * The pending 5-second timer from loadingDismissCheck. While it is live, controlDevice's
     * doAfterTerminate leaves the loading indicator up.
     */
    public Disposable loadingDisposable;
    /**
     * The pending 10-second load timeout. Being non-null means it is armed, which keeps
     * startVideoLoadTimeoutMonitoring from starting a second one.
     */
    public Disposable videoLoadDisposable;

    public boolean refreshSD;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Device type passed to every model call and service manager. The value 27 also selects the
     * record kind and the set of broadcast actions.
     */
    public int deviceType;

    @Inject
    public T6LiveFullscreenPresenter(T6LiveFullscreenContract.Model model, T6LiveFullscreenContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The receiver is unregistered before mApplication is cleared, because
     * unregisterBroadcastReceiver looks up LocalBroadcastManager with that context. The load
     * timeout is disposed too, so it cannot stop the service after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        cancelVideoLoadTimeoutMonitoring();

        callback = null;

        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Returns null before startLiveVideo has run and after stopLiveVideo.
     */
    public BaseLiveService getLiveService() {
        return liveService;
    }

    /**
     *  获取当前执行状态, 是否在运行
     */
    public boolean getIsPlaying() {
        return isPlaying;
    }
    /**
     * 开始录制
     */
    public void startRecord(String filePath) {
        // Stores the start time and path before starting, so that onRecordVideoEnd can measure the
        // length and find the file. Without a service nothing is recorded and neither field
        // changes.
        if (null != liveService) {
            recordingStartTime = System.currentTimeMillis();
            this.filePath = filePath;
            liveService.startRecord(filePath);
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (null != liveService) {
            liveService.stopRecord();
        }
    }

    /**
     * Passes the stream value straight to the service. It is ignored while no service exists.
     */
    public void switchLiveQuality(int stream){
        if(null!=liveService){
            liveService.switchLiveQuality( stream);
        }
    }

    /**
     * 截图
     */
    public void screenshot() {
        // Needs write-storage permission. Without it, PermissionDialogActivity opens with this
        // class name as the caller. A successful capture reports back through
        // callback.onSavePhotoSuccess.
        if (CommonUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (null != liveService) {
                liveService.screenshot();
            }
        }else {
            activity.startActivity(PermissionDialogActivity.newIntent(activity,getClass().getName(),Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * Push-to-talk press. The press time is stored even when permission is missing, so the release
     * can measure how long the button was held.
     */
    public void startRecordAudioDown() {
        intercomPushTime = System.currentTimeMillis();
        if (CommonUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            intercomBtnPushing = true;
            if(mRootView != null){
                mRootView.startAudioView();
            }
            Map<String, String> data = new HashMap<>();
            data.put("type", "Livefullscreen");
            // Unmutes without touching the stored mute flag, so the release can restore the user's
            // own mute choice from that flag.
            openVolumeTemporarily();
            startRecordAudio();
        } else {
            // Keeps the matching release from running, because no intercom was started.
            permissionGrant  = false;
            activity.startActivity(PermissionDialogActivity.newIntent(activity,getClass().getName(),Manifest.permission.RECORD_AUDIO));
        }
    }

    /**
     * Push-to-talk release. For example, a release 600 ms after the press shows the long-press
     * hint, but intercom still stops and the mute state is still restored from DeviceVolumeUtils.
     */
    public void startRecordAudioUp() {
        if (!permissionGrant) {
            return;
        }
        intercomBtnPushing = false;
        long intervalTime = System.currentTimeMillis() - intercomPushTime;
        if (intervalTime < 1000) {
            TordaviaToast.showToast(activity.getString(R.string.Dlease_long_press_tips));
        }

        stopVoiceIntercom();
        if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
            closeVolume();
        } else {
            openVolume();
        }
        if(mRootView != null){
            mRootView.stopAudioView();
        }
    }
    public void startRecordAudio() {
        startVoiceIntercom();
    }


    /**
     * Has to run before any other call. It stores the identifiers, shows the loading view, loads
     * the record (kind 0 for deviceType 27, 1 otherwise), works out lowVersion and registers the
     * broadcast receiver.
     */
    public void initParams(long deviceId,int deviceType, T6LiveVideoView videoView,boolean refreshSD) {
        activity = (Activity) mRootView;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.refreshSD = refreshSD;
        videoView.getVideoPlayerView().showLoadingView();
        if(mRootView != null){
            mRootView.resetVideoTimeoutView();
        }

        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27 ? 0 : 1);
        if (null == t6Record) {
            // Execution goes on after killMyself. setupView then gets the null record and the
            // receiver is still registered.
            mRootView.killMyself();
        } else {
            // 固件版本低于600时使用Agora直播服务
            lowVersion = (CommonUtil.getLong(t6Record.getFirmware()) < 600) ? true : false;
        }
        if(mRootView != null){
            mRootView.setupView(t6Record);
        }
        registerBroadcastReceiver();
    }

    /**
     * The field is cleared after disposing, so a later startVideoLoadTimeoutMonitoring can arm a
     * fresh timer.
     */
    public void cancelVideoLoadTimeoutMonitoring() {
        if (null != videoLoadDisposable && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
        }
        videoLoadDisposable = null;
    }

    /**
     * One-shot 10-second timer, bound to the view's lifecycle and delivered on the main thread. If
     * initP2PSuccess has not cancelled it by then, it stops the matching service through its
     * manager and tells the view that loading timed out.
     */
    public void startVideoLoadTimeoutMonitoring() {
        if (null == videoLoadDisposable) {
            videoLoadDisposable = Observable.timer(10 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            // Cleared first so that a later start can arm a new timeout.
                            videoLoadDisposable = null;
                            if (lowVersion) {
                                AgoraLiveServiceManager.getInstance().stopAgoraLiveService(deviceId,deviceType);
                            } else {
                                RtcServiceManager.getInstance().stopRtcService(deviceId,deviceType);
                            }
                            if(mRootView != null){
                                mRootView.loadVideoTimeout();
                            }

                        }
                    });
        }
    }

    /**
     * The service's openMute silences the stream, and the choice is stored per deviceType. When
     * the service is missing or not in a channel, neither the audio nor the stored flag changes.
     */
    public void closeVolume() {
        if (null != liveService && liveService.isInChannel()) {
            liveService.openMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
        }
    }

    /**
     * closeMute turns the sound on and stores the unmuted choice. As with closeVolume, it does
     * nothing unless the service is in a channel.
     */
    public void openVolume() {
        if (null != liveService && liveService.isInChannel()) {
            liveService.closeMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, false);
        }
    }

    /**
     * Unmutes for intercom without changing the stored flag. startRecordAudioUp,
     * onFirstRemoteVideoFrame and initP2PSuccess later restore the state from that flag.
     */
    public void openVolumeTemporarily() {
        if (null != liveService && liveService.isInChannel()) {
            liveService.closeMute();
        }
    }

    /**
     * 停止视频直播并释放服务资源
     */
    public void stopLiveVideo() {
        // Stops the service through the manager, using deviceId and deviceType, then drops the
        // reference so that the next startLiveVideo gets a service from the manager again.
        if (lowVersion) {
            AgoraLiveServiceManager.getInstance().stopAgoraLiveService(deviceId,deviceType);
        } else {
            RtcServiceManager.getInstance().stopRtcService(deviceId,deviceType);
        }
        if (null != liveService) {
            liveService = null;
        }
    }

    /**
     * A null showingPitID returns without any feedback to the view. Otherwise the command is sent
     * only when the service is in a channel and AgoraLiveState is 0, 2 or 3. Any other state
     * starts a messaging re-login and reports dragCameraError, and having no channel reports
     * dragCameraError as well.
     */
    public void switchCameraDirection(int direction, String showingPitID, SwitchCameraCall call) {
        if (null == showingPitID) {
            return;
        }
        if (null != liveService && liveService.isInChannel()) {
            if (0 == AgoraLiveState || 2 == AgoraLiveState || 3 == AgoraLiveState) {
                if (lowVersion) {
                    ((AgoraLiveService) liveService).switchCameraDirection(direction, showingPitID, call);
                } else {
                    ((RtcService) liveService).switchCameraDirection(direction, showingPitID, call);
                }
            } else {
                if (lowVersion) {
                    ((AgoraLiveService) liveService).rtmReLogin();
                } else {
                    RtmManager.getInstance().rtmReLogin();
                }
                if(mRootView != null){
                    mRootView.dragCameraError(direction);
                }
            }
        } else {
            if(mRootView != null){
                mRootView.dragCameraError(direction);
            }
        }
    }

    /**
     * 开启语音对讲
     */
    public void startVoiceIntercom() {
        // Does nothing while there is no service. Success is reported back through
        // onStartIntercomSuccess.
        if (null != liveService) {
            liveService.startVoiceIntercom();
        }
    }
    /**
     * 停止语音对讲
     */
    public void stopVoiceIntercom() {
        if (null != liveService) {
            liveService.stopVoiceIntercom();
        }
    }

    /**
     * Sends a power action whose kv is JSON. For example, isOn true gives {"power_action":1}. On
     * success the record is reloaded (kind 1 for deviceType 21, 0 otherwise), its power and camera
     * status are updated and saved, the view is redrawn, and other screens are told.
     */
    public void turnOnOrOffDevice(boolean isOn) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "power");
        params.put("kv", "{\"power_action\":" + (isOn ? 1 : 0) + "}");
        mModel.controlDevice(params,deviceType).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 21 ? 1 : 0);
                        if (null == t6Record) {
                            return;
                        }
                        t6Record.getState().setPower(isOn ? 1 : 0);
                        t6Record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId,deviceType));
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if(mRootView != null){
                            mRootView.setupView(t6Record);
                        }
                        Map<String, String> data = new HashMap<>();
                        data.put("type", isOn ? "on" : "off");

                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // deviceType 21 sends the T5 state broadcast and any other type sends the
                        // T6 one, each carrying the device id as an extra.
                        String action = deviceType == 21 ? "BROADCAST_T5_STATE_MSG" : "BROADCAST_T6_STATE_MSG";
                        Intent intent = new Intent(action);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redraws from the unchanged cached record, so the view goes back to its
                        // state before the request.
                        mRootView.setupView(t6Record);
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Sends kv {"camera": 1}. The local record is changed, saved and broadcast only when it and
     * its settings object exist. Otherwise a successful request leaves the view as it was.
     */
    public void turnOnCamera() {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"camera\": 1}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params,deviceType).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 21 ? 1 : 0);
                        if (null != t6Record && null != t6Record.getSettings()) {
                            t6Record.getSettings().setCamera(1);
                            t6Record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId,deviceType));
                            t6Record.saveData(deviceType == 21 ? 1 : 0);
                            if(mRootView != null){
                                mRootView.setupView(t6Record);
                            }
                            EventBus.getDefault().post(new T6UpdateSettingEvent());
                            String action = deviceType == 21 ? "BROADCAST_T5_STATE_MSG" : "BROADCAST_T6_STATE_MSG";
                            Intent intent = new Intent(action);
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(t6Record);
                        }

                    }
                });
    }

    /**
     * Builds the kv JSON from the key and value. For example, key "tumbling" with value 2 gives
     * {"tumbling": 2}.
     */
    public void updateSetting(final String key, final int value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params,deviceType).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 21 ? 1 : 0);
                        if (null == t6Record) {
                            return;
                        }
                        // Only "cameraConfig" and "tumbling" are copied into the local settings.
                        // For any other key the request is still sent, and the record is saved and
                        // redrawn without that change.
                        switch (key) {
                            case "cameraConfig":
                                t6Record.getSettings().setCameraConfig(value);
                                break;
                            case "tumbling":
                                t6Record.getSettings().setTumbling(value);
                                break;
                        }
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (null != mRootView) {
                            mRootView.setupView(t6Record);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(t6Record);
                        }

                    }
                });
    }

    /**
     * Returns at once for deviceId 0. On success the local camera status is set to 1 and saved,
     * and a local broadcast with the T5 state action goes out whatever the deviceType.
     */
    public void temporaryOpenCamera() {
        if(deviceId==0){
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (0 != deviceId) {
            params.put("deviceId", String.valueOf(deviceId));
        }
        mModel.temporaryOpenCamera(params,deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        t6Record.getState().setCameraStatus(1L);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if(mRootView != null){
                            mRootView.setupView(t6Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    /**
     * Asks for the counts of the month that contains timeMillis. The first and last days of that
     * month come from DatePickerUtils.
     */
    public void getCalendarData(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String[] strings = T6Utils.getStartAndEndDateStr2(timeMillis);
        dataPicker(DatePickerUtils.getFirstAndLastDayOfMonth(calendar), strings[0]);
    }

    /**
     * monthOffset is counted from the current month. For example, -1 asks for the previous month
     * and 0 for this one. Nothing is requested until a record is loaded.
     */
    public void getDataPicker(int monthOffset) {
        TordaviaLog.d("t6-date", monthOffset + " 每月请求次数");

        if (null == t6Record) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        String[] str = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        dataPicker(str, str[0]);
    }

    /**
     * str[0] and str[1] are the start and end of the range sent to the model. The result is shown
     * under str[0]. The userId is the sharing owner's id when the device is shared, and the
     * record's own owner id otherwise. Without a record it is left out.
     */
    private void dataPicker(String[] str, String currentMonth) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (null != t6Record) {
            if (null != t6Record.getDeviceShared()) {
                params.put("userId", t6Record.getDeviceShared().getOwnerId());
            } else {
                params.put("userId", String.valueOf(t6Record.getOwnerId()));
            }
        }

        mModel.dataPicker(str[0], str[1], params,deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> countBeanList) {
                        if (mRootView != null) {
                            mRootView.showCalendarView(str[0], countBeanList);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    /**
     * The timestamp is turned from milliseconds into whole seconds, so 5500 becomes 5. It is left
     * out when it is 0 or negative.
     */
    public void getListNum(long timeStamp) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (timeStamp > 0) {
            params.put("timestamp", timeStamp / 1000L);
        }
        mModel.getListStatistic(params,deviceType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventStaticInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6EventStaticInfo result) {
                        if(mRootView != null){
                            mRootView.showEventListNum(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * The player view is stored before the foreground check, so callbacks can use it even when
     * this call returns early. When the activity is not in the foreground, no service is created
     * or started.
     */
    public void startLiveVideo(TordaviaVideoPlayerView playerView) {

        this.videoPlayerView = playerView;
         if(!CommonUtil.isActivityForeground(activity,activity.getClass().getName())){
            return;
        }
        if (liveService == null) {
            if (lowVersion) {
                // The Agora service forwards the ret_code of each JSON message to dragOutSide. For
                // example, {"ret_code":"0"} passes "0". A message that cannot be parsed, or that
                // has no ret_code, passes null.
                liveService = AgoraLiveServiceManager.getInstance().getAgoraLiveService(
                        true, deviceId, deviceType, callback,playerView.getPlayerView().getTextureView()
                );

                ((AgoraLiveService) liveService).setReceiveCallBack(new AgoraLiveService.MsgReceiveCallBack() {
                    @Override
                    public void receiveMsg(String str) {
                        if (null != str && !str.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                String retCode = jsonObject.getString("ret_code");
                                if(mRootView != null){
                                    mRootView.dragOutSide(retCode);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if(mRootView != null){
                                    mRootView.dragOutSide(null);
                                }
                            }

                        }
                    }

                    @Override
                    public void receiveState(int agoraLiveState) {
                            AgoraLiveState = agoraLiveState;
                    }
                });

            } else {
                liveService = RtcServiceManager.getInstance().getRtcService(
                        activity, deviceId, deviceType, callback,playerView.getPlayerView().getTextureView()
                );

                // RTC messages are read by their "cmd". "reversal" passes the payload's action, or
                // null, to reversal, and "ptz_ctrl" passes the payload's status, or null, to
                // dragOutSide. Other commands are ignored. A missing payload throws JSONException,
                // which leads to dragOutSide(null).
                RtmManager.getInstance().setReceiveCallBack(new RtmMsgReceiveCallBack() {
                    @Override
                    public void receiveMsg(String str) {
                        TordaviaLog.d("RTM", "T6FullLive翻转收到的消息：" + str);
                        if (null != str && !str.equals("")) {
                            try {
                                JSONObject mRootJsonObj = new JSONObject(str);
                                JSONObject playloadObj = mRootJsonObj.getJSONObject("payload");
                                String type = mRootJsonObj.getString("cmd");
                                if (type.equals("reversal")) {
                                    if (playloadObj.has("action")) {
                                        String action = playloadObj.getString("action");
                                        if(mRootView != null){
                                            mRootView.reversal(action);
                                        }

                                    } else {
                                        if(mRootView != null){
                                            mRootView.reversal(null);
                                        }

                                    }
                                } else if (type.equals("ptz_ctrl")) {
                                    if (playloadObj.has("status")) {
                                        String status = playloadObj.getString("status");
                                        if(mRootView != null){
                                            mRootView.dragOutSide(status);
                                        }

                                    } else {
                                        if(mRootView != null){
                                            mRootView.dragOutSide(null);
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if(mRootView != null){
                                    mRootView.dragOutSide(null);
                                }

                            }
                        }

                    }

                    @Override
                    public void receiveState(int agoraLiveState) {

                        AgoraLiveState = agoraLiveState;

                    }
                });
            }
        }

        // A service that is already in a channel only needs the new texture view, so loading can
        // be hidden at once. Otherwise P2P is started and the 10-second timeout is armed until
        // initP2PSuccess cancels it.
        if (liveService.isInChannel()){
            if (lowVersion) {
                ((AgoraLiveService) liveService).setTextureView(playerView.getPlayerView().getTextureView(), deviceId);
            } else {
                RtcService rtcService = (RtcService) liveService;
                rtcService.setTextureView(playerView.getPlayerView().getTextureView(),"t6Live-startLiveVideo");
            }

            playerView.hideLoadingView();
        }else {
            liveService.startP2PService();
            startVideoLoadTimeoutMonitoring();
        }
         if(mRootView != null){
             mRootView.resetVideoTimeoutView();
         }

    }

    public void firstConnectRtc() {
    }

    /**
     * Uses the same application context as registerBroadcastReceiver, so it must run while
     * mApplication is still set.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds a new receiver each time it is called, and initParams calls it once per setup.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                TordaviaLog.d("Msg", "T6FullScreenActivity收到的action：" + intent.getAction());
                long did = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                // Drops intents with no device id, where the extra defaults to 0, and intents for
                // any other device.
                if (did < 1 || deviceId != did) {
                    return;
                }
                String action = intent.getAction();
                // The T5 and T6 forms of each event map to the same code for the view: ADD_TOILET
                // 31, CLEAR 32, AROUND 33, OTHER 34, APPEAR 35 and OUT_TOILET 36.
                switch (action) {
                    case "BROADCAST_T6_EVENT_ADD_TOILET":
                        if (mRootView != null) {
                            mRootView.updateEvent(31);
                        }
                        break;
                    case "BROADCAST_T6_EVENT_AROUND":
                        if (mRootView != null) {
                            mRootView.updateEvent(33);
                        }

                        break;
                    case "BROADCAST_T6_EVENT_CLEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(32);
                        }

                        break;
                    case "BROADCAST_T5_EVENT_ADD_TOILET":
                        if (mRootView != null) {
                            mRootView.updateEvent(31);
                        }

                        break;
                    case "BROADCAST_T5_EVENT_AROUND":
                        if (mRootView != null) {
                            mRootView.updateEvent(33);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_CLEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(32);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_OTHER":
                        if (mRootView != null) {
                            mRootView.updateEvent(34);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_APPEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(35);
                        }

                        break;
                    case "BROADCAST_T5_EVENT_OUT_TOILET":
                        if (mRootView != null) {
                            mRootView.updateEvent(36);
                        }

                        break;
                    case "BROADCAST_T6_EVENT_OTHER":
                        if (mRootView != null) {
                            mRootView.updateEvent(34);
                        }

                        break;
                    case "BROADCAST_T6_EVENT_APPEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(35);
                        }

                        break;
                    case "BROADCAST_T6_EVENT_OUT_TOILET":
                        if (mRootView != null) {
                            mRootView.updateEvent(36);
                        }
                        break;
                }
            }
        };

        IntentFilter mIntentFilter = new IntentFilter();
        // deviceType 27 listens only to the T6 actions and every other type only to the T5
        // actions.
        if (deviceType == 27) {
            mIntentFilter.addAction("BROADCAST_T6_EVENT_ADD_TOILET");
            mIntentFilter.addAction("BROADCAST_T6_EVENT_AROUND");
            mIntentFilter.addAction("BROADCAST_T6_EVENT_CLEAR");
            mIntentFilter.addAction("BROADCAST_T6_EVENT_OTHER");
            mIntentFilter.addAction("BROADCAST_T6_EVENT_APPEAR");
            mIntentFilter.addAction("BROADCAST_T6_EVENT_OUT_TOILET");
        } else {
            mIntentFilter.addAction("BROADCAST_T5_EVENT_ADD_TOILET");
            mIntentFilter.addAction("BROADCAST_T5_EVENT_AROUND");
            mIntentFilter.addAction("BROADCAST_T5_EVENT_CLEAR");
            mIntentFilter.addAction("BROADCAST_T5_EVENT_OTHER");
            mIntentFilter.addAction("BROADCAST_T5_EVENT_APPEAR");
            mIntentFilter.addAction("BROADCAST_T5_EVENT_OUT_TOILET");
        }
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * type 7 with value 1 sends "start", giving kv {"start_action":7}.
     */
    public void lightTurnOn() {
        controlDevice(deviceId, 7,1,deviceType);
    }

    /**
     * type 7 with value 3 sends "end", giving kv {"end_action":7}.
     */
    public void lightTurnOff() {
        controlDevice(deviceId, 7,3,deviceType);
    }

    /**
     * Reloads the record and treats a null light state as off, which matches controlDevice setting
     * the light state to null for any value other than 1 when type is 7.
     */
    public void switchLightState() {
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27 ? 0 : 1);
        if (t6Record.getState().getLightState() == null) {
            lightTurnOn();
        } else {
            lightTurnOff();
        }
    }

    /**
     * value picks the verb: 1 start, 2 stop, 3 end, 4 continue, 5 reset_pet. For example, type 3
     * with value 2 sends type "stop" and kv {"stop_action":3}. A value outside 1 to 5 leaves the
     * verb empty, so type is "" and kv is {"_action":N}.
     */
    public final void controlDevice(long deviceId, int type, int value,int deviceType) {
        String str = new String();
        switch (value) {
            case 1:
                str = "start";
                break;
            case 2:
                str = "stop";
                break;
            case 3:
                str = "end";
                break;
            case 4:
                str = "continue";
                break;
            case 5:
                str = "reset_pet";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", str);
        params.put("kv", "{\"" + str + "_action\":" + type + "}");
        mModel.controlDevice(params,deviceType).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Hides loading only when no 5-second timer is pending. onSuccess starts that
                    // timer synchronously before this runs, so in the delayed cases the indicator
                    // stays up until the timer fires.
                    if (null != mRootView && (null == loadingDisposable || loadingDisposable.isDisposed())) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Type 6 with value 1, and any type 7 call, keep the loading indicator up
                        // for 5 more seconds. Every other success hides it at once.
                        if (6 == type && 1 == value) {
                            loadingDismissCheck();
                        } else if (7 == type) {
                            loadingDismissCheck();
                        } else {
                            if(mRootView != null){
                                mRootView.hideLoading();
                            }

                        }
                        // The record is reloaded with kind 0 for deviceType 27 and 1 otherwise.
                        // Nothing local changes when it is missing.
                        T6Record record = T6Utils.getT6RecordByDeviceId(T6LiveFullscreenPresenter.this.deviceId,deviceType== 27? 0:1);
                        if (null == record) {
                            return;
                        }
                        // Types 0, 1, 3, 4 and 5 update the work state. start sets process 10 and
                        // end sets 30. stop sets 40 when the tens digit is 3, so 35 becomes 40,
                        // and 20 otherwise. continue and reset_pet set 30 when the tens digit is
                        // 4, so 42 becomes 30, and 10 otherwise.
                        if (0 == type || 1 == type || 3 == type ||
                                4 == type || 5 == type) {
                            // Creates a missing WorkState for every value except 5, so the calls
                            // below always find one. The value-5 branch checks for null itself.
                            if (5 != value && null == record.getState().getWorkState()) {
                                WorkState workState = new WorkState();
                                record.getState().setWorkState(workState);
                            }
                            // A start on type 0 sets work mode 0 and a start on type 1 sets work
                            // mode 1. Other combinations keep the current mode.
                            if (0 == type && 1 == value) {
                                record.getState().getWorkState().setWorkMode(0);
                            }
                            if (1 == type && 1 == value) {
                                record.getState().getWorkState().setWorkMode(1);
                            }
                            if (3 == value) {
                                record.getState().getWorkState().setWorkProcess(30);
                            } else if (1 == value) {
                                record.getState().getWorkState().setWorkProcess(10);
                            } else if (2 == value) {
                                if (3 == record.getState().getWorkState().getWorkProcess() / 10) {
                                    record.getState().getWorkState().setWorkProcess(40);
                                } else {
                                    record.getState().getWorkState().setWorkProcess(20);
                                }
                            } else if (4 == value) {
                                if (4 == record.getState().getWorkState().getWorkProcess() / 10) {
                                    record.getState().getWorkState().setWorkProcess(30);
                                } else {
                                    record.getState().getWorkState().setWorkProcess(10);
                                }
                            } else if (5 == value) {
                                if (null != record.getState().getWorkState()) {
                                    if (4 == record.getState().getWorkState().getWorkProcess() / 10) {
                                        record.getState().getWorkState().setWorkProcess(30);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(10);
                                    }
                                }
                                // reset_pet also clears the pet error and sets the pet-in time to
                                // 0, whether or not a work state exists.
                                record.getState().setPetError(false);
                                record.getState().setPetInTime(0);
                            }
                        } else if (6 == type) {
                            record.getState().setSandLack(false);
                        } else if (7 == type) {
                            // A new empty LightState marks the light as on, and null marks it as
                            // off, which is the test used by switchLightState.
                            if (1 == value) {
                                LightState lightState = new LightState();
                                record.getState().setLightState(lightState);
                            } else {
                                record.getState().setLightState(null);
                            }
                        }
                        // The record is saved with kind 1 for deviceType 21 and 0 otherwise, then
                        // redrawn.
                        record.saveData(deviceType == 21 ? 1 : 0);
                        if(mRootView != null){
                            mRootView.setupView(record);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Disposes any earlier timer so that only the latest 5-second window counts. The new
     * disposable is stored in onSubscribe, which runs inside subscribe, so the caller's
     * doAfterTerminate already sees it.
     */
    private void loadingDismissCheck() {
        if (null != loadingDisposable && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            loadingDisposable = null;
        }
        Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(mRootView != null){
                            mRootView.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receives the live service's events. Most handlers return or do nothing when the activity is
     * gone or finishing, so late events do not touch a closed screen.
     */
    public VideoUiCallback callback = new VideoUiCallback() {
        @Override
        public void showTopMessage(final String content) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            TordaviaToast.showTopToast(activity, content, R.drawable.warning_orange_small_icon, 0);
        }

        @Override
        public void showMessage(String content) {
        }

        @Override
        public void onLocalVolume(int volume) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Scales the volume down by 4 and truncates. For example, 255 gives 63 and 10 gives 2.
            int index = (int)(volume/4.0f);
            if(mRootView != null){
                mRootView.onRecording(index);
            }

        }

        @Override
        public void onRemoteVideoStateChanged(int status, int reason, int elapsed, int uid) {
        }

        // When the first frame arrives, the current texture view is bound again and the stored
        // mute choice is applied, which undoes any temporary unmute. Hiding the loading view is
        // posted with runOnUiThread.
        @Override
        public void onFirstRemoteVideoFrame() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (lowVersion) {
                ((AgoraLiveService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), deviceId);
            } else {
                ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(),"T6Live-onFirstRemoteVideoFrame");
            }
            if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
                closeVolume();
            } else {
                openVolume();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayerView.hideLoadingView();
                }
            });
        }

        @Override
        public void onRecording(byte[] bytes, int i, double v) {
        }

        // Returns when there is no activity or no recording path. The rest runs on the UI thread.
        @Override
        public void onRecordVideoEnd() {
            if (null == activity || TextUtils.isEmpty(filePath)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long recodingTime = System.currentTimeMillis() - recordingStartTime;
                    // For example, a 3200 ms recording is deleted and a "too short" message is
                    // shown. Nothing is saved to the album.
                    if (recodingTime < 5000) {
                        String str = activity.getString(R.string.Recording_time_too_short);
                        showTopMessage(str);
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        String rotateAngle = t6Record.getState().getRotateAngle();
                        // A rotation tag containing RA270, RA180 or RA090 sends the file through
                        // transcoding before it is saved. Any other tag copies the original
                        // recording.
                        if (rotateAngle.contains("RA270")
                                || rotateAngle.contains("RA180")
                                || rotateAngle.contains("RA090")) {
                            transcode(rotateAngle);
                        } else {
                            copyVideo(filePath);
                        }
                    }
                }

                // The output name comes from PlayerUtils for this deviceType. Only onFinishTrim
                // goes on to copy. Cancel and error only log, so nothing reaches the album and
                // showCameraOutToast is not reset.
                private void transcode(String rotateAngle) {
                    String newFileName = PlayerUtils.getTranscodeRecordFileName(deviceType);
                    TordaviaLog.d("T6Record", "转换后文件地址：" + newFileName);
                    VideoTrimmerUtil.transcodeToilet(rotateAngle, filePath, newFileName, new VideoTrimListener() {
                        @Override
                        public void onFinishTrim(String outStr) {
                            TordaviaLog.d("T6Record", "T6录屏转换成功，m文件地址：" + outStr);
                            LogcatStorageHelper.addLog("T6录屏转换成功，m文件地址：" + outStr);
                            copyVideo(newFileName);
                        }

                        @Override
                        public void onCancel() {
                            TordaviaLog.d("T6Record", "T6录屏转换取消：");
                            LogcatStorageHelper.addLog("T6录屏转换取消：");
                        }

                        @Override
                        public void onError(String message) {
                            TordaviaLog.d("T6Record", "T6录屏转换失败：" + message);
                            LogcatStorageHelper.addLog("T6录屏转换失败：" + message);
                        }

                        @Override
                        public void onVideoPrepared(int duration) {

                        }

                        @Override
                        public void onStartTrim() {
                            TordaviaLog.d("T6Record", "开始执行T6录制文件转换");
                            LogcatStorageHelper.addLog("开始执行T6录制文件转换");
                        }
                    });
                }

                // Copies the file into the local video folder and scans it so the gallery lists
                // it. Once the scan completes, a toast opens the local album, or asks for storage
                // permission first. showCameraOutToast is reset whether or not the file existed.
                private void copyVideo(String inputPath) {
                    File inputFile = new File(inputPath);

                    if (inputFile.exists()) {
                        String outputPath1 = FileUtil.saveFileToExternalStorage(activity, inputFile, VideoDownloadManager.getLocalVideoPath());
                        String[] paths = {outputPath1};
                        MediaScannerConnection.scanFile(activity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        // The text says recording stopped automatically when
                                        // showCameraOutToast is set, and says the video was saved
                                        // otherwise.
                                        String text = !showCameraOutToast ? activity.getString(R.string.Saved_to_album_click_to_view) + " >"
                                                : activity.getString(R.string.Video_recording_has_stopped_automatically) + " >";
                                        TordaviaToast.showTopToast(activity, text,0,1, view -> {
                                            if (CommonUtils.checkPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                activity.startActivity(LocalAlbumActivity.getDeviceJumpIntent(activity,1));
                                            } else {
                                                activity.startActivity(PermissionDialogActivity.newIntent(activity,getClass().getName(),Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                            }

                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showCameraOutToast = false;
                                });
                            }
                        });
                    } else {
                        showCameraOutToast = false;
                    }
                }
            });
        }

        @Override
        public void killPlayer() {
            if (null != activity && !activity.isFinishing()) {
                isPlaying = false;
            }
        }

        @Override
        public void initP2PSuccess() {
            // Once P2P is ready, the load timeout is cancelled and the stored mute choice is
            // applied.
            if (null != activity && !activity.isFinishing()) {
                isPlaying = true;
                cancelVideoLoadTimeoutMonitoring();
                if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
                    closeVolume();
                } else {
                    openVolume();
                }
            }
        }

        @Override
        public void initP2PTimeOut() {
        }

        @Override
        public void onP2PUrlChanged(String url) {
        }

        @Override
        public void onDeviceResourcesDisconnected() {
            // Asks the view to stop recording because the device's resources disconnected. This
            // handler does not check whether the activity is finishing.
            mRootView.unCameraTimeToStopRecording();
        }
        @Override
        public void onUserOffline() {
        }
        @Override
        public void onStartIntercomSuccess() {
            // Setting permissionGrant lets startRecordAudioUp stop the intercom and restore the
            // volume on release.
            if (null != activity && !activity.isFinishing()) {
                permissionGrant = true;
            }
        }

        @Override
        public void onUidChanged() {
            // Only the RtcService path leaves its channel and asks the view to refresh. The Agora
            // path ignores the event.
            if (null != activity && !activity.isFinishing()) {
                if (lowVersion) {
                    return;
                } else {
                    RtcService rtcService = (RtcService) liveService;
                    rtcService.leaveChannel();
                }
                if(mRootView != null){
                    mRootView.refreshSd();
                }

            }
        }

        @Override
        public void onTokenExpired() {
            // Only the RTC path reports an expired token to the view.
            if (lowVersion) {
                return;
            } else {
                if(mRootView != null){
                    mRootView.rtcTokenExpired();
                }

            }
        }

        // Nothing happens when the file is missing. While transStatus is 1, a second saved photo
        // is ignored until jumpToLookPic, a cancelled transcode or a failed transcode sets it to
        // -1.
        @Override
        public void onSavePhotoSuccess(String savePath) {
            if (null == activity) {
                return;
            }
            final File file = new File(savePath);

           if (file.exists()) {
                if (transStatus == 1) {
                    return;
                }
                transStatus = 1;
                // A rotation tag containing RA270, RA180 or RA090 sends the image through
                // transcodeImage, and any other tag shows the saved file directly.
                String rotateAngle = t6Record.getState().getRotateAngle();

                if (rotateAngle.contains("RA270")
                        || rotateAngle.contains("RA180")
                        || rotateAngle.contains("RA090")) {
                    transcodeImage(savePath, rotateAngle);
                } else {
                    jumpToLookPic(savePath);
                }
            }
        }
        // 1：截图处理中，-1：处理结束
        public int transStatus;

        private void transcodeImage(String oldFile, String rotateAngle) {

            String path = VideoDownloadManager.getLocalPhotoPath();
            String inputPath = oldFile;
            // For example, deviceType 27 gives a name made of the current millis followed by
            // "T_27.jpg", inside the local photo folder.
            String outPath = path + "/" + System.currentTimeMillis() + "T_" + deviceType + ".jpg";

            VideoTrimmerUtil.transcodeT6Image(inputPath, outPath, rotateAngle, new VideoTrimListener() {
                @Override
                public void onFinishTrim(String outStr) {
                    TordaviaLog.d("T6Record", "T6截图转换成功，m文件地址：" + outStr);
                    LogcatStorageHelper.addLog("T6截图转换成功，m文件地址：" + outStr);
                    // The original screenshot is deleted only after a successful transcode. On
                    // cancel or error it stays where it is and transStatus goes back to -1.
                    TordaviaLog.d("T6Record", "T6截图删除旧文件：" + new File(oldFile).delete());
                    jumpToLookPic(outPath);

                }

                @Override
                public void onCancel() {
                    TordaviaLog.d("T6Record", "T6截图转换取消：");
                    LogcatStorageHelper.addLog("T6截图转换取消：");
                    transStatus = -1;
                }

                @Override
                public void onError(String message) {
                    TordaviaLog.d("T6Record", "T6截图转换失败：" + message);
                    LogcatStorageHelper.addLog("T6截图转换失败：" + message);
                    transStatus = -1;
                }

                @Override
                public void onVideoPrepared(int duration) {

                }

                @Override
                public void onStartTrim() {
                    TordaviaLog.d("T6Record", "开始执行T6截图转换");
                    LogcatStorageHelper.addLog("开始执行T6截图转换");
                }
            });

        }


        // Resets transStatus first so the next screenshot is accepted. It then asks the media
        // scanner to index the file and shows a toast whose tap opens LocalAlbumActivity, or asks
        // for storage permission first.
        private void jumpToLookPic(String outPath1) {
            transStatus = -1;
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + outPath1)));
            activity.runOnUiThread(() -> {
                try {
                    String text = activity.getString(R.string.Saved_to_album_click_to_view) + " >";
                    TordaviaToast.showTopToast(activity, text, 0, 0,view -> {
                        if (CommonUtils.checkPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            activity.startActivity(LocalAlbumActivity.newIntent(activity));
                        } else {
                            activity.startActivity(PermissionDialogActivity.newIntent(activity,getClass().getName(),Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    };}
