package com.tordavia.android.activities.go.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.go.utils.GoWalkUploadInstance;
import com.tordavia.android.activities.walkdog.utils.WalkAliveUtils;

/**
 * Started (in the foreground) whenever Go data changes: the Gos' Bluetooth link is started, a walk
 * running on a Go device gets its location service started, finished Go walks are uploaded. It
 * stops itself when no Go walk runs.
 */
public class GoMainService extends Service {

    private static final int NOTIFICATION_ID = 0x474f;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must enter the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, WalkAliveUtils.buildNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, WalkAliveUtils.buildNotification(this));
        }
        GoWalkUploadInstance.getInstance().start();
        startService(new Intent(this, GoBleService.class));
        if (GoDataUtils.getGoWalkDataByState(GoDataUtils.GO_WALK_DATA_STATE_WALKING) != null) {
            startService(new Intent(this, GoLocationService.class));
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
