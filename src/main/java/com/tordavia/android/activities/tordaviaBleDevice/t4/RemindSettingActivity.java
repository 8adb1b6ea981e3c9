/*
 * Shows two reminder rows for one device and opens the reminder editor for the row tapped. The
 * device id and type come from the saved state or the launching intent and are handed to the
 * presenter. The presenter is injected through the Dagger component and talks back through the
 * contract's View callbacks. Tapping a row asks the presenter for a schedule under a fixed type id
 * string. refreshRemindDetail then opens AddRemindActivity2_0, either on the returned detail or,
 * when there is none, on the cached RemindType whose id matches.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerRemindSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.RemindSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class RemindSettingActivity extends BaseActivity<RemindSettingPresenter> implements RemindSettingContract.View, View.OnClickListener {

    TextView tvDrumRemindTip;
    TextView tvDrumRemindValue;
    LinearLayout llDrumRemind;
    TextView tvCleanRemindTip;
    TextView tvCleanRemindValue;
    LinearLayout llCleanRemind;
    private long mDeviceId;
    private int deviceType;
    /**
     * Set by getRemindTypes and searched by refreshRemindDetail; it stays null until that callback
     * runs.
     */
    private List<RemindType> types;
    private T4Record t4Record;
    private T3Record t3Record;
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the contract view and injects mPresenter,
        // which initData and onClick call.
        DaggerRemindSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_remind_setting;
    }

    private void initViews(){
        tvDrumRemindTip = findViewById(R.id.tv_drum_remind_tip);
        tvDrumRemindValue = findViewById(R.id.tv_drum_remind_value);
        llDrumRemind = findViewById(R.id.ll_drum_remind);
        tvCleanRemindTip = findViewById(R.id.tv_clean_remind_tip);
        tvCleanRemindValue = findViewById(R.id.tv_clean_remind_value);
        llCleanRemind = findViewById(R.id.ll_clean_remind);
        llDrumRemind.setOnClickListener(this);
        llCleanRemind.setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent so the same device is kept after recreation; a missing
        // intent extra reads as 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(getString(R.string.Remind_setting));
        mPresenter.initParams(mDeviceId, deviceType);
    }

    /**
     * Writes the extras under the same keys that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void getRemindTypes(List<RemindType> types) {
        this.types = types;
    }

    @Override
    public void setupView(T4Record record) {
        this.t4Record = record;
    }

    @Override
    public void setupView(T3Record record) {
        this.t3Record = record;
    }

    @Override
    public void setupView(T6Record record) {
        this.t6Record = record;
    }

    @Override
    public void refreshRemindDetail(RemindDetail detail, String typeId) {
        if (detail != null && !TextUtils.isEmpty(detail.getId()))
        {
            // Repeat is a count followed by one unit character, so "12w" gives selectValue "12"
            // and unit "w". An empty repeat makes substring throw, and a count that is not an
            // integer makes parseInt throw.
            String selectValue = detail.getRepeat().substring(0,detail.getRepeat().length()-1);
            String unit = detail.getRepeat().substring(detail.getRepeat().length()-1);
            // The plural unit text is requested only when the count is above 1, so a count of "1"
            // gets the singular form.
            String unitString = ReminderUtils.getDateUnit(this, unit, (Integer.parseInt(selectValue) > 1));
            launchActivity(AddRemindActivity2_0.newIntent(this,detail, detail.getRepeat(), selectValue+unitString,2));
        }
        else {
            // With no cached types, or no type whose id equals typeId, nothing is launched; the
            // break means the first matching type is used.
            if (types != null) {
                for (RemindType type : types) {
                    if (typeId.equals(type.getId())) {
                        String selectValue = type.getRepeat().substring(0, type.getRepeat().length() - 1);
                        String unit = type.getRepeat().substring(type.getRepeat().length() - 1);
                        String unitString = ReminderUtils.getDateUnit(this, unit, (Integer.parseInt(selectValue) > 1));
                        // No saved detail exists yet, so the editor gets null plus the type, its
                        // repeat, the device type and the device id.
                        launchActivity(AddRemindActivity2_0.newIntent(this, null, type, type.getRepeat(), selectValue + unitString, deviceType, mDeviceId));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two reminder rows have this listener, and each requests the schedule for its
        // own type id string.
        if (view.getId() == R.id.ll_clean_remind) {
            mPresenter.getAppointSchedule("14");
        } else if (view.getId() == R.id.ll_drum_remind) {
            mPresenter.getAppointSchedule("15");
        }
    }
}
