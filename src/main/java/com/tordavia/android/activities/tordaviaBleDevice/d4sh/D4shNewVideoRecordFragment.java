/*
 * Shows one before/after eating comparison for a device: two preview images, switched by two
 * synchronized two-option views, one in the portrait layout and one in the landscape overlay.
 * Arguments from newInstance are read on first visibility, then the device record is looked up,
 * the tab listeners are wired, the images and time are shown, the landscape option popup is built,
 * and a service banner is chosen from the record's service status. The expire flag decides whether
 * the images show and whether saving works. isInLandscape guards the moving of rlImage between the
 * portrait and landscape containers. Deletion is sent to the presenter, and completion is
 * broadcast on the default EventBus.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.fragment.LazyFragment;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shNewVideoRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNewVideoRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.BaseTordaviaPlayerLandscapeSelectorWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

/**
 * onFragmentFirstVisible uses the views bound in init without null checks, so init must run before
 * it.
 */
@SuppressLint("NonConstantResourceId")
public class D4shNewVideoRecordFragment extends LazyFragment<D4shNewVideoRecordPresenter> implements
        D4shNewVideoRecordContract.View, View.OnClickListener {
    /**
     * clImage is bound from cl_no_video and receives rlImage back when leaving landscape; clBottom
     * holds the event info whose visibility clearScreen saves and restores.
     */
    private ConstraintLayout clBottom, clImage, clPicBanner;
    private ImageView ivClearScreen;
    private ImageView ivLandscapeScreen;
    private ImageView ibBack;
    private TextView tvBack;
    private PhotoView ivFront;
    private PhotoView ivAfter;
    private RelativeLayout rlFront;
    private RelativeLayout rlAfter;
    private RelativeLayout rlImage;
    private TextView tvEventName;
    private TextView tvNoImgFront;
    private ImageView ivBannerClose;
    private NewRoundImageview ivActivityPic;
    private ImageView ivPicBannerClose;
    private TextView tvNoImgAfter;
    private TwoOptionsSwitchView tabVewPager, tabVewPagerLandscape;
    private TextView tvEventTime, tvEventTimeLandscape;
    private ImageView ivMoreActionLandscape, ivMoreAction;
    private ImageView ibBackLandscape;
    /**
     * Set from the arguments and by setIsLandscape; the width and orientation decisions in
     * initInfo read D4shRecordVideoPlayActivity.isLandscape instead.
     */
    private boolean isLandscape;
    private RelativeLayout rlBar;

    /**
     * Flipped by every clearScreen call; when it is true, fragmentIsVisible calls clearScreen,
     * which flips it back to false and restores the saved visibilities.
     */
    private boolean isClearScreen;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Stays null if the fragment has no arguments; initInfo, clickLeft, clickRight and the delete
     * confirmation check for that.
     */
    private D4shVideoRecord d4shVideoInfo;
    private long deviceId;
    /**
     * deviceType is derived from typeCode in onFragmentFirstVisible and keys the stored banner
     * flags, the shared-device checks and the purchase URL.
     */
    private int typeCode, deviceType;
    /**
     * Defaults to -1 when the argument is missing; it feeds both the displayed date string and the
     * delete request.
     */
    private int offset;
    private LinearLayout llService, llTrialRemainingTime;
    private RelativeLayout rlTipPanel;

    private TextView tvTitleLandscape, tvName, tvTime, tvImmediateRenewal, tvExpire, tvTrialRemainingTime;
    private ImageView ivTrialRemainingTimeClose;
    /**
     * Built once by initWindow and shown only from the landscape more-action button; the portrait
     * button uses a bottom sheet instead.
     */
    protected BaseTordaviaPlayerLandscapeSelectorWindow moreActionSelectorWindow;
    private D4shRecord d4shRecord;
    /**
     * Compared with the localized Today string in initInfo to decide whether the date prefix is
     * needed.
     */
    private String videoRecordDate;//如果是今天，显示为播放时间，否则显示播放日期时间
    /**
     * Guards switchLandscape and switchPortual so rlImage is moved once per transition; a view can
     * only have one parent, so a second move without the check would detach it from the wrong
     * container.
     */
    public boolean isInLandscape; // 是否是全屏
    private RelativeLayout rlLandScape;
    private RelativeLayout rlLandScapeImage;
    /**
     * Set to true on the first onResume and never reset here.
     */
    boolean isFirst;
    /**
     * True when the current time in epoch seconds is past either expire1 or expire2; it hides both
     * preview containers and blocks saving.
     */
    private boolean expire;
    /**
     * Holds the visibilities of llService and clBottom, under the keys banner and eventInfo, as
     * decimal strings while the screen is cleared.
     */
    private final Map<String, String> clearScreenMap = new HashMap<>();

    /**
     * Packs the record, type code, offset, landscape flag and the record's device id into
     * arguments; videoInfo must be non-null because its device id is read here.
     */
    public static D4shNewVideoRecordFragment newInstance(D4shVideoRecord videoInfo, int typeCode, int offset,boolean isLandscape){
        D4shNewVideoRecordFragment fragment = new D4shNewVideoRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_DATA", videoInfo);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        bundle.putInt("com.tordavia.android.EXTRA_INTEGER", offset);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", videoInfo.getDeviceId());
        bundle.putBoolean("com.tordavia.android.EXTRA_ISLANDSCAPE", isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component with this fragment as the view, then
        // injects this fragment's fields.
        DaggerD4shNewVideoRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_d4sh_new_video_record;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Without arguments every field keeps its default (deviceId 0, typeCode 0, deviceType 0,
        // videoRecordDate null), and initInfo then returns early because the record is null.
        if (getArguments() != null) {
            this.d4shVideoInfo = (D4shVideoRecord) this.getArguments().getSerializable("com.tordavia.android.EXTRA_DATA");
            this.deviceId = this.getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            this.typeCode = this.getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            // typeCode 0 gives 25; any other code, such as 1, gives 26.
            this.deviceType = this.typeCode == 0 ? 25 : 26;
            this.offset = this.getArguments().getInt("com.tordavia.android.EXTRA_INTEGER", -1);
            this.isLandscape = this.getArguments().getBoolean("com.tordavia.android.EXTRA_ISLANDSCAPE", false);
            // The date string comes from the offset; initInfo later compares it with the Today
            // text.
            this.videoRecordDate = D4shUtils.getVideoRecordTimeDateStr(getActivity(),offset);
        }
        // Looked up by device id and type code; showPurchaseEntry returns early when it is null.
        this.d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,typeCode);
        // Order matters: the tab listeners first, then the text and images, where initInfo selects
        // a tab, then the popup window, which needs a live activity, then the banner.
        initTabView();
        initInfo(d4shVideoInfo);
        initWindow(getActivity());
        showPurchaseEntry(d4shRecord);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume changes the flag; later resumes leave it true.
        if (!isFirst){
            isFirst = true;
        }
    }

    @Override
    public void init(View rootView) {
        // Binds every view used later and registers this fragment as the click listener for the
        // back, more-action, landscape and clear-screen buttons.
        rlBar = rootView.findViewById(R.id.rl_bar);
        tabVewPager = rootView.findViewById(R.id.tab_vew_pager);
        tabVewPagerLandscape = rootView.findViewById(R.id.tab_vew_page_landscaper);
        tvEventName = rootView.findViewById(R.id.tv_event_name);
        tvEventTime = rootView.findViewById(R.id.tv_event_time);
        tvEventTimeLandscape = rootView.findViewById(R.id.tv_time_landscape);
        tvNoImgFront = rootView.findViewById(R.id.tv_no_img_front);
        tvNoImgAfter = rootView.findViewById(R.id.tv_no_img_after);
        tvTitleLandscape = rootView.findViewById(R.id.tv_title_landscape);
        rlFront = rootView.findViewById(R.id.rl_front);
        rlAfter = rootView.findViewById(R.id.rl_after);
        rlLandScape = rootView.findViewById(R.id.rl_landscape);
        rlLandScapeImage = rootView.findViewById(R.id.rl_landscape_image);
        rlImage = rootView.findViewById(R.id.rl_image);
        ivFront = rootView.findViewById(R.id.iv_front);
        // Both PhotoViews are explicitly enabled so they receive touch input.
        ivFront.setEnabled(true);
        ivAfter = rootView.findViewById(R.id.iv_after);
        ivAfter.setEnabled(true);
        tvExpire = rootView.findViewById(R.id.tv_expire);
        clBottom = rootView.findViewById(R.id.cl_bottom);
        clImage = rootView.findViewById(R.id.cl_no_video);
        ivClearScreen = rootView.findViewById(R.id.iv_clear_screen);
        ivLandscapeScreen = rootView.findViewById(R.id.iv_landscape_screen);
        ibBack = rootView.findViewById(R.id.ib_back);
        tvBack = rootView.findViewById(R.id.tv_back);
        ibBackLandscape = rootView.findViewById(R.id.ib_back_landscape);
        ivMoreActionLandscape = rootView.findViewById(R.id.iv_more_action_landscape);
        ivMoreAction = rootView.findViewById(R.id.iv_more_action);
        ivMoreActionLandscape.setOnClickListener(this);
        ivMoreAction.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivLandscapeScreen.setOnClickListener(this);
        ivClearScreen.setOnClickListener(this);
        ibBackLandscape.setOnClickListener(this);
        llService = rootView.findViewById(R.id.ll_service);
        ivBannerClose = rootView.findViewById(R.id.iv_banner_close);
        clPicBanner = rootView.findViewById(R.id.cl_pic_banner);
        ivActivityPic = rootView.findViewById(R.id.iv_activity_pic);
        ivPicBannerClose = rootView.findViewById(R.id.iv_pic_banner_close);
        rlTipPanel = rootView.findViewById(R.id.rl_tip_panel);
        llTrialRemainingTime = rootView.findViewById(R.id.ll_trial_remaining_time);
        ivTrialRemainingTimeClose = rootView.findViewById(R.id.iv_trial_remaining_time_close);
        tvTrialRemainingTime = rootView.findViewById(R.id.tv_trial_remaining_time);
        tvName = rootView.findViewById(R.id.tv_name);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvImmediateRenewal = rootView.findViewById(R.id.tv_immediate_renewal);
    }

    private void initTabView(){
        // Both switches call the same two handlers, and each handler sets the index on both
        // switches, so the portrait and landscape tabs always show the same selection.
        tabVewPager.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                clickLeft();
            }

            @Override
            public void onRightOptionClick() {
                clickRight();
            }
        });
        tabVewPagerLandscape.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                clickLeft();
            }

            @Override
            public void onRightOptionClick() {
                clickRight();
            }
        });
    }

    /**
     * Fills the popup's four option slots in order and pads the unused ones with null; for
     * example, two texts set slots one and two and leave three and four null. With zero or more
     * than four texts no slot is set, but the dismiss listener is still attached.
     */
    public void initMoreActionSelectorWindow(View.OnClickListener onClickListener, PopupWindow.OnDismissListener onDismissListener, String... selectText) {
        moreActionSelectorWindow = new BaseTordaviaPlayerLandscapeSelectorWindow(getContext());
        if (selectText.length == 1) {
            moreActionSelectorWindow.setSelectorOptionsText(selectText[0], null, null, null, onClickListener);
        } else if (selectText.length == 2) {
            moreActionSelectorWindow.setSelectorOptionsText(selectText[0], selectText[1], null, null, onClickListener);
        } else if (selectText.length == 3) {
            moreActionSelectorWindow.setSelectorOptionsText(selectText[0], selectText[1], selectText[2], null, onClickListener);
        } else if (selectText.length == 4) {
            moreActionSelectorWindow.setSelectorOptionsText(selectText[0], selectText[1], selectText[2], selectText[3], onClickListener);
        }
        moreActionSelectorWindow.setOnDismissListener(onDismissListener);
    }

    private void initInfo(D4shVideoRecord d4shVideoInfo) {
        // A null record leaves the views as inflated and skips the tab selection.
        if (d4shVideoInfo == null) {
            return;
        }
        tvEventName.setText(getString(R.string.D4sh_eat_compare_title));
        // Converts the timestamp to seconds of day in the record's own time zone, then formats
        // those seconds with units.
        String timeStr = TimeUtils.getInstance().secondsToTimeStringWithUnit(getActivity(),
                TimeUtils.getInstance().timeStampToSeconds(d4shVideoInfo.getTimestamp(), d4shRecord.getActualTimeZone()));
        // For any day other than today, the date string is prefixed with a single space between it
        // and the time.
        if (!videoRecordDate.equals(getResources().getString(R.string.Today))){
            tvEventTime.setText(String.format("%s %s", videoRecordDate, timeStr));
        }else {
            tvEventTime.setText(timeStr);
        }

        // The landscape image container is made 16/9 as wide as the screen's current short-side
        // dimension; for example, a portrait width of 1080 gives 16 * 1080 / 9 = 1920. Multiplying
        // before dividing keeps the integer result exact for such values.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) rlLandScapeImage.getLayoutParams();
        if (!D4shRecordVideoPlayActivity.isLandscape){
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            imageParams.width = 16 * width / 9;
            rlLandScapeImage.setLayoutParams(imageParams);
        }else {
            int height = getResources().getDisplayMetrics().heightPixels;
            int width = getResources().getDisplayMetrics().widthPixels;
            imageParams.width = 16 * height / 9;
            rlLandScapeImage.setLayoutParams(imageParams);
        }
        // If the host activity is already landscape, the image is moved into the landscape overlay
        // at once.
        if (D4shRecordVideoPlayActivity.isLandscape){
            switchLandscape();
        }
        // Either expiry alone is enough; with now at 1000 s, expire1 at 2000 and expire2 at 900,
        // the record counts as expired.
        expire = System.currentTimeMillis() / 1000 > d4shVideoInfo.getExpire1()
                || System.currentTimeMillis() / 1000 > d4shVideoInfo.getExpire2();
        tvExpire.setVisibility(expire ? View.VISIBLE : View.GONE);
        // Position 0 opens the before-eating image; any other value opens the after-eating image.
        if (d4shVideoInfo.getChooseImagePosition() == 0){
            clickLeft();
        }else {
            clickRight();
        }
    }

    /**
     * Undoes an active clear-screen mode, because clearScreen toggles, and re-evaluates the banner
     * so that dismissals saved in preferences take effect.
     */
    public void fragmentIsVisible() {
        if (isClearScreen){
            clearScreen();
        }
        if (d4shRecord != null){
            showPurchaseEntry(d4shRecord);
        }
    }

    private void initWindow(Context context) {
        // The popup is opened in landscape, so the system bars are hidden again when it closes.
        PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUI();
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option one saves and option two deletes, matching the order of the texts passed
                // to initMoreActionSelectorWindow below.
                if (v.getId() == R.id.selector_option1_text_view) {
                    saveImage();
                } else if (v.getId() == R.id.selector_option2_text_view) {
                    deleteEventVideo();
                }
            }
        };

        initMoreActionSelectorWindow(onClickListener, onDismissListener, requireActivity().getString(R.string.Save_image), requireActivity().getString(R.string.Delete));
    }

    /**
     * Selects tab 0 on both switches, titles the page as before eating, and shows only the front
     * container; an expired or missing record hides both containers.
     */
    private void clickLeft(){
        tabVewPagerLandscape.setSelectIndex(0);
        tabVewPager.setSelectIndex(0);
        tvEventName.setText(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_before_eating) + ")");
        tvTitleLandscape.setText(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_before_eating) + ")");
        rlAfter.setVisibility(View.GONE);
        if (!expire && d4shVideoInfo != null) {
            rlFront.setVisibility(View.VISIBLE);
            // An empty first preview URL shows the no-image text instead of loading; otherwise the
            // image is loaded with the first key.
            if (TextUtils.isEmpty(d4shVideoInfo.getPreview1())){
                tvNoImgFront.setVisibility(View.VISIBLE);
                ivFront.setVisibility(View.GONE);
            }else {
                ivFront.setVisibility(View.VISIBLE);
                tvNoImgFront.setVisibility(View.GONE);
                setImageViewUrl(ivFront,d4shVideoInfo.getPreview1(),d4shVideoInfo.getAesKey1());
            }
        }else {
            rlFront.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of clickLeft for tab 1: it shows the after-eating title and the second preview URL
     * with the second key.
     */
    private void clickRight(){
        tabVewPagerLandscape.setSelectIndex(1);
        tabVewPager.setSelectIndex(1);
        tvEventName.setText(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_after_eating) + ")");
        tvTitleLandscape.setText(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_after_eating) + ")");
        rlFront.setVisibility(View.GONE);
        if (!expire && d4shVideoInfo != null) {
            rlAfter.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(d4shVideoInfo.getPreview2())){
                tvNoImgAfter.setVisibility(View.VISIBLE);
                ivAfter.setVisibility(View.GONE);
            }else {
                ivAfter.setVisibility(View.VISIBLE);
                tvNoImgAfter.setVisibility(View.GONE);
                setImageViewUrl(ivAfter,d4shVideoInfo.getPreview2(),d4shVideoInfo.getAesKey2());
            }
        }else {
            rlAfter.setVisibility(View.GONE);
        }
    }

    /**
     * Loads through the app component's image loader, passing the URL together with the record's
     * key, and falls back to default_image on error.
     */
    private void setImageViewUrl(ImageView imageView, String url,String secretKey){
        BaseApplication application = (BaseApplication) CommonUtils.getApplication();
        application.getAppComponent().imageLoader().loadImage(CommonUtils.getApplication(), GlideImageConfig.builder()
                .url(url)
                .secretKey(secretKey)
                .imageView(imageView)
                .errorPic(R.drawable.default_image)
                .build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more_action_landscape) {
            // The landscape popup is anchored to the end edge of the activity's decor view;
            // getContext() is cast to Activity for that.
            moreActionSelectorWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.END, 0, 0);
        } else if (id == R.id.iv_more_action) {
            // In portrait the same save and delete options are offered in a bottom sheet.
            showDialog();
        } else if (id == R.id.ib_back || id == R.id.tv_back) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.iv_landscape_screen) {
            switchLandscape();
        } else if (id == R.id.iv_clear_screen) {
            clearScreen();
        } else if (id == R.id.ib_back_landscape) {
            switchPortual();
        }
    }
    boolean isChangeSize = false;

    /**
     * 清屏
     */
    private void clearScreen() {
        // Entering saves the current visibility of the service banner and bottom info, then maps
        // VISIBLE to INVISIBLE, keeping the layout space, and anything else to GONE. Leaving
        // restores the saved values: a bottom info saved as GONE ("8") comes back as 8 and stays
        // hidden, while a banner saved as VISIBLE ("0") returns to visible.
        isClearScreen = !isClearScreen;
        if (isClearScreen){
            ivClearScreen.setImageResource(R.drawable.icon_full_screen);
            // Cleared first so values from an earlier round cannot be restored.
            clearScreenMap.clear();
            int wifiVisibility = llService.getVisibility();
            int eventInfoVisibility = clBottom.getVisibility();
            clearScreenMap.put("banner",String.valueOf(wifiVisibility));
            clearScreenMap.put("eventInfo",String.valueOf(eventInfoVisibility));
            llService.setVisibility(wifiVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            clBottom.setVisibility(eventInfoVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlBar.setVisibility(View.INVISIBLE);
            tabVewPager.setVisibility(View.INVISIBLE);
            // The landscape button is removed from layout while cleared and reappears on restore.
            ivLandscapeScreen.setVisibility(View.GONE);
        }else {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen2);
            // CommonUtil.getInt turns the saved string back into the visibility constant.
            llService.setVisibility(CommonUtil.getInt(clearScreenMap.get("banner")));
            clBottom.setVisibility(CommonUtil.getInt(clearScreenMap.get("eventInfo")));
            rlBar.setVisibility(View.VISIBLE);
            tabVewPager.setVisibility(View.VISIBLE);
            ivLandscapeScreen.setVisibility(View.VISIBLE);
        }
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }
    private void showPurchaseEntry(D4shRecord d4shRecord) {
        // Without a record or an attached activity nothing changes; service statuses other than 0,
        // 1 and 2 also leave the banners untouched.
        if (d4shRecord == null||getActivity() == null) {
            return;
        }
        Context context = getActivity();
        // The cached banner JSON is keyed by device id and type code; when nothing is stored the
        // default is an empty string, and bannerData may be null, which the checks below handle.
        String key = "D4SH_D4H_BANNER_DATA:" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode();
        String bannerJson = CommonUtils.getSysMap(context, key, "");
        Gson gson = new Gson();
        D4shBannerData bannerData = gson.fromJson(bannerJson, D4shBannerData.class);
        switch (d4shRecord.getServiceStatus()) {
            case 0:
                // Status 0: a picture banner is used when the cached data has a free-activity
                // image; otherwise a text tip offers the subscription.
                boolean isShowFreeActivity = false;
                if (bannerData != null && bannerData.getFreeActivity() != null && bannerData.getFreeActivity().getImageRet() != null) {
                    isShowFreeActivity = true;
                }
                if (!isShowFreeActivity) {
                    // The text tip stays hidden once its dismissal flag, keyed by deviceType and
                    // deviceId, has been stored.
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY"+deviceType+"_"+deviceId)) {
                        tvName.setText(R.string.Tordavia_care_plus_services);
                        tvTime.setText(R.string.Subscribe_service_prompt);
                        tvImmediateRenewal.setText(R.string.Open_immediately);

                        tvImmediateRenewal.setOnClickListener(v -> {
                            // For a shared device, either by the record's shared field or by the
                            // family check, a warning toast replaces the purchase page.
                            if (d4shRecord.getRealDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        // Closing stores the flag so later calls to showPurchaseEntry keep the tip
                        // hidden.
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY"+deviceType+"_"+deviceId, true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    } else {
                        rlTipPanel.setVisibility(View.GONE);
                    }
                } else {
                    // The picture banner has its own dismissal flag, separate from the text tip's.
                    if (DataHelper.getBooleanSF(getContext(),"com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP"+deviceType+"_"+d4shRecord.getDeviceId())) {
                        clPicBanner.setVisibility(View.GONE);
                    } else {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        // Picks the image for the current language and falls back to the other
                        // language when it is empty; a zh_CN user with no Chinese image gets the
                        // English one.
                        boolean isChineseLanguage = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        String showImage = isChineseLanguage ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                        showImage = TextUtils.isEmpty(showImage) ? (isChineseLanguage ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage()) : showImage;
                        // SIZE_ORIGINAL makes Glide load the image at its source size; load
                        // failures show default_image_middle.
                        Glide.with(getActivity()).load(showImage).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (d4shRecord.getRealDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP"+deviceType+"_"+d4shRecord.getDeviceId(), true);
                        });
                    }
                }
                break;

            case 1:
                // Status 1: the trial countdown is hidden first, and it is shown again only in the
                // free-trial branch.
                llTrialRemainingTime.setVisibility(View.GONE);
                // An extra service or an active subscription hides the text tip and ends this
                // case.
                if (d4shRecord.getMoreService() == 1 || d4shRecord.getCloudProduct().getSubscribe() == 1) {
                    rlTipPanel.setVisibility(View.GONE);
                    break;
                }
                // Free trial: a stored counter that starts at 2 limits how often the
                // remaining-time line appears.
                if ("FREE".equalsIgnoreCase(d4shRecord.getCloudProduct().getChargeType())) {
                    boolean isWithinThreeDays;
                    // The counter is 2 before the first close. A close before the last three days
                    // writes 1, and the line then reappears only within three days of the end. A
                    // close within the last three days writes 0, which stops the line for good.
                    int days = DataHelper.getIntergerSF(requireActivity(),"com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_"+deviceType+"_"+d4shRecord.getDeviceId(),2);
                    // workIndate holds epoch seconds as a string, so it is scaled to milliseconds;
                    // 259200000 ms is exactly three days. A non-numeric value makes Long.parseLong
                    // throw.
                    isWithinThreeDays = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 259200000L;
                    if (days == 2 || ( days == 1 && isWithinThreeDays)) {
                        llTrialRemainingTime.setVisibility(View.VISIBLE);
                        // Whole days are truncated: 2.5 days left gives 2 days, and 30 hours gives
                        // 1, which uses the singular day unit.
                        int remainingTimeDay = (int) ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / 86400000L);
                        // The number and unit are joined without a space for zh_CN and with one
                        // space otherwise.
                        String space = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                        if (remainingTimeDay > 0) {
                            String remainingTime = getResources().getString(R.string.Trial_remaining_time) + "："
                                    + remainingTimeDay + space + (remainingTimeDay > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day));
                            tvTrialRemainingTime.setText(remainingTime);
                        } else if (remainingTimeDay == 0) {
                            // Used only when less than one day is left: 5.7 hours shows as 5
                            // hours, anything under one hour shows as 1 hour, and zero or less
                            // hides the line.
                            float remainingTimeHour = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000.0f - System.currentTimeMillis()) / (3600 * 1000);
                            if (remainingTimeHour <= 0) {
                                llTrialRemainingTime.setVisibility(View.GONE);
                            } else if (remainingTimeHour < 1) {
                                String remainingTime = getResources().getString(R.string.Trial_remaining_time) + "：1" + space + getResources().getString(R.string.Unit_hour);
                                tvTrialRemainingTime.setText(remainingTime);
                            } else {
                                int remainingTimeHourInt = (int) remainingTimeHour;
                                String remainingTime = getResources().getString(R.string.Trial_remaining_time) + "："
                                        + remainingTimeHourInt + space + (remainingTimeHourInt > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour));
                                tvTrialRemainingTime.setText(remainingTime);
                            }
                        }
                        // Captured by the close listener to choose between writing 0 and
                        // decrementing the counter.
                        boolean finalIsWithinThreeDays = isWithinThreeDays;
                        ivTrialRemainingTimeClose.setOnClickListener(v -> {
                            llTrialRemainingTime.setVisibility(View.GONE);
                            DataHelper.setIntergerSF(requireActivity(),"com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_"+deviceType+"_"+d4shRecord.getDeviceId(), finalIsWithinThreeDays ? 0 : (days - 1));
                        });
                    }
                    // The text tip is never shown for a free trial, even when the countdown line
                    // is visible.
                    rlTipPanel.setVisibility(View.GONE);
                } else {
                    // A paid service shows the renewal tip only when this flag is not set.
                    if (DataHelper.getBooleanSF(getContext(),"com.tordavia.android.DEVICE_SERVICE_DEAD_LINE"+deviceType+"_"+deviceId)) {
                        rlTipPanel.setVisibility(View.GONE);
                    } else {
                        // The tip appears once the end date is three days away or less, including
                        // after it has passed, with the end date formatted by dateFormat.
                        if (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() <= 259200000L) {
                            tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                            tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                            tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));

                            tvImmediateRenewal.setOnClickListener(v -> {
                                // This check reads getDeviceShared, while the other banner buttons
                                // read getRealDeviceShared.
                                if (d4shRecord.getDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
                                    TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage();
                                }
                            });

                            ivBannerClose.setOnClickListener(v -> {
                                rlTipPanel.setVisibility(View.GONE);
                                // The close stores the flag under the HAS_SERVICE_GO_BUY_OTHER
                                // key, which is also the key that status 2 reads.
                                DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER"+deviceType+"_"+deviceId, true);
                            });
                            rlTipPanel.setVisibility(View.VISIBLE);
                        } else {
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 2:
                // Status 2 follows the same structure as status 0: a picture banner when
                // free-activity data exists, otherwise an expired-service text tip.
                boolean isShowFreeActivity1 = false;
                if (bannerData != null && bannerData.getFreeActivity() != null && bannerData.getFreeActivity().getImageRet() != null) {
                    isShowFreeActivity1 = true;
                }

                if (!isShowFreeActivity1) {
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER"+deviceType+"_"+deviceId)) {
                        tvName.setText(R.string.Service_expired_on);
                        // The expired date comes from the same workIndate seconds, scaled to
                        // milliseconds and formatted by dateFormat.
                        tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                        tvImmediateRenewal.setText(R.string.Immediate_renewal);

                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (d4shRecord.getRealDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER"+deviceType+"_"+deviceId, true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    } else {
                        rlTipPanel.setVisibility(View.GONE);
                    }
                } else {
                    // Shares the picture banner's dismissal flag with status 0, so closing it
                    // under one status also hides it under the other.
                    if (DataHelper.getBooleanSF(getContext(),"com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP"+deviceType+"_"+d4shRecord.getDeviceId())) {
                        clPicBanner.setVisibility(View.GONE);
                    } else {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        boolean isChineseLanguage = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        String showImage = isChineseLanguage ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                        showImage = TextUtils.isEmpty(showImage) ? (isChineseLanguage ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage()) : showImage;
                        Glide.with(getActivity()).load(showImage).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (d4shRecord.getRealDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP"+deviceType+"_"+d4shRecord.getDeviceId(), true);
                        });
                    }
                }
                break;
        }
    }

    private void redirectToPurchasePage() {
        // Repeats the shared-device check so that no caller can open the purchase page for a
        // shared device; otherwise it opens the web view activity with the built URL as its load
        // path.
        String url = D4shUtils.createPurchasePageUrl(getActivity(), deviceType, d4shRecord.getDeviceId());
        if (d4shRecord.getRealDeviceShared() != null||FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)){
            TordaviaToast.showTopToast(requireActivity(),getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent actIntent = new Intent(getActivity(), CloudServiceWebViewActivity.class);
        actIntent.putExtras(bundle);
        launchActivity(actIntent);
    }

    /**
     * Without an attached activity nothing is shown; otherwise a bottom sheet with the option view
     * opens.
     */
    private void showDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = getDialogView(dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    private View getDialogView(BottomSheetDialog dialog) {
        // Inflated without a parent because the dialog becomes its container; the save option and
        // its divider are made visible explicitly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video_options, null);
        TextView tvSaveImage = view.findViewById(R.id.d_save_image);
        TextView tvDelete = view.findViewById(R.id.d_delete);
        TextView tvCancel = view.findViewById(R.id.d_cancel);
        View viewLine = view.findViewById(R.id.v_save_image);
        tvSaveImage.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        // Each option closes the sheet before acting, so the confirmation window or toast that
        // follows is not stacked under it.
        tvSaveImage.setOnClickListener(v -> {
            dialog.dismiss();
            saveImage();
        });
        tvDelete.setOnClickListener(v -> {
            dialog.dismiss();
            deleteEventVideo();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        return view;
    }

    /**
     * Asks for confirmation, with a gray secondary tip, before deleting. Confirm sends the device
     * id, record, type code and offset to the presenter, but only if both the record and the
     * presenter exist; cancel does nothing.
     */
    private void deleteEventVideo() {
        String message = getResources().getString(R.string.D4s_delete_work_record_tip);
        String message1 = getResources().getString(R.string.D4sh_del_compare_image_tips);

        NormalCenterTipWindow pw = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                if (d4shVideoInfo != null&&mPresenter != null) {
                    mPresenter.removeEatRecord(deviceId, d4shVideoInfo,typeCode,offset);
                }
            }

            @Override
            public void onCancelClick() {
            }
        }, null, new SpannableString(message));
        pw.setTvTipGray(true, message1);
        pw.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        pw.show(requireActivity().getWindow().getDecorView());
    }


    @Override
    public void completeRemoveRecord() {
        D4shDeleteEvent deleteEvent = new D4shDeleteEvent();
        deleteEvent.setRecordType(5);
        EventBus.getDefault().post(deleteEvent);
    }

    private void saveImage() {
        // Saving stops with a toast for an expired record. Without write-storage permission it
        // only opens the permission screen, so the user has to trigger saving again.
        if (getActivity() == null) {
            return;
        }
        if (expire){
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if (!CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = PermissionDialogActivity.newIntent(getActivity(), getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            startActivity(intent);
        } else {
            // Saves both previews, each with its own key; the last argument follows the same 25/26
            // rule as deviceType.
            VideoDownloadManager.saveVideoImage(getActivity(), d4shVideoInfo.getPreview1(), getString(R.string.Picture_has_been_saved),
                    getString(R.string.Save_fail_prompt), d4shVideoInfo.getAesKey1(), (typeCode == 0 ? 25 : 26));
            VideoDownloadManager.saveVideoImage(getActivity(), d4shVideoInfo.getPreview2(), getString(R.string.Picture_has_been_saved),
                    getString(R.string.Save_fail_prompt),d4shVideoInfo.getAesKey2(), (typeCode == 0 ? 25 : 26));
        }
    }

    /**
     * Sets an immersive sticky full-screen mode that hides the status and navigation bars; it is
     * called when entering landscape and whenever the popup closes.
     */
    private void hideSystemUI() {
        if (getActivity() == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        // 布局(layout)将显示但会隐藏系统栏(system bars)和action bar
        // 全屏(fullscreen)功能.那些标记可以根据你的需要来判断.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

    }

    private void showSystemUI() {
        if (getActivity() == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        // Replaces every earlier flag with LAYOUT_STABLE alone, which brings the system bars back.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 切换横屏
     */
    public void switchLandscape() {
        // Runs only when not already in landscape: it requests landscape orientation, hides the
        // system bars, then moves rlImage out of its current parent into the landscape container
        // and shows the overlay.
        if (!isInLandscape) {
            isInLandscape = true;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideSystemUI();
            ((ViewGroup)rlImage.getParent()).removeView(rlImage);
            // Index 0 puts the image first among the landscape container's children.
            rlLandScapeImage.addView(rlImage,0);
            rlLandScape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换竖屏
     */
    public void switchPortual() {
        // Runs only when in landscape: it hides the overlay, restores the system bars, requests
        // portrait, and moves rlImage back to the end of clImage.
        if (isInLandscape) {
            isInLandscape = false;
            rlLandScape.setVisibility(View.GONE);
            showSystemUI();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rlLandScapeImage.removeView(rlImage);
            clImage.addView(rlImage);
        }
    }

    /**
     * Left empty; all data setup happens in onFragmentFirstVisible.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
