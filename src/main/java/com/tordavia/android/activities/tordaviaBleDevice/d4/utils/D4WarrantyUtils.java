/*
 * Fetches, caches and reads back per-device warranty data for D4 devices. Both the plain fetch and
 * the claim go through d4Warranty, which calls the callback's onStart, posts the device id, passes
 * the parsed response to onResult when the request succeeds and then calls onFinish. Callers save
 * the warranty as JSON in shared preferences and notify the listener only when the response has no
 * error and does carry a result. A separate per-device boolean flag is stored under its own key
 * prefix.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Warranty;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4WarrantyListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class D4WarrantyUtils {

    public static final String TAG = "D4WarrantyUtils";

    /**
     * The device id is appended to this prefix, so device 42 is stored under
     * "D4_WARRANTY_RESULT_42" and each device has its own cache entry.
     */
    public static final String KEY_D4_WARRANTY_RESULT = "D4_WARRANTY_RESULT_";

    /**
     * Same per-device scheme, used for the boolean written by bindD4RefreshFlag(Context, long,
     * boolean).
     */
    public static final String KEY_D4_REBIND_SHOW_WARRANTY_DIALOG = "D4_REBIND_SHOW_WARRANTY_DIALOG_";

    /**
     * The instance is created when this holder class is first initialized, which getInstance
     * triggers on its first call.
     */
    public static class D4WarrantyUtilsHolder {
        public static D4WarrantyUtils instance = new D4WarrantyUtils();
    }

    public static D4WarrantyUtils getInstance() {
        return D4WarrantyUtilsHolder.instance;
    }

    public void bindD4RefreshFlag(Context mContext, D4Record d4Record) {
        d4Record.getTypeCode();
    }

    public void getWarrantyInfo(Context mContext, D4sRecord d4sRecord, final D4WarrantyListener d4WarrantyListener) {

    }

    /**
     * Serializes the whole warranty with Gson and overwrites any earlier entry for the same
     * device.
     */
    public final void saveD4WarrantyToCache(Context mContext, long deviceId, D4Warranty d4Warranty) {
        DataHelper.setStringSF(mContext, KEY_D4_WARRANTY_RESULT + deviceId, new Gson().toJson(d4Warranty));
    }

    public final D4Warranty getD4WarrantyFromCache(Context mContext, long deviceId) {
        // The raw cached string is logged to logcat and to the stored log before it is parsed.
        String result = DataHelper.getStringSF(mContext, KEY_D4_WARRANTY_RESULT + deviceId);
        TordaviaLog.d(TAG, "get d4 warranty info from cache:" + result + ",deviceId:" + deviceId);
        LogcatStorageHelper.addLog(TAG + ",get d4 warranty info from cache:" + result + ",deviceId:" + deviceId);
        // A missing or empty entry yields null, so callers must handle a device that has never
        // been fetched.
        if (!TextUtils.isEmpty(result)) {
            return new Gson().fromJson(result, new TypeToken<D4Warranty>() {
            }.getType());
        }
        return null;
    }

    public final void bindD4RefreshFlag(Context context, long deviceId, boolean refreshFlag) {
        // A later call for the same device replaces the stored flag.
        DataHelper.setBooleanSF(context, KEY_D4_REBIND_SHOW_WARRANTY_DIALOG + deviceId, refreshFlag);
        TordaviaLog.d(TAG, "D4-1" + " deviceId:" + deviceId + "refresh warranty flag;");
        LogcatStorageHelper.addLog(TAG + ",D4-1" + " deviceId:" + deviceId + "refresh warranty flag;");
    }

    /**
     * Asks the server for the warranty of a D4-1 (type code 2) of the user's own, keeps it in the
     * cache and hands it to the listener.
     */
    public void getWarrantyInfo(Context mContext, D4Record d4Record, D4WarrantyListener d4WarrantyListener) {
        // Shared devices and other type codes send no request at all, so the listener is never
        // called for them.
        if (d4Record.getTypeCode() == 2 && d4Record.getDeviceShared() == null) {
            d4Warranty(d4Record.getDeviceId(), new HttpCallbackImpl() {
                @Override
                public void onResult(WarrantyRsp rsp) {
                    // A response with an error or no result is ignored, and the cache keeps its
                    // previous value.
                    if (rsp.getError() == null && rsp.getResult() != null) {
                        saveD4WarrantyToCache(mContext, d4Record.getDeviceId(), rsp.getResult());
                        d4WarrantyListener.warrantyCallBack(rsp.getResult());
                    }
                }
            });
        }
    }

    public void getWarrantyInfoForSettingRedPoint(Context mContext, D4Record d4Record, D4WarrantyListener d4WarrantyListener) {
        // Runs exactly the same fetch, save and notify path as getWarrantyInfo.
        getWarrantyInfo(mContext, d4Record, d4WarrantyListener);
    }

    public final void d4Warranty(long deviceId, HttpCallback callback) {
        // Plain fetch without the draw parameter.
        d4Warranty(deviceId, callback, false);
    }

    // Builds the request parameters; "draw" is only added when requested
    public final void d4Warranty(long deviceId, HttpCallback callback, boolean draw) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        if (draw) {
            map.put("draw", String.valueOf(true));
        }
        // onStart runs on the caller's thread before the request is queued.
        callback.onStart();
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_D4_WARRANTY, map, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // onResult is reached only through onSuccess, so a failed request calls onFinish
                // alone.
                callback.onResult(gson.fromJson(responseResult, WarrantyRsp.class));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The callback's onFinish runs after the handler's own finish step, on success and
                // failure alike.
                callback.onFinish();
            }
        });
    }

    /**
     * Claims the warranty ("draw"); the listener hears whether it was granted and, when it was,
     * the warranty as it now stands.
     */
    public void claimWarranty(Context mContext, long deviceId, D4WarrantyListener d4WarrantyListener) {
        d4Warranty(deviceId, new HttpCallbackImpl() {
            @Override
            public void onResult(WarrantyRsp rsp) {
                // Both conditions are required: a response carrying a result together with an
                // error still counts as a failed claim.
                boolean success = rsp.getError() == null && rsp.getResult() != null;
                if (success) {
                    saveD4WarrantyToCache(mContext, deviceId, rsp.getResult());
                    d4WarrantyListener.warrantyCallBack(rsp.getResult());
                }
                // Runs for every parsed response, after warrantyCallBack when the claim succeeds,
                // so the listener sees the new warranty before the outcome.
                d4WarrantyListener.claimResultCallBack(success);
            }
        }, true);
    }

    public interface HttpCallback {
        void onFinish();

        void onResult(WarrantyRsp rsp);

        void onStart();
    }

    /**
     * Response shape: the BaseRsp fields plus a result field holding the warranty.
     */
    public class WarrantyRsp extends BaseRsp {
        public D4Warranty result;

        public D4Warranty getResult() {
            return result;
        }

        public void setResult(D4Warranty result) {
            this.result = result;
        }
    }

    /**
     * Empty onStart and onFinish let callers override only onResult.
     */
    public abstract class HttpCallbackImpl implements HttpCallback {
        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {
        }
    }

}
