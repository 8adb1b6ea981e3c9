/*
 * Lists the user's families as RecyclerView rows, optionally framed by an "all families" row at
 * the top and a "family manager" row at the bottom, depending on two flags. getItemCount and
 * onBindViewHolder share the same position arithmetic: when the top row is present, family rows
 * shift down by one, so position p maps to familyInforList index p-1. The row whose group id
 * equals currentFamilyId, or the top row when that id is -1, gets a tick and blue text. Taps go to
 * one of three OnClickListener callbacks according to the kind of row hit.
 */
package com.tordavia.android.activities.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilySwitchAdapter extends RecyclerView.Adapter<FamilySwitchAdapter.FamilySwitchViewHolder> {

    public Context mContext;
    public OnClickListener listener;
    /**
     * The constructor replaces this with the caller's own list, so setData's clear and addAll
     * write into that shared list rather than into a private copy.
     */
    public List<FamilyInfor> familyInforList = new ArrayList<>();
    public boolean isNeedAllFamily;
    public boolean isNeedFamilyManager;
    /**
     * A FamilyInfor group id, or -1 to select the "all families" row; with isNeedAllFamily off, -1
     * is compared with group ids like any other value.
     */
    public long currentFamilyId;

    public FamilySwitchAdapter(Context context, List<FamilyInfor> list, boolean isNeedAllFamily,
                               boolean isNeedFamilyManager, long currentFamilyId, OnClickListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.familyInforList = list;
        this.isNeedAllFamily = isNeedAllFamily;
        this.isNeedFamilyManager = isNeedFamilyManager;
        this.currentFamilyId = currentFamilyId;
    }

    public boolean isNeedAllFamily() {
        return isNeedAllFamily;
    }

    /**
     * Changing either flag alters getItemCount and the position mapping, yet neither setter
     * triggers a rebind, so call notifyDataSetChanged afterwards.
     */
    public void setNeedAllFamily(boolean needAllFamily) {
        isNeedAllFamily = needAllFamily;
    }

    public boolean isNeedFamilyManager() {
        return isNeedFamilyManager;
    }

    public void setNeedFamilyManager(boolean needFamilyManager) {
        isNeedFamilyManager = needFamilyManager;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents in place and rebinds every row, so the extra top and bottom rows
     * follow the new size automatically.
     */
    public void setData(List<FamilyInfor> list) {

        familyInforList.clear();
        familyInforList.addAll(list);
        notifyDataSetChanged();
    }

    public List<FamilyInfor> getData() {

        return familyInforList;
    }

    public long getCurrentFamilyId() {
        return currentFamilyId;
    }

    /**
     * Rebinds every row because the tick and blue text must change on both the old and the new
     * selection.
     */
    public void setCurrentFamilyId(int currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FamilySwitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_switch_item, parent, false);
        return new FamilySwitchViewHolder(view);
    }

    /**
     * Picks one of four branches from the two flags. Each branch sets the tick, text colour,
     * divider, manager icon, ownership prompt, text and click action, because holders are recycled
     * and would otherwise keep values from a row bound earlier.
     */
    @Override
    public void onBindViewHolder(@NonNull FamilySwitchViewHolder holder, int position) {

        // Layout with both extra rows: three families give five rows, where 0 is "all", 1 to 3 are
        // families at list indexes 0 to 2, and 4 (size + 1) is the manager row.
        if (isNeedAllFamily && isNeedFamilyManager) {
            // -1 means the "all" row is the selection, so only position 0 is ticked.
            if (currentFamilyId == -1) {
                if (position == 0) {
                    holder.ivTick.setVisibility(View.VISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                } else {
                    holder.ivTick.setVisibility(View.INVISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }
            } else {
                // With a specific family selected, the "all" and manager rows are never ticked;
                // the remaining rows compare their own group id.
                if (position == 0 || position == familyInforList.size() + 1) {
                    holder.ivTick.setVisibility(View.INVISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                } else {
                    // position - 1 undoes the shift caused by the "all" row.
                    if (currentFamilyId == familyInforList.get(position - 1).getGroupId()) {
                        holder.ivTick.setVisibility(View.VISIBLE);
                        holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                    } else {
                        holder.ivTick.setVisibility(View.INVISIBLE);
                        holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    }
                }
            }
            // The divider is hidden on the final row only, here position size + 1.
            holder.viewLine.setVisibility(position == familyInforList.size() + 1 ? View.GONE : View.VISIBLE);
            if (position == 0) {
                holder.ivFamilyManagerIcon.setVisibility(View.GONE);
                holder.tvFamilyPrompt.setVisibility(View.GONE);
                holder.tvFamilyName.setText(R.string.Family_all);
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAllFamily();
                    }
                });
            } else if (position == familyInforList.size() + 1) {
                holder.ivFamilyManagerIcon.setVisibility(View.VISIBLE);
                holder.tvFamilyPrompt.setVisibility(View.GONE);
                holder.tvFamilyName.setText(R.string.Family_manager);
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onFamilyManager();
                    }
                });
            } else {
                // The prompt is hidden when the family's owner equals the logged-in user's id,
                // parsed from its string form; a non-numeric id makes Long.parseLong throw.
                holder.tvFamilyPrompt.setVisibility(familyInforList.get(position - 1).getOwner() == Long.parseLong(UserInforUtils.getUser().getId()) ?
                        View.GONE : View.VISIBLE);
                holder.ivFamilyManagerIcon.setVisibility(View.GONE);
                holder.tvFamilyName.setText(familyInforList.get(position - 1).getName());
                // The lambda captures the bind-time position; each rebind sets a new listener,
                // replacing the one left by the row previously bound to this holder.
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onViewClick(familyInforList.get(position - 1));
                    }
                });
            }
        } else if (!isNeedAllFamily && !isNeedFamilyManager) {
            if (currentFamilyId == familyInforList.get(position).getGroupId()) {
                holder.ivTick.setVisibility(View.VISIBLE);
                holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
            } else {
                holder.ivTick.setVisibility(View.INVISIBLE);
                holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
            }
            holder.viewLine.setVisibility(position == familyInforList.size() - 1 ? View.GONE : View.VISIBLE);
            holder.tvFamilyPrompt.setVisibility(familyInforList.get(position).getOwner() == Long.parseLong(UserInforUtils.getUser().getId()) ?
                    View.GONE : View.VISIBLE);
            holder.ivFamilyManagerIcon.setVisibility(View.GONE);
            holder.tvFamilyName.setText(familyInforList.get(position).getName());
            holder.rlRootPanel.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onViewClick(familyInforList.get(position));
                }
            });
        } else if (isNeedAllFamily && !isNeedFamilyManager) {
            if (currentFamilyId == -1) {
                if (position == 0) {
                    holder.ivTick.setVisibility(View.VISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                } else {
                    holder.ivTick.setVisibility(View.INVISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }
            } else {
                if (position == 0) {
                    holder.ivTick.setVisibility(View.INVISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                } else {
                    if (currentFamilyId == familyInforList.get(position - 1).getGroupId()) {
                        holder.ivTick.setVisibility(View.VISIBLE);
                        holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                    } else {
                        holder.ivTick.setVisibility(View.INVISIBLE);
                        holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    }
                }
            }
            holder.viewLine.setVisibility(position == familyInforList.size() ? View.GONE : View.VISIBLE);
            if (position == 0) {
                holder.ivFamilyManagerIcon.setVisibility(View.GONE);
                holder.tvFamilyPrompt.setVisibility(View.GONE);
                holder.tvFamilyName.setText(R.string.Family_all);
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAllFamily();
                    }
                });
            } else {
                holder.tvFamilyPrompt.setVisibility(familyInforList.get(position - 1).getOwner() == Long.parseLong(UserInforUtils.getUser().getId()) ?
                        View.GONE : View.VISIBLE);
                holder.ivFamilyManagerIcon.setVisibility(View.GONE);
                holder.tvFamilyName.setText(familyInforList.get(position - 1).getName());
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onViewClick(familyInforList.get(position - 1));
                    }
                });
            }
        } else if (!isNeedAllFamily && isNeedFamilyManager) {
            // Only the bottom row is added: families keep their own indexes and the manager row
            // sits at position size, for example position 3 when there are three families.
            if (position == familyInforList.size()) {
                holder.ivTick.setVisibility(View.INVISIBLE);
                holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
            } else {
                if (currentFamilyId == familyInforList.get(position).getGroupId()) {
                    holder.ivTick.setVisibility(View.VISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
                } else {
                    holder.ivTick.setVisibility(View.INVISIBLE);
                    holder.tvFamilyName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }
            }
            holder.viewLine.setVisibility(position == familyInforList.size() ? View.GONE : View.VISIBLE);
            if (position == familyInforList.size()) {
                holder.ivFamilyManagerIcon.setVisibility(View.VISIBLE);
                holder.tvFamilyPrompt.setVisibility(View.GONE);
                holder.tvFamilyName.setText(R.string.Family_manager);
                // This branch sets the row background explicitly: white for the manager row and
                // the layout's original background for family rows. This way a recycled holder
                // does not carry the white background onto a family row.
                holder.rlRootPanel.setBackground(mContext.getResources().getDrawable(R.color.white));
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onFamilyManager();
                    }
                });
            } else {
                holder.rlRootPanel.setBackground(holder.rootBackground);
                holder.tvFamilyPrompt.setVisibility(familyInforList.get(position).getOwner() == Long.parseLong(UserInforUtils.getUser().getId()) ?
                        View.GONE : View.VISIBLE);
                holder.ivFamilyManagerIcon.setVisibility(View.GONE);
                holder.tvFamilyName.setText(familyInforList.get(position).getName());
                holder.rlRootPanel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onViewClick(familyInforList.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row per enabled flag: two families with both flags give 4, and an empty list
        // with both flags still gives the two fixed rows.
        int count = familyInforList.size();
        if (isNeedAllFamily) {
            count++;
        }
        if (isNeedFamilyManager) {
            count++;
        }
        return count;
    }


    /**
     * Caches the row's views; rootBackground keeps the panel's background as inflated so it can be
     * restored after being replaced.
     */
    public static class FamilySwitchViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivTick;
        public TextView tvFamilyName, tvFamilyPrompt;
        public RelativeLayout rlRootPanel;
        public ImageView ivFamilyManagerIcon;
        public View viewLine;
        private Drawable rootBackground;

        public FamilySwitchViewHolder(@NonNull View itemView) {
            super(itemView);

            ivTick = itemView.findViewById(R.id.iv_tick);
            tvFamilyName = itemView.findViewById(R.id.tv_family_name);
            tvFamilyPrompt = itemView.findViewById(R.id.tv_family_prompt);
            rlRootPanel = itemView.findViewById(R.id.rl_root_panel);
            // Read right after the panel is found and before any bind changes it, so it holds the
            // layout's own drawable.
            rootBackground = rlRootPanel.getBackground();
            ivFamilyManagerIcon = itemView.findViewById(R.id.iv_family_manager_icon);
            viewLine = itemView.findViewById(R.id.viewLine);
        }

    }


    /**
     * onAllFamily and onFamilyManager fire from the top and bottom rows; onViewClick fires from a
     * family row and receives that row's FamilyInfor.
     */
    public interface OnClickListener {

        void onAllFamily();

        void onFamilyManager();

        void onViewClick(FamilyInfor familyInfor);
    }
}
