package com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils;

import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleStatusEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import org.simple.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述: CTW3 远端蓝牙连接
 * <p>
 * Keeps, per CTW3, the state of the Bluetooth link that another device of the family relays to it
 * (through the server's ble/* requests): starts it, polls it until it is settled, cancels it, and
 * sends commands through it. Every change of the state is also posted as a CTW3BleStatusEvent.
 */
public class CTW3BleUtils2 {

    public static final int DEVICE_TYPE = 24;
    /** Poll interval and the longest a connect may take before it counts as timed out. */
    private static final long POLL_SECONDS = 2, CONNECT_TIMEOUT_SECONDS = 30;

    private static final CTW3BleUtils2 INSTANCE = new CTW3BleUtils2();

    public static CTW3BleUtils2 getInstance() {
        return INSTANCE;
    }

    public interface BleDeviceListener {
        /** flag: the family owns at least one device that can relay Bluetooth. */
        void onResult(boolean flag);
    }

    private final Map<Long, CTW3BleStateUtils> states = new HashMap<>();
    private final Map<Long, Disposable> polls = new HashMap<>();
    private final AtomicInteger sendSequence = new AtomicInteger(0);
    /** Cleared when the app goes to the background, so no new remote link is started then. */
    private boolean autoBleFlag = true;

    private CTW3BleUtils2() {
    }

    /** Answer of a request: its result, or the error. */
    private interface OnResult<T> {
        void onResult(T result, ErrorInfor error);
    }

    private static BleDeviceService service() {
        return IRepository.repositoryManager.obtainRetrofitService(BleDeviceService.class);
    }

    /** Every relay request names the fountain by bleId (its device id), mac and type. */
    private static Map<String, String> params(CTW3Record record) {
        Map<String, String> params = new HashMap<>();
        params.put("bleId", String.valueOf(record.getDeviceId()));
        params.put("type", String.valueOf(DEVICE_TYPE));
        params.put("mac", record.getMac());
        return params;
    }

    private static <T> void request(Observable<HttpResult<T>> call, OnResult<T> callback) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T>(IRepository.mErrorHandler) {
                    @Override
                    public void onSuccess(T result) {
                        callback.onResult(result, null);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        callback.onResult(null, errorInfor);
                    }
                });
    }

    private CTW3BleStateUtils state(CTW3Record record) {
        CTW3BleStateUtils state = states.get(record.getDeviceId());
        if (state == null) {
            state = new CTW3BleStateUtils();
            states.put(record.getDeviceId(), state);
        }
        return state;
    }

    private void setStatus(CTW3Record record, CTW3BleStateUtils.RemoteBleStatus status, CTW3BleViewListener listener) {
        CTW3BleStateUtils state = state(record);
        boolean changed = state.getRemoteBleStatus() != status;
        state.setRemoteBleStatus(status);
        if (changed) {
            LogcatStorageHelper.addLog("CTW3BleUtils2," + record.getDeviceId() + ":" + status.name());
            EventBus.getDefault().post(new CTW3BleStatusEvent(status));
        }
        if (listener != null) {
            listener.onBleStatus(status);
        }
    }

    /** The server's answer to ble/poll is the name of a RemoteBleStatus; null when it isn't one. */
    private static CTW3BleStateUtils.RemoteBleStatus parse(String result) {
        for (CTW3BleStateUtils.RemoteBleStatus status : CTW3BleStateUtils.RemoteBleStatus.values()) {
            if (status.name().equalsIgnoreCase(result)) {
                return status;
            }
        }
        return null;
    }

    private void stopPoll(CTW3Record record) {
        Disposable poll = polls.remove(record.getDeviceId());
        if (poll != null && !poll.isDisposed()) {
            poll.dispose();
        }
    }

    /** Asks the server which of the family's devices can relay Bluetooth. */
    public void ownBleDevice(BleDeviceListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(IRepository.context)));
        request(service().bleQuerySupportDevice(params), (result, error) -> {
            if (listener != null) {
                listener.onResult(error == null && result != null && !result.isEmpty());
            }
        });
    }

    /**
     * Reports the remote link state. While it is connecting or connected the server is asked for
     * the current state first.
     */
    public void checkBleStatus(CTW3Record record, CTW3BleViewListener listener) {
        CTW3BleStateUtils.RemoteBleStatus status = state(record).getRemoteBleStatus();
        if (status != CTW3BleStateUtils.RemoteBleStatus.connecting && status != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
            listener.onBleStatus(status);
            return;
        }
        request(service().bleConnectPoll(params(record)), (result, error) -> {
            if (error != null) {
                listener.onApiFailed(error.getMsg());
                return;
            }
            CTW3BleStateUtils.RemoteBleStatus now = parse(result);
            setStatus(record, now == null ? state(record).getRemoteBleStatus() : now, listener);
        });
    }

    /** Starts the remote link, then polls it until it is settled or timed out. */
    public void bleConnect(CTW3Record record, CTW3BleViewListener listener) {
        if (!autoBleFlag) {
            return;
        }
        request(service().bleConnectStart(params(record)), (result, error) -> {
            if (error != null) {
                setStatus(record, CTW3BleStateUtils.RemoteBleStatus.prepare, null);
                listener.onApiFailed(error.getMsg());
                return;
            }
            setStatus(record, CTW3BleStateUtils.RemoteBleStatus.connecting, listener);
            poll(record, listener);
        });
    }

    private void poll(CTW3Record record, CTW3BleViewListener listener) {
        stopPoll(record);
        long times = CONNECT_TIMEOUT_SECONDS / POLL_SECONDS;
        polls.put(record.getDeviceId(), Observable.intervalRange(1, times, POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> request(service().bleConnectPoll(params(record)), (result, error) -> {
                    if (state(record).getRemoteBleStatus() != CTW3BleStateUtils.RemoteBleStatus.connecting) {
                        return;
                    }
                    CTW3BleStateUtils.RemoteBleStatus now = error != null ? null : parse(result);
                    if (now != null && now != CTW3BleStateUtils.RemoteBleStatus.connecting) {
                        stopPoll(record);
                        setStatus(record, now, listener);
                    } else if (n == times) {
                        cancelBle(record, null);
                        setStatus(record, CTW3BleStateUtils.RemoteBleStatus.connect_timeout, listener);
                    }
                })));
    }

    /** Ends the remote link (the local one takes over, or the screen is left). */
    public void cancelBle(CTW3Record record, CTW3BleViewListener listener) {
        stopPoll(record);
        CTW3BleStateUtils.RemoteBleStatus status = state(record).getRemoteBleStatus();
        if (status != CTW3BleStateUtils.RemoteBleStatus.connecting && status != CTW3BleStateUtils.RemoteBleStatus.connect_success) {
            if (listener != null) {
                listener.onBleStatus(status);
            }
            return;
        }
        setStatus(record, CTW3BleStateUtils.RemoteBleStatus.prepare, null);
        request(service().bleConnectCancel(params(record)), (result, error) -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onApiFailed(error.getMsg());
            } else {
                listener.onBleStatus(state(record).getRemoteBleStatus());
            }
        });
    }

    /** Forgets the remote state, so that the next check starts a new link. */
    public void resetStatus(CTW3Record record) {
        stopPoll(record);
        state(record).setRemoteBleStatus(CTW3BleStateUtils.RemoteBleStatus.prepare);
    }

    /** The device's home page is closed: the remote link is ended and its state dropped. */
    public void destroy(CTW3Record record) {
        if (record == null) {
            return;
        }
        cancelBle(record, null);
        states.remove(record.getDeviceId());
    }

    /** The app went to the background: every CTW3 link, local and remote, is closed. */
    public void closeBle() {
        autoBleFlag = false;
        for (Disposable poll : polls.values()) {
            poll.dispose();
        }
        polls.clear();
        for (Map.Entry<Long, CTW3BleStateUtils> entry : states.entrySet()) {
            if (entry.getValue().getRemoteBleStatus() != CTW3BleStateUtils.RemoteBleStatus.prepare) {
                entry.getValue().setRemoteBleStatus(CTW3BleStateUtils.RemoteBleStatus.prepare);
                CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(entry.getKey());
                if (record != null) {
                    request(service().bleConnectCancel(params(record)), (result, error) -> { });
                }
            }
        }
        TordaviaBleDeviceManager.getInstance().closeByDeviceType(DEVICE_TYPE);
    }

    public void setAutoBleFlag(boolean autoBleFlag) {
        this.autoBleFlag = autoBleFlag;
    }

    /** Tells the server the device's Bluetooth link changed (after binding or a settings change). */
    public void bleUpdate(CTW3Record record) {
        AsyncHttpUtil.post("ble/update", new HashMap<>(params(record)), new AsyncHttpRespHandler(), false);
    }

    /** Connected locally, or through the relayed link. */
    public boolean isConnected(CTW3Record record) {
        if (record == null) {
            return false;
        }
        return TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), DEVICE_TYPE)
                || state(record).isRemoteBleConnected();
    }

    /** Sends a command through the relayed link. */
    public void controlDevice(CTW3Record record, TordaviaBleData data, CTW3ControlBleListener listener) {
        Map<String, String> params = params(record);
        TordaviaBleMsg bleMsg = data.getBleMsgList().isEmpty() ? null : (TordaviaBleMsg) data.getBleMsgList().get(0);
        if (bleMsg != null) {
            params.put("cmd", String.valueOf(bleMsg.getCmd()));
            // commands of type 0 and 1 carry a sequence number, 0~255
            if ((bleMsg.getType() == 0 || bleMsg.getType() == 1) && bleMsg.getCmd() > 0) {
                bleMsg.setSequence(sendSequence.getAndIncrement() % 256);
            }
            try {
                params.put("data", CommonUtils.bytesToString(bleMsg.toRawDataBytes()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        request(service().bleControlDevice(params), (result, error) -> {
            listener.closeLoading();
            if (error != null) {
                listener.onControlFailed(error.getMsg());
            } else {
                listener.onControlSend();
            }
        });
    }
}
