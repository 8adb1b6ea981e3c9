/*
 * Binds users, wrapped as NearbyUser, UserDetail or SearchUser or given as a bare User, into one
 * row with an avatar, name marks, a description line, up to two pet icons and a follow button.
 * getContentView first unwraps the item into a User, a followed flag and a description. It then
 * binds the shared parts from that User. The isUsersRecommend and isMyFollowers flags and the
 * follow and unFollow methods come from the inherited UsersListAdapter. Button taps pass them the
 * original list item, not the unwrapped User.
 */
package com.tordavia.android.activities.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.PetsSearchListActivity;
import com.tordavia.android.activities.community.UserSearchModeActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.SearchUser;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.oversea.R;

import java.io.Serializable;
import java.util.List;

public class UsersAllListAdapter extends UsersListAdapter {

    public UsersAllListAdapter(Activity activity, List list) {
        super(activity, list);
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getContentView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a view tagged with this class's ViewHolder is reused. Any other view is inflated
        // fresh from adapter_users_all_list.
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_users_all_list, null);
            holder = new ViewHolder();
            holder.userAvatar = (ImageView) view.findViewById(R.id.user_avatar);
            holder.userNameMarks = (SpecialMarksView) view.findViewById(R.id.user_name_marks);
            holder.desc = (TextView) view.findViewById(R.id.user_desc);
            holder.follow = (TextView) view.findViewById(R.id.user_follow);
            holder.dogAvatar1 = (ImageView) view.findViewById(R.id.user_dog_avatar_1);
            holder.dogAvatar2 = (ImageView) view.findViewById(R.id.user_dog_avatar_2);
            view.setTag(holder);
            
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        // followed starts at 0 and isLocation at true. The bare User branch keeps both, so a bare
        // User always binds as not followed.
        User user = null;
        boolean isLocation = true;
        int followed = 0;
        String descContent;
        if (getItem(position) instanceof NearbyUser) {
            NearbyUser nearbyUser = (NearbyUser) getItem(position);
            followed = nearbyUser.getFollowed();
            user = nearbyUser.getUser();
            
            // For nearby users the description is the distance formatted by
            // CommonUtil.formatDistance. isLocation stays true, so that text gets the location
            // icon when it is non-empty.
            descContent = CommonUtil.formatDistance(mActivity, nearbyUser.getDistance());
            holder.desc.setText(descContent);
            
        } else if (getItem(position) instanceof UserDetail) {
            UserDetail userDetail = (UserDetail) getItem(position);
            followed = userDetail.getFollowed();
            user = userDetail.getUser();
            
            // A non-empty type string takes precedence over the locality and turns the location
            // icon off. A null or empty type falls back to the user's locality, with the icon on.
            if (userDetail.getType() != null && userDetail.getType().length() != 0) {
                descContent = userDetail.getType();
                isLocation = false;
            } else {
                descContent = user.getLocality();
                isLocation = true;
            }
            
            holder.desc.setText(descContent);
            
        } else if (getItem(position) instanceof SearchUser) {
            SearchUser searchUser = (SearchUser) getItem(position);
            followed = searchUser.getFollowed();
            user = searchUser.getUser();
            isLocation = true;
            descContent = user.getLocality();
            holder.desc.setText(descContent);
        } else {
            // Any item that is none of the wrapper types is cast straight to User.
            user = (User) getItem(position);
            descContent = user.getLocality();
            holder.desc.setText(descContent);
        }
        
        view.setBackgroundResource(R.drawable.selector_white);
        // tmpUser is a final copy so the listeners can capture it. The row tap builds an Author
        // from the user's nick, gender, avatar and id and opens PersonalActivity with it.
        final User tmpUser = user;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalActivity.class);
                Author author = new Author();
                author.setNick(tmpUser.getNick());
                author.setGender(tmpUser.getGender());
                author.setAvatar(tmpUser.getAvatar());
                author.setId(tmpUser.getId());
                intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
                mActivity.startActivity(intent);
            }
        });
        
        ((BaseApplication) mActivity.getApplication()).getAppComponent()
                .imageLoader()
                .loadImage(mActivity,
                        GlideImageConfig
                                .builder()
                                .transformation(new GlideRoundTransform(mActivity, (int) DeviceUtils.dpToPixel(mActivity, 5)))
                                .url(user.getAvatar())
                                .imageView(holder.userAvatar)
                                .errorPic((user.getGender() == 1) ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                                .build());
        
        // setUser runs before the search highlight, so a highlighted nick set below is the last
        // text given to the view.
        holder.userNameMarks.setUser(user);

        if (mActivity instanceof UserSearchModeActivity) {
            String searchKey = ((UserSearchModeActivity) mActivity)
                    .getSearchKey();
            // Highlighting needs a non-empty search key and a nick. Only the first match found by
            // CommonUtils.indexOfIgnoreCase is colored. With no match (index -1), the view keeps
            // what setUser gave it.
            if (!TextUtils.isEmpty(searchKey) && user.getNick() != null) {
                SpannableStringBuilder nick = new SpannableStringBuilder(
                        user.getNick());
                int index = CommonUtils.indexOfIgnoreCase(user.getNick(), searchKey);
                if (index > -1) {
                    nick.setSpan(new ForegroundColorSpan(Color.parseColor("#3ea4de")),
                            index, index + searchKey.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.userNameMarks.setText(nick);
                }
            }
        }


        // The location icon shows only when the description is non-empty and came from a location
        // field. For example, a UserDetail with a type gets no icon, and neither does a user with
        // an empty locality.
        if (CommonUtils.isEmpty(descContent) || !isLocation) {
            holder.desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.desc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_location, 0, 0, 0);
        }

        // Only the first pet is drawn, as a circle, with the dog default when its type id is 1 and
        // the cat default otherwise. Tapping it opens PetDetailActivity with that pet.
        if (user.getDogs() != null && user.getDogs().size() != 0) {
            holder.dogAvatar1.setVisibility(View.VISIBLE);
            final List<Pet> dogs = user.getDogs();
            
            ((BaseApplication) mActivity.getApplication()).getAppComponent()
                    .imageLoader()
                    .loadImage(mActivity,
                            GlideImageConfig
                                    .builder()
                                    .transformation(new GlideCircleTransform(mActivity))
                                    .url(dogs.get(0).getAvatar())
                                    .imageView(holder.dogAvatar1)
                                    .errorPic(dogs.get(0).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                    .build());
            
            holder.dogAvatar1.setOnClickListener( v -> {
                Intent intent = new Intent(mActivity, PetDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", (Serializable) dogs.get(0));
                mActivity.startActivity(intent);
            });

            // With two or more pets, the second slot shows a fixed "more" icon, not the second
            // pet. It opens PetsSearchListActivity for this user's id. With one pet the slot is
            // hidden, and both slots are hidden when there are no pets, so recycled rows show no
            // stale icons.
            if (dogs.size() > 1) {
                holder.dogAvatar2.setVisibility(View.VISIBLE);
                holder.dogAvatar2.setImageResource(R.drawable.icon_dog_more);
                holder.dogAvatar2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PetsSearchListActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_USER_ID", tmpUser.getId());
                        mActivity.startActivity(intent);
                    }
                });

            } else {
                holder.dogAvatar2.setVisibility(View.GONE);
            }

        } else {
            holder.dogAvatar1.setVisibility(View.GONE);
            holder.dogAvatar2.setVisibility(View.GONE);
        }
        
        // The button is made visible on every bind because the check at the end may have hidden it
        // on a recycled row.
        holder.follow.setVisibility(View.VISIBLE);
        final int follow = followed;
        holder.follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // follow holds the followed flag at bind time. A value of 0 calls follow with the
                // row's item. Any other value calls unFollow only when isUsersRecommend is set;
                // otherwise the tap does nothing.
                if (follow == 0) {
                    follow(getItem(position));
                } else {
                    if(isUsersRecommend) {
                        unFollow(getItem(position));
                    }
                }
            }
        });
        
        // Styling follows the same flag. A value of 0 gets the Follow text in black with the
        // follow icon and add_follow_bg. Any other value gets the Followed text in gray on white,
        // with no icon.
        if (followed == 0) {
            holder.follow.setText(R.string.Follow);
            holder.follow.setTextColor(CommonUtils.getColorById(R.color.black));
            holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
            holder.follow.setBackgroundResource(R.drawable.add_follow_bg);
        } else {
            holder.follow.setText(R.string.Followed);
            holder.follow.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.follow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        }

        // 本人无关注按钮
        if (user.getId().equals(UserInforUtils.getCurrentUserId(mActivity)) || isMyFollowers || CommonUtils.isTordaviaGuild(user.getId())) {
            // The button is hidden for the current user, when isMyFollowers is set, and for ids
            // that CommonUtils.isTordaviaGuild accepts.
            holder.follow.setVisibility(View.GONE);
        } 
        
        return view;
    }

    /**
     * Cached child views of one row, stored in the view tag.
     */
    public static class ViewHolder {
        public ImageView userAvatar;
        public SpecialMarksView userNameMarks;
        public TextView desc;
        public TextView follow;
        public ImageView dogAvatar1;
        public ImageView dogAvatar2;
    }
}
