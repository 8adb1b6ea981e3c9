/*
 * Shows the active warnings for one device as a recycler list and opens an explanation popup when
 * an entry is tapped. The device id and type come in as intent extras built by newIntent and are
 * kept across recreation through onSaveInstanceState. initData must assign both before
 * initWarningList runs, because that method fetches the device record with them. Each list entry
 * carries an integer kind, and onClickItem matches that kind together with deviceType to pick the
 * popup. The injected presenter is used only when the user confirms the pet toilet warning.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.WarningListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerWarningListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3WarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4WarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.NewWifiWeakWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3BatteryWindow;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WarningListDetail;
import com.tordavia.android.activities.tordaviaBleDevice.module.WarningListModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.WarningListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the MVP view, the adapter's item-click listener and the click listener for the toolbar
 * back button.
 */
public class WarningListActivity extends BaseActivity<WarningListPresenter> implements WarningListContract.View, WarningListAdapter.OnClickWarningListListener, View.OnClickListener {

    /**
     * Both fields are set in initData and read by initWarningList and onClickItem. Only types 9,
     * 11 and 15 produce entries, so any other value leaves the list empty.
     */
    private long deviceId;
    private int deviceType;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private LinearLayout viewTitleCenter;
    private ImageView imgD4Setting;
    private ImageView imgD4Plan;
    private AutoToolbar toolbar;
    private InterceptRecyclerView rvWarningList;

    private NewWifiWeakWindow wifiWeakWindow;

    /**
     * A new adapter replaces this one each time initWarningList runs.
     */
    private WarningListAdapter warningListAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity into the module and injects this activity's fields, including the
        // presenter called from the pet warning popup.
        DaggerWarningListComponent
                .builder()
                .appComponent(appComponent)
                .warningListModule(new WarningListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // initViews looks up its views in the layout returned here, so their ids must exist in it.
        return R.layout.activity_warning_list;
    }

    /**
     * Writes the same two extra keys that initData reads and onSaveInstanceState reuses, so all
     * three must stay in step.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, WarningListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because initWarningList attaches its adapter to the recycler view.
        initViews();
        // A saved bundle exists only after recreation, and its values then take precedence over
        // the launch intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // A missing extra defaults to 0, which matches no type branch, so the list shows
            // nothing.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Warn_list);
        // Runs last because it depends on both fields being set.
        initWarningList();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two fields under the intent keys so initData can restore them the same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD4Setting = findViewById(R.id.img_d4_setting);
        imgD4Plan = findViewById(R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        rvWarningList = findViewById(R.id.rv_warning_list);

        // Only the back button gets a listener here; the other toolbar views are looked up but
        // given no handler in this class.
        toolbarBack.setOnClickListener(this);
    }

    /**
     * Adds one entry for each active warning in a fixed order (time zone, then Wi-Fi or battery,
     * then pets) and attaches a fresh adapter. The record is read once, so the list stays as built
     * until this method is called again.
     */
    public void initWarningList() {
        List<WarningListDetail> warningListDetailList = new ArrayList<>();
        // 9 = D3, 11 = D4, 15 = T4; item types: 1 time zone, 2 weak wifi, 3 K3 low battery, 4 pet out tips
        if (deviceType == 9) {
            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            // Adds the time zone entry when CommonUtils judges that the device's locale and time
            // zone differ from the phone's local zone.
            if (!CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.Time_zone_is_different), 1));
            }
            // The threshold is strict: an rsq of -70 adds no entry, while -71 adds the weak Wi-Fi
            // entry.
            if (d3Record.getState().getWifi().getRsq() < -70) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.Wifi_signal_weak), 2));
            }
        } else if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (!CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.Time_zone_is_different), 1));
            }
            if (d4Record.getState().getWifi().getRsq() < -70) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.Wifi_signal_weak), 2));
            }
        } else if (deviceType == 15) {
            T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if (!CommonUtils.isSameTimeZoneAsLocal(t4Record.getLocale(), t4Record.getTimezone())) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.Time_zone_is_different), 1));
            }
            // Needs both the low power flag and a K3 record, because onClickItem reads battery and
            // update time from that record for this entry.
            if (t4Record.getState().isLowPower() && t4Record.getK3Record() != null) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.K3_battery_low_warn), 3));
            }
            // Needs a non-null, non-empty tips list; onClickItem checks this again against a fresh
            // copy of the record.
            if (t4Record.getPetOutTips() != null && t4Record.getPetOutTips().size() > 0) {
                warningListDetailList.add(new WarningListDetail(getResources().getString(R.string.T_Device_Have_Check_Toilet_Warning), 4));
            }
        }

        // Registering this activity as the listener routes taps back to onClickItem with the
        // entry's position and kind.
        warningListAdapter = new WarningListAdapter(this);
        warningListAdapter.setDataList(warningListDetailList);
        warningListAdapter.setOnClickWarningListListener(this);
        rvWarningList.setLayoutManager(new LinearLayoutManager(this));
        rvWarningList.setAdapter(warningListAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void setupView() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only rejects a null message; nothing is shown.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only rejects a null intent; nothing is started.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(@Nullable View v) {
        // Only the back button is handled, and it closes the screen.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        }
    }

    /**
     * Branches on device type first, then on the entry kind. A kind with no branch for the current
     * type does nothing, so the T4 branch, which never receives a kind 2 entry, has no Wi-Fi case.
     */
    @Override
    public void onClickItem(int position, int type) {
        if (deviceType == 9) {
            if (type == 1) {
                // The body starts with four tab characters, the same prefix used by every popup
                // body built here.
                new D3WarnWindow(this,
                        getResources().getString(R.string.About_device_time),
                        "\t\t\t\t" + getResources().getString(R.string.About_device_time_introduce),
                        true)
                        .showAtLocation(this.getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
            } else if (type == 2) {
                // The label is inserted into the detail text as a format argument and then found
                // again with indexOf, so only that substring becomes the link. For example, a
                // 12-character label found at index 40 gets a span from 40 to 52.
                String tips = getResources().getString(R.string.See_details);
                SpannableString stringContent = new SpannableString("\t\t\t\t" + getResources().getString(R.string.Wifi_signal_weak_detail, tips));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link colour depends on the device family: green here, and yellow in
                        // the D4 branch.
                        ds.setColor(getResources().getColor(R.color.d3_main_green));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens Wi-Fi settings for the same device id with type 9.
                        startActivity(BleDeviceWifiSettingActivity.newIntent(WarningListActivity.this, deviceId, 9));
                    }
                };
                // Exclusive-exclusive flags keep text inserted at either edge of the label outside
                // the clickable span.
                stringContent.setSpan(clickableSpan, stringContent.toString().indexOf(tips), stringContent.toString().indexOf(tips) + tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                new D3WarnWindow(this,
                        getResources().getString(R.string.Wifi_signal_weak),
                        stringContent,
                        true)
                        .showAtLocation(this.getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
            }
        } else if (deviceType == 11) {
            if (type == 1) {
                new D4WarnWindow(this,
                        getResources().getString(R.string.About_device_time),
                        "\t\t\t\t" + getResources().getString(R.string.About_device_time_introduce),
                        true)
                        .showAtLocation(this.getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
            } else if (type == 2) {
                String tips = getResources().getString(R.string.See_details);
                SpannableString stringContent = new SpannableString("\t\t\t\t" + getResources().getString(R.string.Wifi_signal_weak_detail, tips));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.d4_main_yellow));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Uses the four-argument newIntent overload and passes 11 twice, unlike
                        // the three-argument call in the D3 branch.
                        startActivity(BleDeviceWifiSettingActivity.newIntent(WarningListActivity.this, deviceId, 11, 11));
                    }
                };
                stringContent.setSpan(clickableSpan, stringContent.toString().indexOf(tips), stringContent.toString().indexOf(tips) + tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                new D4WarnWindow(this,
                        getResources().getString(R.string.Wifi_signal_weak),
                        stringContent,
                        true)
                        .showAtLocation(this.getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
            }
        } else if (deviceType == 15) {
            if (type == 1) {
                // T4 popups use a different window class and are shown through show on the decor
                // view instead of showAtLocation.
                new NewIKnowWindow(this,
                        getResources().getString(R.string.About_device_time),
                        "\t\t\t\t" + getResources().getString(R.string.About_device_time_introduce),
                        null)
                        .show(this.getWindow().getDecorView());
            } else if (type == 3) {
                // The record is fetched again when the entry is tapped. The entry was only added
                // when its K3 record was non-null at list build time.
                T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                // The battery value is formatted as a percent string, so 35 becomes "35%". That
                // string fills the prompt and is also passed to the window as its own argument.
                String content = getResources().getString(R.string.K3_low_battery_prompt, t4Record.getK3Record().getBattery() + "%");
                String lastTime = "";
                // With no update time, the last-time line stays an empty string.
                if (t4Record.getK3Record().getUpdatedAt() != null) {
                    lastTime = getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(this, t4Record.getK3Record().getUpdatedAt()));
                }
                new K3BatteryWindow(this,
                        content,
                        lastTime,
                        null,
                        true,
                        t4Record.getK3Record().getBattery() + "%")
                        .show(this.getWindow().getDecorView());
            } else if (type == 4 && deviceType == 15) {
                T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4Record.getPetOutTips() != null && t4Record.getPetOutTips().size() > 0) {
                    List<String> dataList = new ArrayList<>();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each tip appends one sentence to the body and adds two strings to dataList,
                    // the pet name and the day text. Three tips therefore give an array of six.
                    for (int i = 0; i < t4Record.getPetOutTips().size(); i++) {
                        PetOutTip petOutTip = t4Record.getPetOutTips().get(i);
                        String unit;
                        // The plural unit is used only above one day: 2 gives "2" followed by the
                        // days unit, while 1 or 0 use the singular unit.
                        if (petOutTip.getOutDay() > 1) {
                            unit = getResources().getString(R.string.Unit_days);
                        } else {
                            unit = getResources().getString(R.string.Unit_day);
                        }
                        stringBuilder.append(getResources().getString(R.string.T_Pet_No_Toilet_Tips, petOutTip.getPetName(), petOutTip.getOutDay() + unit));
                        dataList.add(petOutTip.getPetName());
                        dataList.add(petOutTip.getOutDay() + unit);
                    }

                    // dataList is copied into an array and passed to the window as its final
                    // argument, next to the colour resource.
                    String[] strings = new String[dataList.size()];
                    strings = dataList.toArray(strings);
                    new SpannableStringColorsWindow(this,
                            new SpannableStringColorsWindow.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming sends action code 2 with the device id to the
                                    // presenter; cancelling sends nothing.
                                    mPresenter.recordUserAction(2, deviceId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            },
                            getResources().getString(R.string.T_Toilet_Error_Tips),
                            stringBuilder.toString() + getResources().getString(R.string.T_Pet_No_Toilet_Desc),
                            getResources().getString(R.string.I_already_know),
                            getResources().getString(R.string.Not_remind),
                            R.color.new_bind_blue,
                            strings)
                            .show();
                }
            }
        }
    }
}
