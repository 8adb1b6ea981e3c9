/*
 * Shows the warranty of one D4 device and lets the user claim it. initData reads the device id and
 * the status-bar height from saved state or the intent, passes the id to the presenter and lays
 * out a screen drawn under a transparent status bar. setupView fills in the name and serial
 * number. warrantyCallBack, the D4WarrantyListener entry, sets the status text, badge and claim
 * button. The claim button opens a confirm popup whose own claim button calls
 * D4WarrantyUtils.claimWarranty with this activity as listener, and claimResultCallBack then
 * closes the popup and shows a toast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4WarrantyComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4WarrantyContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Warranty;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4WarrantyListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4WarrantyModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4WarrantyPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4WarrantyUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class D4WarrantyActivity extends BaseActivity<D4WarrantyPresenter> implements D4WarrantyContract.View, D4WarrantyListener, View.OnClickListener {

    /**
     * 0 when the intent has none; kept across recreation through onSaveInstanceState.
     */
    private long deviceId;

    private D4Record d4Record;

    /**
     * Set only by warrantyCallBack; while it is null the confirm popup refuses to open.
     */
    private D4Warranty d4Warranty;

    ImageView ivDeviceIcon;
    TextView tvDeviceName;
    TextView tvSnNumber;
    TextView tvWarrantyStatus;
    ImageView ivWarrantyStatus;
    TextView tvImmediatelyToReceive;
    ImageView toolbarBack;
    View topView;

    /**
     * Holds the most recent popup so repeat taps and the claim result can check or dismiss it.
     */
    private EasyPopupWindow confirmWindow;

    /**
     * Supplied by the caller and applied as the back button's top margin, so the button sits below
     * the transparent status bar.
     */
    private int statusBarHeight;

    /**
     * True only for the exact locale string "zh_CN"; it picks the header and badge drawables of
     * one set, and every other locale gets the _en drawables.
     */
    private boolean flag;//判断当前语言

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4WarrantyComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4WarrantyModule(new D4WarrantyModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4_warranty;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // Saved state takes priority over the intent, and the height is restored together with the
        // id.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            statusBarHeight = savedInstanceState.getInt("status_bar_height");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            statusBarHeight = getIntent().getIntExtra("status_bar_height", 0);
        }

        mPresenter.initParams(deviceId);

        // The cast requires the back button's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbarBack.getLayoutParams();
        params.topMargin = statusBarHeight;
        toolbarBack.setLayoutParams(params);

        // Makes the status bar transparent with dark icons, which is why the margin above is
        // needed.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.gray_bg)
                .navigationBarDarkIcon(true)
                .init();

        flag = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
        topView.setBackground(getResources().getDrawable(flag ? R.drawable.warranty_head_bg : R.drawable.warranty_head_bg_en));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("status_bar_height", statusBarHeight);
    }

    private void initViews() {
        ivDeviceIcon = findViewById(R.id.iv_device_icon);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvSnNumber = findViewById(R.id.tv_sn_number);
        tvWarrantyStatus = findViewById(R.id.tv_warranty_status);
        ivWarrantyStatus = findViewById(R.id.iv_warranty_status);
        tvImmediatelyToReceive = findViewById(R.id.tv_immediately_to_receive);
        toolbarBack = findViewById(R.id.toolbar_back);
        topView = findViewById(R.id.top_view);
        toolbarBack.setOnClickListener(this);
        tvImmediatelyToReceive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        } else if (id == R.id.tv_immediately_to_receive) {
            showConfirmWindow();
        }
    }

    public static Intent newIntent(Context context, long deviceId, int statusBarHeight) {
        Intent intent = new Intent(context, D4WarrantyActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("status_bar_height", statusBarHeight);
        return intent;
    }

    @Override
    public void setupView(D4Record d4Record) {
        this.d4Record = d4Record;

        tvDeviceName.setText(d4Record.getName());
        // The serial number is inserted into a localized format string.
        tvSnNumber.setText(getResources().getString(R.string.Sn_number_format, d4Record.getSn()));
    }

    private void showConfirmWindow() {
        // Stops repeated taps from stacking a second popup over one already showing.
        if (confirmWindow != null && confirmWindow.isShowing()) {
            return;
        }
        // The popup text needs both the device name and the warranty dates, so a tap before both
        // have arrived does nothing.
        if (d4Record == null || d4Warranty == null) {
            return;
        }

        // A new popup is built on each opening and replaces the reference to the previous one.
        confirmWindow = new EasyPopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_claim_warranty_confirm, null);
        TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvDeviceName.setText(d4Record.getName());
        String timeRangeStr = getString(R.string.Date_to_date_format, d4Warranty.getWarrantStart(), d4Warranty.getWarrantEnd());
        String warrantyTip = getString(R.string.Claim_warranty_confirm_prompt, timeRangeStr);
        SpannableString spannableString = new SpannableString(warrantyTip);
        // timeRangeStr is substituted into the prompt, so indexOf finds it; if it is 23 characters
        // long and starts at index 10, the orange bold spans cover 10 to 33.
        int fromIndex = warrantyTip.indexOf(timeRangeStr);
        int toIndex = fromIndex + timeRangeStr.length();
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warranty_orange)), fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvWarrantyTip = view.findViewById(R.id.tv_warranty_tip);
        tvWarrantyTip.setText(spannableString);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_claim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is both context and listener, so the outcome comes back to
                // claimResultCallBack while the popup stays open.
                D4WarrantyUtils.getInstance().claimWarranty(D4WarrantyActivity.this, deviceId, D4WarrantyActivity.this);
            }
        });

        confirmWindow.setContentView(view);
        confirmWindow.setmShowAlpha(0.5f);
        // The popup takes 77% of the screen width, so 1080 px gives round(831.6) = 832 px.
        confirmWindow.setWidth(Math.round(BaseApplication.displayMetrics.widthPixels * 0.77f));
        confirmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        confirmWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void warrantyCallBack(D4Warranty warranty) {
        // Kept so the confirm popup can show the warranty dates.
        this.d4Warranty = warranty;
        // Every view is first reset to the default state (date range text, gray, no badge, no
        // button, full opacity), so a later callback does not keep the badge, color or dimming of
        // an earlier status; any status other than 0, 1 or 2 keeps these defaults.
        tvImmediatelyToReceive.setVisibility(View.GONE);
        ivWarrantyStatus.setVisibility(View.GONE);
        tvWarrantyStatus.setTextColor(getResources().getColor(R.color.gray));
        tvWarrantyStatus.setText(getString(R.string.Warranty_time_format, warranty.getWarrantStart() + " - " + warranty.getWarrantEnd()));
        tvDeviceName.setAlpha(1.0f);

        switch (warranty.getStatus()) {
            // Status 0 shows the claim button and replaces the range with the start date in the
            // bind-time format.
            case 0:
                tvImmediatelyToReceive.setVisibility(View.VISIBLE);
                tvWarrantyStatus.setText(getString(R.string.Bind_time_format, warranty.getWarrantStart()));
                break;
            // Status 1 shows the received badge and keeps the date range, colored orange.
            case 1:
                ivWarrantyStatus.setVisibility(View.VISIBLE);
                ivWarrantyStatus.setImageResource(flag ? R.drawable.warranty_received : R.drawable.warranty_received_en);
                tvWarrantyStatus.setTextColor(getResources().getColor(R.color.warranty_orange));
                break;
            // Status 2 dims the device name to 40% opacity and shows the expired badge.
            case 2:
                tvDeviceName.setAlpha(0.4f);
                ivWarrantyStatus.setVisibility(View.VISIBLE);
                ivWarrantyStatus.setImageResource(flag ? R.drawable.warranty_expired : R.drawable.warranty_expired_en);
                break;
        }
    }


    @Override
    public void showWarrantyTipWindow() {
    }

    @Override
    public void claimResultCallBack(boolean success) {
        // Dismisses the popup only if it is still showing; the toast is shown either way.
        if (confirmWindow != null && confirmWindow.isShowing()) {
            confirmWindow.dismiss();
        }
        TordaviaToast.showTopToast(this, getResources().getString(success ? R.string.Claim_warranty_success : R.string.Claim_warranty_failed), 0, Toast.LENGTH_LONG);
    }
}
