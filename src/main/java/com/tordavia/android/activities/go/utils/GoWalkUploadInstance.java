package com.tordavia.android.activities.go.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UploadImagesUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the finished walks of Go devices (state WALKED) one after another: first the local route
 * image, then the walk itself ("go/savedata"). An uploaded walk becomes UPLOADED. A failure stops the run;
 * the next start() tries the remaining walks again.
 */
public class GoWalkUploadInstance {

    private static final String FILE_PREFIX = "file://";

    private static GoWalkUploadInstance INSTANCE;
    /**
     * True while a chain runs; a start call while it is set returns without doing anything.
     */
    private boolean started = false;

    /**
     * Synchronized, so two threads calling at the same time get the same instance.
     */
    public static synchronized GoWalkUploadInstance getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoWalkUploadInstance();
        }
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        uploadNext();
    }

    private void uploadNext() {
        List<GoWalkData> list = GoDataUtils.getGoWalkDataWaitUploadList();
        // A missing or empty list ends the chain.
        if (list == null || list.isEmpty()) {
            started = false;
            return;
        }
        // Always the first entry: walks go up one per round, in the order the query returns them.
        GoWalkData walkData = list.get(0);
        String image = walkData.getImage();
        if (image != null && image.startsWith(FILE_PREFIX)) {
            final String path = image.substring(FILE_PREFIX.length());
            LinkedHashMap<String, String> imgs = new LinkedHashMap<>();
            // The result map is read back by this same path to get the uploaded image.
            imgs.put(path, "");
            new UploadImagesUtils(UploadImagesUtils.NS_GO_ROUTE, imgs, new UploadImagesUtils.IUploadImagesListener() {
                @Override
                public void onUploadImageSuccess(LinkedHashMap<String, String> result) {
                    // The uploaded image replaces the local one and is saved before the walk post,
                    // so a later failed post doesn't upload the image again.
                    walkData.setImage(result.get(path));
                    walkData.save();
                    uploadWalk(walkData);
                }

                @Override
                public void onUploadImageFailed() {
                    // The walk stays waiting with its local image, and the next start tries again.
                    started = false;
                }
            }, 2).start();
        } else {
            uploadWalk(walkData);
        }
    }

    private void uploadWalk(GoWalkData walkData) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(walkData.getDeviceId()));
        params.put("t1", walkData.getT1());
        params.put("t2", walkData.getT2());
        params.put("distance", String.valueOf(walkData.getDistance()));
        params.put("source", String.valueOf(walkData.getSource()));
        // Points are sent as a JSON array built by Gson.
        params.put("points", gson.toJson(walkData.getPoints()));
        // Optional fields are sent only when they are not empty.
        if (!CommonUtils.isEmpty(walkData.getPoiString())) {
            params.put("poi", walkData.getPoiString());
        }
        if (!CommonUtils.isEmpty(walkData.getPetId())) {
            params.put("petId", walkData.getPetId());
        }
        if (!CommonUtils.isEmpty(walkData.getMarkersString())) {
            params.put("marks", walkData.getMarkersString());
        }
        if (!CommonUtils.isEmpty(walkData.getImage())) {
            params.put("routeImg", walkData.getImage());
        }
        WebModelRepository.getInstance().saveGoData(params, new TordaviaCallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                walkData.setState(GoDataUtils.GO_WALK_DATA_STATE_UPLOADED);
                walkData.save();
                // The state broadcast needs an app context; without one, the upload still counts.
                if (CommonUtils.getAppContext() != null) {
                    LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_STATE_UPDATE"));
                }
                // The next walk starts only after this one is saved as uploaded.
                uploadNext();
            }

            @Override
            public void onFailure(ErrorInfor error) {
                // The walk stays waiting, and the next start retries it.
                started = false;
            }
        });
    }
}
