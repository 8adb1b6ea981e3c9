/*
 * Downloads an image URL through Glide on a background thread, decodes it into a Bitmap and hands
 * the result to a listener on the UI thread. If rotate is above zero, the image is downsampled and
 * then rotated; otherwise high888 chooses a full-size decode with default settings; otherwise the
 * image is downsampled in RGB_565. The Context is held weakly, and the UI callbacks are skipped
 * once it has been collected. Any exception while loading yields a null bitmap.
 */
package com.tordavia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.lang.ref.WeakReference;

public class MyGlideTask extends AsyncTask<String, Integer, Bitmap> {

    public final GlideSourceListener listener;
    /**
     * Angle in degrees. It is applied only when greater than zero, so zero and negative values
     * mean no rotation.
     */
    public int rotate;
    /**
     * When true and rotate is not positive, the file is decoded without downsampling or a 565
     * config.
     */
    public boolean high888;
    public final WeakReference<Context> mContext;
    public MyGlideTask(Context context, GlideSourceListener listener) {
        mContext = new WeakReference<>(context);
        this.listener = listener;
        rotate = 0;
    }

    /**
     * rotate stays at its default of 0 here, so high888 is what chooses the decode path.
     */
    public MyGlideTask(Context context, GlideSourceListener listener, boolean high888) {
        mContext = new WeakReference<>(context);
        this.listener = listener;
        this.high888 = high888;
    }

    public MyGlideTask(Context context, GlideSourceListener listener,int angle) {
        mContext = new WeakReference<>(context);
        this.listener = listener;
        rotate = angle;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // Once the Context is gone, the result is dropped and the listener is not called.
        if (mContext.get()==null) {
            return;
        }
        if (listener != null) {
            listener.onPostExecute(bitmap);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (mContext.get()==null) {
            return;
        }
        if (listener != null) {
            listener.onProgressUpdate(values);
        }
    }

    @Override
    public void onPreExecute() {
        if (mContext.get()==null) {
            return;
        }
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public Bitmap doInBackground(String... params) {
        try {
            String url = params[0];
            // get() blocks until the download finishes, which is why this runs in doInBackground.
            // SIZE_ORIGINAL keeps the full resolution on disk.
            File file = Glide.with(mContext.get()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (file.exists()) {
                // rotate takes precedence, so a rotated load is always downsampled even when
                // high888 is set.
                if (rotate > 0) {
                    return loadAndRotate90(file.getPath(), rotate);
                }else if(high888){
                   return BitmapFactory.decodeFile(file.getPath());
                } else {
                    return getBitMap(file.getPath());
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Rotates the downsampled bitmap by degree. The source is recycled only when createBitmap
     * returned a new object, since it can hand back the same bitmap.
     */
    public Bitmap loadAndRotate90(String path, int degree) {
        Bitmap bitmap = getBitMap(path);
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                true);

        if (bitmap1 != bitmap) {
            bitmap.recycle();
        }
        return bitmap1;
    }

    public final Bitmap getBitMap(String filePath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options,
                1080,
                1920);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4, but has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是Bitmap.Config.ARGB_8888
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;

    }

    /**
     * Take a 4320 x 7680 image with the requested 1080 x 1920. The halves are 2160 and 3840. Both
     * stay at or above the target at divisors 1 and 2, so the value doubles to 4, then to 8 lacks
     * 1920 in height, so the result is 4 and the decode is 1080 x 1920. A 4000 x 3000 image
     * returns 1, because 1500 is already below 1920.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Only onPostExecute must be implemented. The other callbacks default to doing nothing.
     */
    public interface GlideSourceListener {

        default void onProgressUpdate(Integer... values) {
        }

        default void onPreExecute() {
        }

        void onPostExecute(Bitmap bitmap);
    }
}
