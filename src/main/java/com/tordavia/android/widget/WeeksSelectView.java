/*
 * A row of seven day toggles inflated from a layout. It keeps a list of selected day codes, Sunday
 * 1 and Monday 2 through Saturday 7, and exposes it as a comma-separated string. A tap toggles
 * that day through refreshWeekView, restyles its view and sends the new string to the listener; a
 * tap cannot remove the last selected day. setSelectWeeksString replaces the whole list and
 * restyles all seven views through updateView.
 */
package com.tordavia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeeksSelectView extends LinearLayout {

    /**
     * Kept in ascending order after each toggle or bulk set; every styling call reads it.
     */
    private ArrayList<Integer> mSelectWeeks;
    private onWeekChangedListener mListener;

    public WeeksSelectView(Context context) {
        super(context);
        initView(context);
    }

    public WeeksSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeeksSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeeksSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The listener below maps each child id to its day code; week7 is Sunday, code 1.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_weeks_select_view, this, false);
        view.setBackgroundResource(R.drawable.solid_light_blue_bg);
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.week1) {
                    refreshWeekView((TextView) view, 2);
                } else if (id == R.id.week2) {
                    refreshWeekView((TextView) view, 3);
                } else if (id == R.id.week3) {
                    refreshWeekView((TextView) view, 4);
                } else if (id == R.id.week4) {
                    refreshWeekView((TextView) view, 5);
                } else if (id == R.id.week5) {
                    refreshWeekView((TextView) view, 6);
                } else if (id == R.id.week6) {
                    refreshWeekView((TextView) view, 7);
                } else if (id == R.id.week7) {
                    refreshWeekView((TextView) view, 1);
                }
                // Runs after every tap, even when the last day was refused, so the listener then
                // gets the unchanged string.
                if (mListener != null) {
                    mListener.onWeekChanged(getSelectWeeksString());
                }
            }
        };
        // Created before initWeekView because updateWeekView reads it; at that point it is empty,
        // so every day starts unselected.
        mSelectWeeks = new ArrayList<>();
        initWeekView(context, view, listener);
        addView(view);
    }

    private void initWeekView(Context context, View view, View.OnClickListener listener) {
        String tip = "";
        Configuration cf = this.getResources().getConfiguration();
        String cty = cf.locale.getCountry();
        // The Unit_week prefix is added only when the locale's country is "CN"; otherwise the
        // prefix is empty.
        if (cty.equals("CN")) {
            tip = getResources().getString(R.string.Unit_week);
        }

        TextView mondayView = (TextView) view.findViewById(R.id.week1);
        mondayView.setText(tip + context.getString(R.string.Week_Monday_2));
        updateWeekView(mondayView, 2);
        mondayView.setOnClickListener(listener);

        TextView tuesdayView = (TextView) view.findViewById(R.id.week2);
        tuesdayView.setText(tip + context.getString(R.string.Week_tuesday_2));
        updateWeekView(tuesdayView, 3);
        tuesdayView.setOnClickListener(listener);

        TextView wednesdayView = (TextView) view.findViewById(R.id.week3);
        wednesdayView.setText(tip + context.getString(R.string.Week_wednesday_2));
        updateWeekView(wednesdayView, 4);
        wednesdayView.setOnClickListener(listener);

        TextView thursdayView = (TextView) view.findViewById(R.id.week4);
        thursdayView.setText(tip + context.getString(R.string.Week_thursday_2));
        updateWeekView(thursdayView, 5);
        thursdayView.setOnClickListener(listener);

        TextView fridayView = (TextView) view.findViewById(R.id.week5);
        fridayView.setText(tip + context.getString(R.string.Week_friday_2));
        updateWeekView(fridayView, 6);
        fridayView.setOnClickListener(listener);

        TextView saturdayView = (TextView) view.findViewById(R.id.week6);
        saturdayView.setText(tip + context.getString(R.string.Week_saturday_2));
        updateWeekView(saturdayView, 7);
        saturdayView.setOnClickListener(listener);


        TextView sundayView = (TextView) view.findViewById(R.id.week7);
        sundayView.setText(tip + context.getString(R.string.Week_sunday_2));
        updateWeekView(sundayView, 1);
        sundayView.setOnClickListener(listener);
    }

    /**
     * Selected days get white text. Monday and Sunday, the row's ends, get left and right rounded
     * backgrounds, and the other days a flat colour. Unselected days are black on transparent.
     */
    private void updateWeekView(TextView view, int week) {
        boolean flag = false;
        for (int i = 0; i < mSelectWeeks.size(); i++) {
            // Integer compared with int unboxes, so this is a value comparison.
            if (mSelectWeeks.get(i) == week) {
                flag = true;
                break;
            }
        }

        if (flag) {
            view.setTextColor(getResources().getColor(R.color.white));
            if (week == 2) {
                view.setBackgroundResource(R.drawable.circle_feeder_main_color_left_bg);
            } else if (week == 1) {
                view.setBackgroundResource(R.drawable.circle_feeder_main_color_right_bg);
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.feeder_main_color));
            }
        } else {
            view.setTextColor(getResources().getColor(R.color.black));
            view.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Toggles one day in the list, then restyles only the tapped view.
     */
    private void refreshWeekView(TextView view, int week) {
        if (mSelectWeeks.size() != 0) {
            boolean flag = false;
            for (int i = 0; i < mSelectWeeks.size(); i++) {
                if (mSelectWeeks.get(i) == week) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                // The only selected day cannot be removed: a toast is shown and nothing changes.
                if (mSelectWeeks.size() == 1) {
                    Toast.makeText(getContext(), getContext().getString(R.string.Hint_you_must_select_one), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Integer.valueOf makes this remove by value; remove(int) would remove by index.
                mSelectWeeks.remove(Integer.valueOf(week));
            } else {
                mSelectWeeks.add(week);
                // Keeps the list ascending. Example: [2,6] plus Sunday gives [1,2,6].
                Collections.sort(mSelectWeeks, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        if (o1 > o2) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
            }

        } else {
            // The first selection needs no sort.
            mSelectWeeks.add(week);
        }
        updateWeekView(view, week);
    }

    /**
     * Restyles all seven days after a bulk change to the list.
     */
    private void updateView() {
        TextView week1View = (TextView) findViewById(R.id.week1);
        updateWeekView(week1View, 2);
        TextView week2View = (TextView) findViewById(R.id.week2);
        updateWeekView(week2View, 3);
        TextView week3View = (TextView) findViewById(R.id.week3);
        updateWeekView(week3View, 4);
        TextView week4View = (TextView) findViewById(R.id.week4);
        updateWeekView(week4View, 5);
        TextView week5View = (TextView) findViewById(R.id.week5);
        updateWeekView(week5View, 6);
        TextView week6View = (TextView) findViewById(R.id.week6);
        updateWeekView(week6View, 7);
        TextView week7View = (TextView) findViewById(R.id.week7);
        updateWeekView(week7View, 1);
    }

    /**
     * Takes comma-separated integers. Null or empty clears every selection; a non-numeric piece
     * such as " 3" makes Integer.valueOf throw. The listener is not notified. Example: "6,2" gives
     * [2,6].
     */
    public void setSelectWeeksString(String selectWeeksString) {
        mSelectWeeks.clear();
        if (!TextUtils.isEmpty(selectWeeksString)) {
            String[] weekArray = selectWeeksString.split(",");
            for (String aWeekArray : weekArray) {
                mSelectWeeks.add(Integer.valueOf(aWeekArray));
            }
            Collections.sort(mSelectWeeks, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    if (o1 > o2) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        updateView();
    }

    /**
     * Joins the list with commas. Example: [1,2,6] gives "1,2,6"; an empty list gives "".
     */
    public String getSelectWeeksString() {
        if (mSelectWeeks != null && mSelectWeeks.size() > 0) {
            StringBuilder selectWeeksStringBuilder = new StringBuilder();
            selectWeeksStringBuilder.append(mSelectWeeks.get(0));
            for (int i = 1; i < mSelectWeeks.size(); i++) {
                selectWeeksStringBuilder.append(",");
                selectWeeksStringBuilder.append(mSelectWeeks.get(i));
            }
            return selectWeeksStringBuilder.toString();
        }
        return "";
    }

    public void setListener(onWeekChangedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the comma-separated selection after each tap.
     */
    public interface onWeekChangedListener {
        void onWeekChanged(String weekString);
    }
}
