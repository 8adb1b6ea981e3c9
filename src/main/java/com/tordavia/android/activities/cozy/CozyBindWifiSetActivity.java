/*
 * Lets the user choose or type a Wi-Fi SSID and password and passes them to the presenter's
 * startApConnect. initData reads the device id and SSID, wires views and watchers, registers
 * receivers for scan results, connectivity changes and a local permission-finished broadcast, then
 * starts a scan. sortList de-duplicates scan results into scanResultSortList, which the shared
 * ScanResultAdapter shows in a drop-down popup; a pick there goes to the presenter. Connectivity
 * changes call checkApState once the phone is on the matching network and has an IP. A
 * BindResultEvent finishes the screen, and onDestroy unregisters the receivers and cancels the IP
 * poll.
 */
package com.tordavia.android.activities.cozy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindWifiSetComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindWifiSetContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindWifiSetModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindWifiSetPresenter;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.widget.D2WifiWarnWindow;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.feeder.widget.ReputPasswordWindow;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CozyBindWifiSetActivity extends BaseActivity<CozyBindWifiSetPresenter> implements CozyBindWifiSetContract.View, TextWatcher, View.OnClickListener {

    private TextView mNextButton;
    private EditText tvSsid;
    private EditText etPassword;
    private AlertDialog alertDialog;

    /**
     * Defaults to 0 when the intent has no device id extra; it is saved in onSaveInstanceState so
     * the presenter gets the same id after the activity is recreated.
     */
    private long mDeviceId;
    /**
     * Comes only from the intent or saved state and is shown in the re-enter-password window.
     * onClick and setSsid use locals or parameters of the same name, so typing or picking another
     * network does not change this field.
     */
    private String ssid;
    private LinearLayout llCozyWifi;
    private ImageView imgWifiMore;
    private BroadcastReceiver wifiBroadcastReceiver;
    private WifiManager mWifiManager;
    /**
     * Latest raw list from getScanResults. sortList overwrites it in place so that it holds one
     * entry per SSID.
     */
    private List<ScanResult> scanResultList;
    /**
     * Created once and reused by every popup, so each new RecyclerView built in showPopListView
     * binds to the same data.
     */
    private ScanResultAdapter scanResultAdapter = new ScanResultAdapter();
    private EasyPopupWindow easyPopupWindow;
    /**
     * Non-null only while the IP poll in NetWorkStateReceiver runs. The null check before
     * scheduling keeps a second connectivity broadcast from starting a second poll.
     */
    private Timer timer;
    /**
     * The list the adapter displays. sortList clears and refills this same instance, so the
     * adapter's reference to it stays current.
     */
    private List<ScanResult> scanResultSortList = new ArrayList<>();
    /**
     * Request code that onRequestPermissionsResult matches before it rescans and shows the list.
     */
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 6;
    private BroadcastReceiver mBroadcastReceiver;//注册广播
    private BroadcastReceiver mPermissionBroadcastReceiver;
    /**
     * Set just before the code itself fills etPassword, so onTextChanged skips the space check for
     * that change. onTextChanged resets it to false at the end of every call.
     */
    private boolean isSetTextFlag = false;
    /**
     * Full password text as of the last onTextChanged call. The space dialog's OK handler rebuilds
     * the password from it.
     */
    String inputString="";

    // enables the next button only while an ssid is entered
    TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Both branches hide the not-supported notice, so editing the SSID after state 3
            // clears that notice. An empty field leaves the button gray and unclickable.
            if(!TextUtils.isEmpty(s.toString())) {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_cozy_main_color);
                mNextButton.setClickable(true);
            } else {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                mNextButton.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injection fills mPresenter and passes this activity to the module as the view.
        // initData dereferences mPresenter, so injection has to have happened by then.
        DaggerCozyBindWifiSetComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindWifiSetModule(new CozyBindWifiSetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_wifi_set;
    }

    /**
     * Finds the views and routes clicks on the arrow, next button, SSID row and toolbar cancel to
     * onClick, which switches on the view id.
     */
    private void initView(){
        tvSsid = findViewById(R.id.cozy_wifi_ssid);
        etPassword = findViewById(R.id.cozy_wifi_pw);
        mNextButton = (TextView)findViewById(R.id.cozy_bind_next);
        llCozyWifi = (LinearLayout)findViewById(R.id.ll_cozy_wifi);
        imgWifiMore = findViewById(R.id.img_wifi_more);
        imgWifiMore.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        llCozyWifi.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the extras come from the intent. Otherwise the
        // values written by onSaveInstanceState under the same keys are restored.
        if (savedInstanceState == null) {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ssid = getIntent().getStringExtra("SSID");

        } else {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ssid = savedInstanceState.getString("SSID");

        }
        // Views have to be found here before the watchers are added and before any method below
        // touches them.
        initView();
        // The scan-results receiver is registered before refreshData starts the first scan, so the
        // results of that scan reach sortList.
        registerWifiBroadcastReceiver();
        registerPermissionBroadcastReceiver();
        LogcatStorageHelper.addLog("[Cozy Bind] start set wifi.");
        mPresenter.initParams(mDeviceId);
        // mWifiManager must be set before refreshData below, which calls isWifiEnabled on it.
        mWifiManager = (WifiManager)this.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.registerBroadcastReceiver();
        setTitle(R.string.Title_feeder_bind_wifi_set);
        refreshData();
        // setSsid may fill etPassword later and raises isSetTextFlag for that fill, so the space
        // check does not fire on a restored password.
        etPassword.addTextChangedListener(this);
        tvSsid.addTextChangedListener(ssidWatcher);
        // Without fine location, PermissionDialogActivity is launched with the presenter's class
        // name. The permission receiver later compares that name before it calls checkGPS.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            launchActivity(PermissionDialogActivity.newIntent(this, mPresenter.getClass()
                    .getName(), Manifest.permission.ACCESS_FINE_LOCATION));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the location settings screen, so
        // the presenter can update the view with the current state.
        mPresenter.refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receivers and stops any IP poll so no callback reaches the destroyed
        // activity. LoadDialog is dismissed in case a loading dialog is still on screen.
        this.unregisterBroadcastReceiver();
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        LoadDialog.dismissDialog();

    }

    /**
     * Every BindResultEvent finishes this screen, whatever value it carries, including the one
     * posted by the toolbar cancel.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("SSID", ssid);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cozy_bind_next) {
            // This local shadows the field: the typed text, not the field, is what gets checked
            // and sent.
            String ssid = tvSsid.getText().toString();
            String password = etPassword.getText().toString();
            // An SSID matched by DeviceUtils.checkWifiStartsWith only shows a warning window and
            // returns, so no connect is attempted. An empty password goes to a confirm dialog
            // whose OK still connects.
            if(!TextUtils.isEmpty(ssid)&&DeviceUtils.checkWifiStartsWith(ssid)) {
                D2WifiWarnWindow notice = new D2WifiWarnWindow(this, getString(R.string.Set_device_wifi_notice));
                notice.setActionBackground(R.drawable.selector_solid_cozy_main_color_with_bottom_radius);
                notice.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            if(TextUtils.isEmpty(password)) {
                showEmptyPasswordDialog();
                return;
            }
            mPresenter.startApConnect(ssid, password);
        } else if (id == R.id.ll_cozy_wifi) {
            // A scan is started first. If an earlier scan already filled scanResultSortList, the
            // popup opens at once; otherwise the user is sent to grant coarse location, or, if it
            // is granted, the presenter checks for a Wi-Fi change.
            refreshData();
            if (!CollectionUtil.isEmpty(scanResultSortList)) {
                showPopListView();
            } else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                launchActivity(PermissionDialogActivity.newIntent(this, mPresenter.getClass()
                        .getName(), Manifest.permission.ACCESS_COARSE_LOCATION));

            } else {
                mPresenter.checkForWifiChange();
            }
        } else if (id == R.id.tv_toolbar_cancel) {
            // Posts a BindResultEvent with 0, which handleBindResult handles by finishing this
            // screen.
            EventBus.getDefault().post(new BindResultEvent(0));
        } else if (id == R.id.img_wifi_more) {
            // Unlike the SSID row, the arrow always opens the popup. With no scan results, the
            // adapter shows its fallback rows instead.
            refreshData();
            showPopListView();
        }
    }
    @Override
    public void showEmptyPasswordDialog(){
        // OK reads both fields again at the moment it is pressed and connects with the empty
        // password. Cancel only closes the dialog.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_empty_password)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    String ssid = tvSsid.getText().toString();
                    String password = etPassword.getText().toString();
                    mPresenter.startApConnect(ssid, password);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    // 0: enabled if an ssid is entered, 1: hidden, 2: enabled, 3: ssid not supported
    @Override
    public void refreshNextButtonState(int state){
        // Visibility is set first so states 0, 2 and 3 show the button; state 1 hides it again. An
        // unknown state leaves the button visible with its previous look.
        mNextButton.setVisibility(View.VISIBLE);
        switch (state){
            case 1 : {
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_white);
                mNextButton.setVisibility(View.INVISIBLE);
                mNextButton.setClickable(false);
                break;
            }
            case 0 : {
                // Same rule as ssidWatcher: with an SSID of one or more characters the button is
                // colored and clickable; with an empty field it is gray and unclickable.
                if(TextUtils.isEmpty(tvSsid.getText().toString())) {
                    findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                    mNextButton.setText(R.string.OK);
                    mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                    mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                    mNextButton.setClickable(false);
                } else {
                    findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                    mNextButton.setText(R.string.OK);
                    mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                    mNextButton.setBackgroundResource(R.drawable.selector_solid_cozy_main_color);
                    mNextButton.setClickable(true);
                }
                break;
            }
            case 2 : {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_cozy_main_color);
                mNextButton.setClickable(true);
                break;
            }
            case 3 : {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.VISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                mNextButton.setClickable(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setSsid(String ssid) {
        // Empty values, and values starting with the unknown marker, only set the hint, so text
        // the user already typed stays in place.
        if (TextUtils.isEmpty(ssid)) {
            tvSsid.setHint(R.string.Wifi_name_hint);
        } else if (ssid.startsWith("<unknown")) {
            tvSsid.setHint(R.string.Wifi_name_hint);
        } else {
            // setText fires ssidWatcher, which enables the next button for this non-empty SSID.
            // The cursor is then moved to the end of the text.
            tvSsid.setText(ssid);
            tvSsid.setSelection(tvSsid.getText().toString().length());
            // A password saved under the SSID as its key is restored, if one exists.
            String password = DataHelper.getStringSF(CozyBindWifiSetActivity.this, ssid);
            if (!TextUtils.isEmpty(password)) {
                // Raised so the space check in onTextChanged ignores this fill done by the code.
                isSetTextFlag = true;
                etPassword.setText(password);
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the location settings screen opened from showWifiPermissionDialog; a
        // new scan starts when the user returns.
        if(requestCode == 0) {
            refreshData();
        }
    }

    @Override
    public void showReputPasswordDialog(){
        hideLoading();
        // A lambda can only write to an effectively final holder, so the entered password is kept
        // in this one-element array.
        final String[] mPassword = new String[1];
        ReputPasswordWindow reputPasswordWindow = new ReputPasswordWindow(this, true, ssid, R.drawable.selector_solid_cozy_main_color_with_bottom_radius);
        reputPasswordWindow.setBackgroundDrawable(new BitmapDrawable());
        // On submit, the presenter rechecks the access point state.
        reputPasswordWindow.setListener(password -> {
            mPassword[0] = password;
            mPresenter.checkApState();
        });
        reputPasswordWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showWifiPermissionDialog() {
        // Any earlier dialog is dismissed first, so repeated calls leave only one location dialog
        // on screen.
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_open_gps)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Started with request code 0, which onActivityResult checks in order to
                    // rescan after the user comes back.
                    startActivityForResult(intent, 0);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }


    /**
     * Scanning is asynchronous, so the popup first shows whatever scanResultSortList already held;
     * it updates when sortList later calls setmScanResultList.
     */
    public void checkWifiState() {
        refreshData();
        showPopListView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // Reads grantResults[0] directly, so this expects at least one result for this request
            // code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkWifiState();
            }
        }
    }

    @Override
    public void showPopListView() {
        // The arrow points up while the popup is open; the dismiss listener turns it back down.
        imgWifiMore.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
        refreshData();
        // A new popup and list view are built on every call, each bound to the shared adapter. The
        // height is fixed at 160 dp converted to pixels, the width matches the parent, and the
        // popup is anchored under the SSID row.
        View contentView = LayoutInflater.from(this).inflate(R.layout.cozy_popup_window, null);
        handleListView(contentView);
        easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setContentView(contentView);
        easyPopupWindow.setmShowAlpha(1.0f);
        easyPopupWindow.setOnDismissListener(() -> imgWifiMore.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow)));
        easyPopupWindow.setHeight(ArmsUtils.dip2px(this, 160));
        easyPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        easyPopupWindow.showAsDropDown(llCozyWifi, 0, 0);
    }

    private void handleListView(View contentView) {
        RecyclerView rcv_wifi_info_pop = contentView.findViewById(R.id.rcv_wifi_info_pop);
        rcv_wifi_info_pop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_wifi_info_pop.setAdapter(scanResultAdapter);
        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    /**
     * Keys the entries by SSID in a TreeMap, which leaves one entry per SSID in ascending SSID
     * order. For a repeated SSID, a non-5 GHz entry replaces the kept one and a 5 GHz entry is
     * dropped. For example, Home at 5180, then 2437, then 5745 keeps the 2437 entry.
     */
    private void sortList(List<ScanResult> mScanResultList) {
        TreeMap<String, ScanResult> map = new TreeMap<>();
        for(ScanResult result : mScanResultList) {//一个ssid 会被过滤掉
            if(map.containsKey(result.SSID)) {
                if(!is5GHz(result.frequency)) {
                    map.put(result.SSID, result);
                }
            } else {
                map.put(result.SSID, result);
            }
        }
        // The list passed in is overwritten in place with the de-duplicated values.
        mScanResultList.clear();
        mScanResultList.addAll(map.values());

        scanResultSortList.clear();
        for(ScanResult result : mScanResultList) {
            // Entries with empty capabilities or an empty SSID, such as hidden networks, are left
            // out of what the popup shows.
            if(!TextUtils.isEmpty(result.capabilities) && !TextUtils.isEmpty(result.SSID)) {
                scanResultSortList.add(result);
            }
        }
        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    private void refreshData() {
        // Scans only while Wi-Fi is on; otherwise a message is shown and the list keeps its old
        // content. Results arrive later through wifiBroadcastReceiver.
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.startScan();
        } else {
            showMessage(getResources().getString(R.string.Post_video_no_network));
        }
    }

    private void registerWifiBroadcastReceiver() {
        wifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    scanResultList = mWifiManager.getScanResults();
                    // A null or empty result returns early, so the previous list stays on screen
                    // instead of being cleared.
                    if(scanResultList == null || scanResultList.size() == 0) {
                        return;
                    }
                    sortList(scanResultList);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // On API 34 and above the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            registerReceiver(wifiBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else
            registerReceiver(wifiBroadcastReceiver, intentFilter);
    }


    /**
     * Shows scan results when its list is non-empty. Otherwise it shows a change-Wi-Fi row
     * followed by one row per network from CommonUtil.getWifiInfo.
     */
    public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ScanResultViewHolder> {

        public List<ScanResult> mScanResultList;

        /**
         * Private, so only code in the enclosing activity can create the adapter.
         */
        private ScanResultAdapter() {
        }

        /**
         * Stores the reference rather than a copy, and notifies so every visible row is bound
         * again.
         */
        public void setmScanResultList(List<ScanResult> mScanResultList) {
            this.mScanResultList = mScanResultList;
            notifyDataSetChanged();
        }

        @Override
        public ScanResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View contentView = inflater.inflate(R.layout.item_scan_result, parent, false);
            return new ScanResultViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(ScanResultViewHolder holder, int position) {
            if (mScanResultList != null && mScanResultList.size() != 0) {
                if (mScanResultList != null) {
                    ScanResult result = mScanResultList.get(position);
                    holder.bindScanResult(result);
                }
            } else {
                // no scan results: first row triggers a wifi change, the rest list known networks
                List<WifiInfo> infos = CommonUtil.getWifiInfo(CozyBindWifiSetActivity.this);
                if (position == 0) {
                    holder.mWifiName.setText(getResources().getString(R.string.Wifi_change));
                    holder.mWifiName.setTextColor(getResources().getColor(R.color.cozy_main_color));
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row 0 first requires fine location. Once that is granted, the row
                            // closes any open popup and asks the presenter to check for a Wi-Fi
                            // change.
                            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                launchActivity(PermissionDialogActivity.newIntent(CozyBindWifiSetActivity.this, mPresenter.getClass()
                                        .getName(), Manifest.permission.ACCESS_FINE_LOCATION));
                                return;
                            }
                            if (easyPopupWindow != null && easyPopupWindow.isShowing()) {
                                easyPopupWindow.dismiss();
                                easyPopupWindow = null;
                            }
                            mPresenter.checkForWifiChange();
                        }
                    });
                } else {
                    // Row n shows entry n - 1 of the known-network list, so row 1 shows entry 0.
                    // The list is fetched on each bind, and the click handler uses that same
                    // fetched list.
                    holder.mWifiName.setText(infos.get(position - 1).getSsid());
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.mWifiName.setTextColor(getResources().getColor(R.color.black));
                            mPresenter.setWifiSsid(infos.get(position - 1).getSsid());
                            easyPopupWindow.dismiss();
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Has to agree with onBindViewHolder: an empty scan list with two known networks gives
            // 3 rows, with row 0 as the change entry.
            if (mScanResultList != null && mScanResultList.size() != 0) {
                return mScanResultList.size();
            } else {
                return CommonUtil.getWifiInfo(CozyBindWifiSetActivity.this).size() + 1;
            }
        }

        public class ScanResultViewHolder extends RecyclerView.ViewHolder {
            public View mView;
            public TextView mWifiName;
            public TextView mWifiStatus;
            public ImageView imgWifiPower;
            public ImageView imgWifiLock;

            public ScanResultViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
                mWifiName = (TextView) itemView.findViewById(R.id.tv_ssid);
                mWifiStatus = (TextView) itemView.findViewById(R.id.tv_wifi_status);
                imgWifiPower = (ImageView) itemView.findViewById(R.id.img_wifi_power);
                imgWifiLock = (ImageView) itemView.findViewById(R.id.img_wifi_lock);
            }

            public void bindScanResult(ScanResult scanResult) {
                mWifiName.setText(scanResult.SSID);
                String capabilities = scanResult.capabilities;
                int level = scanResult.level;
                // The security label comes from a substring test on capabilities. WPA is checked
                // before WEP, so an entry listing both shows as WPA; anything else shows as open
                // with the unlock icon.
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format, "WPA"));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format, "WEP"));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                } else {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_without_password));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_unlock));
                }
                // Signal level in dBm picks one of four icons: above -55 four bars, above -70
                // three, above -85 two, otherwise one. For example, -60 fails the first test and
                // passes the second, giving three bars.
                if (level > -55) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_four));
                } else if (level > -70) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_three));
                } else if (level > -85) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_two));
                } else {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_one));
                }

                // 5 GHz networks and SSIDs containing "TORDAVIA_" are grayed and cannot be picked.
                // Tapping them only shows the not-supported dialog.
                if (!is5GHz(scanResult.frequency) && !scanResult.SSID.contains("TORDAVIA_")) {
                    mWifiName.setTextColor(getResources().getColor(R.color.black));
                    // Picking a usable network passes its SSID to the presenter and closes the
                    // popup.
                    mView.setOnClickListener(view -> {
                        mPresenter.setWifiSsid(scanResult.SSID);
                        easyPopupWindow.dismiss();
                    });
                } else {
                    mWifiName.setTextColor(getResources().getColor(R.color.gray));
                    mView.setOnClickListener(view -> {
                        new AlertDialog.Builder(CozyBindWifiSetActivity.this).setCancelable(false)
                                .setMessage(R.string.Wifi_not_support)
                                .setPositiveButton(R.string.OK, (dialog, which) -> {
                                    dialog.dismiss();

                                })
                                .show();
                    });
                }

            }
        }
    }

    public boolean is5GHz(int frequency) {
        // Frequencies strictly between 4900 and 5900 MHz count as 5 GHz: 5180 counts, 2437 does
        // not, and 4900 itself does not.
        return frequency > 4900 && frequency < 5900;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputString=s.toString();
        // Checks only the newly inserted characters, from start to start + count, for a space. A
        // deletion (count 0) and a fill done by the code (isSetTextFlag) are skipped.
        if(count>0&&!isSetTextFlag) {
            int end = start + count;
            // An exception from the substring range is caught and printed, so typing goes on.
            try{
                String substring = inputString.substring(start, end);
                if (!TextUtils.isEmpty(substring) && substring.contains(" ")) {
                    new AlertDialog.Builder(this).setCancelable(false)
                            .setMessage(R.string.Set_password_space_notice)
                            .setPositiveButton(R.string.OK, (dialog, which) -> {
                                // Strips spaces from the inserted part only and keeps the text on
                                // either side. For example, pasting "ab c" at start 2 into "xy"
                                // gives "xyab c" with count 4, and OK sets "xyabc".
                                String substring1 = substring.replace(" ", "");
                                String substring2 = inputString.substring(0, start) + substring1;
                                if (start + count < inputString.length()) {
                                    substring2 += inputString.substring(start + count);
                                }
                                // Raised so the setText below, which calls onTextChanged again,
                                // does not repeat the check; that nested call then resets the
                                // flag.
                                isSetTextFlag = true;
                                etPassword.setText(substring2);
                                etPassword.setSelection(substring2.length());
                                dialog.dismiss();
                            })
                            .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                }
            }catch (Exception e){
               e.printStackTrace();
            }
        }
        // Reset after every call, so the flag only suppresses the one change that follows right
        // after it is set.
        isSetTextFlag=false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * On each connectivity change it reads the connected SSID. When the SSID contains the marker
     * checked below and this activity is in the foreground, it waits for an IP before asking the
     * presenter to check the access point state.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("API level 大于23");
            EspWifiAdminSimple espWifiAdminSimple = new EspWifiAdminSimple(
                    CozyBindWifiSetActivity.this);
            String connectTime = espWifiAdminSimple.getWifiConnectedSsid();
            System.out.println(connectTime);
            if(connectTime != null && connectTime.contains("COZY")) {
                if(!CommonUtil.isActivityForeground(CozyBindWifiSetActivity.this, "CozyBindWifiSetActivity")) {
                    return;
                }
                String ip = espWifiAdminSimple.getCurrentApHostIp();
                LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ");
                if(ip.equals("0.0.0.0")) {
                    LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ,but ip is 0.0.0.0");
                    // poll every 2 seconds until an ip has been assigned
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // The timer runs on a background thread, so each check is posted to
                            // the UI thread. The timer is cancelled after the first non-zero IP,
                            // so one poll leads to a single checkApState.
                            CozyBindWifiSetActivity.this.runOnUiThread(() -> {
                                if(!espWifiAdminSimple.getCurrentApHostIp().equals("0.0.0.0")) {
                                    LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ,and ip is " + espWifiAdminSimple.getCurrentApHostIp());
                                    mPresenter.checkApState();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            });
                        }
                    };
                    // Only one poll runs at a time: a broadcast that arrives while the timer is
                    // set does not schedule another task. The first check runs at once (delay 0)
                    // and then every 2000 ms.
                    if(timer==null){
                        timer = new Timer();
                        timer.schedule(task, 0, 2000);
                    }
                } else {
                    mPresenter.checkApState();
                }
            }
        }
    }

    //注册广播
    public void registerBroadcastReceiver() {
        // Listens for the connectivity-change action; onDestroy removes the receiver through
        // unregisterBroadcastReceiver.
        mBroadcastReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else
            registerReceiver(mBroadcastReceiver, filter);
    }

    //解除广播
    public void unregisterBroadcastReceiver() {
        // The two system receivers are nulled after being unregistered, so a second call skips
        // them. The permission receiver was registered through LocalBroadcastManager, so it is
        // removed there.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (wifiBroadcastReceiver != null) {
            unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
        if (mPermissionBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPermissionBroadcastReceiver);
        }
    }

    private void registerPermissionBroadcastReceiver() {
        // Listens on the app's local broadcasts. Only a granted result whose class name equals
        // this presenter's class name triggers checkGPS, so results meant for other screens are
        // ignored.
        mPermissionBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED": {
                        boolean result = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String classname = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        if (result && mPresenter.getClass().getName().equals(classname)) {
                            mPresenter.checkGPS();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mPermissionBroadcastReceiver, intentFilter);
    }

}
