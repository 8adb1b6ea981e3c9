/*
 * Presents the food-warning range screen of a D4s device: initParams loads the stored D4sRecord by
 * device id and either closes the view or fills it with the two range bounds, and
 * changeFoodWarnRange sends new bounds to the server through the model. The record field links the
 * two calls, so initParams has to run first and has to find a record. On a "success" reply the
 * record is saved locally, a D4sUpdateSettingEvent is posted on the EventBus and the view closes;
 * any other reply, or an error, is shown as a message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4sAlarmTimePresenter extends BasePresenter<D4sAlarmTimeContract.Model, D4sAlarmTimeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and null until then; changeFoodWarnRange reads it without a check.
     */
    public D4sRecord record;

    @Inject
    public D4sAlarmTimePresenter(D4sAlarmTimeContract.Model model, D4sAlarmTimeContract.View rootView
            , RxErrorHandler handler, Application context) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the handler and application references are cleared so
        // this presenter holds neither once the screen is finished.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long mDeviceId) {
        record = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
        // A missing record leaves the screen nothing to edit, so it closes instead of drawing.
        if (record == null) {
            mRootView.killMyself();
        } else {
            // The range is stored as strings, with entry 0 read as the lower bound and entry 1 as
            // the upper, so the list needs at least two entries that parse as integers; otherwise
            // get or Integer.valueOf throws.
            mRootView.setupView(Integer.valueOf(record.getSettings().getFoodWarnRange().get(0))
                    , Integer.valueOf(record.getSettings().getFoodWarnRange().get(1)));
        }
    }

    public void changeFoodWarnRange(int foodWarnMin, int foodWarnMax) {
        List<String> warnRange = new ArrayList<>();
        warnRange.add(String.valueOf(foodWarnMin));
        warnRange.add(String.valueOf(foodWarnMax));
        // The in-memory record takes the new range before the request goes out; only record.save()
        // in onSuccess persists it.
        record.getSettings().setFoodWarnRange(warnRange);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(record.getDeviceId()));
        // Locale.ROOT keeps %d to plain ASCII digits, so bounds 20 and 80 give the value
        // {"foodWarnRange": [20,80]}.
        map.put("kv", String.format(Locale.ROOT, "{\"foodWarnRange\": [%d,%d]}", foodWarnMin, foodWarnMax));

        // The request runs on the io scheduler, and the loading indicator appears on subscribe.
        // The chain is bound to the view lifecycle through RxUtils, results arrive on the main
        // thread, and hideLoading runs after either success or error.
        mModel.updateDevice(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // Only the exact body "success" counts; any other text is shown as a
                        // message and the screen stays open.
                        if ("success".equals(s)) {
                            record.save();
                            EventBus.getDefault().post(new D4sUpdateSettingEvent());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });

    }

}
