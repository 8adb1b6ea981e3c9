/*
 * Sets up an introduction screen that shows how a T4 device relates to a K3: whether a K3 is
 * bound, three tips, a buy link, a bind button and a settings button. initData reads the K3 flag,
 * device id and related-product info from the saved state or the launching intent, fills the views
 * from them and hands the device id to the presenter. setupView takes a T4Record and decides
 * whether the bottom layout is shown. Clicks open the K3 association screen, the K3 bind flow
 * (family owner only) or a mall page. newIntent, onSaveInstanceState and initData all use the same
 * three keys.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4WithK3IntroduceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3IntroduceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4WithK3IntroduceModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4WithK3IntroducePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

public class T4WithK3IntroduceActivity extends BaseActivity<T4WithK3IntroducePresenter> implements T4WithK3IntroduceContract.View, View.OnClickListener {

    /**
     * Decides the bind-state texts, whether tips and the buy link appear, and which screen the
     * bind button opens.
     */
    private boolean hasK3;
    /**
     * Is 0 when the launching intent carries no device id.
     */
    private long deviceId;
    /**
     * May be null; the tips and the buy link are only read from it when it is non-null and no K3
     * is bound.
     */
    private RelatedProductsInfor relatedProductsInfor;

    private float widthScale = 0.610f;
    private ObjectAnimator deodorantAlphaAnimator;
    private ObjectAnimator deviceAlphaAnimator;
    private ObjectAnimator deodorantRunningAlphaAnimator;

    TextView tvClickToBuy;
    RelativeLayout rlBottomLayout;
    ImageView ivDeviceIcon;
    ImageButton ibSetting;
    TextView tvK3BindState;
    TextView tvBindDevice;
    TextView tvTitle1;
    TextView tv1;
    TextView tvTitle2;
    TextView tv2;
    TextView tvTitle3;
    TextView tv3;
    LinearLayout ll3;
    private boolean isFirstInto = true;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection sets mPresenter, which initData needs when it calls initParams.
        DaggerT4WithK3IntroduceComponent
                .builder()
                .appComponent(appComponent)
                .t4WithK3IntroduceModule(new T4WithK3IntroduceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_with_k3_introduce;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Must run first, since every view used below is only looked up here.
        initViews();
        // Saved state wins over the intent, so values survive recreation even if the intent is
        // stale.
        if (savedInstanceState != null) {
            hasK3 = savedInstanceState.getBoolean("EXTRA_HAS_K3");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            hasK3 = getIntent().getBooleanExtra("EXTRA_HAS_K3", false);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        setTitle(getString(R.string.K2_name_default));

        // Buy-button visibility set in this block is always replaced by the block below, which
        // holds the final rule.
        if (hasK3){
            tvK3BindState.setText(getResources().getString(R.string.Have_k3));
            tvBindDevice.setText(getResources().getString(R.string.Binded_devices));
            tvClickToBuy.setVisibility(View.GONE);
            ibSetting.setVisibility(View.VISIBLE);
        }else {
            tvK3BindState.setText(getResources().getString(R.string.T4_unbind_k3));
            tvBindDevice.setText(getResources().getString(R.string.Device_Bind));
            tvClickToBuy.setVisibility(View.VISIBLE);
            tvClickToBuy.setText(getResources().getString(R.string.Buy_k3));
            ibSetting.setVisibility(View.VISIBLE);
        }

        if (!hasK3) {
            if (relatedProductsInfor != null){

                // Reads tips at indexes 0, 1 and 2, so the list must hold at least three entries
                // or get throws IndexOutOfBoundsException.
                tvTitle1.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(0).getTitle());
                tv1.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(0).getTips());
                tvTitle2.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(1).getTitle());
                tv2.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(1).getTips());
                tvTitle3.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(2).getTitle());
                tv3.setText(relatedProductsInfor.getStandard().getT4().getK3().getAssociatedTips().get(2).getTips());
                // Example: no K3, info present but share URL null, so the buy button is hidden.
                // This keeps the buy handler from running without a URL.
                if (relatedProductsInfor.getStandard().getT4().getK3().getShareUrl() != null){
                    tvClickToBuy.setVisibility(View.VISIBLE);
                }else {
                    tvClickToBuy.setVisibility(View.GONE);
                }
            }else {
                tvClickToBuy.setVisibility(View.GONE);
            }
        } else {
            tvClickToBuy.setVisibility(View.GONE);
        }

        // Shared devices cannot open the settings page
        T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // A missing record counts as not shared, so the button is shown. This overrides the
        // visibility set in the K3 branches above.
        if (t4Record != null && t4Record.getDeviceShared() != null) {
            ibSetting.setVisibility(View.GONE);
        } else {
            ibSetting.setVisibility(View.VISIBLE);
        }
        ibSetting.setOnClickListener(view -> launchActivity(T4TagSettingActivity.newIntent(this, deviceId)));

        // The presenter works from this device id.
        mPresenter.initParams(deviceId);

    }

    /**
     * Both clickable texts route to onClick below; the settings button gets its own listener in
     * initData.
     */
    private void initViews() {
        tvClickToBuy = findViewById(R.id.tv_click_to_buy);
        rlBottomLayout = findViewById(R.id.rl_bottom_layout);
        ivDeviceIcon = findViewById(R.id.iv_device_icon);
        tvK3BindState = findViewById(R.id.tv_k3_bind_state);
        tvBindDevice = findViewById(R.id.tv_bind_device);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tv1 = findViewById(R.id.tv_1);
        tvTitle2 = findViewById(R.id.tv_title_2);
        tv2 = findViewById(R.id.tv_2);
        tvTitle3 = findViewById(R.id.tv_title_3);
        ll3 = findViewById(R.id.ll_3);
        tv3 = findViewById(R.id.tv_3);
        ibSetting = findViewById(R.id.ib_setting);

        tvBindDevice.setOnClickListener(this);
        tvClickToBuy.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Cancels each animator that exists and clears its field, so calling this again does nothing.
     */
    private void stopDeodorantAnimation() {
        if (deviceAlphaAnimator != null) {
            deviceAlphaAnimator.cancel();
            deviceAlphaAnimator = null;
        }
        if (deodorantAlphaAnimator != null) {
            deodorantAlphaAnimator.cancel();
            deodorantAlphaAnimator = null;
        }
        if (deodorantRunningAlphaAnimator != null) {
            deodorantRunningAlphaAnimator.cancel();
            deodorantRunningAlphaAnimator = null;
        }
    }


    @Override
    public void setupView(T4Record t4Record) {
        // The bottom layout is hidden only when the record has settings, its relate switch is 0
        // and no K3 is bound. A null record or null settings always shows it.
        if (t4Record != null && t4Record.getSettings() != null && t4Record.getSettings().getRelateK3Switch() == 0 && !hasK3){
            rlBottomLayout.setVisibility(View.GONE);
        }else {
            rlBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bind_device) {
            // With a K3 bound, this opens the association screen for this device; otherwise it
            // starts the bind flow after the owner check.
            if (hasK3) {
                launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
            } else {
                // Only the family owner may bind a new device
                if (Long.parseLong(UserInforUtils.getCurrentUserId(this))
                        != FamilyUtils.getInstance().getCurrentFamilyInfo(this).getOwner()) {
                    // Non-owners only get a warning toast, and no screen is opened.
                    TordaviaToast.showTopToast(this, getResources()
                                    .getString(R.string.Bind_device_family_check_prompt),
                            R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                } else {
                    launchActivity(K3BindStartActivity.newIntent(this));
                }
            }
        } else if (view.getId() == R.id.tv_click_to_buy) {
            // The buy button is visible only when no K3 is bound, the info is non-null and the
            // share URL is non-null, so these reads have data to work on.
            MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getK3().getShareUrl(), relatedProductsInfor.getStandard().getT4().getK3().getUrlType());

        }
    }

    /**
     * The keys must match those read in initData; relatedProductsInfor may be null and then
     * arrives as null.
     */
    public static Intent newIntent(Context context, long deviceId, boolean hasK3, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T4WithK3IntroduceActivity.class);
        intent.putExtra("EXTRA_HAS_K3", hasK3);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys initData reads first, so a recreated screen keeps its K3 state,
        // device and product info.
        outState.putBoolean("EXTRA_HAS_K3", hasK3);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }


}
