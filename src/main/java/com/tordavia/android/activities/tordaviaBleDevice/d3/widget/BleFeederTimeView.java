/*
 * Draws a 24-hour feeding timeline as a custom view: a rounded background bar, one bitmap marker
 * per record, and hour labels every four hours below the bar. setTimeDataList stores the records,
 * takes the marker size from the first record's icon and requests a new layout. onMeasure then
 * records the width and bar height, and onDraw turns them into the drawable length before drawing
 * the markers and labels. Marker and label positions scale minutes (0 to 1440) to that length, so
 * drawing is only meaningful after a measure pass. Colors are kept as resource ids and are
 * resolved on each draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

//喂食记录时间轴，横坐标0～24h，单位：h
    public class BleFeederTimeView extends View {
        private Context context;
        private Paint mPaint;
        /**
         * Minutes in a day, used as the scale denominator: x = progressWidth * minutes /
         * progressIndex.
         */
        private long progressIndex = 24 * 60;//进度条单位
        /**
         * Filled with seven labels by setMaxTimeIndex; drawTimeText reads indices 0 to 6 directly,
         * so the list must keep at least seven entries.
         */
        private List<String> timeListIndex = new ArrayList<>();//时间轴坐标
        private List<BleFeederTimeViewData> timeDataList = new ArrayList<>();//数据
        private int mWidth;//view总宽度
        /**
         * Set in onMeasure; onDraw uses it as the bar's corner radius, and onMeasure counts it
         * twice in the measured height.
         */
        private int mHeight;//进度条阴影高度

        /**
         * bgColor, timeColor and textColor hold color resource ids, not ARGB values, because every
         * draw passes them to getResources().getColor(); their setters expect ids too.
         */
        private int bgColor = R.color.k2_time_bg_gray;//背景颜色
        private int timeColor = R.color.k2_main_green;
        private int textColor = R.color.feeder_scale_gray;//时间轴文字颜色

        private int progressHeight = 6;//进度条高度
        private int textSize = 20;//时间轴文字大小

        /**
         * Both stay 0 until records with icons are set. Half the width insets the bar at each end,
         * and the height sets the downward shift and the vertical room for markers.
         */
        private int pointIconWidth;//点宽
        private int pointIconHeight;//点高

        /**
         * Recomputed on every onDraw as mWidth - pointIconWidth, so a marker's left edge at x
         * never pushes the bitmap past the view's right edge.
         */
        private int progressWidth = 0;//进度条实际宽度

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
            // postInvalidate may be called from any thread; setTextSize and setProgressHeight use
            // invalidate, which must run on the UI thread.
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

        public void setProgressHeight(int height) {
            this.progressHeight = height;
            // Only redraws, with no requestLayout, so the measured height does not change. The
            // label baseline is also offset by progressHeight, so labels move with it.
            invalidate();
        }

        public BleFeederTimeView(Context context) {
            super(context);
            // context must be assigned before setMaxTimeIndex, which reads resources through it.
            this.context = context;
            setMaxTimeIndex();
            initPaint();
        }

        public BleFeederTimeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            setMaxTimeIndex();
            initPaint();
        }

        public BleFeederTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            setMaxTimeIndex();
            initPaint();
        }

        /**
         * Each label is the hour number followed by the localized short hour unit, at 4-hour
         * steps, which is 240 minutes apart on the scale.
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
            mPaint.setColor(0xffffffff);
            new BitmapFactory.Options();
            // Reads the second bitmap (getIcons), whereas setTimeDataList sizes from getIcon; when
            // built from the constructors the list is still empty here.
            if (timeDataList.size() > 0) {
                pointIconWidth = timeDataList.get(0).getIcons().getWidth();
                pointIconHeight = timeDataList.get(0).getIcons().getHeight();
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            //绘制进度条
            int roundSize;
            roundSize = mHeight;
            // Example: mWidth 1000 and icon width 40 give 960. A record ending at minute 720 puts
            // the icon at x = 480, spanning 480 to 520, and centered on 500, the midpoint of the
            // bar drawn from 20 to 980.
            progressWidth = mWidth - pointIconWidth;//进度条的实际长度
            //坐标平移

            int translateHeight = (int) (pointIconHeight * 0.8);
            // Everything below is drawn in shifted coordinates. Markers use a negative y to sit
            // above the bar, and this shift gives them room at the top of the view.
            canvas.translate(0, translateHeight);
            try {
                // getColor throws for an id that does not resolve. Only the background falls back,
                // to a translucent gray; the text and marker colors have no fallback.
                mPaint.setColor(context.getResources().getColor(bgColor));//绘制进度条背景
            } catch (Exception e) {
                mPaint.setColor(Color.parseColor("#1A909090"));//绘制进度条背景
            }
            //绘制圆角
            canvas.drawRoundRect(new RectF(pointIconWidth / 2, 0, mWidth - pointIconWidth / 2, progressHeight), roundSize, roundSize, mPaint);
            // Markers are drawn over the bar, then the labels, all in the translated coordinates.
            setTimeIndex(canvas, roundSize);
            drawTimeText(canvas);
        }

        /**
         * The label x is 240*i minutes scaled to progressWidth, plus half the icon width to match
         * the bar inset. The math is integer and long division, so it truncates. Label 0 starts at
         * the bar's left end, label 6 ends at its right end, and the rest are centered on their
         * tick. Example with progressWidth 960 and icon width 40: i = 3 gives 720*960/1440 = 480,
         * plus 20 = 500, minus half the text width. The baseline is a fixed 35 px below the bar.
         */
        private void drawTimeText(Canvas canvas) {
            mPaint.setColor(context.getResources().getColor(textColor));
            mPaint.setTextSize(textSize);
            for (int i = 0; i < 7; i++) {
                if (i == 6) {
                    Rect rect = new Rect();
                    mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), rect);
                    // For i = 6, 1440 minutes scale to progressWidth, so the tick lands at mWidth
                    // - pointIconWidth/2. Subtracting the text width makes the label end there.
                    canvas.drawText(timeListIndex.get(i), (240 * i) * progressWidth / progressIndex - rect.width() + pointIconWidth / 2, progressHeight + 35, mPaint);//时间间隔
                } else if (i == 0) {
                    Rect rect = new Rect();
                    mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), rect);
                    canvas.drawText(timeListIndex.get(i), (240 * i) * progressWidth / progressIndex + pointIconWidth / 2, progressHeight + 35, mPaint);//时间间隔
                } else {
                    Rect rect = new Rect();
                    mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), rect);
                    canvas.drawText(timeListIndex.get(i), (240 * i) * progressWidth / progressIndex - rect.width() / 2 + pointIconWidth / 2, progressHeight + 35, mPaint);//时间间隔
                }
            }
        }

        /**
         * result is how many minutes 2 px covers. With progressWidth 960 that is 2 / (960/1440.0)
         * = 3. If progressWidth is 0, the float division gives Infinity and the cast yields
         * Integer.MAX_VALUE, so every record after the first uses the alternate bitmap.
         */
        private void setTimeIndex(Canvas mCanvas, int roundSize) {
            if (timeDataList.size() > 0) {
                double lengthCount = 2;//实际长度
                int result = (int) (lengthCount / (progressWidth * 1.0f / progressIndex));

                mPaint.setColor(this.context.getResources().getColor(timeColor));

                //与上一个点的结束时间相距过近时使用icons绘制
                for (int i = 0; i < timeDataList.size(); i++) {
                    BleFeederTimeViewData data = timeDataList.get(i);
                    if (i == 0) {
                        setHasTimeColor(mCanvas, roundSize, data.getStartTime(), data.getEndTime(), (Bitmap) data.getIcon(), mPaint);
                    } else {
                        int lastTime = timeDataList.get(i - 1).getEndTime();
                        // A record whose end time is within result minutes of the previous
                        // record's end time gets the alternate bitmap (icons). The check is only
                        // against the neighbor in list order, so it assumes the list is ordered by
                        // endTime, the order compareTo defines.
                        if (data.getEndTime() - lastTime <= result) {
                            setHasTimeColor(mCanvas, roundSize, data.getStartTime(), data.getEndTime(), (Bitmap) data.getIcons(), mPaint);
                        } else {
                            setHasTimeColor(mCanvas, roundSize, data.getStartTime(), data.getEndTime(), (Bitmap) data.getIcon(), mPaint);
                        }
                    }
                }
            }
        }

        private void setHasTimeColor(Canvas mCanvas, int roundSize, int startTime, int endTime, Bitmap icon, Paint paint) {
            // The x position comes from endTime alone. With progressWidth 960 and endTime 1439, x
            // is about 959.3. The bitmap's top sits 0.9 icon heights above the bar's top edge.
            float startWidth = progressWidth * endTime * 1.0f / progressIndex;
            mCanvas.drawBitmap(icon, startWidth, (float) (pointIconHeight * (-1) * 0.9), paint);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Width is taken as given for both EXACTLY and AT_MOST, so wrap_content fills the
            // available width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            //设置宽度
            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                //具体指如<View android:layout_width="50dp"/>和android:layout_width="match_parent" 精确值和模式
                mWidth = width;
            } else {
                // An UNSPECIFIED width gives 0, which makes progressWidth negative once an icon is
                // set.
                mWidth = 0;
            }
            //设置高度
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                //heightMode是UNSPECIFIED的情况基本上不存在，所以基本都要我们自己的处理，给自己一个合理的值
                mHeight = ArmsUtils.dip2px(context, 10);
            } else {
                // Only an EXACTLY height is used as given; other modes use 10dp. The measured
                // height becomes mHeight * 2 + icon height, for example 30 px * 2 + 40 = 100 px at
                // density 3 with a 40 px icon.
                mHeight = height;
            }
            //设置wrap_content的默认宽 / 高值
            //默认宽/高的设定并没有固定依据,根据你需要给出的宽/高进行设定

            setMeasuredDimension(mWidth, (mHeight * 2) + pointIconHeight);
        }

        /**
         * One timeline record, with times in minutes of the day. The raw Comparable orders records
         * by endTime ascending, and compareTo throws ClassCastException for any other type.
         */
        public static class BleFeederTimeViewData implements Comparable {

            /**
             * Stored but not used for drawing; marker placement reads only endTime.
             */
            public int startTime;//开始时间0～1439
            public int endTime;//结束时间0～1439
            public Bitmap icon;//点icon
            /**
             * Alternate marker, used instead of icon when this record ends too close to the
             * previous one to draw apart.
             */
            public Bitmap icons;
            public int type;

            public BleFeederTimeViewData(int startTime, int endTime, Bitmap icon, Bitmap icons, int type) {
                this.startTime = startTime;
                this.endTime = endTime;
                this.icon = icon;
                this.icons = icons;
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public Bitmap getIcon() {
                return icon;
            }

            public void setIcon(Bitmap icon) {
                this.icon = icon;
            }

            public Bitmap getIcons() {
                return icons;
            }

            public void setIcons(Bitmap icons) {
                this.icons = icons;
            }

            @Override
            public int compareTo(Object o) {
                // Example: this.endTime 600 against another record's 480 returns 1, so this record
                // sorts after it. Equal end times return 0.
                BleFeederTimeViewData lightData = (BleFeederTimeViewData) o;
                if (lightData.endTime > this.endTime) {
                    return -1;
                } else if (lightData.endTime < this.endTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        public void setTimeDataList(List<BleFeederTimeViewData> datas) {
            // Keeps the caller's list itself. A null list throws here, and icon sizes come from
            // the first entry's icon. The icon height is part of the measured height, so the view
            // is laid out again.
            this.timeDataList = datas;
            if (timeDataList.size() > 0) {
                pointIconWidth = timeDataList.get(0).getIcon().getWidth();
                pointIconHeight = timeDataList.get(0).getIcon().getHeight();
            }
            requestLayout();
            postInvalidate();
        }

        /**
         * Each setter posts its own redraw; all three arguments are color resource ids.
         */
        public void setTimeViewColor(int timeColor, int bgColor, int textColor) {
            setTimeColor(timeColor);
            setBgColor(bgColor);
            setTextColor(textColor);
        }
    }
