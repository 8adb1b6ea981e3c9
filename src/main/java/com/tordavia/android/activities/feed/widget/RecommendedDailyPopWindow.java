/*
 * Builds a centered pop-up that explains a pet's recommended daily calories and food amount. The
 * constructor copies what it needs from the Pet and the caller's numbers into fields, then calls
 * initWindow. initWindow inflates the layout, fills three styled text lines and fills a
 * three-column grid with one cell per key listed in a RecommendedDailyPopInfoBean. A tap on the
 * last part of the notice text is forwarded to the LinkClickListener. Callers construct the window
 * and then call show.
 */
package com.tordavia.android.activities.feed.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.feed.adapter.RecommendedDailyInfoAdapter;
import com.tordavia.android.activities.feed.mode.RecommendedDailyPopInfoBean;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.oversea.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecommendedDailyPopWindow extends BaseFeederWindow {

    /**
     * Values compared against pet.getActiveDegree(). Only NONE and NORMAL are checked here, so any
     * other value, LAZY or SPORTS included, adds a "degree" cell to the grid.
     */
    public static final int NONE = 0;
    public static final int LAZY = 1;
    public static final int NORMAL = 2;
    public static final int SPORTS = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Degree {
    }

    /**
     * Chooses the close icon (9 and 11 get a different drawable) and, through
     * BleDeviceUtils.getDeviceColor, the tint of every highlighted span.
     */
    private int deviceType;
    private RecommendedDailyPopInfoBean recommendedDailyPopInfoBean;
    /**
     * These values are captured once from the Pet in the constructor and the window never reads
     * the Pet again, so later edits to that pet are not shown.
     */
    private String category, name, foodName, birth,weight;
    private float calories, foodAmount;
    private int degree,weightStatus;
    private LinkClickListener linkClickListener;
    private boolean pregnancy,lactation;

    private TextView recommendedDailyCalories, recommendedDailyFeederAmount, recommendedDailyFeederTip;
    private RecyclerView recommendedDailyFeederPetInfo;

    /**
     * pet and its category must be non-null because getCategory().getName() is dereferenced.
     * initWindow runs last because it reads every field assigned above.
     */
    public RecommendedDailyPopWindow(int deviceType, Pet pet, float calories, float foodAmount, LinkClickListener linkClickListener, Activity context, boolean dimBlack) {
        super(context, dimBlack);
        this.deviceType = deviceType;
        this.category = pet.getCategory().getName();
        this.name = pet.getName();
        this.calories = calories;
        // When PetUtils returns null or an empty string, the "no food configured" text is used
        // instead, so foodName is never null for the indexOf and length calls in initWindow.
        this.foodName = !TextUtils.isEmpty(PetUtils.getPetFoodInfo(context, pet)) ? PetUtils.getPetFoodInfo(context, pet) : context.getString(R.string.Food_no_config_now);
        this.foodAmount = foodAmount;
        this.birth = pet.getBirth();
        this.weight = pet.getWeight();
        this.degree = pet.getActiveDegree();
        // State code 3 sets the pregnancy flag and code 4 the lactation flag. A null states list
        // leaves both false.
        this.pregnancy = pet.getStates()!=null&&pet.getStates().contains(3);
        this.lactation = pet.getStates()!=null&&pet.getStates().contains(4);
        this.weightStatus = pet.getWeightControl();
        this.linkClickListener = linkClickListener;
        initWindow();
    }

    /**
     * initContentView must come first so that getContentView() returns the inflated layout for the
     * findViewById calls below.
     */
    private void initWindow() {
        this.initContentView(R.layout.pop_recommended_daily);
        this.setTitle(context.getResources().getString(R.string.Health_feed_title));
        // The base window's action button is hidden, which is why onActionClick has an empty body.
        this.action.setVisibility(View.GONE);
        if (deviceType == 9 || deviceType == 11) {
            this.close.setImageResource(R.drawable.d3_window_close);
        } else {
            this.close.setImageResource(R.drawable.feeder_window_close);
        }


        this.recommendedDailyCalories = getContentView().findViewById(R.id.recommended_daily_calories);
        this.recommendedDailyFeederAmount = getContentView().findViewById(R.id.recommended_daily_feeder_amount);
        this.recommendedDailyFeederPetInfo = getContentView().findViewById(R.id.recommended_daily_feeder_pet_info);
        this.recommendedDailyFeederTip = getContentView().findViewById(R.id.recommended_daily_feeder_tip);

        // The cast truncates instead of rounding, so 1234.9 calories becomes "1234" followed by
        // the kilocalorie unit.
        String calorieStr = ((int) calories + context.getString(R.string.Unit_kilocalorie));
        String weightTipStr = context.getString(R.string.Health_rules_top, calorieStr);
        SpannableString spannable = new SpannableString(weightTipStr);
        // The colored span covers the first occurrence of calorieStr inside the formatted
        // sentence, so the template must contain it. Otherwise indexOf returns -1 and setSpan
        // throws.
        spannable.setSpan(new ForegroundColorSpan(BleDeviceUtils.getDeviceColor(deviceType)),
                weightTipStr.indexOf(calorieStr), weightTipStr.indexOf(calorieStr) + calorieStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.recommendedDailyCalories.setText(spannable);

        // The amount is truncated the same way, so 45.8 becomes "45".
        String foodTipStr = context.getString(R.string.Health_rules_second, this.foodName, String.valueOf((int) this.foodAmount));
        SpannableString foodNameSpannable = new SpannableString(foodTipStr);
        // Only the first occurrence of foodName is tinted. If the same text also appears earlier
        // in the template, that earlier copy gets the color.
        foodNameSpannable.setSpan(new ForegroundColorSpan(BleDeviceUtils.getDeviceColor(deviceType)),
                foodTipStr.indexOf(foodName), foodTipStr.indexOf(foodName) + foodName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The tint runs from the last occurrence of the amount to the end of the string, so any
        // text after the number is tinted too.
        foodNameSpannable.setSpan(new ForegroundColorSpan(BleDeviceUtils.getDeviceColor(deviceType)),
                foodTipStr.lastIndexOf(String.valueOf((int) this.foodAmount)), foodTipStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.recommendedDailyFeederAmount.setText(foodNameSpannable);


        String tipDividerStr = context.getString(R.string.Feed_rules_notice);
        // The span range runs from tipDividerStr.length() to the end, which is exactly the
        // appended "know more" text. For example, a 20-character notice plus a 9-character link
        // gives the range [20, 29).
        String tipContent = tipDividerStr + context.getString(R.string.Know_more);
        SpannableString tipSpannable = new SpannableString(tipContent);

        tipSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.feeder_recommended_daily_tip_gray)),
                tipDividerStr.length(), tipSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipSpannable.setSpan(new UnderlineSpan(), tipDividerStr.length(), tipSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // updateDrawState is overridden because ClickableSpan's default drawing uses the link
        // color. Setting the gray again keeps the link matching the ForegroundColorSpan above.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.feeder_recommended_daily_tip_gray));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // With no listener, a tap does nothing.
                if (linkClickListener != null) {
                    linkClickListener.onLinkClick();
                }

            }
        };
        tipSpannable.setSpan(clickableSpan, tipDividerStr.length(), tipSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight stops a colored flash when the link is pressed.
        // LinkMovementMethod is what lets the ClickableSpan receive taps at all.
        this.recommendedDailyFeederTip.setHighlightColor(Color.TRANSPARENT);
        this.recommendedDailyFeederTip.setText(tipSpannable);
        this.recommendedDailyFeederTip.setMovementMethod(LinkMovementMethod.getInstance());


        // The bean's type list decides which grid cells appear and in what order. Category, weight
        // and age are always added, then degree, pregnancy, lactation and weightStatus when their
        // conditions hold.
        recommendedDailyPopInfoBean = new RecommendedDailyPopInfoBean(category, name, calories, foodName, foodAmount, birth, weight, degree,pregnancy,lactation,weightStatus);
        recommendedDailyPopInfoBean.getType().add("Category");
        recommendedDailyPopInfoBean.getType().add("weight");
        recommendedDailyPopInfoBean.getType().add("age");
        if (degree!=NONE&&degree!=NORMAL){
            recommendedDailyPopInfoBean.getType().add("degree");
        }
        if (pregnancy){
            recommendedDailyPopInfoBean.getType().add("pregnancy");
        }
        if (lactation){
            recommendedDailyPopInfoBean.getType().add("lactation");
        }
        // Any weightStatus other than 3 adds a cell. For example, degree LAZY, no states and
        // weightStatus 3 give four cells: Category, weight, age, degree.
        if (weightStatus!=3){
            recommendedDailyPopInfoBean.getType().add("weightStatus");
        }

        // With three columns and between three and seven keys, the grid needs one to three rows.
        recommendedDailyFeederPetInfo.setLayoutManager(new GridLayoutManager(context, 3));
        // The cast relies on the constructor having received an Activity. The adapter gets the
        // bean for values and the key list as its items.
        BaseRecyclerAdapter<String> baseRecyclerAdapter = new RecommendedDailyInfoAdapter((Activity) context, deviceType, recommendedDailyPopInfoBean);
        baseRecyclerAdapter.append(recommendedDailyPopInfoBean.getType());
        recommendedDailyFeederPetInfo.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public void onActionClick() {

    }

    /**
     * Places the window at Gravity.CENTER with zero offsets, so the position of the given view
     * does not shift it.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Called when the user taps the "know more" part of the notice.
     */
    public interface LinkClickListener {
        void onLinkClick();
    }
}
