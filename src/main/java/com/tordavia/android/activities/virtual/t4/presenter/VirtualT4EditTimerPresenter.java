/*
 * Presenter for the virtual T4 timer-edit screen. It loads the locally stored T4Record for a
 * device, gives the view a day-of-week menu and the record, and exposes a share link read from
 * cached virtual-device JSON. The constructor parses the cached JSON once; initParams must be
 * called afterwards to load the record and fill the view.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4EditTimerContract;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT4EditTimerPresenter extends BasePresenter<VirtualT4EditTimerContract.Model, VirtualT4EditTimerContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Keys "1" to "7" map to localized day names, with Sunday at "1" and Saturday at "7". The map
     * is filled in initParams and passed to the view's menu.
     */
    public Map<String, String> date = new HashMap<>();
    public T4Record t4Record;

    public long deviceId;
    public boolean isClean;

    public final DeviceRegularDataResult deviceRegularDataResult;


    @Inject
    public VirtualT4EditTimerPresenter(VirtualT4EditTimerContract.Model model,
                                       VirtualT4EditTimerContract.View rootView, RxErrorHandler handler,
                                       Application application) {
        super(model, rootView);

        this.mErrorHandler = handler;
        this.mApplication = application;

        String jsonData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        // The preference is read and parsed only here, so later changes to the stored JSON are not
        // seen by this presenter; getDeviceUrl allows for this result being null.
        deviceRegularDataResult = JSON.parseObject(jsonData, DeviceRegularDataResult.class);
    }

    public void initParams(long deviceId, boolean isClean) {
        this.deviceId = deviceId;
        this.isClean = isClean;
        T4Record t4RecordByDeviceId = T4Utils.getT4RecordByDeviceId(this.deviceId);
        t4Record = t4RecordByDeviceId;
        // When no record is stored for the id, the screen closes itself and neither the day menu
        // nor the view is set up.
        if (t4RecordByDeviceId == null) {
            mRootView.killMyself();
            return;
        }

        date.put("1", mApplication.getString(R.string.Sunday));
        date.put("2", mApplication.getString(R.string.Monday));
        date.put("3", mApplication.getString(R.string.Tuesday));
        date.put("4", mApplication.getString(R.string.Wednesday));
        date.put("5", mApplication.getString(R.string.Thursday));
        date.put("6", mApplication.getString(R.string.Friday));
        date.put("7", mApplication.getString(R.string.Saturday));

        // The menu is built before setupView, so the view already has the day names when it
        // renders the record.
        mRootView.initMenu(date);
        mRootView.setupView(t4RecordByDeviceId);
    }


    /**
     * 获取分享链接
     */
    public String getDeviceUrl() {

        String url = null;

        // Returns null when nothing was parsed or no share URL object exists. getResult() and
        // getT4() must be non-null whenever parsing produced an object.
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getT4().getShareUrl()!=null) {
            url = deviceRegularDataResult.getResult().getT4().getShareUrl().getUrl();
        }

        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base teardown stops the presenter from holding the handler and
        // Application past the screen's lifetime.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
