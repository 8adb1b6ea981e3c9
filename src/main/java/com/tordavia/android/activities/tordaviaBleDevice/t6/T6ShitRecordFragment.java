/*
 * Shows the stool pictures attached to one litter-box event in a ViewPager, together with a pH
 * scale, an audit tag strip, a pet selector and service purchase banners. The event, device id and
 * device type arrive as arguments; onFragmentFirstVisible reads them, loads the device's T6Record
 * and hands the event to initInfo, which picks the picture list, builds the pager adapter and
 * wires a page listener that refreshes the pH panel, audit strip and dot indicator per page. The
 * img list and the currentPage index are shared state: save, share, delete, audit upload and the
 * presenter callbacks all act on img.get(currentPage). init must bind the views before
 * onFragmentFirstVisible runs, and t6Record must be loaded before showPurchaseEntry, setAudit or
 * isExpireService dereference it. A bottom sheet of actions, a clear-screen toggle that snapshots
 * overlay visibility, and EventBus posts after a delete or pet change connect this screen to the
 * rest of the app.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.fragment.LazyFragment;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T6SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.ShitAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6ShitRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeletePicEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DotInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ShitInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ContentInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventClearInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetCleanEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ShitRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.DotListView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TordaViaClickUtils;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class T6ShitRecordFragment extends LazyFragment<T6ShitRecordPresenter> implements View.OnClickListener, T6ShitRecordContract.View {

    private RelativeLayout rlBar;
    private RelativeLayout rlTipPanel;
    private ViewPager vpShit;
    private ImageView ivBannerClose;
    private ImageView ivPh;
    private TextView tvProgress;
    private TextView tvNoImage;
    private TextView tvPetName;
    private TextView tvPetName2;
    /**
     * Starts false and is set by the first onResume, so only later resumes refresh the purchase
     * banner; the first resume never reads t6Record, which onFragmentFirstVisible loads.
     */
    boolean isFirst;
    private ShitAdapter shitAdapter;
    /**
     * Pictures of the current event; initInfo replaces it with the event's list and deleteSuccess
     * with the adapter's list after a removal. Every action indexes it with currentPage.
     */
    private List<ShitInfo> img = new ArrayList<>();
    private DotListView indicator;
    /**
     * Formats the service expiry date shown in the expired-service panel of showPurchaseEntry.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private TextView tvName;
    private TextView tvTime;
    private TextView tvImmediateRenewal;
    private BottomSheetDialog bottomDialog;
    /**
     * Set by initInfo from the expire flag and read only when getDialogView builds the bottom
     * sheet; because initDialog builds the sheet once, later changes do not affect an existing
     * sheet.
     */
    private boolean showSaveImage;
    private boolean showShare;
    private T6EventInfo t6EventInfo;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long deviceId = 0;
    /**
     * Device type 27 selects record kind 0 wherever a T6Record is looked up or the clean-time
     * screen is opened; any other value selects kind 1.
     */
    private int deviceType;
    /**
     * This fragment's index in the host pager, compared with
     * T6RecordVIdeoPlayActivity.currentPosition to decide whether the adapter counts as visible
     * and whether the guide may show.
     */
    private int myPosition;
    private LinearLayout llPhRealize;
    private TextView tvPhRealize;
    /**
     * True when the event's expire time in seconds has passed and the device id is not -1; it
     * hides share and save, shows the expired text and blocks saving.
     */
    private boolean expire;
    /**
     * Toggled by clearScreen; while true, setAudit writes its result into clearScreenMap instead
     * of showing the audit strip.
     */
    private boolean isClearScreen;
    private LinearLayout llService;
    private ConstraintLayout clShitPh;
    private TextView tvPhLeft;
    private TextView tvPhCenter;
    private TextView tvPhRight;
    private NormalCenterTipWindow deleteRecordWindow;
    private AiLinearLayout aiAudit;
    private View llPetName;
    private TextView tvAuditTitle;
    private NestedScrollView nsvInfo;
    private ImageView ivDotShadow;
    private ImageView ivClearScreen;
    private ImageView ivCleanTime;
    private T6Record t6Record;
    private FamilyInfor familyInfor;
    private T6SelectPetAdapter petAdapter;
    private EasyPopupWindow selectPetWindow2;
    private ConstraintLayout clPicBanner;
    private NewRoundImageview ivActivityPic;
    private ImageView ivPicBannerClose;

    /**
     * Holds the visibility of five overlays as strings under the keys banner, phInfo, phErrorInfo,
     * auditInfo and indexInfo, taken when clear-screen mode starts and parsed back to View
     * constants when it ends.
     */
    private final Map<String, String> clearScreenMap = new HashMap<>();

    /**
     * Index of the picture currently shown; 0 until the pager reports a selection, and clamped
     * after a delete.
     */
    private int currentPage = 0;
    /**
     * Once a reassignment changes the pet it stays true for the rest of this fragment's life, so
     * later events and refreshPetView keep reporting a manual match.
     */
    private boolean petChanged = false;
    /**
     * Index of the chosen audit tag in the current tag list, or -1 when none is chosen;
     * getChildView highlights the chip with this index.
     */
    private int selectIndex = -1;

    /**
     * Packs the event, device id and device type into the arguments under the same keys
     * onFragmentFirstVisible reads them back from.
     */
    public static T6ShitRecordFragment newInstance(long deviceId, int deviceType, T6EventInfo t6EventInfo) {
        T6ShitRecordFragment fragment = new T6ShitRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_DATA", t6EventInfo);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with the app component and this view, then injects the
        // fragment, which is how mPresenter gets set.
        DaggerT6ShitRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Called by the host to record this fragment's pager index before visibility checks compare it
     * with the host's current position.
     */
    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only arms the flag; onFragmentFirstVisible shows the banner itself, and
        // each later resume re-evaluates it, for example after returning from a purchase page.
        if (isFirst) {
            showPurchaseEntry();
        } else {
            isFirst = true;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_t6_shit_record;
    }

    @Override
    public void init(View view) {
        rlBar = view.findViewById(R.id.rl_bar);
        llService = view.findViewById(R.id.ll_service);
        ivBannerClose = view.findViewById(R.id.iv_banner_close);
        clPicBanner = view.findViewById(R.id.cl_pic_banner);
        ivActivityPic = view.findViewById(R.id.iv_activity_pic);
        ivPicBannerClose = view.findViewById(R.id.iv_pic_banner_close);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvImmediateRenewal = view.findViewById(R.id.tv_immediate_renewal);
        rlTipPanel = view.findViewById(R.id.rl_tip_panel);
        ivPh = view.findViewById(R.id.iv_ph);
        vpShit = view.findViewById(R.id.vp_shit);
        tvNoImage = view.findViewById(R.id.tv_no_image);
        indicator = view.findViewById(R.id.indicator);
        tvProgress = view.findViewById(R.id.tv_progress);
        clShitPh = view.findViewById(R.id.cl_shit_ph);
        tvPhLeft = view.findViewById(R.id.tv_ph_left);
        tvPhCenter = view.findViewById(R.id.tv_ph_center);
        tvPhRight = view.findViewById(R.id.tv_ph_right);
        llPhRealize = view.findViewById(R.id.ll_ph_realize);
        tvPhRealize = view.findViewById(R.id.tv_ph_realize);
        nsvInfo = view.findViewById(R.id.nsv_info);
        tvAuditTitle = view.findViewById(R.id.tv_audit_title);
        aiAudit = view.findViewById(R.id.ai_audit);
        ivDotShadow = view.findViewById(R.id.iv_dot_shadow);
        ivClearScreen = view.findViewById(R.id.iv_clear_screen);
        ivCleanTime = view.findViewById(R.id.iv_clean_time);
        tvPetName = view.findViewById(R.id.tv_pet_name);
        tvPetName2 = view.findViewById(R.id.tv_pet_name2);
        llPetName = view.findViewById(R.id.cl_pet_name);

        // Only these six views route through onClick; the bottom sheet, audit chips and banners
        // get their own lambdas elsewhere.
        llPhRealize.setOnClickListener(this);
        ivCleanTime.setOnClickListener(this);
        llPetName.setOnClickListener(this);
        view.findViewById(R.id.ib_back).setOnClickListener(this);
        view.findViewById(R.id.iv_more_action).setOnClickListener(this);
        view.findViewById(R.id.iv_clear_screen).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentFirstVisible() {
        if (getArguments() != null) {
            t6EventInfo = (T6EventInfo)getArguments().getSerializable("com.tordavia.android.EXTRA_DATA");
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Looks up the stored record for this device; type 27 maps to kind 0, every other type to
        // kind 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        initInfo(t6EventInfo);
        // The guide is offered only when this fragment is the page the host currently shows and
        // the host's guideState is 1.
        if (T6RecordVIdeoPlayActivity.currentPosition == myPosition && T6RecordVIdeoPlayActivity.guideState != null && T6RecordVIdeoPlayActivity.guideState == 1) {
            showGuide();
        }
        showPurchaseEntry();
    }

    public void showGuide() {
        // Shows at most one tip per call in priority order: the multiple-pictures tip first,
        // otherwise one of the two fill-light tips. Each light tip stores a flag keyed by
        // deviceType then deviceId, for example type 27 and id 123 give a key ending in 27123, so
        // it is not shown again for that device.
        if (showShitTipWindow()) {
            showShitTip();
        } else if (showPhOpenWindow()) {
            showPhLightTipWindow(t6EventInfo.getDeviceId());
            CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + t6EventInfo.getDeviceId(), true);
        } else if (showPhCloseWindow()) {
            showLightTipWindow(t6EventInfo.getDeviceId());
            CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + deviceType + t6EventInfo.getDeviceId(), true);
        }
    }

    //T6第一次查看便便时显示
    private boolean showShitTipWindow() {
        boolean show = CommonUtils.getSysBoolMap(getContext(), "T_SHIT_TIP_WINDOW" + deviceType + t6EventInfo.getDeviceId(), false);
        if (show) {
            return false;
        }
        return !T6RecordVIdeoPlayActivity.showShitFirstDialog;
    }

    /**
     * True only when the record and its settings exist, the fill light setting is 0, pH detection
     * is above 0 and this device's flag is unset. It and showPhCloseWindow can never both be true
     * because they split on pH detection.
     */
    private boolean showPhOpenWindow() {
        if (t6Record == null) {
            return false;
        }
        if (t6Record.getSettings() == null) {
            return false;
        }
        if (t6Record.getSettings().getLightAssist() != 0) {
            return false;
        }
        boolean show = CommonUtils.getSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" +  deviceType + t6EventInfo.getDeviceId(), false);
        if (show) {
            return false;
        }
        return t6Record.getSettings().getPhDetection() > 0;
    }

    /**
     * Same checks as showPhOpenWindow except that it requires pH detection at or below 0 and uses
     * the flag without the pH suffix.
     */
    private boolean showPhCloseWindow() {
        if (t6Record == null) {
            return false;
        }
        if (t6Record.getSettings() == null) {
            return false;
        }
        if (t6Record.getSettings().getLightAssist() != 0) {
            return false;
        }
        if (t6Record.getSettings().getPhDetection() > 0) {
            return false;
        }
        boolean show = CommonUtils.getSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + deviceType + t6EventInfo.getDeviceId(), false);
        return !show;
    }

    /**
     * A null event only reveals the no-image text and leaves the rest of the screen untouched.
     */
    private void initInfo(T6EventInfo t6EventInfoInfo) {
        if (t6EventInfoInfo == null) {
            tvNoImage.setVisibility(View.VISIBLE);
            return;
        }
        // For event type 10 the pictures come from the sub-content entry of type 5; for every
        // other type they come from the event itself. Each picture is stamped with the event id so
        // later deletes and audits carry it.
        if (t6EventInfoInfo.getEventType() == 10) {
            T6EventClearInfo t6EventClearInfo = getInfoByEventType(t6EventInfoInfo.getSubContent());
            if (t6EventClearInfo != null) {
                List<ShitInfo> list = t6EventClearInfo.getShitPictures();
                if (list != null) {
                    img = list;
                    for (ShitInfo shitInfo : img) {
                        shitInfo.setEventId(t6EventInfoInfo.getEventId());
                    }
                }
            }
        } else {
            List<ShitInfo> list = t6EventInfoInfo.getShitPictures();
            if (list != null) {
                img = list;
                for (ShitInfo shitInfo : img) {
                    shitInfo.setEventId(t6EventInfoInfo.getEventId());
                }
            }
        }

        //过期时隐藏功能栏选项
        expire = (((System.currentTimeMillis() / 1000 - t6EventInfoInfo.getExpire()) > 0) && t6EventInfo.getDeviceId() != -1);
        if (expire) {
            showShare = false;
            showSaveImage = false;
        } else {
            showShare = true;
            showSaveImage = true;
        }

        // Chooses the first picture whose phState is above 0 as the starting page; for states
        // [null, 0, 2, 1] that is index 2, and with no such picture it stays 0.
        int firstShowPosition = 0;
        // The counter and dot indicator are set up only for two or more pictures. The counter
        // starts from currentPage, and moving the pager later fires onPageSelected, which rewrites
        // it for the new page.
        if (img.size() > 1) {
            indicator.initDotViewList(getDotList());
            String str = (currentPage + 1) + "/" + img.size();
            tvProgress.setText(str);
            tvProgress.setVisibility(View.VISIBLE);
        }
        if (img.size() > 0) {
            for (int i = 0 ; i < img.size(); i++) {
                if (img.get(i).getPhState() != null && img.get(i).getPhState() > 0) {
                    firstShowPosition = i;
                    break;
                }
            }

            // The adapter receives the expire flag and the picture list, so it shares the same
            // list object held in img.
            shitAdapter = new ShitAdapter(img, getContext(), expire);
            // Parent visibility is set only when the host is the video play activity; it is true
            // just for the fragment at the host's current position.
            if (getActivity() instanceof T6RecordVIdeoPlayActivity) {
                shitAdapter.setParentVisible(myPosition == T6RecordVIdeoPlayActivity.currentPosition);
            }
            // When the adapter reports a zoom state change, updateOverlayVisibility hides or
            // restores the overlays above the picture.
            shitAdapter.setOnScaleStateChangeListener(this::updateOverlayVisibility);
            shitAdapter.setFirstShowPosition(firstShowPosition);
            vpShit.setAdapter(shitAdapter);
            vpShit.setOffscreenPageLimit(3);
            vpShit.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each page change updates the counter, the pH panel, the audit strip and the
                    // highlighted dot for the newly shown picture.
                    currentPage = position;
                    String str = (currentPage + 1) + "/" + img.size();
                    tvProgress.setText(str);
                    updatePhUi(img.get(currentPage));
                    setAudit(true, img.get(currentPage).getPicId(), img.get(currentPage).getPhState());
                    indicator.changeDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The pH panel is first filled for the starting picture whether or not the pictures
            // are expired; the expired branch then hides it.
            updatePhUi(img.get(firstShowPosition));
            if (expire) {
                tvNoImage.setVisibility(View.VISIBLE);
                tvNoImage.setText(R.string.Shit_picture_expired);
                // Expired pictures never get an audit strip, and the pH panel is hidden regardless
                // of the picture data.
                setAudit(false, "", null);
                clShitPh.setVisibility(View.GONE);
            } else {
                tvNoImage.setVisibility(View.GONE);
                setAudit(true, img.get(firstShowPosition).getPicId(), img.get(firstShowPosition).getPhState());
                // The pH panel is shown and the pager moved to the starting picture only when the
                // event content carries a phState; otherwise updatePhUi has already hidden the
                // panel.
                if (t6EventInfo.getContent().getPhState() != null) {
                    clShitPh.setVisibility(View.VISIBLE);
                    vpShit.setCurrentItem(firstShowPosition, false);
                }
            }
        } else {
            // No pictures: counter, pH panel and audit strip are hidden and the no-image text
            // shown.
            tvProgress.setVisibility(View.GONE);
            tvNoImage.setVisibility(View.VISIBLE);
            clShitPh.setVisibility(View.GONE);
            setAudit(false, "", null);
        }
        // The bottom sheet is built here, after showShare and showSaveImage are set, because
        // getDialogView reads those flags once.
        initDialog();
        // Prefers the family that owns this device and falls back to the current family; the pet
        // selector filters pets by this family.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getActivity(), deviceId, deviceType);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getActivity());
        }
        initPetWindowWidth(getResources().getConfiguration());
        // Both refreshes read the event's pet fields, which refreshPetView later updates in place.
        refreshPetName(t6EventInfoInfo.getPetName());
        refreshPetToiletTime(t6EventInfoInfo);
    }

    private void refreshPetToiletTime(T6EventInfo t6EventInfo) {
        // When the event has no content the clean-time icon keeps whatever visibility it had.
        T6ContentInfo t6Content = t6EventInfo.getContent();
        if (t6Content != null) {
            // The icon appears only for an automatic match with more than one toilet visit and a
            // pet id that parses to a positive number; manualMatch 0, toiletCount 2 and petId "15"
            // show it, while petId "" or a manual match hide it.
            if (t6Content.getManualMatch() != 1 && t6Content.getToiletCount() > 1 && !TextUtils.isEmpty(t6EventInfo.getPetId())
                    && CommonUtil.getInt(t6EventInfo.getPetId()) > 0) {
                ivCleanTime.setVisibility(View.VISIBLE);
            } else {
                ivCleanTime.setVisibility(View.GONE);
            }
        }
    }

    public void refreshPetName(String petName) {
        // With a name, the first line shows the name and the second the formatted feces label;
        // without one, the second line is hidden and the first shows the generic label.
        if (!TextUtils.isEmpty(petName)) {
            tvPetName2.setVisibility(View.VISIBLE);
            tvPetName.setText(petName);
            tvPetName2.setText(getResources().getString(R.string.Pet_feces, ""));
        } else {
            tvPetName2.setVisibility(View.GONE);
            tvPetName.setText(getResources().getString(R.string.Pet_shit));
        }
    }

    /**
     * Marks the adapter as visible again; when the fragment was left in clear-screen mode, the
     * call to clearScreen toggles it off and restores the saved overlays. The guide and banner are
     * then re-evaluated for the newly selected page.
     */
    public void selectThisFragment() {
        if (shitAdapter != null) {
            shitAdapter.setParentVisible(true);
        }
        if (isClearScreen) {
            clearScreen();
        }
        if (T6RecordVIdeoPlayActivity.guideState != null && T6RecordVIdeoPlayActivity.guideState == 1) {
            showGuide();
        }
        showPurchaseEntry();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (getActivity() instanceof T6RecordVIdeoPlayActivity) {
            // Visibility tracks whether this fragment is the host's current page, so a fragment
            // shown offscreen by the pager is not treated as visible.
            boolean show = myPosition == T6RecordVIdeoPlayActivity.currentPosition;
            if (shitAdapter != null) {
                shitAdapter.setParentVisible(show);
            }
        }
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // Every hide marks the adapter as not visible, whatever the host.
        if (shitAdapter != null) {
            shitAdapter.setParentVisible(false);
        }
    }

    /**
     * Builds one indicator dot per picture, coloured by phState: null or 0 gives white, 1 the gold
     * pair and 2 the blue pair. Any other state adds no dot.
     */
    private List<DotInfo> getDotList() {
        List<DotInfo> list = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            if (img.get(i).getPhState() != null) {
                if (img.get(i).getPhState() == 0) {
                    list.add(new DotInfo(R.color.alpha_30_white, R.color.white));
                } else if (img.get(i).getPhState() == 1) {
                    list.add(new DotInfo(R.color.color_D6A147_with_30_alpha, R.color.color_D6A147));
                } else if (img.get(i).getPhState() == 2) {
                    list.add(new DotInfo(R.color.color_5DA4B3_with_30_alpha, R.color.color_5DA4B3));
                }
            } else {
                list.add(new DotInfo(R.color.alpha_30_white, R.color.white));
            }
        }
        return list;
    }

    /**
     * First asks isExpireService whether the service covers this event; if not, the strip and
     * shadow are hidden and the tag list is not rebuilt.
     */
    private void setAudit(boolean showWithType, String picId, Integer phState) {
        int visible = View.GONE;
        if (!isExpireService()) {
            nsvInfo.setVisibility(View.GONE);
            ivDotShadow.setVisibility(View.GONE);
            return;
        }
        // The strip shows only for unexpired pictures not audited before, when audit has not been
        // refused, the device is not shared to this user and a tag set with at least one tag
        // exists for this device and audit type.
        if (showWithType) {
            boolean isShow = AuditDataUtil.getInstance().isSaveAudit(getActivity(), picId);
            boolean isNotAllow = AuditDataUtil.getInstance().notAllowAudit(requireActivity());
            TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, getAuditType(phState));
            if (!expire && !isShow && !isNotAllow && (t6Record == null || t6Record.getDeviceShared() == null) && tagInfo != null && tagInfo.getTagList().size() > 0) {
                visible = View.VISIBLE;
            }
        }

        // In clear-screen mode the decision is stored under auditInfo so leaving that mode
        // restores the right state, and the strip itself stays hidden.
        if (isClearScreen) {
            clearScreenMap.put("auditInfo", String.valueOf(visible));
            nsvInfo.setVisibility(View.GONE);
        } else {
            nsvInfo.setVisibility(visible);
        }
        ivDotShadow.setVisibility(visible);
        // The chip list is rebuilt even when the strip is hidden, so it matches the current page
        // when it reappears.
        setAuditList();
    }

    // no ph state: 0, abnormal ph (1 or 2): 4, otherwise 3
    private int getAuditType(Integer phState) {
        if (phState == null) {
            return 0;
        }

        if (phState == 1 || phState == 2) {
            return 4;
        }
        return 3;
    }

    /**
     * Returns whether the cloud service covers this event; t6Record must be non-null.
     */
    private boolean isExpireService() {
        //检测是否过期
        boolean expire = true;
        // With a cloud product, the local flag is cleared when no workIndate is set or the event
        // timestamp is at or before it; with no product it stays true.
        if (t6Record.getCloudProduct() != null) {
            if(t6Record.getCloudProduct().getWorkIndate() == null
                    || t6EventInfo.getTimestamp() <= Long.parseLong(t6Record.getCloudProduct().getWorkIndate())) {
                expire = false;
            } else {
                expire = true;
            }
        }
        //无服务没有数据
        return t6Record.getServiceStatus() != 0 && (t6Record.getServiceStatus() != 2 || !expire);
    }

    /**
     * Highlights the pH scale label that matches the picture: 1 enlarges the left label in gold, 2
     * the right label in blue and anything else the centre label in green. A null state counts as
     * 0.
     */
    private void updatePhUi(ShitInfo shitInfo) {
        int hasPh = 0;
        // The scale is used only when the event content carries a phState; without one the panel
        // is hidden and the explanation row shows the urine pH text only when phError is 1.
        if (t6EventInfo.getContent().getPhState() != null) {
            int phState = shitInfo.getPhState() == null ? 0 : shitInfo.getPhState();
            switch (phState) {
                case 1:
                    tvPhLeft.setTextColor(getResources().getColor(R.color.color_FFD6A147));
                    tvPhLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    tvPhCenter.setTextColor(getResources().getColor(R.color.white));
                    tvPhCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    tvPhRight.setTextColor(getResources().getColor(R.color.white));
                    tvPhRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    ivPh.setVisibility(View.VISIBLE);
                    tvPhRealize.setText(R.string.T6_shit_ph_acidity_error);
                    ivPh.setImageResource(R.drawable.lineview_ph_less_7);
                    break;
                case 2:
                    tvPhLeft.setTextColor(getResources().getColor(R.color.white));
                    tvPhLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    tvPhCenter.setTextColor(getResources().getColor(R.color.white));
                    tvPhCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    tvPhRight.setTextColor(getResources().getColor(R.color.color_5DA4B3));
                    tvPhRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    ivPh.setVisibility(View.VISIBLE);
                    tvPhRealize.setText(R.string.T6_shit_ph_alkaline_error);
                    ivPh.setImageResource(R.drawable.lineview_ph_more_7);
                    break;
                default:
                    tvPhLeft.setTextColor(getResources().getColor(R.color.white));
                    tvPhLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    tvPhCenter.setTextColor(getResources().getColor(R.color.color_9eb089));
                    tvPhCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    tvPhRight.setTextColor(getResources().getColor(R.color.white));
                    tvPhRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    ivPh.setVisibility(View.VISIBLE);
                    ivPh.setImageResource(R.drawable.lineview_ph_equal_7);
                    break;
            }
            // The explanation row appears only for an abnormal state, so a picture with state 0 or
            // null hides it.
            llPhRealize.setVisibility(phState != 0 ? View.VISIBLE : View.GONE);
        } else {
            if (t6EventInfo.getContent().getPhError() == 1) {
                hasPh = 1;
            }
            llPhRealize.setVisibility(hasPh == 1 ? View.VISIBLE : View.GONE);
            tvPhRealize.setText(R.string.T7_timeline_recognize_urine_ph);
            clShitPh.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first entry of event type 5, or null when none matches; the list itself must not
     * be null.
     */
    private T6EventClearInfo getInfoByEventType(List<T6EventClearInfo> infoList) {
        for (T6EventClearInfo info: infoList) {
            if (info.getEventType() == 5) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any handling.
        if (TordaViaClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ll_ph_realize) {
            openPhRealize();
        } else if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.iv_more_action) {
            showMoreDialog();
        } else if (view.getId() == R.id.iv_clear_screen) {
            clearScreen();
        } else if (view.getId() == R.id.iv_clean_time) {
            launchActivity(CleanEventTimePointActivity.newIntent(getContext(), t6EventInfo, deviceId,
                    deviceType == 27 ? 0 : 1));
        } else if (view.getId() == R.id.cl_pet_name) {
            // Pets cannot be reassigned on a device shared to this user, so the tap is ignored.
            if (t6Record.getDeviceShared() != null) {
                return;
            }
            showSelectPetWindow(t6EventInfo.getPetId(), t6EventInfo.getEventId());
        }
    }


    /**
     * Opens a popup listing the family's cats so the event can be assigned to another pet;
     * confirming sends the choice to the presenter.
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow(String originalPetId, String eventId) {

        // Only one selector window is shown at a time; a new one is built on each call otherwise.
        if (selectPetWindow2 != null && selectPetWindow2.isShowing()) {
            return;
        }
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_t6_select_pet, null);
        ImageView tvBottomShade = customView.findViewById(R.id.tv_bottom_shade);

        selectPetWindow2 = new EasyPopupWindow(getActivity());
        selectPetWindow2.setOutsideTouchable(false);

        final TextView confirm = customView.findViewById(R.id.confirm_btn);
        RecyclerView petListView = customView.findViewById(R.id.pet_list_view);

        List<Pet> catList = new ArrayList<>();
        // The list stays empty unless the user has a pet collection and a family was resolved in
        // initInfo; cats are then filtered to that family.
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            List<Pet> petList = UserInforUtils.getCurrentLoginResult().getUser().getCats(true);
            catList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(petList, familyInfor));
        }
        petAdapter = new T6SelectPetAdapter(getActivity(), catList, true);
        // A positive original pet id is preselected; indexOf gives -1 when that pet is not in the
        // filtered list. The confirm colour only signals whether a pet is selected.
        if (CommonUtil.getInt(originalPetId) > 0) {
            Pet pet = UserInforUtils.getPetById(originalPetId);
            int index = catList.indexOf(pet);
            petAdapter.setSelectPetIndex(index);
            confirm.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            confirm.setTextColor(getResources().getColor(R.color.gray));
        }
        petAdapter.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                // Only the family owner may create a pet from here; other members get a warning
                // toast.
                if (familyInfor != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(), familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(requireActivity(),
                                getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    confirm.setTextColor(getResources().getColor(R.color.login_new_blue));
                } else {
                    confirm.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(getActivity(), pet));
            }
        });
        petListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        petListView.setAdapter(petAdapter);
        // More than three pets caps the list at 280 dp so it scrolls inside the popup.
        if (petAdapter.getItemCount() > 3) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            linearParams.height = ArmsUtils.dip2px(requireActivity(), 280.0f);
            petListView.setLayoutParams(linearParams);
        }
        if (petAdapter.getItemCount() > 4) {
            tvBottomShade.setVisibility(View.GONE);
        } else {
            tvBottomShade.setVisibility(View.GONE);
        }
        String listStr = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp tmp = new Gson().fromJson(listStr, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(tmp);

        //取消
        customView.findViewById(R.id.cancel_btn).setOnClickListener(v -> selectPetWindow2.dismiss());
        //确定
        confirm.setOnClickListener(v -> {
            Pet pet = petAdapter.getSelectPet();
            if (pet != null) {
                selectPetWindow2.dismiss();
                mPresenter.petUpdateData(deviceId, deviceType, pet.getId(), eventId, originalPetId, pet.getName());
            }
        });
        View llRoot = customView.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // Bottom margin is 5% of the screen width, for example 54 px on a 1080 px wide display.
        layoutParams.setMargins(0, 0, 0, (int) (0.05f * BaseApplication.displayMetrics.widthPixels));
        llRoot.setLayoutParams(layoutParams);

        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(customView);
        selectPetWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Width comes from initPetWindowWidth, which is recomputed on each configuration change.
        selectPetWindow2.setWidth(selectPetWindowWidth);
        selectPetWindow2.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private int selectPetWindowWidth;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initPetWindowWidth(newConfig);
    }

    /**
     * Converts the screen width in dp to pixels and keeps 90% of it; a width that converts to 1100
     * px gives a 990 px window.
     */
    private void initPetWindowWidth(Configuration newConfig) {
        int dpWidth = newConfig.screenWidthDp;
        int dpToPixel = (int) ArmsUtils.dip2px(requireActivity(), dpWidth);
        selectPetWindowWidth = (int) (dpToPixel * 0.9f);
    }

    @Override
    public void changePetAppear(String originalPetId, String currentPetId, String eventId, String petName) {
        // Compares through CommonUtils.getString, so the flag is set only when the ids differ; it
        // is never cleared again.
        if (!CommonUtils.getString(originalPetId).equals(CommonUtils.getString(currentPetId))) {
            petChanged = true;
        }
        // Posts the reassignment on EventBus so other screens can update the same event, then
        // updates this screen's copy.
        UpdatePetCleanEvent event = new UpdatePetCleanEvent();
        event.setEventId(eventId);
        event.setOldPetId(originalPetId);
        event.setPetId(currentPetId);
        event.setPetName(petName);
        event.setPetChanged(petChanged);
        EventBus.getDefault().post(event);
        refreshPetView(petName, currentPetId);
    }

    /**
     * Updates the event in place; once petChanged is true manualMatch becomes 1, so
     * refreshPetToiletTime then hides the clean-time icon.
     */
    private void refreshPetView(String petName, String currentPetId) {
        if (t6EventInfo != null) {
            t6EventInfo.setPetId(currentPetId);
            t6EventInfo.setPetName(petName);
            if (t6EventInfo.getContent() != null) {
                t6EventInfo.getContent().setManualMatch(petChanged ? 1 : t6EventInfo.getContent().getManualMatch());
            }
            refreshPetToiletTime(t6EventInfo);
            refreshPetName(petName);
        }
    }

    /**
     * Opens the stool comparison page in a web view, using the URL registered under the
     * feces_self_check key.
     */
    private void checkShit() {
        String url = ApiTools.getCloudServiceWebUrlByKey("feces_self_check");
        launchActivity(WebviewActivity.newIntent(getContext(), getResources().getString(R.string.H5_navTitle_feces_self_check), url));
    }

    /**
     * Opens the pH explanation page in a web view, using the URL registered under the
     * ph_error_popularization key.
     */
    private void openPhRealize() {
        String url = ApiTools.getCloudServiceWebUrlByKey("ph_error_popularization");
        launchActivity(WebviewActivity.newIntent(getContext(), getString(R.string.T6_urine_ph_recognition),
                url, true));
    }

    //隐藏信息，显示图片
    private void clearScreen() {
        // The first call enters clear-screen mode and the next call leaves it; selectThisFragment
        // also calls this to leave the mode.
        isClearScreen = !isClearScreen;
        if (isClearScreen) {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen);
            // Takes a fresh snapshot each time the mode starts, so the restore uses the
            // visibilities from just before.
            clearScreenMap.clear();
            //设置显示全屏前的样式
            int bannerVisibility = llService.getVisibility();
            int phInfoVisibility = clShitPh.getVisibility();
            int phErrorInfoVisibility = llPhRealize.getVisibility();
            int auditInfoVisibility = nsvInfo.getVisibility();
            int indexInfoVisibility  = indicator.getVisibility();
            clearScreenMap.put("banner", String.valueOf(bannerVisibility));
            clearScreenMap.put("phInfo", String.valueOf(phInfoVisibility));
            clearScreenMap.put("phErrorInfo", String.valueOf(phErrorInfoVisibility));
            clearScreenMap.put("auditInfo", String.valueOf(auditInfoVisibility));
            clearScreenMap.put("indexInfo", String.valueOf(indexInfoVisibility));

            // Visible overlays become INVISIBLE, keeping their layout space, while hidden ones
            // become GONE; the top bar is always hidden.
            llService.setVisibility(bannerVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            clShitPh.setVisibility(phInfoVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            llPhRealize.setVisibility(phErrorInfoVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            nsvInfo.setVisibility(auditInfoVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            indicator.setVisibility(indexInfoVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlBar.setVisibility(View.INVISIBLE);
        } else {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen2);
            //恢复之前的样式
            llService.setVisibility(CommonUtil.getInt(clearScreenMap.get("banner")));
            clShitPh.setVisibility(CommonUtil.getInt(clearScreenMap.get("phInfo")));
            llPhRealize.setVisibility(CommonUtil.getInt(clearScreenMap.get("phErrorInfo")));
            nsvInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("auditInfo")));
            indicator.setVisibility(CommonUtil.getInt(clearScreenMap.get("indexInfo")));
            rlBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the current page's picture together with its AES key and the device type. Expired
     * pictures only show a toast; without storage permission the permission screen opens and the
     * user must tap Download again.
     */
    private void saveImage() {
        if (t6EventInfo == null || getActivity() == null) {
            return;
        }

        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if (!CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(getContext(), this.getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            VideoDownloadManager.saveVideoImage(getActivity(),
                    img.get(currentPage).getShitPicture(),
                    getString(R.string.Picture_has_been_saved),
                    getString(R.string.Save_fail_prompt),
                    img.get(currentPage).getShitAesKey(),
                    deviceType);
        }
    }


    /**
     * 分享到其他APP
     */
    private void shareShitImage() {
        if (getActivity() == null) {
            return;
        }

        if (!CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(getContext(), this.getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            downLoadImage(img.get(currentPage).getShitPicture(), img.get(currentPage).getShitAesKey());
        }
    }


    /**
     * Fetches the cached copy of the https form of the URL, decrypts it with the nonce, copies it
     * into the local photo folder, transcodes it into a second file and shares the result.
     */
    private void downLoadImage(String imgUrl, String nonce) {
        if (getActivity() == null) {
            return;
        }
        String shareFailed = getResources().getString(R.string.Share_failed);
        if (CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageCacheSimple imageCacheSimple = new ImageCacheSimple(getActivity());
            imageCacheSimple.getImageCachePath(CommonUtils.getHttpsString(imgUrl), figurePath -> {
                if (figurePath != null) {
                    File originFile = new File(figurePath);
                    File targetFile = ImageUtils.decryptImageFile(originFile, nonce);
                    // A failed decrypt ends the flow with a toast and closes the loading dialog.
                    if (targetFile == null) {
                        TordaviaToast.showToast(shareFailed);
                        LoadDialog.dismissDialog();
                        return;
                    }
                    // The folder is created when absent; the result is only logged.
                    File shareImageFolder = new File(VideoDownloadManager.getLocalPhotoPath());
                    if (!shareImageFolder.exists()) {
                        boolean mkDir = new File(VideoDownloadManager.getLocalPhotoPath()).mkdirs();
                        TordaviaLog.d(TAG, "T6便便文件是否创建成功：" + mkDir);
                    }
                    try {
                        // Both names are built from the current time; the copy ends in T_.jpg and
                        // the transcoded file in T_ followed by the device type, so the two never
                        // share a path.
                        String fileName = VideoDownloadManager.getLocalPhotoPath() + "/" + System.currentTimeMillis() + "T_" + ".jpg";
                        FileUtils.copyFile(targetFile.getPath(), fileName);
                        String outputFileName = VideoDownloadManager.getLocalPhotoPath() + "/" + System.currentTimeMillis() + "T_" + deviceType + ".jpg";

                        // After a finished transcode the intermediate copy is deleted and the
                        // transcoded file is shared; on cancel or error the intermediate copy is
                        // shared instead.
                        VideoTrimmerUtil.transcodeImage(fileName, outputFileName, imgUrl, new VideoTrimListener() {
                            @Override
                            public void onStartTrim() {
                                TordaviaLog.d("T6便便图片旋转", "开始执行T6便便图片转换");
                                LogcatStorageHelper.addLog("开始执行T6便便图片转换");
                            }

                            @Override
                            public void onFinishTrim(String url) {
                                TordaviaLog.d("T6便便图片旋转", "转换成功，m图片地址：" + url);
                                LogcatStorageHelper.addLog("转换成功，m图片地址：" + url);
                                File decryptFile = new File(fileName);
                                if (decryptFile.exists()) {
                                    TordaviaLog.d("T6便便图片旋转", "删除原便便图：" + decryptFile.delete());
                                }
                                shareImage(outputFileName);
                            }

                            @Override
                            public void onCancel() {
                                shareImage(fileName);
                            }

                            @Override
                            public void onError(String message) {
                                shareImage(fileName);
                            }

                            @Override
                            public void onVideoPrepared(int time) {
                            }
                        });
                    } catch (IOException e) {
                        TordaviaToast.showToast(shareFailed);
                    }
                    // The loading dialog is closed as soon as the transcode has been started,
                    // without waiting for its callbacks.
                    LoadDialog.dismissDialog();
                } else {
                    TordaviaToast.showToast(shareFailed);
                    LoadDialog.dismissDialog();
                }
            });
            // The loading dialog is shown after the cache request is started; every callback
            // branch closes it.
            LoadDialog.show(getContext());
        } else if (getActivity() != null) {
            startActivity(PermissionDialogActivity.newIntent(
                    getActivity(),
                    getActivity().getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }


    /**
     * Wraps the file in a FileProvider URI under the app's provider authority and offers it to
     * other apps through the system chooser as an image.
     */
    public void shareImage(String fileName) {
        if (getActivity() == null) {
            return;
        }
        Uri originUriForFile = FileProvider.getUriForFile(getActivity(), "com.tordavia.oversea.fileprovider", new File(fileName));
        TordaviaLog.d(this.getClass().getSimpleName(), "uri:" + originUriForFile);
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_STREAM, originUriForFile);
        share_intent.setType("image/*");//设置分享内容的类型
        startActivity(Intent.createChooser(share_intent, "分享到"));
    }

    /**
     * Builds the confirmation window once and reuses it. The confirm handler reads currentPage
     * when clicked, so it deletes the picture shown at that moment.
     */
    private void deleteImage() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (deleteRecordWindow == null) {
                String msg = getResources().getString(R.string.Delete_shit_image_prompt);
                deleteRecordWindow = new NormalCenterTipWindow(getContext(), new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        if (mPresenter == null) {
                            return;
                        }

                        mPresenter.deleteImage(
                                t6EventInfo.getDeviceId(),
                                t6EventInfo.getEventId(),
                                deviceType,
                                img.get(currentPage).getPicId());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, null, new SpannableString(msg));
                deleteRecordWindow.setSelectText(getResources().getString(R.string.Cancel),
                        getResources().getString(R.string.Confirm));
            }
            deleteRecordWindow.show(getActivity().getWindow().getDecorView());
        }

    }

    /**
     * Runs after the presenter reports a successful delete; posts a DeletePicEvent with image type
     * 1 so other screens can drop the picture.
     */
    @Override
    public void deleteSuccess() {
        if (t6EventInfo == null) {
            return;
        }
        DeletePicEvent deletePicEvent = new DeletePicEvent();
        deletePicEvent.setEventId(t6EventInfo.getEventId());
        deletePicEvent.setEventType(t6EventInfo.getEventType());
        deletePicEvent.setImgType(1);
        // The picture id is read before deleteItem removes the entry; reading it afterwards would
        // report the neighbouring picture.
        deletePicEvent.setPicId(img.get(currentPage).getPicId());
        EventBus.getDefault().post(deletePicEvent);
        if (shitAdapter != null) {
            // The list returned by the adapter becomes img and a fresh adapter is attached, so the
            // pager rebuilds all pages.
            img = shitAdapter.deleteItem(currentPage);
            shitAdapter = new ShitAdapter(img, getContext(), expire);
            shitAdapter.setOnScaleStateChangeListener(this::updateOverlayVisibility);
            vpShit.setAdapter(shitAdapter);
            vpShit.setOffscreenPageLimit(3);
            // Clamps the page to the new last index; deleting page 2 of three pictures leaves two,
            // so currentPage becomes 1. With no pictures left it becomes -1.
            if (currentPage > img.size() - 1) {
                currentPage = img.size() - 1;
            }
            indicator.initDotViewList(getDotList());
            vpShit.setCurrentItem(currentPage, false);
            // One remaining picture hides the counter and dots, several show both, and none falls
            // back to the no-image state with the audit strip hidden.
            if (img.size() >= 1) {
                if (img.size() == 1) {
                    tvProgress.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                } else {
                    String str = (currentPage + 1) + "/" + img.size();
                    tvProgress.setText(str);
                    tvProgress.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
            } else {
                tvProgress.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                tvNoImage.setVisibility(View.VISIBLE);
                clShitPh.setVisibility(View.GONE);
                setAudit(false, "", null);
            }
        }
    }

    /**
     * Hides every overlay while a picture is zoomed. Restoring recomputes the pH panel, clean-time
     * icon and audit strip from the current data instead of from a snapshot.
     */
    private void updateOverlayVisibility(boolean hide) {
        int visible = hide ? View.GONE : View.VISIBLE;
        rlBar.setVisibility(visible);
        tvProgress.setVisibility(img.size() > 1 ? visible : View.GONE);
        indicator.setVisibility(img.size() > 1 ? visible : View.GONE);
        llPetName.setVisibility(visible);
        // The clean-time icon is made visible first and refreshPetToiletTime below hides it again
        // where its conditions fail.
        ivCleanTime.setVisibility(visible);
        if (hide) {
            llPhRealize.setVisibility(View.GONE);
            clShitPh.setVisibility(View.GONE);
            nsvInfo.setVisibility(View.GONE);
            ivDotShadow.setVisibility(View.GONE);
        } else {
            updatePhUi(img.get(currentPage));
            refreshPetToiletTime(t6EventInfo);
            // Expired pictures keep the pH panel and audit strip hidden after zooming out.
            if (!expire) {
                clShitPh.setVisibility(t6EventInfo.getContent().getPhState() == null ? View.GONE : View.VISIBLE);
                setAudit(true, img.get(currentPage).getPicId(), img.get(currentPage).getPhState());
            }
        }
    }

    /**
     * Stores the picture id as audited so setAudit hides the strip for that picture from then on,
     * and clears the chip selection.
     */
    @Override
    public void saveAuditSuccess() {
        if (requireActivity().isFinishing()) return;
        String toast = getResources().getString(R.string.Matter_upload_succ);
        TordaviaToast.showTopToast(requireActivity(), toast, R.drawable.top_toast_success_icon, 0);
        AuditDataUtil.getInstance().saveIsSaveAudit(requireActivity(), img.get(currentPage).getPicId());
        nsvInfo.setVisibility(View.GONE);
        ivDotShadow.setVisibility(View.GONE);
        selectIndex = -1;
    }

    @Override
    public void agreePrivacy(boolean isAgree) {
        // A refusal is stored so setAudit hides the strip from now on and tapping a tag no longer
        // reopens the consent dialog.
        if(!isAgree) {
            nsvInfo.setVisibility(View.GONE);
            ivDotShadow.setVisibility(View.GONE);
            AuditDataUtil.getInstance().saveNotAllowAudit(requireActivity(), true);
            showNotAllowDialog();
        }
    }

    private void showShitTip() {
        new FunctionDialog.ToiletBuilder()
                .setShowTopLine(false)
                .setCenterTipOne(getString(R.string.Multiple_shit_pictures_tips))
                .setBottomLeftStr(getResources().getString(R.string.Not_remind))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setLeftListener(view -> {
                    CommonUtils.addSysBoolMap(getContext(), "T_SHIT_TIP_WINDOW" + deviceType + t6EventInfo.getDeviceId(), true);
                    if (showPhOpenWindow()) {
                        showPhLightTipWindow(t6EventInfo.getDeviceId());
                        CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + t6EventInfo.getDeviceId(), true);
                    } else if (showPhCloseWindow()) {
                        showLightTipWindow(t6EventInfo.getDeviceId());
                        CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + deviceType + t6EventInfo.getDeviceId(), true);
                    }
                })
                .setBottomRightStr(getResources().getString(R.string.I_know))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> {
                    T6RecordVIdeoPlayActivity.showShitFirstDialog = true;
                    if (showPhOpenWindow()) {
                        showPhLightTipWindow(t6EventInfo.getDeviceId());
                        CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + t6EventInfo.getDeviceId(), true);
                    } else if (showPhCloseWindow()) {
                        showLightTipWindow(t6EventInfo.getDeviceId());
                        CommonUtils.addSysBoolMap(getContext(), "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + deviceType + t6EventInfo.getDeviceId(), true);
                    }
                })
                .builder((AppCompatActivity)requireActivity())
                .show(requireActivity().getWindow().getDecorView());
    }

    //补光灯提示弹窗
    private void showLightTipWindow(long deviceId) {
        // The fill-light tip is shown only while the activity is alive; confirming opens the smart
        // settings screen for this device.
        if (getActivity() != null && !getActivity().isFinishing()) {
            NormalCenterTipWindow deleteVideoWindow = new NormalCenterTipWindow(getContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    launchActivity(T6SmartSettingActivity.newIntent(getContext(), deviceId, deviceType));
                }

                @Override
                public void onCancelClick() {

                }
            }, "", getString(R.string.Clean_light_open_title));
            deleteVideoWindow.setTvTipGray(true, getResources().getString(R.string.Clean_light_open_title_prompt));
            deleteVideoWindow.setSelectText(getResources().getString(R.string.Clean_light_open_title_cancle),
                    getResources().getString(R.string.Wifi_set));
            deleteVideoWindow.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Same flow as showLightTipWindow but with the title meant for pH detection being on.
     */
    private void showPhLightTipWindow(long deviceId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            NormalCenterTipWindow deleteVideoWindow = new NormalCenterTipWindow(getContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    launchActivity(T6SmartSettingActivity.newIntent(getContext(), deviceId, deviceType));
                }

                @Override
                public void onCancelClick() {

                }
            }, "", getString(R.string.Clean_light_open_title_while_ph_open));
            deleteVideoWindow.setTvTipGray(true, getResources().getString(R.string.Clean_light_open_title_prompt));
            deleteVideoWindow.setSelectText(getResources().getString(R.string.Clean_light_open_title_cancle),
                    getResources().getString(R.string.Wifi_set));
            deleteVideoWindow.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Builds the bottom sheet once; share and save visibility are fixed at this point.
     */
    private void initDialog() {
        if (bottomDialog == null && getActivity() != null) {
            bottomDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
            View view = getDialogView(bottomDialog);
            bottomDialog.setContentView(view);
        }
    }

    private void showMoreDialog() {
        // Ignores the tap when the sheet was never built or is already showing.
        if (bottomDialog != null && !bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    /**
     * The comparison-table entry is always shown; share and save follow the flags, and every
     * picture action does nothing when no pictures are left.
     */
    private View getDialogView(BottomSheetDialog bottomSheetDialog) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video_options, null);
        TextView tvDynamic = view.findViewById(R.id.d_dynamic);
        TextView tvShare = view.findViewById(R.id.d_share);
        TextView tvSaveImage = view.findViewById(R.id.d_save_image);
        TextView tvDelete = view.findViewById(R.id.d_delete);
        TextView tvCancel = view.findViewById(R.id.d_cancel);
        View vDynamic = view.findViewById(R.id.v_dynamic);
        View vShare = view.findViewById(R.id.v_share);
        View vSaveImage = view.findViewById(R.id.v_save_image);

        tvDynamic.setVisibility(View.VISIBLE);
        vDynamic.setVisibility(View.VISIBLE);
        tvDynamic.setText(getResources().getString(R.string.Poop_comparison_table));

        tvShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        vShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        tvSaveImage.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);
        vSaveImage.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);

        tvSaveImage.setText(getResources().getString(R.string.Download));

        tvShare.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (img.size() > 0) shareShitImage();
        });
        tvSaveImage.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (img.size() > 0) saveImage();
        });
        tvDelete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (img.size() > 0) deleteImage();
        });
        tvDynamic.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            checkShit();
        });
        tvCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        return view;
    }

    /**
     * Chooses which purchase banner to show from the record's service status and the cached banner
     * data stored for this device id and type; when nothing parses, bannerData is null and the
     * text panel path is used.
     */
    private void showPurchaseEntry() {
        String data = CommonUtils.getSysMap(getContext(), "DEVICE_BANNER_DATA:" + t6Record.getDeviceId() + ":" + deviceType, "");
        D4shBannerData bannerData = new Gson().fromJson(data, D4shBannerData.class);
        switch (t6Record.getServiceStatus()) {
            // Status 0 means no service; with a free activity the picture banner is shown unless
            // its close flag is set, otherwise the subscribe panel unless its own close flag is
            // set.
            case 0:
                //无服务
                if (bannerData !=  null && bannerData.getFreeActivity() != null) {
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        // A zh_CN locale picks the Chinese image and anything else the English
                        // one; an empty choice falls back to the other language.
                        boolean isCH =  "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        String actPic = isCH ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                        if (TextUtils.isEmpty(actPic)) {
                            actPic = isCH ? bannerData.getFreeActivity().getImageRet().getActEnglishImage()
                                    : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                        Glide.with(getContext())
                                .load(actPic)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(R.drawable.default_image_middle)
                                .into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            // Devices shared to this user or through the family get a warning
                            // toast instead of the purchase page.
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getContext(), t6Record.getDeviceId(), deviceType)) {
                                TordaviaToast.showTopToast(CommonUtils.getAppContext(), mContext.getResources().getString(R.string.D4sh_no_cloud_free_tips),
                                        R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                            }
                        });
                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            // Closing stores a flag for this device, so the picture banner is
                            // skipped on later calls.
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                    }
                } else {
                    //无免费试用
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY"+deviceType+"_"+ t6Record.getDeviceId())) {
                        tvName.setText(R.string.Tordavia_care_plus_services);
                        tvTime.setText(R.string.Subscribe_service_prompt);
                        tvImmediateRenewal.setText(R.string.Open_immediately);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getContext(), t6Record.getDeviceId(), deviceType)) {
                                TordaviaToast.showTopToast(CommonUtils.getAppContext(), mContext.getResources().getString(R.string.D4sh_no_cloud_buy_tips),
                                        R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                            }
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY"+deviceType+"_"+ t6Record.getDeviceId(), true);
                        });
                    }
                }
                break;
            // Status 2 means the service ended; the free-activity banner uses the same close flag
            // as status 0, while the renewal panel uses a separate one. The case then falls into
            // default, which only breaks.
            case 2:
                //服务到期
                if (bannerData !=  null && bannerData.getFreeActivity() != null) {
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        boolean isCH =  "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        String actPic = isCH ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                        if (TextUtils.isEmpty(actPic)) {
                            actPic = isCH ? bannerData.getFreeActivity().getImageRet().getActEnglishImage()
                                    : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                        Glide.with(getContext())
                                .load(actPic)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(R.drawable.default_image_middle)
                                .into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getContext(), t6Record.getDeviceId(), deviceType)) {
                                TordaviaToast.showTopToast(CommonUtils.getAppContext(), mContext.getResources().getString(R.string.D4sh_no_cloud_free_tips),
                                        R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                            }
                        });
                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                    }
                } else {
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER"+deviceType+"_"+ t6Record.getDeviceId())) {
                        tvName.setText(R.string.Service_expired_on);
                        // workIndate is in seconds and is scaled to milliseconds for the
                        // yyyy/MM/dd text. Without a cloud product or workIndate the date line is
                        // left empty.
                        if (t6Record.getCloudProduct() != null && !TextUtils.isEmpty(t6Record.getCloudProduct().getWorkIndate())) {
                            tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000L))));
                        } else {
                            tvTime.setText("");
                        }
                        tvImmediateRenewal.setText(R.string.Immediate_renewal);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getContext(), t6Record.getDeviceId(), deviceType)) {
                                TordaviaToast.showTopToast(CommonUtils.getAppContext(), mContext.getResources().getString(R.string.D4sh_no_cloud_buy_tips),
                                        R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                            }
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                        ivBannerClose.setOnClickListener(v -> {
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER"+deviceType+"_"+ t6Record.getDeviceId(), true);
                            rlTipPanel.setVisibility(View.GONE);
                        });
                    }
                }
            // Any other status leaves both panels as they already are.
            default:
                break;
        }
    }



    /**
     * Opens the purchase web page for the device; nothing happens when no URL is built.
     */
    private void redirectToPurchasePage(int deviceType, long deviceId) {
        String url = D4shUtils.createPurchasePageUrl(getContext(), deviceType, deviceId);
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
            Intent intent = new Intent(getContext(), CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Rebuilds the chip row for the current page's audit type and sets the title; it stays empty
     * when there are no pictures or no tag set.
     */
    private void setAuditList() {
        aiAudit.removeAllViews();
        if (img.size() < 1) return;
        int phState = getAuditType(img.get(currentPage).getPhState());
        TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, phState);
        if (tagInfo == null) return;
        tvAuditTitle.setText(tagInfo.getTitle());
        List<TagInfo.TagMode> tagList = tagInfo.getTagList();
        for (int i = 0; i < tagList.size(); i++) {
            aiAudit.addView(getChildView(tagList.get(i), i));
        }
    }

    /**
     * Inflates one chip; the chip at selectIndex is drawn highlighted and fully opaque, the others
     * dimmed to 0.8 alpha.
     */
    private View getChildView(TagInfo.TagMode tagMode, int index) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item2, null);
        TextView tv = view.findViewById(R.id.tv_str);
        tv.setText(tagMode.getTagName());
        if (index == selectIndex) {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit2);
            tv.setTextColor(getResources().getColor(R.color.color_659BFF));
            tv.setAlpha(1f);
        } else {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setAlpha(0.8f);
        }
        tv.setOnClickListener(v -> {
            // With consent given, a tap selects the chip, redraws the row and uploads the choice
            // at once; without consent it asks for it unless the user has already refused.
            if (AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId)) {
                selectIndex = index;
                setAuditList();
                //选中后发送内容
                uploadAudit();
            } else {
                if (!AuditDataUtil.getInstance().notAllowAudit(getActivity())) {
                    showAddDialog();
                }
            }
        });
        return view;
    }


    /**
     * Uploads the selected tag for the current picture; a material id of 0 means no material
     * exists for this audit type, so nothing is sent.
     */
    private void uploadAudit() {
        if (mPresenter == null || t6EventInfo == null || img.size() < 1) return;
        // The start time falls back to 0 when the event has no content.
        long startTime = t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getStartTime();
        int phState = getAuditType(img.get(currentPage).getPhState());
        int materialId = AuditDataUtil.getInstance().getMatterId(deviceType, deviceId, phState);
        if (materialId == 0) return;
        MaterialInfo materialInfo = new MaterialInfo();
        List<Integer> indexList = new ArrayList<>();
        // Only the single selected index is sent, wrapped in a list.
        indexList.add(selectIndex);
        materialInfo.setTagIndex(indexList);
        mPresenter.aiMaterialUpload(deviceId, deviceType, t6EventInfo.getEventId(),
                t6EventInfo.getMark(), startTime, materialId, img.get(currentPage).getPicId(), materialInfo);
    }

    /**
     * Asks for consent to the privacy agreement; agree and refuse are passed to the presenter,
     * which reports back through agreePrivacy.
     */
    private void showAddDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String title = getResources().getString(R.string.TordaVia_privacy_text);
            String privacyStr = getResources().getString(R.string.Co_creation_privacy_title);
            String content = getResources().getString(R.string.Co_creation_privacy_greement_content, privacyStr);
            SpannableString contentSpannable = new SpannableString(content);
            // The privacy title inside the message is coloured and made clickable, opening the
            // agreement page in a web view.
            int start = content.indexOf(privacyStr);
            int end = start + privacyStr.length();
            contentSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentSpannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.new_bind_blue));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    String url = ApiTools.getCloudServiceWebUrlByKey("Co_Creation_Privacy_Protocol");
                    startWebViewActivity(url, privacyStr);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            NormalCenterTipWindow dialog = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (mPresenter != null) {
                        mPresenter.acceptPrivacy();
                    }
                }

                @Override
                public void onCancelClick() {
                    if (mPresenter != null) {
                        mPresenter.refusedPrivacy();
                    }
                }
            }, title, contentSpannable);
            dialog.setCancelButtonText(getResources().getString(R.string.Not_agree), getResources().getColor(R.color.common_text));
            dialog.setOkButtonText(getResources().getString(R.string.Agree_continue));
            dialog.show(getActivity().getWindow().getDecorView());
        }
    }

    private void startWebViewActivity(String url, String title) {
        launchActivity(WebviewActivity.newIntent(getActivity(), title, url));
    }

    /**
     * Tells the user that the setting was declined; it has a single acknowledgment button.
     */
    private void showNotAllowDialog() {
        FunctionDialog.ToiletBuilder dialog =new FunctionDialog.ToiletBuilder()
                .setCenterTipOne(getResources().getString(R.string.Cocreation_policy_set_prompt))
                .setBottomLeftStr(getResources().getString(R.string.I_already_know))
                .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue));
        dialog.builder((AppCompatActivity)requireActivity()).show(requireActivity().getWindow().getDecorView());
    }
}
