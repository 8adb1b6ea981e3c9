/*
 * Reads a picture list and a start index from the saved state or the launch extras, turning each
 * entry into a URL string, and shows them in a ViewPager. Its pages are ImageViews made on demand
 * and loaded through the app's image loader. mPosition follows the selected page and is saved with
 * the URL list, so a recreated screen reopens at the same picture. A tap on any page closes the
 * viewer with a scale-out animation.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.ImageDetail;
import com.tordavia.oversea.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a list of pictures, swiped page by page. IMAGE_LIST_DATA holds the
 * pictures as URLs (Strings) or as ImageDetail items; IMAGE_LIST_POSITION is the first one shown.
 * A tap on a picture closes the viewer.
 */
public class ImageDetailActivity extends BaseActivity {

    /**
     * One page per URL; entries of the passed list that are neither String nor ImageDetail are
     * skipped and get no page.
     */
    private final List<String> mUrls = new ArrayList<>();
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the extras, so after recreation the list comes back as the plain
        // String list written by onSaveInstanceState.
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            Serializable list = data.getSerializable("IMAGE_LIST_DATA");
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof String) {
                        mUrls.add((String) o);
                    } else if (o instanceof ImageDetail) {
                        mUrls.add(((ImageDetail) o).getUrl());
                    }
                }
            }
            // Defaults to 0; an index outside mUrls is ignored in setupViews, and the pager stays
            // on its first page.
            mPosition = data.getInt("IMAGE_LIST_POSITION", 0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putStringArrayList takes that type; ImageDetail entries
        // are already reduced to URLs, so they come back as Strings.
        outState.putStringArrayList("IMAGE_LIST_DATA", new ArrayList<>(mUrls));
        outState.putInt("IMAGE_LIST_POSITION", mPosition);
    }

    @Override
    public void setupViews() {
        hideTitle();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, the one returned from
                // instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finishViewer());
                // Added to the container here and removed in destroyItem, so the pager holds only
                // the pages it keeps alive; a failed load shows default_image.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(ImageDetailActivity.this,
                        GlideImageConfig.builder().url(mUrls.get(position)).imageView(imageView)
                                .errorPic(R.drawable.default_image).build());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Tracks the page on screen so onSaveInstanceState reopens at it.
                mPosition = position;
            }
        });
        // Guards against an empty list or a stale index: with 3 URLs, position 3 is skipped and
        // the pager stays on page 0.
        if (mPosition >= 0 && mPosition < mUrls.size()) {
            pager.setCurrentItem(mPosition);
        }
    }

    private void finishViewer() {
        finish();
        // Called right after finish so the closing runs the scale-out animation instead of the
        // default one.
        overridePendingTransition(R.anim.slide_none, R.anim.img_scale_out);
    }

    @Override
    public void onClick(View v) {
    }
}
