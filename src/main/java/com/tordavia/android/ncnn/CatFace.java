package com.tordavia.android.ncnn;

import android.content.res.AssetManager;

/**
 * Stand-in for the native (ncnn) cat-face detector, whose library is not part of this build.
 * No model can be loaded, so no face is ever found: feature answers false and writes no files.
 */
public class CatFace {

    /** Loads the detection model from assets; useGpu picks the GPU when there is one. */
    public static synchronized boolean init(AssetManager assetManager, boolean useGpu) {
        return false;
    }

    /**
     * Finds the cat face in the image at picPath, writes the cropped face to cutPath and its
     * feature image to featurePath. Answers whether a face was found.
     */
    public static synchronized boolean feature(String picPath, String cutPath, String featurePath) {
        return false;
    }

    /** Releases the model loaded by init. */
    public static synchronized void deInit() {
    }
}
