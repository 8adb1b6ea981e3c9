/*
 * Presenter for a device's sound settings screen. It loads and edits the device's stored sounds
 * and settings through the model's network calls. It also records a new greeting from the
 * microphone, plays it back, encodes it, uploads it and registers it with the server. initParams
 * must run first: it fixes deviceId and activity, gets the shared player, loads the local record
 * and starts the sound list fetch. The recording flow is startRecord, then stopRecord, then
 * playRecord or rerecord, then saveD3Voice, which calls addSound. Those steps share pcmFileName,
 * nuoFileName and workingTime. onDestroy undoes the receiver and listener wiring.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.nuvoton.nuoneex.MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshVoiceEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.CalcFileMd5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.OnRecording;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMAudioPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMRecordTask;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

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
 * 语音问候
 */

@ActivityScope
public class SpeechSettingsPresenter extends BasePresenter<SpeechSettingsContract.Model, SpeechSettingsContract.View> implements OnRecording, PCMAudioPlayer.PCMAudioPlayerListener {

    /**
     * Passed to every TordaviaErrorHandleSubscriber built here; set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Local copy of the device record; settings callbacks change it and save it only after the
     * server accepts a change, and some callbacks reload it from D3Utils first.
     */
    public D3Record d3Record;
    /**
     * Set by initParams; sent as "deviceId" or "id" in every request and compared against the
     * device id in incoming broadcasts.
     */
    public long deviceId;
    public BroadcastReceiver mBroadcastReceiver;
    public Activity activity;
    /**
     * Created with new in initParams and used here only to call encodePcmToNuo in stopRecord.
     */
    public MainActivity nuoTools;
    /**
     * Shared instance from getInstance; this presenter registers itself as its listener, so the
     * listener is cleared in onDestroy.
     */
    public PCMAudioPlayer pcmAudioPlayer;
    /**
     * Level values handed to the view as a list by initParams.
     */
    public int[] volume = {1,3,4,5,7,9};
    /**
     * Path of the current raw recording; an empty string means there is no recording, as
     * isHasRecord checks.
     */
    public String pcmFileName;
    /**
     * Path of the encoded copy made by stopRecord; saveD3Voice refuses to upload while it is
     * empty.
     */
    public String nuoFileName;
    public PCMRecordTask pcmRecordTask;
    /**
     * Recording duration read from the record task at stop and sent as "duration" by addSound.
     */
    public int workingTime;

    /**
     * Built by Dagger for the activity scope; keeps the error handler and application for later
     * requests and resources.
     */
    @Inject
    public SpeechSettingsPresenter(SpeechSettingsContract.Model model, SpeechSettingsContract.View rootView, RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        mErrorHandler = errorHandler;
        mApplication = application;
    }

    /**
     * Sets up state in a fixed order. The receiver is registered and the volume levels reach the
     * view before the record is checked. A missing local record closes the view without fetching
     * the sound list.
     */
    public void initParams(long id, Activity activity) {
        this.activity = activity;
        this.deviceId = id;
        registerBroadcastReceiver();

        d3Record = D3Utils.getD3RecordByDeviceId(id);
        nuoTools = new MainActivity();
        pcmAudioPlayer = PCMAudioPlayer.getInstance();
        pcmAudioPlayer.setPcmAudioPlayerListener(this);

        // The view takes a List<Integer>, so the int array is boxed one element at a time.
        List<Integer> volumeList = new ArrayList<>();
        for (int i = 0; i < volume.length; i++) {
            volumeList.add(volume[i]);
        }
        if (mRootView != null) {
            mRootView.initVolume(volumeList);
        }
        // Without a local record there is nothing to show; setupViews and getSoundList are
        // skipped.
        if (d3Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupViews(d3Record);
        }

        getSoundList();
    }

    /**
     * The request runs on the IO scheduler, and results come back on the main thread. The loading
     * indicator shows on subscribe and hides after success or error. bindToLifecycle drops the
     * result if the view's lifecycle ends first.
     */
    public void getSoundList() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getSoundList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        if (mRootView != null) {
                            mRootView.refreshSoundList(d3Sounds);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * After a successful delete, the record is reread from D3Utils. If the deleted sound was the
     * selected one, the selection is reset to -1 and saved. For example, id "12" with
     * selectedSound 12 becomes -1. The id must be a decimal string because it is parsed here. The
     * posted RefreshVoiceEvent lets subscribers reload their lists.
     */
    public void deleteSound(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("soundId", id);
        mModel.deleteSound(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String d3Sound) {
                        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                        if (d3Record.getSettings().getSelectedSound() == Integer.parseInt(id)) {
                            d3Record.getSettings().setSelectedSound(-1);
                            d3Record.save();
                        }
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks the server to play the sound on the device; nothing changes locally on success beyond
     * hiding the loading indicator.
     */
    public void playSound(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("soundId", id);
        mModel.playSound(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends one boolean setting as a JSON fragment built by concatenation. For example, key
     * "soundEnable" with true gives {"soundEnable": 1}. The key is placed between the quotes
     * exactly as given.
     */
    public void updateDeviceSettings(String key, boolean value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (value ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // Only these three keys update the local record; any other key is still
                        // saved and redrawn with its fields unchanged.
                        if ("soundEnable".equals(key)) {
                            d3Record.getSettings().setSoundEnable(value ? 1 : 0);
                        } else if ("systemSoundEnable".equals(key)) {
                            d3Record.getSettings().setSystemSoundEnable(value ? 1 : 0);
                        } else if ("disturbMode".equals(key)) {
                            d3Record.getSettings().setDisturbMode(value ? 1 : 0);
                        }
                        d3Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redrawing from the unchanged record puts the view back to the last
                            // accepted value after a failed request.
                            mRootView.setupViews(d3Record);
                        }
                    }
                });
    }

    /**
     * Sends {"selectedSound": 5} for soundId 5. The selection is stored locally only on success.
     * The view refreshes its list either way, so a failed change shows the previous selection
     * again.
     */
    public void updateDeviceSound(int soundId) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"selectedSound\": " + soundId + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        d3Record.getSettings().setSelectedSound(soundId);
                        d3Record.save();
                        if (mRootView != null) {
                            mRootView.refreshSoundList();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.refreshSoundList();
                        }
                    }
                });
    }

    public void startRecord() {
        startNewRecord();
    }

    /**
     * Each recording gets a fresh task and a new file, named like tordavia_d3_record_<millis>.pcm
     * in the app audio directory. This presenter is set as the task's OnRecording, so level
     * updates and errors come back through onRecording and onError.
     */
    private void startNewRecord() {
        pcmFileName = FileUtils.getAppAudioDirPath() + "tordavia_d3_record_" + System.currentTimeMillis() + ".pcm";
        pcmRecordTask = new PCMRecordTask();
        pcmRecordTask.setOnRecording(this);
        pcmRecordTask.recode(pcmFileName);
    }

    /**
     * Acts only if a task exists and has started. It takes the final path returned by stopRecode,
     * stores the duration, then encodes the PCM file.
     */
    public void stopRecord() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
            workingTime = pcmRecordTask.getWorkingTime();
            // The encoded file sits next to the PCM file under the same name, e.g.
            // "tordavia_d3_record_123.pcm" becomes "tordavia_d3_record_123.nuo". The sample rate
            // passed must be the one the PCM was recorded at.
            nuoFileName = pcmFileName.replace(".pcm", ".nuo");
            nuoTools.encodePcmToNuo(mApplication, pcmRecordTask.getDefaultSampleRate(), pcmFileName, nuoFileName);
        }
    }

    /**
     * Stops a started task and deletes its PCM file. pcmFileName is cleared whether or not a task
     * was running, so isHasRecord returns false afterwards; nuoFileName is left as it was.
     */
    public void stopRecordLack() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
            FileUtils.deleteFile(pcmFileName);
        }
        pcmFileName = "";
    }

    /**
     * Stops any playback first, then uploads the encoded file if there is one. The loading dialog
     * opened here is dismissed by the upload failure paths or later by addSound.
     */
    public void saveD3Voice(String d3VoiceName) {
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
        if (!TextUtils.isEmpty(nuoFileName)) {
            LoadDialog.show(activity, mApplication.getString(R.string.Uploading));
            // Holds exactly one entry, the encoded file path, as the key with an empty value.
            LinkedHashMap<String, String> nuofiles = new LinkedHashMap<String, String>();
            nuofiles.put(nuoFileName, "");
            UploadImagesUtils nuoUploadImageUtils = new UploadImagesUtils(UploadImagesUtils.TYPE_OTHER, UploadImagesUtils.NS_D3_SOUND,
                    nuofiles, new UploadImagesUtils.IUploadImagesListener() {
                @Override
                public void onUploadImageSuccess(LinkedHashMap<String, String> resultMap) {
                    // An empty result means nothing was uploaded, so it is treated as a failed
                    // save.
                    if(resultMap.isEmpty()){
                        LoadDialog.dismissDialog();
                        TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
                    }else{
                        // Only one file was sent, so the first key's value is the uploaded file's
                        // path handed to addSound.
                        Object[] outIds = resultMap.keySet().toArray();
                        String d3VoicePath = resultMap.get(outIds[0]);
                        TordaviaLog.d("d3VoicePath", outIds[0].toString() + ":" + d3VoicePath);
                        addSound(d3VoiceName, d3VoicePath);
                    }
                }

                @Override
                public void onUploadImageFailed() {
                    LoadDialog.dismissDialog();
                    // Any exception from showing the toast is caught and ignored here.
                    try {
                        TordaviaToast.showToast(R.string.Save_fail_prompt);
                    }catch (Exception e){}
                }

            }, 2);
            nuoUploadImageUtils.start();
        }else{
            TordaviaLog.d("nuoFileName is null ");
            LogcatStorageHelper.addLog("nuoFileName is null");
            TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
        }
    }

    /**
     * Registers the uploaded file with the server. The digest is the MD5 of the local encoded
     * file, size is its length in bytes, duration is workingTime, and url is the uploaded path.
     * Both local files must still exist at this point, because they are read here and deleted only
     * on success.
     */
    public void addSound(String d3VoiceName, String path) {
        File nuoFile = new File(nuoFileName);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("digest", CalcFileMd5Utils.getFileMD5(nuoFile));
        map.put("size", String.valueOf(nuoFile.length()));
        map.put("url", path);
        map.put("duration", String.valueOf(workingTime));
        map.put("name", d3VoiceName);
        mModel.addSound(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        // Closes the dialog opened by saveD3Voice, then signals a reload and
                        // removes both local files.
                        LoadDialog.dismissDialog();
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                        FileUtils.deleteFile(pcmFileName);
                        FileUtils.deleteFile(nuoFileName);
                        if (mRootView != null) {
                            TordaviaToast.showToast(mApplication.getString(R.string.Save_success_prompt));
                            mRootView.saveSoundSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Plays the raw PCM recording, not the encoded file; progress comes back through playing,
     * playEnd and playError.
     */
    public void playRecord() {
        if (!TextUtils.isEmpty(pcmFileName) && pcmAudioPlayer != null) {
            pcmAudioPlayer.startPlay(pcmFileName);
        }else{
            TordaviaLog.d("pcmFileName is null ");
            LogcatStorageHelper.addLog("pcmFileName is null");
        }
    }

    /**
     * Stops playback, deletes both files and clears both paths. Afterwards isHasRecord returns
     * false and saveD3Voice will not upload.
     */
    public void rerecord() {
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
        if (!TextUtils.isEmpty(pcmFileName)) {
            FileUtils.deleteFile(pcmFileName);
        }
        if (!TextUtils.isEmpty(nuoFileName)) {
            FileUtils.deleteFile(nuoFileName);
        }
        pcmFileName = "";
        nuoFileName = "";
    }

    /**
     * Reads the base name from resources by casting the view to Context, so the view must be a
     * Context. An empty or null list returns the base name unchanged.
     */
    public String getDefaultName(List<D3Sound> list) {
        String defaultName = ((Context) mRootView).getString(R.string.D3_default_voice_name);
        if (list == null || list.size() == 0) {
            return defaultName;
        }
        return getName(list, defaultName, 1);
    }

    /**
     * Finds the first free name by recursion on index. Index 1 stands for the bare base name;
     * higher indexes append the number. For base B and existing names "B" and "B2": index 1 finds
     * "B", index 2 finds "B2", and index 3 finds nothing, so the result is "B3". The recursion
     * depth grows by one for each taken name in the sequence.
     */
    public final String getName(List<D3Sound> list, String defaultName, int index) {
        if (index == 1) {
            for (D3Sound d3Sound : list) {
                if (defaultName.equals(d3Sound.getName())) {
                    return getName(list, defaultName, index + 1);
                }
            }
            return defaultName;
        } else {
            for (D3Sound d3Sound : list) {
                if ((defaultName + index).equals(d3Sound.getName())) {
                    return getName(list, defaultName, index + 1);
                }
            }
            return defaultName + index;
        }
    }

    /**
     * True once a recording path is set, and again false after stopRecordLack or rerecord clear
     * it.
     */
    public boolean isHasRecord() {
        return !TextUtils.isEmpty(pcmFileName);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Fetches the full device record without a loading indicator. A non-null result is saved,
     * replaces d3Record and is shown; a null result changes nothing.
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.d3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record record) {
                        if (record != null) {
                            record.save();
                            d3Record = record;
                            if (mRootView != null) {
                                mRootView.setupViews(record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Listens only to in-process local broadcasts for the two actions below, which are handled
     * alike.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D3_STATE_MSG":
                    case "BROADCAST_D3_PLAN_CHANGED_MSG":{
                        // This local shadows the field, hence the qualified
                        // SpeechSettingsPresenter.this.deviceId below. A broadcast with no extra
                        // yields 0.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // Broadcasts for other devices are ignored; for this device both the
                        // record and the sound list are fetched again.
                        if (deviceId == SpeechSettingsPresenter.this.deviceId) {
                            getDeviceDetail();
                            getSoundList();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D3_STATE_MSG");
        filter.addAction("BROADCAST_D3_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * The player is a shared instance, so its listener is cleared to stop callbacks from reaching
     * this presenter after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        if (pcmAudioPlayer != null) {
            pcmAudioPlayer.setPcmAudioPlayerListener(null);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Forwards recording data and level to the view for display.
     */
    @Override
    public void onRecording(byte[] data, int start, double db) {
        if (mRootView != null) {
            mRootView.onRecording(data, start, db);
        }
    }

    /**
     * The toast and logs are posted to the main looper, so they run on the main thread whichever
     * thread reports the error.
     */
    @Override
    public void onError(Exception e) {
        //创建Handler对象
        Handler handler = new Handler(Looper.getMainLooper());
        //该方法允许将线程加入到任务队列的最后面
        handler.post(new Runnable() {
            @Override
            public void run() {
                TordaviaToast.showToast(e.getMessage());
                TordaviaLog.d(e.getMessage());
                LogcatStorageHelper.addLog(e.getMessage());
            }
        });
    }

    /**
     * Playback start needs no action here.
     */
    @Override
    public void playStart() {

    }

    /**
     * Reuses the view's recording display with an empty buffer and start 0, so the same level
     * indicator moves during playback.
     */
    @Override
    public void playing(double db) {
        if (mRootView != null) {
            mRootView.onRecording(new byte[]{}, 0, db);
        }
    }

    @Override
    public void playEnd() {
        if (mRootView != null) {
            mRootView.playVoiceEnd();
        }
    }

    /**
     * A playback error resets the view the same way as a normal end.
     */
    @Override
    public void playError(Exception e) {
        if (mRootView != null) {
            mRootView.playVoiceEnd();
        }
    }

    /**
     * Sends {"volume": 4} for volume 4, without a loading indicator. Success stores and saves the
     * new level; failure redraws from the unchanged record, which puts the control back.
     */
    public void updateDeviceVolume(int volume) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"volume\": " + volume + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        d3Record.getSettings().setVolume(volume);
                        d3Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d3Record);
                        }
                    }
                });
    }

    /**
     * Sends a two-value range: key "disturbRange" with 22 and 7 gives {"disturbRange": [22,7]}.
     * Unlike the other requests, this chain is not bound to the view lifecycle.
     */
    public void updateDeviceSettings(String key, int startTime, int endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": [" + startTime + "," + endTime + "]}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // The record is reread from D3Utils before it is changed. Only
                        // "disturbRange" updates the local record and the view; any other key
                        // changes nothing locally.
                        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                        switch (key) {
                            case "disturbRange": {
                                List<Integer> disturbRange = new ArrayList<>();
                                disturbRange.add(startTime);
                                disturbRange.add(endTime);
                                d3Record.getSettings().setDisturbRange(disturbRange);
                                d3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupViews(d3Record);
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

}
