/*
 * Presenter for one litter box's settings screen: it loads the stored record for a device and
 * sends a change of cat litter type to the server. initParams must run before setCatLitter,
 * because it sets deviceId, deviceType and the matching record, and the request and its success
 * callback read all three. Once the server accepts the change, the same record is updated and
 * saved locally, and other screens are told through a local broadcast and, for types 21 and 27, an
 * EventBus event. Types 21 and 27 share the t6Record field and differ only in the mode number
 * passed when the record is loaded and saved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

// Device types: 7 = T3, 15 = T4, 21 = T5, 27 = T6
@FragmentScope
public class OverseaToiletLitterSettingPresenter extends BasePresenter<OverseaToiletLitterSettingContract.Model, OverseaToiletLitterSettingContract.View> {
    /**
     * Set through member injection after the constructor returns, so these three are still null
     * inside the constructor; onDestroy clears them again.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Only the record that matches deviceType is assigned by initParams; the other two keep their
     * previous value, which is null on a fresh presenter.
     */
    public T3Record t3Record;
    public T4Record t4Record;
    public T6Record t6Record;

    /**
     * Both are set only by initParams. deviceType picks the branch in every switch here; a type
     * outside 7, 15, 21 and 27 loads no record and makes setCatLitter return without sending
     * anything.
     */
    public long deviceId;
    public int deviceType;

    @Inject
    public OverseaToiletLitterSettingPresenter(OverseaToiletLitterSettingContract.Model model, OverseaToiletLitterSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Looks up the record for deviceId with the helper for that device family and hands whatever
     * the lookup returns to the view's matching setter, so the view can show the current litter
     * type.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        switch (deviceType) {
            case 27:
                // The second argument, 0 here and 1 for type 21, is the same mode number that
                // onSuccess passes to saveData, so the load and the save for one type must keep
                // the same value.
                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                mRootView.setT6SelectCatLitter(t6Record);
                break;
            case 21:
                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                mRootView.setT5SelectCatLitter(t6Record);
                break;
            case 15:
                t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                mRootView.setT4SelectCatLitter(t4Record);
                break;
            case 7:
                t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                mRootView.setT3SelectCatLitter(t3Record);
                break;
            // An unknown type leaves every record untouched and never calls the view.
            default:
                break;
        }
    }

    /**
     * -1 means no litter type has been chosen: the user gets a hint toast and no request is made.
     */
    public void setCatLitter(final int catLitterType) {
        if (-1 == catLitterType) {
            TordaviaToast.showToast(mApplication.getString(R.string.Set_cat_litter_type_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // "kv" carries a JSON object built by string concatenation, for example catLitterType 2
        // gives {"sandType":2}; "id" is deviceId as a decimal string.
        params.put("kv", "{\"sandType\":" + catLitterType + "}");
        params.put("id", String.valueOf(deviceId));
        // It stays null only until the switch; the default branch returns first, so subscribe is
        // never reached with a null observable.
        Observable<HttpResult<String>> observable = null;
        switch (deviceType) {
            case 27:
                observable = mModel.updateT6Device(params);
                break;
            case 21:
                observable = mModel.updateT5Device(params);
                break;
            case 15:
                observable = mModel.updateT4Device(params);
                break;
            case 7:
                observable = mModel.updateT3Device(params);
                break;
            default:
                return;
        }
        // The request runs on the io scheduler and is tied to the view's lifecycle, and results
        // are delivered on the main thread, so the view calls in both callbacks run on the UI
        // thread.
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The local record changes only after the server has accepted the new
                        // value, and only while the view is still attached; a record that the
                        // lookup in initParams left null is skipped.
                        if (null != mRootView) {
                            switch (deviceType) {
                                case 27:
                                    if (null != t6Record) {
                                        t6Record.getSettings().setSandType(catLitterType);
                                        t6Record.saveData(0);
                                    }
                                    break;
                                case 21:
                                    if (null != t6Record) {
                                        t6Record.getSettings().setSandType(catLitterType);
                                        t6Record.saveData(1);
                                    }
                                    break;
                                case 15:
                                    if (null != t4Record) {
                                        t4Record.getSettings().setSandType(catLitterType);
                                        t4Record.save();
                                    }
                                    break;
                                case 7:
                                    if (null != t3Record) {
                                        t3Record.getSettings().setSandType(catLitterType);
                                        t3Record.save();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Listeners are notified even if mRootView is null; each broadcast carries
                        // deviceId under the extra key, so receivers can tell which device
                        // changed.
                        switch (deviceType) {
                            case 27:
                                EventBus.getDefault().post(new T6UpdateSettingEvent());
                                // This declaration, inside the type 27 case, is in scope for the
                                // whole switch block, so the later cases assign to it; moving it
                                // into a braced block would break those cases.
                                Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                                break;
                            case 21:
                                EventBus.getDefault().post(new T6UpdateSettingEvent());
                                intent = new Intent("BROADCAST_T5_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                                break;
                            case 15:
                                intent = new Intent("BROADCAST_T4_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                                break;
                            case 7:
                                intent = new Intent("BROADCAST_T3_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                                break;
                            default:
                                break;
                        }
                        // Reached only after the local save and the notifications, so the view
                        // reports success after listeners have been told.
                        mRootView.setCatLitterSuccess();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showErrorMsg(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs the base cleanup first, then drops the injected references so the presenter holds none
     * after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
