/*
 * Pages the same tip data through a ViewPager. For each position, instantiateItem inflates a fresh
 * page and fills its image, caption and optional description. It then draws a dot indicator with
 * the current page's dot blue, adds the page to the container and returns the view itself as the
 * page key. destroyItem removes that view, and isViewFromObject matches by identity, which works
 * because the key is the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4TipsViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<List<String>> datas = new ArrayList<>();

    public T4TipsViewPagerAdapter(Context context, List<List<String>> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = View.inflate(context, R.layout.item_t4_tips, null);
        // Each entry needs at least two strings, as indexes 0 and 1 are read without a size check;
        // index 2 is optional.
        List<String> data = datas.get(position);
        ImageView ivT4Tip = inflate.findViewById(R.id.iv_t4_tip);
        TextView tvT4Tip = inflate.findViewById(R.id.tv_t4_tip);
        TextView tvT4Des = inflate.findViewById(R.id.tv_t4_des);
        LinearLayout llDots = inflate.findViewById(R.id.ll_dots);
        String url = data.get(0);
        String newurl = "";
        // Same URL rewrite as the list adapter. The sandbox host is mapped to https, and other
        // non-https URLs have only their "http://" scheme replaced.
        if (url.contains("http://sandbox.img5.vendor.example")) {
            newurl = url.replace("http://sandbox.img5.vendor.example", "https://sandbox-img5.vendor.example");
        } else {
            if (!url.contains("https")) {
                newurl = CommonUtils.getHttpsString(url);
            } else {
                newurl = url;
            }
        }
        Glide.with(context).load(newurl).into(ivT4Tip);
        tvT4Tip.setText(data.get(1));
        // The description is set only when a third string exists and is non-empty; otherwise the
        // layout's own text stays.
        if (data.size() >= 3 && !TextUtils.isEmpty(data.get(2))) {
            tvT4Des.setText(data.get(2));
        }
        // Dots are built per page, so each page holds its own indicator; with four tips, page 0
        // shows blue, gray, gray, gray.
        llDots.removeAllViews();
        for (int index = 0; index < datas.size(); index++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(context, 8), ArmsUtils.dip2px(context, 8));
            layoutParams.setMargins(index == 0 ? 0 : ArmsUtils.dip2px(context, 8), 0, 0, 0);
            View view = new View(context);
            view.setBackground(context.getResources().getDrawable(position == index ? R.drawable.drawable_t4_tips_circle_blue : R.drawable.drawable_t4_tips_circle_gray));
            view.setLayoutParams(layoutParams);
            llDots.addView(view);
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, which is kept by reference.
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
