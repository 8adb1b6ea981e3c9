/*
 * Shows the instruction screen a user sees before putting a device into network-binding mode, and
 * routes them to the next scan or bind screen. initData reads the device's id, type, mac, ssid and
 * flags from saved state or the launching intent. It then derives the purchase link, stops device
 * scans and sets up the optional buy link. initUI builds the prompt text and leaves Next disabled.
 * The prompt checkbox enables Next through onClick and checkState, which also runs on every
 * resume. onClick picks the follow-up screen by device type, and handleBindResult closes this
 * screen when a bind result event is delivered.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.WifiDeviceScanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindNetWorkComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindNetWorkPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BleDeviceBindNetWorkActivity extends BaseActivity<BleDeviceBindNetWorkPresenter> implements BleDeviceBindNetWorkContract.View, View.OnClickListener {

    /**
     * View references assigned by initViews; they stay null until it runs, so initViews must come
     * before any other setup.
     */
    TextView tvToolbarCancel;
    ImageView t3BindStartIcon;
    TextView tvNetworkTipOne;
    ImageView ivNetworkArrow;
    TextView t3BindNext;
    TextView tvNetworkTipTwo;
    TextView tvWatch;
    CheckBox cbT3BindPrompt;
    TextView tvTitle;
    TextView tvBuyDevice;
    /**
     * Device fields below are filled in initData and written back in onSaveInstanceState under the
     * same keys. Each newIntent overload sets only some of them; absent extras read as 0, false or
     * null.
     */
    private long deviceId;
    private int deviceType;
    private String mac;
    private String ssid;
    private boolean isBind;
    /**
     * Derived from deviceType and typeCode; when empty, the buy link is hidden.
     */
    private String buyUrl;
    /**
     * Consulted only when deviceType is 15, to decide whether that type shows the buy link.
     */
    private boolean isFromVirtual;
    /**
     * Only the typeCode newIntent overload supplies it, so other launches see 0.
     */
    private int typeCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the View, and injects the presenter
        // through the generated members injector.
        DaggerBleDeviceBindNetWorkComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_net_work;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come first because every later step in this method touches the bound views.
        initViews();
        setTitle("");
        // Saved state takes priority, so a recreated activity keeps the values written in
        // onSaveInstanceState rather than rereading the intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            isFromVirtual = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_FROM_VIRTUAL");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            isFromVirtual = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_FROM_VIRTUAL", false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }
        // Computed only after deviceType and typeCode are known from either source.
        buyUrl = BleDeviceBindUtils.getPurchaseEntrance(deviceType, typeCode);
        // Forces the checkbox off, so Next starts disabled until the user confirms the prompt.
        cbT3BindPrompt.setChecked(false);
        initUI();

        // 此处结束所有设备扫描
        EventBus.getDefault().post(new StopDeviceScanMsg());

        // Three outcomes. No URL hides the buy link. Type 15 shows it only when launched from the
        // virtual flow. Every other type with a URL shows it.
        if (TextUtils.isEmpty(buyUrl)) {
            tvBuyDevice.setVisibility(View.GONE);

            // With the buy link gone, Next is anchored to the parent bottom to take its place. The
            // cast assumes the button's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t3BindNext.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            t3BindNext.setLayoutParams(layoutParams);
        } else if (deviceType == 15) {
            if (isFromVirtual) {
                tvBuyDevice.setText(getResources().getString(R.string.Buy_prompt) + " > ");
                tvBuyDevice.setVisibility(View.VISIBLE);
                tvBuyDevice.setOnClickListener(view -> {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("type", UserInforUtils.getAccount().getRegion());
                    // Inside this branch deviceType is 15, so the switch always takes case 15 and
                    // opens the mall page with mode 2.
                    switch (deviceType) {
                        case 9:
                            MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                            break;
                        case 14:
                            MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                            break;
                        case 15:
                            MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                            break;
                        default:
                            launchActivity(WebviewActivity.newIntent(this, "", buyUrl));
                            break;
                    }
                });
            } else {
                tvBuyDevice.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t3BindNext.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                t3BindNext.setLayoutParams(layoutParams);
            }
        } else {
            tvBuyDevice.setText(getResources().getString(R.string.Buy_prompt) + " > ");
            tvBuyDevice.setVisibility(View.VISIBLE);
            tvBuyDevice.setOnClickListener(view -> {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", UserInforUtils.getAccount().getRegion());
                // Types 9, 14 and 15 open buyUrl through MallUtils with mode 2. Any other type
                // loads buyUrl in WebviewActivity with an empty title.
                switch (deviceType) {
                    case 9:
                        MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                        break;
                    case 14:
                        MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                        break;
                    case 15:
                        MallUtils.goToWebOrProductDetail(this, buyUrl, 2);
                        break;
                    default:
                        launchActivity(WebviewActivity.newIntent(this, "", buyUrl));
                        break;
                }
            });
        }
    }

    /**
     * Looks up the views and registers this activity as the click listener for the watch link,
     * cancel, Next and the checkbox; onClick dispatches by view id.
     */
    private void initViews() {
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        t3BindStartIcon = (ImageView) findViewById(R.id.t3_bind_start_icon);
        tvNetworkTipOne = (TextView) findViewById(R.id.tv_network_tip_one);
        ivNetworkArrow = (ImageView) findViewById(R.id.iv_network_arrow);
        t3BindNext = (TextView) findViewById(R.id.t3_bind_next);
        tvNetworkTipTwo = (TextView) findViewById(R.id.tv_network_tip_two);
        cbT3BindPrompt = (CheckBox) findViewById(R.id.cb_t3_bind_prompt);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBuyDevice = (TextView) findViewById(R.id.tv_buy_device);
        tvWatch.setOnClickListener(this);
        tvToolbarCancel.setOnClickListener(this);
        t3BindNext.setOnClickListener(this);
        cbT3BindPrompt.setOnClickListener(this);
    }

    /**
     * Chooses one of three prompt layouts: BLE+WiFi devices with two prompts, BLE+WiFi devices
     * with one highlighted prompt, and all other devices with a formatted prompt. It then puts
     * Next in its disabled state.
     */
    private void initUI() {
        tvTitle.setText(getString(R.string.Device_add));
        cbT3BindPrompt.setButtonDrawable(getResources().getDrawable(R.drawable.bind_selector_checkbox));
        t3BindNext.setBackgroundColor(getResources().getColor(R.color.blue));
        tvToolbarCancel.setTextColor(getResources().getColor(R.color.blue));
        if (BleDeviceUtils.isBleAndWifiDevice(deviceType)) {
            if (!BleDeviceUtils.bindNetWorkPromptIsSingle(deviceType)) {
                tvNetworkTipOne.setVisibility(View.VISIBLE);
                tvNetworkTipTwo.setVisibility(View.VISIBLE);
                ivNetworkArrow.setVisibility(View.GONE);
                // A highlight color of 0 is transparent, so tapping link spans shows no highlight.
                // The second prompt gets LinkMovementMethod so its clickable spans respond to
                // taps.
                tvNetworkTipOne.setHighlightColor(0);
                tvNetworkTipOne.setText(BleDeviceUtils.getDeviceBindStartSinglePromptStr(deviceType, this));
                tvNetworkTipTwo.setText(BleDeviceUtils.getDeviceBindStartPrompt(deviceType, this));
                tvNetworkTipTwo.setMovementMethod(LinkMovementMethod.getInstance());
                tvNetworkTipOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvNetworkTipTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvNetworkTipOne.setVisibility(View.VISIBLE);
                tvNetworkTipTwo.setVisibility(View.GONE);
                ivNetworkArrow.setVisibility(View.GONE);
                String temp = getResources().getString(R.string.Bind_button_push_duration);
                String string = getString(BleDeviceUtils.getDeviceBindStartSinglePrompt(deviceType));
                SpannableString spannableString = new SpannableString(string);
                // Colors the duration phrase only when it occurs in the prompt. Without the check,
                // indexOf would return -1 and produce an invalid span range.
                if (spannableString.toString().indexOf(temp) != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.login_new_blue)), spannableString.toString().indexOf(temp), spannableString.toString().indexOf(temp) + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvNetworkTipOne.setText(spannableString);
                tvNetworkTipOne.setCompoundDrawables(null, null, null, null);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t3BindStartIcon.getLayoutParams();
                // Pushes the device icon down 45dp, converted to pixels, for the single-prompt
                // layout.
                layoutParams.setMargins(0, ArmsUtils.dip2px(this, 45), 0, 0);
                t3BindStartIcon.setLayoutParams(layoutParams);
            }
        } else {
            tvNetworkTipOne.setVisibility(View.VISIBLE);
            tvNetworkTipTwo.setVisibility(View.GONE);
            ivNetworkArrow.setVisibility(View.GONE);
            // The value 5 is formatted into the prompt, and the first "5" in the resulting text is
            // colored orange. For example, with the format "Press %s times", the result is "Press
            // 5 times" and the span covers index 6 to 7.
            String hits = String.valueOf(5);
            String string = getString(R.string.Cozy_bind_start_prompt_format, hits);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.orange)), string.indexOf(hits), string.indexOf(hits) + hits.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNetworkTipOne.setText(spannableString);
            tvNetworkTipOne.setCompoundDrawables(null, null, null, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t3BindStartIcon.getLayoutParams();
            // Uses a 100dp top margin for the icon here, compared with 45dp in the single-prompt
            // BLE layout.
            layoutParams.setMargins(0, ArmsUtils.dip2px(this, 100), 0, 0);
            t3BindStartIcon.setLayoutParams(layoutParams);
        }
        // Next starts gray and non-clickable in every layout. Only a checked checkbox makes it
        // clickable.
        t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_gray_btn_with_radius));
        t3BindNext.setText(getString(R.string.Next));
        t3BindNext.setClickable(false);
        // The icon depends on both deviceType and typeCode, so a typeCode of 0 from the shorter
        // launches picks whatever IconUtils maps to 0.
        t3BindStartIcon.setImageResource(IconUtils.getInstance().getDeviceBindStartIcon(deviceType, typeCode));
        SpannableString spanContent = new SpannableString(getString(R.string.Device_bind_tip));
        // Underlines the whole checkbox label from index 0 to its length.
        spanContent.setSpan(new UnderlineSpan(), 0, spanContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        cbT3BindPrompt.setText(spanContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watch:
                Intent intent = new Intent(this, WebviewActivity.class);
                // Opens the bind video in WebviewActivity. The URL comes from a web-URL key chosen
                // by device type.
                intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", ApiTools.getWebUrlByKey(BleDeviceBindUtils.getBindVideoKey(deviceType)));
                startActivity(intent);
                break;
            case R.id.toolbar_back:
            case R.id.tv_toolbar_cancel:
                killMyself();
                break;
            case R.id.t3_bind_next:
                // BLE+WiFi devices go to a BLE scan, or to the camera bind screen for type 27 with
                // null in its fifth argument. Other devices go to the WiFi scan, which receives
                // ssid instead of mac.
                if (BleDeviceUtils.isBleAndWifiDevice(deviceType)) {
                    // these device types also pass the type code to the scan screen
                    if (deviceType == 11 || deviceType == 25 || deviceType == 26 || deviceType == 29) {
                        launchActivity(BleDeviceBindScanActivity.newIntent(this, deviceId, deviceType, mac, isBind, typeCode));
                    } else if (deviceType == 27) {
                        launchActivity(BleCameraBindActivity.newIntent(this, deviceId, deviceType, mac, null, isBind));
                    } else {
                        launchActivity(BleDeviceBindScanActivity.newIntent(this, deviceId, deviceType, mac, isBind));
                    }
                } else {
                    launchActivity(WifiDeviceScanActivity.newIntent(this, deviceId, deviceType, ssid, isBind));
                }
                break;
            case R.id.cb_t3_bind_prompt:
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state. Checked gives the blue, clickable Next; unchecked gives the gray,
                // disabled one.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    t3BindNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    t3BindNext.setClickable(true);
                } else {
                    t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
                    t3BindNext.setClickable(false);
                }
                break;
        }
    }

    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        killMyself();
    }


    @Override
    public void refreshButtonState(boolean enabled, String text) {
        t3BindNext.setText(text);
        if (enabled) {
            t3BindNext.setClickable(enabled);
            t3BindNext.setBackgroundColor(getResources().getColor(R.color.k2_main_green));
        }
    }

    /**
     * Launch for a BLE device without a type code; isFromVirtual and typeCode default to false and
     * 0.
     */
    public static Intent newIntent(Context context, long deviceId, int type, String mac, boolean isBind) {
        Intent intent = new Intent(context, BleDeviceBindNetWorkActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * Adds the virtual-flow flag, which only affects the buy link for type 15.
     */
    public static Intent newIntent(Context context, long deviceId, int type, String mac, boolean isBind, boolean isFromVirtual) {
        Intent intent = new Intent(context, BleDeviceBindNetWorkActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_IS_FROM_VIRTUAL", isFromVirtual);
        return intent;
    }

    /**
     * Adds typeCode, which feeds the purchase link, the icon and the scan launch for types 11, 25,
     * 26 and 29.
     */
    public static Intent newIntent(Context context, long deviceId, int type, String mac, boolean isBind, int typeCode) {
        Intent intent = new Intent(context, BleDeviceBindNetWorkActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Carries ssid instead of mac, matching the WiFi scan branch in onClick. Its parameter order
     * differs from the other overloads, with isBind before the string.
     */
    public static Intent newIntent(Context context, long deviceId, int type, boolean isBind, String ssid) {
        Intent intent = new Intent(context, BleDeviceBindNetWorkActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys initData reads back, so every field survives recreation. They are
        // stored before delegating to super.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_FROM_VIRTUAL", isFromVirtual);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs Next with the checkbox whenever the screen returns to the foreground, including
        // right after initData left it unchecked.
        checkState(cbT3BindPrompt);
    }

    /**
     * Applies the same checked and unchecked styling as the checkbox click. The view passed in
     * must be a CheckBox or the cast fails.
     */
    public void checkState(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        if (checked) {
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            t3BindNext.setClickable(true);
        } else {
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            t3BindNext.setClickable(false);
        }
    }
}
