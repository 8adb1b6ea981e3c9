/*
 * MVP contract with a single Model call, which returns the user's own shared devices wrapped in
 * HttpResult. The View receives family device lists and one device.
 */
package com.tordavia.android.activities.appwidget.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.activities.family.mode.FamilyInfor;

import java.util.List;

import io.reactivex.Observable;

public interface AppWidgetTempContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshDeviceList(List<FamilyInfor> familyInfoList);

        void refreshDevice(HomeDeviceData data);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * The call takes no parameters, unlike the map-based calls in the configure contract.
         */
        Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice();
    }
}
