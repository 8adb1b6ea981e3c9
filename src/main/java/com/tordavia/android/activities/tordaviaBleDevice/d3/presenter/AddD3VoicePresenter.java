/*
 * Runs the screen that records a short voice clip for a device, encodes it, uploads it and
 * registers it with the server. startRecord checks the microphone permission and then
 * startNewRecord writes raw PCM to a timestamped file while a one-second ticker counts up and
 * stops the recording once the count passes 30. stopRecord discards clips whose working time is
 * under 5; otherwise it converts the PCM file to a .nuo file. saveD3Voice uploads the .nuo file,
 * and addSound posts its digest, size, URL, duration and name to the model. The two file paths,
 * the counter, the ticker handle and the working time are fields shared across these calls, and
 * onDestroy stops recording and deletes both local files.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.nuvoton.nuoneex.MainActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshVoiceEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.CalcFileMd5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.OnRecording;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMAudioPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.PCMRecordTask;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class AddD3VoicePresenter extends BasePresenter<AddD3VoiceContract.Model, AddD3VoiceContract.View> implements OnRecording {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Handle of the ticker started by startTimer; it is disposed both by the 30-tick limit and by
     * resetRecord.
     */
    public Disposable disposable;
    public long deviceId;
    public Activity activity;
    /**
     * Ticks counted since the current recording began. The view shows it, and the ticker ends the
     * recording when it exceeds 30.
     */
    public int recordTime;

    /**
     * Path of the current raw recording. It is overwritten with the path stopRecode returns and
     * emptied by deleteRecord.
     */
    public String pcmFileName;
    /**
     * Path of the encoded copy. It is set only for a recording long enough to keep, and
     * saveD3Voice refuses to upload while it is empty.
     */
    public String nuoFileName;
    /**
     * Identity string of this presenter, passed to the permission dialog when it is launched.
     */
    public final String tag;
    public PCMRecordTask pcmRecordTask;
    public MainActivity nuoTools;
    /**
     * Duration reported by the record task. stopRecord checks it against the minimum, and addSound
     * sends it as "duration".
     */
    public int workingTime;
    public PCMAudioPlayer pcmAudioPlayer;

    @Inject
    public AddD3VoicePresenter(AddD3VoiceContract.Model model, AddD3VoiceContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.tag = this.toString();
        nuoTools = new MainActivity();
        pcmAudioPlayer = PCMAudioPlayer.getInstance();
    }

    /**
     * Must run before startRecord and saveD3Voice, which use the activity for the permission check
     * and the loading dialog; deviceId is sent with the new sound.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    public void startRecord() {
        //判断录制权限
        if (!CommonUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            // Without the permission this call only launches the permission dialog, and nothing is
            // recorded.
            if (mRootView != null) {
                mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.RECORD_AUDIO));
            }
        } else {
            startNewRecord();
        }
    }

    /**
     * Registers this presenter as the recording listener so onRecording receives volume levels.
     * recordTime is not zeroed here; it starts from whatever resetRecord or the field default
     * left.
     */
    public final void startNewRecord() {
        // The millisecond timestamp gives each recording its own file, for example
        // tordavia_d3_record_1700000000000.pcm in the app audio folder.
        this.pcmFileName = FileUtils.getAppAudioDirPath() + "tordavia_d3_record_" + System.currentTimeMillis() + ".pcm";
        pcmRecordTask = new PCMRecordTask();
        pcmRecordTask.setOnRecording(this);
        pcmRecordTask.recode(pcmFileName);
        startTimer();
    }

    /**
     * A zero initial delay makes the first tick arrive at once, so the counter reads 1 at the
     * start and 31 about thirty seconds later. Ticks are delivered on the main thread, so the view
     * can be updated directly.
     */
    public final void startTimer() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so that onNext and resetRecord can cancel the ticker.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        recordTime++;
                        if (mRootView != null) {
                            mRootView.refreshRecordingTime(recordTime);
                        }
                        // For example, tick 31 raises recordTime to 31, which is above 30, so the
                        // ticker is cancelled and the recording is stopped. resetRecord inside
                        // stopRecord then finds the handle already disposed.
                        if (recordTime > 30) {
                            disposable.dispose();
                            stopRecord();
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
     * Acts only on a task that has started. resetRecord still runs afterwards in every case, so
     * the counter returns to zero and the ticker stops even when nothing was recording.
     */
    public void stopRecord() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
            workingTime = pcmRecordTask.getWorkingTime();
            //太短则删除
            if (workingTime < 5) {
                TordaviaToast.showToast(mApplication.getString(R.string.Record_time_prompt));
                FileUtils.deleteFile(pcmFileName);
                if (mRootView != null) {
                    mRootView.resetRecord();
                }
            } else {
                // Encoding happens only inside this view check, so with no view attached no .nuo
                // file is produced and nuoFileName stays as it was.
                if (mRootView != null) {
                    mRootView.recordSuccess(workingTime);
                    //把pcm转为nuo
                    nuoFileName = pcmFileName.replace(".pcm", ".nuo");
                    // The sample rate comes from the record task, so the encoder reads the PCM in
                    // the format it was captured with.
                    nuoTools.encodePcmToNuo(mApplication, pcmRecordTask.getDefaultSampleRate(), pcmFileName, nuoFileName);
                }
            }
        }
        resetRecord();
    }

    /**
     * Zeroes the counter and cancels the ticker if it is still live. Repeat calls do nothing more
     * than zero the counter again.
     */
    public void resetRecord() {
        recordTime = 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Removes both local files and clears both paths, so playRecord and saveD3Voice then see no
     * recording. It also stops the shared player if it is playing.
     */
    public void deleteRecord() {
        if (!TextUtils.isEmpty(pcmFileName)) {
            FileUtils.deleteFile(pcmFileName);
            pcmFileName = "";
        }
        if (!TextUtils.isEmpty(nuoFileName)) {
            FileUtils.deleteFile(nuoFileName);
            nuoFileName = "";
        }
        if (pcmAudioPlayer != null && pcmAudioPlayer.isPlaying()) {
            pcmAudioPlayer.stopPlay();
        }
    }

    /**
     * Plays the raw PCM file, not the encoded one; with no path it only logs.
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
     * The loading dialog stays open through the upload and the following addSound request. The
     * upload map has one entry, keyed by the local .nuo path.
     */
    public void saveD3Voice(String name) {
        if (TextUtils.isEmpty(nuoFileName)) {
            TordaviaLog.d("nuoFileName is null ");
            LogcatStorageHelper.addLog("nuoFileName is null");
            TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
            return;
        }
        LoadDialog.show(activity, mApplication.getString(R.string.Uploading));
        LinkedHashMap<String, String> fileLinkedHashMap = new LinkedHashMap<>();
        fileLinkedHashMap.put(nuoFileName, "");
        new UploadImagesUtils(UploadImagesUtils.TYPE_OTHER, UploadImagesUtils.NS_D3_SOUND, fileLinkedHashMap, new UploadImagesUtils.IUploadImagesListener() {
            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> linkedHashMap) {
                // An empty result is treated the same as a failed upload.
                if (linkedHashMap.isEmpty()) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(mApplication.getString(R.string.Save_fail_prompt));
                    return;
                }
                // The value of the first entry is taken as the uploaded file's URL.
                Object fileName[] = linkedHashMap.keySet().toArray();
                String path = linkedHashMap.get(fileName[0]);
                TordaviaLog.d("d3VoicePath", fileName[0].toString() + ":" + path);
                addSound(name, path);
            }

            @Override
            public void onUploadImageFailed() {
                LoadDialog.dismissDialog();
                TordaviaToast.showToast(R.string.Save_fail_prompt);
            }
        }, 2).start();
    }

    /**
     * Reads the local .nuo file again to get its MD5 digest and byte length, so the file must
     * still exist at this point. The request is tied to the view's lifecycle.
     */
    public void addSound(String name, String path) {
        File file = new File(nuoFileName);
        String digest = CalcFileMd5Utils.getFileMD5(file);
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("digest", digest);
        param.put("size", String.valueOf(file.length()));
        param.put("url", path);
        param.put("duration", String.valueOf(workingTime));
        param.put("name", name);

        mModel.addSound(param).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<D3Sound>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D3Sound> d3Sounds) {
                        // Once the server accepts the sound, listeners are told to refresh, and
                        // the local PCM and .nuo files are deleted before the screen closes.
                        LoadDialog.dismissDialog();
                        EventBus.getDefault().post(new RefreshVoiceEvent());
                        FileUtils.deleteFile(pcmFileName);
                        FileUtils.deleteFile(nuoFileName);
                        if (mRootView != null) {
                            TordaviaToast.showToast(mApplication.getString(R.string.Save_success_prompt));
                            mRootView.killMyself();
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
     * The recording is stopped first so pcmFileName holds the final path. The ticker is then
     * cancelled, and deleteRecord removes any unsaved files when the screen closes.
     */
    @Override
    public void onDestroy() {
        if (pcmRecordTask != null && pcmRecordTask.isStarted()) {
            pcmFileName = pcmRecordTask.stopRecode();
        }
        resetRecord();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        deleteRecord();
    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * Only the decibel level is used, to drive the view's volume display; the buffer and its size
     * are ignored.
     */
    @Override
    public void onRecording(final byte[] buffer, final int readSize, double decibel) {
        if (mRootView != null) {
            mRootView.updateVolume(decibel);
        }
    }
}
