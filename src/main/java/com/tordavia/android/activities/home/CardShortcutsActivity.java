/*
 * Lets the user pick which shortcut card a device's home card shows, or none, and stores that
 * choice as a value from 0 to 3. The device id, type, current choice and a related-device flag
 * come from intent extras or saved state. refreshView then labels and shows the card rows for the
 * device type and marks the current choice. A click stores the new choice in controlSettings and
 * passes it to the presenter. The contract's updateSettings callback then notifies other screens
 * and moves the mark. One card path may first open an edit screen, and onResume finishes that
 * request on return.
 */
package com.tordavia.android.activities.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.home.component.DaggerCardShortcutsComponent;
import com.tordavia.android.activities.home.contract.CardShortcutsContract;
import com.tordavia.android.activities.home.presenter.CardShortcutsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeEditActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * 首页卡片快捷功能
 */

@SuppressLint("NonConstantResourceId")
public class CardShortcutsActivity extends BaseActivity<CardShortcutsPresenter> implements CardShortcutsContract.View, View.OnClickListener {

    private ImageView toolbarBack;
    private LinearLayout viewTitleCenter;
    private ImageView imgD4Setting;
    private ImageView imgD4Plan;
    private AutoToolbar toolbar;
    private TextView tvCardOne;
    private TextView tvCardTwo;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private View lineTwo;
    private TextView tvNotShowCardShortcuts;
    private long deviceId;
    private int deviceType;
    /**
     * Current choice: 0 hides the shortcuts, and 1 to 3 select the first, second or third card.
     * Clicks change it at once, before any presenter call back.
     */
    private int controlSettings;
    private RelativeLayout rlTwo;
    private ImageView ivOneStart;
    private ImageView ivTwoStart;
    private ImageView ivThreeStart;
    private TextView tvCardThree;
    private RelativeLayout rlThree;
    private View lineThree;
    private ImageView ivThird;
    /**
     * Time of the last accepted click in epoch milliseconds. It starts at zero, so the first click
     * always passes the 500 ms check.
     */
    long lastClickTime;
    /**
     * Read only for device type 15, where it decides whether the second card row is offered.
     */
    private boolean relateK3;
    /**
     * Holds the last info window opened by openIKnowTipWindow.
     */
    NewIKnowWindow iKnowWindow;
    /**
     * Set when the user accepts the home mode tip and leaves for the edit screen. onResume reads
     * and clears it, so the follow-up request is sent once.
     */
    private boolean isGotoHomeModeInit = false;

    /**
     * Builds the Dagger component from the app-wide component and this view, then injects the
     * presenter used as mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCardShortcutsComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_card_shortcuts;
    }

    /**
     * Views are bound first because refreshView writes to them. Saved state takes priority over
     * the intent, so a recreated screen keeps a choice made after launch, since clicks change
     * controlSettings directly. Missing extras give 0 and false. A deviceType of 0 matches no case
     * in refreshView, so the layout's own labels stay.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            controlSettings = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS");
            relateK3 = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_RELATE_K3");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
            controlSettings = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS",0);
            relateK3 = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_RELATE_K3", false);
        }
        refreshView();
    }

    /**
     * Only the back button, the three card labels and the hide option get this activity as click
     * listener. The other views are only shown or hidden.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD4Setting = findViewById(R.id.img_d4_setting);
        imgD4Plan = findViewById(R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        tvCardOne = findViewById(R.id.tv_card_one);
        tvCardTwo = findViewById(R.id.tv_card_two);
        lineTwo = findViewById(R.id.line_two);
        tvNotShowCardShortcuts = findViewById(R.id.tv_not_show_card_shortcuts);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);
        ivThree = findViewById(R.id.iv_three);
        ivOneStart = findViewById(R.id.iv_one_start);
        ivTwoStart = findViewById(R.id.iv_two_start);
        ivThreeStart = findViewById(R.id.iv_three_start);
        tvCardThree = findViewById(R.id.tv_card_three);
        ivThird = findViewById(R.id.iv_third);
        lineThree = findViewById(R.id.line_three);
        rlTwo = findViewById(R.id.rl_two);
        rlThree = findViewById(R.id.rl_three);

        toolbarBack.setOnClickListener(this);
        tvCardOne.setOnClickListener(this);
        tvCardTwo.setOnClickListener(this);
        tvCardThree.setOnClickListener(this);
        tvNotShowCardShortcuts.setOnClickListener(this);
    }

    /**
     * Uses the same keys as the intent extras, so initData reads either source the same way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS", controlSettings);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_RELATE_K3", relateK3);
    }

    /**
     * Runs on every resume but acts only when returning from the home mode edit screen for type
     * 27. If that screen left any of the three checked settings nonzero, the choice of 3 stored at
     * click time is sent now. If all are still zero, nothing is sent and the mark stays where it
     * was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (deviceType == 27) {
            if (isGotoHomeModeInit) {
                // Cleared before the lookup so later resumes do not resend the request.
                isGotoHomeModeInit = false;
                T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                if (record != null && (record.getSettings().getCameraInward() != 0 || record.getSettings().getCameraOff() != 0 || record.getSettings().getNoSound() != 0)) {
                    mPresenter.updateSettings("controlSettings", controlSettings, deviceId, 3, deviceType);
                }
            }
        }
    }

    /**
     * Fills the labels and icons of the card rows for the device type and shows the rows that type
     * uses. Types without a case keep the layout's defaults. The current choice is marked last,
     * after any change made to it below.
     */
    private void refreshView() {
        switch (deviceType) {
            case 7:
                tvCardOne.setText(getString(R.string.Clean_up));
                tvCardTwo.setText(getString(R.string.Deodorize_immediately));
                ivOneStart.setImageResource(R.drawable.icon_clear);
                ivTwoStart.setImageResource(R.drawable.icon_remove);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                break;
            case 15:
                tvCardOne.setText(getString(R.string.Clean_up));
                ivOneStart.setImageResource(R.drawable.icon_clear);
                // For type 15 the second card exists only when relateK3 is true.
                if (relateK3) {
                    tvCardTwo.setText(getString(R.string.Deodorize_immediately));
                    ivTwoStart.setImageResource(R.drawable.icon_remove);
                    rlTwo.setVisibility(View.VISIBLE);
                    lineTwo.setVisibility(View.VISIBLE);
                } else {
                    // A stored choice of 2 falls back to 0 so the mark is not left on a hidden
                    // row. This reset is local and is not sent to the presenter.
                    if (controlSettings == 2) {
                        controlSettings = 0;
                    }
                    rlTwo.setVisibility(View.GONE);
                    lineTwo.setVisibility(View.GONE);
                }
                break;
            case 21:
            case 28:
                tvCardOne.setText(getString(R.string.Clean_up));
                tvCardTwo.setText(getString(R.string.Camera_switch));
                ivOneStart.setImageResource(R.drawable.icon_clear);
                ivTwoStart.setImageResource(R.drawable.camera_switch_icon);
                tvCardTwo.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                break;
            case 25:
            case 26:
                tvCardOne.setText(getString(R.string.Extra_feeding));
                tvCardTwo.setText(getString(R.string.Feeder_plan));
                tvCardThree.setText(getString(R.string.Camera_switch));
                ivOneStart.setImageResource(R.drawable.icon_add);
                ivTwoStart.setImageResource(R.drawable.icon_plan);
                ivThreeStart.setImageResource(R.drawable.camera_switch_icon);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.VISIBLE);
                lineThree.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 11:
            case 20:
                tvCardOne.setText(getString(R.string.Extra_feeding));
                tvCardTwo.setText(getString(R.string.Feeder_plan));
                ivOneStart.setImageResource(R.drawable.icon_add);
                ivTwoStart.setImageResource(R.drawable.icon_plan);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                break;
            case 27:
                tvCardOne.setText(getString(R.string.Clean_up));
                tvCardTwo.setText(getString(R.string.Camera_switch));
                tvCardThree.setText(getString(R.string.Home_mode));
                ivOneStart.setImageResource(R.drawable.icon_clear);
                ivTwoStart.setImageResource(R.drawable.camera_switch_icon);
                ivThreeStart.setImageResource(R.drawable.icon_home_mode);
                tvCardTwo.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.VISIBLE);
                lineThree.setVisibility(View.VISIBLE);
                break;
            // Type 31 sets a second label but hides that row and its label, so only the first card
            // is offered.
            case 31:
                tvCardOne.setText(getString(R.string.Clean_up));
                tvCardTwo.setText(getString(R.string.Camera_switch));
                ivOneStart.setImageResource(R.drawable.icon_clear);
                tvCardTwo.setVisibility(View.GONE);
                rlTwo.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
                break;
            case 29:
                tvCardOne.setText(getString(R.string.Tray_Refill));
                tvCardTwo.setText(getString(R.string.Camera_switch));
                ivOneStart.setImageResource(R.drawable.app_tray_refill_icon);
                ivTwoStart.setImageResource(R.drawable.camera_switch_icon);
                tvCardTwo.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        updateSettingUi(controlSettings);
    }

    /**
     * Shows one check mark for values 0 to 3: 0 marks the hide option with ivThree, while 1, 2 and
     * 3 mark the first, second and third cards with ivOne, ivTwo and ivThird. Any other value
     * changes nothing and leaves the previous mark. The parameter shadows the field of the same
     * name.
     */
    private void updateSettingUi(int controlSettings) {
        switch (controlSettings) {
            case 0:
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.VISIBLE);
                ivThird.setVisibility(View.GONE);
                break;
            case 1:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
                ivThird.setVisibility(View.GONE);
                break;
            case 2:
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.GONE);
                ivThird.setVisibility(View.GONE);
                break;
            case 3:
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
                ivThird.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    /**
     * Each accepted card click sets controlSettings at once and asks the presenter to save it,
     * passing the choice as both the second and fourth arguments. The visible mark is moved by the
     * updateSettings(int) callback, not here.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // ignore clicks within 500 ms of the previous one
        if ((currentTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = currentTime;
        int id = v.getId();
        // The back button still resets the click timer but does nothing else here.
        if (id == R.id.toolbar_back) {
            return;
        }
        if (id == R.id.tv_card_one) {
            controlSettings = 1;
            mPresenter.updateSettings("controlSettings", 1, deviceId, 1, deviceType);
        } else if (id == R.id.tv_card_two) {
            controlSettings = 2;
            mPresenter.updateSettings("controlSettings", 2, deviceId, 2, deviceType);
        } else if (id == R.id.tv_card_three) {
            // Stored before the checks so onResume can send 3 after the user returns from the edit
            // screen, even though no request goes out while the tip window is shown.
            controlSettings = 3;
            if (deviceType == 27) {
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                // When getDeviceShared() is null and all three settings are still zero, the user
                // is offered home mode setup before the card can be chosen. Otherwise the choice
                // is sent at once.
                if (t6Record.getDeviceShared() == null) {
                    if (t6Record.getSettings().getCameraOff() == 0
                            && t6Record.getSettings().getCameraInward() == 0
                            && t6Record.getSettings().getNoSound() == 0) {
                        NormalCenterTipWindow tipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                            @Override
                            public void onOkClick() {
                                // The flag is set before launching so onResume sends the pending
                                // choice on return. Cancel leaves the flag unset, so nothing is
                                // sent.
                                isGotoHomeModeInit = true;
                                launchActivity(T6HomeModeEditActivity.newIntent(CardShortcutsActivity.this, deviceId, t6Record.getTypeCode(), true));
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }, null, getString(R.string.Home_mode_card_tip));
                        tipWindow.setCancelButtonText(getString(R.string.Not_set_yet));
                        tipWindow.setOkButtonText(getString(R.string.Home_mode_init));
                        tipWindow.show(getWindow().getDecorView());
                    } else {
                        mPresenter.updateSettings("controlSettings", controlSettings, deviceId, 3, deviceType);
                    }
                } else {
                    if (t6Record.getSettings().getCameraOff() == 0
                            && t6Record.getSettings().getCameraInward() == 0
                            && t6Record.getSettings().getNoSound() == 0) {
                        openIKnowTipWindow(getString(R.string.Shared_device_is_limited_tip));
                    } else {
                        mPresenter.updateSettings("controlSettings", controlSettings, deviceId, 3, deviceType);
                    }
                }
            } else {
                // Other device types send the third-card choice without any setup check.
                mPresenter.updateSettings("controlSettings", 3, deviceId, 3, deviceType);
            }
        } else if (id == R.id.tv_not_show_card_shortcuts) {
            controlSettings = 0;
            mPresenter.updateSettings("controlSettings", 0, deviceId, 0, deviceType);
        }
    }

    /**
     * Leaves out the relateK3 extra, so initData reads it as false and a type 15 device gets only
     * the first card.
     */
    public static Intent newIntent(Context context,long deviceId,int deviceType,int controlSettings){
        Intent intent = new Intent(context, CardShortcutsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS",controlSettings);
        return intent;
    }

    /**
     * Same extras plus relateK3, the only way to offer the second card for type 15.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int controlSettings, boolean relateK3) {
        Intent intent = new Intent(context, CardShortcutsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS", controlSettings);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RELATE_K3", relateK3);
        return intent;
    }

    /**
     * Shows a message window over the decor view and keeps it in iKnowWindow.
     */
    public void openIKnowTipWindow(String message) {
        iKnowWindow = new NewIKnowWindow(this, null, message, null);
        iKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * Callback after a setting change. It tells other screens about the device through a local
     * broadcast that carries its id, with the action chosen by device type, then moves the mark to
     * the given value. Types 28 and 31 are notified through their data utility singletons instead.
     * For those and any unlisted type, the intent goes out with no action set.
     */
    @Override
    public void updateSettings(int controlSettings) {
        Intent updateBroadcast = new Intent();
        updateBroadcast.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        switch (deviceType) {
            case 7:
                updateBroadcast.setAction("BROADCAST_T3_STATE_MSG");
                break;
            case 9:
                updateBroadcast.setAction("BROADCAST_D3_STATE_MSG");
                break;
            case 11:
                updateBroadcast.setAction("BROADCAST_D4_STATE_MSG");
                break;
            case 15:
                updateBroadcast.setAction("BROADCAST_T4_STATE_MSG");
                break;
            case 31:
                T7LiteDataUtils.getInstance().notifyT7LiteUpdate(deviceId, 1, getClass().getSimpleName());
                break;
            case 20:
                updateBroadcast.setAction("BROADCAST_D4S_STATE_MSG");
                break;
            case 21:
                updateBroadcast.setAction("BROADCAST_T5_STATE_MSG");
                break;
            case 25:
                updateBroadcast.setAction("BROADCAST_D4SH_STATE_MSG");
                break;
            case 26:
                updateBroadcast.setAction("BROADCAST_D4H_STATE_MSG");
                break;
            case 27:
                updateBroadcast.setAction("BROADCAST_T6_STATE_MSG");
                break;
            case 28:
                T7DataUtils.getInstance().notifyT7Update(deviceId, 1, getClass().getSimpleName());
                break;
            case 29:
                updateBroadcast.setAction("BROADCAST_W7H_STATE_MSG");
                break;
            default:
                break;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateBroadcast);
        updateSettingUi(controlSettings);
    }

}
