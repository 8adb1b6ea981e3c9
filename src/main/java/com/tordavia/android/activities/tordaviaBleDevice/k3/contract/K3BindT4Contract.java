/*
 * Contract for the fragment that binds a K3 to a T4. It declares the same two Model calls as the
 * association screen, and its View adds replaceFragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface K3BindT4Contract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The flag passed in here sets whether the button can be clicked.
         */
        void checkBtnState(boolean canClick);
        /**
         * Takes the T4 device id as a primitive long, so it cannot be null.
         */
        void redictToT4HomeActivity(long t4DeviceId);
        /**
         * Declared on the View so the fragment can move to the next binding step.
         */
        void replaceFragment();
        void setDevicesView(List<T4Record> t4Records, boolean showUnselectedView);
        void setK3Record(K3Record k3Record);
        void showBindT4WhichBoundDialog(String t4Name, String k3Name);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> relateT4(Map<String, String> params);
        Observable<HttpResult<K3Record>> deviceDetail(Map<String, String> params);
    }
}
