/*
 * Declares what the feeder's voice settings screen and its data layer offer each other. The model
 * side has six server calls. Each takes a map of string parameters and returns an RxJava
 * Observable of an HttpResult. The view side receives initial volumes, live recording data, the
 * end of playback, refreshes of the sound list, a save confirmation and the device record to draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SpeechSettingsContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initVolume(List<Integer> volume);
        /**
         * Called while recording with the raw audio buffer, its length and a loudness figure, all
         * supplied by the caller.
         */
        void onRecording(byte[] mAudio, int audioLength, double volume);
        void playVoiceEnd();
        void refreshSoundList(List<D3Sound> datalist);
        /**
         * Overload without a list, alongside the one that receives the new sound list.
         */
        void refreshSoundList();
        void saveSoundSuccess();
        void setupViews(D3Record d3Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> updateSettings(Map<String, String> map);
        Observable<HttpResult<List<D3Sound>>> getSoundList(Map<String, String> map);
        Observable<HttpResult<String>> playSound(Map<String, String> map);
        Observable<HttpResult<String>> deleteSound(Map<String, String> map);
        /**
         * Adding a sound answers with a list of sounds, not a single item, as its type declares.
         */
        Observable<HttpResult<List<D3Sound>>> addSound(Map<String, String> map);
        Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> map);
    }
}
