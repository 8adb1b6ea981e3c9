/*
 * MVP contract of the warranty screen. Its View also extends D4WarrantyListener, and its Model
 * adds no methods to IModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4WarrantyListener;

public interface D4WarrantyContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView, D4WarrantyListener {
        void setupView(D4Record d4Record);
        /**
         * Takes no arguments; whatever it shows comes from the implementation.
         */
        void showWarrantyTipWindow();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
    }
}
