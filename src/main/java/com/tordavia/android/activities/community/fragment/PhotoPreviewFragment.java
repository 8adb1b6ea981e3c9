/*
 * Shows a swipeable, zoomable pager over photos passed in the arguments, opening at a given index.
 * onActivityCreated copies the photos and builds ImagePagerAdapter over the copy. It then reports
 * the photo of each newly selected page to the host activity through OnPageSelectedistener.
 */
package com.tordavia.android.activities.community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.community.localphoto.PhotoSerializable;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewFragment extends Fragment {
    /**
     * Copy of the argument list. Both the adapter and the page-change callback index into it, so
     * page positions match list indices.
     */
    private List<PhotoInfo> list;
    /**
     * Index of the page to open first, taken from the "currentId" argument. Bundle.getInt gives 0
     * when the key is absent.
     */
    int currentId;
    private OnPageSelectedistener onPageSelectedListener;
    private ViewPager mViewPager;

    public interface OnPageSelectedistener {
        void onPageSelectedListener(PhotoInfo photoInfo);
    }

    public class ImagePagerAdapter extends PagerAdapter {
        public List<PhotoInfo> mList;

        public ImagePagerAdapter(List<PhotoInfo> list) {
            this.mList = list;
        }

        public int getCount() {
            return this.mList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is freshly inflated, so views are not reused between positions.
            final View view = LayoutInflater.from(PhotoPreviewFragment.this.getActivity()).inflate(R.layout.adapter_scale_view, null);
            PhotoView mScaleView = view.findViewById(R.id.scale_view);
            Glide.with(getContext()).load(mList.get(position).getPath_file()).error(R.drawable.default_image_middle).placeholder(R.drawable.transparent).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // The loading indicator is hidden on failure as well as on success. Returning
                    // false leaves Glide to show the error drawable or the image itself.
                    view.findViewById(R.id.scale_loading).setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    view.findViewById(R.id.scale_loading).setVisibility(View.GONE);
                    return false;
                }
            }).into(mScaleView);
            // instantiateItem returns the page view itself. That is why isViewFromObject compares
            // by identity and destroyItem removes the object as a view.
            container.addView(view, 0);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnPageSelectedistener, or the cast throws on attach.
        if (this.onPageSelectedListener == null) {
            this.onPageSelectedListener = (OnPageSelectedistener) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_image_detail, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getView() != null) {
            this.mViewPager = (ViewPager) this.getView().findViewById(R.id.pager);
        }
        Bundle bundle = this.getArguments();
        PhotoSerializable photoList = (PhotoSerializable) bundle.getSerializable("list");
        currentId = bundle.getInt("currentId");
        list = new ArrayList();
        // A missing or null photo list leaves an empty pager instead of failing, though the
        // arguments Bundle itself must exist.
        if (photoList != null && photoList.getList() != null) {
            list.addAll(photoList.getList());
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(list);
        this.mViewPager.setAdapter(imagePagerAdapter);
        // The current item is set before the listener is added, so the opening page is not
        // reported to the host. Only later page changes are reported.
        this.mViewPager.setCurrentItem(currentId);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // position indexes the same list the adapter pages over.
                PhotoPreviewFragment.this.onPageSelectedListener.onPageSelectedListener((PhotoInfo) PhotoPreviewFragment.this.list.get(position));
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
