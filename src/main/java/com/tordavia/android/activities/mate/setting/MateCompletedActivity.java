/*
 * Shows the result of the setup flow. A success panel with an animated image or a failure panel is
 * chosen by a boolean, read from saved state or else from the launching Intent, and written back
 * on state save. Each onCreate posts a BindResultEvent. Leaving through a button, cancel or Back
 * sends a local broadcast flagged 0 on success or 1 on failure, then navigates or finishes.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class MateCompletedActivity extends BaseActivity {

    private ImageView mImageView;
    /**
     * True selects the success layout and the animation, and false selects the failure layout.
     * This flag also decides every exit path.
     */
    private boolean mHsSetupResult;
    public static final String HS_SETUP_RESULT = "HS_SETUP_RESULT";
    public static final String HS_SETUP_RESULT_MSG = "HS_SETUP_RESULT_MSG";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved value is used, falling back to false if the key is missing.
        // On a fresh start the Intent extra is used, defaulting to true when the caller did not
        // set it.
        if(savedInstanceState != null){
            mHsSetupResult = savedInstanceState.getBoolean(HS_SETUP_RESULT,false);
        }else {
            mHsSetupResult = this.getIntent().getBooleanExtra(HS_SETUP_RESULT,true);
        }
        setContentView(R.layout.activity_hs_settings_result);
        LinearLayout llSucceed = (LinearLayout) findViewById(R.id.hs_wifi_settings_succeed);
        LinearLayout llFailed = (LinearLayout) findViewById(R.id.hs_wifi_settings_failed);
        if(mHsSetupResult) {
            setTitle(R.string.Mate_setting_ok);
            llSucceed.setVisibility(View.VISIBLE);
            llFailed.setVisibility(View.GONE);
            // mImageView is assigned only on the success branch. showAnimation is reached only
            // when mHsSetupResult is true, so the field is never used while null.
            mImageView = findViewById(R.id.imageView2);
            findViewById(R.id.tordavia_hs_start).setOnClickListener(this);
        }else {
            setTitle(R.string.Mate_bind_error_title);
            llFailed.setVisibility(View.VISIBLE);
            llSucceed.setVisibility(View.GONE);
            findViewById(R.id.mate_wifi_failed_btn).setOnClickListener(this);
        }

        // Posted on every onCreate, recreation included, with the values 1 and "ALL_DEVICE".
        EventBus.getDefault().post(new BindResultEvent(1, "ALL_DEVICE"));
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HS_SETUP_RESULT, mHsSetupResult);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be regained several times, and each time the animation restarts from its
        // starting values.
        if(mHsSetupResult && hasFocus)
            showAnimation();
    }

    private void showAnimation(){

        // The set shares its interpolator. The image grows from 60% to full size around its center
        // while fading from 0.1 to 1 alpha, over 1000 ms with accelerating speed, and it keeps its
        // final state.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f,1f,0.6f,1f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateInterpolator());
        //动画完成之后，保留当前状态
        animationSet.setFillAfter(true);
        mImageView.startAnimation(animationSet);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tordavia_hs_start:
                btnHsSuccess();
                break;
            case R.id.mate_wifi_failed_btn:
                btnHsFail();
                break;
        }
    }



    /**
     * @description: 点击完成
     */
    private void btnHsSuccess() {
        sendFinishBroadcast();
        setResult(Activity.RESULT_OK);
        // When the static HsConsts.mMateSettingAction equals 1, HomeActivity is started and finish
        // is posted on a Handler to run 400 ms later. Any other value starts MateDetailsActivity
        // with the flag true and posts no delayed finish.
        if(HsConsts.mMateSettingAction == 1) {
            startActivity(HomeActivity.class,false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400);
        }else {
            startActivity(MateDetailsActivity.class,true);
        }

    }
    private void btnHsFail(){
        sendFailBroadcast();
        // finish is posted rather than called directly, so it runs after the current click or key
        // event has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void sendFinishBroadcast(){
        Intent intent = new Intent("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
        // The failure broadcast uses the same action, so receivers can tell the two outcomes apart
        // only by this flag: 0 here and 1 on failure.
        intent.putExtra("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_FLAG",0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendFailBroadcast(){
        Intent intent = new Intent("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
        intent.putExtra("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_FLAG",1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void cancel(View v) {
        if(mHsSetupResult)
            btnHsSuccess();
        else
            btnHsFail();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes Back on key down and routes it the same way cancel does: btnHsSuccess on
        // success, btnHsFail otherwise.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(mHsSetupResult)
                btnHsSuccess();
            else
                btnHsFail();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }



}
