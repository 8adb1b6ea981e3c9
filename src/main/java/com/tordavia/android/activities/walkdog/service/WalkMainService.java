package com.tordavia.android.activities.walkdog.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.tordavia.android.activities.walkdog.utils.WalkAliveUtils;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.activities.walkdog.utils.WalkUploadInstance;

/**
 * Started (in the foreground) whenever walk data changes: a running walk gets its location
 * service started, finished walks are uploaded. It stops itself when no walk is running.
 */
public class WalkMainService extends Service {

    private static final int NOTIFICATION_ID = 0x5741;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must enter the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, WalkAliveUtils.buildNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, WalkAliveUtils.buildNotification(this));
        }
        WalkUploadInstance.getInstance().start();
        if (WalkDataUtils.checkWalkIsWalking()) {
            startService(new Intent(this, WalkLocationService.class));
            return START_STICKY;
        }
        stopForeground(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
