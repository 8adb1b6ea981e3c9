/*
 * Singleton helper for the server calls that let a device be reached over BLE remotely: start a
 * connection, poll its status, cancel, report an update, send a control command, and list the
 * family's supported BLE devices. Most calls post a form through AsyncHttpUtil, turn the reply
 * into one of the inner response classes with gson, and pass it to a listener. bleControlDevice
 * goes through a Retrofit service with an Rx error subscriber instead. The one shared mutable
 * state is an atomic counter that stamps sequence numbers on outgoing commands. context,
 * mErrorHandler and repositoryManager are not declared here and are reached through IRepository.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.utils;

import com.alibaba.fastjson.JSONObject;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.utils.CommonUtils;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class W5BleApiUtils implements IRepository {

    /**
     * Shared by every caller because the class is a singleton. The atomic increment keeps
     * concurrent command sends from getting the same raw counter value.
     */
    public AtomicInteger mSendSequence = new AtomicInteger(0);

    /**
     * The instance is created when this holder class first loads, on the first getInstance call.
     * JVM class initialization makes that creation happen once.
     */
    public static class W5bleApiUtilsHolder {
        public static W5BleApiUtils instance = new W5BleApiUtils();
    }

    public static W5BleApiUtils getInstance() {
        return W5bleApiUtilsHolder.instance;
    }

    private W5BleApiUtils() {
    }

    public interface OnConnectListener {
        /**
         * Gets the parsed reply to ble/connect; its result is a JSONObject, not a string.
         */
        void onResult(BleConnectStartRsp rsp);
    }

    public interface OnBleListener {
        void onResult(BleRsp rsp);
    }

    public class BleConnectStartRsp extends BaseRsp {
        public JSONObject result;

        public JSONObject getResult() {
            return result;
        }

        public void setResult(JSONObject result) {
            this.result = result;
        }

    }

    public class BleRsp extends BaseRsp {
        public String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

    }

    /**
     * 发起连接
     *
     * @param bleId    蓝牙设备ID
     * @param mac      蓝牙设备mac
     * @param listener 发起连接结果请求响应回调
     */
    public void bleConnect(long bleId, String mac, OnConnectListener listener) {
        // With no stored session id the method returns without posting and never calls the
        // listener.
        if (CommonUtils.getSysMap(context, "SHARED_SESSION_ID", "").isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The long is turned into decimal text, so 1001 becomes "1001". Every endpoint here also
        // sends the same fixed type value.
        params.put("bleId", "" + bleId);
        params.put("type", "14");
        params.put("mac", mac);
        AsyncHttpUtil.post("ble/connect", params, new AsyncHttpRespHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The reply is parsed from responseResult, not from the raw responseBody bytes.
                BleConnectStartRsp rsp = gson.fromJson(responseResult, BleConnectStartRsp.class);
                // The listener is only called on success; an HTTP failure reaches no callback from
                // this method.
                listener.onResult(rsp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    /**
     * 轮询获取蓝牙设备状态
     *
     * @param bleId    蓝牙设备ID
     * @param mac      蓝牙设备mac
     * @param listener 轮询获取蓝牙设备状态请求响应回调
     */
    public void bleConnectStatus(long bleId, String mac, OnBleListener listener) {
        // Unlike bleConnect, this has no session check, so a poll is always posted.
        HashMap<String, String> params = new HashMap<>();
        params.put("bleId", "" + bleId);
        params.put("type", "14");
        params.put("mac", mac);
        AsyncHttpUtil.post("ble/poll", params, new AsyncHttpRespHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BleRsp rsp = gson.fromJson(responseResult, BleRsp.class);
                listener.onResult(rsp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    /**
     * 终止蓝牙连接请求
     *
     * @param listener 结束蓝牙设备连接请求响应回调
     */
    public void cancelBleConnect(W5Record w5Record, OnBleListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // Cancel and update take the id and MAC from the record instead of from separate
        // arguments.
        params.put("bleId", "" + w5Record.getDeviceId());
        params.put("type", "14");
        params.put("mac", w5Record.getMac());
        AsyncHttpUtil.post("ble/cancel", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BleRsp rsp = gson.fromJson(responseResult, BleRsp.class);
                listener.onResult(rsp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    /**
     * 通知设备连接状态
     *
     * @param w5Record 设备记录
     */
    public void bleUpdate(W5Record w5Record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bleId", "" + w5Record.getDeviceId());
        params.put("type", "14");
        params.put("mac", w5Record.getMac());
        AsyncHttpUtil.post("ble/update", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // No listener is taken, so callers get no result from this call.
                BleRsp rsp = gson.fromJson(responseResult, BleRsp.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    /**
     * 发送蓝牙设备控制指令
     *
     * @param bleId    蓝牙ID
     * @param mac      蓝牙mac
     * @param tordaviaBleData         指令
     * @param listener 蓝牙设备请求响应回调
     */
    public void bleControlDevice(long bleId, String mac, TordaviaBleData tordaviaBleData, OnBleListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bleId", "" + bleId);
        params.put("type", "14");
        params.put("mac", mac);
        // Only the first message in the list is sent; an empty list makes get(0) throw before any
        // request is made.
        TordaviaBleMsg bleMsg = (TordaviaBleMsg) tordaviaBleData.getBleMsgList().get(0);
        // If the first message is null, the request still goes out, but without cmd or data.
        if (bleMsg != null) {
            params.put("cmd", "" + bleMsg.getCmd());
            // message types 1 and 0 with a positive command get a sequence number
            if (1 == bleMsg.getType() || 0 == bleMsg.getType()) {
                // The sequence is set before toRawDataBytes runs, so the new number is part of the
                // serialized data.
                if (bleMsg.getCmd() > 0)
                    bleMsg.setSequence(generateSendSequence());
            }
            try {
                // If the encoding fails, the trace is printed and the request is sent without a
                // data field.
                params.put("data", CommonUtils.bytesToString(bleMsg.toRawDataBytes()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Success and error both end in a single BleRsp, carrying either the result string or the
        // ErrorInfor. So the listener is called once either way, unlike the HTTP-based methods.
        TordaviaErrorHandleSubscriber tordaviaErrorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                BleRsp rsp = new BleRsp();
                rsp.setResult(result);
                listener.onResult(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                BleRsp rsp = new BleRsp();
                rsp.setError(errorInfor);
                listener.onResult(rsp);
            }
        };
        // The request runs on the IO scheduler and the listener fires on the main thread; the
        // chain is not bound to any lifecycle.
        repositoryManager.obtainRetrofitService(BleDeviceService.class).bleControlDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tordaviaErrorHandleSubscriber);
    }

    public class OwnSupportDeviceRsp extends BaseRsp {

        public List<BleDevice> result;

        public List<BleDevice> getResult() {
            return result;
        }

        public void setResult(List<BleDevice> result) {
            this.result = result;
        }
    }

    /**
     * Values cycle from 0 to 255: the 257th call reads 256 and returns 0. Past Integer.MAX_VALUE
     * the counter wraps to negative, and the remainder turns negative too, for example -2147483647
     * % 256 = -255.
     */
    private int generateSendSequence() {
        return mSendSequence.getAndIncrement() % 256;
    }

    public interface OwnSupportDeviceListener {
        void onResult(OwnSupportDeviceRsp rsp);
    }

    /**
     * 拉取当前家庭下用户已支持的蓝牙设备
     *
     * @param ownSupportDeviceListener 拉取用户已支持的蓝牙设备请求响应回调
     */
    public void ownSupportBleDevice(final OwnSupportDeviceListener ownSupportDeviceListener) {
        HashMap<String, String> params = new HashMap<>();
        // Scopes the list to the family currently selected on this device.
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(context)));
        AsyncHttpUtil.post("ble/ownSupportBleDevices", params, new AsyncHttpRespHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                OwnSupportDeviceRsp rsp = gson.fromJson(responseResult, OwnSupportDeviceRsp.class);
                // This is the only HTTP-based method here that allows a null listener.
                if (ownSupportDeviceListener != null) {
                    ownSupportDeviceListener.onResult(rsp);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

}
