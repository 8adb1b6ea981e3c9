/*
 * Lets the user pick a pet's birth date in a popup and keeps the current choice in birth as a
 * yyyy-MM-dd string, which goes to the listener on save. The constructor seeds the picker from the
 * age argument, or from today when that is null or cannot be parsed, and caps it at the current
 * time. After that, the initial value and every change pass through checkDatePre, which may move
 * both the picker and birth to today or to the same day thirty years back.
 */
package com.tordavia.android.activities.feed.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PetAgeWindow extends BaseTordaviaSettingWindow implements DatePicker.OnDateChangedListener {

    private String birth;
    private OnAgeConfirmClickListener confirmClickListener;
    private DatePicker petBirthDate;

    /**
     * age is parsed as yyyy-MM-dd; on a ParseException the stack trace is printed and the calendar
     * stays at the current date.
     */
    public PetAgeWindow(Context context, boolean isFirstWindow, String age, OnAgeConfirmClickListener clickListener) {
        super(context, isFirstWindow);
        confirmClickListener = clickListener;
        petBirthDate = (DatePicker) getContentView().findViewById(R.id.pet_birth_date);
        menuView.setBackground(context.getResources().getDrawable(R.drawable.selector_d4_menu_white_with_radius_shadow_2));
        setTitle(R.string.Age);
        getContentView().findViewById(R.id.gap_line).setVisibility(View.GONE);
        setActionTextColor(R.color.login_new_blue);
        ((TextView) container.findViewById(R.id.title)).setTextAppearance(context, R.style.New_Style_Content_18_Light_Black_With_Bold);
        Calendar instance = Calendar.getInstance();
        if (age != null) {
            try {
                instance.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(age));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = instance.get(Calendar.YEAR);
        int monthOfYear = instance.get(Calendar.MONTH);
        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero based, so 1 is added before formatting; a month index of 0 prints
        // as 01. Locale.ROOT keeps the digits ASCII whatever the device locale.
        birth = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
        petBirthDate.setMaxDate(System.currentTimeMillis());
        // Registers this window for date changes before the initial value is checked.
        petBirthDate.init(year, monthOfYear, dayOfMonth, this);
        checkDatePre(birth);

    }
    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_pet_age_window, null);
    }

    @Override
    public void onSaved() {
        // Sends the latest birth string; the listener is not null-checked, so one must be
        // supplied.
        confirmClickListener.onAgeConfirm(birth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        birth = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
        checkDatePre(birth);
    }

    /**
     * If CommonUtil.compareDate returns -1, the picker and birth are reset to today. Otherwise, if
     * CommonUtil.compareAge returns -1, they are set to the same day thirty years ago. Any other
     * results leave birth unchanged.
     */
    private void checkDatePre(String beginTime) {
        int dateResult = CommonUtil.compareDate(beginTime);
        if (dateResult == -1) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int monthOfYear = c.get(Calendar.MONTH);
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            petBirthDate.updateDate(year, monthOfYear, dayOfMonth);
            // birth is rewritten explicitly after updateDate so the string matches what the picker
            // now shows.
            birth = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
        }else {
            int ageResult = CommonUtil.compareAge(beginTime);
            if (ageResult == -1) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monthOfYear = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                // Only the year is shifted; the month and day stay those of today.
                year = year - 30;
                petBirthDate.updateDate(year, monthOfYear, dayOfMonth);
                birth = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            }
        }
    }


    public interface OnAgeConfirmClickListener {
        void onAgeConfirm(String age);

    }
}
