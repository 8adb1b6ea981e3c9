/*
 * Listener for events a live service sends to the video UI; every method has an empty default
 * body, so implementers override only the events they need.
 */
package com.tordavia.android.media.video.p2p;

public interface VideoUiCallback {

    default void initP2PSuccess() {

    }

    default void onP2PUrlChanged(String url) {

    }

    default void killPlayer() {

    }

    default void onStartIntercomSuccess() {

    }

    default void showTopMessage(String message) {

    }

    default void showMessage(String message) {

    }

    default void onRecording(byte[] buffer, int length, double time) {

    }

    /**
     * BaseLiveService calls this on the main thread when a start request is still pending 60
     * seconds after startP2PService.
     */
    default void initP2PTimeOut() {

    }

    default void onFirstRemoteVideoFrame() {

    }

    default void onSavePhotoSuccess(String photoPath) {

    }

    default void onLocalVolume(int volume) {

    }

    default void onRecordVideoEnd() {

    }

    default void onUserOffline() {

    }

    default void onDeviceResourcesDisconnected() {

    }

    default void onRemoteVideoStateChanged(int uid, int state, int reason, int time) {

    }

    default void onUidChanged() {

    }

    default void onTokenExpired() {

    }
}
