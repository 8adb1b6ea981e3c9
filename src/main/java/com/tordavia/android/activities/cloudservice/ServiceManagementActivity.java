/*
 * Shows the user's cloud service subscriptions in a list and keeps that list current. Dagger
 * injects the presenter, and initData wires the views and builds the adapter with a listener that
 * turns row events into screen launches. It then asks the presenter for the list, and
 * setCloudServiceList, the contract's view callback, hands the result to the adapter. The list is
 * requested again on any of three local broadcasts, on a ServiceUpdateEvent from the event bus,
 * and on each resume after the first. The receiver registered in initData is unregistered in
 * onDestroy.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cloudservice.adapter.CloudServiceAdapter;
import com.tordavia.android.activities.cloudservice.component.DaggerServiceManagementComponent;
import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.ServiceUpdateEvent;
import com.tordavia.android.activities.cloudservice.module.ServiceManagementModule;
import com.tordavia.android.activities.cloudservice.presenter.ServiceManagementPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.NoBleBindDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class ServiceManagementActivity extends BaseActivity<ServiceManagementPresenter> implements ServiceManagementContract.View, View.OnClickListener {

    RecyclerView recyclerView;
    TextView tvEdit;

    TextView toolbarTitle;
    LinearLayout rootView;

    private CloudServiceAdapter adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module holds this activity as the contract view; inject then fills the presenter
        // that initData and every reload path call through mPresenter.
        DaggerServiceManagementComponent
                .builder()
                .appComponent(appComponent)
                .serviceManagementModule(new ServiceManagementModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only the layout id is returned here; the views are looked up later by the private
        // initView, which initData calls.
        return R.layout.activity_service_management;

    }
    /**
     * Caches the list, edit button, title and root views, and routes the edit button and back
     * arrow to onClick; it must run before recyclerView is used in initData.
     */
    private void initView() {
        recyclerView = findViewById(R.id.cloud_service_listview);
        tvEdit = findViewById(R.id.tv_edit);
        toolbarTitle = findViewById(R.id.toolbar_title);
        rootView = findViewById(R.id.root_view);
        tvEdit.setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);



    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.Package_purchase_manage));
        // Order matters: views are found first, then the adapter gets its listener and is
        // attached, and only then is the first load requested.
        initView();
        adapter = new CloudServiceAdapter(this);
        adapter.setOnPurchaseBtnClickListener(new CloudServiceAdapter.OnPurchaseBtnClickListener(){
            @Override
            public void onManageService(String orderId, int isAutoRenew) {
                // These two values come from the adapter's launchRenewalManagementPage(String,
                // int); for a row's current product they are that product as JSON and the service
                // type, and they go to RenewalManagementActivity with null in the slot after the
                // context.
                Intent intent = RenewalManagementActivity.newIntent(ServiceManagementActivity.this,null,orderId,isAutoRenew);
                startActivity(intent);
            }

            @Override
            public void onRedirectToH5(String url) {
                redirectToH5(url);
            }

            @Override
            public void onRedirectToBindPage(CloudService cloudService) {
                // The service travels to the bind screen as a Gson JSON string, not as the object
                // itself.
                launchActivity(ServiceDeviceBindActivity.newIntent(ServiceManagementActivity.this,new Gson().toJson(cloudService)));
            }

            @Override
            public void onVisibleMoreServiceView(List<CloudService.ProductListBean> futureList,int serviceLevel) {
                // The row's product list is sent to FutureServiceActivity as fastjson JSON
                // together with the level.
                visibleMoreServiceView(futureList,serviceLevel);
            }

            @Override
            public void onItemClick(int position, long serviceId, String deviceId, int serviceType, String orderId, long orderTime, int isAutoRenew, int isRenewable, int isFuturePackage, int serviceLevel, CloudService cloudService) {
                // Every row value is forwarded unchanged, plus the whole service serialized with
                // fastjson.
                launchActivity(ServiceDetailActivity.newIntent(ServiceManagementActivity.this,position,serviceId,deviceId,serviceType,orderId,orderTime,isAutoRenew,isRenewable,isFuturePackage,serviceLevel,JSON.toJSONString(cloudService)));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A ParseException is only printed, and the adapter's data is left as it was.
        try {
            mPresenter.getServiceList();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        registerBroadcastReceiver();

    }

    /**
     * The first onResume only sets this flag and leaves the initial fetch to initData, so the list
     * is not fetched twice on start; every later resume fetches it again.
     */
    private boolean isFirst = false;

    private BroadcastReceiver mBroadcastReceiver;

    private void registerBroadcastReceiver(){

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the three actions added to the filter below reach this receiver, and each
                // one triggers the same full reload.
                switch (action){
                    case "BROADCAST_D4SH_SERVICE_CHANGED":
                    case "BROADCAST_D4H_SERVICE_CHANGED":
                    case "com.tordavia.android.CLOSE_SERVICE_ACTION":
                        try {
                            mPresenter.getServiceList();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        IntentFilter filter=new IntentFilter();
        filter.addAction("BROADCAST_D4SH_SERVICE_CHANGED");
        filter.addAction("BROADCAST_D4H_SERVICE_CHANGED");
        filter.addAction("com.tordavia.android.CLOSE_SERVICE_ACTION");

        // Registered with LocalBroadcastManager, so only broadcasts sent through the same
        // in-process manager reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,filter);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        } else if (id == R.id.tv_edit) {
            // Opens the order list web page: the H5 server address plus the session token,
            // pageType=order-list and the language setting, which falls back to "zh_CN" when unset
            // or empty; the status bar height goes along as an extra.
            String token = CommonUtils.getSysMap(this, "SHARED_SESSION_ID");
            String language = DataHelper.getStringSF(ServiceManagementActivity.this, "SHARED_SETTING_LANGUAGE");
            if(TextUtils.isEmpty(language)){
                language = "zh_CN";
            }
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_INTEGER", D4shUtils.getStatusBarHeight(getWindow()));
            intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", CommonUtils.getH5Server(this) + "?token=" + token + "&pageType=order-list&language=" + language);
            startActivity(intent);
        }
    }

    @Override
    public void setCloudServiceList(List<CloudService> list) {
        adapter.replace(list);
    }

    private void redirectToH5(String url){
        // Unlike the edit button, this passes the URL unchanged, with no token, language or status
        // bar height added.
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        if(isFirst){
            try {
                mPresenter.getServiceList();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            isFirst = true;
        }

    }

    private void redirectToBindPage(int serviceId){
        Map data = new HashMap();
        if(serviceId ==25){//d4sh 设备未绑定，去绑定页绑定
            data.put("type","d4sh");
            launchActivity(NoBleBindDeviceActivity.newIntent(ServiceManagementActivity.this,0, serviceId,"",true));
        }
    }

    private void visibleMoreServiceView(List<CloudService.ProductListBean> futureList,int serviceLevel) {
        startActivity(FutureServiceActivity.newIntent(this,JSON.toJSONString(futureList),serviceLevel));
    }

    @Subscriber
    public void serviceUpdate(ServiceUpdateEvent serviceUpdateEvent) {
        try{
            mPresenter.getServiceList();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver in initData; without this the local manager would
        // keep a reference to the finished activity.
        unregisterBroadcastReceiver();
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
