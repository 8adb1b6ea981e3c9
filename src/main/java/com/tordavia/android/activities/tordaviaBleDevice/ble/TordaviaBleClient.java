/*
 * Drives one BLE device session. It queues outgoing messages and sends the next queued one after
 * each positive device reply. It passes connection, error, result, stream-progress and OTA events
 * on to a list of BleClientListener objects. Transport goes through a TordaviaBleClientImpl, which
 * gets a GattCallback and a TordaviaBleCallbackMain wired back to this client. Incoming traffic
 * arrives in onReceiveCustomData: type 2 replies advance the connect, bind, security-check and
 * sync exchange held in tordaviaBleData, type 3 messages buffer stream chunks in streamDataMap,
 * and type 1 messages either get the cached reply again or are answered and reported. Firmware
 * updates run as a chain in onPostSuccess, where each confirmed write of a tagged OTA message
 * triggers the next, but only while DFU mode is on, and subclasses supply the device-specific
 * steps such as signup, SN lookup and stream processing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.OtaPacketParser;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes three callback roles at once: transport events from the impl, server signup and bind
 * results, and GATT state changes. All of them feed the same listener list and handshake state.
 */
public abstract class TordaviaBleClient implements TordaviaBleListener, DeviceBindUtils.DeviceBindResultListener, GattCallback.OnStateChangeListener {

    public Context mContext;
    public BluetoothDevice device;
    /**
     * Receives every event this client forwards. addListener keeps entries unique, but the
     * listener given to the second constructor is added directly.
     */
    public ArrayList<BleClientListener> mListeners;
    /**
     * Cached pool that runs stream processing off the receiving thread. close() shuts it down and
     * sets it to null, after which stream chunks are processed on the calling thread.
     */
    public ExecutorService threadPool;
    /**
     * All BLE I/O is delegated here. It is created in the constructors before the callbacks are
     * set, because setGattCallback and setTordaviaBleCallback forward to it.
     */
    public TordaviaBleClientImpl mImpl;

    /**
     * Stream chunks of the current batch, keyed by packet index. Iteration follows arrival order,
     * so sortMap reorders a copy by index before processing.
     */
    public LinkedHashMap<Integer, TordaviaBleMsg> streamDataMap = new LinkedHashMap<>();

    /**
     * Stream progress in percent, capped at 100 after each computation; listeners receive it
     * multiplied by scale.
     */
    public int progress;

    /**
     * 0x20 is 32, the same packet total that the batch check in onReceiveCustomData falls back to
     * when no chunk is buffered.
     */
    public int maxPackageCount = 0x20;

    /**
     * Starts at 1 and is replaced by the negotiated MTU in onMtuChangeResult.
     */
    public int maxPackageLength = 0x1;

    public int rssi;

    /**
     * Chooses the branch taken on the command 213 reply: true runs SN validation and signup, false
     * goes straight to the security check. startBind sets it to true and startConnect sets it to
     * false.
     */
    public boolean isBindDevice = false;

    /**
     * currentDataLength adds up the payload bytes of received stream chunks, and progress is their
     * ratio to maxDataLength: 3000 of 6000 bytes gives 50.
     */
    public int maxDataLength = 0;
    public int currentDataLength = 0;

    /**
     * Bound to the main looper, so the delayed OTA finish notification runs on the main thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * During transfer, listeners get progress * scale, so 50 percent shows as 40. The
     * end-of-stream message then reports a flat 100 without scaling.
     */
    public float scale = 0.8f;

    /**
     * Values follow the 0/1/2 scheme of bluetoothLinkStatus. onStateChanged passes
     * BluetoothProfile.STATE_CONNECTED, which is 2.
     */
    public void changeLinkStatus(int bluetoothLinkStatus) {
        this.bluetoothLinkStatus = bluetoothLinkStatus;
    }

    public int getBluetoothLinkStatus() {
        return bluetoothLinkStatus;
    }

    //蓝牙连接状态 0-未连接 1-连接中 2-已连接
    public int bluetoothLinkStatus = 1;

    public void setGattCallback(BluetoothGattCallback gattCallback) {
        mImpl.setGattCallback(gattCallback);
    }

    public void setTordaviaBleCallback(TordaviaBleCallback tordaviaBleCallback) {
        mImpl.setTordaviaBleCallback(tordaviaBleCallback);
    }

    /**
     * Marks the link as connecting (1) before the impl starts, so status readers see the attempt
     * at once.
     */
    public void connect() {
        changeLinkStatus(1);
        mImpl.connect();
    }

    /**
     * Tears the session down in this order: tell listeners of the disconnect, drop the P3 sync
     * flag, clear buffered chunks, stop the worker pool, then close the transport.
     */
    public void close() {
        onStateChanged(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
        // For a P3 record, removes the application-level sync entry, built as a P3SyncDataFlag
        // from its device id.
        if (deviceInfos != null && deviceInfos instanceof P3Record) {
            ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(deviceInfos.getDeviceId()));
        }

        if (streamDataMap != null) {
            streamDataMap.clear();
        }
        // Once the pool is nulled, the command 67 handler takes its inline branch and processes
        // chunks on the receiving thread.
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
        mImpl.close();
    }

    /**
     * Order matters here. mListeners must exist before addBaseListeners calls addListener, and
     * mImpl must exist before the two callbacks are set through it.
     */
    public TordaviaBleClient(Context aContext, BluetoothDevice device) {
        this.mContext = aContext;
        this.device = device;
        mListeners = new ArrayList<>();
        threadPool = Executors.newCachedThreadPool();
        addBaseListeners();
        mImpl = new TordaviaBleClientImpl(this, aContext, device);
        setGattCallback(new GattCallback(this, this));
        setTordaviaBleCallback(new TordaviaBleCallbackMain(this));
    }

    /**
     * Same setup as the two-argument constructor, except the given listener goes in first, ahead
     * of the base listeners, without the duplicate check.
     */
    public TordaviaBleClient(Context aContext, BluetoothDevice device, BleClientListener bleListener) {
        this.device = device;
        this.mContext = aContext;
        mListeners = new ArrayList<>();
        threadPool = Executors.newCachedThreadPool();
        mListeners.add(bleListener);
        addBaseListeners();
        mImpl = new TordaviaBleClientImpl(this, aContext, device);
        setGattCallback(new GattCallback(this, this));
        setTordaviaBleCallback(new TordaviaBleCallbackMain(this));
    }

    /**
     * Each outgoing type 2 message is kept as lastResponseBleMsg, so it can be sent again when the
     * device repeats a type 1 message with the same command and sequence. A null message is only
     * logged; nextBleMsg returns null on an empty queue, so a send chain ends quietly there.
     */
    public void postCustomData(TordaviaBleMsg aCmd) {

        if (aCmd != null) {
            if (aCmd.getType() == 2) {
                lastResponseBleMsg = aCmd;
            }
            mImpl.postCustomData(aCmd);
        } else {
            TordaviaLog.d("TordaviaBleMsg is null");
            LogcatStorageHelper.addLog("TordaviaBleMsg is null");
        }

    }

    /**
     * Unlike postCustomData, this leaves lastResponseBleMsg unchanged and lets the impl split the
     * message into packets.
     */
    public void postCustomDataAutoSplitPackets(TordaviaBleMsg aCmd) {

        if (aCmd != null) {
            mImpl.postCustomDataAutoSplitPackets(aCmd);
        } else {
            TordaviaLog.d("TordaviaBleMsg is null");
            LogcatStorageHelper.addLog("TordaviaBleMsg is null");
        }

    }

    /**
     * DFU mode gates onPostSuccess: while it is off, write confirmations trigger no OTA step.
     */
    public void setIsDFU(boolean aDFU) {
        this.mImpl.setDFU(aDFU);
    }

    public boolean isDFU() {
        return this.mImpl.isDFU();
    }

    public void onConnectSuccess(DeviceInfos deviceInfos) {
        for (BleClientListener listener : mListeners) {
            listener.onConnectSuccess(deviceInfos);
        }
    }

    /**
     * The check uses equals, so adding the same listener twice leaves one entry.
     */
    public void addListener(BleClientListener aListener) {
        if (!mListeners.contains(aListener)) {
            mListeners.add(aListener);
        }
    }

    public void removeListener(BleClientListener aListener) {
        mListeners.remove(aListener);
    }

    /**
     * A repeated state is dropped, so listeners see each transition once. mConnectState starts as
     * null, so the first state always passes.
     */
    public void onStateChanged(final TordaviaBleClient aClient, final TordaviaBLEConsts.ConnectState aNewState) {
        if (mConnectState == aNewState) {
            return;
        }
        // Failure and disconnect both set link status 0, connected sets 2, and any other state
        // leaves the status as it was.
        if (aNewState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED || aNewState == TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED) {
            changeLinkStatus(0);
        } else if (aNewState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {
            changeLinkStatus(BluetoothProfile.STATE_CONNECTED);
        }
        mConnectState = aNewState;
        // Walking from the end lets a listener remove itself during its callback without shifting
        // the listeners still waiting to be called.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            TordaviaLog.d("onStateChanged,listener:" + mListeners.get(i) + ",state:" + aNewState);
            BleClientListener listener = mListeners.get(i);
            listener.onStateChanged(aClient, aNewState);
        }
    }

    public void onError(TordaviaBleClient aClient, int aCode) {
        for (BleClientListener listener : mListeners) {
            listener.onError(aClient, aCode);
        }
    }

    //该方法为Petkit业务逻辑请求网络返回错误时触发
    public void onNetError(TordaviaBleClient aClient, ErrorInfor errorInfor) {
        for (BleClientListener listener : mListeners) {
            listener.onNetError(aClient, errorInfor);
        }
    }

    public void onReceiveBleResult(final TordaviaBleClient aClient, final TordaviaBleMsg aBleMsg, final DeviceInfos deviceInfos) {
        for (BleClientListener listener : mListeners) {
            listener.receiveBleResult(aClient, aBleMsg, deviceInfos);
        }
    }

    public void onOtaStateChanged(int state, int progress) {
        for (BleClientListener listener : mListeners) {
            listener.onOtaStateChanged(state, progress);
        }
    }

    public void onStreamDataProgress(float progress) {
        for (BleClientListener listener : mListeners) {
            listener.onStreamDataProgress(progress);
        }
    }

    /**
     * Queue for the multi-step exchange in progress. nextBleMsg removes messages from its head,
     * and positive device replies send the next one.
     */
    public TordaviaBleData tordaviaBleData;
    /**
     * Device model, updated from every type 2 reply and used by processServerConfigAndUpdate for
     * its record cast. While it is null, received messages are only logged.
     */
    public DeviceInfos deviceInfos;

    public TordaviaBleMsg lastResponseBleMsg;

    /**
     * Same single/multi split as postCustomData(TordaviaBleData), but first records infos as the
     * current device model.
     */
    public void postCustomData(TordaviaBleData bleData, DeviceInfos infos) {
        if (bleData != null && bleData.getBleMsgList().size() > 0) {
            this.deviceInfos = infos;
            // A single message goes out directly and leaves any stored queue untouched. Only a
            // list of two or more replaces tordaviaBleData.
            if (bleData.getBleMsgList().size() == 1) {
                postCustomData(bleData.getBleMsgList().get(0));
            } else {
                this.tordaviaBleData = bleData;
                postCustomData(nextBleMsg());
            }
        }
    }

    /**
     * Only the first message of a multi-message list is auto-split. Later ones, sent from reply
     * handling in onReceiveCustomData, go through plain postCustomData.
     */
    public void postCustomDataAutoSplitPackets(TordaviaBleData bleData, DeviceInfos infos) {
        if (bleData != null && bleData.getBleMsgList().size() > 0) {
            this.deviceInfos = infos;
            if (bleData.getBleMsgList().size() == 1) {
                postCustomDataAutoSplitPackets(bleData.getBleMsgList().get(0));
            } else {
                this.tordaviaBleData = bleData;
                postCustomDataAutoSplitPackets(nextBleMsg());
            }
        }
    }

    /**
     * 只有一包时直接发送，多包时保存后逐包发送
     */
    public void postCustomData(TordaviaBleData bleData) {
        // Null data or an empty list is ignored without any log entry.
        if (bleData != null && bleData.getBleMsgList().size() > 0) {
            if (bleData.getBleMsgList().size() == 1) {
                postCustomData(bleData.getBleMsgList().get(0));
            } else {
                this.tordaviaBleData = bleData;
                postCustomData(nextBleMsg());
            }
        }
    }

    /**
     * Transport state changes are reported to listeners with this client as the source, through
     * the same duplicate filter.
     */
    @Override
    public void onStateChanged(final TordaviaBLEConsts.ConnectState aNewState) {
        onStateChanged(this, aNewState);
    }

    /**
     * Dispatches device traffic by message type first, then by command. Nothing is handled until
     * deviceInfos has been set by a start method or the post method that takes infos.
     */
    @Override
    public void onReceiveCustomData(TordaviaBleMsg msg) {
        TordaviaLog.d(TAG, "onReceiveCustomData:" + msg.toString());
        if (deviceInfos != null) {
            if (msg.getType() == 2) {
                // Parsing runs before the switch, so each case sees the fields this reply carries,
                // such as the device id that cases 200, 201 and 213 compare with -1.
                deviceInfos = BaseDataConvertor.parseBleMsgData(msg, deviceInfos, null);
                switch (msg.getCmd()) {
                    case 73: {
                        // The first payload byte is the result flag. On 1, the queue becomes the
                        // security-check-and-sync sequence for this device's secret and its first
                        // message goes out. Any other value logs and reports the command number as
                        // the error code.
                        if (1 == ByteUtil.toInt(msg.getData()[0])) {
                            tordaviaBleData = BaseDataConvertor.securityCheckAndSyncData(deviceInfos.getSecret(), isAqDevice());
                            postCustomData(nextBleMsg());
                        } else {
                            LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_I fail");
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    // On success a new sync begins, so earlier buffered chunks and progress are
                    // discarded.
                    case 80: {
                        if (1 == ByteUtil.toInt(msg.getData()[0])) {
                            streamDataMap.clear();
                            progress = 0;
                            TordaviaLog.d("syncData", "sync data start");
                        } else {
                            LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_P fail");
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    // Commands 84 and 86 only gate the queue. A success flag sends the next queued
                    // message, and a failure stops the chain with an error.
                    case 84: {
                        if (1 == ByteUtil.toInt(msg.getData()[0])) {
                            postCustomData(nextBleMsg());
                        } else {
                            LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_T fail");
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    case 86: {
                        if (1 == ByteUtil.toInt(msg.getData()[0])) {
                            postCustomData(nextBleMsg());
                        } else {
                            LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_V fail");
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    // A parsed device id of -1 counts as failure here and in cases 201 and 213.
                    case 200: {
                        if (deviceInfos.getDeviceId() != -1) {
                            postCustomData(nextBleMsg());
                        } else {
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    // Ends the security check: the subclass stores the device log from this reply
                    // and then runs its finishing step.
                    case 201: {
                        if (deviceInfos.getDeviceId() != -1) {
                            updateDeviceLog(msg);
                            securityCheckFinish();
                        } else {
                            onError(this, msg.getCmd());
                        }
                        break;
                    }
                    // The reply splits on isBindDevice. Binding validates the SN and signs up,
                    // while a plain connect starts the security check and sync.
                    case 213: {
                        if (deviceInfos != null && deviceInfos.getDeviceId() == -1) {
                            onError(this, msg.getCmd());
                        } else {
                            TordaviaLog.d(TAG, "receive CMD_TORDAVIA_BLE_213 isBindDevice:" +isBindDevice);

                            if (isBindDevice) {//配网过程中检测sn号，sn号非法时重新读取
                                LogcatStorageHelper.addLog(deviceInfos.getSn() + "");
                                TordaviaLog.d(deviceInfos.getSn() + "");
                                // Aq records skip the SN re-read and go to signup directly, under
                                // the same one-second throttle.
                                if(deviceInfos instanceof AqRecord){//Aq配网过程中无需重复发SN号
                                    // A signup starts only if the last one began more than 1000 ms
                                    // ago. lastSignupTime starts at 0, so the first always runs,
                                    // while a second 213 reply 400 ms later is ignored.
                                    if(System.currentTimeMillis() - lastSignupTime > 1000) {
                                        lastSignupTime = System.currentTimeMillis();
                                        signup();
                                    }
                                } else if (TextUtils.isEmpty(deviceInfos.getSn())  && snWriteCount>0) {
                                    findSn();
                                    snWriteCount --;
                                    LogcatStorageHelper.addLog(deviceInfos.getSn() + " null");
                                    TordaviaLog.d(deviceInfos.getSn() + " null");
                                } else if (TextUtils.isEmpty(deviceInfos.getSn().trim()) && snWriteCount>0) {
                                    LogcatStorageHelper.addLog(deviceInfos.getSn() + " trim");
                                    TordaviaLog.d(deviceInfos.getSn() + " trim");
                                    findSn();
                                    snWriteCount --;
                                } else if ("".equalsIgnoreCase(deviceInfos.getSn()) && snWriteCount>0) {
                                    TordaviaLog.d(deviceInfos.getSn() + "");
                                    LogcatStorageHelper.addLog(deviceInfos.getSn() + "");
                                    findSn();
                                    snWriteCount --;
                                } else {
                                if(System.currentTimeMillis() - lastSignupTime > 1000) {
                                    lastSignupTime = System.currentTimeMillis();
                                    signup();
                                }
                            }

                            } else {
                                // The connect path logs the id and begins the security check
                                // without looking at the SN.
                                TordaviaLog.d("deviceid:" + deviceInfos.getDeviceId());
                                tordaviaBleData = BaseDataConvertor.securityCheckAndSyncData(deviceInfos.getSecret(), isAqDevice());
                                postCustomData(nextBleMsg());
                            }
                        }
                        break;
                    }
                    // This reply switches the session into binding mode and restarts the exchange
                    // with the device-id query.
                    case 244: {
                        startBind(deviceInfos);
                        break;
                    }
                    default:
                        break;
                }

            } else if (msg.getType() == 3) {
                // Only commands 68 and 82 carry stream chunks. A chunk whose index is already
                // buffered replaces the earlier one, but its length is still added to
                // currentDataLength.
                if (msg.getCmd() == 68 || msg.getCmd() == 82) {
                    streamDataMap.put(msg.getIndex(),msg);

                    currentDataLength += msg.getData().length;
                    TordaviaLog.d("CMD_TORDAVIA_BLE_DR maxDataLength:" + maxDataLength + " " + "currentDataLength:" + currentDataLength);
                    LogcatStorageHelper.addLog("CMD_TORDAVIA_BLE_DR maxDataLength:" + maxDataLength + " " + "currentDataLength:" + currentDataLength);
                    // If maxDataLength is zero and bytes have arrived, the float quotient is
                    // infinite. The cast turns it into Integer.MAX_VALUE, and the next line caps
                    // it at 100.
                    progress = (int) (currentDataLength * 1f / maxDataLength * 100);
                    progress = progress > 100 ? 100 : progress;
                    onStreamDataProgress(progress * scale);
                }
            } else if (msg.getType() == 1) {
                // A type 1 message that repeats the command and sequence of the last reply sent
                // gets that cached reply again and is not handled a second time.
                if (lastResponseBleMsg != null && msg.getCmd() == lastResponseBleMsg.getCmd() && msg.getSequence() == lastResponseBleMsg.getSequence()) {
                    postCustomData(lastResponseBleMsg);
                } else {
                    switch (msg.getCmd()) {
                        case 67: {
                                // The batch total comes from the first buffered chunk's
                                // getTotalNumber, or 32 when nothing is buffered. checkStreamData
                                // builds the reply for this sequence and tags it.
                                TordaviaBleData data = BaseDataConvertor.checkStreamData(streamDataMap, streamDataMap.size() > 0 ? streamDataMap.get(streamDataMap.keySet().toArray()[0]).getTotalNumber() : 32, msg.getSequence());
                            // When the tag is anything other than "false", the reply goes out at
                            // once and the buffered chunks stay in streamDataMap.
                            if ("false".equals(data.getTag())) {
                                    //不完整回复继续发送
                                    final LinkedHashMap<Integer, TordaviaBleMsg> dataMap = new LinkedHashMap<>();
                                    // Processing gets a copy because streamDataMap is cleared
                                    // right after scheduling, while the worker may still be
                                    // running. sortMap then clears the copy once sorted.
                                    dataMap.putAll(streamDataMap);
                                    if (threadPool != null) {
                                        threadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                //排序后处理
                                                processStreamData(sortMap(dataMap));
                                        //处理完成后继续发包
                                                postCustomData(data);
                                            }
                                        });
                                    } else {
                                        processStreamData(sortMap(dataMap));//排序后处理
                                        //处理完成后继续发包
                                        postCustomData(data);
                                    }
                                    // The reply is posted only after processing finishes, on the
                                    // worker thread when the pool exists. This progress update and
                                    // the clear run on the receiving thread without waiting for
                                    // it.
                                    progress = (int) (currentDataLength * 1f / maxDataLength * 100);
                                    TordaviaLog.d("CMD_TORDAVIA_BLE_C maxDataLength:" + maxDataLength + " " + "currentDataLength:" + currentDataLength + " " + "progress:" + progress);
                                    LogcatStorageHelper.addLog("CMD_TORDAVIA_BLE_C maxDataLength:" + maxDataLength + " " + "currentDataLength:" + currentDataLength + " " + "progress:" + progress);
                                    progress = progress > 100 ? 100 : progress;
                                    onStreamDataProgress(progress * scale);
                                    streamDataMap.clear();
                            } else {
                                    //完整回复结束
                                    postCustomData(data);
                            }
                            break;
                        }
                        case 69: {
                            // Ends the stream in order: acknowledge with the end response for this
                            // sequence, let the subclass finish the sync, tell listeners, then
                            // reset the byte counter for the next sync.
                            postCustomData(BaseDataConvertor.getStreamEndResponse(msg.getSequence()));
                            syncDataFinish();

                            onReceiveBleResult(this, msg, deviceInfos);

                            //同步结束进度置为100
                            currentDataLength = 0;
                            // Set and reported as a flat 100 without scale, so the final value
                            // shown is full.
                            progress = 100;
                            onStreamDataProgress(100);
                            break;
                        }
                        // Any other type 1 command goes straight to listeners together with the
                        // current device model.
                        default: {
                            onReceiveBleResult(this, msg, deviceInfos);
                        }
                    }
                }

            }
        } else {
            TordaviaLog.d(TAG, "onReceiveCustomData msg:" + msg + " deviceInfos:" + deviceInfos);
            LogcatStorageHelper.addLog("onReceiveCustomData msg:" + msg + " deviceInfos:" + deviceInfos);
        }
    }

    /**
     * Returns a new LinkedHashMap that iterates in ascending packet index, so arrival order 3, 1,
     * 2 becomes 1, 2, 3. The map passed in is cleared, so callers must hand in a copy they no
     * longer need.
     */
    public static HashMap<Integer, TordaviaBleMsg> sortMap(final LinkedHashMap<Integer, TordaviaBleMsg> map) {
        LinkedHashMap<Integer, TordaviaBleMsg> sortedMap = new LinkedHashMap<Integer, TordaviaBleMsg>();
        Set<Map.Entry<Integer, TordaviaBleMsg>> entrySet = map.entrySet();
        List<Map.Entry<Integer, TordaviaBleMsg>> entryList = new ArrayList<Map.Entry<Integer, TordaviaBleMsg>>();
        entryList.addAll(entrySet);
        Collections.sort(entryList, new Comparator<Map.Entry<Integer, TordaviaBleMsg>>() {
            public int compare(Map.Entry<Integer, TordaviaBleMsg> m, Map.Entry<Integer, TordaviaBleMsg> n) {
                return m.getKey().compareTo(n.getKey());
            }
        });
        for (Map.Entry<Integer, TordaviaBleMsg> entry : entryList) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        map.clear();
        return sortedMap;
    }


    /**
     * Drives the OTA chain from write confirmations of tagged messages. Outside DFU mode every
     * confirmation is ignored.
     */
    @Override
    public void onPostSuccess(TordaviaBleMsg msg) {
        if(!isDFU()){
            return;
        }
        TordaviaLog.d("onPostSuccess =========> " + msg.toString());
        switch (msg.getTag()) {
            // After a data packet, either a read-back is posted at a 128-byte boundary, which
            // holds the next packet until the read is confirmed, or the next packet goes out at
            // once.
            case TAG_OTA_WRITE: {
                if (!validateOta()) sendNextOtaPacketCommand(0);
                setOtaProgressChanged();
                break;
            }

            case TAG_OTA_READ: {
                sendNextOtaPacketCommand(0);
                setOtaProgressChanged();
                break;
            }

            // The confirmation of the final packet sends the end command carrying the parser's
            // index.
            case TAG_OTA_LAST: {
                sendOtaEndCommand();
                break;
            }
            case TAG_OTA_PRE_READ: {
                TordaviaLog.d(msg.toString() + "");
                break;
            }
            case TAG_OTA_LAST_READ: {
                TordaviaLog.d("TAG_OTA_LAST_READ =========> " + msg.toString());
                break;
            }
            // Prepare is followed by start, and start by the first data packet.
            case TAG_OTA_PREPARE: {
                sendOtaStartCommand();
                break;
            }
            case TAG_OTA_START: {
                sendNextOtaPacketCommand(0);
                break;
            }
            // When the end command is confirmed, parser state is cleared and a last progress check
            // runs. One second later listeners get state 1 on the main thread.
            case TAG_OTA_END: {
                resetOta();
                setOtaProgressChanged();

                // refresh ui
                mMainHandler.postDelayed(() -> onOtaStateChanged(1, 0), 1000);
                break;
            }
            default: {

            }
            ;
        }
    }

    /**
     * Transport errors from the impl reach listeners with this client as the source.
     */
    @Override
    public void onError(int aCode) {
        onError(this, aCode);
    }

    @Override
    public void onMtuChangeResult(int mtu) {
        maxPackageLength = mtu;
    }


    /**
     * 获取流进度
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void onRssiChangeResult(int rssi) {
        this.rssi = rssi;
    }

    /**
     * The received infos choose the next queue. If binding and the current model's device id is 0,
     * the device is initialised with the received id and secret; otherwise the security check and
     * sync start. The field is replaced only after that first message is sent, and nothing happens
     * while the field is null.
     */
    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("signupSuccess/deviceInfos:" + this.deviceInfos);
        LogcatStorageHelper.addLog("signupSuccess/deviceInfos:" + this.deviceInfos);
        if (this.deviceInfos != null) {
            if (isBindDevice && this.deviceInfos.getDeviceId() == 0) {
                tordaviaBleData = BaseDataConvertor.initDevice(deviceInfos.getDeviceId(), deviceInfos.getSecret());
                postCustomData(nextBleMsg());
            } else {
                tordaviaBleData = BaseDataConvertor.securityCheckAndSyncData(deviceInfos.getSecret(), isAqDevice());
                postCustomData(nextBleMsg());
            }
            this.deviceInfos = deviceInfos;
        }
    }

    /**
     * Uploads device-reported state to the server for the record type chosen by mappingId. Success
     * and failure both call uploadServerFinish, so the caller goes on either way. A null activity
     * finishes at once, and an unknown mappingId returns without calling the listener.
     */
    public void processServerConfigAndUpdate(BaseActivity aContext, long deviceId, String sn, BluetoothDevice device, int mappingId, DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        if (aContext == null) {
            if (deviceBindResultListener != null) {
                deviceBindResultListener.uploadServerFinish();
            }
            return;
        }
        switch (mappingId) {

            case 14: {
                // Each case casts deviceInfos to the record class of its mapping, so the model
                // must be of that class or the cast throws ClassCastException.
                W5Record aqRecord = (W5Record) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(deviceId));
                // Parameters are the id plus the record's update object as JSON under "kv".
                // Mappings 14, 16 and 12 use the deviceId argument, while the others read the id
                // from the record.
                params.put("kv", new Gson().toJson(new W5UpdateParam(aqRecord)));
                WebModelRepository.getInstance().w5Update(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("w5 update success");
                        LogcatStorageHelper.addLog("w5 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("w5 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("w5 update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 10: {
                AqRecord aqRecord = (AqRecord) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(((AqRecord) deviceInfos).getDeviceId()));
                params.put("kv", new Gson().toJson(new AqUpdateParam((AqRecord) deviceInfos)));
                WebModelRepository.getInstance().aqUpdate(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("aq1s update success");
                        LogcatStorageHelper.addLog("aq1s update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aq1s update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("aq1s update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 17: {
                AqrRecord aqrRecord = (AqrRecord) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(aqrRecord.getDeviceId()));
                params.put("kv", new Gson().toJson(new AqrUpdateParam(aqrRecord)));
                WebModelRepository.getInstance().aqrUpdate(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("aqr update success");
                        LogcatStorageHelper.addLog("aqr update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aqr update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("aqr update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 16:{
                K3Record aqrRecord = (K3Record) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(deviceId));
                params.put("kv", new Gson().toJson(new K3UpdateParam(aqrRecord)));
                WebModelRepository.getInstance().k3Update(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("k3 update success");
                        LogcatStorageHelper.addLog("k3 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("k3 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("k3 update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 24:{
                CTW3Record aqrRecord = (CTW3Record) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(aqrRecord.getDeviceId()));
                params.put("kv", new Gson().toJson(new CTW3UpdateParam(aqrRecord)));
                WebModelRepository.getInstance().ctw3Update(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("ctw3 update success");
                        LogcatStorageHelper.addLog("ctw3 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("ctw3 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("ctw3 update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 18:{
                R2Record r2Record = (R2Record) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(r2Record.getDeviceId()));
                params.put("kv", new Gson().toJson(new R2UpdateParam(r2Record)));
                WebModelRepository.getInstance().r2Update(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("r2 update success");
                        LogcatStorageHelper.addLog("r2 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("r2 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("r2 update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 22:{
                HgRecord hgRecord = (HgRecord) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(hgRecord.getDeviceId()));
                params.put("kv", new Gson().toJson(new HgUpdateParam(hgRecord)));
                WebModelRepository.getInstance().hgUpdate(aContext, params, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("hg update success");
                        LogcatStorageHelper.addLog("hg update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("hg update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("hg update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            case 12: {
                P3Record p3Record = (P3Record) deviceInfos;
                HashMap<String, String> params = new HashMap<>();
                // This mapping sends the id under "deviceId" and builds its payload from five
                // chosen record fields rather than the whole record.
                params.put("deviceId",String.valueOf(deviceId));
                params.put("kv", new Gson().toJson(new P3UpdateParam(p3Record.getVoltage(), p3Record.getBattery(), p3Record.getFirmware(),p3Record.getHardware(),p3Record.getSoundId())));
                WebModelRepository.getInstance().p3Update(aContext,params,new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("p3 update success");
                        LogcatStorageHelper.addLog("p3 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("p3 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("p3 update fail " + error.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Bind results are ignored by this class; both bind callbacks are empty.
     */
    @Override
    public void bindSuccess(DeviceInfos infos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    /**
     * A failed signup reaches listeners as a network error carrying the server's error info.
     */
    @Override
    public void signupFail(ErrorInfor errorInfor) {
        onNetError(this, errorInfor);
    }

    /**
     * A reconnect request reuses connect(), which first marks the link as connecting.
     */
    @Override
    public void onReconnectDevice() {
        connect();
    }

    /**
     * Both start methods set the model and begin with the device-id query. They differ only in
     * isBindDevice, which decides how the command 213 reply is handled.
     */
    public void startBind(DeviceInfos deviceInfos){
        this.deviceInfos = deviceInfos;
        isBindDevice = true;
        tordaviaBleData = BaseDataConvertor.getDeviceId();
        postCustomData(nextBleMsg());
    }

    public void startConnect(DeviceInfos deviceInfos){
        this.deviceInfos = deviceInfos;
        isBindDevice = false;
        tordaviaBleData = BaseDataConvertor.getDeviceId();
        postCustomData(nextBleMsg());
    }

    public abstract boolean isAqDevice();

    /**
     * Takes messages from the head of the queue. It returns null when there is no queue or the
     * queue is empty, and postCustomData then logs and drops that null.
     */
    public TordaviaBleMsg nextBleMsg() {
        if (tordaviaBleData != null && tordaviaBleData.getBleMsgList() != null && tordaviaBleData.getBleMsgList().size() > 0) {
            return tordaviaBleData.getBleMsgList().remove(0);
        }
        return null;
    }

    public abstract void updateDeviceLog(TordaviaBleMsg msg);

    public abstract void securityCheckFinish();

    /**
     * Called with a sorted copy of the buffered chunks, possibly on a worker thread, before the
     * reply for that batch is posted.
     */
    public abstract void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap);

    /**
     * The device ended a data sync; the clients whose records processStreamData stores hand the
     * file on for upload.
     */
    public void syncDataFinish() {
    }

    /**
     * Called from the command 213 reply during binding, at most once per second.
     */
    public abstract void signup();

    /**
     * Asked to re-read the SN when the 213 reply left it empty; limited by snWriteCount.
     */
    public abstract void findSn();

    public abstract void getConfig();

    /**
     * Final and called from both constructors, so every client starts with the manager's shared
     * base listeners, without duplicates because it goes through addListener.
     */
    public final void addBaseListeners() {
        List<BleClientListener> baseLister = TordaviaBleDeviceManager.getInstance().getBaseLister();
        for (int i = 0; i < baseLister.size(); i++) {
            addListener(baseLister.get(i));
        }
    }


    /**
     * Callbacks run on the thread that delivered the triggering event. The one exception in this
     * class is the delayed OTA finish event, which is posted to the main thread.
     */
    public interface BleClientListener {
        void onStateChanged(final TordaviaBleClient aClient, final TordaviaBLEConsts.ConnectState aNewState);

        void onError(TordaviaBleClient aClient, int aCode);

        void onNetError(TordaviaBleClient aClient, ErrorInfor error);

        void receiveBleResult(TordaviaBleClient aClient, final TordaviaBleMsg aBleMsg, DeviceInfos deviceInfos);

        void onOtaStateChanged(int state, int progress);

        void onStreamDataProgress(float progress);

        void onConnectSuccess(DeviceInfos deviceInfos);
    }

    public static final String TAG = "TordaviaBleClient_OTA";

    /**
     * OTA_END equals the first two bytes of the end command read low byte first: 0x02, then 0xFF.
     */
    public static final int OTA_PREPARE = 0xff00;
    public static final int OTA_START = 0xff01;
    public static final int OTA_END = 0xff02;

    /**
     * Tags mark outgoing OTA messages so onPostSuccess can tell which step a confirmation belongs
     * to. The send methods also pass the same value to the message constructor.
     */
    public static final int TAG_OTA_WRITE = 1;
    public static final int TAG_OTA_READ = 2;
    public static final int TAG_OTA_LAST = 3;
    public static final int TAG_OTA_PRE_READ = 4;
    public static final int TAG_OTA_LAST_READ = 10;
    public static final int TAG_OTA_PREPARE = 5;
    public static final int TAG_OTA_START = 7;
    public static final int TAG_OTA_END = 8;
    public static final int TAG_OTA_ENABLE_NOTIFICATION = 9;

    /**
     * Holds the firmware image and the packet cursor for one update. It is cleared when an update
     * starts and again when the end command is confirmed.
     */
    public final OtaPacketParser mOtaParser = new OtaPacketParser();

    public TordaviaBLEConsts.ConnectState mConnectState;

    private void resetOta() {
        mOtaParser.clear();
    }

    /**
     * Listeners get state 2 with the parser's progress only when invalidateProgress returns true.
     */
    public final void setOtaProgressChanged() {
        if (mOtaParser.invalidateProgress()) {
            TordaviaLog.d(String.format("TordaviaBleClient ota progress:%s", mOtaParser.getProgress()));
            LogcatStorageHelper.addLog(String.format("TordaviaBleClient ota progress:%s", mOtaParser.getProgress()));
            onOtaStateChanged(2, mOtaParser.getProgress());
        }
    }

    /**
     * First step of the OTA chain: an empty-payload message tagged prepare, whose confirmation
     * triggers the start command.
     */
    public final void sendOTAPrepareCommand() {
        TordaviaBleMsg dataN = new TordaviaBleMsg(new byte[]{}, TAG_OTA_PREPARE);
        dataN.setTag(TAG_OTA_PREPARE);
        postCustomData(dataN);
        TordaviaLog.d("sendOTAPrepareCommand：" + ByteUtil.toHex(dataN.getRawData()));
        LogcatStorageHelper.addLog("sendOTAPrepareCommand：" + ByteUtil.toHex(dataN.getRawData()));
    }

    public final void sendOtaStartCommand() {
        TordaviaBleMsg dataN = new TordaviaBleMsg(new byte[]{}, TAG_OTA_START);
        dataN.setTag(TAG_OTA_START);
        postCustomData(dataN);
        TordaviaLog.d("sendOtaStartCommand：" + ByteUtil.toHex(dataN.getRawData()));
        LogcatStorageHelper.addLog("sendOtaStartCommand：" + ByteUtil.toHex(dataN.getRawData()));
    }

    /**
     * Builds the end command from a 0x02, 0xFF header, the last index and its bitwise inverse,
     * each written low byte first, followed by the CRC.
     */
    public final void sendOtaEndCommand() {
        int id = mOtaParser.getIndex();

        // header 2 + payload 4 (index, inverted index), the rest is filled with the crc
        byte[] data = new byte[8];

        data[0] = (byte) 0x02;
        data[1] = (byte) 0xFF;

        // Index 0x0123 gives 0x23, 0x01 here, and its inverse ~0x0123 gives 0xDC, 0xFE in bytes 4
        // and 5.
        data[2] = (byte) (id & 0x00FF);
        data[3] = (byte) ((id >> 8) & 0x00FF);

        int nid = ~id;
        data[4] = (byte) (nid & 0x00FF);
        data[5] = (byte) ((nid >> 8) & 0x00FF);

        // crc
        int crc = mOtaParser.crc16(data);
        mOtaParser.fillCrc(data, crc);

        TordaviaBleMsg dataN = new TordaviaBleMsg(data, TAG_OTA_END);
        dataN.setTag(TAG_OTA_END);
        postCustomData(dataN);
        TordaviaLog.d("sendOtaEndCommand：" + ByteUtil.toHex(dataN.getRawData()));
        LogcatStorageHelper.addLog("sendOtaEndCommand：" + ByteUtil.toHex(dataN.getRawData()));
    }

    /**
     * Sends the parser's next packet, tagged last or write; when no packet is left, nothing is
     * posted. Returns whether the packet sent was the last one.
     */
    public final boolean sendNextOtaPacketCommand(int delay) {
        boolean hasNext = mOtaParser.hasNextPacket();
        boolean isLast = false;
        if (hasNext) {
            TordaviaBleMsg dataN = new TordaviaBleMsg(mOtaParser.getNextPacket(), mOtaParser.isLast() ? TAG_OTA_LAST : TAG_OTA_WRITE);
            if (mOtaParser.isLast()) {
                isLast = true;
                dataN.setTag(TAG_OTA_LAST);
            } else {
                dataN.setTag(TAG_OTA_WRITE);
            }
            postCustomData(dataN);
        }
        return isLast;
    }


    /**
     * Posts a tagged read-back when the next packet index reaches a 128-byte boundary at 16 bytes
     * per packet: index 8 gives 128 and triggers a read, index 12 gives 192 and does not.
     * Returning true tells onPostSuccess to hold the next packet until the read is confirmed.
     */
    public final boolean validateOta() {
        // read back every 8 packets (128 bytes)
        int byteLength = mOtaParser.getNextPacketIndex() * 16;
        TordaviaLog.d("ota onCommandSampled byte length : " + byteLength);
        if (byteLength > 0 && byteLength % 128 == 0) {
            TordaviaLog.d("onCommandSampled ota read packet " + mOtaParser.getNextPacketIndex());
            TordaviaBleMsg dataN = new TordaviaBleMsg();
            dataN.setTag(TAG_OTA_READ);
            postCustomData(dataN);
            return true;
        }

        return false;
    }

    /**
     * Starts an update from a file: reset the parser, load the image, send the prepare command. If
     * reading the file fails, only a warning is logged and no listener is told.
     */
    public void startOta(String filePath) {
        try {
            resetOta();
            mOtaParser.set(FileUtils.readFileByteContent(filePath));
            sendOTAPrepareCommand();
        } catch (IOException e) {
            e.printStackTrace();
            TordaviaLog.warn(TAG + " # IOException");
        }
    }

    public int getMaxPackageCount() {
        return maxPackageCount;
    }

    public void setMaxPackageCount(int maxPackageCount) {
        this.maxPackageCount = maxPackageCount;
    }

    public int getMaxPackageLength() {
        return maxPackageLength;
    }

    public void setMaxPackageLength(int maxPackageLength) {
        this.maxPackageLength = maxPackageLength;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * This class only ever decrements it, so the re-read budget covers the client's whole life,
     * not each bind.
     */
    public int snWriteCount = 3;//配网时sn号非法最多重新读取3次

    /**
     * Start time in milliseconds of the last signup from the 213 reply. The initial 0 lets the
     * first signup through.
     */
    public long lastSignupTime = 0;
}
