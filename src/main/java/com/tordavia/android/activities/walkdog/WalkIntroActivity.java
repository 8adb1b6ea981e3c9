/*
 * Shows a paged intro in a window sized to the screen: each page pairs an image with a text, and a
 * dot indicator follows the pager. Any way the activity ends goes through finish(), which stores
 * the "WalkIntroGuide" flag. checkWalkIntroGuideShow reads that flag, so callers can show the
 * intro only until it has been closed once. The close button also returns RESULT_OK to the caller.
 */
package com.tordavia.android.activities.walkdog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;

public class WalkIntroActivity extends Activity implements View.OnClickListener{

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_go_intro);

        // Touching outside the window ends the activity through finish(), so the seen flag is
        // stored on that path as well.
        setFinishOnTouchOutside(true);

        initView();

        registerBoradcastReceiver();
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.go_intro_close:
                // Only the close button sets RESULT_OK; other ways out leave the default result.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After this write, checkWalkIntroGuideShow returns false for this context's stored
        // settings.
        CommonUtils.addSysBoolMap(this,"WalkIntroGuide",true);
        // Must follow finish() to replace the default exit animation with the zoom pair.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in onCreate, so the receiver is released with the
        // activity.
        unregisterBroadcastReceiver();
    }

    private void initView() {


        findViewById(R.id.go_intro_close).setOnClickListener(this);

        ViewPager viewPager = findViewById(R.id.go_intro_pager);

        CirclePageIndicator circlePageIndicator = findViewById(R.id.go_intro_indicator);

        //根据屏幕宽度动态设置控件大小
        View parentView = findViewById(R.id.go_intro_parent);

        // The cast requires the parent of go_intro_parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        // Width is the screen width minus 20dp on each side; on a 1080px-wide screen at density 3
        // that is 1080 - 60 * 2 = 960.
        params.width = (int) (BaseApplication.displayMetrics.widthPixels - DeviceUtils.dpToPixel(this, 20) * 2);
        // Keeps a fixed aspect ratio: 960 / 1.046 is about 917.8, truncated to 917px.
        params.height = (int) (params.width / 1.046f);
        parentView.setLayoutParams(params);


        WalkIntroAdapter walkIntroAdapter = new WalkIntroAdapter();

        viewPager.setAdapter(walkIntroAdapter);

        circlePageIndicator.setIndicatorStyle(1);
        circlePageIndicator.setFillColor(getResources().getColor(R.color.walk_score_process));

        // The indicator is given the adapter's page count, so it shows one dot per entry in icons.
        circlePageIndicator.setViewPager(viewPager,0, walkIntroAdapter.getCount());

        //背景全屏显示
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Sizes the window to the full screen pixels, overriding the layout's own window size.
        wlp.width = BaseApplication.displayMetrics.widthPixels;
        wlp.height = BaseApplication.displayMetrics.heightPixels;
        window.setAttributes(wlp);

    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };

        IntentFilter intentFilter = new IntentFilter();

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Holds two parallel arrays indexed by page position; texts must be at least as long as icons,
     * since the count comes from icons.
     */
    public class WalkIntroAdapter extends PagerAdapter{

        public int[] icons = new int[]{R.drawable.walkdog_intro1,R.drawable.walkdog_intro2,R.drawable.walkdog_intro3,R.drawable.walkdog_intro4};

        public int[] texts = new int[]{R.string.Walk_intro_notice_1,R.string.Walk_intro_notice_2,R.string.Walk_intro_notice_3,R.string.Walk_intro_notice_4};

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View pageView = LayoutInflater.from(WalkIntroActivity.this).inflate(R.layout.adapter_walkdog_intro,null);

            ImageView ivIcon = pageView.findViewById(R.id.intro_icon);
            TextView tvTip = pageView.findViewById(R.id.intro_text);

            ivIcon.setImageResource(icons[position]);
            tvTip.setText(texts[position]);

            // Animated drawables do not run by themselves, so each page starts its own when it is
            // created.
            if(ivIcon.getDrawable() instanceof AnimationDrawable){
                ((AnimationDrawable)ivIcon.getDrawable()).start();
            }
            container.addView(pageView,0);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

    }

    public static boolean checkWalkIntroGuideShow(Context context){
        // The stored flag defaults to false, so the guide shows until finish() has run once.
        return !CommonUtils.getSysBoolMap(context,"WalkIntroGuide",false);
    }
}
