/*
 * Shows two tabs of devices for sharing: the user's own devices grouped by family, and devices
 * shared with the user. The injected presenter delivers data through refreshOwnFamilyDevice and
 * refreshOwnShareDevice. Those methods store the lists, create or update the two adapters, and
 * call switchType, which restyles the tabs and chooses between a list and the empty view. Row taps
 * come back through onSelect and onClick(int), which map a numeric device type to the next screen
 * or to a presenter call. Every resume after the first reloads both lists.
 */
package com.tordavia.android.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.CozySettingActivity;
import com.tordavia.android.activities.cozy.CozySettingShareActivity;
import com.tordavia.android.activities.d2.D2SettingShareActivity;
import com.tordavia.android.activities.feeder.FeederNewSettingShareActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingActivity;
import com.tordavia.android.activities.home.adapter.MyDevicesAdapter;
import com.tordavia.android.activities.home.adapter.ShareDeviceItemAdapter;
import com.tordavia.android.activities.home.component.DaggerShareDeviceComponent;
import com.tordavia.android.activities.home.contract.ShareDeviceContract;
import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.home.presenter.ShareDevicePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7ShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ActivityUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hDeviceShareSettingActivity;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives three kinds of callbacks: toolbar and tab clicks through onClick(View), taps in the
 * mine list through onSelect(position, index), and taps in the shared list through onClick(int).
 */
public class ShareDeviceActivity extends BaseActivity<ShareDevicePresenter> implements View.OnClickListener, ShareDeviceContract.View, MyDevicesAdapter.OnClickListener, ShareDeviceItemAdapter.OnClickListener {

    private ImageView toolbarBack;
    private TextView tvMine;
    private View viewMine;
    private TextView tvShare;
    private View viewShare;
    private LinearLayout llTitleTwoFunctions;
    private TextView toolbarTitle;
    private LinearLayout p3ViewTitleCenter;
    private ImageView toolbarSetting;
    private AutoToolbar toolbar;
    private LinearLayout rlEmptyView;
    private InterceptRecyclerView rvMineList;
    private InterceptRecyclerView rvShareList;
    private VerticalScrollView scrollview;
    private TextView tvEmpty;
    /**
     * Both adapters stay null until the first matching refresh arrives, and are then reused for
     * every later refresh.
     */
    MyDevicesAdapter myDevicesAdapter;
    ShareDeviceItemAdapter shareDeviceItemAdapter;
    /**
     * Holds 1 for the mine tab or 2 for the shared tab; only switchType writes it, and initData
     * sets it to 1.
     */
    private int viewType;
    /**
     * Holds only family groups that have at least one device, so a position reported by onSelect
     * indexes this filtered list and not the presenter's raw list.
     */
    private List<MyDeviceData> myDeviceDataList = new ArrayList<>();
    /**
     * Replaced by the presenter's list on each refresh, so onClick(int) indexes the same list the
     * adapter was given.
     */
    private List<ShareDeviceData> shareDeviceDataList = new ArrayList<>();
    /**
     * Lets onResume skip the reload on the first resume, which comes right after initData.
     */
    private boolean isFirst = true;

    /**
     * Builds the share-device component with the app component and this view, then injects this
     * activity; mPresenter, used from initData onward, is supplied by this step.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerShareDeviceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The screen needs no extras, so the intent only names the class.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ShareDeviceActivity.class);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout id to inflate for this screen.
        return R.layout.activity_share_device;
    }

    /**
     * Views must be bound before the layout managers are set and before switchType runs, because
     * switchType restyles the tab views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        rvMineList.setLayoutManager(new LinearLayoutManager(this));
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParam(this);
        // Both lists are still empty here, so the mine tab starts on the empty view with the "no
        // device" text until data arrives.
        switchType(1);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        viewMine = (View) findViewById(R.id.view_mine);
        tvShare = (TextView) findViewById(R.id.tv_share);
        viewShare = (View) findViewById(R.id.view_share);
        llTitleTwoFunctions = (LinearLayout) findViewById(R.id.ll_title_two_functions);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        p3ViewTitleCenter = (LinearLayout) findViewById(R.id.p3_view_title_center);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        rvMineList = (InterceptRecyclerView) findViewById(R.id.rv_mine_list);
        rvShareList = (InterceptRecyclerView) findViewById(R.id.rv_share_list);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        // Only the back button and the two tab labels are clickable; the other bound views are
        // only shown, hidden or given text.
        toolbarBack.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * Keeps only groups whose device list is non-null and non-empty. Example: groups A with 2
     * devices, B with 0 and C with null leave just A, so onSelect position 0 means A. The first
     * call creates the adapter and later calls push the list into it.
     */
    @Override
    public void refreshOwnFamilyDevice(List<MyDeviceData> datas) {
        // Cleared in place, so the list object stays the one first passed to MyDevicesAdapter.
        myDeviceDataList.clear();
        for (MyDeviceData data:datas) {
            if (data.getDevices() != null && data.getDevices().size() > 0) {
                myDeviceDataList.add(data);
            }
        }
        if (myDevicesAdapter == null) {
            myDevicesAdapter = new MyDevicesAdapter(this, myDeviceDataList, this);
            rvMineList.setAdapter(myDevicesAdapter);
        } else {
            myDevicesAdapter.setDataList(myDeviceDataList);
        }
        // Always returns the display to the mine tab, even if the shared tab was showing.
        switchType(1);
    }

    /**
     * Unlike the family list, shared devices are not filtered, and the caller's list is kept by
     * reference.
     */
    @Override
    public void refreshOwnShareDevice(List<ShareDeviceData> datas) {
        shareDeviceDataList = datas;
        if (shareDeviceItemAdapter == null) {
            shareDeviceItemAdapter = new ShareDeviceItemAdapter(this, datas, this);
            rvShareList.setAdapter(shareDeviceItemAdapter);
        } else {
           shareDeviceItemAdapter.setData(datas);
        }
        // Re-applies whichever tab is current, so only the list or empty view changes and the
        // selected tab stays put.
        switchType(viewType);
    }

    /**
     * Accepts 1 (mine) or 2 (shared); any other value is stored but changes nothing on screen.
     * Both RecyclerViews sit inside the one scrollview, so showing one list hides the other, and
     * an empty list hides the whole scrollview and shows the empty view with text for that tab.
     */
    private void switchType(int type){
        viewType = type;
        if (viewType == 1) {
            tvMine.setTextColor(getResources().getColor(R.color.w5_home_black));
            tvShare.setTextColor(getResources().getColor(R.color.gray));
            tvMine.getPaint().setFakeBoldText(true);
            tvShare.getPaint().setFakeBoldText(false);
            viewMine.setVisibility(View.VISIBLE);
            viewShare.setVisibility(View.INVISIBLE);
            if (myDeviceDataList != null && myDeviceDataList.size() > 0) {
                rvMineList.setVisibility(View.VISIBLE);
                rvShareList.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
            } else {
                scrollview.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.You_have_no_device);
            }
        } else if (viewType == 2) {
            tvMine.setTextColor(getResources().getColor(R.color.gray));
            tvShare.setTextColor(getResources().getColor(R.color.w5_home_black));
            tvMine.getPaint().setFakeBoldText(false);
            tvShare.getPaint().setFakeBoldText(true);
            viewMine.setVisibility(View.INVISIBLE);
            viewShare.setVisibility(View.VISIBLE);
            if (shareDeviceDataList != null && shareDeviceDataList.size() > 0) {
                rvShareList.setVisibility(View.VISIBLE);
                rvMineList.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
            } else {
                scrollview.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.You_have_no_sharedevice);
            }
        }
    }

    /**
     * No loading indicator is shown on this screen; both loading hooks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a short top toast with a warning icon; the "cannot share" cases
        // below use it.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Starts screens through ArmsUtils and not through this activity's own startActivity.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume requests nothing. Each later one asks the presenter for both lists
        // again, for example on returning from a settings screen opened below.
        if (isFirst) {
            isFirst = false;
        } else {
            mPresenter.getOwnFamilyDevice();
            mPresenter.getOwnShareDevice();
        }
    }

    /**
     * Tab labels only switch which list is shown; they do not reload data.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.tv_mine) {
            switchType(1);
        } else if (id == R.id.tv_share) {
            switchType(2);
        }
    }

    /**
     * position selects a group in the filtered family list and index selects a device within that
     * group. Most types open their share-settings screen through
     * ActivityUtils.getDeviceDetailAndEnterAppointView with a prepared intent, while types 21, 25
     * to 29 and 31 start their screen directly. Any type not listed, such as 10, only shows the
     * Device_can_not_share toast.
     */
    @Override
    public void onSelect(int position, int index) {
        int deviceType = myDeviceDataList.get(position).getDevices().get(index).getDeviceType();
        long deviceId = myDeviceDataList.get(position).getDevices().get(index).getDeviceId();
        switch (deviceType) {
            case 4:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        FeederNewSettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 5:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        CozySettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 6:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        D2SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 7:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        T3SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 8:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        K2SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 9:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        D3SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 11:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        D4SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 15:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        T4SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 20:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        D4sSettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));
                break;
            case 21:
            // Types 21 and 27 share one screen, and deviceType is passed along with the id.
            case 27:
                startActivity(T6SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId, deviceType));
                break;
            case 19:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        Aqh1SettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId));

                break;
            case 25:
                // Types 25 and 26 open the same screen and differ only in the third argument: 25
                // passes 0 and 26 passes 1.
                startActivity(D4shSettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId, 0));
                break;
            case 26:
                startActivity(D4shSettingShareActivity.newIntent(ShareDeviceActivity.this, deviceId, 1));
                break;
            case 29:
                startActivity(W7hDeviceShareSettingActivity.newIntent(ShareDeviceActivity.this, deviceId, deviceType));
                break;

            // Types 28 and 31 share one screen, which is given the device type.
            case 28:
            case 31:
                startActivity(T7ShareActivity.newIntent(ShareDeviceActivity.this, deviceId, deviceType));
                break;
            default:
                showMessage(getString(R.string.Device_can_not_share));
                break;
        }
    }

    /**
     * index selects a row in the shared list. Types 4, 5, 8 and 19 open a settings screen through
     * the detail helper. Types 6, 9, 11, 15, 20, 25, 26 and 27 go straight to
     * mPresenter.getRelatedProductsInfor. Type 7 fetches the detail first. Types that onSelect
     * handles but this switch does not, such as 21, 28, 29 and 31, fall to the "cannot share"
     * toast.
     */
    @Override
    public void onClick(int index) {
        // Declared final so the anonymous listener in the type-7 case can read it; deviceId is
        // captured the same way because it is never reassigned.
        final int deviceType = shareDeviceDataList.get(index).getDeviceType();
        long deviceId = shareDeviceDataList.get(index).getDeviceId();
        switch (deviceType) {
            case 4:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        FeederSettingActivity.newIntent(this, deviceId));
                break;
            case 5:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        CozySettingActivity.newIntent(this, deviceId));
                break;
            case 6:
            case 9:
            case 11:
            case 15:
            case 20:
                mPresenter.getRelatedProductsInfor(deviceType, deviceId);
                break;
            case 25:
            case 26:
            case 27:
                mPresenter.getRelatedProductsInfor(deviceType, deviceId);
                break;
            // Type 7 calls getDeviceDetail with an intent and a listener. Only a successful detail
            // fetch goes on to the presenter call.
            case 7:
                ActivityUtils.getInstance().getDeviceDetail(this, deviceId, deviceType,
                        FeederSettingActivity.newIntent(this, deviceId), new ActivityUtils.GetDetailResultListener() {
                            @Override
                            public void getDetailSuccess() {
                                mPresenter.getRelatedProductsInfor(deviceType, deviceId);
                            }

                            // A failed detail fetch ends the tap here, with no message shown by
                            // this activity.
                            @Override
                            public void getDetailFail() {
                            }
                        });
                break;
            case 8:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        K2SettingActivity.newIntent(this, deviceId));
                break;
            case 19:
                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView(this, deviceId, deviceType,
                        Aqh1SettingActivity.newIntent(this, deviceId));
                break;
            default:
                showMessage(getString(R.string.Device_can_not_share));
                break;
        }
    }
}
