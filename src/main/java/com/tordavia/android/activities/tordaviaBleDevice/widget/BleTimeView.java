/*
 * Draws a 24-hour timeline: a background fill, a rounded track, a colored mark for each
 * TimeViewResult, and hour labels under the track. A time value t is placed at x = progressWidth *
 * t / progressIndex, with progressIndex 1440. In TIME_PERIOD mode each result fills a rounded
 * segment from its start to its end. In TIME_POINT mode an icon bitmap is drawn at each end time,
 * and the track is inset by half an icon on each side. onMeasure stores mWidth and mHeight, which
 * onDraw reads to size the track.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴视图
 */
public class BleTimeView extends View {

    /**
     * Length of the whole axis in time units. The default labels put hour h at h*60, so one unit
     * is a minute and 1440 spans 24 hours.
     */
    private long progressIndex = 1440;// 总进度
    /**
     * Labels spread evenly from the left end to the right end of the track; the default set has
     * seven entries, 0h to 24h in steps of four.
     */
    private List<String> timeListIndex = new ArrayList<String>();//刻度显示
    /**
     * Marks drawn in the order given; in TIME_POINT mode each mark's icon depends on the previous
     * entry's end time.
     */
    private List<TimeViewResult> timeDataList = new ArrayList<>();//结果集合
    private int bgColor;
    private int lineColor;
    private int textColor;
    /**
     * Track thickness in pixels; setProgressHeight stores half of what it receives.
     */
    private int progressHeight = 2;//进度条高度
    private int textSize = 20;//时间坐标 文字大小
    private int timeColor;
    private Paint mPaint;
    private Mode mode = Mode.TIME_PERIOD;
    /**
     * Large icon, used for the first point and for any point not crowding the one before it.
     */
    private int pointIcon = R.drawable.pet_out_icon;//单独的点 图标
    /**
     * Small icon, used for a point whose end time falls within about two pixels of the previous
     * point's end.
     */
    private int pointIcons = R.drawable.pet_out_icons;//小的图标
    /**
     * Size of the large icon, set only when initPaint runs in TIME_POINT mode. It drives the track
     * inset, the vertical shift and the extra measured height.
     */
    private int pointIconWidth;
    private int pointIconHeight;
    private Bitmap iconBitmap;
    private Bitmap iconsBitmap;
    private BitmapFactory.Options options;
    private Context context;
    /**
     * Pixel length that time values map onto; onDraw recomputes it from mWidth and the mode.
     */
    private int progressWidth = 0;

    //模式   一种是单个点的图标，一种是时间段的显示
    public enum Mode {
        TIME_PERIOD,//时间段显示
        TIME_POINT//单个点显示  最后显示图标
    }

    public Mode getMode() {
        return mode;

    }

    /**
     * Re-runs initPaint so that switching to TIME_POINT decodes the icon bitmaps and reads their
     * size.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        initPaint();
        postInvalidate();
    }

    public int getPointIcon() {
        return pointIcon;
    }

    public void setPointIcon(int pointIcon) {
        this.pointIcon = pointIcon;
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), pointIcon, options);
        invalidate();
    }

    public int getPointIcons() {
        return pointIcons;
    }

    public void setPointIcons(int pointIcons) {
        this.pointIcons = pointIcons;
        iconsBitmap = BitmapFactory.decodeResource(context.getResources(), pointIcons, options);
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
        postInvalidate();
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public void setProgressHeight(int progressHeight) {
        // Halves the input with float math and then truncates, so 5 gives 2 and 8 gives 4; the
        // getter returns the stored half.
        this.progressHeight = (int) (progressHeight / 2.0f);
        invalidate();
    }

    public BleTimeView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor preview the constructor stops here, skipping color, label and paint
        // setup.
        if (isInEditMode()) {
            return;
        }
        initColor(context, null);
        setMaxTimeIndex();
        initPaint();
    }

    public BleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initColor(context, attrs);
        setMaxTimeIndex();
        initPaint();
    }

    public BleTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initColor(context, attrs);
        setMaxTimeIndex();
        initPaint();
    }

    /**
     * Reads the four colors from the BleTimeView styleable attributes. Each attribute not set
     * falls back to an app color resource, and all four fall back when there are no attrs.
     */
    private void initColor(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BleTimeView);
            lineColor = ta.getColor(R.styleable.BleTimeView_bleLineColor, context.getResources().getColor(R.color
                    .color_home_line));
            bgColor = ta.getColor(R.styleable.BleTimeView_bleBgColor, context.getResources().getColor(R.color
                    .card_d_progress_bg));
            timeColor = ta.getColor(R.styleable.BleTimeView_bleTimeColor, context.getResources().getColor(R.color
                    .k2_main_green));
            textColor = ta.getColor(R.styleable.BleTimeView_bleTxtColor, context.getResources().getColor(R.color
                    .home_chart_text_color));

            ta.recycle();
        } else {
            lineColor = context.getResources().getColor(R.color
                    .color_home_line);
            bgColor = context.getResources().getColor(R.color
                    .card_d_progress_bg);
            timeColor = context.getResources().getColor(R.color
                    .k2_main_green);
            textColor = context.getResources().getColor(R.color
                    .home_chart_text_color);
        }
    }

    //自定义 时间显示
    public void setMaxTimeIndex(List<String> list) {
        // Replaces the labels, which are spread by index. drawTimeText right-aligns index 6 and,
        // in TIME_POINT mode, treats the last index specially, so the layout is built around seven
        // entries.
        timeListIndex.clear();
        timeListIndex.addAll(list);
        invalidate();//刷新
    }

    /**
     * 设置默认刻度（24小时，每4小时一个刻度）
     */
    private void setMaxTimeIndex() {
        timeListIndex.clear();
        timeListIndex.add("0" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("4" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("8" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("16" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("20" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("24" + context.getResources().getString(R.string.Unit_hour_short));
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // Bitmaps are decoded only in TIME_POINT mode; TIME_PERIOD marks are rectangles and never
        // read them.
        if (Mode.TIME_POINT.equals(mode)) {
            options = new BitmapFactory.Options();
            iconBitmap = BitmapFactory.decodeResource(context.getResources(), pointIcon, options);
            iconsBitmap = BitmapFactory.decodeResource(context.getResources(), pointIcons, options);
            pointIconWidth = iconBitmap.getWidth();
            pointIconHeight = iconBitmap.getHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Local copy of the measured height, used as the corner radius of every rounded rectangle.
        int mHeight = this.mHeight;
        try {
            canvas.drawColor(bgColor);//背景色
        } catch (Exception e) {
            canvas.drawColor(0);
        }
        if (Mode.TIME_POINT.equals(mode)) {
            // Shrinks the mapped length by one icon width, so an icon drawn at time 1440 still
            // ends at the view's right edge.
            progressWidth = mWidth - pointIconWidth;
            // Moves the origin down by 0.8 icon heights to make room for the icons that
            // setHasTimeColor draws above the track.
            canvas.translate(0, (int) (pointIconHeight * 0.8));
            try {
                mPaint.setColor(lineColor);
            } catch (Exception e) {
                mPaint.setColor(Color.parseColor("#1A909090"));
            }
            // The track runs from half an icon width to the width minus half an icon, under the
            // icon centers. Example: a 720 px view with 40 px icons gives progressWidth 680 and a
            // track from 20 to 700.
            RectF mRectF = new RectF(pointIconWidth / 2, 0, mWidth - pointIconWidth / 2, progressHeight);
            canvas.drawRoundRect(mRectF, mHeight, mHeight, mPaint);
        } else {
            progressWidth = mWidth;
            //背景框
            try {
                mPaint.setColor(lineColor);
            } catch (Exception e) {
                mPaint.setColor(Color.parseColor("#EEF3F5"));
            }
            RectF mRectF = new RectF(0, 0, progressWidth, progressHeight);
            canvas.drawRoundRect(mRectF, mHeight, mHeight, mPaint);
        }
        // Marks are drawn before labels, both on the possibly translated canvas, so in TIME_POINT
        // mode the labels also sit lower.
        setTimeIndex(canvas, mHeight);
        drawTimeText(canvas);
    }


    /**
     * 绘制时间
     *
     * @param canvas
     */
    private void drawTimeText(Canvas canvas) {
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        for (int i = 0; i < timeListIndex.size(); i++) {
            // Index 6, the last default label, is right-aligned so its text ends at its tick
            // instead of running past the right edge.
            if (i == 6) {
                Rect textBounds = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), textBounds);
                if (Mode.TIME_POINT.equals(mode)) {
                    // x = 24/(n-1)*i*60*progressWidth/progressIndex. With seven labels the first
                    // factor is 4, so index 6 lands at 1440 units, the full width, before the text
                    // width is subtracted.
                    canvas.drawText(timeListIndex.get(i), 24 / (timeListIndex.size() - 1) * i * 60 * progressWidth /
                            progressIndex - textBounds.width() + pointIconWidth / 2, progressHeight + 35, mPaint);
                }else {
                    canvas.drawText(timeListIndex.get(i), 24 / (timeListIndex.size() - 1) *
                                    i * 60 * progressWidth / progressIndex - textBounds.width(),
                            progressHeight + 35, mPaint);
                }
            } else if (i == 0) {
                // Index 0 is left-aligned at the track start so its text stays inside the left
                // edge.
                Rect textBounds = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), textBounds);
                if (Mode.TIME_POINT.equals(mode)) {
                    canvas.drawText(timeListIndex.get(i), 24 / (timeListIndex.size() - 1) * i * 60 *
                                    progressWidth / progressIndex + pointIconWidth / 2,
                            progressHeight + 35, mPaint);
                }else {
                    canvas.drawText(timeListIndex.get(i), 24 / (timeListIndex.size() - 1) * i * 60 *
                            progressWidth / progressIndex, progressHeight + 35, mPaint);
                }
            } else {
                Rect textBounds = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), textBounds);
                if (Mode.TIME_POINT.equals(mode)) {
                    // Middle labels are centered on their tick. Example: progressWidth 720 and i =
                    // 3 give 4*3*60*720/1440 = 360, minus half the text width. The arithmetic
                    // stays integer until the division by the long progressIndex, which truncates.
                    float x = 24 / (timeListIndex.size() - 1) * i * 60 * progressWidth / progressIndex
                            - textBounds.width() / 2 + pointIconWidth / 2;
                    if (i == timeListIndex.size() - 1) {
                        // For the last label in TIME_POINT mode (when it is not index 6), the left
                        // edge is held at or before progressWidth minus half the text width.
                        x = Math.min(x, progressWidth - textBounds.width() / 2);
                    }
                    canvas.drawText(timeListIndex.get(i), x, progressHeight + 35, mPaint);
                } else {
                    canvas.drawText(timeListIndex.get(i), 24 / (timeListIndex.size() - 1) * i * 60 *
                            progressWidth / progressIndex - textBounds.width() / 2, progressHeight + 35, mPaint);
                }
            }
        }
    }


    /**
     * 设置 有时间的 颜色
     *
     * @param canvas
     */
    private void setTimeIndex(Canvas canvas, int mHeight) {
        if (timeDataList.size() > 0) {
            // mArc is the number of time units that two pixels cover: 2 / (progressWidth / 1440).
            // With progressWidth 720 that is 2 / 0.5 = 4, so a point ending within 4 units of the
            // previous end gets the small icon.
            int mArc = (int) (2.0 / (progressWidth * 1.0f / progressIndex));
            mPaint.setColor(timeColor);
            for (int i = 0; i < timeDataList.size(); i++) {
                TimeViewResult timeViewResult = timeDataList.get(i);
                // The first entry has no predecessor, so it always uses the large icon.
                if (i == 0) {
                    setHasTimeColor(canvas, mHeight, timeViewResult.getStartTime(),
                            timeViewResult.getEndTime(), iconBitmap, mPaint);
                } else {
                    // Only end times are compared, so a difference of zero or below, including an
                    // earlier end, also picks the small icon.
                    if (timeViewResult.getEndTime() - timeDataList.get(i - 1).getEndTime() <= mArc) {
                        setHasTimeColor(canvas, mHeight, timeViewResult.getStartTime(),
                                timeViewResult.getEndTime(), iconsBitmap, mPaint);
                    } else {
                        setHasTimeColor(canvas, mHeight, timeViewResult.getStartTime(),
                                timeViewResult.getEndTime(), iconBitmap, mPaint);
                    }
                }

            }
        }
    }

    /**
     * 有值的地方 颜色
     *
     * @param canvas   画布
     * @param mHeight  视图高度
     * @param startSec 开始时间
     * @param endSec   结束时间
     */
    private void setHasTimeColor(Canvas canvas, int mHeight, int startSec, int endSec,
                                 Bitmap bitmap, Paint mPaint) {
        mPaint.setAlpha(255);
        if (Mode.TIME_POINT.equals(mode)) {
            // Point mode draws only the bitmap. Its left edge sits at the end time's x, and its
            // top at -0.7 icon heights minus 5 px, above the track.
            canvas.drawBitmap(bitmap,
                    progressWidth * endSec * 1.0f / progressIndex, (float) (pointIconHeight * -1 * 0.7) - 5, mPaint);
        }else {
            // Period mode fills from the start time's x to the end time's x, 5 px taller than the
            // track. Example: progressWidth 720, start 360 and end 720 give a segment from x 180
            // to 360.
            RectF mRectF = new RectF(progressWidth * startSec * 1.0f / progressIndex, 0,
                    progressWidth * endSec * 1.0f / progressIndex, progressHeight + 5);
            canvas.drawRoundRect(mRectF, mHeight, mHeight, mPaint);
        }
    }


    /***
     * 设置视图 宽度和高度
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED. Height is 10 dp
        // for wrap_content or UNSPECIFIED, otherwise the exact size.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {// warp_content ,dp
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        if (Mode.TIME_POINT.equals(mode)) {
            // Reserves twice mHeight, plus one icon height in TIME_POINT mode. Example: if dip2px
            // gives 30 px, a TIME_PERIOD view is 60 px tall.
            setMeasuredDimension(mWidth, mHeight * 2 + pointIconHeight);// 声明所占宽高
        } else {
            setMeasuredDimension(mWidth, mHeight * 2);// 声明所占宽高
        }
    }

    private int mWidth, mHeight;

    /**
     * 设置时间数据
     *
     * @param timeDataList
     */
    public void setTimeDataList(List<TimeViewResult> timeDataList) {
        // Keeps the caller's list itself, so later edits to it show on the next redraw. It must
        // not be null, because drawing calls size() on it.
        this.timeDataList = timeDataList;
        postInvalidate();
    }

    /**
     * 设置时间轴坐标颜色
     *
     * @param timeColor 时间线条颜色
     * @param lineColor 时间间隔颜色（同时作为背景色）
     * @param textColor 时间轴颜色
     */
    public void setTimeViewColor(int timeColor, int lineColor, int textColor) {
        // Passes lineColor twice, so the background and the track share one color.
        setTimeViewColor2(timeColor, lineColor, textColor, lineColor);

    }

    /**
     * Takes already-resolved color ints, with bgColor before textColor, unlike the four-argument
     * setTimeViewColor.
     */
    public void setTimeViewColor2(int timeColor, int bgColor, int textColor, int lineColor) {
        setTimeColor(timeColor);
        setBgColor(bgColor);
        setTextColor(textColor);
        setLineColor(lineColor);
    }

    /**
     * 设置时间轴坐标颜色 （color传入 资源值）
     *
     * @param timeColor 时间线条颜色
     * @param bgColor   背景颜色
     * @param textColor 时间轴颜色
     * @param lineColor 时间间隔颜色
     */
    public void setTimeViewColor(int timeColor, int bgColor, int textColor, int lineColor) {
        // Resolves each color resource id with ContextCompat; every setter schedules a redraw.
        setTimeColor(ContextCompat.getColor(context, timeColor));
        setBgColor(ContextCompat.getColor(context, bgColor));
        setTextColor(ContextCompat.getColor(context, textColor));
        setLineColor(ContextCompat.getColor(context, lineColor));

    }
}
