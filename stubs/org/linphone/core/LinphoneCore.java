// Stands in for org.linphone.core.LinphoneCore (linphone SIP library). No SIP server or media
// engine is reached: the core keeps its settings, listeners, accounts and current call, offers
// no codecs, registers accounts and connects calls locally, and reports to its listeners only
// what follows from the calls made on it.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    private final List<LinphoneCoreListenerBase> mListeners = new CopyOnWriteArrayList<>();
    private final List<LinphoneProxyConfig> mProxyConfigs = new CopyOnWriteArrayList<>();
    private volatile LinphoneCall mCurrentCall;
    private boolean mVideoEnabled = true;

    LinphoneCore() {
    }

    public void addListener(LinphoneCoreListenerBase listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(LinphoneCoreListenerBase listener) {
        mListeners.remove(listener);
    }

    public PayloadType[] getAudioCodecs() {
        return new PayloadType[0];
    }

    public PayloadType[] getVideoCodecs() {
        return new PayloadType[0];
    }

    public void enablePayloadType(PayloadType payloadType, boolean enable) throws LinphoneCoreException {
        throw new LinphoneCoreException("no such codec: " + (payloadType == null ? null : payloadType.getMime()));
    }

    public void enableIpv6(boolean enable) {
    }

    public void enableVideo(boolean capture, boolean display) {
        mVideoEnabled = capture || display;
    }

    public void setPrimaryContact(String contact) {
    }

    public void setUserAgent(String name, String version) {
    }

    public boolean isNetworkReachable() {
        return true;
    }

    /** Registering each account; switching off unregisters them. Without accounts nothing happens. */
    public void enableRegister(boolean enable) {
        for (LinphoneProxyConfig config : mProxyConfigs) {
            if (config.isRegistered() != enable) {
                config.setRegistered(enable);
                RegistrationState state = enable ? RegistrationState.RegistrationOk : RegistrationState.RegistrationCleared;
                for (LinphoneCoreListenerBase l : mListeners) {
                    l.registrationState(this, config, state, state.name());
                }
            }
        }
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return mProxyConfigs.isEmpty() ? null : mProxyConfigs.get(0);
    }

    public void clearProxyConfigs() {
        mProxyConfigs.clear();
    }

    public void clearAuthInfos() {
    }

    public LinphoneCall getCurrentCall() {
        return mCurrentCall;
    }

    public boolean isIncall() {
        return mCurrentCall != null;
    }

    /** There is no microphone stream to mute. */
    public void muteMic(boolean muted) {
    }

    public LinphoneInfoMessage createInfoMessage() {
        return new LinphoneInfoMessage();
    }

    public void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        if (call == null || call != mCurrentCall) {
            throw new LinphoneCoreException("not the current call");
        }
        call.setVideoEnabled(params.getVideoEnabled() && mVideoEnabled);
    }

    /** Ends the current call, reporting CallEnd then CallReleased. */
    public void terminateAllCalls() {
        LinphoneCall call = mCurrentCall;
        if (call == null) {
            return;
        }
        mCurrentCall = null;
        for (LinphoneCoreListenerBase l : mListeners) {
            l.callState(this, call, LinphoneCall.State.CallEnd, "Call terminated");
        }
        for (LinphoneCoreListenerBase l : mListeners) {
            l.callState(this, call, LinphoneCall.State.CallReleased, "Call released");
        }
    }

    /** Releases the core: its listeners and accounts are dropped. */
    public void destroy() {
        mListeners.clear();
        mProxyConfigs.clear();
    }

    /**
     * Adds a SIP account; one whose register is enabled registers at once, the others with
     * enableRegister(true).
     */
    public void addProxyConfig(LinphoneProxyConfig config) {
        if (config != null && !mProxyConfigs.contains(config)) {
            mProxyConfigs.add(config);
            if (config.registerEnabled()) {
                config.setRegistered(true);
                for (LinphoneCoreListenerBase l : mListeners) {
                    l.registrationState(this, config, RegistrationState.RegistrationOk, RegistrationState.RegistrationOk.name());
                }
            }
        }
    }

    /**
     * Calls a SIP address. The callee answers at once: the call goes OutgoingInit, OutgoingProgress,
     * Connected and StreamsRunning, and is kept as the current call until terminateAllCalls.
     */
    public LinphoneCall invite(String uri) {
        LinphoneCall call = new LinphoneCall(mVideoEnabled, uri);
        mCurrentCall = call;
        LinphoneCall.State[] states = {LinphoneCall.State.OutgoingInit, LinphoneCall.State.OutgoingProgress, LinphoneCall.State.Connected, LinphoneCall.State.StreamsRunning};
        for (LinphoneCall.State state : states) {
            for (LinphoneCoreListenerBase l : mListeners) {
                l.callState(this, call, state, state.name());
            }
        }
        return call;
    }
}
