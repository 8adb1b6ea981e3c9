/*
 * Shows a daily feeding plan as up to three rows, each with a time number, an amount and a gram
 * unit, under a headline giving the number of feeds per day. The view starts invisible, and init
 * caches each row's child views. setPlanData makes the view visible, picks how many rows to show
 * from the length of the amounts array and fills them. setTimesEveryday formats the headline and
 * enlarges its number.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

/**
 * 计划喂食
 */
public class FeedPlanView extends LinearLayout {

    private TextView planOne;
    private TextView planTwo;
    private TextView planThree;

    private View feedTimeOne;
    private View feedTimeTwo;
    private View feedTimeThree;

    private TextView planOneNum;
    private TextView planTwoNum;
    private TextView planThreeNum;

    private TextView planOneUnit;
    private TextView planTwoUnit;
    private TextView planThreeUnit;

    private TextView feedTimes;

    public FeedPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Stays hidden until setPlanData is first called.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Inflating with this as the root attaches the layout directly, so the returned view is
        // this widget.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_feed_plan, this);

        feedTimes = (TextView) view.findViewById(R.id.feed_times);
        feedTimeOne = view.findViewById(R.id.feed_time_one);
        feedTimeTwo = view.findViewById(R.id.feed_time_two);
        feedTimeThree = view.findViewById(R.id.feed_time_three);

        // Every row uses the same child ids, so each lookup goes through its row view to reach
        // that row's fields.
        planOne = (TextView) feedTimeOne.findViewById(R.id.feed_plan_time);
        planTwo = (TextView) feedTimeTwo.findViewById(R.id.feed_plan_time);
        planThree = (TextView) feedTimeThree.findViewById(R.id.feed_plan_time);

        planOneNum = (TextView) feedTimeOne.findViewById(R.id.feed_plan_time_num);
        planTwoNum = (TextView) feedTimeTwo.findViewById(R.id.feed_plan_time_num);
        planThreeNum = (TextView) feedTimeThree.findViewById(R.id.feed_plan_time_num);

        planOneUnit = (TextView) feedTimeOne.findViewById(R.id.feed_plan_time_unit);
        planTwoUnit = (TextView) feedTimeTwo.findViewById(R.id.feed_plan_time_unit);
        planThreeUnit = (TextView) feedTimeThree.findViewById(R.id.feed_plan_time_unit);

    }

    public void setPlanData(int amountPerTime, float[] amounts) {
        this.setVisibility(VISIBLE);
        int count = amounts.length;
        // Fewer than two or more than three shares collapse to one feed per day with every row
        // hidden, and no amounts are shown; an empty array also ends up here.
        if (count <= 1 || count > 3) {
            feedTimeOne.setVisibility(GONE);
            feedTimeTwo.setVisibility(GONE);
            feedTimeThree.setVisibility(GONE);
            setTimesEveryday(1);
            return;
        }
        if (count == 2) {
            feedTimeOne.setVisibility(VISIBLE);
            feedTimeTwo.setVisibility(VISIBLE);
            feedTimeThree.setVisibility(GONE);
            setTimesEveryday(2);
            planOne.setText(String.valueOf(1));
            planTwo.setText(String.valueOf(2));
            planOneNum.setText(String.valueOf(CommonUtil.doubleToInt(amounts[0] * amountPerTime)));
            // The second row gets the remainder instead of its own share, so the two rows always
            // add up to amountPerTime whatever rounding doubleToInt applies; amounts[1] is not
            // read.
            planTwoNum.setText(String.valueOf(amountPerTime - CommonUtil.doubleToInt(amountPerTime * amounts[0])));
            planOneUnit.setText(R.string.Unit_gram);
            planTwoUnit.setText(R.string.Unit_gram);
            return;
        }
        if (count == 3) {
            feedTimeOne.setVisibility(VISIBLE);
            feedTimeTwo.setVisibility(VISIBLE);
            feedTimeThree.setVisibility(VISIBLE);
            setTimesEveryday(3);
            planOne.setText(String.valueOf(1));
            planTwo.setText(String.valueOf(2));
            planThree.setText(String.valueOf(3));
            planOneNum.setText(String.valueOf(CommonUtil.doubleToInt(amounts[0] * amountPerTime)));
            planTwoNum.setText(String.valueOf(CommonUtil.doubleToInt(amounts[1] * amountPerTime)));
            // Three rows use the same remainder rule. With amountPerTime 60 and shares 0.25, 0.25
            // and 0.5, if doubleToInt turns 15.0 into 15, the rows read 15, 15 and 60 - 15 - 15 =
            // 30; amounts[2] is not read.
            planThreeNum.setText(String.valueOf(amountPerTime - CommonUtil.doubleToInt(amounts[0] * amountPerTime) - CommonUtil.doubleToInt(amountPerTime * amounts[1])));
            planOneUnit.setText(R.string.Unit_gram);
            planTwoUnit.setText(R.string.Unit_gram);
            planThreeUnit.setText(R.string.Unit_gram);
        }
    }

    private void setTimesEveryday(int times) {
        // The unit word is plural when there is more than one feed.
        String s = getResources().getString(R.string.Feed_times_everyday_format, times, getContext().getString(times > 1 ? R.string.Unit_times : R.string.Unit_time));
        // Only the first occurrence of the count digit is enlarged, and the span covers one
        // character, which fits the counts 1 to 3 passed here. The formatted text must contain
        // that digit; otherwise indexOf returns -1 and setSpan throws.
        int numIndex = s.indexOf(String.valueOf(times));
        SpannableString span = new SpannableString(s);
        span.setSpan(new RelativeSizeSpan(2f), numIndex, numIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字号为larger
        feedTimes.setText(span);
    }

}
