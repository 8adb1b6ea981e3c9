/*
 * Screen for adjusting the temperature offset of one device, or for explaining why it can't be
 * adjusted. initData reads the device id and a disallow flag from the saved state or the launching
 * intent. When adjusting is allowed, it asks the presenter for the record, and setupViews stores
 * that record and draws the reading and the current offset. The minus and plus buttons move a
 * pending change, manualCorrectTemp, by 0.1 on screen per tap, and setTemp redraws from it. The
 * correct button passes the stored offset plus the pending change to the presenter. showGuide runs
 * a two-step overlay whose end is saved as a preference.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1CorrectComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1CorrectContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1CorrectModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1CorrectPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.GuideBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Aqh1CorrectActivity extends BaseActivity<Aqh1CorrectPresenter> implements Aqh1CorrectContract.View, View.OnClickListener {

    LinearLayout llEdit;
    TextView tvAqh1TemperatureTitle;
    View line2;
    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    LinearLayout tvDeviceTitle;
    AutoToolbar toolbar;
    TextView tv1;
    TextView tvAqh1RealTemperature;
    View line1;
    ImageView ivAqh1CorrectTemperature1;
    TextView tvAqh1Temperature;
    TextView tvAqh1CorrectTemperature;
    ImageView ivAqh1CorrectTemperature2;
    TextView tvAqh1DisallowCorrectTemperature;
    TextView btnAqh1Correct;
    RelativeLayout rl1;
    LinearLayout ll1;
    RelativeLayout rl2;
    TextView tvResumeTemperature;
    ImageView ivDisallowCorrectReason;
    ImageView ivDisallowCorrectReasonTwo;
    /**
     * Read in initData and written to the saved state. It is also passed on when this screen
     * reopens itself in disallow mode.
     */
    private Long mDeviceId;
    /**
     * Set by setupViews and null until a record arrives; onClick ignores the edit buttons while it
     * is null.
     */
    private Aqh1Record aqh1Record;

    RelativeLayout rlCalibrationPanel;

    /**
     * Stored offset converted to the on-screen unit, in tenths: a value of 25 is shown as +2.5.
     */
    private int correctTemp;
    /**
     * Pending change in the same tenths, not yet sent. It is added to correctTemp for display and
     * for the save, and it goes back to 0 after the resume link or a successful save.
     */
    private int manualCorrectTemp;
    /**
     * Bounds on correctTemp plus the pending change; reaching either one disables the button that
     * would go past it.
     */
    private int maxCorrectTemp;
    private int minCorrectTemp;
    NestedScrollView nsvRoot;
    /**
     * Each guide is built at most once per activity instance: neither field is ever cleared, so
     * the null check in its show method blocks a second overlay.
     */
    private Guide guide;
    private Guide nextGuide;
    private Disposable disposable;

    @Override
    public void onDestroy() {
        // Released before the base class tears down, then nulled so a later check sees nothing to
        // dispose.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When savedInstanceState is present, initData prefers these saved values over the intent
        // extras.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG", getIntent().getBooleanExtra("AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG", false));
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module that holds this view, then injects the presenter into
        // mPresenter.
        DaggerAqh1CorrectComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aqh1CorrectModule(new Aqh1CorrectModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // initViews calls findViewById against this layout, so it must hold every id looked up
        // there.
        return R.layout.activity_aqh1_correct;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The upper bound is the converted value of 30, and the lower bound mirrors it, so the
        // range is symmetric about zero.
        maxCorrectTemp = Aqh1Utils.correctTempCelsiusToFahrenheit(30F);
        minCorrectTemp = -maxCorrectTemp;
        // Views are bound before the flag is read, because both branches below use them.
        initViews();
        boolean disallow;
        // After recreation the saved values win. On first launch the intent extras are used, with
        // id 0 and flag false as defaults.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            disallow = savedInstanceState.getBoolean("AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            disallow = getIntent().getBooleanExtra("AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG", false);
        }

        // In disallow mode this screen does not ask the presenter for the record, so aqh1Record
        // stays unset here.
        if (disallow) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.aqh1_disallow_correct2).into(new GlideDrawableImageViewTarget(ivDisallowCorrectReason));
        } else {
            mPresenter.initParams(mDeviceId);
        }
        // These loads and the visibility lines after them run in both modes: rl2 is always shown,
        // and rl1 only when calibration is allowed.
        Glide.with(this).load(DeviceGifUtils.getInstance().getGifVideoData(this).getAqh1().getTemperCheck1()).into(ivDisallowCorrectReason);
        Glide.with(this).load(DeviceGifUtils.getInstance().getGifVideoData(this).getAqh1().getTemperCheck2()).into(ivDisallowCorrectReasonTwo);
        this.rl1.setVisibility(disallow ? View.GONE : View.VISIBLE);
        this.rl2.setVisibility(View.VISIBLE);
        // Every locale other than zh_CN gets a smaller text size for these two labels.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvAqh1CorrectTemperature.setTextSize(12);
            tvResumeTemperature.setTextSize(12);
        }
        setTitle(getResources().getString(R.string.Aqh1_correct_temperature));

        nsvRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While more content lies below, the panel gets a white background; once scrolled
                // to the bottom it turns transparent.
                if (nsvRoot.canScrollVertically(1)) {
                    rlCalibrationPanel.setBackgroundResource(R.drawable.solid_weight_white_bg);
                } else {
                    rlCalibrationPanel.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvDeviceTitle = (LinearLayout) findViewById(R.id.tv_device_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tv1 = (TextView) findViewById(R.id.tv1);
        tvAqh1RealTemperature = (TextView) findViewById(R.id.tv_aqh1_real_temperature);
        line1 = (View) findViewById(R.id.line1);
        ivAqh1CorrectTemperature1 = (ImageView) findViewById(R.id.iv_aqh1_correct_temperature1);
        tvAqh1Temperature = (TextView) findViewById(R.id.tv_aqh1_temperature);
        tvAqh1CorrectTemperature = (TextView) findViewById(R.id.tv_aqh1_correct_temperature);
        ivAqh1CorrectTemperature2 = (ImageView) findViewById(R.id.iv_aqh1_correct_temperature2);
        tvAqh1DisallowCorrectTemperature = (TextView) findViewById(R.id.tv_aqh1_disallow_correct_temperature);
        btnAqh1Correct = (TextView) findViewById(R.id.btn_aqh1_correct);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        tvResumeTemperature = (TextView) findViewById(R.id.tv_resume_temperature);
        ivDisallowCorrectReason = (ImageView) findViewById(R.id.iv_disallow_correct_reason);
        ivDisallowCorrectReasonTwo = (ImageView) findViewById(R.id.iv_disallow_correct_reason_two);

        rlCalibrationPanel = (RelativeLayout) findViewById(R.id.rl_calibration_panel);
        nsvRoot = (NestedScrollView) findViewById(R.id.nsv_root);

        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        tvAqh1TemperatureTitle = (TextView) findViewById(R.id.tv_aqh1_temperature_title);
        line2 = (View) findViewById(R.id.line2);

        // All five views share onClick, which tells them apart by id.
        ivAqh1CorrectTemperature1.setOnClickListener(this);
        ivAqh1CorrectTemperature2.setOnClickListener(this);
        tvAqh1DisallowCorrectTemperature.setOnClickListener(this);
        btnAqh1Correct.setOnClickListener(this);
        tvResumeTemperature.setOnClickListener(this);
    }

    public void showGuide() {
        if (guide != null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Highlights the edit area with rounded corners and 1dp of padding on all four sides.
        builder.setTargetView(llEdit)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 1f))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 1f))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1f))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1f))
                .setOutsideTouchable(true);
        //通过回调监听引导层的显示和消失
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            // Closing the first step, by its confirm button or otherwise, chains straight into the
            // second step.
            @Override
            public void onDismiss() {
                //引导层消失时显示下一个
                showNextGuide();
            }
        });
        // The component's confirm button dismisses this guide, which fires onDismiss above; "1/2"
        // labels it as the first of two steps.
        builder.addComponent(new GuideBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Aqh1_guide_one), "1/2", 4, 16, 50, 10, "", R.layout.layout_aqh1_guide_one), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (guide != null) {
                    guide.dismiss();
                }
            }
        }));
        guide = builder.createGuide();
        guide.show(this);
    }

    private void showNextGuide() {
        if (nextGuide != null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Second step highlights the calibration panel with the same alpha and corner radius.
        builder.setTargetView(rlCalibrationPanel)
                .setAlpha(180).setHighTargetCorner(30).setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 1f)).setHighTargetPaddingRight(ArmsUtils.dip2px(this, 1f)).setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1f))
                .setOutsideTouchable(true);
        //通过回调监听引导层的显示和消失
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            // The flag is written only when the second step closes, so leaving during the first
            // step leaves it unset.
            @Override
            public void onDismiss() {
                //保存引导层已显示
                DataHelper.setBooleanSF(Aqh1CorrectActivity.this, "AQH1_GUIDE", true);
            }
        });
        builder.addComponent(new GuideBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Aqh1_guide_two), "2/2", 2, 16, 55, -15, "", R.layout.layout_aqh1_guide_two), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (nextGuide != null) {
                    nextGuide.dismiss();
                }
            }
        }));
        nextGuide = builder.createGuide();
        nextGuide.show(this);
    }


    /**
     * The extra keys here are the same strings that initData and onSaveInstanceState read.
     */
    public static Intent newIntent(Context context, long deviceId, boolean disallow) {
        Intent intent = new Intent(context, Aqh1CorrectActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // true为不允许校准界面
        intent.putExtra("AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG", disallow);
        return intent;
    }

    @Override
    public void setupViews(Aqh1Record record) {
        // A null record leaves the screen as it was and keeps any earlier record.
        if (record == null) {
            return;
        }
        this.aqh1Record = record;
        // Status 1 or 3 styles the correct button as active and hides the disallow link. Any other
        // status greys the button and shows the link, but the button keeps its click listener
        // either way.
        if (record.getState().getStatus() == 1 || record.getState().getStatus() == 3) {
            btnAqh1Correct.setBackgroundResource(R.drawable.selector_solid_new_blue);
            btnAqh1Correct.setTextColor(getResources().getColor(R.color.white));
            tvAqh1DisallowCorrectTemperature.setVisibility(View.GONE);
        } else {
            btnAqh1Correct.setBackgroundResource(R.drawable.circle_home_gray_26_bg);
            btnAqh1Correct.setTextColor(getResources().getColor(R.color.home_p3_line_gray));
            tvAqh1DisallowCorrectTemperature.setVisibility(View.VISIBLE);
        }
        // Rounds half up to one decimal, so 72.25 becomes 72.3.
        String temp = String.valueOf(new BigDecimal(getRealTemp(record)).setScale(1, RoundingMode.HALF_UP));
        tvAqh1RealTemperature.setText(getResources().getString(R.string.Aqh1_real_temperature, temp));
        // The stored offset is converted again on each new record, replacing the previous value.
        correctTemp = Aqh1Utils.correctTempCelsiusToFahrenheit(record.getSettings().getCorrectTemp());
        // Draws the reading and the offset with a pending change of 0.
        setTemp(record, 0);
    }

    /**
     * Redraws everything from the stored offset plus a pending change temp, both in tenths. The
     * shown temperature adds temp/10 to the converted reading and rounds to one decimal: a reading
     * of 72.34 with temp 5 gives round(728.4)/10 = 72.8.
     */
    private void setTemp(Aqh1Record record, int temp) {
        //此处获取的是用户摄氏度，显示需要华氏度。
        String curTemp = Math.round((Aqh1Utils.temp2FahrenheitTemp(record.getState().getTemp()) + temp / 10f) * 10) / 10f + "°F";
        SpannableString spannableString = new SpannableString(curTemp);
        int index = curTemp.indexOf("°F");
        // Only the °F suffix is drawn, at half size.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), index, curTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAqh1Temperature.setText(spannableString);

        // The sign is written by hand: a non-negative sum gets "+", and a negative one gets "-"
        // with the absolute value, so a sum of -7 shows -0.7.
        if ((correctTemp + temp) >= 0) {
            tvAqh1CorrectTemperature.setText(getResources().getString(R.string.Aqh1_correct_temperature_value, "+" + (float) (correctTemp + temp) / 10));
        } else {
            tvAqh1CorrectTemperature.setText(getResources().getString(R.string.Aqh1_correct_temperature_value, "-" + Math.abs((float) (correctTemp + temp) / 10) + ""));
        }

        // Both buttons are reset to enabled first, so moving back inside the range re-enables one
        // that was greyed earlier.
        ivAqh1CorrectTemperature1.setImageResource(R.drawable.aqh1_correct_temperature1);
        ivAqh1CorrectTemperature2.setImageResource(R.drawable.aqh1_correct_temperature2);

        ivAqh1CorrectTemperature1.setClickable(true);
        ivAqh1CorrectTemperature2.setClickable(true);
        // Only one bound can be hit at a time: plus stops at the maximum and minus at the minimum.
        if ((correctTemp + temp) >= maxCorrectTemp) {
            ivAqh1CorrectTemperature2.setImageResource(R.drawable.aqh1_correct_temperature2_gray);
            ivAqh1CorrectTemperature2.setClickable(false);
        } else if ((correctTemp + temp) <= minCorrectTemp) {
            ivAqh1CorrectTemperature1.setImageResource(R.drawable.aqh1_correct_temperature1_gray);
            ivAqh1CorrectTemperature1.setClickable(false);
        }

        // The resume link appears only while a pending change exists.
        if (temp != 0) {
            tvResumeTemperature.setVisibility(View.VISIBLE);
        } else {
            tvResumeTemperature.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Before a record arrives only the disallow link works, since the other buttons need
        // aqh1Record.
        if (aqh1Record == null && view.getId() != R.id.tv_aqh1_disallow_correct_temperature) {
            return;
        }
        if (view.getId() == R.id.iv_aqh1_correct_temperature1) {
            // The pending value changes before the call, so the redraw shows the new step.
            setTemp(aqh1Record, --manualCorrectTemp);
        } else if (view.getId() == R.id.iv_aqh1_correct_temperature2) {
            setTemp(aqh1Record, ++manualCorrectTemp);
        } else if (view.getId() == R.id.tv_aqh1_disallow_correct_temperature) {
            // Opens this same screen again, in disallow mode.
            launchActivity(newIntent(this, mDeviceId, true));
        } else if (view.getId() == R.id.btn_aqh1_correct) {
            // Sends the stored offset plus the pending change, turned back from the shown
            // Fahrenheit tenths into the Celsius tenths the record keeps. The pending value is
            // cleared only on success, so a failed save keeps it.
            mPresenter.correct(Aqh1Utils.correctTempFahrenheitToCelsius(correctTemp + manualCorrectTemp), aqh1Record, new Aqh1CorrectPresenter.CorrectListener() {
                @Override
                public void onSuccess() {
                    manualCorrectTemp = 0;
                }
            });
        } else if (view.getId() == R.id.tv_resume_temperature) {
            // Drops the pending change and redraws with only the stored offset.
            manualCorrectTemp = 0;
            setTemp(aqh1Record, manualCorrectTemp);
        }
    }

    private float getRealTemp(Aqh1Record record) {
        // Subtracts the stored offset from the state reading before converting, so the value is
        // the reading without calibration.
        return Aqh1Utils.temp2FahrenheitTemp(record.getState().getTemp() - record.getSettings().getCorrectTemp());
    }

    private double doubleScale(double value) {
        BigDecimal b = new BigDecimal(value);
        b.setScale(1, RoundingMode.FLOOR);
        return b.doubleValue();
    }
}
