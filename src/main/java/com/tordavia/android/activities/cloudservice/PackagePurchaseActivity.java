/*
 * Package purchase screen. It loads an introduction page into an embedded WebView, and a tap on
 * the buy button asks the presenter for the user's devices. Two View callbacks handle the device
 * lists. showMineSupportCsDeviceWindow asks for cloudDevicesUrl when there are no devices, opens
 * the single device's purchase page directly, or shows a bottom popup for choosing among several.
 * showSupportCsDeviceWindow shows a popup of supported device types with a buy link. redirectTo
 * builds the purchase page URL from the session ticket, the logged-in user and the chosen device,
 * then opens it in CloudServiceWebViewActivity.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.adapter.MineSupportCsDeviceAdapter;
import com.tordavia.android.activities.cloudservice.adapter.SupportCsDeviceAdapter;
import com.tordavia.android.activities.cloudservice.component.DaggerPackagePurchaseComponent;
import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.android.activities.cloudservice.module.PackagePurchaseModule;
import com.tordavia.android.activities.cloudservice.presenter.PackagePurchasePresenter;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PopupWindowFactory;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PackagePurchaseActivity extends BaseActivity<PackagePurchasePresenter> implements PackagePurchaseContract.View, View.OnClickListener {
    TextView buyCloudService;
    /**
     * Read from the launch intent in initData. newIntent stores it as a long even though callers
     * pass an int.
     */
    private long deviceId;
    private int statusBarHeight;
    /**
     * Anchor view handed to PopupWindowFactory when either popup is created.
     */
    LinearLayout rootView;
    WebView webView;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPackagePurchaseComponent.builder()
            .appComponent(appComponent)
            .packagePurchaseModule(new PackagePurchaseModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_package_purchase;
    }

    private void initView() {
        buyCloudService = findViewById(R.id.buy_cloud_service);
        rootView = findViewById(R.id.root_view);
        webView = findViewById(R.id.web_view);

        buyCloudService.setOnClickListener(this);

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read as a long with default 0, matching the long extra that newIntent writes.
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);

        setTitle(getString(R.string.Package_purchase));

        // Must run before the WebView settings below, which use webView.
        initView();

        String url = ApiTools.getCloudServiceWebUrlByKey("tordavia_care_intro");
        if (url.startsWith("http://")) {
            url = CommonUtils.getHttpsString(url);
        }
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        //true表示开启   图片加载否则显示空白
        settings.setLoadsImagesAutomatically(true);
        //媒体播放需要用户手势触发
        settings.setMediaPlaybackRequiresUserGesture(true);
        webView.loadUrl(url);
        // Returning true tells the WebView that the app handled the navigation itself by loading
        // the URL into the same view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Only the buy button is registered with this listener, and a tap on it starts the device
     * request in the presenter.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buy_cloud_service) {
            mPresenter.allCloudDevices();
        }
    }


    /**
     * The int id is widened to long so that initData can read it with getLongExtra. An int extra
     * under the same key would read back as the default 0.
     */
    public static Intent newIntent(Context mActivity, int deviceId) {
        final Intent intent = new Intent(mActivity, PackagePurchaseActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", (long) deviceId);
        return intent;
    }

    @Override
    public void showMineSupportCsDeviceWindow(List<MineSupportCsDevice> mineSupportCsDevices) {
        // A null or empty list leaves nothing to choose, so the presenter is asked for
        // cloudDevicesUrl instead.
        if (mineSupportCsDevices == null || mineSupportCsDevices.size() == 0) {
            mPresenter.cloudDevicesUrl();
        } else {
            // With exactly one device the chooser is skipped and that device's purchase page opens
            // directly.
            if (mineSupportCsDevices.size() == 1) {
                redirectTo(mineSupportCsDevices.get(0));
            } else {
                MineSupportCsDeviceAdapter mineSupportCsDeviceAdapter = new MineSupportCsDeviceAdapter(this);
                // Tapping a row only marks it as selected. Navigation waits for the confirm
                // button, which redirects to the adapter's selected device, and redirectTo ignores
                // a null selection.
                mineSupportCsDeviceAdapter.setOnItemClickListener((item, mineSupportCsDevice1) -> mineSupportCsDeviceAdapter.setSelectIndex(item));
                mineSupportCsDeviceAdapter.append(mineSupportCsDevices);

                PopupWindow popupWindow = PopupWindowFactory.getInstance().createSimplePopupWindow(this, R.layout.window_mine_support_cs_device, rootView, getWindow());
                View view = popupWindow.getContentView();
                view.findViewById(R.id.confirm_text).setOnClickListener(view1 -> redirectTo(mineSupportCsDeviceAdapter.getSelectDevice()));
                RecyclerView mineSupportCsDeviceList = view.findViewById(R.id.mine_support_cs_device_listview);
                mineSupportCsDeviceList.setAdapter(mineSupportCsDeviceAdapter);
                // Devices scroll horizontally inside the popup.
                mineSupportCsDeviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                PopupWindowFactory.getInstance().show(popupWindow, getWindow().getDecorView(), Gravity.BOTTOM, getWindow());
            }
        }
    }

    /**
     * Builds the purchase URL and opens CloudServiceWebViewActivity with it under the
     * EXTRA_LOAD_PATH key. Nothing opens when the device is null, when its id is 0, or when there
     * is no current login result or user, because url then stays null.
     */
    private void redirectTo(MineSupportCsDevice device) {
        if (device == null) {
            return;
        }
        String url = null;
        if (device.getDeviceId() != 0) {
            String ticket = CommonUtils.getSysMap(this, "SHARED_SESSION_ID");
            LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
            if (loginResult != null) {
                User user = loginResult.getUser();
                if (user != null) {
                    String userId = user.getId();
                    String deviceType = CommonUtils.getDeviceTypeStringByInt(device.getDeviceType());
                    // Falls back to zh_CN when no language setting is stored.
                    String language = DataHelper.getStringSF(this, "SHARED_SETTING_LANGUAGE");
                    if (TextUtils.isEmpty(language)) {
                        language = "zh_CN";
                    }
                    // Locale.ROOT keeps %d as plain ASCII digits, so a device id of 42 always
                    // appears as deviceId=42 whatever the phone's locale is.
                    url = String.format(Locale.ROOT, "%s?token=%s&deviceId=%d&deviceType=%s&userId=%s&language=%s", CommonUtils.getH5Server(this), ticket, device.getDeviceId(), deviceType, userId, language);
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Shows a bottom popup that lists the supported device types in the order given, with a buy
     * link above them.
     */
    @Override
    public void showSupportCsDeviceWindow(List<SupportCsDevice> list) {
        BaseRecyclerAdapter<SupportCsDevice> supportCsDeviceAdapter = new SupportCsDeviceAdapter(this);
        supportCsDeviceAdapter.append(list);

        PopupWindow popupWindow = PopupWindowFactory.getInstance().createSimplePopupWindow(this, R.layout.window_support_cs_device_type, rootView, getWindow());
        View view = popupWindow.getContentView();
        // The buy link opens WebviewActivity only when a non-empty CARE_CONFIG value is stored;
        // otherwise the tap does nothing.
        view.findViewById(R.id.buy_text).setOnClickListener(view1 -> {
            if (!TextUtils.isEmpty(DataHelper.getStringSF(this, "CARE_CONFIG"))) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "mine");
                ArmsUtils.startActivity(WebviewActivity.newIntent(this,"",DataHelper.getStringSF(this, "CARE_CONFIG")));
            }

        });

        RecyclerView supportCsDeviceList = view.findViewById(R.id.support_cs_device_listview);
        supportCsDeviceList.setAdapter(supportCsDeviceAdapter);
        // A single item gets a one-column grid so it fills the width, and two or more items share
        // two columns.
        if (list.size() == 1) {
            supportCsDeviceList.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            supportCsDeviceList.setLayoutManager(new GridLayoutManager(this, 2));
        }
        PopupWindowFactory.getInstance().show(popupWindow, getWindow().getDecorView(), Gravity.BOTTOM, getWindow());

    }

}
