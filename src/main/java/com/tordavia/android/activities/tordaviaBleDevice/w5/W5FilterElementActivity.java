/*
 * Shows the remaining filter-element percentage and last update time for one device, and lets the
 * user reset the filter or open a web page. The device id and product info come from the launch
 * intent built by newIntent or, after recreation, from the saved state under the same keys. Dagger
 * sets mPresenter, which initData then uses, so injection must come first. The presenter gets the
 * device id and later hands a record back through setupViews, the only method that fills the
 * percentage and update-time views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5FilterElementComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterElementContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5FilterElementModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5FilterElementPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class W5FilterElementActivity extends BaseActivity<W5FilterElementPresenter> implements W5FilterElementContract.View, View.OnClickListener {


    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code passed to startActivityForResult when the system location settings screen is
     * opened from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Stays 0 when the launch intent carries no device id extra.
     */
    private long deviceId;
    /**
     * Kept so that a later call can tell whether a prompt is still showing and skip creating a
     * second one.
     */
    private DevicePromptWindow gpsPromptWindow;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private View titleDividerLine;
    private AutoToolbar toolbar;

    private ImageView w5FilterElementIcon;
    private TextView tvResidualFilterElement;
    private TextView tvResidualFilterElementTitle;
    private TextView tvW5UpdateTip;
    private TextView tvFilterElementReset;
    private TextView tvFilterElementTitle;
    private TextView tvFilterElementIntroduce;
    private TextView tvClickToBuy;
    private W5ProductsInfor w5ProductsInfor;
    private String tag;
    private OptionsPickerView<String> lightLevelSetDialog;
    private List<String> lightLevelList = new ArrayList<>();
    private W5Record w5Record;
    private String timeKey = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module bound to this view, and inject then assigns
        // mPresenter through the generated members injector.
        DaggerW5FilterElementComponent
                .builder()
                .appComponent(appComponent)
                .w5FilterElementModule(new W5FilterElementModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only returns the layout resource id for this screen and does not inflate it here.
        return R.layout.activity_w5_filter_element;
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);

        w5FilterElementIcon = findViewById(R.id.w5_filter_element_icon);
        tvResidualFilterElement = findViewById(R.id.tv_residual_filter_element);
        tvResidualFilterElementTitle = findViewById(R.id.tv_residual_filter_element_title);
        tvW5UpdateTip = findViewById(R.id.tv_w5_update_tip);
        tvFilterElementReset = findViewById(R.id.tv_filter_element_reset);
        tvFilterElementTitle = findViewById(R.id.tv_filter_element_title);
        tvFilterElementIntroduce = findViewById(R.id.tv_filter_element_introduce);
        tvClickToBuy = findViewById(R.id.tv_click_to_buy);

        // Only the reset and buy labels are clickable, and both route to onClick below.
        tvFilterElementReset.setOnClickListener(this);
        tvClickToBuy.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // setupViews writes into these views, so they are bound before the presenter is given the
        // device id.
        initViews();
        // Saved state takes priority over the intent, so a recreated activity keeps the same
        // device and product info.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            w5ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            w5ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(getResources().getString(R.string.Filter_element));
        tag = toString();
        // The presenter receives the device id and this activity as its context.
        mPresenter.initParams(deviceId, this);
    }

    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the earlier one is no longer showing, so
        // repeated calls do not stack prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            // Opens the system location settings screen, and the result comes back tagged with
            // REQUEST_ENABLE_GPS.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

    };


    private void showResetFilterElementDialog() {
        // The dialog cannot be dismissed by back or outside touch, and only the OK button triggers
        // a reset, while Cancel just closes it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    resetFilterElement();
                })
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                })
                .create();
        // AlertDialog builds its buttons during show, so getButton is only reliable after this
        // call and the recoloring has to follow it.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    @Override
    public void setupViews(W5Record w5Record) {
        // The record is stored even when null, and a null record then leaves the views with
        // whatever text they already had.
        this.w5Record = w5Record;
        if (w5Record==null){
            return;
        }
        // A filterPercent of 35 is shown as "35%".
        tvResidualFilterElement.setText(w5Record.getFilterPercent() + "%");
        String updateTime = "";
        // An empty or null update time sets the tip to an empty string, which clears any earlier
        // text.
        if (!TextUtils.isEmpty(w5Record.getFilterUpdatedAt())) {
            updateTime = getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(this, w5Record.getFilterUpdatedAt()));
        }
        tvW5UpdateTip.setText(updateTime);
    }

    public static Intent newIntent(Context packageContext, long deviceId,
                                   W5ProductsInfor w5ProductsInfor) {
        // These extra keys must match the ones read in initData and written in
        // onSaveInstanceState.
        Intent intent = new Intent(packageContext, W5FilterElementActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys as the intent extras are used, so initData reads either source in the same
        // way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
    }

    private void resetFilterElement() {
        mPresenter.resetFilterElement();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_filter_element_reset) {
            showResetFilterElementDialog();
        } else if (view.getId() == R.id.tv_click_to_buy) {
            // Opens the in-app web view with an empty title and the URL that ApiTools looks up for
            // the "w5_instructions" key.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("w5_instructions")));
        }
    }
}
