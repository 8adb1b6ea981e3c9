/*
 * Shows one T4 device's detail screen together with the K3 linked to it. initData reads the device
 * id and tips flag, preferring saved state over the launching intent, and passes the id to the
 * presenter. The presenter reports back through setToolbarTitle and setupViews. setupViews stores
 * the T4Record and switches the layout between "no K3 linked" (a bind button) and "K3 linked"
 * (liquid, battery, update time and a disassociate button). onClick uses that stored record to
 * open other screens, the disassociate dialog, or a liquid popup whose link asks the presenter to
 * reset the liquid level, so those branches need setupViews to have run with a non-null record
 * first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3LiquidWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4WithK3DetailComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3DetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4WithK3DetailModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4WithK3DetailPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class T4WithK3DetailActivity extends BaseActivity<T4WithK3DetailPresenter> implements T4WithK3DetailContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvK3LiquidStatus;
    TextView tvK3LiquidPrompt;
    TextView tvK3Battery;
    TextView tvK3BatteryPrompt;
    TextView tvK3UpdateAt;
    RelativeLayout rlK3Deatil;
    LinearLayout llDeviceTop;
    TextView tvK3SimpleName;
    TextView tvSetNext;
    RelativeLayout rlT4Device;

    /**
     * Last non-null record passed to setupViews; it stays null until the presenter delivers one.
     */
    private T4Record t4Record;
    private long deviceId;
    /**
     * Kept as a field so the calibration link inside the popup can dismiss the popup that is
     * currently shown.
     */
    private K3LiquidWindow k3LiquidWindow;
    /**
     * Cached so onResume can put the title back on the toolbar.
     */
    private String title;
    /**
     * Decides whether the T4 entry row is shown; it is saved in onSaveInstanceState so it survives
     * recreation.
     */
    private boolean showT4Tips;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module that receives this activity as its view, then injects
        // the presenter into mPresenter.
        DaggerT4WithK3DetailComponent
                .builder()
                .appComponent(appComponent)
                .t4WithK3DetailModule(new T4WithK3DetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_with_k3_detail;
    }

    /**
     * Binds every view field and registers this activity as the click listener; initData calls it
     * first, so nothing reads these fields before they are set.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        tvK3LiquidStatus = findViewById(R.id.tv_k3_liquid_status);
        tvK3LiquidPrompt = findViewById(R.id.tv_k3_liquid_prompt);
        tvK3Battery = findViewById(R.id.tv_k3_battery);
        tvK3BatteryPrompt = findViewById(R.id.tv_k3_battery_prompt);
        tvK3UpdateAt = findViewById(R.id.tv_k3_update_at);
        rlK3Deatil = findViewById(R.id.rl_k3_deatil);
        llDeviceTop = findViewById(R.id.ll_device_top);
        tvK3SimpleName = findViewById(R.id.tv_k3_simple_name);
        tvSetNext = findViewById(R.id.tv_set_next);
        rlT4Device = findViewById(R.id.rl_t4_device);
        rlT4Device.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        tvK3LiquidStatus.setOnClickListener(this);
        // The warning icon is not kept in a field; onClick handles its id together with the liquid
        // status text.
        findViewById(R.id.iv_k3_liquid_warn_icon).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Values restored from saved state take priority, so a recreated screen shows the same
        // device. The keys match those written in onSaveInstanceState. If the intent lacks them,
        // the id falls back to 0 and the flag to false.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            showT4Tips = savedInstanceState.getBoolean("EXTRA_SHOW_T4_TIPS");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            showT4Tips = getIntent().getBooleanExtra("EXTRA_SHOW_T4_TIPS", false);
        }
        // Loading starts here; results come back through setToolbarTitle and setupViews.
        mPresenter.initParams(deviceId);
    }

    /**
     * Adds no tips extra, so initData reads showT4Tips as false.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4WithK3DetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    public static Intent newIntent(Context context, long deviceId, boolean showT4Tips) {
        Intent intent = new Intent(context, T4WithK3DetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SHOW_T4_TIPS", showT4Tips);
        return intent;
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
        this.title = title;
    }

    @Override
    public void setupViews(T4Record t4Record) {
        // A null record is ignored, which leaves the previous record and views unchanged.
        if (t4Record == null) {
            return;
        }
        this.t4Record = t4Record;
        // Every call first hides the row and sets a 57dp top margin, then switches to visible and
        // 24dp when showT4Tips is set, so repeated calls always end in the same layout.
        rlT4Device.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvK3SimpleName.getLayoutParams();
        params.setMargins(params.leftMargin, ArmsUtils.dip2px(this,57), params.rightMargin, params.bottomMargin);
        if (showT4Tips) {
            rlT4Device.setVisibility(View.VISIBLE);
            params.setMargins(params.leftMargin, ArmsUtils.dip2px(this,24), params.rightMargin, params.bottomMargin);
        }
        tvK3SimpleName.setLayoutParams(params);
        // A K3 id of 0 means no K3 is linked: the detail panel and settings icon are hidden and
        // the button becomes a bind action.
        if (t4Record.getK3Id() == 0) {
            rlK3Deatil.setVisibility(View.GONE);
            tvSetNext.setBackgroundResource(R.drawable.solid_h2_blue_btn_with_radius);
            tvSetNext.setTextColor(getResources().getColor(R.color.white));
            tvSetNext.setText(getResources().getString(R.string.Binded_devices));
            toolbarSetting.setVisibility(View.GONE);
        } else {
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(getResources().getString(R.string.K3_manual_calibration));
            tvSetNext.setBackgroundResource(R.drawable.latest_comment_shape_bg);
            tvSetNext.setTextColor(getResources().getColor(R.color.k2_warn_red));
            tvSetNext.setText(getResources().getString(R.string.Disassociate));
            toolbarSetting.setVisibility(View.VISIBLE);
            // If the linked K3 needs an OTA update, the settings icon with a notification flag is
            // shown instead of the plain one.
            if (DeviceCenterUtils.isK3NeedOtaById(t4Record.getK3Record().getDeviceId())) {
                toolbarSetting.setImageResource(R.drawable.black_setting_with_notify_flag);
            } else {
                toolbarSetting.setImageResource(R.drawable.black_setting_icon);
            }

            // The adequate text in black is the default. A liquidLack of 3 keeps it, 2 shows low,
            // and 1 shows insufficient in red. Any other value keeps the adequate text in black.
            String liquidStatus = getResources().getString(R.string.T4_sand_adequate);
            tvK3LiquidStatus.setTextColor(getResources().getColor(R.color.w5_home_black));
            if (t4Record.getK3Record().getLiquidLack() ==3) {
                liquidStatus = getResources().getString(R.string.T4_sand_adequate);
            } else if (t4Record.getK3Record().getLiquidLack() ==2) {
                liquidStatus = getResources().getString(R.string.T4_sand_low);
            } else if (t4Record.getK3Record().getLiquidLack() ==1) {
                liquidStatus = getResources().getString(R.string.T4_sand_insufficient);
                tvK3LiquidStatus.setTextColor(getResources().getColor(R.color.w5_home_red));
            }
            tvK3LiquidStatus.setText(liquidStatus);
            // The percent sign is appended, so a battery of 85 displays as "85%".
            tvK3Battery.setText(String.format("%s%s", t4Record.getK3Record().getBattery(), "%"));

            // Black is reset before the check so a battery that recovers loses the red. For
            // example, 19 shows red and 20 shows black.
            tvK3Battery.setTextColor(getResources().getColor(R.color.w5_home_black));
            if (t4Record.getK3Record().getBattery() < 20) {
                tvK3Battery.setTextColor(getResources().getColor(R.color.w5_home_red));
            }
            // A null update time leaves whatever text the view already had.
            if (t4Record.getK3Record().getUpdatedAt() != null) {
                String update = getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(this, t4Record.getK3Record().getUpdatedAt()));
                tvK3UpdateAt.setText(update);
            }
            // The loading indicator is hidden only when the record's state reports liquidReset as
            // 0.
            if (t4Record.getState().getLiquidReset() == 0) {
                hideLoading();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cached title back; it is skipped while the title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData reads.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("EXTRA_SHOW_T4_TIPS", showT4Tips);
    }


    private void showDisassociateDialog() {
        // The dialog cannot be dismissed by tapping outside it. Only OK calls the presenter's
        // disassociate; Cancel does nothing.
        AlertDialog dialog = new AlertDialog.Builder(T4WithK3DetailActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Disassociate_msg)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.disassociate())
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                })
                .create();
        dialog.show();
        // AlertDialog creates its buttons only once it is shown, so recoloring them has to follow
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }


    @Override
    public void onClick(View v) {
        // The T4 row opens the T4 home screen and closes this one.
        if (v.getId() == R.id.rl_t4_device) {
            launchActivity(T4HomeActivity.newIntent(this, deviceId));
            killMyself();
        } else if (v.getId() == R.id.tv_set_next) {
            // With no linked K3, the app starts the K3 bind flow if it knows no K3 at all, keeping
            // this screen open. Otherwise it opens the association screen and closes this one.
            if (t4Record.getK3Id() == 0) {
                if (K3Utils.getK3Number() == 0) {
                    launchActivity(K3BindStartActivity.newIntent(this));
                } else {
                    launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
                    killMyself();
                }
            } else {
                showDisassociateDialog();
            }
        } else if (v.getId() == R.id.toolbar_setting) {
            // Opens settings for the linked K3 using its id.
            launchActivity(K3SettingActivity.newIntent(this, t4Record.getK3Id()));
        } else if (v.getId() == R.id.iv_k3_liquid_warn_icon || v.getId() == R.id.tv_k3_liquid_status) {
            // The popup title depends on liquidLack. The prompt starts as a generic message, and
            // the calibration sentence stays empty unless the level is low or insufficient.
            String title = "";
            SpannableString spanttWelcome = new SpannableString("");
            K3Record k3Record = t4Record.getK3Record();
            if (k3Record.getLiquidLack() ==3) {
                title = getResources().getString(R.string.K3_Liquid_adequate_title);
            } else if (k3Record.getLiquidLack() == 2) {
                title = getResources().getString(R.string.K3_Liquid_fewer_title);
            } else if (k3Record.getLiquidLack() == 1) {
                title = getResources().getString(R.string.K3_Liquid_lack_title);
            }
            SpannableString promptSpannableString = new SpannableString(getResources().getString(R.string.K3_liquid_lack_prompt));

            if (k3Record.getLiquidLack() == 2 || k3Record.getLiquidLack() == 1) {
                // The calibration label is inserted into the prompt sentence. The clickable span
                // covers the text from the label's first occurrence to the end of the sentence.
                String langStr = getResources().getString(R.string.K3_manual_calibration_prompt, getResources().getString(R.string.K3_manual_calibration));
                spanttWelcome = new SpannableString(langStr);
                spanttWelcome.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The link is drawn in blue with no underline.
                        ds.setColor(getResources().getColor(R.color.k3_main_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        if (k3LiquidWindow != null && k3LiquidWindow.isShowing()) {
                            k3LiquidWindow.dismiss();
                        }
                        // Closes the open popup, if any, before asking the presenter to reset the
                        // liquid level of this device.
                        mPresenter.resetLiquid(deviceId);
                    }
                }, langStr.indexOf(getResources().getString(R.string.K3_manual_calibration)), langStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // A level of 2 gets the low prompt, and a level of 1 gets the insufficient one.
                if (k3Record.getLiquidLack() == 2) {
                    promptSpannableString = new SpannableString(getResources().getString(R.string.Liquid_lack_prompt));
                } else {
                    promptSpannableString = new SpannableString(getResources().getString(R.string.Liquid_insufficient_prompt));
                }
            }
            // The last argument is true whenever liquidLack is not 3. For a level of 3,
            // spanttWelcome is still the empty string built above.
            k3LiquidWindow = new K3LiquidWindow(this, title, promptSpannableString, spanttWelcome, true, k3Record.getLiquidLack() !=3);
            k3LiquidWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }
}
