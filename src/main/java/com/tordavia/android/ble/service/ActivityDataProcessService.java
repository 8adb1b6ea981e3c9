package com.tordavia.android.ble.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.io.File;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * Uploads the activity data that a sync read from the Fit tracker of the pet EXTRA_DOG: the link
 * keeps it in {@link #dataPath(long)} (the tracker's frames, Base64) and starts this service, which
 * posts it to EXTRA_URL_DATA_SAVE (deviceId, data) and deletes the file once the server took it.
 */
public class ActivityDataProcessService extends Service {

    /** Where a sync keeps the data of the tracker deviceId until it is uploaded. */
    public static String dataPath(long deviceId) {
        return FileUtils.getAppCacheActivityDataDirPath() + "fit-" + deviceId + "-tempActivityData";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Pet dog = intent == null ? null : (Pet) intent.getSerializableExtra("com.tordavia.android.extra.EXTRA_DOG");
        final String path = dog == null || dog.getDevice() == null ? null : dataPath(dog.getDevice().getId());
        String data = path == null ? null : FileUtils.readFileToString(new File(path));
        if (TextUtils.isEmpty(data)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(dog.getDevice().getId()));
        kv.put("data", data);
        AsyncHttpUtil.post(intent.getStringExtra("com.tordavia.android.extra.EXTRA_URL_DATA_SAVE"), kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                FileUtils.deleteFile(path);
                stopSelf(startId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogcatStorageHelper.addLog("ActivityDataProcessService upload failed: " + statusCode);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
