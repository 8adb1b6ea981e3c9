package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

public class ShitDrawUtils {

    static {
        // Both libraries load once, when this class is first used. A missing library throws
        // UnsatisfiedLinkError at that point.
        System.loadLibrary("opencv_java4");
        System.loadLibrary("drawshit");
    }

    // native: draws a mask from a binary file and writes it to outputPath, returns whether it succeeded
    public static native boolean drawMaskFromBinNative(String binFilePath, String outputPath,
                                                      int width, int height, int threshold);

}
