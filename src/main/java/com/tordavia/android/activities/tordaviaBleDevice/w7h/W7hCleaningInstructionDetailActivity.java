/*
 * Shows one W7h cleaning or filter guide. initData reads the device id and guide type from the
 * launching intent and picks a title. getInstructionUrlAndDesc then copies text and a media URL
 * from data cached in W7hDataUtils into a PlayerData. loadInstruction fills the title and tip
 * views and shows either an embedded video player or a Glide-loaded GIF, with a spinner turning
 * while the GIF loads. For the filter guide (type 101), the button word in the title becomes a
 * tappable span. It opens a bottom menu whose confirm action calls the presenter's filterReset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GuideInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.VideoPlayerViewCorners;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hCleaningInstructionDetailComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionDetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hCleaningInstructionDetailPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hCleaningInstructionDetailBinding;

import io.reactivex.annotations.NonNull;

public class W7hCleaningInstructionDetailActivity extends BaseActivity<W7hCleaningInstructionDetailPresenter> implements W7hCleaningInstructionDetailContract.View {

    /**
     * wasteCleanGuide
     */
    public static final int INSTRUCTION_TYPE_1 = 1;

    /**
     * waterPumpCleanGuide
     */
    public static final int INSTRUCTION_TYPE_2 = 2;

    /**
     * pumpCleanGuide
     */
    public static final int INSTRUCTION_TYPE_3 = 3;

    /**
     * cameraCleanGuide
     */
    public static final int INSTRUCTION_TYPE_4 = 4;

    /**
     * sensorCleanGuide
     */
    public static final int INSTRUCTION_TYPE_5 = 5;

    /**
     * clean_tank_guide
     */
    public static final int INSTRUCTION_TYPE_6 = 6;

   /**
     * filterGuide
     */
    public static final int INSTRUCTION_TYPE_101 = 101;


    private ActivityW7hCleaningInstructionDetailBinding mBinding;

    private long deviceId;

    /**
     * Falls back to 0 when the intent lacks the extra. 0 matches no branch, so no title is set and
     * PlayerData stays empty. With cached data present, the screen then shows blank text and no
     * media.
     */
    private int instructionType;

    /**
     * Built lazily by startLoading and nulled by stopLoading, so each loading cycle gets a fresh
     * rotation.
     */
    private Animation animation;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerW7hCleaningInstructionDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The key "instructionType" must match what initData reads. This screen saves no instance
     * state and always re-reads the intent.
     */
    public static Intent newIntent(Context context, long deviceId, int instructionType) {
        Intent intent = new Intent(context, W7hCleaningInstructionDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("instructionType", instructionType);
        return intent;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_cleaning_instruction_detail);
        return 0;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);

        instructionType = getIntent().getIntExtra("instructionType", 0);
        // Types 5 and any unknown value set no title in this chain.
        if (instructionType == INSTRUCTION_TYPE_1) {
            setTitle(R.string.Waste_water_tank);
        } else if (instructionType == INSTRUCTION_TYPE_2) {
            setTitle(R.string.Add_Water_Pump);
        } else if (instructionType == INSTRUCTION_TYPE_3) {
            setTitle(R.string.Circulating_water_pump);
        } else if (instructionType == INSTRUCTION_TYPE_4) {
            setTitle(R.string.Wipe_camera);
        } else if (instructionType == INSTRUCTION_TYPE_101) {
            setTitle(R.string.Antibacterial_Module);
        } else if (instructionType == INSTRUCTION_TYPE_6) {
            setTitle(R.string.Clean_water_tank);
        }
        // Null only when W7hDataUtils holds no cached guide result. In that case nothing is
        // loaded, but the presenter is still initialised below.
        PlayerData playerData = getInstructionUrlAndDesc();
        if (playerData != null) {
            loadInstruction(playerData);
        }
        // The device type passed here is the fixed value 29, not a value from the intent.
        mPresenter.initPresenter(this, deviceId, 29);

    }

    /**
     * Type 101 hides the tip line and shows only the title, which may include a tappable button.
     * Every other type sets both title and tip. For the media, a video URL wins over a GIF URL. In
     * practice types 1 to 6 fill only videoUrl and type 101 fills only gifUrl.
     */
    private void loadInstruction(PlayerData playerData) {
        if(instructionType == INSTRUCTION_TYPE_101){
            mBinding.tvTipDesc.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(playerData.getBtn())) {
                String btn = playerData.getBtn();
                // handleString turns "%@" into "%s", which is then replaced by btn. For example,
                // "Tap %@ now" with btn "Reset" gives "Tap Reset now". Any other '%' in the title
                // is kept as plain text.
                String desc = handleString(playerData.getGifTitle()).replace("%s", btn);
                SpannableString spannableString = getSpannableString(desc, btn);
                mBinding.tvTipTitle.setText(spannableString);
                // Without LinkMovementMethod the ClickableSpan would not receive taps. The
                // transparent highlight stops the tapped text from flashing a background colour.
                mBinding.tvTipTitle.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.tvTipTitle.setHighlightColor(Color.TRANSPARENT);

            } else {
                mBinding.tvTipTitle.setText(handleString(playerData.getGifTitle()));
            }
        }else{
            mBinding.tvTipTitle.setText(handleString(playerData.getGifTitle()));
            mBinding.tvTipDesc.setText(handleString(playerData.getGifDesc()));
        }

        if (!TextUtils.isEmpty(playerData.getVideoUrl())) {
            // A new player view is created on each call and added to layVideo so that it fills the
            // container.
            VideoPlayerViewCorners videoPlayerViewCorners = new VideoPlayerViewCorners(this);
            videoPlayerViewCorners.setBackgroundColor(getResources().getColor(R.color.home_bg_gray));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.layVideo.addView(videoPlayerViewCorners, layoutParams);
            videoPlayerViewCorners.bind(playerData.getVideoUrl(), "");
        } else if (!TextUtils.isEmpty(playerData.getGifUrl())) {
            mBinding.ivGif.setVisibility(View.VISIBLE);
            // The spinner is stopped from onResourceReady or onException.
            startLoading();
            // Both callbacks return false, so Glide still handles the result itself. On failure it
            // shows default_image_middle, and on success it sets the GIF into ivGif. The callbacks
            // only hide the spinner, posting to the UI thread because they touch views.
            Glide.with(this).load(playerData.gifUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    });
                    return false;
                }
            }).error(R.drawable.default_image_middle).into(mBinding.ivGif);
        }

    }

    @androidx.annotation.NonNull
    private SpannableString getSpannableString(String desc, String btn) {
        SpannableString spannableString = new SpannableString(desc);
        // The span covers the first occurrence of btn. If btn is missing, start becomes -1 and is
        // clamped to 0, while end keeps -1 + length. For example, desc "Hello" with btn "Reset"
        // gives a span over the first 4 characters.
        int start = desc.indexOf(btn);
        int end = start + btn.length();
        if (start < 0) {
            start = 0;
        }
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@androidx.annotation.NonNull View widget) {
                                        showResetWindow();
                                    }

                                    @Override
                                    public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                                        // The link is drawn in t4_main_blue with no underline.
                                        ds.setUnderlineText(false);
                                        ds.setColor(getResources().getColor(R.color.t4_main_blue));
                                    }

                                }, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



    /**
     * A plain holder that getInstructionUrlAndDesc fills and loadInstruction reads. Every field
     * starts as null and is set only by the branch that matches the guide type.
     */
    public class PlayerData {
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String videoUrl;

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public String gifUrl;

        public String getGifTitle() {
            return gifTitle;
        }

        public void setGifTitle(String gifTitle) {
            this.gifTitle = gifTitle;
        }

        public String gifTitle;

        public String getGifDesc() {
            return gifDesc;
        }

        public void setGifDesc(String gifDesc) {
            this.gifDesc = gifDesc;
        }

        public String gifDesc;

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public String btn;

    }

    /**
     * 根据类型区分 返回相应的数据
     */
    private PlayerData getInstructionUrlAndDesc() {
        // Both values come from the W7hDataUtils singleton cache rather than from the presenter.
        // Only the type 101 branch reads relativeProductInfo.
        W7hCopyWritingGifVideoResult w7hAllGif = W7hDataUtils.getInstance().getW7hAllGif();
        RelatedProductsInfor relativeProductInfo = W7hDataUtils.getInstance().getRelativeProductInfo();
        PlayerData playerData = new PlayerData();
        // Only a missing cached guide result yields null. Every other path returns the PlayerData,
        // even when no field was set.
        if (w7hAllGif == null) {
            return null;
        }
        // Types 1 to 6 each take step 0 of their own guide list: its URL as the video, its
        // description as the title and its notice as the tip. An empty list leaves all fields
        // null.
        if (instructionType == INSTRUCTION_TYPE_1) {
            if (!w7hAllGif.getWasteCleanGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getWasteCleanGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getWasteCleanGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getWasteCleanGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_2) {
            if (!w7hAllGif.getWaterPumpCleanGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getWaterPumpCleanGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getWaterPumpCleanGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getWaterPumpCleanGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_3) {
            if (!w7hAllGif.getPumpCleanGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getPumpCleanGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getPumpCleanGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getPumpCleanGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_4) {
            if (!w7hAllGif.getCameraCleanGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getCameraCleanGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getCameraCleanGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getCameraCleanGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_5) {
            if (!w7hAllGif.getSensorCleanGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getSensorCleanGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getSensorCleanGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getSensorCleanGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_6) {
            if (!w7hAllGif.getCleanTankGuide().isEmpty()) {
                playerData.setVideoUrl(w7hAllGif.getCleanTankGuide().get(0).getStepUrl());
                playerData.setGifTitle(w7hAllGif.getCleanTankGuide().get(0).getStepDesc());
                playerData.setGifDesc(w7hAllGif.getCleanTankGuide().get(0).getStepNotice());
            }
        } else if (instructionType == INSTRUCTION_TYPE_101) {
            // The filter guide reads the filter element's guide instead of a step list. It
            // supplies a GIF URL, a title, tips and the button word that loadInstruction turns
            // into a link.
            if(relativeProductInfo.getStandard().getW7h().getFilterElement() != null && relativeProductInfo.getStandard().getW7h().getFilterElement().getGuide() != null){
                GuideInfor step = relativeProductInfo.getStandard().getW7h().getFilterElement().getGuide();
                playerData.setGifUrl(step.getGuideUrl());
                playerData.setGifTitle(step.getTitle());
                playerData.setGifDesc(step.getTips());
                playerData.setBtn(step.getButton());
            }
        }
        return playerData;
    }



    /**
     * Shows a bottom menu with the reset hint, anchored to the window's decor view. Cancel does
     * nothing, and the Reset item calls the presenter's filterReset.
     */
    private void showResetWindow() {
        String text = getResources().getString(R.string.Hint_reset_antibacterial_module);
        BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(this, new BottomMenuWindow.OnClickListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickMenuOne() {
                mPresenter.filterReset();
            }
        }, text);
        bottomMenuWindow.setMenuOneText(getResources().getString(R.string.Reset));
        bottomMenuWindow.show(getWindow().getDecorView());
    }

    /**
     * Null becomes "". A literal backslash-n becomes a real line break, and "%@" becomes "%s". For
     * example, "Step 1\nRinse" written with a backslash shows on two lines.
     */
    private String handleString(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\n", "\n").replace("%@", "%s");
    }

    /**
     * The icon turns around its own centre, one full turn every 2000 ms, repeating until
     * stopLoading cancels it. Easing applies within each turn.
     */
    private void startLoading() {
        mBinding.ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(2000);
        animation.setRepeatCount(RotateAnimation.INFINITE);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        mBinding.ivLoading.startAnimation(animation);
    }

    /**
     * Cancelling and dropping the animation means the next startLoading builds a new one instead
     * of reusing a cancelled instance.
     */
    private void stopLoading() {
        mBinding.ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }



    /**
     * This screen takes its content from cached guide data, so the record from the presenter is
     * ignored.
     */
    @Override
    public void setupViews(W7hRecord w7hRecord) {
    }
}
