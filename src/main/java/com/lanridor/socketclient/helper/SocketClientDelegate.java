package com.lanridor.socketclient.helper;

import androidx.annotation.NonNull;

import com.lanridor.socketclient.SocketClient;

/**
 * Told by a SocketClient, on the main thread, when it connects, disconnects and receives data.
 */
public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket);
}
