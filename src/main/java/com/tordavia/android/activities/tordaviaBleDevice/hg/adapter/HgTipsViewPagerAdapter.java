/*
 * Builds tip pages for a pager, one per string, each with a picture, its text and a row of dots.
 * The page count comes from stringList, and imageList is read at the same position, so it needs at
 * least as many entries. Each page draws its own dot row with its own dot in blue.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HgTipsViewPagerAdapter extends PagerAdapter {
    public Context context;
    public List<String> stringList=new ArrayList<>();
    public List<Integer> imageList=new ArrayList<>();

    public HgTipsViewPagerAdapter(Context context, List<String> stringList, List<Integer> imageList) {
        this.context = context;
        this.stringList = stringList;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, then attached to the container below and returned as the page
        // key.
        View view = View.inflate(context, R.layout.item_t4_tips, null);
        ImageView imageView = view.findViewById(R.id.iv_t4_tip);
        TextView textView = view.findViewById(R.id.tv_t4_tip);
        LinearLayout ll_dots= view.findViewById(R.id.ll_dots);
        imageView.setBackground(context.getResources().getDrawable(imageList.get(position)));
        textView.setText(stringList.get(position));
        //添加底部表示标记的小圆点
        ll_dots.removeAllViews();
//底部的小圆点
        for (int i = 0; i < stringList.size(); i++) {
            // Dots are 8dp square, and only dots after the first get an 8dp left margin. With
            // three tips the row is dot, gap, dot, gap, dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ArmsUtils.dip2px(context, 8),
                    ArmsUtils.dip2px(context, 8));
            if (i == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(ArmsUtils.dip2px(context, 8), 0, 0, 0);
            }
            View shape = new View(context);
            shape.setBackground(context.getResources().getDrawable(
                    position == i ? R.drawable.drawable_t4_tips_circle_blue : R.drawable.drawable_t4_tips_circle_gray));
            shape.setLayoutParams(params);
            ll_dots.addView(shape);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }



    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view==object;
    }
}
