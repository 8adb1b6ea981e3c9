/*
 * Builds and renders a 42-cell month grid for a date-picker RecyclerView, with each day cell
 * showing per-day counts or markers whose look depends on an integer device type. The constructor
 * does all the data work once: it folds the supplied CountBean list into day-keyed maps, walks the
 * month picked by a month offset from now, and produces leading blanks, day cells tagged NORMAL or
 * FUTURE, and trailing blanks. onCreateViewHolder picks a cell layout by device type, and
 * onBindViewHolder styles each cell from its type, its counts, and whether it is the selected date
 * or today. Tapping a NORMAL cell posts a CalendarItemClickEvent on the default EventBus and then
 * calls the OnItemClickListener with that cell's yyyyMMdd date.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Device type is fixed at construction and steers every branch, so a new device type has to be
 * handled in the constructor, onCreateViewHolder and each switch in onBindViewHolder.
 */
public class CalendarContentAdapter extends RecyclerView.Adapter<CalendarContentAdapter.CalendarContentViewHolder> {

    public Context mContext;
    /**
     * Compared against literal values such as 9, 21, 25 and 31 throughout; any value not named in
     * a branch falls through to the plain count-text behaviour.
     */
    public int deviceType;

    /**
     * Every layout inflated in onCreateViewHolder has to contain all four ids, since
     * onBindViewHolder touches each view for every cell type.
     */
    public static class CalendarContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;
        public TextView tvData;
        public RelativeLayout rlBg;
        /**
         * Despite its name, this image view carries whichever icon the device type needs: camera,
         * litter, drink or error.
         */
        public ImageView calendarContentAdapterD4shCameraImageView;


        public CalendarContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvData = itemView.findViewById(R.id.tv_data);
            rlBg = itemView.findViewById(R.id.rl_bg);
            calendarContentAdapterD4shCameraImageView = itemView.findViewById(R.id.calendar_content_adapter_d4sh_camera_image_view);
        }
    }


    /**
     * calendarOffset is in months relative to the current month (0 shows this month, -1 the
     * previous one), and selectedDate is compared as a yyyyMMdd string. The instance field
     * initializers below run before this body, so the maps, formats and dataList already exist
     * when it fills them.
     */
    public CalendarContentAdapter(Context context, int deviceType, int calendarOffset, String selectedDate, List<CountBean> eatDataList, Integer dateTextColorResId, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.deviceType = deviceType;
        this.listener = onItemClickListener;
        this.selectedDate = selectedDate;
        this.dateTextColorResId = dateTextColorResId;
        // Keys are String.valueOf(bean.getDay()), while cells later look them up by their yyyyMMdd
        // string, so a bean's value only reaches a cell when getDay renders in that same form.
        // Later beans with the same day overwrite earlier ones.
        if (deviceType == 25 || deviceType == 26) {
            //只显示有数据的日期的数据
            for (CountBean bean : eatDataList) {
                // For these types countMap holds only a flag of 1 for days marked show == 1, and
                // onBindViewHolder only checks it for being above zero to show the camera icon.
                if (bean.getShow() == 1) {
                    countMap.put(String.valueOf(bean.getDay()), 1);
                }

            }
        } else if (deviceType == 27 || deviceType == 21 || deviceType == 28) {
            //显示如厕次数和异常的数据
            for (CountBean bean : eatDataList) {
                if (bean.getShow() == 1) {
                    countMap.put(String.valueOf(bean.getDay()), 1);

                }
                // Toilet and error values are stored for every bean whatever its show flag;
                // countMap here again only flags days with show == 1, which onBindViewHolder turns
                // into the icon replacing the count badge.
                toiletCountMap.put(String.valueOf(bean.getDay()), bean.getToiletCount());
                errorMap.put(String.valueOf(bean.getDay()), bean.getError());
            }
        } else if (deviceType == 29) {
            //显示饮水的数据
            for (CountBean bean : eatDataList) {
                if (bean.getShow() == 1) {
                    countMap.put(String.valueOf(bean.getDay()), 1);
                }
                drankCountMap.put(String.valueOf(bean.getDay()), bean.getDrinkCount());
            }
        } else if (deviceType == 31) {
            //显示猫砂盆数据
            for (CountBean bean : eatDataList) {
                // For type 31 the grid's count is the toilet count, shown as text with the times
                // unit.
                countMap.put(String.valueOf(bean.getDay()), bean.getToiletCount());
            }
        } else {
            // Default: countMap carries the real count, rendered later as number plus unit.
            for (CountBean bean : eatDataList) {
                countMap.put(String.valueOf(bean.getDay()), bean.getCount());
            }
        }

        // getInstance keeps the current time of day, so every generated date carries this clock
        // time, which matters for the FUTURE cutoff below.
        Calendar calendar = Calendar.getInstance();
        // Adding months before pinning the day to 1 lets Calendar roll the year, e.g. offset -1 in
        // January gives December of the previous year.
        calendar.add(Calendar.MONTH, calendarOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        int currentMonth = calendar.get(Calendar.MONTH);
        // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so the grid starts on Sunday: a month whose
        // first day is a Wednesday (4) gets 3 leading blanks, and a Sunday start gets none.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 本月第一天之前的空白格数
        if (dayOfWeek > 0) {
            for (int i = 0; i < dayOfWeek; i++) {
                DateItemData itemData = new DateItemData(DateItemData.DataType.BLANK);
                dataList.add(itemData);
            }
        }
        // Advances one day at a time until the month value changes, yielding exactly the 28 to 31
        // days of the chosen month.
        while (calendar.get(Calendar.MONTH) == currentMonth) {
            String shortDay = shortFormat.format(calendar.getTime());
            // fullDay is the map key and the selection key. In the type choice below, types 9, 11,
            // 20, 25 and 26 allow one extra day: since each date carries the time captured when
            // the Calendar was created, tomorrow's cell is at most now + 24 h and stays NORMAL,
            // while for other types today is NORMAL and tomorrow already counts as FUTURE.
            String fullDay = normalFormat.format(calendar.getTime());
            //超过当前时间的日期不可选，部分设备放宽一天
            DateItemData.DataType type = (deviceType == 9
                    || deviceType == 11
                    || deviceType == 20
                    || deviceType == 25
                    || deviceType == 26) ?
                    (calendar.getTime().getTime() > System.currentTimeMillis() + 24 * 60 * 60 * 1000 ?
                            DateItemData.DataType.FUTURE : DateItemData.DataType.NORMAL) :
                    (calendar.getTime().getTime() > System.currentTimeMillis() ?
                            DateItemData.DataType.FUTURE : DateItemData.DataType.NORMAL);

            // parseInt strips the leading zero from the two-digit day, so "05" is shown as "5".
            DateItemData itemData = new DateItemData(String.valueOf(Integer.parseInt(shortDay)), type);
            itemData.setDate(fullDay);
            // The null checks guard a key present with a null value, which can happen because the
            // maps are filled from boxed bean getters.
            if (countMap.containsKey(fullDay)) {
                Integer count = countMap.get(fullDay);
                if (count != null) {
                    itemData.setCount(count);
                }
            }
            if (toiletCountMap.containsKey(fullDay)) {
                Integer count = toiletCountMap.get(fullDay);
                if (count != null) {
                    itemData.setToiletCount(count);
                }
            }
            // Only type 29 fills drankCountMap, so other types keep whatever default drink count
            // DateItemData has.
            if (drankCountMap.containsKey(fullDay)) {
                Integer count = drankCountMap.get(fullDay);
                if (count != null) {
                    itemData.setDrinkCount(count);
                }
            }

            if (errorMap.containsKey(fullDay)) {
                Integer count = errorMap.get(fullDay);
                if (count != null) {
                    itemData.setError(count);
                }
            }
            dataList.add(itemData);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 添加空格数据，补齐42格
        int remainDays = dataCount - dataList.size();
        // Pads to 42 cells (six weeks of seven) so the grid height never changes. The largest fill
        // is 6 leading blanks plus 31 days = 37, so at least 5 trailing blanks are added; a 30-day
        // month starting on Monday gets 1 + 30 = 31 cells and 11 trailing blanks.
        if (remainDays > 0) {
            for (int i = 0; i < remainDays; i++) {
                DateItemData itemData1 = new DateItemData(DateItemData.DataType.BLANK);
                dataList.add(itemData1);
            }
        }
    }

    /**
     * When non-null, NORMAL day numbers use this colour and FUTURE ones use a fixed translucent
     * grey instead of R.color.gray.
     */
    public Integer dateTextColorResId;
    public String selectedDate; // 被选中的日期字符串
    public List<DateItemData> dataList = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * Both formats use the device's default locale and time zone, which must match how
     * selectedDate and the bean days are produced.
     */
    public DateFormat shortFormat = new SimpleDateFormat("dd");
    public DateFormat normalFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Must stay equal to the number of cells the constructor builds, because getItemCount returns
     * it and onBindViewHolder indexes dataList by position.
     */
    public final int dataCount = 42;//为展示满天数 默认42个数据
    public Map<String, Integer> countMap = new HashMap<>();
    public Map<String, Integer> toiletCountMap = new HashMap<>();
    public Map<String, Integer> errorMap = new HashMap<>();

    public Map<String, Integer> drankCountMap = new HashMap<>();

    @NonNull
    @Override
    public CalendarContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types 21, 27 and 28 share one layout; 29 and 31 each have their own; every other type
        // uses the generic layout.
        if (deviceType == 27
                || deviceType == 21 || deviceType == 28) {
            return new CalendarContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_content_t6, parent, false));
        } else if (deviceType == 29) {
            return new CalendarContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_content_w7h, parent, false));
        } else if (deviceType == 31) {
            return new CalendarContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_content_t7lite, parent, false));
        }


        return new CalendarContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarContentViewHolder holder, int position) {
        // Holders are recycled between cells, so each branch below resets visibility, text colour
        // and background that an earlier binding may have changed.
        DateItemData itemData = dataList.get(position);
        switch (itemData.getType()) {
            case BLANK: {
                holder.tvDate.setVisibility(View.INVISIBLE);
                // For these types a blank collapses the data view with GONE, while other layouts
                // keep its space with INVISIBLE so row heights stay uniform.
                if (deviceType == 27
                        || deviceType == 21 || deviceType == 28 || deviceType == 29) {
                    holder.tvData.setVisibility(View.GONE);
                } else {
                    holder.tvData.setVisibility(View.INVISIBLE);
                }

                holder.rlBg.setBackground(null); //保留占位
                holder.calendarContentAdapterD4shCameraImageView.setVisibility(View.INVISIBLE);
            }
            break;
            case NORMAL: {
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(itemData.getDay());
                // getColor(int) is the Resources call here; dateTextColorResId must be a colour
                // resource id, not a colour value.
                if (dateTextColorResId != null) {
                    holder.tvDate.setTextColor(mContext.getResources().getColor(dateTextColorResId));
                } else {
                    holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }
                holder.tvData.setVisibility(View.VISIBLE);
                holder.calendarContentAdapterD4shCameraImageView.setVisibility(View.GONE);
                // Litter and drink types show a badge plus an icon. The icon is chosen with error
                // first, so an error day gets the error icon and red badge even on a type 29
                // device.
                if (deviceType == 27 || deviceType == 21
                        || deviceType == 28 || deviceType == 29) {

                    if (itemData.getError() == 1) {
                        holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_with_error_icon);
                        holder.tvData.setBackground(mContext.getDrawable(R.drawable.solid_red_circle_t6));
                    } else if (deviceType == 29) {
                        holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_w7h_icon);
                        holder.tvData.setBackground(mContext.getDrawable(R.drawable.solid_blue_circle_w7h));
                    } else {
                        holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_icon);
                        holder.tvData.setBackground(mContext.getDrawable(R.drawable.solid_blue_circle_t6));
                    }
                    // The badge shows when there is a drink or toilet count or an error; a
                    // countMap flag then overrides it: tvData is hidden and the icon shown,
                    // otherwise the icon stays INVISIBLE to keep its space.
                    if ((itemData.getDrinkCount() > 0 || itemData.getToiletCount() > 0) || itemData.getError() == 1) {
                        holder.tvData.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvData.setVisibility(View.GONE);
                    }

                    if (itemData.getCount() != 0) {
                        holder.tvData.setVisibility(View.GONE);
                        holder.calendarContentAdapterD4shCameraImageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.calendarContentAdapterD4shCameraImageView.setVisibility(View.INVISIBLE);
                    }

                } else {
                    holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_d4sh_camera_icon);

                    // Types 25 and 26 show only the camera icon on days with a count and never set
                    // tvData text.
                    if (deviceType == 25 || deviceType == 26) {
                        holder.calendarContentAdapterD4shCameraImageView.setVisibility(itemData.getCount() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // Plural unit from a count of 2 up; type 9 uses grams instead, so a count
                        // of 12 renders "12g" and 1 renders "1" plus the singular time unit. Zero
                        // leaves the text empty.
                        String unit = (itemData.getCount() > 1) ? mContext.getResources().getString(R.string.Unit_times) : mContext.getResources().getString(R.string.Unit_time);
                        if (deviceType == 9) {
                            unit = "g";
                        }
                        holder.tvData.setText(itemData.getCount() > 0 ? (itemData.getCount() + unit) : "");

                        switch (deviceType) {
                            case 7:
                            case 9:
                            case 11:
                            case 15:
                            case 20:
                            case 24:
                                holder.tvData.setTextColor(mContext.getResources().getColor(R.color.gray));
                                break;
                            case 31:
                                holder.tvData.setTextColor(mContext.getResources().getColor(R.color.new_bind_blue));
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Backgrounds and tint are cleared first so a recycled holder that showed the
                // selected or today style does not keep it.
                holder.rlBg.setBackground(null);
                holder.rlBg.setBackgroundTintList(null);
                // Selected is checked before today, so when the selected day is today the selected
                // style wins. Here the white camera icon is set for every type and then replaced
                // for the litter and drink types.
                if (itemData.getDate().equals(selectedDate)) {
                    // 当前的时间为选中的时间
                    holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_d4sh_camera_white_icon);
                    holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
                    switch (deviceType) {
                        case 7:
                        case 15:
                        case 24:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t3_select_bg));
                            break;
                        case 9:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d3_select_bg));
                            break;
                        case 11:
                        case 20:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d4_select_bg));
                            break;
                        case 31:
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t3_select_bg));
                            break;
                        case 21:
                        case 27:
                        case 28:
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t3_select_bg));
                            if (itemData.getError() == 1) {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_with_error_icon);
                            } else {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_icon);
                            }
                            break;
                        case 25:
                        case 26:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d4sh_select_bg));
                            break;
                        case 29:
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_w7h_light_bg));
                            // Type 29 tints its shared highlight drawable with the home colour via
                            // SRC_IN instead of using a per-device selected drawable.
                            holder.rlBg.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.color_w7h_home));
                            holder.rlBg.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                            if (itemData.getError() == 1) {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_with_error_icon);
                            } else {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_w7h_icon);
                            }
                            break;
                        default:

                            break;
                    }
                } else if (itemData.getDate().equals(normalFormat.format(new Date()))) {
                    // 当前为今天
                    holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_d4sh_camera_white_icon);
                    switch (deviceType) {
                        case 7:
                        case 15:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t3_light_bg));
                            break;
                        case 9:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.d3_main_green));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d3_light_bg));
                            break;
                        case 11:
                        case 20:
                            holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.d4s_orange_two));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d4_light_bg));
                            break;
                        case 31:
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t3_light_bg));
                            break;
                        case 25:
                        case 26:
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.d4sh_text_main_orange));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_d4_light_bg));
                            break;
                        case 21:
                        case 27:
                        case 28:
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.new_bind_blue));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t6_light_bg));

                            if (itemData.getError() == 1) {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_with_error_icon);

                            } else {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_icon);
                            }
                            break;
                        case 29:
                            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.home_go_blue));
                            holder.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.date_picker_t6_light_bg));

                            if (itemData.getError() == 1) {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_t6_with_error_icon);

                            } else {
                                holder.calendarContentAdapterD4shCameraImageView.setImageResource(R.drawable.calendar_content_adapter_w7h_icon);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
            case FUTURE: {
                // A caller-supplied date colour implies a different background, so future days use
                // the fixed translucent grey rather than the gray resource.
                if (dateTextColorResId != null) {
                    holder.tvDate.setTextColor(Color.parseColor("#4CCCCCCC"));
                } else {
                    holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(itemData.getDay());
                holder.rlBg.setBackground(null);
                holder.rlBg.setBackgroundTintList(null);
                holder.calendarContentAdapterD4shCameraImageView.setVisibility(View.INVISIBLE);
                // For litter and drink types a future day still shows its badge if any toilet or
                // drink count came in; other types blank the text but keep tvData visible for
                // layout.
                if (deviceType == 27 || deviceType == 21 || deviceType == 28 || deviceType == 29) {
                    if ((itemData.getToiletCount() > 0 || itemData.getDrinkCount() > 0)) {
                        holder.tvData.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvData.setVisibility(View.GONE);
                    }

                } else {
                    holder.tvData.setText("");
                    holder.tvData.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                break;
        }

        // The listener is replaced on every bind, and itemData is captured for this position, so
        // the click reports the date of the cell it was bound to.
        holder.itemView.setOnClickListener(view -> {

            // 非正常数据时禁止点击
            if (itemData.getType() == DateItemData.DataType.NORMAL) {
                // Only NORMAL cells react: the EventBus event is posted before the direct listener
                // is called, so subscribers see the date first.
                EventBus.getDefault().post(new CalendarItemClickEvent(itemData.getDate()));
                listener.onClick(itemData.getDate());
            }
        });

    }

    /**
     * Fixed at 42 regardless of the month, matching the padded dataList.
     */
    @Override
    public int getItemCount() {
        return dataCount;
    }

    /**
     * Receives the tapped date as a yyyyMMdd string, the same form as selectedDate.
     */
    public interface OnItemClickListener {
        void onClick(String date);
    }

}
