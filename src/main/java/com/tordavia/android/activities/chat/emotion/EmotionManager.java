package com.tordavia.android.activities.chat.emotion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * Decodes downloaded emotion images and keeps the recent ones in memory.
 */
public class EmotionManager {

    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The image stored at localPath, or null when there is no such file or it doesn't decode.
     */
    public static Bitmap getBitmap(String localPath) {
        if (localPath == null) {
            return null;
        }
        Bitmap bitmap = sCache.get(localPath);
        if (bitmap != null) {
            return bitmap;
        }
        if (!new File(localPath).isFile()) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap != null) {
            sCache.put(localPath, bitmap);
        }
        return bitmap;
    }
}
