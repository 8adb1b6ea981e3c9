/*
 * Drink-count statistics panel that stacks a day/week/month/year tab strip, a summary header and a
 * DrinkHistogram, and shows a popup beside a tapped bar. Data flows in through
 * refreshDrinkHistogram, which restyles the tabs if the mode changed, passes the range to the
 * histogram, keeps the result and rewrites the header text. Tab taps and histogram page swipes go
 * back out through the nested ChartOnClickListener, and the caller is expected to answer with
 * another refreshDrinkHistogram call. A bar tap reads the kept result, fills the popup, positions
 * it in a one-shot global layout callback and reveals it after a short delay on the main-thread
 * handler.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * It listens to its own tab views and to the histogram's page and click events. Inside this class
 * the bare name ChartOnClickListener means the nested interface declared below, not
 * DrinkHistogram.ChartOnClickListener, which the class itself implements.
 */
public class DrinkStatisticsBarChart extends RelativeLayout implements View.OnClickListener, DrinkHistogram.OnPageChanged, DrinkHistogram.ChartOnClickListener{
    private SleepQualityBarView sleepQualityBarView;
    private DrinkHistogram barChart;
    private TextView tvTimeDate;
    private TextView tvTimeWeek;
    private TextView tvTimeMonth;
    private TextView tvTimeYear;
    private ImageView ivQuestion;
    private LinearLayout llQuestionTip;
    private LinearLayout llTimeSelector;
    private TextView tvTimePrompt;
    private TextView tvContent;
    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivLeftArrow;
    private TextView tvPopContent;
    private List<BarChartViewData> barDataList = new ArrayList();
    private List<String> sleepTimeList;
    private List<Integer> titleContentAmount = new ArrayList<>();

    private boolean isTimeData;
    //0日，1周，2月，3年
    private int dataType = 0;
    /**
     * When this is null, tab taps only hide the tip and change nothing else, and histogram page
     * changes are not passed on.
     */
    private ChartOnClickListener chartOnClickListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    private LinearLayout llMorning;
    private LinearLayout llNoon;
    private LinearLayout llNight;
    private TextView tvMorning;
    private TextView tvNoon;
    private TextView tvNight;
    private View viewLineOne;
    private View viewLineTwo;
    private View viewLineThree;
    private ImageView ivRightArrow;
    /**
     * Main-looper handler for the delayed popup reveal. It becomes null after the view is
     * detached, and showPopWindow then reveals the popup at once.
     */
    private Handler handler;
    /**
     * Last data given to refreshDrinkHistogram. The bar-tap popup indexes into its list, so a tap
     * that arrives before the first refresh has no result to read.
     */
    private DataDrinkGraphResult result;
    private String startDate;
    int lastPosition = -1;

    private Context mContext;


    /**
     * All three constructors store the context before initView, because initView inflates the
     * layout and looks up resources through mContext.
     */
    public DrinkStatisticsBarChart(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public DrinkStatisticsBarChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView();
    }

    public DrinkStatisticsBarChart(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initView();
    }


    //dataType:数据类型0日，1周，2月，3年
    public void refreshDrinkHistogram(DataDrinkGraphResult data, String start, String end, int dataType, String todayAvg) {
        // Restyles the tabs only when the mode really changes. If a tab tap or setDataType has
        // already set the field, this check is false and switchTab is not run a second time.
        if (this.dataType != dataType) {
            this.dataType = dataType;
            switchTab();
        }
        result = data;
        startDate = start;

        // The histogram receives only the mode, end date and today's average here. The per-entry
        // list is kept in result for the header and the popup.
        barChart.updateBarChartData(dataType, end, todayAvg);



        // Week, month and year headers show the average and read the first and last list entries,
        // so those modes expect at least one entry. Day mode shows the total count and can handle
        // an empty list.
        if(dataType != 0){
            refreshTimeAndContent(data.getAvgDrinkCount(),data.getList().get(0).getDay(), data.getList().get(data.getList().size() - 1).getDay(), data);
        }else{
            if(data.getList().size() > 0){
                refreshTimeAndContent(data.getDrinkCount(),data.getList().get(0).getDay(), data.getList().get(data.getList().size() - 1).getDay(), data);
            }else{
                // With no day entries, the start string is parsed as an int and used as both ends
                // of the range, so in this case start must be a plain digit string.
                refreshTimeAndContent(data.getDrinkCount(),Integer.parseInt(start),Integer.parseInt(start), data);
            }

        }
    }

    public List<Integer> getTitleContentAmount() {
        return titleContentAmount;
    }

    public void setTitleContentAmount(List<Integer> titleContentAmount) {
        this.titleContentAmount = titleContentAmount;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Changes only the field, with no restyling. A later refreshDrinkHistogram with the same mode
     * will then skip switchTab.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    /**
     * This listener receives tab switches and page loads. Without it, tab taps do nothing besides
     * hiding the tip.
     */
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    private void initView() {
        // The layout is inflated with no parent and then added filling this view, since -1 is
        // MATCH_PARENT for both width and height.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_drink_statistics_bar_chart_parent, null);
        addView(view, -1, -1);
        handler = new Handler(Looper.getMainLooper());
        this.sleepQualityBarView = view.findViewById(R.id.sleep_bar_view);
        this.barChart = view.findViewById(R.id.chart);
        // This view registers itself for the histogram's bar taps and page changes, which arrive
        // in onChartClick, clearSelection and change.
        barChart.setChartOnClickListener(this);
        barChart.setOnPageChanged(this);
        this.tvTimeDate = view.findViewById(R.id.tv_time_date);
        this.tvTimeWeek = view.findViewById(R.id.tv_time_week);
        this.tvTimeMonth = view.findViewById(R.id.tv_time_month);
        this.tvTimeYear = view.findViewById(R.id.tv_time_year);
        this.llTimeSelector = view.findViewById(R.id.ll_time_selector);
        this.tvTimePrompt = view.findViewById(R.id.tv_time_prompt);
        this.ivQuestion = view.findViewById(R.id.iv_question);
        this.llQuestionTip = view.findViewById(R.id.ll_question_tip);

        this.tvContent = view.findViewById(R.id.tv_content);

        this.rlPopStatisticsBg = view.findViewById(R.id.rl_pop_statistics_bg);
        this.ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
        this.ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        this.tvPopContent = view.findViewById(R.id.tv_pop_content);
        this.llMorning = view.findViewById(R.id.ll_morning);
        this.llNoon = view.findViewById(R.id.ll_noon);
        this.llNight = view.findViewById(R.id.ll_night);
        this.tvMorning = view.findViewById(R.id.tv_morning);
        this.tvNoon = view.findViewById(R.id.tv_noon);
        this.tvNight = view.findViewById(R.id.tv_night);
        this.viewLineOne = view.findViewById(R.id.view_line_one);
        this.viewLineTwo = view.findViewById(R.id.view_line_two);
        this.viewLineThree = view.findViewById(R.id.view_line_three);

        this.tvTimeDate.setOnClickListener(this);
        this.tvTimeWeek.setOnClickListener(this);
        this.tvTimeMonth.setOnClickListener(this);
        this.tvTimeYear.setOnClickListener(this);
        this.ivQuestion.setOnClickListener(this);

        sleepTimeList = new ArrayList<>();
        // The sleep bar view gets seven axis labels, four hours apart, with scale ticks and two
        // purple bar colours.
        initSleepTimeList();
        sleepQualityBarView.setNeedyAxisScale(true);
        sleepQualityBarView.setTimeIndex(sleepTimeList);
        sleepQualityBarView.setBarColors(CommonUtils.getColorById(R.color.p3_dark_purple), CommonUtils.getColorById(R.color.p3_light_purple));
    }

    private void initSleepTimeList() {
        // Clearing first keeps a repeated call from appending a second set of labels.
        sleepTimeList.clear();
        sleepTimeList.add("00:00");
        sleepTimeList.add("04:00");
        sleepTimeList.add("08:00");
        sleepTimeList.add("12:00");
        sleepTimeList.add("16:00");
        sleepTimeList.add("20:00");
        sleepTimeList.add("24:00");
    }

    /**
     * Writes the header. tvContent gets the count or average with its number drawn at double size
     * and bold, and tvTimePrompt gets the date or range that matches the current dataType.
     */
    public void refreshTimeAndContent(float todayAvg, int startDate, int endDate, DataDrinkGraphResult data) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType +" drinkCount:" + todayAvg + " startDay:" + startDate + " endDay:" + endDate);
        String averageTime = String.valueOf(todayAvg);
        // Float.toString always contains a point for ordinary values, so the trimming below runs.
        // Examples: 2.0f gives "2.0", then "2.", then "2". 10.0f keeps its integer zero because
        // the point breaks the trailing run. 3.5f stays "3.5".
        int averageTimeLength = String.valueOf(averageTime).indexOf(".");
        // strip trailing zeros and a dangling decimal point
        if (averageTimeLength > 0) {
            averageTime = averageTime.replaceAll("0+?$", "");
            averageTime = averageTime.replaceAll("[.]$", "");
        }
        switch (dataType) {
            case 0:
                String averageTimeStr = mContext.getString(R.string.Today_record_time, String.valueOf(averageTime));
                SpannableString averageTimeSpannableString = new SpannableString(averageTimeStr);
                // The span runs from the first occurrence of the number text to the end of the
                // string, so any unit text after the number is enlarged too. The flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                averageTimeSpannableString.setSpan(new RelativeSizeSpan((float) 2.0), averageTimeSpannableString.toString().indexOf(String.valueOf(averageTime)), averageTimeSpannableString.toString().length(), 33);
                averageTimeSpannableString.setSpan(new StyleSpan(Typeface.BOLD), averageTimeSpannableString.toString().indexOf(String.valueOf(averageTime)), averageTimeSpannableString.toString().length(), 33);
                tvContent.setText(averageTimeSpannableString);
                // In day mode the prompt shows only the start day, formatted by StatisticsUtils.
                tvTimePrompt.setText(StatisticsUtils.getDayChartDate(String.valueOf(startDate), mContext));
                break;
            case 1:
            case 2:
            case 3:
                // The trimmed average is joined with a unit chosen by UnitUtils from the rounded
                // average, for example 2.6 rounds to 3, and the result is placed into the
                // Average_a_day text.
                String averageContentStr = mContext.getString(R.string.Average_a_day, averageTime + UnitUtils.getInstance().getUnitThroughNum(Math.round(todayAvg), mContext.getString(R.string.Unit_time), mContext.getString(R.string.Unit_times)));
                SpannableString averageContentSpannableString = new SpannableString(averageContentStr);
                averageContentSpannableString.setSpan(new RelativeSizeSpan((float) 2.0), averageContentSpannableString.toString().indexOf(String.valueOf(averageTime)), averageContentSpannableString.toString().length(), 33);
                averageContentSpannableString.setSpan(new StyleSpan(Typeface.BOLD), averageContentSpannableString.toString().indexOf(String.valueOf(averageTime)), averageContentSpannableString.toString().length(), 33);
                tvContent.setText(averageContentSpannableString);

                // Year mode labels the range by the year/month of the first and last entries. Week
                // and month use the start and end day numbers, each formatted as a full date.
                if (dataType == 3) {
                    DataDrinkGraphResult.ListBean listBean = data.getList().get(0);
                    DataDrinkGraphResult.ListBean listBean1 = data.getList().get(data.getList().size() - 1);
                    tvTimePrompt.setText(String.format("%s~%s",listBean.getYear() + "/" +listBean.getMonth(),listBean1.getYear() + "/" + listBean1.getMonth()));
                } else {
                    tvTimePrompt.setText(String.format("%s~%s", StatisticsUtils.getFormatYMDDateFromString("" + startDate), StatisticsUtils.getFormatYMDDateFromString("" + endDate)));
                }

                break;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The question icon toggles the tip. Every tab tap hides the tip first and acts only when
        // a listener is present.
        if (id == R.id.iv_question) {
            if (llQuestionTip.getVisibility() == View.GONE) {
                llQuestionTip.setVisibility(View.VISIBLE);
            } else {
                llQuestionTip.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_time_date) {
            llQuestionTip.setVisibility(View.GONE);
            if (chartOnClickListener != null) {
                // The new mode is stored and the tabs restyled before the listener is told. The
                // chart keeps its old data until the listener answers with refreshDrinkHistogram.
                dataType = 0;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_week) {
            llQuestionTip.setVisibility(View.GONE);
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_month) {
            llQuestionTip.setVisibility(View.GONE);
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_year) {
            llQuestionTip.setVisibility(View.GONE);
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        }
    }

    /**
     * Hides an open bar popup and brings back the header it covered, then highlights the tab for
     * dataType with bold text and the white rounded background and clears the other tabs.
     * INVISIBLE keeps the popup in layout, so its size stays known for the next placement.
     */
    private void switchTab() {
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        // Each tab hides its own pair of separators: day hides line one; week hides one and two;
        // month hides two and three; year hides three. The others are shown.
        switch (dataType) {
            case 0:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.INVISIBLE);
                // The question icon and its tip appear only in week and month modes. Day and year
                // hide both, while week and month leave the tip in whatever state it had.
                ivQuestion.setVisibility(View.GONE);
                llQuestionTip.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                ivQuestion.setVisibility(View.VISIBLE);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.VISIBLE);
                ivQuestion.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                ivQuestion.setVisibility(View.GONE);
                llQuestionTip.setVisibility(View.GONE);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void change(int index) {
        if (chartOnClickListener !=  null){
            chartOnClickListener.loadData(dataType,index);
        }
    }

    @Override
    public void onChartClick(int index, int currentPage, int weekIndex) {
        llQuestionTip.setVisibility(View.GONE);
    }

    @Override
    public void onChartClick(int index, List<RectF> rectFList) {
        // Week and month rect lists hold three rects per list entry, so the entry is index / 3.
        // For example, tap index 7 selects entry 2, and the rect used later is 2 * 3 = 6.
        if (dataType == 1 || dataType == 2) {
            index = index / 3;
        }
        DataDrinkGraphResult.ListBean listBean = result.getList().get(index);
        // Day and year show a two-line text with no morning/noon/night rows. Week and month show
        // the date plus the three rows.
        if (dataType == 3 || dataType == 0) {
            llMorning.setVisibility(View.GONE);
            llNoon.setVisibility(View.GONE);
            llNight.setVisibility(View.GONE);
            String drinkCount = String.format("%s\n%s", StatisticsUtils.getFormatYMDDateFromString("" + listBean.getDay()), mContext.getString(R.string.Drink_time, String.valueOf(listBean.getDrinkCount())));
            // The day text is built on every pass but used only when dataType is not 3. Year shows
            // year/month and the rounded daily average.
            String drinkTimeStr = dataType == 3 ? String.format("%s\n%s", listBean.getYear() + "/" +listBean.getMonth(), mContext.getString(R.string.Drink_average_day_count,String.valueOf(Math.round(listBean.getAvgDrinkCount())))) : drinkCount;
            SpannableString drinkTimeSpannableString = new SpannableString(drinkTimeStr);
            if (dataType == 3) {
                // lastIndexOf finds the count in the second line, so a matching digit in the date
                // on the first line is not enlarged. For example, with a count of 2, any earlier
                // "2" in the date is skipped.
                drinkTimeSpannableString.setSpan(new RelativeSizeSpan((float) 2.0), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(Math.round(listBean.getAvgDrinkCount()))), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(Math.round(listBean.getAvgDrinkCount()))) + String.valueOf(Math.round(listBean.getAvgDrinkCount())).length(), 33);
                drinkTimeSpannableString.setSpan(new StyleSpan(Typeface.BOLD), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(Math.round(listBean.getAvgDrinkCount()))), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(Math.round(listBean.getAvgDrinkCount()))) + String.valueOf(Math.round(listBean.getAvgDrinkCount())).length(), 33);

            } else {
                drinkTimeSpannableString.setSpan(new RelativeSizeSpan((float) 2.0), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(listBean.getDrinkCount())), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(listBean.getDrinkCount())) + String.valueOf(listBean.getDrinkCount()).length(), 33);
                drinkTimeSpannableString.setSpan(new StyleSpan(Typeface.BOLD), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(listBean.getDrinkCount())), drinkTimeSpannableString.toString().lastIndexOf(String.valueOf(listBean.getDrinkCount())) + String.valueOf(listBean.getDrinkCount()).length(), 33);
            }
            tvPopContent.setText(drinkTimeSpannableString);
        } else if (dataType == 1 || dataType == 2) {
            llMorning.setVisibility(View.VISIBLE);
            llNoon.setVisibility(View.VISIBLE);
            llNight.setVisibility(View.VISIBLE);
            tvPopContent.setText(StatisticsUtils.getFormatYMDDateFromString("" + listBean.getDay()));

            // The plural unit is used only for counts above 1, so 0 and 1 both take Unit_time and
            // 3 takes Unit_times. Noon and night follow the same rule below.
            String morningTimeUnit = listBean.getItem().getMorn() > 1 ? mContext.getString(R.string.Unit_times) : mContext.getString(R.string.Unit_time);
            String morningTimeUnitIn = listBean.getItem().getMorn() + morningTimeUnit;
            String morningStr = mContext.getString(R.string.Morning_drink, morningTimeUnitIn);
            SpannableString morningSpannableStr = new SpannableString(morningStr);
            SpannableString morningNewSk;
            // The value part is set to 18 in the zh_CN locale and to 14 otherwise. Other locales
            // also drop the row's base text size to 10sp, and the zh_CN branch does not reset it.
            if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                morningNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(morningSpannableStr,
                        morningStr, morningTimeUnitIn, -1, 18, true);
            } else {
                morningNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(morningSpannableStr,
                        morningStr, morningTimeUnitIn, -1, 14, true);
                tvMorning.setTextSize(10.0f);
            }
            tvMorning.setText(morningNewSk);

            String noonTimeUnit = listBean.getItem().getNoon() > 1 ? mContext.getString(R.string.Unit_times) : mContext.getString(R.string.Unit_time);
            String noonTimeUnitIn = listBean.getItem().getNoon() + noonTimeUnit;
            String noonStr = mContext.getString(R.string.Noon_drink, noonTimeUnitIn);
            SpannableString noonSpannableStr = new SpannableString(noonStr);
            SpannableString noonNewSk;
            if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                noonNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(noonSpannableStr,
                        noonStr, noonTimeUnitIn, -1, 18, true);
            } else {
                noonNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(noonSpannableStr,
                        noonStr, noonTimeUnitIn, -1, 14, true);
                tvNoon.setTextSize(10.0f);
            }
            tvNoon.setText(noonNewSk);

            String nightTimeUnit = listBean.getItem().getNight() > 1 ? mContext.getString(R.string.Unit_times) : mContext.getString(R.string.Unit_time);
            String nightTimeUnitIn = listBean.getItem().getNight() + nightTimeUnit;
            String nightStr = mContext.getString(R.string.Night_drink, nightTimeUnitIn);
            SpannableString nightSpannableStr = new SpannableString(nightStr);
            SpannableString nightNewSk;
            if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                nightNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(nightSpannableStr,
                        nightStr, nightTimeUnitIn, -1, 18, true);
            } else {
                nightNewSk = TextUtil.getInstance().makePartStringSpannableInTotalString(nightSpannableStr,
                        nightStr, nightTimeUnitIn, -1, 14, true);
                tvNight.setTextSize(10.0f);
            }
            tvNight.setText(nightNewSk);
        }
        // Entries below these thresholds (4 for week, 15 for month, 7 for year, counted after the
        // /3) get the popup on the bar's right. All other entries, and every day-mode bar, get it
        // on the left.
        if ((dataType == 1 && index < 4) || (dataType == 2 && index < 15) || (dataType == 3 && index < 7)) {
            // popup to the right of the bar, arrow on its left side
            ivRightArrow.setVisibility(View.GONE);
            ivLeftArrow.setVisibility(View.VISIBLE);

            // For week and month, the anchor is the first rect of the entry's group of three.
            final RectF rectF = dataType == 1 || dataType == 2 ? rectFList.get(index * 3) : rectFList.get(index);
            // Placement waits for a layout pass, because it needs the popup's measured height and
            // width. The listener removes itself at the end so it positions only once per tap.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight() / 2, 0, 0);
                    // popWidth is half the popup height, raised to at least 70dp in week and month
                    // and 20dp in year. For example, at density 1 a 120px popup gives 60, which is
                    // raised to 70.
                    float popWidth = rlPopStatisticsBg.getHeight() / (float) 2.0;
                    if (popWidth < ArmsUtils.dip2px(mContext, 70) && (dataType == 1 || dataType == 2)) {
                        popWidth = ArmsUtils.dip2px(mContext, 70);
                    } else if (popWidth < ArmsUtils.dip2px(mContext, 20) && dataType == 3) {
                        popWidth = ArmsUtils.dip2px(mContext, 20);
                    }

                    // The gap is the chart height minus rectF.top. When half the popup is taller
                    // than that gap, the arrow moves down to sit at the bar's top. Example: height
                    // 200 and gap 60 give 140 minus half the arrow height; otherwise the arrow is
                    // centred.
                    if (rlPopStatisticsBg.getHeight() / 2 > (int) (barChart.getHeight() - rectF.top)) {
                        LayoutParams arrowLayoutParams = (LayoutParams) ivLeftArrow.getLayoutParams();
                        arrowLayoutParams.topMargin = rlPopStatisticsBg.getHeight() - (int) (barChart.getHeight() - rectF.top) - ivLeftArrow.getHeight() / 2;
                        ivLeftArrow.setLayoutParams(arrowLayoutParams);
                    } else {
                        LayoutParams arrowLayoutParams = (LayoutParams) ivLeftArrow.getLayoutParams();
                        arrowLayoutParams.topMargin = rlPopStatisticsBg.getHeight() / 2 - ivLeftArrow.getHeight() / 2;
                        ivLeftArrow.setLayoutParams(arrowLayoutParams);
                    }

                    // The anchor is the bar top, or chart height minus popWidth when the gap is
                    // smaller than popWidth; popWidth is then subtracted to centre on it. Example
                    // at density 1 with top 150, selector 50, rectF.top 300, chart 400:
                    // 150-50+300+10-70 = 340. Negative results clamp to 0.
                    float topPadding = barChart.getTop() - llTimeSelector.getHeight() + ((barChart.getHeight() - rectF.top < popWidth ? barChart.getHeight() - popWidth : rectF.top)) + ArmsUtils.dip2px(mContext, 10) - popWidth;
                    if (topPadding >= 0) {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), (int) topPadding, 0, 0);
                    } else {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), 0, 0, 0);
                    }
                    // The popup is laid out beneath ll_time_selector, which is why the selector
                    // height is subtracted above, and to the right of rl_scale.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(layoutParams);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                    // The popup is revealed only after its new margins are set, and through the
                    // handler delay.
                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // This forces the layout pass that triggers the listener above, even when nothing else
            // has changed.
            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        } else {
            // popup to the left of the bar, arrow on its right side
            ivRightArrow.setVisibility(View.VISIBLE);
            ivLeftArrow.setVisibility(View.GONE);

            // This mirrors the right-side case, except that the right arrow is aligned and the
            // horizontal offset is measured from the bar's left edge.
            final RectF rectF = dataType == 1 || dataType == 2 ? rectFList.get(index * 3) : rectFList.get(index);
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    float popWidth = rlPopStatisticsBg.getHeight() / (float) 2.0;
                    if (popWidth < ArmsUtils.dip2px(mContext, 70) && (dataType == 1 || dataType == 2)) {
                        popWidth = ArmsUtils.dip2px(mContext, 70);
                    } else if (popWidth < ArmsUtils.dip2px(mContext, 20) && dataType == 3) {
                        popWidth = ArmsUtils.dip2px(mContext, 20);
                    }

                    if (rlPopStatisticsBg.getHeight() / 2 > (int) (barChart.getHeight() - rectF.top)) {
                        LayoutParams arrowLayoutParams = (LayoutParams) ivRightArrow.getLayoutParams();
                        arrowLayoutParams.topMargin = rlPopStatisticsBg.getHeight() - (int) (barChart.getHeight() - rectF.top) - ivRightArrow.getHeight() / 2;
                        ivRightArrow.setLayoutParams(arrowLayoutParams);
                    } else {
                        LayoutParams arrowLayoutParams = (LayoutParams) ivRightArrow.getLayoutParams();
                        arrowLayoutParams.topMargin = rlPopStatisticsBg.getHeight() / 2 - ivRightArrow.getHeight() / 2;
                        ivRightArrow.setLayoutParams(arrowLayoutParams);
                    }

                    float topPadding = barChart.getTop() - llTimeSelector.getHeight() + ((barChart.getHeight() - rectF.top < popWidth ? barChart.getHeight() - popWidth : rectF.top)) + ArmsUtils.dip2px(mContext, 10) - popWidth;
                    if (topPadding >= 0) {
                        // Subtracting the popup width ends the popup about 3dp right of
                        // rectF.left, so it sits over the bar's left side with the arrow pointing
                        // into it.
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) topPadding, 0, 0);
                    } else {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
                    }
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(layoutParams);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        }
    }

    @Override
    public void clearSelection() {
        llQuestionTip.setVisibility(View.GONE);
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks to the screen that hosts the panel. In this class, loadData is fired on page
     * changes and switchDataType on tab taps, and both carry the mode value as 0 to 3.
     */
    public interface ChartOnClickListener {

        void onChartClick(int position, int max);

        void loadData(int dataType, int currentPage);

        void switchDataType(int dataType);
    }

    /**
     * Reveals the popup 200 ms after it is positioned. After detach the handler is null, so it
     * becomes visible at once.
     */
    private void showPopWindow() {

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlPopStatisticsBg.setVisibility(VISIBLE);
                }
            }, 200);
        } else {
            rlPopStatisticsBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
