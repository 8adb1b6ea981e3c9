/*
 * Downsamples, turns upright, re-encodes and writes local images as JPEG, and makes rounded-corner
 * copies. The scaling paths first read only the image bounds to pick an inSampleSize from the
 * longer side against a maximum. They then decode at that sample size, read the EXIF orientation
 * to rotate the pixels upright, and pass the result to JPEGCompressImage. That method lowers the
 * JPEG quality in proportion to how far the quality-100 encoding exceeds a byte budget capped at
 * MAX_IMAGE_SIZE. The file-writing overloads apply the same budget rule to MAX_IMAGE_SIZE
 * directly. All methods are static and share no mutable state.
 */
package com.tordavia.android.activities.community.localphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class BitmapUtil {
    /**
     * Longer-side limit the scaling methods use when the caller passes maxWidth of zero or less.
     */
    public static final int MAX_IMAGE_WIDTH = 1920;
    public static final int MAX_IMAGE_WIDTH_SMALL = 128;
    /**
     * Integer height/width ratio above which the two file-scaling methods refuse the image.
     * Because the division is integral, 1000x4000 gives 4 and is rejected, while 1000x3999 gives 3
     * and passes.
     */
    public static final int MAX_HEIGHT_WIDTH_SCALE = 3; //长图比例，最大图片的高度宽度比例
    /**
     * Byte budget of 819200 for an encoded JPEG. JPEGCompressImage and fittingQuality also clamp
     * larger caller budgets down to this value.
     */
    public static final int MAX_IMAGE_SIZE = 102400 * 8;
    // 翻转图片
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        // getPicRotate returns 0 for an empty path or unreadable EXIF, so in those cases the
        // bitmap comes back unchanged.
        int degree = getPicRotate(path);
        TordaviaLog.d("degree = "+degree);
        if (degree != 0) {
            // 旋转
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            m.setRotate(degree); // 旋转angle度
            try {
                // A 90 or 270 degree matrix swaps width and height in the new bitmap. On
                // OutOfMemoryError the catch falls through and the unrotated input is returned, so
                // callers always get a usable bitmap.
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            } catch (OutOfMemoryError ex) {
            }
        }
        return bitmap;
    }

    /**
     *
     * 将图片旋转90度并覆盖原文件
     */
    public static void getNewFileFor90Rotate(String fileName) {
        // Decodes at full resolution with no sampling, so a very large file needs its whole pixel
        // buffer in memory.
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        m.setRotate(90);
        // Rotates a fixed 90 degrees clockwise, whatever orientation the file's EXIF records.
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        try {
            // Writes back to the same path, replacing the file with a quality-100 JPEG whatever
            // its earlier format.
            FileOutputStream fos = new FileOutputStream(fileName);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Reached only if the stream opened; a FileNotFoundException skips the write and
            // leaves the file as it was.
            closeQuietly(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getPicRotate(String path) {
        int degree = 0;
        try {
            if (path != null && path.length() != 0) {
                ExifInterface exif = new ExifInterface(path);
                // Only the three pure rotation tags are mapped; mirrored or transposed
                // orientations, and a missing tag, leave degree at 0.
                int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (attribute) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }

        } catch (IOException e) {
            // An unreadable file also yields 0, the same as an upright image.
            e.printStackTrace();
        }

        return degree;
    }

    public static void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Resets the orientation tag in place, so a later getPicRotate on this path returns 0
            // and the pixels are not turned again.
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 正常情况下 返回压缩后的图片路径
     * 压缩出错的情况下 返回未压缩的图片路径
     */
    public static String createScaledImage(String sourceImagePath, int maxWidth) {
        // A null or empty path returns null, as does a path without a dot below; the extension
        // itself is not otherwise used.
        if (CommonUtils.isEmpty(sourceImagePath)) {
            return null;
        }

        int t = sourceImagePath.lastIndexOf('.');
        if (t < 0) {
            return null;
        }

        // The destination name comes from the current time in milliseconds, so two calls within
        // the same millisecond produce the same path.
        String destPath = FileUtils.getAppImagesDirPath() + new Date().getTime() + ".dest." + "jpg";
        try {
            // Uses the full MAX_IMAGE_SIZE budget. When the helper returns false (image too tall,
            // decode failure, or nothing needed changing), the source path is returned instead of
            // destPath.
            if (createScaledImage(sourceImagePath, destPath, maxWidth, MAX_IMAGE_SIZE)) {
                return destPath;
            }
        } catch (OutOfMemoryError ex) {
        }
        return sourceImagePath;
    }

    public static Bitmap getScaledImage(String sourceImagePath, int maxWidth) {

        BitmapFactory.Options srcSize = new BitmapFactory.Options();
        srcSize.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; an undecodable file leaves them at -1.
        BitmapFactory.decodeFile(sourceImagePath, srcSize);
        int width = srcSize.outWidth;
        int height = srcSize.outHeight;

        int realMax = maxWidth > 0 ? maxWidth : MAX_IMAGE_WIDTH;
        int option = 1;
        // A square image matches neither branch and is decoded at full size here, whereas the
        // file-writing variant below uses >= and samples it. For example, 4000x3000 with realMax
        // 1920 gives ceil(2.08) = 3; the decoder rounds this down to a power of two, 2, giving
        // 2000x1500.
        if (width > height && width > realMax) {
            option = (int) Math.ceil(width * 1.0 / realMax);
        } else if (width < height && height > realMax) {
            option = (int) Math.ceil(height * 1.0 / realMax);
        }

        if (option <= 0) {
            option = 1;
        }

        int degrees = 0;
        Bitmap sampledSrcBitmap;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = option;
        try {
            sampledSrcBitmap = BitmapFactory.decodeFile(sourceImagePath, newOpts);
        } catch (OutOfMemoryError e) {
            try {
                LogcatStorageHelper.addLog("createScaledImage failed, OutOfMemoryError, degress image size");
                newOpts = new BitmapFactory.Options();
                // A fresh Options object leaves inJustDecodeBounds false by default. The retry
                // samples two steps coarser, for example 5 instead of 3.
                newOpts.inSampleSize = option + 2;
                sampledSrcBitmap = BitmapFactory.decodeFile(sourceImagePath, newOpts);
            } catch (Exception ec) {
                LogcatStorageHelper.addLog("createScaledImage failed, OutOfMemoryError");
                sampledSrcBitmap = null;
            }
        }
        if (sampledSrcBitmap == null || sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0) {
            LogcatStorageHelper.addLog("createScaledImage failed, sampledSrcBitmap == null"
                    + (sampledSrcBitmap == null) + " sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0");
            return null;
        }
        ExifInterface exif = null;
        try {
            // An EXIF read failure returns null even though the pixels decoded successfully.
            exif = new ExifInterface(sourceImagePath);
        } catch (IOException e) {
            LogcatStorageHelper.addLog("createScaledImage failed, 1 IOException " + e.toString());
            e.printStackTrace();
            return null;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        Matrix m = new Matrix();
        m.reset();
        if (degrees != 0) {
            m.setRotate(degrees);
        }
        // Here the unrotated sampled bitmap is not recycled after the rotated copy replaces it.
        if (degrees > 0) {
            sampledSrcBitmap =
                    Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(),
                            sampledSrcBitmap.getHeight(), m, true);
        }
        // JPEGCompressImage returns null when the quality-100 encoding already fits the budget.
        // The recompressed copy is used only if the image was also sampled or rotated; otherwise
        // the plain decoded bitmap is returned even when a smaller copy exists.
        Bitmap bitmap = JPEGCompressImage(sampledSrcBitmap, MAX_IMAGE_SIZE);
        if (bitmap != null && (option != 1 || degrees != 0)) {
            sampledSrcBitmap = bitmap;
        }
        return sampledSrcBitmap;
    }

    /**
     * Writes a sampled, EXIF-upright JPEG to destImagePath, at quality 100 or at the lower quality
     * that fits maxSize, and returns true. It returns false when the ratio exceeds
     * MAX_HEIGHT_WIDTH_SCALE, decoding or EXIF reading fails, the write fails, or no change was
     * needed. An OutOfMemoryError from the retry decode is an Error, not an Exception, so it
     * leaves this method.
     */
    public static boolean createScaledImage(String sourceImagePath, String destImagePath,
                                            int maxWidth, int maxSize) {
        BitmapFactory.Options srcSize = new BitmapFactory.Options();
        srcSize.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceImagePath, srcSize);
        int width = srcSize.outWidth;
        int height = srcSize.outHeight;

        int realMax = maxWidth > 0 ? maxWidth : MAX_IMAGE_WIDTH;

        // width <= 0 also covers a failed bounds decode, which reports -1, and guards the
        // division.
        if (width <= 0 || height / width > MAX_HEIGHT_WIDTH_SCALE) {
            return false;
        }
        int option = 1;
        // The >= treats a square image as wide, so 2500x2500 with realMax 1920 gets option
        // ceil(1.30) = 2.
        if (width >= height && width > realMax) {
            option = (int) Math.ceil(width * 1.0 / realMax);
        } else if (width < height && height > realMax) {            //宽度小于高度（长图）
            option = (int) Math.ceil(height * 1.0 / realMax);
        }

        if (option <= 0) {
            option = 1;
        }

        int degrees = 0;
        Bitmap sampledSrcBitmap;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = option;
        try {
            sampledSrcBitmap = BitmapFactory.decodeFile(sourceImagePath, newOpts);
        } catch (OutOfMemoryError e) {
            try {
                LogcatStorageHelper.addLog("createScaledImage failed, OutOfMemoryError, degress image size");
                newOpts = new BitmapFactory.Options();
                // Retries two sample steps coarser after the first decode runs out of memory.
                newOpts.inSampleSize = option + 2;
                sampledSrcBitmap = BitmapFactory.decodeFile(sourceImagePath, newOpts);
            } catch (Exception ec) {
                LogcatStorageHelper.addLog("createScaledImage failed, OutOfMemoryError");
                sampledSrcBitmap = null;
            }
        }
        if (sampledSrcBitmap == null || sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0) {
            LogcatStorageHelper.addLog("createScaledImage failed, sampledSrcBitmap == null"
                    + (sampledSrcBitmap == null) + " sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0");
            return false;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(sourceImagePath);
        } catch (IOException e) {
            LogcatStorageHelper.addLog("createScaledImage failed, 1 IOException " + e.toString());
            e.printStackTrace();
            return false;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        Matrix m = new Matrix();
        m.reset();
        if (degrees != 0) {
            m.setRotate(degrees);
        }
        if (degrees > 0) {
            Bitmap rotateBitmap =
                    Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(),
                            sampledSrcBitmap.getHeight(), m, true);
            // The sampled source is recycled once the rotated copy exists, because only the copy
            // is used from here on.
            sampledSrcBitmap.recycle();
            sampledSrcBitmap = rotateBitmap;
        }
        Bitmap bitmap = JPEGCompressImage(sampledSrcBitmap, maxSize);
        // Nothing was sampled, rotated or over budget, so no file is written.
        // createScaledImage(String, int) then falls back to the source path.
        if (bitmap == null && option == 1 && degrees == 0) {
            return false;
        }

        // Prefers the recompressed copy; otherwise writes the sampled or rotated bitmap, whose
        // encoding already fits.
        sampledSrcBitmap = bitmap != null ? bitmap : sampledSrcBitmap;
        // The copy brought within maxSize is written at the quality that fits it there again: at
        // 100 the file would be as large as before.
        int quality = bitmap != null ? fittingQuality(bitmap, maxSize) : 100;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destImagePath);
            // When no recompressed copy exists, the bitmap fit the budget at quality 100, so it is
            // written at 100.
            sampledSrcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
            // The written bitmap is recycled only after a successful write; it must not be used
            // after this method returns true.
            sampledSrcBitmap.recycle();
            return true;
        } catch (IOException e) {
            LogcatStorageHelper.addLog("createScaledImage failed, 2 IOException " + e.toString());
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Follows the same steps as createScaledImage(String, String, int, int) but with no retry: an
     * OutOfMemoryError from decoding propagates to the caller. A square image above realMax
     * matches neither branch, because both comparisons below are strict, and is decoded at full
     * size.
     */
    public static boolean createScaledImageFilter(String sourceImagePath, String destImagePath,
                                            int maxWidth, int maxSize) throws OutOfMemoryError, IOException{
        BitmapFactory.Options srcSize = new BitmapFactory.Options();
        srcSize.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceImagePath, srcSize);
        int width = srcSize.outWidth;
        int height = srcSize.outHeight;

        int realMax = maxWidth > 0 ? maxWidth : MAX_IMAGE_WIDTH;
        // A failed bounds decode reports -1 and returns false here before any full decode.
        if (width <= 0 || height / width > MAX_HEIGHT_WIDTH_SCALE) {
            return false;
        }
        int option = 1;
        if (width > height && width > realMax) { //宽度大于高度，并且宽度大于接下来的宽度
            option = (int) Math.ceil(width * 1.0 / realMax);
        } else if (width < height && height > realMax) {   //宽度小于高读（长图），高读大于接下来的宽度
            option = (int) Math.ceil(height * 1.0 / realMax);
        }

        if (option <= 0) {
            option = 1;
        }

        int degrees = 0;
        Bitmap sampledSrcBitmap;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = option;
        // Single decode attempt; an out-of-memory condition is not caught here.
        sampledSrcBitmap = BitmapFactory.decodeFile(sourceImagePath, newOpts);
        if (sampledSrcBitmap == null || sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0) {
            LogcatStorageHelper.addLog("createScaledImage failed, sampledSrcBitmap == null"
                    + (sampledSrcBitmap == null) + " sampledSrcBitmap.getWidth() <= 0 || sampledSrcBitmap.getHeight() <= 0");
            return false;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(sourceImagePath);
        } catch (IOException e) {
            LogcatStorageHelper.addLog("createScaledImage failed, 1 IOException " + e.toString());
            e.printStackTrace();
            return false;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        Matrix m = new Matrix();
        m.reset();
        if (degrees != 0) {
            m.setRotate(degrees);
        }
        if (degrees > 0) {
            Bitmap rotateBitmap =
                    Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(),
                            sampledSrcBitmap.getHeight(), m, true);
            sampledSrcBitmap.recycle();
            sampledSrcBitmap = rotateBitmap;
        }
        Bitmap bitmap = JPEGCompressImage(sampledSrcBitmap, maxSize);
        // Returns false without writing when the image needed no sampling, rotation or size
        // reduction.
        if (bitmap == null && option == 1 && degrees == 0) {
            return false;
        }

        sampledSrcBitmap = bitmap != null ? bitmap : sampledSrcBitmap;
        // The copy brought within maxSize is written at the quality that fits it there again: at
        // 100 the file would be as large as before.
        int quality = bitmap != null ? fittingQuality(bitmap, maxSize) : 100;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destImagePath);
            // Quality comes from fittingQuality for a recompressed copy, or 100 otherwise, the
            // same rule as the method above.
            sampledSrcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
            sampledSrcBitmap.recycle();
            return true;
        } catch (IOException e) {
            LogcatStorageHelper.addLog("createScaledImage failed, 2 IOException " + e.toString());
            e.printStackTrace();
        }
        return false;


    }


    /**
     * The JPEG quality, at most 100, at which bitmap fits maxSize (capped at MAX_IMAGE_SIZE).
     */
    private static int fittingQuality(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // For example, a cap of 819200 and a 1638400-byte encoding give (0.5 * 100) = 50. An
        // encoding already under the cap gives a ratio above 1, which is clamped to 100.
        return Math.min(100, (int) (((float) Math.min(maxSize, MAX_IMAGE_SIZE) / baos.size()) * 100));
    }

    /**
     * Returns null both for null input and when the quality-100 encoding is within budget. Callers
     * treat null as "use the input as it is" and a non-null result as a new, lower-quality bitmap
     * of the same dimensions.
     */
    public static Bitmap JPEGCompressImage(Bitmap srcBitmap, int maxSize) {
        if (srcBitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Caller budgets above MAX_IMAGE_SIZE are lowered to it; smaller budgets are kept.
        if (maxSize > MAX_IMAGE_SIZE) {
            maxSize = MAX_IMAGE_SIZE;
        }
        TordaviaLog.d("compress start baos.toByteArray().length " + baos.toByteArray().length  +" max: " + maxSize);
        if (baos.toByteArray().length > maxSize) {
            // The quality is a linear estimate. For example, 1638400 bytes against 819200 gives
            // 50, and 3000000 bytes gives 27. The size produced at that quality is only logged,
            // not checked against the budget.
            int options = (int) (((float) maxSize / baos.toByteArray().length) * 100);
            TordaviaLog.d("compress start options: " + options);
            baos.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TordaviaLog.d("compress end length: " + baos.toByteArray().length);
            Bitmap bitmap = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            try {
                // Decoding the reduced bytes turns them back into a Bitmap that carries the
                // quality loss. On OutOfMemoryError null is returned, the same value as for a
                // bitmap already within budget.
                bitmap = BitmapFactory.decodeStream(bais, null, null);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
            return bitmap;

        }
        return null;
    }


    /**
     * Decodes the file at full resolution and writes desPath only when the quality-100 encoding
     * exceeds MAX_IMAGE_SIZE. If the image already fits, it returns false and no file is created.
     */
    public static boolean JPEGCompressImage(String srcPath, String desPath) throws IOException {
        if (srcPath == null) return false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) return false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        TordaviaLog.d("猫脸照压缩的图片大小："+baos.toByteArray().length+"--压缩max: "+MAX_IMAGE_SIZE);
        if (baos.toByteArray().length > MAX_IMAGE_SIZE){
            // For example, a 2457600-byte encoding gives (819200 / 2457600 * 100) truncated to 33.
            int options = (int) (( (float) MAX_IMAGE_SIZE / baos.toByteArray().length) * 100);
            TordaviaLog.d("compress start options: " + options);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TordaviaLog.d("compress end length: " + baos.toByteArray().length);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            File wallpager = new File(desPath);
            //创建文件,用于存放压缩的图片
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(wallpager);
                //创建输入流,用来接收从输出到bos中的压缩好的图片的数据
                byte[] buffer = new byte[1024];
                int length = 0;
                // Copies the compressed bytes to the file through a 1024-byte buffer until the
                // in-memory stream is exhausted.
                while ((length = isBm.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);// 将压缩好的图片信息从isbm中读取出来写到ips,就是写到文件中了
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (fos != null)
                    fos.close();
                isBm.close();
            }
        }
        return false;

    }

    /**
     * Same as the two-argument overload, but first rotates by the caller's degress rather than by
     * EXIF; values of zero or less skip rotation.
     */
    public static boolean JPEGCompressImage(String srcPath, String desPath,int degress) throws IOException {
        if (srcPath == null) return false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) return false;
        Matrix m = new Matrix();
        if (degress > 0) {
            m.reset();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // After reset, postRotate is equivalent to setRotate; a positive angle such as 90
            // swaps width and height in the copy.
            m.postRotate(degress);
            // The decoded bitmap is replaced by the rotated copy and not recycled.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        TordaviaLog.d("猫脸照压缩的图片大小："+baos.toByteArray().length+"--压缩max: "+MAX_IMAGE_SIZE);
        if (baos.toByteArray().length > MAX_IMAGE_SIZE){
            int options = (int) (( (float) MAX_IMAGE_SIZE / baos.toByteArray().length) * 100);
            TordaviaLog.d("compress start options: " + options);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TordaviaLog.d("compress end length: " + baos.toByteArray().length);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            File wallpager = new File(desPath);
            //创建文件,用于存放压缩的图片
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(wallpager);
                //创建输入流,用来接收从输出到bos中的压缩好的图片的数据
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = isBm.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);// 将压缩好的图片信息从isbm中读取出来写到ips,就是写到文件中了
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (fos != null)
                    fos.close();
                isBm.close();
            }
        }
        return false;

    }

    /**
     * Unlike the other file-writing overloads, this one writes desPath whether or not the image
     * exceeds the budget: quality 100 when it fits, the proportional quality when it does not.
     */
    public static boolean JPEGCompressImage(Bitmap selectBitmap, String desPath,int degress) throws IOException {
        if (selectBitmap == null) return false;
        TordaviaLog.d("wallPager","裁剪后bitmap的宽高："+selectBitmap.getWidth()+" ----"+selectBitmap.getHeight());

        Bitmap bitmap = selectBitmap;
        Matrix m = new Matrix();
        if (degress > 0) {
            m.reset();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.postRotate(degress);
            // The caller's selectBitmap stays untouched; only the local reference moves to the
            // rotated copy.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        TordaviaLog.d("壁纸压缩的图片大小："+baos.toByteArray().length+"--压缩max: "+MAX_IMAGE_SIZE);
        if (baos.toByteArray().length > MAX_IMAGE_SIZE){
            int options = (int) (( (float) MAX_IMAGE_SIZE / baos.toByteArray().length) * 100);
            TordaviaLog.d("compress start options: " + options);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TordaviaLog.d("compress end length: " + baos.toByteArray().length);
        }
        // baos holds either the quality-100 or the reduced encoding, depending on the branch
        // above.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        File wallpager = new File(desPath);
        //创建文件,用于存放压缩的图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(wallpager);
            //创建输入流,用来接收从输出到bos中的压缩好的图片的数据
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, length);// 将压缩好的图片信息从isbm中读取出来写到ips,就是写到文件中了
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (fos != null)
                fos.close();
            isBm.close();
        }
        return false;

    }


    /**
     * Bitmap version of the two-path overload, without rotation: it writes desPath only when the
     * quality-100 encoding exceeds MAX_IMAGE_SIZE and returns false otherwise.
     */
    public static boolean bitmapCompressImage(Bitmap selectBitmap, String desPath) throws IOException {
        if (selectBitmap == null) return false;
        Bitmap bitmap = selectBitmap;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        TordaviaLog.d("猫脸照压缩的图片大小："+baos.toByteArray().length+"--压缩max: "+MAX_IMAGE_SIZE);
        if (baos.toByteArray().length > MAX_IMAGE_SIZE){
            // Same linear quality estimate as the other overloads, for example 50 for an encoding
            // twice the budget.
            int options = (int) (( (float) MAX_IMAGE_SIZE / baos.toByteArray().length) * 100);
            TordaviaLog.d("compress start options: " + options);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TordaviaLog.d("compress end length: " + baos.toByteArray().length);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            File wallpager = new File(desPath);
            //创建文件,用于存放压缩的图片
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(wallpager);
                //创建输入流,用来接收从输出到bos中的压缩好的图片的数据
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = isBm.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);// 将压缩好的图片信息从isbm中读取出来写到ips,就是写到文件中了
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (fos != null)
                    fos.close();
                isBm.close();
            }
        }
        return false;

    }


    /**
     * Decodes the whole file at full resolution and closes the stream in every case. It returns
     * null for a missing file and, via decodeStream, for data that cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally {
                closeQuietly(fis);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads through the ContentResolver, so content URIs work as well as file URIs. A null context
     * or uri, or a FileNotFoundException, gives null.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri){
        if (context == null || uri == null){
            return null;
        }
        Bitmap bitmap = null;
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // closeQuietly tolerates a null stream, so a null result from openInputStream
                // reaches it safely.
                closeQuietly(is);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }


    /**
     * Closes c if it is non-null; an IOException from close is printed and not rethrown, so
     * callers can use it in finally blocks.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片变成圆角
     *
     * @param bitmap 需要修改的图片
     * @param pixels 圆角的半径
     * @return 圆角图片
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {

        // ARGB_8888 is required so the cut-off corners can be fully transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so everything outside the rounded shape stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);

        // Draws the opaque rounded-rectangle mask, using pixels as both the x and y corner radius.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps the bitmap's pixels only where the mask is already opaque, which clips the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Equal source and destination rects draw the bitmap at its own size with no scaling; the
        // input bitmap is left unchanged.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
