/*
 * Shows the filter-cartridge status screen for one CTW3 device: the remaining percentage, the last
 * update time, tip texts and buy links from the product info, and the latest replacement and
 * purchase dates. initData reads the device id and product info from the saved state or the
 * launching intent, passes the id to the presenter and wires the click handlers. onResume then
 * looks up the device's record through CTW3Utils, asks the presenter for the filter consumable
 * records and paints the record. The presenter answers through setupViews, setupShoppingRecord and
 * setupReplaceRecord, and a confirmed reset dialog hands the reset to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3FilterRemainingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3FilterRemainingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CTW3FilterRemainingActivity extends BaseActivity<CTW3FilterRemainingPresenter> implements CTW3FilterRemainingContract.View, View.OnClickListener {

    /**
     * Device id from the saved bundle or the intent, 0 when the intent lacks the extra; it goes to
     * the presenter, CTW3Utils and the replace-record, shopping-record and replacement-guide
     * screens.
     */
    private long deviceId;

    /**
     * Request code checked in onActivityResult: a RESULT_OK reply carrying it makes the presenter
     * reset the filter element.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Request code passed when the GPS prompt opens the system location settings.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * The view fields below are looked up in initViews, which initData runs before anything else,
     * so they are null until initData starts.
     */
    LinearLayout llLargeTitle;

    TextView tvBatteryAmount;

    TextView tvTestTime;

    LinearLayout llBatteryStatus;

    TextView tvConsumableStateSmallTitle;

    RelativeLayout rlState;

    TextView tvConsumableStateLargeTitle;

    TextView tvConsumableStateReset;

    ImageView ivConsumableState;

    RelativeLayout rlConsumableState;

    TextView tvTipTitle;

    TextView tvTipTips;

    LinearLayout llTip;

    TextView tvReplaceRecord;

    LinearLayout llReplaceRecord;

    View line;

    TextView tvShoppingRecord;

    LinearLayout llShoppingRecord;

    LinearLayout llReplaceGuide;

    TextView tvReplaceGuide;

    TextView tvSetting;

    ImageButton ibSetting;

    ImageButton ibBack;

    TextView toolbarTitle;

    AutoToolbar toolbar;

    TextView tvUnlink;

    /**
     * Kept so showGpsPermissionDialog can skip building a new prompt while the previous one is
     * still on screen.
     */
    private DevicePromptWindow gpsPromptWindow;

    private String tag;

    /**
     * Product info from the saved bundle or the intent; may be null, and then the buy button stays
     * hidden and the status card gets no click handler.
     */
    private CTW3ProductsInfor ctw3ProductsInfor;

    TextView tvSetNext;

    /**
     * Latest filter record; replaced in onResume and by each setupViews call, and null while no
     * record is known.
     */
    private CTW3Record ctw3Record;

    /**
     * Builds the Dagger component from the app component and this view, then injects mPresenter,
     * which initData, onResume and the dialogs call into.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3FilterRemainingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout id for the base class to inflate; the views inside it are bound later in
     * initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_filter_remaining;
    }

    /**
     * Binds the view fields to their layout ids and makes this activity the click listener for the
     * replace-record and shopping-record rows, which onClick tells apart by id.
     */
    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivConsumableState = (ImageView) findViewById(R.id.iv_consumable_state);
        tvConsumableStateLargeTitle = (TextView) findViewById(R.id.tv_consumable_state_large_title);
        llLargeTitle = (LinearLayout) findViewById(R.id.ll_large_title);
        tvConsumableStateSmallTitle = (TextView) findViewById(R.id.tv_consumable_state_small_title);
        tvBatteryAmount = (TextView) findViewById(R.id.tv_battery_amount);
        tvTestTime = (TextView) findViewById(R.id.tv_test_time);
        llBatteryStatus = (LinearLayout) findViewById(R.id.ll_battery_status);
        tvUnlink = (TextView) findViewById(R.id.tv_unlink);
        rlState = (RelativeLayout) findViewById(R.id.rl_state);
        tvConsumableStateReset = (TextView) findViewById(R.id.tv_consumable_state_reset);
        rlConsumableState = (RelativeLayout) findViewById(R.id.rl_consumable_state);
        tvTipTitle = (TextView) findViewById(R.id.tv_tip_title);
        tvTipTips = (TextView) findViewById(R.id.tv_tip_tips);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvReplaceRecord = (TextView) findViewById(R.id.tv_replace_record);
        llReplaceRecord = (LinearLayout) findViewById(R.id.ll_replace_record);
        line = (View) findViewById(R.id.line);
        tvShoppingRecord = (TextView) findViewById(R.id.tv_shopping_record);
        llShoppingRecord = (LinearLayout) findViewById(R.id.ll_shopping_record);
        llReplaceGuide = (LinearLayout) findViewById(R.id.ll_replace_guide);
        tvReplaceGuide = (TextView) findViewById(R.id.tv_replace_guide);
        tvSetNext = (TextView) findViewById(R.id.tv_set_next);
        llReplaceRecord.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);
    }

    /**
     * Runs initViews first because the handlers set up below need the bound views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state is used only when it holds the device-id key; otherwise the intent supplies
        // both values, with 0 as the id default.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ctw3ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ctw3ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(CommonUtils.getApplicationString(R.string.Filter));
        tag = this.toString();
        // Passes the id and this view to the presenter before onResume asks it for consumable
        // records.
        mPresenter.initParams(deviceId, this);

        System.out.println(new Gson().toJson(ctw3ProductsInfor));

        // Tip texts and buy links need the filter-element entry; without it the buy button is
        // hidden and nothing else here is wired to the shop.
        if (ctw3ProductsInfor != null && ctw3ProductsInfor.getFilterElement() != null) {
            // The buy button shows only when a share URL is present; a null or empty URL hides it.
            if (!TextUtils.isEmpty(ctw3ProductsInfor.getFilterElement().getShareUrl())){
                tvSetNext.setVisibility(View.VISIBLE);
            }else {
                tvSetNext.setVisibility(View.GONE);
            }

            // Turns each two-character sequence backslash-n from the product data into a real line
            // break, so a title stored as one line with that sequence shows on two.
            tvTipTitle.setText(ctw3ProductsInfor.getFilterElement().getTitle().replace("\\n","\n"));

            tvTipTips.setText(ctw3ProductsInfor.getFilterElement().getTips().replace("\\n","\n"));
            // Tapping the status card or the buy button opens the filter element's share URL in
            // MallWebActivity with an empty title.
            rlConsumableState.setOnClickListener(v -> {
                Map<String, Object> map = new HashMap<>();
                map.put("type","ctw3");

                launchActivity(MallWebActivity.newIntent(CTW3FilterRemainingActivity.this, "", ctw3ProductsInfor.getFilterElement().getShareUrl()));
            });
            tvSetNext.setOnClickListener(view -> {

                Map<String, Object> map = new HashMap<>();
                map.put("type","ctw3");
                launchActivity(MallWebActivity.newIntent(CTW3FilterRemainingActivity.this, "", ctw3ProductsInfor.getFilterElement().getShareUrl()));
            });

        } else {
            tvSetNext.setVisibility(View.GONE);
        }

        // The reset text asks for confirmation first; only the dialog's OK reaches the presenter.
        tvConsumableStateReset.setOnClickListener(v -> showResetFilterElementDialog());
        // The replacement guide gets the device id and the product info, which may be null here.
        tvReplaceGuide.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type","ctw3");

            launchActivity(CTW3ReplacementGuideActivity.newIntent(this, deviceId, ctw3ProductsInfor));
        });
        ibBack.setOnClickListener(v -> onBackPressed());

    }

    /**
     * 封装从activity启动当前的方法
     *
     * @param context  上下文
     * @param deviceId 设备id
     * @return 当前activity的intent
     */
    public static Intent newIntent(Context context, long deviceId, CTW3ProductsInfor ctw3ProductsInfor) {
        // Uses the same extra keys that initData reads back; the product info travels as a
        // Parcelable extra.
        Intent intent = new Intent(context, CTW3FilterRemainingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
        return intent;
    }

    /**
     * Refreshes on each return to the screen: reads the record for the device through CTW3Utils,
     * requests filter consumable records with 0, 24 and "filter" (the same type and 24 the
     * replace-record screen is opened with), and paints the record at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        mPresenter.getConsumablesRecord(0, 24, "filter");
        setupViews(ctw3Record);
    }

    /**
     * Stores the record; a null record leaves every view as it was, otherwise the percentage,
     * update time and colour state are redrawn.
     */
    @Override
    public void setupViews(CTW3Record record) {
        this.ctw3Record = record;
        if (record == null) {
            return;
        }
        // Shows the percentage with a sign appended, e.g. 45 becomes "45%".
        tvConsumableStateLargeTitle.setText(record.getFilterPercent()+"%");

        // The update-time line stays blank when the record has no update time; otherwise the time
        // is formatted by CommonUtils into the Last_update_time string.
        String lastUpdateStr = "";
        if (!TextUtils.isEmpty(record.getFilterUpdatedAt())){
            lastUpdateStr =  getApplicationContext().getResources().getString(R.string.Last_update_time,CommonUtils.getTimeSnapFromDate(this,record.getFilterUpdatedAt()));

        }
        tvTestTime.setText(lastUpdateStr);

        // Warning flag 1, or 10 percent or less, gives an orange button on a red card; above 10 up
        // to 30 gives an orange button on a blue card, and above 30 a blue button on a blue card.
        // E.g. 25 with no warning takes the orange button on the blue card.
        if (ctw3Record.getFilterWarning() == 1 || ctw3Record.getFilterPercent() <= 10){
            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));

            rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
        }else {

            if (ctw3Record.getFilterPercent() <= 30) {

                tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));

            } else {

                tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));

            }

            rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));

        }

        // Outside the zh_CN locale the percentage and reset texts are shrunk to sizes 20 and 11.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlState.getLayoutParams();
            tvConsumableStateLargeTitle.setTextSize(20);
            tvConsumableStateReset.setTextSize(11);

        }
    }

    /**
     * Non-cancelable confirmation: OK asks the presenter to reset the filter element, Cancel only
     * closes it.
     */
    private void showResetFilterElementDialog() {
        AlertDialog deleteRecordDailDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK,
                        (dialog, whichButton) -> mPresenter.resetFilterElement())
                .setNegativeButton(R.string.Cancel,
                        (dialog, whichButton) -> {

                        }).create();
        deleteRecordDailDialog.show();
        // Buttons are recoloured after show() because AlertDialog hands out its buttons only once
        // the dialog is shown.
        deleteRecordDailDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.w5_main_blue));
        deleteRecordDailDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    /**
     * Shows the Last_buy label followed by the last purchase date, or empty text when the record
     * has no date.
     */
    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(CommonUtils.getApplicationString(R.string.Last_buy)
                    + shoppingRecord.getLastRecordDate());
        }
    }

    /**
     * Shows the Last_replace label followed by the last replacement date, or empty text when the
     * record has no date.
     */
    @Override
    public void setupReplaceRecord(ReplaceRecord replaceRecord) {
        if (replaceRecord.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            tvReplaceRecord.setText(CommonUtils.getApplicationString(R.string.Last_replace)
                    + replaceRecord.getLastRecordDate());
        }
    }

    /**
     * Builds and shows a prompt only when none exists or the previous one has closed, so repeated
     * calls don't stack prompts.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    CommonUtils.getApplicationString(R.string.Hint_open_gps),
                    CommonUtils.getApplicationString(R.string.OK),
                    CommonUtils.getApplicationString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings with REQUEST_ENABLE_GPS; cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            //引导至开启GPS权限界面
            Intent enableBtIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Acts only on a RESULT_OK reply with REQUEST_ENABLE_BT, which resets the filter element
     * through the presenter; other replies are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                mPresenter.resetFilterElement();
            }
        }
    }

    /**
     * Routes the two rows registered in initViews: the replace-record row opens
     * ReplaceRecordActivity with "filter" and 24, and the shopping row opens
     * ShoppingRecordActivity.
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> map = new HashMap<>();

        switch (v.getId()) {
            case R.id.ll_replace_record:
                map.put("type","ctw3");


                launchActivity(ReplaceRecordActivity.newIntent(this, deviceId, "filter", 24));

                break;

            case R.id.ll_shopping_record:
                map.put("type","ctw3");


                // The shopping screen gets the filter element's share URL, or null when the
                // product info or its filter element is missing.
                launchActivity(ShoppingRecordActivity.newIntent(this, deviceId, "ctw3FilterElement",
                        ctw3ProductsInfor != null && ctw3ProductsInfor.getFilterElement() != null
                                ? ctw3ProductsInfor.getFilterElement().getShareUrl() : null));
                break;
        }
    }
}
