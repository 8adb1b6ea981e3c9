/*
 * RecyclerView adapter that shows each string of an array as one text row, in array order; the
 * array must be non-null and is read by position on every bind.
 */
package com.tordavia.android.activities.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

public class PetDetailCategoryAdapter extends RecyclerView.Adapter<PetDetailCategoryAdapter.ViewHolder> {

    /**
     * Public and read directly; after replacing it, the owner must call one of the adapter's
     * notify methods for the list to change.
     */
    public String[] data;    //数据源
    public Context context;
    public PetDetailCategoryAdapter(Context context,String[] strings){
        this.context=context;
        this.data=strings;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the layout_ attributes on the item's root element are not
        // applied and the RecyclerView gives the row default layout parameters.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_pet_detail_category,null,false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.petCategoryTv.setText(data[position]);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView petCategoryTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            petCategoryTv=(TextView)itemView.findViewById(R.id.tv_pet_category);
        }
    }
}
