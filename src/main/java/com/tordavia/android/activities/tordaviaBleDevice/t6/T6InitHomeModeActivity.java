/*
 * Shows a home-mode introduction for a device before any settings exist. It reads the device id
 * and type code from the intent or saved state, sets an empty title, and on Next opens the
 * home-mode edit screen with true as its last flag; the settings screen passes false there. Back
 * closes the screen through killMyself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6InitHomeModeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6InitHomeModePresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6InitHomeModeActivity extends BaseActivity<T6InitHomeModePresenter> implements T6InitHomeModeContract.View, View.OnClickListener {

    private ImageView ibBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private AutoToolbar toolbar;
    private ImageView ivHomeMode;
    private TextView tvHomeModeTitle;
    private TextView tvHomeModeTip;
    private TextView tvNext;
    /**
     * Defaults to 0 when the extra is missing, and is kept across recreation through
     * onSaveInstanceState.
     */
    private long deviceId;
    private int typeCode;
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6InitHomeModeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * Uses the same extra keys that initData reads; a mismatch would leave both values at 0.
     */
    public static Intent newIntent(Context packageContext,long deviceId,int typeCode) {
        Intent intent = new Intent(packageContext, T6InitHomeModeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",typeCode);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_init_home_mode; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, so recreated instances keep the values saved before
        // teardown.
        if(savedInstanceState!=null)
        {
            deviceId=savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode=savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        }else {
            deviceId=getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            typeCode=getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",0);
        }
        // An empty title blanks the toolbar text instead of showing a screen name.
        setTitle("");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",typeCode);
    }

    /**
     * Only back and Next are clickable; the image, title and tip views are just looked up.
     */
    private void initViews(){
        ibBack = findViewById(R.id.ib_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        ivHomeMode = findViewById(R.id.iv_home_mode);
        tvHomeModeTitle = findViewById(R.id.tv_home_mode_title);
        tvHomeModeTip = findViewById(R.id.tv_home_mode_tip);
        tvNext = findViewById(R.id.tv_next);
        ibBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }
    /**
     * Loading callbacks do nothing here, so presenter requests show no progress indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only rejects a null message; nothing is displayed to the user.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The true flag passed to the edit screen is the only difference from the same navigation on
     * the settings screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ib_back){
            killMyself();
        }else if(v.getId()==R.id.tv_next){
            launchActivity(T6HomeModeEditActivity.newIntent(this,deviceId,typeCode,true));
        }
    }
}
