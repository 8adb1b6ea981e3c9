/*
 * Shows the privacy switches for one device and turns each tap into a settings update through the
 * presenter. The device id and type come from the launching intent or, after recreation, from the
 * saved state. They are handed to the presenter before any tap can be handled. The presenter
 * answers through setupViews, which sets the boxes from a T6Record. Turning off feeding pictures
 * or feeding video first opens a warning window; its confirming button sends the update, and the
 * other button restores the boxes from the stored record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6PrivacySettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PrivacySettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6PrivacySettingActivity extends BaseActivity<T6PrivacySettingPresenter> implements T6PrivacySettingContract.View, View.OnClickListener {
    private View titleDividerLine;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private AutoToolbar toolbar;
    private CheckBox cbFeederImg;
    private View lineFeederImg;
    private CheckBox cbFeederLivePreview;
    private View lineCameraMicrophone;
    private CheckBox cbFeederVideo;
    private View lineFeederVideo;
    private CheckBox cbVlog;
    private CheckBox cbFeederLiveEncrypt;
    private CheckBox cbAutoMake;
    private LinearLayout llAutoMake;
    /**
     * Warning window for turning off pictures or video; a new one is built on each such tap and
     * stored here.
     */
    private NormalCenterTipWindow closeWarnWindow;
    /**
     * Device id and type, read in initData and written again in onSaveInstanceState so they
     * survive recreation.
     */
    private long deviceId;
    private int deviceType;

    /**
     * Builds the launch intent; the extra keys must match the ones initData and
     * onSaveInstanceState use, or the screen falls back to id 0 and type 0.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6PrivacySettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId );
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component with this activity as the contract view and injects
        // mPresenter, which must be set before initData calls it.
        DaggerT6PrivacySettingComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_privacy_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, so initData reads either source the same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the type check below uses llAutoMake.
        initViews();
        setTitle(R.string.Privacy_controls);
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // With no intent, both values keep their default of 0.
            if (getIntent() != null) {
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0L);
                deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
            }
        }
        // The presenter gets the id and type before any click can reach updateDeviceSettings.
        mPresenter.initParams(deviceId,deviceType);
        // Type 21 hides the vlog row and the video divider; the automatic-product row is hidden
        // for every type.
        if (this.deviceType == 21) {
            findViewById(R.id.ll_vlog).setVisibility(View.GONE);
            findViewById(R.id.line_feeder_video).setVisibility(View.GONE);
            llAutoMake.setVisibility(View.GONE);
        }else {
            findViewById(R.id.ll_vlog).setVisibility(View.VISIBLE);
            findViewById(R.id.line_feeder_video).setVisibility(View.VISIBLE);
            llAutoMake.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        cbFeederImg = (CheckBox) findViewById(R.id.cb_feeder_img);
        lineFeederImg = (View) findViewById(R.id.line_feeder_img);
        cbFeederLivePreview = (CheckBox) findViewById(R.id.cb_feeder_live_preview);
        lineCameraMicrophone = (View) findViewById(R.id.line_camera_microphone);
        cbFeederVideo = (CheckBox) findViewById(R.id.cb_feeder_video);
        lineFeederVideo = (View) findViewById(R.id.line_feeder_video);
        cbVlog = (CheckBox) findViewById(R.id.cb_vlog);
        cbFeederLiveEncrypt = (CheckBox) findViewById(R.id.cb_feeder_live_encrypt);
        cbAutoMake = (CheckBox) findViewById(R.id.cb_auto_make);
        llAutoMake = (LinearLayout) findViewById(R.id.ll_auto_make);

        // Click listeners rather than check-change listeners, so only user taps send updates and
        // the setChecked calls in setupViews do not.
        cbFeederImg.setOnClickListener(this);
        cbFeederVideo.setOnClickListener(this);
        cbFeederLiveEncrypt.setOnClickListener(this);
        cbFeederLivePreview.setOnClickListener(this);
        cbVlog.setOnClickListener(this);
        cbAutoMake.setOnClickListener(this);
    }

    @Override
    public void setupViews(T6Record t6Record) {
        cbFeederVideo.setChecked(t6Record.getSettings().getUpload() == 1);
        cbFeederLivePreview.setChecked(t6Record.getSettings().getPreLive() == 1);
        cbVlog.setChecked(t6Record.getSettings().getHighlight() == 1);
        cbAutoMake.setChecked(t6Record.getSettings().getAutoProduct() == 1);
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs, the CheckBox has already toggled, so isChecked is the value
        // the user tapped to.
        if (v.getId() == R.id.cb_auto_make) {
            mPresenter.updateDeviceSettings("autoProduct", cbAutoMake.isChecked());
        }
        else if (v.getId() == R.id.cb_feeder_img) {
            // Unchecking asks for confirmation first, while checking sends the update at once. For
            // example, tapping a checked picture box leaves it unchecked, opens the window and
            // carries false as the value to send.
            if (!cbFeederImg.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_eatpicture_affirm_tips), "feedPicture", cbFeederImg.isChecked());
            }else {
                mPresenter.updateDeviceSettings("feedPicture", cbFeederImg.isChecked());
            }
        } else if (v.getId() == R.id.cb_feeder_video) {
            if (!cbFeederVideo.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.T6_close_eatvideo_affirm_tips), "upload", cbFeederVideo.isChecked());
            }else {
                mPresenter.updateDeviceSettings("upload", cbFeederVideo.isChecked());
            }
        } else if (v.getId() == R.id.cb_feeder_live_preview) {
            // Live preview, live encryption and vlog switch without a warning in either direction.
            mPresenter.updateDeviceSettings("preLive", cbFeederLivePreview.isChecked());
        } else if (v.getId() == R.id.cb_feeder_live_encrypt) {
            mPresenter.updateDeviceSettings("liveEncrypt", cbFeederLiveEncrypt.isChecked());
        } else if (v.getId() == R.id.cb_vlog) {
            mPresenter.updateDeviceSettings("highlight", cbVlog.isChecked());
        }
    }

    /**
     * Shows the confirmation for turning off the setting named by key; isChecked is the tapped
     * state, sent only if the change is confirmed.
     */
    public void openCloseCameraWindow(String content, String key, boolean isChecked) {
        SpannableString spannableString = new SpannableString(content);
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // Dismissing reloads the stored record to undo the tap; device type 27 reads it
                // with check type 0, every other type with 1.
                int checkType = 1;
                if (T6PrivacySettingActivity.this.deviceType == 27) {
                    checkType = 0;
                }
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(T6PrivacySettingActivity.this.deviceId, checkType);
                setupViews(t6Record);
                // The record holds no feeding-picture value, so that box goes back to its state
                // before the tap.
                if ("feedPicture".equals(key)) {
                    cbFeederImg.setChecked(!isChecked);
                }
            }

            @Override
            public void onCancelClick() {
                // Confirming sends the tapped value, which is false here because only unchecking
                // opens this window.
                mPresenter.updateDeviceSettings(key, isChecked);
            }
        }, null, spannableString);
        // The button labels are swapped: the cancel button confirms the change
        TextView tvCancel =  closeWarnWindow.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setText(getString(R.string.OK));
        TextView tvOk = closeWarnWindow.getContentView().findViewById(R.id.tv_ok);
        tvOk.setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }
}
