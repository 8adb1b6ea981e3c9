/*
 * Drives a temperature-correction screen. initParams loads the stored record for a device and
 * either hands it to the view or closes the view. correct sends a new offset to the server and,
 * once the server accepts it, rewrites the cached temperature and offset in the record and saves
 * it. Network work runs on the io scheduler and results come back on the main thread, where most
 * view calls first check that the view is still attached.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1CorrectContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1CorrectPresenter extends BasePresenter<Aqh1CorrectContract.Model, Aqh1CorrectContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public Aqh1CorrectPresenter(Aqh1CorrectContract.Model model, Aqh1CorrectContract.View rootView
            , RxErrorHandler handler
            , Application application

    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }

    /**
     * A device with no stored record closes the screen right away, since there is nothing to show
     * or correct.
     */
    public void initParams(long deviceId) {
        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        if (record == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }

        mRootView.setupViews(record);
    }

    public void correct(final int correctTemp, final Aqh1Record record, final CorrectListener correctListener) {

        Map<String, String> map = new HashMap<>();

        // The settings body is a one-key JSON string built by concatenation. For example,
        // correctTemp 3 yields {"correctTemp": 3}. The id entry carries the record's device id as
        // decimal text.
        String kv = "{\"correctTemp\": " + correctTemp + "}";
        map.put("kv", kv);
        map.put("id", String.valueOf(record.getDeviceId()));
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {

                        // The old offset is taken out of the cached temperature and the new one is
                        // put in. For example, temp 25, old offset 2 and new offset 3 give 25 - 2
                        // + 3 = 26.
                        int temp = record.getState().getTemp();
                        record.getState().setTemp(temp - record.getSettings().getCorrectTemp() + correctTemp);
                        // The offset must be stored after the temperature is recomputed, because
                        // the line above still reads the old offset.
                        record.getSettings().setCorrectTemp(correctTemp);
                        record.save();
                        // The listener runs after the record is saved and before the view check,
                        // so the caller learns of success even when the view is gone.
                        correctListener.onSuccess();
                        if (mRootView != null){
                            mRootView.setupViews(record);
                            mRootView.killMyself();
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the record is left unchanged, and the view is redrawn from it
                        // after the message is shown.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(record);
                        }
                    }
                });
    }

    /**
     * Callback that correct fires once a correction has been accepted and saved locally.
     */
    public interface CorrectListener {
        public void onSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are cleared after the base cleanup, so callbacks that arrive later must
        // not rely on them.
        this.mErrorHandler = null;
        this.mApplication = null;

    }
}
