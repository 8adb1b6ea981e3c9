/*
 * Shows a centred popup with a drink-water prompt and three rows (morning, afternoon, night) of
 * eight icons each, plus a short title per row. A constructor stores the prompt text and the three
 * counts, then calls initView, which finds every view in the inflated layout and groups each row's
 * icons into a list in display order, and then initWindow, which fills the titles and sets each
 * icon from its row's count. initWindow must run after initView because it reads the lists that
 * initView builds. The caller then calls show with an anchor view, and the close icon dismisses
 * the window and notifies the optional listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Window whose content is inflated from the drink-water layout and passed to the base class; the
 * inflated view is then read back through the inherited container field.
 */
public class DrinkWaterWindow extends BaseTordaviaWindow{

    private LinearLayout menuLayout;
    private TextView tvTitle;
    private ImageView ivClose;
    private TextView tvPrompt;
    private TextView tvAmTitle;
    private ImageView ivAmWaterOne;
    private ImageView ivAmWaterTwo;
    private ImageView ivAmWaterThree;
    private ImageView ivAmWaterFour;
    private ImageView ivAmWaterFive;
    private ImageView ivAmWaterSix;
    private ImageView ivAmWaterSeven;
    private ImageView ivAmWaterEight;
    private TextView tvPmTitle;
    private ImageView ivPmWaterOne;
    private ImageView ivPmWaterTwo;
    private ImageView ivPmWaterThree;
    private ImageView ivPmWaterFour;
    private ImageView ivPmWaterFive;
    private ImageView ivPmWaterSix;
    private ImageView ivPmWaterSeven;
    private ImageView ivPmWaterEight;
    private TextView tvNightTitle;
    private ImageView ivNightWaterOne;
    private ImageView ivNightWaterTwo;
    private ImageView ivNightWaterThree;
    private ImageView ivNightWaterFour;
    private ImageView ivNightWaterFive;
    private ImageView ivNightWaterSix;
    private ImageView ivNightWaterSeven;
    private ImageView ivNightWaterEight;
    /**
     * Each list holds one row's eight icons, from first to eighth, so index i in the list is the
     * (i+1)th icon on screen.
     */
    private List<ImageView> amIvList;
    private List<ImageView> pmIvList;
    private List<ImageView> nightIvList;
    /**
     * Stays null when the second constructor is used, which is why the close handler checks it
     * before calling it.
     */
    private OnClickListener onClickListener;
    /**
     * Planned drink counts per period, read only by initWindow; zero or a negative value means
     * none for that period.
     */
    private int amTimes;
    private int pmTimes;
    private int nightTimes;
    private String prompt;

    /**
     * The listener is stored before initView runs, but the close handler reads the field only when
     * clicked, so the order of assignment does not matter for it.
     */
    public DrinkWaterWindow(Context context, String prompt, int amTimes, int pmTimes, int nightTimes,OnClickListener onClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_drink_water_prompt,null),true);
        this.onClickListener = onClickListener;
        this.amTimes = amTimes;
        this.pmTimes = pmTimes;
        this.nightTimes = nightTimes;
        this.prompt = prompt;
        initView();
        initWindow();
    }

    /**
     * Same setup with no listener, so closing the window only dismisses it.
     */
    public DrinkWaterWindow(Context context, String prompt, int amTimes, int pmTimes, int nightTimes) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_drink_water_prompt,null),true);
        this.amTimes = amTimes;
        this.pmTimes = pmTimes;
        this.nightTimes = nightTimes;
        this.prompt = prompt;
        initView();
        initWindow();
    }

    /**
     * Fills the prompt and handles the three periods with the same steps, so a change to one block
     * usually belongs in all three.
     */
    private void initWindow(){
        tvPrompt.setText(prompt);
        // A count below 1 shows the "no drinking" title and only the first icon, switched to the
        // not-drink image; the other seven are made INVISIBLE, so they keep their space in the
        // layout.
        if (amTimes < 1){
            tvAmTitle.setText(context.getResources().getString(R.string.Do_not_drink_water_in_the_morning_prompt));
            for (int i = 0; i < amIvList.size(); i++) {
                if (i == 0){
                    amIvList.get(i).setVisibility(View.VISIBLE);
                    amIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                }else {
                    amIvList.get(i).setVisibility(View.INVISIBLE);
                }

            }
        }else {
            // Picks the unit so that exactly 1 uses the singular resource and 2 or more use the
            // plural one.
            String times = context.getString(R.string.Unit_time);
            if (amTimes > 1){
                times = context.getString(R.string.Unit_times);
            }
            // The number and unit are joined into one argument for the string resource, for
            // example amTimes 2 gives "2" followed by the plural unit text.
            String amPrompt = context.getResources().getString(R.string.Drink_water_in_the_morning_prompt, amTimes + times);
            SpannableString spannableAmPrompt = new SpannableString(amPrompt);
            // Both spans cover the first place where the count's digits appear in the formatted
            // text, found with indexOf, and run for as many characters as the number has, so a
            // count of 12 marks two characters.
            spannableAmPrompt.setSpan(new RelativeSizeSpan(1.5f), spannableAmPrompt.toString().indexOf(String.valueOf(amTimes)), spannableAmPrompt.toString().indexOf(String.valueOf(amTimes)) + String.valueOf(amTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置倍数
            spannableAmPrompt.setSpan(new StyleSpan(Typeface.BOLD), spannableAmPrompt.toString().indexOf(String.valueOf(amTimes)), spannableAmPrompt.toString().indexOf(String.valueOf(amTimes)) + String.valueOf(amTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置bold
            tvAmTitle.setText(spannableAmPrompt);
            // Icons with an index below the count are shown and the rest hidden; for amTimes 3,
            // icons 0 to 2 are shown and 3 to 7 are INVISIBLE.
            for (int i = 0; i < amIvList.size(); i++) {
                if (i  < amTimes){
                    amIvList.get(i).setVisibility(View.VISIBLE);
                    // Only the eighth icon (index 7) gets the "more" image, and it is reached only
                    // when the count is 8 or higher; for a count of 10, seven plain icons and one
                    // "more" icon are shown.
                    if (i == amIvList.size() - 1){
                        amIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    }else {
                        amIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                }else {
                    amIvList.get(i).setVisibility(View.INVISIBLE);
                }

            }
        }
        // Afternoon row, built the same way as the morning row from pmTimes and pmIvList.
        if (pmTimes < 1){
            tvPmTitle.setText(context.getResources().getString(R.string.Do_not_drink_water_in_the_afternoon_prompt));
            for (int i = 0; i < pmIvList.size(); i++) {
                if (i == 0){
                    pmIvList.get(i).setVisibility(View.VISIBLE);
                    pmIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                }else {
                    pmIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }else {
            String times = context.getString(R.string.Unit_time);
            if (pmTimes > 1){
                times = context.getString(R.string.Unit_times);
            }
            String pmPrompt = context.getResources().getString(R.string.Drink_water_in_the_afternoon_prompt, pmTimes + times);
            SpannableString spannablePmPrompt = new SpannableString(pmPrompt);
            // As in the morning row, both spans start at the first match of pmTimes' digits in the
            // formatted text.
            spannablePmPrompt.setSpan(new RelativeSizeSpan(1.5f), spannablePmPrompt.toString().indexOf(String.valueOf(pmTimes)), spannablePmPrompt.toString().indexOf(String.valueOf(pmTimes)) + String.valueOf(pmTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置倍数
            spannablePmPrompt.setSpan(new StyleSpan(Typeface.BOLD), spannablePmPrompt.toString().indexOf(String.valueOf(pmTimes)), spannablePmPrompt.toString().indexOf(String.valueOf(pmTimes)) + String.valueOf(pmTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置bold
            tvPmTitle.setText(spannablePmPrompt);
            for (int i = 0; i < pmIvList.size(); i++) {
                // Shows the first pmTimes icons; a count above 8 still fills only the eight slots.
                if (i < pmTimes){
                    pmIvList.get(i).setVisibility(View.VISIBLE);
                    if (i == pmIvList.size() - 1){
                        pmIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    }else {
                        pmIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                }else {
                    pmIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }

        // Night row, built the same way from nightTimes and nightIvList.
        if (nightTimes < 1){
            tvNightTitle.setText(context.getResources().getString(R.string.Do_not_drink_water_at_night_prompt));
            for (int i = 0; i < nightIvList.size(); i++) {
                if (i == 0){
                    nightIvList.get(i).setVisibility(View.VISIBLE);
                    nightIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                }else {
                    nightIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }else {
            String times = context.getString(R.string.Unit_time);
            if (nightTimes > 1){
                times = context.getString(R.string.Unit_times);
            }
            String nightPrompt = context.getResources().getString(R.string.Drink_water_at_night_prompt, nightTimes + times);
            // 在 TextView 中使用 SpannableString 设置部分文本样式。
            SpannableString spannableNightPrompt = new SpannableString(nightPrompt);
            // The spans start at the first match of nightTimes' digits in the formatted text and
            // cover that many characters.
            spannableNightPrompt.setSpan(new RelativeSizeSpan(1.5f), spannableNightPrompt.toString().indexOf(String.valueOf(nightTimes)), spannableNightPrompt.toString().indexOf(String.valueOf(nightTimes)) + String.valueOf(nightTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置倍数
            spannableNightPrompt.setSpan(new StyleSpan(Typeface.BOLD), spannableNightPrompt.toString().indexOf(String.valueOf(nightTimes)), spannableNightPrompt.toString().indexOf(String.valueOf(nightTimes)) + String.valueOf(nightTimes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置bold
            tvNightTitle.setText(spannableNightPrompt);
            for (int i = 0; i < nightIvList.size(); i++) {
                // As in the other rows, the last slot switches to the "more" image only when
                // nightTimes is at least 8.
                if (i < nightTimes){
                    nightIvList.get(i).setVisibility(View.VISIBLE);
                    if (i == nightIvList.size() - 1){
                        nightIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    }else {
                        nightIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                }else {
                    nightIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Call after construction, since the views are already filled by then; layout is only the
     * anchor used to place the window in the centre with no offset.
     */
    public void show(View layout){
        // An empty BitmapDrawable is set as the background together with outside touch and focus,
        // so the window can react to touches outside it and take key input.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        showAtLocation(layout, Gravity.CENTER,0,0);
    }


    /**
     * Looks every view up in container, the inflated layout from the base class, so the layout
     * must define each of these ids; initWindow depends on the three lists built here.
     */
    private void initView() {
        menuLayout = container.findViewById(R.id.menu_layout);
        tvTitle = container.findViewById(R.id.tv_title);
        ivClose = container.findViewById(R.id.iv_close);
        // The close icon dismisses the window and tells the listener, when one was given.
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClose();
            }
        });
        tvPrompt = container.findViewById(R.id.tv_prompt);
        tvAmTitle = container.findViewById(R.id.tv_am_title);
        ivAmWaterOne = container.findViewById(R.id.iv_am_water_one);
        ivAmWaterTwo = container.findViewById(R.id.iv_am_water_two);
        ivAmWaterThree = container.findViewById(R.id.iv_am_water_three);
        ivAmWaterFour = container.findViewById(R.id.iv_am_water_four);
        ivAmWaterFive = container.findViewById(R.id.iv_am_water_five);
        ivAmWaterSix = container.findViewById(R.id.iv_am_water_six);
        ivAmWaterSeven = container.findViewById(R.id.iv_am_water_seven);
        ivAmWaterEight = container.findViewById(R.id.iv_am_water_eight);
        tvPmTitle = container.findViewById(R.id.tv_pm_title);
        ivPmWaterOne = container.findViewById(R.id.iv_pm_water_one);
        ivPmWaterTwo = container.findViewById(R.id.iv_pm_water_two);
        ivPmWaterThree = container.findViewById(R.id.iv_pm_water_three);
        ivPmWaterFour = container.findViewById(R.id.iv_pm_water_four);
        ivPmWaterFive = container.findViewById(R.id.iv_pm_water_five);
        ivPmWaterSix = container.findViewById(R.id.iv_pm_water_six);
        ivPmWaterSeven = container.findViewById(R.id.iv_pm_water_seven);
        ivPmWaterEight = container.findViewById(R.id.iv_pm_water_eight);
        tvNightTitle = container.findViewById(R.id.tv_night_title);
        ivNightWaterOne = container.findViewById(R.id.iv_night_water_one);
        ivNightWaterTwo = container.findViewById(R.id.iv_night_water_two);
        ivNightWaterThree = container.findViewById(R.id.iv_night_water_three);
        ivNightWaterFour = container.findViewById(R.id.iv_night_water_four);
        ivNightWaterFive = container.findViewById(R.id.iv_night_water_five);
        ivNightWaterSix = container.findViewById(R.id.iv_night_water_six);
        ivNightWaterSeven = container.findViewById(R.id.iv_night_water_seven);
        ivNightWaterEight = container.findViewById(R.id.iv_night_water_eight);
        // The order of the adds sets which icon becomes visible first and which one can show the
        // "more" image, so reordering them changes what the window displays.
        amIvList = new ArrayList<>();
        amIvList.add(ivAmWaterOne);
        amIvList.add(ivAmWaterTwo);
        amIvList.add(ivAmWaterThree);
        amIvList.add(ivAmWaterFour);
        amIvList.add(ivAmWaterFive);
        amIvList.add(ivAmWaterSix);
        amIvList.add(ivAmWaterSeven);
        amIvList.add(ivAmWaterEight);
        // Afternoon icons, added in the same first-to-eighth order as the morning list.
        pmIvList = new ArrayList<>();
        pmIvList.add(ivPmWaterOne);
        pmIvList.add(ivPmWaterTwo);
        pmIvList.add(ivPmWaterThree);
        pmIvList.add(ivPmWaterFour);
        pmIvList.add(ivPmWaterFive);
        pmIvList.add(ivPmWaterSix);
        pmIvList.add(ivPmWaterSeven);
        pmIvList.add(ivPmWaterEight);
        // Night icons, added in the same first-to-eighth order.
        nightIvList = new ArrayList<>();
        nightIvList.add(ivNightWaterOne);
        nightIvList.add(ivNightWaterTwo);
        nightIvList.add(ivNightWaterThree);
        nightIvList.add(ivNightWaterFour);
        nightIvList.add(ivNightWaterFive);
        nightIvList.add(ivNightWaterSix);
        nightIvList.add(ivNightWaterSeven);
        nightIvList.add(ivNightWaterEight);
    }

    /**
     * Callback used by the close icon; onClose is called after dismiss has already run.
     */
    public interface OnClickListener {
        void onClose();
    }
}
