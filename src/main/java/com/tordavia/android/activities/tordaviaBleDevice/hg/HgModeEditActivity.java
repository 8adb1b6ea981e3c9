/*
 * Lets the user edit one stored mode of a device (name, target temperature, gear and duration) and
 * then save or delete it through the presenter. initData reads the device id and ModeData from
 * saved state or the launching intent, looks up the device record to choose the temperature unit,
 * and converts the stored temperature into that unit. It then copies every editable value into the
 * last* fields. The name watcher and the three pickers change the working fields and call
 * setupView, which redraws the labels and shows the save button only while the values differ from
 * that copy. Saving validates the name and converts the temperature back before handing everything
 * to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgModeEditComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgModeEditModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgModeEditPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.KeyboardUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HgModeEditActivity extends BaseActivity<HgModeEditPresenter> implements HgModeEditContract.View, View.OnClickListener {

    /**
     * View references are filled by initViews, which must run before setupView or any click
     * handler touches them.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvDelete;
    AutoToolbar toolbar;
    EditText etModeName;
    LinearLayout llModeName;
    TextView tvTemp;
    LinearLayout llTemp;
    TextView tvRev;
    LinearLayout llRev;
    TextView tvTime;
    LinearLayout llTime;
    RelativeLayout rlSave;

    /**
     * modeName starts empty rather than null so isUnchanged can call equals on lastModeName before
     * initData runs.
     */
    private String modeName = "";
    private String lastModeName = "";
    /**
     * Target temperature in the device's display unit, rounded to one decimal by
     * CentigradeToFahrenheit; it is converted back only when saving.
     */
    private float targetTemp;
    private int rev;
    /**
     * Duration in seconds; the picker writes whole minutes times 60 and setupView divides by 60
     * for display.
     */
    private long time;
    private int modeId;
    private String unitString;

    /**
     * Snapshot of the values the screen opened with, taken after the unit conversion so
     * comparisons with the working fields use the same unit.
     */
    private float lastTemp;
    private int lastRev;
    private long lastTime;

    private long deviceId;

    private HgRecord hgRecord;

    /**
     * Each picker is built on first use and then reused; only its title, selection and item list
     * are refreshed on every show.
     */
    private OptionsPickerView<String> targetTempSetDialog;
    private OptionsPickerView<String> revSetDialog;
    private OptionsPickerView<String> timeSetDialog;

    private NormalCenterTipWindow finishWorkWindow;
    private NormalCenterTipWindow normalCenterTipWindow;

    private ModeData modeData;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHgModeEditComponent
                .builder()
                .appComponent(appComponent)
                .hgModeEditModule(new HgModeEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_mode_edit;
    }

    /**
     * Uses the same extra keys that onSaveInstanceState writes, so initData can read either source
     * with the same keys.
     */
    public static Intent newIntent(Context context, long deviceId, ModeData modeData) {
        Intent intent = new Intent(context, HgModeEditActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_HG_MODE_DATA", modeData);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, but it holds the original modeData, so picker and name
        // edits made before recreation are replaced by the stored values.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            modeData = (ModeData) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_HG_MODE_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            modeData = (ModeData) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_HG_MODE_DATA");
        }
        // The record must be loaded before CentigradeToFahrenheit runs, because the conversion
        // reads its unit setting.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (hgRecord.getSettings() != null) {
            // Unit 1 selects the Fahrenheit label; any other value, including 0 for Celsius,
            // selects the plain temperature symbol. unitString stays unset when settings are
            // missing.
            if (hgRecord.getSettings().getUnit() == 1) {//0摄氏度;1华氏度
                unitString = getString(R.string.fahrenheit_temperature);
            } else {
                unitString = getString(R.string.symbol_temperature);
            }
        }
        modeName = modeData.getModeName();
        modeId = modeData.getId();
        rev = modeData.getRev();
        time = modeData.getDryTime();
        // The stored temperature is in hundredths of a degree, so 3750 becomes 37.5, and with unit
        // 1 the next line turns it into 99.5.
        targetTemp = modeData.getTemp() / 100.0f;
        //统一管理温度单位，与当前设备保持一致
        targetTemp = CentigradeToFahrenheit(targetTemp);
        // Taken after conversion; taking it earlier would make the screen look changed as soon as
        // it opens in Fahrenheit.
        lastModeName = modeName;
        lastTemp = targetTemp;
        lastRev = rev;
        lastTime = time;

        mPresenter.initParam(this);
        setTitle(R.string.Mode_management);
        etModeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int index, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every keystroke updates modeName.
                modeName = editable.toString();
                // Typing the original name back hides the save button again when nothing else differs.
                if (!isUnchanged()) {
                    rlSave.setVisibility(View.VISIBLE);
                } else {
                    rlSave.setVisibility(View.GONE);
                }
            }
        });
        // Runs last so the text watcher is already attached when setText fills the name field.
        setupView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_HG_MODE_DATA", modeData);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.iv_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        etModeName = (EditText) findViewById(R.id.et_mode_name);
        llModeName = (LinearLayout) findViewById(R.id.ll_mode_name);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        llTemp = (LinearLayout) findViewById(R.id.ll_temp);
        tvRev = (TextView) findViewById(R.id.tv_rev);
        llRev = (LinearLayout) findViewById(R.id.ll_rev);
        tvTime = (TextView) findViewById(R.id.tv_time);
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        rlSave = (RelativeLayout) findViewById(R.id.rl_save);
        tvDelete.setOnClickListener(this);
        etModeName.setOnClickListener(this);
        tvTemp.setOnClickListener(this);
        tvRev.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        rlSave.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * Redraws every label from the working fields and recomputes whether the save button shows;
     * each picker callback calls it after changing a field.
     */
    public void setupView() {
        if (hgRecord == null) {
            return;
        }
        if (modeName != null) {
            etModeName.setText(modeName);
            etModeName.setSelection(modeName.length());
        }
        // A value of zero leaves the label as laid out instead of showing "0".
        if (targetTemp != 0) {
            tvTemp.setText(targetTemp + unitString);
        }
        if (rev != 0) {
            tvRev.setText(rev + getString(R.string.Unit_gear));
        }
        if (time != 0) {
            // For example, time 300 shows "5" with the plural minutes label, while 60 shows "1"
            // with the singular label.
            tvTime.setText(time / 60 + (time / 60 > 1 ? getString(R.string.Unit_minutes_short) : getString(R.string.Unit_minute_short)));
        }

        if (isUnchanged()) {
            rlSave.setVisibility(View.GONE);
        } else {
            rlSave.setVisibility(View.VISIBLE);
        }
    }

    private void showTargetTempSetDialog() {
        List<String> dialogList = new ArrayList<>();
        // Bounds are in tenths of a degree: 36.0 to 40.0 in Celsius, or 97.0 to 104.0 when the
        // unit is 1.
        int maxTemp = 400;
        int minTemp = 360;
        if (hgRecord.getSettings() != null && hgRecord.getSettings().getUnit() == 1) {//1华氏度
            maxTemp = 1040;
            minTemp = 970;
        }
        // One entry per tenth of a degree, inclusive at both ends: 41 entries in Celsius or 71 in
        // Fahrenheit.
        for (int i = 0; i <= maxTemp - minTemp; i++) {
            dialogList.add(minTemp / 10.0f + i / 10.0f + unitString);
        }

        if (targetTempSetDialog == null) {
            // The listener keeps the minimum from the first build, while the item list is rebuilt
            // on every call.
            final int pickerMinTemp = minTemp;
            targetTempSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Index 25 with a minimum of 970 gives 97.0 + 2.5 = 99.5.
                    targetTemp = pickerMinTemp / 10.0f + options1 * 0.1f;
                    setupView();
                }
            })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(this.getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(this.getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        targetTempSetDialog.setTitleText(getResources().getString(R.string.Temperature));
        // A temperature at or below the minimum selects the first entry. For 99.5 with minimum
        // 970, (9950 - 9700) / 10 = 25, which is the entry labelled 99.5.
        if (targetTemp * 10.0f - minTemp > 0) {
            targetTempSetDialog.setSelectOptions((Math.round(targetTemp * 100.0f) - minTemp * 10) / 10);
        } else {
            targetTempSetDialog.setSelectOptions(0);
        }

        targetTempSetDialog.setPicker(dialogList, null, null);
        targetTempSetDialog.show();
    }


    /**
     * Confirmation shown when leaving with unsaved changes; OK closes the screen and cancel keeps
     * editing.
     */
    private void openTipWindow() {
        if (finishWorkWindow == null) {
            finishWorkWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Leave_tip));
        }
        // Skipping show while the window is open avoids stacking a second copy.
        if (!finishWorkWindow.isShowing()) {
            finishWorkWindow.show(getWindow().getDecorView());
        }
    }


    private void showRevSetDialog() {
        List<String> dialogList = new ArrayList<>();

        // Six entries, gears 1 to 6; the selected index plus one becomes rev.
        for (int i = 0; i <= 5; i++) {
            dialogList.add((i + 1) + getString(R.string.Unit_gear));
        }
        if (revSetDialog == null) {
            revSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    rev = options1 + 1;
                    setupView();
                }
            })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(this.getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(this.getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        revSetDialog.setTitleText(getResources().getString(R.string.Wind_speed));
        // Gear 1 or an unset gear of 0 both select the first entry.
        if (rev - 1 > 0) {
            revSetDialog.setSelectOptions(rev - 1);
        } else {
            revSetDialog.setSelectOptions(0);
        }
        revSetDialog.setPicker(dialogList, null, null);
        revSetDialog.show();
    }

    private void showTimeSetDialog() {
        List<String> dialogList = new ArrayList<>();

        // 99 entries for 1 to 99 minutes; only the first uses the singular unit label.
        for (int i = 0; i <= 98; i++) {
            if (i == 0) {
                dialogList.add((1 + i) + getString(R.string.Unit_minute_short));
            } else {
                dialogList.add((1 + i) + getString(R.string.Unit_minutes_short));
            }
        }

        if (timeSetDialog == null) {
            timeSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Index 4 gives 60 * 5 = 300 seconds.
                    time = 60 * (1 + options1);
                    setupView();
                }
            })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(this.getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(this.getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        timeSetDialog.setTitleText(getResources().getString(R.string.Duration));
        // Subtracting one second maps an exact minute count back to its index: 300 gives 299 / 60
        // = 4, the "5" entry. A value of 0 or 1 selects the first entry.
        if (time - 1 > 0) {
            timeSetDialog.setSelectOptions((int) ((time - 1) / 60));
        } else {
            timeSetDialog.setSelectOptions(0);
        }
        timeSetDialog.setPicker(dialogList, null, null);
        timeSetDialog.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Every presenter message is shown as a top toast with the warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only checks the intent for null; nothing is launched.
        Preconditions.checkNotNull(intent);

    }

    @Override
    public void killMyself() {

        finish();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_delete) {

            openDeleteWindow();
        } else if (view.getId() == R.id.et_mode_name) {
            // the edit text handles its own input; nothing else to do
        } else if (view.getId() == R.id.iv_back) {
            // With nothing changed the screen closes at once; otherwise the leave confirmation is
            // shown.
            if (isUnchanged()) {
                finish();
            } else {
                openTipWindow();
            }
            // The keyboard is hidden after each of these actions so it does not cover the window
            // or picker that opens.
            KeyboardUtils.getInstance().hideKeyboard(this);

        } else if (view.getId() == R.id.tv_temp) {
            showTargetTempSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);
        } else if (view.getId() == R.id.tv_rev) {
            showRevSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);
        } else if (view.getId() == R.id.tv_time) {
            showTimeSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);
        } else if (view.getId() == R.id.rl_save) {
            // Checks run in order: empty name, then a name equal to one of the three localized
            // built-in mode names, then more than five characters. Only a name that passes all
            // three is saved.
            if (modeName == null || modeName.length() == 0) {
                showMessage(getString(R.string.Please_input_mode_name));
            } else if (modeName.equals(getString(R.string.Comfort)) || modeName.equals(getString(R.string.Fast)) || modeName.equals(getString(R.string.Standard))) {
                showMessage(getString(R.string.HG_mode_repeat));
            } else if (modeName.length() > 5) {
                showMessage(getString(R.string.Input_too_long_tip));
            } else {
                // The temperature goes back to Celsius hundredths: 99.5 °F gives 37.5, so 3750 is
                // sent.
                mPresenter.saveMode(modeId, deviceId,
                        Math.round(FahrenheitToCentigrade(targetTemp) * 100.0f), rev, time, modeName);
            }
        }

    }


    /**
     * True while the target temperature, rev, time and name still match the values the screen
     * opened with.
     */
    private boolean isUnchanged() {
        // Floats are compared exactly. This works because targetTemp keeps the snapshot value
        // until a picker replaces it.
        return lastTemp == targetTemp && lastRev == rev && lastTime == time && lastModeName.equals(modeName);
    }

    /**
     * Returns the input unchanged when settings are missing or the unit is 0; with unit 1, (99.5 -
     * 32) / 1.8 = 37.5.
     */
    private float FahrenheitToCentigrade(float fahrenheit) {
        if (hgRecord.getSettings() == null || hgRecord.getSettings().getUnit() == 0) {
            return fahrenheit;
        } else {
            return (fahrenheit - 32) / 1.8f;
        }
    }

    private float CentigradeToFahrenheit(float centigrade) {
        if (hgRecord.getSettings() != null && hgRecord.getSettings().getUnit() == 1) {
            centigrade = centigrade * 1.8f + 32;
        }
        // Rounds to one decimal in both units: 37.5 °C becomes 99.5 °F, and 37.26 becomes 37.3.
        return Math.round(centigrade * 10) / 10.0f;
    }


    /**
     * The delete confirmation is built once; OK asks the presenter to remove the mode by id and
     * then dismisses the window.
     */
    private void openDeleteWindow() {
        if (normalCenterTipWindow == null) {
            normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeMode(modeId);
                    normalCenterTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Delete_mode_tip));
        }
        normalCenterTipWindow.show(this.getWindow().getDecorView());
    }
}
