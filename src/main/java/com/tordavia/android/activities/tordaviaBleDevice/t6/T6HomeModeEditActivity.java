/*
 * Lets the user edit three on/off home-mode settings of a device, held as the ints cameraOffState,
 * cameraInwardState and noSound (1 on, 0 off). initData reads the device id, type code and init
 * flag from saved state or the launching intent and hands them to the presenter. setupView
 * receives a T6Record, copies its settings into the three fields and draws the tick icons. onClick
 * toggles the fields under linking rules and redraws the ticks and the Save button, and Save
 * passes the three values to the presenter. Leaving with unsaved changes asks for confirmation
 * first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6HomeModeEditComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeEditPresenter;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6HomeModeEditActivity extends BaseActivity<T6HomeModeEditPresenter> implements T6HomeModeEditContract.View, View.OnClickListener {

    /**
     * Read in initData with defaults 0, 0 and false when absent, and written back in
     * onSaveInstanceState under the same keys so they survive recreation.
     */
    private long deviceId;
    private int typeCode;
    /**
     * True when opened through the init path; only then does setupView replace an all-zero record
     * with a default choice.
     */
    private boolean isFromInit = false;
    private AutoToolbar toolbar;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private ImageView ibBack;
    private ImageView ivHomeModeIcon;
    private TextView tvHomeModeTitle;
    private TextView tvHomeModeSettingOne;
    private ImageView ivHomeModeSettingOne;
    private LinearLayout llHomeModeSettingOne;
    private TextView tvHomeModeSettingTwo;
    private ImageView ivHomeModeSettingTwo;
    private LinearLayout llHomeModeSettingTwo;
    private TextView tvHomeModeSettingThree;
    private ImageView ivHomeModeSettingThree;
    private LinearLayout llHomeModeSettingThree;
    private LinearLayout llHomeModeSetting;
    private TextView tvSave;


    /**
     * Assigned only in setupView; onClick and refreshButtonState compare the three edited fields
     * against its settings to detect changes.
     */
    private T6Record t6Record;
    /**
     * Working copies of the three settings, each 0 or 1; they start from the record in setupView
     * and change only through onClick until Save passes them on.
     */
    private int cameraOffState;
    private int cameraInwardState;
    private int noSound;
    /**
     * Created on first need in openDateNotSavedWindow and reused after that.
     */
    private NormalCenterTipWindow dateNotSavedWindow;


    /**
     * Builds the component from the app component and this view, then injects this activity, which
     * supplies the mPresenter used by initData and the Save click.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6HomeModeEditComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_home_mode_edit;
    }


    /**
     * The three extra keys must match the ones read in initData, otherwise the activity falls back
     * to id 0, type 0 and no init flag.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int typeCode, boolean isFromInitById) {
        Intent intent = new Intent(packageContext, T6HomeModeEditActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_IS_FROM_INIT", isFromInitById);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first so the view fields are set before the presenter gets control in
        // initParams.
        initViews();

        // A non-null bundle means the activity is being recreated, so the values stored in
        // onSaveInstanceState take precedence over the intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            isFromInit = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_FROM_INIT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            isFromInit = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_FROM_INIT", false);
        }

        mPresenter.initParams(this, deviceId, typeCode, isFromInit);

        setTitle(R.string.Home_mode);

    }

    private void initViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivHomeModeIcon = (ImageView) findViewById(R.id.iv_home_mode_icon);
        tvHomeModeTitle = (TextView) findViewById(R.id.tv_home_mode_title);
        tvHomeModeSettingOne = (TextView) findViewById(R.id.tv_home_mode_setting_one);
        ivHomeModeSettingOne = (ImageView) findViewById(R.id.iv_home_mode_setting_one);
        llHomeModeSettingOne = (LinearLayout) findViewById(R.id.ll_home_mode_setting_one);
        tvHomeModeSettingTwo = (TextView) findViewById(R.id.tv_home_mode_setting_two);
        ivHomeModeSettingTwo = (ImageView) findViewById(R.id.iv_home_mode_setting_two);
        llHomeModeSettingTwo = (LinearLayout) findViewById(R.id.ll_home_mode_setting_two);
        tvHomeModeSettingThree = (TextView) findViewById(R.id.tv_home_mode_setting_three);
        ivHomeModeSettingThree = (ImageView) findViewById(R.id.iv_home_mode_setting_three);
        llHomeModeSettingThree = (LinearLayout) findViewById(R.id.ll_home_mode_setting_three);
        llHomeModeSetting = (LinearLayout) findViewById(R.id.ll_home_mode_setting);
        tvSave = (TextView) findViewById(R.id.tv_save);



        // Only the back arrow, the three setting rows and Save react to clicks; onClick dispatches
        // on the view id.
        ibBack.setOnClickListener(this);

        llHomeModeSettingOne.setOnClickListener(this);
        llHomeModeSettingTwo.setOnClickListener(this);
        llHomeModeSettingThree.setOnClickListener(this);
        tvSave.setOnClickListener(this);

    }

    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        cameraOffState = t6Record.getSettings().getCameraOff();
        cameraInwardState = t6Record.getSettings().getCameraInward();
        noSound = t6Record.getSettings().getNoSound();
        // An all-zero record opened from the init path is shown as a default choice, with
        // camera-inward on and the other two off. Example: record 0/0/0 gives fields 0/1/0 and
        // only the second tick visible, and refreshButtonState then shows Save because 1 differs
        // from the record's 0.
        if(isFromInit && t6Record.getSettings().getCameraOff() == 0 && t6Record.getSettings().getCameraInward() == 0 && t6Record.getSettings().getNoSound() == 0) {
            cameraOffState = 0;
            cameraInwardState = 1;
            noSound = 0;
            ivHomeModeSettingOne.setVisibility(View.GONE);
            ivHomeModeSettingTwo.setVisibility(cameraInwardState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingThree.setVisibility(noSound == 1 ? View.VISIBLE:View.GONE);
        } else {
            ivHomeModeSettingOne.setVisibility(t6Record.getSettings().getCameraOff() == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingTwo.setVisibility(t6Record.getSettings().getCameraInward() == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingThree.setVisibility(t6Record.getSettings().getNoSound() == 1 ? View.VISIBLE:View.GONE);
        }
        refreshButtonState(t6Record);
    }

    /**
     * Save is hidden when all three fields are 0, so an all-off selection cannot be saved from
     * here. It is shown when any field differs from the record. When neither case holds, for
     * example when the fields equal a non-zero record, its visibility is left as it was.
     */
    public void refreshButtonState(T6Record t6Record) {
        if(cameraOffState == 0 && cameraInwardState == 0 && noSound == 0) {
            tvSave.setVisibility(View.GONE);
        } else if ((t6Record.getSettings().getCameraOff() != cameraOffState) || (t6Record.getSettings().getCameraInward() != cameraInwardState) || (t6Record.getSettings().getNoSound() != noSound)){
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onCancelClick closes the activity and drops the edits, while onOkClick does nothing and
     * leaves the user on the page. show is skipped while the window is already showing, so
     * repeated back taps do not stack it.
     */
    private void openDateNotSavedWindow() {
        if (dateNotSavedWindow == null) {
            (dateNotSavedWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                }

                @Override
                public void onCancelClick() {
                    killMyself();
                }
            }, null, getResources().getString(R.string.T6_home_mode_not_save_tips))).setSelectText(getString(R.string.Confirm), getString(R.string.Cancel));
        }
        if (!dateNotSavedWindow.isShowing()) {
            dateNotSavedWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a short toast.
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    /**
     * Both the back path with no changes and the dialog's cancel choice end here.
     */
    @Override
    public void killMyself() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_FROM_INIT", isFromInit);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_back) {
            // Back closes directly only when all three fields still equal the record; any
            // difference opens the unsaved-changes dialog instead.
            if(t6Record.getSettings().getCameraOff() == cameraOffState && t6Record.getSettings().getCameraInward() == cameraInwardState && t6Record.getSettings().getNoSound() == noSound) {
                killMyself();
            } else {
                openDateNotSavedWindow();
            }
        } else if(v.getId() == R.id.ll_home_mode_setting_one) {
            // Turning camera-off on also turns the other two on, and turning it off leaves them as
            // they are. Example: 0/0/1 becomes 1/1/1 on one tap, and a second tap gives 0/1/1.
            if(cameraOffState == 0) {
                cameraOffState = 1;
                //开启相机关闭之后，联动打开 2、3
                cameraInwardState = 1;
                noSound = 1;
            } else {
                cameraOffState = 0;
            }
            // Each branch recomputes Save and redraws all three ticks, since one tap can change
            // more than one field.
            refreshButtonState(t6Record);
            ivHomeModeSettingOne.setVisibility(cameraOffState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingTwo.setVisibility(cameraInwardState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingThree.setVisibility(noSound == 1 ? View.VISIBLE:View.GONE);
        } else if(v.getId() == R.id.ll_home_mode_setting_two) {
            // A tap while camera-off is 1 leaves this field at 1. Turning it on is allowed in
            // either state.
            if(cameraInwardState == 1) {
                if(cameraOffState == 0) {
                    //相机关闭未开启时才允许取消
                    cameraInwardState = 0;
                }
            } else {
                cameraInwardState = 1;
            }
            refreshButtonState(t6Record);
            ivHomeModeSettingOne.setVisibility(cameraOffState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingTwo.setVisibility(cameraInwardState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingThree.setVisibility(noSound == 1 ? View.VISIBLE:View.GONE);
        } else if(v.getId() == R.id.ll_home_mode_setting_three) {
            // Same rule as the second row, so after camera-off is turned on, both other settings
            // stay 1 until it is turned off again.
            if(noSound == 1) {
                if(cameraOffState == 0) {
                    noSound = 0;
                }
            } else {
                noSound = 1;
            }
            refreshButtonState(t6Record);
            ivHomeModeSettingOne.setVisibility(cameraOffState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingTwo.setVisibility(cameraInwardState == 1 ? View.VISIBLE:View.GONE);
            ivHomeModeSettingThree.setVisibility(noSound == 1 ? View.VISIBLE:View.GONE);
        } else if(v.getId() == R.id.tv_save) {
            // The fields and t6Record are not changed here; only the presenter receives the
            // values.
            mPresenter.updateSetting(cameraOffState, cameraInwardState, noSound);
        }
    }
}
