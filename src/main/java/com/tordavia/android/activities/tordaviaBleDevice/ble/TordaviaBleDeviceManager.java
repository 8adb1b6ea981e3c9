/*
 * Keeps one BLE client per BluetoothDevice in a process-wide singleton and routes app calls to it.
 * connectDevice and connectAq build a client subclass from a numeric device type, set its DFU
 * flag, call connect() and store the client in deviceHashMap. Later calls find the client either
 * by BluetoothDevice key or by scanning the keys for a MAC that also passes
 * checkClientClassByDeviceType. They then forward sends, OTA, bind, sync, config and listener
 * calls to it. Listeners in baseLister are attached to a client when addListener or
 * addBaseListener is called for that client, and the close methods remove a client from the map
 * before closing it. closeAll also clears the application's P3 sync device list, as
 * closeByDeviceType does for type 12 while the map has entries.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ble
 * 一般BLE操作封装在这里
 */
public class TordaviaBleDeviceManager {

    /**
     * Set to the context of the most recent initAqBleClient or connectDevice call. Each connection
     * overwrites it, so it holds whichever context arrived last, not one per client.
     */
    public Context context;

    private TordaviaBleDeviceManager() {
    }

    /**
     * Returns the single instance held by the nested holder class, which the JVM creates when the
     * holder is first initialized, that is, on the first call here.
     */
    public static TordaviaBleDeviceManager getInstance() {
        return TordaviaBleBLEManagerHolder.INSTANCE;
    }


    //key bluetoothDevice
    public ConcurrentHashMap<BluetoothDevice, TordaviaBleClient> deviceHashMap = new ConcurrentHashMap<>();

    /**
     * Listeners appended by addBaseListener(listener...) and attached to a client each time
     * addListener or addBaseListener is called for it. It is a plain ArrayList, so duplicates are
     * kept, and this class never removes entries.
     */
    public List<TordaviaBleClient.BleClientListener> baseLister = new ArrayList<>();


    public static class TordaviaBleBLEManagerHolder {
        public static TordaviaBleDeviceManager INSTANCE = new TordaviaBleDeviceManager();
    }

    /**
     * Builds an AqBleClient, whereas connectDevice builds an Aq1sBleClient for type 10. The
     * cast-based methods startSync, startBind and startCheckConfig(device, record) expect a client
     * made here.
     */
    public final void initAqBleClient(Context context, boolean isDFU, BluetoothDevice device, TordaviaBleClient.BleClientListener lis) {
        this.context = context;
        TordaviaBleClient lisClient = new AqBleClient(context, device, lis);
        // The DFU flag is set before connect() so the client already has it when the connection
        // starts.
        lisClient.setIsDFU(isDFU);
        lisClient.connect();
        // The map entry is added only after connect() returns. put replaces any client already
        // stored for an equal device key and does not close the replaced one.
        deviceHashMap.put(device, lisClient);
    }

    /**
     * 调此方法可以关掉所有蓝牙
     */
    public void closeAll() {
        if (deviceHashMap == null) {
            return;
        }
        // ConcurrentHashMap key iteration tolerates removal inside the loop. Each entry is taken
        // out with remove and the returned client is closed; a null return means the entry was
        // already gone, so nothing is closed.
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            TordaviaBleClient client = deviceHashMap.remove(device);
            if (client != null) {
                client.close();
            }
        }
        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().clear();
    }


    /**
     * @param bluetoothDevice
     */
    public void close(BluetoothDevice bluetoothDevice) {
        // Checked first because ConcurrentHashMap rejects null keys, and containsKey(null) would
        // throw.
        if (bluetoothDevice == null) {
            return;
        }
        if (deviceHashMap == null || !deviceHashMap.containsKey(bluetoothDevice)) {
            return;
        }
        // Removal happens before close(), so lookups made while the client shuts down no longer
        // find it.
        TordaviaBleClient client = deviceHashMap.remove(bluetoothDevice);
        if (client != null) {
            client.close();
        }
    }

    public void close(String mac, int deviceType) {
        // Uses the deviceMacFormat lookup plus the type check, so with a type that has no case any
        // client at that address matches. An unmatched MAC or type returns without closing
        // anything.
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null) {
            return;
        }
        if (deviceHashMap.containsKey(bluetoothDevice)) {
            TordaviaBleClient client = deviceHashMap.get(bluetoothDevice);
            deviceHashMap.remove(bluetoothDevice);
            if (client != null) {
                client.close();
            }
        }

    }

    /**
     * Delegates to initAqBleClient, so it also stores context and replaces any client already
     * mapped to device.
     */
    public void connectAq(Context context, boolean isDFU, BluetoothDevice device, TordaviaBleClient.BleClientListener lis) {
        initAqBleClient(context, isDFU, device, lis);
    }


    /**
     * 发送二进制命令
     *
     * @param bluetoothDevice
     * @param cmd
     * @param payload
     */
    public void postCustomData(BluetoothDevice bluetoothDevice, int cmd, byte[] payload) {
        // The null test comes first since ConcurrentHashMap.get(null) throws. With no client
        // mapped, the call only logs and returns.
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }

        // Logs the raw payload as hex before wrapping it with cmd in a TordaviaBleMsg for the
        // client.
        TordaviaLog.d(getClass().getSimpleName(), "postCustomData:" + ByteUtil.toHex(payload));
        try {
            deviceHashMap.get(bluetoothDevice).postCustomData((new TordaviaBleMsg(cmd, payload)));
        } catch (Exception e) {
            // Exceptions from the client are printed and swallowed, so the caller gets no sign
            // that the send failed.
            e.printStackTrace();
        }
    }

    public void postCustomData(String mac, int deviceType, int cmd, byte[] payload) {
        // Resolves the device with BleDeviceUtils.equalsMac via getDeviceByMac, rather than the
        // deviceMacFormat comparison used by close, addListener and removeListener.
        BluetoothDevice bluetoothDevice = getDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }

        TordaviaLog.d(getClass().getSimpleName(), "postCustomData:" + ByteUtil.toHex(payload));
        try {
            deviceHashMap.get(bluetoothDevice).postCustomData((new TordaviaBleMsg(cmd, payload)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始ota
     *
     * @param ota
     */
    public void startOta(BluetoothDevice device, String ota) {
        // Forwards the OTA string unchanged to the mapped client, after writing it to both the
        // debug log and LogcatStorageHelper.
        if (device == null || deviceHashMap.get(device) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }
        TordaviaLog.d(getClass().getSimpleName(), "startOta:" + ota);
        LogcatStorageHelper.addLog("startOta:" + ota);
        try {
            deviceHashMap.get(device).startOta(ota);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跟设备蓝牙通信
     */
    public void startSync(BluetoothDevice device, AqRecord record) {

        // record is dereferenced for the log before the map check, so it must not be null even
        // when no client is mapped.
        LogcatStorageHelper.addLog("startSync deviceId:" + record.getDeviceId());
        // The cast after this check needs an AqBleClient. A client of another class, such as the
        // Aq1sBleClient that connectDevice builds for type 10, makes the cast throw
        // ClassCastException.
        if (deviceHashMap.get(device) == null) {
            return;
        }
        ((AqBleClient) deviceHashMap.get(device)).startSecurityCheck(record);

    }


    /**
     * 跟设备绑定蓝牙
     *
     * @param record
     */
    public void startBind(BluetoothDevice device, AqRecord record) {
        // As in startSync, record must be non-null and the mapped client must be an AqBleClient
        // for the cast to initDevice to succeed.
        LogcatStorageHelper.addLog("startBind deviceId:" + record.getDeviceId());
        if (deviceHashMap.get(device) == null) {
            return;
        }
        ((AqBleClient) deviceHashMap.get(device)).initDevice(record);
    }

    /**
     * 验证蓝牙设备是否连接
     *
     * @param mac
     * @return
     */
    public boolean checkDeviceState(String mac) {
        // An empty or null MAC is never reported as connected.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Ignores device type and link state. It returns true once any mapped device's address
        // equals the formatted MAC, ignoring case, so it reports presence in the map rather than a
        // live link.
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            if (device.getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(mac))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检查配置
     *
     * @param record
     */
    public void startCheckConfig(BluetoothDevice device, AqRecord record) {
        // Reached only when a client is mapped. Unlike the MAC overload below, there is no
        // instanceof branch, so the client must be an AqBleClient.
        if (deviceHashMap.get(device) == null) {
            return;
        }
        ((AqBleClient) deviceHashMap.get(device)).checkConfig(record);
    }


    /**
     * @param activity
     * @param deviceId
     * @param mac
     * @param deviceType
     * @param listener
     */
    public void processServerConfigAndUpdate(BaseActivity activity, String mac, long deviceId, int deviceType, DeviceBindUtils.DeviceBindResultListener listener) {
        // Resolves the device with the type-aware MAC lookup, then passes the caller's deviceId
        // and mac to the client together with the resolved device.
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        deviceHashMap.get(bluetoothDevice).processServerConfigAndUpdate(activity, deviceId, mac, bluetoothDevice, deviceType, listener);
    }

    public void processServerConfigAndUpdate(BaseActivity activity, DeviceScanResult deviceScanResult, DeviceBindUtils.DeviceBindResultListener listener) {

        // The client's deviceInfos must be set because its deviceId is read on the next line;
        // connectDevice assigns deviceInfos only in its DeviceInfos overload.
        if (deviceHashMap.get(deviceScanResult.getDevice()) == null) {
            return;
        }
        // the id is the bound device's: a new device's scan result still has none
        deviceHashMap.get(deviceScanResult.getDevice()).processServerConfigAndUpdate(activity, deviceHashMap.get(deviceScanResult.getDevice()).deviceInfos.getDeviceId(), deviceScanResult.getDeviceInfo().getMac(),
                deviceScanResult.getDevice(), deviceScanResult.getDeviceType(), listener);
    }


    /**
     * 检查配置
     *
     * @param mac
     * @param deviceType
     */
    public void startCheckConfig(String mac, int deviceType, AqRecord record) {
        // Both Aq client classes pass checkClientClassByDeviceType for type 10, so the instanceof
        // chain picks which checkConfig to call. A client of any other class is left untouched.
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        if (deviceHashMap.get(bluetoothDevice) instanceof AqBleClient) {
            ((AqBleClient) deviceHashMap.get(bluetoothDevice)).checkConfig(record);
        } else if (deviceHashMap.get(bluetoothDevice) instanceof Aq1sBleClient) {
            ((Aq1sBleClient) deviceHashMap.get(bluetoothDevice)).checkConfig(record);
        }

    }


    /**
     * Linear scan of the keys in the map's iteration order. The first device whose address passes
     * equalsMac and whose client passes the type check wins, so with a type that has no case, the
     * first device at that MAC is returned whatever its class. Returns null for an empty MAC or no
     * match.
     */
    public BluetoothDevice getDeviceByMac(String mac, int deviceType) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            if (BleDeviceUtils.equalsMac(mac, device.getAddress()) && checkClientClassByDeviceType(deviceHashMap.get(device), deviceType)) {
                return device;
            }
        }
        return null;
    }


    /**
     * 获取bluetoothDevice
     *
     * @param mac
     * @return
     */
    public BluetoothDevice getBluetoothDeviceByMac(String mac, int deviceType) {
        // Same scan as getDeviceByMac, but compares device.getAddress() case-insensitively with
        // BleDeviceUtils.deviceMacFormat(mac), which is recomputed for every key.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            if (device.getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(mac)) && checkClientClassByDeviceType(deviceHashMap.get(device), deviceType)) {
                return device;
            }
        }
        return null;
    }


    /**
     * 添加监听者
     *
     * @param listener
     */
    public void addListener(String mac, int deviceType, TordaviaBleClient.BleClientListener listener) {
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null) {
            return;
        }
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        // addBaseListener repeats the same lookup and attaches every listener in baseLister before
        // the caller's listener. This happens on every call, so whether repeats pile up depends on
        // the client's addListener.
        addBaseListener(mac, deviceType);
        deviceHashMap.get(bluetoothDevice).addListener(listener);
    }

    /**
     * Same as the MAC overload but keyed directly by the device, which must be non-null because
     * ConcurrentHashMap.get(null) throws.
     */
    public void addListener(BluetoothDevice bluetoothDevice, TordaviaBleClient.BleClientListener listener) {
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        addBaseListener(bluetoothDevice);
        deviceHashMap.get(bluetoothDevice).addListener(listener);
    }

    /**
     * 移除监听者
     *
     * @param listener
     */
    public void removeListener(String mac, int deviceType, TordaviaBleClient.BleClientListener listener) {
        // Removes only the given listener; base listeners attached through addListener stay on the
        // client.
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null) {
            return;
        }
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        deviceHashMap.get(bluetoothDevice).removeListener(listener);
    }

    public void removeListener(BluetoothDevice bluetoothDevice, TordaviaBleClient.BleClientListener listener) {
        if (bluetoothDevice == null) {
            return;
        }

        if (deviceHashMap == null || deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        deviceHashMap.get(bluetoothDevice).removeListener(listener);

    }


    /**
     * 发送数据
     *
     * @param bluetoothDevice
     * @param tordaviaBleData
     */
    public void postCustomData(BluetoothDevice bluetoothDevice, TordaviaBleData tordaviaBleData) {
        // Sends an already built TordaviaBleData without wrapping it or logging it as hex.
        // Failures are printed and swallowed as in the other overloads.
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }
        try {
            deviceHashMap.get(bluetoothDevice).postCustomData(tordaviaBleData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送数据
     *
     * @param mac
     * @param tordaviaBleData
     * @param info
     */
    public void postCustomData(String mac, int deviceType, DeviceInfos info, TordaviaBleData tordaviaBleData) {
        // Passes the DeviceInfos along with the data, so the client's two-argument postCustomData
        // receives both.
        BluetoothDevice bluetoothDevice = getDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }
        try {
            deviceHashMap.get(bluetoothDevice).postCustomData(tordaviaBleData, info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void postCustomDataAutoSplitPackets(String mac, int deviceType, DeviceInfos infos, TordaviaBleData tordaviaBleData) {
        // Same lookup and error handling as postCustomData with DeviceInfos, but hands both to the
        // client's postCustomDataAutoSplitPackets instead.
        BluetoothDevice bluetoothDevice = getDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }
        try {
            deviceHashMap.get(bluetoothDevice).postCustomDataAutoSplitPackets(tordaviaBleData, infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAC-and-type variant without DeviceInfos. It resolves through getDeviceByMac and calls the
     * client's one-argument postCustomData.
     */
    public void postCustomData(String mac, int deviceType, TordaviaBleData tordaviaBleData) {
        BluetoothDevice bluetoothDevice = getDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null || deviceHashMap.get(bluetoothDevice) == null) {
            TordaviaLog.d(getClass().getSimpleName(), "TordaviaBleClient is null");
            return;
        }
        try {
            deviceHashMap.get(bluetoothDevice).postCustomData(tordaviaBleData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only when deviceType is 10 and the mapped client is an Aq1sBleClient. Every other
     * combination does nothing. Unlike the other overloads, exceptions from the client are not
     * caught here.
     */
    public void postCustomData(String mac, TordaviaBleData tordaviaBleData, int deviceType) {
        // Scans every key instead of stopping at the first match, so when deviceType is 10, each
        // mapped Aq1sBleClient whose address passes equalsMac receives the data.
        for (BluetoothDevice k : deviceHashMap.keySet()) {
            if (BleDeviceUtils.equalsMac(mac, k.getAddress())) {
                TordaviaBleClient client = deviceHashMap.get(k);
                if (deviceType == 10 && client instanceof Aq1sBleClient) {
                    client.postCustomData(tordaviaBleData);
                }
            }
        }

    }


    /**
     * Type 10 accepts both Aq client classes, and the WifiBleClient types share one class. Any
     * type without a case falls through to instanceof TordaviaBleClient. That is true for every
     * non-null client and false for null, so an unknown type matches any mapped client.
     */
    public boolean checkClientClassByDeviceType(TordaviaBleClient client, int dType) {
        switch (dType) {
            case 1:
            case 2:
            case 3:
                return client instanceof TrackerBleClient;
            case 10:
                return client instanceof AqBleClient || client instanceof Aq1sBleClient;
            case 12:
                return client instanceof P3BleClient;
            case 14:
                return client instanceof W5BleClient;
            case 16:
                return client instanceof K3BleClient;
            case 17:
                return client instanceof AqrBleClient;
            case 18:
                return client instanceof R2BleClient;
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                return client instanceof WifiBleClient;
            case 22:
                return client instanceof HgBleClient;
        }
        // Example: dType 24 has no case, so the CTW3BleClient that connectDevice creates for type
        // 24 passes, and so would any other client class at the same MAC.
        return client instanceof TordaviaBleClient;
    }


    /**
     * 验证蓝牙设备是否连接
     *
     * @param mac
     * @return
     */
    public boolean checkDeviceState(String mac, int dType) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Presence check only: a client that is mapped and of the right class still returns true
        // before its link reaches the connected state.
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            if (BleDeviceUtils.equalsMac(device.getAddress(), mac) && checkClientClassByDeviceType(deviceHashMap.get(device), dType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接设备
     *
     * @param context
     * @param deviceType
     * @param isDFU
     * @param device
     * @param lis
     */
    public void connectDevice(Context context, int deviceType, boolean isDFU, BluetoothDevice device, TordaviaBleClient.BleClientListener lis) {

        // Maps type to client class: 1-3 Tracker, 10 Aq1s, 12 P3, 14 W5, 16 K3, 17 Aqr, 18 R2, 21,
        // 25-29 and 31 WifiBleClient, 22 Hg, 24 CTW3. Any other type leaves lisClient null, so
        // nothing is connected or stored, although context is still replaced.
        this.context = context;
        TordaviaBleClient lisClient = null;
        switch (deviceType) {
            case 1:
            case 2:
            case 3:
                lisClient = new TrackerBleClient(context, device, lis);
                break;
            case 10:
                lisClient = new Aq1sBleClient(context, device, lis);
                break;
            case 12:
                lisClient = new P3BleClient(context, device, lis);
                break;
            case 14:
                lisClient = new W5BleClient(context, device, lis);
                break;
            case 16:
                lisClient = new K3BleClient(context, device, lis);
                break;
            case 17:
                lisClient = new AqrBleClient(context, device, lis);
                break;
            case 18:
                lisClient = new R2BleClient(context, device, lis);
                break;
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                lisClient = new WifiBleClient(context, device, lis);
                break;
            case 22:
                lisClient = new HgBleClient(context, device, lis);
                break;
            case 24:
                lisClient = new CTW3BleClient(context, device, lis);
                break;
            default:
                break;
        }

        // Same order as initAqBleClient: set the DFU flag, call connect(), then put, which
        // replaces any earlier client for this device.
        if (lisClient != null) {
            lisClient.setIsDFU(isDFU);
            lisClient.connect();
            deviceHashMap.put(device, lisClient);
        }
    }

    /**
     * 连接设备
     *
     * @param context
     * @param deviceType
     * @param isDFU
     * @param device
     * @param data
     * @param lis
     */
    public void connectDevice(Context context, int deviceType, boolean isDFU, BluetoothDevice device, DeviceInfos data, TordaviaBleClient.BleClientListener lis) {

        // Handles only the WifiBleClient types 21, 25-29 and 31. It stores data in the client's
        // deviceInfos before connecting, so the client has it from the start; every other type
        // connects nothing.
        this.context = context;
        TordaviaBleClient lisClient = null;
        switch (deviceType) {
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                lisClient = new WifiBleClient(context, device, lis);
                lisClient.deviceInfos = data;
                break;
            default:
                break;
        }

        if (lisClient != null) {
            lisClient.setIsDFU(isDFU);
            lisClient.connect();
            deviceHashMap.put(device, lisClient);
        }
    }


    /**
     * 跟设备绑定蓝牙（添加新设备走完所有流程）
     */
    public void startBindDevice(BluetoothDevice device, DeviceInfos r) {
        // r must be non-null because it is logged before the map check. The binding steps
        // themselves are left to the client's startBind.
        LogcatStorageHelper.addLog("startBindDevice deviceId:" + r.getDeviceId());
        TordaviaLog.d("startBindDevice deviceId:" + r.getDeviceId());
        if (deviceHashMap.get(device) == null) {
            return;
        }
        deviceHashMap.get(device).startBind(r);
    }

    /**
     * 连接新设备
     *
     * @param r
     */
    public void startConnectDevice(BluetoothDevice device, DeviceInfos r) {
        // r must be non-null for the same reason as in startBindDevice. The work is delegated to
        // the client's startConnect.
        LogcatStorageHelper.addLog("startConnectDevice deviceId:" + r.getDeviceId());
        TordaviaLog.d("startConnectDevice deviceId:" + r.getDeviceId());
        if (deviceHashMap.get(device) == null) {
            return;
        }
        deviceHashMap.get(device).startConnect(r);
    }

    /**
     * Attaches every listener currently in baseLister to the client matched by MAC and type.
     * Listeners appended to baseLister later reach this client only on a later call.
     */
    public final void addBaseListener(String mac, int deviceType) {
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByMac(mac, deviceType);
        if (bluetoothDevice == null) {
            return;
        }
        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        for (TordaviaBleClient.BleClientListener lis : baseLister) {
            deviceHashMap.get(bluetoothDevice).addListener(lis);
            TordaviaLog.d("addBaseListener", "lis:" + lis);
        }

    }

    /**
     * Device-keyed twin of the method above. A device with no mapped client is ignored.
     */
    public final void addBaseListener(BluetoothDevice bluetoothDevice) {

        if (deviceHashMap.get(bluetoothDevice) == null) {
            return;
        }
        for (TordaviaBleClient.BleClientListener lis : baseLister) {
            deviceHashMap.get(bluetoothDevice).addListener(lis);
            TordaviaLog.d("addBaseListener", "lis:" + lis);
        }

    }


    /**
     * 添加基础的监听者
     *
     * @param listener
     */
    public void addBaseListener(TordaviaBleClient.BleClientListener... listener) {
        // Appends without checking for duplicates or null, and an empty argument list leaves the
        // list unchanged. Existing clients get the new entries only when addListener or
        // addBaseListener is next called for them.
        for (TordaviaBleClient.BleClientListener lis : listener) {
            baseLister.add(lis);
        }

    }


    /**
     * Returns the live list rather than a copy, so the caller's changes affect which listeners
     * later reach clients.
     */
    public List<TordaviaBleClient.BleClientListener> getBaseLister() {
        return baseLister;
    }

    /**
     * 获取当前所有连接的p3
     *
     * @return
     */
    public ConcurrentHashMap<BluetoothDevice, TordaviaBleClient> getAllConnectedDevicesByType(int type) {

        // Builds a new map, so changing the result does not alter deviceHashMap, though the client
        // objects are shared. Only type 12 collects entries, namely every P3BleClient; any other
        // type returns an empty map.
        ConcurrentHashMap<BluetoothDevice, TordaviaBleClient> rs = new ConcurrentHashMap<>();
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            switch (type) {
                case 12:
                    if (deviceHashMap.get(device) instanceof P3BleClient) {
                        rs.put(device, deviceHashMap.get(device));
                    }
                    break;
            }

        }
        return rs;
    }

    public TordaviaBleClient getBleClientByMacAndType(String mac, int type) {
        // Returns the first client, in map iteration order, whose class fits the type and whose
        // address passes equalsMac. Only types 12, 17, 21, 25-29 and 31 are handled, and for 21
        // through 31 any WifiBleClient counts. Every other type, including 10, yields null.
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            switch (type) {
                case 12:
                    if (deviceHashMap.get(device) instanceof P3BleClient &&
                            BleDeviceUtils.equalsMac(device.getAddress(), mac)) {
                        return deviceHashMap.get(device);
                    }
                    break;
                case 17:
                    if (deviceHashMap.get(device) instanceof AqrBleClient &&
                            BleDeviceUtils.equalsMac(device.getAddress(), mac)) {
                        return deviceHashMap.get(device);
                    }
                    break;
                case 21:
                case 25:
                case 26:
                case 27:
                case 28:
                    if (deviceHashMap.get(device) instanceof WifiBleClient &&
                            BleDeviceUtils.equalsMac(device.getAddress(), mac)) {
                        return deviceHashMap.get(device);
                    }
                    break;
                case 29:
                case 31:
                    if (deviceHashMap.get(device) instanceof WifiBleClient &&
                            BleDeviceUtils.equalsMac(device.getAddress(), mac)) {
                        return deviceHashMap.get(device);
                    }
                    break;
                default:
                    break;
            }

        }
        return null;
    }


    /**
     * 关闭某种设备蓝牙，类型为P3时同时清空P3同步设备
     *
     * @param deviceType
     */
    public void closeByDeviceType(int deviceType) {
        if (deviceHashMap == null) {
            return;
        }
        // Each matching entry is removed before its client is closed, as in close(). Entries whose
        // class does not fit the type stay mapped and connected.
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            TordaviaBleClient lisClient = deviceHashMap.get(device);
            if (lisClient != null) {
                switch (deviceType) {
                    // Type 10 matches both AqBleClient and the Aq1sBleClient that connectDevice
                    // creates for type 10. Types without a case,
                    // such as the WifiBleClient types, close nothing.
                    case 10:
                        if (lisClient instanceof AqBleClient || lisClient instanceof Aq1sBleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;
                    case 24:
                        if (lisClient instanceof CTW3BleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;

                    case 16:
                        if (lisClient instanceof K3BleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;

                    case 12:
                        if (lisClient instanceof P3BleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;

                    case 22:
                        if (lisClient instanceof HgBleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;
                    case 14:
                        if (lisClient instanceof W5BleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;
                    case 18:
                        if (lisClient instanceof R2BleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;
                    case 17:
                        if (lisClient instanceof AqrBleClient) {
                            deviceHashMap.remove(device);
                            lisClient.close();
                        }
                        break;

                }
            }
            // Sits inside the loop, so for type 12 the P3 sync list is cleared once per mapped
            // device of any class, and not at all when the map is empty.
            if (deviceType == 12) {
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().clear();
            }
        }

    }


    /**
     * 设置蓝牙连接的状态
     *
     * @param device
     * @param linkStatus
     */
    public void setDeviceBluetoothLink(BluetoothDevice device, int linkStatus) {
        // Only updates a client already in the map; a device without one is ignored, and no client
        // is created for it.
        if (deviceHashMap.containsKey(device)) {
            deviceHashMap.get(device).changeLinkStatus(linkStatus);
        }
    }

    /**
     * 验证蓝牙设备是否连接，并且蓝牙是否是连接成功
     *
     * @param mac
     * @return
     */
    public boolean checkDeviceStateWithStatus(String mac, int dType) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        for (BluetoothDevice device : deviceHashMap.keySet()) {
            if (BleDeviceUtils.equalsMac(device.getAddress(), mac) && checkClientClassByDeviceType(deviceHashMap.get(device), dType)) {
                // A matching entry counts only when its client's getBluetoothLinkStatus() equals
                // BluetoothProfile.STATE_CONNECTED. Otherwise the scan moves on, ending in false
                // if no entry qualifies.
                if (deviceHashMap.get(device).getBluetoothLinkStatus() == BluetoothProfile.STATE_CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
