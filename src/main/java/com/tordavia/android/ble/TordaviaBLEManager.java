/*
 * Runs one GATT connection at a time through a shared singleton. After connect, the callback
 * discovers the service, turns on notifications and asks for a larger MTU, and only then reports
 * CONNECTED. Outgoing text is cut into frames and put in a queue. writeNext drains the queue one
 * write at a time, and each write completion releases the next frame. Incoming frames gather in a
 * buffer until an unfragmented frame ends the message, which is then parsed as JSON for the
 * listener.
 */
package com.tordavia.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.tordavia.android.utils.LogcatStorageHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The Bluetooth link used to set up the Wi-Fi of a device (Espressif Blufi): connects to the
 * device's Blufi service, sends it custom data (the app's JSON messages, cut into Blufi data
 * frames) and hands each custom message the device sends back to the listener, by its operation
 * code (key) with its payload as JSON.
 */
public class TordaviaBLEManager {

    /** Told the link's state, found devices, the device's messages and errors. */
    public interface onTordaviaBleListener {

        void onStateChanged(TordaviaBLEConsts.ConnectState state);

        void onLeScan(BluetoothDevice device, DeviceInfo deviceInfo);

        void onReceiveCustomData(int key, String data);

        void onError(int errorCode);
    }

    public static final int ERROR_SERVICE = 1;
    public static final int ERROR_WRITE = 2;
    public static final int ERROR_DATA = 3;

    private static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * The frame type byte keeps the subtype in its upper six bits and the frame type in its lower
     * two: (0x13 << 2) | 0x01 = 0x4D.
     */
    private static final int SUBTYPE_CUSTOM_DATA = 0x13;
    private static final int FRAME_TYPE_DATA = 0x01;
    /**
     * This frame-control bit marks a frame with more to follow; such a frame puts a 2-byte count
     * of the bytes still to send before its data.
     */
    private static final int FC_FRAGMENT = 0x10;

    private static final TordaviaBLEManager INSTANCE = new TordaviaBLEManager();

    private onTordaviaBleListener listener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private int sendSequence;
    /**
     * 23 is the default ATT MTU before any exchange, and each write spends 3 of those bytes on the
     * ATT header.
     */
    private int mtu = 23;
    private final LinkedList<byte[]> sendQueue = new LinkedList<>();
    /**
     * True while one characteristic write is in flight. The stack takes one GATT operation at a
     * time, so writeNext waits for onCharacteristicWrite before sending the next frame.
     */
    private boolean writing;
    private final ByteArrayOutputStream receiving = new ByteArrayOutputStream();

    public static TordaviaBLEManager getInstance() {
        return INSTANCE;
    }

    public void setBleListener(onTordaviaBleListener listener) {
        this.listener = listener;
    }

    /** Devices come from the app's device scan; this link runs no scan of its own to stop. */
    public void stopScan() {
    }

    public synchronized void connect(Context context, BluetoothDevice device) {
        // Closing first drops any earlier link and its queue; the resets then start the new link
        // at sequence 0 with the default MTU.
        close();
        sendSequence = 0;
        mtu = 23;
        receiving.reset();
        changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        gatt = device.connectGatt(context, false, callback);
    }

    public synchronized void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
            writeChar = null;
            synchronized (sendQueue) {
                sendQueue.clear();
                writing = false;
            }
            changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
        }
    }

    /** Sends the text to the device as Blufi custom data. */
    public void postCustomData(String data) {
        if (gatt == null || writeChar == null) {
            LogcatStorageHelper.addLog("TordaviaBLEManager not connected, not sent:" + data);
            return;
        }
        byte[] content = data.getBytes(StandardCharsets.UTF_8);
        int type = (SUBTYPE_CUSTOM_DATA << 2) | FRAME_TYPE_DATA;
        // These are the usable bytes per frame after the 4-byte header: MTU 23 gives max(20, 20) -
        // 4 = 16, and MTU 128 gives 125 - 4 = 121.
        int maxData = Math.max(20, mtu - 3) - 4;
        int offset = 0;
        synchronized (sendQueue) {
            do {
                int remaining = content.length - offset;
                boolean fragment = remaining > maxData;
                // Example at MTU 23 with 30 bytes: 30 > 16, so the first frame is a fragment with
                // 14 bytes of data, length field 16 and remaining 30 written low byte first. The
                // 16 bytes left are not above 16, so the last frame carries them whole. Both
                // frames come to 20 bytes.
                int len = fragment ? maxData - 2 : remaining;
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(type);
                frame.write(fragment ? FC_FRAGMENT : 0);
                frame.write(sendSequence++ & 0xFF);
                frame.write(fragment ? len + 2 : len);
                if (fragment) {
                    frame.write(remaining & 0xFF);
                    frame.write((remaining >> 8) & 0xFF);
                }
                frame.write(content, offset, len);
                offset += len;
                sendQueue.add(frame.toByteArray());
            } while (offset < content.length);
        }
        writeNext();
    }

    private void writeNext() {
        byte[] next;
        BluetoothGatt g;
        BluetoothGattCharacteristic c;
        synchronized (sendQueue) {
            g = gatt;
            c = writeChar;
            if (writing || sendQueue.isEmpty() || g == null || c == null) {
                return;
            }
            next = sendQueue.poll();
            writing = true;
        }
        c.setValue(next);
        // When the stack refuses the write, writing is cleared so that a later postCustomData or
        // write callback can go on with the queue.
        if (!g.writeCharacteristic(c)) {
            synchronized (sendQueue) {
                writing = false;
            }
            error(ERROR_WRITE);
        }
    }

    private void changeState(TordaviaBLEConsts.ConnectState state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void error(int code) {
        LogcatStorageHelper.addLog("TordaviaBLEManager error:" + code);
        if (listener != null) {
            listener.onError(code);
        }
    }

    /** Takes a frame from the device; a whole custom message goes to the listener. */
    private void onFrame(byte[] frame) {
        if (frame == null || frame.length < 4) {
            return;
        }
        int type = frame[0] & 0xFF;
        int fc = frame[1] & 0xFF;
        int len = frame[3] & 0xFF;
        // Anything but a custom data frame is dropped, and so is a frame shorter than its length
        // byte claims; fragments collected so far stay in the buffer.
        if ((type & 0x03) != FRAME_TYPE_DATA || (type >> 2) != SUBTYPE_CUSTOM_DATA || frame.length < 4 + len) {
            return;
        }
        int start = 4;
        if ((fc & FC_FRAGMENT) != 0) {
            // A fragment's data follows its 2-byte total, which the length byte counts, so both
            // start and length move by 2. Math.max keeps a length below 2 from going negative.
            start += 2;
            len -= 2;
        }
        receiving.write(frame, start, Math.max(0, len));
        if ((fc & FC_FRAGMENT) != 0) {
            return;
        }
        // The buffer is decoded and cleared before parsing, so a message that fails to parse does
        // not spoil the next one.
        String text = new String(receiving.toByteArray(), StandardCharsets.UTF_8);
        receiving.reset();
        try {
            JSONObject json = new JSONObject(text);
            // The key comes from "operation", else from "op", else it is -1. An object or array
            // payload reaches the listener as its JSON text, and a missing payload as null.
            int key = json.optInt("operation", json.optInt("op", -1));
            Object payload = json.opt("payload");
            if (listener != null) {
                listener.onReceiveCustomData(key, payload == null ? null : payload.toString());
            }
        } catch (Exception e) {
            LogcatStorageHelper.addLog("TordaviaBLEManager bad data:" + text);
            error(ERROR_DATA);
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                // A late disconnect from an earlier GATT must not clear the link that replaced it,
                // so the shared state is cleared only for the current GATT.
                if (g == gatt) {
                    gatt = null;
                    writeChar = null;
                    synchronized (sendQueue) {
                        sendQueue.clear();
                        writing = false;
                    }
                }
                // A disconnect with a failing status is reported as a failed connection, not a
                // plain disconnect.
                changeState(status == BluetoothGatt.GATT_SUCCESS ? TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED
                        : TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service != null ? service.getCharacteristic(NOTIFY_UUID) : null;
            writeChar = service != null ? service.getCharacteristic(WRITE_UUID) : null;
            if (status != BluetoothGatt.GATT_SUCCESS || writeChar == null || notify == null) {
                error(ERROR_SERVICE);
                changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
                g.disconnect();
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            } else if (!g.requestMtu(128)) {
                changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (!g.requestMtu(128)) {
                changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // On failure the MTU stays as it was. CONNECTED is reported either way, and
                // framing uses whichever size the link has.
                mtu = newMtu;
            }
            changeState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (sendQueue) {
                // Clearing the flag before writeNext lets the next queued frame go out. A failed
                // write is reported, but the queue still moves on.
                writing = false;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                error(ERROR_WRITE);
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY_UUID.equals(characteristic.getUuid())) {
                onFrame(characteristic.getValue());
            }
        }
    };
}
