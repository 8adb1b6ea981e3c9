package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

import java.io.File;

/**
 * A photo or video file of the local album.
 */
public class AlbumFileMode extends AlbumMode {

    private File file;

    public AlbumFileMode(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
