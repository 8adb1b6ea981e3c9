/*
 * Shows a report card for one characteristic: a summary line with an icon, and below it a
 * horizontal bar comparing the pet's measured time with a recommended target. Type 1 uses the
 * walk/play figures and an orange bar on a light grey card; any other type uses sleep figures and
 * a blue bar on white. init stores the report, type and pet, inflates the layout and adds the
 * inner graph view. That view reads those outer fields in its constructor and draws the bar, the
 * target marker and two text labels on each onDraw.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.model.DetailReport;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

public class CharacteristicReportDetailView extends FrameLayout {
    
    private Context mContext;
    private DetailReport mDetailReport;
    private int mCharactType;
    private Pet mPet;
    
    public CharacteristicReportDetailView(Context context) {
        super(context);
        mContext = context;
    }
    
    public CharacteristicReportDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    public CharacteristicReportDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Must run before anything shows; the fields have to be set before initReportDetailView,
     * because the graph view copies its values from them when it is constructed.
     */
    public void init(DetailReport detailReport, int type, Pet pet){
        mCharactType = type;
        mDetailReport = detailReport;
        mPet = pet;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_characteristic_report_detail, null); 
        TextView titleTextView = (TextView)layout.findViewById(R.id.charact_report_title);
        titleTextView.setText(mCharactType == 1 ? mDetailReport.getWalkplaySummary() : mDetailReport.getSleepSummary());
        titleTextView.setCompoundDrawablesWithIntrinsicBounds( mCharactType == 1 ? R.drawable.icon_calorie_report : R.drawable.icon_rest_report, 0, 0, 0);
        FrameLayout graphLayout = (FrameLayout)layout.findViewById(R.id.charact_report_detail);
        graphLayout.addView(initReportDetailView());
        layout.setBackgroundColor(mCharactType == 1 ? Color.rgb(244, 244, 244) : Color.WHITE);
        addView(layout);
    }
    
    private View initReportDetailView(){
        return new CharacteristicReportGraphView(mContext);
    }

    /**
     * Inner, non-static view so it can read the enclosing view's type, report and pet; values are
     * seconds, as the hour and minute formatting shows.
     */
    public class CharacteristicReportGraphView extends View{
        
        /**
         * Track top sits at 65% of the view height; MARGE_BOTTOM is the track thickness and
         * INDICTOR_WIDTH sizes the marker, both in raw pixels.
         */
        private static final float HEIGHT_SCALE = 0.65f;
        private static final float MARGE_BOTTOM = 25;
        private static final float INDICTOR_WIDTH = 8;
        private static final float RADIUS_MAX = 25;
        
        private int referenceValue;
        
        private int curValue;
        
        /**
         * Right end of the scale in seconds, kept above both values so neither the bar nor the
         * marker reaches the edge.
         */
        private int maxXValue;
        
        private Paint mPaint = new Paint();
        
        public CharacteristicReportGraphView(Context context) {
            super(context);
            mPaint.setAntiAlias(true);
            if(mCharactType == 1){
                curValue = mDetailReport.getWalkplayTime();
                referenceValue = mDetailReport.getWalkplayTimeReference();
                // -1 means no target, so one hour above the current value is used instead.
                if(referenceValue == -1){
                    referenceValue = curValue + 3600;
                }
            }else{
                curValue = mDetailReport.getSleepTime();
                referenceValue = mDetailReport.getSleepTimeReference();
                if(referenceValue == -1){
                    referenceValue = curValue + 3600;
                }
            }
            
            // Example: current 7200 and target 10800 give a scale of 18000, so the bar fills 40%
            // and the marker sits at 60%; current 10800 over target 7200 gives 14400, bar 75% and
            // marker 50%.
            if(curValue < referenceValue){
                maxXValue = referenceValue + 3600 * 2;
            }else{
                maxXValue = curValue + 3600;
            }
            
        }
        

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            float margeLeft = DeviceUtils.dpToPixel(mContext, 10);
            float graphWidth = getWidth() - margeLeft * 2;
            float graphHeight = getHeight();
            mPaint.setColor(Color.rgb(225, 225, 225));
            float heightTop = graphHeight * HEIGHT_SCALE;
            float heightBottom = graphHeight * HEIGHT_SCALE + MARGE_BOTTOM;
            
            RectF baseRectF = new RectF(margeLeft, heightTop, margeLeft + graphWidth, heightBottom);
            // Grey full-width track with ends rounded by half its thickness.
            canvas.drawRoundRect(baseRectF, (MARGE_BOTTOM / 2), (MARGE_BOTTOM / 2), mPaint);
            
            // Bar length is the current value's share of the scale.
            float cufWidth = ((float)curValue / maxXValue) * graphWidth;
            mPaint.setColor( mCharactType == 1 ? Color.rgb(255,162,0) : Color.rgb(31,155,219));
            RectF curRectF = new RectF(margeLeft, heightTop, margeLeft + cufWidth, heightBottom);
            canvas.drawRoundRect(curRectF, (MARGE_BOTTOM / 2), (MARGE_BOTTOM / 2), mPaint);
            
            float refWidth = ((float)referenceValue / maxXValue) * graphWidth;
            mPaint.setColor(Color.WHITE);
            // White tick, INDICTOR_WIDTH/2 wide and inset 3 px top and bottom, marks the target on
            // the track.
            RectF refRectF = new RectF(margeLeft + refWidth -INDICTOR_WIDTH/4, heightTop + 3, margeLeft + refWidth+INDICTOR_WIDTH/4, heightBottom - 3);
            canvas.drawRoundRect(refRectF, 1, 1, mPaint);
            
            mPaint.setColor(Color.GRAY);
            // Grey downward triangle above the marker, with a base 2*INDICTOR_WIDTH wide at
            // heightTop-16 and its tip at heightTop-8.
            Path indicatorPath = new Path();
            float indicatorTop = heightTop -INDICTOR_WIDTH * 2;
            float indicatorRight = margeLeft+refWidth+ INDICTOR_WIDTH;
            float indicatorLeft = margeLeft + refWidth -INDICTOR_WIDTH;
            indicatorPath.moveTo(indicatorLeft, indicatorTop);
            indicatorPath.lineTo(indicatorRight, indicatorTop);
            indicatorPath.lineTo(margeLeft+refWidth, heightTop-INDICTOR_WIDTH);
            canvas.drawPath(indicatorPath, mPaint);
            
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DeviceUtils.dpToPixel(getContext(), 10));
            textPaint.setColor(Color.GRAY);
            StaticLayout curLayout = new StaticLayout(getValueIndictor(0), textPaint, 400, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            // Moves the origin so the current-value label, left-aligned in a 400 px box, ends 32
            // px above the track top.
            canvas.translate(margeLeft, heightTop - INDICTOR_WIDTH *4 - curLayout.getHeight());
            curLayout.draw(canvas);
            
            
            // Space from the marker to the right edge; a centered box twice that wide, starting
            // maxTextWidth left of the marker, keeps the target label centered on the marker.
            float maxTextWidth = getWidth() - margeLeft - refWidth;
            StaticLayout refLayout = new StaticLayout(getValueIndictor(1), textPaint, (int)(maxTextWidth)*2, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            // Translations add up, so this one is relative to the previous origin: x ends at
            // margeLeft + refWidth - maxTextWidth, and y lines up the bottom of the target label
            // with the bottom of the current label.
            canvas.translate(refWidth- maxTextWidth, curLayout.getHeight()-refLayout.getHeight());
            refLayout.draw(canvas);
            canvas.save();
            canvas.restore();
            
        }
        
        /**
         * Type 0 gives the pet name over the current time; any other type gives the
         * recommended-target label over the target time.
         */
        private String getValueIndictor(int type){
            if(type == 0){
                String curName = mPet.getName();
                // Names longer than 8 characters are cut to 8 plus an ellipsis.
                if(curName != null && curName.length() > 8){
                    curName = curName.substring(0, 8) + "...";
                    
                }
                // Negative values show as zero.
                int value = curValue >= 0 ? curValue : 0;
                int curHour = value / 3600;
                int curMinute = (value / 60)%60;
                // Rounds to the nearest minute with carry: 3599 s is 0 h 59 min, the 59 leftover
                // seconds raise that to 60, and it carries to 1 h 0 min.
                if(value > 0 && value%60>=30){
                    curMinute += 1;
                }
                if(curMinute >= 60){
                    curHour += 1;
                    curMinute -= 60;
                }
                return curName + "\n" + mContext.getString(R.string.Unit_time_format, String.valueOf(curHour), String.valueOf(curMinute));
            }else{
                // Same clamping, rounding and carry as above, applied to the target.
                int value = referenceValue >= 0 ? referenceValue : 0;
                int refHour = value / 3600;
                int refMinute = (value / 60)%60;
                if(value > 0 && value%60>=30){
                    refMinute += 1;
                }
                if(refMinute >= 60){
                    refHour += 1;
                    refMinute -= 60;
                }
                return mContext.getString(R.string.Recommended_target) + "\n" + mContext.getString(R.string.Unit_time_format, String.valueOf(refHour), String.valueOf(refMinute));
            }
        }
        
    }
    

}
