/*
 * Supplies a pager with four introduction pages, each an icon, a title and a body text read from
 * parallel resource-ID arrays at the page index. The context-only constructor fills the arrays and
 * chooses the first icon by whether the locale string is "zh_CN". The other constructor takes the
 * caller's arrays and a background. getCount follows the icon array, so the title and text arrays
 * must be at least as long. Colors and background are read when a page is instantiated, and each
 * page is inflated on demand, added at index 0 and removed in destroyItem.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class TipPageAdapter extends PagerAdapter {

    public Context context;
    public int[] icons, texts, titles;
    public int iconBackground = R.drawable.k2_pager_bg;
    /**
     * Color resource IDs, resolved through the context's resources for each new page.
     */
    public int titleTextColor = R.color.black;
    public int contentTextColor = R.color.cozy_delete_button;

    public TipPageAdapter(Context context) {
        this.context = context;
        String language = UserInforUtils.getLanguageLocaleString(context);
        icons = new int[4];
        // Only the first page has both a Chinese and an other-language icon. Page three uses the
        // other-language image in every locale.
        icons[0] = "zh_CN".equals(language) ? R.drawable.k2_tip_1 : R.drawable.k2_tip_1_en;
        icons[1] = R.drawable.k2_tip_2;
        icons[2] = R.drawable.k2_tip_3_en;
        icons[3] = R.drawable.k2_tip_4;
        texts = new int[4];
        texts[0] = R.string.K2_new_function_notice_one;
        texts[1] = R.string.K2_new_function_notice_two;
        texts[2] = R.string.K2_new_function_notice_three;
        texts[3] = R.string.K2_new_function_notice_four;
        titles = new int[4];
        titles[0] = R.string.K2_new_function_notice_title_one;
        titles[1] = R.string.K2_new_function_notice_title_two;
        titles[2] = R.string.K2_new_function_notice_title_three;
        titles[3] = R.string.K2_new_function_notice_title_four;
    }

    public TipPageAdapter(int[] icons, int[] texts, int[] titles, Context context, int iconBackground) {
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

    /**
     * This setter does not notify, so only pages created afterwards pick up the new background.
     * The same holds for both color setters.
     */
    public void setIconBackground(int iconBackground) {
        this.iconBackground = iconBackground;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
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

        ImageView iconImageView = view.findViewById(R.id.intro_icon);
        RelativeLayout rl_text = view.findViewById(R.id.rl_text);
        TextView introText = view.findViewById(R.id.intro_text);
        TextView introTitle = view.findViewById(R.id.intro_title);
        // The background is set on the icon view itself, so it is drawn behind the image.
        iconImageView.setBackgroundResource(iconBackground);
        iconImageView.setImageResource(icons[position]);
        introText.setText(texts[position]);
        introTitle.setText(titles[position]);
        introTitle.setTextColor(context.getResources().getColor(titleTextColor));
        introText.setTextColor(context.getResources().getColor(contentTextColor));
        // Posted so the icon has a measured width. The height becomes width / 0.88, so a width of
        // 440 px gives a height of 500 px.
        iconImageView.post(()->{
            int width = iconImageView.getWidth();
            ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
            layoutParams.height=(int) (width/0.88f);
            iconImageView.setLayoutParams(layoutParams);
        });
        // A frame-animation image starts playing as soon as the page view is built.
        if(iconImageView.getDrawable() instanceof  AnimationDrawable) {
            ((AnimationDrawable)iconImageView.getDrawable()).start();
        }

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
