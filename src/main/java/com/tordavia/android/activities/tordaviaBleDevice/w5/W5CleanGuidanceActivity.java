/*
 * Shows a cleaning or water-pump guide screen: a video, a description, a notice and a guide image,
 * loaded through the presenter for a type code and guide type, plus optional links to web pages
 * for replacement parts. initData reads the extras that newIntent writes. It then either takes the
 * part links from the passed product info or asks the presenter to load them. The view callbacks
 * setupViews and setUrl fill in the screen, and the video pauses and resumes with the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5CleanGuidanceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5CleanGuidanceModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5CleanGuidancePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.VideoPlayerViewCorners;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class W5CleanGuidanceActivity extends BaseActivity<W5CleanGuidancePresenter> implements W5CleanGuidanceContract.View, View.OnClickListener {

    private LinearLayout llReplacement;
    private TextView tvReplaceWaterPump;
    private TextView tvReplaceFilterCotton;
    private String waterPumpUrl;
    private String filterCottonUrl;

    /**
     * Builds the Dagger component from the app component and a module that holds this view, then
     * injects mPresenter, which initData calls, so injection has to happen first.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerW5CleanGuidanceComponent
                .builder()
                .appComponent(appComponent)
                .w5CleanGuidanceModule(new W5CleanGuidanceModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource used as this activity's content view.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_w5_clean_guidance;
    }

    private int typeCode;
    private int guideType;
    private VideoPlayerViewCorners videoPlayerView;
    private TextView tvDesc;
    private TextView tvNotice;
    private ImageView ivGuide;

    /**
     * Caches the view references and routes both replacement buttons to onClick; setUrl and
     * setupViews use these fields, so this runs at the start of initData.
     */
    private void initViews() {

        videoPlayerView = findViewById(R.id.video_player_view);
        tvDesc = findViewById(R.id.tv_desc);
        tvNotice = findViewById(R.id.tv_notice);
        ivGuide = findViewById(R.id.iv_guide);
        tvReplaceWaterPump = findViewById(R.id.tv_replace_water_pump);
        tvReplaceFilterCotton = findViewById(R.id.tv_replace_filter_cotton);
        llReplacement = findViewById(R.id.ll_replacement);
        tvReplaceWaterPump.setOnClickListener(this);
        tvReplaceFilterCotton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Missing extras fall back to type code 2 and guide type 0, the cleaning guide.
        typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 2);
        guideType = getIntent().getIntExtra("com.tordavia.android.EXTRA_GUIDE_TYPE", 0);
        // Passed product info supplies the links directly, and a product without a water pump
        // object hides the replacement row through setUrl(null, null); with no product info the
        // presenter fetches it by type code.
        w5ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        if (w5ProductsInfor != null) {
            if (w5ProductsInfor.getWaterPump() != null) {
                setUrl(w5ProductsInfor.getWaterPump().getWaterPumpShareUrl(), w5ProductsInfor.getWaterPump().getFilterSpongeShareUrl());
            } else {
                setUrl(null, null);
            }
        } else {
            mPresenter.getRelatedProductsInfor(typeCode);
        }

        // Guide type 0 gets the cleaning title; any other value gets the water pump title.
        if (guideType == 0) {
            setTitle(getString(R.string.Clean_guidance));

        } else {
            setTitle(getString(R.string.Water_pump));
        }

        // The rounded black background is set in a posted runnable, so it runs later on the UI
        // thread rather than inside initData.
        videoPlayerView.post(() -> videoPlayerView.setBackground(getResources().getDrawable(R.drawable.solid_black_corners_top_16)));
        mPresenter.getCleanGuideVideo(typeCode, guideType);

    }

    /**
     * videoUrl and notice must not be null, since both are dereferenced; the guide image is loaded
     * through the application's shared image loader.
     */
    @Override
    public void setupViews(String videoUrl, String desc, String notice, String guide) {

        // Only URLs without the substring "https" anywhere are converted by getHttpsString.
        if (!videoUrl.contains("https")) {
            videoUrl = CommonUtils.getHttpsString(videoUrl);
        }

        // Turns literal backslash-n pairs into real line breaks, so "a\nb" as received shows as
        // two lines.
        notice = notice.replace("\\n", "\n");
        videoPlayerView.bind(videoUrl, "");
        tvDesc.setText(desc);
        tvNotice.setText(notice);

        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                .loadImage(CommonUtils.getAppContext(),
                        GlideImageConfig.builder()
                                .url(guide)
                                .imageView(ivGuide)
                                .build());
    }

    /**
     * Playback follows the activity lifecycle: paused here, resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayerView.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayerView.resumePlay();
    }

    /**
     * Stores both links, then treats null or length 0 as missing: both missing hides the row; pump
     * only, e.g. ("u", ""), shows the pump button, hides the filter button and shows the row; both
     * present leaves visibilities unchanged.
     */
    @Override
    public void setUrl(String waterPumpUrl, String filterCottonUrl) {
        this.waterPumpUrl = waterPumpUrl;
        this.filterCottonUrl = filterCottonUrl;
        if ((waterPumpUrl == null || waterPumpUrl.length() == 0) && (this.filterCottonUrl == null || this.filterCottonUrl.length() == 0)) {
            llReplacement.setVisibility(View.GONE);
        } else if (this.waterPumpUrl != null && this.waterPumpUrl.length() != 0) {
            // With both links present the layout's own visibility is kept
            if (this.filterCottonUrl == null || this.filterCottonUrl.length() == 0) {
                tvReplaceWaterPump.setVisibility(View.VISIBLE);
                tvReplaceFilterCotton.setVisibility(View.GONE);
                llReplacement.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when the pump link is missing and the filter link is present.
            tvReplaceWaterPump.setVisibility(View.GONE);
            tvReplaceFilterCotton.setVisibility(View.VISIBLE);
            llReplacement.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs the extras under the keys initData reads; a null product info makes initData ask the
     * presenter for the links.
     */
    public static Intent newIntent(Context context, int typeCode, int guideType, W5ProductsInfor w5ProductsInfor) {
        Intent intent = new Intent(context, W5CleanGuidanceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_GUIDE_TYPE", guideType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
        return intent;
    }

    private W5ProductsInfor w5ProductsInfor;

    /**
     * Opens the matching stored link in WebviewActivity; only null links are skipped, while
     * buttons for empty links are already hidden by setUrl.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_replace_water_pump) {
            if (waterPumpUrl != null) {
                launchActivity(WebviewActivity.newIntent(this, null, waterPumpUrl));
            }
        } else if (v.getId() == R.id.tv_replace_filter_cotton) {
            if (filterCottonUrl != null) {
                launchActivity(WebviewActivity.newIntent(this, null, filterCottonUrl));
            }
        }
    }
}
