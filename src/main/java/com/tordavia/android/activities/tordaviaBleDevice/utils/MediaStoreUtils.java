/*
 * Finds and deletes images through the external images MediaStore table, matching rows whose DATA
 * column equals a file path. A holder class keeps one shared instance behind the private
 * constructor. deleteImage uses getImageIdFromMediaStore to choose between deleting the MediaStore
 * row and deleting the file itself. getImageContentUri runs the same lookup but returns a content
 * URI instead of the raw id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * MediaStore utils
 */
public class MediaStoreUtils {

    /**
     * The instance is built when this holder class is first initialised, normally on the first
     * getInstance call, and the JVM's class initialisation makes that happen once.
     */
    public static class MediaStoreUtilsInstance {
        public static final MediaStoreUtils instance = new MediaStoreUtils();
    }

    private MediaStoreUtils() {
    }

    public static MediaStoreUtils getInstance() {
        return MediaStoreUtils.MediaStoreUtilsInstance.instance;
    }

    /**
     * Returns false at once for a file this process cannot write. From Q on, deletion goes through
     * the MediaStore row when one exists; otherwise the file itself is deleted.
     */
    public boolean deleteImage(Context context, File file) {
        if (!file.canWrite()) {
            return false;
        }

        // A result of -1 means no row has this path. The URI built from it is then not used,
        // because the Q branch needs a real id.
        long imageId = getImageIdFromMediaStore(context, file);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(imageId));
        if (uri == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageId != -1) {
            return contentResolver.delete(uri, null, null) > 0;
        } else {
            // Below Q, or when no row was found, the file is removed through java.io on the same
            // path.
            File imageFile = new File(file.getPath());
            return imageFile.delete();
        }
    }

    /**
     * Returns the _ID of the first row whose DATA equals the absolute path. It returns -1 when no
     * row matches or the query returns null. try-with-resources closes the cursor on every path.
     */
    public long getImageIdFromMediaStore(Context context, File imageFile) {
        String[] projection = { MediaStore.Images.Media._ID };
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = { imageFile.getAbsolutePath() };

        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException rather than returning -1
                // if _ID is absent from the cursor.
                return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            }
        }
        return -1;
    }

    /**
     * Same lookup as getImageIdFromMediaStore, but the path is matched exactly as given rather
     * than made absolute. Returns EXTERNAL_CONTENT_URI with the id appended, or null when nothing
     * matches.
     */
    public final Uri getImageContentUri(Context context, String imagePath) {
        String[] projection = { MediaStore.Images.Media._ID };
        ContentResolver contentResolver = context.getContentResolver();

        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.DATA + "=?", new String[] { imagePath }, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(cursor.getColumnIndexOrThrow(
                                MediaStore.Images.Media._ID)));
            }
        }
        return null;
    }
}
