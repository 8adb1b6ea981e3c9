/*
 * Backs the media display screen. It asks the model to delete a highlight and reports the outcome
 * to the view, and it holds an audio manager and focus listener. removeHighlight runs the request
 * on an IO thread and handles the result on the main thread. setAudioFocusChangeListener must run
 * while mApplication is still set, and onDestroy gives up audio focus before clearing the injected
 * fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;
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
public class MediaDisplayPresenter extends BasePresenter<MediaDisplayContract.Model, MediaDisplayContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;


    /**
     * Both stay null until setAudioFocusChangeListener runs. onDestroy uses them together to
     * abandon focus.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public AudioManager audioManager;

    @Inject
    public MediaDisplayPresenter(MediaDisplayContract.Model model, MediaDisplayContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The type code picks which model endpoint is called. deviceId and lightId are sent as decimal
     * strings under the keys deviceId and lightId.
     */
    public void removeHighlight(long deviceId, int lightId, int type) {
        Observable<HttpResult<String>> removeObservable = null;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("lightId",String.valueOf(lightId));
        switch (type) {
            case 25:
                removeObservable = mModel.removeHighlight(params);
                break;
            case 29:
                removeObservable = mModel.removeW7hHighlight(params);
                break;
            case 26:
                removeObservable = mModel.removeD4hHighlight(params);
                break;
            case 27:
                removeObservable = mModel.removeT6Highlight(params);
                break;
            // Any other type code returns before a request is subscribed, so removeObservable is
            // never null at the subscribe call. Example: type 25 uses removeHighlight, and type 28
            // sends nothing.
            default:
                return;
        }
        // The call is subscribed on the IO scheduler so the request stays off the main thread.
        // Results are observed on the main thread so the view can be updated directly.
        removeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The D4shVlogDeleteMsg event and the success callback are both skipped
                        // when the view is null. Listeners elsewhere only learn of a deletion
                        // while this view exists.
                        if (mRootView != null) {
                            EventBus.getDefault().post(new D4shVlogDeleteMsg());
                            mRootView.removeHighlightSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The subscriber hands errors over already wrapped as ErrorInfor, and its
                        // message is shown unchanged.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void  onResume () {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioManager is null if setAudioFocusChangeListener never ran, and this check skips
        // abandoning focus in that case.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * 设置音频焦点改变监听
     */
    public void setAudioFocusChangeListener() {
        // The manager is obtained from the application rather than an activity.
        audioManager = (AudioManager) mApplication.getSystemService(Context.AUDIO_SERVICE);
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                // Each branch only logs the focus change and does not touch playback. Focus values
                // not listed fall through without a log.
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // 获取到音频焦点.可以开始后台播放
                    TordaviaLog.d("音频焦点获取，可以恢复播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 失去音频焦点.停止后台播放
                    TordaviaLog.d("音频焦点丢失，停止播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    //短暂失去音频焦点.在这里可以选择暂停后台播放,以便等下重获焦点的时候,可以继续播放
                    TordaviaLog.d("短暂失去音频焦点，暂停播放");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    //短暂失去音频焦点.该焦点不需要独占,表示在这里可以选择继续播放后台音,只需使用更低的音量
                    TordaviaLog.d("短暂失去音频焦点，可以继续播放，降低音量");
                }
            }
        };
    }
}
