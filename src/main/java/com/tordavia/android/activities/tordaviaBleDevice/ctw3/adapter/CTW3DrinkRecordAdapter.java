/*
 * Binds each DistributionDiagram record into a RecyclerView row that shows a date, a description
 * and three sections for morning, afternoon and night. For each section, onBindViewHolder reads a
 * count from the record, writes a prompt and shows up to eight icons from the view holder's
 * ordered icon lists. A count below one gives a no-drinking prompt and a single not-drink icon. A
 * positive count gives a formatted prompt with the number enlarged and bolded, plus one water icon
 * per time. The three sections repeat the same steps, each with its own strings and icon list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CTW3DrinkRecordAdapter extends RecyclerView.Adapter<CTW3DrinkRecordAdapter.CTW3DrinkRecordViewHolder> {

    /**
     * Used to inflate rows and to look up the unit strings. The prompt strings come from the
     * application context instead.
     */
    public Context mContext;
    /**
     * Held by reference, not copied. getData returns this same list, so changes made through it
     * reach the screen only after the caller notifies the adapter.
     */
    public List<DistributionDiagram> dataList;

    public CTW3DrinkRecordAdapter(Context context, List<DistributionDiagram> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public List<DistributionDiagram> getData() {
        return this.dataList;
    }

    /**
     * Replaces the list and redraws every row, because notifyDataSetChanged carries no per-item
     * change information.
     */
    public void setData(List<DistributionDiagram> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CTW3DrinkRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root parameters apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_drink_record, parent, false);
        return new CTW3DrinkRecordViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull CTW3DrinkRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DistributionDiagram item = dataList.get(position);
        holder.tvDesc.setText(item.getDesc());
        holder.tvDate.setText(item.getDay());

        // Any count below one, including a negative one, takes the no-drinking branch.
        int morning = item.getMorning();
        if (morning < 1) {
            holder.tvAmTitle.setText(CommonUtils.getAppContext().getResources().getString(R.string.Do_not_drink_water_in_the_morning_prompt));
            // Each icon's visibility is set on every bind because holders are recycled. Without
            // this, a row could keep icons left visible by an earlier record.
            for (int i = 0; i < holder.amIvList.size(); i++) {
                if (i == 0) {
                    holder.amIvList.get(i).setVisibility(View.VISIBLE);
                    holder.amIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                } else {
                    holder.amIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // The singular unit is used only for exactly one and the plural for two or more. The
            // count and unit are joined with no space and passed as the single format argument.
            String unit = mContext.getResources().getString(morning > 1 ? R.string.Unit_times : R.string.Unit_time);
            String str = CommonUtils.getAppContext().getResources().getString(R.string.Drink_water_in_the_morning_prompt, morning + unit);
            SpannableString span = new SpannableString(str);
            // Both spans cover the first place the count's digits appear in the formatted prompt.
            // For morning = 3, the '3' is drawn 1.5 times larger than the rest of the text and in
            // bold.
            span.setSpan(new RelativeSizeSpan(1.5f), span.toString().indexOf(String.valueOf(morning)), span.toString().indexOf(String.valueOf(morning)) + String.valueOf(morning).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(morning)), span.toString().indexOf(String.valueOf(morning)) + String.valueOf(morning).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvAmTitle.setText(span);
            // Shows the first morning icons and hides the rest with INVISIBLE, which keeps their
            // space in the layout. For example, morning = 3 shows icons 0 to 2 with the water icon
            // and hides 3 to 7. morning = 10 shows all eight, because the list holds only eight
            // views.
            for (int i = 0; i < holder.amIvList.size(); i++) {
                if (i < morning) {
                    holder.amIvList.get(i).setVisibility(View.VISIBLE);
                    // The last slot becomes visible only when the count reaches the list size. The
                    // 'more' icon therefore marks a count of eight or more.
                    if (i == holder.amIvList.size() - 1) {
                        holder.amIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    } else {
                        holder.amIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                } else {
                    holder.amIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }

        // Follows the same steps as the morning block, using the afternoon prompts and pmIvList. A
        // change to one block usually needs the same change in the other two.
        int afternoon = item.getAfternoon();
        if (afternoon < 1) {
            holder.tvPmTitle.setText(CommonUtils.getAppContext().getResources().getString(R.string.Do_not_drink_water_in_the_afternoon_prompt));
            for (int i = 0; i < holder.pmIvList.size(); i++) {
                if (i == 0) {
                    holder.pmIvList.get(i).setVisibility(View.VISIBLE);
                    holder.pmIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                } else {
                    holder.pmIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // For example, afternoon = 1 picks Unit_time and afternoon = 2 picks Unit_times.
            String unit = mContext.getResources().getString(afternoon > 1 ? R.string.Unit_times : R.string.Unit_time);
            String str = CommonUtils.getAppContext().getResources().getString(R.string.Drink_water_in_the_afternoon_prompt, afternoon + unit);
            SpannableString span = new SpannableString(str);
            span.setSpan(new RelativeSizeSpan(1.5f), span.toString().indexOf(String.valueOf(afternoon)), span.toString().indexOf(String.valueOf(afternoon)) + String.valueOf(afternoon).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(afternoon)), span.toString().indexOf(String.valueOf(afternoon)) + String.valueOf(afternoon).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvPmTitle.setText(span);
            for (int i = 0; i < holder.pmIvList.size(); i++) {
                if (i < afternoon) {
                    holder.pmIvList.get(i).setVisibility(View.VISIBLE);
                    if (i == holder.pmIvList.size() - 1) {
                        holder.pmIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    } else {
                        holder.pmIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                } else {
                    holder.pmIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }

        // Follows the same steps again, with the night prompts and nightIvList.
        int night = item.getNight();
        if (night < 1) {
            holder.tvNightTitle.setText(CommonUtils.getAppContext().getResources().getString(R.string.Do_not_drink_water_at_night_prompt));
            for (int i = 0; i < holder.nightIvList.size(); i++) {
                if (i == 0) {
                    holder.nightIvList.get(i).setVisibility(View.VISIBLE);
                    holder.nightIvList.get(i).setImageResource(R.drawable.ctw3_not_drink);
                } else {
                    holder.nightIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            String unit = mContext.getResources().getString(night > 1 ? R.string.Unit_times : R.string.Unit_time);
            String str = CommonUtils.getAppContext().getResources().getString(R.string.Drink_water_at_night_prompt, night + unit);
            SpannableString span = new SpannableString(str);
            span.setSpan(new RelativeSizeSpan(1.5f), span.toString().indexOf(String.valueOf(night)), span.toString().indexOf(String.valueOf(night)) + String.valueOf(night).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(night)), span.toString().indexOf(String.valueOf(night)) + String.valueOf(night).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvNightTitle.setText(span);
            for (int i = 0; i < holder.nightIvList.size(); i++) {
                if (i < night) {
                    holder.nightIvList.get(i).setVisibility(View.VISIBLE);
                    if (i == holder.nightIvList.size() - 1) {
                        holder.nightIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_more_icon);
                    } else {
                        holder.nightIvList.get(i).setImageResource(R.drawable.ctw3_drink_water_icon);
                    }
                } else {
                    holder.nightIvList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of whichever list is currently set, so after setData the row count comes
        // from the new list.
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated row instead of on every bind.
     */
    public static class CTW3DrinkRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public TextView tvDesc;
        public TextView tvAmTitle;
        public ImageView ivAmWaterOne;
        public ImageView ivAmWaterTwo;
        public ImageView ivAmWaterThree;
        public ImageView ivAmWaterFour;
        public ImageView ivAmWaterFive;
        public ImageView ivAmWaterSix;
        public ImageView ivAmWaterSeven;
        public ImageView ivAmWaterEight;
        public TextView tvPmTitle;
        public ImageView ivPmWaterOne;
        public ImageView ivPmWaterTwo;
        public ImageView ivPmWaterThree;
        public ImageView ivPmWaterFour;
        public ImageView ivPmWaterFive;
        public ImageView ivPmWaterSix;
        public ImageView ivPmWaterSeven;
        public ImageView ivPmWaterEight;
        public TextView tvNightTitle;
        public ImageView ivNightWaterOne;
        public ImageView ivNightWaterTwo;
        public ImageView ivNightWaterThree;
        public ImageView ivNightWaterFour;
        public ImageView ivNightWaterFive;
        public ImageView ivNightWaterSix;
        public ImageView ivNightWaterSeven;
        public ImageView ivNightWaterEight;

        /**
         * Each list is ordered from one to eight, so index i is the (i+1)th icon. onBindViewHolder
         * relies on this order and on each list holding eight views when it compares i against
         * size() - 1.
         */
        public List<ImageView> amIvList;
        public List<ImageView> pmIvList;
        public List<ImageView> nightIvList;

        public CTW3DrinkRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvAmTitle = itemView.findViewById(R.id.tv_am_title);
            ivAmWaterOne = itemView.findViewById(R.id.iv_am_water_one);
            ivAmWaterTwo = itemView.findViewById(R.id.iv_am_water_two);
            ivAmWaterThree = itemView.findViewById(R.id.iv_am_water_three);
            ivAmWaterFour = itemView.findViewById(R.id.iv_am_water_four);
            ivAmWaterFive = itemView.findViewById(R.id.iv_am_water_five);
            ivAmWaterSix = itemView.findViewById(R.id.iv_am_water_six);
            ivAmWaterSeven = itemView.findViewById(R.id.iv_am_water_seven);
            ivAmWaterEight = itemView.findViewById(R.id.iv_am_water_eight);
            tvPmTitle = itemView.findViewById(R.id.tv_pm_title);
            ivPmWaterOne = itemView.findViewById(R.id.iv_pm_water_one);
            ivPmWaterTwo = itemView.findViewById(R.id.iv_pm_water_two);
            ivPmWaterThree = itemView.findViewById(R.id.iv_pm_water_three);
            ivPmWaterFour = itemView.findViewById(R.id.iv_pm_water_four);
            ivPmWaterFive = itemView.findViewById(R.id.iv_pm_water_five);
            ivPmWaterSix = itemView.findViewById(R.id.iv_pm_water_six);
            ivPmWaterSeven = itemView.findViewById(R.id.iv_pm_water_seven);
            ivPmWaterEight = itemView.findViewById(R.id.iv_pm_water_eight);
            tvNightTitle = itemView.findViewById(R.id.tv_night_title);
            ivNightWaterOne = itemView.findViewById(R.id.iv_night_water_one);
            ivNightWaterTwo = itemView.findViewById(R.id.iv_night_water_two);
            ivNightWaterThree = itemView.findViewById(R.id.iv_night_water_three);
            ivNightWaterFour = itemView.findViewById(R.id.iv_night_water_four);
            ivNightWaterFive = itemView.findViewById(R.id.iv_night_water_five);
            ivNightWaterSix = itemView.findViewById(R.id.iv_night_water_six);
            ivNightWaterSeven = itemView.findViewById(R.id.iv_night_water_seven);
            ivNightWaterEight = itemView.findViewById(R.id.iv_night_water_eight);

            // The lists are filled after all the lookups so that they hold the views just found.
            amIvList = new ArrayList<>();
            amIvList.add(ivAmWaterOne);
            amIvList.add(ivAmWaterTwo);
            amIvList.add(ivAmWaterThree);
            amIvList.add(ivAmWaterFour);
            amIvList.add(ivAmWaterFive);
            amIvList.add(ivAmWaterSix);
            amIvList.add(ivAmWaterSeven);
            amIvList.add(ivAmWaterEight);

            pmIvList = new ArrayList<>();
            pmIvList.add(ivPmWaterOne);
            pmIvList.add(ivPmWaterTwo);
            pmIvList.add(ivPmWaterThree);
            pmIvList.add(ivPmWaterFour);
            pmIvList.add(ivPmWaterFive);
            pmIvList.add(ivPmWaterSix);
            pmIvList.add(ivPmWaterSeven);
            pmIvList.add(ivPmWaterEight);

            nightIvList = new ArrayList<>();
            nightIvList.add(ivNightWaterOne);
            nightIvList.add(ivNightWaterTwo);
            nightIvList.add(ivNightWaterThree);
            nightIvList.add(ivNightWaterFour);
            nightIvList.add(ivNightWaterFive);
            nightIvList.add(ivNightWaterSix);
            nightIvList.add(ivNightWaterSeven);
            nightIvList.add(ivNightWaterEight);
        }
    }
}
