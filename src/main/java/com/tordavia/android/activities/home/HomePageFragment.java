/*
 * Drives the home tab in a view/presenter split. initData wires the lists and asks the presenter
 * for the roster, top cards, pet alerts, offers and wallpaper, and the answers come back through
 * the HomePageContract.View callbacks. Those callbacks rebuild the device cards, reusing the card
 * objects already shown. A tap on a card goes through onClick(HomeDeviceData, ...), which maps the
 * device type id to a page class name, or opens a demo screen for a virtual device (id -1).
 * Event-bus subscribers and a local broadcast re-request single cards or the alerts, and the host
 * hears of theme, red point and mask changes through HomePageListener.
 */
package com.tordavia.android.activities.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.doctor.mode.MedicalConversionItem;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.doctor.utils.DoctorUtils;
import com.tordavia.android.activities.family.FamilyListActivity;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.setting.GoSettingTargetActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.adapter.HomePageDeviceAdapter;
import com.tordavia.android.activities.home.adapter.HomePageToolAdapter;
import com.tordavia.android.activities.home.adapter.HomeTopCardPageAdapter;
import com.tordavia.android.activities.home.adapter.PetErrorItemAdapter;
import com.tordavia.android.activities.home.adapter.PurchaseEligibilityItemAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.NewHomeCardData;
import com.tordavia.android.activities.home.adapter.model.ToDoBean;
import com.tordavia.android.activities.home.component.DaggerHomePageComponent;
import com.tordavia.android.activities.home.contract.HomePageContract;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.module.HomePageModule;
import com.tordavia.android.activities.home.presenter.HomePagePresenter;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.NormalListChoiceCenterWindow;
import com.tordavia.android.activities.virtual.ctw3.VirtualCTW3HomeActivity;
import com.tordavia.android.activities.virtual.d3.VirtualD3HomeActivity;
import com.tordavia.android.activities.virtual.d4sh.VirtualD4shHomeActivity;
import com.tordavia.android.activities.virtual.hg.VirtualHgHomeActivity;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t4.VirtualT4HomeActivity;
import com.tordavia.android.activities.virtual.t6.VirtualT6HomeActivity;
import com.tordavia.android.activities.virtual.w5.VirtualW5HomeActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The home tab: the current family's name, one card per device (pull to refresh), and the entries
 * to add a device, the message center, the to-do list, the device log and the pets' daily data. A
 * card opens its device's page. Below the cards, the virtual devices whose entrance is open open
 * their demo screens.
 */
public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View, NewCardOnClickListener, View.OnClickListener {

    /**
     * Extra key for the device id on every device page except type 4's, which takes
     * EXTRA_FEEDER_ID instead.
     */
    private static final String EXTRA_DEVICE_ID = "com.tordavia.android.EXTRA_DEVICE_ID";
    /**
     * Roster entry types that go to the tools row instead of becoming device cards.
     */
    private static final List<String> TOOL_TYPES = Arrays.asList("remind", "weight", "walkpet");

    private TextView tvFamilyName;
    private View ivMessageRedPoint, llEmpty;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvDevices;
    private HomePageDeviceAdapter adapter;
    private HomePageListener homePageListener;
    /**
     * One card for the whole life of the fragment that holds the virtual devices. showCards
     * removes it and appends it again, so it ends the list whenever it is shown.
     */
    private final NewHomeCardData virtualCard = new NewHomeCardData();
    private ImageView ivWallPager;
    private ViewPager vpTopCard;
    private RecyclerView rvTools;
    private RecyclerView rvPetError;
    private RecyclerView rvPurchaseEligibility;
    private PetErrorItemAdapter petErrorAdapter;
    private PurchaseEligibilityItemAdapter purchaseEligibilityAdapter;
    /**
     * Asks the presenter for the pet alerts again; the check skips the request while no presenter
     * is set.
     */
    private final BroadcastReceiver petErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter != null) {
                mPresenter.getPetErrorInfo();
            }
        }
    };

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    public void setHomePageListener(HomePageListener homePageListener) {
        this.homePageListener = homePageListener;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a module holding this view; inject then
        // sets the injected fields, such as mPresenter, that initData and the callbacks use.
        DaggerHomePageComponent
                .builder()
                .appComponent(appComponent)
                .homePageModule(new HomePageModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only finds the views and points every header button at onClick(View). The adapters and
        // the data come later, in initData.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        tvFamilyName = view.findViewById(R.id.tv_family_name);
        ivMessageRedPoint = view.findViewById(R.id.iv_message_red_point);
        llEmpty = view.findViewById(R.id.ll_empty);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        rvDevices = view.findViewById(R.id.rv_devices);
        ivWallPager = view.findViewById(R.id.iv_wall_pager);
        vpTopCard = view.findViewById(R.id.vp_home_banner);
        rvTools = view.findViewById(R.id.rv_list);
        rvPetError = view.findViewById(R.id.rv_pet_error);
        rvPurchaseEligibility = view.findViewById(R.id.rv_purchase_eligibility);
        tvFamilyName.setOnClickListener(this);
        view.findViewById(R.id.iv_add_device).setOnClickListener(this);
        view.findViewById(R.id.iv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_add_device).setOnClickListener(this);
        view.findViewById(R.id.iv_todo).setOnClickListener(this);
        view.findViewById(R.id.iv_log).setOnClickListener(this);
        view.findViewById(R.id.tv_daily_life).setOnClickListener(this);
        view.findViewById(R.id.iv_card_mode).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapters are created before any request is made, so the presenter's answers find
        // them in place.
        adapter = new HomePageDeviceAdapter(getActivity(), this);
        // The card mode comes from the stored login settings, the same value saveCardMode writes
        // back.
        adapter.setCardMode(UserInforUtils.getCurrentLoginResult().getSettings().getCardMode());
        rvDevices.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDevices.setAdapter(adapter);
        // A pull runs the full autoRefresh; the spinner itself is driven by startLoad and
        // stopLoad.
        swipeRefresh.setOnRefreshListener(this::autoRefresh);
        rvTools.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPetError.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping an alert's tip does nothing; the other three buttons are handled below.
        petErrorAdapter = new PetErrorItemAdapter(getActivity(), new ArrayList<>(), new PetErrorItemAdapter.OnClickListener() {
            @Override
            public void onSelectTip(PetErrorInfo info) {
            }

            @Override
            public void onSelectClose(PetErrorInfo info) {
                // Closing an alert ignores it through the one-argument call; the tip window's OK
                // below passes type 2 instead.
                mPresenter.ignorePetError(info);
            }

            // A vet consultation about the alert, for its pet, as a pet's alert on the T6's warnings.
            @Override
            public void onSelectLeft(PetErrorInfo info) {
                // The alert's description becomes the question, tied to the alert's pet by id and
                // name.
                MedicalConversionItem modeInfor = new MedicalConversionItem();
                modeInfor.setContent(info.getDesc());
                modeInfor.setPetId(info.getPetId());
                modeInfor.setPetName(info.getPetName());
                DoctorUtils.getInstance().askDoctor(getActivity(), modeInfor, null, 0, 0);
            }

            // This round not remind: on OK the alert is ignored with type 2.
            @Override
            public void onSelectRight(PetErrorInfo info) {
                new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        mPresenter.ignorePetError(info, 2);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, null, info.getAlertTip()).show(getActivity().getWindow().getDecorView());
            }
        });
        // An alert ignored on a device's page: the alerts are asked for again.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(petErrorReceiver, new IntentFilter("BROADCAST_PET_ERROR_NEED_REFRESH"));
        rvPetError.setAdapter(petErrorAdapter);
        rvPurchaseEligibility.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping an offer opens its choice window, showPurchaseEligibility.
        purchaseEligibilityAdapter = new PurchaseEligibilityItemAdapter(getActivity(), new ArrayList<>(), this::showPurchaseEligibility);
        rvPurchaseEligibility.setAdapter(purchaseEligibilityAdapter);
        // The stored family name is shown at once. autoRefresh then asks for the data that each
        // pull reloads, and the four requests after it are made once per view, not on a pull.
        refreshFamilyView();
        autoRefresh();
        mPresenter.getCloudServiceDelayTime();
        mPresenter.getDeviceRegularData();
        mPresenter.getAllDeviceGifUrl();
        mPresenter.getTordaviaDevices();
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager is one per application, so the activity only serves to reach it;
        // without an activity the unregister is skipped.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(petErrorReceiver);
        }
    }

    /**
     * An offer's choice, as a device's home shows it: claim it on the cloud-service page, or,
     * once confirmed, no longer be reminded of it.
     */
    private void showPurchaseEligibility(PurchaseEligibilityInfo.PurchaseEligibility item) {
        // The first choice opens the offer's cloud-service page at the URL built from the offer.
        // The second asks for confirmation before it turns the reminder off, and the third does
        // nothing.
        NormalListChoiceCenterWindow choiceWindow = new NormalListChoiceCenterWindow(getActivity(), new NormalListChoiceCenterWindow.OnClickThreeChoices() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(CloudServiceWebViewActivity.newIntent(getActivity(), "", CloudServiceUtils.getPurchaseEligibilityUrl(getActivity(), item)));
            }

            @Override
            public void onClickSecondChoice() {
                // The confirm window passes no title, only the close-confirmation text.
                NormalCenterTipWindow closeClaimConfirmWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                    }

                    // The buttons are relabelled below, so the "Affirm close" action arrives
                    // through onCancelClick.
                    @Override
                    public void onCancelClick() {
                        mPresenter.purchaseEligibilityNoRemind(item);
                    }
                }, null, getString(R.string.Claim_close_confirm));
                closeClaimConfirmWindow.setCancelButtonText(getString(R.string.Affirm_Close));
                closeClaimConfirmWindow.setOkButtonText(getString(R.string.Cancel));
                closeClaimConfirmWindow.show(getActivity().getWindow().getDecorView());
            }

            @Override
            public void onClickThirdChoice() {
            }
        }, item.getReminderMsgTitle(), item.getReminderMsg(), getString(R.string.Claim_now), getString(R.string.Do_not_remind_again), null);
        // The first choice gets its own colour and the other two white, with the text aligned to
        // the start and margins of 20.
        choiceWindow.setThreeChoicesTextColor(getResources().getColor(R.color.toilet_chart_color_nine), Color.WHITE, Color.WHITE);
        choiceWindow.setTipGravity(Gravity.START);
        choiceWindow.setWindowMargin(20, 20);
        choiceWindow.setCloseIcon(true);
        choiceWindow.show(getActivity().getWindow().getDecorView());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment again does not recreate it, so the family name and the unread
        // state are read anew here.
        super.onHiddenChanged(hidden);
        if (!hidden && mPresenter != null) {
            refreshFamilyView();
            mPresenter.getUnReadStatus();
        }
    }

    public void scrollTop() {
        // Does nothing until initView has found the device list.
        if (rvDevices != null) {
            rvDevices.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both add buttons open AddDeviceActivity; the card-mode button flips between 0 and 1
        // through the presenter, which answers through saveCardMode.
        int id = v.getId();
        if (id == R.id.tv_family_name) {
            launchActivity(FamilyListActivity.newIntent(getActivity()));
        } else if (id == R.id.iv_add_device || id == R.id.tv_add_device) {
            launchActivity(new Intent(getActivity(), AddDeviceActivity.class));
        } else if (id == R.id.iv_message) {
            launchActivity(HistoryMsgActivity.newIntent(getActivity()));
        } else if (id == R.id.iv_todo) {
            launchActivity(TodoActivity.newIntent(getActivity()));
        } else if (id == R.id.iv_log) {
            // Page 0 of CommonFragmentActivity: the device event log.
            launchActivity(CommonFragmentActivity.newIntent(getActivity(), 0, 0));
        } else if (id == R.id.tv_daily_life) {
            // Page 1: the pets' daily data.
            launchActivity(CommonFragmentActivity.newIntent(getActivity(), 1, 0));
        } else if (id == R.id.iv_card_mode) {
            // Card mode 1: the small cards; 0: the large ones.
            mPresenter.saveCardModeSetting(adapter.getCardMode() == 1 ? 0 : 1);
        }
    }

    // ---------------- HomePageContract.View ----------------

    @Override
    public void autoRefresh() {
        // The one full refresh: pull to refresh, deleteSuccess and changeFamily all land here.
        // Nothing is requested while there is no presenter.
        if (mPresenter != null) {
            mPresenter.refreshDeviceList();
            mPresenter.getUnReadStatus();
            mPresenter.getHomeCard();
            mPresenter.getPetErrorInfo();
            mPresenter.purchaseEligibility();
            mPresenter.getWallPager();
        }
    }

    @Override
    public void startLoad() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void stopLoad() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void refreshDeviceList(HomeDeviceListRsp.HomeDeviceListResult deviceListResp) {
        // The new card list follows the roster's order, with the tools taken out.
        List<NewHomeCardData> cards = new ArrayList<>();
        // The smart reminder, health feed and dog walk entries of the roster make the tools row.
        List<HomeDeviceData> tools = new ArrayList<>();
        // Each tool opens the web page that ApiTools keys by the tool's type. The adapter is given
        // the same list object that the loop below fills.
        rvTools.setAdapter(new HomePageToolAdapter(getActivity(), (data, params) -> onFunctionIconClick(ApiTools.getWebUrlByKey(data.getType())), tools));
        for (HomeDeviceData data : deviceListResp.getDevices()) {
            if (TOOL_TYPES.contains(data.getType())) {
                tools.add(data);
                continue;
            }
            // Keep the detail already shown while the new one loads.
            int index = adapter.getIndexByDeviceTypeAndId(data.getDeviceTypeId(), data.getId());
            // Index -1 means the adapter has no card for this type and id. Then a fresh card
            // carries the roster entry; otherwise the shown card object moves into the new list
            // with its current HomeDeviceData.
            NewHomeCardData card = index == -1 ? new NewHomeCardData() : adapter.getDeviceDataList().get(index);
            if (index == -1) {
                card.setHomeDeviceData(data);
            }
            card.setType(data.getType());
            cards.add(card);
        }
        // Only device cards count toward the empty view; the tools are taken out and the virtual
        // card is added later, in showCards.
        llEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        showCards(cards);
    }

    @Override
    public void refreshVirtualDevices(List<HomeDeviceData> virtualList) {
        // The virtual list is kept on the shared card. The shown cards are copied, so showCards
        // can drop and re-add that card without changing the adapter's own list in place.
        virtualCard.setVirtualList(virtualList);
        showCards(new ArrayList<>(adapter.getDeviceDataList()));
    }

    /**
     * The device cards, then the area of the virtual devices while it has any.
     */
    private void showCards(List<NewHomeCardData> cards) {
        // Removing first keeps the virtual card from appearing twice when the list passed in
        // already holds it, as in refreshVirtualDevices. An empty or null virtual list leaves it
        // out.
        cards.remove(virtualCard);
        if (virtualCard.getVirtualList() != null && !virtualCard.getVirtualList().isEmpty()) {
            cards.add(virtualCard);
        }
        adapter.setDeviceDataList(cards);
    }

    @Override
    public void updateDeviceData(HomeDeviceData deviceData) {
        // Replaces one card's data in place and redraws only that row. Clearing loading on the new
        // data makes the card stop showing its loading state. An update for a device with no card
        // is dropped.
        int index = adapter.getIndexByDeviceTypeAndId(deviceData.getDeviceTypeId(), deviceData.getId());
        if (index != -1) {
            if (deviceData.getData() != null) {
                deviceData.getData().setLoading(false);
            }
            adapter.getDeviceDataList().get(index).setHomeDeviceData(deviceData);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void deleteSuccess() {
        autoRefresh();
    }

    @Override
    public void hideMaskView() {
        if (homePageListener != null) {
            homePageListener.dismiss(false);
        }
    }

    @Override
    public void updateRemindRedPoint(UnReadStatusRsp statusRsp) {
        // Only a positive schedule count counts as unread. A null response or result hides the red
        // point, and the host is then told it no longer needs its own.
        boolean hasUnread = statusRsp != null && statusRsp.getResult() != null && statusRsp.getResult().getSchedule() > 0;
        ivMessageRedPoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        if (!hasUnread && homePageListener != null) {
            homePageListener.redPointDismiss();
        }
    }

    @Override
    public void refreshPurchaseEligibility(PurchaseEligibilityInfo purchaseEligibilityInfo) {
        // The offer list is shown only while it has entries.
        purchaseEligibilityAdapter.setData(purchaseEligibilityInfo.getPurchaseEligibility());
        rvPurchaseEligibility.setVisibility(purchaseEligibilityInfo.getPurchaseEligibility().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the background pictures for the family and theme screens and shows the current
     * family's own.
     */
    @Override
    public void getWallPager(WallPagerInfo wallPagerInfo) {
        // Both the default picture and the per-family pictures are saved first, because
        // changeFamilyTheme reads the saved per-family list.
        FamilyUtils.getInstance().saveFamilyWallPager(getActivity(), wallPagerInfo.getDefaultPic());
        FamilyUtils.getInstance().saveAllFamilyWallPager(getActivity(), wallPagerInfo.getFamilyPic());
        long familyId = FamilyUtils.getInstance().getCurrentFamilyId(getActivity());
        // The background shows the picture FamilyUtils picks for the current family id.
        Glide.with(getActivity()).load(FamilyUtils.getInstance().getCurrentFamilyPic(getActivity(), familyId)).into(ivWallPager);
        changeFamilyTheme();
    }

    @Override
    public void changeFamily(long familyId) {
        // Re-reads the name, reloads all home data and reapplies the theme for the family now
        // current in FamilyUtils.
        refreshFamilyView();
        autoRefresh();
        changeFamilyTheme();
    }

    /**
     * The host rebuilds the home in the theme of the current family's picture (1: the black one).
     * A family without a picture entry keeps the theme in force.
     */
    private void changeFamilyTheme() {
        // Nothing happens without a host or an activity. Each saved entry whose family id matches
        // the current id, compared as text, passes its mode with pet id 0.
        if (homePageListener != null && getActivity() != null) {
            long familyId = FamilyUtils.getInstance().getCurrentFamilyId(getActivity());
            for (WallPagerInfo.WallPager w : FamilyUtils.getInstance().getAllFamilyWallPager(getActivity())) {
                if (w.getFamilyId().equals(String.valueOf(familyId))) {
                    homePageListener.changeTheme(w.getMode(), 0);
                }
            }
        }
    }

    @Override
    public void onFunctionIconClick(String webUrl) {
        // Opens the web page with an empty title; the tools row passes URLs looked up by type.
        launchActivity(WebviewActivity.newIntent(getActivity(), "", webUrl));
    }

    @Override
    public void passYzMessageNum(int msgUnreadNum) {
    }

    @Override
    public void selectFamily(boolean selectFamily) {
    }

    @Override
    public void resetGuideFlag() {
    }

    @Override
    public void saveCardMode(int cardMode) {
        // The mode is saved into the stored login result, which initData reads the next time, and
        // the cards are redrawn in it.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        loginResult.getSettings().setCardMode(cardMode);
        UserInforUtils.updateLoginResult(loginResult);
        adapter.setCardMode(cardMode);
    }

    @Override
    public void checkMsgCount() {
        if (mPresenter != null) {
            mPresenter.getUnReadStatus();
        }
    }

    @Override
    public void refreshFamilyView() {
        // Returns early once detached. A family id with no stored info leaves the shown name as it
        // was.
        if (getActivity() == null) {
            return;
        }
        long familyId = FamilyUtils.getInstance().getCurrentFamilyId(getActivity());
        if (FamilyUtils.getInstance().getFamilyInfor(getActivity(), familyId) != null) {
            tvFamilyName.setText(FamilyUtils.getInstance().getFamilyInfor(getActivity(), familyId).getName());
        }
    }

    /**
     * The families were stored again (at start the list arrives after the page asked for its
     * roster): the current family's name and roster are shown anew.
     */
    @Subscriber
    public void refreshFamily(FamilyUpdateEvent event) {
        changeFamily(FamilyUtils.getInstance().getCurrentFamilyId(getActivity()));
    }

    @Override
    public void refreshCameraPrivacyPolicy(int cameraStatus, long startIndex, int videoStatus, int albumStatus) {
    }

    /**
     * A new adapter is set on each refresh, so the pager rebuilds its pages from the new data. Any
     * item type other than 0 and 1, such as 2, opens CommonFragmentActivity page 0.
     */
    @Override
    public void refreshTopCard(HomeCardData homeCardData) {
        // The to-do card opens the to-do list, the pets' card their daily data, the devices' card the log.
        vpTopCard.setAdapter(new HomeTopCardPageAdapter(getActivity(), 1, homeCardData, itemType ->
                launchActivity(itemType == 0 ? TodoActivity.newIntent(getActivity()) : CommonFragmentActivity.newIntent(getActivity(), itemType == 1 ? 1 : 0, 0))));
    }

    @Override
    public void refreshPetError(List<PetErrorInfo> petErrors) {
        // The alert cards are shown only while there are any.
        petErrorAdapter.setData(petErrors);
        rvPetError.setVisibility(petErrors.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshUserInfo() {
    }

    @Override
    public void showAddWaterTip() {
    }

    @Override
    public void controlAddWater(long deviceId) {
    }

    // ---------------- events ----------------

    @Subscriber
    public void refreshDevice(RefreshDeviceListMsg msg) {
        reloadCard(msg.getDeviceType(), msg.getDeviceId());
    }

    @Subscriber
    public void refreshDeviceState(DeviceStateUpdateEvent event) {
        reloadCard(event.getDeviceType(), event.getDeviceId());
    }

    private void reloadCard(int deviceType, long deviceId) {
        // Events that arrive before initData has made the adapter, or for a device with no card,
        // are dropped. Otherwise the presenter is asked for that card's detail again.
        int index = adapter == null ? -1 : adapter.getIndexByDeviceTypeAndId(deviceType, deviceId);
        if (index != -1 && mPresenter != null) {
            mPresenter.getHomeCardDetail(adapter.getDeviceDataList().get(index).getHomeDeviceData());
        }
    }

    // ---------------- NewCardOnClickListener ----------------

    /**
     * Opens the device's own page. The page is named by its class and gets the device id, so a
     * device type whose page is not in the app only shows a message.
     */
    @Override
    public void onClick(HomeDeviceData deviceData, String... extraParam) {
        // Nothing opens without data or once detached. Id -1 marks a virtual device, which has a
        // demo screen instead of a page.
        if (deviceData == null || getActivity() == null) {
            return;
        }
        if (deviceData.getId() == -1) {
            openVirtualDevice(deviceData);
            return;
        }
        // A null intent means getDevicePage has no page for the type.
        Intent intent = getDevicePageIntent(getActivity(), deviceData.getId(), deviceData.getDeviceTypeId());
        if (intent == null) {
            TordaviaToast.showShortToast(getActivity(), getString(R.string.Device_is_not_available));
            return;
        }
        // The Fit, Mate and Go pages take their pet, device or record id under their own names.
        switch (deviceData.getDeviceTypeId()) {
            case 1:
                // The Fit page gets the user's pet with the card's pet id.
                intent.putExtra("com.tordavia.android.EXTRA_DOG", UserInforUtils.getPetById(deviceData.getData().getPetId()));
                break;
            case 2:
                // The Mate page gets the owner's device looked up by the id as text.
                intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", HsConsts.getOwnerDeviceByID(getActivity(), String.valueOf(deviceData.getId())));
                break;
            case 3:
                intent.putExtra("com.tordavia.android.EXTRA_GO_ID", deviceData.getId());
                GoRecord goRecord = GoDataUtils.getGoRecordById(deviceData.getId());
                // A Go without a goal has it set first; its home opens once the goal is saved.
                if (goRecord != null && goRecord.getGoal() <= 0) {
                    // setClass keeps the extras already put, so the goal page still gets the Go
                    // id, plus type 2.
                    intent.setClass(getActivity(), GoSettingTargetActivity.class).putExtra("com.tordavia.android.EXTRA_TYPE", 2);
                }
                break;
            default:
                break;
        }
        // Only the first extra parameter is passed on; the calls inside this class pass none.
        if (extraParam != null && extraParam.length > 0) {
            intent.putExtra("APP_WIDGET_EXTRA_DATA", extraParam[0]);
        }
        // setClassName does not check that the class exists, so a page class missing from the app
        // fails here and shows the same message as a type without a page.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TordaviaToast.showShortToast(getActivity(), getString(R.string.Device_is_not_available));
        }
    }

    /**
     * Opens the demo screen of a virtual device's kind. The demo screens of the fountains, the T4
     * and the feeders look their device up by its id, so its demo record is stored under it first.
     */
    private void openVirtualDevice(HomeDeviceData deviceData) {
        // The demo records are parsed on each open from the JSON kept in shared preferences under
        // VIRTUAL_DEVICE_DATA.
        DeviceRegularDataResult.ResultBean demo = JSON.parseObject(DataHelper.getStringSF(getActivity(), "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class).getResult();
        long id = deviceData.getId();
        Intent intent;
        switch (deviceData.getType()) {
            case "d3":
                demo.getD3().getDeviceDetail().setDeviceId(id);
                demo.getD3().getDeviceDetail().save();
                intent = VirtualD3HomeActivity.newIntent(getActivity(), id);
                break;
            case "t4":
                demo.getT4().getDeviceDetail().setDeviceId(id);
                demo.getT4().getDeviceDetail().save();
                intent = VirtualT4HomeActivity.newIntent(getActivity(), id);
                break;
            case "w5":
            case "w5n":
            case "w4x":
                // The three fountain kinds share one bean type and one demo screen; only the
                // stored record differs.
                DeviceRegularDataResult.ResultBean.W5Bean w5 = "w5".equals(deviceData.getType()) ? demo.getW5() : "w5n".equals(deviceData.getType()) ? demo.getW5n() : demo.getW4x();
                w5.getDeviceData().setDeviceId(id);
                w5.getDeviceData().save();
                intent = VirtualW5HomeActivity.newIntent(getActivity(), id);
                break;
            // ctw3 and hg store no demo record; their screens get only the id.
            case "ctw3":
                intent = VirtualCTW3HomeActivity.newIntent(getActivity(), id);
                break;
            case "hg":
                intent = VirtualHgHomeActivity.newIntent(getActivity(), id, false);
                break;
            case "d4sh":
            case "d4h":
                // Type code 0 picks the D4sh record and any other code the D4h record. The same
                // code is saved on the record and passed to the screen.
                int typeCode = deviceData.getData().getTypeCode();
                DeviceRegularDataResult.ResultBean.D4shBean d4sh = typeCode == 0 ? demo.getD4sh() : demo.getD4h();
                d4sh.getDeviceDetail().setDeviceId(id);
                d4sh.getDeviceDetail().setTypeCode(typeCode);
                d4sh.getDeviceDetail().save();
                intent = VirtualD4shHomeActivity.newIntent(getActivity(), id, typeCode);
                break;
            default:
                // t6, the last kind of the presenter's list
                intent = VirtualT6HomeActivity.newIntent(getActivity(), id, 0);
                break;
        }
        startActivity(intent);
    }

    /**
     * The page of a device with its id and type, or null for a type without one. The home cards
     * and "view device" of an accepted share both open a device's page through it.
     */
    public static Intent getDevicePageIntent(Context context, long deviceId, int deviceType) {
        // Example: type 4 gives FeederHomeActivity with the id under EXTRA_FEEDER_ID. Type 26
        // gives D4shHomeActivity, like 25, but with EXTRA_DEVICE_TYPE_CODE 1 where 25 gets 0.
        // Every intent also carries the raw type under EXTRA_DEVICE_TYPE.
        String page = getDevicePage(deviceType);
        if (page == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page);
        intent.putExtra(deviceType == 4 ? "EXTRA_FEEDER_ID" : EXTRA_DEVICE_ID, deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType == 26 ? 1 : 0);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Class of the page of a device type, or null for a type without one.
     */
    private static String getDevicePage(int deviceType) {
        // Names are joined to this package prefix and only resolved when the intent starts. Types
        // without a case, such as 13, 23 and 30, return null.
        String base = "com.tordavia.android.activities.";
        switch (deviceType) {
            case 1:
                return base + "fit.TordaviaDetailActivity";
            case 2:
                return base + "mate.InCallActivity";
            case 3:
                return base + "go.GoHomeActivity";
            case 4:
                return base + "feeder.FeederHomeActivity";
            case 5:
                return base + "cozy.CozyHomeActivity";
            case 6:
                return base + "d2.D2HomeActivity";
            case 7:
                return base + "tordaviaBleDevice.T3HomeActivity";
            case 8:
                return base + "tordaviaBleDevice.K2HomeActivity";
            case 9:
                return base + "tordaviaBleDevice.d3.D3HomeActivity";
            case 10:
                return base + "tordaviaBleDevice.aq.AqHomeActivity";
            case 11:
                return base + "tordaviaBleDevice.d4.D4HomeActivity";
            case 12:
                return base + "tordaviaBleDevice.p3.P3HomeActivity";
            case 14:
                return base + "tordaviaBleDevice.w5.W5HomeActivity";
            case 15:
                return base + "tordaviaBleDevice.t4.T4HomeActivity";
            case 16:
                return base + "tordaviaBleDevice.k3.K3HomeActivity";
            case 17:
                return base + "tordaviaBleDevice.aqr.AqrHomeActivity";
            case 18:
                return base + "tordaviaBleDevice.r2.R2HomeActivity";
            case 19:
                return base + "tordaviaBleDevice.aqh1.Aqh1HomeActivity";
            case 20:
                return base + "tordaviaBleDevice.d4s.D4sHomeActivity";
            case 21:
                return base + "tordaviaBleDevice.t6.T5HomeActivity";
            case 22:
                return base + "tordaviaBleDevice.hg.HgHomeActivity";
            case 24:
                return base + "tordaviaBleDevice.ctw3.CTW3HomeActivity";
            case 25:
            case 26:
                return base + "tordaviaBleDevice.d4sh.D4shHomeActivity";
            case 27:
                return base + "tordaviaBleDevice.t6.T6HomeActivity";
            case 28:
                return base + "tordaviaBleDevice.t7.T7HomeActivity";
            case 29:
                return base + "tordaviaBleDevice.w7h.W7hHomeActivity";
            case 31:
                return base + "tordaviaBleDevice.t7lite.T7LiteHomeActivity";
            default:
                return null;
        }
    }

    @Override
    public void onSettingClick(HomeDeviceData deviceData) {
        // The settings button opens the same device page as a tap on the card.
        onClick(deviceData);
    }

    /**
     * The T7 Lite card whose control is shown cleans at once; any other control opens the device.
     */
    @Override
    public void onControlDeviceClick(HomeDeviceData deviceData) {
        // Type 31 maps to T7LiteHomeActivity in getDevicePage. With any control setting other than
        // 1, the card opens that page like other devices.
        if (deviceData.getDeviceTypeId() == 31 && deviceData.getData().getControlSettings() == 1) {
            mPresenter.controlT7LiteDevice(deviceData);
        } else {
            onClick(deviceData);
        }
    }

    @Override
    public void onVirtualDraged(RecyclerView.ViewHolder holder, HomeDeviceData deviceData) {
    }

    @Override
    public void onVirtualCloseClick(HomeDeviceData deviceData) {
        // The small and the large close buttons both turn off the virtual entrance through the
        // presenter.
        mPresenter.updateVirtualEntrance(deviceData);
    }

    @Override
    public void onLargeVirtualCloseClick(HomeDeviceData deviceData) {
        mPresenter.updateVirtualEntrance(deviceData);
    }

    @Override
    public void onBannerClick(HomeDeviceData deviceData, int position) {
        onClick(deviceData);
    }

    @Override
    public void onConsumableClick(View v, long id, int position, ToDoBean toDoBean, String deviceName) {
        // The card is found by position alone and its device page is opened; the three handlers
        // below all come here.
        onClick(adapter.getDeviceDataList().get(position).getHomeDeviceData());
    }

    @Override
    public void onSmallConsumableClick(View v, long id, int position, ToDoBean toDoBean, String deviceName) {
        onConsumableClick(v, id, position, toDoBean, deviceName);
    }

    @Override
    public void onConsumableTitleClick(View v, long id, int position, ToDoBean toDoBean, String deviceName) {
        onConsumableClick(v, id, position, toDoBean, deviceName);
    }

    @Override
    public void onSmallConsumableTitleClick(View v, long id, int position, ToDoBean toDoBean, String deviceName) {
        onConsumableClick(v, id, position, toDoBean, deviceName);
    }

    @Override
    public void onItemMove(CardRankResult cardRankResult, int position) {
        // Hands the new card order to the presenter to be saved.
        mPresenter.saveDeviceCardRank(cardRankResult);
    }

    /**
     * Told to the host: hide/show the bottom bar, the home red point is no longer needed, the
     * theme of the home page changed.
     */
    public interface HomePageListener {
        void dismiss(boolean isDismiss);

        void redPointDismiss();

        void changeTheme(int theme, long petId);
    }
}
