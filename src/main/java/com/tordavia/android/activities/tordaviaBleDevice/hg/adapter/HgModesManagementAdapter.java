/*
 * Binds a mutable list of ModeData into rows built in code (name label, delete label, drag handle)
 * and implements the ItemTouchHelperAdapter callbacks for removal by id and swapping during drags.
 * The allowMove and centigrade flags apply to every row, and each setter rebinds the whole list.
 * While allowMove is set, name clicks are ignored and delete is hidden. A touch-down on a row's
 * handle asks the owner to start a drag through OnItemDragListener, and each accepted swap is
 * reported to OnMoveListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.oversea.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The dryer's modes on the mode management screen: name, temperature and drying time per row.
 * Modes the user added (type 0) can be deleted; in sort mode (setIsAllowMove) a row is dragged by
 * its handle and the list order changes with it.
 */
public class HgModesManagementAdapter extends RecyclerView.Adapter<HgModesManagementAdapter.ModeViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * onViewClick gets the mode and its current adapter position; onClickDelete gets the mode
     * whose delete label was tapped.
     */
    public interface OnClickListener {
        void onViewClick(ModeData modeData, int position);

        void onClickDelete(ModeData modeData);
    }

    /**
     * Called with the row's holder on touch-down of its handle, so the owner can start the drag
     * itself.
     */
    public interface OnItemDragListener {
        void onDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * Told the two positions of each swap that onItemMove accepted.
     */
    public interface OnMoveListener {
        void onMoveItem(int fromPosition, int toPosition);
    }

    private final Context context;
    private final OnClickListener listener;
    private final List<ModeData> modes;
    private OnItemDragListener onItemDragListener;
    private OnMoveListener onMoveListener;
    private boolean allowMove;
    /**
     * Display unit only: true shows Celsius, false converts to Fahrenheit. The stored value is
     * never changed.
     */
    private boolean centigrade = true;

    /**
     * The list is kept by reference and refilled by setData, so it must be mutable.
     */
    public HgModesManagementAdapter(Context context, OnClickListener listener, List<ModeData> modes) {
        this.context = context;
        this.listener = listener;
        this.modes = modes;
    }

    public void setData(List<ModeData> data) {
        // Skips the clear when handed its own list, because clearing first would empty the data
        // before addAll copied it.
        if (data != modes) {
            modes.clear();
            modes.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ModeData> getData() {
        return modes;
    }

    public void setIsAllowMove(boolean allowMove) {
        this.allowMove = allowMove;
        notifyDataSetChanged();
    }

    public void setIsCentigrade(boolean centigrade) {
        this.centigrade = centigrade;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModeViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHolder holder, int position) {
        ModeData data = modes.get(position);
        // getTemp is read as hundredths of a degree Celsius: 6000 gives 60℃, or 60 * 9 / 5 + 32 =
        // 140℉, and %.0f rounds to a whole degree.
        float celsius = data.getTemp() / 100f;
        String temp = centigrade ? String.format(Locale.getDefault(), "%.0f℃", celsius)
                : String.format(Locale.getDefault(), "%.0f℉", celsius * 9 / 5 + 32);
        // getDryTime is divided by 60 with integer division, so 1800 shows 30 and 1790 shows 29,
        // followed by the minute unit string.
        holder.name.setText(data.getModeName() + "\n" + temp + "  " + data.getDryTime() / 60 + context.getString(R.string.Unit_min));
        holder.name.setOnClickListener(v -> {
            if (listener != null && !allowMove) {
                // The position is read at click time instead of being captured at bind time, so it
                // stays right after moves or removals that did not rebind this row.
                listener.onViewClick(data, holder.getAdapterPosition());
            }
        });
        // Delete is offered only for modes of type 0, and never in sort mode.
        holder.delete.setVisibility(!allowMove && data.getModeType() == 0 ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickDelete(data);
            }
        });
        holder.handle.setVisibility(allowMove ? View.VISIBLE : View.GONE);
        holder.handle.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && onItemDragListener != null) {
                onItemDragListener.onDrag(holder);
            }
            // Returning false leaves the touch unconsumed, so the view keeps its normal handling
            // after the drag is requested.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    /**
     * Removes the mode with this id (the screen passes the id of the mode it deleted).
     */
    @Override
    public void onItemDismiss(int id) {
        // Searches by id, not by position. The first match is removed, and an unknown id changes
        // nothing.
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).getId() == id) {
                modes.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Out-of-range positions are refused with false, so the swap below cannot throw
        // IndexOutOfBoundsException.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= modes.size() || toPosition >= modes.size()) {
            return false;
        }
        // Swaps rather than removing and reinserting. For positions 0 and 2 in [A,B,C] the list
        // becomes [C,B,A], which equals a move only when the two positions are adjacent.
        Collections.swap(modes, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (onMoveListener != null) {
            onMoveListener.onMoveItem(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Builds its row in code: a weighted name label that fills the spare width, then the delete
     * and handle labels. Padding is 12dp scaled by display density, for example 36 px at density
     * 3.
     */
    public static class ModeViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView delete;
        final TextView handle;

        ModeViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // RecyclerView layout params make each row fill the list width and wrap its height.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(pad, pad, pad, pad);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            delete = new TextView(context);
            delete.setText(context.getString(R.string.Delete));
            delete.setPadding(pad, pad, pad, pad);
            row.addView(delete);
            handle = new TextView(context);
            handle.setText("≡");
            handle.setPadding(pad, pad, pad, pad);
            row.addView(handle);
        }
    }
}
