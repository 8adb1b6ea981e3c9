/*
 * Presenter for the W5 add-reminder screen. initParams stores the device id and looks up its
 * cached W5Record, closing the view when none exists and otherwise passing the record to the view
 * to fill its fields. saveRemind checks and gathers the form values into a parameter map, posts it
 * to schedule/save, and on a response without an error broadcasts a RemindUpdatedEvent, opens the
 * W5 home screen for the stored device and closes itself. initParams should run before a save,
 * because the home screen is launched with the deviceId field it sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class AddRemindPresenter extends BasePresenter<AddRemindContract.Model, AddRemindContract.View> {
    /**
     * Set only by initParams; the launch after a successful save uses this value, not the string
     * deviceId passed to saveRemind.
     */
    public long deviceId;
    public W5Record w5Record;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public AddRemindPresenter(AddRemindContract.Model model, AddRemindContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId){
        this.deviceId = deviceId;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        // Without a cached record the screen has nothing to show, so it closes itself and skips
        // setupViews.
        if (w5Record == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * 添加我的提醒
     */
    public void saveRemind(final Activity mContext, String typeId, String name, final int hasId,  String id, String time, String repeat, int alarmBefore, String petId, String notes, String deviceId ) {
        // Every value is sent as a string, and optional fields are added only when set, so the
        // request omits them entirely instead of sending blanks.
        Map<String, String> map = new HashMap<>();
        // Only typeId "9" requires a name; an empty name there shows a toast and stops before any
        // request is made.
        if (typeId.equals("9")){
            if(TextUtils.isEmpty(name)){
                TordaviaToast.showToast(R.string.Please_add_remind_name);
                return;
            }
            map.put("name", name);
        }
        // The id is added only when hasId is nonzero; with hasId 0 the id argument is ignored even
        // if it is non-empty.
        if(hasId != 0){
            map.put("id", id);
        }
        map.put("time", time);
        if(!TextUtils.isEmpty(repeat)){
            map.put("repeat", repeat);
        }
        // An alarmBefore of 0 leaves the field out; for example 15 is sent as "15".
        if(alarmBefore != 0){
            map.put("alarmBefore", "" + alarmBefore);
        }
        map.put("typeId", typeId);
        if(!TextUtils.isEmpty(petId) && !petId.equals("ALL_DEVICE")){ // ALL_DEVICE 时不传 petId
            map.put("petId", petId);
        }
        if(!TextUtils.isEmpty(notes)){
            map.put("notes",notes);
        }
        // Giving a deviceId also sends deviceType with a fixed value; an empty deviceId sends
        // neither field.
        if(!TextUtils.isEmpty(deviceId)){
            map.put("deviceId", deviceId);
            map.put("deviceType", String.valueOf(14));
        }
        AsyncHttpUtil.post(mContext, "schedule/save" , map, new AsyncHttpRespHandler(mContext, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                // A response carrying an error shows its message with the failed icon and leaves
                // the screen open for the user to retry.
                if (baseRsp.getError() != null) {
                    TordaviaToast.showToast(baseRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    // The event goes out before the home screen opens, so listeners can refresh
                    // their reminder lists.
                    EventBus.getDefault().post(new RemindUpdatedEvent(false));
                    mRootView.launchActivity(W5HomeActivity.newIntent(mApplication, AddRemindPresenter.this.deviceId));
                    mRootView.killMyself();
                }
            }

        } ,false);
    }
}
