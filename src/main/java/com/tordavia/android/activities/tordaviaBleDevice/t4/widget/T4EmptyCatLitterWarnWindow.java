/*
 * Shows a warning popup about emptying cat litter. It hides the close button, loads its own
 * layout, and starts a spinning loading icon. When guide data is present, it fills the title, the
 * description and an animated image from the third dump-sand guide entry. productType decides
 * which product's guide list is read. A tap on the action button is passed to the
 * OnActionDownListener given to the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import com.tordavia.android.utils.CommonUtils;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GuideInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

import java.util.List;

public class T4EmptyCatLitterWarnWindow extends BaseWarnWindow {
    
    /**
     * Created on the first startLoading call and reused on any later call.
     */
    private Animation animation;
    
    private ImageView imageView;
    
    private ImageView ivLoading;
    
    private TextView tvDesc;
    
    private OnActionDownListener listener;
    
    public T4EmptyCatLitterWarnWindow(Activity context, RelatedProductsInfor relatedProductsInfor,
                                      boolean isAutoDisMiss, OnActionDownListener listener, int productType) {
        super(context, isAutoDisMiss);
        close.setVisibility(View.GONE);
        setNoTitleGapLine();
        action.setTextColor(context.getResources().getColor(R.color.login_new_blue));
        // The layout must be set before the three findViewById calls below, because they search
        // inside it.
        initContentView(R.layout.t4_empty_cat_litter_warn_window);
        imageView = getContentView().findViewById(R.id.imageview);
        tvDesc = getContentView().findViewById(R.id.tv_desc);
        ivLoading = getContentView().findViewById(R.id.iv_loading);
        // The spinner starts before any image request is made.
        startLoading();
        if (relatedProductsInfor != null) {
            List<GuideInfor> guideInfors = null;
            // Product type 21 reads the T5 guide section, and every other type reads the T4 one.
            // If any part of the chain is null, the list stays null and the popup keeps its
            // default content.
            if (productType == 21){
                if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT5() != null &&
                        relatedProductsInfor.getStandard().getT5().getDumpSand() != null && relatedProductsInfor.getStandard().getT5() != null){
                    guideInfors = relatedProductsInfor.getStandard().getT5().getDumpSand().getGuides();
                }
            }else {
                if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT4() != null &&
                        relatedProductsInfor.getStandard().getT4().getDumpSand() != null){
                    guideInfors = relatedProductsInfor.getStandard().getT4().getDumpSand().getGuides();
                }
            }
            // 使用第三条引导信息
            if (guideInfors != null && guideInfors.size() > 2) {
                // Index 2 needs a list of at least three entries; a null or shorter list leaves
                // the default title, text and image in place.
                GuideInfor infor = guideInfors.get(2);
                title.setText(infor.getGuideTitle());
                // Line breaks are removed so the description reads as one paragraph; getGuideDesc
                // must not return null here.
                tvDesc.setText(infor.getGuideDesc().replace("\n", ""));
                
                String gifUrl = infor.getGuideUrl();
                // This sandbox http host becomes a differently named https host. For any other URL
                // without "https", only the "http://" scheme is replaced.
                if (gifUrl.contains("http://sandbox.img5.vendor.example")) {
                    gifUrl = gifUrl.replace("http://sandbox.img5.vendor.example", "https://sandbox-img5.vendor.example");
                } else if (!gifUrl.contains("https")) {
                    gifUrl = CommonUtils.getHttpsString(gifUrl);
                }
                // Glide loads the image into imageView asynchronously, after the constructor has
                // returned.
                Glide.with(context).load(gifUrl).into(imageView);
            }
        }
        // The listener is stored last, and onActionClick calls it with no null check, so a null
        // listener fails only when the action is tapped.
        this.listener = listener;
    }
    
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            // Spins one full turn around the icon's own centre (0.5, 0.5 relative to itself).
            animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        // Each turn takes 2000 ms, eases in and out, and repeats without end.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }
    
    @Override
    public void onActionClick() {
        listener.click();
    }
    
    public interface OnActionDownListener {
        
        void click();
    }
}
