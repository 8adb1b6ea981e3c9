package com.tordavia.android.activities.feeder.setting;

import com.lanridor.socketclient.SocketClient;

/**
 * The socket to a feeder that has just joined the Wi-Fi during binding: TordaviaSocketInstance
 * connects it to the address the pairing reported and exchanges the bind JSON over it.
 */
public class TordaviaSocketClient extends SocketClient {
}
