/*
 * Shows a device's feeding plan entries, one row per FeederPlanItem, with the time text partly
 * restyled, the plan name, a formatted amount and a row of pet name tags. The amount and the tags
 * both depend on device info that DeviceUtils looks up from deviceId and feedType on each bind;
 * when none is found, the bind ends early. Edit mode (isCanEdit) switches a row between a white,
 * clickable style with arrow and divider and a grey style that is not clickable. Pet tags and the
 * top-panel height are set in one-shot global layout listeners, because they need measured sizes;
 * a per-bind token on the tag container lets listeners left over from an earlier bind of a
 * recycled holder remove themselves without adding anything. items must be set before the
 * RecyclerView asks for a count, since getItemCount reads items.size().
 */
package com.tordavia.android.activities.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.mode.PetAmountItem;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceFeedListAdapter extends RecyclerView.Adapter<DeviceFeedListAdapter.DeviceFeedViewHolder> {
    /**
     * Stays null until setData or setItems stores a list; both keep the given reference and
     * neither notifies the adapter.
     */
    public List<FeederPlanItem> items;
    public Context mContext;
    /**
     * Passed with deviceId to DeviceUtils.findDeviceInfo on every bind and to the amount
     * formatter; the value 11 also selects a separate amount path.
     */
    public int feedType;
    public long deviceId;
    /**
     * Toggled through setCanEdit, which refreshes every row because arrow, divider, background and
     * click handling all depend on it.
     */
    public boolean isCanEdit = false;

    public OnClickListener listener;
    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public DeviceFeedListAdapter(Context mContext, int feedType, long deviceId) {
        this.mContext = mContext;
        this.feedType = feedType;
        this.deviceId = deviceId;
    }

    public void setData(List<FeederPlanItem> items) {
        this.items = items;
    }

    public List<FeederPlanItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FeederPlanItem> items) {
        this.items = items;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceFeedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_feed_item, viewGroup, false);
        DeviceFeedViewHolder holder = new DeviceFeedViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceFeedViewHolder holder, int i) {
        FeederPlanItem item = items.get(i);
        // timeStr is the full time text and highLightStr is its part without the unit; TextUtil
        // restyles the part matching highLightStr in light_black at size 24.
        String timeStr = item.getTimeDesc(mContext);
        String highLightStr = item.getTimeDescWithoutUnit();
        SpannableString spannableString = new SpannableString(timeStr);
        SpannableString spannableStringForAm = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, timeStr, highLightStr,
                mContext.getResources().getColor(R.color.light_black), 24, true);
        holder.tvTime.setText(spannableStringForAm);
        holder.tvName.setText(item.getName());

        // 修改UI
        if (isCanEdit) {
            holder.imgArrow.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.llPanel.setBackgroundColor(Color.WHITE);
            // Only rows bound in edit mode forward taps, and they pass the adapter position, which
            // is also the index in items.
            holder.llPanel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(i);
                }
            });
        } else {
            holder.llPanel.setBackgroundResource(R.drawable.solid_gray_device_feed_item);
            // Clearing the listener matters because a recycled holder may have carried a click
            // handler from an edit-mode bind.
            holder.llPanel.setOnClickListener(null);
            holder.viewLine.setVisibility(View.GONE);
            holder.imgArrow.setVisibility(View.INVISIBLE);
        }

        // 喂食量
        DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, feedType);
        // On this early return, amount, pet tags, top-panel height and tag-row visibility are left
        // untouched for this bind.
        if (deviceInfos == null) {
            return ;
        }
        // For feedType 11, deviceInfos is cast to D4Record and its settings factor goes to the
        // amount formatter along with the item amount; other types format the amount alone.
        if (feedType == 11) {
            holder.tvAmount.setText(DeviceUtils.getAmountFormatDesc(((D4Record)deviceInfos).getSettings().getFactor(), item.getAmount(), feedType, mContext));
        } else {
            holder.tvAmount.setText(DeviceUtils.getAmountFormatDesc(item.getAmount(), feedType, mContext));
        }

        List<PetAmountItem> petAmounts = item.getPetAmount();
        // Drops tags added by an earlier bind of this recycled holder before any new ones are
        // queued.
        holder.llPetNames.removeAllViews();
        // A fresh object on each bind; a layout listener compares it with the container's current
        // tag, so once the holder has been rebound, the older listeners see a different tag and
        // exit.
        final Object bindToken = new Object();
        holder.llPetNames.setTag(bindToken);
        if (!CollectionUtil.isEmpty(petAmounts)) {
            for (PetAmountItem petAmountItem : petAmounts) {
                if (!TextUtils.isEmpty(petAmountItem.getPetId())) {
                    Pet tarPet = null;
                    // Entries with an empty pet id are skipped. For a device without shared info
                    // the pet comes from the user's own pets by id; for a shared device it is
                    // searched by id in the shared pet list. Entries whose pet is not found add no
                    // tag.
                    if (deviceInfos.getDeviceShared() == null) {
                         tarPet = UserInforUtils.getPetById(petAmountItem.getPetId());
                    } else {
                        List<Pet> pets = deviceInfos.getDeviceShared().getPets();
                        if (pets != null) {
                            for (Pet pet : pets) {
                                if (pet.getId().equals(petAmountItem.getPetId())) {
                                    tarPet = pet;
                                    break;
                                }
                            }
                        }
                    }
                    if (tarPet == null) {
                        continue;
                    }
                    // 动态创建宠物标签
                    Pet finalTarPet = tarPet;
                    // One listener per found pet; each adds exactly one tag on the next layout
                    // pass and then unregisters, so the tags appear in petAmounts order.
                    holder.llPetNames.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (holder.llPetNames.getTag() != bindToken) {
                                holder.llPetNames.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                return;
                            }
                            int width = holder.llPetNames.getMeasuredWidth();

                            TextView textView = (TextView) LayoutInflater.from(mContext)
                                    .inflate(R.layout.layout_feeder_pet_tag_item, null);
                            textView.setBackgroundResource(R.drawable.solid_feeder_gray_bg_tag);
                            textView.setText(finalTarPet.getName());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = ArmsUtils.dip2px(mContext, 1.5f);
                            layoutParams.rightMargin = ArmsUtils.dip2px(mContext, 1.5f);
                            // Caps each tag at a third of the container width less 1.5dp. For
                            // example, a 900px container where 1.5dp is 3px gives tags at most
                            // 297px wide.
                            textView.setMaxWidth(width / 3 - ArmsUtils.dip2px(mContext, 1.5f));
                            textView.setLayoutParams(layoutParams);
                            holder.llPetNames.addView(textView);
                            holder.llPetNames.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }
            }
        }

        // Runs once after layout to give rlTopPanel the measured height of the time text, which
        // can change with the restyled span; the listener removes itself after the first call.
        holder.tvTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = holder.tvTime.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = holder.rlTopPanel.getLayoutParams();
                layoutParams.height = height;
                holder.rlTopPanel.setLayoutParams(layoutParams);
                holder.tvTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        List<Pet> pets;
        // The tag row is shown only when the device relates to at least two pets, taken from the
        // shared pet list for shared devices or from findRelatedPets otherwise; zero, one or a
        // null list hides it.
        if (deviceInfos.getDeviceShared() != null) {
            pets = deviceInfos.getDeviceShared().getPets();
        } else {
            pets = deviceInfos.findRelatedPets();
        }
        if (pets != null && pets.size() >= 2) {
            holder.llPetNames.setVisibility(View.VISIBLE);
        } else {
            holder.llPetNames.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if neither setData nor setItems has stored a list, so one of them must run before
        // the adapter is attached.
        return items.size();
    }

    public static class DeviceFeedViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTime;
        public TextView tvName;
        public TextView tvPetName;
        public TextView tvAmount;
        public ImageView imgArrow;
        public LinearLayout llPetNames;
        public RelativeLayout rlTopPanel;
        public AutoRelativeLayout llPanel;
        public View viewLine;

        public DeviceFeedViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            imgArrow = itemView.findViewById(R.id.img_arrow);
            llPetNames = itemView.findViewById(R.id.ll_pet_names);
            rlTopPanel = itemView.findViewById(R.id.rl_top_panel);
            llPanel = itemView.findViewById(R.id.ll_panel);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Called only from rows bound while isCanEdit is true, with the tapped row's position.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
