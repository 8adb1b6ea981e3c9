/*
 * Runs a settings screen for one device, picked by an id and a type code that come from the saved
 * state or the launching intent and are passed to the presenter in initData. The presenter later
 * calls setupViews with a record, which is kept and shown on six check boxes. Tapping a box sends
 * a named flag and its new state back through the presenter. Four rows open pickers that are built
 * on first use, and each picker turns the chosen index into a stored value and sends it the same
 * way. A fifth row opens a separate period screen, and a settings-update event reloads the record
 * and repaints the boxes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shIntelligentDetectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shIntelligentDetectionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

/**
 * Settings screen for one device's detection options. It shows the stored activity, pet and eating
 * detection and notification flags as check boxes and sends user changes through the presenter.
 */
public class D4shIntelligentDetectionActivity extends BaseActivity<D4shIntelligentDetectionPresenter>
        implements D4shIntelligentDetectionContract.View, View.OnClickListener {

    /**
     * View references filled by initViews from the layout; they stay null until initData has run.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    CheckBox cbActivityDetection;
    View lineActivityDetection;
    TextView tvDetectionSensitivityActivity;
    LinearLayout llDetectionSensitivityActivity;
    View lineDetectionSensitivityActivity;
    CheckBox cbNotificationActivity;
    CheckBox cbPetDetectionPrompt;
    View linePetDetectionPrompt;
    TextView tvDetectionSensitivityPet;
    LinearLayout llDetectionSensitivityPet;
    View lineDetectionSensitivityPet;
    CheckBox cbNotificationPet;
    CheckBox cbEatingDetectionPrompt;
    View lineEatingDetectionPrompt;
    TextView tvDetectionSensitivityEat;
    LinearLayout llDetectionSensitivityEat;
    View lineDetectionSensitivityEat;
    CheckBox cbNotificationEat;
    TextView tvDetectionInterval;
    LinearLayout llDetectionInterval;
    View lineDetectionInterval;
    TextView tvDetectionPeriod;
    LinearLayout llDetectionPeriod;

    /**
     * Stays 0 when neither the saved state nor the intent supplies it; it is passed on to the
     * presenter, the period screen and the record lookup.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Last record passed to setupViews; while it is still null, each picker opens on its first
     * entry.
     */
    private D4shRecord d4shRecord;
    /**
     * Built on first use and then kept, so later taps reuse the same picker and only refresh its
     * selection and entries.
     */
    private OptionsPickerView<String> activityDetectionSensitivityDialog;
    private OptionsPickerView<String> petDetectionSensitivityDialog;
    private OptionsPickerView<String> eatDetectionSensitivityDialog;
    private OptionsPickerView<String> detectionIntervalDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component with this screen as the contract view;
        // inject then fills mPresenter, which initData relies on.
        DaggerD4shIntelligentDetectionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource for this screen; every id looked up in initViews must exist in it.
        return R.layout.activity_d4sh_intelligent_detection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before the presenter is initialised, so the check boxes exist whenever
        // setupViews is called.
        initViews();
        setTitle(R.string.Intelligent_detection);
        // Restored state wins over the intent, so a recreated screen keeps the device saved in
        // onSaveInstanceState; missing extras default to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null){
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }

        // Reached in every case, even when both sources were absent and the ids are still 0.
        mPresenter.initParams(deviceId, typeCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that newIntent writes and initData reads, so a recreated screen
        // reopens on the same device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        cbActivityDetection = (CheckBox) findViewById(R.id.cb_activity_detection);
        lineActivityDetection = findViewById(R.id.line_activity_detection);
        tvDetectionSensitivityActivity = (TextView) findViewById(R.id.tv_detection_sensitivity_activity);
        llDetectionSensitivityActivity = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_activity);
        lineDetectionSensitivityActivity = findViewById(R.id.line_detection_sensitivity_activity);
        cbNotificationActivity = (CheckBox) findViewById(R.id.cb_notification_activity);
        cbPetDetectionPrompt = (CheckBox) findViewById(R.id.cb_pet_detection_prompt);
        linePetDetectionPrompt = findViewById(R.id.line_pet_detection_prompt);
        tvDetectionSensitivityPet = (TextView) findViewById(R.id.tv_detection_sensitivity_pet);
        llDetectionSensitivityPet = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_pet);
        lineDetectionSensitivityPet = findViewById(R.id.line_detection_sensitivity_pet);
        cbNotificationPet = (CheckBox) findViewById(R.id.cb_notification_pet);
        cbEatingDetectionPrompt = (CheckBox) findViewById(R.id.cb_eating_detection_prompt);
        lineEatingDetectionPrompt = findViewById(R.id.line_eating_detection_prompt);
        tvDetectionSensitivityEat = (TextView) findViewById(R.id.tv_detection_sensitivity_eat);
        llDetectionSensitivityEat = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_eat);
        lineDetectionSensitivityEat = findViewById(R.id.line_detection_sensitivity_eat);
        cbNotificationEat = (CheckBox) findViewById(R.id.cb_notification_eat);
        tvDetectionInterval = (TextView) findViewById(R.id.tv_detection_interval);
        llDetectionInterval = (LinearLayout) findViewById(R.id.ll_detection_interval);
        lineDetectionInterval = findViewById(R.id.line_detection_interval);
        tvDetectionPeriod = (TextView) findViewById(R.id.tv_detection_period);
        llDetectionPeriod = (LinearLayout) findViewById(R.id.ll_detection_period);

        // Every box and row sends its clicks to onClick, which tells them apart by view id; a view
        // added here also needs a branch there.
        cbActivityDetection.setOnClickListener(this);
        cbNotificationActivity.setOnClickListener(this);
        cbNotificationPet.setOnClickListener(this);
        cbPetDetectionPrompt.setOnClickListener(this);
        cbEatingDetectionPrompt.setOnClickListener(this);
        cbNotificationEat.setOnClickListener(this);
        llDetectionSensitivityActivity.setOnClickListener(this);
        llDetectionSensitivityPet.setOnClickListener(this);
        llDetectionSensitivityEat.setOnClickListener(this);
        llDetectionInterval.setOnClickListener(this);
        llDetectionPeriod.setOnClickListener(this);
    }

    /**
     * Puts both extras under the keys that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, D4shIntelligentDetectionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }


    @Override
    public void setupViews(D4shRecord d4shRecord) {
        // Kept so the pickers can preselect the current sensitivity or interval.
        this.d4shRecord = d4shRecord;
        // A box is checked only when its flag is exactly 1. For example, getMoveNotify() returning
        // 2 leaves the activity notification box unchecked.
        cbPetDetectionPrompt.setChecked(d4shRecord.getSettings().getPetDetection() == 1);
        cbEatingDetectionPrompt.setChecked(d4shRecord.getSettings().getEatDetection() == 1);
        cbActivityDetection.setChecked(d4shRecord.getSettings().getMoveDetection() == 1);
        cbNotificationActivity.setChecked(d4shRecord.getSettings().getMoveNotify() == 1);
        cbNotificationPet.setChecked(d4shRecord.getSettings().getPetNotify() == 1);
        cbNotificationEat.setChecked(d4shRecord.getSettings().getEatNotify() == 1);

    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its checked state before its click listener runs, so isChecked() below
        // already reports the value the user just chose.
        int id = v.getId();
        if (id == R.id.cb_pet_detection_prompt) {
            // Each box sends its own setting name with the new boolean, and these name strings are
            // the keys the presenter receives.
            mPresenter.updateDeviceSettings("petDetection", cbPetDetectionPrompt.isChecked());
        } else if (id == R.id.cb_eating_detection_prompt) {
            mPresenter.updateDeviceSettings("eatDetection", cbEatingDetectionPrompt.isChecked());
        } else if (id == R.id.cb_activity_detection) {
            mPresenter.updateDeviceSettings("moveDetection", cbActivityDetection.isChecked());
        } else if (id == R.id.cb_notification_activity) {
            mPresenter.updateDeviceSettings("moveNotify", cbNotificationActivity.isChecked());
        } else if (id == R.id.cb_notification_pet) {
            mPresenter.updateDeviceSettings("petNotify", cbNotificationPet.isChecked());
        } else if (id == R.id.cb_notification_eat) {
            mPresenter.updateDeviceSettings("eatNotify", cbNotificationEat.isChecked());
        } else if (id == R.id.ll_detection_sensitivity_activity) {
            // The sensitivity and interval rows open pickers; the period row launches another
            // screen for the same device id and type code.
            showActivityDetectionSensitivityDialog();
        } else if (id == R.id.ll_detection_sensitivity_pet) {
            showPetDetectionSensitivityDialog();
        } else if (id == R.id.ll_detection_sensitivity_eat) {
            showEatDetectionSensitivityDialog();
        } else if (id == R.id.ll_detection_interval) {
            showDetectionIntervalDialog();
        } else if (id == R.id.ll_detection_period) {
            launchActivity(D4shDetectionPeriodActivity.newIntent(this, deviceId, typeCode));
        }
    }

    private void showActivityDetectionSensitivityDialog() {
        // The listener turns the zero-based picker index into a one-based sensitivity, so picking
        // the second entry sends 2 under "moveSensitivity".
        if (activityDetectionSensitivityDialog == null) {
            activityDetectionSensitivityDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mPresenter.updateDeviceSettings("moveSensitivity", options1 + 1);
                }
            })
                    .setCancelColor(getResources().getColor(R.color.light_black))
                    .setSubmitColor(getResources().getColor(R.color.login_new_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleText(getResources().getString(R.string.Detection_sensitivity))
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }

        // Maps the stored sensitivity 1, 2 or 3 back to index 0, 1 or 2; any other value, or no
        // record yet, opens on index 0.
        int index = 0;
        if (d4shRecord != null) {
            switch (d4shRecord.getSettings().getMoveSensitivity()) {
                case 1:
                    index = 0;
                    break;
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
            }
        }
        // The selection and entries are set again on every show, so the picker follows the latest
        // record rather than the last choice made in it.
        activityDetectionSensitivityDialog.setSelectOptions(index);
        activityDetectionSensitivityDialog.setPicker(mPresenter.getDetectionSensitivityList(), null, null);
        activityDetectionSensitivityDialog.show();
    }

    private void showPetDetectionSensitivityDialog() {
        // Same pattern for pet sensitivity: indexes 0, 1 and 2 are sent as 1, 2 and 3 under
        // "petSensitivity".
        if (petDetectionSensitivityDialog == null) {
            petDetectionSensitivityDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mPresenter.updateDeviceSettings("petSensitivity", options1 + 1);
                }
            })
                    .setCancelColor(getResources().getColor(R.color.light_black))
                    .setSubmitColor(getResources().getColor(R.color.login_new_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleText(getResources().getString(R.string.Detection_sensitivity))
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }
        // A stored pet sensitivity of 1 to 3 maps to index 0 to 2; other values and a missing
        // record select index 0.
        int index = 0;
        if (d4shRecord != null) {
            switch (d4shRecord.getSettings().getPetSensitivity()) {
                case 1:
                    index = 0;
                    break;
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
            }
        }
        // Applied again on each show, so a value changed elsewhere is preselected.
        petDetectionSensitivityDialog.setSelectOptions(index);
        petDetectionSensitivityDialog.setPicker(mPresenter.getDetectionSensitivityList(), null, null);
        petDetectionSensitivityDialog.show();
    }

    private void showEatDetectionSensitivityDialog() {
        // Eating sensitivity uses the same one-based conversion, so index 1 is sent as 2 under
        // "eatSensitivity".
        if (eatDetectionSensitivityDialog == null) {
            eatDetectionSensitivityDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mPresenter.updateDeviceSettings("eatSensitivity", options1 + 1);

                }
            })
                    .setCancelColor(getResources().getColor(R.color.light_black))
                    .setSubmitColor(getResources().getColor(R.color.login_new_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleText(getResources().getString(R.string.Detection_sensitivity))
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }

        // Stored values 1 to 3 map to indexes 0 to 2, and anything else falls back to 0.
        int index = 0;
        if (d4shRecord != null) {
            switch (d4shRecord.getSettings().getEatSensitivity()) {
                case 1:
                    index = 0;
                    break;
                case 2:
                    index = 1;
                    break;
                case 3:
                    index = 2;
                    break;
            }
        }
        // The entries come from the same presenter list as the other two sensitivity pickers.
        eatDetectionSensitivityDialog.setSelectOptions(index);
        eatDetectionSensitivityDialog.setPicker(mPresenter.getDetectionSensitivityList(), null, null);
        eatDetectionSensitivityDialog.show();
    }


    private void showDetectionIntervalDialog() {
        // The first entry sends 0, and every later index i sends 2i + 1, so index 1 gives 3, index
        // 2 gives 5 and index 3 would give 7.
        if (detectionIntervalDialog == null) {
            detectionIntervalDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 == 0) {
                        // Index 0 needs its own branch because the formula 2i + 1 would give 1 for
                        // it.
                        mPresenter.updateDeviceSettings("detectInterval", 0);
                    } else {
                        mPresenter.updateDeviceSettings("detectInterval", options1 * 2 + 1);
                    }

                }
            })
                    .setCancelColor(getResources().getColor(R.color.light_black))
                    .setSubmitColor(getResources().getColor(R.color.login_new_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleText(getResources().getString(R.string.Detection_interval))
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }
        // Preselection covers only 0, 3 and 5 (indexes 0, 1 and 2); any other stored interval
        // opens on index 0.
        int index = 0;
        if (d4shRecord != null) {
            switch (d4shRecord.getSettings().getDetectInterval()) {
                case 0:
                    index = 0;
                    break;
                case 3:
                    index = 1;
                    break;
                case 5:
                    index = 2;
                    break;
            }
        }
        detectionIntervalDialog.setSelectOptions(index);
        // The entries come from the presenter's interval list, and their order must match the
        // index-to-value rule above.
        detectionIntervalDialog.setPicker(mPresenter.getDetectionIntervalList(), null, null);
        detectionIntervalDialog.show();
    }

    @Subscriber
    public void refreshD4shSetting(D4shUpdateSettingEvent event) {
        // Any settings-update event triggers a reload. The event's contents are not read; the
        // record is fetched again by device id and type code and passed to setupViews, so the
        // boxes and later picker selections match it.
        setupViews(D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode));
    }

}
