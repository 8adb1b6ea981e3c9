/*
 * Lists users in a RecyclerView, each with an avatar, a nickname, an optional e-mail line, and
 * either an already-shared label or an invite button. For type 2, the label follows each item's
 * shared flag. For other types, it follows whether FamilyUtils finds the user in familyId. setList
 * swaps the data together with the search string and search type and rebinds every row. Taps on
 * invite pass the user's id to the InviteListener registered through setInviteListener.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.model.mateShareAwareUser;
import com.tordavia.oversea.R;

import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.MyHolder> {

    public final AppCompatActivity context;
    public       List<mateShareAwareUser> mUser;
    public final int                      type;
    /**
     * This field is read when a tap happens, not when a row is bound, so a listener set after
     * binding still receives taps. While it is null, taps do nothing.
     */
    public       InviteListener           inviteListener;
    /**
     * Shown only when searchType is 1, appended after the localized Email label. Every row gets
     * the same text because this value is shared by all rows.
     */
    public String searchStr;
    public int    searchType;
    /**
     * Stays 0 when the three-argument constructor is used, which skips the family-membership check
     * in onBindViewHolder.
     */
    public long familyId;

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    public FriendsListAdapter(AppCompatActivity context, List<mateShareAwareUser> user, int type) {
        this.type = type;
        this.context = context;
        mUser = user;
    }

    public FriendsListAdapter(AppCompatActivity context, List<mateShareAwareUser> user, int type, long familyId) {
        this.type = type;
        this.context = context;
        mUser = user;
        this.familyId = familyId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<mateShareAwareUser> user, String searchStr, int searchType) {
        this.mUser = user;
        this.searchStr = searchStr;
        this.searchType = searchType;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent passed here is null, so the root layout_* attributes from the XML are not
        // applied and the row takes the layout manager's default params.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mate_friends, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A null entry returns early and leaves the recycled holder showing its previous content.
        // Past this check, fuser and its user are expected to be non-null.
        mateShareAwareUser onedata = mUser.get(position);
        if (onedata == null) {
            return;
        }
        UserDetail fuser = onedata.getFuser();
        int shared = onedata.getShared();
        // Only the value 1 counts as shared. Any other value, including 0, shows the invite button
        // in type 2 lists.
        boolean sharedFlag = shared == 1;
        User user = fuser.getUser();

        ImageLoader imageLoader = ((BaseApplication) context.getApplication()).getAppComponent().imageLoader();
        imageLoader.loadImage(context, GlideImageConfig.builder()
                .url(user.getAvatar())
                .imageView(holder.icon)
                .errorPic(R.drawable.default_user_header_m)
                .transformation(new GlideCircleTransform(context))
                .build());

        holder.name.setText(user.getNick());
        // search type 1 shows the searched e-mail address
        if (searchType == 1) {
            String emailText = context.getResources().getString(R.string.Email) + "：" + searchStr;
            holder.tel.setVisibility(View.VISIBLE);
            holder.tel.setText(emailText);
        } else {
            holder.tel.setVisibility(View.GONE);
        }
        if (type == 2) {
            holder.shareAlready.setVisibility(sharedFlag ? View.VISIBLE : View.GONE);
            holder.invite.setVisibility(sharedFlag ? View.GONE : View.VISIBLE);
        } else {
            // The family check runs only for a positive familyId. With the 0 from the short
            // constructor, non-type-2 rows always show the invite button.
            if (familyId > 0 && FamilyUtils.getInstance().checkIsFamilyUser(context, familyId, user.getId())) {
                holder.shareAlready.setVisibility(View.VISIBLE);
                holder.invite.setVisibility(View.GONE);
            } else {
                holder.shareAlready.setVisibility(View.GONE);
                holder.invite.setVisibility(View.VISIBLE);
                holder.shareAlready.setVisibility(View.GONE);
            }
        }
        // A new click listener is set on every bind and captures this row's user. A recycled
        // holder therefore never invites the user it showed earlier.
        holder.invite.setOnClickListener(v -> {
            if (inviteListener != null) {
                inviteListener.invite(user.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mUser.size();
    }

    /**
     * Receives the id of the user whose invite button was tapped.
     */
    public interface InviteListener {
        void invite(String fUserId);
    }

    public  static class MyHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView  name, tel, shareAlready, invite;



        public MyHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mate_friends_icon);
            name = itemView.findViewById(R.id.mate_friends_name);
            // The tel field holds the description view and carries the e-mail line, not a phone
            // number.
            tel = itemView.findViewById(R.id.mate_friends_dec);
            invite = itemView.findViewById(R.id.tv_invite);
            shareAlready = itemView.findViewById(R.id.tv_already_share);
        }
    }
}
