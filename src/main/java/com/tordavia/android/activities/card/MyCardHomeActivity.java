/*
 * Shows the user's card and coupon list and drives redeeming a card onto a cloud-service device.
 * initData binds the views and adapter callbacks, then asks the presenter to clear the red point
 * and to load the devices and coupons. The presenter answers through the contract callbacks
 * getCardDeviceList, getCouponList and getCurrentCloud. Redeeming is a chain: an exchange click
 * stores the card code in cardNo, the popup picks one of the cached devices, the presenter fetches
 * that device's current cloud data, and getCurrentCloud opens CardCenterActivity with both. A
 * one-minute timer and the refresh event both reload the coupon list.
 */
package com.tordavia.android.activities.card;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.adpter.CardListAdapter;
import com.tordavia.android.activities.card.component.DaggerMyCardHomeComponent;
import com.tordavia.android.activities.card.contract.MyCardHomeContract;
import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.card.mode.CardSkuInfo;
import com.tordavia.android.activities.card.mode.ExchangeInfo;
import com.tordavia.android.activities.card.mode.RefreshCardListEvent;
import com.tordavia.android.activities.card.presenter.MyCardHomePresenter;
import com.tordavia.android.activities.cloudservice.adapter.MineSupportCsDeviceAdapter;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CurrentCloudData;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PopupWindowFactory;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class MyCardHomeActivity extends BaseActivity<MyCardHomePresenter> implements MyCardHomeContract.View {
    RecyclerView rvCardList;
    LinearLayout llBottomBg;
    LinearLayout llEmptyList;
    TextView tvAddCard;
    RelativeLayout rlRoot;

    private CardListAdapter cardListAdapter;

    private PopupWindow addCardPop;
    /**
     * Holds the pending one-shot refresh timer, or null when none is armed; stopCountTime and
     * startCountTime rely on that null.
     */
    private Disposable disposable;
    /**
     * Card code from the most recent exchange click, kept until getCurrentCloud passes it to
     * CardCenterActivity.
     */
    private String cardNo;
    private NormalCenterTipWindow deleteWindow;
    /**
     * Kept so setList can detach the previous layout listener before it adds a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener bottomBgLayoutListener;

    /**
     * Devices cached from getCardDeviceList. It starts empty, so an exchange click before the
     * presenter answers finds no devices and the popup shows its no-device panel.
     */
    private List<MineSupportCsDevice> mItemDataList = new ArrayList<>();


    /**
     * Builds the Dagger component from the app component and this view, then injects; mPresenter
     * can be used only after this.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMyCardHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * Looks up views in the layout whose id initView(Bundle) returns; it must run before anything
     * in initData touches these fields.
     */
    private void initView() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rvCardList = (RecyclerView) findViewById(R.id.rv_card_list);
        llBottomBg = (LinearLayout) findViewById(R.id.ll_bottom_bg);
        llEmptyList = (LinearLayout) findViewById(R.id.ll_empty_list);
        tvAddCard = (TextView) findViewById(R.id.tv_add_card);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_card_home;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MyCardHomeActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setTitle(R.string.My_card_coupon);
        cardListAdapter = new CardListAdapter(this, new ArrayList<>());
        rvCardList.setLayoutManager(new LinearLayoutManager(this));
        rvCardList.setAdapter(cardListAdapter);
        // The list starts in the empty state until the first coupon list arrives.
        setEmptyList(true);
        cardListAdapter.setCardClickListener(new CardListAdapter.CardClickListener() {
            @Override
            public void exchange(CardInfo info) {
                // Stored before the popup opens, because getCurrentCloud reads it later together
                // with the chosen device.
                cardNo = info.getCardCode();
                showAddPop(info.getSkuList());
            }

            @Override
            public void copy(CardInfo info) {
                coryStr(info.getCardCode());
            }

            @Override
            public void delete(CardInfo info) {
                openDeleteWindow(info);
            }
        });

        tvAddCard.setOnClickListener(v -> launchActivity(ExchangeCardActivity.newIntent(MyCardHomeActivity.this)));

        // The three requests are independent, and their results return through getCardDeviceList
        // and getCouponList.
        mPresenter.cancelRedPoint();
        mPresenter.getCloudDevices();
        mPresenter.getCouponList();
    }

    private void setEmptyList(boolean empty) {
        rvCardList.setVisibility(empty ? View.GONE : View.VISIBLE);
        llEmptyList.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void openDeleteWindow(CardInfo info) {
        deleteWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.deleteCard(info);
            }

            @Override
            public void onCancelClick() {
            }
        }, null, getString(R.string.Sure_To_Delete_Card));
        if (!deleteWindow.isShowing()) {
            deleteWindow.show(getWindow().getDecorView());
        }
    }

    private void coryStr(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("label", content));
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Copy_success), R.drawable.top_toast_success_icon, 0);
    }

    private void setList(List<CardInfo> list) {
        // A null or empty list shows the empty panel, and the adapter is updated only for a
        // non-empty list.
        if (list != null && list.size() >= 1) {
            setEmptyList(false);
            if (cardListAdapter != null) {
                cardListAdapter.setList(list);
            }
        } else {
            setEmptyList(true);
        }
        // A coupon in its last day rearms the refresh timer; otherwise any pending timer is
        // cancelled, so the countdown ends once no such coupon is left.
        if (hasCountTimeCoupon(list)) {
            startCountTime();
        }else {
            stopCountTime();
        }
        // Give the bottom bar a background once the list is taller than the screen
        if (bottomBgLayoutListener != null) {
            // Removing the previous listener keeps a single listener instead of adding one more on
            // every refresh.
            rvCardList.getViewTreeObserver().removeOnGlobalLayoutListener(bottomBgLayoutListener);
        }
        bottomBgLayoutListener = () -> {
            // The threshold is the screen height less CommonUtil.dip2px(50). If that gives 150px
            // on a 2000px screen, the threshold is 1850px: a scroll range of 1900px gets the white
            // rounded background, and 1800px clears it.
            if (rvCardList.computeVerticalScrollRange() > DeviceUtils.getScreenHeight(this) - CommonUtil.dip2px(this, 50)) {
                llBottomBg.setBackgroundResource(R.drawable.solid_white_corners_16);
            } else {
                llBottomBg.setBackgroundResource(0);
            }
        };
        rvCardList.getViewTreeObserver().addOnGlobalLayoutListener(bottomBgLayoutListener);
    }

    private boolean hasCountTimeCoupon(List<CardInfo> list) {
        if (list == null) {
            return false;
        }
        for (CardInfo info : list) {
            // Only coupons with remaining minutes strictly between 0 and 1440 count. For example,
            // 30 qualifies, while 0 and 1440 do not; a null list yields false.
            if (info.getRemainMinute() > 0 && info.getRemainMinute() < 1440) {
                return true;
            }
        }
        return false;
    }

    /**
     * Observable.timer fires once after a minute, not repeatedly. The reload it triggers ends in
     * setList, which rearms the timer while a qualifying coupon remains, so the list refreshes
     * about once a minute.
     */
    private void startCountTime() {
        // Disposing any earlier timer first keeps at most one reload pending.
        if (disposable != null) {
            stopCountTime();
        }
        disposable = Observable.timer(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread()) // 确保 subscribe() 在主线程执行
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // Skips the reload when no presenter is set at the time the callback
                        // arrives.
                        if (mPresenter == null) {
                            return;
                        }
                        mPresenter.getCouponList();
                    }
                });
    }

    private void stopCountTime() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void getCardDeviceList(List<MineSupportCsDevice> mineSupportCsDevices) {
        // A null result becomes an empty list so that initAddCardPop can iterate it.
        mItemDataList = mineSupportCsDevices == null ? new ArrayList<>() : mineSupportCsDevices;
    }

    @Override
    public void getCouponList(List<CardInfo> list) {
        setList(list);
    }

    @Override
    public void deleteSuccess() {
        // Reloads the whole list from the presenter instead of removing the deleted item locally.
        mPresenter.getCouponList();
    }

    @Override
    public void getCurrentCloud(CurrentCloudData cloud, MineSupportCsDevice device) {
        ExchangeInfo info = new ExchangeInfo();
        String deviceType = "";
        if (cloud == null) {
            info.setDeviceName(device.getDeviceName());
            info.setPackageName(device.getPackageName());
            info.setPackageExpirationTime(1000 * CommonUtil.getLong(device.getWorkIndate()));
            info.setSubscribe(device.getSubscribe());
            info.setDeviceId(device.getDeviceId());
            if (device.getDeviceType() == 27) {
                deviceType = "T6";
            } else if (device.getDeviceType() == 21) {
                deviceType = "T5";
            } else if (device.getDeviceType() == 28) {
                deviceType = "T7";
            } else if (device.getDeviceType() == 29) {
                deviceType = "W7h";
            } else if (device.getDeviceType() == 26) {
                deviceType = "D4h";
            } else {
                deviceType = "D4sh";
            }
        } else {
            info.setDeviceName(cloud.getDeviceName());
            info.setPackageName(cloud.getPackageName());
            info.setPackageExpirationTime(1000 * CommonUtil.getLong(cloud.getWorkIndate()));
            info.setSubscribe(cloud.getSubscribe());
            info.setDeviceId(cloud.getDeviceId());
            if (cloud.getDeviceType() == 27) {
                deviceType = "T6";
            } else if (cloud.getDeviceType() == 21) {
                deviceType = "T5";
            } else if (cloud.getDeviceType() == 28) {
                deviceType = "T7";
            } else if (cloud.getDeviceType() == 29) {
                deviceType = "W7h";
            } else if (cloud.getDeviceType() == 26) {
                deviceType = "D4h";
            } else {
                deviceType = "D4sh";
            }
        }
        info.setDeviceType(deviceType);
        // The payload goes to CardCenterActivity as Gson JSON, together with the card code saved
        // at the exchange click.
        launchActivity(CardCenterActivity.newIntent(MyCardHomeActivity.this, new Gson().toJson(info), cardNo));
    }


    private void initAddCardPop(List<MineSupportCsDevice> list, List<CardSkuInfo> skuList) {
        List<MineSupportCsDevice> filterList = new ArrayList<>();

        // Keeps each device whose type matches any SKU's device type; the break stops one device
        // from being added once per matching SKU.
        for (MineSupportCsDevice csDevice : list) {
            for (CardSkuInfo skuInfo : skuList) {
                if (csDevice.getDeviceType() == CommonUtils.getDeviceTypeByString(skuInfo.getDeviceType())) {
                    filterList.add(csDevice);
                    break;
                }
            }
        }

        // With exactly one matching device the popup is skipped, and redemption goes straight to
        // that device.
        if (filterList.size() == 1) {
            goExchangeCenter(filterList.get(0));
            return;
        }


        MineSupportCsDeviceAdapter adapter = new MineSupportCsDeviceAdapter(this);
        adapter.setOnItemClickListener((position, item) -> adapter.setSelectIndex(position));
        adapter.append(filterList);

        addCardPop = PopupWindowFactory.getInstance().createSimplePopupWindow(this, R.layout.window_add_card_cs_device, rlRoot, getWindow());
        View contentView = addCardPop.getContentView();
        LinearLayout llHasDevice = contentView.findViewById(R.id.ll_has_device);
        LinearLayout llNoDevice = contentView.findViewById(R.id.ll_no_device);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvBuyDevice = contentView.findViewById(R.id.tv_buy_device);
        RecyclerView rvSelectDevice = contentView.findViewById(R.id.rv_select_device);
        rvSelectDevice.setAdapter(adapter);
        rvSelectDevice.setLayoutManager(new LinearLayoutManager(MyCardHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));


        // With several devices the first is preselected; with none, the panel offering to buy a
        // device is shown instead.
        if (filterList.size() > 0) {
            llHasDevice.setVisibility(View.VISIBLE);
            llNoDevice.setVisibility(View.GONE);
            adapter.setSelectIndex(0);
        } else {
            llHasDevice.setVisibility(View.GONE);
            llNoDevice.setVisibility(View.VISIBLE);
        }

        tvConfirm.setOnClickListener(v -> {
            addCardPop.dismiss();
            // goExchangeCenter ignores a null selection.
            goExchangeCenter(adapter.getSelectDevice());
        });

        tvBuyDevice.setOnClickListener(v -> {
            addCardPop.dismiss();
            // A stored CARE_CONFIG URL takes precedence. Otherwise the store page depends on the
            // account region, and for any other region the tap only dismisses the popup.
            if (DataHelper.getStringSF(MyCardHomeActivity.this, "CARE_CONFIG") != null) {
                ArmsUtils.startActivity(WebviewActivity.newIntent(MyCardHomeActivity.this, "", DataHelper.getStringSF(MyCardHomeActivity.this, "CARE_CONFIG")));
            } else if ("US".equalsIgnoreCase(UserInforUtils.getAccount().getRegion()) || "UM".equalsIgnoreCase(UserInforUtils.getAccount().getRegion())) {
                launchActivity(AdWebViewActivity.newIntent(MyCardHomeActivity.this, "", "https://store-us.example/"));
            } else if ("GB".equalsIgnoreCase(UserInforUtils.getAccount().getRegion())) {
                launchActivity(AdWebViewActivity.newIntent(MyCardHomeActivity.this, "", "https://store-gb.example/"));
            }

        });
        PopupWindowFactory.getInstance().show(addCardPop, getWindow().getDecorView(), Gravity.BOTTOM, getWindow());
    }


    private void goExchangeCenter(MineSupportCsDevice device) {
        if (device == null) {
            return;
        }
        mPresenter.getCurrentCloud(device);
    }

    private void showAddPop(List<CardSkuInfo> list) {
        initAddCardPop(mItemDataList, list);
    }


    @Subscriber
    public void refreshList(RefreshCardListEvent event) {
        // Reloads only for events with a non-empty source, and only while a presenter is set.
        if (event != null) {
            if (!event.getFrom().isEmpty() && mPresenter != null) {
                mPresenter.getCouponList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timer so that no reload fires after the activity is destroyed.
        stopCountTime();
    }

}
