/*
 * Picks a row render per position by the item's class: posts, comments, or anything else. It holds
 * the inline-player state (playing flag and row), which setPlayingPosition changes with a redraw.
 * A local receiver registered in the constructor keeps favor and follow state in step with other
 * screens. The owner must call unRegisterBroadcastReceiver when done.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.community.adapter.render.CommunityTypeCommentRender;
import com.tordavia.android.activities.community.adapter.render.CommunityTypeEmptyHintItemRender;
import com.tordavia.android.activities.community.adapter.render.CommunityTypePostBaseRender;
import com.tordavia.android.model.Comment;
import com.tordavia.android.model.PostItem;

import java.util.Iterator;
import java.util.List;

/**
 * Community feed rows: a PostItem is a post row, a Comment (on a post's page) a comment row, any
 * other entry (a list of topics, users, banners) shows as a hint row. listType carries the feed's flags on to the post rows.
 * Favor changes made in another list (broadcast "com.tordavia.android.favorPost", tagged with
 * the sending adapter's toString()) and follow changes are copied onto the matching posts.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CommunityListAdapter extends LoadMoreTypeAdapter {

    // The three type ids are 0 to 2, matching the count of 3 in getSubViewTypeCount.
    private static final int TYPE_POST = 0;
    private static final int TYPE_OTHER = 1;
    private static final int TYPE_COMMENT = 2;

    private final int listType;
    private boolean playing;
    // -1 means no row is playing.
    private int playingPosition = -1;
    private BroadcastReceiver mBroadcastReceiver;

    public CommunityListAdapter(Activity activity, List list, int listType) {
        super(activity, list);
        this.listType = listType;
        registerBroadcastReceiver();
    }

    @Override
    public int getSubViewTypeCount() {
        return 3;
    }

    @Override
    public int getSubItemViewType(int position) {
        // PostItem is tested first; anything neither a post nor a comment gets the hint render.
        return getItem(position) instanceof PostItem ? TYPE_POST : getItem(position) instanceof Comment ? TYPE_COMMENT : TYPE_OTHER;
    }

    @Override
    public AdapterTypeRender getSubAdapterTypeRender(int position) {
        if (getSubItemViewType(position) == TYPE_POST) {
            // A new render is built on each call; the post render also gets listType.
            return new CommunityTypePostBaseRender(mActivity, this, listType);
        } else if (getSubItemViewType(position) == TYPE_COMMENT) {
            return new CommunityTypeCommentRender(mActivity, this);
        }
        return new CommunityTypeEmptyHintItemRender(mActivity, this);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /** -1 stops the playing row; the list redraws so the row drops its player. */
    public void setPlayingPosition(int position) {
        // Repeating the current position does nothing and skips a redraw; e.g. going from 5 to -1
        // clears playing and redraws, and a second -1 is ignored.
        if (playingPosition != position) {
            playingPosition = position;
            if (position == -1) {
                playing = false;
            }
            notifyDataSetChanged();
        }
    }

    // Removes every post with that id, not just the first. The iterator's remove avoids a
    // concurrent modification error; a null id removes nothing and causes no redraw.
    public void removeItem(String postId) {
        boolean removed = false;
        for (Iterator it = mList.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof PostItem && postId != null && postId.equals(((PostItem) o).getId())) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    // Only the first post with that id is changed.
    public void updateItemCollect(String postId, int collect) {
        PostItem item = findPost(postId);
        if (item != null) {
            item.setCollect(collect);
            notifyDataSetChanged();
        }
    }

    // Linear search; null id or no match gives null.
    private PostItem findPost(String postId) {
        for (Object o : mList) {
            if (o instanceof PostItem && postId != null && postId.equals(((PostItem) o).getId())) {
                return (PostItem) o;
            }
        }
        return null;
    }

    private void registerBroadcastReceiver() {
        // With no activity nothing is registered, so this list gets no outside updates.
        if (mActivity == null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.tordavia.android.favorPost".equals(intent.getAction())) {
                    // A broadcast tagged with this adapter's own toString came from this list,
                    // which already holds the change.
                    if (CommunityListAdapter.this.toString().equals(intent.getStringExtra("id"))) {
                        return;
                    }
                    // Only the favor count, my-favor flag and latest favor users are copied, and
                    // only onto the first post with that id.
                    PostItem changed = (PostItem) intent.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA");
                    PostItem item = changed == null ? null : findPost(changed.getId());
                    if (item != null) {
                        item.setFavor(changed.getFavor());
                        item.setMyfavor(changed.getMyfavor());
                        item.setLatestFavorUsers(changed.getLatestFavorUsers());
                        notifyDataSetChanged();
                    }
                } else {
                    // The filter admits just one other action, so this branch handles follow
                    // changes.
                    String userId = intent.getStringExtra("com.tordavia.android.EXTRA_USER_ID");
                    // A missing followed extra counts as 0.
                    int followed = intent.getIntExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);
                    boolean changed = false;
                    // Every post by that author is updated, unlike favor changes.
                    for (Object o : mList) {
                        if (o instanceof PostItem && ((PostItem) o).getAuthor() != null && userId != null
                                && userId.equals(((PostItem) o).getAuthor().getId())) {
                            ((PostItem) o).setFollowed(followed);
                            changed = true;
                        }
                    }
                    if (changed) {
                        notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.favorPost");
        filter.addAction("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
        // Registered with the activity's LocalBroadcastManager; the adapter stays reachable from
        // it until unregistered.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, filter);
    }

    public void unRegisterBroadcastReceiver() {
        // Safe to call twice; the null field marks that nothing is registered.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
