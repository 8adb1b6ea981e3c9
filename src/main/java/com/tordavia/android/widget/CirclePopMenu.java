/*
 * A full-width popup menu with a fixed height, a dimmed background and three entries; the
 * constructor inflates the layout, applies the window settings and then wires every click to this
 * class, and any click in the menu closes it, with only the three entries passing their view ID to
 * the listener.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class CirclePopMenu extends PopupWindow implements View.OnClickListener{

    private View menuView;
    private OnMenuClickInterface listener;
    private int popupWindowHeight;
    private View statusView;

    public interface OnMenuClickInterface {

        public void onClickListener(int resID);

    }

    /**
     * popupWindowHeight must be stored before initPopMenu runs, because initPopMenu reads it to
     * set the window height.
     */
    public CirclePopMenu(Context context, int popupWindowHeight, OnMenuClickInterface listener) {
        super(context);
        this.popupWindowHeight = popupWindowHeight;
        LayoutInflater inflater = LayoutInflater.from(context);
        menuView = inflater.inflate(R.layout.discover_popmenu_layout, null);
        initPopMenu();
        setContentView(menuView);
        this.listener = listener;
        initView();
    }

    private void initPopMenu(){
        TordaviaLog.d("CirclePopMenu","popupWindowHeight:" + popupWindowHeight);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(popupWindowHeight);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.Animation_Popmenu);
    }

    private void initView(){
        statusView = menuView.findViewById(R.id.pop_status_view);
        menuView.findViewById(R.id.pop_people_nearby).setOnClickListener(this);
        menuView.findViewById(R.id.pop_topic_hot).setOnClickListener(this);
        menuView.findViewById(R.id.pop_find_doctor).setOnClickListener(this);
        // A tap on the root view outside the three entries matches none of the IDs in onClick, so
        // it only dismisses the menu.
        menuView.setOnClickListener(this);
        // Unless the "petcare" region check passes, the doctor entry and its gap view are both
        // hidden, so no spacing is left behind.
        if(!UserInforUtils.checkRegionFunctionVisibility("petcare"))
        {
            menuView.findViewById(R.id.pop_find_doctor).setVisibility(View.GONE);
            menuView.findViewById(R.id.pop_find_doctor_gap).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.pop_people_nearby){
            listener.onClickListener(R.id.pop_people_nearby);
        }else if(id==R.id.pop_topic_hot){
            listener.onClickListener(R.id.pop_topic_hot);
        }else if(id==R.id.pop_find_doctor){
            listener.onClickListener(R.id.pop_find_doctor);
        }
        // This runs after every click, whether or not the listener was called.
        dismiss();
    }
}
