/*
 * A horizontal card with a title, a data text and an arrow icon, inflated from its own layout into
 * this LinearLayout. Callers fill it through one of the two setDataCardViewContent forms, where a
 * null argument leaves that part unchanged. The forms differ only in how they treat the arrow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class TordaviaFeederDeviceDataCardView extends LinearLayout {

    private TextView titleTextView, dataTextView;
    private ImageView arrowImage;

    public TordaviaFeederDeviceDataCardView(Context context) {
        this(context, null);
    }

    public TordaviaFeederDeviceDataCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceDataCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    private void initAll(Context context) {
        initView(context);
        initTitleTextViewFixedHeight(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tordavia_feeder_device_data_card_view, this);
        // Set on this container after inflating, so the inflated children are laid out in a row.
        setOrientation(HORIZONTAL);
        titleTextView = findViewById(R.id.title_text_view);
        dataTextView = findViewById(R.id.data_text_view);
        arrowImage = findViewById(R.id.image);
    }

    private void initTitleTextViewFixedHeight(Context context) {
    }

    /**
     * titleColor is a colour value passed to setTextColor, while bg is a resource id for
     * setBackgroundResource. A null arrowVisibility hides the arrow with GONE. Any other value
     * goes straight to setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
     */
    public void setDataCardViewContent(String title, Integer titleColor, SpannableString data, Integer bg, Integer arrowVisibility) {
        if (title != null) {
            titleTextView.setText(title);
        }
        if (titleColor != null) {
            titleTextView.setTextColor(titleColor);
        }
        if (data != null) {
            dataTextView.setText(data);
        }
        if (bg != null) {
            setBackgroundResource(bg);
        }
        if (arrowVisibility != null) {
            arrowImage.setVisibility(arrowVisibility);
        }else{
            arrowImage.setVisibility(GONE);
        }
    }

    /**
     * Unlike the five-argument form, this form never touches the arrow, so it keeps its current
     * visibility.
     */
    public void setDataCardViewContent(String title, Integer titleColor, SpannableString data, Integer bg) {
        if (title != null) {
            titleTextView.setText(title);
        }
        if (titleColor != null) {
            titleTextView.setTextColor(titleColor);
        }
        if (data != null) {
            dataTextView.setText(data);
        }
        if (bg != null) {
            setBackgroundResource(bg);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
