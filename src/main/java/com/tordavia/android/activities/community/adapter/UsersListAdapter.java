/*
 * Binds a mixed list of user entries (nearby users with a distance, user details, search results
 * or plain users) into rows that show an avatar, name marks, a location or type line, pet avatars
 * and a follow button. getContentView unwraps each item to its User and follow state, and the
 * button's click listener calls follow or unFollow, which post to the follow API. On a success
 * reply those methods set the item's followed flag where the item has one, adjust the cached
 * followerscount on the current user's ChatCenter record, re-render the list and send local
 * broadcasts. Two flags decide whether the button can unfollow or is shown at all.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.community.PersonalRecommendListActivity;
import com.tordavia.android.activities.personal.PersonalDoctorsListActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.SearchUser;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items of type T must be NearbyUser, UserDetail, SearchUser or User, because getContentView casts
 * every other item to User.
 */
public class UsersListAdapter<T> extends LoadMoreBaseAdapter<T> {

    /**
     * Set only by the constructor, true when the host is PersonalRecommendListActivity; when
     * false, tapping the button on an already followed row does nothing.
     */
    protected boolean isUsersRecommend = false; //是否显示取消按钮
    /**
     * When true, the follow button is hidden on every row whatever its follow state.
     */
    protected boolean isMyFollowers = false; //是否显示不显示按钮，在我的关注列表中不显示按钮

    public UsersListAdapter(Activity activity, List<T> users) {
        super(activity, users);
        if (activity instanceof PersonalRecommendListActivity) {
            isUsersRecommend = true;
        }
    }

    /**
     * Re-binds the rows so the new flag reaches buttons already on screen.
     */
    public void setMyFollowers(boolean myFollowers) {
        isMyFollowers = myFollowers;
        this.notifyDataSetChanged();
    }

    public void onRefresh(boolean isClear) {

    }

    @Override
    public View getContentView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh row is
        // inflated and its holder stored as the tag.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_users_list, null);
            viewHolder = new ViewHolder();
            viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.user_desc);
            viewHolder.follow = (TextView) convertView.findViewById(R.id.user_follow);
            viewHolder.dogAvatar1 = (ImageView) convertView.findViewById(R.id.user_dog_avatar_1);
            viewHolder.dogAvatar2 = (ImageView) convertView.findViewById(R.id.user_dog_avatar_2);
            viewHolder.userNameMarks = (SpecialMarksView) convertView.findViewById(R.id.user_name_marks);
            convertView.setTag(viewHolder);
        }
        // Reset on every bind because rows are recycled; the line shows only under
        // PersonalDoctorsListActivity, unless a UserDetail with a type forces it visible below.
        viewHolder.desc.setVisibility(mActivity instanceof PersonalDoctorsListActivity ? View.VISIBLE : View.GONE);
        int followed = 0;
        User user = null;
        String locality = "";
        boolean hasLocation = false;
        if (getItem(position) instanceof NearbyUser) {
            NearbyUser nearbyUser = (NearbyUser) getItem(position);
            followed = nearbyUser.getFollowed();
            user = nearbyUser.getUser();
            // Above 1000 the distance is divided into kilometres with one decimal in the default
            // locale, e.g. 2345 becomes "2.3" plus the kilometre unit; 1000 or less stays in
            // metres, e.g. 800 plus the metre unit.
            if (nearbyUser.getDistance() > 1000) {
                locality = String.format("%.1f", (float) nearbyUser.getDistance() / 1000) + mActivity.getString(R.string.Unit_kilometer);
            } else {
                locality = nearbyUser.getDistance() + mActivity.getString(R.string.Unit_meter);
            }
            hasLocation = true;
        } else if (getItem(position) instanceof UserDetail) {
            UserDetail userDetail = (UserDetail) getItem(position);
            followed = userDetail.getFollowed();
            user = userDetail.getUser();
            // A non-empty type is shown as the line's text with no location icon and is always
            // made visible; an empty or null type falls back to the user's locality with the icon.
            if (userDetail.getType() != null && userDetail.getType().length() != 0) {
                locality = userDetail.getType();
                viewHolder.desc.setVisibility(View.VISIBLE);
            } else {
                locality = user.getLocality();
                hasLocation = true;
            }
        } else if (getItem(position) instanceof SearchUser) {
            SearchUser searchUser = (SearchUser) getItem(position);
            followed = searchUser.getFollowed();
            user = searchUser.getUser();
            locality = user.getLocality();
            hasLocation = true;
        } else {
            // For a plain User there is no follow flag, so followed stays 0 and the row always
            // offers Follow; the icon appears only when the locality is not empty.
            user = (User) getItem(position);
            locality = user.getLocality();
            hasLocation = !CommonUtils.isEmpty(locality);
        }
        ((BaseApplication) mActivity.getApplication()).getAppComponent()
                .imageLoader().loadImage(mActivity, GlideImageConfig
                        .builder()
                        .url(user.getAvatar())
                        .imageView(viewHolder.userAvatar)
                        .errorPic(user.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                        .transformation(new GlideRoundTransform(mActivity, (int) DeviceUtils.dpToPixel(mActivity, 5)))
                        .build());
        // The avatar load just above falls back to the male default picture for gender 1 and the
        // female one otherwise, with 5dp corners converted to pixels.
        viewHolder.userNameMarks.setUser(user);
        viewHolder.desc.setText(locality);
        // Passing 0 as the drawable clears an icon left over from a recycled row.
        viewHolder.desc.setCompoundDrawablesWithIntrinsicBounds(hasLocation ? R.drawable.icon_location : 0, 0, 0, 0);
        // Hidden first so that a recycled row from a user with pets does not keep its image when
        // this user has none.
        viewHolder.dogAvatar1.setVisibility(View.GONE);
        List<Pet> pets = user.getDogs();
        if (pets != null && pets.size() != 0) {
            viewHolder.dogAvatar1.setVisibility(View.VISIBLE);
            // With exactly one pet its avatar is loaded as a circle, falling back to the dog
            // picture when the pet's type id is 1 and the cat picture otherwise.
            if (pets.size() == 1) {
                ((BaseApplication) mActivity.getApplication()).getAppComponent()
                        .imageLoader().loadImage(mActivity, GlideImageConfig
                                .builder()
                                .url(pets.get(0).getAvatar())
                                .imageView(viewHolder.dogAvatar1)
                                .errorPic(pets.get(0).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                .transformation(new GlideCircleTransform(mActivity))
                                .build());
            } else {
                // Two or more pets show one shared "more" icon instead of any pet's avatar.
                viewHolder.dogAvatar1.setImageResource(R.drawable.icon_dog_more);
            }
        }
        // The second pet image is hidden on every bind.
        viewHolder.dogAvatar2.setVisibility(View.GONE);
        viewHolder.follow.setVisibility(View.VISIBLE);
        // The anonymous listener can only capture an effectively final local, so the state at bind
        // time is copied here.
        final int followState = followed;
        viewHolder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time by position; a followed row unfollows
                // only when isUsersRecommend is set.
                if (followState == 0) {
                    follow(getItem(position));
                } else if (isUsersRecommend) {
                    unFollow(getItem(position));
                }
            }
        });
        // Follow state 0 gets the blue Follow style with icon and background; any other value gets
        // the plain gray Followed style.
        if (followed == 0) {
            viewHolder.follow.setText(R.string.Follow);
            viewHolder.follow.setTextColor(CommonUtils.getColorById(R.color.login_new_blue));
            viewHolder.follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
            viewHolder.follow.setBackgroundResource(R.drawable.add_follow_bg);
        } else {
            viewHolder.follow.setText(R.string.Followed);
            viewHolder.follow.setTextColor(CommonUtils.getColorById(R.color.gray));
            viewHolder.follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.follow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        }
        // The button is hidden for the signed-in user's own row, in the followers view and for ids
        // that CommonUtils.isTordaviaGuild accepts; this runs after the styling, so it overrides
        // the VISIBLE set above.
        if (user.getId().equals(UserInforUtils.getCurrentUserId(mActivity)) ||
                isMyFollowers || CommonUtils.isTordaviaGuild(user.getId())) {
            viewHolder.follow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views as the convertView tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView userAvatar;
        public TextView desc;
        public TextView follow;
        public ImageView dogAvatar1;
        public ImageView dogAvatar2;
        public SpecialMarksView userNameMarks;
    }

    /**
     * The followeeId comes from the wrapped User for the three wrapper types and from the item
     * itself for a plain User.
     */
    public void follow(final Object obj) {
        Map<String, String> params = new HashMap<>();
        if (obj instanceof NearbyUser) {
            params.put("followeeId", ((NearbyUser) obj).getUser().getId());
        } else if (obj instanceof User) {
            params.put("followeeId", ((User) obj).getId());
        } else if (obj instanceof UserDetail) {
            params.put("followeeId", ((UserDetail) obj).getUser().getId());
        } else if (obj instanceof SearchUser) {
            params.put("followeeId", ((SearchUser) obj).getUser().getId());
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("fromWhere", "list");
        // Posts the request asynchronously; the UI changes happen only in onSuccess after the
        // server replies.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_FOLLOW_FOLLOW, params, new AsyncHttpRespHandler(mActivity, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // The reply body is parsed as a ResultStringRsp; an error object takes precedence
                // and its message is toasted.
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg());
                } else if (rsp.getResult() != null && rsp.getResult().equalsIgnoreCase("success")) {
                    String userId = null;
                    if (obj instanceof NearbyUser) {
                        ((NearbyUser) obj).setFollowed(1);
                        userId = ((NearbyUser) obj).getUser().getId();
                    } else if (obj instanceof User) {
                        userId = ((User) obj).getId();
                    } else if (obj instanceof UserDetail) {
                        ((UserDetail) obj).setFollowed(1);
                        userId = ((UserDetail) obj).getUser().getId();
                    } else if (obj instanceof SearchUser) {
                        ((SearchUser) obj).setFollowed(1);
                        userId = ((SearchUser) obj).getUser().getId();
                    }
                    //增加自己的关注量
                    ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
                    // Adds one to the followerscount stored on the current user's ChatCenter and
                    // persists it with Sugar ORM.
                    chatCenter.setFollowerscount(chatCenter.getFollowerscount() + 1);
                    SugarRecord.save(chatCenter);

                    // Tells listeners that post or user info changed, then re-binds so the row
                    // switches to the Followed style.
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));
                    notifyDataSetChanged();

                    // The broadcast carries followed=1 and the followee id so that other screens
                    // can update the same user.
                    Intent bIntent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
                    bIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 1);
                    bIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", userId);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(bIntent);
                } else {
                    // Any other result text is shown to the user as is.
                    TordaviaToast.showShortToast(mActivity, rsp.getResult());
                }
            }
        }, false);
    }

    /**
     * Mirrors follow; followeeId is filled only for NearbyUser, User and UserDetail items.
     */
    public void unFollow(final Object obj) {
        Map<String, String> params = new HashMap<>();
        if (obj instanceof NearbyUser) {
            params.put("followeeId", ((NearbyUser) obj).getUser().getId());
        } else if (obj instanceof User) {
            params.put("followeeId", ((User) obj).getId());
        } else if (obj instanceof UserDetail) {
            params.put("followeeId", ((UserDetail) obj).getUser().getId());
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("fromWhere", "list");
        // Posts to the unfollow endpoint with the same asynchronous handler setup as follow.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_FOLLOW_UNFOLLOW, params, new AsyncHttpRespHandler(mActivity, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg());
                } else if (rsp.getResult() != null && rsp.getResult().equalsIgnoreCase("success")) {
                    String userId = null;

                    if (obj instanceof NearbyUser) {
                        ((NearbyUser) obj).setFollowed(0);
                        userId = ((NearbyUser) obj).getUser().getId();
                    } else if (obj instanceof User) {
                        userId = ((User) obj).getId();
                    } else if (obj instanceof UserDetail) {
                        ((UserDetail) obj).setFollowed(0);
                        userId = ((UserDetail) obj).getUser().getId();
                    }
                    //减少自己的关注量
                    ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
                    // Subtracts one from the stored followerscount, the inverse of the step in
                    // follow.
                    chatCenter.setFollowerscount(chatCenter.getFollowerscount() - 1);
                    SugarRecord.save(chatCenter);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));
                    notifyDataSetChanged();

                    Intent bIntent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
                    // The broadcast carries followed=0 with the user id so that listeners can
                    // revert their follow state.
                    bIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);
                    bIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", userId);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(bIntent);
                } else {
                    // A reply that is neither an error nor "success" shows its result text as a
                    // toast.
                    TordaviaToast.showShortToast(mActivity, rsp.getResult());
                }
            }
        }, false);
    }
}
