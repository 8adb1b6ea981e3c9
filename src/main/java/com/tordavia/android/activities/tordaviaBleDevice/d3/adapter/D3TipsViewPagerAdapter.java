/*
 * Shows a list of D3Tip pages, one per item. Each page has an image loaded with Glide, a styled
 * text built from step, describe and notice, and a row of dots marking the current page. Every
 * page builds its own full dot row, so each page carries datas.size() dots with the dot at its own
 * position drawn blue.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D3TipsViewPagerAdapter extends PagerAdapter {

    public List<D3Tip> datas = new ArrayList<>();

    public Context context;

    public D3TipsViewPagerAdapter(Context context, List<D3Tip> datas) {
        this.context = context;
        // Keeps the caller's list by reference, so later changes to it reach the pager once
        // notifyDataSetChanged is called.
        this.datas = datas;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_d3_tips, null);
        D3Tip data = datas.get(position);

        ImageView ivTip = view.findViewById(R.id.iv_t4_tip);
        TextView tvTip = view.findViewById(R.id.tv_t4_tip);
        LinearLayout llDots = view.findViewById(R.id.ll_dots);
        Glide.with(context)
                .load(CommonUtil.httpToHttps(data.getUrl()))
                .placeholder(R.drawable.default_image_middle)
                .error(R.drawable.default_image_middle)
                .into(ivTip);
        // Null or empty step and notice become "", so concatenation never inserts the text "null"
        // for them.
        String step = TextUtils.isEmpty(data.getStep()) ? "" : data.getStep();
        String notice = TextUtils.isEmpty(data.getNotice()) ? "" : data.getNotice();
        SpannableString spannableString = new SpannableString(step + data.getDescribe() + notice);
        if (!TextUtils.isEmpty(data.getStep())) {
            // Step is placed first, so indexOf normally finds it at 0. For example, with step "1.
            // ", describe "Fill bowl" and notice " (tip)", characters 0 to 3 are bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(data.getStep()), spannableString.toString().indexOf(data.getStep()) + data.getStep().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(data.getNotice())) {
            // indexOf returns the first match, which is the notice itself unless the same text
            // also appears earlier in the string. In the example above, characters 12 to 18 get
            // gray colour and 90% size.
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.gray)), spannableString.toString().indexOf(data.getNotice()), spannableString.toString().indexOf(data.getNotice()) + data.getNotice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9f), spannableString.toString().indexOf(data.getNotice()), spannableString.toString().indexOf(data.getNotice()) + data.getNotice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTip.setText(spannableString);

        // Empties the dot container before adding dots, so only the dots added below are shown.
        llDots.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // Each dot is an 8dp square. Every dot except the first gets an 8dp left margin.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ArmsUtils.dip2px(context, 8f), ArmsUtils.dip2px(context, 8f));
            params.setMargins(i == 0 ? 0 : ArmsUtils.dip2px(context, 8f), 0, 0, 0);
            View v = new View(context);
            v.setBackground(context.getResources().getDrawable(position == i ? R.drawable.drawable_d3_tips_circle_blue : R.drawable.drawable_d3_tips_circle_gray));
            v.setLayoutParams(params);
            llDots.addView(v);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
