/*
 * Runs the opening screen of a device binding flow for device types 7 and 8. initData reads the
 * device id, type and MAC from the intent or from saved state, then picks the title, picture, link
 * texts and colours by type. The next button stays disabled until the prompt checkbox is ticked.
 * Tapping it then goes through the permissions dispatcher, which calls wifiSet to open the Wi-Fi
 * setup screen only once CHANGE_WIFI_STATE is granted. The light-off link opens the network screen
 * instead; both screens receive the same three extras. The screen closes on cancel or when a
 * T3BindResultEvent is delivered.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindStartActivityComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindStartPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BleDeviceBindStartActivity extends BaseActivity<BleDeviceBindStartPresenter> implements BleDeviceBindStartContract.View, View.OnClickListener {


    /**
     * Device id handed on to the next screens; it is 0 when the intent has no such extra.
     */
    private long mDeviceId;
    /**
     * MAC handed on unchanged to the next screens; it is null when the intent carries none.
     */
    private String mac;
    /**
     * Selects the title, picture, texts, video link and colours. Types 7 and 8 have their own
     * branches; any other value gets the K2 title and keeps the layout's own picture and texts.
     */
    private int deviceType;
    /**
     * Colour derived once from deviceType in initData and reused for the link text, the cancel
     * text and the enabled next button.
     */
    private int deviceColor;
    ImageButton toolbarBack;
    TextView tvToolbarCancel;
    TextView toolbarTitle;
    TextView toolbarRightText;
    AutoToolbar toolbar;
    ImageView t3BindStartIcon;
    TextView tvWatch;
    TextView tvT3BindLightOff;
    CheckBox cbT3BindPrompt;
    TextView t3BindNext;
    TextView tvDeviceBindStart;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerBleDeviceBindStartActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_start; //设置布局id
    }

    /**
     * Looks up the views and registers this activity as click listener for the five tappable
     * views. Every later step in initData uses these fields, which is why initData calls this
     * first.
     */
    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        t3BindStartIcon = (ImageView) findViewById(R.id.t3_bind_start_icon);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        tvT3BindLightOff = (TextView) findViewById(R.id.tv_t3_bind_light_off);
        cbT3BindPrompt = (CheckBox) findViewById(R.id.cb_t3_bind_prompt);
        t3BindNext = (TextView) findViewById(R.id.t3_bind_next);
        tvDeviceBindStart = (TextView) findViewById(R.id.tv_device_bind_start);

        t3BindNext.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        cbT3BindPrompt.setOnClickListener(this);
        tvT3BindLightOff.setOnClickListener(this);
        tvToolbarCancel.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A null bundle means a fresh start, so the values come from the launching intent. After
        // recreation they come from what onSaveInstanceState stored under the same keys.
        if (savedInstanceState == null) {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
        } else {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
        }
        // Only type 7 gets the T3 title; every other type, not just 8, falls to the K2 title.
        setTitle(deviceType == 7 ? getResources().getString(R.string.Title_bind_t3)
                : getResources().getString(R.string.Title_bind_k2));
        deviceColor = BleDeviceUtils.getDeviceColor(deviceType);
        tvT3BindLightOff.setTextColor(deviceColor);
        // Types other than 7 and 8 match no case, so the icon and the two link texts stay as the
        // layout defines them.
        switch (deviceType) {
            case 7:
                t3BindStartIcon.setImageDrawable(getResources().getDrawable(R.drawable.t3_bind_start_anim));
                SpannableString spt31 = new SpannableString(getString(R.string.T3_device_bind_wifi_light_off));
                // The underline runs from index 0 to the string's length, so it covers the whole
                // text.
                spt31.setSpan(new UnderlineSpan(), 0, spt31.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvT3BindLightOff.setText(spt31);
                SpannableString spt32 = new SpannableString(getString(R.string.T3_device_bind_wifi_light_show));
                spt32.setSpan(new UnderlineSpan(), 0, spt32.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cbT3BindPrompt.setText(spt32);
                tvDeviceBindStart.setText(getResources().getString(R.string.T3_device_bind_mention));
                break;
            case 8:
                t3BindStartIcon.setImageDrawable(getResources().getDrawable(R.drawable.k2_bind_start_anim));
                SpannableString spk31 = new SpannableString(getString(R.string.Device_bind_wifi_light_off));
                spk31.setSpan(new UnderlineSpan(), 0, spk31.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvT3BindLightOff.setText(spk31);
                SpannableString spk32 = new SpannableString(getString(R.string.Device_bind_wifi_light_show));
                spk32.setSpan(new UnderlineSpan(), 0, spk32.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cbT3BindPrompt.setText(spk32);
                tvDeviceBindStart.setText(getResources().getString(R.string.Device_bind_mention));
                break;
        }
        // The animation is started only when the drawable is an AnimationDrawable, so a still
        // image from the layout is left alone.
        if (t3BindStartIcon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) t3BindStartIcon.getDrawable();
            animationDrawable.start();
        }
        // This must come after initViews. Registering a click listener makes a view clickable, so
        // without this line the next button would accept taps before the checkbox is ticked.
        t3BindNext.setClickable(false);
        tvToolbarCancel.setTextColor(deviceColor);
        // The checkbox mark uses the drawable chosen for this device type.
        cbT3BindPrompt.setButtonDrawable(BleDeviceUtils.getDeviceCheckBoxDrawable(deviceType));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t3_bind_next:
                // Going through the dispatcher, not calling wifiSet directly, means the Wi-Fi
                // setup screen opens only with CHANGE_WIFI_STATE granted.
                BleDeviceBindStartActivityPermissionsDispatcher.wifiSetWithPermissionCheck(BleDeviceBindStartActivity.this); //权限检测及设置
                break;
            case R.id.tv_watch:
                // The video page is chosen by type; for any type other than 7 or 8 this tap does
                // nothing.
                switch (deviceType) {
                    case 7:
                        launchActivity(WebviewActivity.newIntent(this, "",
                                ApiTools.getWebUrlByKey("t3_bind_video")));
                        break;
                    case 8:
                        launchActivity(WebviewActivity.newIntent(this, "",
                                ApiTools.getWebUrlByKey("k2_bind_video")));
                        break;
                }
                break;
            case R.id.cb_t3_bind_prompt:
                // This runs for real taps and also from onRestoreInstanceState. It reads the
                // current checked state rather than toggling it, so repeated calls keep the button
                // in step with the box. For example, ticked gives a deviceColor background and
                // clickable, and unticked gives gray and not clickable.
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    t3BindNext.setBackgroundColor(deviceColor);
                    t3BindNext.setClickable(true);
                } else {
                    t3BindNext.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                    t3BindNext.setClickable(false);
                }
                break;
            case R.id.tv_t3_bind_light_off:
                // The light-off link skips the Wi-Fi setup screen and opens the network screen
                // with the same id, type and MAC extras.
                Intent intent = new Intent(this, BleDeviceBindNetWorkActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
                intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
                launchActivity(intent);
                break;
            case R.id.tv_toolbar_cancel:
                killMyself();
                break;
        }
    }

    /**
     * Called only by the dispatcher: either at once when the permission is already held, or after
     * the user grants it.
     */
    @NeedsPermission({Manifest.permission.CHANGE_WIFI_STATE,})
    public void wifiSet() {
        Intent wifiSet = new Intent(this, BleDeviceBindWifiSetActivity.class);
        wifiSet.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        wifiSet.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        wifiSet.putExtra("com.tordavia.android.EXTRA_MAC",mac);
        launchActivity(wifiSet);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Called when the request is refused but may still be asked again. Only a short toast is
     * shown, and a later tap on next asks once more.
     */
    @OnPermissionDenied({Manifest.permission.CHANGE_WIFI_STATE,})
    public void onPermissionDenied() {
        //用户拒绝了该权限 (没有选择'以后不再询问')，这里可以显示一个对话框解释为什么需要这个权限
        Toast.makeText(this, getString(R.string.Permission_access_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the refusal is final and asking again shows no dialog; the toast is the only
     * feedback.
     */
    @OnNeverAskAgain({Manifest.permission.CHANGE_WIFI_STATE,})
    public void onPermissionNeverAskAgain() {
        //用户拒绝了该权限 (包含'以后不再询问')， 这里可以显示一个对话框引导用户到设置中去打开该权限
        Toast.makeText(this, getString(R.string.Permission_access_set), Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code 0 is the Wi-Fi request; the dispatcher ignores any other code.
     */
    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        BleDeviceBindStartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys initData reads from the intent, so one set of keys serves both
        // sources.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * The checkbox state is restored after initData, so the next button is matched to it here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // super must run first because it restores the checkbox's checked state, which onClick
        // below reads.
        super.onRestoreInstanceState(savedInstanceState);
        onClick(cbT3BindPrompt);
    }

    /**
     * Closes this screen whenever a T3BindResultEvent is delivered; the event's contents are not
     * read.
     */
    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        killMyself();
    }
}
