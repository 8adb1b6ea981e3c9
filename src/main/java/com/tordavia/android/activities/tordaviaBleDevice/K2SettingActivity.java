/*
 * Shows and edits the settings of one K2 device, identified by a device id that comes from the
 * launching intent or from saved state. initData binds the views, measures how much width the name
 * may use, and then hands the id to the injected presenter. Results come back through the View
 * contract methods such as setupViews, setK2Record and resizeTvWidth. The current K2Record is
 * shared state: actions that read its fields ignore taps until it is set, and a shared record
 * hides the owner-only rows and turns the delete action into cancelling the share. Other rows open
 * further screens keyed by the same id, and two event-bus subscribers either redraw from the
 * cached record or ask the presenter to reload.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshWifiData;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class K2SettingActivity extends BaseActivity<K2SettingPresenter>
        implements K2SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    private ImageView k2SettingIcon;
    private TextView k2Name;
    private ImageView k2NameEdit;
    private TextView k2State;
    private LinearLayout k2StatePanel;
    private TextView k2Version;
    private TextView k2Mac;
    private TextView k2Intro;
    private TextView k2Pet;
    private LinearLayout k2SettingPet;
    private TextView k2ShareState;
    private LinearLayout k2ShareView;
    private TextView k2WifiName;
    private LinearLayout k2SettingWifi;
    private TextView k2Update;
    private LinearLayout k2SettingOta;
    private TextView k2Delete;

    /**
     * Read in initData and is 0 when the intent lacks the extra; every presenter call and every
     * screen opened from here uses it.
     */
    private long mDeviceId;
    /**
     * Pixel width the name may take, computed once after the first layout; it stays 0 until then,
     * and resizeTvWidth applies no limit while it is 0.
     */
    private int tvK2NameMaxWidth;
    /**
     * Null until the View contract delivers a record; onClick and resizeTvWidth check it before
     * they read any field.
     */
    private K2Record k2Record;
    private TextView deviceSn;
    private View k2PointView;
    private View k2SettingIntroLine;
    private LinearLayout k2SettingNotification;
    private TextView k2Notification;
    private View lineNotification;
    private View lineShare;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects mPresenter
        // through it.
        DaggerK2SettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_setting;
    }

    /**
     * Binds every view field and registers this activity as the click handler; it has to run
     * before initSize and setupViews, which use these fields.
     */
    private void initViews() {
        k2SettingIcon = findViewById(R.id.k2_setting_icon);
        k2Name = findViewById(R.id.k2_name);
        k2NameEdit = findViewById(R.id.k2_name_edit);
        k2State = findViewById(R.id.k2_state);
        k2StatePanel = findViewById(R.id.k2_state_panel);
        k2Version = findViewById(R.id.k2_version);
        k2Mac = findViewById(R.id.k2_mac);
        k2Intro = findViewById(R.id.k2_intro);
        k2SettingIntroLine = findViewById(R.id.k2_setting_intro_line);
        k2Pet = findViewById(R.id.k2_pet);
        k2SettingPet = findViewById(R.id.k2_setting_pet);
        k2ShareState = findViewById(R.id.k2_share_state);
        k2ShareView = findViewById(R.id.k2_share_view);
        k2WifiName = findViewById(R.id.k2_wifi_name);
        k2SettingWifi = findViewById(R.id.k2_setting_wifi);
        k2Update = findViewById(R.id.k2_update);
        k2SettingOta = findViewById(R.id.k2_setting_ota);
        k2Delete = findViewById(R.id.k2_delete);
        lineShare = findViewById(R.id.line_share);
        k2Notification = findViewById(R.id.k2_notification);
        k2SettingNotification = findViewById(R.id.k2_setting_notification);
        lineNotification = findViewById(R.id.line_notification);


        k2PointView = findViewById(R.id.k2_point_view);
        deviceSn = findViewById(R.id.device_sn);

        k2Delete.setOnClickListener(this);
        k2NameEdit.setOnClickListener(this);
        k2SettingWifi.setOnClickListener(this);
        k2SettingOta.setOnClickListener(this);
        k2SettingPet.setOnClickListener(this);
        k2ShareView.setOnClickListener(this);
        k2Intro.setOnClickListener(this);
        k2SettingNotification.setOnClickListener(this);
        // The copy buttons are not kept as fields because onClick only compares their ids.
        findViewById(R.id.device_mac_copy).setOnClickListener(this);
        findViewById(R.id.device_sn_copy).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because initSize reads k2SettingIcon and the presenter's results
        // are written into these views.
        initViews();
        // A saved id takes precedence after recreation; both branches use the same key that
        // onSaveInstanceState and newIntent write.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        initSize();
        mPresenter.initParams(mDeviceId);
    }

    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        ViewTreeObserver viewTreeObserver = k2SettingIcon.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the width is computed only on the first
                // layout pass.
                k2SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 1080 px screen, 87 dp at density 3 (261 px) and a 180 px icon leave
                // 639 px for the name.
                tvK2NameMaxWidth = screenWidth - ArmsUtils.dip2px(K2SettingActivity.this, 87.0F) - k2SettingIcon.getMeasuredWidth();
                // If a record was set before the layout finished, the limit is applied now;
                // otherwise later resizeTvWidth calls pick up the stored width.
                if(k2Record != null){
                    resizeTvWidth(k2Record);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only these four actions read k2Record fields, so they are ignored until it is set; the
        // rows further down need only mDeviceId.
        if (k2Record == null && (id == R.id.device_mac_copy || id == R.id.device_sn_copy
                || id == R.id.k2_delete || id == R.id.k2_name_edit)) {
            return;
        }
        if (id == R.id.device_mac_copy) {
            TextUtil.getInstance()
                    .copyToClipboard(K2SettingActivity.this, k2Record.getMac());

        } else if (id == R.id.device_sn_copy) {
            TextUtil.getInstance()
                    .copyToClipboard(K2SettingActivity.this, k2Record.getSn());

        } else if (id == R.id.k2_delete) {
            // A record that carries share info belongs to another owner, so the same button
            // cancels the share instead of unlinking the device, which matches the label set in
            // sharedRightLimit.
            if (k2Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (id == R.id.k2_name_edit) {
            // The window reports the confirmed text back through onSureClick, because this
            // activity is registered as its listener below.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(K2SettingActivity.this);
            settingNameEditWindow.setOriginalName(k2Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.k2_main_green));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.k2_main_green));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (id == R.id.k2_setting_wifi) {
            // Passes the same type value 8 that setupViews gives to the family check.
            startActivity(BleDeviceWifiSettingActivity.newIntent(this, mDeviceId, 8));

        } else if (id == R.id.k2_setting_ota) {
            launchActivity(K2SettingOtaActivity.newIntent(this, mDeviceId));

        } else if (id == R.id.k2_setting_pet) {
            launchActivity(BleDeviceChangePetActivity.newIntent(this, mDeviceId, 8, false, true));

        } else if (id == R.id.k2_share_view) {
            launchActivity(K2SettingShareActivity.newIntent(this, mDeviceId));
        } else if (id == R.id.k2_setting_notification) {
            launchActivity(K2NotificationSettingActivity.newIntent(this, mDeviceId));
        } else if (id == R.id.k2_intro) {
            // Opens the instructions page, whose URL ApiTools looks up by key, with an empty
            // title.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("k2_instructions")));
        }
    }

    /**
     * A confirmed unlink goes to the presenter; the dialog cannot be dismissed by the back key or
     * an outside tap, so the user has to choose one of the two buttons.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_k2)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> mPresenter.unlink(mDeviceId))
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                })
                .create();
        alertDialog.show();
        // The dialog's buttons exist only after show(), so recoloring them has to follow it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.k2_main_green));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.k2_main_green));
    }

    /**
     * Same layout as the delete dialog, but confirming asks the presenter to cancel the share
     * instead of unlinking the device.
     */
    private void showCancelShareDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_k2_share)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> mPresenter.cancelK2Share(mDeviceId))
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                })
                .create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.k2_main_green));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.k2_main_green));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation; initData reads it back under the same key.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupViews(K2Record k2Record) {
        // The record is stored before the null check, so a null record also clears the one that
        // onClick and resizeTvWidth use.
        this.k2Record = k2Record;
        setTitle(R.string.Settings);
        if(k2Record == null){
            return;
        }
        // Owned devices show the plain name, or the default name when the name is empty.
        if (k2Record.getDeviceShared() == null){
            String name = k2Record.getName();
            if (!TextUtils.isEmpty(name)) {
                k2Name.setText(name);
            }else {
                k2Name.setText(getString(R.string.K2_name_default));
            }
        }else {
            String name = k2Record.getName();
            if (!TextUtils.isEmpty(name)) {
                // Shared devices prefix the owner's nick: nick A with name B shows "A-B", and an
                // empty name puts the default name after the dash.
                k2Name.setText(k2Record.getDeviceShared().getOwnerNick() + "-" + name);
            }else {
                k2Name.setText(k2Record.getDeviceShared().getOwnerNick() + "-" + (getString(R.string.K2_name_default)));
            }
        }
        // The firmware value is appended after the localized label and a literal ": v".
        k2Version.setText(getString(R.string.Firmware_version) + ": v" + k2Record.getFirmware());
        k2Mac.setText(getString(R.string.Mac_address_format, k2Record.getMac()));
        deviceSn.setText(getString(R.string.Sn_num, k2Record.getSn()));
        // Only a reading below -70, such as -75, writes the weak-signal text; at -70 or above,
        // this method leaves the view's text unchanged.
        if (k2Record.getState().getWifi().getRsq() < -70) {
            k2WifiName.setText(getResources().getString(R.string.Signal_weak));
        }
        // Overall values 2, 3 and 4 take priority over power and mode; any other value falls
        // through to the power checks below.
        switch (k2Record.getState().getOverall()) {
            case 2:
                k2State.setText(getString(R.string.Offline));
                k2State.setTextColor(getResources().getColor(R.color.gray));
                k2PointView.setBackgroundResource(R.drawable.circle_k2_gray_bg);
                break;
            case 3:
                k2State.setText(getString(R.string.Mate_ota));
                k2State.setTextColor(getResources().getColor(R.color.orange));
                k2PointView.setBackgroundResource(R.drawable.circle_k2_orange_bg);
                break;
            case 4:
                k2State.setText( getString(R.string.Cozy_error));
                k2State.setTextColor(getResources().getColor(R.color.red));
                k2PointView.setBackgroundResource(R.drawable.circle_k2_red_bg);
                break;
            default:
                // Power values 0 and 2 give gray states; any other power value shows green
                // together with the mode text.
                if(k2Record.getState().getPower() == 0){
                    k2State.setText(getString(R.string.Power_off));
                    k2State.setTextColor(getResources().getColor(R.color.gray));
                    k2PointView.setBackgroundResource(R.drawable.circle_k2_gray_bg);
                }else if(k2Record.getState().getPower() == 2){
                    k2State.setText(getString(R.string.Cozy_await));
                    k2State.setTextColor(getResources().getColor(R.color.gray));
                    k2PointView.setBackgroundResource(R.drawable.circle_k2_gray_bg);
                }else {
                    k2State.setTextColor(getResources().getColor(R.color.k2_main_green));
                    k2PointView.setBackgroundResource(R.drawable.circle_k2_green_bg);
                    // Modes 0 to 3 each join their own prefix to the mode label; any other mode
                    // sets no text, so the previous text stays while the color turns green.
                    switch (k2Record.getState().getMode()) {
                        case 0:
                            k2State.setText(getString(R.string.Cozy_auto)  +  getString(R.string.Video_mode));
                            break;
                        case 1:
                            k2State.setText(getString(R.string.Mute)  +  getString(R.string.Video_mode));
                            break;
                        case 2:
                            k2State.setText(getString(R.string.Standard)  +  getString(R.string.Video_mode));
                            break;
                        case 3:
                            k2State.setText(getString(R.string.Powerful)  +  getString(R.string.Video_mode));
                            break;
                    }
                }
                break;
        }
        // An ota value of 1 shows the same label as overall state 3 and takes precedence over the
        // newer-firmware check by device id.
        if(k2Record.getState().getOta() == 1){
            k2Update.setText(R.string.Mate_ota);
            k2Update.setTextColor(CommonUtils.getColorById(R.color.red));
        }else {
            if(DeviceCenterUtils.isK2NeedOtaById(k2Record.getDeviceId())){
                k2Update.setText(R.string.Hint_new_update);
                k2Update.setTextColor(CommonUtils.getColorById(R.color.red));
            }else {
                k2Update.setText(R.string.Hint_no_update);
                k2Update.setTextColor(CommonUtils.getColorById(R.color.gray));
            }
        }

        // Shared records lose every owner-only row; otherwise, when FamilyUtils reports the device
        // as shared, only the delete and share rows are hidden.
        if(k2Record.getDeviceShared() != null){
            sharedRightLimit();
        }else if (FamilyUtils.getInstance().checkIsSharedDevice(this, mDeviceId, 8)){
            k2Delete.setVisibility(View.GONE);
            k2ShareView.setVisibility(View.GONE);
            lineShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void resizeTvWidth(K2Record k2Record) {
        if(k2Record == null){
            return;
        }
        if (k2Record.getDeviceShared() == null){
            String name = k2Record.getName();
            if (!TextUtils.isEmpty(name)) {
                k2Name.setText(name);
            }else {
                k2Name.setText(getString(R.string.K2_name_default));
            }
            // While the width is still 0, the listener in initSize calls this method again after
            // the first layout.
            if(tvK2NameMaxWidth > 0){
                ViewTreeObserver viewTreeObserver = k2Name.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        k2Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int deviceNameWidth = k2Name.getMeasuredWidth();
                        int height = k2Name.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = k2Name.getLayoutParams();
                        // Too wide, for example 700 px against 639 px: the width is fixed at 639,
                        // and the measured height is pinned so the new width does not change it.
                        if (deviceNameWidth > tvK2NameMaxWidth) {
                            layoutParams.width = tvK2NameMaxWidth;
                            layoutParams.height = height;
                            k2Name.setLayoutParams(layoutParams);
                        } else {
                            // The name fits, so its width goes back to wrap_content.
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            k2Name.setLayoutParams(layoutParams);
                            // Exactly at the limit, the width may be the one pinned earlier, so
                            // after resetting to wrap_content the name is measured again on the
                            // next layout.
                            if (deviceNameWidth == tvK2NameMaxWidth){
                                resizeTvWidth(k2Record);
                            }

                        }
                    }
                });

            }
        }
    }

    /**
     * Hides the settings a shared (non-owner) user may not change.
     */
    private void sharedRightLimit() {
        k2SettingPet.setVisibility(View.GONE);
        k2ShareView.setVisibility(View.GONE);
        k2SettingOta.setVisibility(View.GONE);
        k2SettingWifi.setVisibility(View.GONE);
        k2SettingIntroLine.setVisibility(View.GONE);
        k2NameEdit.setVisibility(View.GONE);
        lineShare.setVisibility(View.GONE);
        lineNotification.setVisibility(View.GONE);
        k2SettingNotification.setVisibility(View.GONE);
        k2Delete.setText(getString(R.string.Mate_cancel_share));
    }

    @Override
    public void setK2Record(K2Record k2Record) {
        // Updates the record without redrawing, so onClick sees current data while the views keep
        // their text.
        this.k2Record = k2Record;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        TordaviaToast.showToast(errorMsg);
    }

    public static Intent newIntent(Context mContext,
                                   long deviceId) {
        Intent mIntent = new Intent(mContext,
                K2SettingActivity.class);
        // This key has to match the one that initData and onSaveInstanceState use.
        mIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return mIntent;
    }

    @Override
    public void onSureClick(View view, String position) {
        // The String argument carries the confirmed name and goes to the presenter unchanged.
        mPresenter.updateDeviceName(position);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshWifiInfo(RefreshWifiData refreshWifiData) {
        // Reloads the record from BleDeviceUtils by device id and redraws every field; the
        // annotation puts the delivery on the main thread because views are touched.
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(mDeviceId);
        setupViews(k2Record);

    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshTimingMsg refreshTimingMsg) {
        // Asks the presenter to fetch the details again instead of redrawing from the cached
        // record.
        mPresenter.getDeviceDetail();
    }
}
