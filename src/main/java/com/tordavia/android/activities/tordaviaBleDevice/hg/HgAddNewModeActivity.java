/*
 * Screen for creating a named preset for a device record looked up by id. The user types a name,
 * then picks a target temperature, a gear from 1 to 6 and a duration from 1 to 99 minutes with
 * three wheel pickers. Starting values come from the launch intent or, after recreation, from the
 * saved instance state under the same keys. Every picker callback and every keystroke in the name
 * field ends in setupView, which redraws the chosen values and switches the save button between
 * its active and gray look. Saving runs a chain of checks, converts the temperature to Celsius
 * when the record's unit is not 0, and hands everything to the presenter.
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
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgAddNewModeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgAddNewModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgAddNewModeModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgAddNewModePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.KeyboardUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HgAddNewModeActivity extends BaseActivity<HgAddNewModePresenter> implements HgAddNewModeContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    EditText etModeName;
    TextView tvTemp;
    LinearLayout llTemp;
    TextView tvRev;
    LinearLayout llRev;
    TextView tvTime;
    LinearLayout llTime;
    RelativeLayout rlSave;
    TextView tvSave;

    /**
     * Id of the device whose record supplies the temperature unit; it is also passed to the
     * presenter on save.
     */
    private long deviceId;
    /**
     * Looked up once in initData and read by setupView, the temperature picker and the save
     * conversion.
     */
    private HgRecord hgRecord;
    private String modeName = "";
    /**
     * Target temperature in hundredths of a degree in the displayed unit, e.g. 3650 for 36.5; 0
     * means not chosen yet.
     */
    private int targetTemp;
    /**
     * Gear from 1 to 6 once picked; 0 means not chosen yet.
     */
    private int rev;
    /**
     * Duration in seconds, a whole number of minutes when set by the picker; 0 means not chosen
     * yet.
     */
    private long time;
    /**
     * Leave-confirmation window, built on first use and reused after that.
     */
    private NormalCenterTipWindow finishWorkWindow;
    /**
     * Each picker dialog is built on its first open and reused, so its select listener stays the
     * same for the life of the activity.
     */
    private OptionsPickerView<String> targetTempSetDialog;
    private OptionsPickerView<String> revSetDialog;
    private OptionsPickerView<String> timeSetDialog;
    /**
     * Temperature suffix chosen from the record's unit; it stays null when the record has no
     * settings.
     */
    private String unitString;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHgAddNewModeComponent.builder()
                .appComponent(appComponent)
                .hgAddNewModeModule(new HgAddNewModeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_add_new_mode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the launch extras so initData reads both sources the same way; the
        // mode name is not stored here.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_HG_TEMP", targetTemp);
        outState.putInt("com.tordavia.android.EXTRA_HG_REV", rev);
        outState.putLong("com.tordavia.android.EXTRA_HG_DURATION", time);
    }


    /**
     * Pass 0 for any value that should start unset, since this screen treats 0 as not chosen
     * everywhere.
     */
    public static Intent newIntent(Context context, long deviceId, int targetTemp, int rev, long time) {
        Intent intent = new Intent(context, HgAddNewModeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_HG_TEMP", targetTemp);
        intent.putExtra("com.tordavia.android.EXTRA_HG_REV", rev);
        intent.putExtra("com.tordavia.android.EXTRA_HG_DURATION", time);
        return intent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Views must be bound before setupView and the text watcher touch them.
        initViews();
        // A saved state wins over the intent so picks made before recreation survive; missing
        // intent extras default to 0, i.e. unset.
        if(savedInstanceState != null){

            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            targetTemp = savedInstanceState.getInt("com.tordavia.android.EXTRA_HG_TEMP");
            rev = savedInstanceState.getInt("com.tordavia.android.EXTRA_HG_REV");
            time = savedInstanceState.getLong("com.tordavia.android.EXTRA_HG_DURATION");

        }else {

            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            targetTemp = getIntent().getIntExtra("com.tordavia.android.EXTRA_HG_TEMP", 0);
            rev = getIntent().getIntExtra("com.tordavia.android.EXTRA_HG_REV", 0);
            time = getIntent().getLongExtra("com.tordavia.android.EXTRA_HG_DURATION", 0);
        }
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (hgRecord.getSettings() != null) {

            // Unit 1 selects the Fahrenheit suffix; any other unit gets the Celsius one.
            if (hgRecord.getSettings().getUnit() == 1) {

                unitString = getString(R.string.fahrenheit_temperature);
            } else {

                unitString = getString(R.string.symbol_temperature);
            }
        }
        mPresenter.initParam(this);
        setTitle(R.string.Creat_mode);
        // Each edit copies the text into modeName and redraws, so the save button turns active as
        // soon as the last missing field is filled.
        etModeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                modeName = s.toString();
                setupView();
            }
        });
        // First draw, so values passed in at launch show right away.
        setupView();
    }

    private void initViews() {

        toolbarBack = (ImageView) findViewById(R.id.iv_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        etModeName = (EditText) findViewById(R.id.et_mode_name);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        llTemp = (LinearLayout) findViewById(R.id.ll_temp);
        tvRev = (TextView) findViewById(R.id.tv_rev);
        llRev = (LinearLayout) findViewById(R.id.ll_rev);
        tvTime = (TextView) findViewById(R.id.tv_time);
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        rlSave = (RelativeLayout) findViewById(R.id.rl_save);
        tvSave = (TextView) findViewById(R.id.tv_save);
        toolbarBack.setOnClickListener(this);
        tvTemp.setOnClickListener(this);
        tvRev.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        rlSave.setOnClickListener(this);

    }

    /**
     * Writes only nonzero values, leaving a text view as laid out while its value is unset;
     * returns early if no record was loaded.
     */
    public void setupView() {

        if (hgRecord == null) {

            return;
        }

        if (targetTemp != 0) {

            // Hundredths to degrees: 3650 shows as 36.5 followed by the unit suffix.
            tvTemp.setText((targetTemp / 100.0f) + unitString);
        }

        if (rev != 0) {

            tvRev.setText(rev + getString(R.string.Unit_gear));
        }

        if (time != 0) {

            // Seconds to whole minutes by integer division; 60 shows as 1 with the singular unit,
            // 120 as 2 with the plural one.
            tvTime.setText((time / 60) + getString(time / 60 > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short));
        }

        // The button looks active only when all three values and a non-empty name exist; this is
        // styling only, and the click handler repeats the checks.
        if (targetTemp != 0 && rev != 0 && time != 0 && modeName.length() != 0) {

            rlSave.setBackground(getResources().getDrawable(R.drawable.shape_hg_button_bg));
            tvSave.setTextColor(getResources().getColor(R.color.white));
        } else {

            rlSave.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            tvSave.setTextColor(getResources().getColor(R.color.t4_btn_gray));
        }
    }

    private void showTargetTempSetDialog() {

        List<String> tempOptionsItems = new ArrayList<>();
        final int minTemp;
        int maxTemp;
        // Ranges are in tenths of a degree: 97.0 to 104.0 for unit 1, otherwise 36.0 to 40.0,
        // giving 71 or 41 rows.
        if (hgRecord.getSettings() != null && hgRecord.getSettings().getUnit() == 1) {
            minTemp = 970;
            maxTemp = 1040;
        } else {
            minTemp = 360;
            maxTemp = 400;
        }

        for (int i = 0; i <= maxTemp - minTemp; i++) {

            // Row i is the whole-degree part of the minimum plus i tenths; for Celsius, i = 5
            // gives 36.5.
            tempOptionsItems.add(minTemp / 10 + i / 10.0f + unitString);
        }

        if (targetTempSetDialog == null) {
            targetTempSetDialog = new OptionsPickerBuilder(
                    this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // Tenths to hundredths: Celsius row 5 gives 3600 + 50 = 3650. minTemp is
                    // captured from the call that built the dialog, which holds because the
                    // record, and so the range, does not change after initData.
                    targetTemp = minTemp * 10 + options1 * 10;
                    setupView();
                }
            }).setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        targetTempSetDialog.setTitleText(getResources().getString(R.string.Temperature));
        // Preselects the current value: 3650 / 10 - 360 = 5. A value at or below the range minimum
        // selects the first row.
        if (targetTemp - minTemp * 10 > 0) {
            targetTempSetDialog.setSelectOptions((targetTemp / 10) - minTemp);
        } else {
            targetTempSetDialog.setSelectOptions(0);
        }
        targetTempSetDialog.setPicker(tempOptionsItems, null, null);
        targetTempSetDialog.show();
    }

    private void openTipWindow() {

        if (finishWorkWindow == null) {
            // OK closes the screen; the cancel callback does nothing here.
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

        // Keeps repeated back taps from showing the same window twice.
        if (!finishWorkWindow.isShowing()) {
            finishWorkWindow.show(getWindow().getDecorView());
        }
    }

    private void showRevSetDialog() {
        List<String> revOptionsItems = new ArrayList<>();
        // Six rows labelled 1 to 6; a row index is the gear minus 1.
        for (int i = 0; i <= 5; i++) {

            revOptionsItems.add((i + 1) + getString(R.string.Unit_gear));
        }
        if (revSetDialog == null) {
            revSetDialog = new OptionsPickerBuilder(
                    this,
                    new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int i1, int i2, View v) {
                            // Row 0 gives gear 1, row 5 gives gear 6.
                            rev = options1 + 1;
                            setupView();
                        }
                    })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        revSetDialog.setTitleText(getResources().getString(R.string.Wind_speed));
        // Gears 0 and 1 both preselect the first row.
        if (rev - 1 > 0) {
            revSetDialog.setSelectOptions(rev - 1);
        } else {
            revSetDialog.setSelectOptions(0);
        }
        revSetDialog.setPicker(revOptionsItems, null, null);
        revSetDialog.show();
    }

    private void showTimeSetDialog() {
        List<String> timeOptionsItems = new ArrayList<>();
        // 99 rows for 1 to 99 minutes; only the first uses the singular unit.
        for (int i = 0; i <= 98; i++) {
            if (i == 0) {
                timeOptionsItems.add((i + 1) + getString(R.string.Unit_minute_short));
            } else {
                timeOptionsItems.add((i + 1) + getString(R.string.Unit_minutes_short));
            }
        }
        if (timeSetDialog == null) {
            timeSetDialog = new OptionsPickerBuilder(
                    this,
                    new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int i1, int i2, View v) {
                            // Stored in seconds: row 4 is 5 minutes, i.e. 300.
                            time = (options1 + 1) * 60;
                            setupView();
                        }
                    })
                    .setCancelText(getString(R.string.Cancel))
                    .setSubmitText(getString(R.string.Confirm))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        timeSetDialog.setTitleText(getResources().getString(R.string.Duration));
        // Back to a row index: 300 seconds gives 299 / 60 = 4, the 5-minute row; 0 or 1 selects
        // the first row.
        if (time - 1 > 0) {
            timeSetDialog.setSelectOptions((int) ((time - 1) / 60));
        } else {
            timeSetDialog.setSelectOptions(0);
        }
        timeSetDialog.setPicker(timeOptionsItems, null, null);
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

        // Shows the text as a short top toast with the warning icon; the save checks report
        // through here.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

        finish();
    }


    @Override
    public void onClick(View v) {

        // Back asks for confirmation only if something was entered; the keyboard is hidden in
        // every branch so it does not stay over the picker or the window.
        if (v.getId() == R.id.iv_back) {

            if (targetTemp != 0 || rev != 0 || time != 0 || this.modeName.length() != 0) {

                openTipWindow();
            } else {

                finish();
            }
            KeyboardUtils.getInstance().hideKeyboard(this);

        } else if (v.getId() == R.id.tv_temp) {

            showTargetTempSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);

        } else if (v.getId() == R.id.tv_rev) {

            showRevSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);

        } else if (v.getId() == R.id.tv_time) {

            showTimeSetDialog();
            KeyboardUtils.getInstance().hideKeyboard(this);

        } else if (v.getId() == R.id.rl_save) {

            // Checks run in this order and stop at the first failure: empty name, any unset value,
            // a name equal to one of the three built-in mode names, then a name longer than five
            // characters.
            if (modeName == null || modeName.length() == 0) {

                showMessage(getString(R.string.Please_input_mode_name));
                return;
            }

            if (targetTemp == 0 || rev == 0 || time == 0) {

                showMessage(getString(R.string.Please_choose));
                return;
            }

            // Compares against localized strings, so the clash check follows the app language.
            if (this.modeName.equals(getString(R.string.Comfort)) || this.modeName.equals(getString(R.string.Fast)) ||
                    modeName.equals(getString(R.string.Standard))) {

                showMessage(getString(R.string.HG_mode_repeat));
                return;
            }

            if (this.modeName.length() > 5) {

                showMessage(getString(R.string.Input_too_long_tip));
                return;
            }

            // Temperature goes out as Celsius hundredths rounded to a tenth: 98.0 F becomes 36.67,
            // times 10 rounds to 367, times 10 gives 3670. rev and time go as stored.
            mPresenter.saveMode(deviceId, Math.round(FahrenheitToCentigrade(targetTemp / 100f) * 10) * 10, rev, time, this.modeName);
        }

    }

    /**
     * Returns the input unchanged when the record has no settings or its unit is 0; for any other
     * unit it applies (F - 32) / 1.8, so 104 gives 40.
     */
    private float FahrenheitToCentigrade(float Fahrenheit) {

        if (hgRecord.getSettings() == null || hgRecord.getSettings().getUnit() == 0) {

            return Fahrenheit;
        } else {

            return (Fahrenheit - 32f) / 1.8f;
        }
    }
}
