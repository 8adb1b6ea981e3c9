/*
 * Shows a list of cloud service packages that are not yet active. The list is parsed from a JSON
 * array string that comes from the launch intent or the saved-state bundle, and a service type
 * travels with it. initData reads both values, parses the JSON into ProductListBean objects, finds
 * the RecyclerView and fills a FutureServiceAdapter. Tapping an item's manage action stores its
 * position and opens RenewalManagementActivity. A later CloseServiceEvent from the event bus makes
 * the adapter close the row at that stored position. onSaveInstanceState keeps the raw JSON
 * string, not the parsed list, and the list is rebuilt from it after recreation.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.adapter.FutureServiceAdapter;
import com.tordavia.android.activities.cloudservice.component.DaggerFutureServiceComponent;
import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;
import com.tordavia.android.activities.cloudservice.mode.CloseServiceEvent;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.module.FutureServiceModule;
import com.tordavia.android.activities.cloudservice.presenter.FutureServicePresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 即将生效服务
 */
public class FutureServiceActivity extends BaseActivity<FutureServicePresenter> implements FutureServiceContract.View {
    /**
     * Assigned in the private initView(); it stays null until initData has run.
     */
    RecyclerView recyclerView;
    /**
     * Raw JSON text of the packages, kept so it can be written back into the saved-state bundle
     * unchanged.
     */
    private String futureCloudServiceListJsonStr;

    private List<CloudService.ProductListBean> futureServiceList;
    private FutureServiceAdapter adapter;
    /**
     * Position of the item whose manage action was tapped last. It is -1 until a tap happens, and
     * it is the value closeService passes to the adapter.
     */
    private int clickItem = -1;
    /**
     * Forwarded unchanged to RenewalManagementActivity; it is 0 when the extra is missing.
     */
    private int serviceType;




    /**
     * Builds the Dagger component from the app-wide component and a module that holds this view,
     * then injects the presenter into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFutureServiceComponent
            .builder()
            .appComponent(appComponent)
            .futureServiceModule(new FutureServiceModule(this))
            .build()
            .inject(this);
    }

    /**
     * Supplies the layout resource id to the base activity. The private no-argument initView below
     * is a separate overload that looks up the views.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_future_service;
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_service);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A saved bundle takes priority over the intent, so after recreation both values come from
        // onSaveInstanceState instead of the original launch extras.
        if (savedInstanceState != null) {
            futureCloudServiceListJsonStr = savedInstanceState.getString("com.tordavia.android.EXTRA_FUTURE_CLOUD_SERVICE");
            serviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER", 0);
        } else {
            futureCloudServiceListJsonStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_FUTURE_CLOUD_SERVICE");
            serviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
        // fastjson turns the text into a list. When the string is missing the result may be null,
        // and showFutureServiceView replaces that with an empty list.
        futureServiceList= JSON.parseArray(futureCloudServiceListJsonStr, CloudService.ProductListBean.class);
        setTitle(getString(R.string.Package));

        // Must run before showFutureServiceView, which uses recyclerView.
        initView();
        showFutureServiceView(futureServiceList);
    }

    private void showFutureServiceView(List<CloudService.ProductListBean> list) {
        if(list == null) {
            list = new ArrayList<>();
        }

        // A new adapter is built on each call and kept in the field so that closeService can reach
        // it.
        adapter = new FutureServiceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.replace(list);

        // The listener receives the tapped item's id and position. The position is stored before
        // the renewal screen opens so that a later CloseServiceEvent targets that row.
        adapter.setManageServiceListener((id, clickItem) -> {
            this.clickItem = clickItem;
            startActivity(RenewalManagementActivity.newIntent(this, null, id, serviceType));
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_FUTURE_CLOUD_SERVICE",futureCloudServiceListJsonStr);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", serviceType);

    }
    /**
     * Launch helper whose extra keys match the ones initData and onSaveInstanceState read: the
     * JSON string of packages and the service type.
     */
    public static Intent newIntent(final Context mActivity, final String cloudServiceList, int serviceType) {
        final Intent intent = new Intent(mActivity, FutureServiceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FUTURE_CLOUD_SERVICE", cloudServiceList);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", serviceType);
        return intent;
    }

    /**
     * Event-bus handler for CloseServiceEvent. It does nothing until the adapter exists, and
     * otherwise closes the row at clickItem, which is -1 if no item has been tapped.
     */
    @Subscriber
    public void closeService(CloseServiceEvent event) {
        if (adapter != null) {
            adapter.closeService(clickItem);
        }
    }
}
