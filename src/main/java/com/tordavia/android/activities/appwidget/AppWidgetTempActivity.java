/*
 * Lets the user pick a device for a large home-screen widget and sets that widget up, drawing it
 * through the large-widget factory. initData reads the widget id and asks the presenter to check
 * the user. refreshDeviceList shows the families as received with no filtering, and onSelect asks
 * for the tapped device's card detail. refreshDevice then pairs the id with the device, draws the
 * widget and returns RESULT_OK. No back button is wired on this screen.
 */
package com.tordavia.android.activities.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.appwidget.component.DaggerAppWidgetTempComponent;
import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;
import com.tordavia.android.activities.appwidget.factory.AppLargeWidgetFactory;
import com.tordavia.android.activities.appwidget.module.AppWidgetTempModule;
import com.tordavia.android.activities.appwidget.presenter.AppWidgetTempPresenter;
import com.tordavia.android.activities.appwidget.utils.AppWidgetUtils;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.AllPetsOrDevicesAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Turns off the lint warning about resource ids that are not constants for this class.
 */
@SuppressLint("NonConstantResourceId")
public class AppWidgetTempActivity extends BaseActivity<AppWidgetTempPresenter> implements AppWidgetTempContract.View, AllPetsOrDevicesAdapter.OnClickListener {

    RecyclerView rvDevice;
    private AllPetsOrDevicesAdapter allPetsOrDevicesAdapter;

    /**
     * Log tag used for both id log lines below.
     */
    private final String Tag = "AppWidgetTempActivity";
    /**
     * Holds the same list the adapter shows, unfiltered; onSelect indexes into it with adapter
     * positions.
     */
    private List<FamilyInfor> familyInfoList;
    /**
     * id identify the appwidget.
     */
    private int appWidgetId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAppWidgetTempComponent
                .builder()
                .appComponent(appComponent)
                .appWidgetTempModule(new AppWidgetTempModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_app_widget_temp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null){
            // Falls back to INVALID_APPWIDGET_ID when the id is missing; with no extras at all,
            // the field keeps 0.
            appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            TordaviaLog.d(Tag, "initId：" +appWidgetId);
        }
        initView();
        setTitle(getResources().getString(R.string.Select_device));
        // rvDevice was bound by initView() just above; before that it is null.
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.checkUserState();
    }

    @Override
    public void refreshDeviceList(List<FamilyInfor> familyInfoList) {
        this.familyInfoList = familyInfoList;
        // The adapter is created on the first call only; later calls just replace its data.
        if (allPetsOrDevicesAdapter == null){
            allPetsOrDevicesAdapter = new AllPetsOrDevicesAdapter(this, familyInfoList, this, 1);
            rvDevice.setAdapter(allPetsOrDevicesAdapter);
        } else {
            allPetsOrDevicesAdapter.setDataList(familyInfoList);
        }
    }

    @Override
    public void refreshDevice(HomeDeviceData data) {
        TordaviaLog.d(Tag, "refreshId：" +appWidgetId);
        // The logged id can be compared with the one logged in initData; the pairing is stored
        // before the widget is drawn.
        AppWidgetUtils.insertAppWidget(data, appWidgetId);
        configureWidget(data);
    }

    private void initView(){
        rvDevice = findViewById(R.id.rv_device);
    }

    /**
     * refresh the  appwidget.
     */
    private void configureWidget(HomeDeviceData data){
        String type = data.getType();
        // 创建大尺寸的小部件
        AppLargeWidgetFactory.getInstance().refreshLargeAppWidget(type, this, appWidgetId, data);

        // The result must carry RESULT_OK and the same widget id so the host keeps the new widget;
        // finish then closes the screen.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onSelect(int groupPosition, int childPosition) {
        // For example, groupPosition 0 and childPosition 2 pick the third device of the first
        // family in the unfiltered list.
        FamilyDeviceInfor familyDeviceInfor = familyInfoList.get(groupPosition).getDeviceList().get(childPosition);
        mPresenter.getHomeCardDetail(familyDeviceInfor);
    }
}
