/*
 * Shows a help page on how to open home mode quickly. initData binds the toolbar views, sets the
 * title and wires the back arrow, which finishes the activity. It reads no extras and keeps no
 * state, so newIntent needs only a context and nothing is saved for recreation. Apart from
 * finishing, the View callbacks do nothing visible: messages and launch requests are only checked
 * for null, and the loading hooks are empty.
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
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6HomeModeOpenTIpComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeOpenTIpPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6HomeModeOpenTIpActivity extends BaseActivity<T6HomeModeOpenTIpPresenter> implements T6HomeModeOpenTIpContract.View, View.OnClickListener {

    private AutoToolbar toolbar;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private ImageView ibBack;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this activity so
        // mPresenter is set.
        DaggerT6HomeModeOpenTIpComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_home_mode_open_tip;
    }


    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, T6HomeModeOpenTIpActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.T6_home_mode_quick_open_how);
    }

    /**
     * Only the back arrow gets a listener; the other toolbar views are looked up but not changed
     * here.
     */
    private void initViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);

        ibBack.setOnClickListener(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only null-checks the message; nothing is displayed.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only null-checks the intent; no activity is started.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
