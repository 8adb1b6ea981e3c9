/*
 * Declares the MVP contract for the usage instruction screen: the model fetches a list of
 * RemindType values with no parameters. The view shows a list of UseInstructionData, can skip to
 * the next step and handles device activation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UseInstructionData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;

public interface UseInstructionContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshInstructionData(List<UseInstructionData> instructionDataList);

        void skipNextStep();

        /**
         * Separate from activateDeviceSuccess, which is the callback for the outcome of
         * activation.
         */
        void activateDeviceInDeviceHome();

        //激活设备
        void activateDeviceSuccess();

    }

    interface Model extends IModel {
        /**
         * Takes no arguments, unlike the map-based requests in the other contracts.
         */
        Observable<HttpResult<List<RemindType>>> getRemindTypeList();
    }
}
