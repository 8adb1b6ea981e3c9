package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import java.util.ArrayList;
import java.util.List;

public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener,CTW3Histogram.OnPageChanged ,IK3Context {

    ImageView ivBleConnectWorkingShape;
    TextView tvBleConnectStatus;
    RelativeLayout rlBleVideo;

    VideoPlayerView videoPlayerView;

    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    CTW3Histogram ctw3Histogram;
    TextView tvTodayAverageDuration;
    TextView tvTodayDataTime;
    TextView tvTodayData;
    InterceptRecyclerView rvCtw3RecordView;
    private CTW3HomeRecordAdapter ctw3HomeRecordAdapter;


    TextView tvTodayDrinkTimes;
    TextView tvAddWaterRecord;
    ImageView ivTodayAverageDuration;
    ImageView ivTodayDrinkTimes;
    ImageView ivBleConnect;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    private long deviceId;
    private CTW3Record ctw3Record;

    private boolean isInterconnect = false;
    private boolean isBleconnect = false;

    @Override
    public void bleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        // Within this method isInterconnect and isBleconnect are never both true. Only
        // connect_success sets the first, only ble_connect_success sets the second, and every
        // other state clears both.
        switch (status){
            // prepare and connect_no_device only update the cached window fields, so an open
            // window keeps its old content until a later state pushes new content.
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.W5_remote_connect_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Have_not_main_device_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_timeout_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_05));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_05);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_timeout_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case connect_success:
                ivBleConnect.setImageResource(R.drawable.home_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                isBleconnect = false;
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_03);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.connect_success_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case ble_connect_success:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = true;
                setupViews(ctw3Record);
                // The header shows the _03 string, but the window gets _04, and only this state
                // passes isBleconnect to the window.
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_04);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_success_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent, isBleconnect);
                }
                break;
        }
    }
    public void stopBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        // The animator is cancelled and dropped so the next start builds a fresh one instead of
        // reusing a cancelled instance.
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    /**
     * These three fields cache the last status text, icon and progress visibility for the
     * connection window. Every state change overwrites them, but only connect_timeout, both
     * success states and the connecting animation push them into a window that is already showing.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;
    private ObjectAnimator rotation = null;

    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connecting));
        ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
        // A new animator is built only when none is running, so repeated connecting callbacks keep
        // one spinner instead of stacking animators. One full turn takes 1000 ms and repeats until
        // stopped.
        if(rotation == null || !rotation.isRunning()){
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape,"rotation",0,360);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }
        bleWindowContent = getResources().getString(R.string.Cozy_wifi_mention);
        bleWindowVisibility = View.VISIBLE;
        bleWindowRes = R.drawable.ble_connect_icon;
        if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
            ctw3ConnectStatusWindow.updateStatus(bleWindowRes,  bleWindowVisibility, bleWindowContent);
        }
    }

    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    @Override
    public void bleWindow(String url) {
        // Returns while the video panel is already visible, so a repeated call neither rebinds the
        // player nor rewrites the shown flag.
        if(rlBleVideo.getVisibility()== View.VISIBLE){
            return;
        }
        rlBleVideo.setVisibility(View.VISIBLE);
        if (url.startsWith("http://")) {
            url = url.replace("http://","https://");
        }
        videoPlayerView.bind(url,"");
        // Records in shared preferences that the connect guide video has been shown.
        DataHelper.setBooleanSF(this, "CTW3_BLE_CONNECT_GUIDE_SHOWED", true);
    }

    /**
     * Maps the numeric link state onto the header and the local state. 0 is a timeout and also
     * clears the local state, 1 is connecting, 2 is a direct Bluetooth connection and 3 is a
     * remote connection. Any other value is ignored.
     */
    @Override
    public void linkStatus(int status) {
        TordaviaLog.d("linkStatus","linkStatus:"+status);
        boolean deviceFlag = mPresenter.isDeviceFlag();
        switch (status) {
            case 0:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                }
                localBleStatus(null);
                break;
            case 1:
                if (deviceFlag) {
                    startBleConnectWorkingAnimation();
                } else {
                    startBleConnectWorkingAnimation();
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                break;
            case 2:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.ble_connect_success);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.ble_connect_success);
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            case 3:
                bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_success);
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            default:
                break;
        }
    }

    @Override
    public void setAddWaterRecord(AddWaterRecord record) {
        // A total of zero shows "--" without reading the date.
        if (record.getTotal()==0) {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+"--");
        }else {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+
                    record.getLastRecordDate().substring(5));
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+"--");
    }

    @Override
    public void refreshCTW3DrinkCompareResult(CTW3DrinkCompareResult ctw3DrinkCompareResult) {
        // The result is kept even when it has no daily comparison, and in that case the views stay
        // as they were.
        this.ctw3DrinkCompareResult = ctw3DrinkCompareResult;
        if (ctw3DrinkCompareResult.getDailyCompare() ==  null) {
            return;
        }
        // Counts of 1 or less use the singular unit.
        String unit = ctw3DrinkCompareResult.getDailyCompare().getTodayCount()> 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString time = new SpannableString(ctw3DrinkCompareResult.getDailyCompare().getTodayCount() + " " + unit);
        // The count starts the string, so indexOf finds it at 0 and the span covers only its
        // digits.
        time.setSpan(new StyleSpan(Typeface.BOLD), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        time.setSpan(new RelativeSizeSpan(2.3f), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDrinkTimes.setText(time);
        int waterTime = ctw3DrinkCompareResult.getDailyCompare().getTodayAvgTime();
        // Splits the average in seconds into whole hours, minutes and seconds. For example, 3725
        // gives 1 h, 2 min, 5 s, and any part equal to zero is left out of the text.
        int hour = waterTime / 3600;
        int minute = waterTime % 3600 / 60;
        int second = waterTime % 3600 % 60;
        String hourUnit =  getResources().getString(hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String minuteUnit = getResources().getString(minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);
        String secondUnit = getResources().getString(R.string.Unit_seconds_short);
        SpannableString textTime = new SpannableString((hour > 0 ? hour + " " + hourUnit : "") + (minute > 0 ? minute + " " + minuteUnit : "") + (second > 0 ? second + " " + secondUnit : ""));
        if (hour > 0) {
            // The search includes the unit, so a part with the same number under another unit is
            // not matched. Only the digits get bold and enlarged.
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(hour + " " + hourUnit), textTime.toString().indexOf(hour + " " + hourUnit) + String.valueOf(hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.3f), textTime.toString().indexOf(hour + " " + hourUnit), textTime.toString().indexOf(hour + " " + hourUnit) + String.valueOf(hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (minute > 0) {
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(minute + " " + minuteUnit), textTime.toString().indexOf(minute + " " + minuteUnit) + String.valueOf(minute).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(minute + " " + minuteUnit), textTime.toString().indexOf(minute + " " + minuteUnit) + String.valueOf(minute).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (second > 0) {
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // An average of zero still shows "0" seconds
        if(TextUtils.isEmpty(textTime.toString())){
            textTime = new SpannableString( second + " " + secondUnit);
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTodayAverageDuration.setText(textTime);

        int drinkCompareCount = ctw3DrinkCompareResult.getDailyCompare().getCompareCount();
        int drinkTimeCompare = ctw3DrinkCompareResult.getDailyCompare().getCompareTime();
        // A positive change shows a green up arrow and a negative one an orange down arrow. Zero
        // hides the arrow.
        if (drinkCompareCount!=0) {
            ivTodayDrinkTimes.setVisibility(View.VISIBLE);
            ivTodayDrinkTimes.setImageResource(drinkCompareCount > 0 ? R.drawable.green_up_arrow : R.drawable.orange_down_arrow);
        }else{
            ivTodayDrinkTimes.setVisibility(View.GONE);
        }
        if (drinkTimeCompare!=0) {
            ivTodayAverageDuration.setVisibility(View.VISIBLE);
            ivTodayAverageDuration.setImageResource(drinkTimeCompare > 0 ? R.drawable.green_up_arrow : R.drawable.orange_down_arrow);
        }else{
            ivTodayAverageDuration.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshWorkRecord(List<CTW3WorkDataResult> dateDataList, String date) {
        // A null list is treated as empty.
        if (dateDataList == null) {
            dateDataList = new ArrayList<>();
        }
        if(dateDataList.size()==0){
            // An empty list keeps the record view 200 dp tall so the area does not collapse. A
            // non-empty list removes the minimum.
            rvCtw3RecordView.setMinimumHeight(ArmsUtils.dip2px(this,200));
        }else{
            rvCtw3RecordView.setMinimumHeight(0);
        }
        // A new adapter is built on every refresh instead of updating the previous one's data.
        ctw3HomeRecordAdapter = new CTW3HomeRecordAdapter(CTW3HomeActivity.this, deviceId);
        ctw3HomeRecordAdapter.setListener(this);
        ctw3HomeRecordAdapter.setDateDataList(dateDataList);
        rvCtw3RecordView.setAdapter(ctw3HomeRecordAdapter);
        ctw3Histogram.updateBarChartData(0);
        tvTodayData.setText(CTW3Utils.getDateByStatisticTime(date, this));
        // 1 or fewer records use the singular unit. The count begins the string, so the spans
        // start at index 0 and cover only its digits.
        SpannableString temp = new SpannableString(dateDataList.size()+ " "+getResources().getString(dateDataList.size() > 1 ? R.string.Unit_times : R.string.Unit_time));
        temp.setSpan(new RelativeSizeSpan(2.5f),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        temp.setSpan(new StyleSpan(Typeface.BOLD),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDataTime.setText(temp);
    }
}
