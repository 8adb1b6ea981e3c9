package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.model.Author;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * One row of avatars of the latest users who favored a post. When the post has more favors than
 * avatars, the last cell is a "more" cell whose item is null (the row then opens the full list).
 */
public class FavorListAdapter extends NormalBaseAdapter<Author> {

    private int favorCount;

    public FavorListAdapter(Activity activity, List<Author> list, int favorCount) {
        super(activity, list);
        this.favorCount = favorCount;
    }

    public void setList(List<Author> list, int favorCount) {
        this.favorCount = favorCount;
        setList(list);
    }

    private boolean hasMoreCell() {
        return favorCount > mList.size() && mList.size() > 0;
    }

    /** The "more" cell has no author. */
    @Override
    public Author getItem(int position) {
        if (hasMoreCell() && position == mList.size() - 1) {
            return null;
        }
        return super.getItem(position);
    }

    /** Width in pixels of a row of count cells. */
    public int getAdapterWidth(int count) {
        return count * (int) DeviceUtils.dpToPixel(mActivity, 36);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_favor_avatar_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.favor_avatar);
        Author author = getItem(position);
        if (author == null) {
            avatar.setImageResource(R.drawable.icon_favor_more);
        } else {
            ((BaseApplication) mActivity.getApplication()).getAppComponent()
                    .imageLoader().loadImage(mActivity, GlideImageConfig
                            .builder()
                            .url(author.getAvatar())
                            .imageView(avatar)
                            .errorPic(R.drawable.default_header)
                            .transformation(new GlideCircleTransform(mActivity))
                            .build());
        }
        return convertView;
    }
}
