/*
 * Shows tip cards in a RecyclerView, each built from a list of strings whose first element is an
 * image URL and second a caption. Before Glide loads the image the URL is moved to https. Every
 * card also draws its own row of dots, one per tip, with the dot at the card's own index blue, so
 * the row acts as a page indicator.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4TipsAdapter extends RecyclerView.Adapter<T4TipsAdapter.T4TipsViewHolder> {

    public Context context;
    /**
     * The constructor keeps the caller's list itself rather than a copy.
     */
    public List<List<String>> datas = new ArrayList<>();

    public T4TipsAdapter(Context context, List<List<String>> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public T4TipsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_t4_tips, viewGroup, false);
        return new T4TipsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull T4TipsViewHolder viewHolder, int i) {
        List<String> data = datas.get(i);
        // Entries with fewer than two strings are skipped, leaving a recycled holder showing
        // whatever it last bound.
        if (data.size() < 2){
            return;
        }
        String url = data.get(0);
        // Maps the sandbox http host to its https hostname, which uses a hyphen. Other URLs
        // without "https" have only their "http://" scheme replaced.
        String newurl = "";
        if (url.contains("http://sandbox.img5.vendor.example")) {
            newurl = url.replace("http://sandbox.img5.vendor.example", "https://sandbox-img5.vendor.example");
        } else {
            if (!url.contains("https")) {
                newurl = CommonUtils.getHttpsString(url);
            } else {
                newurl = url;
            }
        }
        Glide.with(context).load(newurl).into(viewHolder.ivT4Tip);
        viewHolder.tvT4Tip.setText(data.get(1));
        // Holders are recycled, so the old dots are cleared before the full set is rebuilt.
        viewHolder.llDots.removeAllViews();
        // Each dot is 8dp square with an 8dp left gap except the first; for three tips bound at
        // index 1 the row reads gray, blue, gray.
        for (int index = 0; index < datas.size(); index++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(context, 8), ArmsUtils.dip2px(context, 8));
            layoutParams.setMargins(index == 0 ? 0 : ArmsUtils.dip2px(context, 8), 0, 0, 0);
            View view = new View(context);
            view.setBackground(context.getResources().getDrawable(i == index ? R.drawable.drawable_t4_tips_circle_blue : R.drawable.drawable_t4_tips_circle_gray));
            view.setLayoutParams(layoutParams);
            viewHolder.llDots.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class T4TipsViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivT4Tip;
        public TextView tvT4Tip;
        public LinearLayout llDots;

        public T4TipsViewHolder(@NonNull View view){
            super(view);
            ivT4Tip = view.findViewById(R.id.iv_t4_tip);
            tvT4Tip = view.findViewById(R.id.tv_t4_tip);
            llDots = view.findViewById(R.id.ll_dots);
        }

    }
}
