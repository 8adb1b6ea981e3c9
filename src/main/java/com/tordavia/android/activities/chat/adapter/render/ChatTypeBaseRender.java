/*
 * Shared base for chat row renderers. It keeps the hosting Activity, the ChatAdapter that supplies
 * ChatMsg items by position, and the screen width, which it reads once when the renderer is built.
 * Subclasses call its helpers while binding a row. One helper decides whether a timestamp header
 * shows, and the others open a user's personal page or a full-screen image.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.content.Intent;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.community.ImageDetailActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.model.Author;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public abstract class ChatTypeBaseRender implements AdapterTypeRender {
    public Activity activity;
    public ChatAdapter chatAdapter;

    //当前屏幕的宽度
    public int screenWidth;

    public ChatTypeBaseRender(Activity activity, ChatAdapter chatAdapter) {
        this.activity = activity;
        this.chatAdapter = chatAdapter;
        this.screenWidth = BaseApplication.displayMetrics.widthPixels;
    }


    /**
     * 检测当前item的时间条件是否满足
     * 间隔超过一分钟
     *
     * @param position
     * @return
     */
    public boolean checkTimeVisibilityForPosition(int position) {

        // The first row always shows its time. A later row shows it only when the gap to the
        // previous item exceeds 60 * 1000 = 60000 ms, as returned by
        // CommonUtils.getDateBetweenMilis. A result of exactly 60000 hides the time, because the
        // test is strict.
        if (position == 0) {
            return true;
        } else {

            String currentTime = chatAdapter.getItem(position).getTimestamp();
            String lastTime = chatAdapter.getItem(position - 1).getTimestamp();

            if (CommonUtils.getDateBetweenMilis(currentTime, lastTime) > 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 进入个人用户界面
     *
     * @param user
     */
    public void entryPersonalPage(Author user) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", user);
        activity.startActivity(intent);
    }

    /**
     * 显示大图
     *
     * @param pictureId
     */
    public void entryImageDetail(String pictureId) {

        // The image viewer takes a list and a start index, so the single id is wrapped in a
        // one-element list that is shown from index 0.
        ArrayList<String> pictureUrls = new ArrayList<>();

        pictureUrls.add(pictureId);

        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("IMAGE_LIST_DATA", pictureUrls);
        intent.putExtra("IMAGE_LIST_POSITION", 0);
        activity.startActivity(intent);
        // This is called right after startActivity, so the opening transition uses the scale-in
        // animation and the leaving screen does not move.
        activity.overridePendingTransition(R.anim.img_scale_in, R.anim.slide_none);
    }
}
