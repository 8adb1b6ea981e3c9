/*
 * Keeps a Bluetooth link to the stored Gos and turns local broadcasts into device commands and
 * record updates. onCreate registers one receiver for the write and scan actions. onStartCommand
 * and each scan broadcast run connectAll, which gives each new connection its own GoLinkListener
 * bound to the Go id. That listener feeds link changes into changeState and step, and passes each
 * reply from the device to onConfirmed. write and onConfirmed share pendingWrites: a frame waits
 * under "id:cmd" until a reply with that command arrives, and only then is its setting copied into
 * the GoRecord and announced.
 */
package com.tordavia.android.activities.go.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The Bluetooth link of the user's Go devices (device type 3 of the app's Bluetooth layer). Started
 * by GoMainService: connects each stored Go that has no link, and again on
 * BROADCAST_GO_START_SCAN, keeping the Go's connected state in its record (BROADCAST_GO_STATE_UPDATE
 * and the BROADCAST_GO_STEP_STATE steps -3 and -4). A setting frame sent with BROADCAST_GO_WRITE
 * goes to the Go as its command (byte 0) and parameters; when the Go confirms it, the setting is
 * stored in the record and the screens are told (BROADCAST_GO_WRITE_RESULT, BROADCAST_GO_UPDATE).
 */
public class GoBleService extends Service {

    /**
     * Passed as the device type to every manager call, so connect, close, checkDeviceState and
     * postCustomData all address the Go entry for a MAC.
     */
    private static final int DEVICE_TYPE_GO = 3;

    /** The frames written and not yet confirmed, by Go id and command. */
    private final Map<String, byte[]> pendingWrites = new HashMap<>();

    /**
     * Registered in onCreate for exactly two actions, so anything that is not a write request is a
     * scan request.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GoDataUtils.BROADCAST_GO_WRITE.equals(intent.getAction())) {
                // A missing frame arrives as null, and write drops it without a reply broadcast.
                write(intent.getLongExtra(GoDataUtils.EXTRA_GO_ID, 0), intent.getByteArrayExtra(GoDataUtils.EXTRA_WRITE_DATA));
            } else {
                // BROADCAST_GO_START_SCAN: try again to link every Go not yet connected.
                connectAll();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(GoDataUtils.BROADCAST_GO_WRITE);
        filter.addAction(GoDataUtils.BROADCAST_GO_START_SCAN);
        // Local broadcasts only, so senders must use LocalBroadcastManager in this process; the
        // receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start tries the links again, including a sticky restart with a null intent; the
        // intent is never read, so null is fine.
        connectAll();
        // START_STICKY asks the system to restart the service after its process is killed, which
        // reconnects the Gos.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregister first so no write or scan is handled while the links are closing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        for (GoRecord goRecord : GoDataUtils.getGoRecordList()) {
            // The MAC of each stored Go is passed to close, without checking first whether it is
            // linked.
            TordaviaBleDeviceManager.getInstance().close(goRecord.getMac(), DEVICE_TYPE_GO);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void connectAll() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware or the radio off, nothing is tried; the next start or scan
        // broadcast repeats the attempt.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        for (GoRecord goRecord : GoDataUtils.getGoRecordList()) {
            // Gos without a MAC, and Gos the manager already reports for type 3, are skipped, so
            // repeated scans don't open a second connection.
            if (goRecord.getMac() == null || TordaviaBleDeviceManager.getInstance().checkDeviceState(goRecord.getMac(), DEVICE_TYPE_GO)) {
                continue;
            }
            // A stored MAC may lack separators, and deviceMacFormat puts them in; the result is
            // upper-cased because getRemoteDevice rejects lower-case hex with
            // IllegalArgumentException.
            String mac = goRecord.getMac().contains(":") ? goRecord.getMac() : BleDeviceUtils.deviceMacFormat(goRecord.getMac());
            try {
                BluetoothDevice device = adapter.getRemoteDevice(mac.toUpperCase());
                // The record goes to CONNECTING, and the screens get the connecting step, before
                // the connect call, so a quick result from the listener replaces it and not the
                // other way round.
                changeState(goRecord.getDeviceId(), GoDataUtils.GO_STATE_CONNECTING);
                step(goRecord.getDeviceId(), GoDataUtils.GO_ACTION_SETP_STATE_CONNECTING, null);
                // Each connection gets its own listener carrying the Go id; this is how later
                // state changes and replies find their record.
                TordaviaBleDeviceManager.getInstance().connectDevice(this, DEVICE_TYPE_GO, false, device, new GoLinkListener(goRecord.getDeviceId()));
            } catch (IllegalArgumentException | SecurityException e) {
                LogcatStorageHelper.addLog("GoBleService can't connect " + mac + ": " + e);
            }
        }
    }

    private void write(long goId, byte[] data) {
        GoRecord goRecord = GoDataUtils.getGoRecordById(goId);
        // Frames go only to a Go whose record says CONNECTED; an unknown id, an empty frame or an
        // unlinked Go drops the request with no reply broadcast.
        if (goRecord == null || data == null || data.length == 0 || goRecord.getConstate() != GoDataUtils.GO_STATE_CONNECTED) {
            return;
        }
        // Byte 0 is the command, read unsigned: 0xA1 gives 161, not -95.
        int cmd = data[0] & 0xff;
        // Keyed by id and command, e.g. "12:161". A second write of the same command before the
        // reply replaces the first frame, so only the latest setting is stored on confirmation.
        pendingWrites.put(goId + ":" + cmd, data);
        // Only the bytes after the command go as the payload; the command is passed separately.
        TordaviaBleDeviceManager.getInstance().postCustomData(goRecord.getMac(), DEVICE_TYPE_GO, cmd, Arrays.copyOfRange(data, 1, data.length));
    }

    /** The Go confirmed a command: a setting it carried is stored in the record. */
    private void onConfirmed(long goId, int cmd) {
        // remove ensures each frame is applied at most once; a reply for a command not pending
        // here finds null, and nothing is stored or broadcast.
        byte[] data = pendingWrites.remove(goId + ":" + cmd);
        GoRecord goRecord = GoDataUtils.getGoRecordById(goId);
        if (data == null || goRecord == null) {
            return;
        }
        // Each case reads fixed offsets of the original frame, so the frame must be as long as its
        // case needs, e.g. 8 bytes for the night setting.
        switch (data[0]) {
            case GoDataUtils.TORDAVIA_GO_SET_LED_CONF_CMD:
                goRecord.setLightMode(data[1]);
                break;
            case GoDataUtils.TORDAVIA_GO_SET_NIGHT_CONF_CMD:
                goRecord.setLightAtNight(data[1]);
                // Start and end are big-endian 16-bit values in bytes 4-5 and 6-7: bytes 0x01,
                // 0x2C give 300. Bytes 2-3 are not stored.
                goRecord.setLightTimeStart(((data[4] & 0xff) << 8) | (data[5] & 0xff));
                goRecord.setLightTimeEnd(((data[6] & 0xff) << 8) | (data[7] & 0xff));
                break;
            case GoDataUtils.TORDAVIA_GO_SET_CALL_NOTIF_CONF_CMD:
                goRecord.setCallAlertTimes(data[1]);
                goRecord.setCallAlertMode(data[2]);
                break;
            case GoDataUtils.TORDAVIA_GO_CALL_ENABLE_CMD:
                goRecord.setCallAlert(data[1]);
                break;
            case GoDataUtils.TORDAVIA_GO_SET_LED_CHARGE_CMD:
                goRecord.setLightOnCharge(data[1]);
                break;
            // Other commands store no setting but are still saved and reported as confirmed.
            default:
                break;
        }
        goRecord.save();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // WRITE_RESULT carries the id and command for the screen waiting on this write;
        // BROADCAST_GO_UPDATE lets every Go screen reload the record.
        Intent result = new Intent(GoDataUtils.BROADCAST_GO_WRITE_RESULT);
        result.putExtra(GoDataUtils.EXTRA_GO_ID, goId);
        result.putExtra(GoDataUtils.EXTRA_WRITE_CMD, cmd);
        result.putExtra(GoDataUtils.EXTRA_WRITE_RESULT, GoDataUtils.GO_CONFIG_RESULT_OK);
        manager.sendBroadcast(result);
        manager.sendBroadcast(new Intent(GoDataUtils.BROADCAST_GO_UPDATE));
    }

    private void changeState(long goId, int state) {
        GoRecord goRecord = GoDataUtils.getGoRecordById(goId);
        // When the state is unchanged there is no save and no broadcast, so repeated link events
        // don't flood BROADCAST_GO_STATE_UPDATE.
        if (goRecord == null || goRecord.getConstate() == state) {
            return;
        }
        goRecord.setConstate(state);
        goRecord.save();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GoDataUtils.BROADCAST_GO_STATE_UPDATE));
    }

    private void step(long goId, int action, String data) {
        Intent intent = new Intent(GoDataUtils.BROADCAST_GO_STEP_STATE);
        intent.putExtra(GoDataUtils.EXTRA_GO_ID, goId);
        intent.putExtra(GoDataUtils.EXTRA_GO_ACTION, action);
        // data is null for the connecting step and "true" or "false" for the connected step.
        intent.putExtra(GoDataUtils.EXTRA_GO_DATA, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** The link of one Go. */
    private class GoLinkListener implements TordaviaBleClient.BleClientListener {
        private final long goId;

        GoLinkListener(long goId) {
            this.goId = goId;
        }

        @Override
        public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
            if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {
                // A link that comes up marks the record CONNECTED, which write requires, and
                // reports the connected step with "true".
                changeState(goId, GoDataUtils.GO_STATE_CONNECTED);
                step(goId, GoDataUtils.GO_ACTION_SETP_STATE_CONNECTED, "true");
            } else if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED
                    || state == TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED) {
                // Both a failure and a drop mark the record DISCONNECT, so write stops sending;
                // only a failed attempt reports the connected step with "false", and a later drop
                // reports no step.
                changeState(goId, GoDataUtils.GO_STATE_DISCONNECT);
                if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED) {
                    step(goId, GoDataUtils.GO_ACTION_SETP_STATE_CONNECTED, "false");
                }
            }
        }

        @Override
        public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
            // Every message from the device counts as a confirmation of its command; onConfirmed
            // ignores those with no pending frame.
            onConfirmed(goId, msg.getCmd());
        }

        @Override
        public void onError(TordaviaBleClient client, int code) {
        }

        @Override
        public void onNetError(TordaviaBleClient client, ErrorInfor error) {
        }

        @Override
        public void onOtaStateChanged(int state, int progress) {
        }

        @Override
        public void onStreamDataProgress(float progress) {
        }

        @Override
        public void onConnectSuccess(DeviceInfos deviceInfos) {
        }
    }
}
