/*
 * Shows the renewal details of one cloud-service product and lets the user turn off automatic
 * payment. initData takes its input from the saved state if there is one, otherwise from the
 * launching intent. It reads the product either from a single-product JSON or from a whole-service
 * JSON, fills the labels, and then picks either the bundle layout, which asks the presenter for
 * plan rows, or the plain layout. The presenter replies through getPlanList, which rebuilds the
 * device rows, and through unSign, which announces the closure and finishes the activity.
 * onSaveInstanceState and newIntent write the same three keys that initData reads.
 */
package com.tordavia.android.activities.cloudservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.cloudservice.component.DaggerRenewalManagementComponent;
import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;
import com.tordavia.android.activities.cloudservice.mode.CloseServiceEvent;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.PlanInfo;
import com.tordavia.android.activities.cloudservice.presenter.RenewalManagementPresenter;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description: 续费管理
 */
@SuppressLint("NonConstantResourceId")
public class RenewalManagementActivity extends BaseActivity<RenewalManagementPresenter> implements RenewalManagementContract.View {

    /**
     * None of these views is bound until the no-argument initView runs from initData, so they stay
     * null before then.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    View titleDividerLine;
    TextView serviceName;
    TextView serviceExpireDate;
    TextView serviceNextDate;
    View viewLine;
    TextView tvPaymentMethods;
    TextView tvPaymentMethodsPrompt;
    TextView tvNextPayment;
    TextView serviceStatus;
    RelativeLayout serviceInfo;
    RelativeLayout rlEmptyView;
    TextView tvCloseService;

    private LinearLayout llServiceLine;
    private LinearLayout llServiceDeviceContainer;

    private NormalCenterTipWindow closeServiceWindow;
    /**
     * Every date on this screen is formatted with this single pattern, using the device's default
     * locale and time zone.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private int serviceType;
    private String cloudServiceBeanJsonStr;
    private String itemStr;
    /**
     * Stored in seconds, so it is multiplied by 1000 before it is compared with the clock or
     * turned into a Date.
     */
    private long workInDate;
    /**
     * Passed to the presenter's renewalManageForBundle and unSign calls. It stays empty when the
     * fallback path shows a product that is not the current one.
     */
    private String subNo = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRenewalManagementComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only returns the layout resource; the views are looked up later by the no-argument
        // initView overload.
        return R.layout.activity_renewal_management;
    }

    /**
     * Must run after the content view exists, which is why initData calls it instead of the
     * lifecycle override.
     */
    private void initView() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        titleDividerLine = findViewById(R.id.title_divider_line);
        serviceName = findViewById(R.id.service_name);
        serviceExpireDate = findViewById(R.id.service_expire_date);
        serviceNextDate = findViewById(R.id.service_next_date);
        viewLine = findViewById(R.id.view_line);
        tvPaymentMethods = findViewById(R.id.tv_payment_methods);
        tvPaymentMethodsPrompt = findViewById(R.id.tv_payment_methods_prompt);
        tvNextPayment = findViewById(R.id.tv_next_payment);
        serviceStatus = findViewById(R.id.service_status);
        serviceInfo = findViewById(R.id.service_info);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        tvCloseService = findViewById(R.id.tv_close_service);

        llServiceLine = findViewById(R.id.ll_service_line);
        llServiceDeviceContainer = findViewById(R.id.ll_service_device_container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated activity gets its input back from the keys that onSaveInstanceState wrote,
        // so it shows the same product again.
        if (savedInstanceState != null) {
            cloudServiceBeanJsonStr = savedInstanceState.getString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
            itemStr = savedInstanceState.getString("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN");
            serviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        } else {
            cloudServiceBeanJsonStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
            itemStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN");
            // A missing extra gives 0, which always leads to the plain layout further down.
            serviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
        setTitle(R.string.Renewal_management);
        initView();
        CloudService.ProductListBean bean;
        int subscribe;
        // A non-empty single-product JSON takes priority. The whole-service JSON is parsed only
        // when itemStr is null or empty.
        if (null != itemStr && !itemStr.isEmpty()) {
            bean = JSON.parseObject(itemStr, CloudService.ProductListBean.class);
            subscribe = bean.getSubscribe();
            subNo = bean.getSubNo();
        } else {
            CloudService item = JSON.parseObject(cloudServiceBeanJsonStr, CloudService.class);
            // When no current product is found, the first product in the list is shown with
            // subscribe forced to 0. That shows the unsubscribed state and leaves subNo empty.
            bean = CloudServiceUtils.getCurrentCloudService(item.getProductList());
            if (bean == null) {
                bean = item.getProductList().get(0);
                subscribe = 0;
            } else {
                subscribe = bean.getSubscribe();
                subNo = bean.getSubNo();
            }
        }
        // 名字
        serviceName.setText(bean.getName());
        // The product's validity end arrives as a string of seconds. For example, "86400" becomes
        // 86400000 ms, which is one day after the epoch.
        workInDate = Long.parseLong(bean.getWorkIndate());
        boolean isServiceExpire = System.currentTimeMillis() > workInDate * 1000;
        // A subscribe value of 1 means subscribed: the duration label and the gold badge are shown
        // and the empty view is hidden.
        if (subscribe == 1) {
            serviceExpireDate.setText(getString(R.string.Duration_of_subscription, dateFormat.format(new Date(workInDate * 1000))));
            serviceStatus.setVisibility(View.VISIBLE);
            serviceStatus.setText(getString(R.string.Under_subscription));
            serviceStatus.setTextColor(Color.parseColor("#FF3E1F00"));
            serviceStatus.setBackground(getResources().getDrawable(R.drawable.solid_cs_gold_corners_16));
            rlEmptyView.setVisibility(View.GONE);
        } else {
            // When not subscribed the empty view is shown. The gray expired badge is set only when
            // the end time has passed; otherwise the badge is left as the layout defines it.
            rlEmptyView.setVisibility(View.VISIBLE);
            serviceExpireDate.setText(getString(R.string.Period_of_validity, dateFormat.format(new Date(workInDate * 1000))));
            if (isServiceExpire) {
                serviceStatus.setVisibility(View.VISIBLE);
                serviceStatus.setText(getString(R.string.Out_of_date));
                serviceStatus.setTextColor(Color.parseColor("#FFFFFFFF"));
                serviceStatus.setBackground(getResources().getDrawable(R.drawable.solid_cs_gray_corners_16));
            }
        }
        // The next renewal time reuses the same end time as the expiry label.
        serviceNextDate.setText(getResources().getString(R.string.Next_auto_renewal_time) + dateFormat.format(new Date(workInDate * 1000)));
        // 支付方式
        String payWay = bean.getPayWay();
        // 续费金额
        double price = bean.getPrice();
        // The bundle layout needs both serviceType 1 and an active subscription; every other
        // combination gets the plain layout.
        if (serviceType == 1 && subscribe == 1) {
            // 这个页面是一个云服务订阅管理界面
            initServiceThree();
        } else {
            initServiceNormal();
        }
        tvPaymentMethods.setText(getResources().getString(R.string.Payment_methods) + payWay);
        tvNextPayment.setText(getResources().getString(R.string.Next_auto_renewal_amount) + price);
        tvCloseService.setOnClickListener(v -> showCloseServiceWindow());
    }

    /**
     * Hides both date lines and asks the presenter for the plans under subNo. The rows appear
     * later, when the presenter calls getPlanList.
     */
    private void initServiceThree() {
        llServiceLine.setVisibility(View.VISIBLE);
        llServiceDeviceContainer.setVisibility(View.VISIBLE);
        serviceExpireDate.setVisibility(View.GONE);
        serviceNextDate.setVisibility(View.GONE);
        if (mPresenter != null) {
            mPresenter.renewalManageForBundle(subNo);
        }
    }

    /**
     * Leaves serviceNextDate untouched, so its visibility comes from the layout.
     */
    private void initServiceNormal() {
        llServiceLine.setVisibility(View.GONE);
        llServiceDeviceContainer.setVisibility(View.GONE);
        serviceExpireDate.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is built once, on the first request, and reused afterwards. The isShowing check
     * stops a second tap from showing it twice.
     */
    private void showCloseServiceWindow() {
        if (closeServiceWindow == null) {
            String content = getResources().getString(R.string.Close_Auto_Payment_Desc);
            String btnOk = getResources().getString(R.string.Have_A_Think);
            String btnNo = getResources().getString(R.string.Affirm_Close);
            // onOkClick does nothing. onCancelClick is the callback that asks the presenter to
            // cancel automatic payment for subNo.
            closeServiceWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {

                }

                @Override
                public void onCancelClick() {
                    mPresenter.unSign(subNo);
                }
            }, getResources().getString(R.string.Prompt), content);
            // The confirm-close text is passed first and the think-again text second.
            closeServiceWindow.setSelectText(btnNo, btnOk);
        }
        if (!closeServiceWindow.isShowing()) {
            closeServiceWindow.show(this.getWindow().getDecorView());
        }
    }

    /**
     * Builds one row for a plan. A deviceId below 1 means no device is bound, so the row shows a
     * fixed label and the gray logo instead of a network image.
     */
    private View getView(PlanInfo planInfo) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_service_relative_device, null);
        ImageView ivRelativeDevice = rootView.findViewById(R.id.iv_relative_device);
        TextView tvRelativeDeviceName = rootView.findViewById(R.id.tv_relative_device_name);
        TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
        if (planInfo.getDeviceId() < 1) {
            tvRelativeDeviceName.setText(getResources().getString(R.string.No_device_is_bound));
            ivRelativeDevice.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
        } else {
            tvRelativeDeviceName.setText(planInfo.getDeviceName());
            // The device image URL is converted to https before loading, and the default image is
            // used both as the placeholder and on error.
            Glide.with(this)
                    .load(CommonUtil.httpToHttps(planInfo.getDeviceUrl()))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(ivRelativeDevice);
        }
        // Here the end time is numeric seconds; multiplying by 1000L keeps the arithmetic in long.
        tvEndTime.setText(getString(R.string.Duration_of_subscription, dateFormat.format(new Date(planInfo.getWorkIndate() * 1000L))));
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the window and drops its reference so it does not outlive the activity.
        if (null != closeServiceWindow) {
            if (closeServiceWindow.isShowing()) {
                closeServiceWindow.dismiss();
            }
            closeServiceWindow = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData reads, so both launch paths restore identically.
        outState.putString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
        outState.putString("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN", itemStr);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", serviceType);
    }

    /**
     * Builds the launch intent. Either JSON string may be null, and initData prefers itemStr when
     * it is non-empty.
     */
    public static Intent newIntent(Context context, String cloudServiceBeanJsonStr, String itemStr, int serviceType) {
        Intent intent = new Intent(context, RenewalManagementActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN", itemStr);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", serviceType);
        return intent;
    }

    @Override
    public void unSign() {
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Close_Success), R.drawable.top_toast_success_icon, 0);
        Intent intent = new Intent("com.tordavia.android.CLOSE_SERVICE_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new CloseServiceEvent());
        killMyself();
    }

    @Override
    public void getPlanList(List<PlanInfo> planInfoList) {
        // Clearing first means a repeated reply replaces the rows instead of adding to them; an
        // empty list leaves the container empty.
        llServiceDeviceContainer.removeAllViews();
        for (PlanInfo planInfo : planInfoList) {
            llServiceDeviceContainer.addView(getView(planInfo));
        }
    }
}
