/*
 * Hosts a cat-litter setting fragment for one device. initData reads a device id and
 * related-product info from saved state or the launching intent, then passes the id to the
 * presenter. The presenter later calls setupViews, which sets the title and places
 * OverseaToiletLitterSettingFragment, built from the id and product info, into fl_content. The
 * toolbar back button closes the screen through killMyself.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerChangeCatLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ChangeCatLitterPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.oversea.R;

public class ChangeCatLitterActivity extends BaseActivity<ChangeCatLitterPresenter> implements ChangeCatLitterContract.View, View.OnClickListener {

    TextView tvConfirm;
    FrameLayout flContent;
    ImageView toolbarBack;
    TextView toolbarTitle;
    View titleDividerLine;
    AutoToolbar toolbar;

    /**
     * Spelled as it stands. It is 0 when the launching intent has no device-id extra, and it is
     * saved and restored with the instance state.
     */
    private long deiviceId;
    private OverseaToiletLitterSettingFragment chooseCatLitterFragment;
    /**
     * May be null if the launcher passed none; it reaches the fragment as is.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Passes this activity as the view and injects the presenter used in initData.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChangeCatLitterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_cat_litter;
    }

    /**
     * Both the back icon and the confirm text are routed to onClick(View).
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        flContent = findViewById(R.id.fl_content);

        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // Saved state takes precedence over the intent. The keys are shared with newIntent and
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            deiviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deiviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }

        // Only hands over the id here; the fragment is not created until the presenter calls
        // setupViews.
        mPresenter.initParams(deiviceId);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deiviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void setupViews(T3Record devicesDetail) {
        setTitle(getString(R.string.Set_cat_litter_type));

        // Uses replace, so each call to setupViews leaves a single fragment in fl_content.
        chooseCatLitterFragment = OverseaToiletLitterSettingFragment.newInstance(deiviceId,
                7, false, relatedProductsInfor);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Sets push_right_in as the entering animation and push_left_out as the exiting one.
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction.replace(R.id.fl_content, chooseCatLitterFragment);
        // The commit runs asynchronously. Like any commit, it throws IllegalStateException if made
        // after the activity's state has been saved.
        fragmentTransaction.commit();
    }

    /**
     * Builds the intent whose two extras initData reads on a fresh start.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, ChangeCatLitterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);

        return intent;
    }

    //如果找不到对应的控件,需要重新编译
    @Override
    public void onClick(View v) {
        // Only the toolbar back id has an action; any other view falls to the empty default.
        switch (v.getId()) {
            case R.id.toolbar_back:
                killMyself();
                break;
            default:
                break;
        }
    }
}
