/*
 * A five-item menu shown in a single five-column grid row through K2MenuAdapter, built from fixed
 * string and drawable resources. Clicks from the adapter are forwarded to OnMenuClickListener. The
 * public methods change the selected, mask and running flags on the adapter's items in place and
 * then refresh the whole grid.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.K2MenuAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2MenuItem;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class K2HomeMenuView extends LinearLayout implements K2MenuAdapter.OnClickListener {

    private Context mContext;
    private RecyclerView rvK2Menu;
    private K2MenuAdapter k2MenuAdapter;
    private Activity activity;
    private OnMenuClickListener onMenuClickListener;

    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public K2HomeMenuView(Context context) {
        super(context);
        mContext = context;
        // The cast requires an Activity context, which is later used for strings and the grid
        // layout manager.
        activity = (Activity) context;
        initView();
    }

    public K2HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    public K2HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflating without a parent ignores the layout root's own params, so addView supplies
        // MATCH_PARENT for both dimensions.
        View view = LayoutInflater.from(mContext).inflate(R.layout.k2_menu_layout, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rvK2Menu = view.findViewById(R.id.rv_k2_menu);
        // Five columns hold all five items in one row.
        rvK2Menu.setLayoutManager(new GridLayoutManager(activity, 5));
        List<K2MenuItem> menu = new ArrayList<>();
        menu.add(new K2MenuItem(activity.getString(R.string.Cozy_setting_power), R.drawable.k2_turn_on_icon, R.drawable.k2_turn_on_icon,false));
        menu.add(new K2MenuItem(activity.getString(R.string.Cozy_auto), R.drawable.k2_auto_white, R.drawable.k2_auto_green,false));
        menu.add(new K2MenuItem(activity.getString(R.string.Mute), R.drawable.k2_power_one_white, R.drawable.k2_power_one_green,false));
        menu.add(new K2MenuItem(activity.getString(R.string.Standard), R.drawable.k2_power_two_white, R.drawable.k2_power_two_green,false));
        menu.add(new K2MenuItem(activity.getString(R.string.Powerful), R.drawable.k2_power_three_white, R.drawable.k2_power_three_green,false));
        k2MenuAdapter = new K2MenuAdapter(activity, this);
        k2MenuAdapter.setData(menu);
        rvK2Menu.setAdapter(k2MenuAdapter);
    }

    @Override
    public void onViewClick(K2MenuItem menuItem, int position) {
        // Clicks are dropped when no listener is set.
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(menuItem, position);
        }
    }

    /**
     * Makes the given position the only selected item. Position 0 is ignored and leaves every flag
     * unchanged; for example, position 3 selects item 3 and clears items 0, 1, 2 and 4.
     */
    public void changeMenuBtnState(int position) {
        if (position != 0) {
            ArrayList<K2MenuItem> data = k2MenuAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setSelected(true);
                } else {
                    data.get(i).setSelected(false);
                }
            }
            k2MenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets or clears selection on every item, including item 0, which changeMenuBtnState never
     * touches.
     */
    public void changeAllMenuBtnState(boolean isSelected) {
        ArrayList<K2MenuItem> data = k2MenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(isSelected);
        }
        k2MenuAdapter.notifyDataSetChanged();
    }

    public void changeAllMask(boolean isMask) {
        ArrayList<K2MenuItem> data = k2MenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMask(isMask);
        }
        k2MenuAdapter.notifyDataSetChanged();
    }

    /**
     * Unmasks only the item at index and masks all the others. An index outside the list masks
     * every item.
     */
    public void changeSingleMaskVisible(int index) {
        ArrayList<K2MenuItem> data = k2MenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == index) {
                data.get(i).setMask(false);
            } else {
                data.get(i).setMask(true);
            }
        }
        k2MenuAdapter.notifyDataSetChanged();
    }

    /**
     * index must be a valid list position, because the item is read directly with get.
     */
    public void changeMenuAniState(int index, boolean isRun) {
        k2MenuAdapter.getData().get(index).setRun(isRun);
        k2MenuAdapter.notifyDataSetChanged();
    }

    public void changeAllMenuAniState(boolean isRun) {
        ArrayList<K2MenuItem> data = k2MenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setRun(isRun);
        }
        k2MenuAdapter.notifyDataSetChanged();
    }

    public interface OnMenuClickListener {
        /**
         * Receives the clicked item together with its position in the adapter's list.
         */
        void onMenuClick(K2MenuItem k2MenuItem, int position);

    }
}
