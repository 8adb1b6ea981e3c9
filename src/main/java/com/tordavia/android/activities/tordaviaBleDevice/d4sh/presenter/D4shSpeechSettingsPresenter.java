/*
 * Drives a device's speech settings screen: it loads the locally stored record and the server's
 * sound list, sends volume, switch and selected-sound changes, and records, converts, uploads and
 * registers voice clips. initParams must run first; it sets deviceId, typeCode and the activity,
 * registers a local broadcast receiver and attaches to the shared PCM player, and onDestroy
 * detaches both. Each server call picks one of two model endpoints by typeCode, runs on the io
 * scheduler and delivers on the main thread. A clip flows from startRecord to stopRecord, then to
 * saveD4shVoice or updateD4shVoice, which upload it and call addSound or updateSound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshVoiceEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.CalcFileMd5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.OnRecording;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMAudioPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMRecordTask;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Also serves as the recorder's OnRecording callback and the PCM player's listener, turning both
 * into level updates and playback-end signals on the view.
 */
@ActivityScope
public class D4shSpeechSettingsPresenter extends BasePresenter<D4shSpeechSettingsContract.Model, D4shSpeechSettingsContract.View> implements OnRecording, PCMAudioPlayer.PCMAudioPlayerListener {

    /**
     * Id of the device being configured; sent as deviceId or id in every request and compared with
     * the id extra of each received broadcast.
     */
    public long deviceId;

    /**
     * Selectable volume levels 1 to 9, copied into a list and handed to the view by initParams.
     */
    public int[] volume = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Locally stored record for the device; its settings are changed and saved only after a
     * settings call succeeds, and it is used to rebind the view.
     */
    public D4shRecord d4shRecord;

    /**
     * Registered by initParams and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    public PCMAudioPlayer pcmAudioPlayer;
    public PCMRecordTask pcmRecordTask;
    /**
     * Path of the raw recording; it is emptied by stopRecordLack and rerecord, and isHasRecord and
     * playRecord test it for emptiness.
     */
    public String pcmFileName;
    /**
     * Path of the AAC file derived from pcmFileName in stopRecord; this is the file that is
     * uploaded, hashed and measured when a clip is saved.
     */
    public String aacFileName;
    /**
     * Recording length reported by the recorder when it stops, sent as duration with the clip.
     */
    public int workingTime;
    /**
     * Host for the upload progress dialog.
     */
    public Activity activity;
    /**
     * Selects the endpoint set: 0 uses the plain model methods such as getSoundList and
     * updateSettings, and any other value uses the D4h variants.
     */
    public int typeCode;

    @Inject
    public D4shSpeechSettingsPresenter(D4shSpeechSettingsContract.Model model, D4shSpeechSettingsContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must be called once before any other method. The receiver is registered first so state
     * broadcasts are not missed. The volume list reaches the view even when no record is found; in
     * that case the view is closed, and the early return skips setupViews and the sound list
     * request.
     */
    public void initParams(long deviceId, int typeCode, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        registerBroadcastReceiver();
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        pcmAudioPlayer = PCMAudioPlayer.getInstance();
        pcmAudioPlayer.setPcmAudioPlayerListener(this);
        List<Integer> volumes = new ArrayList<>();
        for (int i = 0; i < volume.length; i++) {
            volumes.add(volume[i]);
        }
        if (mRootView != null) {
            mRootView.initVolume(volumes);
        }
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupViews(d4shRecord);
        }
        getSoundList();
    }

    /**
     * Replaces the cached record without saving or rebinding; later settings calls change and save
     * this instance.
     */
    public void updateRecord(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
    }

    /**
     * Fetches the device's sound list and hands it to the view. The loading indicator is shown
     * when the request is subscribed and hidden after either success or error.
     */
    public void getSoundList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<List<D3Sound>>> observable;
        if (typeCode == 0) {
            observable = mModel.getSoundList(params);
        } else {
            observable = mModel.getD4hSoundList(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        if (mRootView != null) {
                            mRootView.refreshSoundList(d3Sounds);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Removes a sound on the server. On success the record is re-read from local storage instead
     * of using the cached one. If the deleted sound was the selected one, the selection is reset
     * to -1 and saved, so soundId must parse as an int for the comparison. The list is refreshed
     * through a RefreshVoiceEvent posted on EventBus rather than through the view.
     */
    public void deleteSound(String soundId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("soundId", soundId);
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.deleteSound(params);
        } else {
            observable = mModel.deleteD4hSound(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                        if (d4shRecord.getSettings().getSelectedSound() == Integer.parseInt(soundId)) {
                            d4shRecord.getSettings().setSelectedSound(-1);
                            d4shRecord.save();
                        }
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks the server to play a stored sound on the device; success changes nothing locally, and
     * only errors reach the view.
     */
    public void playSound(String soundId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("soundId", soundId);
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.playSound(params);
        } else {
            observable = mModel.playD4hSound(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the level as a JSON fragment; for example, 5 becomes the kv string {"volume": 5}.
     */
    public void updateDeviceVolume(int volume) {
        Map<String, String> params = new HashMap<>();
        String kv = "{\"volume\": " + volume + "}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateD4hSettings(params);
        }
        // Unlike the other settings calls, this one shows no loading indicator.
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The local record changes only after the server accepts the new volume.
                        d4shRecord.getSettings().setVolume(volume);
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            // Rebinding with the unchanged record returns the control to the last
                            // saved volume.
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }

    /**
     * Writes one on/off setting as 1 or 0; for example, key soundEnable with isChecked true sends
     * {"soundEnable": 1}. The key is placed into the JSON as it is, so it must be a plain field
     * name.
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        String value = isChecked ? "1" : "0";
        String kv = "{\"" + key + "\": " + value + "}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateD4hSettings(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Only these three keys update the local record; any other key is still
                        // sent, and the record is then saved unchanged.
                        if ("soundEnable".equals(key)) {
                            d4shRecord.getSettings().setSoundEnable(isChecked ? 1 : 0);
                        } else if ("systemSoundEnable".equals(key)) {
                            d4shRecord.getSettings().setSystemSoundEnable(isChecked ? 1 : 0);
                        } else if ("toneMode".equals(key)) {
                            d4shRecord.getSettings().setToneMode(isChecked ? 1 : 0);
                        }
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            // Rebinding with the stored record flips the switch back to its saved
                            // state.
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }

    /**
     * Marks a sound as selected on the server; for example, 12 sends {"selectedSound": 12}. The
     * view redraws its list on both success and failure.
     */
    public void updateDeviceSound(int soundId) {
        Map<String, String> params = new HashMap<>();
        String kv = "{\"selectedSound\": " + soundId + "}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateD4hSettings(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        d4shRecord.getSettings().setSelectedSound(soundId);
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.refreshSoundList();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.refreshSoundList();
                        }
                    }
                });
    }

    public void startRecord() {
        // Every call records into a new file, and the new path replaces pcmFileName.
        startNewRecord();
    }

    private void startNewRecord() {
        // A millisecond timestamp gives each recording its own file name.
        pcmFileName = FileUtils.getAppAudioDirPath() + "tordavia_d4sh_record_" + System.currentTimeMillis() + ".pcm";
        pcmRecordTask = new PCMRecordTask();
        // Level updates from the recorder arrive through onRecording below.
        pcmRecordTask.setOnRecording(this);
        pcmRecordTask.recode(pcmFileName);
    }

    /**
     * Does nothing unless a recording is running. It takes the final path and the duration from
     * the recorder and derives the AAC path by replacing .pcm, so x_123.pcm becomes x_123.aac. It
     * then starts the conversion, whose callbacks only log.
     */
    public void stopRecord() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
            workingTime = pcmRecordTask.getWorkingTime();
            aacFileName = pcmFileName.replace(".pcm", ".aac");
            // Encoding uses the recorder's default sample rate, so the AAC file is read at the
            // same rate the PCM data was captured.
            VideoTrimmerUtil.pcm2aac(pcmFileName, aacFileName, pcmRecordTask.getDefaultSampleRate(),
                    new VideoTrimListener() {
                        @Override
                        public void onVideoPrepared(int abandon) {
                            TordaviaLog.d("encodePcmToAAC", "onVideoPrepared");
                        }

                        @Override
                        public void onStartTrim() {
                            TordaviaLog.d("encodePcmToAAC", "onStartTrim:");
                        }

                        @Override
                        public void onFinishTrim(String url) {
                            TordaviaLog.d("encodePcmToAAC", "onFinishTrim:" + url);
                        }

                        @Override
                        public void onCancel() {
                            TordaviaLog.d("encodePcmToAAC", "onCancel:");
                        }

                        @Override
                        public void onError(String message) {
                            TordaviaLog.d("encodePcmToAAC", "error:" + message);
                        }
                    }
            );
        }
    }

    /**
     * Discards a running recording and deletes its PCM file. pcmFileName is cleared even when
     * nothing was recording, so isHasRecord returns false afterwards.
     */
    public void stopRecordLack() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
            FileUtils.deleteFile(pcmFileName);
        }
        pcmFileName = "";
    }

    /**
     * Uploads the converted clip and, on success, registers it as a new sound named voiceName
     * through addSound. Playback is stopped first. If there is no aacFileName, it shows the
     * save-failure toast and returns before any dialog appears.
     */
    public void saveD4shVoice(String voiceName) {
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
        if (TextUtils.isEmpty(aacFileName)) {
            TordaviaLog.d("nuoFileName is null ");
            LogcatStorageHelper.addLog("nuoFileName is null");
            TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
            return;
        }
        LoadDialog.show(activity, mApplication.getString(R.string.Uploading));
        // A single-entry map keyed by the local path; the uploader returns the remote URL as the
        // value.
        final LinkedHashMap<String, String> fileMap = new LinkedHashMap<>();
        fileMap.put(aacFileName, "");
        UploadImagesUtils uploadImagesUtils = new UploadImagesUtils(UploadImagesUtils.TYPE_OTHER, typeCode == 0 ? UploadImagesUtils.NS_D4SH_SOUND : UploadImagesUtils.NS_D4H_SOUND, fileMap, new UploadImagesUtils.IUploadImagesListener() {

            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> localMap) {
                // An empty result counts as failure. The dialog must be dismissed on every failure
                // exit; on success it stays open until addSound finishes.
                if (localMap.isEmpty()) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(R.string.Save_fail_prompt);
                    return;
                }
                String[] array = new String[localMap.size()];
                Object[] nameList = localMap.keySet().toArray(array);
                // Only the first entry is read, which is the single file placed in fileMap.
                String d4shVoicePath = localMap.get(nameList[0]);
                if (d4shVoicePath.startsWith("https://")) {
                    d4shVoicePath = d4shVoicePath.replaceAll("https://", "http://");
                }

                TordaviaLog.d("d4shVoicePath", nameList[0].toString() + ":" + d4shVoicePath);
                addSound(voiceName, d4shVoicePath);
            }

            @Override
            public void onUploadImageFailed() {
                LoadDialog.dismissDialog();
                // Any exception from showing the toast is swallowed, so the failure callback
                // cannot throw.
                try {
                    TordaviaToast.showToast(R.string.Save_fail_prompt);
                } catch (Exception e) {
                }
            }
        }, 2);
        uploadImagesUtils.start();
    }

    /**
     * Same upload flow as saveD4shVoice, but the result replaces the existing sound with this id
     * through updateSound.
     */
    public void updateD4shVoice(String voiceName, int id) {
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
        if (TextUtils.isEmpty(aacFileName)) {
            TordaviaLog.d("nuoFileName is null ");
            LogcatStorageHelper.addLog("nuoFileName is null");
            TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
            return;
        }
        LoadDialog.show(activity, mApplication.getString(R.string.Uploading));
        final LinkedHashMap<String, String> nuoMap = new LinkedHashMap<>();
        nuoMap.put(aacFileName, "");
        UploadImagesUtils uploadImagesUtils = new UploadImagesUtils(UploadImagesUtils.TYPE_OTHER, typeCode == 0 ? UploadImagesUtils.NS_D4SH_SOUND : UploadImagesUtils.NS_D4H_SOUND, nuoMap, new UploadImagesUtils.IUploadImagesListener() {

            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> localMap) {
                if (localMap.isEmpty()) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(R.string.Save_fail_prompt);
                    return;
                }
                String[] array = new String[localMap.size()];
                Object[] nameList = localMap.keySet().toArray(array);
                String nuoImageUrl = localMap.get(nameList[0]);
                TordaviaLog.d("d4shVoicePath", nameList[0].toString() + ":" + nuoImageUrl);
                if (nuoImageUrl.startsWith("https://")) {
                    nuoImageUrl = nuoImageUrl.replaceAll("https://", "http://");
                }
                updateSound(voiceName, nuoImageUrl, id);
            }

            @Override
            public void onUploadImageFailed() {
                LoadDialog.dismissDialog();
                try {
                    TordaviaToast.showToast(R.string.Save_fail_prompt);
                } catch (Exception e) {
                }
            }
        }, 2);
        uploadImagesUtils.start();
    }

    /**
     * Registers the uploaded clip. The digest and size come from the local AAC file, not the
     * remote copy, so aacFileName must still exist when this runs. On success both local files are
     * deleted, other screens are told through RefreshVoiceEvent, and the view receives the last
     * sound in the returned list as the saved one, or null if the list is null or empty.
     */
    public void addSound(String name, String url) {
        File file = new File(aacFileName);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("digest", CalcFileMd5Utils.getFileMD5(file));
        params.put("size", String.valueOf(file.length()));
        params.put("url", url);
        params.put("duration", String.valueOf(workingTime));
        params.put("name", name);
        Observable<HttpResult<List<D3Sound>>> observable;
        if (typeCode == 0) {
            observable = mModel.addSound(params);
        } else {
            observable = mModel.addD4hSound(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        LoadDialog.dismissDialog();
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                        FileUtils.deleteFile(pcmFileName);
                        FileUtils.deleteFile(aacFileName);
                        if (mRootView != null) {
                            TordaviaToast.showToast(mApplication.getString(R.string.Save_success_prompt));
                            mRootView.saveSoundSuccess(d3Sounds != null && d3Sounds.size() > 0 ? d3Sounds.get(d3Sounds.size() - 1) : null);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Like addSound, but also sends the sound id and a userId: the sharing owner's id when the
     * device is shared, otherwise the record's own owner id.
     */
    public void updateSound(String name, String url, int id) {
        File file = new File(aacFileName);
        Map<String, String> params = new HashMap<>();
        if (d4shRecord.getDeviceShared() != null) {
            params.put("userId", d4shRecord.getDeviceShared().getOwnerId());
        } else {
            params.put("userId", String.valueOf(d4shRecord.getOwnerId()));
        }
        params.put("deviceId", String.valueOf(deviceId));
        params.put("digest", CalcFileMd5Utils.getFileMD5(file));
        params.put("size", String.valueOf(file.length()));
        params.put("url", url);
        params.put("duration", String.valueOf(workingTime));
        params.put("name", name);
        params.put("id", String.valueOf(id));
        Observable<HttpResult<List<D3Sound>>> observable;
        if (typeCode == 0) {
            observable = mModel.updateSound(params);
        } else {
            observable = mModel.updateD4hSound(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        LoadDialog.dismissDialog();
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                        FileUtils.deleteFile(pcmFileName);
                        FileUtils.deleteFile(aacFileName);
                        if (mRootView != null) {
                            TordaviaToast.showToast(mApplication.getString(R.string.Save_success_prompt));
                            mRootView.saveSoundSuccess(d3Sounds != null && d3Sounds.size() > 0 ? d3Sounds.get(d3Sounds.size() - 1) : null);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Plays the raw PCM recording, not the AAC file; progress comes back through playing, playEnd
     * and playError.
     */
    public void playRecord() {
        if (!TextUtils.isEmpty(pcmFileName) && pcmAudioPlayer != null) {
            pcmAudioPlayer.startPlay(pcmFileName);
        } else {
            TordaviaLog.d("pcmFileName is null ");
            LogcatStorageHelper.addLog("pcmFileName is null");
        }
    }

    /**
     * Resets the recording state: stops playback, deletes whichever files exist and clears both
     * names, so the next recording starts from nothing.
     */
    public void rerecord() {
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
        if (!TextUtils.isEmpty(pcmFileName)) {
            FileUtils.deleteFile(pcmFileName);
        }
        if (!TextUtils.isEmpty(aacFileName)) {
            FileUtils.deleteFile(aacFileName);
        }
        pcmFileName = "";
        aacFileName = "";
    }

    /**
     * The view must be a Context, because the default name is read from its resources. A null or
     * empty list returns the default name unchanged.
     */
    public String getDefaultName(List<D3Sound> soundList) {
        String defaultString = ((Context)mRootView).getString(R.string.D3_default_voice_name);
        if (soundList == null || soundList.size() == 0) {
            return defaultString;
        }
        return getName(soundList, defaultString, 1);
    }

    // Appends an increasing number to the default name until no existing sound uses it.
    private String getName(List<D3Sound> soundList, String sourceString, int i) {
        // Example with default name N: if the list holds N and N2, i=1 finds N, i=2 finds N2, and
        // i=3 finds nothing, so N3 is returned. The first pass tests the bare name, so N1 is never
        // produced.
        if (i == 1) {
            for (D3Sound speakerSound : soundList) {
                if (sourceString.equals(speakerSound.getName())) {
                    return getName(soundList, sourceString, i + 1);
                }
            }
            return sourceString;
        } else {
            for (D3Sound speakerSound : soundList) {
                if ((sourceString + i).equals(speakerSound.getName())) {
                    return getName(soundList, sourceString, i + 1);
                }
            }
            return sourceString + i;
        }
    }

    /**
     * True while a recording path is held, which includes the time after stopRecord and before
     * rerecord or stopRecordLack.
     */
    public boolean isHasRecord() {
        return !TextUtils.isEmpty(pcmFileName);
    }

    /**
     * Listens on the app-local broadcast bus for state and plan changes of both device kinds, and
     * acts only when the id extra equals deviceId; a missing extra reads as 0.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D4SH_STATE_MSG":
                    case "BROADCAST_D4H_STATE_MSG":
                    case "BROADCAST_D4SH_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4H_PLAN_CHANGED_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == deviceId) {
                            // Both the device detail and the sound list are fetched again.
                            getDeviceDetail();
                            getSoundList();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4SH_STATE_MSG");
        filter.addAction("BROADCAST_D4SH_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4H_STATE_MSG");
        filter.addAction("BROADCAST_D4H_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver,filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Fetches the full device record, sets the current typeCode on it, saves it and rebinds the
     * view with it.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<D4shRecord>> observable;
        if (typeCode == 0) {
            observable = mModel.d4shDeviceDetail(params);
        } else {
            observable = mModel.d4hDeviceDetail(params);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shRecord d4shRecord) {
                        d4shRecord.setTypeCode(typeCode);
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    @Override
    public void onRecording(byte[] data, int length, double decibel) {
        if (mRootView != null) {
            mRootView.onRecording(data, length, decibel);
        }
    }

    @Override
    public void onError(Exception e) {
        TordaviaToast.showToast(e.getMessage());
        TordaviaLog.d(e.getMessage());
    }

    @Override
    public void playStart() {

    }

    @Override
    public void playing(double decibel) {
        if (mRootView != null) {
            mRootView.onRecording(new byte[0], 0, decibel);
        }
    }

    @Override
    public void playEnd() {
        if (mRootView != null) {
            mRootView.playVoiceEnd();
        }
    }

    @Override
    public void playError(Exception e) {
        if (mRootView != null) {
            mRootView.playVoiceEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        if (pcmAudioPlayer != null) {
            pcmAudioPlayer.setPcmAudioPlayerListener(null);
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
