/*
 * Lets the user choose one of four colour options, numbered 0 to 3, for a device. initData reads
 * the device id, passes it to the presenter, loads the device record through W5Utils and
 * highlights the stored colour. Tapping a tile calls refreshView, which gives the chosen tile a
 * blue-stroked background and greys out the other three. refreshView shows the save button only
 * while the choice differs from the stored setting. Save sends the current choice to the
 * presenter, which can also call refreshView through the view contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5SkinSelectComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SkinSelectPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class W5SkinSelectActivity extends BaseActivity<W5SkinSelectPresenter> implements W5SkinSelectContract.View, View.OnClickListener
{
    private long     deviceId;
    private W5Record w5Record;
    /**
     * Choice currently highlighted, normally 0 to 3; only refreshView assigns it, and it may
     * differ from the stored setting until that setting is saved.
     */
    private int      colorSetting;
    private RelativeLayout rlColorOne;
    private RelativeLayout rlColorTwo;
    private RelativeLayout rlColorThree;
    private RelativeLayout rlColorFour;
    private TextView tvSave;
    private ImageView toolbarBack;
    private TextView  toolbarTitle;
    private LinearLayout viewTitleCenter;
    private ImageView imgD4Setting;

    private ImageView      imgD4Plan;
    private AutoToolbar    toolbar;

    @Override public void setupActivityComponent(@NonNull AppComponent appComponent)
    {
        // Binds this activity as the view and injects the presenter before initData uses it.
        DaggerW5SkinSelectComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override public int initView(@Nullable Bundle savedInstanceState)
    {
        return R.layout.activity_w5_skin_select;
    }

    /**
     * Builds the launch intent; the key must match the one initData reads.
     */
    public static Intent newIntent (Context context, long deviceId)
    {
        Intent intent = new Intent (context, W5SkinSelectActivity.class);
        intent.putExtra ("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override public void initData(@Nullable Bundle savedInstanceState)
    {
        initViews();
        if (savedInstanceState != null)
        {
            // Prefers the saved value, then the intent extra, then 0.
            deviceId = savedInstanceState.getLong ("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra ("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else
        {
            deviceId = getIntent().getLongExtra ("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        mPresenter.initParam (this, deviceId);
        setTitle (R.string.Aqr_change_skin);

        // refreshView dereferences the record and its settings without a null check, so a record
        // must exist for this device id.
        w5Record = W5Utils.getW5RecordByDeviceId (deviceId);
        // Starting from the stored value keeps the save button hidden until the user picks another
        // tile.
        refreshView (w5Record.getSettings ().getColorSetting ());

    }

    private void initViews()
    {
        toolbarBack = (ImageView) findViewById (R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById (R.id.toolbar_title);
        viewTitleCenter = (LinearLayout) findViewById (R.id.view_title_center);
        imgD4Setting = (ImageView) findViewById (R.id.img_d4_setting);
        imgD4Plan = (ImageView) findViewById (R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        rlColorOne = findViewById(R.id.rl_color_one);
        rlColorTwo = findViewById (R.id.rl_color_two);
        rlColorThree = findViewById (R.id.rl_color_three);
        rlColorFour = findViewById (R.id.rl_color_four);
        tvSave = findViewById (R.id.tv_save);

        toolbarBack.setOnClickListener(this);
        rlColorOne.setOnClickListener(this);
        rlColorTwo.setOnClickListener(this);
        rlColorThree.setOnClickListener(this);
        rlColorFour.setOnClickListener(this);
        tvSave.setOnClickListener(this);

    }

    @Override
    public void refreshView(int colorSetting) {
        // Compares against the stored setting, not the previous choice. For example, with 2
        // stored, tapping the first tile gives refreshView(0) and the save button appears; tapping
        // the third tile hides it again.
        if (w5Record.getSettings().getColorSetting() == colorSetting){
            tvSave.setVisibility(View.GONE);
        }else{
            tvSave.setVisibility(View.VISIBLE);
        }
        this.colorSetting = colorSetting;
        // A value outside 0 to 3 still updates colorSetting and the save button, but leaves every
        // tile's background unchanged.
        switch (colorSetting){
            case 0:
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 1:
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 2:
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
            case 3:
                rlColorFour.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray_with_blue_stroke));
                rlColorOne.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorThree.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                rlColorTwo.setBackground(getDrawable(R.drawable.shape_new_corner_16_gray));
                break;
        }
    }

    @Override public void showMessage(@NonNull String message)
    {
        // Only rejects a null message; nothing is displayed.
        Preconditions.checkNotNull(message);
    }

    @Override public void launchActivity(@NonNull Intent intent)
    {
        Preconditions.checkNotNull(intent);

    }

    @Override public void killMyself()
    {
        finish();
    }

    /**
     * Returns this activity so callers of the view can use it as a Context or Activity.
     */
    public Activity getActivity()
    {
        return this;
    }

    @Override public void showLoading()
    {

    }

    @Override public void hideLoading()
    {

    }

    @Override
    public void onClick(View v) {
        // Each tile refreshes only when it is not already the choice, so tapping the highlighted
        // tile does nothing.
        if (v.getId() == R.id.toolbar_back){
            finish();
        } else if (v.getId() == R.id.rl_color_one){
            if (colorSetting != 0){
                refreshView(0);
            }
        } else if (v.getId() == R.id.rl_color_two){
            if (colorSetting != 1){
                refreshView(1);
            }
        } else if (v.getId() == R.id.rl_color_three){
            if (colorSetting != 2){
                refreshView(2);
            }
        } else if (v.getId() == R.id.rl_color_four){
            if (colorSetting != 3){
                refreshView(3);
            }
        } else if (v.getId() == R.id.tv_save){
            // Sends the current choice to the presenter; this class does not change w5Record
            // itself.
            mPresenter.updateDeviceSettings(colorSetting);
        }
    }
}
