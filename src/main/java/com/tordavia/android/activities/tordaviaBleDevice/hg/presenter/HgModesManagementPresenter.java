/*
 * Presenter for the list of modes of one device: it loads, removes and reorders modes on the
 * server and mirrors each successful result into a locally persisted record. initParams must be
 * called first, since every request reads the device id and cached record it sets. Requests run on
 * the IO scheduler, are bound to the view's lifecycle and deliver their callbacks on the main
 * thread. A reply of exactly "success" updates the record and the view; an error shows its message
 * on the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModesManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HgModesManagementPresenter extends BasePresenter<HgModesManagementContract.Model, HgModesManagementContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    /**
     * Local copy of this device's modes; each change made on the server is also applied here and
     * saved.
     */
    public HgRecord hgRecord;

    @Inject
    public HgModesManagementPresenter(HgModesManagementContract.Model model, HgModesManagementContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        // Loads the stored record for this device, creating one if none exists, so later replies
        // have a place to be cached.
        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
    }

    public void getMode() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getMode(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<ModeData>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<ModeData> modeDataList) {
                        // The server's list replaces the cached list wholesale and is saved before
                        // the view is refreshed.
                        hgRecord.setModeDataList(modeDataList);
                        hgRecord.save();
                        // The view may be gone by the time the reply arrives, so it is checked
                        // before being refreshed.
                        if (mRootView != null) {
                            mRootView.refreshModeList(modeDataList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Final so the success callback can match the removed id against the cached list.
     */
    public void removeMode(final int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        mModel.removeMode(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (s.equals("success")) {
                            // Drop the removed mode from the cached record and the list shown
                            for (int i = 0; i < hgRecord.getModeDataList().size(); i++) {
                                // The first entry with the same id is removed, saved and reported
                                // to the view by its index, e.g. cached ids [5, 8, 9] and id 8
                                // remove index 1; the loop stops there because removal shifts
                                // later indexes. An unknown id changes nothing.
                                if (hgRecord.getModeDataList().get(i).getId() == id) {
                                    hgRecord.getModeDataList().remove(i);
                                    hgRecord.save();
                                    mRootView.removeMode(i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public void sortModes(final List<ModeData> list) {
        List<Integer> modeIds = new ArrayList<>();
        // Ids are collected in the list's order, which is the order sent to the server.
        for (int i = 0; i < list.size(); i++) {
            modeIds.add(list.get(i).getId());
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        // String.valueOf on the list gives its bracketed text, e.g. ids 3, 1 and 2 become "[3, 1,
        // 2]", and an empty list becomes "[]".
        map.put("modeIds", String.valueOf(modeIds));
        mModel.sortModes(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (s.equals("success")) {
                            // The new order is cached first; getMode then refetches and overwrites
                            // it when its own reply comes. As getMode is asynchronous,
                            // sortModesSuccess reaches the view before that refreshed list does.
                            hgRecord.setModeDataList(list);
                            hgRecord.save();
                            getMode();
                            mRootView.sortModesSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter no longer holds the handler and
        // application once the screen is finished.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
