/*
 * Registration step where the pet's birth date is picked on a DatePicker capped at today, with a
 * step progress strip, an age label and a next button. Each date change is rewritten as yyyy-MM-dd
 * and passed through checkDatePre, which may snap the picker back into range and then builds the
 * highlighted age text in checkDate. collectDataToBundle hands the date on under a bundle key and
 * as the "birth" request parameter. When the modify argument is 5, the pet's stored birth date is
 * preloaded and the strip is hidden.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 填写宠物年龄界面
 *
 */
public class PetAgeFragment extends BaseSwitchFragment implements DatePicker.OnDateChangedListener {
    DatePicker petBirthDate;
    private RecyclerView rvTitleProcess;
    private RegisterPetProgressAdapter petProgressAdapter;
    private TextView petBirthAge;
    private String birthday;
    protected boolean updateWeight;
    private TextView btnNext;
    private boolean isModifyBirth = false;//是否是修改出生日期状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Modify mode only when the MODIFY_PET_PROPS argument equals 5; a missing key reads as -1.
        isModifyBirth = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1) == 5;
        updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_pet_age);
        setNoTitle();
        rvTitleProcess = (RecyclerView) contentView.findViewById(R.id.rv_title_process);
        // 5-step strip at step 4 when updateWeight is set, otherwise 6 steps at step 5.
        if(updateWeight){
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 5);
            petProgressAdapter.setCurrentStep(4);
        }else {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
            petProgressAdapter.setCurrentStep(5);
        }
        rvTitleProcess.setAdapter(petProgressAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitleProcess.setLayoutManager(layoutManager);
        petBirthAge = (TextView) contentView.findViewById(R.id.pet_birth_age);
        btnNext = (TextView) contentView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        petBirthDate = (DatePicker) contentView.findViewById(R.id.pet_birth_date);
        // Defaults to today; in modify mode a stored date replaces it.
        Calendar calendar = Calendar.getInstance();
        if(isModifyBirth){//修改宠物出生日期时
            Pet pet = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
            if(null != pet){
                birthday = pet.getBirth();
            }
            // A null or unparsable stored date leaves the calendar at today.
            if (birthday != null) {
            try {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleFormat.parse(birthday);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            }
            rvTitleProcess.setVisibility(View.INVISIBLE);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Rebuilt from the calendar; Calendar.MONTH is zero-based, so 7 March 2021 gives month 2
        // and "2021-03-07". Locale.ROOT keeps the digits ASCII.
        birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day);
        // Future dates cannot be picked.
        petBirthDate.setMaxDate(System.currentTimeMillis());
        // Registers this fragment as the date-change listener.
        petBirthDate.init(year, month, day, this);
        checkDatePre(birthday);
        setCurrentfragment(5);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the inherited isResume flag is set.
        if (!isResume) {
            return;
        }
        goToNextStep();
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public int getTitleRightButtonVisibility(int subViewState) {
        return View.GONE;
    }

    @Override
    public int getTitleRightButtonStringId(boolean isPagerTop, int state) {
        return 0;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        birthday = String.format(Locale.ROOT, "%04d-%02d-%02d",year,month+1,dayOfMonth);
        checkDatePre(birthday);
    }

    /**
     * When CommonUtil.compareDate returns -1 the picker snaps to today; otherwise, if
     * CommonUtil.compareAge returns -1, it snaps to the same day 30 years back. The label is built
     * from the adjusted date string.
     */
    private void checkDatePre(String date) {
        int compareFlag = CommonUtil.compareDate(date);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (compareFlag == -1){
            petBirthDate.updateDate(year,month,day);
            date = String.format("%04d-%02d-%02d",year,month+1,day);
        } else {
            compareFlag = CommonUtil.compareAge(date);
            if (compareFlag == -1){
                petBirthDate.updateDate(year-30,month,day);
                date = String.format("%04d-%02d-%02d",year-30,month+1,day);
            }
        }
        // Any error building the label is printed and the previous label is kept.
        try {
            checkDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDate(String date) throws Exception {
        // Index 0 of the result selects the unit branch below and index 1 is the count shown.
        Integer[] dateChecked = com.tordavia.android.utils.CommonUtil.getAgeDescByBirthday(date);
        int value = dateChecked[1];
        int unit = dateChecked[0];
        SpannableString spannableString;
        // Chinese locale puts no space between number and unit; elsewhere 3 months becomes "3" + "
        // " + the plural month string.
        boolean isChinese = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        String empty = isChinese ? "" : " " ;
        String appendStr = "";
        int id = 0;
        switch (unit) {
            case 1:
                id = R.string.Pet_age_desc_year;
                // A value of 1 or less takes the singular unit string, above 1 the plural.
                if(value > 1) {
                    appendStr = value + empty + getString(R.string.Unit_ages);
                } else {
                    appendStr = value +empty+ getString(R.string.Unit_age);
                }
                break;
            case 2:
                id = R.string.Pet_age_desc_month_day;
                if(value > 1) {
                    appendStr = value +empty+ getString(R.string.Unit_months);
                } else {
                    appendStr = value +empty+ getString(R.string.Unit_month);
                }
                break;
            case 3:
                id = R.string.Pet_age_desc_month_day;
                if(value > 1) {
                    appendStr = value + empty + getString(R.string.Unit_days);
                } else {
                    appendStr = value + empty + getString(R.string.Unit_day);
                }
                break;
        }
        // The count text is inserted into the template and its first occurrence is coloured blue
        // and sized 20dp.
        String text = getString(id, appendStr);
        spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_new_blue)), text.indexOf(appendStr), text.indexOf(appendStr) + appendStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), text.indexOf(appendStr), text.indexOf(appendStr) + appendStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    // 设置字体大小 true表示单位是dp
        petBirthAge.setText(spannableString);
    }

    @Override
    public void collectDataToBundle() {
        // Records this as step 5, creates the bundle if missing, stores the birthday in both the
        // bundle and params, and marks the step done.
        current_fragment = 5;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        params.put("birth", birthday);
        isDataDone = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the progress strip to the new screen width.
        if(petProgressAdapter != null){
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }
}
