/*
 * Bottom action sheet with an optional title, up to a layout-defined number of buttons and a
 * cancel button. The constructor pads the sheet above the navigation bar from a saved setting;
 * setMenu fills the buttons and must run before showMenu. Tapping an item reports its view id to
 * the listener and then dismisses.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MenuPopupWindow extends BaseTordaviaWindow {


    private Context mContext;
    private onMenuClickListener mListener;

    public MenuPopupWindow(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_pop_menu, null), true);
        FrameLayout frameLayout = container.findViewById(R.id.fl_root);
        // The saved value is read as "flag,pixels"; when the flag is "true", the bottom padding
        // becomes the stored pixels but never less than 10dp, e.g. "true,12" where 10dp is 30px
        // gives 30.
        String status = DataHelper.getStringSF(context, "NAVIGATION_BAR_STATUS");
        if (!TextUtils.isEmpty(status)) {
            String[] split = status.split(",");
            if ("true".equals(split[0])) {
                int bottomPadding = Integer.parseInt(split[1]);
                frameLayout.setPadding(frameLayout.getPaddingStart(),frameLayout.getPaddingTop(),frameLayout.getPaddingRight(),
                        bottomPadding < ArmsUtils.dip2px(context,10) ?  ArmsUtils.dip2px(context,10) : bottomPadding);
            }
        }
        mContext = context;
    }

    public void setMenu(onMenuClickListener listener, String title, String... strings) {

        if (!TextUtils.isEmpty(title)) {
            TextView menu_desc = container.findViewById(R.id.menu_desc);
            menu_desc.setVisibility(View.VISIBLE);
            menu_desc.setText(title);
            View gap = container.findViewById(R.id.menu_desc_gap);
            gap.setVisibility(View.VISIBLE);
        }
        mListener = listener;
        // The listener gets the clicked button's view id (menu_1, menu_2, ...), not a list index,
        // and the sheet closes after every item tap.
        View.OnClickListener itemsOnClick = v -> {
            if (mListener != null) {
                mListener.onMenuClicked(v.getId());
            }
            dismiss();
        };

        // The layout must hold a button with id menu_k for each entry k from 1 up; the last button
        // gets the bottom-rounded shape and the first the top-rounded one, so a single item is
        // checked as last first and gets only the bottom shape.
        for (int i = 0; i < strings.length; i++) {
            int id = mContext.getResources().getIdentifier("menu_" + (i + 1), "id", mContext.getPackageName());
            Button button = container.findViewById(id);
            button.setVisibility(View.VISIBLE);
            button.setTextColor(CommonUtils.getColorById(R.color.login_btn_blue));
            button.setText(strings[i]);
            button.setOnClickListener(itemsOnClick);
            if (i == strings.length - 1) {
                button.setBackgroundResource(R.drawable.solid_white_window_bottom_radius);
            } else if (i == 0){
                button.setBackgroundResource(R.drawable.solid_white_window_top_radius);
            }
        }

        // With fewer than three items, the gap view named after the count is hidden, e.g. two
        // items hide menu_gap_2; a missing view is skipped.
        if (strings.length < 3) {
            int menu_gap = mContext.getResources().getIdentifier("menu_gap_" + strings.length, "id", mContext.getPackageName());
            View v = container.findViewById(menu_gap);
            if(v != null){
                v.setVisibility(View.GONE);
            }
        }

        Button cancel = container.findViewById(R.id.menu_cancel);
        cancel.setTextColor(CommonUtils.getColorById(R.color.login_btn_blue));
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The background drawable is set along with outside-touch so taps outside the sheet close it.
     */
    public void showMenu(View rootView) {
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public interface onMenuClickListener {

        void onMenuClicked(int itemId);
    }

}
