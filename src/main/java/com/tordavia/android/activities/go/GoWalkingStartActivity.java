/*
 * Full-screen countdown screen shown before walking starts. setupViews shows the "3" view and
 * plays the go_walk_start animation on it. Each animation's end hides its view and starts the same
 * animation on the next view, in the order 3, 2, 1, 0, so only one step runs at a time. When the
 * "0" view finishes, startNext opens GoWalkingActivity and closes this screen. The back key is
 * ignored throughout.
 */
package com.tordavia.android.activities.go;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.oversea.R;

public class GoWalkingStartActivity extends BaseActivity {
    private View countDown3;
    private View countDown2;
    private View countDown1;
    private View countDown0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window is
        // already configured when content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_walk_start);
    }

    @Override
    public void setupViews() {
        setNoTitle();

        countDown3 = findViewById(R.id.count_down_3);
        countDown2 = findViewById(R.id.count_down_2);
        countDown1 = findViewById(R.id.count_down_1);
        countDown0 = findViewById(R.id.count_down_0);

        // Only the first step is started here; the listener on each animation starts the next
        // step.
        startAnimation(countDown3);
    }

    /**
     * Loads a new animation on every call, so each listener closes over its own view and can tell
     * which step has just finished.
     */
    private void startAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.go_walk_start);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The finished view's id selects the next step. An id that matches none of the
                // four views ends the chain.
                if (view.getId() == R.id.count_down_3) {
                    countDown3.setVisibility(View.GONE);
                    startAnimation(countDown2);
                } else if (view.getId() == R.id.count_down_2) {
                    countDown2.setVisibility(View.GONE);
                    startAnimation(countDown1);
                } else if (view.getId() == R.id.count_down_1) {
                    countDown1.setVisibility(View.GONE);
                    startAnimation(countDown0);
                } else if (view.getId() == R.id.count_down_0) {
                    // Only the final step leaves the screen.
                    startNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(scaleAnimation);
    }

    private void startNext() {
        Intent intent = new Intent(this, GoWalkingActivity.class);
        startActivity(intent);
        finish();
        // Called right after finish so the activity switch uses these enter and exit animations.
        overridePendingTransition(R.anim.slide_none, R.anim.img_scale_out);
    }

    /**
     * Empty override, so back presses cannot interrupt the countdown.
     */
    @Override
    public void onBackPressed() {

    }
}
