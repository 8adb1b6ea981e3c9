/*
 * Declares the MVP contract for the consumables replacement record screen. The model fetches
 * either a ReplaceRecord or a PackageListResult from a string parameter map. The view has separate
 * callbacks for replacing the package list, appending to it, and refreshing the sand tray list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ReplaceRecordContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setReplaceRecord(ReplaceRecord mRecord);

        /**
         * Paired with addPackageList below, so a fresh load and an appended load can be shown
         * differently.
         */
        void refreshPackageList(PackageListResult mRecord);

        void addPackageList(PackageListResult mRecord);

        void refreshSandTrayList(PackageListResult mRecord);
    }

    interface Model extends IModel {
        /**
         * The same PackageListResult type also carries the sand tray lists returned by the two
         * sand tray calls below.
         */
        Observable<HttpResult<PackageListResult>> getPackageList(Map<String,String> datas);
        Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String,String> datas);

        //更换沙槽记录
        Observable<HttpResult<PackageListResult>> getT7LiteSandTrayList(Map<String, String> datas);

        //更换沙槽记录 非Lite
        Observable<HttpResult<PackageListResult>> getSandTrayList(Map<String, String> datas);

    }
}
