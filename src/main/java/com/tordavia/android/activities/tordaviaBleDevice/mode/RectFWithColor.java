/*
 * Pairs a RectF with an int color id; the constructor sets both public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.graphics.RectF;

public class RectFWithColor {

    public RectF rectF;
    public int colorId;
    public RectFWithColor(RectF rectF, int colorId){
        this.rectF = rectF;
        this.colorId = colorId;
    }

}
