/*
 * Fills a completion screen with a styled tip text and wires up its back controls. initData binds
 * the views, then builds the tip from a string resource with two of its substrings restyled, and
 * either back control finishes the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgFinishOzoneComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishOzonePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * View side of the HgFinishOzone contract. Its only state is the bound views.
 */
public class HgFinishOzoneActivity extends BaseActivity<HgFinishOzonePresenter> implements HgFinishOzoneContract.View,View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    TextView tvFinishOzoneTip;
    RelativeLayout rlBack;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The view is bound into the Dagger component through view(this) rather than through a
        // module instance, and inject then sets mPresenter.
        DaggerHgFinishOzoneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_finish_ozone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle("");
        // Both styling calls search the same full tip string. The first marks the
        // HG_stand_tips_one part orange at size 18; the second receives the first's result and
        // marks the HG_stand_tips_two part gray at size 14.
        SpannableString str = new SpannableString(getString(R.string.HG_oxygen_sterilization_completed_tips));
        str = TextUtil.getInstance().makePartStringSpannableInTotalString(str,
                getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_one),
                getResources().getColor(R.color.orange_cat_identification), 18, true);
        str = TextUtil.getInstance().makePartStringSpannableInTotalString(str,
                getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_two),
                getResources().getColor(R.color.gray), 14, true);
        tvFinishOzoneTip.setText(str);
    }

    /**
     * Binds the views and registers this activity for the back icon and the back area, the only
     * ids onClick reacts to.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        tvFinishOzoneTip = findViewById(R.id.tv_finish_ozone_tip);
        rlBack = findViewById(R.id.rl_back);
        toolbarBack.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back || v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Returns this activity typed as a plain Activity.
     */
    public Activity getActivity() {
        return this;
    }
}
