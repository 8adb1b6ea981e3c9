/*
 * Drives a screen that edits a device's two-value food warning range. initParams loads the stored
 * D4shRecord and fills the view. changeFoodWarnRange sends the new pair to the server; on a
 * "success" reply it saves the record, posts a D4sUpdateSettingEvent and closes the screen.
 * initParams must run before changeFoodWarnRange, because record and typeCode are set only there
 * and changeFoodWarnRange uses record without a null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shAlarmTimePresenter extends BasePresenter<D4shAlarmTimeContract.Model, D4shAlarmTimeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Cached settings record for the device. It is null until initParams runs, and stays null if
     * the lookup finds nothing.
     */
    public D4shRecord record;

    /**
     * Chooses the update endpoint in changeFoodWarnRange and is also passed to the record lookup.
     */
    public int typeCode;

    @Inject
    public D4shAlarmTimePresenter(D4shAlarmTimeContract.Model model, D4shAlarmTimeContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long id, int typeCode) {
        this.typeCode = typeCode;
        this.record = D4shUtils.getD4shRecordByDeviceId(id, typeCode);
        // With no record there is nothing to edit, so the screen closes and the method returns
        // before the range is read.
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        // The stored range must hold at least two numeric strings: index 0 is the lower bound and
        // index 1 the upper. Integer.valueOf throws on a missing or non-numeric entry.
        mRootView.setupView(Integer.valueOf(record.getSettings().getFoodWarnRange().get(0)),
                Integer.valueOf(record.getSettings().getFoodWarnRange().get(1)));
    }

    public void changeFoodWarnRange(final int min, final int max) {
        List<String> foodWarnRange = new ArrayList<>();
        foodWarnRange.add(String.valueOf(min));
        foodWarnRange.add(String.valueOf(max));
        // The in-memory record takes the new range before the request is sent. save() writes it to
        // storage only in onSuccess, so after a failed request record still holds the change but
        // it is not saved.
        record.getSettings().setFoodWarnRange(foodWarnRange);

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(record.getDeviceId()));
        // Locale.ROOT keeps the %d digits ASCII whatever the device locale. For min 20 and max 80
        // the value is {"foodWarnRange": [20,80]}.
        params.put("kv", String.format(Locale.ROOT, "{\"foodWarnRange\": [%d,%d]}", min, max));

        // typeCode 0 uses the D4sh endpoint, any other value the D4h one
        Observable<HttpResult<String>> updateSettingsRequest = null;
        if (typeCode == 0) {
            updateSettingsRequest = mModel.updateDevice(params);
        } else {
            updateSettingsRequest = mModel.updateD4hDevice(params);
        }
        // The request runs on an io thread and its result arrives on the main thread. The loading
        // indicator is shown on subscribe and hidden after either success or error.
        updateSettingsRequest
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact reply "success" commits the change. Any other string is
                        // shown to the user as a message, and the screen stays open so another
                        // range can be tried.
                        if ("success".equals(data)) {
                            record.save();
                            EventBus.getDefault().post(new D4sUpdateSettingEvent());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
