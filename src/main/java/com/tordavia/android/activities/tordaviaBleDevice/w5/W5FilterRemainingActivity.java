/*
 * Shows how much life a device's filter has left, when that was last updated, and the last
 * purchase and replacement dates. It also links to a replacement guide, the two record pages and a
 * shop or web page. initData reads the device id and product info from the saved state or the
 * intent, hands the id to the presenter and wires the click handlers. Each onResume reloads the
 * cached W5Record for that id, asks the presenter for the filter records and redraws the screen.
 * The presenter answers through the contract's setup methods. Click handlers read the shared
 * w5Record field, which only onResume and setupViews write.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5FilterRemainingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5FilterRemainingModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5FilterRemainingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;

/**
 * Acts as the contract View, so the presenter can push the record and the purchase and replacement
 * dates back. It is also the click listener for the two record rows bound in initViews.
 */
public class W5FilterRemainingActivity extends BaseActivity<W5FilterRemainingPresenter> implements W5FilterRemainingContract.View, View.OnClickListener {

    private ImageView         ivConsumableState;
    private TextView          tvConsumableStateLargeTitle;
    private RelativeLayout    rlState;
    private LinearLayout      llLargeTitle;
    private TextView          tvConsumableStateSmallTitle;
    private TextView          tvBatteryAmount;
    private TextView          tvTestTime;
    private LinearLayout      llBatteryStatus;
    private TextView          tvUnlink;
    private RelativeLayout    rlConsumableState;
    private TextView          tvTipTitle;
    private TextView          tvTipTips;
    private LinearLayout      llTip;
    private TextView          tvReplaceGuide;
    private LinearLayout      llReplaceGuide;
    private TextView          tvSetNext;
    private ImageButton       ibBack;
    private ImageButton       ibSetting;
    private TextView          tvSetting;
    private TextView          toolbarTitle;
    private TextView          tvConsumableStateReset;
    /**
     * Is 0 when the intent carries no id extra. The same value goes to the presenter, to the
     * W5Utils lookup and to every page launched from here.
     */
    private long              deviceId;
    /**
     * Stays null until onResume or setupViews runs. Each click handler treats a null record as
     * type code 0.
     */
    private W5Record          w5Record;
    /**
     * May be null. When present, its filter element supplies the tip texts, the share URL and the
     * URL type. It is kept across recreation by onSaveInstanceState.
     */
    private W5ProductsInfor w5ProductsInfor;
    private TextView tvReplaceRecord;
    private TextView tvShoppingRecord;
    private LinearLayout llReplaceRecord;
    private LinearLayout llShoppingRecord;
    private View line;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Binds a module built with this activity as the view and injects mPresenter, which
        // initData, onResume and the reset dialog all call.
        DaggerW5FilterRemainingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .w5FilterRemainingModule(new W5FilterRemainingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout whose view ids initViews looks up.
        return R.layout.activity_w5_filter_remaining;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run first, because the visibility and listener calls below dereference the view
        // fields it fills.
        initViews();
        // On recreation the saved bundle takes priority over the intent. The keys match
        // onSaveInstanceState and newIntent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            w5ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            w5ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(getResources().getString(R.string.Filter));
        tag = this.toString();
        // The presenter receives the device id here, before onResume asks it for the consumable
        // records.
        mPresenter.initParams(deviceId, this);
        // When there is no product info or no filter element, the buy button is hidden. The tip
        // texts keep their layout defaults, and neither the state card nor the buy button gets a
        // listener.
        if (w5ProductsInfor!= null && w5ProductsInfor.getFilterElement()!=null) {
            // The button is shown whenever a share URL exists, even an empty one. Only null hides
            // it.
            if (w5ProductsInfor.getFilterElement().getShareUrl() == null) {
                tvSetNext.setVisibility(View.GONE);
            } else {
                tvSetNext.setVisibility(View.VISIBLE);
            }
            // The server text holds literal backslash-n pairs, and replace turns each pair into a
            // real line break. For example, "Clean\\nSoon" displays on two lines.
            tvTipTitle.setText(w5ProductsInfor.getFilterElement().getTitle().replace("\\n", "\n"));
            tvTipTips.setText(w5ProductsInfor.getFilterElement().getTips().replace("\\n", "\n"));
            rlConsumableState.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                // Type codes 1 to 6 map to a model string. Code 0, which is also used when no
                // record is loaded, and any other code leave the map empty.
                switch (w5Record == null ? 0 : w5Record.getTypeCode()) {
                    case 1:
                        map.put("type", "w5");
                        break;
                    case 2:
                        map.put("type", "w5c");
                        break;
                    case 3:
                        map.put("type", "w5n");
                        break;
                    case 4:
                        map.put("type", "w4x");
                        break;
                    case 5:
                        map.put("type", "ctw2");
                        break;
                    case 6:
                        map.put("type", "w4x-uvc");
                        break;
                    default:
                        break;
                }
            });
            tvSetNext.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", UserInforUtils.getAccount().getRegion());
                // Opens the filter element's share URL, letting MallUtils choose the target by the
                // element's URL type.
                MallUtils.goToWebOrProductDetail(W5FilterRemainingActivity.this, w5ProductsInfor.getFilterElement().getShareUrl(), w5ProductsInfor.getFilterElement().getUrlType());
            });
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        tvConsumableStateReset.setOnClickListener(v -> showResetFilterElementDialog());
        tvReplaceGuide.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            switch (w5Record == null ? 0 : w5Record.getTypeCode()) {
                case 1:
                    map.put("type", "w5");
                    break;
                case 2:
                    map.put("type", "w5c");
                    break;
                case 3:
                    map.put("type", "w5n");
                    break;
                case 4:
                    map.put("type", "w4x");
                    break;
                case 5:
                    map.put("type", "ctw2");
                    break;
                case 6:
                    map.put("type", "w4x-uvc");
                    break;
                default:
                    break;
            }
            // The guide gets the same device id and product info, which may be null.
            launchActivity(W5ReplacementGuideActivity.newIntent(this, deviceId, w5ProductsInfor));
        });
        ibBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Looks up every view in the inflated layout and registers this activity as the listener for
     * the replace and shopping record rows, which onClick handles.
     */
    private void initViews() {
        ivConsumableState = (ImageView) findViewById(R.id.iv_consumable_state );
        tvConsumableStateLargeTitle = (TextView) findViewById(R.id.tv_consumable_state_large_title );
        tvConsumableStateReset = (TextView) findViewById(R.id.tv_consumable_state_reset);
        llLargeTitle = (LinearLayout) findViewById(R.id.ll_large_title );
        tvConsumableStateSmallTitle = (TextView) findViewById(R.id.tv_consumable_state_small_title );
        tvBatteryAmount = (TextView) findViewById(R.id.tv_battery_amount );
        tvTestTime = (TextView) findViewById(R.id.tv_test_time );
        llBatteryStatus = (LinearLayout) findViewById(R.id.ll_battery_status );
        tvUnlink = (TextView) findViewById(R.id.tv_unlink );
        rlState = (RelativeLayout) findViewById(R.id.rl_state);
        rlConsumableState = (RelativeLayout) findViewById(R.id.rl_consumable_state);
        tvTipTitle = (TextView) findViewById(R.id.tv_tip_title);
        tvTipTips = (TextView) findViewById(R.id.tv_tip_tips );
        llTip = (LinearLayout) findViewById(R.id.ll_tip );
        tvReplaceGuide = (TextView) findViewById(R.id.tv_replace_guide );
        llReplaceGuide = (LinearLayout) findViewById(R.id.ll_replace_guide );
        tvSetNext = (TextView) findViewById(R.id.tv_set_next );
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting );
        tvSetting = (TextView) findViewById(R.id.tv_setting );
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvReplaceRecord=findViewById(R.id.tv_replace_record);
        line=findViewById(R.id.line);
        tvShoppingRecord=findViewById(R.id.tv_shopping_record);
        llReplaceRecord=findViewById(R.id.ll_replace_record);  llReplaceRecord.setOnClickListener(this);
        llShoppingRecord=findViewById(R.id.ll_shopping_record);llShoppingRecord.setOnClickListener(this);

    }
    /**
     * Builds the launch intent with the two extras under the keys that initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId, W5ProductsInfor w5ProductsInfor) {
        Intent intent = new Intent(packageContext, W5FilterRemainingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the percentage changes after returning from the guide or
        // after a reset.
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        // Requests the filter consumable records. The 14 is the same value passed to
        // ReplaceRecordActivity in onClick. Results arrive through setupShoppingRecord and
        // setupReplaceRecord.
        mPresenter.getConsumablesRecord(0, 14, "filter");
        // Draws from whatever W5Utils returned, which may be null.
        setupViews(w5Record);
    }

    @Override
    public void setupViews(W5Record w5Record) {
        // Stores null as well, so click handlers see no record. On null the method returns and the
        // previous texts stay on screen.
        this.w5Record = w5Record;
        if (w5Record == null) return;
        tvConsumableStateLargeTitle.setText(w5Record.getFilterPercent() + "%");
        // Stays empty when there is no update timestamp, so the setText below clears any earlier
        // time.
        String time = "";
        if (!TextUtils.isEmpty(w5Record.getFilterUpdatedAt())) {
            time = getApplicationContext().getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(this, w5Record.getFilterUpdatedAt()));
        }
        tvTestTime.setText(time);
        // The warning flag or a percentage of 10 or less gives an orange button and a red card.
        // From 11 to 30 the button is orange on a blue card, and above 30 both are blue. For
        // example, 25% with no warning is orange on blue, 8% is orange on red, and warning 1 at
        // 80% is still red.
        if (w5Record.getFilterWarning() == 1 || w5Record.getFilterPercent() <= 10) {  // 剩余量紧张
            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
            rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
        } else {
            if (w5Record.getFilterPercent() <= 30) {
                tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
            } else {
                tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            }
            rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
        }
        // Locales other than zh_CN get the smaller text sizes 20 and 11, which
        // TextView.setTextSize(float) reads as scaled pixels.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlState.getLayoutParams();
            tvConsumableStateLargeTitle.setTextSize(20);
            tvConsumableStateReset.setTextSize(11);
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. OK asks the presenter to
     * reset the filter element, and Cancel only closes the dialog.
     */
    private void showResetFilterElementDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    ((W5FilterRemainingPresenter) mPresenter).resetFilterElement();
                })
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                })
                .create();
        // Shown before recoloring, because AlertDialog.getButton returns null until the dialog has
        // been created.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        // A null date clears the text. Otherwise the localized label is joined directly to the
        // date string exactly as the record returns it.
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(getResources().getString(R.string.Last_buy) + shoppingRecord.getLastRecordDate());
        }
    }

    @Override
    public void setupReplaceRecord(ReplaceRecord replaceRecord) {
        // Same rule as the shopping record: a null date clears the text, and any other value is
        // appended to the localized label.
        if (replaceRecord.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            tvReplaceRecord.setText(getResources().getString(R.string.Last_replace) + replaceRecord.getLastRecordDate());
        }
    }

    /**
     * Kept so that a second call while the window is already showing does not open another one.
     */
    private DevicePromptWindow gpsPromptWindow;

    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the old one has closed.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            // Opens the system location settings, and the result comes back to onActivityResult
            // with REQUEST_ENABLE_GPS.
            Intent enableGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableGpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private String tag;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK with REQUEST_ENABLE_BT triggers a reset. The GPS code and every non-OK
        // result end with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENABLE_BT :
                    // Bluetooth On
                    mPresenter.resetFilterElement();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // Saves the same two values that initData restores from a non-null bundle.
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
    }

    @Override
    public void onClick(View v) {
        // Both record rows compute the same type-code map before launching. The replace page gets
        // the "filter" key and 14, matching the record request in onResume.
        if (v.getId()==R.id.ll_replace_record) {
            HashMap<String, String> map = new HashMap<>();
            switch (w5Record == null ? 0 : w5Record.getTypeCode()) {
                case 1:
                    map.put("type", "w5");
                    break;
                case 2:
                    map.put("type", "w5c");
                    break;
                case 3:
                    map.put("type", "w5n");
                    break;
                case 4:
                    map.put("type", "w4x");
                    break;
                case 5:
                    map.put("type", "ctw2");
                    break;
                case 6:
                    map.put("type", "w4x-uvc");
                    break;
                default:
                    break;
            }
            // Launches the replacement record page for this device.
            launchActivity(ReplaceRecordActivity.newIntent(this,deviceId, "filter", 14));
        } else if (v.getId()==R.id.ll_shopping_record) {
            HashMap<String, String> map = new HashMap<>();
            switch (w5Record == null ? 0 : w5Record.getTypeCode()) {
                case 1:
                    map.put("type", "w5");
                    break;
                case 2:
                    map.put("type", "w5c");
                    break;
                case 3:
                    map.put("type", "w5n");
                    break;
                case 4:
                    map.put("type", "w4x");
                    break;
                case 5:
                    map.put("type", "ctw2");
                    break;
                case 6:
                    map.put("type", "w4x-uvc");
                    break;
                default:
                    break;
            }
            // The shopping record page gets "filterElement" and the filter element's share URL,
            // or null when there is no filter element.
            launchActivity(ShoppingRecordActivity.newIntent(this,deviceId,
                    "filterElement", w5ProductsInfor != null && w5ProductsInfor.getFilterElement() != null
                            ? w5ProductsInfor.getFilterElement().getShareUrl() : null));
        }
    }
}
