package com.tordavia.android.activities.virtual.ctw3;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ittiger.player.PlayerManager;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3AddWaterRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3CleanGuidanceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3PowerManagementActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.DrinkWaterWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener,CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    private CTW3Record ctw3Record;
    private RelatedProductsInfor relatedProductsInfor;

    private long deviceId;

    private TextView tvElectricityTodayPrompt;

    private boolean isOpenPowerManger;

    private CTW3PowerManagerWindow ctw3PowerManagerWindow;/*智能睡眠模式设置弹窗*/

    private CTW3BatteryModeWindow ctw3BatteryModeWindow;

    private LinearLayout llPauseIcon,llPersistentIcon;
    
    private ArrayList<Integer> errorList = new ArrayList<>();

    private InterceptRecyclerView rvCtw3RecordView;
    private VirtualCTW3HomeRecordAdapter ctw3HomeRecordAdapter;

    private DrinkWaterWindow drinkWaterWindow;


    private CTW3Histogram ctw3Histogram;

    private TextView tvTodayData,tvTodayDataTime,tvViewMore;

    private int accessoryConsumables;
    private int measuredWidth;
    private int tvWidth;

    private RelativeLayout rlBleVideo;

    /**
     * Cached Bluetooth window values, reused when the connection area is tapped.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;

    private boolean isInterconnect = false;

    /**
     * Rebuilds the day's record list and the "N times" summary from scratch on every call. A null
     * list is treated as empty.
     */
    @Override
    public void refreshWorkRecord(final List<CTW3WorkDataResult> dateDataList, String statisticTime) {
        List<CTW3WorkDataResult> records =  new ArrayList<>();
        if(dateDataList!=null){
            records = dateDataList;
        }

        // With no records the list keeps a 200dp minimum height so the area does not collapse. The
        // minimum is reset to 0 once records exist.
        if(records.size()==0){
            rvCtw3RecordView.setMinimumHeight(ArmsUtils.dip2px(this,200));
        }else{
            rvCtw3RecordView.setMinimumHeight(0);
        }
        // A new adapter is created on each refresh instead of updating the old one, so any state
        // held by the previous adapter is dropped.
        ctw3HomeRecordAdapter = new VirtualCTW3HomeRecordAdapter(this,deviceId);
        ctw3HomeRecordAdapter.setListener(this);
        ctw3HomeRecordAdapter.setDateDataList(records);
        rvCtw3RecordView.setAdapter(ctw3HomeRecordAdapter);
        // The histogram stays masked with a zero bar and "view more" stays hidden whenever this
        // screen fills in records.
        ctw3Histogram.setMaskVisibility(View.VISIBLE);
        tvViewMore.setVisibility(View.GONE);
        ctw3Histogram.updateBarChartData(0);
        tvTodayData.setText(CTW3Utils.getDateByStatisticTime(statisticTime,this));
        // The plural unit is used only for more than one record, so 0 and 1 both take the singular
        // unit.
        SpannableString spannableString = new SpannableString(records.size()+" "+ getResources().getString(records.size()>1?R.string.Unit_times:R.string.Unit_time));
        // The count always starts the text, so indexOf finds it at 0. For example, 12 records give
        // the span [0, 2), which enlarges only the digits "12" by 2.5 times.
        spannableString.setSpan(new RelativeSizeSpan(2.5f),spannableString.toString().indexOf(String.valueOf(records.size())),spannableString.toString().indexOf(String.valueOf(records.size()))+String.valueOf(records.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),spannableString.toString().indexOf(String.valueOf(records.size())),spannableString.toString().indexOf(String.valueOf(records.size())) + String.valueOf(records.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 17 is the numeric value of Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the same flag the two spans
        // above use.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(records.size())), spannableString.toString().indexOf(String.valueOf(records.size())) + String.valueOf(records.size()).length(), 17);

        tvTodayDataTime.setText(spannableString);

    }

    @Override
    public void showDistributionDiagram(DistributionDiagram distributionDiagram) {
        // A new diagram window is built only when none is showing, so repeated taps do not stack
        // windows.
        if(drinkWaterWindow == null || !drinkWaterWindow.isShowing()){
            drinkWaterWindow = new DrinkWaterWindow(this,distributionDiagram.getDesc(),distributionDiagram.getMorning(),distributionDiagram.getAfternoon(),distributionDiagram.getNight());
            drinkWaterWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.rl_view_product){
            MallUtils.goToWebOrProductDetail(this,mPresenter.getDeviceUrl(), 2);
        }else if(viewId == R.id.rl_clean_guide){
            Intent intent = CTW3CleanGuidanceActivity.newIntent(this,0,0);
            launchActivity(intent);
        }else if(viewId == R.id.tv_accessory_consumables||viewId == R.id.iv_accessory_consumables||viewId == R.id.ll_accessory_consumables){
            // When the flag is 1, the tap animates the width from measuredWidth down by tvWidth.
            // Any other value opens the consumables purchase page instead.
            if(accessoryConsumables==1){
                startExpandAni(measuredWidth,measuredWidth-tvWidth);
            }else{
                Intent intent = WebviewActivity.newIntent(VirtualCTW3HomeActivity.this,"",BleDeviceUtils.getPurchaseEntranceConsumaUrl(24));
                launchActivity(intent);
                Map<String, String> map = new HashMap<>();
                map.put("type","CTW3");

            }
        }else if(viewId == R.id.tv_electricity_today_prompt){
            // The tip appears only while the electric status is 0. Other states ignore the tap.
            if (ctw3Record.getStatus().getElectricStatus() == 0)
                showTipWindow(tvElectricityTodayPrompt,-200,0);
        }else if(viewId == R.id.tv_change_water_time_prompt ||viewId == R.id.tv_change_water_overdue ||viewId == R.id.tv_change_water_time){
            // An existing schedule opens in the reminder editor. Without one, the presenter first
            // fetches the reminder type.
            if(ctw3Record.getSchedule()!=null){
                Intent intent = AddRemindActivity2_0.newIntent(this,ctw3Record.getSchedule(),2);
                launchActivity(intent);

            }else{
                mPresenter.getRemindType();

            }
        }else if(viewId == R.id.ll_dont_disturb){
            // The do-not-disturb settings open only while the device is connected. Otherwise the
            // tap does nothing.
            if (mPresenter.isConnectFlag()) {
                Intent intent = CTW3DoNotDisturbSettingActivity.newIntent(this, deviceId);
                launchActivity(intent);
            }
        }else if (viewId == R.id.iv_calendar) {
            mPresenter.getCalendarData();
        }else if(viewId == R.id.rl_battery){
            Intent intent = CTW3PowerManagementActivity.newIntent(this,deviceId,relatedProductsInfor.getStandard().getCTW3());
            launchActivity(intent);

        }else if(viewId == R.id.tv_warn_text){
            mPresenter.clickWarnTip(errorList);

        }else if(viewId == R.id.tv_power_manager_setting){
            if(mPresenter.isConnectFlag()){
                // Mode 3 edits the battery working and sleep times. Every other mode edits the
                // smart working and sleep times.
                if (ctw3Record.getMode()!=3) {
                    if (ctw3PowerManagerWindow != null){/*智能睡眠模式设置弹窗*/
                        isOpenPowerManger = true;
                        ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                        ctw3PowerManagerWindow.show(getWindow().getDecorView());
                    }
                    else {
                        initWindow();
                        // initWindow() may leave the window null, so it is checked again before
                        // use.
                        if(ctw3PowerManagerWindow !=null){
                            isOpenPowerManger = true;
                            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                            ctw3PowerManagerWindow.show(getWindow().getDecorView());
                        }
                    }

                }else{
                    if (ctw3BatteryModeWindow != null){/*设置工作睡眠时间的弹窗*/
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }
                    else {
                        initWindow();
                        if(ctw3BatteryModeWindow!=null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }
                    }
                }
            }
        }else if(viewId == R.id.ll_pause_icon){
            // While do-not-disturb applies, the mode and pause icons ignore taps.
            if (isNotDisturb())
                return;

            // The animation is picked from the suspend status before changePauseState() runs. Keep
            // this order so the animation matches the state the tap leads to.
            showGifWindow(llPauseIcon, ctw3Record.getStatus().getSuspendStatus() == 1 ? mPresenter.getPauseUrl() : mPresenter.getSpringUrl(), ArmsUtils.dip2px(this,80));
            mPresenter.changePauseState();
        }else if(viewId == R.id.ll_persistent_icon){
            if (isNotDisturb())
                return;

            // Mode 3 blocks switching to mode 1 and shows the power-supply tip instead.
            if (ctw3Record.getMode() != 3) {
                mPresenter.changeDeviceMode(1);
                showGifWindow(llPersistentIcon, mPresenter.getNormalUrl(),ArmsUtils.dip2px(this,5)*-1);
            } else {
                showSwitchTipWindow();
            }
        }else if(viewId == R.id.ll_induction_icon){
            if (isNotDisturb())
                return;

            if (ctw3Record.getMode() != 3) {
                // With power status 0 the off tip is shown, but the switch to mode 2 is still
                // sent.
                if (ctw3Record.getStatus().getPowerStatus() == 0)
                    showOffTip();

                mPresenter.changeDeviceMode(2);
                showGifWindow(llPersistentIcon, mPresenter.getIntervalUrl(), ArmsUtils.dip2px(this, 5F) * -1);

            } else {
                showSwitchTipWindow();
            }
        }else if(viewId == R.id.ll_customize_icon){
            if (isNotDisturb())
                return;

            // Custom times can be set only when the device is connected, has no breakdown warning
            // and is not in mode 3. Otherwise the tap is ignored.
            if (mPresenter.isConnectFlag() && ctw3Record.getBreakdownWarning() == 0 && ctw3Record.getMode() != 3) {
                if (ctw3BatteryModeWindow != null){/*设置工作睡眠时间的弹窗*/
                    ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                    ctw3BatteryModeWindow.show(getWindow().getDecorView());
                }
                else {
                    initWindow();
                    if(ctw3BatteryModeWindow!=null){
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }
                }
            }
        }else if(viewId == R.id.tv_view_more){
            Intent intent = DrinkStatisticsActivity.newIntent(VirtualCTW3HomeActivity.this);
            launchActivity(intent);
        }else if(viewId == R.id.iv_close){
            // The player is paused before it is released, and then the video panel is hidden.
            PlayerManager.getInstance().pause();//暂停播放
            PlayerManager.getInstance().release();//释放资源
            rlBleVideo.setVisibility(View.GONE);
        }else if(viewId == R.id.tv_clean_reminder){
            // Only a schedule with a non-empty id is opened for editing, preset to a two-week
            // interval. A missing schedule and one without an id both let the presenter add the
            // reminder.
            if (ctw3Record.getSchedule() != null) {
                if (!TextUtils.isEmpty(ctw3Record.getSchedule().getId())) {
                    Intent intent = AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), "2w", "2" + getString(R.string.Unit_weeks), 2);
                    launchActivity(intent);
                } else {
                    mPresenter.addCleanReminder(false);
                }
            } else {
                mPresenter.addCleanReminder(false);
            }
        }else if(viewId == R.id.tv_sync_data){
            showMoreWindow();

        }else if(viewId == R.id.tv_add_water_record){
            Map<String, String> map = new HashMap<>();
            map.put("type", "ctw3");
            Intent intent = CTW3AddWaterRecordActivity.newIntent(this, deviceId,isInterconnect);
            launchActivity(intent);
        }else if(viewId == R.id.rl_filter_element_state){
            // no action for the filter element state
        }else if(viewId == R.id.toolbar_setting){
            showMoreWindow();
        }else if(viewId == R.id.rl_ble_connect){
            // The window shows the last cached content, icon and visibility. Until these are set
            // they stay "", 0 and GONE.
            showBlueToothWindow(bleWindowContent, bleWindowRes, bleWindowVisibility);
        }
    }

    /**
     * Informational only: both callbacks are empty, so dismissing the window changes nothing.
     */
    private void showSwitchTipWindow() {
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Connect_power_supply_tips),  getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }
    /**
     * Informational only: both callbacks are empty, and the mode change it accompanies has already
     * been decided by the caller.
     */
    private void showOffTip() {
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Turn_on_tip),  getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }
}
