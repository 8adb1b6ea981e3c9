/*
 * Declares the MVP pair for the demo Hg home: view methods that redraw from an HgRecord or a
 * Bluetooth connect state, and model calls that return device detail, the mode list and a firmware
 * check as RxJava Observables of HttpResult.
 */
package com.tordavia.android.activities.virtual.hg.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface VirtualHgHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState connectState);
        void refreshModeList(HgRecord hgRecord);
        void setupUpdateIcon(HgRecord hgRecord);
        void setupView(HgRecord hgRecord);
        /**
         * Takes the whole record, like every redraw method here except refreshBluetoothState.
         */
        void updateConnectSuccessPrompt(HgRecord hgRecord);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Each model call takes its request parameters as a string map.
         */
        Observable<HttpResult<HgRecord>> getHgDeviceDetail(Map<String, String> map);
        Observable<HttpResult<List<ModeData>>> getMode(Map<String, String> map);
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map);
    }
}
