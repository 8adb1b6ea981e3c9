/*
 * Presenter for a virtual device's surplus settings, stored in a D3Record. initParams loads the
 * record for the device id and either closes the view or draws the record. Both setters change one
 * setting on that cached record, save it, post a D3UpdateSettingEvent through EventBus, and redraw
 * the view. They need initParams to have found a record first.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.virtual.d3.contract.VirtualSurplusGrainControlContract;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class VirtualSurplusGrainControlPresenter extends BasePresenter<VirtualSurplusGrainControlContract.Model, VirtualSurplusGrainControlContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public D3Record d3Record;

    @Inject
    public VirtualSurplusGrainControlPresenter(VirtualSurplusGrainControlContract.Model model, VirtualSurplusGrainControlContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * If no record is stored for the id, the screen closes instead of drawing.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (d3Record == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(d3Record);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Stores the switch as 1 for on and 0 for off. The record is saved before the event is posted,
     * so the stored record already holds the new value by then.
     */
    public void surplusControl(boolean control) {
        d3Record.getSettings().setSurplusControl(control ? 1 : 0);
        d3Record.save();
        EventBus.getDefault().post(new D3UpdateSettingEvent());
        mRootView.setupView(d3Record);
        Map<String, Object> params = new HashMap<>();
        //设置结余备粮
        params.put("action", control ? "on" : "off");
    }

    /**
     * Writes value into surplus as given, with no range check here. It then follows the same save,
     * notify and redraw order as surplusControl.
     */
    public void surplusValue(int value) {
        d3Record.getSettings().setSurplus(value);
        d3Record.save();
        EventBus.getDefault().post(new D3UpdateSettingEvent());
        mRootView.setupView(d3Record);
        Map<String, Object> params = new HashMap<>();
        //设置结余备粮
        params.put("action", "edit");
    }
}
