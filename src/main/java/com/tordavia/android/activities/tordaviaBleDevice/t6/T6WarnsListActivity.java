/*
 * Lists the active warnings and faults of one litter device, and opens a help window, guide page
 * or action when a row or one of its buttons is tapped. The device id, device type, error list and
 * product links come from intent extras, or from the saved state after the activity is recreated.
 * The device's cached record is looked up through T6Utils. A deviceType of 27 routes taps to one
 * set of windows and images, and any other value to a second set. The help windows take their
 * copy, GIF and video steps from the presenter, which initData asks to load first. When an ignore
 * or reset completes, the matching entry leaves the error list, the rows are rebuilt, and the
 * screen closes once the list is empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.doctor.mode.MedicalConversionItem;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.doctor.utils.DoctorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.NewWifiWeakWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6WarnsListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ConsumeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WarnsListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.DeviceWifiWeakWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.WarnOrErrorDialog;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceErrorWarnWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.NormalListChoiceCenterWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * T6故障警告界面
 */
public class T6WarnsListActivity extends BaseActivity<T6WarnsListPresenter> implements T6WarnsListContract.View, View.OnClickListener {

    /**
     * Read in initData from the saved state or the intent extras, and 0 when an extra is missing.
     * deviceType 27 selects the T6 windows and any other value the T5 windows.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Reassigned on every tap of a hardware-fault row, so it only refers to the most recently
     * opened fault window.
     */
    private BleDeviceHomeTroubleWarnWindow warnWindow;
    /**
     * Rebuilt on every call to showNoRemindConfirmWindow.
     */
    NormalCenterTipWindow petErrorNoRemindWindow;
    private SpannableStringColorsWindow petOutWindow;
    private NewWifiWeakWindow wifiWeakWindow;
    /**
     * Cached record that supplies error detail, wifi strength, model code and sharing state.
     * showToiletUnusedDialog reloads it. Most branches dereference it and its state without a null
     * check.
     */
    private T6Record t6Record;
    /**
     * Holds the timezone notice. Because the window is kept here, a second tap while it is showing
     * does not open another one.
     */
    private NewIKnowWindow packageStateErrorWindow;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    private NormalListChoiceCenterWindow phErrorWindow;
    private NewIKnowWindow timezoneWindow;
    /**
     * Backs every row on screen. It is trimmed in place by the remove helpers and saved in
     * onSaveInstanceState, so removals survive recreation. It is null when the intent carried no
     * list.
     */
    private ArrayList<DeviceError> errors;
    private DeviceWifiWeakWindow deviceWifiWeakWindow;
    /**
     * Container that setupViews clears and refills.
     */
    LinearLayout llDeviceError;
    /**
     * The last DeviceErrorWarnWindow opened from showErrorWindow, unInstallN60 or
     * showPackageState4Window. showT5ErrorWindow uses local windows instead.
     */
    private DeviceErrorWarnWindow bleDeviceHomeTroubleWarnWindow;
    /**
     * Product links for purchase buttons. It may be null when the extra is absent. Only the T6
     * box_state_uninstall branch and the pet-record checks guard the whole chain before use.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Builds the Dagger component from the app component and this view, then injects it. This is
     * what fills mPresenter, which initData and every click handler rely on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6WarnsListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Must run before setupViews, because setupViews adds its rows to llDeviceError.
     */
    private void initViews() {
        llDeviceError = findViewById(R.id.ll_device_error);
    }

    /**
     * Supplies the layout resource for this screen. initViews looks up its ll_device_error
     * container afterwards.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_warns_list;
    }

    /**
     * The order matters here. The container is bound first, then the inputs are restored, then the
     * copy load is started, then the record is read, and only then are the rows built from errors.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state is preferred over the intent, so a list already trimmed by ignores or resets
        // is not replaced by the original extras on recreation. The keys match onSaveInstanceState
        // and newIntent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            errors = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_DEVICE_INFO");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else if (getIntent() != null) {
            // With no extras, deviceId and deviceType fall back to 0, so every tap routes to the
            // T5 handlers. errors stays null and setupViews adds no rows.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            errors = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // Starts loading the copy, GIF and video steps. Most help windows read the first step of a
        // list from this result, so a tap that arrives before it is loaded has nothing to show.
        mPresenter.initCopyWritingGifVideo(deviceType, deviceId);
        // The second argument is 0 for deviceType 27 and 1 for any other type.
        // showToiletUnusedDialog passes the same mapping.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        setTitle(R.string.Warn_list);
        setupViews();
        // The toolbar back button only closes this screen.
        findViewById(R.id.toolbar_back).setOnClickListener(v -> {
            killMyself();
        });
    }

    /**
     * Rebuilds every row from errors. Each row's tag stores its error type so that onClick can
     * route the tap. With a null or empty list, the existing rows are left as they are. Callers
     * close the screen in that case instead.
     */
    private void setupViews() {
        if (errors != null && errors.size() > 0) {
            // Clearing first stops rows from being duplicated when this runs again after an entry
            // is removed.
            llDeviceError.removeAllViews();
            for (int i = 0; i < errors.size(); i++) {
                String errorType = errors.get(i).getErrorType();
                // Two-button rows get their actions in setListener. The row itself gets no click
                // listener, so tapping outside its buttons does nothing.
                if (layoutTwo(errorType)) {
                    View v = LayoutInflater.from(this).inflate(R.layout.layout_device_error_item2, null);
                    TextView tvErrorName = v.findViewById(R.id.tv_error_name2);
                    tvErrorName.setText(errors.get(i).getErrorMsg());
                    TextView tvOne = v.findViewById(R.id.tv_one);
                    TextView tvTwo = v.findViewById(R.id.tv_two);
                    // The PetErrorInfo is captured by the button lambdas. Only the
                    // pet_error_toilet_too_less actions read it.
                    setListener(tvOne, tvTwo, errorType,errors.get(i).getPetErrorInfo());
                    v.setTag(errorType);
                    llDeviceError.addView(v);
                } else {
                    View v = LayoutInflater.from(this).inflate(R.layout.layout_device_error_item, null);
                    ImageView ivWarn = v.findViewById(R.id.iv_warn);
                    TextView tvErrorPrompt = v.findViewById(R.id.tv_error_prompt);
                    // For "t6_hallSO", only the error name is shown, without the warning icon or
                    // the prompt text.
                    if (errors.get(i).getErrorType().equals("t6_hallSO")) {
                        ivWarn.setVisibility(View.GONE);
                        tvErrorPrompt.setVisibility(View.GONE);
                    } else {
                        ivWarn.setVisibility(View.VISIBLE);
                        tvErrorPrompt.setVisibility(View.VISIBLE);
                    }
                    TextView tvErrorName = v.findViewById(R.id.tv_error_name);
                    tvErrorName.setText(errors.get(i).getErrorMsg());
                    v.setTag(errorType);
                    llDeviceError.addView(v);
                    // Single-layout rows send their taps to onClick, which reads back the tag set
                    // two lines above.
                    v.setOnClickListener(this);
                }
            }
        }
    }


    /**
     * Names the five error types drawn with the two-button layout, which carry ignore or reset
     * actions. Every other type gets the plain row.
     */
    private boolean layoutTwo(String errorType) {
        switch (errorType) {
            case "box_state_n60_empty":
            case "packbox":
            case "hp_error_tips":
            case "box_state_n50_empty":
            case "pet_error_toilet_too_less":
                return true;
            default:
                return false;
        }
    }

    /**
     * First sets each button's label and visibility for the error type, then attaches the click
     * handlers. tvOne keeps its layout default visibility for the two box_state types and for
     * packbox.
     */
    private void setListener(TextView tvOne, TextView tvTwo, String errorType, PetErrorInfo info) {

        switch (errorType) {
            case "box_state_n60_empty":
            case "box_state_n50_empty":
                // For both empty-box types the second button is a reset that opens the consumables
                // page.
                tvTwo.setText(getResources().getString(R.string.To_reset));
                tvTwo.setVisibility(View.VISIBLE);
                break;
            case "packbox":
                // packbox rows show no second button, so only tvOne acts on them.
                tvTwo.setVisibility(View.GONE);
                tvTwo.setText(getResources().getString(R.string.Know_more));
                break;
            case "hp_error_tips":
                // The consult button is only visible when DoctorUtils reports a test user. "This
                // round not remind" is always shown.
                if (DoctorUtils.getInstance().isTestUser(T6WarnsListActivity.this)){
                    tvTwo.setVisibility(View.VISIBLE);
                }else {
                    tvTwo.setVisibility(View.GONE);
                }
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(getResources().getString(R.string.This_round_not_remind));
                tvTwo.setText(getResources().getString(R.string.Consult_urology_specialist));
                break;
            case "pet_error_toilet_too_less":
                // Same button setup as hp_error_tips.
                if (DoctorUtils.getInstance().isTestUser(T6WarnsListActivity.this)){
                    tvTwo.setVisibility(View.VISIBLE);
                }else {
                    tvTwo.setVisibility(View.GONE);
                }
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(getResources().getString(R.string.This_round_not_remind));
                tvTwo.setText(getResources().getString(R.string.Consult_urology_specialist));
                break;
        }
        // The first button ignores the warning. The presenter's result comes back through
        // recordPhResult or resetComplete, which trim the list.
        tvOne.setOnClickListener(v -> {
            switch (errorType) {
                case "packbox":
                    if (mPresenter != null){
                        mPresenter.ignoreRemainingBags(deviceId);
                    }
                    break;
                case "hp_error_tips":
                    // Unlike the other cases, this call has no null check on mPresenter.
                    mPresenter.ignorePh(deviceId, deviceType);
                    break;
                case "box_state_n60_empty":
                    // The N60 ignore call depends on the device family: 27 uses the T6 call, and
                    // any other type uses the T5 call.
                    if (deviceType == 27){
                        if (mPresenter != null){
                            mPresenter.ignoreT6N60State(deviceId);
                        }
                    }else {
                        if (mPresenter != null){
                            mPresenter.ignoreT5N60State(deviceId);
                        }
                    }
                    break;
                case "box_state_n50_empty":
                    if (mPresenter != null){
                        mPresenter.ignoreT5N50State(deviceId);
                    }
                    break;
                case "pet_error_toilet_too_less":
                    // Asks for confirmation first. Type 2 is passed through to the presenter's
                    // ignorePetError when the user confirms.
                    showNoRemindConfirmWindow(info, 2);
                    break;
            }
        });
        // The second button opens a consult or purchase page. It runs only where setListener made
        // it visible or left it visible.
        tvTwo.setOnClickListener(v -> {
            switch (errorType) {
                case "hp_error_tips":
                    // Shared devices get a limitation toast instead of the consult flow. Any
                    // device whose record has no sharing info may consult.
                    if (t6Record.getDeviceShared() == null){
                        MedicalConversionItem modeInfor = new MedicalConversionItem();
                        modeInfor.setContent(getString(R.string.T6_timeline_recognize_urine_ph_tip));
                        DoctorUtils.getInstance().askDoctor(this, modeInfor, null, deviceId, deviceType);
                    }else{
                        TordaviaToast.showTopToast(this, getResources().getString(R.string.Shared_device_is_limited_tip),0,0);
                    }

                    break;
                case "box_state_n60_empty":
                    if (deviceType == 27){
                        // A T6 device passes its own type and 4, and any other device passes 21
                        // and 6. resetComplete maps T6ConsumeEvent types 4 and 6 back to this row.
                        launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 4, relatedProductsInfor));
                    }else {
                        launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, 21, 6, relatedProductsInfor));
                    }
                    break;
                case "box_state_n50_empty":
                    // Always passes 21 and 5. resetComplete removes the n50 row on event type 5.
                    launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, 21, 5, relatedProductsInfor));
                    break;
                case "pet_error_toilet_too_less":
                    // Builds the consult from the pet's description, id and name, and passes 0 for
                    // device id and type.
                    MedicalConversionItem modeInfor = new MedicalConversionItem();
                    modeInfor.setContent(info.getDesc());
                    modeInfor.setPetId(info.getPetId());
                    modeInfor.setPetName(info.getPetName());
                    DoctorUtils.getInstance().askDoctor(this, modeInfor, null, 0, 0);
                    break;
            }
        });
    }

    /**
     * Stores the current, possibly trimmed, error list and product info under the same keys that
     * initData reads first.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_DEVICE_INFO", errors);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Creates the launch intent with the keys that initData reads. The error list travels as
     * Parcelables and the product info as a Serializable.
     */
    public static Intent newIntent(Context packageContext, long deviceId,int deviceType, ArrayList<DeviceError> errors, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(packageContext, T6WarnsListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_DEVICE_INFO", errors);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Shows the pet's alert tip with a confirm button. Confirming asks the presenter to ignore
     * this pet error, and cancelling does nothing.
     */
    public void showNoRemindConfirmWindow(PetErrorInfo info, int type){
        petErrorNoRemindWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.ignorePetError(info,type);

            }

            @Override
            public void onCancelClick() {

            }
        }, null, info.getAlertTip());
        if (!petErrorNoRemindWindow.isShowing()){
            petErrorNoRemindWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Every plain row carries its error type as its tag. deviceType 27 uses the T6 handler and any
     * other type uses the T5 handler.
     */
    @Override
    public void onClick(View v) {
        String errorType = (String) v.getTag();
        if (deviceType == 27){
            showErrorWindow(errorType);
        }else {
            showT5ErrorWindow(errorType);
        }
    }

    /**
     * Opens the T6 help window, page or action for one error type. Types not listed are ignored.
     * Most branches read element 0 of a list in the loaded T6 copy, so the copy must be loaded and
     * non-empty.
     */
    private void showErrorWindow(String errorType) {
        switch (errorType) {
            // Hardware faults share one warning window. It shows the record's error detail text
            // with an image for the failing part. scale and scaleD share the scale image.
            case "scale":
            case "scaleD":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_scale_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "moto_P":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_moto_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "camera":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_camera_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "PROX":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_prox_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "DC":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_dc_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "rtc":
            case "mcu":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_system_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "radar":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_dadar_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "NFC":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.t6_nfc_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            // The toilet-unused tip is only offered when a family is selected, meaning a current
            // family id of 1 or more.
            case "pet_out_tips":
                if (FamilyUtils.getInstance().getCurrentFamilyId(this) < 1){
                    return;
                }
                showToiletUnusedDialog();
                break;
            case "hallT": //t6主引擎尾箱磁吸未安装
                // Uses the first step of the piInsUninstall copy. "Learn more" opens the web page
                // found under the t6_piIns_uninstall key.
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getPiInsUninstall().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getPiInsUninstall().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getPiInsUninstall().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("t6_piIns_uninstall"), getResources().getString(R.string.Main_engine_tail_box)));
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "hallP": //T6顶盖未安装
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getTopInsUninstall().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getTopInsUninstall().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getTopInsUninstall().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("t6_topIns_uninstall"), getResources().getString(R.string.H5_navTitle_topIns_uninstall)));
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "box_state_uninstall": //桶盖未安装
                String btnText = getResources().getString(R.string.Buy_box) + " >";
                // This branch reads the T5 copy even on a T6 device. The buy button opens the
                // urinal product only when the product, standard and T5 entries are all present.
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT5CopyWritingGifVideo().getBoxUnInstall().get(0).getStepName(), mPresenter.getT5CopyWritingGifVideo().getBoxUnInstall().get(0).getStepDesc(),
                        mPresenter.getT5CopyWritingGifVideo().getBoxUnInstall().get(0).getStepUrl(), "", btnText);
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT5() != null) {
                            MallUtils.goToWebOrProductDetail(T6WarnsListActivity.this, relatedProductsInfor.getStandard().getT5().getUrinal().getShareUrl(), relatedProductsInfor.getStandard().getT5().getUrinal().getUrlType());
                        }
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            //垃圾桶警告
            case "box_state_destroy":
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getCleanBox().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getCleanBox().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getCleanBox().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("clean_waste_bin"), getResources().getString(R.string.H5_navTitle_clean_waste_bin)));
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "hallO":
            case "hallC":
                // hallO and hallC both show the door dialog built from the T5 hallOUnInstall copy.
                showDoor();
                break;

            case "T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN":
                showPhLightTipWindow(deviceId);
                break;

            case "t6_error_roll_weight":
                // Opens the weight page and closes this list. The row is removed through
                // resetComplete on event type 7, if the screen is still alive.
                launchActivity(BucketAddWeightActivity.newIntent(this, deviceId, deviceType, relatedProductsInfor));
                killMyself();
                break;
            case "box_state_n60_uninstall":
                unInstallN60(mPresenter.getT5CopyWritingGifVideo());
                break;
            case "moto_R"://滚轮轴故障、滚轮马达故障
                // Chooses the copy source by deviceType, although onClick only routes type 27
                // here. The learn-more page key follows the same check.
                String stepName = deviceType == 27 ? mPresenter.getT6CopyWritingGifVideo().getRollerErr().get(0).getStepName() : mPresenter.getT5CopyWritingGifVideo().getRollerErr().get(0).getStepName();
                String stepDesc = deviceType == 27 ? mPresenter.getT6CopyWritingGifVideo().getRollerErr().get(0).getStepDesc() : mPresenter.getT5CopyWritingGifVideo().getRollerErr().get(0).getStepDesc();
                String stepUrl = deviceType == 27 ? mPresenter.getT6CopyWritingGifVideo().getRollerErr().get(0).getStepUrl() : mPresenter.getT5CopyWritingGifVideo().getRollerErr().get(0).getStepUrl();
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, stepName, stepDesc, stepUrl, "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        if(deviceType == 27){
                            launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("t6_roller_err"), getResources().getString(R.string.H5_navTitle_roller_err)));
                        }
                        else{
                            launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("roller_fault"), getResources().getString(R.string.H5_navTitle_roller_err)));
                        }

                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "trunk_F": //尾箱异物
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getTrunkForeignMatter().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getTrunkForeignMatter().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getTrunkForeignMatter().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("rubbish_in_trunk"), getResources().getString(R.string.T6_have_foreign_body_title)));
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "box_state_un_bagging"://需装袋
                String btnText2 = getResources().getString(R.string.T6_bagging_immediately);
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getUnPackaged().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getUnPackaged().get(0).getStepDesc(), mPresenter.getT6CopyWritingGifVideo().getUnPackaged().get(0).getStepUrl(), "",btnText2);
                // The button starts bagging through the presenter instead of opening a page.
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(() -> {
                    if (mPresenter != null){
                        mPresenter.startBagging(deviceId);
                    }
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "wifi_signal_weak"://wifi信号弱

                // Only two ranges open the window. For example, rsq -70 falls in the first range
                // and -80 in the second. -75 and -60 match neither range, and nothing is shown.
                // showWeakWifiWindow checks the ranges again.
                if (t6Record.getState().getWifi().getRsq() <= -65 && t6Record.getState().getWifi().getRsq() > -75) {
                    showWeakWifiWindow();
                } else if (t6Record.getState().getWifi().getRsq() < -75) {
                    showWeakWifiWindow();
                }

                break;
            case "timezone_is_different":
                // A timezone window that is already showing is left alone, so repeated taps do not
                // stack windows.
                if (timezoneWindow != null && timezoneWindow.isShowing()){
                    break;
                }
                String packErrorTitle = getString(R.string.About_device_time);
                // Four tab characters indent the first line of the explanation.
                String packErrorContent = "\t\t\t\t" + getString(R.string.About_device_time_introduce);
                timezoneWindow = new NewIKnowWindow(this, packErrorTitle, packErrorContent, null);
                timezoneWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "packbox_U": //垃圾袋盒未安装
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getBoxUnInstalled().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getBoxUnInstalled().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getBoxUnInstalled().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(() -> {
                    // Goes straight to the bag-box product. relatedProductsInfor and its T6 entry
                    // are not checked here.
                    MallUtils.goToWebOrProductDetail(T6WarnsListActivity.this, relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl(), relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getUrlType());
                });
                // The button label is set after construction because this constructor takes no
                // button text.
                bleDeviceHomeTroubleWarnWindow.setBtnText(getResources().getString(R.string.T6_buy_bagBox) + " >");
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "packbox_I": //垃圾袋盒失效
                bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getBoxInvalidity().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getBoxInvalidity().get(0).getStepDesc(),
                        mPresenter.getT6CopyWritingGifVideo().getBoxInvalidity().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(() -> {
                    MallUtils.goToWebOrProductDetail(T6WarnsListActivity.this, relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl(), relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getUrlType());
                });
                bleDeviceHomeTroubleWarnWindow.setBtnText(getResources().getString(R.string.T6_buy_bagBox) + " >");
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "packERR":
                // packERR and package_U both open the pack error page, passing 0 and 1
                // respectively as its mode.
                jumpToPackError(0);
                break;
            case "package_U":
                jumpToPackError(1);
                break;
            case "packbox":
                // packbox and packbox_E open the same consumables page with 3. resetComplete
                // removes the packbox row on event type 3.
                launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 3, relatedProductsInfor));
                break;
            case "packbox_E": //垃圾袋盒耗材不足
                launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 3, relatedProductsInfor));
                break;
            case "pack_box_u":
                launchActivity(T6PackActivity.newIntent(this, deviceId));
                break;
            case "package_state4": //开袋口故障
                showPackageState4Window();
                break;

            case "box_full":
                if (deviceType == 27){
                    // A full box opens the bagging guide on T6 and the consumables page with 21
                    // and 2 otherwise. Both paths close this list.
                    launchActivity(T6PackGuideActivity.newIntent(this, deviceId));//T6垃圾袋已满
                }else {
                    launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, 21, 2, relatedProductsInfor));//砂盒已满
                }

                killMyself();
                break;

        }
    }

    /**
     * Opens the T5 help window for one error type. The T5 copy is read once at the start, and the
     * windows are locals instead of the shared field. Images depend on the record's model code: 1
     * selects the first-generation image and any other value the second-generation image.
     */
    private void showT5ErrorWindow(String errorType) {
        T5CopyWritingGifVideoResult t5CopyWritingResult = mPresenter.getT5CopyWritingGifVideo();
        switch (errorType) {
            case "scale":
            case "scaleD":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        t6Record.getModelCode() == 1 ? R.drawable.img_t5_sacle_error : R.drawable.img_t5_2_sacle_error);//T5/T5二代
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            // moto_P and camera share the camera image.
            case "moto_P":
            case "camera":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        R.drawable.img_t5_camera_error);
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "moto_D":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        t6Record.getModelCode() == 1 ? R.drawable.img_t5_moto_d_error : R.drawable.img_t5_2_moto_d_error);//T5/T5二代
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "moto_R":
            case "moto_M"://滚轮轴故障
                // This local has the same name as the field and hides it inside this case.
                DeviceErrorWarnWindow bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getRollerErr().get(0).getStepName(), t5CopyWritingResult.getRollerErr().get(0).getStepDesc(),
                        t5CopyWritingResult.getRollerErr().get(0).getStepUrl(), "");
                bleDeviceHomeTroubleWarnWindow.setOnClickListener(() -> {
                    launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("roller_fault"), getResources().getString(R.string.H5_navTitle_roller_err)));
                });
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "PROX":
                DeviceErrorWarnWindow devicePROXErrorWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getSensorErr().get(0).getStepName(), t5CopyWritingResult.getSensorErr().get(0).getStepDesc(),
                        t5CopyWritingResult.getSensorErr().get(0).getStepUrl(), "");
                devicePROXErrorWarnWindow.setOnClickListener(() -> {
                    // "Learn more" opens the close-sensor page from the close_sensor key.
                    launchActivity(T6LearnMoreActivity.newIntent(this, ApiTools.getWebUrlByKey("close_sensor"), getResources().getString(R.string.H5_navTitle_closer_sensor)));
                });
                devicePROXErrorWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "DC":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        t6Record.getModelCode() == 1 ? R.drawable.img_t5_dc_error : R.drawable.img_t5_dc_error);//T5/T5二代
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "rtc":
            case "mcu":
                warnWindow = new BleDeviceHomeTroubleWarnWindow(this, deviceType,
                        getResources().getString(R.string.Failure_remind), t6Record.getState().getErrorDetail(),
                        t6Record.getModelCode() == 1 ? R.drawable.img_t5_system_error : R.drawable.img_t5_2_system_error);//T5/T5二代
                warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "pet_out_tips":
                // As in the T6 handler, nothing happens unless a family with id 1 or more is
                // selected.
                if (FamilyUtils.getInstance().getCurrentFamilyId(this) < 1){
                    return;
                }
                showToiletUnusedDialog();
                break;
            case "hallT":
                DeviceErrorWarnWindow devicePiInsUninstallWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getHallTUnInstall().get(0).getStepName(), t5CopyWritingResult.getHallTUnInstall().get(0).getStepDesc(),
                        t5CopyWritingResult.getHallTUnInstall().get(0).getStepUrl(), "");
                devicePiInsUninstallWarnWindow.setOnClickListener(() -> {
                    launchActivity(T6LearnMoreActivity.newIntent(this, ApiTools.getWebUrlByKey("magnet_lid_fault"), getResources().getString(R.string.T5_magnet)));
                });
                devicePiInsUninstallWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "hallO":
            case "hallC":
                // For hallO and hallC, the T5 handler shows a DeviceErrorWarnWindow. The T6
                // handler shows showDoor's dialog built from the same hallOUnInstall copy.
                DeviceErrorWarnWindow deviceHallOWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getHallOUnInstall().get(0).getStepName(), t5CopyWritingResult.getHallOUnInstall().get(0).getStepDesc(),
                        t5CopyWritingResult.getHallOUnInstall().get(0).getStepUrl(), "");
                deviceHallOWarnWindow.setOnClickListener(() -> {
                    launchActivity(T6LearnMoreActivity.newIntent(this, ApiTools.getWebUrlByKey("sealed-door-exception"), getResources().getString(R.string.H5_navTitle_sealed_door_exception)));
                });
                deviceHallOWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "box_state_uninstall": //桶盖未安装
                String btnText = getResources().getString(R.string.Buy_box) + " >";
                DeviceErrorWarnWindow deviceBoxUninstallWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getBoxUnInstall().get(0).getStepName(), t5CopyWritingResult.getBoxUnInstall().get(0).getStepDesc(),
                        t5CopyWritingResult.getBoxUnInstall().get(0).getStepUrl(), "", btnText);
                deviceBoxUninstallWarnWindow.setOnClickListener(() -> {

                });
                deviceBoxUninstallWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case "wifi_signal_weak"://wifi信号弱

                // Uses the same ranges as the T6 handler. -75 and anything above -65 show nothing.
                if (t6Record.getState().getWifi().getRsq() <= -65 && t6Record.getState().getWifi().getRsq() > -75) {
                    showWeakWifiWindow();
                } else if (t6Record.getState().getWifi().getRsq() < -75) {
                    showWeakWifiWindow();
                }

                break;

            case "T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN":
                showPhLightTipWindow(deviceId);
                break;

            case "t6_error_roll_weight":
                // Unlike the T6 branch, this one leaves the list open after launching the weight
                // page.
                launchActivity(BucketAddWeightActivity.newIntent(this, deviceId, deviceType, relatedProductsInfor));
                break;
            case "box_state_n60_uninstall":
                // The copy read at the top of this method is passed in. unInstallN60 returns early
                // when it is null.
                unInstallN60(t5CopyWritingResult);
                break;
            case "timezone_is_different":
                if (timezoneWindow != null && timezoneWindow.isShowing()){
                    break;
                }
                String packErrorTitle = getString(R.string.About_device_time);
                String packErrorContent = "\t\t\t\t" + getString(R.string.About_device_time_introduce);
                timezoneWindow = new NewIKnowWindow(this, packErrorTitle, packErrorContent, null);
                timezoneWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "box_full":
                // Unlike the T6 branch, this screen stays open after launching the consumables
                // page.
                launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, 21, 2, relatedProductsInfor));//砂盒已满
                break;
        }
    }

    /**
     * Offers to open the smart settings, where light assist and pH detection are configured. The
     * cancel callback saves a per-device flag. For deviceType 27 and id 1001, the key becomes
     * "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN271001".
     */
    private void showPhLightTipWindow(long deviceId) {
        NormalCenterTipWindow phLightTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                launchActivity(T6SmartSettingActivity.newIntent(T6WarnsListActivity.this, deviceId, deviceType));
            }

            @Override
            public void onCancelClick() {
                CommonUtils.addSysBoolMap(T6WarnsListActivity.this, "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + deviceId, true);
            }
        }, "", getString(R.string.Prompt_light_assistant_ph_detection_title));
        // Replaces the default button labels with Not_remind and Wifi_set.
        phLightTipWindow.setSelectText(getResources().getString(R.string.Not_remind), getResources().getString(R.string.Wifi_set));
        phLightTipWindow.show(getWindow().getDecorView());
    }

    /**
     * 垃圾袋盒故障提示（开袋口故障提示）
     */
    public void showPackageState4Window() {
        // Shown only when the boxUnserviceable step list is non-empty, and otherwise nothing
        // happens. relatedProductsInfor and its T6 bag-box entry must be present, because both the
        // click handler and the label read them.
        if (mPresenter.getT6CopyWritingGifVideo().getBoxUnserviceable() != null && mPresenter.getT6CopyWritingGifVideo().getBoxUnserviceable().size() > 0) {
            bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, mPresenter.getT6CopyWritingGifVideo().getBoxUnserviceable().get(0).getStepName(), mPresenter.getT6CopyWritingGifVideo().getBoxUnserviceable().get(0).getStepDesc(),
                    mPresenter.getT6CopyWritingGifVideo().getBoxUnserviceable().get(0).getStepUrl(), "");
            bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                @Override
                public void onClickLearnMore() {
                    if (!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl())) {
                        MallUtils.goToWebOrProductDetail(T6WarnsListActivity.this, relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl(), 2);
                    }
                }
            });
            String btnTxt = !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl()) ? getResources().getString(R.string.T6_buy_bagBox) + " >" : getResources().getString(R.string.I_already_know);
            bleDeviceHomeTroubleWarnWindow.setBtnText(btnTxt);
            bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds the notice of pets that have not used the toilet, with one sentence per pet followed
     * by a description. Cancelling records user action 2 through the presenter, and
     * recordUserActionResult then drops the pet_out_tips row.
     */
    public void showToiletUnusedDialog() {
        // This sharing check runs on the record held before the reload below, so it uses the
        // record loaded in initData or by an earlier call.
        if (t6Record.getDeviceShared() != null){
            return;
        }
        // Reloads the record so that the pet list reflects the latest cached data.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record != null && t6Record.getPetOutTips() != null && t6Record.getPetOutTips().size() != 0 && t6Record.getPetOutTips() != null && t6Record.getPetOutTips().size() > 0){
            List<String> list = new ArrayList<>();
            StringBuilder petNames = new StringBuilder();
            String unit = "";
            for (int i = 0; i < t6Record.getPetOutTips().size(); i++) {
                PetOutTip tips = t6Record.getPetOutTips().get(i);
                // Chooses the plural unit only above one. For example, outDay 3 gives 3 plus
                // Unit_days, while outDay 1 or 0 uses Unit_day.
                if (tips.getOutDay() > 1) {
                    unit = getResources().getString(R.string.Unit_days);
                } else {
                    unit = getResources().getString(R.string.Unit_day);
                }
                petNames.append(getResources().getString(R.string.T_Pet_No_Toilet_Tips, tips.getPetName(), tips.getOutDay() + unit));
                list.add(tips.getPetName());
                // The list alternates pet name and day text, and is passed to the window as the
                // strings used with R.color.new_bind_blue.
                list.add(tips.getOutDay() + unit);
            }
            String[] petTissues = list.toArray(new String[list.size()]);

            // A new window is built only when none is showing, so a second tap does not stack
            // another one.
            if (petOutWindow == null || !petOutWindow.isShowing()) {
                petOutWindow = new SpannableStringColorsWindow(this, new SpannableStringColorsWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        mPresenter.recordUserAction(2, deviceId, deviceType);
                    }
                }, getResources().getString(R.string.T_Toilet_Error_Tips), petNames.toString() + getResources().getString(R.string.T_Pet_No_Toilet_Desc)
                        , getResources().getString(R.string.I_already_know), getResources().getString(R.string.Not_remind), R.color.new_bind_blue,
                        petTissues);
                petOutWindow.show();
            }
        }
    }

    /**
     * Builds the pH error window once and reuses it afterwards. The second choice ignores pH
     * readings for this round through the presenter, and recordPhResult then removes the
     * hp_error_tips row.
     */
    public void showPhErrorDialog() {
        if (phErrorWindow == null) {
            phErrorWindow = new NormalListChoiceCenterWindow(this, new NormalListChoiceCenterWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                }

                @Override
                public void onClickSecondChoice() {
                    mPresenter.ignorePh(deviceId, deviceType);
                }

                @Override
                public void onClickThirdChoice() {
                }
            }, getString(R.string.T_toilet_ph_error_tips), getString(R.string.T_toilet_ph_error_tips_promp),
                    getString(R.string.I_know), getString(R.string.This_round_not_remind),null);
        }
        // Only the first choice is coloured. -1 is passed for the other two.
        phErrorWindow.setThreeChoicesTextColor(getResources().getColor(R.color.new_bind_blue),-1, -1);
        if (!phErrorWindow.isShowing()) {
            phErrorWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Creates the weak-wifi window once, with an image picked by device type and, for T5, by model
     * code: 2 selects the second-generation image. Mid-range signal honours the per-device "no
     * remind" timestamp, while very weak signal always shows the window without that option.
     */
    private void showWeakWifiWindow() {
        if (wifiWeakWindow == null) {
            if (deviceType == 27){
                wifiWeakWindow = new NewWifiWeakWindow(R.drawable.img_t6_wifi_weak, this);
            }else {
                wifiWeakWindow = t6Record.getModelCode() == 2 ? new NewWifiWeakWindow(R.drawable.img_t5_2_wifi_weak, this) : new NewWifiWeakWindow(R.drawable.img_t5_wifi_weak, this);
            }
        }
        if (t6Record.getState().getWifi().getRsq() <= -65 && t6Record.getState().getWifi().getRsq() > -75) {
            // signaltime is the last "no remind" press for this device id, in seconds. With
            // 3600*24*30 = 2,592,000 seconds, a press 10 days ago (864,000 s) keeps the window
            // hidden entirely in this range, while a press 31 days ago lets it show again.
            long signaltime = CommonUtils.getSysLongMap(T6WarnsListActivity.this, "T6_WIFI_SIGINAL_WINDOW" + t6Record.getDeviceId());
            // the "no remind" option is offered again after 30 days
            if (TimeUtils.getInstance().getCurrentSeconds() - signaltime > 3600 * 24 * 30) {
                wifiWeakWindow.setNoRemindVisibility(View.VISIBLE);
                wifiWeakWindow.setNoRemindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiWeakWindow.dismiss();
                        // Stores the current time as the start of the next 30-day quiet period for
                        // this device.
                        CommonUtils.addSysLongMap(T6WarnsListActivity.this, "T6_WIFI_SIGINAL_WINDOW" + t6Record.getDeviceId(), TimeUtils.getInstance().getCurrentSeconds());
                        // Scans from the end and removes only the last wifi_signal_weak entry.
                        // Then it rebuilds the rows, or closes the screen when nothing is left.
                        for (int i = errors.size() - 1; i >= 0; i--) {
                            if (errors.get(i).getErrorType().equals("wifi_signal_weak")) {
                                errors.remove(i);
                                break;
                            }
                        }
                        if (errors.size() > 0) {
                            setupViews();
                        } else {
                            killMyself();
                        }
                    }
                });
                wifiWeakWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else if (t6Record.getState().getWifi().getRsq() < -75) {
            // Below -75 the window is always shown, and the "no remind" option is hidden.
            wifiWeakWindow.setNoRemindVisibility(View.GONE);
            wifiWeakWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Called when the presenter has recorded the "no remind" action for the toilet tip. Only the
     * last pet_out_tips entry is removed, and an empty list closes the screen.
     */
    @Override
    public void recordUserActionResult() {
        for (int i = errors.size() - 1; i >= 0; i--) {
            if (errors.get(i).getErrorType().equals("pet_out_tips")) {
                errors.remove(i);
                break;
            }
        }
        if (errors.size() > 0) {
            setupViews();
        } else {
            killMyself();
        }
    }

    /**
     * Called when the pH ignore is recorded. This happens from the hp_error_tips row button or
     * from showPhErrorDialog's second choice. The last hp_error_tips entry is dropped, and the
     * rows are rebuilt or the screen closes.
     */
    @Override
    public void recordPhResult() {
        for (int i = errors.size() - 1; i >= 0; i--) {
            if (errors.get(i).getErrorType().equals("hp_error_tips")) {
                errors.remove(i);
                break;
            }
        }
        if (errors.size() > 0) {
            setupViews();
        } else {
            killMyself();
        }
    }

    /**
     * Shows the spray-uninstalled step from the given T5 copy. When a K4 product share URL exists,
     * the button reads Go_to_buy and opens that product. Otherwise the button reads I_already_know
     * and has no click action. relatedProductsInfor and its T5 entry are dereferenced without a
     * check.
     */
    private void unInstallN60(T5CopyWritingGifVideoResult t5CopyWritingResult) {
        if (t5CopyWritingResult == null){
            return;
        }
        if (relatedProductsInfor.getStandard().getT5().getK4() != null && !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getK4().getShareUrl())) {
            bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getSprayUnInstall().get(0).getStepName(), t5CopyWritingResult.getSprayUnInstall().get(0).getStepDesc(),
                    t5CopyWritingResult.getSprayUnInstall().get(0).getStepUrl(), "", getString(R.string.Go_to_buy));
            bleDeviceHomeTroubleWarnWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                @Override
                public void onClickLearnMore() {
                    MallUtils.goToWebOrProductDetail(T6WarnsListActivity.this, relatedProductsInfor.getStandard().getT5().getK4().getShareUrl(), relatedProductsInfor.getStandard().getT5().getK4().getUrlType());
                }
            });
            bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, deviceType, t5CopyWritingResult.getSprayUnInstall().get(0).getStepName(), t5CopyWritingResult.getSprayUnInstall().get(0).getStepDesc(),
                    t5CopyWritingResult.getSprayUnInstall().get(0).getStepUrl(), "", getString(R.string.I_already_know));
            bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Works out the code and message passed to the pack error page. If breakdown() reports a real
     * fault, the record's own code and message are used. Otherwise both are derived from the
     * device state. A null state sends empty strings. i is passed through as the page's mode.
     */
    private void jumpToPackError(int i) {
        String errorMsg = "";
        String errorCode = "";
        if (t6Record.getState() != null) {
            if (breakdown()) {
                errorCode = t6Record.getState().getErrorCode();
                errorMsg = t6Record.getState().getErrorMsg();
            } else {
                errorCode = getErrorCode();
                errorMsg = getErrorMsg(errorCode);
            }
        }
        launchActivity(T6PackErrorActivity.newIntent(this, deviceId, errorMsg, i, errorCode));
    }

    /**
     * Translates a derived code into display text. Hardware codes reuse the record's own error
     * message. Codes with no case return "", which includes "", pack_box_u, box_full, sand_lack
     * and packbox from getErrorCode.
     */
    private String getErrorMsg(String errorCode) {
        if (t6Record == null){
            return "";
        }
        String msg = "";
        switch (errorCode) {
            case "hallT"://主引擎尾箱磁吸未安装
                msg = getResources().getString(R.string.Main_engine_tail_box_not_installed);
                break;
            case "packbox_U": //垃圾袋盒未安装
                msg = getResources().getString(R.string.T6_error_bagBox_not_installed);
                break;
            case "packbox_I": //垃圾袋盒失效
                msg = getResources().getString(R.string.T6_error_bagBox_invalid);
                break;
            case "packbox_E": //垃圾袋盒耗材不足
                msg = getResources().getString(R.string.T6_error_bags_have_run_out);
                break;
            case "hallP": //T6顶盖未安装
                msg = getResources().getString(R.string.T6_error_bagBoxTopIns_not_installed);
                break;
            case "box_state_un_bagging": //需装袋
            case "T6_garbage_bag_not_in_place":
                msg = getResources().getString(R.string.T6_garbage_bag_not_in_place);
                break;
            case "hallLC":
            case "hallLO":
            case "hallSC":
            case "hallSO":
            case "heater":
            case "moto_F":
            case "moto_L":
            case "moto_S":
            case "hallSLC":
            case "hallSLO":
            case "moto_SL":
                msg = t6Record.getState().getErrorMsg();
                break;
            case "box_state_destroy"://垃圾桶破坏
                msg = getResources().getString(R.string.Garbage_bag_breakage);
                break;
        }
        return msg;
    }

    /**
     * Derives one code from the device state, and the first matching test wins. For example,
     * topIns 1 together with packageState 5 gives "hallT", not "packbox_U". packageState 4 and 3
     * both give "packbox_I". When nothing matches, the result is "".
     */
    private String getErrorCode() {
        String errorCode = "";
        if (t6Record.getState().getTopIns() == 1) {
            errorCode = "hallT";
        } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 5) {
            errorCode = "packbox_U";

        } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 4){ //垃圾袋失效
            errorCode = "packbox_I";

        } else if (t6Record.getState().getPiIns() == 1) {
            errorCode = "hallP";

        } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 2) {  //垃圾袋盒耗材不足
            errorCode = "packbox_E";
        } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 3) {//垃圾袋盒失效
            errorCode = "packbox_I";
        } else if (t6Record.getState().getPackState() != null && t6Record.getState().getBoxStoreState() == 1) { //垃圾桶破坏
            errorCode = "box_state_destroy";
        } else if (t6Record.getState().getPackState() != null && t6Record.getState().getBoxStoreState() == 2) {
            errorCode = "box_state_un_bagging";
        } else if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == -1 && t6Record.getState().getPackState() != null && t6Record.getState().getPackState() == 1 && t6Record.getState().getBoxStoreState() != 1 && t6Record.getState().getBoxStoreState() != 2) {
            errorCode = "pack_box_u";
        }else if (t6Record.getState().isBoxFull()) {
            errorCode = "box_full";
        }else if (t6Record.getState().isSandLack()) {
            errorCode = "sand_lack";

        } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 1 && t6Record.getPackageIgnoreState() == 0) {
            errorCode = "packbox";
        }
        return errorCode;
    }

    /**
     * Reports whether the record carries its own fault code. It is false for a null state, an
     * empty code, moto_P or camera. For example, "heater" gives true, so jumpToPackError uses the
     * record's message directly.
     */
    private boolean breakdown() {
        if (t6Record.getState() == null || TextUtils.isEmpty(t6Record.getState().getErrorCode()) || "moto_P".equals(t6Record.getState().getErrorCode()) || "camera".equals(t6Record.getState().getErrorCode())) {
            return false;
        }
        return true;
    }

    /**
     * Receives consumable events from the event bus after a reset, ignore or weight change
     * elsewhere, and removes the matching row. A null event or any type not listed is ignored.
     */
    @Subscriber
    public void resetComplete(T6ConsumeEvent result) {
        if (result == null){
            return;
        }
        switch (result.getType()) {
            case 5:
                removeViewByErrorType("box_state_n50_empty");
                break;
            case 3:
                removeViewByErrorType("packbox");
                break;
            case 4:
            case 6:
                removeViewByErrorType("box_state_n60_empty");
                break;
            case 7:
                removeViewByErrorType("t6_error_roll_weight");
                break;
        }
    }

    /**
     * Removes only the last entry whose type matches. When none matches, the list is unchanged but
     * the rows are still rebuilt. An empty list closes the screen.
     */
    private void removeViewByErrorType(String errorType) {
        for (int i = errors.size() - 1; i >= 0; i--) {
            if (errors.get(i).getErrorType().equals(errorType)) {
                errors.remove(i);
                break;
            }
        }
        if (errors.size() > 0) {
            setupViews();
        } else {
            killMyself();
        }
    }

    /**
     * Shows the door-sensor dialog using the first hallOUnInstall step of the T5 copy, which must
     * be loaded and non-empty. Its button opens the sealed-door help page.
     */
    private void showDoor() {
        String stepName = mPresenter.getT5CopyWritingGifVideo().getHallOUnInstall().get(0).getStepName();
        String stepDesc = mPresenter.getT5CopyWritingGifVideo().getHallOUnInstall().get(0).getStepDesc();
        String stepUrl = mPresenter.getT5CopyWritingGifVideo().getHallOUnInstall().get(0).getStepUrl();
        WarnOrErrorDialog warnOrErrorDialog = new WarnOrErrorDialog(this, stepUrl, stepName, stepDesc, view -> launchActivity(T6LearnMoreActivity.newIntent(T6WarnsListActivity.this, ApiTools.getWebUrlByKey("sealed-door-exception"), getResources().getString(R.string.H5_navTitle_sealed_door_exception))));
        warnOrErrorDialog.show();
    }
}
