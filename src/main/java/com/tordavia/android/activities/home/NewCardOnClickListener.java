package com.tordavia.android.activities.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.ToDoBean;
import com.tordavia.android.activities.home.mode.CardRankResult;

public interface NewCardOnClickListener {
    void onSettingClick(HomeDeviceData deviceData);
    void onControlDeviceClick(HomeDeviceData deviceData);
    /**
     * Passes the ViewHolder as well, so the host can work on the card's view directly.
     */
    void onVirtualDraged(RecyclerView.ViewHolder holder, HomeDeviceData deviceData);
    void onVirtualCloseClick(HomeDeviceData deviceData);
    void onLargeVirtualCloseClick(HomeDeviceData deviceData);
    void onBannerClick(HomeDeviceData deviceData, int position);
    void onConsumableClick(View v, long id , int position, ToDoBean toDoBean, String deviceName);
    void onSmallConsumableClick(View v, long id , int position, ToDoBean toDoBean, String deviceName);
    void onConsumableTitleClick(View v, long id , int position, ToDoBean toDoBean, String deviceName);
    void onSmallConsumableTitleClick(View v, long id , int position, ToDoBean toDoBean, String deviceName);
    /**
     * The varargs allow zero or more extra strings, so callers may pass none.
     */
    void onClick(HomeDeviceData deviceData,String... extraParam);
    void onItemMove(CardRankResult cardRankResult, int position);
}
