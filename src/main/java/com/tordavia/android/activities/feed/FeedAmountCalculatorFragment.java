/*
 * Works out a pet's daily feed amount from either a picked food or custom nutrient values. Pet
 * type, pet parameters and an optional food come from the arguments; with a food present the
 * presenter calculates at once, and it reports back through refreshFeedAmount, which stores and
 * shows the grams. The user can pick a food through the pet editor for request 3, enter custom
 * values through the confirm callback (whose result arrives in setFoodComponent), or clear both.
 * clickNextEnable gates the Next button, and the two callbacks come from the constructor or,
 * failing that, the host activity.
 */
package com.tordavia.android.activities.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.component.DaggerFeedAmountCalculatorComponent;
import com.tordavia.android.activities.feed.contract.FeedAmountCalculatorContract;
import com.tordavia.android.activities.feed.module.FeedAmountCalculatorModule;
import com.tordavia.android.activities.feed.presenter.FeedAmountCalculatorPresenter;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.android.model.Food;
import com.tordavia.oversea.R;

import java.util.Map;

public class FeedAmountCalculatorFragment extends BaseFragment<FeedAmountCalculatorPresenter> implements FeedAmountCalculatorContract.View, View.OnClickListener {

    private TextView tvFeedAmount;

    private TextView tvClearStapleInfo;

    private TextView tvSelectFood;

    private TextView tvCustomStaple;

    private TextView tvSetNext;

    private LinearLayout itemSelectFood;

    private LinearLayout itemCustomStaple;

    private TextView dogFood;

    private TextView dogFoodName;

    private Activity activity;

    /**
     * Told when the user clears the food and when Next is pressed while enabled.
     */
    private OnFeedAmountClickListener onFeedAmountClickListener;
    private int petType;
    /**
     * Passed unchanged to every presenter calculation along with petType.
     */
    private Map<String, String> petParams;
    private OnConfirmCallback onConfirmCallback;

    /**
     * Null while no staple food is chosen; set from the arguments or a picker result, and reset by
     * the clear button.
     */
    private Food food;
    /**
     * Last amount the presenter reported, 0 until the first report.
     */
    private float feedAmount;

    /**
     * True once a food or custom values have started a calculation; false at start and after
     * clearing.
     */
    private boolean clickNextEnable;

    /**
     * A public no-argument constructor is required for the framework to re-create the fragment. A
     * fragment built this way takes its callbacks from the host activity when attached.
     */
    public FeedAmountCalculatorFragment(){

    }

    /**
     * Callbacks set here are kept; onAttach falls back to the host activity only for those left
     * null.
     */
    public FeedAmountCalculatorFragment(OnConfirmCallback onConfirmCallback, OnFeedAmountClickListener onFeedAmountClickListener){
        this.onConfirmCallback = onConfirmCallback;
        this.onFeedAmountClickListener = onFeedAmountClickListener;
    }

    /**
     * Keeps the host activity for starting the picker and reading strings, and uses it as either
     * callback when none was given and it implements that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (onConfirmCallback == null && activity instanceof OnConfirmCallback) {
            onConfirmCallback = (OnConfirmCallback) activity;
        }
        if (onFeedAmountClickListener == null && activity instanceof OnFeedAmountClickListener) {
            onFeedAmountClickListener = (OnFeedAmountClickListener) activity;
        }
    }

    /**
     * Builds the dependency component with a module wrapping this view and injects, which sets
     * mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFeedAmountCalculatorComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .feedAmountCalculatorModule(new FeedAmountCalculatorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_feed_amount_calculator, container, false);
    }

    /**
     * Binds the views; the clear label, both choice rows and Next are routed to onClick.
     */
    private void initViews(View view){
        tvFeedAmount = (TextView)view.findViewById(R.id.tv_feed_amount);
        tvClearStapleInfo = (TextView)view.findViewById(R.id.tv_clear_staple_info);
        tvSelectFood = (TextView)view.findViewById(R.id.tv_select_food);
        itemSelectFood = (LinearLayout)view.findViewById(R.id.item_select_food);
        tvCustomStaple = (TextView)view.findViewById(R.id.tv_custom_staple);
        itemCustomStaple = (LinearLayout)view.findViewById(R.id.item_custom_staple);
        tvSetNext = (TextView)view.findViewById(R.id.tv_set_next);
        dogFood = (TextView)view.findViewById(R.id.dog_food);
        dogFoodName = (TextView)view.findViewById(R.id.dog_food_name);
        tvClearStapleInfo.setOnClickListener(this);
        itemSelectFood.setOnClickListener(this);
        itemCustomStaple.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Arguments are optional, so type, parameters and food stay at their defaults without them.
     * Both view updates are posted to run on the UI thread after the current pass; Next first
     * shows as disabled, and when a food was passed its brand and name are shown, the custom row
     * hidden, the presenter asked for an amount and Next enabled.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null){
            petType = getArguments().getInt("com.tordavia.android.EXTRA_TYPE");
            petParams = (Map<String, String>)getArguments().getSerializable("com.tordavia.android.EXTRA_PET_BUNDLE");
            food = (Food) getArguments().getSerializable("com.tordavia.android.EXTRA_PET_FOOD");
        }
        clickNextEnable = false;
        tvSetNext.post(() -> {
            tvSetNext.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            tvSetNext.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
        });
        dogFood.post(() -> {
            if (food != null && food.getBrand() != null && !TextUtils.isEmpty(food.getBrand().getName())) {
                dogFood.setTextColor(getResources().getColor(R.color.light_black));
                dogFood.setVisibility(View.VISIBLE);
                dogFood.setText(food.getBrand().getName());
            } else {
                dogFood.setVisibility(View.GONE);
            }
            if (food != null && !TextUtils.isEmpty(food.getName())) {
                dogFoodName.setTextColor(getResources().getColor(R.color.light_black));
                dogFoodName.setText(food.getName());
            }
            if (food != null){
                tvClearStapleInfo.setVisibility(View.VISIBLE);
                itemCustomStaple.setVisibility(View.GONE);
                mPresenter.calculateFeedAmount(food, petType, petParams);
                tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
                tvSetNext.setTextColor(getResources().getColor(R.color.white));
                clickNextEnable = true;
            }
        });

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 3 matches the one used when opening the food picker. A missing brand hides
        // the brand line, and an empty name leaves the old name text in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            food = (Food) data.getExtras().getSerializable("com.tordavia.android.EXTRA_PET_FOOD");
            if (food != null) {
                if (food.getBrand() != null) {
                    dogFood.setTextColor(getResources().getColor(R.color.light_black));
                    dogFood.setText(food.getBrand().getName());
                    dogFood.setVisibility(View.VISIBLE);
                } else {
                    dogFood.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(food.getName())) {
                    dogFoodName.setTextColor(getResources().getColor(R.color.light_black));
                    dogFoodName.setText(food.getName());
                }
            }
            tvClearStapleInfo.setVisibility(View.VISIBLE);
            itemCustomStaple.setVisibility(View.GONE);
            mPresenter.calculateFeedAmount(food,petType,petParams);
            tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
            tvSetNext.setTextColor(getResources().getColor(R.color.white));
            clickNextEnable = true;
        }
    }

    /**
     * Custom-value path: it hides the food-picker row, the reverse of the food path, which hides
     * the custom row, marks the custom row as filled in and passes the four values to the
     * presenter.
     */
    public void setFoodComponent(float protein, float fat, float carbohydrates, String calories){
        tvClearStapleInfo.setVisibility(View.VISIBLE);
        itemSelectFood.setVisibility(View.GONE);
        tvCustomStaple.setText(activity.getString(R.string.Have_to_fill_out));
        mPresenter.calculateFeedAmount(protein, fat, carbohydrates, calories, petType, petParams);
        tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
        tvSetNext.setTextColor(getResources().getColor(R.color.white));
        clickNextEnable = true;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clearing shows both choice rows again, empties their text, shows "- -" as the amount,
        // drops the food and disables Next.
        if (i == R.id.tv_clear_staple_info) {
            itemSelectFood.setVisibility(View.VISIBLE);
            itemCustomStaple.setVisibility(View.VISIBLE);
            tvClearStapleInfo.setVisibility(View.GONE);
            dogFood.setText("");
            dogFoodName.setText("");
            tvCustomStaple.setText("");
            tvFeedAmount.setText("- -");
            food = null;
            onFeedAmountClickListener.onClear();
            tvSetNext.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            tvSetNext.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
            clickNextEnable = false;

        } else if (i == R.id.item_select_food) {
            Intent intent = new Intent(activity, PetCreateActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_TYPE", petType);
            intent.putExtra("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN", true);
            intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10);
            // Started from the host activity with prop code 10 and a flag marking the calculator
            // as the caller.
            activity.startActivityForResult(intent, 3);

        } else if (i == R.id.item_custom_staple) {
            onConfirmCallback.confirm();

        } else if (i == R.id.tv_set_next) {
            // A disabled Next only shows a toast saying no main food is set.
            if (clickNextEnable) {
                onFeedAmountClickListener.onNext();
            } else {
                TordaviaToast.showToast(getContext(), getString(R.string.No_main_food_info_at_present), 0, 0);
            }

        }
    }

    /**
     * Rounds to whole grams in the default locale: 152.6 becomes "153g", shown after the "About"
     * string at 32dp with the prefix at 18dp. Both spans are placed with indexOf, so each covers
     * the first place its text appears.
     */
    @Override
    public void refreshFeedAmount(float feedAmount) {
        this.feedAmount = feedAmount;
        String str = String.format("%.0f",feedAmount) + "g";
        String all = getString(R.string.About) + str;
        SpannableString spannableString = new SpannableString(all);
        spannableString.setSpan(new AbsoluteSizeSpan(32,true),all.indexOf(str),all.indexOf(str) + str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18,true),all.indexOf(getString(R.string.About)),all.indexOf(getString(R.string.About)) + getString(R.string.About).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvFeedAmount.setText(spannableString);
    }

    /**
     * Read by the host after Next; null when no food was picked or it was cleared.
     */
    public Food getFood(){
        return food;
    }

    public float getFeedAmount(){
        return feedAmount;
    }

    /**
     * Implemented by the host, or passed to the constructor, to follow the clear and Next actions.
     */
    public interface OnFeedAmountClickListener{
        void onClear();

        void onNext();
    }
}
