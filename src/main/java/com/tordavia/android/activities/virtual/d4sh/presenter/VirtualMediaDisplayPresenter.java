/*
 * Drives a virtual device's media display screen. initParams stores a device id and type code and
 * parses cached device JSON from shared preferences, and getDeviceUrl reads a share URL from that
 * parsed data. removeHighlight sends a delete request through the model and reports the result on
 * the main thread to the event bus and the view. The audio-focus methods need
 * setAudioFocusChangeListener before onResume, and onDestroy gives focus back and clears the
 * injected fields. mApplication must be injected before initParams or setAudioFocusChangeListener
 * runs.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class VirtualMediaDisplayPresenter extends BasePresenter<VirtualMediaDisplayContract.Model, VirtualMediaDisplayContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Set by initParams, where 0 selects the D4sh share data and 1 the D4h share data in
     * getDeviceUrl; any other value makes getDeviceUrl return null.
     */
    public int typeCode;
    public long mDeviceId;

    /**
     * Stays null until initParams runs, and is also null when parsing the stored text gives no
     * object; getDeviceUrl checks for that.
     */
    public DeviceRegularDataResult deviceRegularDataResult;

    @Inject
    public VirtualMediaDisplayPresenter(VirtualMediaDisplayContract.Model model, VirtualMediaDisplayContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.typeCode = typeCode;
        this.mDeviceId = deviceId;
        // Reads the string stored under "VIRTUAL_DEVICE_DATA" and parses it into the result type,
        // so this runs only after mApplication is injected.
        this.deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
    }

    public String getDeviceUrl() {
        if (typeCode == 0) {
            // Returns the URL only when the parsed data and that device's share URL object exist.
            // For example, typeCode 0 with a D4sh share URL present returns its url, but with no
            // share URL it falls through to null.
            if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4sh().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4sh().getShareUrl().getUrl();
            }
        } else if (typeCode == 1) {
            if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4h().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl();
            }
        }
        return null;
    }

    /**
     * The typeCode argument is separate from the field: 0 calls removeHighlight and any other
     * value, such as 1 or 2, calls removeD4hHighlight. Both ids are sent as strings, so deviceId
     * 42 and lightId 7 become {"deviceId":"42","lightId":"7"}.
     */
    public void removeHighlight(long deviceId, int lightId, int typeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("lightId", String.valueOf(lightId));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.removeHighlight(params);
        } else {
            observable = mModel.removeD4hHighlight(params);
        }
        // The request runs on the io scheduler and both callbacks run on the main thread, so the
        // view is touched only on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // With no attached view, neither the delete event nor the view callback
                        // happens. With a view attached, the event is posted before
                        // removeHighlightSuccess.
                        if (mRootView != null) {
                            EventBus.getDefault().post(new D4shVlogDeleteMsg());
                            mRootView.removeHighlightSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // The server message reaches the user only while a view is attached, and
                        // otherwise the error is dropped here.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioManager is still null when setAudioFocusChangeListener never ran, and in that case
        // abandoning focus is skipped.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        // Cleared after super.onDestroy, so later calls that need mApplication, such as
        // initParams, cannot be used after teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Both are assigned only by setAudioFocusChangeListener and are later used by onResume and
     * onDestroy.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Must run after injection because it calls getSystemService on mApplication. The listener it
     * builds only logs focus changes and does not itself pause or resume any player.
     */
    public void setAudioFocusChangeListener(){
        // 获取AudioManager实例
        audioManager = (AudioManager) mApplication.getSystemService(Context.AUDIO_SERVICE);
        // 定义音频焦点变化监听器
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only these four focus codes are logged; any other value passes through with no
                // action.
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // 重新获得焦点，可以恢复播放
                    TordaviaLog.d("音频焦点获取，可以恢复播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 失去焦点，长时间不再使用
                    TordaviaLog.d("音频焦点丢失，停止播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // 暂时失去焦点，需要暂停播放
                    TordaviaLog.d("短暂失去音频焦点，暂停播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    // 失去焦点，但可以降低音量
                    TordaviaLog.d("短暂失去音频焦点，可以继续播放，降低音量");
                }
            }
        };
    }



    /**
     * Asks for lasting focus on the music stream on every call. setAudioFocusChangeListener must
     * run first, because audioManager is used here without a null check.
     */
    public void onResume() {
        // 请求音频焦点
        int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                // 请求焦点的流类型，这里请求音乐流的焦点
                AudioManager.STREAM_MUSIC,
                // 持续时间，这里请求永久焦点
                AudioManager.AUDIOFOCUS_GAIN);
        // 处理请求结果
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // The result is only logged, and a refused request is not retried.
            TordaviaLog.d("音频焦点监听器已注册");
        } else {
            TordaviaLog.d("音频焦点监听器注册失败");
        }
    }

}
