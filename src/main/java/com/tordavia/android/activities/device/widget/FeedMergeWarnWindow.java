/*
 * Builds a one-button warning popup on a feeder base window. Its two content lines come from
 * string resources chosen by the device type code. For each handled code, it formats two strings
 * with one value and colors that value black so it stands out. It also picks a background for the
 * action button. Codes other than 6, 9, 4 and 11 leave both lines as the layout defines them.
 * Tapping the action button only dismisses the window.
 */
package com.tordavia.android.activities.device.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class FeedMergeWarnWindow extends BaseFeederWindow {

    /**
     * Read only in the constructor to pick the texts.
     */
    private int deviceType;

    public FeedMergeWarnWindow(Activity context, int deviceType) {
        super(context, true);
        this.deviceType = deviceType;
        // The views below are looked up in the layout set here, so this call comes first.
        initContentView(R.layout.window_feed_merge_warn);
        setTitle(context.getString(R.string.Feed_plan_merge));
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(this.context.getString(R.string.I_know));
        TextView tvContent1 = (TextView)getContentView().findViewById(R.id.tv_content1);
        TextView tvContent2 = (TextView)getContentView().findViewById(R.id.tv_content2);
        // Each case formats a text, uses indexOf to find where the substituted value landed, and
        // spans exactly that many characters.
        switch (deviceType) {
            case 6:
                String textOne = context.getString(R.string.Feed_plan_merge_one, "1/2");
                SpannableString spanOne = new SpannableString(textOne);
                // For example, if the formatted text is "Plan 1/2 merged", indexOf("1/2") is 5 and
                // the span covers 5 to 8. The literal 3 matches the length of "1/2".
                spanOne.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textOne.indexOf("1/2"), textOne.indexOf("1/2") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent1.setText(spanOne);

                String textTwo = context.getString(R.string.Feed_plan_merge_two, "1/2");
                SpannableString spanTwo = new SpannableString(textTwo);
                spanTwo.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textTwo.indexOf("1/2"), textTwo.indexOf("1/2") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent2.setText(spanTwo);
                action.setBackgroundResource(R.drawable.selector_solid_feeder_main_color_with_bottom_radius);
                break;
            case 9:
                // The value is built once, so the same string is both substituted and searched
                // for. a.length() gives 3 for "200".
                String a = String.valueOf(200);
                String textOneD3 = context.getString(R.string.D3_feed_plan_merge_one, a);
                SpannableString spanOneD3 = new SpannableString(textOneD3);
                spanOneD3.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textOneD3.indexOf(a), textOneD3.indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent1.setText(spanOneD3);

                String textTwoD3 = context.getString(R.string.D3_feed_plan_merge_two, a);
                SpannableString spanTwoD3 = new SpannableString(textTwoD3);
                spanTwoD3.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textTwoD3.indexOf(a), textTwoD3.indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent2.setText(spanTwoD3);
                action.setBackgroundResource(R.drawable.solid_d3_main_color_with_bottom_radius);
                break;
            case 4:
                // Here the span length is the literal 1, which matches the single character of
                // "4".
                String textOneSolo = context.getString(R.string.Feed_plan_merge_one, String.valueOf(4));
                SpannableString spanOneSolo = new SpannableString(textOneSolo);
                spanOneSolo.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textOneSolo.indexOf(String.valueOf(4)), textOneSolo.indexOf(String.valueOf(4)) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent1.setText(spanOneSolo);

                String textTwoSolo = context.getString(R.string.Feed_plan_merge_two, String.valueOf(4));
                SpannableString spanTwoSolo = new SpannableString(textTwoSolo);
                spanTwoSolo.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textTwoSolo.indexOf(String.valueOf(4)), textTwoSolo.indexOf(String.valueOf(4)) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent2.setText(spanTwoSolo);
                action.setBackgroundResource(R.drawable.selector_solid_feeder_main_color_with_bottom_radius);
                break;
            case 11:
                // Uses the same texts and value as case 6, but with the button background that
                // case 9 uses.
                String textOneMini = context.getString(R.string.Feed_plan_merge_one, "1/2");
                SpannableString spanOneMini = new SpannableString(textOneMini);
                spanOneMini.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textOneMini.indexOf("1/2"), textOneMini.indexOf("1/2") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent1.setText(spanOneMini);
                String textTwoMini = context.getString(R.string.Feed_plan_merge_two, "1/2");
                SpannableString spanTwoMini = new SpannableString(textTwoMini);
                spanTwoMini.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                        textTwoMini.indexOf("1/2"), textTwoMini.indexOf("1/2") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent2.setText(spanTwoMini);
                action.setBackgroundResource(R.drawable.solid_d3_main_color_with_bottom_radius);
                break;
            // Any other code sets no text and keeps the layout's default button background.
            default:
                break;

        }
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
