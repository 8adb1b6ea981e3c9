/*
 * Screen for a D4sh device's notification switches. It reads a device id and type code from the
 * saved state or the launching intent and hands them to the injected presenter. setupView then
 * fills each CheckBox from the record's settings. Each tap goes through onClick to the presenter's
 * updateDeviceSettings with a settings key and the box's new state. Eat and pet notices are
 * refused while the matching detection setting is 0. onResume reloads the record, gives it to the
 * presenter and greys out the switches while system notifications are off, and the pet notice
 * frequency is stored as 0, 30 or 60 and mapped to the three entries of data.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shNotificationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNotificationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shNotificationActivity extends BaseActivity<D4shNotificationPresenter> implements D4shNotificationContract.View, View.OnClickListener {
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvOpenNotificationPrompt;
    CheckBox d4RemindFeedingOnoff;
    CheckBox d4RemindFoodOnoff;
    CheckBox d4RemindBatteryOnoff;
    CheckBox d3RemindEatOnoff;
    CheckBox d4RemindDesiccantOnoff;
    CheckBox cbRemindEatDetection;

    CheckBox cbRemindPetDetection;

    TextView tvViewOtherNotificationSettings;

    /**
     * Identify the device. Both are read in initData, kept across recreation by
     * onSaveInstanceState, and passed to the presenter and to the D4shUtils lookups.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Latest settings record. onClick reads its detection and interval values, so setupView or
     * onResume must set it before any tap.
     */
    private D4shRecord d4shRecord;
    private NormalCenterTipWindow warnWindow;
    private boolean isRunningDeepEnergySaving = false;
    private int tvD4NameMaxWidth;
    private BottomListWindow notifyFrequency;
    /**
     * Labels for the frequency list, in the order that intervalToIndexFormat and
     * indexToIntervalFormat use: index 0 is every time, 1 is the 30 label and 2 is the 1 label.
     */
    private String[] data;
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    private RelatedProductsInfor relatedProductsInfor;

    private TextView tvFrequency;
    private View viewLineFrequency;
    private LinearLayout llFrequency;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects the
        // presenter into mPresenter.
        DaggerD4shNotificationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4sh_notification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Widgets are bound first because setupView and onResume write to them.
        initViews();
        // A restored instance takes its ids from the saved bundle. Otherwise they come from the
        // intent extras, and a missing extra leaves 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            if (getIntent() != null) {
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            }
        }
        setTitle(getString(R.string.Set_notification));
        // data is filled before the presenter starts, since setupView indexes it to label the
        // frequency row.
        data = new String[]{getString(R.string.Notify_every_time), getString(R.string.Per_minute, "30"), getString(R.string.Hourly, "1")};
        mPresenter.initParam(deviceId, typeCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newIntent and initData, so a recreated screen reads back the same
        // device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvOpenNotificationPrompt = (TextView) findViewById(R.id.tv_open_notification_prompt);
        d4RemindFeedingOnoff = (CheckBox) findViewById(R.id.d4_remind_feeding_onoff);
        d4RemindFoodOnoff = (CheckBox) findViewById(R.id.d4_remind_food_onoff);
        d4RemindBatteryOnoff = (CheckBox) findViewById(R.id.d4_remind_battery_onoff);
        d3RemindEatOnoff = (CheckBox) findViewById(R.id.d3_remind_eat_onoff);
        d4RemindDesiccantOnoff = (CheckBox) findViewById(R.id.d4_remind_desiccant_onoff);
        cbRemindEatDetection = (CheckBox) findViewById(R.id.cb_remind_eat_detection);
        cbRemindPetDetection = (CheckBox) findViewById(R.id.cb_remind_pet_detection);
        tvViewOtherNotificationSettings = (TextView) findViewById(R.id.tv_view_other_notification_settings);
        llFrequency = (LinearLayout) findViewById(R.id.ll_frequency);
        tvFrequency = (TextView) findViewById(R.id.tv_frequency);
        viewLineFrequency = (View) findViewById(R.id.view_line_frequency);
        // The activity is the one listener for the switches and the frequency row, and onClick
        // tells them apart by view id. setupView later gives the settings link its own listener.
        tvViewOtherNotificationSettings.setOnClickListener(this);
        d4RemindFeedingOnoff.setOnClickListener(this);
        d4RemindDesiccantOnoff.setOnClickListener(this);
        d4RemindFoodOnoff.setOnClickListener(this);
        d4RemindBatteryOnoff.setOnClickListener(this);
        d3RemindEatOnoff.setOnClickListener(this);
        cbRemindPetDetection.setOnClickListener(this);
        cbRemindEatDetection.setOnClickListener(this);
        llFrequency.setOnClickListener(this);

    }

    @Override
    public void setupView(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        // A switch is on only when its setting equals 1, and any other value shows it off. Both
        // eat boxes mirror the same eatNotify value.
        d4RemindFeedingOnoff.setChecked(d4shRecord.getSettings().getFeedNotify() == 1);
        d4RemindFoodOnoff.setChecked(d4shRecord.getSettings().getFoodNotify() == 1);
        d4RemindDesiccantOnoff.setChecked(d4shRecord.getSettings().getDesiccantNotify() == 1);
        d4RemindBatteryOnoff.setChecked(d4shRecord.getSettings().getLowBatteryNotify() == 1);
        d3RemindEatOnoff.setChecked(d4shRecord.getSettings().getEatNotify() == 1);
        cbRemindEatDetection.setChecked(d4shRecord.getSettings().getEatNotify() == 1);
        cbRemindPetDetection.setChecked(d4shRecord.getSettings().getPetNotify() == 1);
        String clickText = getResources().getString(R.string.Click_to);
        // The tappable text is appended to the prompt, so its range starts at indexOf(clickText)
        // and runs for clickText.length() characters. The colour span and the ClickableSpan share
        // that range.
        String fullText = getResources().getString(R.string.Open_system_notification_prompt) + clickText;
        SpannableString spannableText = new SpannableString(fullText);
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), fullText.indexOf(clickText), fullText.indexOf(clickText) + clickText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
                    }

                    @Override
                    public void onClick(View view) {
                        // Opens this app's system details page in a new task, where notifications
                        // can be enabled. onResume re-checks the permission when the user comes
                        // back.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                },
                fullText.indexOf(clickText),
                fullText.indexOf(clickText) + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight colour stops a tap on the link from drawing a highlight, and
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvOpenNotificationPrompt.setHighlightColor(0);
        tvOpenNotificationPrompt.setText(spannableText);
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        // Replaces the listener set in initViews with one that opens NotifySettingActivity, the
        // same action onClick takes for this view.
        tvViewOtherNotificationSettings.setOnClickListener(v -> {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        });

        // The frequency row appears only while pet notices are on. An unrecognised interval shows
        // the first label, because intervalToIndexFormat maps it to 0.
        if (d4shRecord.getSettings().getPetNotify() == 1) {
            llFrequency.setVisibility(View.VISIBLE);
            viewLineFrequency.setVisibility(View.VISIBLE);
            tvFrequency.setText(data[intervalToIndexFormat(d4shRecord.getSettings().getPetNotifyInterval())]);
        } else {
            llFrequency.setVisibility(View.GONE);
            viewLineFrequency.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads the stored record on each return to the screen, such as from the system settings
        // page, and hands it to the presenter.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        mPresenter.setD4shRecord(d4shRecord);
        // With system notifications off, the switches are made unclickable and drawn at half
        // opacity, and the prompt with its settings link is shown. Turning notifications on
        // restores both.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            d4RemindFeedingOnoff.setClickable(true);
            d4RemindFoodOnoff.setClickable(true);
            d4RemindDesiccantOnoff.setClickable(true);
            d4RemindBatteryOnoff.setClickable(true);
            d3RemindEatOnoff.setClickable(true);
            cbRemindEatDetection.setClickable(true);
            cbRemindPetDetection.setClickable(true);
            d4RemindFeedingOnoff.setAlpha(1);
            d4RemindFoodOnoff.setAlpha(1);
            d4RemindDesiccantOnoff.setAlpha(1);
            d4RemindBatteryOnoff.setAlpha(1);
            d3RemindEatOnoff.setAlpha(1);
            cbRemindPetDetection.setAlpha(1);
            cbRemindEatDetection.setAlpha(1);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            d4RemindFeedingOnoff.setClickable(false);
            d4RemindFoodOnoff.setClickable(false);
            d4RemindDesiccantOnoff.setClickable(false);
            d4RemindBatteryOnoff.setClickable(false);
            d3RemindEatOnoff.setClickable(false);
            cbRemindPetDetection.setClickable(false);
            cbRemindEatDetection.setClickable(false);
            d4RemindFeedingOnoff.setAlpha(0.5f);
            d4RemindFoodOnoff.setAlpha(0.5f);
            d4RemindDesiccantOnoff.setAlpha(0.5f);
            d4RemindBatteryOnoff.setAlpha(0.5f);
            d3RemindEatOnoff.setAlpha(0.5f);
            cbRemindEatDetection.setAlpha(0.5f);
            cbRemindPetDetection.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled when onClick runs, so isChecked() is the state the user
        // asked for and is sent as the new value.
        int id = v.getId();
        if (id == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));

        //喂食通知开关
        } else if (id == R.id.d4_remind_feeding_onoff) {
            mPresenter.updateDeviceSettings("feedNotify", d4RemindFeedingOnoff.isChecked());
        //除湿剂通知开关
        } else if (id == R.id.d4_remind_desiccant_onoff) {
            mPresenter.updateDeviceSettings("desiccantNotify", d4RemindDesiccantOnoff.isChecked());
        //缺粮通知开关
        } else if (id == R.id.d4_remind_food_onoff) {
            mPresenter.updateDeviceSettings("foodNotify", d4RemindFoodOnoff.isChecked());
        //低电量通知开关
        } else if (id == R.id.d4_remind_battery_onoff) {
            mPresenter.updateDeviceSettings("lowBatteryNotify", d4RemindBatteryOnoff.isChecked());

        //吃饭通知
        } else if (id == R.id.d3_remind_eat_onoff) {
            mPresenter.updateDeviceSettings("eatNotify", d3RemindEatOnoff.isChecked());

        //吃饭检测
        } else if (id == R.id.cb_remind_eat_detection) {
            // Turning the notice on while eat detection is 0 is refused: the box is unchecked
            // again, nothing is sent, and a prompt offers to open the detection screen. Turning it
            // off is always sent.
            if (d4shRecord.getSettings().getEatDetection() == 0 && cbRemindEatDetection.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.Eat_detection_turned_off_prompt));
                cbRemindEatDetection.setChecked(false);
                return;
            }
            // Sends the same eatNotify key as the other eat switch.
            mPresenter.updateDeviceSettings("eatNotify", cbRemindEatDetection.isChecked());

        //宠物检测
        } else if (id == R.id.cb_remind_pet_detection) {
            // Same rule for pet notices, checked against the pet detection setting.
            if (d4shRecord.getSettings().getPetDetection() == 0 && cbRemindPetDetection.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.Pet_detection_turned_off_prompt));
                cbRemindPetDetection.setChecked(false);
                return;
            }
            mPresenter.updateDeviceSettings("petNotify", cbRemindPetDetection.isChecked());

        } else if (id == R.id.ll_frequency) {
            // Preselects the entry that matches the stored interval; for example, 60 opens the
            // list on index 2.
            showPetNotifyFrequencyDialog(intervalToIndexFormat(d4shRecord.getSettings().getPetNotifyInterval()));
        }
    }


    /**
     * Builds the launch intent with the extras that initData reads. If either extra is absent,
     * initData falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, D4shNotificationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }


    /**
     * Shows a centred tip with the given message. Go open launches the intelligent detection
     * screen for the same device. Cancel re-reads the stored record and runs setupView, so every
     * switch shows its saved value again.
     */
    public void openCloseCameraWindow(String msg) {
        SpannableString spannableString = new SpannableString(msg);
        warnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                Intent intent = D4shIntelligentDetectionActivity.newIntent(D4shNotificationActivity.this, deviceId, typeCode);
                launchActivity(intent);
            }

            @Override
            public void onCancelClick() {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                setupView(d4shRecord);
            }
        }, null, spannableString);
        ((TextView) warnWindow.getContentView().findViewById(R.id.tv_cancel)).setText(getString(R.string.Cancel));
        ((TextView) warnWindow.getContentView().findViewById(R.id.tv_ok)).setText(getString(R.string.Go_open));
        warnWindow.show(getWindow().getDecorView());
    }


    /**
     * Opens a bottom list of the three data labels with entry i marked. Choosing an entry sends
     * petNotifyInterval converted by indexToIntervalFormat, and cancelling changes nothing.
     */
    private void showPetNotifyFrequencyDialog(int i) {
        notifyFrequency = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int index) {
                mPresenter.updateDeviceSettings("petNotifyInterval", indexToIntervalFormat(index));
            }

            @Override
            public void onCancelClick() {
            }

        }, true, i, R.color.new_bind_blue, R.color.light_black, data);
        // A new window is built on every call, so this check is made on that fresh instance.
        if (!notifyFrequency.isShowing()) {
            notifyFrequency.show(getWindow().getDecorView());
        }
    }

    /**
     * Maps a list position to the stored interval: 1 gives 30, 2 gives 60, and 0 or any other
     * index gives 0.
     */
    private int indexToIntervalFormat(int index) {
        int result = 0;
        if (index == 1) {
            result = 30;
        } else if (index == 2) {
            result = 60;
        }
        return result;
    }

    /**
     * Reverse of indexToIntervalFormat: 30 gives 1, 60 gives 2, and every other value, including
     * 0, gives 0, so it falls on the first label.
     */
    private int intervalToIndexFormat(int index) {
        int result = 0;
        if (index == 30) {
            result = 1;
        } else if (index == 60) {
            result = 2;
        }
        return result;
    }
}
