/*
 * Fades each newly added row in from a low alpha, then hands it to RecyclerView's default add
 * animation.
 */
package com.tordavia.android.activities.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class SkeletonItemAnimator extends DefaultItemAnimator {

    @Override

    public boolean animateAdd(@NonNull final RecyclerView.ViewHolder holder) {

        View itemView = holder.itemView;

        // Start and end alpha are both offset by 0.01 per adapter position: the row at position 3
        // animates from 0.03 to 1.03 over 300 ms.
        itemView.setAlpha(0f + holder.getAdapterPosition()*0.01f);

        itemView.animate()

                .alpha(1f + holder.getAdapterPosition()*0.01f)

                .setDuration(300)

                .start();

        return super.animateAdd(holder);

    }
}
