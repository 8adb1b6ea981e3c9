/*
 * Shows a full-screen count-down before a walk starts and then hands over to WalkingActivity. Four
 * count-down views are animated one after another, each with the same go_walk_start animation. The
 * end of each animation starts the next view in the order 3, 2, 1, 0. When 0 ends, the next screen
 * opens and this one finishes.
 */
package com.tordavia.android.activities.walkdog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.oversea.R;

public class WalkingStartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_start);
    }

    @Override
    public void setupViews() {
        setNoTitle();
        // Starts the chain at count_down_3. Every later step is started from the previous
        // animation's end callback.
        startAnimation(findViewById(R.id.count_down_3));

    }

    /**
     * Shows the view, then plays the animation on it. When the animation ends, the view is hidden
     * and the next view in the chain is chosen by the finished view's id.
     */
    private void startAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation scaleAnim = AnimationUtils.loadAnimation(WalkingStartActivity.this,
                R.anim.go_walk_start);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                // The id says which step just ended. For example, when count_down_2 ends,
                // count_down_1 is animated next. Any id outside the four does nothing.
                int ids = view.getId();
                if (ids == R.id.count_down_3) {
                    startAnimation(findViewById(R.id.count_down_2));
                } else if (ids == R.id.count_down_2) {
                    startAnimation(findViewById(R.id.count_down_1));
                } else if (ids == R.id.count_down_1) {
                    startAnimation(findViewById(R.id.count_down_0));
                } else if (ids == R.id.count_down_0) {
                    startNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnim);

    }

    /**
     * Opens WalkingActivity and finishes this activity, so it is not left on the back stack. The
     * transition runs no slide and the img_scale_out animation.
     */
    private void startNext() {
        Intent intent = new Intent(WalkingStartActivity.this, WalkingActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.img_scale_out);
    }

    /**
     * The empty body swallows Back, so the count-down cannot be left before it hands over.
     */
    @Override
    public void onBackPressed() {
    }
}
