/*
 * Plays a demonstration video whose URL arrives as an intent extra. Dagger injects the presenter
 * in setupActivityComponent. initData then binds the views, reads the URL, sizes the player to a
 * 16:9 height and starts playback. The back icon finishes the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ittiger.player.VideoPlayerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleBindVideoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleBindVideoPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * 演示视频
 */
public class BleBindVideoActivity extends BaseActivity<BleBindVideoPresenter> implements BleBindVideoContract.View, View.OnClickListener {
    private VideoPlayerView videoPlayerView;
    private ImageView ivBack;
    private String videoUrl;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleBindVideoComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    public static Intent newIntent(Context packageContext, String videoUrl) {
        Intent intent = new Intent(packageContext, BleBindVideoActivity.class);
        // initData reads the URL back under this same key.
        intent.putExtra("com.tordavia.android.EXTRA_STRING", videoUrl);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ble_bind_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up before the URL is read, so the player can be sized and bound in the
        // same pass.
        initViews();
        if (savedInstanceState != null) {
            // A saved value takes priority; the intent extra is the fallback when the bundle lacks
            // the key.
            videoUrl = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING",
                    getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING"));
        } else {
            videoUrl = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        if (videoPlayerView != null) {
            final ViewGroup.LayoutParams layoutParams = videoPlayerView.getLayoutParams();
            // Only the height changes: 16:9 of 90% of the screen width, rounded up. A 1080px
            // screen gives 972px and a height of ceil(546.75) = 547px.
            final int width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
            layoutParams.height  = (int) Math.ceil((width / 16.0f) * 9);
            videoPlayerView.setLayoutParams(layoutParams);
            videoPlayerView.bind(videoUrl);
            videoPlayerView.startPlayVideo();
        }
    }

    private void initViews() {
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
