/*
 * Tracks the device position during walks with the fused location provider and feeds each fix into
 * every walk record in state 1. onCreate arms a repeating alarm and builds a high-accuracy
 * request. onStartCommand starts updates when a walk in state 1 exists and either there is no
 * client yet or the stored LAST_LOCATION_TIME is more than 10 s old. Each result is converted with
 * MapUtils.calWGS84toGCJ02, appended to the walks, sent as a local broadcast and stamped as
 * finishTime. Every 30 s the alarm receiver stops the service when no walk is in state 1, or
 * re-requests updates once LAST_LOCATION_TIME is older than 30 s.
 */
package com.tordavia.android.activities.walkdog.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.walkdog.model.NewPoi;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.MapUtils;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;

public class WalkLocationService extends Service {

    /**
     * Used three ways: as the alarm's first delay, as its repeat period, and as the staleness
     * limit in alarmReceiver, all in milliseconds.
     */
    public static final int LOCATION_UPDATE_DURATION = 30000; //这里设为30s

    public FusedLocationProviderClient mFusedLocationClient;
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // Only the newest fix in the batch is used, even when the result holds several.
            Location oDebugLocation = locationResult.getLastLocation();
            double[] fixedPoint = MapUtils.calWGS84toGCJ02(oDebugLocation.getLatitude(), oDebugLocation.getLongitude());
            // The copy constructor keeps provider, time, accuracy and the other fields, and only
            // latitude and longitude are overwritten; index 0 of the converted pair is latitude
            // and index 1 is longitude.
            Location location = new Location(oDebugLocation);
            location.setLongitude(fixedPoint[1]);
            location.setLatitude(fixedPoint[0]);
            String provider = location.getProvider();
            // Points are stored longitude first, then latitude, both already converted.
            ArrayList<Double> point = new ArrayList<>();
            point.add(location.getLongitude());
            point.add(location.getLatitude());
            LogcatStorageHelper.addLog("[Walk] state: onLocationChanged");
            // No POI comes with a location fix, so null is passed.
            storeLocationForAll(location, point,null);
            sendLocationResultBroadcast(location);
            long finishTime = System.currentTimeMillis();
            // Written as a millisecond timestamp string on every fix, and written again in
            // onDestroy.
            DataHelper.setStringSF(WalkLocationService.this, "finishTime", String.valueOf(finishTime));
        }
    };

    /**
     * Both the normal and fastest intervals are 2 s, so fixes are requested about every 2 s.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 2000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 2000;
    public LocationRequest mLocationRequest;

    public WalkLocationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        addLog("location service create");
        // The GPS provider check is only logged and does not change what the service does.
        LocationManager myManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (myManager != null) {
            boolean isGps = myManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            TordaviaLog.d("locationNew", "isGps:" + isGps);
        }
        // onCreate runs before onStartCommand, so the receiver, the alarm and mLocationRequest all
        // exist before updates are first requested.
        startAlarm();
        createLocationRequest();
    }


    /**
     * Handles both registered actions, LOCATION and LOCATION_TEXT, in the same way.
     */
    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            WalkData walkingData = WalkDataUtils.getWalkDataByState(1);
            if (walkingData == null) {
                stopSelf();
            } else {
                //定位长时间未更新,重新发起定位
                if(mFusedLocationClient != null){
                    // LAST_LOCATION_TIME is written in onStartCommand, not in the callback. For
                    // example, with the time stored at t=0, an alarm firing at t=31 s gives 31000
                    // > 30000, so updates are requested again.
                    if(System.currentTimeMillis() - CommonUtils.getSysLongMap(WalkLocationService.this,"LAST_LOCATION_TIME") > LOCATION_UPDATE_DURATION){
                        // Runs on the thread that delivers the broadcast, so Looper.myLooper() is
                        // that thread's looper.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                    }
                }
            }
        }
    };




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        addLog("location service start");
            WalkData walkingData = WalkDataUtils.getWalkDataByState(1);
            if (walkingData == null) {
                addLog("no walking, stop location service");
                stopSelf(startId);
            } else {
                    //暂未启动定位,启动
                    if(mFusedLocationClient == null || System.currentTimeMillis() - CommonUtils.getSysLongMap(WalkLocationService.this,"LAST_LOCATION_TIME") > 10000){
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                        // Records when updates were requested; both the 10 s check and the 30 s
                        // alarm check compare against this value.
                        CommonUtils.addSysLongMap(WalkLocationService.this,"LAST_LOCATION_TIME",System.currentTimeMillis());
                    }


            }
        addLog("location service stop");
        // START_STICKY lets the system recreate the service after it is killed; the intent
        // argument is not read here, so a null redelivery intent is harmless.
        return START_STICKY;
    }



    public final void createLocationRequest() {

        // High accuracy, with both intervals set to 2 s.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed and the alarm is cancelled before the receiver is unregistered, so
        // no further alarm or fix is handled here.
        locationDestroy();
        stopAlarm();
        unregisterReceiver(alarmReceiver);
        DataHelper.setStringSF(this, "finishTime", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * An empty or null list of walks in state 1 stops the service. Otherwise each walk gets the
     * point when MapUtils.checkLocationIsUseful accepts the location. When the location is
     * rejected, the POI is added alone, with a null point, but only if the walk has no POI yet and
     * newPoi is non-null.
     */
    public final void storeLocationForAll(Location location, ArrayList<Double> point, NewPoi newPoi) {
        List<WalkData> allWalkingData = WalkDataUtils.getAllWalkDataByState(1);
        if (allWalkingData == null || allWalkingData.size() == 0) {
            stopSelf();
        } else {

            for (WalkData walkData : allWalkingData) {
                if (MapUtils.checkLocationIsUseful(location)) {
                    walkData.addPoint(point, newPoi);
                    walkData.getPoi();
                } else {
                    if (walkData.getPoi() == null && newPoi != null) {
                        walkData.addPoint(null, newPoi);
                    } else {
                        walkData.getPoi();
                    }
                }
            }
        }
    }
    /**
     * Writes each message both to logcat under the tag "log" and to LogcatStorageHelper.
     */
    public final void addLog(String log) {
        Log.d("log", " "+log);
        LogcatStorageHelper.addLog(log);
    }

    public final void startAlarm() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCATION");
        intentFilter.addAction("LOCATION_TEXT");
        // On API 34 and above, context-registered receivers must state whether they are exported;
        // this one is registered as not exported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(alarmReceiver, intentFilter);
        }
        alarmIntent = new Intent();
        alarmIntent.setAction("LOCATION");
        // API 31 and above require a mutability flag on PendingIntent, so FLAG_IMMUTABLE is set
        // there; request code 0 identifies this PendingIntent for the later cancel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            alarmPi = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        }else {
            alarmPi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        }
        alarm = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));

        //使用闹钟 30s定时
        alarm.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,//休眠也要唤醒
                SystemClock.elapsedRealtime() + LOCATION_UPDATE_DURATION,//定时任务从当前开始计算
                LOCATION_UPDATE_DURATION,
                alarmPi);

    }

    /**
     * Set in startAlarm; stopAlarm clears alarmPi so that a second call does nothing.
     */
    public Intent alarmIntent = null;
    public PendingIntent alarmPi = null;
    public AlarmManager alarm = null;

    public final void stopAlarm() {
        if (alarm != null && alarmPi != null) {
            alarm.cancel(alarmPi);
            alarmPi = null;
        }
    }

    public final void locationDestroy() {
        // Clearing the client after removing updates lets onStartCommand's null check start
        // updates again if the service is reused.
        if (mFusedLocationClient != null) {
            addLog("location service destory");
            mFusedLocationClient.removeLocationUpdates(locationCallback);
            mFusedLocationClient = null;
        }
    }

    public final void sendLocationResultBroadcast(Location location) {
        Intent intent = new Intent("com.tordavia.android.BROADCAST_WALK_LOCATION");
        // The converted Location is attached as a Parcelable extra and delivered only within this
        // process through LocalBroadcastManager.
        intent.putExtra("com.tordavia.android.EXTRA_AMAP_LOCATION", location);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
