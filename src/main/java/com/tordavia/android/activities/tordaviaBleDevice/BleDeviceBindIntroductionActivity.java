/*
 * Shows an introduction screen for binding a device and leads on to the network-binding step.
 * initData reads the device parameters from the saved-state bundle or the launch intent, fills in
 * a purchase URL when none was passed, sizes the picture, hands type and id to the presenter, and
 * sets the texts and spinning loader for device types 15 and 21. The presenter can later push
 * image URLs back through refreshGifs. The next button opens BleDeviceBindNetWorkActivity, the buy
 * link opens a store or web page, and a T3BindResultEvent closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindIntroductionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindIntroductionModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindIntroductionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class BleDeviceBindIntroductionActivity extends BaseActivity<BleDeviceBindIntroductionPresenter> implements BleDeviceBindIntroductionContract.View, View.OnClickListener {

    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private TextView tvTitle;
    private ImageView ivLoading;
    private TextView tvSubTitle;
    private TextView tvSubContent;
    private TextView t3BindNext;
    private ImageView ivPic;
    private RelativeLayout rlPic;
    private TextView tvBuyDevice;

    private RotateAnimation animation;

    /**
     * Launch parameters filled only in initData; an extra that the chosen newIntent overload did
     * not set reads back as 0, false or null.
     */
    private long deviceId;
    private String mac;
    private int deviceType;
    private boolean isBind;
    private String ssid;
    private String buyUrl;
    private int typeCode;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component plus a module wrapping this view, then
        // injects; the mPresenter that initData calls comes from this injection.
        DaggerBleDeviceBindIntroductionComponent
                .builder()
                .appComponent(appComponent)
                .bleDeviceBindIntroductionModule(new BleDeviceBindIntroductionModule(this))
                .build()
                .inject(this);

    }



    @Override
    public int initView(Bundle savedInstanceState) {
        // Only returns the layout id; views are looked up later in initViews, so no view field is
        // usable before initData runs.
        return R.layout.activity_ble_device_bind_introduction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first because every later step touches the view fields that initViews assigns.
        initViews();

        // The saved bundle wins only when it holds the device-id key; otherwise every value comes
        // from the intent, with 0 or false as the default for primitives.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            buyUrl = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
            buyUrl = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        // Only the first newIntent overload passes a buy URL, so the others rely on this lookup by
        // type and type code; it may still return empty, which hides the buy link below.
        if(TextUtils.isEmpty(buyUrl)){
            buyUrl = BleDeviceBindUtils.getPurchaseEntrance(deviceType,typeCode);
        }
        setTitle("");
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        // The picture fills the screen width less 32 dp and keeps a 343:193 ratio; for example, a
        // 1080 px screen where 32 dp is 96 px gives width 984 and height 984 * 193 / 343 = 553.68,
        // truncated to 553.
        layoutParams.width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(BleDeviceBindIntroductionActivity.this, 32);
        layoutParams.height = (int) (layoutParams.width * 193.0F / 343.0F);
        ivPic.setLayoutParams(layoutParams);
        // Gives the presenter the type and id it needs before any images can be delivered to
        // refreshGifs.
        mPresenter.initParams( deviceType, deviceId);
        // Only types 15 and 21 get text and the loader; any other type keeps the layout's
        // defaults.
        switch (deviceType) {
            case 15:
                startLoading(ivLoading);
                String title = getResources().getString(R.string.T4_introduce_des_one);
                String subTitle1 = getResources().getString(R.string.T4_introduce_des_two);
                String subTitle2 = getResources().getString(R.string.T4_introduce_des_three);
               String subContent = getResources().getString(R.string.T4_introduce_des_four);
                // The first subtitle string starts the combined text, so indexOf returns 0 and the
                // blue span covers exactly its characters; with "Tap" and "here" the span is [0,
                // 3) of "Tap here".
                SpannableString spannableString = new SpannableString(subTitle1 + " " + subTitle2);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), spannableString.toString().indexOf(subTitle1), spannableString.toString().indexOf(subTitle1) + subTitle1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setText(title);
                tvSubTitle.setText(spannableString);
                tvSubContent.setText(subContent);
                break;
            case 21:
                startLoading(ivLoading);
                String title1 = getResources().getString(R.string.T5_introduce_des_one);
                // Type 21 has its own title but reuses the same subtitle and content strings as
                // type 15.
                String subTitl1 = getResources().getString(R.string.T4_introduce_des_two);
                String subTitl2 = getResources().getString(R.string.T4_introduce_des_three);
                String subContent1 = getResources().getString(R.string.T4_introduce_des_four);
                SpannableString spannableString1 = new SpannableString(subTitl1 + " " + subTitl2);
                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), spannableString1.toString().indexOf(subTitl1), spannableString1.toString().indexOf(subTitl1) + subTitl1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setText(title1);
                tvSubTitle.setText(spannableString1);
                tvSubContent.setText(subContent1);
                break;
        }
        if(TextUtils.isEmpty(buyUrl)){
            tvBuyDevice.setVisibility(View.GONE);
            // With the buy link gone, the next button is pinned to the parent's bottom edge so it
            // does not float where the link used to be.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) t3BindNext.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            t3BindNext.setLayoutParams(layoutParams1);
        }else{
            tvBuyDevice.setText(getResources().getString(R.string.Buy_prompt) + " > ");
            tvBuyDevice.setVisibility(View.VISIBLE);
            // buyUrl and deviceType are read from the fields when tapped, after initData has set
            // them.
            tvBuyDevice.setOnClickListener(v -> {
                switch (deviceType){
                    case 9:
                        MallUtils.goToWebOrProductDetail(BleDeviceBindIntroductionActivity.this,buyUrl,0);
                        break;
                    case 14:
                        MallUtils.goToWebOrProductDetail(BleDeviceBindIntroductionActivity.this,buyUrl,0);
                        break;
                    case 15:
                        MallUtils.goToWebOrProductDetail(BleDeviceBindIntroductionActivity.this,buyUrl,0);
                        break;
                    case 21:
                        // Type 21 opens the URL in the in-app WebviewActivity with an empty first
                        // string; every other type goes through MallUtils with 0 as the last
                        // argument.
                        launchActivity(WebviewActivity.newIntent(BleDeviceBindIntroductionActivity.this,"",buyUrl));
                        break;
                        default:
                            MallUtils.goToWebOrProductDetail(BleDeviceBindIntroductionActivity.this,buyUrl,0);
                            break;
                }
            });
        }
    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);

        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);

        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvSubContent = findViewById(R.id.tv_sub_content);
        t3BindNext = findViewById(R.id.t3_bind_next);
        ivLoading = findViewById(R.id.iv_loading);

        ivPic = findViewById(R.id.iv_pic);

        rlPic = findViewById(R.id.rl_pic);

        tvBuyDevice = findViewById(R.id.tv_buy_device);

        // Only the next button is routed to onClick; the buy link has its own listener in
        // initData.
        t3BindNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t3_bind_next:
                // Both handled types open the network step with the same arguments; for any other
                // type the tap does nothing, and ssid and buyUrl are not passed on.
                switch(deviceType){
                    case 15:
                         launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, mac,isBind,typeCode));
                         break;
                    case 21:
                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, mac,isBind,typeCode));
                        break;
                }
                break;
        }
    }

    /**
     * Sets the buy URL but leaves type code and ssid unset, so those read as 0 and null.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String mac, boolean isBind, String buyUrl) {
        Intent intent = new Intent(context, BleDeviceBindIntroductionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", buyUrl);
        return intent;
    }

    /**
     * Leaves buy URL, type code and ssid unset, so the purchase entrance is looked up with type
     * code 0.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String mac, boolean isBind) {
        Intent intent = new Intent(context, BleDeviceBindIntroductionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * The only overload that sets the type code, which affects both the purchase lookup and the
     * next step's intent.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String mac, boolean isBind, int typeCode) {
        Intent intent = new Intent(context, BleDeviceBindIntroductionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * The only overload that sets ssid and the only one without a MAC, so mac reads as null.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind, String ssid) {
        Intent intent = new Intent(context, BleDeviceBindIntroductionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    @Override
    public void refreshGifs(List<String> urlList) {
        // A null or empty list leaves the picture as it is; otherwise only the first URL is used.
        if(urlList == null || urlList.size() == 0){
            return;
        }
        // The URL is rewritten to https before loading, and the image gets a rounded-corner
        // transform with 12 as its argument, into the ImageView sized in initData.
        Glide.with(this)
                .load(CommonUtil.httpToHttps(urlList.get(0)))
                .transform(new GlideRoundTransform(this, 12)).into(ivPic);
    }

    private void startLoading(View view) {
        view.setVisibility(View.VISIBLE);
        // Rotates one full turn around the view's own centre (pivot 0.5, 0.5), so the loader spins
        // in place.
        animation = new RotateAnimation(0, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 表示动画结束后，保持动画终止时的状态
        animation.setFillAfter(true);
        // 设置动画时间
        animation.setDuration(2000);
        // 设置动画重复的次数
        animation.setRepeatCount(Animation.INFINITE);
        // 设置动画节奏
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The animation is stored in the field so onDestroy can cancel it; it repeats without end
        // and would otherwise keep running.
        view.startAnimation(animation);
    }

    /**
     * Invoked when a T3BindResultEvent is delivered through the simple event bus; the event's
     * contents are not read.
     */
    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        // 收到绑定结果后关闭页面
        killMyself();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers types that never called startLoading, where the field stays null.
        if(animation != null){
            animation.cancel();
            animation = null;
        }
    }
}
