/*
 * Shows the devices of one family, taken from the launching intent or from saved state, as either
 * a list or an empty view. initData reads the FamilyInfor, binds the views, passes it to the
 * presenter and draws the first list. Each later onResume asks the presenter for the family detail
 * again by group id, and refreshDevicesList is the View method that redraws the screen from a
 * FamilyInfor and keeps it as the current family. The add and move-out buttons open
 * FamilyAddDeviceActivity in mode 1 or 2, and only the family owner sees them, as reported by
 * FamilyUtils.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilyDeviceListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyDevicesListComponent;
import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.presenter.FamilyDevicesListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

/**
 * 功能：家庭设备列表列表
 */

public class FamilyDevicesListActivity extends BaseActivity<FamilyDevicesListPresenter> implements FamilyDevicesListContract.View, View.OnClickListener {

    private InterceptRecyclerView rvFamilyDeviceList;

    private ImageButton ibBack, ibSetting;
    private TextView toolbarTitle, tvSetting;
    private AutoToolbar toolbar;
    private TextView tvAddDevice;
    private VerticalScrollView scrollview;
    private LinearLayout rlEmptyView;
    private TextView tvMoveOut;
    private TextView tvFromWhichFamily;
    /**
     * The family currently shown. refreshDevicesList replaces it and onSaveInstanceState stores
     * it, so a recreated screen shows the newest data instead of the original intent extra.
     */
    private FamilyInfor familyInfor;
    /**
     * Created on the first non-empty list and reused after that, so later refreshes only swap its
     * data.
     */
    private FamilyDeviceListAdapter familyDeviceListAdapter;
    /**
     * True until the first onResume, which comes right after initData has already drawn the list,
     * so that resume can skip a second fetch.
     */
    private boolean isFirstIn = true;
    private LinearLayout llDeviceList;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects
        // mPresenter, which initData and onResume call.
        DaggerFamilyDevicesListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Stores the family under the same extra key that initData reads and onSaveInstanceState
     * writes; initData reads it back as a Serializable.
     */
    public static Intent newIntent(Context context, FamilyInfor familyInfor) {
        Intent intent = new Intent(context, FamilyDevicesListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR",familyInfor);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_devices_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
    }

    /**
     * Only the back, add-device and move-out views get this activity as click listener; the other
     * toolbar views are looked up but are not wired here.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvFromWhichFamily = findViewById(R.id.tv_from_which_family);
        rvFamilyDeviceList = findViewById(R.id.rv_family_device_list);
        scrollview = findViewById(R.id.scrollview);
        tvAddDevice = findViewById(R.id.tv_add_device);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        tvMoveOut = findViewById(R.id.tv_move_out);
        llDeviceList = findViewById(R.id.ll_device_list);
        ibBack.setOnClickListener(this);
        tvAddDevice.setOnClickListener(this);
        tvMoveOut.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Saved state wins over the intent, so after recreation the last refreshed family is used
        // rather than the one first passed in.
        if(savedInstanceState != null){
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");
        }else{
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");
        }
        initViews();
        setTitle(getString(R.string.Family_device));
        rvFamilyDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(this,familyInfor);

        // refreshDevicesList reads the family's name and device list, so it is called only with a
        // non-null family.
        if(familyInfor != null){
            refreshDevicesList(familyInfor);
        }

        // The add button depends only on ownership and not on whether the list is empty, so an
        // owner can add devices to an empty family.
        if(familyInfor != null && FamilyUtils.getInstance().isAppointFamilyOwner(this,familyInfor.getGroupId())){
            tvAddDevice.setVisibility(View.VISIBLE);
        }else{
            tvAddDevice.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(isFirstIn){
            isFirstIn = false;
        }else{
            if(familyInfor != null){
                // Later resumes, such as coming back from FamilyAddDeviceActivity, fetch the
                // family again by group id so that added or removed devices show up.
                mPresenter.getFamilyDetail(familyInfor.getGroupId());
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshDevicesList(FamilyInfor familyInfor) {
        // The heading fills the family name into the format string.
        tvFromWhichFamily.setText(getString(R.string.Device_from_which_family,familyInfor.getName()));
        this.familyInfor = familyInfor;
        if(familyInfor.getDeviceList() == null || familyInfor.getDeviceList().size() == 0){
            // The layout params are changed in place and then set again so the new bottom margin
            // is applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDeviceList.getLayoutParams();
            layoutParams.bottomMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(),20);
            llDeviceList.setLayoutParams(layoutParams);
            tvMoveOut.setVisibility(View.GONE);
            scrollview.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }else{
            if(FamilyUtils.getInstance().isAppointFamilyOwner(this,familyInfor.getGroupId())){
                tvMoveOut.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDeviceList.getLayoutParams();
                layoutParams.bottomMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(),160);
                llDeviceList.setLayoutParams(layoutParams);
            }else{
                tvMoveOut.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDeviceList.getLayoutParams();
                layoutParams.bottomMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(),90);
                llDeviceList.setLayoutParams(layoutParams);
            }
            scrollview.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            // The first non-empty result creates the adapter and attaches it; later ones reuse it
            // through setData with the whole family object.
            if(familyDeviceListAdapter == null){
                familyDeviceListAdapter = new FamilyDeviceListAdapter(this, familyInfor);
                rvFamilyDeviceList.setAdapter(familyDeviceListAdapter);
            }else{
                familyDeviceListAdapter.setData(familyInfor);
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this,message,R.drawable.top_toast_warn_icon,Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Mode 1 opens the add-device flow and mode 2 the move-out flow. Both get the current
        // family, which may have been replaced by a refresh.
        switch (v.getId()) {
            case R.id.ib_back: {
                finish();
                break;
            }
            case R.id.tv_add_device: {
                launchActivity(FamilyAddDeviceActivity.newIntent(this,familyInfor, 1));
                break;
            }
            case R.id.tv_move_out: {
                launchActivity(FamilyAddDeviceActivity.newIntent(this,familyInfor, 2));
                break;
            }
        }
    }



    public Activity getActivity() {
        return this;
    }

    /**
     * Finishes this screen whenever a FinishCreateFamilyMsg is delivered to it through the event
     * bus.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg finishCreateFamilyMsg) {
        killMyself();
    }
}
