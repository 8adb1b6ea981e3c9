/*
 * Shows and edits the settings of one cozy device, found by a long id that comes from the
 * launching intent or from saved state. initData reads that id, binds views and click listeners,
 * measures the icon so the name has a width limit, and only then passes the id to the presenter.
 * setupView, the contract callback, stores the CozyRecord in cozyRecord. The click handlers read
 * that record, and setupView fills every label from it; for shared devices it also hides the
 * owner-only rows. Event-bus subscribers refresh the screen when a CozyUpdateEvent arrives, when
 * the temperature unit changes, and when a chat message is addressed to this device. Dialogs and
 * sub-screens hand their results back to the presenter.
 */
package com.tordavia.android.activities.cozy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.component.DaggerCozySettingComponent;
import com.tordavia.android.activities.cozy.contract.CozySettingContract;
import com.tordavia.android.activities.cozy.event.CozyUpdateEvent;
import com.tordavia.android.activities.cozy.mode.CozyDeviceSettings;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.module.CozySettingModule;
import com.tordavia.android.activities.cozy.presenter.CozySettingPresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CozySettingActivity extends BaseActivity<CozySettingPresenter> implements CozySettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    /**
     * Id of the device shown; 0 when the launching intent carried no id extra. handleBindResult
     * and the chat filter compare against it.
     */
    private long mDeviceId;
    private TextView tvCozyNotification;
    private View feederRemindGap;
    private TextView deviceSn;
    /**
     * Largest pixel width allowed for the name label. It stays 0 until the icon has been laid out,
     * and resizeTvWidth caps nothing while it is 0.
     */
    private int tvCozyNameMaxWidth;

    /**
     * Builds the launch intent. The extra key must match the one initData and onSaveInstanceState
     * use, or the screen starts with id 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CozySettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozySettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cozySettingModule(new CozySettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_setting;
    }

    /**
     * A saved state takes precedence over the intent, so a recreated activity keeps the id it last
     * saved. The views must be bound before initParams, because the presenter's callbacks write to
     * them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        initViews();
        initSize();
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        tvCozyNotification = findViewById(R.id.tv_cozy_notification);
        feederRemindGap = findViewById(R.id.feeder_remind_gap);
        deviceSn =  findViewById(R.id.device_sn);
        mLightCheckBox = findViewById(R.id.cozy_light_checkbox);
        llCozyShareView = findViewById(R.id.cozy_share_view);
        llCozySettingWifi = findViewById(R.id.cozy_setting_wifi);
        llCozySettingOta = findViewById(R.id.cozy_setting_ota);
        llCozySettingPet = findViewById(R.id.cozy_setting_pet);
        tvCozyDelete = findViewById(R.id.cozy_delete);
        cozyNameEdit = findViewById(R.id.cozy_name_edit);
        cozySettingIcon = findViewById(R.id.cozy_setting_icon);

        findViewById(R.id.cozy_intro).setOnClickListener(this);
        findViewById(R.id.cozy_setting_light_time_view).setOnClickListener(this);
        findViewById(R.id.cozy_setting_wifi).setOnClickListener(this);
        findViewById(R.id.cozy_setting_ota).setOnClickListener(this);
        findViewById(R.id.cozy_setting_pet).setOnClickListener(this);
        findViewById(R.id.cozy_delete).setOnClickListener(this);
        findViewById(R.id.cozy_share_view).setOnClickListener(this);
        findViewById(R.id.cozy_name_edit).setOnClickListener(this);
        findViewById(R.id.tv_cozy_notification).setOnClickListener(this);
        findViewById(R.id.device_mac_copy).setOnClickListener(this);
        findViewById(R.id.device_sn_copy).setOnClickListener(this);
        findViewById(R.id.cozy_setting_temp).setOnClickListener(this);

        // setChecked in refreshLightTimeView also fires this listener whenever it changes the
        // state, so filling the screen can call updateLightMode.
        mLightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.updateLightMode(isChecked);
            }
        });
    }

    /**
     * The icon's width is known only after layout, so the name limit is computed in a one-shot
     * global-layout listener.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        cozySettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise every later layout
                // pass would recompute the width and resize again.
                cozySettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Screen width minus a 79dp margin minus the icon. For example, on a 1080px-wide
                // screen at density 3 with a 96px icon: 1080 − 237 − 96 = 747px.
                tvCozyNameMaxWidth = screenWidth - ArmsUtils.dip2px(CozySettingActivity.this, 79) - cozySettingIcon.getMeasuredWidth();
                // If setupView ran before layout, resizeTvWidth skipped the cap because the width
                // was 0. This call applies it now; in the other order, later resizeTvWidth calls
                // find the width already set.
                if (cozyRecord != null) {
                    resizeTvWidth(cozyRecord);
                }
            }
        });
    }



    /**
     * Stores the device id so the next initData can restore it when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Set only by setupView and null before it. Most onClick branches and the layout listener read
     * it.
     */
    CozyRecord cozyRecord;
    /**
     * Sends each row to its own screen or action. The MAC, SN, notification, Wi-Fi, delete and
     * rename branches read fields of cozyRecord.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.device_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, cozyRecord.getMac());
        } else    if(view.getId() == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, cozyRecord.getSn());
        }else    if(view.getId() == R.id.cozy_setting_temp) {
            launchActivity(CozyTempUnitSettingActivity.newIntent(this, mDeviceId,null));
        }else if (view.getId() == R.id.tv_cozy_notification) {
            launchActivity(CozyNotificationSettingActivity.newIntent(this, cozyRecord.getDeviceId()));
        } else if (view.getId() == R.id.cozy_intro) {
            launchActivity(WebviewActivity.newIntent(this, "",
                    ApiTools.getWebUrlByKey("Cozy_instructions")));
        } else if (view.getId() == R.id.cozy_setting_light_time_view) {
            launchActivity(CozySettingLightRangeActivity.newIntent(this, mDeviceId));
        } else if (view.getId() == R.id.cozy_setting_wifi) {
            // The Wi-Fi name passed on is the default_cozy_ap_name string, then "HW1_", then the
            // last 8 characters of the SN. An SN of 16 characters gives its characters 8 to 15. An
            // SN shorter than 8 characters makes substring throw.
            launchActivity(CozyBindStartActivity.newIntent(this, mDeviceId, false,
                    getResources().getString(R.string.default_cozy_ap_name) + "HW1_" + cozyRecord.getSn().substring(cozyRecord.getSn().length() - 8)));
        } else if (view.getId() == R.id.cozy_setting_ota) {
            launchActivity(CozySettingOtaActivity.newIntent(this, mDeviceId));
        } else if(view.getId() == R.id.cozy_share_view) {
            launchActivity(CozySettingShareActivity.newIntent(this, mDeviceId));
        } else if (view.getId() == R.id.cozy_setting_pet) {
            launchActivity(DeviceChangePetActivity.newIntent(this, mDeviceId, 5, false, false));
        } else if (view.getId() == R.id.cozy_delete) {
            if (cozyRecord.getShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (view.getId() == R.id.cozy_name_edit) {
            // The rename window is tinted with the cozy highlight colour and prefilled with the
            // current name. Its confirm button comes back through onSureClick.
            SettingNameEditWindow editWindow = new SettingNameEditWindow(this);
            editWindow.getFeederSure().setTextColor(getResources().getColor(R.color.cozy_main_color_hl));
            editWindow.setLineColor(getResources().getColor(R.color.cozy_main_color_hl));
            editWindow.setOriginalName(cozyRecord.getName());
            editWindow.setSettingEditSureListener(this);
            editWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void setupView(CozyRecord cozyRecord) {

        // The record is cached first so that the click handlers and the layout listener see the
        // same data that is drawn below.
        this.cozyRecord = cozyRecord;

        setTitle(R.string.Settings);
        ((TextView) findViewById(R.id.cozy_share_state)).setText(cozyRecord.isShareOpen() ? R.string.Mate_share_opened : R.string.Mate_share_closed);
        TextView name = findViewById(R.id.cozy_name);
        // For a shared device the label is the owner's nick, a hyphen, then the first non-empty
        // of: the device name, the pet nick put into Cozy_name_format, or the default device name.
        // With an empty name and pet nick P, the label is owner-nick-Cozy_name_format(P).
        if (cozyRecord.getShared() != null) {
            String nickName = cozyRecord.getName();
            String petName = cozyRecord.getShared().getPetNick();
            if (!TextUtils.isEmpty(nickName)) {
                name.setText(cozyRecord.getShared().getOwnerNick() + "-" + nickName);
            } else if (!TextUtils.isEmpty(petName)) {
                String cozyName = getString(R.string.Cozy_name_format, petName);
                name.setText(cozyRecord.getShared().getOwnerNick() + "-" + cozyName);
            } else {
                name.setText(cozyRecord.getShared().getOwnerNick() + "-" + getString(R.string.Device_z1_name));
            }
        } else {
            String nickName = cozyRecord.getName();
            // For an owned device the pet comes from the owner's pet id, looked up in local user
            // data. When no pet matches, the label falls back to the default device name.
            String petId = cozyRecord.getOwner() != null ? cozyRecord.getOwner().getPetId() : null;
            if (!TextUtils.isEmpty(nickName)) {
                name.setText(nickName);
            } else if (UserInforUtils.getPetById(petId) != null) {
                String cozyName = getString(R.string.Cozy_name_format, UserInforUtils.getPetById(petId).getName());
                name.setText(cozyName);
            } else {
                name.setText(getString(R.string.Device_z1_name));
            }
        }
        ((TextView) findViewById(R.id.cozy_mac)).setText(getString(R.string.Mac_address_format, cozyRecord.getMac()));
        ((TextView) findViewById(R.id.cozy_wifi_name)).setText(cozyRecord.getState().getWifi().getSsid());
        ((TextView) findViewById(R.id.cozy_version)).setText(getString(R.string.Firmware_version) + ": v" + cozyRecord.getFirmware());
        deviceSn.setText(getString(R.string.Sn_num, cozyRecord.getSn()));
        TextView pet = (TextView) findViewById(R.id.cozy_pet);
        if (cozyRecord.getShared() != null) {
            pet.setText(cozyRecord.getShared().getPetNick());
        } else {
            pet.setText(cozyRecord.getPet() == null ? "" : cozyRecord.getPet().getName());
        }

        CozyUtils.setCozyRecordStateTextView(this, (TextView) findViewById(R.id.cozy_state), cozyRecord, true);

        TextView update = (TextView) findViewById(R.id.cozy_update);
        // An OTA state of 1 on the device wins over the device-center check and shows Mate_ota in
        // red. Otherwise red means the device center reports a pending update, and grey means
        // none.
        if (cozyRecord.getState().getOta() == 1) {
            update.setText(R.string.Mate_ota);
            update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            if (DeviceCenterUtils.isCozyNeedOtaById(cozyRecord.getDeviceId())) {
                update.setText(R.string.Hint_new_update);
                update.setTextColor(CommonUtils.getColorById(R.color.red));
            } else {
                update.setText(R.string.Hint_no_update);
                update.setTextColor(CommonUtils.getColorById(R.color.gray));

            }
        }

        TextView tempUnit = (TextView) findViewById(R.id.cozy_temp_unit);
        refreshUnit();
        refreshLightTimeView(cozyRecord.getSettings());

        // Shared records get every restriction. An owned device that FamilyUtils still reports as
        // shared loses only the delete row, the share row and the share divider.
        if (cozyRecord.getShared() != null) {
            sharedRightLimit();
        } else {
            if (FamilyUtils.getInstance().checkIsSharedDevice(this, mDeviceId, 5)) {
                tvCozyDelete.setVisibility(View.GONE);
                llCozyShareView.setVisibility(View.GONE);
                findViewById(R.id.cozy_share_gap_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides every management row and renames delete to cancel share. No code here shows these
     * views again, so they stay hidden for the life of the activity.
     */
    public void sharedRightLimit() {
        llCozyShareView.setVisibility(View.GONE);
        llCozySettingWifi.setVisibility(View.GONE);
        llCozySettingOta.setVisibility(View.GONE);
        llCozySettingPet.setVisibility(View.GONE);
        tvCozyNotification.setVisibility(View.GONE);
        feederRemindGap.setVisibility(View.GONE);
        findViewById(R.id.cozy_share_gap_line).setVisibility(View.GONE);
        tvCozyDelete.setText(getString(R.string.Mate_cancel_share));
        cozyNameEdit.setVisibility(View.GONE);
    }

        @Override
    public void refreshLightTimeView(CozyDeviceSettings settings) {
        mLightCheckBox.setChecked(settings.getLightMode() == 1);
        if (settings.getLightMode() == 1) {
            findViewById(R.id.cozy_light_time_gap_line).setVisibility(View.VISIBLE);
            findViewById(R.id.cozy_setting_light_time_view).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.cozy_setting_light_time)).setText(
                    FeederUtils.formatLightTime(this,
                            Integer.valueOf(settings.getLightRange().get(0)),
                            Integer.valueOf(settings.getLightRange().get(1))));
        } else {
            findViewById(R.id.cozy_light_time_gap_line).setVisibility(View.GONE);
            findViewById(R.id.cozy_setting_light_time_view).setVisibility(View.GONE);
        }
    }


    /**
     * Ignores updates for other devices. For this one, the presenter reloads the record, which
     * leads back into setupView.
     */
    @Subscriber
    public void handleBindResult(CozyUpdateEvent event) {
        if (event.getDeviceId() == mDeviceId) {
            mPresenter.refreshCozyRecord(mDeviceId);
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside or pressing back, so the user must choose.
     * The Cancel button only dismisses it, and OK asks the presenter to cancel the share.
     */
    private void showCancelShareDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_cozy_share)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.cancelCozyShare())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Same not-cancellable pattern, but OK asks the presenter to delete the device.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_cozy)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.deleteCozy())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                })
                .show();
    }
    /**
     * Keeps its last value when no login result is present; it starts at 0, which selects the
     * metric label.
     */
    int tempunit;
    /**
     * Reads the unit from the current login settings each time it runs. 0 shows the metric label
     * and any other value shows Fahrenheit.
     */
    public void refreshUnit() {
        TextView cozyTempUnit = (TextView) findViewById(R.id.cozy_temp_unit);
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            tempunit = loginResult.getSettings().getTempUnit();
        }
        //celsius and fahrenheit
        if (tempunit == 0) {
            cozyTempUnit.setText(getText(R.string.Temp_unit_metric));
        } else {
            cozyTempUnit.setText(getText(R.string.Temp_unit_fahrenheit));
        }
    }
    /**
     * Runs on the main thread for posts tagged TempUnitChanged. The message text is ignored and
     * the label is simply reread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "TempUnitChanged")
    public void handleUpdateTempUnit(String msg){
        refreshUnit();
    }

    @Subscriber
    public void handleUpdateMsg(ChatMsgTemp chatMsg) {
        // Only targets starting with "d.z." that contain the device id as a whole number pass. For
        // example, id 12 does not match a target containing 123.
        if (chatMsg != null && chatMsg.getTo() != null && chatMsg.getTo().startsWith("d.z.") &&
                chatMsg.getTo().matches("(?s)(.*\\D)?" + mDeviceId + "(\\D.*)?")) {
            // An OTA-complete payload resets the update label to "no update" in grey. Any other
            // payload type is handled by the JSON content below.
            if (chatMsg.getPayload().getType().equals("api.cozy.ota.complete")) {
                if (chatMsg.getTo().contains(String.valueOf(mDeviceId))) {
                    TextView update = (TextView) findViewById(R.id.cozy_update);
                    update.setText(R.string.Hint_no_update);
                    update.setTextColor(CommonUtils.getColorById(R.color.gray));
                }
                TextView update = (TextView) findViewById(R.id.cozy_update);
                update.setText(R.string.Hint_no_update);
                update.setTextColor(CommonUtils.getColorById(R.color.gray));
            } else {

                try {
                    // The content is parsed as JSON: type 1 reloads the device detail through the
                    // presenter, type 2 opens HomeActivity, and other types do nothing.
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayload().getContent());
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        mPresenter.getCozyDetail();
                    } else if (type == 2) {
                        Intent intent = new Intent(CozySettingActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void resizeTvWidth(final CozyRecord cozyRecord) {
        final TextView tvName = (TextView) findViewById(R.id.cozy_name);
        if (cozyRecord.getShared() == null) {
            String nickName = cozyRecord.getName();
            String petId = cozyRecord.getOwner() != null ? cozyRecord.getOwner().getPetId() : null;
            if (!TextUtils.isEmpty(nickName)) {
                tvName.setText(nickName);
            } else if (UserInforUtils.getPetById(petId) != null) {
                String cozyName = getString(R.string.Cozy_name_format, UserInforUtils.getPetById(petId).getName());
                tvName.setText(cozyName);
            } else {
                tvName.setText(getString(R.string.Device_z1_name));
            }
            if (tvCozyNameMaxWidth > 0) {
                tvName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = tvName.getMeasuredWidth();
                        int height = tvName.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                        // A label wider than the limit is pinned to it and keeps its measured
                        // height. For example, with a 747px limit a 900px label becomes 747px,
                        // while a 500px label goes back to WRAP_CONTENT.
                        if (width > tvCozyNameMaxWidth) {
                            layoutParams.width = tvCozyNameMaxWidth;
                            layoutParams.height = height;
                            tvName.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            tvName.setLayoutParams(layoutParams);
                            // A label that measured exactly at the limit runs the method again,
                            // which resets the text and measures once more.
                            if (width == tvCozyNameMaxWidth) {
                                resizeTvWidth(cozyRecord);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSureClick(View view, String name) {
        mPresenter.updateDeviceName(name);
    }

    @Subscriber
    public void handleUpdateResult(CozyUpdateEvent event) {
        CozyRecord detail = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        setupView(detail);
    }

    /**
     * Row views bound in initViews; setupView and sharedRightLimit switch them on and off.
     */
    private LinearLayout llCozyShareView;
    private LinearLayout llCozySettingWifi;
    private LinearLayout llCozySettingOta;
    private LinearLayout llCozySettingPet;
    private TextView tvCozyDelete;
    private ImageView cozyNameEdit;
    private ImageView cozySettingIcon;
    private CheckBox mLightCheckBox;

}
