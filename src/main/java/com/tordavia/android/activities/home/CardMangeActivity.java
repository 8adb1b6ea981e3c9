/*
 * Lets the user choose what each of two charts shows: one side switches between eat weight and eat
 * time, the other between feed weight and feed time, and the pair is stored as one value from 1 to
 * 4. The starting value comes from the logged-in user's settings, with 0 treated as 1. Tapping an
 * unselected option asks the presenter to save the new combined value. The click handlers do not
 * change feedChart themselves; it changes only when setupView runs. Two other labels open an
 * introduction screen with argument 1 or 2.
 */
package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.home.component.DaggerCardMangeComponent;
import com.tordavia.android.activities.home.contract.CardMangeContract;
import com.tordavia.android.activities.home.module.CardMangeModule;
import com.tordavia.android.activities.home.presenter.CardMangePresenter;
import com.tordavia.android.activities.statistics.DataIntroduceActivity;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CardMangeActivity extends BaseActivity<CardMangePresenter> implements CardMangeContract.View, View.OnClickListener {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private LinearLayout viewTitleCenter;
    private ImageView imgD4Setting;
    private ImageView imgD4Plan;
    private AutoToolbar toolbar;
    private View lineBucketNameView;
    private TextView tvEatWeight;
    private View lineFeederPlanView;
    private TextView tvEatTime;
    private TextView tvFeedWeight;
    private TextView tvFeedTime;
    private TextView tvEatingDataIntroduce;
    private TextView tvOutOfFoodDataIntroduce;

    /**
     * Combined choice from 1 to 4, built from a base of 1 with 2 added for eat time and 1 added
     * for feed time; eat time with feed weight gives 1 + 2 = 3.
     */
    private int feedChart;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that wraps this activity as the view, then injects
        // it, which fills the mPresenter used by onClick.
        DaggerCardMangeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cardMangeModule(new CardMangeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_card_mange;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The views must be bound before setupView below, because it sets icons on them.
        initViews();

        feedChart = UserInforUtils.getCurrentLoginResult().getSettings().getFeederChart();
        // A stored 0 is treated as the first combination, so one icon is shown on each side.
        if (feedChart == 0) {
            feedChart = 1;
        }
        setTitle(R.string.Card_manage);

        setupView(feedChart);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        viewTitleCenter = (LinearLayout) findViewById(R.id.view_title_center);
        imgD4Setting = (ImageView) findViewById(R.id.img_d4_setting);
        imgD4Plan = (ImageView) findViewById(R.id.img_d4_plan);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        lineBucketNameView = (View) findViewById(R.id.line_bucket_name_view);
        tvEatWeight = (TextView) findViewById(R.id.tv_eat_weight);
        lineFeederPlanView = (View) findViewById(R.id.line_feeder_plan_view);
        tvEatTime = (TextView) findViewById(R.id.tv_eat_time);
        tvFeedWeight = (TextView) findViewById(R.id.tv_feed_weight);
        tvFeedTime = (TextView) findViewById(R.id.tv_feed_time);
        tvEatingDataIntroduce = (TextView) findViewById(R.id.tv_eating_data_introduce);
        tvOutOfFoodDataIntroduce = (TextView) findViewById(R.id.tv_Out_of_food_data_introduce);

        // Only the four option labels and the two introduce labels react to taps.
        tvEatWeight.setOnClickListener(this);
        tvEatTime.setOnClickListener(this);
        tvFeedWeight.setOnClickListener(this);
        tvFeedTime.setOnClickListener(this);
        tvEatingDataIntroduce.setOnClickListener(this);
        tvOutOfFoodDataIntroduce.setOnClickListener(this);

    }


    @Override
    public void setupView(int value) {
        // The value is stored before drawing, so later taps work from the state shown on screen; a
        // value outside 1 to 4 is stored but changes no icon.
        feedChart = value;
        if (feedChart == 1) {//left eat weight, right feed weight
            // The check icon goes in the right-hand compound drawable slot, and passing null
            // clears that slot on the other option of the same side.
            tvEatWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
            tvEatTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            tvFeedWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
            tvFeedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (feedChart == 2) {// left eat weight , right feed time
            tvEatWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
            tvEatTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            tvFeedWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvFeedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
        } else if (feedChart == 3) {//left eat time, right feed weight
            tvEatWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvEatTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);

            tvFeedWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
            tvFeedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (feedChart == 4) {// left eat time, right feed time
            tvEatWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvEatTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);

            tvFeedWeight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvFeedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_manage_select_icon), null);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only requires a non-null message; nothing is displayed.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each option tap switches only its own side and keeps the other: from 3 (eat time with
        // feed weight), tapping eat weight saves 1 and keeps feed weight. Tapping the option
        // already selected matches no branch and saves nothing.
        if (i == R.id.tv_eat_weight) {
            if (feedChart == 3) {
                mPresenter.saveFeedchartSetting(1);
            } else if (feedChart == 4) {
                mPresenter.saveFeedchartSetting(2);
            }

        } else if (i == R.id.tv_eat_time) {
            // Choosing eat time adds 2: 1 becomes 3 and 2 becomes 4.
            if (feedChart == 1) {
                mPresenter.saveFeedchartSetting(3);
            } else if (feedChart == 2) {
                mPresenter.saveFeedchartSetting(4);
            }

        } else if (i == R.id.tv_feed_weight) {
            // Choosing feed weight removes the 1 for feed time: 2 becomes 1 and 4 becomes 3.
            if (feedChart == 2) {
                mPresenter.saveFeedchartSetting(1);
            } else if (feedChart == 4) {
                mPresenter.saveFeedchartSetting(3);
            }

        } else if (i == R.id.tv_feed_time) {
            // Choosing feed time adds 1: 1 becomes 2 and 3 becomes 4.
            if (feedChart == 1) {
                mPresenter.saveFeedchartSetting(2);
            } else if (feedChart == 3) {
                mPresenter.saveFeedchartSetting(4);
            }

        } else if (i == R.id.tv_eating_data_introduce) {
            // Both introduce labels open the same activity and differ only in the argument, 1 here
            // and 2 below.
            launchActivity(DataIntroduceActivity.newIntent(this, 1));
        } else if (i == R.id.tv_Out_of_food_data_introduce) {
            launchActivity(DataIntroduceActivity.newIntent(this, 2));
        }

    }
}
