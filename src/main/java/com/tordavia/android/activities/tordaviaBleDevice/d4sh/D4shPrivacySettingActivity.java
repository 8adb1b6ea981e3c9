/*
 * Shows a device's privacy toggles and sends each change to the presenter as a setting key with a
 * boolean. The device id and type code come from the launching Intent, or from the saved state
 * after recreation, and initData passes them to the presenter through initParams. setupViews fills
 * the checkboxes and row visibility from a D4shRecord. Turning feeding pictures or eating video
 * off first asks for confirmation in a popup, and declining redraws the toggles from the record so
 * the change is undone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shPrivacySettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPrivacySettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shPrivacySettingActivity extends BaseActivity<D4shPrivacySettingPresenter> implements D4shPrivacySettingContract.View, View.OnClickListener {

    /**
     * Holds the latest confirmation popup; each call to openCloseCameraWindow replaces it.
     */
    private NormalCenterTipWindow closeWarnWindow;
    /**
     * Both ids default to 0 when the Intent lacks the extras, and they are written to the saved
     * state so they survive recreation.
     */
    private long deviceId;
    private int typeCode;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    CheckBox cbFeederImg;
    View lineFeederImg;
    CheckBox cbFeederVideo;
    View lineFeederVideo;
    CheckBox cbFeederLivePreview;
    View lineCameraMicrophone;
    CheckBox cbFeederLiveEncrypt;
    CheckBox cbVlog;
    View lineAutoMake;
    CheckBox cbAutoMake;
    LinearLayout llAutoMake;
    LinearLayout llMakeVlog;

    public D4shPrivacySettingActivity() {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter, which initData and onClick use, so this must run before either.
        DaggerD4shPrivacySettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_privacy_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before initParams so the checkbox fields are set before setupViews can
        // touch them.
        initViews();
        setTitle(R.string.Privacy_controls);
        // Saved state wins over the Intent; the keys must stay the same as those in newIntent and
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        // If neither source supplied ids, both stay 0 here.
        mPresenter.initParams(deviceId, typeCode);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        cbFeederImg = findViewById(R.id.cb_feeder_img);
        lineFeederImg = findViewById(R.id.line_feeder_img);
        cbFeederVideo = findViewById(R.id.cb_feeder_video);
        lineFeederVideo = findViewById(R.id.line_feeder_video);
        cbFeederLivePreview = findViewById(R.id.cb_feeder_live_preview);
        lineCameraMicrophone = findViewById(R.id.line_camera_microphone);
        cbFeederLiveEncrypt = findViewById(R.id.cb_feeder_live_encrypt);
        cbVlog = findViewById(R.id.cb_vlog);
        lineAutoMake = findViewById(R.id.line_auto_make);
        cbAutoMake = findViewById(R.id.cb_auto_make);
        llAutoMake = findViewById(R.id.ll_auto_make);
        llMakeVlog = findViewById(R.id.ll_make_vlog);
        cbFeederImg.setOnClickListener(this);
        cbFeederVideo.setOnClickListener(this);
        cbFeederLivePreview.setOnClickListener(this);
        cbFeederLiveEncrypt.setOnClickListener(this);
        cbVlog.setOnClickListener(this);
        cbAutoMake.setOnClickListener(this);
    }

    /**
     * @param context                        上下文
     * @param deviceId                       设备iD
     * @param typeCode                       设备code
     * @return Intent
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        // These extra keys are the ones initData reads back.
        Intent intent = new Intent(context, D4shPrivacySettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    @Override
    public void setupViews(D4shRecord deviceRecord) {
        // A shared device is one whose record returns any non-null getDeviceShared; it loses the
        // vlog row, the auto-make row and its divider.
        if (deviceRecord.getDeviceShared() != null) {
            //是分享的设备，隐藏制作vlog
            llMakeVlog.setVisibility(View.GONE);
            llAutoMake.setVisibility(View.GONE);
            lineAutoMake.setVisibility(View.GONE);
        }
        // A toggle is checked only when its stored value is exactly 1, so 0 or 2 both show
        // unchecked.
        cbFeederImg.setChecked(deviceRecord.getSettings().getFeedPicture() == 1);
        cbFeederVideo.setChecked(deviceRecord.getSettings().getEatVideo() == 1);
        cbFeederLivePreview.setChecked(deviceRecord.getSettings().getPreLive() == 1);
        cbFeederLiveEncrypt.setChecked(deviceRecord.getSettings().getLiveEncrypt() == 1);
        cbVlog.setChecked(deviceRecord.getSettings().getHighlight() == 1);
        if (deviceRecord.getSettings().getHighlight() == 1) {
            llAutoMake.setVisibility(View.GONE);
            lineAutoMake.setVisibility(View.GONE);
        } else {
            llAutoMake.setVisibility(View.GONE);
            lineAutoMake.setVisibility(View.GONE);
        }
        // The auto-make state is still applied even while its row is hidden.
        cbAutoMake.setChecked(deviceRecord.getSettings().getAutoProduct() == 1);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already flipped before its click listener runs, so isChecked() here is
        // the state the user just chose.
        int i = v.getId();
        if (i == R.id.cb_feeder_img) {
            // New state false means the user is turning pictures off, so the popup asks first and
            // carries value false; turning them on is sent at once.
            if (!cbFeederImg.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_eatpicture_affirm_tips), "feedPicture", cbFeederImg.isChecked());
            } else {
                mPresenter.updateDeviceSettings("feedPicture", cbFeederImg.isChecked());
            }
        } else if (i == R.id.cb_feeder_video) {
            if (!cbFeederVideo.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_eatvideo_affirm_tips), "eatVideo", cbFeederVideo.isChecked());
            } else {
                mPresenter.updateDeviceSettings("eatVideo", cbFeederVideo.isChecked());

            }
        } else if (i == R.id.cb_feeder_live_preview) {
            // These toggles are sent without confirmation in either direction; each key matches
            // the settings getter read in setupViews, such as preLive for getPreLive.
            mPresenter.updateDeviceSettings("preLive", cbFeederLivePreview.isChecked());
        } else if (i == R.id.cb_feeder_live_encrypt) {
            mPresenter.updateDeviceSettings("liveEncrypt", cbFeederLiveEncrypt.isChecked());
        } else if (i == R.id.cb_vlog) {
            mPresenter.updateDeviceSettings("highlight", cbVlog.isChecked());
        } else if (i == R.id.cb_auto_make) {
            mPresenter.updateDeviceSettings("autoProduct", cbAutoMake.isChecked());
        }
    }


    /**
     * Nothing is sent until the user picks a button. onOkClick undoes the change by redrawing
     * every toggle from the record for deviceId and typeCode, while onCancelClick sends key and
     * value to the presenter.
     */
    public void openCloseCameraWindow(String tips, String key, boolean value) {
        SpannableString ss = new SpannableString(tips);
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                //取消操作
                D4shRecord deviceRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                // Redrawing from the record puts the checkbox back to its stored value, because
                // the click had already flipped it.
                setupViews(deviceRecord);
            }

            @Override
            public void onCancelClick() {
                //确认操作
                mPresenter.updateDeviceSettings(key, value);
            }
        }, null, ss);
        // The button labels are swapped: tv_cancel confirms, tv_ok cancels
        TextView tvOk = closeWarnWindow.getContentView().findViewById(R.id.tv_cancel);
        tvOk.setText(getString(R.string.OK));
        TextView tvCancel = closeWarnWindow.getContentView().findViewById(R.id.tv_ok);
        tvCancel.setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads from the restored Bundle.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }


}
