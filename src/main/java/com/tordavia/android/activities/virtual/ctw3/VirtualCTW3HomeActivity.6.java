package com.tordavia.android.activities.virtual.ctw3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.TordaviaLog;

/**
 * Home screen of the virtual CTW3. It shows the remote and Bluetooth link state, the latest water
 * refill and today's drinking summary. It also keeps the connect window's content cached so the
 * window can show the latest state whenever it is opened.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View,VirtualCTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    private CTW3Record ctw3Record;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;

    /**
     * Cached state for the connect status window. It is rewritten on every status change, and it
     * is pushed to the window only where a case calls updateStatus while the window is showing.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;
    private RelativeLayout rlBleVideo;
    private VideoPlayerView videoPlayerView;

    private ImageView ivBleConnectWorkingShape;
    private ObjectAnimator rotation = null;
    private ImageView ivBleConnect;
    private TextView tvBleConnectStatus;
    private TextView tvAddWaterRecord;
    private TextView tvTodayDrinkTimes;
    private TextView tvTodayAverageDuration;
    private ImageView ivTodayDrinkTimes;
    private ImageView ivTodayAverageDuration;
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;

    /**
     * At most one of these is true. connect_success sets isInterconnect and ble_connect_success
     * sets isBleconnect; every other status clears both.
     */
    private boolean isInterconnect = false;
    private boolean isBleconnect = false;


    @Override
    public void bleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        // Each case sets the header icon and text, stops the spinner, and caches what the window
        // should show. The prepare and connect_no_device cases only update the cache, so an open
        // window keeps its old content until a later status.
        switch (status) {
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.W5_remote_connect_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;
                break;
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Have_not_main_device_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_timeout_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_05));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_05);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_timeout_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case connect_success:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                isBleconnect = false;
                // The view is redrawn with the current record once a link exists, before the
                // window cache is updated.
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.connect_success_icon;

                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case ble_connect_success:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = true;
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_04);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_success_icon;

                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    // Only this case passes isBleconnect through the four-argument updateStatus.
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent, isBleconnect);
                }
                break;
        }
    }

    public void stopBleConnectWorkingAnimation() {
        // INVISIBLE rather than GONE, so the header layout does not shift when the spinner stops.
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        if (rotation != null) {
            rotation.cancel();
            // The animator is cleared so the next start builds a fresh one.
            rotation = null;
        }
    }

    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connecting));
        ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
        // The guard keeps repeated calls from stacking a second animator on the same view while
        // one is still spinning.
        if (rotation == null || !rotation.isRunning()) {
            // Linear 0 to 360 degrees over 1000 ms, repeating forever, gives a steady one turn per
            // second.
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }
        bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Cozy_wifi_mention);
        // This is the only state that caches a visible window extra.
        bleWindowVisibility = View.VISIBLE;
        bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;

        if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
            ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
        }
    }

    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    @Override
    public void bleWindow(String url) {
        // If the video is already showing, the call returns, so repeated requests never rebind the
        // player. The url must be non-null.
        if (rlBleVideo.getVisibility() == View.VISIBLE) return;
        rlBleVideo.setVisibility(View.VISIBLE);

        if (url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }

        videoPlayerView.bind(url, "");
        // Records that the connect guide has been shown once.
        DataHelper.setBooleanSF(this, "CTW3_BLE_CONNECT_GUIDE_SHOWED", true);
    }

    @Override
    public void linkStatus(int status) {
        TordaviaLog.d("linkStatus", "linkStatus:" + status);
        boolean deviceFlag = mPresenter.isDeviceFlag();
        switch (status) {
            case 0:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                }
                // A timeout reports no local Bluetooth state, so null is passed here.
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
        }
    }

    @Override
    public void setAddWaterRecord(AddWaterRecord record) {
        // A total of zero shows "--" in place of a date.
        if (record.getTotal() == 0) {
            tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + "--");
        } else {
            // Drops the first five characters of the last record date. The string must be longer
            // than that, or substring throws.
            String date = record.getLastRecordDate().substring(5);
            tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + date);
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + "--");
    }

    @Override
    public void refreshCTW3DrinkCompareResult(CTW3DrinkCompareResult ctw3DrinkCompareResult) {
        this.ctw3DrinkCompareResult = ctw3DrinkCompareResult;

        // The result is stored first. If there is no daily comparison, the views keep their
        // previous text.
        if (ctw3DrinkCompareResult.getDailyCompare() == null) return;

        String unit = "";
        // The plural unit is used only above 1, so 0 and 1 both take the singular.
        if (ctw3DrinkCompareResult.getDailyCompare().getTodayCount() > 1) {
            unit = getResources().getString(com.tordavia.oversea.R.string.Unit_times);
        } else {
            unit = getResources().getString(com.tordavia.oversea.R.string.Unit_time);
        }

        // Only the digits are emphasised. For a count of 12, "12 times" gets bold and 2.3x size on
        // characters 0 to 2.
        SpannableString ss = new SpannableString(ctw3DrinkCompareResult.getDailyCompare().getTodayCount() + " " + unit);
        ss.setSpan(new StyleSpan(Typeface.BOLD),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan((float) (23) / 10),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDrinkTimes.setText(ss);

        // Seconds are split into parts. For example, 3725 gives 1 hour, 2 minutes and 5 seconds.
        int t = ctw3DrinkCompareResult.getDailyCompare().getTodayAvgTime();
        int hours = t / 3600;
        t = t % 3600;
        int minutes = t / 60;
        t = t % 60;
        int seconds = t;
        // Hours and minutes use the plural only above 1. Seconds always use one unit form.
        String hoursUnit = getResources().getString(hours > 1 ? com.tordavia.oversea.R.string.Unit_hours_short : com.tordavia.oversea.R.string.Unit_hour_short);
        String minutesUnit = getResources().getString(minutes > 1 ? com.tordavia.oversea.R.string.Unit_minutes_short : com.tordavia.oversea.R.string.Unit_minute_short);
        String secondsUnit = getResources().getString(com.tordavia.oversea.R.string.Unit_seconds_short);
        String hoursUnitAndDuration = hours > 0 ? hours + " " + hoursUnit : "";
        String minutesUnitAndDuration = minutes > 0 ? minutes + " " + minutesUnit : "";
        String secondsUnitAndDuration = seconds > 0 ? seconds + " " + secondsUnit : "";

        // Parts that are zero or below are left out, and the remaining parts are joined with no
        // separator between them.
        ss = new SpannableString(hoursUnitAndDuration + minutesUnitAndDuration + secondsUnitAndDuration);
        if (hours > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(hours + " " + hoursUnit),
                    ss.toString().indexOf(hours + " " + hoursUnit) + String.valueOf(hours).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Hour digits are scaled 2.3x, while minute and second digits are scaled 2.5x below.
            ss.setSpan(new RelativeSizeSpan((float) (23) / 10),
                    ss.toString().indexOf(hours + " " + hoursUnit),
                    ss.toString().indexOf(hours + " " + hoursUnit) + String.valueOf(hours).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (minutes > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(minutes + " " + minutesUnit),
                    ss.toString().indexOf(minutes + " " + minutesUnit) + String.valueOf(minutes).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(minutes + " " + minutesUnit),
                    ss.toString().indexOf(minutes + " " + minutesUnit) + String.valueOf(minutes).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (seconds > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // When all three parts are zero or below, the string is empty. The seconds value is then
        // shown alone, so a zero average reads "0" plus the seconds unit instead of blank text.
        if (TextUtils.isEmpty(ss.toString())) {
            ss = new SpannableString(seconds + " " + secondsUnit);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTodayAverageDuration.setText(ss);

        // A positive comparison picks the up arrow, a negative one the down arrow, and zero hides
        // the arrow. Both arrows are then hidden unconditionally below, and nothing here ever sets
        // them back to visible.
        int compareCount = ctw3DrinkCompareResult.getDailyCompare().getCompareCount();
        int compareTime = ctw3DrinkCompareResult.getDailyCompare().getCompareTime();
        if (compareCount == 0) {
            ivTodayDrinkTimes.setVisibility(View.GONE);
        } else {
            ivTodayDrinkTimes.setImageResource(compareCount > 0 ? com.tordavia.oversea.R.drawable.green_up_arrow : com.tordavia.oversea.R.drawable.orange_down_arrow);
        }
        if (compareTime == 0) {
            ivTodayAverageDuration.setVisibility(View.GONE);
        } else {
            ivTodayAverageDuration.setImageResource(compareTime > 0 ? com.tordavia.oversea.R.drawable.green_up_arrow : com.tordavia.oversea.R.drawable.orange_down_arrow);
        }
        //此处全部隐藏对比内容
        ivTodayAverageDuration.setVisibility(View.GONE);
        ivTodayDrinkTimes.setVisibility(View.GONE);

    }
}
