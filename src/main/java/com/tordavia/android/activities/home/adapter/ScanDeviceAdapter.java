/*
 * Binds a list of device scan results to RecyclerView rows, each showing an icon, a display name
 * and, when known, an owner, and hands a tapped row's DeviceScanResult to OnClickListener. The
 * caller passes the list and listener to the constructor, and setData refills that same list
 * before redrawing every row. Row icons and names come from IconUtils and DeviceUtils. The adapter
 * also has its own lookups that map a numeric device type, and for some types the advertised name,
 * to an icon drawable, a localized default name, or a MAC or serial string; all of them read
 * mContext.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ScanDeviceViewHolder> {
    /**
     * Backing list shared with the caller: the constructor stores the reference it is given, and
     * setData changes that list in place, so the caller's list and the adapter's rows are the same
     * object.
     */
    public List<DeviceScanResult> deviceResults;
    /**
     * Receives the DeviceScanResult of a tapped row; when it is null, taps do nothing.
     */
    public ScanDeviceAdapter.OnClickListener listener;
    /**
     * Used to inflate rows and to look up drawables and strings; every lookup method here calls it
     * directly.
     */
    public Context mContext;

    public ScanDeviceAdapter.OnClickListener getListener() {
        return listener;
    }

    public void setListener(ScanDeviceAdapter.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * httpResults must be a different list from deviceResults: if the adapter's own list (from
     * getData) is passed, clear empties it before addAll runs, and no rows are left.
     */
    public void setData(List<DeviceScanResult> httpResults) {
        deviceResults.clear();
        deviceResults.addAll(httpResults);
        notifyDataSetChanged();
    }

    public List<DeviceScanResult> getData() {
        return deviceResults;
    }

    /**
     * petItems must be non-null, since getItemCount and setData call methods on it directly.
     */
    public ScanDeviceAdapter(Context mContext, ScanDeviceAdapter.OnClickListener listener, List<DeviceScanResult> petItems) {
        this.listener = listener;
        this.mContext = mContext;
        this.deviceResults = petItems;
    }

    @NonNull
    @Override
    public ScanDeviceAdapter.ScanDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated against parent so its layout params apply, but not attached, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_scan_item_layout, parent, false);

        return new ScanDeviceAdapter.ScanDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDeviceAdapter.ScanDeviceViewHolder holder, final int position) {

        // When device info is null, the icon lookup gets "" instead of a name, so no call is made
        // on null here.
        holder.ivDeviceIcon.setImageResource(IconUtils.getInstance().getScanDeviceImage(deviceResults.get(position).getDeviceType(), deviceResults.get(position).getDeviceInfo() == null ? "" : deviceResults.get(position).getDeviceInfo().getName()));
        holder.tvDeviceName.setText(DeviceUtils.getDeviceName(mContext,deviceResults.get(position)));
        // The MAC line is hidden on every bind, whatever the item holds.
        holder.tvDeviceMac.setVisibility(View.GONE);

        // The owner line shows only when device info exists and its owner is neither null nor
        // empty. Every other path sets GONE explicitly, because a recycled holder keeps the
        // visibility from the row it showed before.
        if(deviceResults.get(position).getDeviceInfo() != null){
            // "".equals(null) is false, so a null owner passes the first test and is stopped by
            // the second without any call on null.
            if (!"".equals(deviceResults.get(position).getDeviceInfo().getOwner()) && deviceResults.get(position).getDeviceInfo().getOwner() != null) {
                holder.tvDeviceOwner.setVisibility(View.VISIBLE);
                holder.tvDeviceOwner.setText(deviceResults.get(position).getDeviceInfo().getOwner());
            } else {
                holder.tvDeviceOwner.setVisibility(View.GONE);
            }
        }else{
            holder.tvDeviceOwner.setVisibility(View.GONE);
        }



        // The lambda captures the position from this bind. On a tap it reads whatever item is at
        // that index in deviceResults at that moment, and it skips the call when no listener is
        // set.
        holder.rlMenuPanel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(deviceResults.get(position));
            }

        });
    }


    /**
     * Finds each child view once per inflated row so binds don't search the view tree again; the
     * ids must exist in device_scan_item_layout with these view types, or the casts fail.
     */
    public static class ScanDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceOwner, tvDeviceName, tvDeviceMac;
        public RelativeLayout rlMenuPanel;
        public ImageView ivDeviceIcon;

        public ScanDeviceViewHolder(@NonNull View view) {
            super(view);
            tvDeviceOwner = (TextView) view.findViewById(R.id.tv_device_owner);
            rlMenuPanel = (RelativeLayout) view.findViewById(R.id.rl_menu_panel);
            ivDeviceIcon = (ImageView) view.findViewById(R.id.iv_device_icon);
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            tvDeviceMac = (TextView) view.findViewById(R.id.tv_device_mac);
        }
    }

    /**
     * Row-tap callback that receives the scan result under the tapped row.
     */
    public interface OnClickListener {

        void onClick(DeviceScanResult scanResult);
    }


    /**
     * Maps a device type, refined by the advertised name for some types, to a search-screen
     * drawable id. Types with no case return 0, while cases that break out of the switch reach the
     * K2 drawable at the end. Example: type 10 with "Tordavia_AQ1S" returns dev_aq1s_search, but
     * type 10 with "Tordavia_X" breaks and returns dev_k2_search.
     */
    public final int getDeviceIcon(int deviceType, String deviceName) {
        switch (deviceType) {
            case 5:
                return R.drawable.dev_cozy_search;

            case 6:
                return R.drawable.dev_d2_search;

            case 7:
                return R.drawable.dev_t3_search;

            case 8:
                break;

            case 9:
                return R.drawable.dev_d3_search;

            case 10:
                if("Tordavia_AQ".equals(deviceName)) {
                    return R.drawable.dev_aq_search;
                } else if("Tordavia_AQ1S".equals(deviceName)){
                    return R.drawable.dev_aq1s_search;
                } else if("Tordavia_AQ_2".equals(deviceName)){
                    return R.drawable.dev_aq2_search;
                }
                break;

            case 11:
                // All three branches return the same drawable, so every type-11 name gets
                // dev_d4_1_search.
                if("Tordavia_D4-1".equals(deviceName)) {
                    return R.drawable.dev_d4_1_search;
                } else if("Tordavia_D4-2".equals(deviceName)){
                    return R.drawable.dev_d4_1_search;
                }else{
                    return R.drawable.dev_d4_1_search;

                }
            case 12:
                if("Tordavia_P3D".equals(deviceName)){
                    return R.drawable.dev_p3d_search;
                }else{
                    return R.drawable.dev_p3c_search;
                }

            case 14:
                if("Tordavia_W5".equals(deviceName)) {
                    return R.drawable.dev_w5_search;
                }else if("Tordavia_W5C".equals(deviceName)){
                    return R.drawable.dev_w5c_search;
                }else if("Tordavia_W5N".equals(deviceName)){
                    return R.drawable.dev_w5n_search;
                }  else if("Tordavia_W4X".equals(deviceName)){
                    return R.drawable.dev_w4x_search;
                } else if("Tordavia_W4XUVC".equals(deviceName)){
                    return R.drawable.dev_w4x_uvc_search;
                }else if("Tordavia_CTW2".equals(deviceName)){
                    return R.drawable.dev_ctw2_search;
                }  else if("Tordavia_W4XUVC".equals(deviceName)){
                    return R.drawable.dev_w4x_uvc_search;
                }
                // unmatched names fall through to the next case
            case 17:
                    // Reached both by type 17 and by type-14 names not matched above, so both get
                    // the AQR drawable; for example type 14 with "Tordavia_W6" returns
                    // dev_aqr_search.
                    return R.drawable.dev_aqr_search;
            case 15:
                if("Tordavia_T4_2".equals(deviceName)) {
                    return R.drawable.dev_t4_2_search;
                }else{
                    return R.drawable.dev_t4_search;
                }
            case 16:
                return R.drawable.dev_k3_search;
            case 18:
                return R.drawable.dev_r2_search;
            // Both HG names give dev_hg_search. Any other type-22 name falls into case 19 and,
            // matching neither AQH1 name, ends with dev_aqh1_l_search.
            case 22:
                if("Tordavia_HG".equals(deviceName)) {
                    return R.drawable.dev_hg_search;
                }else if("Tordavia_HG_P".equals(deviceName)) {
                    return R.drawable.dev_hg_search;
                }
                // unmatched names fall through to the next case
            case 19:
                if("Tordavia_AQH1_L".equals(deviceName)){
                    return R.drawable.dev_aqh1_l_search;
                }else if("Tordavia_AQH1_H".equals(deviceName)){
                    return R.drawable.dev_aqh1_h_search;
                }
                // Default for type 19 when neither AQH1 name matches, and for type-22 names that
                // fell through.
                return R.drawable.dev_aqh1_l_search;

            case 20:
                return R.drawable.dev_d4s_search;
            case 21:
                if("Tordavia_T5_2".equals(deviceName)) {
                    return R.drawable.dev_t5_2_search;
                }else{
                    return R.drawable.dev_t5_search;
                }
            case 24:
                return R.drawable.dev_ctw3_search;
            case 25:
                if("Tordavia_A_D4SH2".equals(deviceName)) {
                    return R.drawable.dev_d4sh_2_search;
                }  else{
                    return R.drawable.dev_d4sh_search;
                }
            case 26:
                if("Tordavia_A_D4H2".equals(deviceName)) {
                    return R.drawable.dev_d4h_2_search;
                }  else{
                    return R.drawable.dev_d4h_search;
                }
            case 27:
                return R.drawable.dev_t6_search;
            case 28:
                return R.drawable.dev_t7_search;
            default:
                // Unlisted types, such as 13 or 23, return 0 rather than a drawable id.
                return 0;
        }

        // Only reached through break: type 8, or type 10 with a name other than the three AQ
        // names.
        return R.drawable.dev_k2_search;
    }

    /**
     * For types 5 and 6 the identifier is cut from the SSID of the wrapped scan result, after a
     * prefix built from a string resource. The other listed types read the MAC from device info,
     * which must then be non-null. Any other type gives an empty string.
     */
    public final String getDeviceMacOrSN(DeviceScanResult scanResult) {
        switch (scanResult.getDeviceType()) {
            case 5: {
                // Example: with a resource value "Pfx", the prefix is "PfxHW1_", and the SSID
                // "PfxHW1_A1B2" yields "A1B2". If the prefix is absent, indexOf gives -1, so the
                // substring starts at prefix.length() - 1.
                String prefix = mContext.getResources().getString(R.string.default_cozy_ap_name) + "HW1_";
                return scanResult.getScanResult().SSID.substring(scanResult.getScanResult().SSID.indexOf(prefix) + prefix.length());
            }
            case 6: {
                // Same cut with a "_" separator: with a prefix "Abc_", the SSID "Abc_0042" yields
                // "0042".
                String prefix = mContext.getResources().getString(R.string.default_d2_ap_name) + "_";
                return scanResult.getScanResult().SSID.substring(scanResult.getScanResult().SSID.indexOf(prefix) + prefix.length());
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                // This list covers more types than the icon and name lookups (29 and 31 included),
                // and getScanResult() is not read for any of them.
                return scanResult.getDeviceInfo().getMac();
            default:
                return "";
        }
    }

    /**
     * Returns a localized default name chosen by device type and, for several types, by the
     * advertised name from device info, which must be non-null for those types. Unlisted types
     * give an empty string. Type 12 and unmatched type-14 names leave the switch and are split by
     * the P3D check after it.
     */
    public final String getDeviceName(DeviceScanResult scanResult) {
        switch (scanResult.getDeviceType()) {
            case 5:
                return mContext.getResources().getString(R.string.Device_z1_name);
            case 6:
                return mContext.getResources().getString(R.string.Device_mini_name);
            case 7:
                return mContext.getResources().getString(R.string.T3_name_default);
            case 8:
                return mContext.getResources().getString(R.string.K2_name_default);
            case 9:
                return mContext.getResources().getString(R.string.D3_name_default);
            case 10:
                // Any type-10 name other than the two checked here, including "Tordavia_AQ1S",
                // gets the AQ1S name.
                if ("Tordavia_AQ".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.Aq_name_default);
                } else if ("Tordavia_AQ_2".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.AQ2_name_default);
                }
                return mContext.getResources().getString(R.string.AQ1S_name_default);
            case 11:
                if ("Tordavia_D4-1".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4_1_name_default);
                } else if ("Tordavia_D4-2".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4_name_default);
                } else {
                    return mContext.getResources().getString(R.string.D4_name_default);
                }
            case 12:
                // Type 12 leaves the switch so that the P3D/P3C choice after it applies.
                break;
            case 14:
                if ("Tordavia_W5C".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W5c_name_default);
                }  else if ("Tordavia_W5".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W5_name_default);
                }else if ("Tordavia_W4X".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W4X_name_default);
                }  else if ("Tordavia_W4XUVC".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W4X_UVC_name_default);
                }else if ("Tordavia_W5N".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W5N_name_default);
                }else if ("Tordavia_CTW2".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.CTW2_name_default);
                }  else if ("Tordavia_W4XUVC".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.W4X_UVC_name_default);
                }
                // Type-14 names not matched above leave the switch. They are not "Tordavia_P3D", so
                // they get the P3C name.
                break;
            case 15:
                if("Tordavia_T4_2".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.T4_2_name_default);
                }else{
                    return mContext.getResources().getString(R.string.T4_name_default);
                }
            case 16:
                return mContext.getResources().getString(R.string.K3_name_default);

            case 17:
                return mContext.getResources().getString(R.string.Aqr_name_default);
            case 18:
                return mContext.getResources().getString(R.string.R2_name_default);
            case 22:
                if("Tordavia_HG".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.HG_name_default);
                }else if("Tordavia_HG_P".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.HG_p_name_default);
                }
                // unmatched names fall through to the next case
            case 19:
                // Returned for type 19 and for type-22 names other than the two HG names above.
                return mContext.getResources().getString(R.string.Aqh1_name_default);
            case 20:
                return mContext.getResources().getString(R.string.D4S_name_default);
            case 21:
                if("Tordavia_T5_2".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.T5_2_name_default);
                }else{
                    return mContext.getResources().getString(R.string.T5_name_default);
                }
            // Both names ending in _100 give the CTW3 100 name; every other type-24 name gets the
            // plain CTW3 name.
            case 24:
                if("Tordavia_CTW3_100".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.Ctw3_100_name_default);
                }
                else if("Tordavia_CTW3UV_100".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.Ctw3_100_name_default);
                }
                else if("Tordavia_CTW3UV".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.Ctw3_name_default);
                }
                else if("Tordavia_CTW3_2".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.Ctw3_name_default);
                }
                else if("Tordavia_CTW3".equals(scanResult.getDeviceInfo().getName())){
                    return mContext.getResources().getString(R.string.Ctw3_name_default);
                }
                else{
                    return mContext.getResources().getString(R.string.Ctw3_name_default);
                }
            // Only the two D4SH3 spellings, with or without "A_", give the D4SH3 name; every other
            // type-25 name gets the D4SH name.
            case 25:
                if("Tordavia_A_D4SH".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4SH_name_default);
                } else if( "Tordavia_A_D4SH2".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4SH_name_default);

                }else if( "Tordavia_D4SH3".equals(scanResult.getDeviceInfo().getName()) ||
                        "Tordavia_A_D4SH3".equals(scanResult.getDeviceInfo().getName())
                ) {
                    return mContext.getResources().getString(R.string.D4SH3_name_default);
                }else {
                    return mContext.getResources().getString(R.string.D4SH_name_default);

                }
            // Only the two D4H3 spellings give the D4H3 name; every other type-26 name gets the
            // D4H name.
            case 26:
                if("Tordavia_A_D4H".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4H_name_default);
                }else if("Tordavia_A_D4H2".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4H_name_default);
                }else if("Tordavia_D4H3".equals(scanResult.getDeviceInfo().getName()) ||
                        "Tordavia_A_D4H3".equals(scanResult.getDeviceInfo().getName())) {
                    return mContext.getResources().getString(R.string.D4H3_name_default);
                }else{
                    return mContext.getResources().getString(R.string.D4H_name_default);

                }
            case 27:
                return mContext.getResources().getString(R.string.T6_name_default);
            case 28:
                return mContext.getResources().getString(R.string.T7_name_default);
            default:
                return "";
        }
        // Reached only by type 12 and by type-14 names not matched in the switch; device info must
        // be non-null here too.
        if("Tordavia_P3D".equals(scanResult.getDeviceInfo().getName())){
            return mContext.getResources().getString(R.string.P3D_name_default);
        }
        return mContext.getResources().getString(R.string.P3C_name_default);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows any change the caller makes to it,
        // but RecyclerView sees a change only after a notify call such as the one in setData.
        return deviceResults.size();
    }
}
