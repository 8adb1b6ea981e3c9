/*
 * Sets the drag and swipe rules for a RecyclerView through ItemTouchHelper and passes the
 * resulting position changes to an ItemTouchHelperAdapter. Grid and staggered-grid layouts allow
 * dragging in four directions and no swipe. Other layouts allow vertical drag and start/end swipe
 * flags. Long-press drag and automatic swipe are both turned off, so a drag only begins when
 * outside code calls ItemTouchHelper.startDrag. When a holder leaves the idle state, the drag
 * listener is told, the device vibrates, and the holder's onItemSelected runs. clearView later
 * calls onItemClear to undo that.
 */
package com.tordavia.android.activities.pet;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;

public class PetItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and dismiss as adapter positions; set once in the constructor.
     */
    public final ItemTouchHelperAdapter mAdapter;
    /**
     * Optional; when null, selection changes are not reported.
     */
    public IsDragListener dragListener;

    public PetItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置滑动类型标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Both grid layout managers get identical flags: drag in all four directions, swipe
        // disabled (0).
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //网格布局使用的是这个，为左，上，右，下
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                    | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                    | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //线性列表只能上下拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Start/end swipe flags are declared, but isItemViewSwipeEnabled returns false, so a
            // swipe can only start through ItemTouchHelper.startSwipe.
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False means touching and holding never starts a drag by itself; a drag handle or other
        // code must call startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 上下左右拖动的监听
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        TordaviaLog.d("-----onMove-----");
        // The adapter's boolean goes straight back to ItemTouchHelper; true tells it the item now
        // sits at the target's position.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * 左右滑动的监听
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        TordaviaLog.d("-----onSwiped-----");
        // Reached only for swipes started programmatically, since automatic swipe is disabled.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only entering a drag or swipe is handled; the return to idle is handled in clearView
        // instead. The listener is only ever told true here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                if (dragListener != null)
                    dragListener.isDrag(true, viewHolder);
                // A 200 ms vibration through the application context marks the start of the drag.
                Vibrator vib = (Vibrator) CommonUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(200);
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
        }
        // Super runs for every state, including idle, after the custom handling.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        TordaviaLog.d("-----clearView-----false");
        // Runs when the interaction ends, undoing what onItemSelected changed on the holder.
        if (viewHolder instanceof ItemTouchHelperViewHolder)
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
    }

    public void setDragListener(IsDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Implemented by callers that want to know which holder started being dragged.
     */
    public interface IsDragListener {
        void isDrag(boolean isOK, RecyclerView.ViewHolder viewHolder);
    }
}
