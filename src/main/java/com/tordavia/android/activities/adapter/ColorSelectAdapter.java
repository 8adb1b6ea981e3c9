/*
 * Shows a fixed palette of colour circles in a RecyclerView, one row per entry in
 * Constants.TOILET_CHART_LIST_COLORS. The row at currentIndex is marked with a white ring and a
 * centre dot. Taps are reported to an OnClickListener together with the held Pet and the tapped
 * colour string.
 */
package com.tordavia.android.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.Constants;
import com.tordavia.oversea.R;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.PetColorViewHolder> {

    public Pet pet;
    public Context mContext;
    public OnClickListener listener;
    public OnClickListener getListener () {
        return listener;
    }
    /**
     * Compared with each bound position, so a value outside 0 to getItemCount()-1 leaves every row
     * unmarked.
     */
    public long currentIndex;
    public ColorSelectAdapter (Context context, int currentIndex, Pet pet,OnClickListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.pet = pet;
        this.currentIndex = currentIndex;
    }

    /**
     * Only stores the index; rows already on screen keep their old marking until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setCurrentIndex (long currentIndex) {
        this.currentIndex = currentIndex;
    }

    @NonNull
    @Override
    public PetColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_color_select_item,parent,false);
        return new PetColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PetColorViewHolder holder, final int position) {
        // Backgrounds come from the circle array but the row count comes from the colours array,
        // so TOILET_CHART_LIST_COLOR_CIRCLE must hold at least as many entries as
        // TOILET_CHART_LIST_COLORS.
        holder.viewColor.setBackgroundResource(Constants.TOILET_CHART_LIST_COLOR_CIRCLE[position]);
        holder.viewCenter.setBackgroundResource(Constants.TOILET_CHART_LIST_COLOR_CIRCLE[position]);

        if(position == currentIndex){
            holder.viewWhite.setVisibility(View.VISIBLE);
            holder.viewCenter.setVisibility(View.VISIBLE);
        }else{
            holder.viewWhite.setVisibility(View.GONE);
            holder.viewCenter.setVisibility(View.GONE);
        }

        holder.viewColor.setOnClickListener(view -> {
            // The tap passes the same index into the colours array, so position 2 reports
            // TOILET_CHART_LIST_COLORS[2]; with no listener set the tap does nothing.
            if (listener != null) {
                listener.onViewClick(pet,position,Constants.TOILET_CHART_LIST_COLORS[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Constants.TOILET_CHART_LIST_COLORS.length;


    }

    public static class PetColorViewHolder extends RecyclerView.ViewHolder {

        public View viewColor;
        public View viewWhite;
        public View viewCenter;

        public PetColorViewHolder(@NonNull View itemView) {
            super(itemView);

            viewColor = itemView.findViewById(R.id.view_color);
            viewWhite = itemView.findViewById(R.id.view_white);
            viewCenter = itemView.findViewById(R.id.view_center);
        }

    }


    public interface OnClickListener {

        public void onViewClick(Pet pet,int position,String color);
    }
}
