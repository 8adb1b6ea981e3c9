/*
 * Draws a row of equal-width bars, one per pet registration step, to mark progress. The first
 * currentStep bars get the blue background and the rest the gray one. Each bar's width is derived
 * from the available width so that the bars and their gaps fill it. setCurrentStep and setWidth
 * both rebind every bar.
 */
package com.tordavia.android.activities.pet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class RegisterPetProgressAdapter extends RecyclerView.Adapter<RegisterPetProgressAdapter.RegisterPetProgressViewHolder> {

    public Context context;

    public int count=0;

    public int currentStep;

    public int width;

    public RegisterPetProgressAdapter(Context context, int count) {
        this.count = count;
        this.context = context;
        // Width in pixels: the screen width less a 15dp margin on each side and a 6dp gap between
        // bars, split evenly. For example, a 360dp screen with 4 steps gives (360 - 30 - 18) / 4 =
        // about 78dp per bar, and integer division drops any remainder pixel. A count of 0 divides
        // by zero.
        this.width = (ArmsUtils.dip2px(context, context.getResources().getConfiguration().screenWidthDp) - ArmsUtils.dip2px(context, 15) * 2 - (count - 1) * ArmsUtils.dip2px(context, 6)) / count;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setWidth(int width) {
        // Same formula as the constructor, but it starts from a width given in dp instead of the
        // screen width.
        this.width = (ArmsUtils.dip2px(context, width) - ArmsUtils.dip2px(context, 15) * 2 - (count - 1) * ArmsUtils.dip2px(context, 6)) / count;
        notifyDataSetChanged();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RegisterPetProgressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RegisterPetProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pet_register_process, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterPetProgressViewHolder registerPetProgressViewHolder, int i) {
        // Position i is step i+1. For example, with currentStep 2 and count 4, bars 0 and 1 are
        // blue and bars 2 and 3 are gray; currentStep 0 leaves every bar gray.
        if (i+1 > currentStep) {
            registerPetProgressViewHolder.progressView.setBackground(context.getResources().getDrawable(R.drawable.register_pet_title_progress_gray));
        } else {
            registerPetProgressViewHolder.progressView.setBackground(context.getResources().getDrawable(R.drawable.register_pet_title_progress_blue));
        }
        // Every bind reapplies the shared width, so after notifyDataSetChanged a setWidth call
        // reaches all bars.
        ViewGroup.LayoutParams params = registerPetProgressViewHolder.progressView.getLayoutParams();
        params.width = width;
        registerPetProgressViewHolder.progressView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class RegisterPetProgressViewHolder extends RecyclerView.ViewHolder {

        public View progressView;

        public RegisterPetProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.progress_view);
        }
    }
}
