/*
 * Shows and edits the settings of one P3 BLE device chosen by deviceId. initData binds the views,
 * reads the id from saved state or the launching intent, and hands it to the presenter.
 * setupViews, a contract callback also reused by the event handler, renders a P3Record into the
 * views. Clicks either act here (clipboard copies, delete confirmation, rename window), call the
 * presenter (sync toggle, rename, unlink) or open other screens keyed by deviceId. A one-shot
 * layout pass works out the widest the name may be, and resizeTvWidth caps the name view to that
 * width.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Setting;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;

import org.simple.eventbus.Subscriber;

public class P3SettingActivity extends BaseActivity<P3SettingPresenter> implements P3SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener{

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    ImageView p3SettingIcon;
    TextView p3Name;
    ImageView p3NameEdit;
    TextView p3Version;
    TextView p3Mac;
    TextView p3MacCopy;
    TextView p3Sn;
    TextView p3SnCopy;
    TextView p3Intro;
    TextView tvP3Pet;
    LinearLayout llP3SettingPet;
    CheckBox syncDataCheckbox;
    TextView p3FindPet;
    LinearLayout llP3FindPet;
    TextView p3Update;
    LinearLayout p3SettingOta;
    TextView p3Delete;
    TextView p3Battery;

    /**
     * Last record passed to setupViews, possibly null; the copy buttons, the rename window and the
     * width callbacks read it.
     */
    private P3Record p3Record;
    /**
     * Device id from the intent extra or saved state; it is 0 when the extra is absent, and it is
     * passed to the presenter and to every screen launched from here.
     */
    private long deviceId;

    /**
     * Widest the name view may be, in pixels; it stays 0 until the icon's first layout pass, and
     * resizeTvWidth does nothing while it is 0.
     */
    private int tvP3NameMaxWidth;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");



    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerP3SettingComponent //如找不到该类,请编译一次项目
                .builder()
                .appComponent(appComponent)
                .p3SettingModule(new P3SettingModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores deviceId under the same key as the intent extra so initData can restore it after the
     * activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_p3_setting;
    }

    /**
     * Views must be bound before initSize and before the presenter gets this view, since both use
     * the bound fields. Saved state wins over the intent so a recreated screen keeps its device.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Settings);
        initSize();
        mPresenter.initParams(deviceId, this);

    }

    private void initViews() {
        this.toolbarBack = (ImageView) this.findViewById(R.id.toolbar_back);
        this.toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        this.tvEdit = (TextView) this.findViewById(R.id.tv_edit);
        this.toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        this.p3SettingIcon = (ImageView) this.findViewById(R.id.p3_setting_icon);
        this.p3Name = (TextView) this.findViewById(R.id.p3_name);
        this.p3NameEdit = (ImageView) this.findViewById(R.id.p3_name_edit);
        this.p3Version = (TextView) this.findViewById(R.id.p3_version);
        this.p3Mac = (TextView) this.findViewById(R.id.p3_mac);
        this.p3Intro = (TextView) this.findViewById(R.id.p3_intro);
        this.tvP3Pet = (TextView) this.findViewById(R.id.tv_p3_pet);
        this.llP3SettingPet = (LinearLayout) this.findViewById(R.id.ll_p3_setting_pet);
        this.syncDataCheckbox = (CheckBox) this.findViewById(R.id.sync_data_checkbox);
        this.p3FindPet = (TextView) this.findViewById(R.id.p3_find_pet);
        this.llP3FindPet = (LinearLayout) this.findViewById(R.id.ll_p3_find_pet);
        this.p3Update = (TextView) this.findViewById(R.id.p3_update);
        this.p3SettingOta = (LinearLayout) this.findViewById(R.id.p3_setting_ota);
        this.p3Delete = (TextView) this.findViewById(R.id.p3_delete);
        this.p3Battery = (TextView) this.findViewById(R.id.p3_battery);
        this.p3MacCopy = (TextView) this.findViewById(R.id.p3_mac_copy);
        this.p3Sn = (TextView) this.findViewById(R.id.p3_sn);
        this.p3SnCopy = (TextView) this.findViewById(R.id.p3_sn_copy);

        p3Intro.setOnClickListener(this);
        p3Delete.setOnClickListener(this);
        llP3SettingPet.setOnClickListener(this);
        p3NameEdit.setOnClickListener(this);
        p3SettingOta.setOnClickListener(this);
        syncDataCheckbox.setOnClickListener(this);
        llP3FindPet.setOnClickListener(this);
        p3MacCopy.setOnClickListener(this);
        p3SnCopy.setOnClickListener(this);
    }

    /**
     * The listener removes itself on its first call, so the width is computed once, after the icon
     * is measured. Example: a 1080 px wide screen where 79 dp is 237 px, with a 150 px icon, gives
     * 1080 - 237 - 150 = 693 px. If a record arrived before this pass, its name is resized now;
     * otherwise resizing waits for a later resizeTvWidth call.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        p3SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                p3SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvP3NameMaxWidth = screenWidth - ArmsUtils.dip2px(P3SettingActivity.this, 79) - p3SettingIcon.getMeasuredWidth();
                if (p3Record != null){
                    resizeTvWidth(p3Record.getName());
                }
            }
        });
    }

    /**
     * Dispatches on view id; the copy buttons ignore taps until a record is loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p3_mac_copy){
            if (p3Record != null){
                TextUtil.getInstance().copyToClipboard(this, p3Record.getMac());
            }
        }else if (v.getId() == R.id.p3_sn_copy){
            if (p3Record != null){
                TextUtil.getInstance().copyToClipboard(this, p3Record.getSn());
            }
        }else if (v.getId() == R.id.p3_name_edit){
            // The rename window starts from the current name and reports the entered text to
            // onSureClick.
            SettingNameEditWindow window = new SettingNameEditWindow(this);
            window.setOriginalName(p3Record.getName());
            window.getFeederSure().setTextColor(getResources().getColor(R.color.p3_main_orange));
            window.setLineColor(getResources().getColor(R.color.p3_main_orange));
            window.setSettingEditSureListener(this);
            window.show(getWindow().getDecorView());
        }else if (v.getId() == R.id.p3_intro){
            Intent intent = WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("p3_instructions"));
            launchActivity(intent);
        }else if (v.getId() == R.id.p3_delete){
            showDeleteDialog();
        }else if (v.getId() == R.id.ll_p3_setting_pet){
            // Passes deviceId with code 12, the same code setupViews uses in the shared-device
            // check, plus two flags.
            this.launchActivity(BleDeviceChangePetActivity.newIntent(P3SettingActivity.this, deviceId, 12,false,true));
        }else if (v.getId() == R.id.p3_setting_ota){
            this.launchActivity(P3OtaActivity.newIntent(this, deviceId));
        }else if (v.getId() == R.id.ll_p3_find_pet){
            this.launchActivity(P3SetSoundActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.sync_data_checkbox) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state sent to the presenter.
            mPresenter.update(syncDataCheckbox.isChecked());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards every resume to the presenter, including returns from the pet, OTA and sound
        // screens launched here.
        mPresenter.onResume();
    }

    /**
     * Not cancelable, so the dialog closes only through its buttons; OK asks the presenter to
     * unlink deviceId and Cancel does nothing.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {

                })
                .create();
        dialog.show();
        // Dialog buttons exist only once the dialog is shown, so their colors are set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));
    }

    /**
     * Screens must start this activity with this extra; without it deviceId falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, P3SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Override
    public void setupViews(P3Record p3Record) {
        // The record is stored even when null, so later copy taps and width callbacks see null and
        // skip; the views keep whatever they showed before.
        this.p3Record = p3Record;
        if (p3Record == null){
            return;
        }
        // Type code 2 selects the p3d icon; any other code selects p3c.
        if (p3Record.getTypeCode() == 2){
            p3SettingIcon.setImageResource(R.drawable.p3d_setting_icon);
        }else {
            p3SettingIcon.setImageResource(R.drawable.p3c_setting_icon);
        }
        // Shared devices hide the delete button; nothing here shows it again, so it stays hidden
        // for later records on this screen.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 12)) {
            p3Delete.setVisibility(View.GONE);
        }
        p3Name.setText(p3Record.getName());
        // Hardware and firmware are joined by a dot, e.g. hardware 1 and firmware 5 show as v1.5.
        p3Version.setText(getString(R.string.Firmware_version) + ": v" + p3Record.getHardware() + "." + p3Record.getFirmware());
        p3Mac.setText(getString(R.string.Mac_address_format, p3Record.getMac()));
        p3Sn.setText(getString(R.string.Sn_num, p3Record.getSn()));
        // The last-update suffix is added only when a battery timestamp exists, e.g. battery 80
        // shows Battery:80% followed by that suffix or by nothing.
        String lastBatteryUpdate = "";
        if (!TextUtils.isEmpty(p3Record.getBatteryUpdatedAt())){
            lastBatteryUpdate = getResources().getString(R.string.Last_update_time,CommonUtils.getDisplayTimeFromDate(this, p3Record.getBatteryUpdatedAt()));
        }
        p3Battery.setText(getString(R.string.Battery) + ":" +
                            p3Record.getBattery() + "% " + lastBatteryUpdate);
        // Only autoSync 1 counts as on; any other value unchecks the box.
        syncDataCheckbox.setChecked(p3Record.getAutoSync()==1);
        if (DeviceCenterUtils.isP3NeedOtaById(p3Record.getDeviceId())) {
            p3Update.setText(R.string.Hint_new_update);
            p3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            p3Update.setText(R.string.Hint_no_update);
            p3Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        p3FindPet.setTextColor(getResources().getColor(R.color.dark_black));
        // Sound ids 0 and 10 show low, 1 and 11 mid, 2 and 12 high; any other id leaves the
        // previous text in place.
        switch (p3Record.getSoundId()){
            case 0:
            case 10:
                p3FindPet.setText(getResources().getString(R.string.Low_frequency));
                break;
            case 1:
                p3FindPet.setText(getResources().getString(R.string.Mid_frequency));
                break;
            case 2:
                p3FindPet.setText(getResources().getString(R.string.High_frequency));
                break;
            case 11:
                p3FindPet.setText(getResources().getString(R.string.Mid_frequency));
                break;
            case 12:
                p3FindPet.setText(getResources().getString(R.string.High_frequency));
                break;
            default:
                break;

        }
    }

    /**
     * Sets the text, then after the next layout pass compares the measured width with
     * tvP3NameMaxWidth. Wider names are pinned to the maximum width at their measured height, and
     * narrower ones go back to wrap_content. When the measured width equals the maximum exactly,
     * the view may still be pinned from an earlier, longer name, so the method runs again after
     * wrap_content is applied to measure the text's own width.
     */
    @Override
    public void resizeTvWidth(final String name) {
        p3Name.setText(name);
        if (tvP3NameMaxWidth > 0){
            p3Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the check runs once per call rather than on every later
                    // layout.
                    p3Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int realTvWidth = p3Name.getMeasuredWidth();
                    int realTvHeight = p3Name.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = p3Name.getLayoutParams();
                    if (realTvWidth > tvP3NameMaxWidth){
                        layoutParams.width = tvP3NameMaxWidth;
                        layoutParams.height = realTvHeight;
                        p3Name.setLayoutParams(layoutParams);
                    }else {
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        p3Name.setLayoutParams(layoutParams);
                        if (realTvWidth == tvP3NameMaxWidth){
                            resizeTvWidth(name);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the name entered in the rename window and hands it to the presenter.
     */
    @Override
    public void onSureClick(View v, String value) {
        mPresenter.updateDeviceName(value);
    }

    /**
     * Event bus handler: it acts only when a record is loaded and the event's device id matches,
     * then reloads the record through P3Utils and redraws every view through setupViews.
     */
    @Subscriber
    public void refreshP3Record(RefreshP3Setting event){
        if (p3Record != null && event.getDeviceId() == p3Record.getDeviceId()){
            p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
            setupViews(p3Record);
        }
    }
}
