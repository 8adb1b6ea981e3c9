/*
 * Shows a popup for a D2 device that is offline or reporting an error, choosing the title, icon,
 * message and action button from the record's state. For a door error the action button posts a
 * repair request. On success, the action and close controls are hidden and a self-rescheduling 500
 * ms tick raises a percentage prompt by 5 each time. At 100 it asks the server for the device
 * state, reports repair success or failure, and shows the close control again. updateView reloads
 * the record by device id and rebuilds the content.
 */
package com.tordavia.android.activities.d2.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.api.FeederDeviceStateRsp;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class D2ErrorWindow extends BaseFeederWindow {

    private Activity mActivity;
    private D2Record mD2Record;
    /**
     * Repair progress in percent: -1 until a repair request succeeds, then reset to 0 and raised
     * by 5 on each tick.
     */
    private int mStep = -1;
    /**
     * Delay in milliseconds between progress ticks, so the 20 ticks from 5% to 100% take about 10
     * seconds before the state check.
     */
    private static final int TIMER_GAP = 500;

    public D2ErrorWindow(Activity host, boolean isLight, D2Record d2Record) {
        super(host, isLight);
        mD2Record = d2Record;
        mActivity = host;
        initContentView(R.layout.layout_feeder_error);
        // An overall state of 2 is treated as offline, here and in initView; any other value gets
        // the error title.
        if(mD2Record.getState().getOverall() == 2){
            setTitle(context.getString(R.string.Device_offline));
        }else{
            setTitle(context.getString(R.string.D2_Feeder_error_prompt));
        }
        initView();
    }

    private void initView(){
        // The prompt line stays hidden until a repair request succeeds.
        getContentView().findViewById(R.id.feeder_error_prompt).setVisibility(View.INVISIBLE);
        TextView tvContact = getContentView().findViewById(R.id.tv_contact);
        tvContact.setText(mActivity.getString(R.string.Contact_tordavia_service) + " >");
        tvContact.setOnClickListener(view -> {
            ServiceUtils.startToEmail(mActivity);
        });
        // Only a door error on a device whose overall state is not 2 keeps the action button,
        // labelled Repair; offline and other errors hide it.
        if(mD2Record.getState().getOverall() == 2){
            //离线不需要显示按钮
            setActionViewVisbility(View.GONE);
        }else if(FeederUtils.checkDeviceErrorTypeIsDoor(mD2Record.getState().getErrorCode())){
            //门异常
            setActionString(mActivity.getString(R.string.Repair));
        }else{
            //其它异常
            setActionViewVisbility(View.GONE);
        }
        ImageView icon = (ImageView) getContentView().findViewById(R.id.feeder_error_icon);
        TextView text = (TextView) getContentView().findViewById(R.id.feeder_error_text);
        text.setVisibility(View.VISIBLE);
        if(mD2Record.getState().getOverall() == 2){
            icon.setImageResource(R.drawable.d2_offline);
            text.setText(mActivity.getString(R.string.D2_offline_mention));
        }else {
            // The error code picks only the icon; every branch shows the error detail as text. The
            // code must be non-null here, since switching on a null String throws.
            switch (mD2Record.getState().getErrorCode()){
                case "dr-1":
                case "dr-2":
                    icon.setImageResource(R.drawable.d2_state_error_dr);
                    text.setText(mD2Record.getState().getErrorDetail());
                    break;
                case "dr-3":
                    icon.setImageResource(R.drawable.d2_state_error_dr_3);
                    text.setText(mD2Record.getState().getErrorDetail());
                    break;
                case "dc-1":
                case "dc-2":
                    icon.setImageResource(R.drawable.d2_state_error_dc);
                    text.setText(mD2Record.getState().getErrorDetail());
                    break;
                case "wl-1":
                    icon.setImageResource(R.drawable.d2_state_error_wl);
                    text.setText(mD2Record.getState().getErrorDetail());
                    break;
                default:
                    icon.setImageResource(R.drawable.d2_state_error_com);
                    text.setText(mD2Record.getState().getErrorDetail());
                    break;
            }
        }
    }

    public void updateView(){
        // Replaces the record with the latest one for the same device id; only the content is
        // rebuilt, so the title chosen in the constructor is not recomputed.
        mD2Record = D2Utils.getD2RecordByDeviceId(mD2Record.getDeviceId());
        initView();
    }

    /**
     * The button is visible only for door errors, so a click normally starts a repair; any other
     * code just closes the window.
     */
    @Override
    public void onActionClick() {
        if(D2Utils.checkDeviceErrorTypeIsDoor(mD2Record.getState().getErrorCode())){
            //门异常
            repairDoor();
        }else{
            //其它异常
            dismiss();
        }
    }
    /**
     * Uses the feeder main colour; the overload below takes an explicit colour, which is used to
     * show a failed repair in black.
     */
    private void setPromptText(String text){
        TextView tv = (TextView) getContentView().findViewById(R.id.feeder_error_prompt);
        tv.setText(text);
        tv.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
    }
    private void setPromptText(String text,int color){
        TextView tv = (TextView) getContentView().findViewById(R.id.feeder_error_prompt);
        tv.setText(text);
        tv.setTextColor(color);
    }
    private void repairDoor(){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mD2Record.getDeviceId()));
        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDERMINI_REPAIR_DOOR, map, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The base handler's responseResult is parsed only after super.onSuccess has run;
                // a null error object means the repair request was accepted.
                BaseRsp base = gson.fromJson(responseResult, BaseRsp.class);
                if(base.getError() == null){
                    setActionViewVisbility(View.INVISIBLE);
                    getContentView().findViewById(R.id.feeder_error_prompt).setVisibility(View.VISIBLE);
                    // The close control stays hidden until the progress reaches 100.
                    getContentView().findViewById(R.id.pop_close).setVisibility(View.INVISIBLE);
                    setPromptText(mActivity.getString(R.string.Repairing));
                    // Resetting before the first tick makes the first prompt read 5%.
                    mStep = 0;//进度值归零
                    startCountDownTimer();
                }else{
                    TordaviaToast.showShortToast(mActivity, base.getError().getMsg());
                }
            }
        });
    }

    private void startCountDownTimer(){
        // Each tick posts the next one, so a single chain runs per repair. If the window is no
        // longer showing, the chain ends and the state check never happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isShowing()) return;
                // The += inside the string raises mStep before it is shown, giving 5%, 10% and so
                // on up to 100%.
                setPromptText(mActivity.getString(R.string.Repairing) + (mStep+=5) + "%");
                if(mStep >= 100){
                    getDeviceState();
                    getContentView().findViewById(R.id.pop_close).setVisibility(View.VISIBLE);
                }else{
                    startCountDownTimer();
                }
            }
        }, TIMER_GAP);//延迟时间
    }
    /**
     * Asks for the device state under the key "id", whereas the repair request sends "deviceId".
     */
    private void getDeviceState(){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mD2Record.getDeviceId()));
        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDERMINI_DEVICE_STATE, map, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FeederDeviceStateRsp response = gson.fromJson(responseResult, FeederDeviceStateRsp.class);
                if(response.getError() == null){
                    // A door error still present means the repair failed. A null result or any
                    // other error code counts as success and also hides the error text.
                    if(response.getResult() != null && FeederUtils.checkDeviceErrorTypeIsDoor(response.getResult().getErrorCode())){
                        setPromptText(mActivity.getString(R.string.Repair_failed),CommonUtils.getColorById(R.color.black));
                    }else{
                        setPromptText(mActivity.getString(R.string.Repair_success));
                        getContentView().findViewById(R.id.feeder_error_text).setVisibility(View.INVISIBLE);
                    }
                }else{
                    setPromptText(response.getError().getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A network failure leaves the outcome unknown and shows only a network hint; the
                // close control is already visible again by then.
                setPromptText(mActivity.getString(R.string.Hint_network_failed));
            }
        });
    }
}
