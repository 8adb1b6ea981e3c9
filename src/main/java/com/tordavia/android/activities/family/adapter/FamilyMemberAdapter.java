/*
 * Shows a family's members in a RecyclerView, followed by an expand/collapse row, and reports
 * delete taps to an OnClickListener. The expandList flag drives getItemCount, getItemViewType and
 * the toggle row's binding together. When collapsed, at most two members show, plus the toggle
 * row. When expanded, every member shows, with the toggle row at the end. Member rows mark the
 * signed-in user and the owner, and allow swiping open the delete menu only on non-owner rows when
 * the signed-in user is the owner. A toggle tap calls updateList, which rebinds everything so the
 * count and view types are recomputed from the new flag.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.BaseViewHolder> {

    /**
     * Replaced by the constructor and by setData. getItemCount reads it without a null check, so
     * it must hold a non-null value with a user list whenever the RecyclerView lays out.
     */
    public FamilyInfor data = new FamilyInfor();
    public Context mContext;
    public OnClickListener listener;
    /**
     * Starts false (collapsed). Only the toggle row's arrows flip it. It is read by getItemCount,
     * getItemViewType and the arrow visibility in onBindViewHolder.
     */
    public boolean expandList;

    public FamilyMemberAdapter(FamilyInfor data, Context context, OnClickListener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public FamilyInfor getData() {
        return data;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(FamilyInfor data) {
        this.data = data;
        // A full refresh is used because both the count and the toggle row's position depend on
        // the new user list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a member row. Any other value, which is 2 from getItemViewType, gets the
        // toggle row layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_family_member,
                    parent, false);
            FamilyMemberViewHolder familyMemberViewHolder = new FamilyMemberViewHolder(itemView);
            return familyMemberViewHolder;
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_family_member,
                    parent, false);
            AddMemberViewHolder addMemberViewHolder = new AddMemberViewHolder(itemView);
            return addMemberViewHolder;
        }

    }

    @SuppressLint({"ResourceAsColor", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof FamilyMemberViewHolder) {
            if (data != null) {

                // The signed-in user's id is a String while member ids are numeric, so the member
                // id goes through String.valueOf before comparing. A match appends the localized
                // "Me" label in parentheses.
                if (UserInforUtils.getUser().getId().equals(String.valueOf(data.getUserList().get(position).getUserId()))) {
                    ((FamilyMemberViewHolder) holder).tvName.setText(data.getUserList().get(position).getUserName() + " (" + mContext.getResources().getString(R.string.Me) + ")");
                } else {
                    ((FamilyMemberViewHolder) holder).tvName.setText(data.getUserList().get(position).getUserName());

                }
                // A null avatar URL shows the bundled default drawable instead of going through
                // the image loader.
                if (data.getUserList().get(position).getAvatar() != null) {
                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                            .loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                                    .url(data.getUserList().get(position).getAvatar())
                                    .imageView(((FamilyMemberViewHolder) holder).ivAvatar)
                                    .transformation(new GlideCircleTransform(mContext))
                                    .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                                    .build());
                } else {
                    ((FamilyMemberViewHolder) holder).ivAvatar.setImageResource(R.drawable.new_default_avater);
                }
                // Owner and member ids are compared numerically. The owner's own row never allows
                // swiping, whoever is signed in.
                if (data.getOwner() == data.getUserList().get(position).getUserId()) {
                    ((FamilyMemberViewHolder) holder).tvRole.setText(mContext.getResources().getString(R.string.Creater));
                    if (UserInforUtils.getUser().getId().equals(String.valueOf(data.getOwner()))) {
                        ((FamilyMemberViewHolder) holder).swipeMenuLayout.setSwipeEnable(false);

                    } else {
                        ((FamilyMemberViewHolder) holder).swipeMenuLayout.setSwipeEnable(false);
                    }
                } else {
                    ((FamilyMemberViewHolder) holder).tvRole.setText(mContext.getResources().getString(R.string.Member));
                    // Other members' rows can be swiped open to reveal delete only when the
                    // signed-in user is the family owner.
                    if (UserInforUtils.getUser().getId().equals(String.valueOf(data.getOwner()))) {
                        ((FamilyMemberViewHolder) holder).swipeMenuLayout.setSwipeEnable(true);

                    } else {
                        ((FamilyMemberViewHolder) holder).swipeMenuLayout.setSwipeEnable(false);
                    }
                }
                ((FamilyMemberViewHolder) holder).tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time together with that member's
                        // user id.
                        listener.onDelete(position, data.getUserList().get(position).getUserId());
                    }
                });
            }
        } else if (holder instanceof AddMemberViewHolder) {
            ((AddMemberViewHolder) holder).ivUp.setOnClickListener(v -> {
                // Taps that would not change the state return early, so no needless refresh
                // happens.
                if (!expandList)
                    return;
                expandList = false;
                updateList();
            });
            ((AddMemberViewHolder) holder).ivDown.setOnClickListener(v -> {
                if (expandList)
                    return;
                expandList = true;
                updateList();
            });
            // Only the arrow for the opposite action is visible: the up arrow when expanded, the
            // down arrow when collapsed.
            if (expandList) {
                ((AddMemberViewHolder) holder).ivDown.setVisibility(View.GONE);
                ((AddMemberViewHolder) holder).ivUp.setVisibility(View.VISIBLE);
            } else {
                ((AddMemberViewHolder) holder).ivDown.setVisibility(View.VISIBLE);
                ((AddMemberViewHolder) holder).ivUp.setVisibility(View.GONE);

            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateList() {
        // Rebinds every row, which makes getItemCount and getItemViewType reread expandList.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example with 5 members: collapsed gives 3 rows (two members and the toggle at position
        // 2); expanded gives 6 rows (all five members and the toggle at position 5). With 2 or
        // fewer members the count is just the member count, so no toggle row appears.
        if (data.getUserList().size() > 2) {
            return expandList ? data.getUserList().size() + 1 : 3;
        } else
            return data.getUserList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount. When collapsed, position 2 is the toggle row, which exists
        // only with more than two members. When expanded, the position just past the last member
        // is the toggle row.
        if (!expandList) {
            return position == 2 ? 2 : 1;

        } else {
            if (position == data.getUserList().size()) {
                return 2;
            } else {
                return 1;
            }

        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FamilyMemberViewHolder extends BaseViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvRole;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public FamilyMemberViewHolder(View itemView) {
            super(itemView);
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvRole = itemView.findViewById(R.id.tv_role);
            this.swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            this.tvDel = itemView.findViewById(R.id.tv_del);
            // Swipe direction is reversed when CommonUtils.isLanguageIsIw() reports true.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }
    }

    public static class AddMemberViewHolder extends BaseViewHolder {
        public LinearLayout llMember;
        public ImageView ivUp;
        public ImageView ivDown;

        public AddMemberViewHolder(View itemView) {
            super(itemView);
            this.llMember = itemView.findViewById(R.id.ll_add_family_member);
            this.ivUp = itemView.findViewById(R.id.iv_up);
            this.ivDown = itemView.findViewById(R.id.iv_down);
        }
    }

    public interface OnClickListener {

        /**
         * Receives the adapter position of the tapped row and that member's user id.
         */
        void onDelete(int position, long id);

    }
}
