/*
 * Builds small JSON command strings and keeps per-SN logs until they reach the server. Each log is
 * stored in the sys map under its SN, and the entry "feeder_sn" lists the SNs still waiting, as
 * ",sn1,sn2". saveFeederBindLog writes both the log and the list entry. uploadFeederBindLog sends
 * one pending log, and each success removes that SN and starts the next upload.
 */
package com.tordavia.android.activities.feeder.bind.utils;

import com.google.gson.Gson;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.utils.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class FeederBindUtils {

    /**
     * Field order in the returned JSON follows HashMap iteration, not the order of the put calls.
     */
    public static String getDefaultResponseForKey(int key){
        HashMap<String, Object> payloadHash = new HashMap<>();
        payloadHash.put("state", 1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        hashMap.put("payload", payloadHash);
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

    public static String getDefaultRequestForKey(int key){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

    public static String getRequestForKeyAndPayload(int key, Map<String, Object> payloadHash){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        hashMap.put("payload", payloadHash);
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

    public static void saveFeederBindLog(String sn, String log){
        String sysMapLog = CommonUtils.getSysMap(sn);
        // A newline separates the old log from the new text; with no old log the text is stored
        // alone.
        sysMapLog = CommonUtils.isEmpty(sysMapLog) ? "" : sysMapLog + "\n";
        CommonUtils.addSysMap(sn, sysMapLog + log);
        saveFeederBindSN(sn);
    }

    /**
     * "feeder_sn" holds every SN as ",sn". The check matches a whole comma-delimited entry.
     */
    public static void saveFeederBindSN(String sn){
        String sysMapLog = CommonUtils.getSysMap("feeder_sn");
        // Example: with ",7,17" stored, saving "7" finds ",7," in ",7,17," and adds nothing, while
        // saving "1" finds no ",1," and stores ",7,17,1".
        if (sysMapLog == null || !(sysMapLog + ",").contains("," + sn + ",")){
            CommonUtils.addSysMap("feeder_sn", (sysMapLog == null ? "" : sysMapLog) + "," + sn);
        }
    }

    public static void removeFeederBindSN(String sn){
        String sysMapLog = CommonUtils.getSysMap("feeder_sn");
        // Example: ",7,17" plus a comma is ",7,17,"; removing "7" gives ",17," and cutting the
        // last character stores ",17". Removing the only entry stores an empty string. The
        // substring check can pass for an SN that is not a whole entry, and then the list is
        // rewritten unchanged.
        if (sysMapLog != null && sysMapLog.contains(sn)){
            String sns = (sysMapLog + ",").replace("," + sn + ",", ",");
            CommonUtils.addSysMap("feeder_sn", sns.substring(0, sns.length() - 1));
        }
    }

    public static void uploadFeederBindLog(){
        String sysMapSN = CommonUtils.getSysMap("feeder_sn");
        if (!CommonUtils.isEmpty(sysMapSN)){
            // The list starts with a comma, so the first split element is empty and is skipped
            // below.
            String[] sns = sysMapSN.split(",");
            int length = sns.length;
            String sn = null;
            String sysMapLog = null;
            for (int i = 0; i < length; i++){
                sn = sns[i];
                if (CommonUtils.isEmpty(sn)){
                    continue;
                }
                sysMapLog = CommonUtils.getSysMap(sn);
                // SNs with an empty log leave the list, and the loop stops at the first SN that
                // has one. If none does, sysMapLog ends empty and nothing is sent.
                if (CommonUtils.isEmpty(sysMapLog)){
                    removeFeederBindSN(sn);
                    continue;
                }
                break;
            }
            // The handler needs an effectively final copy, since sn is reassigned in the loop.
            String currentSN = sn;
            if (!CommonUtils.isEmpty(sn) && !CommonUtils.isEmpty(sysMapLog)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sn", sn);
                params.put("log", sysMapLog);
                AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_SAVE_LOG, params, new AsyncHttpRespHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        final ResultStringRsp resultStringRsp = gson.fromJson(responseResult, ResultStringRsp.class);
                        // Only a null error removes the SN and recurses, so logs go up one at a
                        // time. After a failure the SN stays listed for a later call.
                        if (resultStringRsp.getError() == null) {
                            removeFeederBindSN(currentSN);
                            uploadFeederBindLog();
                        }
                    }
                });
            }
        }
    }

}
