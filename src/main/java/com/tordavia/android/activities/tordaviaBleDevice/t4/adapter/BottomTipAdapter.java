/*
 * Pages a list of tips in a ViewPager, each page an image above a line of text. Each tip is a list
 * of strings whose first entry is the image URL and whose second entry is the caption.
 * instantiateItem inflates the page, sizes the image to the screen width, moves the URL to https
 * and loads it with Glide. The returned view is itself the page key, which isViewFromObject
 * compares and destroyItem removes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTipAdapter extends PagerAdapter {
    public Context context;
    /**
     * One entry per page. The constructor replaces this list with the one passed in, so the page
     * count follows that list.
     */
    public List<List<String>> datas = new ArrayList<>();

    public BottomTipAdapter(Context applicationContext, List<List<String>> tipDataList) {
        context = applicationContext;
        this.datas = tipDataList;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_tip, container, false);
        List<String> tip = datas.get(position);
        ImageView ivTip = view.findViewById(R.id.iv_tip);
        ViewGroup.LayoutParams params = ivTip.getLayoutParams();
        // Keeps the image at a 343:193 ratio across the screen width minus 32dp. For example, a
        // screen 1080 px wide at density 3 gives (1080 − 96) / 343 * 193 ≈ 553 px.
        params.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context,32)) / 343f * 193);
        ivTip.setLayoutParams(params);
        String url = tip.get(0);
        // The http sandbox host is swapped for its https host name. Any other URL without "https"
        // gets only its "http://" scheme replaced by "https://".
        if(url.contains("http://sandbox.img5.cdn.example")){
            url = url.replace("http://sandbox.img5.cdn.example","https://sandbox-img5.cdn.example");
        }else if (!url.contains("https")) {
            url = CommonUtils.getHttpsString(url);
        }
        TextView tvTip = view.findViewById(R.id.tv_tip);
        Glide.with(context).load(url)
                .into(ivTip);
        tvTip.setText(tip.get(1));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
