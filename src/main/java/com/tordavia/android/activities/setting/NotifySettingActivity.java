/*
 * Shows and edits the current user's push preferences, and lists owned devices that have their own
 * notification screens. The stored PushSetting is drawn first, then getPushSetting fetches the
 * server copy, saves it and redraws through refreshCheckBox. Each switch tap changes the in-memory
 * setting and sends one key as a small JSON string through updatePushSetting. On success the
 * server reply replaces the setting and is saved; on failure the stored copy is reloaded and
 * redrawn. onResume re-reads the system notification permission and rebuilds the device list,
 * whose rows onViewClick routes to per-device screens.
 */
package com.tordavia.android.activities.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.CozyNotificationSettingActivity;
import com.tordavia.android.activities.d2.D2SettingRemindActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingRemindActivity;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.K2NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4NotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sNotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shNotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hNotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.setting.adapter.SettingDeviceAdapter;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.setting.PushSetting;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as the click listener for its own views, for device rows from SettingDeviceAdapter, and for
 * the do-not-disturb time picker.
 */
public class NotifySettingActivity extends BaseActivity implements SettingDeviceAdapter.OnClickListener, K2TimePickerWindow.onTimeSelectListener {

    private TextView tvNotifyState, tvDeviceNotification, tvDoNotDisturb;
    private CheckBox cbComment, cbFavor, cbFollow, cbLog, cbAt, cbDoNotDisturb;
    private LinearLayout llDevice;
    /**
     * Whether the system allows this app's notifications. It is refreshed in setupViews and
     * onResume, and refreshCheckBox uses it to decide whether the five reminder switches can be
     * toggled.
     */
    private boolean isNotify;
    /**
     * The current user's setting, shared by the click handler, both network callbacks and the time
     * picker. It may be null until a stored or fetched copy exists, and while null refreshCheckBox
     * draws nothing.
     */
    private PushSetting pushSetting;
    private String userId;
    /**
     * Owned devices shown in the list. It is cleared and rebuilt on each loadMyDevices call, so
     * repeated resumes do not add duplicates.
     */
    private List<DeviceCard> deviceCards = new ArrayList<>();
    private InterceptRecyclerView rvDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
    }


    @Override
    public void setupViews() {
        setTitle(R.string.Message_remind);
        setTitleLineVisibility(View.GONE);
        userId = UserInforUtils.getCurrentUserId(this);
        // With that switch closed, every community reminder row and its divider are hidden,
        // leaving the push permission, do-not-disturb and device sections.
        if(!UserInforUtils.isPetPenSwitchOpen()){
            findViewById(R.id.ll_follow).setVisibility(View.GONE);
            findViewById(R.id.ll_comments).setVisibility(View.GONE);
            findViewById(R.id.ll_contact_me).setVisibility(View.GONE);
            findViewById(R.id.ll_favor).setVisibility(View.GONE);
            findViewById(R.id.ll_log).setVisibility(View.GONE);
            findViewById(R.id.ll_pet_circle).setVisibility(View.GONE);
            findViewById(R.id.line_pet_circle).setVisibility(View.GONE);
        }
        tvDoNotDisturb = (TextView) findViewById(R.id.tv_do_not_disturb);
        cbDoNotDisturb = (CheckBox) findViewById(R.id.cb_do_not_disturb);
        cbDoNotDisturb.setOnClickListener(this);
        tvNotifyState = (TextView) findViewById(R.id.tv_notify_state);
        rvDevice= (InterceptRecyclerView) findViewById(R.id.rv_device);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));

        tvDeviceNotification = (TextView) findViewById(R.id.tv_device_notification);
        llDevice = (LinearLayout) findViewById(R.id.ll_device);
        findViewById(R.id.ll_do_not_disturb).setOnClickListener(this);
        findViewById(R.id.ll_receive_push).setOnClickListener(this);
        cbComment = (CheckBox) findViewById(R.id.cb_remind_comment);
        cbComment.setOnClickListener(this);
        cbFavor = (CheckBox) findViewById(R.id.cb_remind_favor);
        cbFavor.setOnClickListener(this);
        cbFollow = (CheckBox) findViewById(R.id.cb_remind_follow);
        cbFollow.setOnClickListener(this);
        cbLog = (CheckBox) findViewById(R.id.cb_remind_log);
        cbLog.setOnClickListener(this);
        cbAt= (CheckBox) findViewById(R.id.cb_remind_at);
        cbAt.setOnClickListener(this);
        // The stored copy is shown right away; getPushSetting then replaces it with the server
        // version when that call succeeds.
        isNotify = NotificationsUtils.isNotificationEnabled(this);
        pushSetting = PushSetting.getPushSettingByUserId(userId);
        refreshCheckBox();
        getPushSetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because the user may have changed the permission in the system
        // page opened from the receive-push row.
        isNotify = NotificationsUtils.isNotificationEnabled(this);
        if (isNotify) {
            tvNotifyState.setText(R.string.Mate_share_opened);
        } else {
            tvNotifyState.setText(R.string.Push_closed);
        }
        loadMyDevices();
        refreshCheckBox();
    }

    /**
     * Builds the list of devices whose notification screens can be opened from here, and shows the
     * device section only when at least one device qualifies.
     */
    private void loadMyDevices() {
        deviceCards.clear();
        List<DeviceCard> allDevices= DeviceCenterUtils.getDeviceCardList(false);
        // Walks backwards so that removing an entry does not shift the indexes still to visit;
        // entries whose data id is -1 are dropped.
        for (int i = allDevices.size() - 1; i >= 0; i--) {
            if(allDevices.get(i).getDeviceData().getData()!=null
                    &&allDevices.get(i).getDeviceData().getData().getId()==-1){
                allDevices.remove(i);
            }
        }
        for (DeviceCard deviceCardModel : allDevices) {
            // device view types that offer a notification setting page
            if(deviceCardModel.getViewTypeFromData()== 21||
                    deviceCardModel.getViewTypeFromData()== 29||
                    deviceCardModel.getViewTypeFromData()== 27||
                    deviceCardModel.getViewTypeFromData()== 26||
                    deviceCardModel.getViewTypeFromData()== 15||
                    deviceCardModel.getViewTypeFromData()== 25||
                    deviceCardModel.getViewTypeFromData()== 13||
                    deviceCardModel.getViewTypeFromData()== 11||
                    deviceCardModel.getViewTypeFromData()== 20||
                    deviceCardModel.getViewTypeFromData()== 9||
                    deviceCardModel.getViewTypeFromData()== 8||
                    deviceCardModel.getViewTypeFromData()== 7||
                    deviceCardModel.getViewTypeFromData()== 6||
                    deviceCardModel.getViewTypeFromData()== 4){
                try {
                    // Only devices not shared with this user and with an id other than -1 are
                    // listed. The try keeps one malformed card from stopping the loop, and the
                    // failure is logged and also kept in the stored log.
                    if (deviceCardModel.getDeviceData() != null&&deviceCardModel.getDeviceData().getData() != null
                            &&deviceCardModel.getDeviceData().getData().getDeviceShared()==null
                            &&deviceCardModel.getDeviceData().getData().getId()!=-1) {
                        deviceCards.add(deviceCardModel);
                    }
                }catch (Exception e){
                    TordaviaLog.e(getClass().getSimpleName(),"error:"+e.getMessage());
                    LogcatStorageHelper.addLog(getClass().getSimpleName()+" error:"+e.getMessage());
                }
            }else if (deviceCardModel.getViewTypeFromData() == 5) {
                if (deviceCardModel.getDeviceData() != null&&deviceCardModel.getDeviceData().getData() != null) {
                    if(deviceCardModel.getDeviceData().getData().getShared()==null){
                        deviceCards.add(deviceCardModel);
                    }
                }
            }
        }
        // A new adapter is built on each call, so the list always mirrors the freshly filtered
        // cards.
        SettingDeviceAdapter settingDeviceAdapter = new SettingDeviceAdapter(this, this);
        settingDeviceAdapter.setData(deviceCards);
        rvDevice.setAdapter(settingDeviceAdapter);
        if (deviceCards.size() > 0) {
            tvDeviceNotification.setVisibility(View.VISIBLE);
            llDevice.setVisibility(View.VISIBLE);
            rvDevice.setVisibility(View.VISIBLE);
        } else {
            tvDeviceNotification.setVisibility(View.GONE);
            llDevice.setVisibility(View.GONE);
            rvDevice.setVisibility(View.GONE);
        }
    }


    /**
     * Draws the switches from pushSetting, where 1 means on. When notifications are blocked, the
     * five reminder switches become unclickable, and each one set to 1 gets the unable_on
     * background with its checked state left as is. When notifications are allowed, they get the
     * normal background, become clickable and take their checked state from the values. The
     * do-not-disturb switch and time range are drawn either way, with a missing start or end shown
     * as 0.
     */
    public void refreshCheckBox() {
        if(null == pushSetting) return;
        if (!isNotify) {
            cbAt.setClickable(false);
            cbLog.setClickable(false);
            cbFollow.setClickable(false);
            cbFavor.setClickable(false);
            cbComment.setClickable(false);
            if (pushSetting.getComment() == 1)
                cbComment.setBackground(getResources().getDrawable(R.drawable.unable_on));
            if (pushSetting.getFavor() == 1)
                cbFavor.setBackground(getResources().getDrawable(R.drawable.unable_on));
            if (pushSetting.getFollow() == 1)
                cbFollow.setBackground(getResources().getDrawable(R.drawable.unable_on));
            if (pushSetting.getRecord() == 1)
                cbLog.setBackground(getResources().getDrawable(R.drawable.unable_on));
            if (pushSetting.getAt() == 1)
                cbAt.setBackground(getResources().getDrawable(R.drawable.unable_on));
        } else {
            cbComment.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
            cbFavor.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
            cbFollow.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
            cbLog.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
            cbAt.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
            cbAt.setClickable(true);
            cbLog.setClickable(true);
            cbFollow.setClickable(true);
            cbFavor.setClickable(true);
            cbComment.setClickable(true);
            cbComment.setChecked(pushSetting.getComment() == 1);
            cbFavor.setChecked(pushSetting.getFavor() == 1);
            cbFollow.setChecked(pushSetting.getFollow() == 1);
            cbLog.setChecked(pushSetting.getRecord() == 1);
            cbAt.setChecked(pushSetting.getAt() == 1);
        }
        cbDoNotDisturb.setChecked(pushSetting.getNoDisturb() == 1);
        cbDoNotDisturb.setBackground(getResources().getDrawable(R.drawable.slip_d4s_blue_btn_bg));
        // Example: a start of 1320 and an end of 420 are passed to timeFormat as minutes, giving
        // 79200 and 25200 seconds for the text on either side of the dash.
        tvDoNotDisturb.setText(timeFormat(pushSetting.getStartTime() == null ? 0 : pushSetting.getStartTime()) + " - " + timeFormat(pushSetting.getEndTime() == null ? 0 : pushSetting.getEndTime()));
    }

    @Override
    public void onClick(View v) {
        // The receive-push row is handled before the null check, so the system page opens even
        // when no setting has been loaded yet.
        int id = v.getId();
        if (id == R.id.ll_receive_push) {
            Intent localIntent = new Intent();
            // Opens the system details page for this package, where the notification permission
            // can be changed; onResume picks up the result.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            startActivity(localIntent);
        } else if (pushSetting == null) {
            // Nothing can change until a setting is loaded, so a toggled switch goes back to its old state.
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
            }
        } else if (id == R.id.cb_remind_comment) {
            // The checkbox has already flipped by the time onClick runs, so its new state is
            // copied into the setting first; for example, checking comment sends {"comment":1}.
            pushSetting.setComment(cbComment.isChecked() ? 1 : 0);
            updatePushSetting("{\"comment\":" + pushSetting.getComment() + "}");
        } else if (id == R.id.cb_remind_favor) {
            pushSetting.setFavor(cbFavor.isChecked() ? 1 : 0);
            updatePushSetting("{\"favor\":" + pushSetting.getFavor() + "}");
        } else if (id == R.id.cb_remind_follow) {
            pushSetting.setFollow(cbFollow.isChecked() ? 1 : 0);
            updatePushSetting("{\"follow\":" + pushSetting.getFollow() + "}");
        } else if (id == R.id.cb_remind_log) {
            pushSetting.setRecord(cbLog.isChecked() ? 1 : 0);
            updatePushSetting("{\"record\":" + pushSetting.getRecord() + "}");
        } else if (id == R.id.cb_remind_at) {
            pushSetting.setAt(cbAt.isChecked() ? 1 : 0);
            updatePushSetting("{\"at\":" + pushSetting.getAt() + "}");
        } else if (id == R.id.cb_do_not_disturb) {
            // Toggling only switches the flag; the time range is edited separately through the row
            // click below.
            pushSetting.setNoDisturb(cbDoNotDisturb.isChecked() ? 1 : 0);
            updatePushSetting("{\"no_disturb\":" + pushSetting.getNoDisturb() + "}");
        } else if (id == R.id.ll_do_not_disturb) {
            showTimeWindow();
        }
    }

    /**
     * Sends one changed key to the server wrapped in a map under kv, showing a loading dialog
     * until either callback dismisses it.
     */
    public void updatePushSetting(final String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("kv", value);
        LoadDialog.show(this);
        WebModelRepository.getInstance().updatePushSettings(this, map, new TordaviaCallback<PushSetting>() {
            @Override
            public void onSuccess(PushSetting o) {
                LoadDialog.dismissDialog();
                // The server reply becomes the current setting and is saved under this user, so
                // the next visit starts from it.
                pushSetting = o;
                pushSetting.setUserId(userId);
                pushSetting.save();
                // Only a time-range change redraws the text; a no_disturb toggle does not match
                // because its key lacks the _time suffix. The switches need no redraw because the
                // user already set them.
                if(value.contains("no_disturb_time")){
                    tvDoNotDisturb.setText(timeFormat(pushSetting.getStartTime() == null ? 0 : pushSetting.getStartTime()) + " - " + timeFormat(pushSetting.getEndTime() == null ? 0 : pushSetting.getEndTime()));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                showShortToast(error.getMsg());
                // The in-memory change was never saved, so reloading the stored copy and redrawing
                // puts the switches back to their last saved state.
                pushSetting =  PushSetting.getPushSettingByUserId(userId);
                refreshCheckBox();
            }
        });
    }

    /**
     * Fetches the server copy. On failure, the stored copy already drawn in setupViews stays on
     * screen and only a toast is shown.
     */
    public void getPushSetting() {
        LoadDialog.show(this);
        WebModelRepository.getInstance().getPushSettings(this, new TordaviaCallback<PushSetting>() {
            @Override
            public void onSuccess(PushSetting o) {
                LoadDialog.dismissDialog();
                pushSetting = o;
                pushSetting.setUserId(UserInforUtils.getCurrentUserId(NotifySettingActivity.this));
                pushSetting.save();
                refreshCheckBox();

            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                showShortToast(error.getMsg());
            }
        });
    }

    @Override
    public void onViewClick(DeviceCard deviceCardModel) {
        // Routes by the same view type codes used in loadMyDevices, passing the device id. Types
        // 25 and 26 share one screen told apart by 0 or 1, 21 and 27 share another that receives
        // the type itself, and 4 and 6 pass the id in a Bundle under their own keys.
        switch (deviceCardModel.getViewTypeFromData()){
            case 4:
                Bundle bundle = new Bundle();
                bundle.putLong("EXTRA_FEEDER_ID", deviceCardModel.getDeviceData().getData().getId());
                startActivityWithData(FeederSettingRemindActivity.class, bundle, false);
                break;
            case 5:
                startActivity(CozyNotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 7:
                startActivity(T3NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 8:
                startActivity(K2NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 9:
                startActivity(D3NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 11:
                startActivity(D4NotificationActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 20:
                startActivity(D4sNotificationActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 15:
                startActivity(T4NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId()));
                break;
            case 25:
                startActivity(D4shNotificationActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId() , 0));
                break;
            case 26:
                startActivity(D4shNotificationActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId() , 1));
                break;
            case 21:
                startActivity(T6NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId(),21));
                break;
            case 27:
                startActivity(T6NotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId(),27));
                break;
            case 6:
                Bundle args = new Bundle();
                args.putLong("com.tordavia.android.EXTRA_DEVICE_ID" , deviceCardModel.getDeviceData().getData().getId());
                Intent intent = new Intent(this , D2SettingRemindActivity.class);
                intent.putExtras(args);
                startActivity(intent);
                break;
            case 29:
                startActivity(W7hNotificationSettingActivity.newIntent(this,deviceCardModel.getDeviceData().getData().getId(),29));
                break;
            default:
                break;
        }

    }

    /**
     * Opens the range picker preset with the current start and end, a missing one as 0, in the
     * device's default time zone; the chosen range returns through onTimeSelect.
     */
    private void showTimeWindow() {
        K2TimePickerWindow window = new K2TimePickerWindow(this, true, this);
        window.setTextColor(R.color.blue);
        window.setTime(pushSetting.getStartTime() == null ? 0 : pushSetting.getStartTime(), pushSetting.getEndTime() == null ? 0 : pushSetting.getEndTime(), TimeZone.getDefault());
        window.show(this.getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        List<Integer> times = new ArrayList<>();
        times.add(startTime);
        times.add(endTime);
        pushSetting.setNoDisturbTime(times);
        updatePushSetting("{\"no_disturb_time\":\"[" + startTime + "," + endTime + "]\"}");
    }
    /**
     * Takes minutes and passes seconds, so 90 becomes 5400 for the formatter.
     */
    private String timeFormat(int minute) {
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(this,minute * 60);
    }
}
