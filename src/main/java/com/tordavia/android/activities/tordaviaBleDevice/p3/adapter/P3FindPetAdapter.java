/*
 * Turns a list of ScanPetData, owned by the caller, into plain text rows built in code. Each bind
 * looks up the pet, writes its name, RSSI and link state, and routes taps to the listener with the
 * row's position at tap time. The list is held by reference, so the caller changes it and then
 * notifies the adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ScanPetData;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The pets whose P3 was found nearby, with the signal strength; a tap asks that P3 to ring. A row
 * whose P3 answered the ring (needStartAni) blinks once; a row shows when its P3 is linking or linked.
 */
public class P3FindPetAdapter extends RecyclerView.Adapter<P3FindPetAdapter.PetViewHolder> {

    public interface OnClickListener {
        void onViewClick(ScanPetData data, int position);
    }

    private final Context context;
    private final List<ScanPetData> scanPetDataList;
    private final OnClickListener listener;

    public P3FindPetAdapter(Context context, List<ScanPetData> scanPetDataList, OnClickListener listener) {
        this.context = context;
        this.scanPetDataList = scanPetDataList;
        this.listener = listener;
    }

    public List<ScanPetData> getScanPetDataList() {
        return scanPetDataList;
    }

    @NonNull
    @Override
    public PetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Converts 12 dp to pixels: on a screen of density 3 this gives 12 * 3 = 36 px of padding
        // on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PetViewHolder holder, int position) {
        ScanPetData data = scanPetDataList.get(position);
        Pet pet = UserInforUtils.getPetById(data.getPetId());
        // A pet id with no pet in the user's data falls back to the Bluetooth address of the scan,
        // so the row still shows.
        String name = pet != null ? pet.getName() : data.getDeviceScanResult().getDevice().getAddress();
        // The presenter marks the row while its P3 links and once it is linked.
        String state = data.isConnecting() ? "   " + context.getString(R.string.Connecting)
                : data.isConnected() ? "   " + context.getString(R.string.Connected) : "";
        // A row reads, for example, "Mia   -67 dBm   Connecting"; with no link state the text ends
        // after "dBm".
        holder.name.setText(name + "   " + data.getRssi() + " dBm" + state);
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, because rows may have moved since
                // binding; it is NO_POSITION (-1) while the row is being removed.
                listener.onViewClick(data, holder.getAdapterPosition());
            }
        });
        if (data.isNeedStartAni()) {
            // The flag is cleared first, so a later rebind of the same row, for example after a
            // scroll, does not blink again.
            data.setNeedStartAni(false);
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(300);
            blink.setRepeatMode(Animation.REVERSE);
            // A repeat count of 3 gives four 300 ms runs: down to 0.2, up to 1, down, then up
            // again, ending fully visible after 1.2 s.
            blink.setRepeatCount(3);
            holder.name.startAnimation(blink);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return scanPetDataList == null ? 0 : scanPetDataList.size();
    }

    public static class PetViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PetViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
