/*
 * Loads one page of reset or replacement records of a W7h device and hands it to the view.
 * initParams stores the device and viewType, then asks for the page at index 0; further pages need
 * getRecord called with a larger start index. viewType 3 goes to the consumables request for the
 * filter element, and any other value goes to the water reset request with viewType sent as its
 * type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hReplaceRecordContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Pages through the replacements of one W7h consumable: the water tanks' resets (viewType 1 clean
 * water tank, 2 waste water tank) or the filter element's replacements (viewType 3).
 */
@ActivityScope
public class W7hReplaceRecordPresenter extends BasePresenter<W7hReplaceRecordContract.Model, W7hReplaceRecordContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;

    public long deviceId;
    public int viewType;

    @Inject
    public W7hReplaceRecordPresenter(W7hReplaceRecordContract.Model model, W7hReplaceRecordContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int viewType) {
        this.deviceId = deviceId;
        this.viewType = viewType;
        // Only the first page is loaded here; later pages come from further getRecord calls.
        getRecord(0);
    }

    public void getRecord(int startIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startIndex", String.valueOf(startIndex));
        Observable<HttpResult<ReplaceRecord>> observable;
        // Example: viewType 1 sends type=1 to getWaterResetRecord, while viewType 3 sends
        // deviceType "29" and name "filterElement" and no type.
        if (viewType == 3) {
            params.put("deviceType", "29");
            params.put("name", "filterElement");
            observable = mModel.getConsumablesRecord(params);
        } else {
            params.put("type", String.valueOf(viewType));
            observable = mModel.getWaterResetRecord(params);
        }
        // Not composed with the view's lifecycle, so answers can arrive after the view is gone;
        // the callbacks check mRootView.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord result) {
                        // A null page is dropped, and the view keeps what it showed.
                        if (mRootView != null && result != null) {
                            mRootView.setReplaceRecord(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
