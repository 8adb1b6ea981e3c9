/*
 * Shows a vertical temperature slider for a device and sends the chosen target to the presenter.
 * initData reads the device id, type and bind flag from saved state or arguments, loads the
 * device's stored record, sizes the layout from the screen height and fills the slider through
 * setupViews. Dragging on the slider container feeds vertical offsets to
 * VerticalTemperatureProgressBar, whose callback writes the shown value back into realTemperature.
 * The button converts that value and passes it to the presenter, and onNext opens the home screen.
 * Right after binding, a looping three-image guide animation runs until the first touch.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.VerticalTemperatureProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerFishTankSetTemperatureComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.FishTankSetTemperatureModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FishTankSetTemperaturePresenter;
import com.tordavia.oversea.R;

import java.math.BigDecimal;

/**
 * A simple Fragment subclass.
 * Use the {@link FishTankSetTemperatureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FishTankSetTemperatureFragment extends BaseFragment<FishTankSetTemperaturePresenter> implements FishTankSetTemperatureContract.View, View.OnClickListener {

    private TextView tvSetNext, tvTargetTemperature;
    private RelativeLayout rlTemperatureProgressBar, rlSetTemperature;
    private VerticalTemperatureProgressBar temperatureProgressBar;
    /**
     * downY is the touch-down position; moveY is the current pointer offset from it, recomputed on
     * every move rather than added up.
     */
    private float moveY, downY;
    private TextView tvMinTemperature, tvMaxTemperature;
    /**
     * Value currently shown on the slider and label, in the units of the min and max labels;
     * onClick converts it back before sending.
     */
    private float realTemperature;
    private int targetTemperature;
    private long deviceId;
    private int deviceType;
    private ImageView ivGuideOne, ivGuideTwo, ivGuideThree;
    /**
     * True when opened right after binding: the slider starts at a default, shows the guide and a
     * start label, and the stored target is not read.
     */
    private boolean isBind;
    Animation animation1, animation2, animation3, animation4, animation5, animation6;
    /**
     * Drives the guide loop: each animation's end callback starts its partner only while this is
     * true.
     */
    private boolean isOpenGuide = false;
    /**
     * Vertical travel of the first two guide images in each direction; the third moves between
     * -100 and +distance.
     */
    int distance = 30;
    /**
     * Device record looked up by id in initData; read only on the non-bind path, for the stored
     * target.
     */
    Aqh1Record aqh1Record;

    public FishTankSetTemperatureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FishTankSetTemperatureFragment.
     */
    public static FishTankSetTemperatureFragment newInstance() {
        // No arguments are set, so initData leaves deviceId 0, deviceType 0 and isBind false.
        FishTankSetTemperatureFragment fragment = new FishTankSetTemperatureFragment();
        return fragment;
    }


    /**
     * These keys must match the ones initData reads; deviceId and deviceType go to the presenter,
     * and isBind picks between first setup and editing.
     */
    public static FishTankSetTemperatureFragment newInstance(long deviceId, int deviceType, boolean isBind) {
        FishTankSetTemperatureFragment fragment = new FishTankSetTemperatureFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind );
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph from the app component and a module holding this view, then
        // injects mPresenter, which initData and onClick call.
        DaggerFishTankSetTemperatureComponent
                .builder()
                .appComponent(appComponent)
                .fishTankSetTemperatureModule(new FishTankSetTemperatureModule(this))
                .build()
                .inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        return inflater.inflate(R.layout.fragment_fish_tank_set_temperature, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins only when it holds the device id key; otherwise the arguments are used,
        // and with neither the fields keep their defaults.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
        }
        // Loaded before setupViews, whose non-bind branch reads the stored target from this
        // record.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        mPresenter.initParams(deviceId, deviceType);
        // initViewSize and setupViews use views found in initViews, which onCreateView runs, so
        // they depend on the view already existing.
        initViewSize();
        setupViews();
    }

    /**
     * Caches every view this fragment touches; only the next button gets a click listener here,
     * while the slider area gets its touch listener in setupViews.
     */
    private void initViews(View view) {

        tvSetNext = view.findViewById(R.id.tv_set_next);
        tvTargetTemperature = view.findViewById(R.id.tv_target_temperature);
        temperatureProgressBar = view.findViewById(R.id.temperature_progress_bar);
        rlTemperatureProgressBar = view.findViewById(R.id.rl_temperature_progress_bar);
        tvMaxTemperature = view.findViewById(R.id.tv_max_temperature);
        tvMinTemperature = view.findViewById(R.id.tv_min_temperature);
        ivGuideOne = view.findViewById(R.id.iv_guide_one);
        ivGuideTwo = view.findViewById(R.id.iv_guide_two);
        ivGuideThree = view.findViewById(R.id.iv_guide_three);
        rlSetTemperature = view.findViewById(R.id.rl_set_temperature);
        tvSetNext.setOnClickListener(this);

    }

    private void initViewSize() {

        // Heights scale against a 768-pixel reference: on a screen 1536 px tall the panel is 702
        // px, the slider's top margin 468 px and the label's top margin 162 px. The F literal
        // keeps the division in floating point until the int cast truncates.
        int scaleHeight = BaseApplication.displayMetrics.heightPixels;
        ViewGroup.LayoutParams rlSetTemperatureLayoutParams = rlSetTemperature.getLayoutParams();
        rlSetTemperatureLayoutParams.height = (int) (scaleHeight * 351 / 768F);
        rlSetTemperature.setLayoutParams(rlSetTemperatureLayoutParams);

        // The cast assumes the slider container sits in a RelativeLayout; the params of any other
        // parent type would throw ClassCastException.
        RelativeLayout.LayoutParams rlTemperatureProgressBarLayoutParams = (RelativeLayout.LayoutParams) rlTemperatureProgressBar.getLayoutParams();
        rlTemperatureProgressBarLayoutParams.topMargin = (int) (scaleHeight * 234 / 768F);
        rlTemperatureProgressBar.setLayoutParams(rlTemperatureProgressBarLayoutParams);

        RelativeLayout.LayoutParams tvTargetTemperatureLayoutParams = (RelativeLayout.LayoutParams) tvTargetTemperature.getLayoutParams();
        tvTargetTemperatureLayoutParams.topMargin = (int) (scaleHeight * 81 / 768F);
        tvTargetTemperature.setLayoutParams(tvTargetTemperatureLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // Only the next/start button is registered; the shown value goes through
        // FahrenheitToCentigrade and Math.round, so the presenter gets a whole number.
        switch (view.getId()) {
            case R.id.tv_set_next:
                mPresenter.setTargetTemperature(Math.round(Aqh1Utils.FahrenheitToCentigrade(realTemperature)));
                break;
        }
    }

    private void setupViews() {
        // Both ends of the range are rounded to whole numbers, and the same ints feed the bar and
        // both end labels.
        int minTemperature = Math.round(Aqh1Utils.CentigradeToFahrenheit(20));
        int maxTemperature = Math.round(Aqh1Utils.CentigradeToFahrenheit(32));

        temperatureProgressBar.setTemperatureRange(minTemperature, maxTemperature);
        tvMinTemperature.setText(minTemperature + getString(R.string.fahrenheit_temperature));
        tvMaxTemperature.setText(maxTemperature + getString(R.string.fahrenheit_temperature));
        if(isBind){//如果是刚绑定的进入的
            // Math.round gives a whole number that is stored in a float, so the label shows it
            // with a trailing .0 until the slider callback replaces it.
            realTemperature = Math.round(Aqh1Utils.CentigradeToFahrenheit(28));
            temperatureProgressBar.setRealTemperature(realTemperature);
            tvTargetTemperature.setText(String.valueOf(realTemperature));
            tvSetNext.setText(getResources().getString(R.string.Mate_setting_start));
            startGuideView();
        }else{
            // Edit mode starts from the record's stored target divided by 10 and converted, so
            // aqh1Record must be non-null here; the guide images are hidden.
            realTemperature = Math.round(Aqh1Utils.CentigradeToFahrenheit(aqh1Record.getSettings().getTargetTemp()/10));
            temperatureProgressBar.setRealTemperature(realTemperature);
            tvTargetTemperature.setText(String.valueOf(realTemperature));
            tvSetNext.setText(getResources().getString(R.string.Set_complete));
            closeGuideView();
        }
        // Each gesture is relative: DOWN records the start and hides a running guide, MOVE passes
        // the offset from that start, UP asks the bar to commit. Returning true claims the
        // gesture, so MOVE and UP keep arriving.
        rlTemperatureProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(isOpenGuide){//如果是打开的就关闭
                            closeGuideView();
                        }
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getY() - downY;
                        temperatureProgressBar.changeBarProgress(moveY);
                        break;
                    case MotionEvent.ACTION_UP:
                        temperatureProgressBar.sureBarProgress();
                        break;
                }
                return true;
            }
        });
        // The bar reports raw values here. Each is rounded half up to one decimal (82.46 becomes
        // 82.5), then passed through roundToNearestHalf, and that result is both displayed and
        // kept in realTemperature, which the button later sends.
        temperatureProgressBar.setRealTemperatureShow(new VerticalTemperatureProgressBar.RealTemperatureShow() {
            @Override
            public void onRealTemperatureBack(float realTemperatureBack) {
                BigDecimal b = new BigDecimal(realTemperatureBack);
                float temperature = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                temperature = Aqh1Utils.roundToNearestHalf(temperature);
                tvTargetTemperature.setText(String.valueOf(temperature));
                realTemperature = temperature;
            }
        });
    }


    @Override
    public void showLoading() {
        LoadDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(getContext(),message, R.drawable.top_toast_warn_icon,Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // Must be called while the fragment is attached, since getActivity() returns null
        // otherwise.
        getActivity().finish();
    }

    @Override
    public void setData(Object data) {

    }


    /**
     * The view fields are filled here, right after the base class returns the view, so that
     * initData's sizing and setup can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNext() {
        // Only device type 19 has a next step; other types do nothing. The empty string forces
        // string concatenation, so type 19 and id 42 give the key "1942DEVICE_BIND_COMPLETE"
        // instead of a numeric sum, and that flag is reset to false.
        if(deviceType == 19){
            launchActivity(Aqh1HomeActivity.newIntent(getActivity(),deviceId));
            killMyself();
            DataHelper.setBooleanSF(getActivity(), deviceType + "" + deviceId + "DEVICE_BIND_COMPLETE", false);
        }
    }

    /**
     * Each guide image alternates between two animations whose end callbacks start each other
     * while isOpenGuide holds, so the loop has no fixed repeat count. The X start and end are
     * equal, so the motion is vertical only.
     */
    public void startGuideView(){
        isOpenGuide = true;
        animation1 = new TranslateAnimation(ivGuideOne.getScaleX(), ivGuideOne.getScaleX(),
                (float) ivGuideOne.getScaleY() - distance, (float) ivGuideOne.getScaleY() + distance);
        animation2 = new TranslateAnimation(ivGuideOne.getScaleX(), ivGuideOne.getScaleX(),
                (float) ivGuideOne.getScaleY() + distance, (float) ivGuideOne.getScaleY() - distance);


        animation3 = new TranslateAnimation(ivGuideTwo.getScaleX(), ivGuideTwo.getScaleX(),
                (float) ivGuideTwo.getScaleY() - distance, (float) ivGuideTwo.getScaleY() + distance);
        animation4 = new TranslateAnimation(ivGuideTwo.getScaleX(), ivGuideTwo.getScaleX(),
                (float) ivGuideTwo.getScaleY() + distance, (float) ivGuideTwo.getScaleY() - distance);

        animation5 = new TranslateAnimation(ivGuideThree.getScaleX(), ivGuideThree.getScaleX(),
                (float) ivGuideThree.getScaleY() - 100, (float) ivGuideThree.getScaleY() + distance);
        animation6 = new TranslateAnimation(ivGuideThree.getScaleX(), ivGuideThree.getScaleX(),
                (float) ivGuideThree.getScaleY() + distance,(float) ivGuideThree.getScaleY() - 100);

        // Only the first image's pair gets this eased interpolator; the others keep the default.
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

        animation1.setInterpolator(accelerateDecelerateInterpolator);
        animation2.setInterpolator(accelerateDecelerateInterpolator);
        // Each pair runs one leg for 1000 ms and the return leg for 600 ms.
        animation2.setDuration(600);
        animation1.setDuration(1000);
        animation3.setDuration(600);
        animation4.setDuration(1000);

        animation5.setDuration(1000);
        animation6.setDuration(600);

        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide) {
                    ivGuideOne.startAnimation(animation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide) {
                    ivGuideOne.startAnimation(animation1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide) {
                    ivGuideTwo.startAnimation(animation4);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide){
                    ivGuideTwo.startAnimation(animation3);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide){
                    ivGuideThree.startAnimation(animation6);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isOpenGuide) {
                    ivGuideThree.startAnimation(animation5);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The second image starts with animation4, which moves opposite to animation1, so the
        // first two images begin out of phase.
        ivGuideOne.startAnimation(animation1);
        ivGuideTwo.startAnimation(animation4);
        ivGuideThree.startAnimation(animation5);

    }


    /**
     * The flag is cleared before cancelling, so any end callback that still arrives does not
     * restart a partner animation.
     */
    private void closeGuideView(){
        isOpenGuide = false;
        // startGuideView creates all six animations together, so a non-null animation1 means all
        // of them exist; on the edit path none were made and only the hiding runs.
        if(animation1 != null) {//得停止动画
            animation1.cancel();
            animation2.cancel();
            animation3.cancel();
            animation4.cancel();
            animation5.cancel();
            animation6.cancel();

            ivGuideOne.clearAnimation();
            ivGuideThree.clearAnimation();
            ivGuideTwo.clearAnimation();
        }
        // The images are hidden in every case, including when the guide never started.
        ivGuideOne.setVisibility(View.GONE);
        ivGuideTwo.setVisibility(View.GONE);
        ivGuideThree.setVisibility(View.GONE);
    }
}
