/*
 * Displays one device's home screen from a T4Record that the injected presenter pushes in, and
 * turns the device view's menu and record taps into presenter commands, other screens or popups.
 * setupView caches the record, fills the toolbar status badges and settings icon, and hands the
 * record to VirtualT4HomeDeviceView. Several actions (toolbar settings, adding a pet, deleting a
 * record, some K3 prompts) open an ExperienceMoreWindow that offers the device purchase URL or
 * device binding with id 0. State shared across methods includes deviceId, the cached t4Record,
 * relatedProductsInfor and one field per popup, which lets each show method refuse to open a
 * second copy. initData must bind the views, register the local receiver and call
 * mPresenter.initParams before any callbacks arrive; onDestroy unregisters the receiver.
 */
package com.tordavia.android.activities.virtual.t4;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4AssociatedWithK3Activity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4EmptyCatLitterPromptActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4MaintenanceModeIntroduceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4WithK3IntroduceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4GetStatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.BottomTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4WarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.WebUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.KittenProtectionWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.t4.component.DaggerVirtualT4HomeComponent;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4HomeContract;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4HomeModule;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4HomePresenter;
import com.tordavia.android.activities.virtual.t4.widget.VirtualT4HomeDeviceView;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract plus the device view's menu and record listeners, the
 * offline warn window's listener, IK3Context and the pet adapter's listener, so those widgets call
 * back into this activity directly rather than through separate listener objects.
 */
public class VirtualT4HomeActivity extends BaseActivity<VirtualT4HomePresenter> implements VirtualT4HomeContract.View,
                VirtualT4HomeDeviceView.MenuOnClickListener, VirtualT4HomeDeviceView.RecordOnClickListener,
                BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context, SelectPetAdapter.OnClickListener,
        View.OnClickListener {
    /**
     * The toolbar and device-view references are looked up in initViews, so they are null until
     * initData has run.
     */
    TextView toolbarTitle;
    VirtualT4HomeDeviceView t4HomeDeviceView;
    TextView toolbarTitleStatusOne;
    TextView toolbarTitleStatusTwo;
    ImageView toolbarSetting;

    /**
     * Restored from the saved bundle or read from the launch intent in initData (0 when the extra
     * is missing), then passed to the presenter and to every per-device command and screen.
     */
    private long deviceId;
    /**
     * Latest record delivered by setupView, showBindK3Dialog or showT4TipsWindow.
     * onBottomMenuClick and the soft mode window read it without a null check, so they rely on the
     * presenter having delivered a record first.
     */
    private T4Record t4Record;
    /**
     * Menu type whose loading indicator is pending. It is set only for LIGHT, RESET, DEODORANT and
     * LIQUID_RESET; the OnLoadingDismiss callback hides the loading state only when the dismissed
     * type equals this value.
     */
    private VirtualT4HomeDeviceView.MenuType type;
    /**
     * Wall-clock milliseconds recorded in initData; onDestroy turns the difference into whole
     * seconds.
     */
    private long timeMillis;
    private boolean isFirst;
    /**
     * Disposed and cleared in onDestroy if it is still live.
     */
    private Disposable disposable;
    /**
     * Each popup below is kept in a field so that its show method can return early while an
     * earlier instance is still showing.
     */
    private BottomTipWindow bottomTipWindow;
    private NormalCenterTipWindow updateWindow;
    private T4WarnWindow unusedWindow;
    private EasyPopupWindow t4TipsPopupWindow;
    private EasyPopupWindow bindT4PopupWindow;
    private TipWindow maintenanceModeWindow;
    private TipWindow k3NotAssociatedWindow;
    private SimpleTipWindow k3DontBuyWindow;

    private RelativeLayout rlParentPanel;
    private EasyPopupWindow newFunctionWindow;
    private ImageView ivBg, ivClose;
    private EasyPopupWindow selectPetWindow;
    private RecyclerView petListView;
    private ImageView bottomShade;
    private TextView confirm;
    /**
     * Checkbox state of the "update toilet records" row in the select pet window. It is reset to
     * false every time that window opens and is sent to the presenter as "1" or "0".
     */
    private boolean updateRecords = false;
    private EasyPopupWindow updateWeightWindow = null;
    /**
     * Day count read from the cached device roster's cat section; if that section is missing, the
     * value from the previous read (initially 0) is kept and shown.
     */
    private int days;
    private SelectPetAdapter petAdapter;
    private KittenProtectionWindow kittenProtectionWindow;
    /**
     * Passed unchanged to updatePetProps when the user confirms the weight update.
     */
    private boolean iKnowCheckFlag = false;
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Stays -1 until maintenance is started from the introduction page's result; after that it
     * holds the start time in milliseconds and is handed to the device view.
     */
    private long maintenanceTime = -1;
    /**
     * Set to true only when maintenance is started from the introduction page's result (request
     * 100, result 101).
     */
    private boolean resumeUnableFlag;
    private int dataType;
    
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module wrapping this view,
        // then injects mPresenter. initData dereferences mPresenter, so this injection has to
        // happen first.
        DaggerVirtualT4HomeComponent.builder()
                .appComponent(appComponent)
                .virtualT4HomeModule(new VirtualT4HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The returned layout must contain every id that initViews looks up, otherwise
        // findViewById returns null and the first listener setup fails.
        return R.layout.activity_virtual_t4_home;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that newIntent and initData use, so a recreated activity
        // reopens the same device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDestroy() {
        // Elapsed time in whole seconds, using integer division: created at 1,000,000 ms and
        // destroyed at 1,065,500 ms gives 65,500 / 1000 = 65.
        super.onDestroy();
        Map<String, String> data = new HashMap<>();
        data.put("type", "" + (System.currentTimeMillis() - timeMillis) / 1000);
        // Unregisters the local receiver and nulls the field, so a later registerBroadcastReceiver
        // call would register a fresh one.
        unregisterBroadcastReceiver();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the device-view listener setup at the end of this method
        // needs t4HomeDeviceView.
        initViews();
        // A saved bundle takes precedence over the intent, so after recreation the id comes from
        // onSaveInstanceState even if the intent were different.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        timeMillis = System.currentTimeMillis();
        isFirst = true;
        // Registered once per activity; registerBroadcastReceiver returns early if a receiver
        // already exists.
        registerBroadcastReceiver();
        // Hands the device id to the presenter. The view methods that render the screen
        // (setupView, setDeviceStatus, statisticResult and the rest) are called back by the
        // presenter after this.
        mPresenter.initParams(deviceId);

        // Loading is hidden only for the menu action that started it. For example, after a LIGHT
        // tap sets type to LIGHT, a dismiss reported for DEODORANT leaves the indicator showing.
        t4HomeDeviceView.setOnLoadingDismiss(new VirtualT4HomeDeviceView.OnLoadingDismiss() {
            @Override
            public void dismiss(VirtualT4HomeDeviceView.MenuType menuType) {
                if (type == menuType) {
                    hideLoading();
                }
            }
        });
        t4HomeDeviceView.setMenuOnClickListener(this);
        t4HomeDeviceView.setRecordOnClickListener(this);
        // The device view starts with its menu collapsed; the first unused dialog collapses it
        // again on dismiss.
        t4HomeDeviceView.collapseMenuView();
    }


    /**
     * Binds the toolbar views and the device view. Only the settings icon gets this activity as
     * its click listener, which is why onClick handles just that id.
     */
    private void initViews(){
        toolbarTitle = findViewById(R.id.toolbar_title);
        t4HomeDeviceView = findViewById(R.id.t4_home_device_view);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        toolbarTitleStatusTwo = findViewById(R.id.toolbar_title_status_two);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbarSetting.setOnClickListener(this);
    }

    /**
     * 收到关闭设备页面的消息时结束当前界面
     * @param eventPage
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg eventPage) {
        // Closes this page only for messages whose device type is 15, the same type value this
        // activity passes to the bind, warn and kitten windows.
        if (eventPage.getDeviceType() == 15) {
            killMyself();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids other than the settings icon fall through to an empty
        // default.
        switch (v.getId()){
            case R.id.toolbar_setting:
                // Opens the two-choice prompt: the first choice opens the device URL from the
                // presenter, and the second starts device binding. The last argument is true only
                // when that URL is non-empty.
                new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
                    @Override
                    public void onClickFirstChoice() {
                        MallUtils.goToWebOrProductDetail(VirtualT4HomeActivity.this, mPresenter.getDeviceUrl(),
                                2);
                    }

                    @Override
                    public void onClickSecondChoice() {
                        // Only the owner of the current family may bind. The user id string is
                        // parsed as a long and compared with the family owner; Long.parseLong
                        // throws NumberFormatException if the id is not numeric.
                        if(Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4HomeActivity.this))
                                !=
                                FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4HomeActivity.this).getOwner()){
                            TordaviaToast.showTopToast(VirtualT4HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                        }else {
                            // Binding is started with device id 0, type 15, an empty MAC string
                            // and a trailing true flag, unlike onClickReset, which passes the
                            // record's real id and MAC with false.
                            launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4HomeActivity.this, 0L, 15, "", true));
                        }
                    }
                }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                        CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                        !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
                break;
            default:
        }
    }

    /**
     * Builds the launch intent; the extra key must match the one read in initData and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualT4HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void showUpgradeDialog() {

    }

    @Override
    public void showBindK3Dialog(T4Record t4Record) {
        // A null record is ignored and the cached t4Record is left unchanged.
        if (t4Record == null) {
            return;
        }

        // The record is cached even when none of the checks below lead to the popup.
        this.t4Record = t4Record;

        // While the tips flag is 1, the tips window has priority; the bind prompt becomes possible
        // only after the tips window's dismiss clears that flag.
        if (t4Record.getShowT4Tips() == 1) {
            return;
        }

        // Requires a state whose overall value is 1 and power is 1; a null state or any other
        // value skips the prompt.
        if (t4Record.getState() == null || t4Record.getState().getOverall() != 1 || t4Record.getState().getPower() != 1) {
            return;
        }

        // The bind prompt flag must still be 1; showBindT4Window's dismiss sets it to 0, so the
        // prompt appears at most once per saved record.
        if (t4Record.getShowBindK3Dialog() != 1) {
            return;
        }

        // Shown when no K3 is associated (k3Id 0) and either withK3 is 1, or withK3 is not 1 but
        // at least one K3 is known. For example, withK3 0, k3Id 0 and getK3Number() 2 shows it;
        // any record with k3Id 5 never does.
        if ((t4Record.getWithK3() == 1 && t4Record.getK3Id() == 0)
                || (t4Record.getWithK3() != 1 && t4Record.getK3Id() == 0 && K3Utils.getK3Number() > 0)) {

            // Opening the window is deferred to the next global layout, and the listener
            // unregisters itself after running; showBindT4Window's own guard blocks a second copy.
            toolbarTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showBindT4Window();
                    toolbarSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void showT4TipsWindow(List<List<String>> tips, T4Record t4Record) {
        if (t4Record == null) {
            return;
        }

        this.t4Record = t4Record;

        // Uses the same state gate as showBindK3Dialog: overall 1 and power 1, with a non-null
        // state.
        if (t4Record.getState() == null || t4Record.getState().getOverall() != 1 || t4Record.getState().getPower() != 1) {
            return;
        }

        // The tips window is also tied to the bind prompt flag, so once that flag is 0 the tips
        // are not shown either.
        if (t4Record.getShowBindK3Dialog() != 1) {
            return;
        }

        // Returns if a tips window is already on screen, so repeated presenter calls do not stack
        // windows.
        if (t4TipsPopupWindow != null && t4TipsPopupWindow.isShowing()) {
            return;
        }

        // Inflated without a parent; the popup's own width and height set below size the content.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_t4_tips, null);
        t4TipsPopupWindow = new EasyPopupWindow(this);
        t4TipsPopupWindow.setOutsideTouchable(false);

        ViewPager vpTipVideo = v.findViewById(R.id.vp_tip_video);
        T4TipsViewPagerAdapter adapter = new T4TipsViewPagerAdapter(this, tips);
        vpTipVideo.setAdapter(adapter);
        vpTipVideo.setCurrentItem(0);

        LinearLayout llOutside = v.findViewById(R.id.ll_outside);
        llOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t4TipsPopupWindow.dismiss();
            }
        });

        LinearLayout llBindK3T4 = v.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBindK3T4.getLayoutParams();
        // Bottom margin is 5% of the screen width, truncated: 1080 px gives 54 px.
        params.setMargins(0, 0, 0, (int) ((float) BaseApplication.displayMetrics.widthPixels * 0.05f));
        llBindK3T4.setLayoutParams(params);

        t4TipsPopupWindow.setmShowAlpha(0.5f);
        t4TipsPopupWindow.setContentView(v);
        t4TipsPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes 90% of the screen width, for example 972 px on a 1080 px screen, and the
        // full height so the dimmed outside area stays inside the content.
        t4TipsPopupWindow.setWidth((int) ((float) BaseApplication.displayMetrics.widthPixels * 0.9f));
        t4TipsPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // On dismiss, the tips flag is cleared, the record is saved and handed back to the
        // presenter. The early return at the top of showBindK3Dialog then no longer applies to
        // this record.
        t4TipsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                t4Record.setShowT4Tips(0);
                t4Record.save();
                mPresenter.setT4Record(t4Record);
            }
        });
    }

    @Override
    public void refreshCalibrationTips(String url) {
        // An empty or null URL leaves the device view's current URL unchanged.
        if (!TextUtils.isEmpty(url) && t4HomeDeviceView != null) {
            t4HomeDeviceView.setUrl(url);
        }
    }

    @Override
    public void refreshToiletCompare(ToiletCompareResult toiletCompareResult) {
        t4HomeDeviceView.setToiletCompareResult(toiletCompareResult);
    }

    @Override
    public void needShowNewFunctionWindow() {
        // 新功能提示
        if (!DataHelper.getBooleanSF(this, "T4_NEW_FUNCTION_TIP_IS_FIRST")) {
            showNewFunctionWindow();
        } else {
            mPresenter.getT4Tips();
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Cached because the consumables pages, the empty litter prompt and the K3 prompts all
        // read it later; it may still be null when those are reached.
        this.relatedProductsInfor = relatedProductsInfor;
        t4HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;

        // The title always comes from the fixed string resource, never from the record.
        toolbarTitle.setText(this.getResources().getString(R.string.T4_name_default_virtual));
        setTitle(getResources().getString(R.string.T4_name_default_virtual));
        // Badges are set before the device view receives the record, and the settings icon state
        // is computed last.
        refreshView(t4Record);
        setTitleStatus(t4Record);
    }

    private void refreshView(T4Record t4Record) {
        // Refreshes the status badges, then passes the record and the presenter's purchase URL to
        // the device view.
        setDeviceStatus(t4Record);
        t4HomeDeviceView.setT4Record(t4Record);
        t4HomeDeviceView.setBuyUrl(mPresenter.getDeviceUrl());
    }

    @Override
    public void setTitleStatus(T4Record t4Record) {
        // When a K3 is associated (id > 0), the settings icon shows the notify flag if either the
        // T4 or that K3 needs an update; otherwise only the T4 is checked.
        if (t4Record.getK3Id() > 0) {
            toolbarSetting.setImageResource((DeviceCenterUtils.isT4NeedOtaById(t4Record.getDeviceId()) || DeviceCenterUtils.isK3NeedOtaById(t4Record.getK3Id())) ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
        } else {
            toolbarSetting.setImageResource(DeviceCenterUtils.isT4NeedOtaById(t4Record.getDeviceId()) ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
        }
    }

    // 获取状态显示的字符串
    @Override
    public void setDeviceStatus(T4Record t4Record) {
        // A null record or state leaves both badges as they are.
        if (t4Record == null || t4Record.getState() == null) {
            return;
        }
        // Overall values 2, 3 and 4 each produce one fixed badge and hide the second. Any other
        // value, including 1, falls to the default, which looks at power and settings.
        switch (t4Record.getState().getOverall()) {
            case 2:
                toolbarTitleStatusOne.setText(this.getString(R.string.Offline));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
            case 3:
                toolbarTitleStatusOne.setText(this.getString(R.string.Mate_ota));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
            case 4:
                toolbarTitleStatusOne.setText(this.getString(R.string.State_error));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
            default:
                // Power 0 shows only the power-off badge and ignores the settings.
                if (t4Record.getState().getPower() == 0) {
                    toolbarTitleStatusOne.setText(this.getString(R.string.Power_off));
                    toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                    toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                    toolbarTitleStatusTwo.setVisibility(View.GONE);
                } else {
                    // With power not 0, getSettings() must be non-null here. When all four
                    // automatic options are 0, a single green "smart set disabled" badge is shown.
                    if (t4Record.getSettings().getAutoWork() == 0
                            && t4Record.getSettings().getFixedTimeClear() == 0
                            && t4Record.getSettings().getFixedTimeRefresh() == 0
                            && t4Record.getSettings().getAutoRefresh() == 0) {
                        toolbarTitleStatusOne.setText(this.getString(R.string.Smart_set_disable));
                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                        toolbarTitleStatusOne.setVisibility(View.VISIBLE);

                        toolbarTitleStatusTwo.setVisibility(View.GONE);


                    } else {
                        // Collects at most two labels in a fixed priority order: kitten, auto
                        // clean (only when kitten is 0), auto refresh, timed clean (only when
                        // kitten is 0), timed refresh, and weak signal. For example, kitten 0 with
                        // autoWork, autoRefresh and fixedTimeClear all 1 yields "Auto clean" and
                        // "Auto deodorant"; timed clean is dropped because the loop stops at two.
                        List<String> statusList = new ArrayList<>();
                        for (int i = 0; i < 6; i++) {
                            if (statusList.size() >= 2) {
                                break;
                            }
                            switch (i) {
                                case 0:
                                    // Kitten is checked first, so when it is on it always takes
                                    // the first badge, which also becomes clickable and opens the
                                    // kitten protection window.
                                    if (t4Record.getSettings().getKitten() == 1) {
                                        statusList.add(this.getString(R.string.Kitten_protection));

                                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_dark_green);

                                        toolbarTitleStatusOne.setOnClickListener(view -> {
                                            showKittenProtectionWindow();
                                        });
                                    }
                                    break;
                                case 1:
                                    // Auto clean can only be the first label because kitten (case
                                    // 0) and this case exclude each other, so only badge one is
                                    // coloured here.
                                    if (t4Record.getSettings().getKitten() == 0 && t4Record.getSettings().getAutoWork() == 1) {
                                        statusList.add(this.getString(R.string.Auto_clean));

                                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);

                                    }
                                    break;
                                case 2:
                                    // Later cases colour badge one or badge two depending on
                                    // whether this label is the first or the second in the list.
                                    if (t4Record.getSettings().getAutoRefresh() == 1) {
                                        statusList.add(this.getString(R.string.Auto_deodorant));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);

                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (t4Record.getSettings().getKitten() == 0 && t4Record.getSettings().getFixedTimeClear() == 1) {
                                        statusList.add(this.getString(R.string.Regular_clean));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);

                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_red);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
                                        statusList.add(this.getString(R.string.Regular_deodorization));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);

                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        }
                                    }
                                    break;
                                case 5:
                                    // Weak signal is added when the Wi-Fi rsq value is strictly
                                    // below -70: -75 adds it, -70 does not. getState().getWifi()
                                    // must be non-null when this case is reached.
                                    if (t4Record.getState().getWifi().getRsq() < -70) {
                                        statusList.add(this.getString(R.string.Signal_weak));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);

                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_green);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // If no label was collected (for example an option that is non-zero but
                        // not 1), neither branch runs and both badges keep their previous text and
                        // visibility.
                        if (statusList.size() == 1) {
                            toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                            toolbarTitleStatusTwo.setVisibility(View.GONE);
                            toolbarTitleStatusOne.setText(statusList.get(0));
                        } else if (statusList.size() == 2) {
                            toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                            toolbarTitleStatusTwo.setVisibility(View.VISIBLE);
                            toolbarTitleStatusOne.setText(statusList.get(0));
                            toolbarTitleStatusTwo.setText(statusList.get(1));
                        }
                    }

                }
                break;
        }
    }


    public void showKittenProtectionWindow() {
        // Only one kitten protection window at a time; it is created with type 15 and the blue
        // colour resource.
        if (kittenProtectionWindow != null && kittenProtectionWindow.isShowing()) {
            return;
        }
        kittenProtectionWindow = new KittenProtectionWindow(this, 15, false, R.color.login_new_blue, true);
        kittenProtectionWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void refreshT4DeviceRecord(List<T4DeviceRecord> deviceRecords, String dateStr) {
        t4HomeDeviceView.setDeviceRecord(deviceRecords, dateStr);
    }

    private void showK3DontBuyWindowWindow() {
        // Returns while the previous "purifier not bound" tip is still showing.
        if (k3DontBuyWindow != null && k3DontBuyWindow.isShowing()) {
            return;
        }
        k3DontBuyWindow = new SimpleTipWindow(this, this.getString(R.string.Purifier_not_bound), false, R.color.login_new_blue, true);
        k3DontBuyWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showK3NotAssociatedWindow() {
        if (k3NotAssociatedWindow != null && k3NotAssociatedWindow.isShowing()) {
            return;
        }

        // hasK3 depends only on how many K3 devices K3Utils knows about.
        boolean hasK3 = K3Utils.getK3Number() > 0;
        // With no K3 and no K3 share URL anywhere along the related-products chain, only the
        // simple "not bound" tip is shown, without an action button.
        if (!hasK3 && (relatedProductsInfor == null || relatedProductsInfor.getStandard() == null || relatedProductsInfor.getStandard().getT4() == null
                || relatedProductsInfor.getStandard().getT4().getK3() == null || TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getK3().getShareUrl()))) {
            showK3DontBuyWindowWindow();
            return;
        }

        // The message and, below, the action label depend on hasK3: "not associated" with
        // "associate now" when a K3 exists, otherwise "not bound" with "buy now".
        k3NotAssociatedWindow = new TipWindow(this, this.getResources().getString(hasK3 ? R.string.Purifier_not_associated : R.string.Purifier_not_bound),
                new TipWindow.TipClickListener() {
                    @Override
                    public void onCancelClick() {
                        k3NotAssociatedWindow.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        k3NotAssociatedWindow.dismiss();
                        // With a K3 known, confirming does not open association; it opens the same
                        // buy-or-add prompt as the toolbar settings icon.
                        if (hasK3) {
                            new ExperienceMoreWindow(VirtualT4HomeActivity.this, new ExperienceMoreWindow.OnClickListener() {
                                @Override
                                public void onClickFirstChoice() {
                                    Map<String, String> data = new HashMap<>();
                                    data.put("type", UserInforUtils.getAccount().getRegion());
                                    MallUtils.goToWebOrProductDetail(VirtualT4HomeActivity.this, mPresenter.getDeviceUrl(), 2);
                                }

                                @Override
                                public void onClickSecondChoice() {
                                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4HomeActivity.this))
                                            !=
                                            FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4HomeActivity.this).getOwner()) {
                                        TordaviaToast.showTopToast(VirtualT4HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                                    } else {
                                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4HomeActivity.this, 0L, 15, "", true));
                                    }
                                }
                            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                                    !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
                        } else {
                            // Without a K3, confirming opens the K3 share URL from the related
                            // products; a null anywhere in that chain does nothing.
                            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getK3() != null) {
                                MallUtils.goToWebOrProductDetail(VirtualT4HomeActivity.this, relatedProductsInfor.getStandard().getT4().getK3().getShareUrl(), 2);
                            }
                        }
                    }
                });
        // The trailing false is passed to TipWindow's setConfirmColor together with the blue
        // colour.
        k3NotAssociatedWindow.setConfirmColor(this.getResources().getColor(R.color.login_new_blue), false);
        k3NotAssociatedWindow.setCancelColor(this.getResources().getColor(R.color.gray));
        k3NotAssociatedWindow.setActionText(this.getResources().getString(hasK3 ? R.string.Immediately_related : R.string.Buy_immediately), null);
        k3NotAssociatedWindow.show(this.getWindow().getDecorView());
    }

    @Override
    public void onBottomMenuClick(VirtualT4HomeDeviceView.MenuType menuType) {
        Map<String, String> data;
        // Maps each menu entry to a presenter command, another screen or a popup. Only the four
        // entries that set type get their loading indicator hidden through the OnLoadingDismiss
        // callback.
        switch (menuType) {
            case MAINTENANCE_MODE:
                // Request code 100: onActivityResult starts maintenance only when this screen
                // returns result 101.
                startActivityForResult(T4MaintenanceModeIntroduceActivity.newIntent(this, false), 100);
               
                break;
            case UNUSED_DIALOG:
                // The first unused dialog depends on the record's petOutTip flag; the second
                // variant below always shows.
                showToiletUnusedDialog();
                
                break;
            case UNUSED_DIALOG_2:
                showToiletUnusedDialog2();
                
                break;
            case PAUSE_MAINTENANCE:
                mPresenter.stopMaintenance(deviceId);
                
                break;
            case TERMINATE_MAINTENANCE:
                mPresenter.endMaintenance(deviceId);
                
                break;
            case CONTINUE_MAINTENANCE:
                mPresenter.reEndMaintenance(deviceId);
                
                break;
            case MAINTENANCE_MODE_INTRODUCE:
                launchActivity(T4MaintenanceModeIntroduceActivity.newIntent(this, true));
                
                break;
            case CONSUMABLES_LITTER:
                // The consumables screen receives a kind code: 1 here, 4 for the deodorization
                // block, 3 for the liquid and 2 for the box, along with the cached related
                // products.
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 1, relatedProductsInfor));
                
                data = new HashMap<>();
                data.put("type", "t4");
                break;
            case CONSUMABLES_DEODORIZATION_BLOCK:
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 4, relatedProductsInfor));
                
                data = new HashMap<>();
                data.put("type", "t4");
                break;
            case CONSUMABLES_LIQUID:
                data = new HashMap<>();
                // Connection label: a non-zero K3 id gives "connected"; otherwise withK3 1 gives
                // "unconnect"; otherwise "unconnect" when any K3 is known and "unbinding" when
                // none is. For example, k3Id 0, withK3 0 and no K3 gives "unbinding".
                if (t4Record.getK3Id() != 0) {
                    data.put("type", "connected");
                } else if (t4Record.getWithK3() == 1) {
                    data.put("type", "unconnect");
                } else {
                    if (K3Utils.getK3Number() > 0) {
                        data.put("type", "unconnect");
                    } else {
                        data.put("type", "unbinding");
                    }
                }
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 3, relatedProductsInfor));
                
                break;
            case CONSUMABLES_BOX:
                data = new HashMap<>();
                data.put("type", "t4");
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 2, relatedProductsInfor));
                
                break;
            case BIND_K3:

                // The destination depends on the K3 count in both branches: with one or more K3,
                // the association page; with none, the introduction page with the related
                // products.
                if (t4Record.getWithK3() != 0) {
                        if (K3Utils.getK3Number() > 0) {
                            launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
                        } else {
                            launchActivity(T4WithK3IntroduceActivity.newIntent(this, deviceId, false, relatedProductsInfor));
                        }
                } else {
                    if (K3Utils.getK3Number() > 0) {
                        launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
                    } else {
                        launchActivity(T4WithK3IntroduceActivity.newIntent(this, deviceId, false, relatedProductsInfor));
                    }
                }

                data = new HashMap<>();
                if (t4Record.getK3Id() != 0) {
                    data.put("type", "connected");
                } else if (t4Record.getWithK3() == 1) {
                    data.put("type", "unconnect");
                } else {
                    if (K3Utils.getK3Number() > 0) {
                        data.put("type", "unconnect");
                    } else {
                        data.put("type", "unbinding");
                    }
                }
                break;
            case LIGHT:
                this.type = menuType;
                // Sends 1 when the record has no light state and 0 when it has one.
                mPresenter.switchLight(t4Record.getState().getLightState() == null ? 1 : 0);
                
                break;
            case RESET:
                this.type = menuType;
                mPresenter.resetDevice();
                
                break;
            case ON_OFF:
                // Toggles power: a power value of 1 sends 0, and any other value sends 1.
                mPresenter.turnOnOrOffDevice(t4Record.getState().getPower() == 1 ? 0 : 1);
                
                break;
            case CLEAN_UP:
                showCleanUpWindow();
                
                break;
            case TERMINATE_CLEAN:
                mPresenter.terminateClean(deviceId);
                
                break;
            case PAUSE_CLEAN:
                mPresenter.pauseClean(deviceId);
                
                break;
            case CONTINUE_CLEAN:
                mPresenter.continueToClean(deviceId);
                
                break;
            case RESUME_RUN:
                mPresenter.resumeRun(deviceId);
                
                break;
            case DEODORANT:
                this.type = menuType;
                mPresenter.beginDeodorant(deviceId);
                
                break;
            case LIQUID_RESET:
                this.type = menuType;
                mPresenter.resetLiquid();
                
                break;
            case SOFT_MODE:
                // When soft mode is 1, it is switched off directly (the expression yields 0).
                // Otherwise the confirmation window opens first, and its confirm button sends 1.
                if (t4Record.getSettings().getSoftMode() == 1) {
                    mPresenter.updateDeviceSettings("softMode", t4Record.getSettings().getSoftMode() == 1 ? 0 : 1);
                } else {
                    showTipWindow();
                }
                break;
            case BOX_ERROR:
                TordaviaLog.d("T4HomeActivity", "tv_warn_click,type:Box_error");
                mPresenter.getHallTips();
                break;
            case SMART_SETTING:
                launchActivity(VirtualT4SmartSettingActivity.newIntent(this, deviceId));

                break;
            case EMPTY_CAT_LITTER:
                Intent intent = new Intent(this, T4EmptyCatLitterPromptActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
                // Request code 102: onActivityResult starts emptying the litter only when this
                // screen returns result 103.
                startActivityForResult(intent, 102);
                
                break;
            case NO_ASSOCIATED_K3:
                showK3NotAssociatedWindow();

                break;
            case UNDERWEIGHT:
                // Opens the underweight screen for this device with type 15 and a true flag.
                launchActivity(UnderweightNotCleanActivity.newIntent(this, deviceId, 15, true));
                break;
        }
    }

    public void showBindT4Window() {
        // Returns if the bind prompt is already showing; showBindK3Dialog's layout listener relies
        // on this to avoid duplicates.
        if (bindT4PopupWindow != null && bindT4PopupWindow.isShowing()) {
            return;
        }

        View v = LayoutInflater.from(this).inflate(R.layout.pop_k3_bind_t4, null);
        bindT4PopupWindow = new EasyPopupWindow(this);
        bindT4PopupWindow.setOutsideTouchable(false);

        ImageView tvT4Device = v.findViewById(R.id.iv_t4_device);
        LinearLayout llOutside = v.findViewById(R.id.ll_outside);
        llOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindT4PopupWindow.dismiss();
            }
        });

        LinearLayout llBindK3T4 = v.findViewById(R.id.ll_k3_bind_t4);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBindK3T4.getLayoutParams();
        // Same 5%-of-width bottom margin as the tips window.
        params.setMargins(0, 0, 0, (int) ((float) BaseApplication.displayMetrics.widthPixels * 0.05f));
        llBindK3T4.setLayoutParams(params);

        // Glide loads the drawable into a GlideDrawableImageViewTarget, which plays it as an
        // animation in the image view.
        Glide.with(this).load(R.drawable.t4_bind_k3_animation).into(new GlideDrawableImageViewTarget(tvT4Device));

        TextView tvTips = v.findViewById(R.id.tv_bind_content);
        tvTips.setText(getResources().getString(R.string.Last_step_associated_k3));

        TextView tvStartAssociate = v.findViewById(R.id.tv_start_associate);
        tvStartAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindT4PopupWindow.dismiss();
                // Starts association when at least one K3 is known, otherwise the K3 binding flow.
                // In both cases the window is dismissed first, so the dismiss listener clears the
                // flag.
                if (K3Utils.getK3Number() > 0) {
                    launchActivity(T4AssociatedWithK3Activity.newIntent(VirtualT4HomeActivity.this, deviceId));
                } else {
                    launchActivity(K3BindStartActivity.newIntent(VirtualT4HomeActivity.this));
                }
            }
        });

        bindT4PopupWindow.setmShowAlpha(0.5f);
        bindT4PopupWindow.setContentView(v);
        bindT4PopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bindT4PopupWindow.setWidth((int) ((float) BaseApplication.displayMetrics.widthPixels * 0.9f));
        bindT4PopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Any dismissal, from the outside area or the start button, sets the bind prompt flag to
        // 0, saves the record and passes it back to the presenter, which stops showBindK3Dialog
        // from offering it again.
        bindT4PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                t4Record.setShowBindK3Dialog(0);
                t4Record.save();
                mPresenter.setT4Record(t4Record);
            }
        });
    }

    private void showCleanUpWindow() {
        // The window is local and has no guard, so each CLEAN_UP tap builds a new one.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);

        popupWindow.setOutsideTouchable(false);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.t3_main_blue));
        tvCancel.setOnClickListener(v1 -> popupWindow.dismiss());

        TextView tvOk = v.findViewById(R.id.tv_confirm);
        tvOk.setTextColor(getResources().getColor(R.color.t3_main_blue));
        // Confirming sends cleanup and starts the clean animation immediately, without waiting for
        // the presenter's result.
        tvOk.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            mPresenter.cleanup(deviceId);
            t4HomeDeviceView.showCleanGif();
        });

        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(this.getString(R.string.Clean_litter_prompt));

        popupWindow.setContentView(v);

        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) ((float) BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void statisticResult(T4StatisticResult t4StatisticResult) {
        if (t4HomeDeviceView != null) {
            t4HomeDeviceView.setStatistic(t4StatisticResult);
        }
    }

    // 软模式弹框
    private void showTipWindow() {
        // Reached only from SOFT_MODE when soft mode is not 1, so confirming sends 1. The value is
        // computed from t4Record at click time, not when the window opens.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_t4_tip_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);

        popupWindow.setOutsideTouchable(false);

        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(this.getResources().getString(R.string.Soft_mode));

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.t4_main_blue));
        tvCancel.setOnClickListener(v1 -> popupWindow.dismiss());

        TextView tvOk = v.findViewById(R.id.tv_confirm);
        tvOk.setTextColor(getResources().getColor(R.color.t4_main_blue));
        tvOk.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            mPresenter.updateDeviceSettings("softMode", t4Record.getSettings().getSoftMode() == 1 ? 0 : 1);
        });

        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(this.getString(R.string.Soft_mode_prompt_long));


        popupWindow.setContentView(v);

        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) ((float) BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showErrorWindow(T4Record t4Record) {
        // Acts only when the state exists and either an error code is present or overall is 2.
        if (t4Record.getState() != null && (!TextUtils.isEmpty(t4Record.getState().getErrorCode()) || t4Record.getState().getOverall() == 2)) {
            // Offline (overall 2) is checked first and takes priority over any error code. The
            // warn window reports back through onClickSeeDetails and onClickReset.
            if (t4Record.getState().getOverall() == 2) {
                BleDeviceHomeOfflineWarnWindow popupWindow = new BleDeviceHomeOfflineWarnWindow(
                        this, 15, this.getString(R.string.K2_offline_title), R.drawable.t4_remind_offline_icon,
                        this);
                popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                // Error windows appear only for error level 1; other levels show nothing. In this
                // branch overall is not 2, so the outer check guarantees a non-empty code for the
                // string switch.
                if (t4Record.getState().getErrorLevel() == 1) {
                    // Each known code picks its own image; moto_M, moto_D, mcu and unknown codes
                    // all use the system error image, and every window shows the state's error
                    // detail text.
                    switch (t4Record.getState().getErrorCode()) {
                        case "DC":
                            // 电源电压错误
                            BleDeviceHomeTroubleWarnWindow popWindow2 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_dc_error);
                            popWindow2.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;
                        case "mcu":
                            // 系统错误
                            BleDeviceHomeTroubleWarnWindow popWindow5 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_sysytem_error);
                            popWindow5.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;
                        case "moto_M":
                            // 系统错误
                            BleDeviceHomeTroubleWarnWindow popWindow1 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_sysytem_error);
                            popWindow1.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            break;
                        case "moto_D":
                            // 系统错误
                            BleDeviceHomeTroubleWarnWindow popWindow6 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_sysytem_error);
                            popWindow6.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;

                        case "scale":
                            // 放平错误
                            BleDeviceHomeTroubleWarnWindow popWindow8 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_scale_error);
                            popWindow8.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            break;
                        case "falldown":
                            // 滚动机构卡住
                            BleDeviceHomeTroubleWarnWindow popWindow9 = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_roller_error);
                            popWindow9.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;

                        default:
                            BleDeviceHomeTroubleWarnWindow popWindow = new BleDeviceHomeTroubleWarnWindow(this, 15, this.getResources().getString(R.string.Failure_remind),
                                    t4Record.getState().getErrorDetail(),
                                    R.drawable.t4_sysytem_error);
                            popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClickSeeDetails() {
        // Opens Wi-Fi settings for the record's device with type 15; t4Record must be set by then.
        startActivity(BleDeviceWifiSettingActivity.newIntent(this, t4Record.getDeviceId(), 15));
    }

    @Override
    public void onClickReset() {
        // Same owner check as the toolbar prompt. Unlike that path, binding here uses the record's
        // device id and Bluetooth MAC with a false flag.
        if (Long.parseLong(UserInforUtils.getCurrentUserId(this))
                !=
                FamilyUtils.getInstance().getCurrentFamilyInfo(this).getOwner()) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
        } else {
            startActivity(BleDeviceBindNetWorkActivity.newIntent(this, t4Record.getDeviceId(), 15, t4Record.getBtMac(),false));
        }
    }

    @Override
    public Long getK3DeviceId() {
        // IK3Context asks for a device id, and this page answers with its own deviceId.
        return deviceId;
    }

    @Override
    public void onClickRecord(T4DeviceRecord record, String dateStr) {
    }

    /**
     * 显示删除记录的提示框
     */
    private void showDeleteDialog(T4DeviceRecord record, String dateStr) {
        // Non-cancelable confirmation. Its OK button does not call the presenter to delete
        // anything; it opens the same buy-or-add prompt as the toolbar settings icon.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Delete_record_tip)
                .setPositiveButton(R.string.OK,
                        (d, which) -> {
                            new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
                                @Override
                                public void onClickFirstChoice() {
                                    Map<String, String> data = new HashMap<>();
                                    data.put("type", UserInforUtils.getAccount().getRegion());
                                    MallUtils.goToWebOrProductDetail(VirtualT4HomeActivity.this, mPresenter.getDeviceUrl(), 2);
                                }

                                @Override
                                public void onClickSecondChoice() {
                                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4HomeActivity.this))
                                            !=
                                            FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4HomeActivity.this).getOwner()) {
                                        TordaviaToast.showTopToast(VirtualT4HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                                    } else {
                                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4HomeActivity.this, 0L, 15, "", true));
                                    }
                                }
                            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                                    CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                                    !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
                        })
                .setNegativeButton(R.string.Cancel, (d, which) -> {
                }).create();
        dialog.show();
        // Buttons are recoloured after show(), because AlertDialog returns its buttons only once
        // the dialog has been created and shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    // 新功能弹框
    private void showNewFunctionWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_toilet_new_function, null);

        ivClose = v.findViewById(R.id.iv_close);
        ivBg = v.findViewById(R.id.iv_tip_bg);
        rlParentPanel = v.findViewById(R.id.rl_parent_panel);
        TextView tvSetWeight = v.findViewById(R.id.tv_set_weight);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        // The background image is screen width minus 40 dp wide, with height equal to width /
        // 0.8375. For example, on a 1080 px screen at density 3 this gives 1080 - 120 = 960 px
        // wide and 960 / 0.8375 = 1146 px tall.
        params.width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40);
        params.height = (int) ((float) (BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40)) / 0.8375f);

        ivBg.setLayoutParams(params);

        // Uses the Chinese artwork only for the exact locale string "zh_CN"; every other locale
        // gets the US image.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(this))) {
            ivBg.setImageResource(R.drawable.t4_old_user_tip_cn);
        } else {
            ivBg.setImageResource(R.drawable.t4_old_user_tip_us);
        }

        newFunctionWindow = new EasyPopupWindow(this);
        newFunctionWindow.setOutsideTouchable(false);

        // Dismissing, whether by close or by "set weight", triggers getT4Tips, so the tips flow
        // continues after this window.
        newFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPresenter.getT4Tips();
            }
        });

        // The window is dismissed and its field nulled before opening the pet weight screen, so
        // the close button can no longer dismiss it twice.
        tvSetWeight.setOnClickListener(v1 -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                newFunctionWindow = null;
            }
            launchActivity(PetWeightActivity.newIntent(this));
        });

        ivClose.setOnClickListener(v1 -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                newFunctionWindow = null;
            }
        });

        newFunctionWindow.setmShowAlpha(0.5f);
        newFunctionWindow.setContentView(v);
        newFunctionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newFunctionWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        newFunctionWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // The shown-once flag is written as soon as the window opens, so it will not appear again
        // even if the user never closes it.
        DataHelper.setBooleanSF(this, "T4_NEW_FUNCTION_TIP_IS_FIRST", true);
    }

    @Override
    public void onDelRecord(T4DeviceRecord record, String dateStr) {
        showDeleteDialog(record, dateStr);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onUnknownPetClick(String dateStr, String etc, String eventDetail, double weight) {
        // Arguments are reordered to match showSelectPetWindow's parameter order: eventDetail
        // becomes the second argument and etc the third.
        showSelectPetWindow(dateStr, eventDetail, etc, weight);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showSelectPetWindow(String dateStr, String eventDetail, String etc, double weight) {
        // Returns if a select pet window is already showing.
        if (selectPetWindow != null && selectPetWindow.isShowing()) {
            return;
        }

        // Each opening starts with the update-records checkbox off; the image is not set here, so
        // it relies on the layout's default unchecked icon.
        updateRecords = false;

        View v = LayoutInflater.from(this).inflate(R.layout.pop_t3_select_pet, null);
        ImageView tvTopShade = v.findViewById(R.id.tv_top_shade);
        bottomShade = v.findViewById(R.id.tv_bottom_shade);
        // The top shade is always hidden; only the bottom shade depends on the pet count.
        tvTopShade.setVisibility(View.INVISIBLE);

        confirm = v.findViewById(R.id.confirm_btn);
        // Confirm stays gray until onClick(Pet) reports a selection.
        confirm.setTextColor(getResources().getColor(R.color.gray));

        selectPetWindow = new EasyPopupWindow(this);
        selectPetWindow.setOutsideTouchable(false);

        TextView tvCurrentPetWeight = v.findViewById(R.id.current_pet_weight);
        TextView tvUpdateRecords = v.findViewById(R.id.update_toilet_records_prompt);
        petListView = v.findViewById(R.id.pet_list_view);
        LinearLayout llBottomCheck = v.findViewById(R.id.ll_bottom_check);
        ImageView ivUpdateRecordsCheck = v.findViewById(R.id.update_records_check);

        llBottomCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecords = !updateRecords;
                ivUpdateRecordsCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            }
        });

        petAdapter = new SelectPetAdapter(this, UserInforUtils.getCurrentLoginResult().getUser().getDogs());
        petAdapter.setListener(this);

        petListView.setLayoutManager(new LinearLayoutManager(this));
        petListView.setAdapter(petAdapter);

        // More than 3 pets fixes the list height at 280 dp; more than 4 also shows the bottom
        // shade. For example, 4 pets gives a 280 dp list without shade, and 5 pets adds the shade.
        if (petAdapter.getItemCount() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            params.height = ArmsUtils.dip2px(this, 280);
            petListView.setLayoutParams(params);
        }

        if (petAdapter.getItemCount() > 4) {
            bottomShade.setVisibility(View.VISIBLE);
        } else {
            bottomShade.setVisibility(View.INVISIBLE);
        }

        Gson gson = new Gson();
        // Reads the cached device roster JSON, parses it with Gson and filters it; the day count
        // is taken only when both the result and its cat section are present.
        String deviceRoster = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp deviceListRsp = gson.fromJson(deviceRoster, HomeDeviceListRsp.class);
        deviceListRsp = CommonUtils.filterDevices(deviceListRsp);
        if (deviceListRsp.getResult() != null && deviceListRsp.getResult().getCat() != null) {
            days = deviceListRsp.getResult().getCat().getDays();
        }

        tvCurrentPetWeight.setText(getResources().getString(R.string.Select_pet_binding_tips, dateStr));
        // The prompt is two strings joined: the first takes days, the second takes the date.
        tvUpdateRecords.setText(getResources().getString(R.string.Automatically_update_toilet_records_tips_one, "" + days) + getResources().getString(R.string.Automatically_update_toilet_records_tips_two, dateStr));

        // 显示选择宠物的弹框,用户确认之后,弹出确认更新体重的弹框
        v.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPetWindow.dismiss();
            }
        });
        v.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pet selected, tapping confirm does nothing and the window stays open.
                Pet pet = petAdapter.getSelectPet();
                if (pet != null) {
                    // 若是有选择的pet,就把上传的数据关联改狗子
                    selectPetWindow.dismiss();
                    // Uploads the record's etc value linked to the pet, with the checkbox as "1"
                    // or "0"; the weight confirmation appears only in the success callback.
                    mPresenter.dataUpdateRecord(pet.getId(), etc, updateRecords ? "1" : "0", new T3HomePresenter.OnUpdateRecordSuccess() {
                        @Override
                        public void onSuccess() {
                            // Returns if a weight confirmation is already showing, so repeated
                            // successes do not stack windows.
                            if (updateWeightWindow == null || !updateWeightWindow.isShowing()) {
                                selectPetWindow.dismiss();

                                View v = LayoutInflater.from(VirtualT4HomeActivity.this).inflate(R.layout.pop_toilet_pet_weight_confirm, null);
                                updateWeightWindow = new EasyPopupWindow(VirtualT4HomeActivity.this);
                                updateWeightWindow.setOutsideTouchable(false);

                                updateWeightWindow.setmShowAlpha(0.5f);
                                updateWeightWindow.setContentView(v);
                                updateWeightWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);

                                TextView tvContent = v.findViewById(R.id.tv_content);
                                Button btnConfirm = v.findViewById(R.id.confirm_btn);
                                Button btnCancel = v.findViewById(R.id.cancel_btn);

                                btnConfirm.setOnClickListener(view12 -> {
                                    updateWeightWindow.dismiss();
                                    // Confirming sends the chosen pet and the record's weight to
                                    // the presenter together with iKnowCheckFlag.
                                    mPresenter.updatePetProps(pet, weight, iKnowCheckFlag);
                                });
                                btnCancel.setOnClickListener(view1 -> updateWeightWindow.dismiss());

                                tvContent.setText(getResources().getString(R.string.Update_your_pet_weight, dateStr));
                                updateWeightWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }

                        }
                    });
                }
            }
        });

        // 空白区域不可点击
        LinearLayout llOutSide = v.findViewById(R.id.ll_outside);
        // The empty listener keeps taps on the outer area inside the popup, whereas the tips and
        // bind windows use the same id to dismiss.
        llOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout llSelectPetRoot = v.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llSelectPetRoot.getLayoutParams();
        params2.setMargins(0, 0, 0, (int) ((float) BaseApplication.displayMetrics.widthPixels * 0.05f));
        llSelectPetRoot.setLayoutParams(params2);


        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(v);
        selectPetWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow.setWidth((int) ((float) BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void addPet() {
        // Adding a pet does not open pet creation; it shows the same buy-or-add prompt as the
        // toolbar settings icon.
        new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                Map<String, String> data = new HashMap<>();
                data.put("type", UserInforUtils.getAccount().getRegion());
                MallUtils.goToWebOrProductDetail(VirtualT4HomeActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4HomeActivity.this))
                        !=
                        FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4HomeActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualT4HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                } else {
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4HomeActivity.this, 0L, 15, "", true));
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
    }

    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        Map<String, String> data = new HashMap<>();
        data.put("contentId", promoteData.getContentId() + "");
        launchActivity(WebUtils.getWebViewIntent(this, promoteData.getShareUrl(), this.getResources().getString(R.string.Title_TORDAVIA_store), promoteData.isYzUrl()));
    }

    @Override
    public void onClick(Pet pet) {
        // 选中宠物后确认按钮变为蓝色
        if (pet != null) {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.login_new_blue));
            }
        } else {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Non-null only while registered; registerBroadcastReceiver uses this to avoid a second
     * registration and unregisterBroadcastReceiver clears it.
     */
    BroadcastReceiver mBroadcastReceiver;

    /**
     * 注册所有的广播
     */
    private void registerBroadcastReceiver() {
        // A second call is a no-op while the receiver exists.
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        // The pet list refresh applies only after the select pet window has been
                        // built once. It reloads the pets from the login result and reapplies the
                        // same height and shade thresholds: more than 3 pets gives 280 dp, more
                        // than 4 shows the shade.
                        if (petAdapter != null) {
                            petAdapter.setPets(UserInforUtils.getCurrentLoginResult().getUser().getDogs());
                            if (petAdapter.getItemCount() > 3) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) petListView.getLayoutParams();
                                params.height = ArmsUtils.dip2px(VirtualT4HomeActivity.this, 280);
                                petListView.setLayoutParams(params);
                            }
                            if (bottomShade != null) {
                                if (petAdapter.getItemCount() > 4) {
                                    bottomShade.setVisibility(View.VISIBLE);
                                } else {
                                    bottomShade.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Unregisters and clears the field, so registration can happen again later.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T4GetStatisticEvent t4GetStatisticEvent) {
    }

    private void showToiletUnusedDialog() {
        if (unusedWindow != null && unusedWindow.isShowing()) {
            return;
        }
        // Shown only while the record's petOutTip is 0, and the presenter is then told through
        // petOutTip(). Otherwise the menu is collapsed right away. When the dialog is dismissed,
        // the menu collapses too.
        if (t4Record != null && t4Record.getPetOutTip() == 0) {
            unusedWindow = new T4WarnWindow(this, "", this.getString(R.string.Toilet_unused_tip), true);
            unusedWindow.hideTitle();
            unusedWindow.setContentUnderlineColor(R.color.feeder_activate_background);

            unusedWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            unusedWindow.setOnDismissListener(() -> t4HomeDeviceView.collapseMenuView());
            mPresenter.petOutTip();
        } else {
            t4HomeDeviceView.collapseMenuView();
        }
    }

    private void showToiletUnusedDialog2() {

        if (unusedWindow != null && unusedWindow.isShowing()) {
            return;
        }
        // Unlike the first variant, this one has no record check, makes no presenter call and does
        // not collapse the menu on dismiss.
        unusedWindow = new T4WarnWindow(this, "", this.getString(R.string.Toilet_unused_tip), true);
        unusedWindow.hideTitle();
        unusedWindow.setContentUnderlineColor(R.color.feeder_activate_background);
        unusedWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showBoxErrorWindow(List<List<String>> tips) {

        // Returns while a box error tip window is showing; the tips list is passed to
        // BottomTipWindow as received.
        if (bottomTipWindow != null && bottomTipWindow.isShowing()) {
            return;
        }

        bottomTipWindow = new BottomTipWindow(this, getString(R.string.Box_error_solution), tips, true);
        bottomTipWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showMaintenanceGuide() {

    }

    private void showMaintenanceModeWindow() {
        if (maintenanceModeWindow != null && maintenanceModeWindow.isShowing()) {
            return;
        }

        // Confirming dismisses the window and starts maintenance for this device; cancelling only
        // dismisses it.
        maintenanceModeWindow = new TipWindow(this, this.getResources().getString(R.string.Maintenance_mode_confirm_words),
                new TipWindow.TipClickListener() {
                    @Override
                    public void onCancelClick() {
                        maintenanceModeWindow.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        maintenanceModeWindow.dismiss();
                        mPresenter.startMaintenance(deviceId);
                    }
                });

        maintenanceModeWindow.setConfirmColor(this.getResources().getColor(R.color.login_new_blue));
        maintenanceModeWindow.setCancelColor(this.getResources().getColor(R.color.gray));
        maintenanceModeWindow.show(this.getWindow().getDecorView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the maintenance introduction page starts maintenance and stamps the
        // start time for the device view. Result 103 from the empty litter prompt starts emptying.
        // Any other pair is ignored.
        if (requestCode == 100 && resultCode == 101) {
            resumeUnableFlag = true;
            mPresenter.startMaintenance(deviceId);
            maintenanceTime = System.currentTimeMillis();
            t4HomeDeviceView.setMaintenanceTime(maintenanceTime);
        } else if (requestCode == 102 && resultCode == 103) {
            mPresenter.startEmptyCatLitter(deviceId);
        }
    }

    public void showUpdateWindow() {
        if (updateWindow != null && updateWindow.isShowing()) {
            return;
        }

        // The window is built with the application context. Confirming opens the OTA settings for
        // this device and then dismisses; cancelling only dismisses.
        updateWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {

                launchActivity(T4SettingOtaActivity.newIntent(getApplicationContext(), deviceId));
                updateWindow.dismiss();
            }

            @Override
            public void onCancelClick() {
                updateWindow.dismiss();
            }

        }, null, getResources().getString(R.string.Upgrade_firmware_tips));

        // Sets the two button labels from the "don't try" and "update right now" strings, in that
        // order.
        updateWindow.setSelectText(getResources().getString(R.string.Dont_try), getResources().getString(R.string.Update_right_now));

        updateWindow.show(getWindow().getDecorView());
    }
}
