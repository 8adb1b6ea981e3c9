/*
 * Builds a bottom popup of share targets over the activity's window. A setData overload fills
 * shareText first; show() then builds the rows, and each target row passes that text to
 * ShareHelper.startShare with its target constant and the callback manager. shareText and the
 * collectable flag are the only state that setData hands on to show(), so setData must run before
 * show() to affect the menu. Clicks on the collect row go to the activity under the id
 * R.id.menu_1.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.oversea.R;

/**
 * Bottom menu sharing a post, a topic or a walk to Facebook, Twitter or VK. For a topic, when the
 * screen listens to clicks, it also offers to collect the topic (R.id.menu_1, handled by the
 * screen).
 */
public class SharePopMenu extends PopupWindow {

    private final Activity activity;
    private final CallbackManager callbackManager;
    /**
     * Starts empty, so a menu shown before any setData shares an empty string.
     */
    private String shareText = "";
    /**
     * Only the topic overload sets this, and no other overload resets it, so it keeps its value
     * for later shows.
     */
    private boolean collectable;

    public SharePopMenu(Activity activity, CallbackManager callbackManager) {
        super(activity);
        this.activity = activity;
        this.callbackManager = callbackManager;
        // Full width and content height; the transparent background, outside touch and focus let a
        // touch outside the menu close it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shares the post's text. */
    public void setData(PostItem post) {
        // Html.fromHtml turns the detail's markup into plain text; a null post or a null detail
        // gives an empty text.
        shareText = post == null || post.getDetail() == null ? "" : Html.fromHtml(post.getDetail()).toString();
    }

    /** Shares the topic's name and description; the topic can also be collected. */
    public void setData(Topic topic) {
        if (topic != null) {
            // A topic named Dogs described as Walks gives "#Dogs# Walks", and a null description
            // gives "#Dogs# ". A null topic leaves shareText and collectable as they were.
            shareText = "#" + topic.getTopicname() + "# " + (topic.getDescribe() == null ? "" : topic.getDescribe());
            // Requires the activity to be a listener because show() casts it to one for the
            // collect row.
            collectable = activity instanceof View.OnClickListener;
        }
    }

    /**
     * The walk itself is not read; both walk overloads share the same localized string.
     */
    public void setData(GoWalkData walkData) {
        shareText = activity.getString(R.string.Walking_dog);
    }

    public void setData(WalkData walkData) {
        shareText = activity.getString(R.string.Walking_dog);
    }

    public void show() {
        // The whole menu is rebuilt on each call, so it reflects the latest setData.
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        TextView title = item(activity.getString(R.string.Share_to), Color.GRAY);
        menu.addView(title);
        addTarget(menu, "Facebook", ShareHelper.SHARE_TO_FACEBOOK);
        addTarget(menu, "Twitter", ShareHelper.SHARE_TO_TWITTER);
        addTarget(menu, "VK", ShareHelper.SHARE_TO_VK);
        if (collectable) {
            TextView collect = item(activity.getString(R.string.Collected), Color.BLACK);
            collect.setId(R.id.menu_1);
            // The cast holds because collectable is only true when the activity implements
            // View.OnClickListener.
            collect.setOnClickListener((View.OnClickListener) activity);
            menu.addView(collect);
        }
        TextView cancel = item(activity.getString(R.string.Cancel), Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menu.addView(cancel);
        setContentView(menu);
        // Anchored to the decor view, so the popup sits at the bottom edge of the whole window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void addTarget(LinearLayout menu, String name, final int target) {
        TextView view = item(name, Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the popup is gone before ShareHelper opens the chosen
                // target.
                dismiss();
                ShareHelper.startShare(callbackManager, activity, target, shareText, null, null);
            }
        });
        menu.addView(view);
    }

    private TextView item(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // 14 dp in pixels: at density 2.0 this is 28 px on every side.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
