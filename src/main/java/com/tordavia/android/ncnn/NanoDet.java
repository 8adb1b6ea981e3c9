package com.tordavia.android.ncnn;

import android.content.res.AssetManager;

/**
 * Stand-in for the native (ncnn) NanoDet cat-body detector, whose library is not part of this
 * build. No model can be loaded, so init answers false.
 */
public class NanoDet {

    /** Loads the detection model from assets; useGpu picks the GPU when there is one. */
    public static synchronized boolean init(AssetManager assetManager, boolean useGpu) {
        return false;
    }
}
