/*
 * Feeds a pager with an endless run of two alternating pages built from one T3Record: even
 * positions show a clock-style time and odd positions show a sand percentage. getCount reports
 * Integer.MAX_VALUE so the pager can keep swiping. instantiateItem picks the page by the parity of
 * the position, inflates a fresh view, adds it to the container and returns that view as the page
 * key. isViewFromObject and destroyItem later match and remove pages by that same key.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.oversea.R;

public class T3HomeCenterAdapter extends PagerAdapter {

    public Context context;
    /**
     * Read on every instantiateItem call, so changes to this record show on pages created
     * afterwards.
     */
    public T3Record t3Record;

    public T3HomeCenterAdapter(Context context, T3Record t3Record) {
        this.t3Record = t3Record;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is effectively unbounded, and the content repeats every two positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_t3_center, null);
        TextView tvCenter = view.findViewById(R.id.tv_center);
        ImageView ivCatLittlerWarn = view.findViewById(R.id.iv_cat_littler_warn);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);
        // Only the parity of the position matters, so positions 0, 2 and 4 all build the same
        // page.
        switch (position % 2) {
            case 0:
                Integer lastOutTime = t3Record.getLastOutTime();
                // The value is split as a count of minutes: 125 gives hour 2 and minute 5, shown
                // as "02:05".
                int hour = lastOutTime / 60;
                int minute = lastOutTime % 60;
                tvCenter.setText((hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                tvCenter.setTextColor(context.getResources().getColor(R.color.t3_main_blue));
                tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                tvCenter.setCompoundDrawables(null, null, null, null);
                tvBottom.setText(context.getResources().getString(R.string.Recent_time));
                break;
            case 1:
                if (t3Record.getState().isSandLack()) {
                    tvCenter.setTextColor(context.getResources().getColor(R.color.t3_home_yellow));
                } else {
                    tvCenter.setTextColor(context.getResources().getColor(R.color.t3_home_data_blue));
                }
                tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                // For a percent of 75 the text is "75%", and the span covers index 2 to 3, so only
                // the percent sign is drawn at 40% size.
                SpannableString spannableString = new SpannableString(t3Record.getState().getSandPercent() + "%");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.4f); //0.4f表示默认字体大小的40%
                spannableString.setSpan(sizeSpan, spannableString.toString().indexOf("%"),
                        spannableString.toString().indexOf("%") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCenter.setText(spannableString);
                tvBottom.setText(context.getResources().getString(R.string.Cat_litter));
                break;
        }

        // The inflated view itself is returned as the key object, which isViewFromObject matches
        // by identity.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
