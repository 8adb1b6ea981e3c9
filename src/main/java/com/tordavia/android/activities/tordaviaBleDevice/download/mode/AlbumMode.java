package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * An entry of the local album list: a file (AlbumFileMode) or the date heading above the files of
 * a day (AlbumTimeMode).
 */
public abstract class AlbumMode {
}
