/*
 * Lets the user pick the weekdays something repeats on and returns the choice to the caller as a
 * comma-separated string of day codes, "1" for Sunday through "7" for Saturday. The selection
 * lives in repeatSet, which onCreate seeds from the saved state, else from the launching intent's
 * "repeats" extra, else from CozyUtils.EVERYDAY. initSelected then marks the matching rows. Each
 * row click keeps the row's selected flag, its check image and the set in step. The OK button
 * sends the set back with RESULT_OK, or shows a toast if the set is empty.
 */
package com.tordavia.android.activities.cozy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.oversea.R;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class CozyCustomRepeatActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llSunday, llSaturday, llFriday, llThursday, llMonday, llTuesday, llWednesday;
    private ImageView imgSunday, imgSaturday, imgFriday, imgThursday, imgMonday, imgTuesday, imgWednesday;

    /**
     * A TreeSet drops duplicates and keeps codes in string order, so input "3,1,3" becomes
     * {"1","3"} and goes back out as "1,3". Because the codes are single characters, string order
     * matches day order.
     */
    private Set<String> repeatSet = new TreeSet<>();

    public static final int CustomRequestCode = 10033;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cozy_custom_repeat);
        String repeats;
        // Saved state wins over the intent, so edits made before the activity was recreated are
        // kept instead of being reset to the caller's value.
        if (savedInstanceState != null) {
            repeats = savedInstanceState.getString("repeats");
        } else {
            repeats = getIntent().getStringExtra("repeats");
        }

        if (!TextUtils.isEmpty(repeats)){
            // Entries are stored exactly as split, with no trimming. An entry other than "1" to
            // "7" stays in the set and is returned with the result, but no row shows it.
            String[] repeatArray = repeats.split(",");
            repeatSet.addAll(Arrays.asList(repeatArray));
        }else {
            // A null or empty extra preselects every day.
            String[] everydayArray = CozyUtils.EVERYDAY.split(",");
            repeatSet.addAll(Arrays.asList(everydayArray));
        }

        setTitle(R.string.Customize);
        // setupViews must run before initSelected, which uses the row and image fields that
        // setupViews assigns.
        setupViews();
        initSelected();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, and TreeSet order gives strings such as "1,2,7".
        outState.putString("repeats", TextUtils.join(",", repeatSet));
    }

    @Override
    public void setupViews() {
        llSunday = findViewById(R.id.ll_sunday);
        llSaturday = findViewById(R.id.ll_saturday);
        llFriday = findViewById(R.id.ll_friday);
        llThursday = findViewById(R.id.ll_thursday);
        llMonday = findViewById(R.id.ll_monday);
        llTuesday = findViewById(R.id.ll_tuesday);
        llWednesday = findViewById(R.id.ll_wednesday);
        llSunday.setOnClickListener(this);
        llSaturday.setOnClickListener(this);
        llFriday.setOnClickListener(this);
        llThursday.setOnClickListener(this);
        llWednesday.setOnClickListener(this);
        llTuesday.setOnClickListener(this);
        llMonday.setOnClickListener(this);

        imgSunday = findViewById(R.id.img_sunday);
        imgSaturday = findViewById(R.id.img_saturday);
        imgFriday = findViewById(R.id.img_friday);
        imgThursday = findViewById(R.id.img_thursday);
        imgMonday = findViewById(R.id.img_monday);
        imgTuesday = findViewById(R.id.img_tuesday);
        imgWednesday = findViewById(R.id.img_wednesday);

        // The OK handler reads repeatSet at click time, so it returns whatever the row clicks have
        // left in it.
        setTitleRightButton(getString(R.string.OK), getResources().getColor(R.color.cozy_blue_color), v -> {
            if (!CollectionUtil.isEmpty(repeatSet)){
                StringBuilder repeats = new StringBuilder();
                for (String item : repeatSet) {
                    repeats.append(item);
                    repeats.append(",");
                }
                // Removes the trailing comma. {"2","4"} builds "2,4," and becomes "2,4". The set
                // is non-empty in this branch, so there is always a character to delete.
                repeats.deleteCharAt(repeats.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("repeats", repeats.toString());
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // With nothing selected the activity stays open and returns no result.
                showShortToast(getString(R.string.Choose_repeat));
            }

        });

        initRepeatsView();
    }

    private void initRepeatsView() {
        String unitWeek = "";
        // Only the configuration locale's country code "CN" gets the Unit_week prefix. Every other
        // region shows the bare day names.
        String locale = getResources().getConfiguration().locale.getCountry();
        if (locale.equals("CN")){
            unitWeek = getResources().getString(R.string.Unit_week);
        }

        ((TextView)findViewById(R.id.tv_monday)).setText(unitWeek + getString(R.string.Week_monday));
        ((TextView)findViewById(R.id.tv_tuesday)).setText(unitWeek + getString(R.string.Week_tuesday));
        ((TextView)findViewById(R.id.tv_wednesday)).setText(unitWeek + getString(R.string.Week_wednesday));
        ((TextView)findViewById(R.id.tv_thursday)).setText(unitWeek + getString(R.string.Week_thursday));
        ((TextView)findViewById(R.id.tv_friday)).setText(unitWeek + getString(R.string.Week_friday));
        ((TextView)findViewById(R.id.tv_saturday)).setText(unitWeek + getString(R.string.Week_saturday));
        ((TextView)findViewById(R.id.tv_sunday)).setText(unitWeek + getString(R.string.Week_sunday));
    }

    /**
     * Only turns rows on and never clears them, so it relies on every row starting unselected.
     * Codes outside "1" to "7" fall to default and change nothing.
     */
    private void initSelected() {
        for (String item : repeatSet) {
            switch (item){
                case "1":
                    //周日
                    llSunday.setSelected(true);
                    imgSunday.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //周一
                    llMonday.setSelected(true);
                    imgMonday.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    //周二
                    llTuesday.setSelected(true);
                    imgTuesday.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    //周三
                    llWednesday.setSelected(true);
                    imgWednesday.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    //周四
                    llThursday.setSelected(true);
                    imgThursday.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    //周五
                    llFriday.setSelected(true);
                    imgFriday.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    //周六
                    llSaturday.setSelected(true);
                    imgSaturday.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first, so any handling it does for these views still
        // happens.
        super.onClick(v);
        int id = v.getId();
        // Each branch treats the row's selected flag as the current state and flips the flag, the
        // set entry and the check image together. If they got out of step, a click could add a day
        // that was already shown, or remove one that was never stored. Monday is "2" because
        // numbering starts at Sunday.
        if (id == R.id.ll_monday) {
            if (llMonday.isSelected()) {
                llMonday.setSelected(false);
                repeatSet.remove("2");
                imgMonday.setVisibility(View.GONE);
            } else {
                llMonday.setSelected(true);
                repeatSet.add("2");
                imgMonday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_tuesday) {
            if (llTuesday.isSelected()) {
                llTuesday.setSelected(false);
                repeatSet.remove("3");
                imgTuesday.setVisibility(View.GONE);
            } else {
                llTuesday.setSelected(true);
                repeatSet.add("3");
                imgTuesday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_wednesday) {
            if (llWednesday.isSelected()) {
                llWednesday.setSelected(false);
                repeatSet.remove("4");
                imgWednesday.setVisibility(View.GONE);
            } else {
                llWednesday.setSelected(true);
                repeatSet.add("4");
                imgWednesday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_thursday) {
            if (llThursday.isSelected()) {
                llThursday.setSelected(false);
                repeatSet.remove("5");
                imgThursday.setVisibility(View.GONE);
            } else {
                llThursday.setSelected(true);
                repeatSet.add("5");
                imgThursday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_friday) {
            if (llFriday.isSelected()) {
                llFriday.setSelected(false);
                repeatSet.remove("6");
                imgFriday.setVisibility(View.GONE);
            } else {
                llFriday.setSelected(true);
                repeatSet.add("6");
                imgFriday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_saturday) {
            // Saturday is the highest code, "7".
            if (llSaturday.isSelected()) {
                llSaturday.setSelected(false);
                repeatSet.remove("7");
                imgSaturday.setVisibility(View.GONE);
            } else {
                llSaturday.setSelected(true);
                repeatSet.add("7");
                imgSaturday.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_sunday) {
            // Sunday is code "1", which TreeSet places first in the returned string.
            if (llSunday.isSelected()) {
                llSunday.setSelected(false);
                repeatSet.remove("1");
                imgSunday.setVisibility(View.GONE);
            } else {
                llSunday.setSelected(true);
                repeatSet.add("1");
                imgSunday.setVisibility(View.VISIBLE);
            }
        }
    }
}
