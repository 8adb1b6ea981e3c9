/*
 * Feeds a ViewPager with one page per skin, each showing that skin's full image from getSkinResId.
 * Pages are inflated when the pager asks for them, added to the container, and removed again in
 * destroyItem. The list is held by reference, so the caller's changes show only after
 * notifyDataSetChanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkin;
import com.tordavia.oversea.R;

import java.util.List;

public class AqrSkinPageAdapter extends PagerAdapter {
    public Context context;
    public List<AqrSkin> aqrSkinList;

    public AqrSkinPageAdapter(Context context, List<AqrSkin> aqrSkinList) {
        this.context = context;
        this.aqrSkinList = aqrSkinList;
    }

    @Override
    public int getCount() {
        return aqrSkinList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent because the view is attached by the explicit addView below.
        View itemView = View.inflate(context, R.layout.item_aqr_skin_page, null);
        ImageView ivAqrSkin = itemView.findViewById(R.id.iv_aqr_skin);
        ivAqrSkin.setImageResource(aqrSkinList.get(position).getSkinResId());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView from instantiateItem; the object is always the View returned there.
        container.removeView((View) object);
    }
}
