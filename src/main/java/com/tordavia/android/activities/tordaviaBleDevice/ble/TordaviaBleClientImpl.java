/*
 * Runs one BLE GATT link to a device: it connects, picks the normal or DFU service and
 * characteristics, sends framed messages and turns notifications into messages for the user
 * callback. postCustomData hands messages through a single-thread executor to readySendMsgQueue;
 * the BluetoothMsgDispatcher thread moves them one at a time into the one-slot sendingMsgQueue,
 * writes them, and resends on timeout until a matching response arrives or resendCount is passed.
 * InnerGattCallback either matches responses against that slot or reassembles fragmented frames,
 * and posts results to the main looper. postCustomDataAutoSplitPackets writes chunked frames
 * directly, without the queues. connect starts the dispatcher; after close, connect throws.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import blufi.espressif.security.BlufiCRC;

import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BlePacketFCData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BlePacketNotifyData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleParameter;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TordaviaBleClientImpl {

    public static final String TAG = "TordaviaBleClientImpl";

    /**
     * Passed back as the first argument of the onError, onConnected, onGattPrepared and
     * onReceiveCustomData callbacks; close sets it to null.
     */
    public TordaviaBleClient mClient;
    public Context mContext;
    /**
     * Device that connect() opens GATT on; close sets it to null, and the delayed close after
     * exhausted resends passes it to TordaviaBleDeviceManager.
     */
    public BluetoothDevice mDevice;
    /**
     * Set by connect() and cleared by close(); gattWrite, readCharacteristic and
     * refreshDeviceCache act on it.
     */
    public BluetoothGatt                   mGatt;
    /**
     * Characteristic that gattWrite targets, chosen in onServicesDiscovered (DFU control point in
     * DFU mode, control characteristic otherwise); while it is null, gattWrite writes nothing.
     */
    public BluetoothGattCharacteristic     mWriteChar;
    /**
     * Characteristic whose notifications are processed; onCharacteristicChanged ignores every
     * other characteristic.
     */
    public BluetoothGattCharacteristic     mNotifyChar;
    /**
     * Callback passed to connectGatt; it runs the protocol handling and forwards events to
     * mUserGattCallback.
     */
    public BluetoothGattCallback           mInnerGattCallback;
    /**
     * Volatile because it is read from the GATT callback thread, the dispatcher and main-looper
     * runnables while close() may null it; the runnables recheck it for null when they run.
     */
    public volatile BluetoothGattCallback  mUserGattCallback;
    public volatile TordaviaBleCallback      mUserTordaviaBleCallback;
    /**
     * Last notification wrapped as a message; replaced on each onCharacteristicChanged and set to
     * null once delivered through the non-fragment path.
     */
    public volatile TordaviaBleMsg           mNotifyData;
    /**
     * Shared by post() and postAutoSplitPackets(), so queued messages and split chunks draw from
     * one counter reduced modulo 256.
     */
    public AtomicInteger                   mSendSequence;
    /**
     * Expected sequence of the next fragmented notification; parseReceivedSplitPacketsMsg consumes
     * one value per fragment and resets it on a mismatch.
     */
    public AtomicInteger                   mReceiveSequence;
    /**
     * Single worker thread, so posts run one at a time in submission order; close() shuts it down
     * and sets it to null, which turns later posts into no-ops and makes connect() throw.
     */
    public ExecutorService                 mThreadPool;
    /**
     * Unbounded queue of messages waiting for the dispatcher to send them.
     */
    public LinkedBlockingQueue<TordaviaBleMsg> readySendMsgQueue;
    /**
     * Holds the one message awaiting its response; its capacity of one limits the link to a single
     * outstanding request, and put() blocks while it is full.
     */
    public LinkedBlockingQueue<TordaviaBleMsg> sendingMsgQueue;
    /**
     * Recent responses, trimmed to the last 10, used to drop duplicate responses.
     */
    public ArrayList<TordaviaBleMsg> receivedMsgList;
    /**
     * Switches discovery to the DFU service and characteristics, skips enabling notifications and
     * onGattPrepared, and lets onPostBleMsgSuccess act.
     */
    public boolean isDFU = false;

    /**
     * Loop condition of the dispatcher thread; connect sets it true, close and exhausted resends
     * set it false.
     */
    public volatile boolean isPoll = true;
    /**
     * Created once in the constructor; connect() starts it only when it is not alive.
     */
    public Thread           bluetoothMsgDispatcher;
    /** Timeout in ms waiting for a response */
    public int              timeout = 2000;
    /** The number of times re-attempting to send */
    public int resendCount = 10;
    /** 是否带有校验 */
    public boolean checksum = true;
    /**
     * Runs user callbacks and delayed work on the main thread.
     */
    public Handler mUIHandler;
    /**
     * Bytes of each split frame reserved for framing; postAutoSplitPackets subtracts it from
     * mPackageLengthLimit to size each chunk's payload.
     */
    public final int PACKAGE_HEADER_LENGTH = 16;
    /** 分包最大字节限制 */
    public int mPackageLengthLimit = 128;
    /**
     * Reassembly state for fragmented notifications; created on the first cmd-70 notification and
     * reset to null once a complete message is delivered.
     */
    public BlePacketNotifyData blePacketNotifyData;
    /**
     * Data type passed to BlePacketFCData.getFrameFCValue and getPostBytes for every split frame.
     */
    public int type = 3;

    /**
     * Only builds state; nothing connects until connect() is called, and both sequence counters
     * start at 0.
     */
    public TordaviaBleClientImpl(TordaviaBleClient client, Context context, BluetoothDevice device) {
        this.mClient = client;
        this.mContext = context;
        this.mDevice = device;
        this.mInnerGattCallback = new InnerGattCallback();
        this.mSendSequence = new AtomicInteger(0);
        this.mReceiveSequence = new AtomicInteger(0);
        this.mThreadPool = Executors.newSingleThreadExecutor();
        this.mUIHandler = new Handler(Looper.getMainLooper());
        this.readySendMsgQueue = new LinkedBlockingQueue<>();
        this.sendingMsgQueue = new LinkedBlockingQueue<>(1);
        this.receivedMsgList = new ArrayList<>();
        bluetoothMsgDispatcher = new BluetoothMsgDispatcher();
    }

    public boolean isDFU() {

        return isDFU;
    }

    public void setDFU(boolean DFU) {

        isDFU = DFU;
    }

    public void setGattCallback(BluetoothGattCallback gattCallback) {
        mUserGattCallback = gattCallback;
    }

    public void setTordaviaBleCallback(TordaviaBleCallback tordaviaBleCallback) {
        mUserTordaviaBleCallback = tordaviaBleCallback;
    }

    /**
     * Opens GATT without auto-connect over the LE transport and starts the dispatcher if it is not
     * running. Synchronized with close() so the two cannot interleave; throws once close() has
     * run.
     */
    public synchronized void connect() {
        if (mThreadPool == null) {
            throw new IllegalStateException("The TordaviaBleClientImpl has closed");
        }
        mGatt = mDevice
                .connectGatt(mContext, false, mInnerGattCallback,
                             BluetoothDevice.TRANSPORT_LE);
        isPoll = true;
        if (!bluetoothMsgDispatcher.isAlive()) {
            bluetoothMsgDispatcher.start();
        }
    }

    /**
     * Stops the dispatcher loop, empties the queues and the response list, shuts down the executor
     * (interrupting a running post), disconnects and closes GATT, and drops every reference. The
     * receive counter restarts at 0 while the send counter keeps its value.
     */
    public synchronized void close() {
        TordaviaLog.e(TAG, "close");
        isPoll = false;
        mReceiveSequence = new AtomicInteger(0);
        if (readySendMsgQueue != null) {
            readySendMsgQueue.clear();
        }
        if (readySendMsgQueue != null) {
            sendingMsgQueue.clear();
        }
        if (receivedMsgList != null) {
            receivedMsgList.clear();
        }
        if (null != mThreadPool) {
            this.mThreadPool.shutdownNow();
            this.mThreadPool = null;
        }
        if (this.mGatt != null) {
            this.mGatt.disconnect();
            this.mGatt.close();
            this.mGatt = null;
        }
        this.mNotifyChar = null;
        this.mWriteChar = null;
        this.mClient = null;
        this.mUserTordaviaBleCallback = null;
        this.mInnerGattCallback = null;
        this.mUserGattCallback = null;
        this.mContext = null;
        this.mDevice = null;
    }

    /**
     * 发送PetkitBleMsg
     *
     * @param tordaviaBleMsg TordaviaBleMsg
     */
    public void postCustomData(final TordaviaBleMsg tordaviaBleMsg) {
        // Queues the message for the dispatcher from the executor thread; a null message or a
        // closed client makes this a no-op.
        if (mThreadPool != null && tordaviaBleMsg != null) {
            mThreadPool.submit(new ThrowableRunnable() {
                @Override
                public void execute() {
                    __postCustomData(tordaviaBleMsg);
                }
            });
        }
    }

    /**
     * 发送PetkitBleMsg，自动分包
     *
     * @param tordaviaBleMsg TordaviaBleMsg
     */
    public void postCustomDataAutoSplitPackets(final TordaviaBleMsg tordaviaBleMsg) {
        // Sends the message as chunked frames from the executor thread, bypassing both queues, so
        // no response matching or resend applies to it.
        if (mThreadPool != null && tordaviaBleMsg != null) {
            mThreadPool.submit(new ThrowableRunnable() {
                @Override
                public void execute() {
                    __postCustomDataAutoSplitPackets(tordaviaBleMsg);
                }
            });
        }
    }

    /**
     * Returns the counter reduced to one byte and advances it; for example a counter at 257 yields
     * 1 and becomes 258.
     */
    public final int generateSendSequence() {
        return mSendSequence.getAndIncrement() % 256;
    }

    /**
     * Same scheme for received fragments: the value returned is the sequence expected for the
     * current frame.
     */
    public final int generateReceiveSequence() {
        return mReceiveSequence.getAndIncrement() % 256;
    }


    /**
     * Synchronized so the executor, dispatcher and callback threads do not interleave setValue and
     * writeCharacteristic on the shared characteristic. Writes nothing until onServicesDiscovered
     * has set mWriteChar.
     */
    public final synchronized void gattWrite(byte[] data) throws InterruptedException {
        TordaviaLog.e(TAG, "gattWrite发送消息1：" + ByteUtil.toHex(data));
        LogcatStorageHelper.addLog("蓝牙发送消息：" + ByteUtil.toHex(data));
        if (mWriteChar != null) {
            mWriteChar.setValue(data);
            mGatt.writeCharacteristic(mWriteChar);
        }
    }

    /**
     * Same as gattWrite(byte[]) but sets the write type first; the type stays on mWriteChar, and
     * the one-argument overload does not reset it, so later writes keep it.
     */
    public final synchronized void gattWrite(byte[] data, int writeType) throws InterruptedException {
        TordaviaLog.e(TAG, "gattWrite发送消息2：" + ByteUtil.toHex(data));
        if (mWriteChar != null) {
            mWriteChar.setValue(data);
            mWriteChar.setWriteType(writeType);
            mGatt.writeCharacteristic(mWriteChar);
        }
    }

    /**
     * Starts an asynchronous read and does nothing if the service or characteristic is not found.
     * The result arrives in onCharacteristicRead, which calls onPostBleMsgSuccess on success.
     */
    public final void readCharacteristic(UUID serviceUUID, UUID notifyUUID) {
        BluetoothGattService service = mGatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(notifyUUID);
            if (characteristic != null) {
                mGatt.readCharacteristic(characteristic);
            }
        }
    }


    /**
     * Feeds one notification into the reassembler and reports -1 for null data, -3 for an
     * out-of-order sequence, -4 for a failed CRC when the frame sets the checksum flag, 1 when the
     * frame has no fragment flag (the message is complete) and 0 when more fragments follow. Every
     * non-null frame advances the expected receive sequence, even one that is then rejected.
     */
    public final int parseReceivedSplitPacketsMsg(byte[] data, BlePacketNotifyData blePacketNotifyData) {
        if (data == null) {
            TordaviaLog.e(TAG, "parseNotification null data");
            return -1;
        }
        blePacketNotifyData.updateData(data);
        int sequence = blePacketNotifyData.getSequence();
        // Example: frames numbered 4, 5, 6 pass while the counter runs 4, 5, 6; a frame numbered 7
        // arriving after 5 fails here.
        int generateReceiveSequence = generateReceiveSequence();
        if (sequence != generateReceiveSequence) {
            TordaviaLog.e(TAG, "parseNotification read sequence wrong " + "sequence:" + sequence +
                    " generateReceiveSequence:" + generateReceiveSequence);
            // Resynchronises on the received value. The next generateReceiveSequence() returns
            // the value after it.
            mReceiveSequence.set(sequence + 1);
            TordaviaLog.e(TAG, "parseNotification read sequence set:" + mReceiveSequence.get());
            return -3;
        }
        if (blePacketNotifyData.getFc().isChecksum() && !blePacketNotifyData.checkCRC()) {
            TordaviaLog.e(TAG, "parseNotification read checkCRC wrong  :" + blePacketNotifyData.checkCRC());
            return -4;
        }
        // A frame without the fragment flag ends the message; the caller then reads
        // getCompleteData().
        if (!blePacketNotifyData.getFc().isFrag()) {
            return 1;
        }
        return 0;
    }


    /**
     * Returns 1 when the caller should deliver the notification and 0 when it should drop it. A
     * pending message with isWifiBleDeviceMessage() true takes any notification as its response.
     * For type 2, duplicates of the last ten responses and responses with nothing pending are
     * dropped, and one not equal (by TordaviaBleMsg.equals) to the pending message makes the
     * pending one resend and is dropped. Other types are delivered.
     */
    public final int parseReceivedTordaviaBleMsg(TordaviaBleMsg blePacketNotifyData) {
        if (parseReceiveWifiBleDeviceMessage(blePacketNotifyData)) {
            return 1;
        }
        if (2 == blePacketNotifyData.getType()) {
            if (receivedMsgList.contains(blePacketNotifyData)) {
                TordaviaLog.e(TAG, "收到重复的响应:" + blePacketNotifyData.toString());
                return 0;
            }
            if (sendingMsgQueue.isEmpty()) {
                TordaviaLog.e(TAG, "无消息正在发送，接收到消息: " + blePacketNotifyData.toString());
                return 0;
            }
            try {
                TordaviaBleMsg peek = sendingMsgQueue.peek();
                if (peek != null) {
                    if (!blePacketNotifyData.equals(peek)) {
                        TordaviaLog.e(TAG, "收到不匹配的响应: seq：" + blePacketNotifyData.toString());
                        peek.setTs(System.currentTimeMillis());
                        // take then put moves the same message back into the one-slot queue with a
                        // fresh timestamp, so the dispatcher's timeout restarts from this resend.
                        sendingMsgQueue.take();
                        sendingMsgQueue.put(peek);
                        gattWrite(peek.toRawDataBytes());
                        return 0;
                    } else {
                        TordaviaLog.e(TAG, "收到正确响应:" + peek.toString());
                        // Removing the head frees the slot, so the dispatcher's next pass can send
                        // the next ready message.
                        sendingMsgQueue.take();
                        addToReceivedMsgList(blePacketNotifyData);
                        TordaviaLog.e(TAG, "readySendMsgQueue:" + readySendMsgQueue.toString() + " sendingMsgQueue:"
                                + sendingMsgQueue
                                .toString());
                        return 1;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (0 == blePacketNotifyData.getType()) {
        }
        return 1;
    }

    /**
     * Keeps at most 10 entries by evicting the oldest after each add; the 11th response removes
     * the first.
     */
    public final void addToReceivedMsgList(TordaviaBleMsg blePacketNotifyData) {
        receivedMsgList.add(blePacketNotifyData);
        if (receivedMsgList.size() > 10) {
            receivedMsgList.remove(0);
        }
    }

    /**
     * Delivers an error code to the user callback on the main thread. Codes raised here: 0 when
     * resends run out, 1 when the expected service is missing, -1000 for a rejected notification.
     */
    public final void onError(final int code) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUserTordaviaBleCallback != null) {
                    mUserTordaviaBleCallback.onError(mClient, code);
                }
            }
        });
    }

    /**
     * Runs post() on the executor thread; any exception is printed and the executor thread's
     * interrupt flag is set.
     */
    public final void __postCustomData(TordaviaBleMsg msg) {
        try {
            // 发送数据包
            post(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Same handling as __postCustomData, around postAutoSplitPackets.
     */
    public final void __postCustomDataAutoSplitPackets(TordaviaBleMsg msg) {
        try {
            // 发送数据包
            postAutoSplitPackets(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Routes by type: types 0 and 1 go to readySendMsgQueue for the dispatcher, type 2 is written
     * at once, and other types are neither queued nor written. Only messages with cmd above 0 get
     * a new send sequence; a negative cmd takes the dispatcher's direct path.
     */
    public final void post(TordaviaBleMsg msg) {
        if (1 == msg.getType() || 0 == msg
                .getType()) {
            if (msg.getCmd() > 0) {
                msg.setSequence(generateSendSequence());
            }
            try {
                TordaviaLog.e(TAG, msg.toString() + "加入准备队列");
                readySendMsgQueue.put(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (2 == msg.getType()) {
            try {
                gattWrite(msg.toRawDataBytes());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Polling thread that owns the send pipeline: while sendingMsgQueue is empty it moves one
     * ready message into it and writes it; while it is full it checks the pending message's age
     * against timeout and resends or gives up. It checks continuously without sleeping and exits
     * when isPoll turns false.
     */
    public class BluetoothMsgDispatcher extends Thread {
        @Override
        public void run() {
            while (isPoll) {
                // A new message is taken only after the slot empties, through a matching response,
                // parseReceiveWifiBleDeviceMessage or onPostBleMsgSuccess.
                if (sendingMsgQueue.isEmpty()) {
                    if (!readySendMsgQueue.isEmpty()) {
                        try {
                            TordaviaBleMsg msg = readySendMsgQueue.take();
                            // Negative cmd: stamped and counted, then tag 2 triggers a read of the
                            // DFU control point instead of a write, while other tags are written
                            // without response. Both then sit in the slot, where
                            // onPostBleMsgSuccess takes them when the GATT operation completes.
                            if (msg.getCmd() < 0) {
                                //如果是ota的消息，直接发送
                                msg.setTs(System.currentTimeMillis());
                                msg.incrementCount();
                                TordaviaLog.e(TAG, "OTA 消息:" + msg.toString() + " 直接发送");
                                if (msg.getTag() == 2) {
                                    readCharacteristic(TordaviaBleParameter.DFU_SERVICE_UUID,
                                                       TordaviaBleParameter.DFU_CONTROL_POINT_UUID);
                                    sendingMsgQueue.put(msg);
                                } else {
                                    gattWrite(msg.toRawDataBytes(), BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                    sendingMsgQueue.put(msg);
                                }
                            } else if (3 == msg.getType()) {
                                TordaviaLog.e(TAG, "NON_RESPONSE_REQUEST 消息:" + msg.toString() + " 直接发送");
                                gattWrite(msg.toRawDataBytes());
                            } else {
                                TordaviaLog.e(TAG, "准备队列中取到:" + msg.toString() + " 放入发送队列");
                                // Put into the slot before writing so a fast response already
                                // finds it there to match.
                                msg.setTs(System.currentTimeMillis());
                                msg.incrementCount();
                                sendingMsgQueue.put(msg);
                                gattWrite(msg.toRawDataBytes());
                                TordaviaLog.e(TAG, "当前准备队列:" + readySendMsgQueue.toString() + "  " +
                                        "当前发送队列:" + sendingMsgQueue.toString());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            TordaviaLog.e(TAG, "BluetoothMsgDispatcher:" + e.getMessage());
                        }
                    }
                } else {
                    try {
                        TordaviaBleMsg peek = sendingMsgQueue.peek();
                        if (peek != null) {
                            long timeDiff = System.currentTimeMillis() - peek.getTs();
                            // Example: with timeout 2000, a message stamped at t and still pending
                            // at t+2001 ms is resent; each resend restamps it, so the next check
                            // waits another 2000 ms.
                            if (timeDiff > timeout) {
                                TordaviaLog.e(TAG, peek.getSequence() + " time:" + timeDiff);
                                // The count is incremented before each resend, so with resendCount
                                // 10 the last resend happens at a count of 10 and leaves it at 11,
                                // after which the else branch runs.
                                if (peek.getSendCount().get() <= resendCount) {
                                    TordaviaLog.e(TAG, peek.toString() + " 响应超时time:" + timeDiff + " 重试次数：" + peek
                                            .getSendCount().get());
                                    LogcatStorageHelper.addLog(
                                            peek.toString() + " 响应超时time:" + timeDiff + " 重试次数：" + peek
                                                    .getSendCount().get());
                                    peek.setTs(System.currentTimeMillis());
                                    peek.incrementCount();
                                    // The capacity-1 queue only has room for the put because of
                                    // the removal just before it. This moves the same message back in
                                    // with a fresh timestamp and a higher count.
                                    if (sendingMsgQueue.poll() == null) {
                                        // The slot was emptied between peek and poll by a response
                                        // on the callback thread, so the stale message is not put
                                        // back.
                                        continue;
                                    }
                                    sendingMsgQueue.put(peek);
                                    // Tag 2 messages are retried by reading the DFU control point
                                    // again instead of writing.
                                    if (peek.getTag() == 2) {
                                        readCharacteristic(TordaviaBleParameter.DFU_SERVICE_UUID,
                                                           TordaviaBleParameter.DFU_CONTROL_POINT_UUID);
                                    } else {
                                        TordaviaLog.e(TAG, "重新发送：" + readySendMsgQueue.toString() + " " + sendingMsgQueue
                                                .toString());
                                        gattWrite(peek.toRawDataBytes());
                                    }
                                } else {
                                    // Out of resends: a tag 2 message is completed through
                                    // onPostBleMsgSuccess; any other stops this loop, reports
                                    // error 0 and closes the device through
                                    // TordaviaBleDeviceManager 500 ms later on the main thread.
                                    if (peek.getTag() == 2) {
                                        onPostBleMsgSuccess();
                                    } else {
                                        TordaviaLog.e(TAG,
                                                    "断开连接：" + readySendMsgQueue.toString() + " " + sendingMsgQueue
                                                            .toString() + ":" + peek.getSendCount());
                                        LogcatStorageHelper.addLog(
                                                "断开连接：" + readySendMsgQueue.toString() + " " + sendingMsgQueue
                                                        .toString() + ":" + peek.getSendCount());
                                        isPoll = false;
                                        onError(0);
                                        mUIHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                TordaviaBleDeviceManager.getInstance().close(mDevice);
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        TordaviaLog.e(TAG, "BluetoothMsgDispatcher:" + e.getMessage());
                        LogcatStorageHelper.addLog("BluetoothMsgDispatcher:" + e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Splits the raw bytes into payloads of mPackageLengthLimit minus 16 bytes, frames each with
     * getPostBytes and writes it at once, pausing 10 ms between fragments. While more follow, each
     * frame carries the bytes remaining including its own payload; the last carries -1. Example
     * with limit 128 (112-byte payloads) and 250 raw bytes: payloads of 112, 112 and 26 with
     * totals 250, 138 and none. Empty raw bytes send nothing. Returns true on both exits.
     */
    public final boolean postAutoSplitPackets(TordaviaBleMsg msg) {
        TordaviaLog.d("RawDataBytes:" + ByteUtil.toHex(msg.toRawDataBytes()));
        LogcatStorageHelper.addLog("RawDataBytes:" + ByteUtil.toHex(msg.toRawDataBytes()));
        ByteArrayInputStream bis = new ByteArrayInputStream(msg.toRawDataBytes());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int postDataLengthLimit = mPackageLengthLimit - PACKAGE_HEADER_LENGTH;
        TordaviaLog.d(TAG, "postDataLengthLimit:" + postDataLengthLimit + " mPackageLengthLimit:" + mPackageLengthLimit);
        LogcatStorageHelper
                .addLog("postDataLengthLimit:" + postDataLengthLimit + " mPackageLengthLimit:" + mPackageLengthLimit);
        boolean frag = false;
        byte[] tempData = new byte[postDataLengthLimit];
        int seq = 0;
        for (; ; ) {
            int read = bis.read(tempData, 0, postDataLengthLimit);
            if (read == -1) {
                return true;
            }
            bos.write(tempData, 0, read);

            // frag means bytes remain after this chunk; it sets the fragment flag in the frame
            // control.
            if (bis.available() > 0) {
                frag = true;
            } else {
                frag = false;
            }
            byte frameCtrl = BlePacketFCData.getFrameFCValue(type, checksum, frag);
            // Each chunk takes its own sequence from the shared send counter.
            seq = generateSendSequence();
            TordaviaLog.d("postOS:" + ByteUtil.toHex(bos.toByteArray()));
            byte[] bytes = new byte[0];
            try {
                bytes = getPostBytes(type, frameCtrl, seq, frag ? bis.available() + bos
                        .toByteArray().length : -1, bos.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
            TordaviaLog.d("postBytes:" + ByteUtil.toHex(bytes));
            // Reset so the next chunk is framed on its own.
            bos.reset();
            try {
                gattWrite(bytes);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!frag) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one frame: header, 70, frame control, sequence, a little-endian length of payload
     * plus 4 when fragmented or plus 2 otherwise, the little-endian total when totalLen is above
     * 0, the payload, a little-endian CRC16 when the checksum flag is set, and a closing 0xfb.
     * Example: a 26-byte last chunk gets length 28 and no total field.
     */
    public final byte[] getPostBytes(int dataType, byte frameCtrl, int sequence, int totalLen,
                                     byte[] data) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] crc = null;
        os.write(BlePacketNotifyData.HEADER);
        os.write(70);
        os.write(frameCtrl);
        // write(int) keeps only the low 8 bits; values from generateSendSequence already fit.
        os.write(sequence);

        BlePacketFCData packetFC = new BlePacketFCData(frameCtrl);
        // data length
        int dataLen = data.length + (packetFC.isFrag() ? 4 : 2);
        // Example: a length of 300 is written as 0x2C then 0x01, since write keeps the low byte of
        // each value.
        os.write(dataLen & 0xFF);
        os.write(dataLen >> 8);

        // Emitted only for positive totalLen, which postAutoSplitPackets passes only for
        // fragmented frames.
        if (totalLen > 0) {
            os.write(totalLen & 0xFF);
            os.write(totalLen >> 8);
        }

        TordaviaLog.d("getPostBytes:" + ByteUtil.toHex(os.toByteArray()));
        TordaviaLog.d("getPostBytes data :" + ByteUtil.toHex(data));
        // crc
        if (packetFC.isChecksum()) {
            // The CRC covers the two total-length bytes (fragmented frames only) followed by the
            // payload, not the header, frame control, sequence or length bytes.
            int pkgLen = 0;
            if (packetFC.isFrag()) {
                pkgLen = 2;
            }
            pkgLen += data.length;

            ByteArrayOutputStream crcOs = new ByteArrayOutputStream(pkgLen);
            if (packetFC.isFrag()) {
                byte[] lenBuf = new byte[2];
                lenBuf[0] = (byte) (totalLen & 0xFF);
                lenBuf[1] = (byte) (totalLen >> 8 & 0xFF);
                crcOs.write(lenBuf, 0, lenBuf.length);
            }

            crcOs.write(data, 0, data.length);

            byte[] crcBuf = crcOs.toByteArray();
            // BlufiCRC.tordaviaCrc16 runs over that buffer; the result is written low byte first
            // after the payload.
            int checkSum = BlufiCRC.tordaviaCrc16(crcBuf, crcBuf.length);
            crc = new byte[2];
            crc[0] = (byte) (checkSum & 0xFF);
            crc[1] = (byte) ((checkSum >> 8) & 0xFF);
        }

        os.write(data, 0, data.length);

        if (crc != null) {
            os.write(crc[0]);
            os.write(crc[1]);
        }
        // 0xfb closes every frame, after the CRC when present.
        os.write(0xfb);
        return os.toByteArray();
    }

    /**
     * Hands a parsed message to the user callback on the main thread; the callers here pass status
     * 0.
     */
    public final void onReceiveCustomData(final int status, final TordaviaBleMsg notifyData) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUserTordaviaBleCallback != null) {
                    mUserTordaviaBleCallback.onReceiveCustomData(mClient, status, notifyData);
                }
            }
        });
    }

    /**
     * Wraps executor tasks: any Exception from execute() is printed and passed to
     * onError(Exception), which shadows the outer onError(int) and does nothing unless overridden.
     */
    public abstract class ThrowableRunnable implements Runnable {
        private ThrowableRunnable() {
        }

        @Override
        public void run() {
            try {
                execute();
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }

        public abstract void execute();

        public void onError(Exception e) {
        }
    }

    public final void onPostBleMsgSuccess() {
        // Only acts in DFU mode with a GATT callback set. Waits up to timeout ms while
        // sendingMsgQueue is empty, as an OTA message is queued just after its write.
        if (mUserGattCallback != null && isDFU) {
            try {
                // Taking the message frees the slot for the dispatcher and reports it through
                // onPostSuccess.
                TordaviaBleMsg msg = sendingMsgQueue.poll(timeout, TimeUnit.MILLISECONDS);
                if (msg != null) {
                    mUserTordaviaBleCallback.onPostSuccess(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** 清除服务缓存 */
    public boolean refreshDeviceCache() {
        // Invokes BluetoothGatt's non-public refresh() by reflection and returns its result;
        // returns false when there is no GATT or the lookup or call throws.
        if (mGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
                if (localMethod != null) {
                    boolean bool =
                            ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                    TordaviaLog.d("Refreshing result: " + bool);
                    return bool;
                }
            } catch (Exception localException) {
                TordaviaLog.e("", "An exception occured while refreshing device" + localException);
            }
        }
        return false;
    }

    /**
     * When the pending message's isWifiBleDeviceMessage() is true, the notification is taken as
     * its response without comparing contents: the slot is cleared, the notification recorded and
     * true returned. Otherwise returns false and leaves the queue untouched.
     */
    public final boolean parseReceiveWifiBleDeviceMessage(TordaviaBleMsg blePacketNotifyData) {
        if (!sendingMsgQueue.isEmpty()) {
            try {
                TordaviaBleMsg peek = sendingMsgQueue.peek();
                if (peek != null && peek.isWifiBleDeviceMessage()) {
                    TordaviaLog.e(TAG, "收到正确响应:" + peek.toString());
                    sendingMsgQueue.take();
                    addToReceivedMsgList(blePacketNotifyData);
                    return true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Receives GATT events on the Bluetooth callback thread, applies the protocol handling and
     * forwards each event to mUserGattCallback when set.
     */
    public class InnerGattCallback extends BluetoothGattCallback {
        private InnerGattCallback() {
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Only a successful connect requests high priority and schedules discovery on
                    // the main looper; the state change is forwarded in every case, including
                    // disconnects and failures.
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    // service discovery starts after a short delay
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean discoverServices2 = gatt.discoverServices();
                            TordaviaLog.d(TAG,
                                        "Attempting to start service discovery:" +
                                                discoverServices2);
                        }
                    }, 1500);
                }
            }

            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onConnectionStateChange(gatt, status, newState);
            }


        }

        /**
         * Picks the DFU or normal service with its write and notify characteristics. Outside DFU
         * mode with a notify characteristic present, it enables notifications and writes the
         * client config descriptor; otherwise it posts onConnected straight away. A missing
         * service reports error 1. The chosen characteristics, possibly null, are stored only when
         * status is success, and onGattPrepared is posted only outside DFU mode.
         */
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            TordaviaLog.d("onServicesDiscovered,status:" + status + ",isDFU:" + isDFU);
            if (gatt.getServices() != null) {
                TordaviaLog.d("onServicesDiscovered,status:" + status + ",isDFU:" + isDFU + ",gatt.size:" + gatt
                        .getServices().size());
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        TordaviaLog.d("service uuid：" + service.getUuid() + " characteristic,uuid:" + characteristic.getUuid());
                    }
                }
            }
            BluetoothGattCharacteristic localNotifyChar = null;
            BluetoothGattCharacteristic localWriteChar = null;
            BluetoothGattService localGattService = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID localUUID = TordaviaBleParameter.SERVICE_UUID;
                if (isDFU) {
                    localUUID = TordaviaBleParameter.DFU_SERVICE_UUID;
                }
                localGattService = gatt.getService(localUUID);
                if (localGattService != null) {
                    localUUID = TordaviaBleParameter.CONTROL_UUID;
                    if (isDFU) {
                        localUUID = TordaviaBleParameter.DFU_CONTROL_POINT_UUID;
                    }
                    if (isDFU) {
                        localWriteChar = localGattService.getCharacteristic(localUUID);
                    } else {
                        localWriteChar = localGattService.getCharacteristic(localUUID);
                    }
                    localUUID = TordaviaBleParameter.DATA_UUID;
                    if (isDFU) {
                        localUUID = TordaviaBleParameter.DFU_PACKET_UUID;
                    }
                    if (isDFU) {
                        localNotifyChar = localGattService.getCharacteristic(localUUID);
                    } else {
                        localNotifyChar = localGattService.getCharacteristic(localUUID);
                    }
                    TordaviaLog.d("BluetoothGatt getService is not null. isDFU:" + isDFU);

                    // The descriptor write completes in onDescriptorWrite, which forwards it and
                    // calls onPostBleMsgSuccess on success.
                    if (localNotifyChar != null && !isDFU) {
                        gatt.setCharacteristicNotification(localNotifyChar, true);
                        BluetoothGattDescriptor localBluetoothGattDescriptor =
                                localNotifyChar
                                        .getDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG);
                        localBluetoothGattDescriptor
                                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(localBluetoothGattDescriptor);
                    } else {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mUserTordaviaBleCallback != null) {
                                    mUserTordaviaBleCallback.onConnected(mClient);
                                }
                            }
                        });
                    }
                } else {
                    TordaviaLog.d("BluetoothGatt getService is null. isDFU:" + isDFU);
                    LogcatStorageHelper.addLog("BluetoothGatt getService is null. isDFU:" + isDFU);
                    onError(1);
                }
                // From here gattWrite and onCharacteristicChanged use these; a null write
                // characteristic stops writes and a null notify characteristic drops every
                // notification.
                mWriteChar = localWriteChar;
                mNotifyChar = localNotifyChar;
            }
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onServicesDiscovered(gatt, status);
            }
            final BluetoothGattService finalLocalGattService = localGattService;
            final BluetoothGattCharacteristic finalLocalWriteChar = localWriteChar;
            final BluetoothGattCharacteristic finalLocalNotifyChar = localNotifyChar;
            // The final copies let the main-thread runnable see this discovery's results; isDFU
            // and the callback are read again when it runs.
            if (TordaviaBleClientImpl.this.mUserTordaviaBleCallback != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TordaviaBleClientImpl.this.mUserTordaviaBleCallback != null && !isDFU) {
                            TordaviaBleClientImpl.this.mUserTordaviaBleCallback
                                    .onGattPrepared(mClient, gatt, finalLocalGattService, finalLocalWriteChar, finalLocalNotifyChar);
                        }
                    }
                });

            }
        }

        /**
         * Processes only notifications from mNotifyChar. A notification with cmd 70, the value
         * getPostBytes writes after the header, feeds the fragment reassembler and is delivered
         * once complete; any other goes through request/response matching. Rejected input reports
         * -1000. The event is then forwarded to mUserGattCallback, except for other
         * characteristics, which return before forwarding.
         */
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            if (characteristic != mNotifyChar) {
                TordaviaLog.e(TAG, "characteristic != mNotifyChar：");
                return;
            }
            byte[] data = characteristic.getValue();
            mNotifyData = new TordaviaBleMsg(data, 0);
            TordaviaLog.e(TAG, "onCharacteristicChanged收到响应：" + ByteUtil.toHex(characteristic.getValue()));
            LogcatStorageHelper.addLog("蓝牙收到消息：" + ByteUtil.toHex(characteristic.getValue()));
            if (mNotifyData.getCmd() == 70) {
                if (blePacketNotifyData == null) {
                    blePacketNotifyData = new BlePacketNotifyData();
                }
                int parse = parseReceivedSplitPacketsMsg(data, blePacketNotifyData);
                if (parse < 0) {
                    onError(-1000);
                    TordaviaLog.e(TAG, "收到错误数据：parse：" + parse + " data:" + ByteUtil.toHex(data));
                    LogcatStorageHelper.addLog("收到错误数据：parse：" + parse + " data:" + ByteUtil.toHex(data));
                } else if (parse > 0) {
                    // The complete data is wrapped as a new message and delivered; clearing
                    // blePacketNotifyData makes the next cmd-70 notification start a fresh
                    // reassembly.
                    mNotifyData = new TordaviaBleMsg(true, blePacketNotifyData.getCompleteData());
                    TordaviaLog.e(TAG, "收到完整数据：" + new String(mNotifyData.getRawData()));
                    LogcatStorageHelper.addLog("收到完整数据：" + new String(mNotifyData.getRawData()));
                    onReceiveCustomData(0, mNotifyData);
                    blePacketNotifyData = null;
                }
            } else {
                // 0 means the notification was a duplicate, unexpected or mismatched and is not
                // delivered; mNotifyData keeps it until the next notification.
                int parse = parseReceivedTordaviaBleMsg(mNotifyData);
                if (parse < 0) {
                    onError(-1000);
                } else if (parse > 0) {
                    onReceiveCustomData(0, mNotifyData);
                    mNotifyData = null;
                }
            }

            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onCharacteristicChanged(gatt, characteristic);
            }
        }

        /**
         * Only writes to mWriteChar count; a successful one completes a pending message through
         * onPostBleMsgSuccess, which does nothing outside DFU mode or without a GATT callback.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            TordaviaLog.e(TAG, "onCharacteristicWrite：" + ByteUtil.toHex(characteristic.getValue()));
            if (characteristic != mWriteChar) {
                return;
            }
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onPostBleMsgSuccess();
            }
        }

        /**
         * Any successful read calls onPostBleMsgSuccess; in DFU mode this completes tag 2
         * messages, which are sent as a read of the control point.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            TordaviaLog.e(TAG, "onCharacteristicRead：" + ByteUtil.toHex(characteristic.getValue()));
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onCharacteristicRead(gatt, characteristic, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onPostBleMsgSuccess();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                     int status) {
            TordaviaLog.e(TAG, "onDescriptorRead");
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onDescriptorRead(gatt, descriptor, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onPostBleMsgSuccess();
            }
        }

        /**
         * Like reads, a successful descriptor read or write calls onPostBleMsgSuccess after
         * forwarding the event.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            TordaviaLog.e(TAG, "onDescriptorWrite");
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onDescriptorWrite(gatt, descriptor, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onPostBleMsgSuccess();
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onReliableWriteCompleted(gatt, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onReadRemoteRssi(gatt, rssi, status);
            }
        }

        /**
         * The MTU becomes the frame limit for later split sends regardless of status; an MTU of
         * 247 gives 231-byte payloads.
         */
        @TargetApi(21)
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

            mPackageLengthLimit = mtu;

            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback.onMtuChanged(gatt, mtu, status);
            }
        }

        @TargetApi(26)
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback
                        .onPhyUpdate(gatt, txPhy, rxPhy, status);
            }
        }

        @TargetApi(26)
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            if (TordaviaBleClientImpl.this.mUserGattCallback != null) {
                TordaviaBleClientImpl.this.mUserGattCallback
                        .onPhyRead(gatt, txPhy, rxPhy, status);
            }
        }
    }
}
