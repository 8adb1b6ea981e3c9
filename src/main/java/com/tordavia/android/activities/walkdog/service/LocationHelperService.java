/*
 * Works with a second location service, reached through an explicit intent for the action
 * com.tordavia.android.startLocationService. On creation it binds to that service and, once
 * connected, calls onFinishBind on that service's AIDL interface; if the connection drops, it
 * starts that service again with startService. When a client calls onFinishBind(id) on this
 * service's own binder, the service enters the foreground with a notification and leaves it at
 * once. A local walk-stop broadcast makes the service stop itself, and onDestroy releases the
 * binding and the receiver.
 */
package com.tordavia.android.activities.walkdog.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.walkdog.ILocationHelperServiceAIDL;
import com.tordavia.android.activities.walkdog.ILocationServiceAIDL;
import com.tordavia.android.activities.walkdog.utils.WalkAliveUtils;
import com.tordavia.android.utils.TordaviaLog;

import javax.annotation.Nullable;

public class LocationHelperService extends Service {

    /**
     * Created on the first onBind and returned for every later bind request, so all clients share
     * one HelperBinder.
     */
    public HelperBinder mBinder;
    /**
     * Set by startBind and cleared in onDestroy after unbinding; a non-null value tells onDestroy
     * there is a connection to release.
     */
    public ServiceConnection mInnerConnection;
    public class HelperBinder extends ILocationHelperServiceAIDL.Stub{

        private HelperBinder() {}

        @SuppressLint("WrongConstant")
        @Override
        public void onFinishBind(int id) throws RemoteException {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                // On API 34 and above the location foreground type is passed; on every release the
                // caller's id is used as the notification id.
                startForeground(id, WalkAliveUtils.buildNotification(getApplicationContext()), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            }else {
                startForeground(id, WalkAliveUtils.buildNotification(getApplicationContext()));
            }

            // Passing true also removes the notification, so the foreground state lasts only for
            // the duration of this call.
            stopForeground(true);

        }
    }
    /**
     * Kept so that onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    public BroadcastReceiver receiver;
    @Override
    public void onCreate() {
        super.onCreate();
        // Binding runs before the receiver is registered; both happen once per service instance.
        startBind();
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        if(mInnerConnection != null) {
            unbindService(mInnerConnection);
            mInnerConnection = null;
        }
        if(receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public final void registerBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Checking the action for null first means an intent with no action is ignored
                // instead of throwing.
                if(intent.getAction()!=null&&intent.getAction().equals("com.tordavia.android.BROADCAST_WALK_STATE_STOP")){
                    stopSelf();
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_WALK_STATE_STOP");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);
    }

    @SuppressLint("WrongConstant")
    public final void startBind() {
        mInnerConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                //Service2和Service1连接断开的时候，调用Service1把Service2再启动起来
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.startLocationService");
                startService(WalkAliveUtils.getExplicitIntent(getApplicationContext(), intent));
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface wraps the binder in the ILocationServiceAIDL proxy; a
                // RemoteException from onFinishBind is only printed, and the binding stays in
                // place.
                ILocationServiceAIDL aidl = ILocationServiceAIDL.Stub.asInterface(service);
                try {
                    aidl.onFinishBind();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        Intent intent = new Intent();
        intent.setAction("com.tordavia.android.startLocationService");
        TordaviaLog.e("保活", "启动定位服务");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                // API 34 and above take the flags as a BindServiceFlags value built from a long;
                // older releases use BIND_AUTO_CREATE, which creates the target service if it is
                // not already running.
                bindService(WalkAliveUtils.getExplicitIntent(getApplicationContext(), intent), mInnerConnection, Context.BindServiceFlags.of(513L));
            }else {
                bindService(WalkAliveUtils.getExplicitIntent(getApplicationContext(), intent), mInnerConnection, Context.BIND_AUTO_CREATE);
            }

        } catch (Exception e) {
            // Any exception from building the intent or from binding is logged under this class's
            // simple name and is not rethrown.
            TordaviaLog.e(this.getClass().getSimpleName(), e.getMessage());
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Lazily created on the first bind.
        if(mBinder == null){
            mBinder = new HelperBinder();
        }
        return mBinder;
    }
}
