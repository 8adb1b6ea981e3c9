// Stands in for io.agora.rtm.RtmClient (Agora RTM SDK). No messaging server is reached: the client
// keeps its login state, reports the link state and request results on its callback thread, and
// accepts messages while logged in. A message published to the client's own user id comes back
// to it; other peers are not reached, so nothing else is ever received.
package io.agora.rtm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RtmClient {
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtmClient-callback");
        t.setDaemon(true);
        return t;
    });

    private final RtmConfig mConfig;
    private volatile boolean mLoggedIn;

    private RtmClient(RtmConfig config) {
        this.mConfig = config;
    }

    public static RtmClient create(RtmConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty() || config.userId == null || config.userId.isEmpty()) {
            throw new IllegalArgumentException("app id and user id are required");
        }
        return new RtmClient(config);
    }

    /**
     * The token is ignored and login always succeeds in this stub, unlike the Agora SDK, which
     * authenticates with the Agora service and can report a failed login.
     */
    public void login(String token, ResultCallback<Void> callback) {
        CALLBACKS.execute(() -> {
            mLoggedIn = true;
            link(RtmConstants.RtmConnectionState.CONNECTED, RtmConstants.RtmConnectionChangeReason.LOGIN_SUCCESS);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        CALLBACKS.execute(() -> {
            boolean was = mLoggedIn;
            mLoggedIn = false;
            if (was) {
                link(RtmConstants.RtmConnectionState.DISCONNECTED, RtmConstants.RtmConnectionChangeReason.LOGOUT);
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public void publish(String channelName, String message, PublishOptions options, ResultCallback<Void> callback) {
        CALLBACKS.execute(() -> {
            if (!mLoggedIn) {
                if (callback != null) {
                    callback.onFailure(new ErrorInfo(RtmConstants.RtmErrorCode.NOT_LOGGED_IN, "not logged in"));
                }
                return;
            }
            if (channelName == null || channelName.isEmpty() || message == null) {
                if (callback != null) {
                    callback.onFailure(new ErrorInfo(RtmConstants.RtmErrorCode.INVALID_ARGUMENT, "channel and message are required"));
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
            boolean toSelf = options != null && options.getChannelType() == RtmConstants.RtmChannelType.USER
                    && channelName.equals(mConfig.userId);
            if (toSelf && mConfig.eventListener != null) {
                mConfig.eventListener.onMessageEvent(new MessageEvent(mConfig.userId, new RtmMessage(message)));
            }
        });
    }

    private void link(RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
        if (mConfig.eventListener != null) {
            mConfig.eventListener.onLinkStateEvent(new LinkStateEvent(state, reason));
            mConfig.eventListener.onConnectionStateChanged(null, state, reason);
        }
    }
}
