/*
 * Shows a swipeable, zoomable gallery of images inside a RelativeLayout that inflates a ViewPager
 * and can also host full-size landscape and portrait player views. showData builds a
 * MultipleImageAdapter, whose pages fetch each URL to a cache path through ImageCacheSimple,
 * decrypt the file with the key at the same index, and hand the result to Glide. A page-change
 * listener forwards scroll positions to MultipleImageViewListener. setConfiguration swaps this
 * view's LinearLayout params between a saved portrait copy and a full-height landscape form, then
 * resizes the landscape view after the next layout pass.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeView;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MultipleImageView  extends RelativeLayout {

    private ViewPager imageViewPager;
    private List<String> imageList;
    /**
     * Copy of the params in use before the first switch to landscape; setConfiguration restores it
     * for portrait.
     */
    private LinearLayout.LayoutParams portraitLayoutParams;
    private BaseTordaviaPlayerLandscapeView landscapeView;
    private MultipleImageAdapter multipleImageAdapter;
    private BaseTordaviaPlayerPortraitView portraitView;
    private MultipleImageViewListener multipleImageViewListener;
    /**
     * Last orientation applied by setConfiguration; it starts at 0, so the first call counts as
     * coming from portrait.
     */
    int orientation;

    /**
     * The landscape view is added as a full-size child; setConfiguration later sets its exact
     * width and height once this view is laid out in landscape.
     */
    public void addLandscapeView(BaseTordaviaPlayerLandscapeView landscapeView) {
        this.landscapeView = landscapeView;
        this.addView(landscapeView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void addPortraitView(BaseTordaviaPlayerPortraitView portraitView) {
        this.portraitView = portraitView;
        this.addView(portraitView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Receives the position that onPageScrolled reports, so it can be called many times with the
     * same value during one swipe.
     */
    public interface MultipleImageViewListener{
        public void onCurImageChanged(int position);
    }

    public void setMultipleImageViewListener(MultipleImageViewListener multipleImageViewListener) {
        this.multipleImageViewListener = multipleImageViewListener;
    }

    /**
     * Pages over imageUrlList and keyList in parallel: page N loads URL N and decrypts it with key
     * N, so keyList needs at least as many entries as imageUrlList.
     */
    public static class MultipleImageAdapter extends PagerAdapter{
        public List<String> imageUrlList = new ArrayList<>();
        public List<String> keyList;
        public Context mContext;

        public MultipleImageAdapter(List<String> imageList,List<String> keyList, Context context) {
            this.imageUrlList = imageList;
            this.keyList = keyList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity is the right
            // match.
            return arg0 == arg1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching so the cast applies to the PhotoView root; it is added to
            // the container by hand on the next line.
            PhotoView photoView = (PhotoView) LayoutInflater.from(mContext).inflate(R.layout.multiple_image_adapter_item_view, container, false);
            container.addView(photoView);

            // The lookup is asynchronous: the PhotoView is returned at once and stays empty until
            // the cached file is ready.
            new ImageCacheSimple(CommonUtils.getAppContext())
                    .getImageCachePath(CommonUtil.httpToHttps(imageUrlList.get(position)),
                            new ImageCacheSimple.OnImageSimpleListener() {
                                @Override
                                public void onLoadFinish(String content) {
                                    // A null path leaves the page blank; no load is attempted.
                                    if (content != null) {
                                        File imageFile = new File(content);
                                        //decrypt
                                        imageFile = ImageUtils.decryptImageFile(imageFile, keyList.get(position));
                                        // If decryption gives no file, the page stays blank.
                                        if (imageFile == null) {
                                            return;
                                        }
                                    Glide.with(CommonUtils.getAppContext())
                                            .load(imageFile.getAbsolutePath())
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(photoView);
                                    }
                                }
                            });
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pairs with the addView in instantiateItem, removing the page view that was returned
            // as its key.
            container.removeView((View) object);

        }
    }

    public MultipleImageView(Context context) {
        super(context);
        initAll();
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAll();
    }

    public MultipleImageView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initAll();
    }

    private void initAll() {
        initView();
    }

    private void initView() {
        // Inflated with this view as root, so the pager exists before findViewById and before any
        // showData call.
        LayoutInflater.from(getContext()).inflate(R.layout.multiple_image_view, this);
        imageViewPager = (ViewPager) findViewById(R.id.image_view_pager);
    }

    public void showData(List<String> imageList, List<String> keyList) {
        // A missing or empty key list is padded with one empty string per image so
        // keyList.get(position) always has an entry.
        if (keyList == null || keyList.size() == 0) {
            keyList = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                keyList.add("");
            }
        }
        this.imageList = imageList;
        // A new adapter is built on each call, which rebuilds every page from the given lists.
        multipleImageAdapter = new MultipleImageAdapter(imageList, keyList, getContext());
        imageViewPager.setAdapter(multipleImageAdapter);
        imageViewPager.setCurrentItem(0);
        // Clearing first keeps repeated showData calls from stacking listeners that would each
        // notify the listener.
        imageViewPager.clearOnPageChangeListeners();
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // ViewPager passes the index of the first page currently shown, so mid-swipe this
                // is the left page, not the target.
                if (multipleImageViewListener != null) {
                    multipleImageViewListener.onCurImageChanged(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Requires this view's params to be LinearLayout.LayoutParams, meaning its parent is a
     * LinearLayout; any other parent fails the cast.
     */
    public void setConfiguration(Configuration configuration) {
            boolean wasLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
            orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The snapshot is taken before the live params object is mutated on the next
                // lines, and only when coming from portrait. Otherwise the landscape values would
                // be saved as the portrait ones.
                if (!wasLandscape) {
                    setPortraitLayoutParams((LinearLayout.LayoutParams) getLayoutParams());
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                // Landscape fills the parent's height and drops all margins on the live params
                // object.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0,0,0,0);
                setLayoutParams(layoutParams);
                // Measured sizes are only correct after layout with the new params, so the resize
                // waits for one global layout and then unregisters itself.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (landscapeView != null) {
                            ViewGroup.LayoutParams layoutParams = landscapeView.getLayoutParams();
                            layoutParams.width = getMeasuredWidth();
                            layoutParams.height = getMeasuredHeight();
                            landscapeView.setLayoutParams(layoutParams);
                        }

                        MultipleImageView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {

                // If the first call is already portrait, nothing was saved yet, so the current
                // params become the portrait snapshot.
                if (portraitLayoutParams == null) {
                    setPortraitLayoutParams((LinearLayout.LayoutParams) getLayoutParams());
                }

                setLayoutParams(portraitLayoutParams);

            }

    }

    /**
     * Only width, height and the four margins are copied into a new object, so later edits to the
     * live params don't alter the snapshot.
     */
    private void setPortraitLayoutParams(LinearLayout.LayoutParams layoutParams) {
        portraitLayoutParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
        portraitLayoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    /**
     * Same setup as the two-argument showData, but the pager opens at curPosition instead of 0.
     */
    public void showData(List<String> imageList, List<String> keyList, int curPosition) {
        if (keyList == null || keyList.size() == 0) {
            keyList = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                keyList.add("");
            }
        }

        multipleImageAdapter = new MultipleImageAdapter(imageList, keyList, getContext());
        imageViewPager.setAdapter(multipleImageAdapter);
        imageViewPager.setCurrentItem(curPosition);
        imageViewPager.clearOnPageChangeListeners();
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                if (multipleImageViewListener != null) {
                    multipleImageViewListener.onCurImageChanged(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
