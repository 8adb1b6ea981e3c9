/*
 * Feeds an endlessly swipeable banner ViewPager. Each page position is reduced modulo the banner
 * count to choose which image to load. Every page is a freshly inflated view that is added to the
 * container, later removed in destroyItem, and also used as the page key checked by
 * isViewFromObject. A click reports the reduced banner index to the OnItemClickListener.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.api.http.apiResponse.AppBanner;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class HomeBannerPageAdapter extends PagerAdapter {
    public Context context;
    public List<AppBanner> appBanners;
    public OnItemClickListener onItemClickListener;

    public HomeBannerPageAdapter(Context context, List<AppBanner> appBanners, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.appBanners = appBanners;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;   // 创建最大的数量。这样可以一直循环滑动
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the PagerAdapter default, POSITION_UNCHANGED, so pages already created are kept
        // when notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.adapter_home_banner_item, null);
        NewRoundImageview imageview = view.findViewById(R.id.iv_image);
        imageview.setRectAdius(6);

        // With an empty list, the page is still added but has no image and no click handler. This
        // also avoids a modulo by zero below.
        if (appBanners.size() > 0) {
            ImageLoader imageLoader = ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader();
            // For example, position 7 with 3 banners loads banner 7 % 3 = 1, so consecutive pages
            // cycle through 0, 1, 2, 0 and so on.
            imageLoader.loadImage(context, GlideImageConfig.builder()
                    .url(appBanners.get(position % appBanners.size()).getUrl())
                    .imageView(imageview)
                    .errorPic(R.drawable.default_image_middle)
                    .build());
            if (onItemClickListener != null) {
                // The listener receives the reduced index, such as 1 for position 7 with 3
                // banners, so it can index appBanners directly.
                imageview.setOnClickListener(v -> onItemClickListener.onBannerItemClick(position % appBanners.size()));
            }
        }


        container.addView(view);    // 把这个视图添加给viewpager
        return view;
    }

    public List<AppBanner> getAppBanners() {
        return appBanners;
    }

    /**
     * Only swaps the list reference. Pages that already exist keep their loaded images until they
     * are instantiated again.
     */
    public void setAppBanners(List<AppBanner> appBanners) {
        this.appBanners = appBanners;
    }

    public interface OnItemClickListener {
        void onBannerItemClick(int position);
    }
}
