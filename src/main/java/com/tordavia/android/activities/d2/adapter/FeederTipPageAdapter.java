/*
 * Builds tip pages for a ViewPager from two parallel resource arrays. The constructor reads the
 * picture ids and the texts once, getCount limits the pages to the shorter array, and
 * instantiateItem inflates a page, fills both views from the same index and adds the page to the
 * container.
 */
package com.tordavia.android.activities.d2.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.oversea.R;

/**
 * Pages of the first-run tip panel on the feeder home screens: one picture and one text a page,
 * taken in order from the feeder_tip_images and feeder_tip_texts arrays.
 */
public class FeederTipPageAdapter extends PagerAdapter {

    public Context mContext;
    public int[] mImages;
    public String[] mTexts;

    public FeederTipPageAdapter(Context context) {
        mContext = context;
        TypedArray images = context.getResources().obtainTypedArray(R.array.feeder_tip_images);
        mImages = new int[images.length()];
        for (int i = 0; i < mImages.length; i++) {
            // An entry that is not a resource reference yields 0 here.
            mImages[i] = images.getResourceId(i, 0);
        }
        // Released only after every id has been copied into mImages, because a TypedArray must not
        // be read after recycle.
        images.recycle();
        mTexts = context.getResources().getStringArray(R.array.feeder_tip_texts);
    }

    @Override
    public int getCount() {
        // With 4 pictures and 3 texts this gives 3 pages, so position never runs past either
        // array.
        return Math.min(mImages.length, mTexts.length);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_feeder_tip_page, null);
        ((ImageView) view.findViewById(R.id.iv_feeder_tip)).setImageResource(mImages[position]);
        ((TextView) view.findViewById(R.id.tv_feeder_tip)).setText(mTexts[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
