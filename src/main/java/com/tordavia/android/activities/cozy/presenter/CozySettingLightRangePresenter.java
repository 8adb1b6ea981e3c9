/*
 * Edits the light range setting of one device. initParams loads the local CozyRecord and passes
 * the first two entries of its light range list, parsed as integers, to the view. changeLightRange
 * writes the new start and end into the record and sends them to the server as a JSON kv string.
 * On a "success" reply it saves the record, shows a success message and closes the view.
 * initParams must run first, since changeLightRange uses mCozyRecord.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.contract.CozySettingLightRangeContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CozySettingLightRangePresenter extends BasePresenter<CozySettingLightRangeContract.Model, CozySettingLightRangeContract.View> {

    public RxErrorHandler mErrorHandler;

    public BaseApplication mApplication;

    public CozyRecord mCozyRecord;

    @Inject
    public CozySettingLightRangePresenter(CozySettingLightRangeContract.Model model, CozySettingLightRangeContract.View rootView, Application application, RxErrorHandler handler) {
        super(model, rootView);
        this.mApplication = (BaseApplication) application;
        this.mErrorHandler = handler;
    }

    public void initParams(long deviceId) {
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (mCozyRecord == null) {
            mRootView.killMyself();
            return;
        }

        // The stored range holds strings, and entries 0 and 1 must exist and be decimal integers;
        // otherwise this throws IndexOutOfBoundsException or NumberFormatException.
        mRootView.setupView(Integer.valueOf(mCozyRecord.getSettings().getLightRange().get(0)), Integer.valueOf(mCozyRecord.getSettings().getLightRange().get(1)));
    }

    public void changeLightRange(int start, int end) {
        // The in-memory record is updated before the request but saved only after a success reply,
        // so a failed request leaves the change in memory but not in storage.
        mCozyRecord.getSettings().setLightRange(Arrays.asList(String.valueOf(start), String.valueOf(end)));
        Map<String, String> map = new HashMap<>();
        map.put("id", mCozyRecord.getDeviceId() + "");
        // Locale.ROOT keeps %d in ASCII digits; for example, start 7 and end 19 give
        // {"setting.lightRange":[7, 19]}.
        map.put("kv", String.format(Locale.ROOT, "{\"setting.lightRange\":[%d, %d]}", start, end));
        mModel.update(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // The reply body is compared with the literal success. Any other text is
                        // shown to the user as it is, and the view stays open.
                        if ("success".equals(s)) {
                            mCozyRecord.save();
                            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Succeed));
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(s);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }
}
