package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * Shows one device record's feed summary in a popup: today's total, an automatic versus manual
 * breakdown, and a device image. The constructor inflates the layout and passes it with the
 * caller's layout params to the base window, then initAll runs once. initView must come first,
 * because the listener setup and text filling both use the view fields it assigns. The model and
 * its state, feed state and settings are dereferenced without checks, so all must be non-null.
 */
public class D4hFeedDataDetailInfoWindow extends BaseTordaviaWindow {
    private ImageView d4shDeviceImg;
    private TextView d4shTotalFeedDataTextView;
    private TextView d4shBucket1FeedDataTextView;
    private TextView d4shBucket2FeedDataTextView;
    private TextView seeMoreFeedDataTextView;


    public D4hFeedDataDetailInfoWindow(Context context, D4shRecord model, WindowManager.LayoutParams windowLayoutParams, View.OnClickListener onClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.d4h_feed_data_detail_info_window, null), true, windowLayoutParams);
        initAll(model, onClickListener);
    }

    private void initAll(D4shRecord model, View.OnClickListener onClickListener) {
        initView();
        initViewClickListener(onClickListener);
        setFeedDataDetailInfo(model);
    }

    private void initView() {
        d4shTotalFeedDataTextView = (TextView) getContentView().findViewById(R.id.d4sh_total_feed_data_text_view);
        d4shBucket1FeedDataTextView = (TextView) getContentView().findViewById(R.id.d4sh_bucket_1_feed_data_text_view);
        d4shBucket2FeedDataTextView = (TextView) getContentView().findViewById(R.id.d4sh_bucket_2_feed_data_text_view);
        seeMoreFeedDataTextView = (TextView) getContentView().findViewById(R.id.see_more_feed_data_text_view);
        d4shDeviceImg = (ImageView) getContentView().findViewById(R.id.d4sh_device_image_view);
    }

    private void initViewClickListener(View.OnClickListener onClickListener) {
        // The popup is dismissed before the caller's listener runs, and a null listener just
        // closes it.
        seeMoreFeedDataTextView.setOnClickListener(view -> {
            //获取设备更多数据信息。
            this.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setFeedDataDetailInfo(D4shRecord model) {
        // Any non-null shared value hides the see-more link, so shared devices offer no further
        // data from here.
        if (model.getDeviceShared() != null) {
            seeMoreFeedDataTextView.setVisibility(View.GONE);
        }
        // The amount and its unit both come from the real total scaled by the settings factor.
        // They are joined and passed as the single format argument of the prompt string, after the
        // label and a space.
        String todayTotalFeedString = new StringBuilder()
                .append(context.getString(R.string.Today_feed_amount))
                .append(" ")
                .append(context.getResources().getString(R.string.D3_record_amount_prompt, D4Utils.getAmountFormat(model.getState().getFeedState().getRealAmountTotal(), model.getSettings().getFactor()) + D4Utils.getD4AmountUnit(context, model.getState().getFeedState().getRealAmountTotal(), model.getSettings().getFactor()))).toString();
        d4shTotalFeedDataTextView.setText(todayTotalFeedString);


        // The manual part is derived as real total minus planned total. For example, real 10 and
        // planned 6 give a raw 4, which is then formatted with the same factor as the automatic
        // part.
        String autoFeedingInfo = String.format("[%sx%s %sx%s]", context.getString(R.string.Cozy_auto),
                D4Utils.getAmountFormat(model.getState().getFeedState().getPlanRealAmountTotal(), model.getSettings().getFactor()),
                context.getString(R.string.Cozy_not_auto),
                D4Utils.getAmountFormat(model.getState().getFeedState().getRealAmountTotal() - model.getState().getFeedState().getPlanRealAmountTotal(), model.getSettings().getFactor()));
        // Formatting with "%s" yields the same text, so indexOf returns 0 and the gray style span
        // covers the whole string.
        String autoRecordInfo = String.format("%s", autoFeedingInfo);
        SpannableString autoRecordInfoSpannableString = new SpannableString(autoRecordInfo);
        //设置文字字体大小和颜色
        autoRecordInfoSpannableString.setSpan(new TextAppearanceSpan(context, R.style.New_Style_Content_12_Gray), autoRecordInfo.indexOf(autoFeedingInfo), autoRecordInfo.indexOf(autoFeedingInfo) + autoFeedingInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d4shBucket2FeedDataTextView.setText(autoRecordInfoSpannableString);
        d4shBucket2FeedDataTextView.setVisibility(View.VISIBLE);

        // typeCode 0 shows the d4sh device image; every other code falls to the d4h image.
        if (model.getTypeCode() == 0) {
            d4shDeviceImg.setImageResource(R.drawable.d4sh_feed_data_detail_window_device_icon);
        } else {
            d4shDeviceImg.setImageResource(R.drawable.d4h_feed_data_detail_window_device_icon);
        }
    }
}
