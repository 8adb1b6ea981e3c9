/*
 * Pages through installation steps in a ViewPager, each page showing a remote image, a prompt text
 * and a step counter such as "2/5". instantiateItem inflates a fresh page per position, loads the
 * image through the app's image loader, resizes the image view once its width is known, and adds
 * the page to the container. The page view itself is the key object, which isViewFromObject and
 * destroyItem rely on. deviceType selects the image aspect ratio and is read when each page is
 * laid out, so setDeviceType should be called before pages are created.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.InstallationInstructionsData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class InstallationInstructionsPageAdapter extends PagerAdapter {

    public Context context;
    public OnItemClickListener onItemClickListener;
    public List<InstallationInstructionsData> dataList;
    public int deviceType;

    public InstallationInstructionsPageAdapter(Context context, List<InstallationInstructionsData> dataList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(context, R.layout.adapter_installation_item, null);
        NewRoundImageview ivImg = view.findViewById(R.id.iv_image);
        TextView tvPrompt = view.findViewById(R.id.tv_prompt);
        TextView tvStep = view.findViewById(R.id.tv_step);
        tvPrompt.setText(dataList.get(position).getPrompt());
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().autoLoadImage(CommonUtils.getAppContext(), GlideImageConfig.builder().url(dataList.get(position).getImg()).
                newListener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from both callbacks leaves Glide's own handling in place, so
                    // on success the image is still set into ivImg.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).
                imageView(ivImg).build());
        // The step counter is one-based: position 0 of a four-item list reads "1/4".
        tvStep.setText((position + 1) + "/" + dataList.size());
        // Posting defers the resize until after layout, when getWidth no longer returns zero.
        ivImg.post(new Runnable() {
            @Override
            public void run() {
                int width = ivImg.getWidth();
                float height;
                // Height keeps a 343-wide design ratio: types 27 and 28 use 343:270 and all others
                // use 343:192, so a 686 px wide view becomes 540 or 384 px tall.
                if (deviceType == 27 || deviceType == 28) {
                    height = width / 343f * 270;
                } else {
                    height = width / 343f * 192;
                }
                ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                layoutParams.height = (int) height;
                ivImg.setLayoutParams(layoutParams);
            }
        });
        // Without a listener the image gets no click handler; with one, the callback receives the
        // page position.
        if (onItemClickListener != null) {
            ivImg.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
            });
        }
        container.addView(view);
        return view;
    }


    public List<InstallationInstructionsData> getDataList() {
        return dataList;
    }

    public void setDataList(List<InstallationInstructionsData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // pages that were already created as they are.
        return super.getItemPosition(object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
