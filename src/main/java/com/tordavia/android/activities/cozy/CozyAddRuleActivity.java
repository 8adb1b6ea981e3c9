/*
 * Lets the user add or edit one smart rule for a device: either a fixed-time rule or a temperature
 * or work-time requirement. initData reads the device id, item id and type, from saved state if
 * present or else from the launch intent, binds the views and sets the title. It then passes
 * control to the presenter, whose mutable `item` is the single state every picker callback writes
 * into. setupView redraws labels and row visibility from that item after changes. Save and delete
 * go to the presenter, and back press compares `item` with `initItem` to warn about unsaved edits.
 */
package com.tordavia.android.activities.cozy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.component.DaggerCozyAddRuleComponent;
import com.tordavia.android.activities.cozy.contract.CozyAddRuleContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.module.CozyAddRuleModule;
import com.tordavia.android.activities.cozy.presenter.CozyAddRulePresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.cozy.widget.CozyTempSetWindow;
import com.tordavia.android.activities.cozy.widget.RulePickerWindow;
import com.tordavia.android.activities.cozy.widget.WorkTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CozyAddRuleActivity extends BaseActivity<CozyAddRulePresenter> implements CozyAddRuleContract.View, TimePickerWindow.onTimeSelectListener, View.OnClickListener {
    public static final int AddRequestCode = 10034;
    private LinearLayout llRequirement;
    private LinearLayout llTargetTemp;
    private LinearLayout llTime;
    private LinearLayout llRequirementTemp;
    private LinearLayout llWorkTime;
    private LinearLayout llRepeat;
    private LinearLayout llWorkMode;
    private TextView tvDelete;
    /**
     * Repeat string for the rule; refreshed from the item in setupView and from the repeat
     * screen's result, and sent to that screen as its starting value.
     */
    private String repeats;
    private TextView tvTime;
    private long mDeviceId;
    /**
     * Zero means a new rule: titles read "Add" and the delete button is hidden. Any other value
     * opens the rule in edit mode.
     */
    private int itemId;
    private TextView mTitleRightText;
    private TextView tvRepeatState;
    private TextView tvRequirementState;
    private TextView tvWorkTimeState;
    private TextView tvRequirementTempState;
    private TextView tvWorkModeState;
    private TextView tvWorkTempState;
    private LinearLayout llAction;
    private TextView tvActionName;
    private TextView tvTip;
    /**
     * Looked up by device id in initData; supplies the time zone handed to the time picker.
     */
    private CozyRecord cozyRecord;
    /**
     * Only 0 selects the time titles; every other value, including the -1 default when the intent
     * lacks the extra, selects the requirement titles.
     */
    private int type;
    private boolean isEdit = false;

    /**
     * Uses the same three extra keys that onSaveInstanceState writes and initData reads. Passing
     * itemId 0 opens the screen in add mode.
     */
    public static Intent newIntent(Context context, long deviceId, int itemId, int smartType) {
        Intent intent = new Intent(context, CozyAddRuleActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_ITEM_ID", itemId);
        intent.putExtra("com.tordavia.android.EXTRA_SMART_TYPE", smartType);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module bound to this view and injects mPresenter. initData
        // and every click handler dereference mPresenter, so it must be injected before they run.
        DaggerCozyAddRuleComponent
                .builder()
                .appComponent(appComponent)
                .cozyAddRuleModule(new CozyAddRuleModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns only the layout id for the base class to inflate; views are looked up later by
        // the private no-argument initView.
        return R.layout.activity_cozy_add_fixed_time;
    }

    /**
     * Binds the views and routes every clickable row, the delete text and the toolbar text to the
     * single onClick. It must run after the layout is inflated, which is why initData calls it.
     */
    private void initView() {
        tvTime = findViewById(R.id.tv_time);
        mTitleRightText = findViewById(R.id.toolbar_right_text);
        tvRepeatState = findViewById(R.id.tv_repeat_state);
        tvWorkModeState = findViewById(R.id.tv_work_mode_state);
        tvActionName = findViewById(R.id.tv_action_name);
        tvWorkTempState = findViewById(R.id.tv_work_temp_state);
        tvWorkTimeState = findViewById(R.id.tv_work_time_state);
        tvRequirementState = findViewById(R.id.tv_requirement_state);
        tvRequirementTempState = findViewById(R.id.tv_requirement_temp_state);
        llTime = findViewById(R.id.ll_time);
        llRequirementTemp = findViewById(R.id.ll_requirement_temp);
        llWorkTime = findViewById(R.id.ll_work_time);
        llRepeat = findViewById(R.id.ll_repeat);
        llWorkMode = findViewById(R.id.ll_work_mode);
        llTargetTemp = findViewById(R.id.ll_target_temp);
        llRequirement = findViewById(R.id.ll_requirement);
        tvDelete = findViewById(R.id.tv_delete);
        tvTip = findViewById(R.id.tv_tip);
        llAction = findViewById(R.id.ll_action);
        llAction.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llRepeat.setOnClickListener(this);
        llWorkMode.setOnClickListener(this);
        llTargetTemp.setOnClickListener(this);
        llRequirement.setOnClickListener(this);
        llRequirementTemp.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        llWorkTime.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the three launch values so a recreated activity restores them in initData without
        // re-reading the intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_ITEM_ID", this.itemId);
        outState.putInt("com.tordavia.android.EXTRA_SMART_TYPE", this.type);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so values restored after recreation are used.
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            itemId = savedInstanceState.getInt("com.tordavia.android.EXTRA_ITEM_ID");
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_SMART_TYPE");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            itemId = getIntent().getIntExtra("com.tordavia.android.EXTRA_ITEM_ID", 0);
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_SMART_TYPE",-1);
        }
        initView();
        // Fetched before any click, because the time row needs its time zone.
        cozyRecord = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        if (itemId == 0) {
            if (type == 0) {
                setTitle(getString(R.string.Add_time));
            } else {
                setTitle(getString(R.string.Add_requirement));
            }
            tvDelete.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                setTitle(getString(R.string.Edit_time));
            } else {
                setTitle(getString(R.string.Edit_requirement));
            }
        }
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText(R.string.Save);
        mTitleRightText.setTextColor(getResources().getColor(R.color.cozy_blue_color));
        // Called last, once the views exist; onClick and setupView read and write the rule through
        // mPresenter.item.
        mPresenter.initParams(mDeviceId, itemId,type);
    }

    @Override
    public void onClick(View v) {
        // Offered actions depend on rule type. Type 1 gets off and on (values 0 and 1); every
        // other type gets only on (value 1). The chosen index maps back through `values`.
        if (v.getId() == R.id.ll_action) {
            List<String> items = new ArrayList<>();
            List<Integer> values = new ArrayList<>();
            if(mPresenter.item.getType() == 1){
                items.add(getString(R.string.Turn_off));
                items.add(getString(R.string.Turn_on));
                values.add(0);
                values.add(1);
            }else {
                items.add(getString(R.string.Turn_on));
                values.add(1);
            }
            RulePickerWindow rulePickerWindow = new RulePickerWindow(this, true, items, select -> {
                mPresenter.item.setOperate(values.get(select));
                setupView();
            });
            // Preselects the entry whose value equals the current operate; if none matches, no row
            // is preselected.
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) == mPresenter.item.getOperate()) {
                    rulePickerWindow.setCurrentItem(i);
                }
            }
            rulePickerWindow.setBackgroundDrawable(new BitmapDrawable());
            rulePickerWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ll_requirement) {
            // Lists the smart types that remain for this device and type. `items` and `values`
            // come from values() and keySet() of one map, so index i pairs name i with key i.
            CozySmartSettingRecord smartSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(mDeviceId,type);
            List<String> items = new ArrayList<>(smartSettingRecord.getLeftSmartType().values());
            List<Integer> values = new ArrayList<>(smartSettingRecord.getLeftSmartType().keySet());
            // When editing, the rule's own type and name are appended so the current requirement
            // appears in the list.
            if(itemId != 0){
                items.add(mPresenter.item.getSmartRuleName());
                values.add(mPresenter.item.getType());
            }
            RulePickerWindow rulePickerWindow = new RulePickerWindow(this, true, items, select -> {
                // Picking the type already set does nothing. Otherwise the type changes and
                // initTypeState resets type-dependent state before the redraw.
                if(mPresenter.item.getType()== values.get(select)){
                    return;
                }
                mPresenter.item.setType(values.get(select));
                mPresenter.initTypeState();
                setupView();
            });
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) == mPresenter.item.getType()) {
                    rulePickerWindow.setCurrentItem(i);
                }
            }
            rulePickerWindow.setBackgroundDrawable(new BitmapDrawable());
            rulePickerWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ll_requirement_temp) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The starting 25/30 are always overwritten. Type 3 allows 30 up to the device
            // maximum, and any other type allows the device minimum up to 25. The current
            // condition must be an integer string, or Integer.valueOf throws.
            int maxTemp = 25;
            int minTemp = 30;
            if(mPresenter.item.getType() == 3){
                minTemp = 30;
                maxTemp = DeviceCenterUtils.getDeviceCenter().getsTempMax();
            }else {
                minTemp = DeviceCenterUtils.getDeviceCenter().getsTempMin();
                maxTemp = 25;
            }
            new CozyTempSetWindow(this,getWindow().getDecorView(),maxTemp,
                    minTemp, true, Integer.valueOf(mPresenter.item.getCondition()), 0, temp -> {
                // The chosen value is stored as a string in `condition`; the label shows it with
                // the current unit symbol.
                tvRequirementTempState.setText(String.format("%s%s", String.valueOf(temp), getTempUnitString()));
                mPresenter.item.setCondition(String.valueOf(temp));
            }, params).show();
        } else if (v.getId() == R.id.ll_work_mode) {
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.Cozy_auto));
            items.add(getString(R.string.Cozy_not_auto));
            // Index 0 means auto and 1 means not auto, and the index is stored directly as
            // tempCtrMode. Re-picking the current mode returns early. Switching to 1 seeds a
            // target by type: 25 for types 1 and 2, 20 for type 3, 30 for type 4. Switching to 0
            // clears the target to null.
            RulePickerWindow rulePickerWindow = new RulePickerWindow(this, true, items, select -> {
                if(mPresenter.item.getTempCtrMode() == select){
                    return;
                }
                mPresenter.item.setTempCtrMode(select);
                if(select == 1){
                    if(mPresenter.item.getType() == 1){
                        mPresenter.item.setTarget("25");
                    }else if(mPresenter.item.getType() == 2){
                        mPresenter.item.setTarget("25");
                    }else if(mPresenter.item.getType() == 3){
                        mPresenter.item.setTarget("20");
                    }else if(mPresenter.item.getType() == 4){
                        mPresenter.item.setTarget("30");
                    }

                }else {
                    mPresenter.item.setTarget(null);
                }

                setupView();
            });
            rulePickerWindow.setCurrentItem(mPresenter.item.getTempCtrMode());
            rulePickerWindow.setBackgroundDrawable(new BitmapDrawable());
            rulePickerWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ll_target_temp) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bounded by the device minimum and maximum temperatures. The target must parse as an
            // integer; setupView hides this row in auto mode, where the target is set to null.
            new CozyTempSetWindow(this,getWindow().getDecorView(),DeviceCenterUtils.getDeviceCenter().getsTempMax(),
                    DeviceCenterUtils.getDeviceCenter().getsTempMin(), true, Integer.valueOf(mPresenter.item.getTarget()), 0, temp -> {
                tvWorkTempState.setText(String.format("%s%s", String.valueOf(temp), getTempUnitString()));
                mPresenter.item.setTarget(String.valueOf(temp));
            }, params).show();
        }else if (v.getId() == R.id.ll_work_time) {
           // The stored work time is multiplied by 60 before formatting, e.g. 30 becomes 1800,
           // both here and in setupView.
           WorkTimePickerWindow pickerWindow = new WorkTimePickerWindow(this, workTime -> {
               mPresenter.item.setWorkTime(workTime);
               tvWorkTimeState.setText(WalkDataUtils.formatWalkTime(this,mPresenter.item.getWorkTime()*60,""));
            });
           pickerWindow.setDefault(mPresenter.item.getWorkTime());
            pickerWindow.show(getWindow().getDecorView());
        } else if(v.getId() == R.id.ll_time) {
            // This activity is the listener, so the picked time returns through onTimeSelect. An
            // existing condition is read as seconds; with none, -1 is passed.
            TimePickerWindow window = new TimePickerWindow(this, true, this);
            window.setTextColor(R.color.cozy_blue_color);
            if (mPresenter.item != null && !TextUtils.isEmpty(mPresenter.item.getCondition())) {
                window.setTime(Integer.parseInt(mPresenter.item.getCondition()), cozyRecord.getActualTimeZone());
            } else {
                window.setTime(-1, cozyRecord.getActualTimeZone());
            }
            window.show(getWindow().getDecorView());
        }else if(v.getId() == R.id.ll_repeat) {
            // Sends the current repeats under the key "repeats" with request code 10033; the reply
            // is read in onActivityResult.
            Intent intent = new Intent(this, CozyCustomRepeatActivity.class);
            intent.putExtra("repeats", repeats);
            startActivityForResult(intent, 10033);
        }else if(v.getId() == R.id.tv_delete) {
            mPresenter.deleteFixedTime();
        } else if (v.getId() == R.id.toolbar_right_text) {
            // A type 1 rule cannot be saved until a time has been chosen into `condition`; all
            // other types go straight to the presenter.
            if(mPresenter.item.getType() == 1 && TextUtils.isEmpty(mPresenter.item.getCondition())){
                showMessage(getString(R.string.Choose_work_time));
                return;
            }
            mPresenter.saveCozySmartSettingRecord();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; the repeat screen is the only activity this class starts for
        // a result. The new value updates the field, the label and the item.
        if (resultCode == Activity.RESULT_OK) {
            repeats = data.getStringExtra("repeats");
            tvRepeatState.setText(CozyUtils.getRepeatsName(repeats,this));
            mPresenter.item.setRepeats(repeats);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Redraws every label from mPresenter.item, then sets row visibility. The type switch picks
     * which rows show; types outside 1 to 4 leave visibility as it was. The target row is then set
     * from tempCtrMode, and the operate check runs last so that "off" hides both mode and target
     * rows regardless of the earlier steps.
     */
    @Override
    public void setupView() {
        repeats = mPresenter.item.getRepeats();
        tvRepeatState.setText(CozyUtils.getRepeatsName(repeats,this));
        tvRequirementState.setText(mPresenter.item.getSmartRuleName());

        tvActionName.setText(getString(mPresenter.item.getOperate() == 0 ? R.string.Turn_off : R.string.Turn_on));
        tvWorkTempState.setText(String.format("%s%s",mPresenter.item.getTarget(),getTempUnitString()));
        tvWorkModeState.setText(getString(mPresenter.item.getTempCtrMode() == 0 ? R.string.Cozy_auto : R.string.Cozy_not_auto));
        // `condition` is parsed as seconds for the time label only when non-empty. An empty
        // condition leaves the previous label text.
        if(!TextUtils.isEmpty(mPresenter.item.getCondition())){
            int workTime = Integer.parseInt(mPresenter.item.getCondition());
            tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this,workTime));
        }
        switch (mPresenter.item.getType()) {
            case 1:
                llRequirementTemp.setVisibility(View.GONE);
                llRequirement.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                break;
            // Type 2 uses a work-time duration instead of a clock time and repeats, so those rows
            // are swapped.
            case 2:

                llRequirementTemp.setVisibility(View.GONE);
                llRepeat.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.VISIBLE);
                tvWorkTimeState.setText(WalkDataUtils.formatWalkTime(this,mPresenter.item.getWorkTime()*60,""));
                tvTip.setVisibility(View.GONE);
                break;
            case 3://温度高于
                tvRequirementTempState.setText(String.format("%s%s", mPresenter.item.getCondition(), getTempUnitString()));
                llRepeat.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
                llRequirementTemp.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.Temp_higher_tip);
                break;
            case 4://温度低于
                tvRequirementTempState.setText(String.format("%s%s", mPresenter.item.getCondition(), getTempUnitString()));
                llRepeat.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.GONE);
                llRequirementTemp.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.Temp_lower_tip);
                break;
        }
        // Reset to visible first, so the mode check below decides the target row afresh on every
        // redraw.
        llTargetTemp.setVisibility(View.VISIBLE);
        if(mPresenter.item.getTempCtrMode() == 0){
            llTargetTemp.setVisibility(View.GONE);
        }else {
            llTargetTemp.setVisibility(View.VISIBLE);
        }
        if (mPresenter.item.getOperate() == 0) { //关
            llWorkMode.setVisibility(View.GONE);
            llTargetTemp.setVisibility(View.GONE);
        }else {
            llWorkMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unit symbol follows the presenter's isCelsius flag; every temperature label goes through
     * this.
     */
    private String getTempUnitString() {
        return getString(mPresenter.isCelsius?R.string.symbol_temperature:R.string.fahrenheit_temperature);
    }

    @Override
    public void setActivityResult(int result) {
        // Lets the presenter set the result code returned to the caller.
        setResult(result);
    }

    @Override
    public void onTimeSelect(int timeSecond) {
        tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, timeSecond));
        mPresenter.item.setCondition(String.valueOf(timeSecond));
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes are detected by `equals` between the edited item and the presenter's
        // initial snapshot, so the check is only as precise as that class's `equals`.
        if(mPresenter.item.equals(mPresenter.initItem)){
            super.onBackPressed();
        }else {
            AlertDialog dialog = new AlertDialog.Builder(CozyAddRuleActivity.this).setMessage(R.string.Remind_not_save)
                    .setCancelable(false)
                    .setPositiveButton(R.string.OK, (dialog1, which) -> {
                        dialog1.dismiss();
                        // Calls the activity's default back handling directly, so the dialog is
                        // not shown again.
                        super.onBackPressed();
                    }).setNegativeButton(R.string.Cancel, (dialog12, which) -> dialog12.dismiss()).create();
            dialog.show();
            // Button colours are set after show(), once the dialog's buttons exist.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.cozy_blue_color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cozy_blue_color));
        }
    }
}
