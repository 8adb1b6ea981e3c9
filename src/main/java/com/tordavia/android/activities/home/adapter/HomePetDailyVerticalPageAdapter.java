/*
 * Feeds a vertical pager with pet activity log cards built from HomeCardData.PetCardsBean entries.
 * It loops endlessly when data exists and shows a single empty page otherwise. Each page decodes
 * the entry's JSON content string with Gson into ContentAsString and picks an icon from its type
 * prefix. It then shows the snapshot text, a display time and the device name. Tapping any page,
 * empty or not, opens CommonFragmentActivity.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.CommonFragmentActivity;
import com.tordavia.android.activities.home.adapter.model.ContentAsString;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HomePetDailyVerticalPageAdapter extends PagerAdapter {
    public Context context;
    public List<HomeCardData.PetCardsBean> dataList = new ArrayList<>();

    public HomePetDailyVerticalPageAdapter(List<HomeCardData.PetCardsBean> dataList,Context context){
        this.context = context;
        this.dataList = dataList;
    }

    public List<HomeCardData.PetCardsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HomeCardData.PetCardsBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() == 0){
            return 1;
        }else {
            // Integer.MAX_VALUE pages let the pager keep scrolling forward. instantiateItem maps
            // each position back to an entry with position modulo the list size.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (dataList == null || dataList.size() == 0){
            view = View.inflate(context, R.layout.layout_home_top_card_vertical_pet_daily_empty, null);

        }else{
            view = View.inflate(context, R.layout.layout_home_top_card_vertical_pet_daily, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
            Gson gson = new Gson();
            // With 3 entries, position 7 maps to index 7 % 3 = 1. Malformed JSON makes Gson throw
            // here, and a null type throws NullPointerException at the prefix checks below.
            ContentAsString contentAsString = gson.fromJson(dataList.get(position % dataList.size()).getContentAsString(), ContentAsString.class);

            // The prefixes pick the eat, toilet, sleep or drink icon. A type matching none keeps
            // whatever icon the layout defines.
            if (contentAsString.getType().startsWith("api.d3.log") || contentAsString.getType().startsWith("api.d4s.log")){
                ivIcon.setImageResource(R.drawable.pet_eat_icon);
            }else if (contentAsString.getType().startsWith("api.t3.log") || contentAsString.getType().startsWith("api.t4.log")){
                ivIcon.setImageResource(R.drawable.pet_toilet_icon);
            }else if (contentAsString.getType().startsWith("api.cozy.log")){
                ivIcon.setImageResource(R.drawable.pet_sleep_icon);
            }else if (contentAsString.getType().startsWith("api.ctw3.log")){
                ivIcon.setImageResource(R.drawable.drink_data_icon);
            }

            tvContent.setText(contentAsString.getSnapshot());
            int size = dataList.size();

            // Appending "000" to the decimal timestamp scales it by 1000 as text, so 42 becomes
            // "42000", before CommonUtils formats it. The device name follows after a space.
            tvDes.setText(CommonUtils.getNewDisplayTimeFromDate(context,String.valueOf(dataList.get(position % size).getTimestamp()) + "000") + " "
                    +contentAsString.getContent().getDeviceName());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(CommonFragmentActivity.newIntent(context, 0,1));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
