/*
 * Binds the home page's virtual device tiles from a list the adapter holds by reference, not a
 * copy, so moves and removals change the caller's list too. The device type id serves as the view
 * type and is passed into each holder, so a holder is only recycled for tiles of the same type.
 * Taps go to the card listener. A long press hands the holder to the drag listener. Moves and
 * dismissals are applied to the list first and then announced to the RecyclerView.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.holder.HomeVirtualDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

import java.util.Collections;
import java.util.List;

/**
 * Grid of the virtual (demo) devices on the home page. A tap opens the virtual device and its
 * close button closes its entrance; a long press starts dragging the tile, and a move reorders
 * the list.
 */
public class HomeVirtualDeviceAdapter extends RecyclerView.Adapter<HomeVirtualDeviceViewHolder> implements ItemTouchHelperAdapter {

    private final Context context;
    private final NewCardOnClickListener listener;
    /**
     * Not final because updateAdapter swaps in a new list and redraws every tile.
     */
    private List<HomeDeviceData> deviceList;
    private OnItemDragListener onItemDragListener;

    public HomeVirtualDeviceAdapter(Context context, NewCardOnClickListener listener, List<HomeDeviceData> deviceList) {
        this.context = context;
        this.listener = listener;
        this.deviceList = deviceList;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public void updateAdapter(List<HomeDeviceData> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the device type as the view type keeps each holder built for one type, so a holder
        // made for one kind of device is never rebound to another kind.
        return deviceList.get(position).getDeviceTypeId();
    }

    @NonNull
    @Override
    public HomeVirtualDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeVirtualDeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_virtual_device_item, parent, false), context, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVirtualDeviceViewHolder holder, int position) {
        HomeDeviceData data = deviceList.get(position);
        holder.updateData(data);
        // The click lambdas capture the item, not its position, so a tile moved by notifyItemMoved
        // without rebinding still reports its own device.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(data);
            }
        });
        holder.itemView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onVirtualCloseClick(data);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemDragListener != null) {
                onItemDragListener.onDrag(holder);
            }
            // Returning true consumes the long press even when no drag listener is set, so the
            // release does not also fire the tap.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // An index outside the list leaves it untouched and reports the move as refused.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= deviceList.size() || toPosition >= deviceList.size()) {
            return false;
        }
        // Only the two entries are exchanged; moving 0 to 2 swaps items 0 and 2 and leaves item 1
        // where it was.
        Collections.swap(deviceList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from the list before notifying, so the count the RecyclerView reads
        // afterwards already matches.
        deviceList.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemDragListener {
        void onDrag(RecyclerView.ViewHolder holder);
    }
}
