/*
 * Lists the members a device is shared with, and each row shows avatar, name and a state line
 * chosen by the member's status. Rows with status 0 or 1 offer only a cancel-share button. Rows
 * with status 2 also show an invite-again button and label the other button Delete. Taps go to the
 * OnClickListener, and onDelete also receives the row index. setData swaps in the caller's list
 * and redraws every row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class NewShareMemberAdapter extends RecyclerView.Adapter<NewShareMemberAdapter.BaseViewHolder> {

    /**
     * Holds the caller's list object directly; both the constructor and setData replace the
     * reference.
     */
    public List<NewShareUserInfor> data = new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;

    public NewShareMemberAdapter(List<NewShareUserInfor> data, Context mContext, OnClickListener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    public NewShareMemberAdapter.OnClickListener getListener() {
        return listener;
    }

    public void setListener(NewShareMemberAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public List<NewShareUserInfor> getData() {
        return data;
    }

    public void setData(List<NewShareUserInfor> data) {
        this.data = data;
        // Redraws every row; no per-item change is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_member, parent, false);
        return new ShareMemberViewHolder(itemView);
    }

    /**
     * The position is final so the click handlers can capture it, and the lint suppression
     * silences the warning about keeping a bound position. Each handler reads data at that index
     * when clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // onCreateViewHolder only ever returns ShareMemberViewHolder, so this check always passes.
        if (holder instanceof ShareMemberViewHolder) {
            if (null == data) {
                return;
            }

            ((ShareMemberViewHolder) holder).swipeMenuLayout.setSwipeEnable(true);

            // Without an avatar URL, the row shows the bundled default picture. Otherwise the
            // image is cleared first, so a recycled row's old picture isn't shown while the new
            // one loads, and the loaded image gets corners rounded by 10 dp converted to pixels.
            if (data.get(position).getAvatar() == null) {
                ((ShareMemberViewHolder) holder).ivAvatar.setImageResource(R.drawable.new_default_avater);
            } else {
                ((ShareMemberViewHolder) holder).ivAvatar.setImageResource(0);
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                        .loadImage(CommonUtils.getAppContext(),
                                GlideImageConfig
                                        .builder()
                                        .url(data.get(position).getAvatar())
                                        .imageView(((ShareMemberViewHolder) holder).ivAvatar)
                                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10.0F)))
                                        .build());
            }

            ((ShareMemberViewHolder) holder).tvName.setText(data.get(position).getUserName());
            // Status 0 shows Wait_to_accept. Status 1 shows Share_time_at followed by createdAt
            // formatted by stampToDate in style 1. Status 2 shows Share_is_timeout.
            if (data.get(position).getStatus() == 0) {
                ((ShareMemberViewHolder) holder).tvInventAgain.setVisibility(View.GONE);
                ((ShareMemberViewHolder) holder).tvDel.setText(mContext.getResources().getString(R.string.Mate_cancel_share));
                ((ShareMemberViewHolder) holder).tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives the caller both the member and its index in data.
                        listener.onDelete(data.get(position), position);
                    }
                });
                ((ShareMemberViewHolder) holder).tvstatus.setText(mContext.getResources().getString(R.string.Wait_to_accept));
            } else if (data.get(position).getStatus() == 1) {
                ((ShareMemberViewHolder) holder).tvInventAgain.setVisibility(View.GONE);
                ((ShareMemberViewHolder) holder).tvDel.setText(mContext.getResources().getString(R.string.Mate_cancel_share));
                ((ShareMemberViewHolder) holder).tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(data.get(position), position);
                    }
                });
                ((ShareMemberViewHolder) holder).tvstatus.setText(mContext.getResources().getString(R.string.Share_time_at) + TimeUtils.getInstance().stampToDate(data.get(position).getCreatedAt(), 1));
            } else if (data.get(position).getStatus() == 2) {

                ((ShareMemberViewHolder) holder).tvInventAgain.setVisibility(View.VISIBLE);
                ((ShareMemberViewHolder) holder).tvInventAgain.setText(mContext.getResources().getString(R.string.Invent_again));
                ((ShareMemberViewHolder) holder).tvInventAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-invite passes only the member, with no index.
                        listener.onInviteAgain(data.get(position));
                    }
                });

                ((ShareMemberViewHolder) holder).tvDel.setText(mContext.getResources().getString(R.string.Delete));
                ((ShareMemberViewHolder) holder).tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For timed-out members, the same delete callback sits behind a button
                        // labelled Delete instead of the cancel-share text.
                        listener.onDelete(data.get(position), position);
                    }
                });
                ((ShareMemberViewHolder) holder).tvstatus.setText(mContext.getResources().getString(R.string.Share_is_timeout));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The click handlers call these methods without a null check, so a listener must be set before
     * rows are tapped.
     */
    public interface OnClickListener {
        void onInviteAgain(NewShareUserInfor newShareMember);

        void onDelete(NewShareUserInfor newShareMember, int index);
    }

    /**
     * Base holder with no views of its own; ShareMemberViewHolder is the only subtype the adapter
     * creates.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }



    public static class ShareMemberViewHolder extends BaseViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvstatus;
        public TextView tvInventAgain;
        public TextView tvDel;
        /**
         * The row's swipe container; swiping is enabled again on every bind.
         */
        public SwipeMenuLayout swipeMenuLayout;

        public ShareMemberViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvstatus = itemView.findViewById(R.id.tv_status);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            tvDel = itemView.findViewById(R.id.tv_del);
            tvInventAgain = itemView.findViewById(R.id.tv_invent_again);
        }
    }


}
