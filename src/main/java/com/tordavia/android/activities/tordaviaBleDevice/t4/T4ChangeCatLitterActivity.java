/*
 * Hosts the litter-type screen for one device. initData takes the device id and product info from
 * saved state or from the launch intent and passes the id to the presenter. The setupViews
 * callback then sets the title and adds OverseaToiletLitterSettingFragment to fl_content, with
 * device type 15 and isBind false. onSaveInstanceState writes the same two keys back, so a
 * recreated activity reads them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.OverseaToiletLitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4ChangeCatLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ChangeCatLitterModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ChangeCatLitterPresenter;
import com.tordavia.oversea.R;

public class T4ChangeCatLitterActivity extends BaseActivity<T4ChangeCatLitterPresenter> implements T4ChangeCatLitterContract.View, View.OnClickListener {

    /**
     * Read in initData from saved state or the intent; it is 0 when the intent carries no id.
     */
    private long deviceId;

    FrameLayout flContent;
    ImageView toolbarBack;
    TextView tvConfirm;

    private OverseaToiletLitterSettingFragment t4CatLitterSettingFragment;

    /**
     * May be null; it is handed unchanged to the hosted fragment.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * describe:findViewById
     */
    private void initViews() {
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4ChangeCatLitterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4ChangeCatLitterModule(new T4ChangeCatLitterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_change_cat_litter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // A saved state is read whenever present, since onSaveInstanceState always writes both
        // keys.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }

        // Must follow the reads above so the presenter gets the restored or launched id.
        mPresenter.initParams(deviceId);

    }

    /**
     * Builds the {@link Intent} that opens this screen for the given device.
     */
    public static Intent newIntent(Context packageContext, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        // Extras use the same keys that initData and onSaveInstanceState use.
        Intent intent = new Intent(packageContext, T4ChangeCatLitterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.toolbar_back) {
            // Back closes the screen through the base class's killMyself.
            killMyself();
        } else if (i == R.id.tv_confirm) {

        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so both values survive recreation and initData can read them back
        // from the saved state.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", (java.io.Serializable) relatedProductsInfor);
    }

    @Override
    public void setupViews(T4Record object) {
        // Each call sets the title and adds a new fragment to fl_content with the push animations.
        // add places a fragment on top rather than replacing one already there.
        setTitle(getString(R.string.Set_cat_litter_type));
        t4CatLitterSettingFragment = OverseaToiletLitterSettingFragment.newInstance(deviceId, 15, false, relatedProductsInfor);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.fl_content, t4CatLitterSettingFragment);
        transaction.commit();

    }
}
