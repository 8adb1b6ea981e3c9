/*
 * Shows a bind or Wi-Fi setup failure with a specific reason and a link to contact support by
 * email. initData first finds the views. It then reads the failure code, reason, device type and
 * bind flag, either from the saved bundle on recreation or from the intent written by newIntent;
 * onSaveInstanceState writes the same keys back. The title depends on isBind, and the reason text
 * depends on failedCode and on the shape of the reason string. The back button ends the screen and
 * the contact text starts the email helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindFailedSpecificComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindFailedSpecificPresenter;
import com.tordavia.oversea.R;

public class BleDeviceBindFailedSpecificActivity extends BaseActivity<BleDeviceBindFailedSpecificPresenter> implements BleDeviceBindFailedSpecificContract.View,
        View.OnClickListener {
    /**
     * Compared case-insensitively with the first space-separated token of the reason; a match
     * moves the reason text to the left and centres it vertically.
     */
    private static final String areaErrorCode = "711";
    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private AutoToolbar toolbar;
    private TextView tvTitle;
    private TextView tvFailReason;
    private ImageView ivErrorIcon;
    private TextView tvContact;
    private String failedReason;
    private int failedCode;
    private int deviceType;
    private boolean isBind;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindFailedSpecificComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_failed_specific;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up before the texts below are set, since each setText here needs them.
        initViews();
        if (null != savedInstanceState) {
            // Saved-state keys match onSaveInstanceState. Missing intent extras default to 0, 0
            // and false, and a missing reason is null.
            failedCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            failedReason = savedInstanceState.getString("com.tordavia.android.EXTRA_FAIL_REASON");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            failedReason = getIntent().getStringExtra("com.tordavia.android.EXTRA_FAIL_REASON");
            failedCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }

        tvToolbarCancel.setTextColor(getResources().getColor(R.color.blue));
        ivErrorIcon.setImageResource(R.drawable.new_device_bind_fail);

        this.setTitle("");
        // True shows the binding-failed title, false the Wi-Fi-setup-failed title.
        if (isBind) {
            tvTitle.setText(getResources().getString(R.string.Binding_failed));
        } else {
            tvTitle.setText(getResources().getString(R.string.Set_wifi_fail));
        }
        if (tvFailReason != null) {
            // Code 1001 replaces the passed reason with a fixed string, but the split below can
            // still overwrite it.
            if (failedCode == 1001) {
                tvFailReason.setText(getResources().getString(R.string.Sign_not_exit));
            } else {
                tvFailReason.setText(failedReason);
            }
        }

        tvContact.setText(getString(R.string.Contact_tordavia_service) + " >");

        // Reasons of the form "code text" with exactly one space are split: "711 X" gives ["711",
        // "X"], so only "X" is shown and the layout rules below apply. A reason with two spaces
        // gives three parts and keeps the text set above.
        if (failedReason != null && failedReason.contains(" ")) {
            String[] messages = failedReason.split(" ");
            if (messages.length == 2) {
                tvFailReason.setText(messages[1]);
                if (messages[0].equalsIgnoreCase(areaErrorCode)) {
                    // The rules are added to the existing RelativeLayout params and set back on
                    // the view so that it is laid out again.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFailReason.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    tvFailReason.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Only the back button and the contact text get click listeners.
     */
    private void initViews() {
        toolbarBack = (ImageButton) this.findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) this.findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) this.findViewById(R.id.toolbar_right_text);
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvFailReason = (TextView) this.findViewById(R.id.tv_fail_reason);
        ivErrorIcon = (ImageView) this.findViewById(R.id.iv_error_icon);
        tvContact = (TextView) this.findViewById(R.id.tv_contact);

        toolbarBack.setOnClickListener(this);
        tvContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_contact) {
            // Opening the email target is left to ServiceUtils.
            ServiceUtils.startToEmail(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_FAIL_REASON", failedReason);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", failedCode);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    /**
     * Builds the launch intent; the keys must match those read in initData.
     */
    public static Intent newIntent(Context context, int deviceType, String reason, int failedCode, boolean isBind) {
        Intent intent = new Intent(context, BleDeviceBindFailedSpecificActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAIL_REASON", reason);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", failedCode);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }
}
