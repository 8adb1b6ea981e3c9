/*
 * Lets the user pick a device to back a home-screen app widget, then sets up that widget and
 * closes. initData reads the widget id from the launch intent and asks the presenter to check the
 * user's state, and the results come back through the contract callbacks. refreshDeviceList
 * filters the families and their devices before handing them to the adapter. A tap reaches
 * onSelect, which asks the presenter for that device's card detail; refreshDevice then stores the
 * widget–device pairing, draws the widget and returns RESULT_OK. appWidgetId is read first because
 * every later step uses it.
 */
package com.tordavia.android.activities.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.appwidget.component.DaggerAppWidgetConfigureComponent;
import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;
import com.tordavia.android.activities.appwidget.factory.AppWidgetFactory;
import com.tordavia.android.activities.appwidget.module.AppWidgetConfigureModule;
import com.tordavia.android.activities.appwidget.presenter.AppWidgetConfigurePresenter;
import com.tordavia.android.activities.appwidget.utils.AppWidgetUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.AllPetsOrDevicesAdapter;
import com.tordavia.android.activities.home.adapter.HomePageDeviceAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.NewHomeCardData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for both device-row selections and the
 * toolbar back button.
 */
public class AppWidgetConfigureActivity extends BaseActivity<AppWidgetConfigurePresenter> implements AppWidgetConfigureContract.View, AllPetsOrDevicesAdapter.OnClickListener, View.OnClickListener {

    RecyclerView rvDevice;
    ImageView toolbarBack;
    /**
     * Stays 0 when the launch intent has no extras, and becomes INVALID_APPWIDGET_ID when the
     * extras lack the id.
     */
    private int appWidgetId;
    private AllPetsOrDevicesAdapter allPetsOrDevicesAdapter;

    /**
     * Holds the filtered list the adapter shows; onSelect indexes into this list with adapter
     * positions, so the two must stay the same list.
     */
    private List<FamilyInfor> familyInforList;
    private HomePageDeviceAdapter homePageDeviceAdapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection graph with this activity as the view and fills mPresenter, which
        // initData relies on.
        DaggerAppWidgetConfigureComponent
                .builder()
                .appComponent(appComponent)
                .appWidgetConfigureModule(new AppWidgetConfigureModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_app_widget_configure;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null){
            appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            TordaviaLog.d("appWidgetId", "************:" + appWidgetId);
        }
        // Views must be bound before rvDevice gets its layout manager just below, or rvDevice
        // would be null.
        initView();
        setTitle(getResources().getString(R.string.Select_device));
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // Starts the load; the device list arrives later through refreshDeviceList.
        mPresenter.checkUserState();
    }

    private void initView(){
        rvDevice = findViewById(R.id.rv_device);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Leaving this way sets no result, unlike configureWidget.
        if (v.getId() == R.id.toolbar_back){
            killMyself();
        }
    }

    @Override
    public void refreshDeviceList(List<FamilyInfor> familyInfoList) {
        // Keeps the filtered result rather than the input, because onSelect later indexes into
        // this same list.
        familyInforList = FamilyUtils.getInstance().getFamilyListExceptNoDevice(familyInfoList);
        // One scratch list is reused and cleared for each family, so devices collected for one
        // family are never removed from the next.
        List<FamilyDeviceInfor> forbiddenDeviceInforList = new ArrayList<>();
        for (FamilyInfor familyInfor: familyInforList) {
            forbiddenDeviceInforList.clear();
            if (familyInfor.getDeviceList() != null && familyInfor.getDeviceList().size() > 0) {
                for (FamilyDeviceInfor familyDeviceInfor: familyInfor.getDeviceList()) {
                    // device types 22 and 19 are removed from the selectable list
                    if (familyDeviceInfor.getType() == 22 || familyDeviceInfor.getType() == 19) {
                        forbiddenDeviceInforList.add(familyDeviceInfor);
                    }
                }
            }
            // Removal waits until the for-each loop has ended, because removing inside that loop
            // would throw ConcurrentModificationException.
            familyInfor.getDeviceList().removeAll(forbiddenDeviceInforList);
        }
        // The adapter is created once; later calls only swap its data, so the RecyclerView keeps
        // the same adapter.
        if (allPetsOrDevicesAdapter == null) {
            allPetsOrDevicesAdapter = new AllPetsOrDevicesAdapter(this, familyInforList, this, 1);
            rvDevice.setAdapter(allPetsOrDevicesAdapter);
        } else {
            allPetsOrDevicesAdapter.setDataList(familyInforList);
        }
    }

    @Override
    public void refreshDevice(HomeDeviceData deviceData) {
        // Stores the pairing of this widget id with the device first; configureWidget then draws
        // the widget and closes the screen.
        AppWidgetUtils.insertAppWidget(deviceData, appWidgetId);
        configureWidget(deviceData);
    }

    @Override
    public void updateDeviceData(HomeDeviceData data) {
        if (homePageDeviceAdapter != null){
            // Finds the card by device type and id; -1 means the device has no card, and the
            // update is dropped.
            int index = homePageDeviceAdapter.getIndexByDeviceTypeAndId(CommonUtils.getDeviceTypeByString(data.getType()), data.getId());
            if (index != -1){
                // Clears the loading flag so the redrawn card no longer shows a loading state.
                data.getData().setLoading(false);
                NewHomeCardData newHomeCardData = homePageDeviceAdapter.getDeviceDataList().get(index);
                newHomeCardData.setHomeDeviceData(data);
                // Writes the card back at the same position and redraws only that row, not the
                // whole list.
                homePageDeviceAdapter.getDeviceDataList().set(index, newHomeCardData);
                homePageDeviceAdapter.notifyItemChanged(index);
                DeviceCenterUtils.updateDeviceCard(data);
            }
        }
    }

    /**
     * Order matters: the widget is drawn first, then RESULT_OK carrying the same widget id tells
     * the host the widget was set up, and finish closes this screen.
     */
    private void configureWidget(HomeDeviceData data){
        String type = data.getType();
        AppWidgetFactory.getInstance().refreshAppWidget(type, this, appWidgetId, data);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onSelect(int groupPosition, int childPosition) {
        // Positions index the filtered familyInforList; for example, groupPosition 1 and
        // childPosition 0 pick the first device left in the second family.
        FamilyDeviceInfor familyDeviceInfor = familyInforList.get(groupPosition).getDeviceList().get(childPosition);
        mPresenter.getHomeCardDetail(familyDeviceInfor, this);
    }
}
