/*
 * Feeds image URLs to a ViewPager, inflating one page per position and loading its picture through
 * the ImageLoader taken from the application's component. With two or more URLs the pager is told
 * it has Integer.MAX_VALUE pages, and each position is folded back onto the list with a modulo, so
 * swiping never reaches an end. A tap on a page reports the raw pager position to the
 * OnItemClickListener given at construction.
 */
package com.tordavia.android.activities.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselImagePageAdapter extends PagerAdapter {

    public List<String> imageList = new ArrayList<String>();
    public Context context;
    /**
     * Overwritten on every instantiateItem call, so these two fields only point at the views of
     * the most recently inflated page.
     */
    public ImageView ivIconAd;
    public RelativeLayout rlPanel;
    public OnItemClickListener onItemClickListener;
    /**
     * Set to 1 here and again by the constructor; no code in this class changes it, and getMaxLine
     * exposes it.
     */
    public int maxLine = 1;

    public CarouselImagePageAdapter(Context context, List<String> imageList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.imageList = imageList;
        this.onItemClickListener = onItemClickListener;
        maxLine = 1;
    }

    @Override
    public int getCount() {
        // more than one image: report a huge count so the pager loops endlessly
        return imageList.size() > 1 ? Integer.MAX_VALUE : imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.adapter_carousel_image_item,
                null);
        ivIconAd = (ImageView) view.findViewById(R.id.iv_icon_ad);
        rlPanel = (RelativeLayout) view.findViewById(R.id.rl_panel);

        ImageLoader imageLoader = ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader();
        // The position is reduced modulo the list size: with 3 URLs, position 7 loads
        // imageList.get(1). An empty list gives a count of 0, so no page is requested and this
        // line is not reached.
        imageLoader.loadImage(context, GlideImageConfig
                .builder()
                .url(imageList.get(position % imageList.size()))
                .imageView(ivIconAd)
                .build());
        if (onItemClickListener != null) {
            rlPanel.setOnClickListener(v -> {
                // Passes the pager position, not the list index; reduce it with % imageList.size()
                // to find the image.
                onItemClickListener.onItemClick(position);
            });
        }

        container.addView(view);

        return view;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Only swaps the reference. The pager sees the new list after notifyDataSetChanged, and
     * because getItemPosition keeps the default POSITION_UNCHANGED, pages already built keep their
     * images.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1; // key是相应对象的引用
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
