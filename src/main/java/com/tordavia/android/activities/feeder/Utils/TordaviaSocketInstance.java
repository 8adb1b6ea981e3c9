/*
 * Pairs a device with Wi-Fi through an EsptouchTask run inside an AsyncTask, then opens a socket
 * to the device and passes its replies to one listener. startSocketFunction launches the pairing
 * task. On success, the task's onPostExecute waits three seconds and calls startConnect with the
 * reported device address. Socket events then arrive through the SocketClientDelegate callbacks.
 * The field mEsptouchAsyncTask3 marks the current task, and a task's callbacks do nothing once a
 * new start or disconnect has replaced or cleared it.
 */
package com.tordavia.android.activities.feeder.Utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.feeder.setting.TordaviaSocketClient;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.feeder.setting.esptouch.EsptouchTask;
import com.tordavia.android.activities.feeder.setting.esptouch.IEsptouchResult;
import com.tordavia.android.activities.feeder.setting.esptouch.IEsptouchTask;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.lanridor.socketclient.SocketClient;
import com.lanridor.socketclient.helper.SocketClientDelegate;
import com.lanridor.socketclient.helper.SocketResponsePacket;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TordaviaSocketInstance implements SocketClientDelegate {

    /**
     * Both helpers are built once per instance with the application context, so the shared
     * instance reuses one socket client for every pairing attempt.
     */
    public TordaviaSocketClient mSocketClient = new TordaviaSocketClient();
    public EspWifiAdminSimple mWifiAdmin = new EspWifiAdminSimple(CommonUtils.getAppContext());

    /**
     * Only one receiver is kept, and each notification checks it for null, so events are dropped
     * while none is set.
     */
    public ITordaviaSocketListener mTordaviaSocketListener;
    /**
     * Its identity is compared in onPostExecute and in the delayed connect, so tasks that were
     * replaced or cleared stay silent.
     */
    public EsptouchAsyncTask3 mEsptouchAsyncTask3;
    public static TordaviaSocketInstance instance;

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static TordaviaSocketInstance getInstance(){
        if(instance == null){
            instance = new TordaviaSocketInstance();
        }
        return instance;
    }


    public interface ITordaviaSocketListener{
        void onResponse(int key, String payload);
        void onConnected();
        void onDisconnected();
        void onFailed();
    }


    public void setTordaviaSocketListener(ITordaviaSocketListener listener) {
        mTordaviaSocketListener = listener;
    }

    public class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>> {
        public final Object mLock = new Object();
        public IEsptouchTask mEsptouchTask;

        private EsptouchAsyncTask3() {
        }

        /**
         * Stops the EsptouchTask only if doInBackground has already created it; before that there
         * is nothing to stop.
         */
        public void interrupt(){
            if(mEsptouchTask != null){
                mEsptouchTask.interrupt();
            }
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Expects params as SSID, BSSID, password and the wanted result count as a decimal string,
         * and the SSID is first swapped for its raw scanned bytes. The task is built under mLock
         * and stored in mEsptouchTask so interrupt() can reach it, while the blocking
         * executeForResults runs outside the lock.
         */
        @Override
        public List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            IEsptouchTask task;
            synchronized (mLock) {
                String apSsid = getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassword = params[2];
                taskResultCount = Integer.parseInt(params[3]);
                task = mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, CommonUtils.getAppContext());
            }
            List<IEsptouchResult> resultList = task.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        public void onPostExecute(List<IEsptouchResult> result) {
            // A task that was replaced or dropped by disconnect() no longer reports anything.
            if(mEsptouchAsyncTask3 != this){
                return;
            }
            // Only an uncancelled, successful first result leads to a connect; every other outcome
            // reports onFailed.
            if(!result.get(0).isCancelled() && result.get(0).isSuc()
                    && result.size() > 0){
                String remoteIp = null;
                // Each pass overwrites remoteIp, so the address of the last result in the list is
                // the one used.
                for (IEsptouchResult resultInList : result){
                    remoteIp = resultInList.getInetAddress().getHostAddress();
                }
                if(remoteIp != null){
                    LogcatStorageHelper.addLog("[FEEDER BIND] remote device ip: "+remoteIp);
                    final String deviceIp = remoteIp;
                    // Handler() binds to the looper of the current thread, which is the main
                    // thread inside onPostExecute, so the connect runs there 3000 ms later.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the runnable fires, because startSocketFunction
                            // or disconnect may have replaced or cleared the task during the
                            // delay.
                            if(mEsptouchAsyncTask3 != EsptouchAsyncTask3.this){
                                return;
                            }
                            startConnect(deviceIp, 8000);
                        }
                    };
                    handler.postDelayed(runnable, 3000L);
                }else {
                    if(mTordaviaSocketListener != null){
                        mTordaviaSocketListener.onFailed();
                    }
                }
            }else{
                if(mTordaviaSocketListener != null){
                    mTordaviaSocketListener.onFailed();
                }
            }

        }
    }

    /**
     * Any previous task is interrupted and dropped first, which also makes its pending callbacks
     * return early. A null apFeeder falls back to the BSSID of the current Wi-Fi connection, and
     * "1" asks for a single result.
     */
    public void startSocketFunction(String apSsid, String apFeeder, String apPassword){
        if(mEsptouchAsyncTask3 != null){
            mEsptouchAsyncTask3.interrupt();
            mEsptouchAsyncTask3 = null;
        }
        LogcatStorageHelper.addLog(String.format("[FEEDER BIND] startSocketFunction ssid: %s", apFeeder));
        mEsptouchAsyncTask3 = new EsptouchAsyncTask3();
        mEsptouchAsyncTask3.execute(apSsid, apFeeder==null?mWifiAdmin.getWifiConnectedBssid():apFeeder, apPassword, "1");
    }

    public void startConnect(String host, int port){

        TordaviaLog.d("start connect "+host);
        LogcatStorageHelper.addLog("[FEEDER BIND] start connect "+host + ", port: "+port);
        // Connects first, then registers this object to receive the connection and response
        // callbacks.
        mSocketClient.connect(host, port);
        mSocketClient.registerSocketClientDelegate(this);
    }

    public void sendString(String str){
        TordaviaLog.d("send data: "+str);
        LogcatStorageHelper.addLog("[FEEDER BIND] send data: "+str);
        mSocketClient.sendString(str);
    }

    public void disconnect(){
        // Besides closing the socket, this clears the pairing task, so a pending delayed connect
        // or late onPostExecute does nothing.
        mSocketClient.disconnect();
        LogcatStorageHelper.addLog("[FEEDER BIND] disconnect socket");
        if(mEsptouchAsyncTask3 != null){
            mEsptouchAsyncTask3.interrupt();
            mEsptouchAsyncTask3 = null;
        }
    }

    @Override
    public void onConnected(SocketClient client) {
        LogcatStorageHelper.addLog("[FEEDER BIND] socket connected");
        if(mTordaviaSocketListener != null){
            mTordaviaSocketListener.onConnected();
        }
    }

    @Override
    public void onDisconnected(SocketClient client) {
        LogcatStorageHelper.addLog("[FEEDER BIND] socket disconnected");
        if(mTordaviaSocketListener != null){
            mTordaviaSocketListener.onDisconnected();
        }
    }

    @Override
    public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket) {
        TordaviaLog.d("onResponse: "+responsePacket.getMessage());
        LogcatStorageHelper.addLog("[FEEDER BIND] onResponse: "+responsePacket.getMessage());
        // Null or empty messages are ignored, and so is JSON without a non-null "key". A missing
        // or null payload is passed as an empty string; otherwise the payload object is
        // re-serialized.
        if(responsePacket.getMessage() != null && responsePacket.getMessage().length() > 0){
            String jsonStr = responsePacket.getMessage();
            try {
                JSONObject jsonObject  = JSONUtils.getJSONObject(jsonStr);
                if(jsonObject != null && !jsonObject.isNull("key")){
                    int key = jsonObject.getInt("key");
                    if(mTordaviaSocketListener != null){
                        mTordaviaSocketListener.onResponse(key, jsonObject.isNull("payload")?"":jsonObject.getJSONObject("payload").toString());
                    }
                }
            } catch (JSONException e) {
                // Any JSONException, for example a non-integer key or a payload that is not an
                // object, forwards the raw message under the fixed key 2457.
                e.printStackTrace();
                if(mTordaviaSocketListener != null){
                    mTordaviaSocketListener.onResponse(2457, jsonStr);
                }
            }
        }
    }

    // Looks up the scanned network by name and reads its raw SSID bytes via reflection.
    public final String getWifiConnectedSsidAscii(String ssid) {
        WifiManager wifiManager = (WifiManager)CommonUtils.getAppContext().getSystemService(Context.WIFI_SERVICE);
        // Triggers a scan, then polls the results every 20 ms until a network with exactly this
        // SSID appears, giving up after about 100 ms.
        wifiManager.startScan();
        String SSID = ssid;
        final long startTimestamp = System.currentTimeMillis();
        boolean isFound = false;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignore) {
                // If the thread is interrupted, the name passed in is returned unchanged.
                return SSID;
            }
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID != null && scanResult.SSID.equals(ssid)) {
                    isFound = true;
                    try {
                        Class<?> scanResultClass = ScanResult.class;
                        Field wifiSsidField = scanResultClass.getDeclaredField("wifiSsid");
                        wifiSsidField.setAccessible(true);
                        Class<?> wifiSsidClass = wifiSsidField.getType();
                        Object wifiSsid = wifiSsidField.get(scanResult);
                        Method octets = wifiSsidClass.getDeclaredMethod("getOctets");
                        byte[] getOctets = (byte[])octets.invoke(wifiSsid);
                        // ISO-8859-1 maps each byte to one char, so the octets are carried over
                        // into the string as they are.
                        SSID = new String(getOctets, "ISO-8859-1");
                    } catch (Exception e) {
                        // On a reflection failure SSID keeps the passed-in name, and the match
                        // still ends the search.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } while(System.currentTimeMillis() - startTimestamp < 100 && !isFound);
        // If no matching network was seen within the time limit, this is still the name that was
        // passed in.
        return SSID;
    }
}
