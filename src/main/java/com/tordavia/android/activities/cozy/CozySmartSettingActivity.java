/*
 * Lists a device's two groups of smart settings: fixed-time items, whose type is 1, and condition
 * rules, whose types are 2 to 4. Each group has an enable checkbox, and the presenter sends both
 * groups to setupView. Adding an item, or tapping an existing one, opens CozyAddRuleActivity with
 * request code 10034. Any RESULT_OK reloads the record through the presenter, which redraws the
 * list. Finishing posts SmartSettingSetEvent so other screens can refresh.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cozy.component.DaggerCozySmartSettingComponent;
import com.tordavia.android.activities.cozy.contract.CozySmartSettingContract;
import com.tordavia.android.activities.cozy.event.CozySmartSettingFirstClickEvent;
import com.tordavia.android.activities.cozy.event.SmartSettingSetEvent;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.module.CozySmartSettingModule;
import com.tordavia.android.activities.cozy.presenter.CozySmartSettingPresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class CozySmartSettingActivity extends BaseActivity<CozySmartSettingPresenter> implements CozySmartSettingContract.View, View.OnClickListener {
    private TextView tvAddTime;
    private TextView tvAddRule;
    private CheckBox cbFixedTime;
    private CheckBox cbSmart;
    private LinearLayout llTimeContainer;
    private LinearLayout llRuleContainer;
    private long mDeviceId;
    /**
     * True when the logged-in user's temperature unit setting is 0; getTempUnitString uses it to
     * pick the unit symbol.
     */
    public boolean isCelsius;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozySmartSettingComponent
                .builder()
                .appComponent(appComponent)
                .cozySmartSettingModule(new CozySmartSettingModule(this))
                .build()
                .inject(this);
    }

    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, CozySmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, which already posts SmartSettingSetEvent. The
        // first-click event is posted only while the stored "cozySmartOpened" flag is false.
        super.onBackPressed();
        if(!(boolean)DataHelper.getBooleanSF(this, "cozySmartOpened")){
            EventBus.getDefault().post(new CozySmartSettingFirstClickEvent());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            Intent intent = getIntent();
            mDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Reads the unit once when the screen is set up, so rows drawn later keep this unit even
        // if the setting changes.
        isCelsius = UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit() == 0 ? true : false;
        initViews();
        mPresenter.initParams(mDeviceId);
        setTitle(getString(R.string.Smart_setting));
        // Group index 0 is the fixed-time group and 1 is the smart-rule group. The value sent is
        // the checkbox state after the click, as 1 or 0.
        cbFixedTime.setOnClickListener(v -> mPresenter.cozyEnableSmartSetting(0, cbFixedTime.isChecked() 
                                                                                            ? 1 : 0));
        cbSmart.setOnClickListener(v -> mPresenter.cozyEnableSmartSetting(1, cbSmart.isChecked() ? 1 : 0));
    }

    private void initViews() {
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        tvAddRule = (TextView) findViewById(R.id.tv_add_rule);
        cbFixedTime = (CheckBox) findViewById(R.id.cb_fixed_time);
        cbSmart = (CheckBox) findViewById(R.id.cb_smart);
        llTimeContainer = (LinearLayout) findViewById(R.id.ll_time_container);
        llRuleContainer = (LinearLayout) findViewById(R.id.ll_rule_container);
        tvAddTime.setOnClickListener(this);
        tvAddRule.setOnClickListener(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_smart_setting;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_time) {
            // Item id 0 opens the editor for a new item. The last argument is 0 for a time item
            // and 1 for a rule, the same mode a row click uses.
            Intent intent = CozyAddRuleActivity.newIntent(this, mDeviceId, 0, 0);
            startActivityForResult(intent, 10034);
        } else if (v.getId() == R.id.tv_add_rule) {
            Intent intent = CozyAddRuleActivity.newIntent(this, mDeviceId, 0, 1);
            startActivityForResult(intent, 10034);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setupView(final CozySmartSettingRecord timeSettingRecord, final CozySmartSettingRecord ruleSettingRecord) {
        // Rule rows stop at 3 and time rows stop at 10: reaching the limit hides the matching add
        // button.
        if (ruleSettingRecord.getItems().size() >= 3) {
            tvAddRule.setVisibility(View.GONE);
        } else {
            tvAddRule.setVisibility(View.VISIBLE);
        }

        if (timeSettingRecord.getItems().size() >= 10) {
            tvAddTime.setVisibility(View.GONE);
        } else {
            tvAddTime.setVisibility(View.VISIBLE);
        }

        // Both containers are cleared before rebuilding, so each reload replaces the rows instead
        // of adding to them.
        llTimeContainer.removeAllViews();
        llRuleContainer.removeAllViews();

        cbFixedTime.setChecked(timeSettingRecord.getEnable() == 1);

        View v = null;
        for (CozySmartSettingRecord.SmartItem item : timeSettingRecord.getItems()) {
            v = getLayoutView(item, timeSettingRecord.getEnable() == 1);
            llTimeContainer.addView(v);
        }
        // Hides the divider under the last row of the group. v carries over from the time loop, so
        // if there are no rules the second check only hides the last time row's divider again.
        if(v != null) {
            v.findViewById(R.id.view_line).setVisibility(View.GONE);
        }

        cbSmart.setChecked(ruleSettingRecord.getEnable() == 1);

        for (CozySmartSettingRecord.SmartItem item : ruleSettingRecord.getItems()) {
            v = getLayoutView(item, ruleSettingRecord.getEnable() == 1);
            llRuleContainer.addView(v);
        }
        if(v != null) {
            v.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
    }

    private View getLayoutView(CozySmartSettingRecord.SmartItem item, boolean isChecked) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_cozy_smart_setting, null);
        TextView tvRepeat = (TextView) v.findViewById(R.id.tv_repeat);
        TextView tvCondition = (TextView) v.findViewById(R.id.tv_condition);
        TextView tvAction = (TextView) v.findViewById(R.id.tv_action);
        // Type 1 stores its time in seconds as a string, and a non-numeric value makes parseInt
        // throw NumberFormatException. An operate value of 1 means turn on, in auto mode or at a
        // target temperature; any other value shows Turn off.
        if (item.getType() == 1) {
            int condition = Integer.parseInt(item.getCondition());

            tvCondition.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, condition));
            tvRepeat.setText(CozyUtils.getRepeatsName(item.getRepeats(),this));
            tvRepeat.setVisibility(View.VISIBLE);
            if (item.getOperate() == 1) {
                if (item.getTempCtrMode() == 0) {
                    tvAction.setText(getString(R.string.Cozy_auto));
                } else {
                    tvAction.setText(getString(R.string.Cozy_not_auto) + "(" + item.getTarget() + getTempUnitString() + ")");
                }
            } else {
                tvAction.setText(getString(R.string.Turn_off));
            }
        } else if (item.getType() == 2) {
            tvCondition.setText(getString(R.string.Pet_enter));
            if (item.getTempCtrMode() == 0) {
                // workTime is in minutes and is passed to the formatter as seconds, so 30 becomes
                // 1800.
                tvAction.setText(getString(R.string.Cozy_auto) + "(" + WalkDataUtils.formatWalkTime(this, item.getWorkTime() * 60, "") + ")");
            } else {
                tvAction.setText(getString(R.string.Cozy_not_auto) + "(" + WalkDataUtils.formatWalkTime(this, item.getWorkTime() * 60, "") + "," + item.getTarget() + getTempUnitString() + ")");
            }
        } else if (item.getType() == 3) {
            // Types 3 and 4 put the condition threshold and the unit symbol into the high or low
            // temperature format. A type outside 1 to 4 leaves the row's texts as they were
            // inflated.
            tvCondition.setText(String.format(getString(R.string.Temp_high_format), item.getCondition(), getTempUnitString()));
            if (item.getTempCtrMode() == 0) {
                tvAction.setText(getString(R.string.Cozy_auto));
            } else {
                tvAction.setText(getString(R.string.Cozy_not_auto) + "(" + item.getTarget() + getTempUnitString() + ")");
            }
        } else if (item.getType() == 4) {
            tvCondition.setText(String.format(getString(R.string.Temp_low_format), item.getCondition(), getTempUnitString()));
            if (item.getTempCtrMode() == 0) {
                tvAction.setText(getString(R.string.Cozy_auto));
            } else {
                tvAction.setText(getString(R.string.Cozy_not_auto) + "(" + item.getTarget() + getTempUnitString() + ")");
            }
        }

        // When the group is disabled, its condition and action text is shown in gray; the repeat
        // text keeps its color.
        if (!isChecked) {
            tvCondition.setTextColor(getResources().getColor(R.color.gray));
            tvAction.setTextColor(getResources().getColor(R.color.gray));
        }

        v.setOnClickListener(v1 -> {
            // Opens the editor for this item's id, using mode 0 for time items and 1 for rules, to
            // match the add buttons.
            Intent intent = CozyAddRuleActivity.newIntent(CozySmartSettingActivity.this, mDeviceId, item.getId(), item.getType() == 1 ? 0 : 1);
            startActivityForResult(intent, 10034);
        });
        return v;
    }

    private String getTempUnitString() {
        String string = "";
        if (isCelsius) {
            string = getString(R.string.symbol_temperature);
        } else {
            string = getString(R.string.fahrenheit_temperature);
        }
        return string;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any RESULT_OK whatever the request code; every editor launch here uses 10034.
        if (resultCode == RESULT_OK) {
            mPresenter.getCozySmartSettingRecord();
        }
    }

    @Override
    public void finish() {
        // Every way of closing, including killMyself and the back button, goes through this
        // method, so SmartSettingSetEvent is posted each time the screen closes.
        super.finish();
        EventBus.getDefault().post(new SmartSettingSetEvent());
    }
}
