package com.tordavia.android.activities.tordaviaBleDevice.w5.utils;

import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleStatusEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.utils.LogcatStorageHelper;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 描述: W5 远端蓝牙连接
 * <p>
 * Keeps, per W5, the state of the Bluetooth link that another device of the family relays to it
 * (through the server, W5BleApiUtils): starts it, polls it until it is settled, cancels it, and
 * sends commands through it. Every change of the state is also posted as a W5BleStatusEvent.
 */
public class W5BleUtils2 {

    public static final int DEVICE_TYPE = 14;
    /** Poll interval and the longest a connect may take before it counts as timed out. */
    private static final long POLL_SECONDS = 2, CONNECT_TIMEOUT_SECONDS = 30;

    private static final W5BleUtils2 INSTANCE = new W5BleUtils2();

    public static W5BleUtils2 getInstance() {
        return INSTANCE;
    }

    public interface BleDeviceListener {
        /** flag: the family owns at least one device that can relay Bluetooth. */
        void onResult(boolean flag);
    }

    private final Map<Long, W5BleStateUtils> states = new HashMap<>();
    private final Map<Long, Disposable> polls = new HashMap<>();
    /** Cleared when the app goes to the background, so no new remote link is started then. */
    private boolean autoBleFlag = true;

    private W5BleUtils2() {
    }

    private W5BleStateUtils state(W5Record record) {
        W5BleStateUtils state = states.get(record.getDeviceId());
        if (state == null) {
            state = new W5BleStateUtils();
            states.put(record.getDeviceId(), state);
        }
        return state;
    }

    private void setStatus(W5Record record, W5BleStateUtils.RemoteBleStatus status, W5BleViewListener listener) {
        W5BleStateUtils state = state(record);
        boolean changed = state.getRemoteBleStatus() != status;
        state.setRemoteBleStatus(status);
        if (changed) {
            LogcatStorageHelper.addLog("W5BleUtils2," + record.getDeviceId() + ":" + status.name());
            EventBus.getDefault().post(new W5BleStatusEvent(status));
        }
        if (listener != null) {
            listener.onBleStatus(status);
        }
    }

    /** The server's answer to ble/poll is the name of a RemoteBleStatus; null when it isn't one. */
    private static W5BleStateUtils.RemoteBleStatus parse(String result) {
        for (W5BleStateUtils.RemoteBleStatus status : W5BleStateUtils.RemoteBleStatus.values()) {
            if (status.name().equalsIgnoreCase(result)) {
                return status;
            }
        }
        return null;
    }

    private void stopPoll(W5Record record) {
        Disposable poll = polls.remove(record.getDeviceId());
        if (poll != null && !poll.isDisposed()) {
            poll.dispose();
        }
    }

    /** Asks the server which of the family's devices can relay Bluetooth. */
    public void ownBleDevice(BleDeviceListener listener) {
        W5BleApiUtils.getInstance().ownSupportBleDevice(rsp -> {
            if (listener != null) {
                listener.onResult(rsp != null && rsp.getError() == null && rsp.getResult() != null && !rsp.getResult().isEmpty());
            }
        });
    }

    /**
     * Reports the remote link state. While it is connecting or connected the server is asked for
     * the current state first.
     */
    public void checkBleStatus(W5Record record, W5BleViewListener listener) {
        W5BleStateUtils.RemoteBleStatus status = state(record).getRemoteBleStatus();
        if (status != W5BleStateUtils.RemoteBleStatus.connecting && status != W5BleStateUtils.RemoteBleStatus.connect_success) {
            listener.onBleStatus(status);
            return;
        }
        W5BleApiUtils.getInstance().bleConnectStatus(record.getDeviceId(), record.getMac(), rsp -> {
            if (rsp != null && rsp.getError() != null) {
                listener.onApiFailed(rsp.getError().getMsg());
                return;
            }
            W5BleStateUtils.RemoteBleStatus now = rsp == null ? null : parse(rsp.getResult());
            setStatus(record, now == null ? state(record).getRemoteBleStatus() : now, listener);
        });
    }

    /** Starts the remote link, then polls it until it is settled or timed out. */
    public void bleConnect(W5Record record, W5BleViewListener listener) {
        if (!autoBleFlag) {
            return;
        }
        W5BleApiUtils.getInstance().bleConnect(record.getDeviceId(), record.getMac(), rsp -> {
            if (rsp != null && rsp.getError() != null) {
                setStatus(record, W5BleStateUtils.RemoteBleStatus.prepare, null);
                listener.onApiFailed(rsp.getError().getMsg());
                return;
            }
            setStatus(record, W5BleStateUtils.RemoteBleStatus.connecting, listener);
            poll(record, listener);
        });
    }

    private void poll(W5Record record, W5BleViewListener listener) {
        stopPoll(record);
        long times = CONNECT_TIMEOUT_SECONDS / POLL_SECONDS;
        polls.put(record.getDeviceId(), Observable.intervalRange(1, times, POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> W5BleApiUtils.getInstance().bleConnectStatus(record.getDeviceId(), record.getMac(), rsp -> {
                    if (state(record).getRemoteBleStatus() != W5BleStateUtils.RemoteBleStatus.connecting) {
                        return;
                    }
                    W5BleStateUtils.RemoteBleStatus now = rsp == null || rsp.getError() != null ? null : parse(rsp.getResult());
                    if (now != null && now != W5BleStateUtils.RemoteBleStatus.connecting) {
                        stopPoll(record);
                        setStatus(record, now, listener);
                    } else if (n == times) {
                        cancelBle(record, null);
                        setStatus(record, W5BleStateUtils.RemoteBleStatus.connect_timeout, listener);
                    }
                })));
    }

    /** Ends the remote link (the local one takes over, or the screen is left). */
    public void cancelBle(W5Record record, W5BleViewListener listener) {
        stopPoll(record);
        W5BleStateUtils.RemoteBleStatus status = state(record).getRemoteBleStatus();
        if (status != W5BleStateUtils.RemoteBleStatus.connecting && status != W5BleStateUtils.RemoteBleStatus.connect_success) {
            if (listener != null) {
                listener.onBleStatus(status);
            }
            return;
        }
        state(record).setRemoteBleStatus(W5BleStateUtils.RemoteBleStatus.prepare);
        W5BleApiUtils.getInstance().cancelBleConnect(record, rsp -> {
            if (listener == null) {
                return;
            }
            if (rsp != null && rsp.getError() != null) {
                listener.onApiFailed(rsp.getError().getMsg());
            } else {
                listener.onBleStatus(state(record).getRemoteBleStatus());
            }
        });
    }

    /** Forgets the remote state, so that the next check starts a new link. */
    public void resetStatus(W5Record record) {
        stopPoll(record);
        state(record).setRemoteBleStatus(W5BleStateUtils.RemoteBleStatus.prepare);
    }

    /** The device's home page is closed: the remote link is ended and its state dropped. */
    public void destroy(W5Record record) {
        if (record == null) {
            return;
        }
        cancelBle(record, null);
        states.remove(record.getDeviceId());
    }

    /** The app went to the background: every W5 link, local and remote, is closed. */
    public void closeBle() {
        autoBleFlag = false;
        for (Disposable poll : polls.values()) {
            poll.dispose();
        }
        polls.clear();
        for (Map.Entry<Long, W5BleStateUtils> entry : states.entrySet()) {
            if (entry.getValue().getRemoteBleStatus() != W5BleStateUtils.RemoteBleStatus.prepare) {
                entry.getValue().setRemoteBleStatus(W5BleStateUtils.RemoteBleStatus.prepare);
                W5Record record = W5Utils.getW5RecordByDeviceId(entry.getKey());
                if (record != null) {
                    W5BleApiUtils.getInstance().cancelBleConnect(record, rsp -> { });
                }
            }
        }
        TordaviaBleDeviceManager.getInstance().closeByDeviceType(DEVICE_TYPE);
    }

    public void setAutoBleFlag(boolean autoBleFlag) {
        this.autoBleFlag = autoBleFlag;
    }

    /** Tells the server the device's Bluetooth link changed (after binding or a settings change). */
    public void bleUpdate(W5Record record) {
        W5BleApiUtils.getInstance().bleUpdate(record);
    }

    /** Connected locally, or through the relayed link. */
    public boolean isConnected(W5Record record) {
        if (record == null) {
            return false;
        }
        return TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), DEVICE_TYPE)
                || state(record).isRemoteBleConnected();
    }

    /** Sends a command through the relayed link. */
    public void controlDevice(W5Record record, TordaviaBleData data, W5ControlBleListener listener) {
        W5BleApiUtils.getInstance().bleControlDevice(record.getDeviceId(), record.getMac(), data, rsp -> {
            listener.closeLoading();
            if (rsp.getError() != null) {
                listener.onControlFailed(rsp.getError().getMsg());
            } else {
                listener.onControlSend();
            }
        });
    }
}
