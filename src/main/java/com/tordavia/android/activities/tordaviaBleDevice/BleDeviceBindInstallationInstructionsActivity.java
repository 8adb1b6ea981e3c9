/*
 * Shows a paged, dot-indexed set of camera installation instructions and, depending on the launch
 * type, either a plain guide or an uninstall screen with a confirm checkbox and a next button.
 * initData reads the launch values, passes deviceType, typeCode and isBind to the presenter, and
 * sets the title, bottom bar and checkbox listener. The page data arrives later through
 * refreshInstallData, which fills the pager and sizes it once the pager has a width. Leaving by
 * the toolbar back or the system back posts a KillSearchCameraMsg on the event bus before
 * finishing. A confirmed next button either continues to camera binding with the stored scan
 * result or just closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.InstallationInstructionsPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindInstallationInstructionsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.InstallationInstructionsData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.KillSearchCameraMsg;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstallationInstructionsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.simple.eventbus.EventBus;

public class BleDeviceBindInstallationInstructionsActivity extends BaseActivity<BleDeviceBindInstallationInstructionsPresenter> implements BleDeviceBindInstallationInstructionsContract.View,InstallationInstructionsPageAdapter.OnItemClickListener ,View.OnClickListener{

    private CirclePageIndicator indicator;

    private ViewPager viewPager;

    private TextView tvInstallTip;

    private TextView tvWatch;

    private RelativeLayout rlWatch;

    private CheckBox cbT3BindPrompt;

    private TextView t3BindNext;

    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private TextView tvTitle;
    private AutoToolbar toolbar;
    private RelativeLayout rlBottom;

    private long deviceId;
    private String mac;
    private String ssid;
    private int deviceType;
    private boolean isBind;
    private int typeCode;
    /**
     * Picks the screen mode: 1 shows the installation guide without the bottom bar, and any other
     * value, including a missing extra read as 0, shows the uninstall screen with it.
     */
    private int type;
    /**
     * Scan result passed only by the second newIntent; it is null after the first factory, and
     * onClick dereferences it only when isBinding is true.
     */
    private DeviceScanResult result;
    /**
     * True only when the second factory set the bind-step extra; it decides whether the confirmed
     * next button goes on to camera binding or just finishes.
     */
    private boolean isBinding;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindInstallationInstructionsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_ble_device_bind_installation_instructions;
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
        // A bundle holding the device id key takes precedence over the launch intent. Other
        // missing keys then read as 0, false or null.
        if(bundle != null && bundle.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")){
            deviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = bundle.getString("com.tordavia.android.EXTRA_MAC");
            ssid = bundle.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = bundle.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = bundle.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            typeCode = bundle.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            type = bundle.getInt("com.tordavia.android.EXTRA_TYPE");
            result = bundle.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
            isBinding = bundle.getBoolean("com.tordavia.android.EXTRA_BIND_STEP");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN" ,false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE", 0);
            result = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
            isBinding = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BIND_STEP", false);
        }
        setTitle("");

        // deviceType is also kept in this activity because the adapter and the pager height both
        // depend on it.
        mPresenter.initParams(deviceType, typeCode, isBind);
        // Both branches hide the install tip; they differ only in the title and in whether the
        // bottom bar with the checkbox and next button is shown.
        if(type == 1){
            tvTitle.setText(R.string.Installation_guide);
            tvInstallTip.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        }else {
            tvTitle.setText(R.string.Camera_uninstall);
            tvInstallTip.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        }
        // The next button's background follows the checkbox, blue when checked and gray otherwise;
        // onClick checks isChecked on its own, so the gray button still gets clicks but does
        // nothing.
        cbT3BindPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    t3BindNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
                }else {
                    t3BindNext.setBackgroundResource(R.drawable.solid_new_gray_btn_with_radius);
                }
            }
        });
    }

    /**
     * Binds the views and routes the toolbar back, the video link and the next button to onClick;
     * it must run before initData touches any view.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvInstallTip = findViewById(R.id.tv_install_tip);
        tvWatch = findViewById(R.id.tv_watch);
        rlWatch = findViewById(R.id.rl_watch);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        cbT3BindPrompt = findViewById(R.id.cb_t3_bind_prompt);
        t3BindNext = findViewById(R.id.t3_bind_next);
        rlBottom = findViewById(R.id.rl_bottom);

        toolbarBack.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        t3BindNext.setOnClickListener(this);
    }

    /**
     * A new adapter is built on each call, so a repeated call replaces the pages; the indicator
     * gets the list size as its page count, so datas must not be null.
     */
    @Override
    public void refreshInstallData(final List<InstallationInstructionsData> datas) {
        InstallationInstructionsPageAdapter adapter = new InstallationInstructionsPageAdapter(this, datas, this);
        adapter.setDeviceType(deviceType);
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager, 0, datas.size());
        indicator.setPageColor(CommonUtils.getColorById(R.color.latest_comment_bg));
        indicator.setFillColor(CommonUtils.getColorById(R.color.new_bind_blue));
        indicator.setSnap(true);
        indicator.setIndicatorStyle(1);
        // The dot radius is 3dp converted to pixels for the current display.
        indicator.setRadius(ArmsUtils.dip2px(CommonUtils.getAppContext(), 3));

        // Posting defers the width read to a later turn of the main thread's queue, after the
        // pager has been laid out; a width of 0 would leave only the 100dp text height.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int viewPagerWidth = viewPager.getWidth();
                float imageHeight = 0;
                float tvHeight;
                if(deviceType == 27 || deviceType == 28){
                    // For device types 27 and 28, a width of 686 px gives an image height of 686 /
                    // 343 * 270 = 540.
                    imageHeight = viewPagerWidth / 343f * 270f;
                    tvHeight = ArmsUtils.dip2px(BleDeviceBindInstallationInstructionsActivity.this, 100);
                }else {
                    // For every other type, a width of 686 px gives 686 / 343 * 192 = 384.
                    imageHeight = viewPagerWidth / 343f * 192f;
                    tvHeight = ArmsUtils.dip2px(BleDeviceBindInstallationInstructionsActivity.this, 100);
                }
                // The pager height is the image height plus a fixed 100dp text block, cut to whole
                // pixels by the int cast.
                float viewPagerHeight = imageHeight + tvHeight;
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = (int) viewPagerHeight;
                viewPager.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Page taps come from the adapter but trigger nothing.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View v) {
        // Same path as onBackPressed, so both exits post KillSearchCameraMsg before finishing.
        if(v.getId() == R.id.toolbar_back){
            EventBus.getDefault().post(new KillSearchCameraMsg());
            killMyself();
        }else if(v.getId() == R.id.tv_watch){
            // The video URL is looked up by a key derived from deviceType.
            startActivity(BleBindVideoActivity.newIntent(this,
                    ApiTools.getWebUrlByKey(BleDeviceBindUtils.getInstallVideoKey(deviceType))));
        }else if(v.getId() == R.id.t3_bind_next){
            // Clicks are ignored until the checkbox is ticked.
            if(cbT3BindPrompt.isChecked()){
                if(isBinding){
                    // Device id, type and address all come from the stored scan result, not from
                    // the separately passed deviceId or mac, so result must be non-null here.
                    launchActivity(BleCameraBindActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true));
                }else {
                    killMyself();
                }
            }
        }
    }

    /**
     * Sets no scan result and no bind-step flag; isBinding then reads false, so the confirmed next
     * button only closes this screen.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String mac, boolean isBind, int  typeCode, int type){
        Intent intent = new Intent(packageContext,BleDeviceBindInstallationInstructionsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC",mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        return intent;
    }

    /**
     * Adds the scan result and bind-step flag; with isBinding true, this is the only factory that
     * lets the next button continue to camera binding.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String mac, boolean isBind, int  typeCode, int type, DeviceScanResult result, boolean isBinding){
        Intent intent = new Intent(packageContext,BleDeviceBindInstallationInstructionsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC",mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
        intent.putExtra("com.tordavia.android.EXTRA_BIND_STEP", isBinding);
        return intent;
    }

    /**
     * Replaces the default back handling with the same message and finish as the toolbar back
     * button.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new KillSearchCameraMsg());
        killMyself();
    }
}
