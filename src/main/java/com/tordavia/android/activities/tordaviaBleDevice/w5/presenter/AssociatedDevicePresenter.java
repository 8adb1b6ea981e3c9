/*
 * Builds the list of devices that can be linked, from a relation string, and hands it to the view.
 * initParams is the single entry point. It reads the string, takes one of three branches, collects
 * DeviceInfos into a local list, and ends by calling setupViews if a view is attached. The
 * presenter keeps no device state between calls, so every call starts from an empty list and
 * repeated calls do not accumulate. The error handler and application are held only until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AssociatedDevicePresenter extends BasePresenter<AssociatedDeviceContract.Model, AssociatedDeviceContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public AssociatedDevicePresenter(AssociatedDeviceContract.Model model, AssociatedDeviceContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }



    /**
     * Accepts "-1" (empty list), "0" (every device found in the DeviceCenterUtils device list) or
     * comma-separated type codes. For example, "4,14" adds all FeederUtils devices and then all
     * W5Utils devices, in that order. The view is updated in every branch, so an empty list still
     * reaches setupViews.
     */
    public void initParams(String relatedTypes){

        List<DeviceInfos> deviceInfosList = new ArrayList<>();
        // Matching uses exact string equality, so "00" skips both special branches. It reaches the
        // comma branch, parses to 0, matches no case and yields an empty list.
        if ("-1".equals(relatedTypes)) {
            //不关联其他设备

        } else if ("0".equals(relatedTypes)) {
            //关联所有设备
            List<DeviceCard> cards = new ArrayList<>();
            // The device list arrives as a JSON string. An empty string skips decoding, and the
            // result stays empty.
            String deviceListData = DeviceCenterUtils.getDeviceListData();
            if (!CommonUtils.isEmpty(deviceListData)) {
                // The anonymous TypeToken keeps the generic List<DeviceCard> type for Gson, which
                // a plain class literal would lose.
                cards = new Gson().fromJson(deviceListData, new TypeToken<List<DeviceCard>>() {
                }.getType());
                if (cards != null && cards.size() > 0) {
                    for (DeviceCard card : cards) {
                        // Cards whose device id is -1 are skipped before any lookup. The rest are
                        // resolved by id and view type. A null from findDeviceInfo is dropped, so
                        // the output can be shorter than the card list.
                        if (card.getDeviceData().getData().getId() != -1) {
                            DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(card.getDeviceData().getData().getId(),card.getViewType());
                            if (deviceInfos != null) {
                                deviceInfosList.add(deviceInfos);
                            }
                        }
                    }
                }
            }

        } else {
            //关联制定设备
            String[] relations = relatedTypes.split(",");
            // A string made only of commas, such as ",,", splits into an empty array, so no codes
            // are read. An empty string instead gives one empty token, which fails to parse below.
            if (relations.length>0){
               for (int i = 0;i<relations.length;i++){
                   // The try covers one token at a time. A token that is not an integer (for
                   // example " 14" with a space) or a lookup that throws is logged and skipped,
                   // and the remaining tokens are still processed.
                   try {
                       // device type codes
                       switch (Integer.parseInt(relations[i])) {
                           case 4:
                               deviceInfosList.addAll(FeederUtils.getAllFeederDevice());
                               break;
                           case 5:
                               deviceInfosList.addAll(CozyUtils.getAllCozyDevice());
                               break;
                           case 6:
                               deviceInfosList.addAll(D2Utils.getAllD2Device());
                               break;
                           case 7:
                               deviceInfosList.addAll(BleDeviceUtils.getAllT3Device());
                               break;
                           case 8:
                               deviceInfosList.addAll(BleDeviceUtils.getAllK2Device());
                               break;
                           case 9:
                               deviceInfosList.addAll(D3Utils.getAllD3Device());
                               break;
                           case 10:
                               deviceInfosList.addAll(AqUtils.getAllAqDevice());
                               break;
                           case 11:
                               deviceInfosList.addAll(D4Utils.getAllD4Device());
                               break;
                           case 12:
                               deviceInfosList.addAll(P3Utils.getAllP3Device());
                               break;
                           case 14:
                               deviceInfosList.addAll(W5Utils.getAllW5Device());
                               break;

                           case 15:
                               deviceInfosList.addAll(T4Utils.getAllT4Device());
                               break;
                           case 16:
                               deviceInfosList.addAll(K3Utils.getAllK3Device());
                               break;

                           case 17:
                               deviceInfosList.addAll(AqrUtils.getAllAqrDevice());
                               break;

                           case 18:
                               deviceInfosList.addAll(R2Utils.getAllR2Device());
                               break;

                           case 19:
                               deviceInfosList.addAll(Aqh1Utils.getAllAqh1Device());
                               break;

                           case 24:
                               deviceInfosList.addAll(CTW3Utils.getAllCTW3Device());
                               break;

                           case 22:
                               deviceInfosList.addAll(HgUtils.getAllHgDevice());
                               break;

                       }
                   }catch (Exception e){
                       // The failure is written both to TordaviaLog and to LogcatStorageHelper,
                       // prefixed with the class name. Devices already added before the failure
                       // stay in the list.
                       TordaviaLog.d(this.getClass().getSimpleName() + ":" + e.getMessage());
                       LogcatStorageHelper.addLog(this.getClass().getSimpleName() + ":" + e.getMessage());
                   }
               }
            }
        }
        // When no view is attached, the collected list is discarded and nothing else happens.
        if (mRootView != null) {
            mRootView.setupViews(deviceInfosList);
        }
    }



    /**
     * Runs the base cleanup first, then drops the handler and application references so a
     * destroyed presenter no longer holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
