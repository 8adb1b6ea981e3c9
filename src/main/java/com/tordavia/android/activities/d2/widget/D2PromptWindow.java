package com.tordavia.android.activities.d2.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.d2.mode.D2ItemData;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.feeder.widget.FeederPromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Details of one meal of the day, opened by tapping it in the D2 record list: its time and
 * name, planned amount, and what the device did (waiting, feeding, fed amount, error or
 * cancelled).
 */
public class D2PromptWindow extends BaseFeederWindow {

    public D2ItemData mItemData;

    public D2PromptWindow(Activity context, D2ItemData itemData) {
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
        D2ItemData latest = D2Utils.getD2ItemData(mItemData.getDeviceId(), mItemData.getDay(), mItemData.getTime());
        if (latest != null) {
            mItemData = latest;
        }
        setTitle(CommonUtils.isEmpty(mItemData.getName()) ? mItemData.getTimeString() : mItemData.getName());
        ((TextView) getContentView().findViewById(R.id.pop_prompt_amount)).setText(getContext().getString(R.string.Feeder_amount_plan_format,
                mItemData.getTimeString(), D2Utils.getAmountFormat(mItemData.getAmount())));
        ((TextView) getContentView().findViewById(R.id.pop_prompt_state)).setText(FeederPromptWindow.getStateText(getContext(), mItemData.getStatus(),
                mItemData.getCompletedAt(), mItemData.getErrCode(), mItemData.getErrMsg(), D2Utils.getAmountFormat(mItemData.getRealAmount())));
    }

    public Context getContext() {
        return getContentView().getContext();
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
