/*
 * Declares the MVP contract for the feeder light settings screen. The view has one setupView
 * overload per record type, and the model has one update call per device type. Each update sends a
 * string parameter map and gets back a string result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface FeederLightSettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Overloads are chosen at compile time from the argument's declared type, so each record
         * class needs its own method here.
         */
        void setupView(D3Record mRecord);

        void setupView(W7hRecord mRecord);

        void setupView(D4shRecord mRecord);

        void setupView(D4sRecord mRecord);

        void setupView(D4Record mRecord);
    }

    interface Model extends IModel {
        Observable<HttpResult<String>> updateW7hSettings(Map<String,String> datas);
        Observable<HttpResult<String>> updateD4shSettings(Map<String,String> datas);
        Observable<HttpResult<String>> updateD4sSettings(Map<String,String> datas);
        Observable<HttpResult<String>> updateD4Settings(Map<String,String> datas);
        /**
         * Unlike the other update calls, updateD4hSettings has no setupView overload for its
         * device type among the view methods.
         */
        Observable<HttpResult<String>> updateD4hSettings(Map<String,String> datas);
        Observable<HttpResult<String>> updateD3Settings(Map<String,String> datas);
    }
}
