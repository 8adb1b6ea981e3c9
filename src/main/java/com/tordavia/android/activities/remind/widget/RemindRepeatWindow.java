/*
 * Bottom window for a repeating reminder that offers two next-occurrence times: originalNextTime
 * and todayNextTime, both shown in GMT+8 with the device language's date format. Tapping either
 * label or its time sends that date, the reminder and its list position to the optional
 * RemindRepeatListener, and then closes the window. The constructor stores both dates before it
 * builds the content, because initContentView formats them.
 */
package com.tordavia.android.activities.remind.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.universalWindow.BaseBottomWindow;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RemindRepeatWindow extends BaseBottomWindow implements View.OnClickListener {


    private TextView tvOriginal;
    private TextView tvOriginalNextTime;
    private TextView tvToday;
    private TextView tvTodayNextTime;

    private Date originalNextTime;
    private Date todayNextTime;
    private RemindDetail item;
    private RemindRepeatListener remindRepeatListener;


    /**
     * Medium date with short time, in the locale DeviceUtils reports for the application context;
     * the time zone is overridden in the constructor.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, DeviceUtils.getLanguageLocale(BaseApplication.context));
    private int position;

    public RemindRepeatWindow(Context mContext, String title, String texRightt, String textRight, String textMiddle, String textLeft, Date originalNextTime, Date todayNextTime, RemindDetail item, int position, BaseBottomWindow.OnClickListener listener) {
        super(mContext, title, texRightt, textRight, textMiddle, textLeft, listener);
        this.todayNextTime = todayNextTime;
        this.originalNextTime = originalNextTime;
        this.item = item;
        this.position = position;
        // The zone is fixed, so the same Date shows the same clock time on any device, whatever
        // the device's own zone setting.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray));
        tvTitle.setTypeface(Typeface.DEFAULT);
        // The content is built here, after the fields are set, and not before, because it reads
        // originalNextTime and todayNextTime.
        initContentView(llContent);
    }

    public void setTitleColor(int colorRes) {
        // The argument goes straight to setTextColor, so it must be a resolved color value, not a
        // resource id.
        tvTitle.setTextColor(colorRes);
    }

    @Override
    public void initContentView(LinearLayout llContentView) {
        // The content area is cleared first, so calling this again replaces the rows instead of
        // stacking a second copy.
        llContentView.removeAllViews();
        View view = View.inflate(context, R.layout.pop_remind_repeate_layout, null);
        llContentView.addView(view);
        tvOriginal = (TextView) view.findViewById(R.id.tv_original);
        tvOriginalNextTime = (TextView) view.findViewById(R.id.tv_original_next_time);
        tvToday = (TextView) view.findViewById(R.id.tv_today);
        tvTodayNextTime = (TextView) view.findViewById(R.id.tv_today_next_time);
        tvOriginalNextTime.setText(context.getResources().getString(R.string.Next_time, dateFormat.format(originalNextTime)));
        tvTodayNextTime.setText(context.getResources().getString(R.string.Next_time, dateFormat.format(todayNextTime)));
        tvOriginalNextTime.setOnClickListener(this);
        tvTodayNextTime.setOnClickListener(this);
        tvOriginal.setOnClickListener(this);
        tvToday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A label and its time row lead to the same choice. The window closes whether or not a
        // listener is set, so with no listener a tap just dismisses it.
        if (id == R.id.tv_original || id == R.id.tv_original_next_time) {
            if (remindRepeatListener != null) {
                remindRepeatListener.onOriginalClick(originalNextTime, item, position);
            }
            dismiss();
        } else if (id == R.id.tv_today || id == R.id.tv_today_next_time) {
            if (remindRepeatListener != null) {
                remindRepeatListener.onTodayClick(todayNextTime, item, position);
            }
            dismiss();
        }
    }

    public void setRemindRepeatListener(RemindRepeatListener remindRepeatListener) {
        this.remindRepeatListener = remindRepeatListener;
    }

    public interface RemindRepeatListener {
        void onOriginalClick(Date date, RemindDetail item, int position);

        void onTodayClick(Date date, RemindDetail item, int position);
    }

}
