/*
 * Screen where the user picks a server region before logging in, shown over a looping background
 * video. Dagger injects the presenter, and initData binds the views, lets the presenter
 * initialise, then starts the video. Tapping the region row opens RegionMainActivity for a result;
 * a returned region is stored in mRegion, and its gateway is saved and made the API base URL.
 * Continue requires a region and then forwards it to NormalLoginActivity in the intent extras.
 */
package com.tordavia.android.activities.registe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.registe.component.DaggerAccountSelectRegionComponent;
import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;
import com.tordavia.android.activities.registe.presenter.AccountSelectRegionPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.MyVideoView;
import com.tordavia.oversea.R;

import dagger.internal.Preconditions;

public class AccountSelectRegionActivity extends BaseActivity<AccountSelectRegionPresenter> implements AccountSelectRegionContract.View, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the region chooser's reply.
     */
    public static final int REQUEST_REGION = 0x1236;
    ImageView ivRegion;
    TextView tvRegion;
    RelativeLayout rlRegion;
    TextView tvContinue;
    MyVideoView vLoginVideo;
    ImageView ivFirstFrame;
    /**
     * Null until a region arrives through onActivityResult or refreshRegion; onClick checks it
     * before continuing.
     */
    Region mRegion;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAccountSelectRegionComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_select_region;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before the presenter runs, so refreshRegion can write tvRegion if it is
        // called during initParams.
        initViews();
        mPresenter.initParams(this);
        initPlayerView();
    }

    private void initViews() {
        ivRegion = findViewById(R.id.iv_region);
        tvRegion = findViewById(R.id.tv_region);
        rlRegion = findViewById(R.id.rl_region);
        rlRegion.setOnClickListener(this);
        tvContinue = findViewById(R.id.tv_continue);
        tvContinue.setOnClickListener(this);
        vLoginVideo = findViewById(R.id.v_login_video);
        ivFirstFrame = findViewById(R.id.iv_first_frame);
    }

    private void initPlayerView() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from the APK.
        String sourceUrl = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
        vLoginVideo.setVideoPath(sourceUrl);
        vLoginVideo.start();
        // The still image covers the video view until the player is prepared, which avoids a blank
        // frame at start.
        vLoginVideo.setOnPreparedListener(player -> ivFirstFrame.setVisibility(View.GONE));
        // Looping is done by hand: on completion the player seeks to 0 and starts again.
        vLoginVideo.setOnCompletionListener(player -> {
            vLoginVideo.seekTo(0);
            vLoginVideo.start();
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        String sourceUrl = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
        vLoginVideo.setVideoPath(sourceUrl);
        vLoginVideo.start();
        vLoginVideo.setOnPreparedListener(player -> ivFirstFrame.setVisibility(View.GONE));
        vLoginVideo.setOnCompletionListener(player -> {
            vLoginVideo.seekTo(0);
            vLoginVideo.start();
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_continue) {
            // With no region chosen, Continue only shows an error toast and stays on this screen.
            if (mRegion == null) {
                TordaviaToast.showShortToast(getActivity(), R.string.Error_select_region, R.drawable.toast_failed);
            } else {
                Intent intent = new Intent(this, NormalLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_REGION", (Region) mRegion);
                // The gateway is saved under the shared key and set as the API base URL before
                // NormalLoginActivity starts, even if it was already set in onActivityResult.
                CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY", mRegion.getGateway());
                ApiTools.setApiBaseUrl(mRegion.getGateway());
                intent.putExtras(bundle);
                startActivity(intent);
                // Removes this screen, so Back from the login screen does not return here.
                finish();
            }
        } else if (id == R.id.rl_region) {
            Intent intent = new Intent(getActivity(), RegionMainActivity.class);
            // The current region is passed to the chooser only when one exists; otherwise the
            // intent has no extras.
            if (mRegion != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_REGION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or another request code leaves mRegion and the gateway unchanged;
        // with RESULT_OK the data intent is read without a null check.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REGION) {
            mRegion = (Region) data.getSerializableExtra("com.tordavia.android.EXTRA_REGION");
            CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY", mRegion.getGateway());
            ApiTools.setApiBaseUrl(mRegion.getGateway());
            tvRegion.setText(mRegion.getName());
        }
    }

    @Override
    public void refreshRegion(Region region) {
        // Sets only the field and the label; the gateway is stored later, when the user continues
        // or picks from the chooser.
        mRegion = region;
        tvRegion.setText(region.getName());
    }

    public Activity getActivity() {
        return this;
    }
}
