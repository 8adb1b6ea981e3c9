/*
 * Contract for a sound and speech settings screen. The Model lists, plays, adds, updates and
 * deletes D3Sound entries, saves settings and reloads the device record. The View gets volumes,
 * recording data, end of playback, the sound list and a saved sound back.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface D4shSpeechSettingsContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initVolume(List<Integer> volume);
        /**
         * onRecording receives raw bytes together with a separate size and a decibel value as a
         * double.
         */
        void onRecording(byte[] data, int size, double decibles);
        void playVoiceEnd();
        void refreshSoundList(List<D3Sound> dataList);
        /**
         * There are two refreshSoundList overloads: one takes a new list, this one takes nothing.
         */
        void refreshSoundList();
        void saveSoundSuccess(D3Sound d3Sound);
        void setupViews(D4shRecord d4shRecord);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params);
        Observable<HttpResult<List<D3Sound>>> getSoundList(Map<String, String> params);
        Observable<HttpResult<List<D3Sound>>> getD4hSoundList(Map<String, String> params);
        Observable<HttpResult<String>> playSound(Map<String, String> params);
        Observable<HttpResult<String>> playD4hSound(Map<String, String> params);
        Observable<HttpResult<String>> deleteSound(Map<String, String> params);
        Observable<HttpResult<String>> deleteD4hSound(Map<String, String> params);
        /**
         * Add and update answer with a whole list of D3Sound rather than a single entry; play and
         * delete answer with a String.
         */
        Observable<HttpResult<List<D3Sound>>> addSound(Map<String, String> params);
        Observable<HttpResult<List<D3Sound>>> addD4hSound(Map<String, String> params);
        Observable<HttpResult<List<D3Sound>>> updateSound(Map<String, String> params);
        Observable<HttpResult<List<D3Sound>>> updateD4hSound(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> params);
    }
}
