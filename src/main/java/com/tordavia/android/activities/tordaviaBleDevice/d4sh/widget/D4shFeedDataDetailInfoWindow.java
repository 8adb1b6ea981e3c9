/*
 * Shows a popup that sums up a feeder's feed amounts from a D4shRecord, filled once when it is
 * built. The constructor hands the inflated layout to the base window. It then finds the text
 * views, wires the see-more link and fills in the text, in that order, because filling needs the
 * views already found. One line shows the total for both buckets, and each bucket then gets a
 * styled line with its name, its real amount and a bracketed split into auto and not-auto parts.
 * Showing and dismissing always go through the base class overloads with the flag set to true.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * d4sh投喂数据的详情弹窗
 */
public class D4shFeedDataDetailInfoWindow extends BaseTordaviaWindow {

    /**
     * Looked up from the content view in initView. All four are set before setFeedDataDetailInfo
     * runs.
     */
    private TextView d4shTotalFeedDataTextView, d4shBucket1FeedDataTextView, d4shBucket2FeedDataTextView
            , seeMoreFeedDataTextView;

    public D4shFeedDataDetailInfoWindow(Context context, D4shRecord d4shRecord,
                                         WindowManager.LayoutParams layoutParams,
                                        View.OnClickListener seeMoreFeedDataOnclickListener) {

        // The layout is inflated with no parent view and handed to the base window as its content,
        // along with the given layout params.
        super(context, LayoutInflater.from(context)
                .inflate(R.layout.d4sh_feed_data_detail_info_window, null), true, layoutParams);
        // Runs after super() returns, so getContentView() already holds the inflated layout.
        initAll(d4shRecord,  seeMoreFeedDataOnclickListener);
    }

    private void initAll( D4shRecord d4shRecord, View.OnClickListener seeMoreFeedDataOnclickListener) {
        initView();
        initViewClickListener(seeMoreFeedDataOnclickListener);
        setFeedDataDetailInfo(  d4shRecord);
    }

    private void initView() {
        d4shTotalFeedDataTextView = getContentView().findViewById(R.id.d4sh_total_feed_data_text_view);
        d4shBucket1FeedDataTextView = getContentView().findViewById(R.id.d4sh_bucket_1_feed_data_text_view);
        d4shBucket2FeedDataTextView = getContentView().findViewById(R.id.d4sh_bucket_2_feed_data_text_view);
        seeMoreFeedDataTextView = getContentView().findViewById(R.id.see_more_feed_data_text_view);
    }

    private void initViewClickListener(View.OnClickListener seeMoreFeedDataOnclickListener) {
        // The popup is dismissed before the caller's listener runs, and a null listener just
        // closes it.
        seeMoreFeedDataTextView.setOnClickListener(v -> {
            dismiss();
            if (seeMoreFeedDataOnclickListener != null)
                seeMoreFeedDataOnclickListener.onClick(v);

        });
    }

    /**
     * 设置喂食数据
     *
     * @param d4shRecord D4shRecord实体
     */
    private void setFeedDataDetailInfo(D4shRecord d4shRecord) {

        // Any non-null shared value hides the see-more link, whatever that value is.
        if (d4shRecord.getDeviceShared() != null) {
            seeMoreFeedDataTextView.setVisibility(View.GONE);
        }

        // Total for both buckets, with each raw amount paired with its own bucket's factor.
        String scheduleTotalString = D4shUtils.getAllAmountFormat(d4shRecord.getState().getFeedState().getRealAmountTotal1(),
                d4shRecord.getSettings().getFactor1(),
                d4shRecord.getState().getFeedState().getRealAmountTotal2(),
                d4shRecord.getSettings().getFactor2()
        );
        // Builds the Today_feed_amount label, a space, then the Pet_feed_total template filled
        // with the combined total.
        String todayFeed = String.format("%s %s",
                context.getString(R.string.Today_feed_amount),
                context.getString(R.string.Pet_feed_total, scheduleTotalString));
        d4shTotalFeedDataTextView.setText(todayFeed);

        String bucket1NameString = context.getString(R.string.Defalut_bucket1_name);
        String bucket2NameString = context.getString(R.string.Defalut_bucket2_name);

        // The leading space and x prefix make the line read as the bucket name followed by x and
        // the amount.
        String bucket1AmountTitleString = String.format(" x%s",
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getRealAmountTotal1(),
                        d4shRecord.getSettings().getFactor1()
                ));
        String bucket2AmountTitleString = String.format(" x%s",
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getRealAmountTotal2(),
                        d4shRecord.getSettings().getFactor2()
                ));

        // The not-auto part is the real total minus the planned total. For example, real 5 and
        // planned 3 give 2, and each part goes through getAmountFormat with factor1. If the
        // planned total is larger than the real one, the value passed is negative.
        String planBucket1String = String.format("[%s x%s %s x%s]",
                context.getString(R.string.Cozy_auto),
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getPlanRealAmountTotal1(),
                        d4shRecord.getSettings().getFactor1()
                ),

                context.getString(R.string.Cozy_not_auto),
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getRealAmountTotal1() - d4shRecord.getState().getFeedState().getPlanRealAmountTotal1(),
                        d4shRecord.getSettings().getFactor1()
                )
        );

        // The same auto and not-auto split for bucket two, using the bucket-two totals and
        // factor2.
        String planBucket2String = String.format("[%s x%s %s x%s]",
                context.getString(R.string.Cozy_auto),
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getPlanRealAmountTotal2(),
                        d4shRecord.getSettings().getFactor2()
                ),

                context.getString(R.string.Cozy_not_auto),
                D4shUtils.getAmountFormat(
                        d4shRecord.getState().getFeedState().getRealAmountTotal2() - d4shRecord.getState().getFeedState().getPlanRealAmountTotal2(),
                        d4shRecord.getSettings().getFactor2()
                )
        );


        // Each line is the name, the amount title, a space, then the bracketed split. The span
        // ranges below depend on this order.
        String bucket1DataString = String.format("%s%s %s", bucket1NameString, bucket1AmountTitleString, planBucket1String);
        String bucket2DataString = String.format("%s%s %s", bucket2NameString, bucket2AmountTitleString, planBucket2String);

        //region ---------------- Text Style设置 -----------------start

        SpannableString bucket1SpannableString = new SpannableString(bucket1DataString);
        // Span ranges after the name come from indexOf on the full line, which finds the first
        // match. If the name text itself held the amount title, that span would land on the name.
        SpannableString bucket2SpannableString = new SpannableString(bucket2DataString);

        //bucket名称字体样式：粗体 ( TextAppearanceSpan )
        bucket1SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_14_D4sh_Bucket_Name_Green_With_Bold)
                , 0, bucket1NameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bucket数量字体样式,正常大号字体 灰色  ( TextAppearanceSpan )
        bucket1SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_14_Gray)
                , bucket1DataString.indexOf(bucket1AmountTitleString), bucket1DataString.indexOf(bucket1AmountTitleString) + bucket1AmountTitleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bucket 分摊样式,普通小号灰色 ( TextAppearanceSpan )
        bucket1SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_12_Gray)
                , bucket1DataString.indexOf(planBucket1String), bucket1DataString.indexOf(planBucket1String) + planBucket1String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //bucket名称字体样式：粗体 ( TextAppearanceSpan )
        bucket2SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_14_D4sh_Text_Main_Orange_With_Bold)
                , 0, bucket2NameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bucket数量字体样式,正常大号字体 灰色  ( TextAppearanceSpan )
        bucket2SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_14_Gray)
                , bucket2DataString.indexOf(bucket2AmountTitleString), bucket2DataString.indexOf(bucket2AmountTitleString) + bucket2AmountTitleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bucket 分摊样式,普通小号灰色 ( TextAppearanceSpan )
        bucket2SpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_12_Gray)
                , bucket2DataString.indexOf(planBucket2String), bucket2DataString.indexOf(planBucket2String) + planBucket2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //endregion ---------------- Text Style设置 -----------------end

        d4shBucket1FeedDataTextView.setText(bucket1SpannableString);
        d4shBucket2FeedDataTextView.setText(bucket2SpannableString);

    }

    /**
     * Every show call goes through the base class overload with the flag set to true.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y, true);
    }


    /**
     * Also covers the see-more click, since that handler calls dismiss().
     */
    @Override
    public void dismiss() {
        dismiss(true);
    }


}
