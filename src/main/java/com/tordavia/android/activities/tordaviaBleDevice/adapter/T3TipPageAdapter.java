/*
 * Builds a fixed set of introduction pages for a pager, each combining an icon, a bold title and a
 * body text taken from parallel resource-ID arrays at the same index. The context-only constructor
 * fills five entries and picks two icon variants by the locale string. The other constructor takes
 * the caller's arrays and leaves the language unset, so every page goes down the non-"zh_CN"
 * branch. getCount follows the icon array, so the title and text arrays must be at least as long.
 * Each page view is inflated on demand, added to the container and removed again in destroyItem.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class T3TipPageAdapter extends PagerAdapter {

    public Context context;
    /**
     * Compared against "zh_CN" both when choosing icons and when deciding whether the body text is
     * shown.
     */
    public String language;
    public int[] icons, texts, titles;
    /**
     * Applied to the root layout of each page as it is created. Its setter does not notify the
     * pager, so a change only affects pages instantiated afterwards.
     */
    public int iconBackground = R.drawable.t3_pager_bg;

    public T3TipPageAdapter(Context context) {
        this.context = context;
        this.language = UserInforUtils.getLanguageLocaleString(context);
        icons = new int[5];
        icons[0] = R.drawable.t3_tip_1;
        icons[1] = R.drawable.t3_tip_2;
        // Pages three and five have separate Chinese and other-language images, while the other
        // pages share one image.
        icons[2] = "zh_CN".equals(language) ? R.drawable.t3_tip_3 : R.drawable.t3_tip_3_en;
        icons[3] = R.drawable.t3_tip_4;
        icons[4] = "zh_CN".equals(language) ? R.drawable.t3_tip_5 : R.drawable.t3_tip_5_en;
        texts = new int[5];
        texts[0] = R.string.T3_new_function_notice_one;
        texts[1] = R.string.T3_new_function_notice_two;
        texts[2] = R.string.T3_new_function_notice_three;
        texts[3] = R.string.T3_new_function_notice_four;
        texts[4] = R.string.T3_new_function_notice_five;
        titles = new int[5];
        titles[0] = R.string.T3_new_function_notice_title_one;
        titles[1] = R.string.T3_new_function_notice_title_two;
        titles[2] = R.string.T3_new_function_notice_title_three;
        titles[3] = R.string.T3_new_function_notice_title_four;
        titles[4] = R.string.T3_new_function_notice_title_five;
    }

    public T3TipPageAdapter(int[] icons, int[] texts, int[] titles, Context context, int iconBackground) {
        this.icons = icons;
        this.texts = texts;
        this.titles = titles;
        this.context = context;
        this.iconBackground = iconBackground;
    }

    public int[] getTitles() {
        return titles;
    }

    public void setTitles(int[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public int[] getIcons() {
        return icons;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    public int[] getTexts() {
        return texts;
    }

    public void setTexts(int[] texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    public int getIconBackground() {
        return iconBackground;
    }

    public void setIconBackground(int iconBackground) {
        this.iconBackground = iconBackground;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_k2_home, null);

        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        ImageView iconImageView = view.findViewById(R.id.intro_icon);
        RelativeLayout rl_text = view.findViewById(R.id.rl_text);
        TextView introText = view.findViewById(R.id.intro_text);
        TextView introTitle = view.findViewById(R.id.intro_title);
        introTitle.getPaint().setFakeBoldText(true);
        // Adds 3 dp, converted to pixels, between lines of body text and keeps the line-height
        // multiplier at 1.
        introText.setLineSpacing(ArmsUtils.dip2px(context, 3), 1);
        llRoot.setBackgroundResource(iconBackground);
        iconImageView.setImageResource(icons[position]);
        introTitle.setText(titles[position]);
        // Posted so the icon has been laid out and has a real width. The height is then set to
        // width / 0.88, so a width of 880 px gives 1000 px.
        iconImageView.post(()->{
            int width = iconImageView.getWidth();
            ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
            layoutParams.height=(int) (width/0.88f);
            iconImageView.setLayoutParams(layoutParams);
        });
        // If the image resource is a frame animation, it starts running as soon as the page is
        // built.
        if(iconImageView.getDrawable() instanceof  AnimationDrawable) {
            ((AnimationDrawable)iconImageView.getDrawable()).start();
        }
        if ("zh_CN".equals(language)) {
            introText.setVisibility(View.VISIBLE);
            introText.setText(texts[position]);
        } else { //其它语言，不显示说明文字，标题居中
            // INVISIBLE rather than GONE keeps the text's space in the layout, and the hidden view
            // still takes its size from the first entry's text.
            introText.setVisibility(View.INVISIBLE);
            introText.setText(texts[0]);
            // Posted to run after the view is attached. It adds a centre-in-parent rule to the
            // title's RelativeLayout params.
            introText.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) introTitle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                introTitle.setLayoutParams(layoutParams);
            });
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
