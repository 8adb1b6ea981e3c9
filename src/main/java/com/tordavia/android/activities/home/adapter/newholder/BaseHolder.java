/*
 * Base RecyclerView holder that scales its item view to 103 percent when the touch helper reports
 * it selected, and back to normal size when the selection is cleared.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;

public class BaseHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void onItemSelected() {
        itemView.setScaleX(1.03f);
        itemView.setScaleY(1.03f);
    }

    @Override
    public void onItemClear() {
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
    }
}
