/*
 * Saves tank dimensions for a device. initParams records which device to target, and
 * setFishTankSize sends length, width and height to the server through the model's
 * updateAqh1Settings. The request runs on an I/O thread and its result is handled on the main
 * thread. Success writes the size into the locally stored Aqh1Record for device type 19 and moves
 * the view on, while failure only shows the server message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FishTankSetSizePresenter extends BasePresenter<FishTankSetSizeContract.Model, FishTankSetSizeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Must be set through initParams before setFishTankSize, which reads both when building the
     * request and in its callback.
     */
    public long deviceId;
    public int deviceType;

    @Inject
    public FishTankSetSizePresenter(FishTankSetSizeContract.Model model, FishTankSetSizeContract.View rootView,
                                    RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public void setFishTankSize(int length, int width, int height) {
        final List<Integer> size = new ArrayList<>();
        size.add(length);
        size.add(width);
        size.add(height);

        Map<String, String> params = new HashMap<>();
        // The list prints in the order length, width, height, so 60, 30, 40 gives {"tankSize":
        // [60, 30, 40]}.
        params.put("kv", "{\"tankSize\": " + size + "}");
        params.put("id", String.valueOf(deviceId));

        mModel.updateAqh1Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Only type 19 has its local record updated. For any other type the server
                        // is still updated and the view still advances.
                        if (deviceType == 19) {
                            Aqh1Record aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
                            aqh1Record.getSettings().setTankSize(size);
                            aqh1Record.save();
                        }
                        // Called on every success, whatever the type check above decided.
                        mRootView.onNext();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
