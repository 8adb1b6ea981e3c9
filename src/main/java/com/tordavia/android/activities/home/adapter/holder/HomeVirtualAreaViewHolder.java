/*
 * Shows a section of virtual devices as a nested two-column grid inside one row of the home list.
 * updateData builds the inner adapter, layout manager and drag support on its first call, and
 * after that only hands each new list to that adapter, so repeated binds reuse one setup. The
 * listener and list fields are refreshed on every call, and the drag callback reads them when a
 * drag happens.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.HomeVirtualDeviceAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.pet.PetItemTouchHelperCallback;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class HomeVirtualAreaViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    public Context context;

    public LinearLayout parentPanel;
    public TextView tvVirtualDevice;
    public RecyclerView rvVirtualDevice;

    public HomeVirtualDeviceAdapter homeVirtualDeviceAdapter;
    public NewCardOnClickListener listener;
    /**
     * Kept so the drag callback can map a dragged row's layout position back to its device entry.
     * It is replaced on each updateData call.
     */
    private List<HomeDeviceData> homeVirtualDeviceList;

    public HomeVirtualAreaViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();

        parentPanel = itemView.findViewById(R.id.rl_parent_panel);
        tvVirtualDevice = itemView.findViewById(R.id.tv_virtual_device);
        rvVirtualDevice = itemView.findViewById(R.id.rv_virtual_device);
    }

    public void updateData(List<HomeDeviceData> homeVirtualDeviceList, NewCardOnClickListener listener) {
        this.listener = listener;
        this.homeVirtualDeviceList = homeVirtualDeviceList;
        // The adapter is null only before the first bind. The grid, adapter and touch helper are
        // wired once, so a later bind does not create and attach another ItemTouchHelper to the
        // same RecyclerView.
        if (homeVirtualDeviceAdapter == null) {
            homeVirtualDeviceAdapter = new HomeVirtualDeviceAdapter(context, listener, homeVirtualDeviceList);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            rvVirtualDevice.setLayoutManager(layoutManager);
            rvVirtualDevice.setAdapter(homeVirtualDeviceAdapter);

            PetItemTouchHelperCallback callback = new PetItemTouchHelperCallback(homeVirtualDeviceAdapter);
            callback.setDragListener(new PetItemTouchHelperCallback.IsDragListener() {
                @Override
                public void isDrag(boolean dragged, RecyclerView.ViewHolder viewHolder) {
                    // Only the family owner may reorder virtual devices
                    if (FamilyUtils.getInstance().isCurrentFamilyOwner(context)) {
                        // Reads the outer fields rather than values captured at setup. A drag
                        // after a later updateData therefore reports the current listener and the
                        // entry at the row's layout position in the current list. That position
                        // must be a valid index into the list.
                        HomeVirtualAreaViewHolder.this.listener.onVirtualDraged(viewHolder,
                                HomeVirtualAreaViewHolder.this.homeVirtualDeviceList.get(viewHolder.getLayoutPosition()));
                    }
                }
            });
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            // The adapter begins a drag by calling this hook with a holder. The touch helper then
            // drives the move through the callback above.
            homeVirtualDeviceAdapter.setOnItemDragListener(holder -> touchHelper.startDrag(holder));
            touchHelper.attachToRecyclerView(rvVirtualDevice);
        } else {
            homeVirtualDeviceAdapter.updateAdapter(homeVirtualDeviceList);
        }
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
