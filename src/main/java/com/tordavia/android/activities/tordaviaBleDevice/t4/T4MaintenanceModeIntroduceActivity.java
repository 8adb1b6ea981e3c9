/*
 * Shows the maintenance mode instructions for a device: two numbered headings, step texts and six
 * pictures. The device id, device type and a flag come from saved state or the launching intent.
 * Type 21 takes its picture set from the T6 record's model code and uses the T5 texts. Any other
 * type takes its picture set from the T4 record's type code and uses the general texts. The flag
 * hides the save button; tapping that button returns result code 101 to the caller and closes the
 * screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4MaintenanceModeIntroduceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4MaintenanceModeIntroduceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4MaintenanceModeIntroduceModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4MaintenanceModeIntroducePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class T4MaintenanceModeIntroduceActivity extends BaseActivity<T4MaintenanceModeIntroducePresenter> implements T4MaintenanceModeIntroduceContract.View, View.OnClickListener {

    TextView tvSave;

    /**
     * When true, initData hides tvSave, so the result 101 in onClick cannot be sent by a tap.
     */
    private boolean flag;
    private long deviceId;
    /**
     * Stays 0 when not supplied, which leads to the non-21 branch in initData.
     */
    private int deviceType;
    AutoToolbar toolbar;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    TextView tvTitle1;
    TextView tvTitle2;
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;
    TextView tvStep1;
    ImageView ivFour;
    ImageView ivFive;
    ImageView ivSix;
    TextView tvStep3;
    TextView tvTitleStr2;

    private void initViews() {
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvSave = findViewById(R.id.tv_save);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);
        ivThree = findViewById(R.id.iv_three);
        ivFour = findViewById(R.id.iv_four);
        ivFive = findViewById(R.id.iv_five);
        ivSix = findViewById(R.id.iv_six);
        tvStep1 = findViewById(R.id.tv_step1);
        tvStep3 = findViewById(R.id.tv_step3);
        tvTitleStr2 = findViewById(R.id.tv_title_str2);
        // In initViews only the save button gets a click listener; the other views are filled in
        // initData.
        tvSave.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4MaintenanceModeIntroduceComponent
                .builder()
                .appComponent(appComponent)
                .t4MaintenanceModeIntroduceModule(new T4MaintenanceModeIntroduceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_maintenance_mode_introduce;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state is read first; without it the intent's extras are used, and with no intent
        // all three fields keep their defaults of false and 0.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getBoolean("EXTRA_BOOLEAN_PARAM_1");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        } else if (getIntent() != null) {
            flag = getIntent().getBooleanExtra("EXTRA_BOOLEAN_PARAM_1", false);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(getString(R.string.Maintenance_mode));

        if (deviceType == 21) {
            // Model code 2 selects the t5_2 pictures, any other code the t5 ones.
            if (T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 1).getModelCode() == 2) {
                ivOne.setImageResource(R.drawable.t5_2_clean_device);
                ivTwo.setImageResource(R.drawable.t5_2_dump_box);
                ivThree.setImageResource(R.drawable.t5_2_maintenance_mode_introduce0);
                ivFour.setImageResource(R.drawable.t5_2_maintenance_mode_introduce1);
                ivFive.setImageResource(R.drawable.t5_2_maintenance_mode_introduce2);
                ivSix.setImageResource(R.drawable.t5_2_maintenance_mode_introduce3);
            } else {
                ivOne.setImageResource(R.drawable.t5_clean_device);
                ivTwo.setImageResource(R.drawable.t5_dump_box);
                ivThree.setImageResource(R.drawable.t5_maintenance_mode_introduce0);
                ivFour.setImageResource(R.drawable.t5_maintenance_mode_introduce1);
                ivFive.setImageResource(R.drawable.t5_maintenance_mode_introduce2);
                ivSix.setImageResource(R.drawable.t5_maintenance_mode_introduce3);
            }
            // Type 21 also replaces the step 1 and step 3 texts and the second heading's text with
            // the T5 strings.
            tvStep1.setText(getResources().getString(R.string.T5_maintenance_mode_introduce_content_1));
            tvStep3.setText(getResources().getString(R.string.T5_maintenance_mode_introduce_content_3));
            tvTitleStr2.setText(getResources().getString(R.string.T5_dump_box));
        } else {
            // A null T4 record skips picture selection and leaves the image views as the layout
            // set them, while the texts below are still set.
            T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if (t4Record != null) {
                // Here the test is inverted: type code 2 picks the t4_2 set and every other code
                // the plain t4 set.
                if (t4Record.getTypeCode() != 2) {
                    ivOne.setImageResource(R.drawable.t4_clean_device);
                    ivTwo.setImageResource(R.drawable.t4_add_cat_litter);
                    ivThree.setImageResource(R.drawable.t4_maintenance_mode_introduce0);
                    ivFour.setImageResource(R.drawable.t4_maintenance_mode_introduce1);
                    ivFive.setImageResource(R.drawable.t4_maintenance_mode_introduce2);
                    ivSix.setImageResource(R.drawable.t4_maintenance_mode_introduce3);
                } else {
                    ivOne.setImageResource(R.drawable.t4_2_clean_device);
                    ivTwo.setImageResource(R.drawable.t4_2_add_cat_litter);
                    ivThree.setImageResource(R.drawable.t4_2_maintenance_mode_introduce0);
                    ivFour.setImageResource(R.drawable.t4_2_maintenance_mode_introduce1);
                    ivFive.setImageResource(R.drawable.t4_2_maintenance_mode_introduce2);
                    ivSix.setImageResource(R.drawable.t4_2_maintenance_mode_introduce3);
                }
            }
            tvStep1.setText(getResources().getString(R.string.Maintenance_mode_introduce_content_1));
            tvStep3.setText(getResources().getString(R.string.Maintenance_mode_introduce_content_3));
            tvTitleStr2.setText(getResources().getString(R.string.Add_cat_litter));
        }
        String str1;
        // The first heading also depends on type 21; the second heading is the same for all types.
        if (deviceType == 21) {
            str1 = "01." + getString(R.string.T5_maintenance_mode_introduce_title_1);
        } else {
            str1 = "01." + getString(R.string.Maintenance_mode_introduce_title_1);
        }
        // The number prefix is styled apart from the title: e.g. for "01." plus a title, indexOf
        // gives 0, so both spans cover characters 0 to 3, making "01." 24dp in the login_new_blue
        // color while the title keeps the view's style.
        SpannableString spannableString1 = new SpannableString(str1);
        int start1 = str1.indexOf("01.");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the prefix out of the
        // span.
        spannableString1.setSpan(new AbsoluteSizeSpan(24, true), start1, start1 + "01.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.login_new_blue)), start1, start1 + "01.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle1.setText(spannableString1);

        // Same styling as the first heading, for the "02." prefix.
        String str2 = "02." + getString(R.string.Maintenance_mode_introduce_title_2);
        SpannableString spannableString2 = new SpannableString(str2);
        int start2 = str2.indexOf("02.");
        spannableString2.setSpan(new AbsoluteSizeSpan(24, true), start2, start2 + "02.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.login_new_blue)), start2, start2 + "02.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle2.setText(spannableString2);

        if (flag) {
            tvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // Result code 101 is set before finish so that the caller's result callback receives
            // it.
            setResult(101);
            finish();
        }
    }


    /**
     * With no device id or type, initData reads 0 for both, so it looks up the T4 record for id 0
     * and shows the non-21 texts.
     */
    public static Intent newIntent(Context context, boolean flag) {
        Intent intent = new Intent(context, T4MaintenanceModeIntroduceActivity.class);
        intent.putExtra("EXTRA_BOOLEAN_PARAM_1", flag);
        return intent;
    }

    public static Intent newIntent(Context context, boolean flag, long deviceId) {
        Intent intent = new Intent(context, T4MaintenanceModeIntroduceActivity.class);
        intent.putExtra("EXTRA_BOOLEAN_PARAM_1", flag);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Of these factories only this one sets the type, so it is the one needed for the type 21
     * pictures and texts.
     */
    public static Intent newIntent(Context context, boolean flag, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T4MaintenanceModeIntroduceActivity.class);
        intent.putExtra("EXTRA_BOOLEAN_PARAM_1", flag);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the keys that initData reads on restore.
        outState.putBoolean("EXTRA_BOOLEAN_PARAM_1", flag);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }
}
