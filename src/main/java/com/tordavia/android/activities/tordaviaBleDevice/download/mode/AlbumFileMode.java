package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

public class AlbumFileMode {

}
