package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.WarningListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4GetStatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.BottomTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4WarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.KittenProtectionWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OpenKittenProtectionWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.statistics.WeightRecordActivity;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPicPromptWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsWindow;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @desc: T4主页
 */
public class T4HomeActivity extends BaseActivity<T4HomePresenter> implements View.OnClickListener,
        T4HomeContract.View, T4HomeDeviceView.MenuOnClickListener, T4HomeDeviceView.RecordOnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context, SelectPetAdapter.OnClickListener{

    /**
     * Views looked up by initViews, which initData calls first; until then they are null, so
     * nothing that touches them should run before initData.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    T4HomeDeviceView t4HomeDeviceView;
    TextView toolbarTitleStatusOne;
    TextView toolbarTitleStatusTwo;
    ImageView toolbarSetting;

    /**
     * Read from the saved state or the launching intent (default 0 when the extra is missing),
     * written back in onSaveInstanceState, and passed to the presenter and to nearly every screen
     * this activity opens.
     */
    private long deviceId;
    /**
     * Latest device record. setupView, showBindK3Dialog, showT4TipsWindow and the toilet-unused
     * dialogs replace it. onResume and most menu actions read it without a null check, so they
     * expect a presenter callback to have stored a record first.
     */
    private T4Record t4Record;
    /**
     * Set true in initData. The first initWindow call that finds the device offline or at error
     * level 1 clears it and shows the error popup, so that path fires at most once per activity
     * instance.
     */
    private boolean isFirst;
    private T4WarnWindow unusedWindow;
    /**
     * Kept so showUpdateWindow can refuse to open a second copy while one is showing;
     * k3DontBuyWindow and k3NotAssociatedWindow below are guarded the same way.
     */
    private NormalCenterTipWindow updateWindow;
    private SimpleTipWindow k3DontBuyWindow;
    private TipWindow k3NotAssociatedWindow;
    /**
     * Held so refreshDatePickerDate and datePickerItemClick can reach the picker while it is open.
     */
    private DatePickerWindow datePickerWindow;
    /**
     * Parsed from the "APP_WIDGET_EXTRA_DATA" JSON extra. initWindow runs its requested action
     * once (clean takes priority over deodorise) and then sets it to null so the action does not
     * repeat on a later initWindow.
     */
    private WidgetDataInfo widgetDataInfo;
    /**
     * Set by passRelatedProductsInfor and forwarded to the settings, consumables, empty-litter and
     * K3 intro screens; showK3NotAssociatedWindow returns without showing anything while it is
     * null.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * The last menu action that expects a loading indicator (LIGHT, RESET, DEODORANT,
     * LIQUID_RESET). The OnLoadingDismiss callback in initData hides loading only when the
     * finished action matches this value.
     */
    private T4HomeDeviceView.MenuType type;
    /**
     * Shared by the force and recommend upgrade prompts so that only one of them is on screen;
     * showOtaWindow uses its own local window instead of this field.
     */
    OtaPromptWindow otaPromptWindow;
    /**
     * Set in onActivityResult after maintenance was started from the introduction page; the next
     * initWindow skips its refresh requests once and clears the flag.
     */
    private boolean resumeUnableFlag;
    /**
     * Family that owns the device, or the current family when the device lookup finds none. K3
     * counting, pet lists and the kitten-guide preference key all depend on it.
     */
    private FamilyInfor familyInfor;
    /**
     * Set after the tips popup has been shown, which makes showT4TipsWindow a one-shot call for
     * this activity instance.
     */
    private boolean isShow;
    private ImageView ivClose;
    private ImageView ivBg;
    private RelativeLayout rlParentPanel;
    /**
     * Both buttons of the new-function popup dismiss it and reset this to null.
     */
    private EasyPopupWindow newFunctionWindow = null;
    /**
     * Set once showToiletUnusedDialog has shown its window; further calls to that method then
     * return early, while showToiletUnusedDialog2 ignores the flag.
     */
    private boolean isFirstToilet;
    /**
     * Shared by both toilet-unused dialogs so a second window is not stacked over one that is
     * still showing.
     */
    private SpannableStringColorsWindow petOutWindow;
    private OpenKittenProtectionWindow openKittenProtectionWindow;
    private KittenProtectionWindow kittenProtectionWindow;
    private boolean isForceUpgrade;
    private EasyPopupWindow t4TipsPopupWindow;
    private EasyPopupWindow bindT4PopupWindow;
    /**
     * Checked at the top of showSelectPetWindow so a second tap on an unknown pet record does not
     * open another selector.
     */
    private EasyPopupWindow selectPetWindow;
    private RecyclerView petListView;
    /**
     * Reset to false each time the pet selector opens, toggled by the bottom check row, and sent
     * to the presenter as "1" or "0".
     */
    private boolean updateRecords = false;
    private boolean isOpenOtaWindow = false;
    private ImageView bottomShade;
    /**
     * Created by showSelectPetWindow. Once it exists, initWindow and the "updateDog" broadcast
     * rebuild its pet list from the family's pets.
     */
    private SelectPetAdapter petAdapter;
    /**
     * Confirm button of the pet selector: grey until onClick(Pet) reports a selected pet, blue
     * after that, and grey again when the selection is cleared.
     */
    private TextView confirm;
    /**
     * Day count read from the cached device roster; it keeps its previous value (0 at first) when
     * the roster has no cat entry.
     */
    private int days;
    private EasyPopupWindow updateWeightWindow = null;
    private boolean iKnowCheckFlag = false;
    /**
     * Non-null while registered. registerBroadcastReceiver returns early when it is already set,
     * and unregisterBroadcastReceiver resets it to null.
     */
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the most recent 500 ms timer. Each new timer overwrites it, so onDestroy disposes only
     * the last one assigned here.
     */
    private Disposable disposable;

    /**
     * Histogram data type last chosen in typeChange; pageChange reuses it so paging stays on the
     * same type.
     */
    private int dataType;
    /**
     * The first recommend-upgrade call schedules the prompt and sets this flag; later calls skip
     * the prompt and go straight to the bind-state decision.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    /**
     * Set by refrshNextAddLitterTime. While it is null or has no id, NEXT_ADD_REMIND asks the
     * presenter to create the reminder; otherwise it opens the reminder editor.
     */
    private RemindDetail addLitterRemind;
    private SpannableStringColorsPicPromptWindow window;
    private TipWindow maintenanceModeWindow;
    private BottomTipWindow bottomTipWindow;
    /**
     * Set after the health reminder has been shown, so showHealthRemindWindow shows it at most
     * once per instance.
     */
    private boolean isShowHealthRemindWindow;

    /**
     * Builds the Dagger component, giving T4HomeModule this activity as the contract view, and
     * injects mPresenter, which every other method here relies on.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4HomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4HomeModule(new T4HomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout the base activity inflates; view lookup happens later in initViews,
     * called from initData.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", UserInforUtils.getAccount().getRegion());
        return R.layout.activity_t4_home;
    }

    @Subscriber (mode = ThreadMode.MAIN)
    public void refreshData(T4GetStatisticEvent data) {
    }

    /**
     * Only the settings icon is registered with this activity's onClick, and onClick handles that
     * id alone.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        t4HomeDeviceView = (T4HomeDeviceView) findViewById(R.id.t4_home_device_view);
        toolbarTitleStatusOne = (TextView) findViewById(R.id.toolbar_title_status_one);
        toolbarTitleStatusTwo = (TextView) findViewById(R.id.toolbar_title_status_two);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbarSetting.setOnClickListener(this);
    }

    /**
     * Runs setup in dependency order: views first, then the device id and widget data, then the
     * family (needed for K3 counts and pets), then the receiver, and finally
     * presenter.initParams(deviceId) before any device-view callback can call into the presenter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent so a re-created activity keeps its device.
        // onSaveInstanceState in this class writes only the device id, so on this path the widget
        // data normally comes back null.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            String data = savedInstanceState
                    .getString("APP_WIDGET_EXTRA_DATA");
            if (data != null) {
                widgetDataInfo = new Gson().fromJson(data,
                        WidgetDataInfo.class);
            }
        } else {
            // A missing extra gives device id 0, which is then passed unchanged to the family
            // lookup and to the presenter.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            String data = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
            if (data != null) {
                widgetDataInfo = new Gson().fromJson(data,
                        WidgetDataInfo.class);
            }
        }

        // First looks up the family that holds this device (the constant 15 is passed through
        // unchanged), then falls back to the current family so later code has a family to work
        // with even for an unlisted device.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 15);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        // Lets the first initWindow call show the error popup when the device is offline or at
        // error level 1.
        isFirst = true;
        registerBroadcastReceiver();
        mPresenter.initParams(deviceId);
        // Hides loading only when the finished action matches the last requested one. For example,
        // after a LIGHT tap sets type to LIGHT, a dismiss(RESET) callback leaves the indicator
        // visible.
        t4HomeDeviceView.setOnLoadingDismiss(new T4HomeDeviceView.OnLoadingDismiss() {
            @Override
            public void dismiss(T4HomeDeviceView.MenuType type) {
                if (T4HomeActivity.this.type == type) {
                    T4HomeActivity.this.hideLoading();
                }
            }
        });
        // Paging keeps the current dataType and requests the new offset; a type change resets the
        // offset to 0, so switching type always starts from the newest period.
        t4HomeDeviceView.setOnHistogramPageChange(new T4HomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int offset) {
                mPresenter.setOffset(offset);
                mPresenter.getStatistic(dataType, offset);
            }

            @Override
            public void typeChange(int type) {
                dataType = type;
                mPresenter.setOffset(0);
                mPresenter.getStatistic(type, 0);
            }
        });
        t4HomeDeviceView.setMenuOnClickListener(this);
        t4HomeDeviceView.setRecordOnClickListener(this);
        t4HomeDeviceView.startLeftArrowAnimation();
        // The collapsed state of the menu is stored in the "T4_MENU_STATUS" preference and
        // restored here when the screen opens.
        if (DataHelper.getBooleanSF(T4HomeActivity.this, "T4_MENU_STATUS")) {
            t4HomeDeviceView.collapseMenuView();
        }
    }

    /**
     * Every resume starts an OTA check. When the record's overall state is 2, an offline warning
     * is shown first and otaCheck runs only from its dismiss listener, so the upgrade answer
     * cannot arrive while the warning is still up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (t4Record.getState().getOverall() == 2) {
            // Waits 500 ms and then switches to the main thread, because the popup must be created
            // and shown on the UI thread.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    BleDeviceHomeOfflineWarnWindow offlineWarnWindow;
                    // typeCode 2 only changes the icon; both branches use the same offline title
                    // string.
                    if (t4Record.getTypeCode() == 2) {
                        String string1 = T4HomeActivity.this.getResources().getString(R.string.K2_offline_title);
                        offlineWarnWindow = new BleDeviceHomeOfflineWarnWindow(T4HomeActivity.this, 15, string1, R.drawable.t4_2_remind_offline_icon, T4HomeActivity.this);
                    } else {
                        String string1 = T4HomeActivity.this.getResources().getString(R.string.K2_offline_title);
                        offlineWarnWindow = new BleDeviceHomeOfflineWarnWindow(T4HomeActivity.this, 15, string1, R.drawable.t4_remind_offline_icon, T4HomeActivity.this);
                    }
                    offlineWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    offlineWarnWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mPresenter.otaCheck(deviceId);
                        }
                    });
                }
            });
        } else {
            mPresenter.otaCheck(deviceId);
        }
    }

    /**
     * Called from the upgrade callbacks once no forced update blocks the screen. On the first call
     * with the device offline or at error level 1 it only schedules the error popup; on other
     * calls it refreshes the view and requests tips, device detail and litter-change data, then
     * refreshes the pet selector and runs any pending widget action.
     */
    private void initWindow() {
        // Error level 1 alone is enough to take this branch even when the device is online;
        // showErrorWindow then decides which image to show.
        if (isFirst && ((t4Record.getState().getOverall() == 2) || t4Record.getState().getErrorLevel() == 1)) {
            isFirst = false;
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    showErrorWindow(t4Record);
                }
            });
        } else {
            // After maintenance was started from onActivityResult, this skips exactly one refresh
            // round and clears the flag, so the following call refreshes normally.
            if (resumeUnableFlag) {
                resumeUnableFlag = false;
            } else {
                if (t4Record != null) {
                    refreshView(t4Record);
                    // getT4Tips starts the popup chain: its answer reaches showT4TipsWindow or
                    // showBindK3Dialog.
                    mPresenter.getT4Tips();
                    mPresenter.getT4DeviceDetail(t4Record.getDeviceId());
                    mPresenter.getT4ChangeSand();
                }
            }
            // Keeps an already-built pet selector in step with pets added while the user was on
            // another screen.
            if (petAdapter != null) {
                List<Pet> tempPets = new ArrayList<>();
                if(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true) != null && familyInfor != null) {
                    tempPets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true),familyInfor));
                }
                petAdapter.setPets(tempPets);
            }
            // A widget action waits until the device view reports it is unmasked; until then
            // widgetDataInfo is kept, so a later initWindow can still run it.
            if (widgetDataInfo != null && t4HomeDeviceView.isUnMask()) {
                if (widgetDataInfo.getClear() == 1) {
                    cleanUp();
                } else if (widgetDataInfo.getDeodorization() == 1) {
                    deodorant();
                }
                widgetDataInfo = null;
            }
        }
    }

    /**
     * Shows the prompt to link a K3 and guards against opening a second one. Its start button goes
     * to the association screen when the family already has at least one K3, and otherwise to the
     * K3 binding start screen.
     */
    public void showBindT4Window() {
        if (bindT4PopupWindow == null || !bindT4PopupWindow.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_k3_bind_t4, null);
            bindT4PopupWindow = new EasyPopupWindow(this);
            bindT4PopupWindow.setOutsideTouchable(false);
            ImageView imageView = view.findViewById(R.id.iv_t4_device);
            LinearLayout llOutside = (LinearLayout) view.findViewById(R.id.ll_outside);
            llOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindT4PopupWindow.dismiss();
                }
            });
            View llK3BindT4 = (LinearLayout) view.findViewById(R.id.ll_k3_bind_t4);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llK3BindT4.getLayoutParams();
            // Bottom margin is 5% of the screen width and the popup width is 90%; on a 1080 px
            // wide screen that gives a 54 px margin and a 972 px wide window.
            linearParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
            llK3BindT4.setLayoutParams(linearParams);
            // Loads the drawable through Glide into a GlideDrawableImageViewTarget so the animated
            // image plays inside the ImageView.
            Glide.with(this).load(R.drawable.t4_bind_k3_animation).into(new GlideDrawableImageViewTarget(imageView));
            TextView tvBindContent = view.findViewById(R.id.tv_bind_content);
            tvBindContent.setText(getResources().getString(R.string.Last_step_associated_k3));
            TextView tvStartAssociation = view.findViewById(R.id.tv_start_associate);
            tvStartAssociation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindT4PopupWindow.dismiss();
                    if (K3Utils.getK3Number(T4HomeActivity.this, familyInfor) > 0) {
                        launchActivity(T4AssociatedWithK3Activity.newIntent(T4HomeActivity.this,deviceId));
                    }else {
                        launchActivity(K3BindStartActivity.newIntent(T4HomeActivity.this));
                    }
                }
            });
            bindT4PopupWindow.setmShowAlpha(0.5f);
            bindT4PopupWindow.setContentView(view);
            bindT4PopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            bindT4PopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
            bindT4PopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // The listener runs for every way the popup closes (outside row or start button), so
            // the record's bind flag is cleared, saved and pushed to the presenter in all cases,
            // and the guide chain moves on to kitten protection.
            bindT4PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    t4Record.setShowBindK3Dialog(0);
                    t4Record.save();
                    mPresenter.setT4Record(t4Record);
                    showKittenProtectionGuide();
                }
            });
        }
    }

    /**
     * Goes through the same menu path as a tap, so a widget-triggered clean still asks for
     * confirmation first.
     */
    private void cleanUp() {
        onBottomMenuClick(T4HomeDeviceView.MenuType.CLEAN_UP);
    }

    /**
     * Deodorising needs a linked K3 (K3 id above 0); without one the not-associated prompt is
     * shown instead.
     */
    private void deodorant() {
        if (t4Record != null && t4Record.getK3Id() > 0) {
            onBottomMenuClick(T4HomeDeviceView.MenuType.DEODORANT);
        }else {
            onBottomMenuClick(T4HomeDeviceView.MenuType.NO_ASSOCIATED_K3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_setting:
                launchActivity(T4SettingActivity.newIntent(this, deviceId, relatedProductsInfor));
                break;
            default:
        }
    }

    /**
     * Removes the local receiver and disposes the pending timer so neither calls back into a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Stores only the device id; initData reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Builds the launch intent carrying the device id under the key initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Stores the record even when it returns early. While tips are still pending (showT4Tips == 1)
     * it returns without continuing the guide chain. Otherwise it shows the bind popup only when
     * the device is online (overall 1), powered (power 1), its bind flag is 1, it has no linked
     * K3, and either the record marks it as sold with a K3 or the family already owns a K3; in
     * every other case it moves on to the kitten-protection guide.
     */
    @Override
    public void showBindK3Dialog(T4Record record) {
        if (record == null) {
            return;
        }
        t4Record = record;
        if (record.getShowT4Tips() == 1) {
            return;
        }
        if (record.getState() != null && record.getState().getOverall() == 1 && record.getState().getPower() == 1 && record.getShowBindK3Dialog() == 1
                && ((record.getWithK3() == 1 && record.getK3Id() == 0)
                || (record.getWithK3() != 1 && record.getK3Id() == 0 && K3Utils.getK3Number(T4HomeActivity.this, familyInfor) > 0))) {
            // Waits for the toolbar title's next layout pass before showing the popup; the
            // listener removes itself so the popup is shown once.
            toolbarTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showBindT4Window();
                    toolbarTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            showKittenProtectionGuide();
        }
    }

    /**
     * One-shot per instance through isShow. It stores the record before checking its state, then
     * shows the video tips only for an online, powered device whose bind flag is still 1.
     */
    @Override
    public void showT4TipsWindow(List<List<String>> urlList, T4Record record) {
        if (isShow) {
            return;
        }
        if (record == null) {
            return;
        }
        t4Record = record;
        if (record.getState() == null) {
            return;
        }
        if (record.getState().getOverall() == 1 && record.getState().getPower() == 1 && record.getShowBindK3Dialog() == 1) {
            if (t4TipsPopupWindow != null && t4TipsPopupWindow.isShowing()) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.pop_t4_tips, null);
            t4TipsPopupWindow = new EasyPopupWindow(this);
            t4TipsPopupWindow.setOutsideTouchable(false);
            ViewPager mViewPager = (ViewPager) view.findViewById(R.id.vp_tip_video);
            mViewPager.setAdapter(new T4TipsViewPagerAdapter(this, urlList));
            mViewPager.setCurrentItem(0);
            LinearLayout llOutside = (LinearLayout) view.findViewById(R.id.ll_outside);
            llOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t4TipsPopupWindow.dismiss();
                }
            });
            View llT4Tips = (LinearLayout) view.findViewById(R.id.ll_t4_tips);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llT4Tips.getLayoutParams();
            linearParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
            llT4Tips.setLayoutParams(linearParams);
            t4TipsPopupWindow.setmShowAlpha(0.5f);
            t4TipsPopupWindow.setContentView(view);
            t4TipsPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            t4TipsPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
            t4TipsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // On any dismissal it clears the tips flag, saves the record, hands it to the
            // presenter and requests device detail again, so the following presenter reply sees
            // showT4Tips as 0.
            t4TipsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    record.setShowT4Tips(0);
                    record.save();
                    mPresenter.setT4Record(record);
                    mPresenter.getT4DeviceDetail(deviceId);
                }
            });
            isShow = true;
        }
    }

    @Override
    public void showUpgradeDialog() {
        showUpdateWindow();
    }

    /**
     * Continues the guide chain; checkKittenProtectionNeedGuide ends in the maintenance guide
     * whenever no kitten popup is needed.
     */
    @Override
    public void showKittenProtectionGuide() {
        checkKittenProtectionNeedGuide();
    }

    @Override
    public void showMaintenanceGuide() {
        t4HomeDeviceView.showMaintenanceGuide();
    }

    @Override
    public void refreshCalibrationTips(String url) {
        // Empty or null URLs are ignored, leaving the device view's current calibration link in
        // place.
        if (!TextUtils.isEmpty(url) && t4HomeDeviceView != null) {
            t4HomeDeviceView.setUrl(url);
        }
    }

    @Override
    public void refreshToiletCompare(ToiletCompareResult result) {
        t4HomeDeviceView.setToiletCompareResult(result);
    }

    /**
     * The preference "T4_NEW_FUNCTION_TIP_IS_FIRST" becomes true once the popup has been shown.
     * Both paths end in getT4Tips: directly on later visits, or from the popup's dismiss listener
     * on the first visit.
     */
    @Override
    public void needShowNewFunctionWindow() {
        if (!DataHelper.getBooleanSF(this, "T4_NEW_FUNCTION_TIP_IS_FIRST")) {
            showNewFunctionWindow();
        } else {
            mPresenter.getT4Tips();
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        t4HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    /**
     * Shared devices get the owner's nickname as a prefix: owner nick "A" and device name "Box"
     * give the title "A-Box". It then picks the settings icon the same way setTitleStatus does and
     * refreshes the status badges and the device view.
     */
    @Override
    public void setupView(T4Record record) {
        t4Record = record;
        if (record.getDeviceShared() == null) {
            toolbarTitle.setText(record.getName());
            setTitle(record.getName());
        }else {
            toolbarTitle.setText(record.getDeviceShared().getOwnerNick() + "-" + record.getName());
            setTitle(record.getDeviceShared().getOwnerNick() + "-" + record.getName());
        }

        boolean b = false;
        if (record.getK3Id() > 0) {
            // With a linked K3 (K3 id above 0), both devices' OTA states count toward the
            // notification dot; without one only this device's OTA state and the trade-in flag are
            // checked.
            b = !DeviceCenterUtils.isT4NeedOtaById(record.getDeviceId()) && !DeviceCenterUtils.isK3NeedOtaById(record.getK3Id()) && !showRedTradIn();
        }else {
            b = !DeviceCenterUtils.isT4NeedOtaById(record.getDeviceId()) && !showRedTradIn();
        }
        toolbarSetting.setImageResource(b ? R.drawable.black_setting_icon : R.drawable.black_setting_with_notify_flag);
        refreshView(record);
        setTitleStatus(record);
    }

    private void refreshView(T4Record record) {
        setDeviceStatus(record);
        t4HomeDeviceView.setT4Record(record);
    }

    /**
     * The plain settings icon appears only when no OTA is pending for this device, none is pending
     * for a linked K3, and no trade-in dot is due; any one of these switches to the icon with the
     * dot.
     */
    @Override
    public void setTitleStatus(T4Record record) {
        boolean b = false;
        if (record.getK3Id() > 0) {
            b = !DeviceCenterUtils.isT4NeedOtaById(record.getDeviceId()) && !DeviceCenterUtils.isK3NeedOtaById(record.getK3Id()) && !showRedTradIn();
        }else {
            b = !DeviceCenterUtils.isT4NeedOtaById(record.getDeviceId()) && !showRedTradIn();
        }
        toolbarSetting.setImageResource(b ? R.drawable.black_setting_icon : R.drawable.black_setting_with_notify_flag);
    }

    /**
     * Returns true only for a device the user owns (checked with the same constant 15) that is not
     * typeCode 2 and whose trade-in preference is still false.
     */
    private boolean showRedTradIn() {
        if (FamilyUtils.getInstance().isMine(this, deviceId, 15)) {
            if (t4Record.getTypeCode() == 2) {
                return false;
            }
            return !T3OrT4DataUtil.getInstance().getT4TradInSp(this);
        }
        return false;
    }

    /**
     * Chooses the toolbar badges from the record. Overall 2 means offline, 3 OTA and 4 error, each
     * with one badge; any other value goes to the default branch, which checks power and then the
     * smart settings. It returns without changes when the record or its state is missing.
     */
    @Override
    public void setDeviceStatus(T4Record record) {
        if (record == null || record.getState() == null) {
            return;
        }
        switch(record.getState().getOverall()) {
            case 2:
                toolbarTitleStatusOne.setText(getString(R.string.Offline));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
            default:
                if (record.getState().getPower() == 0) {
                    toolbarTitleStatusOne.setText(getString(R.string.Power_off));
                    toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                    toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                    toolbarTitleStatusTwo.setVisibility(View.GONE);
                } else {
                    // When auto work, timed clean, timed deodorise and auto deodorise are all 0, a
                    // single "smart settings disabled" badge replaces the priority list.
                    if (record.getSettings().getAutoWork() == 0 && record.getSettings().getFixedTimeClear() == 0 && record.getSettings().getFixedTimeRefresh() == 0 && record.getSettings().getAutoRefresh() == 0) {
                        toolbarTitleStatusOne.setText(getString(R.string.Smart_set_disable));
                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                        toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                        toolbarTitleStatusTwo.setVisibility(View.GONE);
                    } else {
                        // At most two status labels, picked in priority order
                        List<String> statusList = new ArrayList<>();
                        // Walks six sources in fixed priority and stops once two labels are
                        // collected. For example, kitten 1 with auto deodorise 1 and timed
                        // deodorise 1 gives kitten (badge one, dark green), skips auto clean
                        // because kitten is on, adds auto deodorise on badge two in blue, and then
                        // stops before timed deodorise.
                        for (int i = 0; i < 6; i++) {
                            if (statusList.size() >= 2) {
                                break;
                            }
                            switch(i) {
                                case 0:
                                    if (record.getSettings().getKitten() == 1) {
                                        statusList.add(getString(R.string.Kitten_protection));
                                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_dark_green);
                                        // Once the kitten label is added, tapping badge one opens
                                        // the kitten-protection explanation.
                                        toolbarTitleStatusOne.setOnClickListener(v -> showKittenProtectionWindow());
                                    }
                                    break;
                                case 1:
                                    // Auto clean and timed clean are listed only while kitten
                                    // protection is off, so kitten mode replaces both.
                                    if (record.getSettings().getKitten() == 0 && record.getSettings().getAutoWork() == 1) {
                                        statusList.add(getString(R.string.Auto_clean));
                                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);
                                    }
                                    break;
                                case 2:
                                    if (record.getSettings().getAutoRefresh() == 1) {
                                        statusList.add(getString(R.string.Auto_deodorant));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (record.getSettings().getKitten() == 0 && record.getSettings().getFixedTimeClear() == 1) {
                                        statusList.add(getString(R.string.Regular_clean));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);
                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_red);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (record.getSettings().getFixedTimeRefresh() == 1) {
                                        statusList.add(getString(R.string.Regular_deodorization));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                        }
                                    }
                                    break;
                                case 5:
                                    // A Wi-Fi signal below -70 counts as weak; -75 adds the label,
                                    // while -70 itself does not.
                                    if (record.getState().getWifi().getRsq() < -70) {
                                        statusList.add(getString(R.string.Signal_weak));
                                        if (statusList.size() == 1) {
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                                        } else {
                                            toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_green);
                                        }
                                    }
                                    break;
                            }
                        }
                        // A list of one label hides badge two; a list of two fills both badges in
                        // collection order.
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
            case 4:
                toolbarTitleStatusOne.setText(getString(R.string.State_error));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
            case 3:
                toolbarTitleStatusOne.setText(getString(R.string.Mate_ota));
                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                toolbarTitleStatusTwo.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void refreshT4DeviceRecord(List<T4DeviceRecord> deviceRecords, String location) {
        t4HomeDeviceView.setDeviceRecord(deviceRecords, location);
    }

    /**
     * Central dispatcher for the device view's menu. Some actions open screens directly, some go
     * to the presenter, and those that show loading (LIGHT, RESET, DEODORANT, LIQUID_RESET) first
     * store their type so the matching loading dismissal can hide the indicator.
     */
    @Override
    public void onBottomMenuClick(T4HomeDeviceView.MenuType menuType) {
        switch(menuType) {
            case UNDERWEIGHT:
                launchActivity(UnderweightNotCleanActivity.newIntent(this, deviceId, 15, true));
                break;
            case EMPTY_CAT_LITTER:
                // Started for result with request 102; onActivityResult starts emptying when that
                // screen returns result 103.
                Intent intent = new Intent(this, T4EmptyCatLitterPromptActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
                startActivityForResult(intent, 102);
                break;
            case WARN_LIST:
                launchActivity(WarningListActivity.newIntent(this, deviceId, 15));
                break;
            case NO_ASSOCIATED_K3:
                showK3NotAssociatedWindow();
                break;
            case NEXT_ADD_REMIND:
                // The firmware string is parsed as a float and compared to 1.415: "1.42" goes on
                // to the reminder, while "1.40" shows the OTA prompt. A non-numeric string makes
                // Float.valueOf throw NumberFormatException.
                if (Float.valueOf(t4Record.getFirmware()) >= 1.415f) {
                    if (addLitterRemind == null || addLitterRemind.getId() == null) {
                        mPresenter.addChangeLitterReminder();
                    }else {
                        // Opens the existing reminder with a one-week preset, "1w" and its
                        // localised label.
                        launchActivity(AddRemindActivity2_0.newIntent(this, addLitterRemind, "1w", "1" + getString(R.string.Unit_weeks), 2));
                    }
                }else {
                    showOtaWindow();
                }
                break;
            case CONSUMABLES_LITTER:
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", UserInforUtils.getAccount().getRegion());
                // The four consumable entries differ only in the code 1 to 4 passed to the
                // consumables screen.
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 1, relatedProductsInfor));
                break;
            case CONSUMABLES_BOX:
                Map<String, Object> params2 = new HashMap<String, Object>();
                params2.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 2, relatedProductsInfor));
                break;
            case CONSUMABLES_LIQUID:
                Map<String, Object> params3 = new HashMap<String, Object>();
                params3.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 3, relatedProductsInfor));
                break;
            case CONSUMABLES_DEODORIZATION_BLOCK:
                Map<String, Object> params4 = new HashMap<String, Object>();
                params4.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 4, relatedProductsInfor));
                break;
            case SMART_SETTING:
                launchActivity(T4SmartSettingActivity.newIntent(this, deviceId));
                break;
            case CLEAN_UP:
                showCleanUpWindow();
                break;
            case LIGHT:
                this.type = menuType;
                // Sends 1 when the light state is null and 0 otherwise, so a null state is treated
                // as off.
                mPresenter.switchLight(t4Record.getState().getLightState() == null ? 1 : 0);
                break;
            case RESET:
                this.type = menuType;
                mPresenter.resetDevice();
                break;
            case UNUSED_DIALOG_2:
                showToiletUnusedDialog2();
                break;
            case UNUSED_DIALOG:
                showToiletUnusedDialog();
                break;
            case CONTINUE_MAINTENANCE:
                mPresenter.reEndMaintenance(deviceId);
                break;
            case MAINTENANCE_MODE:
                // The first use opens the introduction for result 100 and marks the feature as
                // used; later uses go straight to the confirm window. Returning with result 101
                // starts maintenance from onActivityResult.
                boolean isMaintenanceUsed = DataHelper.getBooleanSF(T4HomeActivity.this, "T4_MAINTENANCE_MODE_USED_FLAG");
                if (!isMaintenanceUsed) {
                    startActivityForResult(T4MaintenanceModeIntroduceActivity.newIntent(this, false, deviceId), 100);
                    DataHelper.setBooleanSF(T4HomeActivity.this, "T4_MAINTENANCE_MODE_USED_FLAG", true);
                } else {
                    showMaintenanceModeWindow();
                }
                break;
            case MAINTENANCE_MODE_INTRODUCE:
                launchActivity(T4MaintenanceModeIntroduceActivity.newIntent(this, true));
                break;
            case ON_OFF:
                // Toggles power: it sends 0 when the power state is 1 and 1 for any other value.
                mPresenter.turnOnOrOffDevice(t4Record.getState().getPower() == 1 ? 0 : 1);
                break;
            case SOFT_MODE:
                // Turning soft mode off takes effect at once (it sends 0); turning it on goes
                // through the confirmation in showTipWindow.
                if (t4Record.getSettings().getSoftMode() == 1) {
                    mPresenter.updateDeviceSettings("softMode", t4Record.getSettings().getSoftMode() == 1 ? 0 : 1);
                }else {
                    showTipWindow();
                }
                break;
            case DEODORANT:
                this.type = menuType;
                mPresenter.beginDeodorant(deviceId);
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
            case PAUSE_MAINTENANCE:
                mPresenter.stopMaintenance(deviceId);
                break;
            case TERMINATE_MAINTENANCE:
                mPresenter.endMaintenance(deviceId);
                break;
            case RESUME_RUN:
                mPresenter.resumeRun(deviceId);
                break;
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;
            case BIND_K3:
                // Both branches route the same way: the association screen when the family owns at
                // least one K3, otherwise the K3 introduction.
                if (t4Record.getWithK3() != 0) {
                    if (K3Utils.getK3Number(T4HomeActivity.this, familyInfor) > 0) {
                        launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
                    }else {
                        launchActivity(T4WithK3IntroduceActivity.newIntent(this, deviceId, false, relatedProductsInfor));
                    }
                }else {
                    if (K3Utils.getK3Number(T4HomeActivity.this, familyInfor) > 0) {
                        launchActivity(T4AssociatedWithK3Activity.newIntent(this, deviceId));
                    }else {
                        launchActivity(T4WithK3IntroduceActivity.newIntent(this, deviceId, false, relatedProductsInfor));
                    }
                }
                Map<String, Object> params5 = new HashMap<String, Object>();
                if (t4Record.getK3Id() != 0) {
                    params5.put("type", "connected");
                }else if (t4Record.getWithK3() == 1) {
                    params5.put("type", "unconnect");
                }else if (K3Utils.getK3Number(T4HomeActivity.this, familyInfor) > 0) {
                    params5.put("type", "unconnect");
                } else {
                    params5.put("type", "unbinding");
                }
                break;
            case LIQUID_RESET:
                this.type = menuType;
                mPresenter.resetLiquid();
                break;
            case BOX_ERROR:
                TordaviaLog.d("T4HomeActivity", "tv_warn_click,type:Box_error");
                // Only asks the presenter for the tips; its reply arrives in showBoxErrorWindow.
                mPresenter.getHallTips();
                break;
            default:
                break;
        }
    }

    /**
     * Uses a local OtaPromptWindow rather than the field, so it does not block or get blocked by
     * the upgrade prompts; confirm opens the OTA screen and the other buttons do nothing.
     */
    public void showOtaWindow() {
        String content = getResources().getString(R.string.Ota_prompt);
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, content, this.getResources().getString(R.string.Update_right_now), this.getResources().getString(R.string.Cancel),
                new OtaPromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        launchActivity(T4SettingOtaActivity.newIntent(T4HomeActivity.this, deviceId));
                    }

                    @Override
                    public void onBack() {
                    }
                }, true);
        otaPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Confirm dismisses and asks the presenter to clean; the text changes when kitten protection
     * is on. The width is 80% of the display width.
     */
    private void showCleanUpWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setOutsideTouchable(false);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.t3_main_blue));
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        tvConfirm.setOnClickListener(v -> {
            popupWindow.dismiss();
            mPresenter.cleanup(deviceId);
        });
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        if (t4Record.getSettings().getKitten() == 1) {
            tvContent.setText(getString(R.string.Kitten_clean_prompt));
        }else {
            tvContent.setText(getString(R.string.Clean_litter_prompt));
        }
        popupWindow.setContentView(layout);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) (DeviceUtils.getDisplayMetrics(this).widthPixels * 0.8f));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }


    @Override
    public void statisticResult(T4StatisticResult result) {
        if (t4HomeDeviceView != null) {
            t4HomeDeviceView.setStatistic(result);
        }
    }

    /**
     * Reached only when soft mode is off, so the confirm action computes and sends 1.
     */
    private void showTipWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_t4_tip_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setOutsideTouchable(false);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.Soft_mode));
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.t4_main_blue));
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.t4_main_blue));
        tvConfirm.setOnClickListener(v -> {
            popupWindow.dismiss();
            mPresenter.updateDeviceSettings("softMode", t4Record.getSettings().getSoftMode() == 1 ? 0 : 1);
        });
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.Soft_mode_prompt_long));
        popupWindow.setContentView(layout);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * Shows a trouble popup only at error level 1, and only when there is an error code or the
     * device is offline. A null code is mapped to "" because a switch on a null String throws
     * NullPointerException; "" and unknown codes share the system-error image with "mcu" and the
     * motor codes.
     */
    private void showErrorWindow(T4Record record) {
        if (record.getState() != null && (!TextUtils.isEmpty(record.getState().getErrorCode()) || record.getState().getOverall() == 2) && record.getState().getErrorLevel() == 1) {
            String errorCode = record.getState().getErrorCode();
            switch (errorCode == null ? "" : errorCode) {
                case "DC":
                    new BleDeviceHomeTroubleWarnWindow(this, 15, getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.t4_dc_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "mcu":
                case "moto_M":
                case "moto_D":
                    new BleDeviceHomeTroubleWarnWindow(this, 15, getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.t4_sysytem_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "scale":
                    new BleDeviceHomeTroubleWarnWindow(this, 15, getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.t4_scale_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "falldown":
                    new BleDeviceHomeTroubleWarnWindow(this, 15, getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.t4_roller_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                default:
                    new BleDeviceHomeTroubleWarnWindow(this, 15, getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.t4_sysytem_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }

    /**
     * Offline-warning callback: opens the Wi-Fi settings screen for this device.
     */
    @Override
    public void onClickSeeDetails() {
        startActivity(BleDeviceWifiSettingActivity.newIntent(this, t4Record.getDeviceId(), 15, t4Record.getTypeCode()));
    }

    /**
     * Offline-warning callback: opens network re-binding with the record's Bluetooth MAC and type
     * code.
     */
    @Override
    public void onClickReset() {
        startActivity(BleDeviceBindNetWorkActivity.newIntent(this, t4Record.getDeviceId(), 15, t4Record.getBtMac(), false, t4Record.getTypeCode()));
    }

    @Override
    public void onClickRecord(T4DeviceRecord deviceRecord, String location) {

    }

    /**
     * Gives the K3 helpers this screen's device id, boxed as a Long.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it; OK deletes through the
     * presenter. Button colours are set after show() because AlertDialog creates its buttons when
     * it is shown.
     */
    private void showDeleteDialog(T4DeviceRecord deviceRecord, String location) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Delete_record_tip).setPositiveButton(R.string.OK, (dialog, which) -> {
            mPresenter.deleteRecord(deviceRecord, location);
        }).setNegativeButton(R.string.Cancel, (dialog, which) -> {
            //取消回调
        }).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    /**
     * Shows the feature introduction and marks it as seen. Setting a weight closes it and opens
     * pet-weight setup; closing it in any way triggers getT4Tips through the dismiss listener.
     */
    private void showNewFunctionWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_toilet_new_function, null);
        ivClose = (ImageView) layout.findViewById(R.id.iv_close);
        ivBg = (ImageView) layout.findViewById(R.id.iv_tip_bg);
        rlParentPanel = (RelativeLayout) layout.findViewById(R.id.rl_parent_panel);
        TextView tvSetWeight = (TextView) layout.findViewById(R.id.tv_set_weight);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        // The background is the screen width minus 40 dp, with its height fixed by the 0.8375
        // ratio. At 1080 px and density 3, 40 dp is 120 px, so the width is 960 and the height 960
        // / 0.8375 ≈ 1146.
        param.width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40);
        param.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40)) / 0.8375f);
        ivBg.setLayoutParams(param);

        // Only the "zh_CN" locale gets the Chinese image; every other locale gets the other one.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(this))) {
            ivBg.setImageResource(R.drawable.t4_old_user_tip_cn);
        }else {
            ivBg.setImageResource(R.drawable.t4_old_user_tip_us);
        }
        newFunctionWindow = new EasyPopupWindow(this);
        newFunctionWindow.setOutsideTouchable(false);
        newFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPresenter.getT4Tips();
            }
        });
        tvSetWeight.setOnClickListener(v -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                newFunctionWindow = null;
            }
            launchActivity(PetWeightActivity.newIntent(this, deviceId, 15));
        });
        ivClose.setOnClickListener(v -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                newFunctionWindow = null;
            }
        });
        newFunctionWindow.setmShowAlpha(0.5f);
        newFunctionWindow.setContentView(layout);
        newFunctionWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        newFunctionWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        newFunctionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        DataHelper.setBooleanSF(this, "T4_NEW_FUNCTION_TIP_IS_FIRST", true);
    }

    @Override
    public void onDelRecord(T4DeviceRecord deviceRecord, String location) {
        showDeleteDialog(deviceRecord, location);
    }

    /**
     * Note the argument order: currentWeight becomes the displayed weight and weight becomes
     * petWeight for the later pet-weight update.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onUnknownPetClick(String timeout, String currentWeight, String deviceId, double weight) {
        showSelectPetWindow(currentWeight, deviceId, timeout, weight);
    }

    /**
     * Lets the user assign an unknown toilet record to a pet. Confirm does nothing until a pet is
     * selected; after that the presenter updates the record, and on success a second popup offers
     * to set the pet's weight to petWeight. The String parameter deviceId hides the field, so the
     * record update uses the id passed in.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showSelectPetWindow(String weight, String deviceId, String timeout, double petWeight) {
        if (this.selectPetWindow != null){
            if (this.selectPetWindow.isShowing()){
                return;
            }
        }
        updateRecords = false;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_t3_select_pet, null);
        ImageView tvTopShade = view.findViewById(R.id.tv_top_shade);
        bottomShade = view.findViewById(R.id.tv_bottom_shade);
        tvTopShade.setVisibility(View.INVISIBLE);
        confirm = (TextView) view.findViewById(R.id.confirm_btn);
        confirm.setTextColor(getResources().getColor(R.color.gray));
        selectPetWindow = new EasyPopupWindow(this);
        selectPetWindow.setOutsideTouchable(false);
        TextView tvCurrentPetWeight = view.findViewById(R.id.current_pet_weight);
        TextView tvUpdateToiletRecordPrompt = view.findViewById(R.id.update_toilet_records_prompt);
        petListView = (RecyclerView) view.findViewById(R.id.pet_list_view);
        LinearLayout llBottomCheck = (LinearLayout) view.findViewById(R.id.ll_bottom_check);
        ImageView updateRecordsCheck = (ImageView) view.findViewById(R.id.update_records_check);
        llBottomCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecords =! updateRecords;
                updateRecordsCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            }
        });
        List<Pet> tempPets = new ArrayList<>();
        if(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true) != null && familyInfor != null) {
            tempPets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true),familyInfor));
        }
        petAdapter = new SelectPetAdapter(this, tempPets);
        petAdapter.setListener(this);
        petListView.setLayoutManager(new LinearLayoutManager(this));
        petListView.setAdapter(petAdapter);
        // More than three pets fixes the list at 280 dp so it scrolls; more than four also shows
        // the bottom shade as a sign that more items lie below.
        if (petAdapter.getItemCount() > 3) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            linearParams.height = ArmsUtils.dip2px(this, 280);
            petListView.setLayoutParams(linearParams);
        }
        if (petAdapter.getItemCount() > 4) {
            bottomShade.setVisibility(View.VISIBLE);
        }else {
            bottomShade.setVisibility(View.INVISIBLE);
        }
        // The roster is parsed from the cached "SP_DEVICE_ROSTER" JSON and filtered; only the cat
        // entry's day count is used, in the auto-update prompt.
        String sp = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeDeviceListRsp = new Gson().fromJson(sp, HomeDeviceListRsp.class);
        homeDeviceListRsp = CommonUtils.filterDevices(homeDeviceListRsp);
        if (homeDeviceListRsp.getResult() != null && homeDeviceListRsp.getResult().getCat() != null) {
            days = homeDeviceListRsp.getResult().getCat().getDays();
        }
        tvCurrentPetWeight.setText(getResources().getString(R.string.Select_pet_binding_tips, weight));
        tvUpdateToiletRecordPrompt.setText(getResources().getString(R.string.Automatically_update_toilet_records_tips_one, "" + days) + getResources().getString(R.string.Automatically_update_toilet_records_tips_two, weight));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPetWindow.dismiss();
            }
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pet pet = petAdapter.getSelectPet();
                if (pet != null) {
                    selectPetWindow.dismiss();
                    // deviceId here is the String parameter, not the activity's field;
                    // updateRecords decides whether older records are updated too.
                    mPresenter.dataUpdateRecord(deviceId, pet.getId(), timeout, updateRecords ? "1": "0", new T3HomePresenter.OnUpdateRecordSuccess() {
                        @Override
                        public void onSuccess() {
                            // Guards against a second weight popup when the success callback
                            // arrives while one is already open.
                            if (updateWeightWindow != null) {
                                if (updateWeightWindow.isShowing()) {
                                    return;
                                }
                            }
                            selectPetWindow.dismiss();
                            View view = LayoutInflater.from(T4HomeActivity.this).inflate(R.layout.pop_toilet_pet_weight_confirm, null);
                            updateWeightWindow = new EasyPopupWindow(T4HomeActivity.this);
                            updateWeightWindow.setOutsideTouchable(false);
                            updateWeightWindow.setmShowAlpha(0.5f);
                            updateWeightWindow.setContentView(view);
                            updateWeightWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                            updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                            View confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
                            View cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
                            confirmBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateWeightWindow.dismiss();
                                    mPresenter.updatePetProps(pet, petWeight, iKnowCheckFlag);
                                }
                            });
                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateWeightWindow.dismiss();
                                }
                            });
                            tvContent.setText(getResources().getString(R.string.Update_your_pet_weight, weight));
                            updateWeightWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    });
                }
            }
        });
        // A no-op handler on the outer area, so taps there do nothing, unlike the bind and tips
        // popups whose outer area dismisses them.
        LinearLayout llOutside = (LinearLayout) view.findViewById(R.id.ll_outside);
        llOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        linearParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        llRoot.setLayoutParams(linearParams);
        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(view);
        selectPetWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        selectPetWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * Adapter callback for "add pet"; it opens pet creation for this family and does nothing
     * without a family.
     */
    @Override
    public void addPet() {
        if (familyInfor != null) {
            launchActivity(PetCreateActivity.newIntent(this, familyInfor.getGroupId(), true));
        }
    }

    /**
     * Adapter selection callback: a selected pet enables the confirm look, and a null pet greys it
     * out again.
     */
    @Override
    public void onClick(Pet pet) {
        if (pet != null) {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.login_new_blue));
            }
        }else {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Event-bus handler that opens the promoted link, as web or product page according to its URL
     * type.
     */
    @Subscriber
    public void onPromoteData(PromoteData data) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", data.getShareUrl());
        MallUtils.goToWebOrProductDetail(this,data.getShareUrl(), data.getUrlType());
    }

    /**
     * Registers once with LocalBroadcastManager, so only broadcasts sent inside this app arrive.
     * On "updateDog" it rebuilds the pet selector's list and reapplies the same height and shade
     * rules as showSelectPetWindow.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        if (petAdapter != null) {
                            List<Pet> tempPets = new ArrayList<>();
                            if(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true) != null && familyInfor != null) {
                                tempPets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true),familyInfor));
                            }
                            petAdapter.setPets(tempPets);
                            if (petAdapter.getItemCount() > 3) {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) petListView.getLayoutParams();
                                linearParams.height = ArmsUtils.dip2px(T4HomeActivity.this, 280);
                                petListView.setLayoutParams(linearParams);
                            }
                            if (bottomShade != null) {
                                if (petAdapter.getItemCount() > 4) {
                                    bottomShade.setVisibility(View.VISIBLE);
                                }else {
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
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Called from onDestroy; resetting the field lets a later registerBroadcastReceiver create a
     * new receiver.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
    }

    /**
     * Reloads the record from T4Utils, overwriting t4Record, and returns when no pet has missed
     * the toilet or when this method has already shown its window once.
     */
    private void showToiletUnusedDialog() {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null
                || t4Record.getPetOutTips() == null
                || t4Record.getPetOutTips().size() == 0) {
            return;
        }
        if (isFirstToilet) {
            return;
        }

        if (t4Record.getPetOutTips() != null && t4Record.getPetOutTips().size() > 0) {
            List<String> keys = new ArrayList<String>();
            StringBuilder tips = new StringBuilder();
            // Builds one sentence per pet and collects each pet's name and day text as highlight
            // keys. For example, a pet out for 1 day gets the singular unit and one out for 3 days
            // the plural; two pets give four keys.
            for (int i = 0; i < t4Record.getPetOutTips().size(); i++) {
                PetOutTip petOutTip = t4Record.getPetOutTips().get(i);
                String unit = petOutTip.getOutDay() > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day);
                tips.append(getResources().getString(R.string.T_Pet_No_Toilet_Tips, petOutTip.getPetName(), petOutTip.getOutDay() + unit));
                keys.add(petOutTip.getPetName());
                keys.add(petOutTip.getOutDay() + unit);
            }
            String[] result = keys.toArray(new String[keys.size()]);
            if (petOutWindow == null || !petOutWindow.isShowing()) {
                petOutWindow = new SpannableStringColorsWindow(this, new SpannableStringColorsWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        // The cancel callback reports user action 2 to the presenter; the confirm
                        // callback reports nothing.
                        mPresenter.recordUserAction(2);
                    }

                    @Override
                    public void onConfirm() {}
                }, getResources().getString(R.string.T_Toilet_Error_Tips), tips.toString() + getResources().getString(R.string.T_Pet_No_Toilet_Desc), getResources().getString(R.string.I_already_know), getResources().getString(R.string.Not_remind), R.color.new_bind_blue, result);
                petOutWindow.show();
                isFirstToilet = true;
            }
        }
    }

    /**
     * Same as showToiletUnusedDialog but without the isFirstToilet gate, so it can show the window
     * again as long as none is currently showing.
     */
    private void showToiletUnusedDialog2() {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null
                || t4Record.getPetOutTips() == null
                || t4Record.getPetOutTips().size() == 0) {
            return;
        }

        if (t4Record.getPetOutTips() != null && t4Record.getPetOutTips().size() > 0) {
            List<String> keys = new ArrayList<String>();
            StringBuilder tips = new StringBuilder();
            for (int i = 0; i < t4Record.getPetOutTips().size(); i++) {
                PetOutTip petOutTip = t4Record.getPetOutTips().get(i);
                String unit = petOutTip.getOutDay() > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day);
                tips.append(getResources().getString(R.string.T_Pet_No_Toilet_Tips, petOutTip.getPetName(), petOutTip.getOutDay() + unit));
                keys.add(petOutTip.getPetName());
                keys.add(petOutTip.getOutDay() + unit);
            }
            String[] result = keys.toArray(new String[keys.size()]);
            if (petOutWindow == null || !petOutWindow.isShowing()) {
                petOutWindow = new SpannableStringColorsWindow(this, new SpannableStringColorsWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        mPresenter.recordUserAction(2);
                    }

                    @Override
                    public void onConfirm() {}
                }, getResources().getString(R.string.T_Toilet_Error_Tips), tips.toString() + getResources().getString(R.string.T_Pet_No_Toilet_Desc), getResources().getString(R.string.I_already_know), getResources().getString(R.string.Not_remind), R.color.new_bind_blue, result);
                petOutWindow.show();
            }
        }
    }

    /**
     * Shows the box-error solutions the presenter returned for BOX_ERROR, unless that window is
     * already showing.
     */
    @Override
    public void showBoxErrorWindow(List<List<String>> data) {
        if (bottomTipWindow != null && bottomTipWindow.isShowing()) {
            return;
        }
        bottomTipWindow = new BottomTipWindow(T4HomeActivity.this, getString(R.string.Box_error_solution), data, true);
        bottomTipWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Confirm starts maintenance through the presenter; cancel just closes the window.
     */
    private void showMaintenanceModeWindow() {
        if (maintenanceModeWindow != null && maintenanceModeWindow.isShowing()) {
            return;
        }
        maintenanceModeWindow = new TipWindow(this, getResources().getString(R.string.Maintenance_mode_confirm_words), new TipWindow.TipClickListener() {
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
        maintenanceModeWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        maintenanceModeWindow.setCancelColor(getResources().getColor(R.color.gray));
        maintenanceModeWindow.show(getWindow().getDecorView());
    }

    /**
     * Result 101 from the maintenance introduction (request 100) starts maintenance and makes the
     * next initWindow skip one refresh; result 103 from the empty-litter prompt (request 102)
     * starts emptying.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            resumeUnableFlag = true;
            mPresenter.startMaintenance(deviceId);
        } else if (requestCode == 102 && resultCode == 103) {
            mPresenter.startEmptyCatLitter(deviceId);
        }
    }

    /**
     * Built with the application context; OK opens the OTA screen and then dismisses, "don't try"
     * only dismisses.
     */
    public void showUpdateWindow() {
        if (updateWindow != null && updateWindow.isShowing()) {
            return;
        }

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
        updateWindow.setSelectText(getResources().getString(R.string.Dont_try), getResources().getString(R.string.Update_right_now));
        updateWindow.show(getWindow().getDecorView());
    }

    /**
     * Decides between three outcomes. It returns while product info is missing; without a K3 in
     * the family and without a K3 share URL it shows the plain "not bound" tip; otherwise it shows
     * a window whose action either associates the owned K3 or opens the K3 product page.
     */
    private void showK3NotAssociatedWindow() {
        if (relatedProductsInfor == null) {
            return;
        }

        if (k3NotAssociatedWindow != null && k3NotAssociatedWindow.isShowing()) {
            return;
        }

        boolean hasK3 = false;
        if (K3Utils.getK3Number(this, familyInfor) > 0) {
            hasK3 = true;
        }
        if (!hasK3 && (relatedProductsInfor.getStandard() == null || relatedProductsInfor.getStandard().getT4() == null
                || relatedProductsInfor.getStandard().getT4().getK3() == null || TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getK3().getShareUrl()))) {
            showK3DontBuyWindowWindow();
        }else {
            // Copied into an effectively final local so the anonymous listener can read it.
            boolean finalHasK3 = hasK3;
            k3NotAssociatedWindow = new TipWindow(this, getResources().getString(hasK3 ? R.string.Purifier_not_associated : R.string.Purifier_not_bound), new TipWindow.TipClickListener() {
                @Override
                public void onCancelClick() {
                    k3NotAssociatedWindow.dismiss();
                }

                @Override
                public void onConfirmClick() {
                    k3NotAssociatedWindow.dismiss();
                    if (finalHasK3) {
                        launchActivity(T4AssociatedWithK3Activity.newIntent(T4HomeActivity.this, deviceId));
                    }else {
                        //跳转商品详情页
                        if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getK3() != null) {
                            MallUtils.goToWebOrProductDetail(T4HomeActivity.this,relatedProductsInfor.getStandard().getT4().getK3().getShareUrl(),
                                    relatedProductsInfor.getStandard().getT4().getK3().getUrlType());
                        }
                    }
                }
            });
            k3NotAssociatedWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), false);
            k3NotAssociatedWindow.setCancelColor(getResources().getColor(R.color.gray));
            k3NotAssociatedWindow.setActionText(getResources().getString(hasK3 ? R.string.Immediately_related : R.string.Buy_immediately), null);
            k3NotAssociatedWindow.show(getWindow().getDecorView());
        }
    }

    private void showK3DontBuyWindowWindow() {
        if (k3DontBuyWindow != null && k3DontBuyWindow.isShowing()) {
            return;
        }

        k3DontBuyWindow = new SimpleTipWindow(this, getString(R.string.Purifier_not_bound),false, R.color.login_new_blue, true);
        k3DontBuyWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Decides whether to offer kitten protection before the maintenance guide. It is skipped for
     * offline devices, devices at error level 1 and shared devices. The per-family flag (group id
     * + key) marks that the guide was handled: the first time, an already-enabled kitten mode only
     * sets the flag, and otherwise the popup appears if the family has kittens. Later it reappears
     * only after the user declined, at least seven days have passed since kittenTipsTime, and
     * kitten mode is still off.
     */
    private void checkKittenProtectionNeedGuide() {
        if (t4Record.getState().getOverall() != 2 && t4Record.getState().getErrorLevel() != 1 && t4Record.getDeviceShared() == null) {
            if (familyInfor == null) {
                return;
            }
            boolean kittenProtectionFlag = DataHelper.getBooleanSF(T4HomeActivity.this, familyInfor.getGroupId()+ "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG");
            LogcatStorageHelper.addLog("t4,checkKittenProtectionNeedGuide,kittenProtectionFlag:"+ kittenProtectionFlag);
            if (!kittenProtectionFlag) {
                if (t4Record.getSettings().getKitten() == 1) {
                    DataHelper.setBooleanSF(T4HomeActivity.this, familyInfor.getGroupId() + "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
                }else {
                    // Looks up the device's family again rather than using familyInfor, so the
                    // kitten list comes from the family that owns this device.
                    List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 15));
                    if (kittens != null && kittens.size() > 0){
                        showOpenKittenProtectionWindow(kittens);
                        return;
                    }
                }
            } else {
                boolean reshowFlag = DataHelper.getBooleanSF(T4HomeActivity.this, "T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG");
                boolean sevenDaysBetween = BleDeviceUtils.sevenDaysBetween(t4Record.getSettings().getKittenTipsTime());
                LogcatStorageHelper.addLog("t4,checkKittenProtectionNeedGuide,reshowFlag:"+ reshowFlag+",sevenDaysBetween:"+ sevenDaysBetween);
                if (reshowFlag == true && sevenDaysBetween == true && t4Record.getSettings().getKitten() != 1) {
                    List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 15));
                    if (kittens != null && kittens.size() > 0){
                        showOpenKittenProtectionWindow(kittens);
                        return;
                    }
                }
            }

            // Any path that does not show the kitten popup continues straight to the maintenance
            // guide; the popup itself continues there when it is dismissed.
            showMaintenanceGuide();
        } else {
            showMaintenanceGuide();
        }
    }

    /**
     * Open enables kitten protection and clears the second-offer flag; cancel records the tip time
     * and sets that flag so the offer can return after seven days. Every dismissal also marks the
     * family's guide as handled and moves on to the maintenance guide.
     */
    public void showOpenKittenProtectionWindow(List<Pet> pets) {
        if (openKittenProtectionWindow != null && openKittenProtectionWindow.isShowing()) {
            return;
        }

        openKittenProtectionWindow = new OpenKittenProtectionWindow(this, pets, 15, new OpenKittenProtectionWindow.OnOpenKittenProtectionListener() {
            @Override
            public void onOpen() {
                openKittenProtectionWindow.dismiss();
                mPresenter.enableKittenProtection();
                DataHelper.setBooleanSF(T4HomeActivity.this, "T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);
            }

            @Override
            public void onCancel() {
                openKittenProtectionWindow.dismiss();
                mPresenter.updateKittenTipsTime();
                DataHelper.setBooleanSF(T4HomeActivity.this, "T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", true);
            }
        }, true);
        openKittenProtectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showMaintenanceGuide();
                DataHelper.setBooleanSF(T4HomeActivity.this, familyInfor.getGroupId()+ "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
            }
        });
        openKittenProtectionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Presenter callback after kitten protection is enabled; shows a success toast at the top for
     * 500 ms.
     */
    @Override
    public void enableKittenProtectionSuccess() {
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Kitten_protection_is_enabled), R.drawable.top_toast_success_icon, 500);
    }

    public void showKittenProtectionWindow() {
        if (kittenProtectionWindow != null && kittenProtectionWindow.isShowing()) {
            return;
        }

        kittenProtectionWindow = new KittenProtectionWindow(this, 15, false, R.color.login_new_blue, true);
        kittenProtectionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Passes the record's creation time and the calendar data to the picker; a chosen date goes to
     * the presenter's getDataPicker.
     */
    @Override
    public void showDatePickerWindow(String data) {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }

        datePickerWindow = new DatePickerWindow(this, t4Record.getCreatedAt(), data, 15, deviceId,
                date -> mPresenter.getDataPicker(date), true);
        datePickerWindow.setTitleText(getString(R.string.All_cats_data));
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void refreshDatePickerDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    @Override
    public void showAutoWeight(String catId, double catWeight, double weight, double ratio) {
        showAutoUpdatePetWeightWindow(catId, catWeight, weight, ratio);
    }

    @Override
    public void refrshNextAddLitterTime(RemindDetail remindDetail) {
        addLitterRemind = remindDetail;
        t4HomeDeviceView.refreshAddLitterTime(remindDetail);
    }

    /**
     * Converts the tapped calendar string into a histogram offset, moves the chart there and
     * closes the picker.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        int offset = DatePickerUtils.getOffset(event.getStr());
        t4HomeDeviceView.setCurrentItem(offset);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    /**
     * Event-bus request to close this device page.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finish) {
        killMyself();
    }

    /**
     * After 500 ms it shows an upgrade prompt that cannot be dismissed by touching outside and has
     * no "don't remind" box. For a shared device the prompt is informational and any button closes
     * the screen; for the owner, confirm opens the OTA screen, and every button also closes this
     * activity.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (t4Record.getDeviceShared() != null) {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(T4HomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know),
                                new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        killMyself();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        killMyself();
                                    }

                                    @Override
                                    public void onBack() {
                                        killMyself();
                                    }
                                }, true);
                        otaPromptWindow.setTouchOutsideAble(false);
                        otaPromptWindow.setCheckboxVisibility(View.GONE);
                        otaPromptWindow.show(getWindow().getDecorView());
                    }
                } else {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(T4HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                            @Override
                            public void onCancel() {
                                killMyself();
                            }

                            @Override
                            public void onConfirm() {
                                launchActivity(T4SettingOtaActivity.newIntent(T4HomeActivity.this, deviceId));
                                killMyself();
                            }

                            @Override
                            public void onBack() {
                                killMyself();
                            }
                        }, true);
                        otaPromptWindow.setTouchOutsideAble(false);
                        otaPromptWindow.setCheckboxVisibility(View.GONE);
                        otaPromptWindow.show(getWindow().getDecorView());
                    }
                }
            }
        });
    }

    /**
     * A remembered skip hides the prompt for that version. The key is deviceId + 15L + version,
     * where the first + is a numeric sum: device 1000 with version "1.5" gives "10151.5". The bind
     * key, by contrast, is string concatenation: "15" + 1000 gives "151000DEVICE_BIND_COMPLETE".
     */
    @Override
    public void showRecommendUpgradeWindow(final OtaCheckResult otaCheckResult) {
        isForceUpgrade = false;
        if(DataHelper.getBooleanSF(this, deviceId + 15L + otaCheckResult.getVersion())) {
            boolean isBind = DataHelper.getBooleanSF(this, "15" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE");
            // initWindow runs only when binding is not marked complete and the record is missing
            // or its sand type is not 0; a completed bind or sand type 0 opens device setup and
            // closes this screen. For example, isBind false with sand type 0 goes to setup.
            if (!isBind && (t4Record == null || (t4Record != null && t4Record.getSettings().getSandType() != 0))) {
                initWindow();
            }else {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 15, true));
                killMyself();
            }
        }else {
            if (!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
                // This timer is not stored in disposable, so onDestroy does not cancel it.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (t4Record.getDeviceShared() == null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(T4HomeActivity.this,
                                        getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now), getResources().
                                        getString(R.string.Cancel),
                                        new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                // With the checkbox ticked, cancelling or confirming
                                                // stores the skip key for this version, so the next
                                                // check for the same version goes directly to the
                                                // bind decision.
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(T4HomeActivity.this, deviceId + 15L + otaCheckResult.getVersion(), true);
                                                }
                                                boolean isBind = DataHelper.getBooleanSF(T4HomeActivity.this, "15" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE");
                                                if (!isBind && (t4Record == null || (t4Record != null && t4Record.getSettings().getSandType() != 0))) {
                                                    initWindow();
                                                } else {
                                                    launchActivity(DeviceSetInfoActivity.newIntent(T4HomeActivity.this, deviceId, 15, true));
                                                    killMyself();
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(T4HomeActivity.this, deviceId + 15L + otaCheckResult.getVersion(), true);
                                                }
                                                launchActivity(T4SettingOtaActivity.newIntent(T4HomeActivity.this, deviceId));
                                            }

                                            @Override
                                            public void onBack() {

                                            }
                                        }, true);
                                // Unlike the forced prompt, this one can be closed by touching
                                // outside and shows the "don't remind" box.
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                });
            } else {
                boolean isBind = DataHelper.getBooleanSF(this, "15" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE");
                if (!isBind && (t4Record == null || (t4Record != null && t4Record.getSettings().getSandType() != 0))) {
                    initWindow();
                } else {
                    launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 15, true));
                    killMyself();
                }
            }
        }
    }

    /**
     * Presenter callback when no update is available; it takes the same bind-state decision as the
     * recommend path.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        boolean isBind = DataHelper.getBooleanSF(this, "15" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE");
        if (!isBind && (t4Record == null || (t4Record != null && t4Record.getSettings().getSandType() != 0))) {
            initWindow();
        }else {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 15, true));
            killMyself();
        }
    }

    /**
     * weight is the new weight and weight1 the previous one, both in kg, converted to lb when the
     * unit setting is 1. The old weight is formatted to two decimals (2.5 becomes "2.50" + unit),
     * while the new one is appended as the raw double (4.5 becomes "4.5" + unit). A ratio above 0
     * picks content two; 0 or below picks content three.
     */
    private void showAutoUpdatePetWeightWindow(String catId, double weight, double weight1, double ratio) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_toilet_pet_weight_auto_update, null);
        ImageView ivPetAvatar = (ImageView) view.findViewById(R.id.iv_pet_avatar);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout llPrompt = (LinearLayout) view.findViewById(R.id.ll_prompt);
        CheckBox cbTodo = (CheckBox) view.findViewById(R.id.cb_todo);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        Pet pet = UserInforUtils.getPetById(catId);
        String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) : getResources().getString(R.string.Unit_kg);
        String oldWeight;
        double newWeight1 = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(weight) : weight;
        String weightContent;
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            weight1 = CommonUtil.KgToLb(weight1);
        }
        oldWeight = new Formatter().format("%.2f", weight1).toString() + unit;
        if (ratio > 0) {
            weightContent = getResources().getString(R.string.Auto_update_weight_window_content_two, oldWeight);
        } else {
            weightContent = getResources().getString(R.string.Auto_update_weight_window_content_three, oldWeight);
        }
        String content = getResources().getString(R.string.Auto_update_weight_window_content_one, pet.getName(), newWeight1 + unit) + weightContent;
        SpannableString spannableString = new SpannableString(content);
        int petNameColor = this.getResources().getColor(R.color.h2_ota_blue);
        ForegroundColorSpan oldWeightColorSpan = new ForegroundColorSpan(petNameColor);
        // Colours the first occurrence of the pet name in the built text.
        spannableString.setSpan(oldWeightColorSpan, spannableString.toString().indexOf(pet.getName()), spannableString.toString().indexOf(pet.getName()) + pet.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        tvPrompt.setText(getResources().getString(R.string.Auto_update_weight_window_prompt));
        llPrompt.setOnClickListener(v -> cbTodo.setChecked(!cbTodo.isChecked()));
        String avatar = pet.getAvatar();
        AppComponent appComponent = ((BaseApplication) this.getApplication()).getAppComponent();
        // Loads the avatar as a circle; the fallback image is the dog placeholder when the pet
        // type id is 1 and the cat placeholder otherwise.
        appComponent.imageLoader().loadImage(this, GlideImageConfig.builder().url(avatar).imageView(ivPetAvatar).errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat).transformation(new GlideCircleTransform(this)).build());
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setOutsideTouchable(false);
        easyPopupWindow.setmShowAlpha(0.5f);
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        easyPopupWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
        // With the checkbox ticked, either button turns off the "weightPopup" setting; confirm
        // also opens the pet's weight records.
        cancelBtn.setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                mPresenter.updateDeviceSettings("weightPopup", 0);
            }
            easyPopupWindow.dismiss();
        });
        confirmBtn.setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                mPresenter.updateDeviceSettings("weightPopup", 0);
            }
            launchActivity(WeightRecordActivity.newIntent(this, catId));
            easyPopupWindow.dismiss();
        });
        easyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * Shown at most once per instance and not over an open copy. The two link strings are
     * substituted into the content and also passed separately. The buy variant appears only when
     * product info has a T4 shelf entry with a non-empty share URL, and its confirm opens that URL
     * in the web view; otherwise an acknowledge-only window is shown. Each button reports user
     * action 1.
     */
    @Override
    public void showHealthRemindWindow() {
        if (isShowHealthRemindWindow) {
            return;
        }
        final String mallShareUrl = getResources().getString(R.string.Toilet_health_remind_prompt_two);
        final String webUrl = getResources().getString(R.string.Toilet_health_remind_prompt_three);
        String content = getResources().getString(R.string.Toilet_health_remind_prompt_one, mallShareUrl, webUrl);

        if (window != null && window.isShowing()) {
            return;
        }
        if (relatedProductsInfor != null) {
            if (relatedProductsInfor.getStandard().getT4().getShelf() != null) {
                if (!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getShelf().getShareUrl())) {
                    window = new SpannableStringColorsPicPromptWindow(this,getResources().getString(R.string.Toilet_health_remind_title),R.drawable.toilet_health_remind, new SpannableStringColorsPicPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            mPresenter.recordUserAction(1);
                        }

                        @Override
                        public void onConfirm() {
                            mPresenter.recordUserAction(1);
                            if (relatedProductsInfor.getStandard().getT4().getShelf() != null) {
                                launchActivity(WebviewActivity.newIntent(T4HomeActivity.this, "", relatedProductsInfor.getStandard().getT4().getShelf().getShareUrl()));
                            }
                        }
                    },content, getResources().getString(R.string.Go_to_buy),getResources().getString(R.string.Think_again), mallShareUrl, webUrl);
                }else {
                    window = new SpannableStringColorsPicPromptWindow(this,getResources().getString(R.string.Toilet_health_remind_title),content, getResources().getString(R.string.Feeder_i_know), R.drawable.toilet_health_remind, new SpannableStringColorsPicPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            mPresenter.recordUserAction(1);
                        }

                        @Override
                        public void onConfirm() {
                            mPresenter.recordUserAction(1);
                        }
                    }, mallShareUrl, webUrl);
                }
            }else {
                window = new SpannableStringColorsPicPromptWindow(this,getResources().getString(R.string.Toilet_health_remind_title),content, getResources().getString(R.string.Feeder_i_know), R.drawable.toilet_health_remind, new SpannableStringColorsPicPromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        mPresenter.recordUserAction(1);
                    }

                    @Override
                    public void onConfirm() {
                        mPresenter.recordUserAction(1);
                    }
                }, mallShareUrl, webUrl);
            }
        }else {
            window = new SpannableStringColorsPicPromptWindow(this,getResources().getString(R.string.Toilet_health_remind_title),content, getResources().getString(R.string.Feeder_i_know), R.drawable.toilet_health_remind, new SpannableStringColorsPicPromptWindow.OnClickListener() {
                @Override
                public void onCancel() {
                    mPresenter.recordUserAction(1);
                }

                @Override
                public void onConfirm() {
                    mPresenter.recordUserAction(1);
                }
            }, mallShareUrl, webUrl);
        }
        window.show(getWindow().getDecorView());
        isShowHealthRemindWindow = true;
    }

    /**
     * After the presenter records a user action, device detail is requested again so the screen
     * reflects the new state.
     */
    @Override
    public void recordUserActionResult() {
        mPresenter.getT4DeviceDetail(deviceId);
    }

    /**
     * Shows the dot only when the trade-in status is 1 and showRedTradIn agrees; OTA state is not
     * consulted here, so this call alone sets the icon until setupView or setTitleStatus runs
     * again.
     */
    @Override
    public void tradIn(int status) {
        boolean b = status == 1 && showRedTradIn();
        toolbarSetting.setImageResource(b ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
    }

}
