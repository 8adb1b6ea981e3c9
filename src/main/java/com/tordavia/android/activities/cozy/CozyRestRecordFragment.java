/*
 * Shows one device's rest record for one day. initData reads the day and device id from the
 * arguments, draws a locally cached day record at once if there is one, then asks the presenter
 * for fresh data, which comes back through updateList. Each render fills in the total rest time,
 * four period totals, an in/out status shown only for today, an abnormal-data link and a rebuilt
 * bar chart. initData uses the views that initViews finds in onViewCreated, so it depends on
 * running after that. Update events for the same device trigger a refetch only while the shown day
 * is today.
 */
package com.tordavia.android.activities.cozy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.tordavia.android.activities.cozy.component.DaggerCozyRestRecordListComponent;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordListContract;
import com.tordavia.android.activities.cozy.event.CozyUpdateEvent;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestItemRecord;
import com.tordavia.android.activities.cozy.module.CozyRestRecordListModule;
import com.tordavia.android.activities.cozy.presenter.CozyRestRecordListPresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.cozy.widget.CozyRectGraphView;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.oversea.R;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CozyRestRecordFragment extends BaseFragment<CozyRestRecordListPresenter> implements CozyRestRecordListContract.View {


        /**
         * Builds the Dagger component around a module that wraps this fragment as the contract
         * view. Injection sets the mPresenter that initData and handleUpdateResult call, so it
         * must run before either of them.
         */
        @Override
        public void setupFragmentComponent(@NonNull AppComponent appComponent) {
                DaggerCozyRestRecordListComponent
                        .builder()
                        .appComponent(appComponent)
                        .cozyRestRecordListModule(new CozyRestRecordListModule(this))
                        .build()
                        .inject(this);

        }

        @Override
        public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return inflater.inflate(R.layout.fragment_cozy_rest_record_list, null);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // The view lookups happen here rather than in initView because getView() only
                // returns the inflated layout once initView has returned it.
                initViews();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
                // The arguments must be present. A non-empty day must be numeric because it is
                // parsed with Integer.valueOf below, and a non-numeric value throws
                // NumberFormatException. An empty day skips the cache lookup but is still sent to
                // the presenter.
                mDay = getArguments().getString("EXTRA_DAY");
                mDeviceId = getArguments().getLong("EXTRA_COZY_ID");
                tvTotalTime.getPaint().setFakeBoldText(true);
                tvDataUnnormal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvDataUnnormal.getPaint().setFakeBoldText(true);
                CozyRestDayRecord localCache = null;
                if (!TextUtils.isEmpty(mDay)){
                        localCache = CozyUtils.getCozyDayDataForDay(mDeviceId, Integer.valueOf(mDay));
                }

                // cozyRecord is loaded before the cached render because isToday and the chart both
                // read its time zone.
                cozyRecord = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
                if (localCache != null){
                        updateListView(localCache);
                }

                // The request runs even after a cache hit, so the cached content is replaced when
                // the presenter calls updateList.
                mPresenter.getRecordList(mDeviceId, mDay);
        }

        private void initViews(){
                // With no view, every view field stays null, and later renders depend on these
                // lookups having succeeded.
                if (getView() == null){
                        return;
                }
                tvCatStatus = getView().findViewById(R.id.tv_cat_status);
                mRestDetailFrameLayout = (FrameLayout) getView().findViewById(R.id.rest_detail_view);
                tvTotalTime = (TextView) getView().findViewById(R.id.tv_total_time);
                tvBeforeDown = (TextView) this.getView().findViewById(R.id.tv_before_down);
                tvBeforeDownLabel = (TextView) this.getView().findViewById(R.id.tv_before_down_label);
                tvMorning = (TextView) getView().findViewById(R.id.tv_morning);
                tvMorningLabel = (TextView) getView().findViewById(R.id.tv_morning_label);
                tvAfternoon = (TextView) getView().findViewById(R.id.tv_afternoon);
                tvAfternoonLabel = (TextView) getView().findViewById(R.id.tv_afternoon_label);
                tvNight = (TextView) getView().findViewById(R.id.tv_night);
                tvNightLabel = (TextView) getView().findViewById(R.id.tv_night_label);
                tvDataUnnormal = (TextView) getView().findViewById(R.id.tv_data_unnormal);

        }


        /**
         * Builds today's date string in the device's own time zone (offset 0 days) and compares it
         * exactly with mDay, so both must use the same format. mDay must be non-null here.
         */
        private boolean isToday(){
                String today = CommonUtils.getDateStringByOffset(0, cozyRecord.getActualTimeZone());
                return mDay.equals(today);
        }
        /**
         * Creates a new chart on every call. Each record becomes one bar whose x and y are the
         * first two ints that getCozyRestItemRecordTimeForDayOffset returns for the device's time
         * zone. A null or empty list gets a single (0,0) point in the main color, so the chart
         * still has a series to draw.
         */
        private View initRestGrapView(List<CozyRestItemRecord> list) {
                View view = null;
                CozyRectGraphView graphView = new CozyRectGraphView(getContext(), "", null, v -> {
                });
                graphView.setHorizontalLabels(new String[]{""});
                GraphViewStyle viewStyle = new GraphViewStyle();
                viewStyle.setTextSize(8);
                graphView.setHorizontalFadingEdgeEnabled(false);
                graphView.setGraphViewStyle(viewStyle);
                graphView.getGraphViewStyle().setHorizontalLabelsColor(CommonUtils.getColorById(R.color.gray));
                if (list != null && list.size() > 0){
                        GraphViewSeries.GraphViewSeriesStyle barStyle = new GraphViewSeries.GraphViewSeriesStyle(ArmsUtils.getColor(getContext(), R.color.cozy_rest_bar),0);
                        barStyle.setWeight(0.9f);
                        barStyle.setGradientColors(new int[]{0xFFB092FF, 0xFF8273EA});
                        GraphViewSeries series = new GraphViewSeries("", barStyle, new GraphView.GraphViewData[]{});
                        for(int i=0; i<list.size(); i++){
                                int[] datas = CozyUtils.getCozyRestItemRecordTimeForDayOffset(list.get(i), cozyRecord.getActualTimeZone());
                                series.appendData(new GraphView.GraphViewData(datas[0],datas[1]), false);
                        }
                        graphView.addSeries(series);
                }else{
                        GraphViewSeries.GraphViewSeriesStyle barStyle = new GraphViewSeries.GraphViewSeriesStyle(ArmsUtils.getColor(getContext(), R.color.cozy_main_color),0);
                        barStyle.setWeight(0.9f);
                        barStyle.setGradientColors(new int[]{0xFFB092FF, 0xFF8273EA});
                        GraphViewSeries series = new GraphViewSeries("", barStyle, new GraphView.GraphViewData[]{});
                        series.appendData(new GraphView.GraphViewData(0,0), false);
                        graphView.addSeries(series);
                }


                view = graphView;
                return view;
        }

        public void showErrorPromptWindow(){
                // A new popup is built only when none exists or the current one is not showing, so
                // repeated taps do not stack windows.
                if (mErrorWindow == null || !mErrorWindow.isShowing()) {
                        mErrorWindow = new EasyPopupWindow(getContext());
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_cozy_record_error, null);
                        view.findViewById(R.id.pop_close).setOnClickListener(v -> {
                                mErrorWindow.dismiss();
                        });
                        // Clearing the field on dismiss lets the next call build a fresh window.
                        mErrorWindow.setOnDismissListener(() -> {
                                mErrorWindow = null;
                        });
                        mErrorWindow.setContentView(view);
                        mErrorWindow.setmShowAlpha(1f);
                        mErrorWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        mErrorWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

                        mErrorWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
        }


        /**
         * Receives CozyUpdateEvent through the event bus and ignores events for other device ids.
         * The refetch passes today's date freshly computed in the device time zone, and it only
         * happens when the displayed day is today.
         */
        @Subscriber
        public void handleUpdateResult(CozyUpdateEvent event){
                if (event.getDeviceId() != mDeviceId){
                        return;
                }
                if (isToday()){
                        mPresenter.getRecordList(mDeviceId, CommonUtils.getDateStringByOffset(0, cozyRecord.getActualTimeZone()));
                }
        }

        @Override
        public void setData(Object o) {

        }

        @Override
        public void updateList(CozyRestDayRecord recordBean) {
                updateListView(recordBean);
        }

        /**
         * Renders one day record into every view. A null record leaves the previous content
         * unchanged.
         */
        private void updateListView(CozyRestDayRecord recordBean){
                if (recordBean == null){
                        return;
                }
                if (isToday()){
                        tvCatStatus.setVisibility(View.VISIBLE);
                        // Only petIn == 1 counts as inside; any other value shows the out text.
                        if (recordBean.getPetIn() == 1){
                                tvCatStatus.setText(R.string.Cozy_cat_in);
                        }else{
                                tvCatStatus.setText(R.string.Cozy_cat_state_out);
                        }
                }else{
                        tvCatStatus.setVisibility(View.GONE);
                }
                int colorID = ArmsUtils.getColor(getContext(), R.color.cozy_rest_bar);

                // tt is taken as seconds. For example, tt = 5000 gives restHour 1 and restMin
                // (5000 % 3600) / 60 = 23. Units are plural only when the value is above 1.
                int restHour = (int) (recordBean.getTt() / 3600);
                int restMin = (int) (recordBean.getTt() % 3600 / 60);
                // stats needs at least four entries: indexes 0 to 3 feed the before-dawn, morning,
                // afternoon and night views, and -1 marks a period with no data.
                int[] stats = recordBean.getStats();

                SpannableStringUtils.SpanText hourText = new SpannableStringUtils.SpanText(restHour==-1?"-":String.valueOf((int) (restHour)), colorID, 1.2f);
                SpannableStringUtils.SpanText hourUnitText = new SpannableStringUtils.SpanText(getString((restHour > 1) ? R.string.Unit_hours_short : R.string.Unit_hour_short), colorID, 1.2f);

                SpannableStringUtils.SpanText minText = new SpannableStringUtils.SpanText(restMin!=-1?String.valueOf(restMin):"-", colorID, 1.2f);
                SpannableStringUtils.SpanText minUnitText = new SpannableStringUtils.SpanText(getString((restMin > 1) ? R.string.Unit_minutes_short : R.string.Unit_minute_short), colorID, 1.2f);

                // Under one hour only the minutes are shown. For example, tt = 1500 shows 25 with
                // the minutes unit.
                if (restHour < 1) {
                        tvTotalTime.setText(SpannableStringUtils.makeSpannableString(minText, minUnitText));
                } else {
                        tvTotalTime.setText(SpannableStringUtils.makeSpannableString(hourText, hourUnitText, minText, minUnitText));
                }

                tvBeforeDown.setText(getSpannable(stats[0]));
                tvMorning.setText(getSpannable(stats[1]));
                tvAfternoon.setText(getSpannable(stats[2]));
                tvNight.setText(getSpannable(stats[3]));

                tvBeforeDown.getPaint().setFakeBoldText(true);
                tvMorning.getPaint().setFakeBoldText(true);
                tvAfternoon.getPaint().setFakeBoldText(true);
                tvNight.getPaint().setFakeBoldText(true);

                // For -1 both the value and its label turn gray. Otherwise only the label is set
                // to black, and the value keeps the colors from its spans.
                if (stats[0] != -1){
                        tvBeforeDownLabel.setTextColor(getResources().getColor(R.color.black));
                }else{
                        tvBeforeDown.setTextColor(getResources().getColor(R.color.gray));
                        tvBeforeDownLabel.setTextColor(getResources().getColor(R.color.gray));
                }
                if (stats[1] != -1){
                        tvMorningLabel.setTextColor(getResources().getColor(R.color.black));
                }else{
                        tvMorning.setTextColor(getResources().getColor(R.color.gray));
                        tvMorningLabel.setTextColor(getResources().getColor(R.color.gray));
                }
                if (stats[2] != -1){
                        tvAfternoonLabel.setTextColor(getResources().getColor(R.color.black));
                }else{
                        tvAfternoon.setTextColor(getResources().getColor(R.color.gray));
                        tvAfternoonLabel.setTextColor(getResources().getColor(R.color.gray));
                }
                if (stats[3] != -1){
                        tvNightLabel.setTextColor(getResources().getColor(R.color.black));
                }else{
                        tvNight.setTextColor(getResources().getColor(R.color.gray));
                        tvNightLabel.setTextColor(getResources().getColor(R.color.gray));
                }

                // Sorts the record's own list in place by the ISO 8601 start time in getIt, so the
                // chart below and the single-record check see records in chronological order. A
                // parse failure makes the pair compare as equal.
                Collections.sort(recordBean.getRecords(),(o1, o2) -> {
                        try {
                                Date start = DateUtil.parseISO8601Date(o1.getIt());
                                Date end = DateUtil.parseISO8601Date(o2.getIt());
                                return start.compareTo(end);
                        } catch (Exception e) {
                                e.printStackTrace();
                                return 0;
                        }
                });
                // A single long record starting at midnight that is still open or spans the whole day is flagged as abnormal
                if ((restHour >= 12)&&(recordBean.getRecords().size()==1)){
                        // Example: tt = 86400 gives restHour 24. A single record whose start
                        // contains 00:00:00 then shows the link. INVISIBLE, rather than GONE,
                        // keeps the link's layout space.
                        CozyRestItemRecord cozyRestItemRecord = recordBean.getRecords().get(0);
                        boolean item1 = cozyRestItemRecord.getIt().contains("00:00:00");
                        boolean item2 = (cozyRestItemRecord.getOt()==null)||(recordBean.getTt()==24*3600);
                        if (item1&&item2){
                                tvDataUnnormal.setVisibility(View.VISIBLE);
                        }else{
                                tvDataUnnormal.setVisibility(View.INVISIBLE);
                        }
                }else{
                        tvDataUnnormal.setVisibility(View.INVISIBLE);
                }



                tvDataUnnormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                showErrorPromptWindow();
                        }
                });
                // Removing the old chart first keeps exactly one chart when a cached render is
                // followed by the presenter's render.
                mRestDetailFrameLayout.removeAllViews();
                mRestDetailFrameLayout.addView(initRestGrapView(recordBean.getRecords()));
        }

        /**
         * Turns a period total in seconds into styled text using the same hour/minute split as the
         * total. For example, 7380 gives 2 hours with the plural unit and 3 minutes. -1 gives a
         * double dash with the minute unit. Another negative value such as -120 gives hourOne 0
         * and minOne -2, so the minutes-only branch shows a single dash.
         */
        private SpannableStringBuilder getSpannable(int statsData){
                SpannableStringBuilder builder;
                if (statsData != -1) {
                        int hourOne = (int) (statsData / 3600);
                        int minOne = (int) (statsData % 3600 / 60);
                        int colorID = ArmsUtils.getColor(getContext(), R.color.cozy_rest_bar);
                        int grayColor = ArmsUtils.getColor(getContext(), R.color.gray);
                        SpannableStringUtils.SpanText hourText = new SpannableStringUtils.SpanText(hourOne<0?"-":String.valueOf((int) (hourOne)), hourOne<0?grayColor:colorID, 1.2f);
                        SpannableStringUtils.SpanText hourUnitText = new SpannableStringUtils.SpanText(getString((hourOne > 1) ? R.string.Unit_hours_short : R.string.Unit_hour_short), hourOne<0?grayColor:colorID, 1.2f);

                        SpannableStringUtils.SpanText minText = new SpannableStringUtils.SpanText(minOne>=0?String.valueOf(minOne):"-", colorID, 1.2f);
                        SpannableStringUtils.SpanText minUnitText = new SpannableStringUtils.SpanText(getString((minOne > 1) ? R.string.Unit_minutes_short : R.string.Unit_minute_short), colorID, 1.2f);

                        if (hourOne < 1) {
                                builder = SpannableStringUtils.makeSpannableString(minText, minUnitText);
                        } else {
                                builder = SpannableStringUtils.makeSpannableString(hourText, hourUnitText, minText, minUnitText);
                        }
                } else{
                        builder = new SpannableStringBuilder("--" + getString(R.string.Unit_minute_short));
                }
                return builder;
        }

        /**
         * Day string from the arguments. It is parsed as an int for the cache lookup and compared
         * as text with today's date.
         */
        private String mDay;
        /**
         * Device id from the arguments, used for the cache, the presenter requests and filtering
         * update events.
         */
        private long mDeviceId;
        /**
         * The device's record, which supplies the time zone that isToday and the chart offsets
         * use.
         */
        CozyRecord cozyRecord;
        /**
         * Error popup currently shown, or null once it is dismissed.
         */
        private EasyPopupWindow mErrorWindow;

        private TextView tvTotalTime;
        private TextView tvBeforeDownLabel;
        private TextView tvBeforeDown;

        private TextView tvMorningLabel;
        private TextView tvMorning;

        private TextView tvAfternoonLabel;
        private TextView tvAfternoon;

        private TextView tvNightLabel;
        private TextView tvNight;

        private TextView tvDataUnnormal;

        private TextView tvCatStatus;

        private FrameLayout mRestDetailFrameLayout;
}
