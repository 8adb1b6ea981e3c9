/*
 * Empty class; its instances carry no fields or data.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

public class AgoraStartDownloadMsg {
}
