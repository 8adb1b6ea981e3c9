/*
 * Shows a feeder device's current error in the shared feeder popup. It picks an icon and message
 * from the record's error code and links to a FAQ page or to an email to support. For door errors
 * the action button starts a remote repair: a repair request is posted, and on success a 500 ms
 * Handler loop raises a progress percentage from 0 to 100. The device state is then fetched, and
 * the prompt reports success, failure or the server's message. mStep is the progress counter
 * shared by the repair callback and the timer, and the close icon stays hidden while the loop
 * runs.
 */
package com.tordavia.android.activities.feeder.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.api.FeederDeviceStateRsp;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

// 饲设备报错弹框
public class FeederErrorWindow extends BaseFeederWindow {

    /**
     * Record whose error is shown; updateView replaces it with the latest record looked up for the
     * same device id.
     */
    private FeederRecord mFeederRecord;

    /**
     * Repair progress in percent; stays -1 until a repair request succeeds, then is set to 0 and
     * raised by 5 on each tick.
     */
    private int mStep = -1;

    /**
     * Delay in milliseconds between progress ticks; 20 ticks of 5 percent take about 10 seconds.
     */
    private static final int TIMER_GAP = 500;

    private Activity mActivity;

    public FeederErrorWindow(Activity ctx, boolean cancelable,
            FeederRecord record) {
        super(ctx, cancelable);
        mFeederRecord = record;
        mActivity = ctx;
        // The body has to be inflated before initView can find the icon and text views inside it.
        initContentView(R.layout.layout_feeder_error);
        setTitle(context.getString(R.string.Feeder_error_prompt));
        // Calls this class's private initView. The base constructor ran only its own private
        // initView, before mFeederRecord was set.
        initView();

        // Only door errors get a Repair action; for any other code the action button is removed
        // from the layout.
        if (FeederUtils.checkDeviceErrorTypeIsDoor(mFeederRecord
                .getDeviceErrCode())) {
            setActionString(ctx.getString(R.string.Repair));
        } else {
            setActionViewVisbility(View.GONE);
        }

        // The repair prompt stays hidden until a repair request succeeds.
        getContentView().findViewById(R.id.feeder_error_prompt)
                .setVisibility(View.INVISIBLE);

        TextView contactView = (TextView) getContentView()
                .findViewById(R.id.tv_contact);
        contactView.setText(mActivity.getString(R.string.Contact_tordavia_service)
                + " >");
        contactView
                .setOnClickListener(view -> ServiceUtils.startToEmail(mActivity));

    }

    /**
     * Maps the error code to an icon and message text, and codes not listed get the generic icon.
     * The door codes dr-1 and dr-2 replace the message with a view-more link, and pld-1 shows the
     * message without the trailing arrow. When updateView calls it again, it reassigns the icon,
     * the text and the listener.
     */
    private void initView() {
        ImageView icon = (ImageView) this.getContentView().findViewById(
                R.id.feeder_error_icon);

        TextView text = (TextView) this.getContentView().findViewById(
                R.id.feeder_error_text);

        text.setText(mFeederRecord.getDeviceErrMsg() + " >");

        switch (mFeederRecord.getDeviceErrCode()) {
        case "wl-1":
            icon.setImageResource(R.drawable.feeder_state_error_wl);
            break;
        case "dc-1":
            icon.setImageResource(R.drawable.feeder_state_error_dc);
            break;
        case "dr-1":
        case "dr-2":
            icon.setImageResource(R.drawable.feeder_state_error_dr);
            text.setText(mActivity.getString(R.string.To_view_more) + ">");
            break;
        case "pld-1":
            icon.setImageResource(R.drawable.feeder_state_error_pld);
            text.setText(mFeederRecord.getDeviceErrMsg());
            break;
        default:
            icon.setImageResource(R.drawable.feeder_state_error_com);
            break;
        }

        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // no FAQ page for this error code
                if ("pld-1".equals(mFeederRecord.getDeviceErrCode())) {
                    return;
                }
                // Opens the page found under the freshE_errFaq key in a web view with an empty
                // title, then closes the popup.
                context.startActivity(WebviewActivity.newIntent(context, "",
                        ApiTools.getWebUrlByKey("freshE_errFaq")));
                dismiss();
                new HashMap<String, String>().put("type", "errFaq");

            }
        });
    }

    /**
     * Reloads the record by the current device id and redraws only the icon and text. The action
     * button and prompt are not re-evaluated, so a change of error type here does not show or hide
     * Repair.
     */
    public void updateView() {
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord
                .getDeviceId());
        initView();
    }

    @Override
    public void onActionClick() {
        // Re-checks the current record, so after updateView a record that is no longer a door
        // error just closes the window.
        if (FeederUtils
                .checkDeviceErrorTypeIsDoor(mFeederRecord.getDeviceErrCode())) {
            repairDoor();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_contact) {
            CommonUtils.enterContactCs(context);
        }
    }

    /**
     * Uses the feeder main color; the two-argument form lets the failure text be black instead.
     */
    private void setPromptText(String text) {
        this.setPromptText(text, CommonUtils.getColorById(R.color.feeder_main_color));
    }

    private void setPromptText(String text, int color) {
        TextView promptText = (TextView) getContentView().findViewById(
                R.id.feeder_error_prompt);
        promptText.setText(text);
        promptText.setTextColor(color);
    }

    private void repairDoor() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceId", String.valueOf(mFeederRecord.getDeviceId()));

        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_REPAIR_DOOR, params,
                new AsyncHttpRespHandler(mActivity, true) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] response) {
                        super.onSuccess(statusCode, headers, response);
                        // Parses the body text that the base handler exposes as responseResult; a
                        // null error means the repair request was accepted.
                        BaseRsp result = gson.fromJson(responseResult,
                                BaseRsp.class);
                        if (result.getError() == null) {
                            // While the repair runs, the action button and close icon are hidden,
                            // and the close icon is shown again only when progress reaches 100.
                            setActionViewVisbility(View.INVISIBLE);
                            getContentView().findViewById(R.id.feeder_error_prompt)
                                    .setVisibility(View.VISIBLE);
                            getContentView().findViewById(R.id.pop_close)
                                    .setVisibility(View.INVISIBLE);
                            setPromptText(mActivity.getString(R.string.Repairing));
                            // Resets progress so that the first tick shows 5%.
                            mStep = 0;
                            startCountDownTimer();
                        } else {
                            TordaviaToast.showShortToast(mActivity, result.getError().getMsg());
                        }
                    }
                });

    }

    /**
     * Each call posts one tick, and that tick schedules the next call, so ticks run one after
     * another rather than at the same time. Trace: 0 becomes 5 after 500 ms, then 10, and so on,
     * until the 20th tick reaches 100, which stops the chain and queries the device state.
     */
    private void startCountDownTimer() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Ends the chain once the window has been dismissed, so no further ticks or state
                // request run.
                if (!isShowing()) {
                    return;
                }
                mStep += 5;
                setPromptText(mActivity.getString(R.string.Repairing)
                        + mStep + "%");
                // Reaching 100 ends the loop: the state check runs, and the close icon is shown
                // again so the user can leave.
                if (mStep >= 100) {
                    getDeviceState();
                    getContentView().findViewById(R.id.pop_close)
                            .setVisibility(View.VISIBLE);
                } else {
                    startCountDownTimer();
                }
            }
        };
        handler.postDelayed(runnable, TIMER_GAP);
    }

    private void getDeviceState() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the device id under the key id, whereas the repair request sends it under
        // deviceId.
        params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_DEVICE_STATE, params,
                new AsyncHttpRespHandler(mActivity, true) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] response) {

                        super.onSuccess(statusCode, headers, response);
                        FeederDeviceStateRsp result = gson.fromJson(
                                responseResult, FeederDeviceStateRsp.class);
                        if (result.getError() == null) {
                            // A door error code that is still present means the repair did not
                            // take hold. A missing result or any other code counts as success and
                            // hides the error text.
                            if (result.getResult() != null
                                    && FeederUtils
                                            .checkDeviceErrorTypeIsDoor(result
                                                    .getResult().getErrorCode())) {
                                setPromptText(mActivity.getString(R.string.Repair_failed),
                                        CommonUtils.getColorById(R.color.black));
                            } else {
                                setPromptText(mActivity.getString(R.string.Repair_success));
                                getContentView().findViewById(R.id.feeder_error_text)
                                        .setVisibility(View.INVISIBLE);
                            }
                        } else {
                            setPromptText(result.getError().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // A network or HTTP failure shows a generic hint; the close icon was
                        // already made visible when this request was posted.
                        super.onFailure(statusCode, headers, responseBody, error);
                        setPromptText(mActivity.getString(R.string.Hint_network_failed));
                    }

                });
    }

}
