/*
 * Flips between two views like a card: both rotate around the Y axis at once, and the visible one
 * swaps halfway through. start builds two new linear ObjectAnimators on each call. The front
 * animator drives onAnimationUpdate, which after half the duration leaves only one of the pair
 * visible. isFront picks the direction, and start does not change it, so the caller sets it before
 * each flip. Only the three-argument constructor sets the views that start needs.
 */
package com.tordavia.android.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class OppositeRotateAnimation implements ValueAnimator.AnimatorUpdateListener {

    View viewContainer;
    View frontView;
    View backView;
    float fromDegree = 0f;
    float toDegree = 180f;
    int duration = 600;
    /**
     * True flips from front to back; false plays the reverse.
     */
    boolean isFront = true;
    ObjectAnimator rotateFrontAnimator;
    ObjectAnimator rotateBackAnimator;
    public OppositeRotateAnimation(){

    }
    public OppositeRotateAnimation(View view, View front, View back){
        this();
        this.viewContainer = view;
        this.frontView = front;
        this.backView = back;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setIsFront(boolean isFront){
        this.isFront = isFront;
    }
    public void start(){
        if (isFront) {
            rotateFrontAnimator = ObjectAnimator.ofFloat(frontView, "rotationY", fromDegree, toDegree);
            // While the front turns 0 to 180, the back turns -180 to 0, so at the midpoint the
            // front is at 90 and the back at -90.
            rotateBackAnimator = ObjectAnimator.ofFloat(backView, "rotationY", -toDegree, fromDegree);
        } else {
            rotateFrontAnimator = ObjectAnimator.ofFloat(frontView, "rotationY", toDegree, fromDegree);
            rotateBackAnimator = ObjectAnimator.ofFloat(backView, "rotationY", fromDegree, -toDegree);
        }
        rotateFrontAnimator.setDuration(duration);
        rotateBackAnimator.setDuration(duration);
        // Only the front animator reports progress; both share duration and linear timing, so its
        // play time stands for both.
        rotateFrontAnimator.addUpdateListener(this);
        rotateFrontAnimator.setInterpolator(new LinearInterpolator());
        rotateBackAnimator.setInterpolator(new LinearInterpolator());
        rotateFrontAnimator.start();
        rotateBackAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division: the default 600 gives 300 ms, and 601 also gives 300. From then on,
        // every frame sets the visibilities again.
        if(animation.getCurrentPlayTime() >= this.duration / 2){
            if (isFront) {
                frontView.setVisibility(View.INVISIBLE);
                backView.setVisibility(View.VISIBLE);
            }else{
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
