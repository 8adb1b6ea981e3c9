/*
 * Screen for choosing one of four skin colours for a device and saving the choice. initData reads
 * the device id, sets up the presenter, loads the device's record and highlights its stored
 * colour, treating a stored 0 as colour 1. Tapping a tile calls refreshView, which moves the
 * highlight and shows the save button only when the choice differs from the stored setting. Save
 * sends the highlighted colour to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SkinSelectComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SkinSelectPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4SkinSelectActivity extends BaseActivity<D4SkinSelectPresenter> implements D4SkinSelectContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    AutoToolbar toolbar;
    RelativeLayout rlColorOne;
    RelativeLayout rlColorTwo;
    RelativeLayout rlColorThree;
    RelativeLayout rlColorFour;
    TextView tvSave;

    /**
     * Record loaded in initData; refreshView compares each choice against its stored colour
     * setting.
     */
    private D4Record d4Record;
    private long deviceId;
    /**
     * Colour currently highlighted, set on every refreshView call, and the value sent on save.
     */
    private int colorSetting;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4SkinSelectComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4_skin_select;
    }

    /**
     * Builds the launch intent with the device id under the key that initData reads.
     */
    public static Intent newIntent(Context packageContext,
                                   long deviceId) {
        Intent intent = new Intent(packageContext, D4SkinSelectActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the device id so initData can restore it after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because refreshView below sets their backgrounds and visibility.
        initViews();
        // After a recreation, the saved bundle's id is used instead of the intent extra.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        mPresenter.initParam(this, deviceId);
        setTitle(R.string.Aqr_change_skin);
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        // A stored 0 is shown as colour 1.
        if(d4Record.getSettings().getColorSetting() == 0){
            refreshView(1);
        } else {
            refreshView(d4Record.getSettings().getColorSetting());
        }
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        viewTitleCenter =  (LinearLayout) findViewById(R.id.view_title_center);
        imgD4Setting = (ImageView) findViewById(R.id.img_d4_setting);
        imgD4Plan = (ImageView) findViewById(R.id.img_d4_plan);
        toolbar =  (AutoToolbar) findViewById(R.id.toolbar);
        rlColorOne =  (RelativeLayout) findViewById(R.id.rl_color_one);
        rlColorTwo =  (RelativeLayout) findViewById(R.id.rl_color_two);
        rlColorThree =  (RelativeLayout) findViewById(R.id.rl_color_three);
        rlColorFour =  (RelativeLayout) findViewById(R.id.rl_color_four);
        tvSave = (TextView) findViewById(R.id.tv_save);
        toolbarBack.setOnClickListener(this);
        rlColorOne.setOnClickListener(this);
        rlColorTwo.setOnClickListener(this);
        rlColorThree.setOnClickListener(this);
        rlColorFour.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void refreshView(int colorSetting) {
        // Save stays hidden when the choice matches what is stored, and a stored 0 counts as equal
        // to 1. For example, stored 0 with pick 1 is hidden; stored 3 with pick 2 is visible;
        // picking 3 again hides it.
        if(d4Record.getSettings().getColorSetting() == 0 && colorSetting == 1){
            tvSave.setVisibility(View.GONE);
        } else if(d4Record.getSettings().getColorSetting() == colorSetting){
            tvSave.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }
        // This is set before the switch, so a value outside 1 to 4 is still kept and would be
        // saved, even though no tile changes.
        this.colorSetting = colorSetting;
        // Each case gives its own tile the blue-stroke background and resets the other three to
        // plain gray, so only one tile is highlighted.
        switch (colorSetting){
            case 1:
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 2:
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 3:
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 4:
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            default:
                break;

        }
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Only checks that the message is non-null; nothing is shown to the user.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only checks that the intent is non-null; no activity is started here.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        // Closes this screen when called through the view contract.
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_color_one:
                // Tapping the tile that is already highlighted does nothing; the same check
                // applies to the other three tiles.
                if(colorSetting != 1) {
                    refreshView(1);
                }
                break;
            case R.id.rl_color_two:
                if(colorSetting != 2) {
                    refreshView(2);
                }
                break;
            case R.id.rl_color_three:
                if(colorSetting != 3) {
                    refreshView(3);
                }
                break;
            case R.id.rl_color_four:
                if(colorSetting != 4) {
                    refreshView(4);
                }
                break;
            case R.id.tv_save:
                // Sends the highlighted colour; the button is visible only while that colour
                // differs from the stored setting.
                mPresenter.updateDeviceSettings(colorSetting);
                break;
            default:
                break;
        }
    }
}
