package com.tordavia.android.activities.feeder.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederItemData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Details of one meal of the day, opened by tapping it in the feeder home list: its time and
 * name, planned amount, and what the device did (waiting, feeding, fed amount, error or
 * cancelled).
 */
public class FeederPromptWindow extends BaseFeederWindow {

    public FeederItemData mItemData;

    public FeederPromptWindow(Activity context, FeederItemData itemData) {
        super(context, true);
        mItemData = itemData;
        initContentView(R.layout.pop_feeder_item_prompt);
        setActionString(context.getString(R.string.Feeder_i_know));
        updateView();
    }

    /**
     * Re-reads the meal from the local store (feeding messages update it) and shows it again.
     */
    public void updateView() {
        FeederItemData latest = FeederUtils.getFeederItemData(mItemData.getDeviceId(), mItemData.getDay(), mItemData.getTime());
        if (latest != null) {
            mItemData = latest;
        }
        setTitle(CommonUtils.isEmpty(mItemData.getName()) ? mItemData.getTimeString() : mItemData.getName());
        ((TextView) getContentView().findViewById(R.id.pop_prompt_amount)).setText(getContext().getString(R.string.Feeder_amount_plan_format,
                mItemData.getTimeString(), FeederUtils.getAmountFormat(mItemData.getAmount())));
        ((TextView) getContentView().findViewById(R.id.pop_prompt_state)).setText(getStateText(getContext(), mItemData.getStatus(),
                mItemData.getCompletedAt(), mItemData.getErrCode(), mItemData.getErrMsg(), FeederUtils.getAmountFormat(mItemData.getRealAmount())));
    }

    public Context getContext() {
        return getContentView().getContext();
    }

    /**
     * Status 0 waits, 3 is being fed, 1 and 2 ran: fed when completed without error code, else
     * the device's error; any other status was cancelled.
     */
    public static String getStateText(Context context, int status, String completedAt, String errCode, String errMsg, String realAmount) {
        switch (status) {
            case 0:
                return context.getString(R.string.Feeder_item_not_start_prompt);
            case 3:
                return context.getString(R.string.Feeding);
            case 1:
            case 2:
                if (CommonUtils.isEmpty(errCode) && !CommonUtils.isEmpty(completedAt)) {
                    return context.getString(R.string.Feeder_amount_feeded) + " " + realAmount;
                }
                return CommonUtils.isEmpty(errMsg) ? context.getString(R.string.Feeder_error_prompt) : errMsg;
            default:
                return context.getString(R.string.Canceled);
        }
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
