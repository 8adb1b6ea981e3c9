/*
 * Holds a single mutable static version string named for Agora's native library.
 */
package com.tordavia.android.media.video.p2p.agora;

public class AgoraConsts {

    public static String AGORA_SO_FILE_VERSION = "4.6.2";
}
