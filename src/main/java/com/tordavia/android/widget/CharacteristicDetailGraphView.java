/*
 * Shows a trend chart for one characteristic (sleep, consumption or activity duration, chosen by
 * an int type), with three tabs for the last seven days, last month and last year. The public init
 * stores the response, reference date, type and touch listener. It then inflates the layout,
 * labels the tabs and draws the seven-day chart. Each tab tap that changes the selection calls
 * setCharactGraphView, which builds a fresh LineShaderGraphView from the stored response, replaces
 * the chart the frame held and moves the highlight to the chosen tab. Colors, unit, title and time
 * formatting all follow mCharactType through small switch helpers.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.IInterceptListener;
import com.jjoe64.graphview.LineShaderGraphView;
import com.tordavia.android.api.http.apiResponse.CharacteristicDetailRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CharacteristicDetailGraphView extends FrameLayout implements View.OnClickListener{
    
    private Context mContext;
    /**
     * Characteristic kind: 1 sleep, 2 consumption, 3 activity duration; any other value gets the
     * consumption look in every helper below.
     */
    private int mCharactType;
    
    /**
     * Source of the plotted values: its daily list feeds the week and month views and its monthly
     * list the year view.
     */
    private CharacteristicDetailRsp.CharacteristicDetailResult mResult;
    
    /**
     * Reference date from which daily labels are counted back; the yearly labels don't use it.
     */
    private Date curDate;
    
    private int mHistoryType; // 0 week, 1, mouth, 2, year
   
    /**
     * Container inside the inflated layout that holds only the current chart and is cleared on
     * each redraw.
     */
    private FrameLayout mGraphFrameLayout;
    
    /**
     * Handed to every chart this view creates.
     */
    private IInterceptListener mIInterceptListener;
    
    public CharacteristicDetailGraphView(Context context) {
        super(context);
        mContext = context;
    }
    
    public CharacteristicDetailGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    public CharacteristicDetailGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    /**
     * Until this runs the view is empty and the fields used for drawing are null.
     */
    public void init(CharacteristicDetailRsp.CharacteristicDetailResult result, Date date, int type, IInterceptListener iInterceptListener){
        mResult = result;
        curDate = date;
        mCharactType = type;
        mIInterceptListener = iInterceptListener;
        init();
    }
    
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the tab views become reachable through this view's
        // findViewById only after the addView below.
        View layout = inflater.inflate(R.layout.layout_characteristic_history_detail, null);
        layout.findViewById(R.id.charact_history_weak).setOnClickListener(this);
        layout.findViewById(R.id.charact_history_mouth).setOnClickListener(this);
        layout.findViewById(R.id.charact_history_year).setOnClickListener(this);
        ((TextView)layout.findViewById(R.id.charact_history_weak)).setText(mContext.getString(R.string.Nearly_Time_format, "7", mContext.getString(R.string.Unit_days)));
        ((TextView)layout.findViewById(R.id.charact_history_mouth)).setText(mContext.getString(R.string.Nearly_Time_format, "1", mContext.getString(R.string.Unit_months)));
        ((TextView)layout.findViewById(R.id.charact_history_year)).setText(mContext.getString(R.string.Nearly_Time_format, "1", mContext.getString(R.string.Unit_year)));
        
        
        mGraphFrameLayout = (FrameLayout)layout.findViewById(R.id.charact_history_detail);
        ((TextView)layout.findViewById(R.id.charact_history_title)).setText(getTitle());
        
        // Must come before setCharactGraphView, which finds the tab views through this view to set
        // their backgrounds.
        addView(layout);
        mHistoryType = 0; // defaut week history
        setCharactGraphView();
    }

    @Override
    public void onClick(View v) {
        // Each branch ignores a tap on the tab already selected, so the chart is rebuilt only when
        // the period really changes.
        if(v.getId() == R.id.charact_history_weak){
            if(mHistoryType != 0){
                mHistoryType = 0;
                setCharactGraphView();
                Map<String, String> map = new HashMap();
                String from = "sleep";
                if(mCharactType == 2){
                    from = "consume";
                }else if(mCharactType == 3){
                    from = "activity";
                }
                map.put("fromWhere", from);
            }
        }else if(v.getId() == R.id.charact_history_mouth){
            if(mHistoryType != 1){
                mHistoryType = 1;
                setCharactGraphView();
                Map<String, String> map = new HashMap();
                String from = "sleep";
                if(mCharactType == 2){
                    from = "consume";
                }else if(mCharactType == 3){
                    from = "activity";
                }
                map.put("fromWhere", from);
            }
        }else if(v.getId() == R.id.charact_history_year){
            if(mHistoryType != 2){
                mHistoryType = 2;
                setCharactGraphView();
                Map<String, String> map = new HashMap();
                String from = "sleep";
                if(mCharactType == 2){
                    from = "consume";
                }else if(mCharactType == 3){
                    from = "activity";
                }
                map.put("fromWhere", from);
            }
        }
    }
    
    /**
     * Builds a new chart on every call instead of updating the old one, so no series, viewport or
     * scroll state carries over between periods.
     */
    private void setCharactGraphView(){
        GraphView graphView = new LineShaderGraphView(mContext, "", mIInterceptListener, null);
        GraphViewSeries.GraphViewSeriesStyle viewStyle = new GraphViewSeries.GraphViewSeriesStyle(CommonUtils.getColorById(getSeriesLineColor()), 
                (int)DeviceUtils.dpToPixel(mContext, 2));
        viewStyle.setQuad(false);
        viewStyle.setDrawXAxis(true);
        viewStyle.setGradientColors(getGradientCOlors());
        viewStyle.setUnitStringResId(getUnit());
        // Time formatting for sleep and activity duration; only consumption (type 2) shows plain
        // values.
        viewStyle.setTimeType(mCharactType!=2 ? true : false);
        viewStyle.setClickShowValue(true);
        GraphViewSeries series = new GraphViewSeries("", viewStyle, new GraphView.GraphViewData[] {});
        List<Integer> values = null;
        if(mHistoryType == 0){
            // Week view takes daily entries 0 to 6, and entry 0 is labelled with offset 0 from
            // curDate; the daily list must hold at least seven values or subList throws.
            values = mResult.getDaily().subList(0, 7);
        }else{
            if(mHistoryType == 1){
                values = mResult.getDaily();
                // Month view plots every daily value but shows a scrollable 10-point window: with
                // 30 values it starts at 30-10-1 = 19, and lists of 10 or fewer start at 0.
                graphView.setViewPort(values != null && values.size() > 10 ? (values.size() - 10 - 1) : 0, 10);
                graphView.setScrollable(true);
            }else{
                values = mResult.getMonthly();
            }
        }
        // With no values the chart is still installed, but it is empty and has no labels.
        if(values != null && values.size() > 0){
            String[] dateStrings = new String[values.size()];
            int index = 0;
            // Walks the list backwards so the last entry lands at x = 0 and entry 0 at the right
            // end: with 7 values, i = 6 gives x 0 and label offset -6, and i = 0 gives x 6 and
            // offset 0.
            for (int i = values.size() - 1; i >= 0; i--) {
                if(mHistoryType != 2){
                    dateStrings[index ++] = CommonUtils.getDateStringByOffset2(-i, curDate);
                }else{
                    // Year labels are counted by month from i alone, without curDate.
                    dateStrings[index ++] = CommonUtils.getDateStringByOffsetMouth(i);
                }
                // index was already advanced when the label was stored, so index-1 is this point's
                // x and matches its label slot.
                series.appendData(new GraphView.GraphViewData(index-1, values.get(i)), false);
            }
            graphView.setClickShowIndictor(true);
            graphView.setHorizontalLabels(dateStrings);
            graphView.addSeries(series);
        }
        
        // Highlights the selected tab and clears the other two.
        findViewById(R.id.charact_history_weak).setBackgroundResource(mHistoryType == 0 ? R.drawable.solid_white_radius_bottom_bg : R.color.transparent);
        findViewById(R.id.charact_history_mouth).setBackgroundResource(mHistoryType == 1 ? R.drawable.solid_white_radius_bottom_bg : R.color.transparent);
        findViewById(R.id.charact_history_year).setBackgroundResource(mHistoryType == 2 ? R.drawable.solid_white_radius_bottom_bg : R.color.transparent);
        mGraphFrameLayout.removeAllViews();
        mGraphFrameLayout.addView(graphView);
    }
    
    /**
     * Line color per type; unknown types fall back to the consumption color.
     */
    private int getSeriesLineColor(){
        switch (mCharactType) {
        case 1:
            return R.color.rest_detail_gradient_start;
            
        case 2:
            return R.color.consume_detail_bg;
            
        case 3:
            return R.color.calorie_detail_bg;

        default:
            break;
        }
        return R.color.consume_detail_bg;
    }
    
    /**
     * Unit string for value labels: the time format for sleep and activity, and kcal for
     * consumption and unknown types.
     */
    private int getUnit(){
        switch (mCharactType) {
        case 1:
            return R.string.Unit_time_format;
            
        case 2:
            return R.string.Unit_kcal;
            
        case 3:
            return R.string.Unit_time_format;

        default:
            break;
        }
        return R.string.Unit_kcal;
    }
    
    /**
     * Two-color gradient under the line, start then end, per type, with the consumption pair as
     * the fallback.
     */
    private int[] getGradientCOlors(){
        switch (mCharactType) {
        case 1:
            return new int[]{
                    CommonUtils.getColorById(R.color.rest_detail_gradient_start),
                    CommonUtils.getColorById(R.color.rest_detail_gradient_end)
            };
            
        case 2:
            return new int[]{
                    CommonUtils.getColorById(R.color.consume_detail_gradient_start),
                    CommonUtils.getColorById(R.color.consume_detail_gradient_end)
            };
            
        case 3:
            return new int[]{
                    CommonUtils.getColorById(R.color.calorie_detail_gradient_start),
                    CommonUtils.getColorById(R.color.calorie_detail_gradient_end)
            };
            

        default:
            break;
        }
        return new int[]{
                CommonUtils.getColorById(R.color.consume_detail_gradient_start),
                CommonUtils.getColorById(R.color.consume_detail_gradient_end)
        };
    }
    
    /**
     * Chart heading: the Trends format filled with the type's name, or consumption when the type
     * is unknown.
     */
    private String getTitle(){
        switch (mCharactType) {
        case 1:
            return mContext.getString(R.string.Trends_format, mContext.getString(R.string.Sleep));
             
        case 2:
            return mContext.getString(R.string.Trends_format, mContext.getString(R.string.Consumption));
             
        case 3:
            return mContext.getString(R.string.Trends_format, mContext.getString(R.string.Activity_duration));

        default:
            break;
        }
        return mContext.getString(R.string.Trends_format, mContext.getString(R.string.Consumption));
    }
    
}
