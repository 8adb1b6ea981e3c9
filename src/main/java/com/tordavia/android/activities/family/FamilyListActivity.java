/*
 * Lists the user's families, read from FamilyUtils when the screen opens and again on each
 * FamilyUpdateEvent. Tapping a family opens FamilyDetailActivity. The create button opens
 * SetFamilyNameActivity unless the user's own family count has reached 5; in that case a prompt is
 * shown, and the button's gray or blue background shows this limit. A CloseActivityEvent finishes
 * the screen.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilyListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyListComponent;
import com.tordavia.android.activities.family.contract.FamilyListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.presenter.FamilyListPresenter;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 功能：家庭列表
 */

public class FamilyListActivity extends BaseActivity<FamilyListPresenter> implements FamilyListContract.View, FamilyListAdapter.OnClickListener, View.OnClickListener {

    private InterceptRecyclerView rvFamilyList;

    private ImageButton ibBack, ibSetting;
    private TextView toolbarTitle, tvSetting;
    private AutoToolbar toolbar;
    private TextView tvSetNext;
    /**
     * Created on the first non-null list and reused after that through setDataList.
     */
    FamilyListAdapter familyListAdapter;
    /**
     * Replaced by the list passed to each refresh.
     */
    List<FamilyInfor> familyInforList = new ArrayList<>();
    private VerticalScrollView scrollview;
    private boolean isFirstIn = true;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects
        // mPresenter, which initData calls.
        DaggerFamilyListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_list;
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        rvFamilyList = findViewById(R.id.rv_family_list);
        scrollview = findViewById(R.id.scrollview);
        tvSetNext = findViewById(R.id.tv_set_next);
        ibBack.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(getResources().getString(R.string.Mate_share_family));
        mPresenter.initParams(this);
        rvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        // The first list comes from FamilyUtils right away, with no request through the presenter.
        familyInforList = FamilyUtils.getInstance().getFamilyList(this);
        refreshFamilyList(familyInforList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MAIN mode delivers the event on the main thread, so the adapter and button can be changed
     * from here whatever thread posted the event.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(FamilyUpdateEvent familyUpdateEvent) {
        refreshFamilyList(FamilyUtils.getInstance().getFamilyList(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshFamilyList(List<FamilyInfor> familyInfors) {
        if(familyInfors == null){
            return;
        }
        familyInforList = familyInfors;
        if(familyListAdapter == null){
            familyListAdapter = new FamilyListAdapter(this,familyInfors,this);
            rvFamilyList.setAdapter(familyListAdapter);
        }else{
            familyListAdapter.setDataList(familyInfors);
        }
        // The limit counts only the user's own families from FamilyUtils, not the size of the
        // shown list. For example, 5 own families give the gray background and 4 give blue.
        if(FamilyUtils.getInstance().getMyselfFamilyCount(this) >= 5){
            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
        }else{
            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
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
        switch (v.getId()) {
            case R.id.ib_back: {
                finish();
                break;
            }
            case R.id.tv_set_next: {
                // The same count is checked again on click, so a gray button shows the limit
                // prompt instead of opening the name screen.
                if(FamilyUtils.getInstance().getMyselfFamilyCount(this) >= 5){
                    showMessage(getString(R.string.Add_too_much_family_prompt));
                }else{
                    launchActivity(SetFamilyNameActivity.newIntent(this,-1L));
                }
                break;
            }

        }
    }

    /**
     * Finishes this screen whenever a CloseActivityEvent is delivered to it through the event bus.
     */
    @Subscriber
    public void closeActivity(CloseActivityEvent pet) {
        finish();
    }

    /**
     * Adapter callback for a tapped row; it opens the detail screen for that family with false as
     * the third argument.
     */
    @Override
    public void onclickListener(FamilyInfor familyInfor) {
        launchActivity(FamilyDetailActivity.newIntent(this,familyInfor,false));
    }

    public Activity getActivity() {
        return this;
    }

}
