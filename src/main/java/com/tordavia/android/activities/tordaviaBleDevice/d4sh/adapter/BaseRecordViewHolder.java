/*
 * Gives the record adapters a shared RecyclerView holder type that only wraps the item view and
 * adds no fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecordViewHolder extends RecyclerView.ViewHolder {

    public BaseRecordViewHolder(View itemView) {
        super(itemView);
    }

}
