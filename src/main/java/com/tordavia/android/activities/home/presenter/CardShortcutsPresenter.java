/*
 * Writes one device setting to the server. After success it tells the view which setting changed
 * and, for one device type, updates the locally stored record. Model and view arrive through the
 * constructor, while the error handler, Application and AppManager are set as fields after
 * construction. Those fields are therefore still null inside the constructor, and onDestroy clears
 * them again.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.CardShortcutsContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CardShortcutsPresenter extends BasePresenter<CardShortcutsContract.Model, CardShortcutsContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CardShortcutsPresenter(CardShortcutsContract.Model model, CardShortcutsContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The setting is sent as a one-entry JSON object under kv, built by string concatenation: key
     * "k" with value 1 gives {"k":1}. The device id goes under id, and type is used only to tell
     * the view which setting changed.
     */
    public void updateSettings(final String key,final int value,final long deviceId,final int type,final int deviceType) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\":" + value +"}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map,deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String bean) {
                        // Everything on success, including the local record update, is skipped
                        // once the view is gone.
                        if (mRootView != null) {
                            mRootView.updateSettings(type);
                            // Only when deviceType is 29, and only if a cached W7hRecord exists
                            // for deviceId, is value written as that record's control settings and
                            // saved back.
                            if (deviceType == 29) {
                                W7hRecord w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
                                if (w7hRecord != null) {
                                    w7hRecord.getSettings().setControlSettings(value);
                                    W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failure changes nothing locally. It only shows the server's message,
                        // and only while the view exists.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mApplication = null;
    }
}
