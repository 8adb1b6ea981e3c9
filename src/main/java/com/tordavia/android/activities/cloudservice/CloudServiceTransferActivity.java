/*
 * Lets the user move a cloud service to another device by entering its serial number. The service
 * arrives as a JSON string from the intent or the saved state, and fastjson parses it into
 * cloudService, which CloudServiceView renders. Tapping the move button asks the presenter for the
 * target device. showDeviceInfoWindow then opens one of two confirmation popups built by
 * transformPopupWindow, and each confirm button calls h3CloudServiceTransfer.
 * showTransferSuccessWindow posts a TransServiceEvent, and closing its dialog returns result code
 * 7 and finishes. A CloseServiceEvent delivered to the subscriber method updates the service view.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.cloudservice.component.DaggerCloudServiceTransferComponent;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;
import com.tordavia.android.activities.cloudservice.mode.CloseServiceEvent;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.TransServiceEvent;
import com.tordavia.android.activities.cloudservice.mode.TransferDeviceInfo;
import com.tordavia.android.activities.cloudservice.module.CloudServiceTransferModule;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceTransferPresenter;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.android.widget.PopupWindowFactory;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 云服务转移页面
 */
public class CloudServiceTransferActivity extends BaseActivity<CloudServiceTransferPresenter> implements CloudServiceTransferContract.View, View.OnClickListener {

    EditText snNumber;
    TextView cloudServiceTransferPrompt;
    LinearLayout container;
    TextView movingCloudsStorage;
    CloudServiceView cloudServiceView;
    RelativeLayout rootView;

    /**
     * Parsed service. It stays null when initData stops early because the JSON string is empty.
     */
    private CloudService cloudService;
    /**
     * deviceName and userNick are filled by showDeviceInfoWindow and read by transformPopupWindow,
     * so that call has to come first.
     */
    private String deviceName;
    private String userNick;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

        DaggerCloudServiceTransferComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cloudServiceTransferModule(new CloudServiceTransferModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cloud_service_transfer;
    }

    /**
     * Kept unparsed so that onSaveInstanceState can write it back as-is under the same key that
     * newIntent uses.
     */
    private String cloudServiceBeanJsonStr;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so after recreation the bean comes from the bundle
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            cloudServiceBeanJsonStr = savedInstanceState.getString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
        } else {
            cloudServiceBeanJsonStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
        }

        // The title is set before the empty check, so it applies even when the screen closes at
        // once.
        setTitle(getString(R.string.Cloud_service_transfer));

        // With no JSON, null or empty, the screen finishes before any view lookup, so initView and
        // all of its listeners are skipped.
        if (TextUtils.isEmpty(cloudServiceBeanJsonStr)) {
            killMyself();
            return;
        }
        // initView has to run after this parse because it hands cloudService to CloudServiceView.
        cloudService = JSON.parseObject(cloudServiceBeanJsonStr, CloudService.class);
        initView();
    }

    private void initView() {
        snNumber = findViewById(R.id.sn_number);
        cloudServiceTransferPrompt = findViewById(R.id.cloud_service_transfer_prompt);
        container = findViewById(R.id.container);
        movingCloudsStorage = findViewById(R.id.moving_clouds_storage);
        cloudServiceView = findViewById(R.id.cloud_service_view);
        rootView = findViewById(R.id.root_view);

        movingCloudsStorage.setOnClickListener(this);
        // Routes CloudServiceView actions to other screens: renewal management, a web page, the
        // bind page, or the future services list.
        cloudServiceView.setOnPurchaseBtnClickListener(new CloudServiceView.OnPurchaseBtnClickListener() {
            @Override
            public void launchRenewalManagementPage() {
            }

            @Override
            public void launchRenewalManagementPage(String cloudServiceJson, int position) {
                Intent intent = RenewalManagementActivity.newIntent(CloudServiceTransferActivity.this, null, cloudServiceJson, position);
                startActivity(intent);
            }

            @Override
            public void onRedirectToH5(String url) {
                redirectToH5(url);
            }

            @Override
            public void onRedirectToBindPage(CloudService cloudService) {
                // Gson serializes the service for the bind screen here, while fastjson is used for
                // the future product list below.
                launchActivity(ServiceDeviceBindActivity.newIntent(CloudServiceTransferActivity.this, new Gson().toJson(cloudService)));
            }

            @Override
            public void onItemClick(int packageId, long deviceId, String linkUrl, int serviceType, String deviceNick, long deviceExpiredTime, int deviceId1, int subscribe, int resetStatus, int deviceType, CloudService cloudService) {

            }

            @Override
            public void onVisibleMoreServiceView(List<CloudService.ProductListBean> futureProductList, int position) {
                launchActivity(FutureServiceActivity.newIntent(CloudServiceTransferActivity.this, JSON.toJSONString(futureProductList), position));
            }
        });
        cloudServiceView.setCloudService(cloudService);

        // Styles the move button from the field's content: blue background and white text with
        // clicks on when the field is non-empty, a light background and the hint colour with
        // clicks off once it is cleared.
        snNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    movingCloudsStorage.setBackgroundResource(R.drawable.selector_solid_new_blue);
                    movingCloudsStorage.setTextColor(getResources().getColor(R.color.white));
                    movingCloudsStorage.setClickable(true);
                } else {
                    movingCloudsStorage.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                    movingCloudsStorage.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                    movingCloudsStorage.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the URL in CloudServiceWebViewActivity, which reads it from the EXTRA_LOAD_PATH key.
     */
    private void redirectToH5(String cloudServiceProUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", cloudServiceProUrl);
        Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
    }


    /**
     * Callers pass the service already serialized as JSON, and initData parses it back with
     * fastjson.
     */
    public static Intent newIntent(Context context, String cloudService) {
        Intent intent = new Intent(context, CloudServiceTransferActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudService);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moving_clouds_storage:
                // setOnClickListener makes the button clickable, and the TextWatcher only turns
                // that off after a text change, so a click on an untouched empty field still
                // arrives here and stops at this check.
                if (snNumber.getText().toString().isEmpty()) {
                    return;
                }
                // Mode 1 is sent only when the service has at least one product and subscribe
                // equals 1. A null or empty product list, or any other subscribe value, sends 2.
                // Example: two products with subscribe 0 gives 2.
                if(cloudService.getProductList()!=null&&cloudService.getProductList().size()>0&&cloudService.getSubscribe()==1){
                    mPresenter.getTransferDeviceInfo(snNumber.getText().toString(), cloudService.getDeviceType(), 1);
                }else {
                    mPresenter.getTransferDeviceInfo(snNumber.getText().toString(), cloudService.getDeviceType(), 2);
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages appear as a top toast with a warning icon.
        TordaviaToast.showTopToast(CloudServiceTransferActivity.this, message, R.drawable.top_toast_warn_icon, 500);
    }

    @Override
    public void showDeviceInfoWindow(TransferDeviceInfo info, int subscribe) {
        // Stores the nick and the device name first, because both confirmation popups read them in
        // transformPopupWindow.
        userNick = info.getUserName();
        deviceName = info.getDeviceName();

        // A subscribe value of 1 shows the subscription-state prompt, and any other value shows
        // the once-a-year prompt. Both confirm buttons start the same transfer call.
        if (subscribe == 1) {
            // subscribe=1 已订阅
            showSubscriptionStateWindow();
        } else {
            //subscribe=2 未订阅
            showTransferOnceAYearWindow();
        }
    }

    @Override
    public void showTransferSuccessWindow() {


        // The event is posted before the dialog appears, so other EventBus subscribers learn of
        // the transfer even if the user never taps the button.
        EventBus.getDefault().post(new TransServiceEvent());

        PopupWindow window = PopupWindowFactory.getInstance().createContentConfirmPopupWindow(this, rootView, getWindow());
        TextView  contentTv = window.getContentView().findViewById(R.id.prompt_content);
        contentTv.setText(getString(R.string.Cloud_service_is_successfully_transferred));
        TextView confirmTv = window.getContentView().findViewById(R.id.prompt_confirm);
        confirmTv.setText(getString(R.string.Okay));
        confirmTv.setOnClickListener(v -> {
            window.dismiss();

            // Result code 7 is set before finishing so that the calling activity receives it.
            setResult(7);
            killMyself();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    /**
     * 订阅服务 设备转移显示提示框
     */
    private void showSubscriptionStateWindow() {
        // Builds the shared popup, then colours two phrases of the tip red before showing it
        // centred over rootView.
        PopupWindow window = transformPopupWindow(rootView, getWindow());
        TextView headTv = window.getContentView().findViewById(R.id.tv_trans_name);
        String tipStr = getString(R.string.Cloud_service_is_in_subscription_state, getString(R.string.Automatic_cancellation), getString(R.string.Can_only_be_transferred_once_a_year));
        // Each coloured range is found by searching the formatted tip for the argument text, so
        // the format resource must contain each argument verbatim, and indexOf takes the first
        // match. Example: if the cancellation phrase starts at index 12 and is 9 characters long,
        // the span covers 12 to 21, with the end exclusive.
        SpannableString spannableString = new SpannableString(tipStr);
        //起始位置
        int start = getString(R.string.Cloud_service_is_in_subscription_state, getString(R.string.Automatic_cancellation), getString(R.string.Can_only_be_transferred_once_a_year)).indexOf(getString(R.string.Automatic_cancellation));
        //截止位置
        int end = start + getString(R.string.Automatic_cancellation).length();

        //起始位置
        int start1 = getString(R.string.Cloud_service_is_in_subscription_state, getString(R.string.Automatic_cancellation), getString(R.string.Can_only_be_transferred_once_a_year)).indexOf(getString(R.string.Can_only_be_transferred_once_a_year));
        //截止位置
        int end1 = start1 + getString(R.string.Can_only_be_transferred_once_a_year).length();

        //创建一个 ForegroundColorSpan 对象，并且设置它的颜色属性
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.h3_red));
        spannableString.setSpan(colorSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span object is needed because calling setSpan again with the same object moves
        // the existing span instead of adding another one.
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.h3_red));
        spannableString.setSpan(colorSpan2, start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headTv.setText(spannableString);


        TextView confirmTv = window.getContentView().findViewById(R.id.prompt_confirm);
        confirmTv.setOnClickListener(v -> {
            window.dismiss();

            // Dismisses first, then asks the presenter to transfer the service to the serial
            // currently in the field.
            mPresenter.h3CloudServiceTransfer(cloudService, snNumber.getText().toString(), cloudService.getDeviceType());

        });
        TextView cancelTv = window.getContentView().findViewById(R.id.prompt_cancel);
        cancelTv.setOnClickListener(v -> {
            window.dismiss();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    /**
     * 每年仅可转移一次
     */
    private void showTransferOnceAYearWindow() {
        PopupWindow window = transformPopupWindow(rootView, getWindow());
        TextView headTv = window.getContentView().findViewById(R.id.tv_trans_name);
        // Only one phrase is highlighted here, located the same way as in
        // showSubscriptionStateWindow.
        String tipStr = getString(R.string.Each_cloud_service_can_only_be_transferred_once_a_year, getString(R.string.Can_only_be_transferred_once_a_year));
        SpannableString spannableString = new SpannableString(tipStr);
        //起始位置
        int start = getString(R.string.Each_cloud_service_can_only_be_transferred_once_a_year, getString(R.string.Can_only_be_transferred_once_a_year)).indexOf(getString(R.string.Can_only_be_transferred_once_a_year));
        //截止位置
        int end = start + getString(R.string.Can_only_be_transferred_once_a_year).length();

        //创建一个 ForegroundColorSpan 对象，并且设置它的颜色属性
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.h3_red));
        spannableString.setSpan(colorSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headTv.setText(spannableString);

        TextView confirmTv = window.getContentView().findViewById(R.id.prompt_confirm);
        confirmTv.setOnClickListener(v -> {
            window.dismiss();

            mPresenter.h3CloudServiceTransfer(cloudService, snNumber.getText().toString(), cloudService.getDeviceType());
        });
        TextView cancelTv = window.getContentView().findViewById(R.id.prompt_cancel);
        cancelTv.setOnClickListener(v -> {
            window.dismiss();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());

    }

    /**
     * 转移设备弹窗 提示
     */

    public PopupWindow transformPopupWindow(ViewGroup mParentView, Window window) {
        // Passing rootView as the parent with attachToRoot false lets the layout parameters of the
        // popup root resolve without adding the view to rootView.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_transform_service, mParentView, false);
        TextView userNickTv = popView.findViewById(R.id.tv_nick);

        userNickTv.setText(userNick);
        TextView deviceNameTv = popView.findViewById(R.id.tv_device_name);

        deviceNameTv.setText(deviceName == null ? "" : deviceName);
        // The final true makes the popup focusable. Together with the background and the
        // outside-touchable flag, this lets outside taps and the back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow_Default_Appearance_Animation);
        // Resets the host window alpha to 1 when the popup closes, so any dimming applied to the
        // window while it was shown does not stay.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = window.getAttributes();
            layoutParams1.alpha = 1f;
            window.setAttributes(layoutParams1);
        });

        return popupWindow;
    }

    /**
     * Receives CloseServiceEvent from EventBus. The null check covers events that arrive before
     * initView has run or after initData stopped early.
     */
    @Subscriber
    public void closeService(CloseServiceEvent closeServiceEvent) {
        if (cloudServiceView != null) {
            cloudServiceView.setCloseService();
        }
    }
}
