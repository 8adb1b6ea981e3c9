/*
 * One step of the pet form, where a DatePicker chooses the birthday. The value is kept in birthday
 * as yyyy-MM-dd with a one-based month. When the arguments mark a birthday edit, the picker starts
 * at the pet's stored birth date; otherwise it starts at today. Each date is passed to
 * checkDatePre, which resets it to today or to 30 years ago when CommonUtil flags it, and
 * checkDate then shows the age. collectDataToBundle puts the final string into the bundle and
 * params.
 */
package com.tordavia.android.activities.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PetRegisterBirthDayFragment extends BaseSwitchFragment implements DatePicker.OnDateChangedListener {
    /**
     * Uses a one-based month. For example, picker month 0 of 2020, day 5, becomes 2020-01-05.
     */
    private String birthday;
    DatePicker petBirthDate;
    private TextView petBirthAge;
    private TextView petAgeUnit;
    private boolean isModifyBirth = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is -1 when absent. Only 4 makes isModifyBirth true, the same number passed to
        // setCurrentfragment.
        int modifyType = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1);
        isModifyBirth = (modifyType == 4);
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.activity_pet_register_birthday);
        setNoTitle();
        petBirthAge = (TextView)contentView.findViewById(R.id.pet_birth_age);
        petAgeUnit =(TextView) contentView.findViewById(R.id.pet_unit_age);
        petBirthDate = (DatePicker) contentView.findViewById(R.id.pet_birth_date);
        Calendar c = Calendar.getInstance();
        if (isModifyBirth) {
            Pet pet = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
            if (pet != null) {
                birthday = pet.getBirth();
            }
            // A stored date that cannot be parsed is logged, and the picker falls back to today.
            // In both cases birthday is then rebuilt from the calendar below.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            if (birthday != null) {
                try {
                    Date bir = sdf.parse(birthday);
                    c.setTime(bir);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Locale.ROOT keeps ASCII digits whatever the device locale is.
        birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", mYear, mMonth + 1, mDay);
        // The max date is set before init so the picker never offers a future day. checkDatePre
        // still checks the date.
        petBirthDate.setMaxDate(System.currentTimeMillis());
        // Passing this registers the fragment as the listener, so later picks arrive in
        // onDateChanged.
        petBirthDate.init(mYear, mMonth, mDay, this);
        checkDatePre(birthday);
        setCurrentfragment(4);
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day);
        checkDatePre(birthday);
    }

    private void checkDatePre(String birthday) {
        //监测生日是否在当前时间之后
        if (CommonUtil.compareDate(birthday) == -1) {
            // When a date is reset, the picker is moved to the new date and the string passed to
            // checkDate is rebuilt. The 30-year case keeps today's month and day.
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // 获取当前年份
            int mMonth = c.get(Calendar.MONTH);// 获取当前月份
            int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
            petBirthDate.updateDate(mYear,mMonth,mDay);
            birthday = String.format("%04d-%02d-%02d", mYear, mMonth + 1, mDay);
        } else if (CommonUtil.compareAge(birthday) == -1) { //最大年龄不超过30岁
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // 获取当前年份
            int mMonth = c.get(Calendar.MONTH);// 获取当前月份
            int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
            petBirthDate.updateDate(mYear - 30, mMonth, mDay);
            birthday = String.format("%04d-%02d-%02d", mYear - 30, mMonth + 1, mDay);
        }
        // A parse failure in checkDate is logged, and the age text stays as it was.
        try {
            checkDate(birthday);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDate(String date) throws Exception {
        // An age of 0 or -1 shows the under-one text and blanks the unit. Any other age up to 1
        // uses the singular Unit_age, and ages above 1 use Unit_ages. For example, age 3 shows
        // Pet_age_format filled with " 3 " plus Unit_ages.
        int age = CommonUtil.getAgeByBirthday(DateUtil.parseISO8601Date(date));
        if (age == -1 || age == 0) {
            clearDate();
        } else if (age > 1) {
            petBirthAge.setText(getString(R.string.Pet_age_format, " " + String.valueOf(age) + " " + getString(R.string.Unit_ages)));
        } else {
            petBirthAge.setText(getString(R.string.Pet_age_format, " " + String.valueOf(age) + " " + getString(R.string.Unit_age)));
        }
    }

    private void clearDate() {
        petBirthAge.setText(getString(R.string.Pet_age_under_one));
        petAgeUnit.setText("");
    }

    @Override
    public int getTitleStringId() {
        return R.string.Birthday;
    }

    @Override
    public int getTitleRightButtonVisibility(int current_fragment) {
        return View.VISIBLE;
    }

    @Override
    public int getTitleRightButtonStringId(boolean isModify, int current_fragment) {
        // Edit mode shows OK, and the normal form flow shows Next.
        if(isModify) {
            return R.string.OK;
        }
        return R.string.Next;
    }

    @Override
    public void collectDataToBundle() {
        // Sets the step index to 4, the same value setupViews passes to setCurrentfragment, before
        // saving the birthday.
        current_fragment = 4;
        if(this.bundle == null) {
            this.bundle = new Bundle();
        }
        this.bundle.putString("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
        this.params.put("birth", birthday);
        isDataDone = true;
    }
}
