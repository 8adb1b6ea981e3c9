/*
 * RecyclerView adapter that copies the given device cards into its own list and builds each row in
 * code as one padded TextView with a grey right arrow. Binding shows the card's device name and
 * sets a click handler that passes that card to the listener.
 */
package com.tordavia.android.activities.setting.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own devices on the notification settings page, one row each with the device's
 * name; a tap opens that device's notification settings through the listener.
 */
public class SettingDeviceAdapter extends RecyclerView.Adapter<SettingDeviceAdapter.ViewHolder> {

    private final Context context;
    private final OnClickListener listener;
    private final List<DeviceCard> data = new ArrayList<>();

    public SettingDeviceAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the contents instead of appending to them, and null clears the list. The cards are
     * copied into the adapter's own list, so changes to the caller's list don't show until setData
     * is called again.
     */
    public void setData(List<DeviceCard> cards) {
        data.clear();
        if (cards != null) {
            data.addAll(cards);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // Converts 16 dp to pixels, for example 32 px at a density of 2.0. The same padding is
        // used on all four sides.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(CommonUtils.getColorById(R.color.black));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_gray_icon, 0);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceCard card = data.get(position);
        ((TextView) holder.itemView).setText(card.getDeviceData().getData().getName());
        // The lambda captures the card bound at this moment, and rebinding a recycled row replaces
        // its listener, so a click reports the row's current card.
        holder.itemView.setOnClickListener(v -> {
            // With a null listener the rows still take clicks, but nothing happens.
            if (listener != null) {
                listener.onViewClick(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnClickListener {
        void onViewClick(DeviceCard deviceCard);
    }
}
