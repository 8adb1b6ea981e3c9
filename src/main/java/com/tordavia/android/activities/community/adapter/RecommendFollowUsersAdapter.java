/*
 * Binds recommended users, one UserDetail per row, showing avatar, name marks and type text, with
 * a selectable marker in place of the follow text. Selection is held by the caller: it passes the
 * chosen users through setSelectedList, and each marker carries its row position as a tag and
 * reports clicks to the hosting activity, which can read the position from the tag and pass an
 * updated selection back.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowUsersAdapter extends NormalBaseAdapter {
    /**
     * Starts empty so no marker is selected before the first setSelectedList call.
     */
    private List<UserDetail> selectedList = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, then redraws; membership is tested with
     * contains, so it depends on how UserDetail defines equality.
     */
    public void setSelectedList(List<UserDetail> list){
        selectedList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public SpecialMarksView userNameMarks;
        public ImageView userAvatar;
        public TextView desc;
        public TextView follow;
        public ImageView followSelector;
    }

    public RecommendFollowUsersAdapter(Activity context, List<UserDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the row only when its tag is this adapter's ViewHolder; anything else is inflated
        // afresh.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_users_list, null);
            viewHolder = new ViewHolder();
            viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.user_desc);
            viewHolder.follow=(TextView) convertView.findViewById(R.id.user_follow);
            viewHolder.followSelector = (ImageView) convertView.findViewById(R.id.follow_selector);
            viewHolder.userNameMarks = (SpecialMarksView) convertView.findViewById(R.id.user_name_marks);
            convertView.setTag(viewHolder);
        }

        // getItem is inherited from NormalBaseAdapter, which receives the list in the constructor;
        // the cast requires every entry to be a UserDetail.
        UserDetail userDetail = (UserDetail) getItem(position);
        User user = userDetail.getUser();
        String desp=userDetail.getType();

        ((BaseApplication)mActivity.getApplication()).getAppComponent().imageLoader()
                .loadImage(mActivity,GlideImageConfig
                        .builder()
                        .url(user.getAvatar())
                        .imageView(viewHolder.userAvatar)
                        .errorPic(user.getGender()==1?R.drawable.default_user_header_m:R.drawable.default_user_header_f)
                        .transformation(new GlideRoundTransform(mActivity,(int)DeviceUtils.dpToPixel(mActivity,5)))
                        .build());
        // The avatar load above falls back to the male default when gender is 1 and to the female
        // one otherwise, and rounds the corners by 5 dp.
        viewHolder.userNameMarks.setUser(user);
        viewHolder.desc.setText(desp);
        // Every bind hides the follow text and shows the selector, so a recycled row never shows
        // both.
        viewHolder.follow.setVisibility(View.GONE);
        viewHolder.followSelector.setVisibility(View.VISIBLE);

        // Selected state is recomputed on every bind, so a recycled row does not keep the previous
        // user's state.
        if(selectedList.contains(userDetail)){
            viewHolder.followSelector.setSelected(true);
        }else {
            viewHolder.followSelector.setSelected(false);
        }
        viewHolder.followSelector.setTag(position);
        // The hosting activity must implement View.OnClickListener, otherwise this cast throws
        // when a row is bound.
        viewHolder.followSelector.setOnClickListener((View.OnClickListener) mActivity);
        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
