/*
 * Shows the detail screen for one cloud service attached to a device: a device header, the service
 * name and expiry date, a status badge, feature rows (upload switch, cloud video, highlights,
 * shrink video), record, transfer and delete actions, plus links to web pages. The state lives in
 * plain fields that are filled from saved state, intent extras or a CloudService bean parsed from
 * JSON with fastjson, and the presenter's View-contract callbacks fill them again later.
 * setupViews and initViewEnableForService read those fields to render and enable rows, while
 * initCloudServiceView hands the bean to the embedded CloudServiceView. The fields must be loaded
 * and setupFindViewById must run before either render step, and a notification launch waits for
 * the presenter to return data before anything is rendered.
 */
package com.tordavia.android.activities.cloudservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.component.DaggerServiceDetailComponent;
import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.module.ServiceDetailModule;
import com.tordavia.android.activities.cloudservice.presenter.ServiceDetailPresenter;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6VlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hVlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.widget.PopupWindowFactory;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Activity wired into the MVP base class: Dagger injects the presenter in setupActivityComponent,
 * the class acts as the contract's View for presenter callbacks, and it is the single
 * OnClickListener for most rows, with onClick telling them apart by view id.
 */
@SuppressLint("NonConstantResourceId")
public class ServiceDetailActivity extends BaseActivity<ServiceDetailPresenter> implements ServiceDetailContract.View, View.OnClickListener {

    /**
     * View references stay null until setupFindViewById runs, so any rendering method called
     * earlier would fail on them.
     */
    ImageView deviceIcon;
    TextView deviceName;
    TextView deviceState;
    TextView serviceName;
    TextView serviceExpireDate;
    TextView immediateRenewal;
    TextView serviceStatus;
    CheckBox videoUploadingCheckbox;
    TextView cloudStorageVideo;
    TextView dailyHighlight;
    TextView shrinkVideo;
    TextView renewalHistory;
    TextView cloudServiceTransfer;
    LinearLayout videoUploading;
    TextView serviceDelete;
    TextView tvRenewalManagement;

    private long deviceId;
    private int deviceType;
    /**
     * Device online flag as read by setupViews: 0 renders the Offline label with a gray
     * background, and any other value renders Online with a blue background.
     */
    private int pim;
    /**
     * Service end time in seconds; setupViews multiplies it by 1000 for Date and the expiry
     * checks, and it is -1 when the bean has no product entries.
     */
    private long workIndate;
    private String sName;
    private String dName;
    /**
     * 1 means the service is under subscription, which shows the subscription badge and hides the
     * renewal button; 0 is used when no current product is found.
     */
    private int subscribe;
    /**
     * 1 means video upload is on; resetViewEnableStatus copies it into the upload checkbox.
     */
    private int upload;
    /**
     * Number of days added after workIndate before the stricter registerExpired state applies; -1
     * when the bean has no products.
     */
    private int cycle;
    /**
     * Service id used for delete, records and vlog pages; initData defaults it to -1 from extras
     * and onNewIntent to 0, a bean overrides it, and on a notification launch a value above 0
     * selects the lookup by service id.
     */
    private int serviceId;

    /**
     * True when the bean's serviceType is 1; setupViews then hides the transfer row and shows the
     * record row only when a device is bound.
     */
    private boolean threeService;

    /**
     * JSON form of the current bean, kept in step with cloudService so that save-state, bind and
     * transfer receive the same data; empty or null means the screen runs on the individual extras
     * alone.
     */
    private String cloudServiceBeanJsonStr;
    private CloudService cloudService;
    TextView toolbarTitle;
    RelativeLayout serviceInfo;
    TextView introductionToCloudServices;
    TextView tvCloudServicesProtocol;
    TextView tvAutoRenewalServiceAgreement;
    LinearLayout serviceSwitch;
    CloudServiceView cloudServiceView;
    /**
     * Copied from the bean in initData and getServiceInfo and passed on to
     * RenewalManagementActivity.
     */
    private int serviceType;
    private View vLookServiceRecord;
    TextView tvLookServiceRecord;

    LinearLayout rootView;
    private View vServiceTransfer;
    /**
     * Read only from intent extras; when true the views are not built locally and the presenter is
     * asked for the service first.
     */
    private boolean fromNotification;
    /**
     * Lets onResume skip the first call, which comes right after initData has already rendered the
     * screen.
     */
    private boolean isFirst = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view and injects
        // mPresenter, which every later presenter call depends on.
        DaggerServiceDetailComponent
                .builder()
                .appComponent(appComponent)
                .serviceDetailModule(new ServiceDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base class inflates this layout before initData runs, so findViewById in
        // setupFindViewById can find the ids.
        return R.layout.activity_service_detail;
    }

    /**
     * Binds every view field and registers this activity as their click listener; onNewIntent
     * calls it again, which simply rebinds the same views. immediateRenewal, serviceDelete and
     * cloudStorageVideo get their own lambdas later in setupViews and initViewEnableForService.
     */
    private void setupFindViewById() {
        this.toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        this.deviceIcon = (ImageView) findViewById(R.id.device_icon);
        this.deviceName = (TextView) findViewById(R.id.device_name);
        this.deviceState = (TextView) findViewById(R.id.device_state);
        this.serviceName = (TextView) findViewById(R.id.service_name);
        this.serviceExpireDate = (TextView) findViewById(R.id.service_expire_date);
        this.immediateRenewal = (TextView) findViewById(R.id.immediate_renewal);
        this.serviceStatus = (TextView) findViewById(R.id.service_status);
        this.videoUploadingCheckbox = (CheckBox) findViewById(R.id.video_uploading_checkbox);
        this.cloudStorageVideo = (TextView) findViewById(R.id.cloud_storage_video);
        this.dailyHighlight = (TextView) findViewById(R.id.daily_highlight);
        this.shrinkVideo = (TextView) findViewById(R.id.shrink_video);
        this.renewalHistory = (TextView) findViewById(R.id.renewal_history);
        this.cloudServiceTransfer = (TextView) findViewById(R.id.cloud_service_transfer);
        this.introductionToCloudServices = (TextView) findViewById(R.id.introduction_to_cloud_services);
        this.rootView = (LinearLayout) findViewById(R.id.root_view);
        this.videoUploading = (LinearLayout) findViewById(R.id.video_uploading);
        this.serviceDelete = (TextView) findViewById(R.id.service_delete);
        this.tvRenewalManagement = (TextView) findViewById(R.id.tv_renewal_management);
        this.serviceInfo = (RelativeLayout) findViewById(R.id.service_info);
        this.tvCloudServicesProtocol = (TextView) findViewById(R.id.tv_cloud_services_protocol);
        this.tvAutoRenewalServiceAgreement = (TextView) findViewById(R.id.tv_auto_renewal_service_agreement);
        this.serviceSwitch = (LinearLayout) findViewById(R.id.service_switch);
        cloudServiceView = (CloudServiceView) findViewById(R.id.cloud_service_view);
        vLookServiceRecord = findViewById(R.id.v_look_service_record);
        tvLookServiceRecord = (TextView) findViewById(R.id.tv_look_service_record);
        vServiceTransfer = findViewById(R.id.v_service_transfer);
        videoUploadingCheckbox.setOnClickListener(this);
        renewalHistory.setOnClickListener(this);
        cloudServiceTransfer.setOnClickListener(this);
        dailyHighlight.setOnClickListener(this);
        shrinkVideo.setOnClickListener(this);
        tvRenewalManagement.setOnClickListener(this);
        introductionToCloudServices.setOnClickListener(this);
        tvCloudServicesProtocol.setOnClickListener(this);
        tvAutoRenewalServiceAgreement.setOnClickListener(this);
        tvLookServiceRecord.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Restore path after process or configuration recreation, using the keys written in
        // onSaveInstanceState; fromNotification is not read here, so it stays false and the screen
        // is rebuilt from the restored fields.
        if (savedInstanceState != null) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            dName = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_NAME");
            pim = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_STATE_PIM");
            sName = savedInstanceState.getString("com.tordavia.android.EXTRA_SERVICE_NAME");
            workIndate = savedInstanceState.getLong("com.tordavia.android.EXTRA_SERVICE_WORK_INDATE");
            upload = savedInstanceState.getInt("com.tordavia.android.EXTRA_VIDEO_UPLOAD");
            subscribe = savedInstanceState.getInt("com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE");
            cycle = savedInstanceState.getInt("com.tordavia.android.EXTRA_SERVICE_CYCLE");
            serviceId = savedInstanceState.getInt("com.tordavia.android.EXTRA_SERVICE_ID");
            cloudServiceBeanJsonStr = savedInstanceState.getString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
        } else {
            // First launch: each missing extra falls back to its default, 0 for most values and -1
            // for the service id.
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            dName = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_NAME");
            pim = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_STATE_PIM", 0);
            sName = getIntent().getStringExtra("com.tordavia.android.EXTRA_SERVICE_NAME");
            workIndate = getIntent().getLongExtra("com.tordavia.android.EXTRA_SERVICE_WORK_INDATE", 0);
            upload = getIntent().getIntExtra("com.tordavia.android.EXTRA_VIDEO_UPLOAD", 0);
            subscribe = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE", 0);
            cycle = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_CYCLE", 0);
            serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", -1);
            cloudServiceBeanJsonStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
            fromNotification = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", false);
        }
        // A bean, when present, overrides the device and service fields taken from extras, so a
        // caller that passes only JSON still fills the full state.
        if (!TextUtils.isEmpty(cloudServiceBeanJsonStr)) {
            cloudService = JSON.parseObject(cloudServiceBeanJsonStr, CloudService.class);
            deviceType = cloudService.getDeviceType();
            deviceId = cloudService.getDeviceId();
            dName = cloudService.getName();
            pim = cloudService.getPim();
            threeService = cloudService.getServiceType() == 1;
            // subscribe comes from the product that CloudServiceUtils selects as current; with no
            // current product it is forced to 0, whatever the list holds.
            CloudService.ProductListBean currentCloudService = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
            CloudService.ProductListBean productListBean;
            if (currentCloudService == null) {
                if (cloudService.getProductList() != null && cloudService.getProductList().size() > 0) {
                    productListBean = cloudService.getProductList().get(0);
                }
                subscribe = 0;
            } else {
                subscribe = currentCloudService.getSubscribe();
            }

            upload = cloudService.getUpload();
            serviceId = cloudService.getId();

            // Name, end time and cycle come from the first product entry; getWorkIndate is a
            // string, so Long.parseLong throws NumberFormatException when it is not a plain
            // number.
            if (cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
                sName = cloudService.getProductList().get(0).getName();
                workIndate = Long.parseLong(cloudService.getProductList().get(0).getWorkIndate());
                cycle = cloudService.getProductList().get(0).getCycle();
            } else {
                // With no products the device name stands in as the service name, and -1 for
                // workIndate puts the end time before now, so setupViews treats the service as
                // expired.
                sName = dName;
                workIndate = -1;
                cycle = -1;
            }
        }
        setTitle(getString(R.string.Service_management));
        // Views are bound only after all fields are loaded, and before the renewal label and
        // setupViews, which both touch view fields.
        setupFindViewById();
        tvRenewalManagement.setText(getResources().getString(R.string.Manage_Auto_Payment) + " >");
        if (cloudService != null) {
            serviceType = cloudService.getServiceType();
        }
        // Notification launch: fetch fresh data first, by service id when a positive one is known
        // and otherwise by device, and leave rendering to the presenter's callback.
        if (fromNotification) {
            if (serviceId > 0) {
                mPresenter.getDeviceServiceInfo(deviceType, serviceId);
            } else {
                mPresenter.getServiceByDeviceId(deviceType, deviceId);
            }
        } else {
            // Normal launch: render the header and rows from the fields, then hand the bean to the
            // embedded CloudServiceView.
            setupViews();
            initCloudServiceView();
        }
    }

    @Override
    public void onResume() {
        // The first resume only sets the flag; later resumes, such as returning from bind,
        // purchase or transfer pages, reload the service by device, but only when both a device id
        // and a device type are known.
        if (!isFirst) {
            isFirst = true;
        } else if (deviceId != 0 && deviceType != 0) {
            mPresenter.getServiceByDeviceId(deviceType, deviceId);
        }
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-entry into an existing instance: the new intent's extras replace the fields using the
        // same order and bean override as initData, then the screen is rendered or fetched again.
        super.onNewIntent(intent);

        deviceType = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        dName = intent.getStringExtra("com.tordavia.android.EXTRA_DEVICE_NAME");
        pim = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_STATE_PIM", 0);
        sName = intent.getStringExtra("com.tordavia.android.EXTRA_SERVICE_NAME");
        workIndate = intent.getLongExtra("com.tordavia.android.EXTRA_SERVICE_WORK_INDATE", 0);
        upload = intent.getIntExtra("com.tordavia.android.EXTRA_VIDEO_UPLOAD", 0);
        subscribe = intent.getIntExtra("com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE", 0);
        cycle = intent.getIntExtra("com.tordavia.android.EXTRA_SERVICE_CYCLE", 0);
        // Unlike initData, a missing service id defaults to 0 here; with fromNotification set,
        // both 0 and -1 lead to the lookup by device id.
        serviceId = intent.getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
        cloudServiceBeanJsonStr = intent.getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN");
        fromNotification = intent.getBooleanExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", false);
        if (!TextUtils.isEmpty(cloudServiceBeanJsonStr)) {
            cloudService = JSON.parseObject(cloudServiceBeanJsonStr, CloudService.class);
            deviceType = cloudService.getDeviceType();
            deviceId = cloudService.getDeviceId();
            dName = cloudService.getName();
            pim = cloudService.getPim();
            CloudService.ProductListBean currentCloudService = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
            CloudService.ProductListBean productListBean;
            if (currentCloudService == null) {
                if (cloudService.getProductList() != null && cloudService.getProductList().size() > 0) {
                    productListBean = cloudService.getProductList().get(0);
                }
                subscribe = 0;
            } else {
                subscribe = currentCloudService.getSubscribe();
            }
            upload = cloudService.getUpload();
            serviceId = cloudService.getId();

            if (cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
                sName = cloudService.getProductList().get(0).getName();
                workIndate = Long.parseLong(cloudService.getProductList().get(0).getWorkIndate());
                cycle = cloudService.getProductList().get(0).getCycle();
            } else {
                sName = dName;
                workIndate = -1;
                cycle = -1;
            }
        }
        setTitle(getString(R.string.Service_management));
        // Rebinding is repeated here, so listeners are registered again before setupViews runs.
        setupFindViewById();
        tvRenewalManagement.setText(getResources().getString(R.string.Manage_Auto_Payment) + " >");
        if (fromNotification) {
            if (serviceId > 0) {
                mPresenter.getDeviceServiceInfo(deviceType, serviceId);
            } else {
                mPresenter.getServiceByDeviceId(deviceType, deviceId);
            }
        } else {
            setupViews();
            initCloudServiceView();
        }
    }

    /**
     * Renders the device header, service name, expiry text, status badge and action visibility
     * from the fields, then works out the expiry and feature flags and passes them to
     * initViewEnableForService.
     */
    private void setupViews() {
        // Dates use the phone's default time zone unless a stored device record below supplies its
        // own zone.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        boolean hasDevice = true;
        // Each known device type sets its own icon and picks a stored record to take the time zone
        // from; any other type, including 0, counts as having no bound device.
        switch (deviceType) {
            case 21:
                deviceIcon.setImageResource(R.drawable.t5_setting_device_icon);
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                // The second argument picks the record variant: type 21 looks up T6 records with 1
                // and type 27 with 0, while type 25 looks up D4sh records with 0 and type 26 with
                // 1, the same 0 and 1 that onClick passes to D4shVlogActivity.
                T6Record t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if ( t5Record != null) {
                    df.setTimeZone(t5Record.getActualTimeZone());
                }
                break;
            case 25:
                deviceIcon.setImageResource(R.drawable.d4sh_setting_icon);
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                if ( d4shRecord1 != null) {
                    df.setTimeZone(d4shRecord1.getActualTimeZone());
                }
                break;
            case 26:
                deviceIcon.setImageResource(R.drawable.h2_setting_icon);
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                D4shRecord d4shRecord2 = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                if ( d4shRecord2 != null) {
                    df.setTimeZone(d4shRecord2.getActualTimeZone());
                }
                break;
            case 27:
                deviceIcon.setImageResource(R.drawable.t6_setting_device_icon);
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                if ( t6Record != null) {
                    df.setTimeZone(t6Record.getActualTimeZone());
                }
                break;
            case 28:
                deviceIcon.setImageResource(R.drawable.t7_setting_device_icon);
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                T7Record t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
                if ( t7Record != null) {
                    df.setTimeZone(t7Record.getActualTimeZone());
                }
                break;
            case 29:
                // For type 29 the icon depends on the record's model code; without a record a
                // fixed icon is shown and the time zone stays the default.
                W7hRecord w7hRecordByDeviceId = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId);
                if (w7hRecordByDeviceId != null) {
                    deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceType, w7hRecordByDeviceId.getModelCode()));
                    df.setTimeZone(w7hRecordByDeviceId.getActualTimeZone());
                } else {
                    deviceIcon.setImageResource(R.drawable.w7h_setting_device_icon);
                }
                deviceName.setText(dName);
                if (pim == 0) {
                    deviceState.setText(getString(R.string.Offline));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    deviceState.setText(getString(R.string.Online));
                    deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                break;
            default:
                // The no-device state changes the renewal button into a bind action and, through
                // initViewEnableForService, dims the upload row.
                hasDevice = false;
                deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo);
                deviceName.setText(getString(R.string.No_device_is_bound));
                deviceState.setVisibility(View.GONE);
                break;
        }

        // Services of type 1 cannot be transferred; their record row needs a bound device, while
        // other services always show both rows.
        if (threeService) {
            vServiceTransfer.setVisibility(View.GONE);
            cloudServiceTransfer.setVisibility(View.GONE);
            vLookServiceRecord.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
            tvLookServiceRecord.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        } else {
            vServiceTransfer.setVisibility(View.VISIBLE);
            cloudServiceTransfer.setVisibility(View.VISIBLE);
            vLookServiceRecord.setVisibility(View.VISIBLE);
            tvLookServiceRecord.setVisibility(View.VISIBLE);
        }

        serviceName.setText(sName);

        if (hasDevice) {
            immediateRenewal.setText(getString(R.string.Immediate_renewal));
            // The lambdas replace any earlier listener, so running setupViews again after a bind
            // or refresh switches the button's action.
            immediateRenewal.setOnClickListener(v -> redirectToPurchasePage(deviceType, deviceId));
        } else {
            immediateRenewal.setText(getString(R.string.Device_Bind));
            immediateRenewal.setOnClickListener(v -> {
                // Without a bean the bind screen gets only the device type and service id;
                // otherwise it gets the whole JSON.
                if (TextUtils.isEmpty(cloudServiceBeanJsonStr)) {
                    launchActivity(ServiceDeviceBindActivity.newIntent(this, deviceType, serviceId));
                } else {
                    launchActivity(ServiceDeviceBindActivity.newIntent(this, cloudServiceBeanJsonStr));
                }
            });
        }
        // The badge is hidden first so a rerun does not keep a stale badge when the new state
        // needs none.
        serviceStatus.setVisibility(View.GONE);

        // workIndate is in seconds: 1,700,000,000 becomes 1,700,000,000,000 ms, compared with the
        // current epoch milliseconds; with workIndate -1 the bound is -1000 ms, so the service
        // always counts as expired.
        boolean serviceExpired = System.currentTimeMillis() > workIndate * 1000;
        // cycle days are added in milliseconds; the L suffix makes the product a long, so cycle 30
        // gives 2,592,000,000 without int overflow, and the stricter state starts 30 days after
        // the service end.
        boolean registerExpired = System.currentTimeMillis() > workIndate * 1000 + cycle * 86400000L;

        // Subscribed services show a subscription-duration date and a gold badge and hide the
        // renewal button; the expired badge is not used in this branch even when the end time has
        // passed.
        if(subscribe == 1) {
            serviceExpireDate.setText(getString(R.string.Duration_of_subscription, df.format(new Date(workIndate * 1000))));
            immediateRenewal.setVisibility(View.GONE);
            serviceStatus.setVisibility(View.VISIBLE);
            serviceStatus.setText(getString(R.string.Under_subscription));
            serviceStatus.setTextColor(Color.parseColor("#FF3E1F00"));
            serviceStatus.setBackground(getResources().getDrawable(R.drawable.solid_cs_gold_corners_16));
        } else {
            // Unsubscribed services show a validity date, and the gray out-of-date badge appears
            // only once the end time has passed.
            serviceExpireDate.setText(getString(R.string.Period_of_validity, df.format(new Date(workIndate * 1000))));
            if (serviceExpired) {
                serviceStatus.setVisibility(View.VISIBLE);
                serviceStatus.setText(getString(R.string.Out_of_date));
                serviceStatus.setTextColor(Color.parseColor("#FFFFFFFF"));
                serviceStatus.setBackground(getResources().getDrawable(R.drawable.solid_cs_gray_corners_16));
            }
        }

        // Each feature flag starts true, meaning available, and only a first product entry can
        // clear it: highlight and lapse must equal 1, and cloud storage must be a non-empty
        // string.
        boolean uncheckCloudStorage = true;
        boolean uncheckLapse = true;
        boolean uncheckHighlight = true;
        if(cloudService != null && cloudService.getProductList() != null && cloudService.getProductList().size() != 0){
            uncheckHighlight = cloudService.getProductList().get(0).getHighlight() == 1;
            uncheckLapse = cloudService.getProductList().get(0).getLapse() == 1;
            uncheckCloudStorage = !TextUtils.isEmpty(cloudService.getProductList().get(0).getCloudStorage());
        }

        initViewEnableForService(hasDevice, serviceExpired, registerExpired, uncheckCloudStorage, uncheckLapse, uncheckHighlight);
    }

    /**
     * Routes every callback of the embedded CloudServiceView to a screen and then hands it the
     * current bean; getServiceInfo and refreshServiceDetail call it again to replace both the
     * listener and the data.
     */
    private void initCloudServiceView() {
        cloudServiceView.setOnPurchaseBtnClickListener(new CloudServiceView.OnPurchaseBtnClickListener() {
            @Override
            public void onRedirectToH5(String url) {
                redirectToH5(url);
            }

            @Override
            public void onRedirectToBindPage(CloudService cloudService) {
                // The bind screen gets the bean that the view reports, serialized with Gson rather
                // than fastjson.
                launchActivity(ServiceDeviceBindActivity.newIntent(ServiceDetailActivity.this, new Gson().toJson(cloudService)));
            }

            @Override
            public void onVisibleMoreServiceView(List<CloudService.ProductListBean> productListBeans, int productListBeanPosition) {
                // The product list travels as fastjson JSON together with the position that was
                // tapped.
                Intent intent = FutureServiceActivity.newIntent(ServiceDetailActivity.this, JSON.toJSONString(productListBeans), productListBeanPosition);
                startActivity(intent);
            }

            @Override
            public void launchRenewalManagementPage() {
                // This overload has no bean parameter, so cloudService here is the activity's
                // current field, passed along with its serviceType.
                Intent intent = RenewalManagementActivity.newIntent(ServiceDetailActivity.this, JSON.toJSONString(cloudService), null, serviceType);
                startActivity(intent);
            }

            @Override
            public void launchRenewalManagementPage(String productServiceSubscription, int position) {
                Intent intent = RenewalManagementActivity.newIntent(ServiceDetailActivity.this, null, productServiceSubscription, position);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int deviceType, long deviceId, String deviceName, int pim, String serviceName, long serviceMills,
                                    int isSubscribe, int isUpload, int cycle, int serviceId, CloudService cloudService) {
            }
            
        });
        // Passing the bean last means the view renders with the listener already in place.
        cloudServiceView.setCloudService(cloudService);
    }

    /**
     * Sets alpha and clickability of the feature rows from the expiry and availability flags;
     * resetting first makes repeated calls start from the fully enabled state instead of adding to
     * earlier dimming.
     */
    private void initViewEnableForService(boolean hasDevice, boolean serviceExpired, boolean registerExpired, boolean uncheckCloudStorage, boolean uncheckLapse, boolean uncheckHighlight) {
        resetViewEnableStatus();
        // Unavailable features are shown at half alpha.
        if (!uncheckCloudStorage){
            cloudStorageVideo.setAlpha(0.5f);
            cloudStorageVideo.setClickable(true);
        }
        if (!uncheckLapse){
            shrinkVideo.setAlpha(0.5f);
            shrinkVideo.setClickable(false);
        }
        if (!uncheckHighlight){
            dailyHighlight.setAlpha(0.5f);
            dailyHighlight.setClickable(false);
        }
        // A missing device or an expired service locks the upload switch; an expired service also
        // drops the transfer option and shows delete.
        if (!hasDevice || serviceExpired) {
            videoUploading.setAlpha(0.5f);
            videoUploadingCheckbox.setClickable(false);
            if (serviceExpired) {
                vServiceTransfer.setVisibility(View.GONE);
                cloudServiceTransfer.setVisibility(View.GONE);
                serviceDelete.setVisibility(View.VISIBLE);
                serviceDelete.setOnClickListener(v -> {
                    showDeleteServiceWindow1();
                });
            }
            // Past the end time plus cycle days, cloud video opens an explanation popup instead of
            // playing and the other features are dimmed; the delete listener is replaced by the
            // shorter confirmation without the permanent-deletion warning.
            if (registerExpired) {
                cloudStorageVideo.setAlpha(0.5f);
                cloudStorageVideo.setClickable(true);
                cloudStorageVideo.setOnClickListener((v -> showCloudVideoDontWatchWindow()));
                dailyHighlight.setAlpha(0.5f);
                dailyHighlight.setClickable(false);
                shrinkVideo.setAlpha(0.5f);
                shrinkVideo.setClickable(false);
                serviceDelete.setOnClickListener(v -> {
                    showDeleteServiceWindow2();
                });
            }
        }
    }

    /**
     * Puts every feature row back to full alpha and clickable, syncs the upload checkbox with the
     * upload field and hides delete, so that initViewEnableForService can apply only the current
     * restrictions.
     */
    private void resetViewEnableStatus() {
        videoUploading.setAlpha(1);
        videoUploadingCheckbox.setClickable(true);
        videoUploadingCheckbox.setChecked(upload == 1);
        cloudStorageVideo.setAlpha(1);
        cloudStorageVideo.setClickable(true);
        // A no-op listener replaces any popup listener left by an earlier registerExpired render.
        cloudStorageVideo.setOnClickListener(v -> {});
        dailyHighlight.setAlpha(1);
        dailyHighlight.setClickable(true);
        shrinkVideo.setAlpha(1);
        shrinkVideo.setClickable(true);
        serviceDelete.setVisibility(View.GONE);
    }

    /**
     * Confirm-only popup centered on rootView; its button just dismisses it.
     */
    private void showCloudVideoDontWatchWindow() {
        PopupWindow window = PopupWindowFactory.getInstance().createContentConfirmPopupWindow(this, rootView, getWindow());
        window.getContentView().findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            window.dismiss();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    /**
     * Delete confirmation used while only the end time has passed: it warns that cloud videos will
     * be permanently deleted, with the warning phrase colored red.
     */
    private void showDeleteServiceWindow1() {
        PopupWindow window = PopupWindowFactory.getInstance().createContentConfirmCancelPopupWindow(this, rootView, getWindow());

        TextView content = (TextView) window.getContentView().findViewById(R.id.prompt_content);

        String allTxt = getString(R.string.Delete_service_cloud_storage_video_will_be_permanently_deleted, getString(R.string.Permanently_delete));
        SpannableString contentSP = new SpannableString(allTxt);
        String redTxt = getString(R.string.Permanently_delete);
        // The span covers the first place the phrase occurs in the formatted message: if the
        // message has 60 characters and the phrase starts at index 30 with length 12, red is
        // applied to 30 through 42, end exclusive.
        int start = getString(R.string.Delete_service_cloud_storage_video_will_be_permanently_deleted, getString(R.string.Permanently_delete)).indexOf(redTxt);
        int end = start + redTxt.length();
        contentSP.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h3_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(contentSP);

        window.getContentView().findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            window.dismiss();
            // The popup is dismissed before the presenter call, so it does not stay on screen
            // during the delete request.
            mPresenter.h3DeleteService(serviceId, deviceType);
        });

        window.getContentView().findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            window.dismiss();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    /**
     * Delete confirmation used once the cycle days have also passed, with a plain question and no
     * highlighted phrase.
     */
    private void showDeleteServiceWindow2() {
        PopupWindow window = PopupWindowFactory.getInstance().createContentConfirmCancelPopupWindow(this, rootView, getWindow());

        TextView content = (TextView) window.getContentView().findViewById(R.id.prompt_content);
        content.setText(getString(R.string.Are_you_sure_to_delete_this_service));

        window.getContentView().findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            window.dismiss();
            mPresenter.h3DeleteService(serviceId, deviceType);
        });

        window.getContentView().findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            window.dismiss();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    /**
     * Shown when the user unticks the upload checkbox: confirming sends the off setting, and
     * cancelling flips the checkbox back because the tap had already unchecked it.
     */
    private void showCloseUploadWindow() {
        PopupWindow window = PopupWindowFactory.getInstance().createContentConfirmCancelPopupWindow(this, rootView, getWindow());

        TextView content = (TextView) window.getContentView().findViewById(R.id.prompt_content);

        window.getContentView().findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            window.dismiss();
            mPresenter.updateSettings(false, deviceId, deviceType);
        });

        window.getContentView().findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            window.dismiss();
            updateSettingFailed();
        });
        PopupWindowFactory.getInstance().show(window, rootView, Gravity.CENTER, getWindow());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_NAME", dName);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_STATE_PIM", pim);
        outState.putString("com.tordavia.android.EXTRA_SERVICE_NAME", sName);
        outState.putLong("com.tordavia.android.EXTRA_SERVICE_WORK_INDATE", workIndate);
        outState.putInt("com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE", subscribe);
        outState.putInt("com.tordavia.android.EXTRA_VIDEO_UPLOAD", upload);
        outState.putInt("com.tordavia.android.EXTRA_SERVICE_CYCLE", cycle);
        outState.putInt("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        outState.putString("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
        outState.putBoolean("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", fromNotification);
    }

    /**
     * Full launch intent carrying every field separately; a non-empty bean JSON still overrides
     * the device and service fields in initData.
     */
    public static Intent newIntent(Context context, int deviceType, long deviceId, String dName, int pim, String serviceName,
                                   long workIndate, int isSubscribe, int isUpload, int cycle, int serviceId, String cloudServiceBeanJsonStr) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_NAME", dName);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_STATE_PIM", pim);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_NAME", serviceName);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_WORK_INDATE", workIndate);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE", isSubscribe);
        intent.putExtra("com.tordavia.android.EXTRA_VIDEO_UPLOAD", isUpload);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_CYCLE", cycle);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
        return intent;
    }

    /**
     * Bean-only launch: initData takes every device and service field from the parsed JSON, and
     * without it the defaults (type 0, id 0) give the no-device layout.
     */
    public static Intent newIntent(Context context, String cloudServiceBeanJsonStr) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN", cloudServiceBeanJsonStr);
        return intent;
    }

    /**
     * Opens the purchase web page built by D4shUtils for this device; when that helper returns an
     * empty URL, nothing is launched.
     */
    private void redirectToPurchasePage(int deviceType, long deviceId) {
        String loadPath = D4shUtils.createPurchasePageUrl(this, deviceType, deviceId);
        if (!TextUtils.isEmpty(loadPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Opens the given URL in the cloud service web view under the same load-path key as the
     * purchase page.
     */
    private void redirectToH5(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    @Override
    public void updateSettingFailed() {
        videoUploadingCheckbox.setChecked(!videoUploadingCheckbox.isChecked());
    }

    @Override
    public void refreshServiceDetail(CloudService cloudService) {
        this.cloudService = cloudService;
        // The JSON is regenerated so that transfer, bind and save-state use the refreshed data.
        cloudServiceBeanJsonStr = JSON.toJSONString(cloudService);
        deviceType = cloudService.getDeviceType();
        deviceId = cloudService.getDeviceId();
        dName = cloudService.getName();
        pim = cloudService.getPim();
        CloudService.ProductListBean currentCloudService = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
        CloudService.ProductListBean productListBean;
        if (currentCloudService == null) {
            if (cloudService.getProductList() != null && cloudService.getProductList().size() > 0) {
                productListBean = cloudService.getProductList().get(0);
            }
            subscribe = 0;
        } else {
            subscribe = currentCloudService.getSubscribe();
        }
        upload = cloudService.getUpload();
        serviceId = cloudService.getId();

        // Unlike the other loaders, the name, end time and cycle here come from the last product
        // entry rather than the first.
        if (cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
            sName = cloudService.getProductList().get(cloudService.getProductList().size() - 1).getName();
            workIndate = Long.parseLong(cloudService.getProductList().get(cloudService.getProductList().size() - 1).getWorkIndate());
            cycle = cloudService.getProductList().get(cloudService.getProductList().size() - 1).getCycle();
        } else {
            sName = dName;
            workIndate = -1;
            cycle = -1;
        }

        setTitle(getString(R.string.Service_management));
        tvRenewalManagement.setText(getResources().getString(R.string.Manage_Auto_Payment) + " >");

        initCloudServiceView();
    }

    @Override
    public void getServiceInfo(String cloudServiceBeanJsonStr) {
        this.cloudServiceBeanJsonStr = cloudServiceBeanJsonStr;
        if (!TextUtils.isEmpty(this.cloudServiceBeanJsonStr)) {
            cloudService = JSON.parseObject(this.cloudServiceBeanJsonStr, CloudService.class);
            threeService = cloudService.getServiceType() == 1;
            serviceType = cloudService.getServiceType();
            deviceType = cloudService.getDeviceType();
            deviceId = cloudService.getDeviceId();
            dName = cloudService.getName();
            pim = cloudService.getPim();
            CloudService.ProductListBean currentCloudService = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
            if (currentCloudService == null) {
                subscribe = 0;
            } else {
                subscribe = currentCloudService.getSubscribe();
            }
            upload = cloudService.getUpload();
            serviceId = cloudService.getId();

            if (cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
                sName = cloudService.getProductList().get(0).getName();
                workIndate = Long.parseLong(cloudService.getProductList().get(0).getWorkIndate());
                cycle = cloudService.getProductList().get(0).getCycle();
            } else {
                sName = dName;
                workIndate = -1;
                cycle = -1;
            }
        }

        setupViews();
        initCloudServiceView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.introduction_to_cloud_services) {
            launchActivity(WebviewActivity.newIntent(this,
                    getString(R.string.Introduction_to_cloud_services), ApiTools.getCloudServiceWebUrlByKey("tordavia_care_intro")));
        } else if (id == R.id.tv_cloud_services_protocol) {
            launchActivity(WebviewActivity.newIntent(this,
                    getString(R.string.Tordavia_service_instruction), ApiTools.getWebUrlByKey("tordavia_care_explan_service")));
        } else if (id == R.id.tv_auto_renewal_service_agreement) {
            launchActivity(WebviewActivity.newIntent(this,
                    getString(R.string.Auto_renewal_service_agreement), ApiTools.getWebUrlByKey("tordavia_care_subscribe_service")));
        } else if (id == R.id.tv_renewal_management || id == R.id.shrink_video) {
            // No action for these items
        } else if (id == R.id.daily_highlight) {
            // Highlight pages exist for types 25, 26, 27 and 29; for the other types a tap does
            // nothing, and type 25 maps to variant 0 and 26 to variant 1.
            if (deviceType == 26 || deviceType == 25) {
                launchActivity(D4shVlogActivity.newIntent(this, deviceId, deviceType == 25 ? 0 : 1, serviceId));
            } else if (deviceType == 27) {
                launchActivity(T6VlogActivity.newIntent(this, deviceId, deviceType, serviceId));
            } else if (deviceType == 29) {
                launchActivity(W7hVlogActivity.newIntent(this, deviceId, serviceId));
            }
        } else if (id == R.id.renewal_history) {
            launchActivity(RenewalHistoryActivity.newIntent(this, deviceType, deviceId, serviceId));
        } else if (id == R.id.cloud_service_transfer) {
            launchActivity(CloudServiceTransferActivity.newIntent(this, cloudServiceBeanJsonStr));
        } else if (id == R.id.video_uploading_checkbox ) {
            // A checked state means the user just turned upload on, which is sent at once; turning
            // it off first asks for confirmation.
            if (videoUploadingCheckbox.isChecked()) {
                mPresenter.updateSettings(true, deviceId, deviceType);
            } else {
                showCloseUploadWindow();
            }
        } else if (id == R.id.tv_look_service_record) {
            // The record row uses the bean's own device and service ids, so without a bean it does
            // nothing.
            if (cloudService != null) {
                launchActivity(RenewalHistoryActivity.newIntent(this, cloudService.getDeviceType(),
                        cloudService.getDeviceId(), cloudService.getId()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pairing of request code 6 with result code 7 closes this screen through
        // killMyself; any other result is left to the base class.
        if (requestCode == 6 && resultCode == 7) {
            killMyself();
        }
    }
}
