/*
 * Sends a desiccant-reset request to the server for one device and, on success, stores the
 * returned days-left count in that device's local record and shows a success toast. Call initParam
 * first: the reset methods read mDeviceId, and it is sent as the only entry in the request map.
 * Each reset method builds the same Rx chain: the request runs on an io thread, loading shows
 * while it is subscribed, the chain is bound to the view's lifecycle, results arrive on the main
 * thread and loading hides after it ends. The d4sh, d4h, d1 and d2 resets also send a local
 * broadcast so listeners for those actions can refresh, and onDestroy drops the injected handler
 * and application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Resets the desiccant counters of the feeders from the replacement guide.
 */
@ActivityScope
public class FeederReplaceGuidePresenter extends BasePresenter<FeederReplaceGuideContract.Model, FeederReplaceGuideContract.View> {
    /**
     * Set only by initParam.
     */
    public Context mContext;
    /**
     * Stays 0 until initParam runs, so a reset called earlier sends deviceId "0".
     */
    public long mDeviceId;
    /**
     * Passed to every result subscriber so errors are routed through it; cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the context for the toasts and for LocalBroadcastManager; cleared in onDestroy, so
     * resets must not be started after that.
     */
    public Application mApplication;

    /**
     * The factory's newInstance calls this constructor in the same argument order.
     */
    @Inject
    public FeederReplaceGuidePresenter(FeederReplaceGuideContract.Model model, FeederReplaceGuideContract.View rootView,
            RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }

    /**
     * Must be called before any reset method, because every request and every local record lookup
     * uses the id stored here.
     */
    public void initParam(Context context, long deviceId) {
        mContext = context;
        mDeviceId = deviceId;
    }

    public void resetD3Desiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d4");
        Map<String, String> params2 = new HashMap<String, String>();
        // The long id is sent as its decimal text, so id 12345 becomes "12345".
        params2.put("deviceId", String.valueOf(mDeviceId));
        // Loading shows when the subscription starts and hides after success or error, so every
        // outcome clears the indicator; the view must be on screen while the request runs because
        // of the lifecycle binding.
        mModel.resetD3Desiccant(params2)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable ->mRootView.showLoading())
        .compose(RxUtils.bindToLifecycle(mRootView))
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
            @Override
            public void onSuccess(Integer desiccantLeftDays) {
                // Looks up the stored record for the same id that was sent and writes the server's
                // count into its state, so later reads show the reset value.
                D3Record tordaviaDevice = D3Utils.getD3RecordByDeviceId(mDeviceId);
                tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                // Saving persists the new count; without it the change would live only in this
                // in-memory object.
                tordaviaDevice.save();
                // The view is cast to Context to read the string, so the view implementation must
                // be a Context, or this throws ClassCastException.
                TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
            }

            @Override
            public void _onError(ErrorInfor error) {
                // On failure the server's message is shown as a warning, and the local record is
                // left unchanged.
                TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
            }
        });
    }

    public void resetD4Desiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d4");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD4Desiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        // Same flow as the d3 reset, but writes into the stored D4Record.
                        D4Record tordaviaDevice = D4Utils.getD4RecordByDeviceId(mDeviceId);
                        tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                        tordaviaDevice.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    public void resetD4shDesiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d4sh");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD4shDesiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        // Reads a D4shRecord with 0 as the second argument; the d4h reset reads
                        // the same record type with 1.
                        D4shRecord tordaviaDevice = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 0);
                        tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                        tordaviaDevice.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        // Receivers registered for this action get the device id as a long extra
                        // and can reload the saved state; the broadcast runs after the save so
                        // they read the new count.
                        Intent intent = new Intent("BROADCAST_D4SH_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    public void resetD4hDesiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d4h");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD4hDesiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        // Same as the d4sh reset, but passes 1 to the lookup and broadcasts a
                        // different action.
                        D4shRecord tordaviaDevice = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 1);
                        tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                        tordaviaDevice.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        // This action string differs from the d4sh one, so only receivers
                        // listening for it are notified.
                        Intent intent = new Intent("BROADCAST_D4H_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    public void resetD4sDesiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d4s");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD4sDesiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        // Same flow as the d3 reset, but writes into the stored D4sRecord and
                        // sends no broadcast.
                        D4sRecord tordaviaDevice = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
                        tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                        tordaviaDevice.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    public void resetD1Desiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d1");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD1Desiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        // A FeederRecord holds the days count on itself, not in a state object
                        // like the other record types.
                        FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
                        feederRecord.setDesiccantLeftDays(desiccantLeftDays);
                        feederRecord.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        Intent intent = new Intent("BROADCAST_FEEDER_UPDATE");
                        // The id goes under "EXTRA_FEEDER_ID", not the key the other broadcasts
                        // use, so feeder receivers must read this key.
                        intent.putExtra("EXTRA_FEEDER_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    public void resetD2Desiccant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "d2");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("deviceId", String.valueOf(mDeviceId));
        mModel.resetD2Desiccant(params2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer desiccantLeftDays) {
                        D2Record tordaviaDevice = D2Utils.getD2RecordByDeviceId(mDeviceId);
                        tordaviaDevice.getState().setDesiccantLeftDays(desiccantLeftDays);
                        tordaviaDevice.save();
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        Intent intent = new Intent("BROADCAST_D2_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Unlike the other resets, the d2 error path also passes the message to
                        // the view besides showing the toast.
                        mRootView.showMessage(error.getMsg());
                        TordaviaToast.showTopToast(mApplication, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Runs the base cleanup first, then nulls the handler and application so this presenter stops
     * holding them; a reset started afterwards would pass a null handler and use a null context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
