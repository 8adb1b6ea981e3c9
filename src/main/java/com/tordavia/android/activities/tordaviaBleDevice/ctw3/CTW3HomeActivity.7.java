package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ittiger.player.PlayerManager;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.DrinkWaterWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.oversea.R;
import java.util.ArrayList;

/**
 * Home screen for a CTW3 device. It routes taps from the layout, the record adapter, the
 * connection window and the histogram, and sends device changes through the presenter.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View,
        CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {


    RelativeLayout rlBleVideo;
    TextView tvElectricityTodayPrompt;
    private RelatedProductsInfor relatedProductsInfor;
    private CTW3Record ctw3Record;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    private ArrayList<Integer> errorList = new ArrayList<>();
    private long deviceId;
    private boolean isInterconnect = false;

    private boolean isOpenPowerManger;

    private int accessoryConsumables;
    private int measuredWidth;
    private int tvWidth;

    private DrinkWaterWindow drinkWaterWindow;

    /**
     * Asks the user to confirm before smart-mode inductive water output is turned on. Firmware
     * below 106 gets the older third tip text. Turning the switch off in onClick skips this
     * window.
     */
    public void openSmartInductiveSwitchTipWindow() {
        String tip2 ;
        if (ctw3Record.getFirmware() < 106) {
            tip2 = getResources().getString(R.string.Induce_out_water_tips3);
        } else {
            tip2 = getResources().getString(R.string.Induce_out_water_tips3_97);
        }
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, getResources().getString(R.string.Induce_out_water),
                getResources().getString(R.string.Induce_out_water_tips1), tip2);
        newIKnowWindow.setImage(R.drawable.inductive_tip_icon);
        newIKnowWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {
                // The connection is checked again on confirm because it may have dropped while the
                // window was open. When disconnected, the setting is left unchanged.
                if (mPresenter.isConnectFlag()) {
                    ctw3Record.getSettings().setSmartInductiveSwitch(1);
                    mPresenter.changeSmartInductiveSwitch(ctw3Record);
                }
            }
        });
        newIKnowWindow.show(getWindow().getDecorView());
    }


    /**
     * Asks the user to confirm before battery-mode inductive water output is turned on. The switch
     * is set to 1 only after confirming while connected.
     */
    public void openBatteryInductiveSwitchTipWindow() {
        String tip2 ;
        String tip3;
        if (ctw3Record.getFirmware() < 106) {
            tip3 = getResources().getString(R.string.Induce_out_water_tips3);
        } else {
            tip3 = getResources().getString(R.string.Induce_out_water_tips3_97);
        }
        tip2 = getResources().getString(R.string.Induce_out_water_tips3_97);

        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, getResources().getString(R.string.Induce_out_water),
               getResources().getString(R.string.Induce_out_water_tips2), tip2);
        newIKnowWindow.setImage(R.drawable.inductive_tip_icon);
        newIKnowWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {
                if (mPresenter.isConnectFlag()) {
                    ctw3Record.getSettings().setBatteryInductiveSwitch(1);
                    mPresenter.changeBatteryInductiveSwitch(ctw3Record);
                }
            }
        });
        newIKnowWindow.show(getWindow().getDecorView());
    }


    @Override
    public void showDistributionDiagram(DistributionDiagram distributionDiagram) {
        // Keeps a second distribution window from stacking on one that is still showing. Otherwise
        // a new window replaces the old reference.
        if (drinkWaterWindow != null && drinkWaterWindow.isShowing()) {
            return;
        }
        drinkWaterWindow = new DrinkWaterWindow(this ,distributionDiagram.getDesc() ,
                distributionDiagram.getMorning(),distributionDiagram.getAfternoon(),distributionDiagram.getNight());
        drinkWaterWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.induce_out_water_checkbox) {
            if (mPresenter.isConnectFlag()) {
                // Firmware below 89 cannot toggle inductive output, so the tap opens the OTA
                // screen instead.
                if (ctw3Record.getFirmware() < 89) {
                    launchActivity(CTW3OtaActivity.newIntent(this, deviceId));
                } else {
                    // Mode 3 uses the battery inductive switch and mode 2 the smart one. Other
                    // modes ignore the tap. Disabling is sent at once; enabling goes through a
                    // confirm window.
                    if (ctw3Record.getMode() == 3) {
                        if (ctw3Record.getSettings().getBatteryInductiveSwitch() == 1) {
                            ctw3Record.getSettings().setBatteryInductiveSwitch(0);
                            mPresenter.changeBatteryInductiveSwitch(ctw3Record);
                        } else {
                            openBatteryInductiveSwitchTipWindow();
                        }

                    } else if (ctw3Record.getMode() == 2) {
                        if (ctw3Record.getSettings().getSmartInductiveSwitch() == 1) {
                            ctw3Record.getSettings().setSmartInductiveSwitch(0);
                            mPresenter.changeSmartInductiveSwitch(ctw3Record);
                        } else {
                            openSmartInductiveSwitchTipWindow();
                        }
                    }
                }
            }
        } else if (id == R.id.rl_clean_guide) {
            launchActivity(CTW3CleanGuidanceActivity.newIntent(this, 0,ctw3Record.getTypeCode()));
        } else if (id == R.id.tv_accessory_consumables || id == R.id.iv_accessory_consumables || id == R.id.ll_accessory_consumables) {
            // When accessoryConsumables is 1, the label's width (measuredWidth minus tvWidth) is
            // animated. Any other value opens the consumables purchase page for id 24.
            if (accessoryConsumables == 1) {
                startExpandAni(measuredWidth, measuredWidth - tvWidth);
            } else {
                launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)));
            }
        } else if (id == R.id.tv_electricity_today_prompt) {
            // The tip is shown only when electric status is 0. It is offset 200 px to the left of
            // the prompt.
            if (ctw3Record.getStatus().getElectricStatus() == 0) {
                showTipWindow(tvElectricityTodayPrompt, -200, 0);
            }
        } else if (id == R.id.tv_change_water_time_prompt || id == R.id.tv_change_water_overdue || id == R.id.tv_change_water_time) {
            // An existing schedule opens the reminder editor. Without one, the presenter fetches
            // the remind type first.
            if (ctw3Record.getSchedule() != null) {
                launchActivity(AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), 2));
            } else {
                mPresenter.getRemindType();
            }
        } else if (id == R.id.ll_dont_disturb) {
            //跳转到免打扰设置页面
            if (mPresenter.isConnectFlag()) {
                launchActivity(CTW3DoNotDisturbSettingActivity.newIntent(this, deviceId));
            }
        } else if (id == R.id.iv_calendar) {
            mPresenter.getCalendarData();
        } else if (id == R.id.rl_battery) {
            launchActivity(CTW3PowerManagementActivity.newIntent(this, deviceId, getCtw3Info()));
        } else if(id == R.id.tv_warn_text){
            ((CTW3HomePresenter) mPresenter).clickWarnTip(errorList);
        } else if(id == R.id.tv_power_manager_setting){
            // Nothing happens while disconnected. Mode 3 shows the battery window with battery
            // times. Any other mode shows the power manager window with smart times.
            if(mPresenter.isConnectFlag()){
                if(ctw3Record.getMode()!= 3){
                    if (ctw3PowerManagerWindow != null){
                        isOpenPowerManger = true;
                        ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                        ctw3PowerManagerWindow.show(getWindow().getDecorView());
                    }else {
                        // The windows are created lazily, so the null check is repeated after
                        // initWindow. If a window is still null, the tap does nothing.
                        initWindow();
                        if (ctw3PowerManagerWindow != null){
                            isOpenPowerManger = true;
                            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                            ctw3PowerManagerWindow.show(getWindow().getDecorView());
                        }
                    }
                }else{
                    if (ctw3BatteryModeWindow != null){
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }else {
                        initWindow();
                        if (ctw3BatteryModeWindow != null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }
                    }

                }
            }
        }else if(id == R.id.ll_pause_icon){
            // Pause and the mode buttons are ignored during do-not-disturb, while disconnected, or
            // while a breakdown warning is nonzero.
            if(isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    mPresenter.changePauseState();
                }
            }
        }else if(id == R.id.ll_persistent_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    if (ctw3Record.getMode() != 3) {
                        // Power status 0 only shows a turn-on tip. The mode change to 1 is still
                        // sent.
                        if (ctw3Record.getStatus().getPowerStatus() == 0) {
                            showOffTip();
                        }
                        mPresenter.changeDeviceMode(1);
                    } else {
                        showSwitchTipWindow();
                    }
                }
            }
        }else if(id == R.id.ll_induction_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()){
                if (ctw3Record.getBreakdownWarning() == 0) {
                    if(ctw3Record.getMode() != 3) {
                        // Same flow as the persistent button, but it requests mode 2.
                        if (ctw3Record.getStatus().getPowerStatus() == 0) {
                            showOffTip();
                        }
                        mPresenter.changeDeviceMode(2);
                    }else {
                        showSwitchTipWindow();
                    }
                }
            }
        }else if(id == R.id.ll_customize_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    // The customize button opens the battery mode window only outside mode 3. In
                    // mode 3 the tap does nothing.
                    if(ctw3Record.getMode() != 3) {
                        if (ctw3BatteryModeWindow != null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }else {
                            initWindow();
                            if (ctw3BatteryModeWindow != null){
                                ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                                ctw3BatteryModeWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                }
            }
        }else if(id == R.id.tv_view_more){
            launchActivity(DrinkStatisticsActivity.newIntent(this));
        }else if(id == R.id.iv_close){
            // The shared player is paused before it is released. Then the video row is hidden and
            // the drink distribution is requested in its place.
            PlayerManager.getInstance().pause();
            PlayerManager.getInstance().release();
            rlBleVideo.setVisibility(View.GONE);
            mPresenter.getDistributionDiagram();
        }else if(id == R.id.tv_clean_reminder){
            if (ctw3Record.getSchedule() != null) {
                // A schedule with a non-empty id is edited with a two-week default ("2w"). A
                // missing schedule or empty id makes the presenter add a new clean reminder.
                if(!TextUtils.isEmpty(ctw3Record.getSchedule().getId())) {
                    launchActivity(AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), "2w", "2" + getString(R.string.Unit_weeks), 2));
                }else {
                    mPresenter.addCleanReminder(false);
                }
            }else {
                mPresenter.addCleanReminder(false);
            }

        }else if(id == R.id.tv_sync_data){
            mPresenter.syncRecordData();
        }else if(id == R.id.tv_add_water_record){
            launchActivity(CTW3AddWaterRecordActivity.newIntent(this, deviceId,isInterconnect));
        }else if(id == R.id.rl_filter_element_state){
            launchActivity(CTW3FilterRemainingActivity.newIntent(this,deviceId,getCtw3Info()));
        }else if (id == R.id.toolbar_setting){
            launchActivity(CTW3SettingActivity.newIntent(this, deviceId,getCtw3Info()));
        }else if(id == R.id.rl_ble_connect){
            // Shows the window with the last stored Bluetooth content, icon and visibility.
            showBlueToothWindow(bleWindowContent, bleWindowRes, bleWindowVisibility);
        }
    }

    /**
     * Initial Bluetooth window state: no text, no icon resource, and the extra view hidden.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;


    /**
     * Picks the product info that matches the device type code: 2 is CTW3_100, 3 is CTW3_uv, 4 is
     * CTW3_100_uv, and any other code is plain CTW3. Returns null when related product info has
     * not been set. With no record yet, plain CTW3 is used.
     */
    private CTW3ProductsInfor getCtw3Info(){
        if (ctw3Record == null){
            if (relatedProductsInfor != null){
                return relatedProductsInfor.getStandard().getCTW3();
            }
            return null;
        }
        switch (ctw3Record.getTypeCode()){
            case 2:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_100();
                }
                break;
            case 3:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_uv();
                }
                break;
            case 4:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_100_uv();
                }
                break;
            default:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3();
                }
                break;
        }
        return null;
    }

    /**
     * Informational only. Both callbacks are empty, so closing the window changes no state.
     */
    private void showSwitchTipWindow(){
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Connect_power_supply_tips), getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }


    /**
     * Shown before a mode change while power status is 0. Like the switch tip, its callbacks do
     * nothing.
     */
    private void showOffTip(){
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Turn_on_tip), getResources().getString(R.string.I_know),  new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }
}
