/*
 * Draws a round radar-style scanner: a background disc, a scan-line bitmap that turns while
 * scanning, one faint halo with a solid dot for each added device, and a centre icon painted on
 * top. onMeasure derives every radius and the per-unit distance from the view size. addDevice
 * turns a device's RSSI into a radius and a random angle into a dot, and moves the dot round the
 * same ring when it would overlap an earlier halo. startScanAni and stopScanAni drive the rotation
 * through the shared value field. stopScanAniAndClearPoints empties both lists that addDevice
 * appends to.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ScanPetData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScanPetView extends View {

    private Context context;
    private Paint defaultPaint;
    private Paint pointPaint;
    private Bitmap bgBitmap;
    private Bitmap centerBitmap;
    private Bitmap scanLine;
    private int mWidth, mHeight;
    private float bgRadius;
    /**
     * Holds a colour resource id, not a colour. initPaint passes it to CommonUtils.getColorById,
     * so changing it after construction does not change pointPaint.
     */
    private int pointColor= R.color.p3_scan_point_yellow;
    private ValueAnimator rotateAni;
    private float pointOneRadius;//外围点半径
    private float pointTwoRadius;//主体里面的点半径
    private RectF bgRect;
    private RectF centerRect;
    private float centerRadius;
    /**
     * Current rotation of the scan line in degrees, 0 to 360; the animator writes it and onDraw
     * reads it.
     */
    private int value = 0;
    private boolean isScanning;

    public ScanPetView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScanPetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ScanPetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        initPaint();
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p3_scan_icon);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p3_scan_center_icon);
        scanLine = BitmapFactory.decodeResource(getResources(), R.drawable.p3_scan_line_icon);
    }

    private void initPaint(){
        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(CommonUtils.getColorById(pointColor));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the spec size for EXACTLY and AT_MOST. UNSPECIFIED gives 0, which makes
        // bgRadius and every size derived from it 0.
        if (widthModel != MeasureSpec.EXACTLY && widthModel != MeasureSpec.AT_MOST){
            mWidth = 0;
        } else {
            mWidth = widthSize;
        }
        // A wrap_content or unspecified height falls back to 10dp; only an exact height is used as
        // given.
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED){
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
        // Every size is scaled from the smaller side so the disc stays round. Example: a 588x600
        // view gives bgRadius 294, centerRadius 294 / 588 * 114 = 57, pointOneRadius 14.25 and
        // pointTwoRadius 7.125.
        bgRadius = Math.min(mHeight, mWidth) / 2f;
        centerRadius = bgRadius / 588.f * 114.f;
        pointOneRadius = centerRadius / 4.0f;
        pointTwoRadius = pointOneRadius / 2.f;
        // Both rects are squares centred on the view. mWidth / 2 and mHeight / 2 are integer
        // divisions, so an odd size moves the centre half a pixel left or up.
        bgRect = new RectF(mWidth / 2 - bgRadius, mHeight / 2 -  bgRadius, mWidth / 2 + bgRadius, mHeight / 2 +  bgRadius);
        centerRect = new RectF(mWidth / 2 - centerRadius, mHeight / 2 -  centerRadius, mWidth / 2 + centerRadius, mHeight / 2 +  centerRadius);
        // Pixels of radius per unit of abs(RSSI). An abs(RSSI) of 0 puts a halo just outside the
        // centre icon, and an abs(RSSI) of 100 puts the halo's outer edge on the rim. With the
        // numbers above the distance is (294 - 14.25 - 71.25) / 100 = 2.085, so RSSI -60 lands at
        // 60 * 2.085 + 57 + 14.25 = 196.35.
        distance = (bgRadius - pointOneRadius - (centerRadius + pointOneRadius)) / 100;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The order matters: background first, then the turning line, then the dots, and the
        // centre icon last so it covers anything beneath it.
        canvas.drawBitmap(bgBitmap,null,bgRect,defaultPaint);
        if (isScanning){
            canvas.save();
            // Rotates about the view centre by the animator's angle. save and restore keep the
            // rotation away from the dots and the icon drawn next.
            canvas.rotate(value,mWidth / 2,mHeight / 2);
            canvas.drawBitmap(scanLine,null,bgRect,defaultPaint);
            canvas.restore();
        }
        drawPoint(canvas);
        canvas.drawBitmap(centerBitmap,null,centerRect, defaultPaint);
    }

    private void drawPoint(Canvas canvas){
        canvas.save();
        // Dot coordinates are stored relative to the disc centre, so the canvas is moved there
        // first.
        canvas.translate(mWidth / 2, mHeight / 2);
        for (int i = 0; i < points.size(); i++) {
            // One paint is shared, so alpha is set before each circle: first a faint halo of
            // pointOneRadius, then a solid dot half that size on top.
            pointPaint.setAlpha(55);
            canvas.drawCircle((float) (points.get(i).getX()),(float)  (points.get(i).getY()),pointOneRadius,pointPaint);
            pointPaint.setAlpha(255);
            canvas.drawCircle((float)  (points.get(i).getX()), (float)  (points.get(i).getY()), pointTwoRadius,pointPaint);
        }
        canvas.restore();
    }

    public void startScanAni(){
        isScanning = true;
        // A new animator is built only when none is running, so calling this again while scanning
        // keeps the current rotation going.
        if (rotateAni == null || !rotateAni.isRunning()){
            // Makes one turn of 0 to 360 degrees every 3 seconds at a constant speed, repeated
            // without end. Each update stores the angle and redraws.
            rotateAni = ValueAnimator.ofInt(0,360);
            rotateAni.setDuration(3000);
            rotateAni.setRepeatMode(ValueAnimator.RESTART);
            rotateAni.setInterpolator(new LinearInterpolator());
            rotateAni.setRepeatCount(ValueAnimator.INFINITE);
            rotateAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    value = (int) animation.getAnimatedValue();
                    ScanPetView.this.invalidate();
                }
            });
            rotateAni.start();
        }
    }

    public void stopScanAni(){
        isScanning = false;
        if (rotateAni != null && rotateAni.isRunning()){
            // Cancelling and dropping the animator lets the next startScanAni build a fresh one.
            // The invalidate below then redraws without the scan line.
            rotateAni.cancel();
            rotateAni = null;
        }
        invalidate();
    }

    public void stopScanAniAndClearPoints(){
        isScanning = false;
        deviceList.clear();
        points.clear();
        if (rotateAni != null && rotateAni.isRunning()){
            rotateAni.cancel();
            rotateAni = null;
        }
        invalidate();
    }


    /**
     * Set in onMeasure; until then it and the radii are 0, so a device added before measuring sits
     * at the centre until refreshPoints recomputes it.
     */
    private float distance;
    private List<ScanPetData> deviceList = new ArrayList<>();
    private List<Point> points = new ArrayList<>();

    public void addDevice(ScanPetData data){
        deviceList.add(data);
        Random random = new Random();
        // Angle in whole degrees, 0 to 359. Because x uses sin and y uses cos, 0 puts the dot
        // straight below the centre and 90 straight to its right.
        int a = random.nextInt(360);//随机数范围
        // The radius is abs(RSSI) * distance + centerRadius + pointOneRadius. The sign is dropped,
        // so a weaker, more negative signal sits further out.
        Point p = new Point(data.getRssi(),a, Math.sin(Math.toRadians(a)) * (Math.abs(data.getRssi()) * distance + centerRadius + pointOneRadius),  (Math.abs(data.getRssi()) * distance + centerRadius + pointOneRadius) * Math.cos(Math.toRadians(a)),Math.abs(data.getRssi()) * distance + centerRadius + pointOneRadius);
        // The candidate is checked only against dots already in the list, before it is added
        // itself.
        points.add(checkPoint(p));
        invalidate();
    }

    /**
     *  检测两点是否重叠，如果重叠，重新generate坐标
     */
    private Point checkPoint(Point oldPoint){
        // Halos overlap when centres are closer than two halo radii. The point then tries each angle
        // on the same radius from a random start and takes the first free one, else keeps its own.
        if (!overlaps(oldPoint)) {
            return oldPoint;
        }
        Random random = new Random();
        int start = random.nextInt(360);//随机数范围
        for (int k = 0; k < 360; k++) {
            // Wraps past 359, so every angle is tried once; for example, start 350 with k 15 tries
            // angle 5.
            int a = (start + k) % 360;
            Point p = new Point(oldPoint.getRssi(),a, Math.sin(Math.toRadians(a)) * (Math.abs(oldPoint.getRssi()) * distance + centerRadius + pointOneRadius),  (Math.abs(oldPoint.getRssi()) * distance + centerRadius + pointOneRadius) * Math.cos(Math.toRadians(a)),Math.abs(oldPoint.getRssi()) * distance + centerRadius + pointOneRadius);
            if (!overlaps(p)) {
                return p;
            }
        }
        return oldPoint;
    }

    private boolean overlaps(Point p){
        // An empty list reports no overlap. The test is strict, so halos that exactly touch count
        // as free.
        for (int i = 0; i < points.size(); i ++){
            double dx = points.get(i).getX() - p.getX();
            double dy = points.get(i).getY() - p.getY();
            if (Math.sqrt(dx * dx + dy * dy) < pointOneRadius * 2){
                return true;
            }
        }
        return false;
    }

    public List<ScanPetData> getDeviceList() {
        // Returns the live list, so changes a caller makes show up here directly.
        return deviceList;
    }

    public void setDeviceList(List<ScanPetData> deviceList) {
        // Swaps the list reference only. points is not rebuilt from it, so the dots drawn stay as
        // they are.
        this.deviceList = deviceList;
    }

    public void refreshPoints(){
        // Recomputes each dot from its stored angle and RSSI with the current distance and radii,
        // for example after onMeasure has run. The r field keeps its old value.
        for (int i = 0; i < points.size(); i ++){
            Point p = points.get(i);
            p.setX(Math.sin(Math.toRadians(p.getA())) * (Math.abs(p.getRssi()) * distance + centerRadius + pointOneRadius));
            p.setY(Math.cos(Math.toRadians(p.getA())) * (Math.abs(p.getRssi()) * distance + centerRadius + pointOneRadius));
        }
        invalidate();
    }

    /**
     * One dot: rssi and a (angle in degrees) fix its place, x and y are its offset in pixels from
     * the disc centre, and r is the radius used when it was created.
     */
    public class Point{
        public int rssi;
        public int a;
        public double r;
        public double x;
        public double y;

        public Point(int rssi, int a,double x, double y,double r) {
            this.rssi = rssi;
            this.a = a;
            this.x = x;
            this.y = y;
            this.r = r;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public int getA() {
            return a;
        }

        public void setA(int a) {
            this.a = a;
        }

        public double getR() {
            return r;
        }

        public void setR(double r) {
            this.r = r;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
