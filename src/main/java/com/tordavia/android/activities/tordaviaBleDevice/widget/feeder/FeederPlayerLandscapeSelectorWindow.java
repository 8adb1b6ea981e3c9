/*
 * Wraps the landscape selector view in a focusable popup that is 375 dp wide and full height.
 * Action lists pass straight through to that view, and the popup is shown pinned to one side of
 * the anchor's window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ActionItem;
import com.tordavia.oversea.R;

import java.util.List;

public class FeederPlayerLandscapeSelectorWindow extends PopupWindow {

    private FeederPlayerLandscapeSelectorView selectorView;

    public FeederPlayerLandscapeSelectorWindow(Context context) {
        // The root of this layout must be a FeederPlayerLandscapeSelectorView, because the
        // constructor casts the content view to that type.
        super(LayoutInflater.from(context).inflate(R.layout.feeder_player_landscape_selector_window, null),
                ArmsUtils.dip2px(context, 375), ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets the popup close on outside
        // touches on some platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);
        selectorView = (FeederPlayerLandscapeSelectorView) getContentView();
    }

    public void setActions(List<ActionItem> actions) {
        setActions(actions, 0);
    }

    public void setActions(List<ActionItem> actions, int selectedAction) {
        if (selectorView != null) {
            selectorView.setActions(actions, selectedAction);
        }
    }

    public void show(View anchor) {
        // Places the popup at the end edge of the window that holds anchor, with no offset.
        showAtLocation(anchor, Gravity.END, 0, 0);
    }

    public void show(View anchor, int gravity) {
        // This animation style stays set after the call, so later show(View) calls use it too.
        setAnimationStyle(R.style.Iw_Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);
        showAtLocation(anchor, gravity, 0, 0);
    }

}
