/*
 * Stores and reloads a single GifVideoData object as a JSON string in shared preferences under
 * DEVICE_GIF_VIDEO, through one shared instance created when the holder class is first used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GifVideoData;

public class DeviceGifUtils {

    public static class DeviceGifUtilsInstance{
        public final static DeviceGifUtils instance = new DeviceGifUtils();
    }

    public static DeviceGifUtils getInstance(){
        return DeviceGifUtilsInstance.instance;
    }

    /**
     * Returns null when nothing has been saved. Otherwise it parses with fastjson, while saving
     * serializes through JSONUtil, so both must agree on the field format.
     */
    public GifVideoData getGifVideoData(Context context){
        String videoListStr = DataHelper.getStringSF(context,
                "DEVICE_GIF_VIDEO");
        if (videoListStr == null || videoListStr.isEmpty()){
            return null;
        }
        GifVideoData gifVideoData = JSON.parseObject(videoListStr, GifVideoData.class);
        return gifVideoData;
    }

    public void saveGifVideoData(Context context,GifVideoData data){
        DataHelper.setStringSF(context,"DEVICE_GIF_VIDEO", JSONUtil.toJSONString(data));
    }
}
