/*
 * Shows a sharing menu with two rows: one opens FamilyListActivity and the other opens
 * ShareDeviceActivity, both through launchActivity. The presenter is injected by the component
 * built in setupActivityComponent, though none of this class's methods call it. The screen also
 * closes itself when a CloseActivityEvent reaches it through org.simple.eventbus.
 */
package com.tordavia.android.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.FamilyListActivity;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.component.DaggerShareManagementComponent;
import com.tordavia.android.activities.home.contract.ShareManagementContract;
import com.tordavia.android.activities.home.presenter.ShareManagementPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class ShareManagementActivity extends BaseActivity<ShareManagementPresenter> implements ShareManagementContract.View, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private LinearLayout llShareFamily;
    private LinearLayout llShareDevice;

    /**
     * Builds the share-management component with the app component and this view, then injects
     * this activity's presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerShareManagementComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The screen takes no extras, so the intent only names the class.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ShareManagementActivity.class);
        return intent;
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_share_management;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Sets the title through Activity.setTitle from a string resource, after the views are
        // bound.
        setTitle(getString(R.string.Sharing_management));
    }
    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        llShareFamily = (LinearLayout) findViewById(R.id.ll_share_family);
        llShareDevice = (LinearLayout) findViewById(R.id.ll_share_device);

        // Only the back button and the two rows react to clicks; the other bound views are never
        // touched again.
        ibBack.setOnClickListener(this);
        llShareFamily.setOnClickListener(this);
        llShareDevice.setOnClickListener(this);
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Nothing is displayed here: the method only runs the not-null check on the message.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Delegates to BaseActivity's launchActivity, which both menu rows use.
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
     * Back finishes the screen. Each row starts its screen without finishing this one, so back
     * returns here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ll_share_family) {
            launchActivity(FamilyListActivity.newIntent(this));
        } else if (id == R.id.ll_share_device) {
            launchActivity(ShareDeviceActivity.newIntent(this));
        }
    }

    /**
     * Run by org.simple.eventbus for each posted CloseActivityEvent while this activity is
     * registered, and closes this screen.
     */
    @Subscriber
    public void closeActivity(CloseActivityEvent event) {
        finish();
    }
}
