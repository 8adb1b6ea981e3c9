/*
 * Shows PromoteData entries in a looping ViewPager: each page gets the entry's sticker copy as
 * text, its image and, when present, an active-label image. Whenever the list has more than one
 * entry, it is indexed modulo its size under an Integer.MAX_VALUE count. Before loading, each URL
 * goes through the same https rewrite, and Glide then loads it at original size. The constructor
 * also derives maxLine from the text lengths, which callers read through getMaxLine.
 */
package com.tordavia.android.activities.mall.adapter;

import com.tordavia.android.utils.CommonUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PromotePageAdapter extends PagerAdapter {
    
    public List<PromoteData> promoteList = new ArrayList<PromoteData>();
    public Context context;
    public ImageView ivIconAd;
    public TextView tvAdName;
    public ImageView ivAdText;
    public RelativeLayout rlPanel;
    public OnItemClickListener onItemClickListener;
    /**
     * 1 unless some entry's sticker copy is longer than six characters, in which case it is 2;
     * setPromoteList does not recompute it.
     */
    public int maxLine = 1;


    public PromotePageAdapter(Context context,  List<PromoteData> promoteList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.promoteList = promoteList;
        this.onItemClickListener = onItemClickListener;
        for (int i = 0;i<promoteList.size();i++) {
            // A single long entry is enough to set 2: a copy of "Summer sale" (11 characters)
            // does, "Sale" (4) does not. A null copy here throws NullPointerException.
            if (promoteList.get(i).getStickerCopy().length()>6) {
                maxLine = 2;
            }
        }
    }

    
    @Override  
      public int getCount() {  
        // more than one item: report a huge count so the pager loops endlessly
        return promoteList.size() > 1 ? Integer.MAX_VALUE : promoteList.size();
      }  
        
      @Override  
      public Object instantiateItem(ViewGroup container,final int position) {
          View view = View.inflate(context,
                R.layout.adapter_promote_item, null);
          // These locals shadow the same-named fields, so this method does not assign the fields.
          ImageView ivIconAd = (ImageView) view.findViewById(R.id.iv_icon_ad);
          TextView tvAdName = (TextView) view.findViewById(R.id.tv_ad_name);
          ImageView ivAdText = (ImageView) view.findViewById(R.id.iv_ad_text);
          RelativeLayout rlPanel = (RelativeLayout) view.findViewById(R.id.rl_panel);
        PromoteData promoteData = promoteList.get(position%promoteList.size());
        tvAdName.setText(promoteData.getStickerCopy());
        tvAdName.requestFocus();
        // load images over https only
        String url = promoteData.getImageUrl();
        // A URL holding the fixed http host is swapped to its https host. Any other URL without
        // "https" anywhere in it goes through CommonUtils.getHttpsString, and URLs already
        // containing "https" are used as they are. A null image URL throws here.
        if (url.contains("http://sandbox.img5.shop.example")) {
            url = url.replace("http://sandbox.img5.shop.example", "https://sandbox-img5.shop.example");
        } else if (!url.contains("https")) {
            url = CommonUtils.getHttpsString(url);
        }
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at its own
        // size rather than the view's.
        Glide.with(context).load(url).override(Integer.MIN_VALUE,Integer.MIN_VALUE).into(ivIconAd);
        // Without an active-label URL, ivAdText keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(promoteData.getActiveLabelUrl())) {
            String url2 = promoteData.getActiveLabelUrl();
            if (url2.contains("http://sandbox.img5.shop.example")) {
                url2 = url2.replace("http://sandbox.img5.shop.example", "https://sandbox-img5.shop.example");
            } else if (!url2.contains("https")) {
                url2 = CommonUtils.getHttpsString(url2);
            }
            Glide.with(context).load(url2).override(Integer.MIN_VALUE,Integer.MIN_VALUE).into(ivAdText);
        }
          if (onItemClickListener != null){
              rlPanel.setOnClickListener(v -> {
                  // Raw pager position, which may far exceed the list size under the looping
                  // count.
                  onItemClickListener.onItemClick(position);
              });
          }
          container.addView(view);

          return view;
      }

    public int getMaxLine() {
        return maxLine;
    }

    public List<PromoteData> getPromoteList() {
        return promoteList;
    }

    public void setPromoteList(List<PromoteData> promoteList) {
        this.promoteList = promoteList;
    }

    @Override
      public void destroyItem(ViewGroup container, int position, Object object) {  
          container.removeView((View) object);
      }  
        
        
      @Override  
      public boolean isViewFromObject(View arg0, Object arg1) {  
          return arg0 == arg1;// key是相应对象的引用  
      }  
    
      @Override
      public int getItemPosition(Object object) {  
          return super.getItemPosition(object);
      } 

 public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
