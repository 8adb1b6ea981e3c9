/*
 * Opens a full-screen video player that plays one fixed remote video as soon as its data is set
 * up. setupActivityComponent injects the presenter and initView returns the layout id. initData
 * finds the player view, makes the status bar transparent with dark icons, binds the address and
 * starts playback.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ittiger.player.VideoPlayerView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerHorizontalVideoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.HorizontalVideoModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.HorizontalVideoPresenter;
import com.tordavia.oversea.R;

public class HorizontalVideoActivity extends BaseActivity<HorizontalVideoPresenter> implements HorizontalVideoContract.View {

    private VideoPlayerView videoPlayerView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHorizontalVideoComponent
                .builder()
                .appComponent(appComponent)
                .horizontalVideoModule(new HorizontalVideoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_horizontal_video;
    }

    private void initViews() {
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The player must be looked up before any of the calls below use it.
        initViews();

        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();

        // The address is fixed in code and the second argument is empty; full-screen mode is
        // entered before playback starts.
        videoPlayerView.bind("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4", "");

        videoPlayerView.onStartFullScreen();
        videoPlayerView.startPlayVideo();
    }
}
