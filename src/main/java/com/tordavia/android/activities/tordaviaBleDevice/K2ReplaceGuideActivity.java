/*
 * Shows a replacement guide for the purifying liquid: an animated image loaded from a URL and a
 * description text, both read from a RelatedProductsInfor the caller supplies. initData restores
 * the device id and that object from saved state when recreating, or reads them from the launching
 * intent, then setupView sets the title, starts a spinning loader and fills the image and text
 * only when the whole chain down to the guide is present. Before loading, the image URL is moved
 * to https, and handleString rewrites escape sequences and placeholders in the description. Only
 * the back button has a click handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2ReplaceGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2ReplaceGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2ReplaceGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.oversea.R;

public class K2ReplaceGuideActivity extends BaseActivity<K2ReplaceGuidePresenter> implements K2ReplaceGuideContract.View, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private ImageView ivLoading;
    private RoundImageview ivReplace;
    private RelativeLayout rlRepace;
    private TextView tvReplace;
    /**
     * Both strings start empty so they are non-null even when the guide is missing and setupView
     * never sets them.
     */
    private String gifUrl = "";
    private String tipText = "";
    private Animation animation;
    private RelatedProductsInfor relatedProductsInfor;
    private Context mContext;
    private long mDeviceId;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The view reaches the component through the module built with this activity, not through
        // the builder.
        DaggerK2ReplaceGuideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .k2ReplaceGuideModule(new K2ReplaceGuideModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k2_replace_guide;
    }


    /**
     * initData reads the products object back with getSerializableExtra under the same key, so
     * both keys here must stay in step with initData and onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, K2ReplaceGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivReplace = findViewById(R.id.iv_replace);
        rlRepace = findViewById(R.id.rl_repace);
        tvReplace = findViewById(R.id.tv_replace);

        ibBack.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // On recreation both values come from the bundle written by onSaveInstanceState; otherwise
        // from the intent, where a missing id becomes 0 and a missing products object becomes
        // null, which setupView treats as no guide.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        mContext = this;

        // Runs only after both fields are set, since setupView reads relatedProductsInfor.
        setupView();
    }

    public void setupView() {
        setTitle(getString(R.string.Replace_guide));
        startLoading();
        // If any level from the products object down to the purify liquid guide is null, nothing
        // is loaded and only the title and spinner show.
        if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null
                && relatedProductsInfor.getStandard().getK2() != null
                && relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null
                && relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getGuide() != null) {
            gifUrl = relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getGuide().getGuideUrl();
            tipText = handleString(relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getGuide().getGuideDesc());
            tvReplace.setText(tipText);
            // A URL on the one known plain-http host is switched to its https host; any other URL
            // without the text https goes through CommonUtils.getHttpsString. This is a substring
            // test, so a URL holding https anywhere, even outside its scheme, is left as it is.
            if (gifUrl.contains("http://sandbox.img5.vendor.example")) {
                gifUrl = gifUrl.replace("http://sandbox.img5.vendor.example", "https://sandbox-img5.vendor.example");
            } else if (!gifUrl.contains("https")) {
                gifUrl = CommonUtils.getHttpsString(gifUrl);
            }
            // Glide loads the image asynchronously into the round image view and ties the request
            // to this activity's lifecycle.
            Glide.with(this).load(gifUrl).into(ivReplace);
        }
    }


    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // Created once and reused if startLoading runs again; both pivots are 0.5 of the view's
        // own size, so it turns about its center.
        if (animation == null) {
            animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        // Keeps the final rotation applied when a cycle ends instead of snapping back to the
        // start.
        animation.setFillAfter(true);
        animation.setDuration(2000);
        // Repeats forever, one full turn every 2000 ms.
        animation.setRepeatCount(Animation.INFINITE);
        // Each turn eases in and out, so within every 2000 ms cycle the spin speeds up and then
        // slows down.
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        // Saved as a Serializable so initData can cast it back under the same key on recreation.
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in initViews.
        if (v.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    /**
     * 替换字符串
     */
    private String handleString(String originStr) {
        // Turns each literal backslash followed by n into a real line break and each %@ into %s;
        // for example a text holding a backslash, n and then %@ comes out as a line break followed
        // by %s.
        String temp = originStr;
        temp = temp.replace("\\n", "\n");
        temp = temp.replace("%@", "%s");
        return temp;
    }
}
