/*
 * Shows an introduction as a dialog-like activity: a ViewPager of pages, each with an icon and a
 * notice text, with a circle indicator below it and a close button. onCreate builds the views,
 * sizes the pager frame and the window from the screen's dp size, records the display through
 * DeviceCenterUtils and registers a local broadcast receiver, which onDestroy unregisters. The
 * close button returns RESULT_OK and finishes with a zoom transition. A configuration change
 * reruns the same sizing with the new dimensions.
 */
package com.tordavia.android.activities.go;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;

public class GoIntroActivity extends Activity implements View.OnClickListener {
    private ViewPager mViewPager;
    private CirclePageIndicator indicator;
    private FrameLayout pagerParent;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_intro);
        // Touching outside the window also ends the activity through finish(), so the zoom
        // transition applies on that path too.
        this.setFinishOnTouchOutside(true);
        initView();
        // Runs on every onCreate, including when the activity is recreated.
        DeviceCenterUtils.saveDisplayGoIntroNumber();
        registerBoradcastReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_intro_close:
                // RESULT_OK is set only on the close button; leaving by touching outside returns
                // the default result instead.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public class GoIntroAdapter extends PagerAdapter {
        /**
         * Icons and texts are matched by index, and getCount uses icons.length, so texts must have
         * at least as many entries or instantiateItem throws.
         */
        public int[] icons = {R.drawable.go_intro_btn_anim, R.drawable.go_intro_icon_2, R.drawable.go_intro_icon_3,
                R.drawable.go_intro_icon_4, R.drawable.go_intro_light_anim, R.drawable.go_intro_icon_6};
        public int[] texts = {R.string.Go_intro_notice_1, R.string.Go_intro_notice_2,
                R.string.Go_intro_notice_3, R.string.Go_intro_notice_4, R.string.Go_intro_notice_5,
                R.string.Go_intro_notice_6};

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(GoIntroActivity.this).inflate(R.layout.adapter_go_intro, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.intro_icon);
            TextView header = (TextView) view.findViewById(R.id.intro_header);
            TextView textView = (TextView) view.findViewById(R.id.intro_text);

            imageView.setImageResource(icons[position]);
            textView.setText(texts[position]);

            // Only the first page sets a header text; the other pages keep whatever the inflated
            // layout gives them.
            if (position == 0) {
                header.setText(R.string.Go_intro_start);
            }

            // Animated drawables, such as the first and fifth icons if their resources are
            // animation lists, are started here because the drawable will not play on its own.
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            container.addView(view, 0);
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity and destroyItem can cast the key back to a View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the zoom animations replace the default exit transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    private void initView() {
        findViewById(R.id.go_intro_close).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.go_intro_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.go_intro_indicator);
        pagerParent = (FrameLayout) findViewById(R.id.go_intro_parent);
        // Sizing depends on pagerParent, so it must run after the findViewById calls above.
        initWindow(getResources().getConfiguration().screenWidthDp, getResources().getConfiguration().screenHeightDp);
        GoIntroAdapter adapter = new GoIntroAdapter();
        mViewPager.setAdapter(adapter);
        indicator.setIndicatorStyle(1);
        // The indicator gets the adapter's page count, so it must be attached after the adapter is
        // set on the pager.
        indicator.setViewPager(mViewPager, 0, adapter.getCount());
    }

    private void initWindow(int screenWidthDp, int screenHeightDp) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pagerParent.getLayoutParams();
        // For example, 800x600 dp gives 1422 > 600, so the frame is (400 - 40) = 360 dp wide;
        // 360x800 dp gives 640 > 800 false, so it is 320 dp wide.
        if (16f / 9 * screenWidthDp > screenHeightDp) {//宽度显示不满,以height显示为主
            params1.width = (int) DeviceUtils.dpToPixel(this, (screenWidthDp / 2f) - 40f);
        } else {//高度显示不满
            params1.width = (int) DeviceUtils.dpToPixel(this, screenWidthDp - 40);
        }
        // Height follows width at a fixed ratio; with 320 dp at density 3, width is 960 px and
        // height is truncated to 917 px.
        params1.height = (int) (params1.width / 1.046f);
        pagerParent.setLayoutParams(params1);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to the full screen size in pixels so the frame is centred within
        // the whole screen area.
        params.width = ArmsUtils.dip2px(GoIntroActivity.this, screenWidthDp);
        params.height = ArmsUtils.dip2px(GoIntroActivity.this, screenHeightDp);
        window.setAttributes(params);
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the new configuration's dp sizes, so rotation swaps which branch of the ratio test
        // is taken.
        initWindow(newConfig.screenWidthDp, newConfig.screenHeightDp);
    }
}
