// Stands in for io.agora.rtm.RtmEventListener (Agora RTM SDK): client events; each does nothing
// unless implemented.
package io.agora.rtm;

public interface RtmEventListener {
    default void onMessageEvent(MessageEvent event) {
    }

    default void onLinkStateEvent(LinkStateEvent event) {
    }

    default void onPresenceEvent(PresenceEvent event) {
    }

    default void onTopicEvent(TopicEvent event) {
    }

    default void onLockEvent(LockEvent event) {
    }

    default void onStorageEvent(StorageEvent event) {
    }

    default void onTokenEvent(TokenEvent event) {
    }

    default void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
    }

    default void onTokenPrivilegeWillExpire(String channelName) {
    }
}
