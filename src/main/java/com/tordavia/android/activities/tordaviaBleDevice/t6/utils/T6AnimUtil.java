/*
 * Builds and starts view animations: fade-in, zoom-in, an instant zoom reset, a camera zoom, an
 * endless spin, a looping Lottie loading clip and a pulsing left arrow. The fade, zoom and camera
 * animations report their start and end to the single AnimationListener field, and each callback
 * checks that field for null. The arrow animator set is the only animation held as state. Starting
 * a new arrow animation, or calling clearLeftArrowAnimation, cancels the previous one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleLayout;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class T6AnimUtil {

    /**
     * The callbacks read this field when they fire, so setting or clearing it also affects
     * animations that are already running.
     */
    public AnimationListener animationListener;

    /**
     * The running arrow animation, or null when there is none. It is kept so it can be cancelled,
     * because its animators repeat forever.
     */
    private AnimatorSet leftArrowAnimatorSet;


    /**
     * Fades from fully transparent to opaque over one second. Fill-after keeps the view opaque
     * when the animation ends instead of letting it snap back.
     */
    public AlphaAnimation getAlphaAnimation() {
        AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null){
                    animationListener.alphaAnimationStar();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationListener!=null){
                    animationListener.alphaAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }


    public final ScaleAnimation getScaleAnimation() {
        // Zooms to seven times size in both axes over one second. The pivot is 45% across and 40%
        // down the view.
        ScaleAnimation scaleAnimation=new ScaleAnimation(1,7,1,7, ScaleAnimation.RELATIVE_TO_SELF,0.45f,ScaleAnimation.RELATIVE_TO_SELF,0.4f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null){
                    animationListener.scaleAnimationStar();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationListener!=null){
                    animationListener.scaleAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    public final ScaleAnimation getResetScaleAnimation() {
        // Reverses the seven-times zoom about the same pivot with zero duration, so it jumps
        // straight back to normal size. Fill-after keeps that final state.
        ScaleAnimation scaleAnimation=new ScaleAnimation(7,1,7,1, ScaleAnimation.RELATIVE_TO_SELF,0.45f,ScaleAnimation.RELATIVE_TO_SELF,0.4f);
        scaleAnimation.setDuration(0);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    public final ScaleAnimation getCameraAnimation() {
        // Zooms to six times size about the view's centre in 900 ms and notifies the camera
        // callbacks.
        ScaleAnimation scaleAnimation=new ScaleAnimation(1,6,1,6, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(900);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null){
                    animationListener.cameraAnimationStar();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationListener!=null){
                    animationListener.cameraAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    /**
     * Shows the container and loops the loading Lottie clip endlessly; endLoadingAnim is the
     * matching stop.
     */
    public void startLoadingAnim(CircleLayout circleLayout, LottieAnimationView lottieAnimationView) {
        circleLayout.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(R.raw.t6_loading);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();
    }

    public void endLoadingAnim(CircleLayout circleLayout, LottieAnimationView lottieAnimationView) {
        // Hides the container and cancels playback. The clip set by startLoadingAnim stays
        // assigned to the view.
        circleLayout.setVisibility(View.GONE);
        lottieAnimationView.cancelAnimation();
    }

    public void startAlphaAnim(View view) {
        TordaviaLog.d("startAlphaAnim:" + view);
        // A new animation is built on every call, so each start gets its own listener that fires
        // alphaAnimationStar and alphaAnimationEnd.
        view.startAnimation(getAlphaAnimation());
    }

    public void startScaleAnim(View view){
        view.startAnimation(getScaleAnimation());
    }

    /**
     * Starting this replaces any animation currently on the view and snaps it from the zoomed
     * state back to normal size.
     */
    public void resetScaleAnim(View view){
        view.startAnimation(getResetScaleAnimation());
    }

    public void startCameraAnim(View view){
        view.startAnimation(getCameraAnimation());
    }



    public void startRotateAnim(View view){
        // Turns the view once per second about its centre, repeating until the view's animation is
        // cleared or replaced. The accelerate-decelerate interpolator eases each turn at its start
        // and end, so the spin pulses rather than running at an even speed.
        Animation translateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(1000);
        translateAnim.setRepeatCount(ValueAnimator.INFINITE);
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(translateAnim);
    }

    public void clearLeftArrowAnimation(){
        // Cancelling the set also stops its infinitely repeating children. The field is then
        // cleared, so a second call does nothing.
        if (leftArrowAnimatorSet != null) {
            leftArrowAnimatorSet.cancel();
            leftArrowAnimatorSet = null;
        }
    }

    public void startLeftArrowAnimation(View leftArrow){
        leftArrow.setVisibility(View.VISIBLE);
        float defavalue = 0.0f;
        // Slides the arrow 16 pixels left, then restarts from its original position on each
        // repeat.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(leftArrow, "translationX", defavalue, -16);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Fades in and back out over the same cycle, so the arrow appears, drifts left and
        // vanishes before jumping back.
        ValueAnimator valueAnimator1 = ObjectAnimator.ofFloat(leftArrow, "alpha", 0f, 1f, 0f);
        valueAnimator1.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        // Any earlier arrow set is cancelled before the new one is stored, so repeated calls never
        // leave an older set running without a reference.
        clearLeftArrowAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both children, so one slide-and-fade
        // cycle lasts 3.5 seconds.
        animatorSet.setDuration(3500);
        animatorSet.playTogether(valueAnimator1, valueAnimator);
        leftArrowAnimatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * Callbacks for the three animations that accept a listener; the Star methods fire when each
     * animation starts. The reset, rotate, loading and arrow animations report nothing.
     */
    public interface AnimationListener{
        void alphaAnimationStar();
        void alphaAnimationEnd();
        void scaleAnimationStar();
        void scaleAnimationEnd();
        void cameraAnimationStar();
        void cameraAnimationEnd();
    }

    /**
     * Replaces the single listener; passing null silences all of the callbacks.
     */
    public void setAnimationListener(AnimationListener listener){
        this.animationListener=listener;
    }
}
