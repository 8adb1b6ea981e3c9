/*
 * Stacks a ViewPager of image URLs and a bottom indicator row in one FrameLayout.
 * refreshCarouselImageData copies the URLs and sets a new adapter. With two or more images it
 * jumps to a far-out page so the pager can be swiped either way, and each page change redraws the
 * indicators. An RxJava interval moves the page on by one every period on the main thread. It is
 * restarted on new data, on a new period and on attach, and disposed on detach, so at most one
 * timer runs.
 */
package com.tordavia.android.activities.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.mall.adapter.CarouselImagePageAdapter;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Image carousel (a product's pictures): pages of image URLs with a row of indicator bars at the
 * bottom; with two images or more it loops and moves on by itself every period.
 */
public class CarouselImageView extends FrameLayout {
    private ViewPager vpImage;
    private LinearLayout llIndicator;
    private final List<String> imageList = new ArrayList<>();
    /**
     * Milliseconds between automatic page moves; 0 or less turns auto-scroll off.
     */
    private int period = 5000;
    private Disposable disposable;
    private int currentDrawable = R.drawable.solid_promote_current_with_radius;
    private int normalDrawable = R.drawable.solid_promote_normal_with_radius;

    public CarouselImageView(Context context) {
        this(context, null);
    }

    public CarouselImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vpImage = new ViewPager(context);
        addView(vpImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llIndicator = new LinearLayout(context);
        llIndicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = ArmsUtils.dip2px(context, 8);
        addView(llIndicator, indicatorParams);
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setPeriod(int period) {
        this.period = period;
        startAutoScroll();
    }

    /**
     * Shows these images from the first one.
     */
    public void refreshCarouselImageData(List<String> images) {
        imageList.clear();
        if (images != null) {
            imageList.addAll(images);
        }
        vpImage.setAdapter(new CarouselImagePageAdapter(getContext(), imageList, null));
        if (imageList.size() > 1) {
            // Far from both ends, on the first image, so the pager can loop either way.
            vpImage.setCurrentItem(imageList.size() * 100);
        }
        // Drawn here as well as from the page listener, so the row matches the starting page; with
        // fewer than two images it hides the row.
        showIndicator(vpImage.getCurrentItem());
        startAutoScroll();
    }

    private void showIndicator(int position) {
        llIndicator.removeAllViews();
        if (imageList.size() < 2) {
            llIndicator.setVisibility(GONE);
            return;
        }
        llIndicator.setVisibility(VISIBLE);
        int width = ArmsUtils.dip2px(getContext(), 8);
        int height = ArmsUtils.dip2px(getContext(), 2);
        int interval = ArmsUtils.dip2px(getContext(), 2);
        for (int i = 0; i < imageList.size(); i++) {
            View view = new View(getContext());
            // Page positions run past the list size, so the modulo maps them to an image; e.g.
            // with 3 images the start page is 300, and 300 % 3 = 0 marks the first bar.
            view.setBackgroundResource(i == position % imageList.size() ? currentDrawable : normalDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = i == 0 ? 0 : interval;
            llIndicator.addView(view, params);
        }
    }

    private void startAutoScroll() {
        // Disposes any running timer first, so repeated calls never stack timers.
        stopAutoScroll();
        if (imageList.size() < 2 || period <= 0) {
            return;
        }
        // The first move comes one full period after each (re)start; ticks arrive on RxJava's
        // computation scheduler and are moved to the main thread before they touch the pager.
        disposable = Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> vpImage.setCurrentItem(vpImage.getCurrentItem() + 1));
    }

    private void stopAutoScroll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching so it does not keep moving a pager that is off screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
