/*
 * Video controller that keeps the base controller's behavior but supplies its own bottom-bar
 * layout resource for the controller view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.ittiger.player.ui.VideoControllerView;

import com.tordavia.oversea.R;

public class MyVideoControlView extends VideoControllerView {
    public MyVideoControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getControllerViewLayoutResId() {
        return R.layout.layout_bottom_controller;
    }
}
