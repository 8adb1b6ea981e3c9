/*
 * Shows a device cleaning-guide screen. It reads a clean type and a type code from saved state or
 * from the launching intent, then asks the presenter for the guide video and for
 * replacement-product links. The contract's view methods fill the screen: setupViews sets the
 * video, texts and cover image, and setUrl sets the replacement buttons. Both values are saved in
 * onSaveInstanceState, so a recreated activity requests the same content. Video playback pauses
 * and resumes with the activity, and newIntent writes the same extra keys that initData reads.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3CleanGuidanceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3CleanGuidancePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.VideoPlayerViewCorners;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CTW3CleanGuidanceActivity extends BaseActivity<CTW3CleanGuidancePresenter> implements CTW3CleanGuidanceContract.View, View.OnClickListener {

    VideoPlayerViewCorners videoPlayerView;

    TextView tvDesc;
    TextView tvNotice;
    ImageView ivGuide;

    /**
     * Chooses the title in initData: 0 gives the water pump title and any other value gives the
     * clean guidance title. It is also passed to getCleanGuideVideo.
     */
    private int cleanType;
    /**
     * Passed to both presenter requests, so it selects both the guide video and the replacement
     * links.
     */
    private int typeCode;

    LinearLayout llReplacement;
    TextView tvReplaceWaterPump;
    TextView tvReplaceFilterCotton;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's Dagger component from the app component and this view, then inject
        // sets mPresenter through CTW3CleanGuidanceActivity_MembersInjector.
        DaggerCTW3CleanGuidanceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // initViews looks up its child views by id, so those ids must exist in this layout.
        return R.layout.activity_ctw3_clean_guidance;
    }

    /**
     * Must run before any view field is used; initData calls it before setting the title or
     * issuing presenter requests.
     */
    private void initViews(){
        videoPlayerView = findViewById(R.id.video_player_view);
        tvDesc = findViewById(R.id.tv_desc);
        tvNotice = findViewById(R.id.tv_notice);
        ivGuide = findViewById(R.id.iv_guide);
        tvReplaceWaterPump = findViewById(R.id.tv_replace_water_pump);
        tvReplaceFilterCotton = findViewById(R.id.tv_replace_filter_cotton);
        llReplacement = findViewById(R.id.ll_replacement);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence, so a recreated screen keeps its values. With no saved
        // state, missing intent extras default to 0, which selects the water pump title.
        if (savedInstanceState != null) {
            cleanType = savedInstanceState.getInt("com.tordavia.android.EXTRA_CTW3_CLEAN_TYPE");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else {
            cleanType = getIntent().getIntExtra("com.tordavia.android.EXTRA_CTW3_CLEAN_TYPE", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }

        initViews();
        if(cleanType == 0) {
            setTitle(getString(R.string.Water_pump));
        }else {
            setTitle(getString(R.string.Clean_guidance));
        }
        // post defers the call until the view has been attached and the current UI pass has
        // finished.
        videoPlayerView.post(()->{
            videoPlayerView.setBackground(getResources().getDrawable(R.drawable.solid_black_corners_top_16));
        });


        // Both requests are issued on every initData, including after recreation.
        mPresenter.getCleanGuideVideo(cleanType,typeCode);
        //补充更换页面的接口
        mPresenter.getRelatedProductsInfor(typeCode);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads back.
        outState.putInt("com.tordavia.android.EXTRA_CTW3_CLEAN_TYPE", cleanType);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
    }

    @Override
    public void setupViews(String videoUrl, String description, String notice, String coverUrl) {
        // The video URL is bound here; the description and notice go straight into their text
        // views.
        videoPlayerView.bind(videoUrl, "");
        tvDesc.setText(description);
        tvNotice.setText(notice);
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                .loadImage(this, GlideImageConfig.builder().url(coverUrl).imageView(ivGuide).errorPic(R.drawable.default_image).build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while the screen is not in the foreground; onResume restarts it.
        videoPlayerView.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayerView.resumePlay();
    }

    /**
     * Null decides visibility: both null hides the whole row, and otherwise only the button with a
     * null URL is hidden. For example, url1 set and url2 null shows the row with the water pump
     * button and hides the filter cotton button. A non-null empty string still shows its button
     * but gets no listener here.
     */
    @Override
    public void setUrl(String url1, String url2) {
        if(url1 == null && url2 == null){
            llReplacement.setVisibility(View.GONE);
        }else if(url1 == null){
            llReplacement.setVisibility(View.VISIBLE);
            tvReplaceWaterPump.setVisibility(View.GONE);
            tvReplaceFilterCotton.setVisibility(View.VISIBLE);
        }else if(url2 == null){
            llReplacement.setVisibility(View.VISIBLE);
            tvReplaceWaterPump.setVisibility(View.VISIBLE);
            tvReplaceFilterCotton.setVisibility(View.GONE);
        }else{
            llReplacement.setVisibility(View.VISIBLE);
            tvReplaceWaterPump.setVisibility(View.VISIBLE);
            tvReplaceFilterCotton.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(url1)) {
            tvReplaceWaterPump.setOnClickListener(v -> {
                // Opens the URL in WebviewActivity; each button opens its own URL.
                launchActivity(WebviewActivity.newIntent(this, "", url1));
            });
        }
        if(!TextUtils.isEmpty(url2)) {
            tvReplaceFilterCotton.setOnClickListener(v -> {
                launchActivity(WebviewActivity.newIntent(this, "", url2));
            });
        }
    }

    /**
     * Writes the extras that initData reads when there is no saved state.
     */
    public static Intent newIntent(Context context,int type,int typeCode){
        Intent intent = new Intent(context,CTW3CleanGuidanceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CTW3_CLEAN_TYPE",type);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE",typeCode);
        return intent;
    }

}
