/*
 * setPlanRate turns the ratios into whole grams. build then makes one label per meal and one
 * slider per meal except the last. Each slider drag goes through setAmount, which keeps the
 * sliders' sum within total and writes the remainder to the last meal. amounts is the state shared
 * by the labels, the sliders and getFeedingRatios, and labels holds one TextView per meal in the
 * same order.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a daily amount (grams) over the meals: each meal but the last has a slider, the last
 * meal gets what is left. getFeedingRatios gives the grams per meal, comma-separated.
 */
public class PlanAdjustView extends LinearLayout {

    private int total;
    private int[] amounts = new int[0];
    private final List<TextView> labels = new ArrayList<>();

    public PlanAdjustView(Context context) {
        this(context, null);
    }

    public PlanAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows total split by ratios (fractions adding up to 1, one per meal). */
    public void setPlanRate(int total, float[] ratios) {
        this.total = Math.max(total, 0);
        int count = ratios == null ? 0 : ratios.length;
        amounts = new int[count];
        int used = 0;
        // Each meal but the last is rounded on its own and the last takes the remainder, so
        // rounding cannot change the sum. Example: total 10 with ratios 0.25, 0.25 and 0.5 gives
        // 3, 3 and 4.
        for (int i = 0; i < count - 1; i++) {
            amounts[i] = Math.round(ratios[i] * this.total);
            used += amounts[i];
        }
        if (count > 0) {
            // The last meal is clamped at 0 when the rounded meals already use more than total.
            amounts[count - 1] = Math.max(this.total - used, 0);
        }
        build();
    }

    private void build() {
        removeAllViews();
        labels.clear();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < amounts.length; i++) {
            final int index = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setPadding(padding, padding, padding, 0);
            labels.add(label);
            addView(label);
            if (i < amounts.length - 1) {
                SeekBar seekBar = new SeekBar(getContext());
                // Every slider spans 0 to total, so one meal alone may take the whole amount.
                seekBar.setMax(total);
                seekBar.setProgress(amounts[i]);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        // setAmount's own setProgress call comes back here with fromUser false,
                        // which prevents a loop.
                        if (fromUser) {
                            setAmount(index, progress, bar);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                    }
                });
                addView(seekBar);
            }
        }
        refreshLabels();
    }

    /** Sets meal index to grams, at most what the other meals before the last leave; the last takes the rest. */
    private void setAmount(int index, int grams, SeekBar bar) {
        int others = 0;
        for (int i = 0; i < amounts.length - 1; i++) {
            if (i != index) {
                others += amounts[i];
            }
        }
        // Example: total 100 split 30, 40, 30; dragging meal 1 to 70 leaves others at 40. Meal 1
        // is held at 60, the slider is pulled back, and the last meal gets 0.
        amounts[index] = Math.min(grams, total - others);
        if (amounts[index] != grams) {
            bar.setProgress(amounts[index]);
        }
        amounts[amounts.length - 1] = total - others - amounts[index];
        refreshLabels();
    }

    private void refreshLabels() {
        String unit = getContext().getString(R.string.Unit_g);
        for (int i = 0; i < labels.size(); i++) {
            // Each label reads as the meal's number, a full stop and two spaces, then the grams
            // and the unit string.
            labels.get(i).setText((i + 1) + ".  " + amounts[i] + unit);
        }
    }

    /** Grams per meal, e.g. "30,40,30". */
    public String getFeedingRatios() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            sb.append(i == 0 ? "" : ",").append(amounts[i]);
        }
        return sb.toString();
    }
}
