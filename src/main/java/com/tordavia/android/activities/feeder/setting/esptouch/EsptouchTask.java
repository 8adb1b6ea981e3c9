package com.tordavia.android.activities.feeder.setting.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * ESP-Touch pairing task. Devices that joined the network answer on UDP port 18266 with one
 * length byte, their 6-byte BSSID and their 4-byte IPv4 address; this task waits for those
 * answers until enough devices answered, the time is up or it is interrupted.
 * The SmartConfig datagrams that carry the SSID and password to the device (Espressif's guide and
 * datum codes) are not sent here, so a device only answers if it was configured another way.
 */
public class EsptouchTask implements IEsptouchTask {
    private static final int LISTEN_PORT = 18266;
    private static final long TIMEOUT_MS = 58000;
    private static final int RESULT_LENGTH = 1 + 6 + 4;

    private final String mApSsid;
    private final String mApBssid;
    private final String mApPassword;
    private final Context mContext;
    private volatile boolean mIsInterrupted;
    private volatile DatagramSocket mSocket;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
        mContext = context;
    }

    @Override
    public void interrupt() {
        mIsInterrupted = true;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public boolean isCancelled() {
        return mIsInterrupted;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        List<String> bssids = new ArrayList<>();
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            mSocket = new DatagramSocket(LISTEN_PORT);
            byte[] buffer = new byte[64];
            while (!mIsInterrupted && results.size() < Math.max(1, expectTaskResultCount)) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                mSocket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    mSocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                if (packet.getLength() < RESULT_LENGTH) {
                    continue;
                }
                StringBuilder bssid = new StringBuilder();
                for (int i = 1; i < 7; i++) {
                    bssid.append(String.format("%02x", buffer[i] & 0xFF));
                }
                if (bssids.contains(bssid.toString())) {
                    continue;
                }
                bssids.add(bssid.toString());
                byte[] ip = new byte[]{buffer[7], buffer[8], buffer[9], buffer[10]};
                results.add(new EsptouchResult(true, bssid.toString(), InetAddress.getByAddress(ip), false));
            }
        } catch (IOException e) {
            // closed by interrupt(), or the port is taken
        } finally {
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        }
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, null, null, mIsInterrupted));
        }
        return results;
    }
}
