package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The conversations of the message list, newest first: who (a system channel or a user), the last
 * message, its time and the unread count. Items are read from the local chat store by time index,
 * a page at a time.
 */
public class ChatUserListAdapter extends NormalBaseAdapter<ChatItem> {

    /**
     * isFromMyselfFragment tells whether the list was opened from the "me" tab; the rows look the
     * same either way.
     */
    public ChatUserListAdapter(Activity activity, List<ChatItem> list, boolean isFromMyselfFragment) {
        super(activity, list);
    }

    /**
     * Time index of the oldest item shown, where the next page starts; now when the list is empty.
     */
    public long getLastTimeindex() {
        return mList.isEmpty() ? System.currentTimeMillis() : mList.get(mList.size() - 1).getTimeindex();
    }

    /**
     * Time index of the newest item shown; 0 when the list is empty.
     */
    public long getNewestTimeindex() {
        return mList.isEmpty() ? 0 : mList.get(0).getTimeindex();
    }

    public void addChatItemsForNextPage(List<ChatItem> items) {
        addList(items);
    }

    /**
     * Newer items go on top; an item already shown (same conversation) is replaced.
     */
    public void addNewestChatItems(List<ChatItem> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            removeByUserId(items.get(i).getUserId());
            mList.add(0, items.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Reloads the stored item of one conversation (e.g. after it was read).
     */
    public void updateChatItem(String userId) {
        if (userId == null) {
            return;
        }
        ChatItem item = ChatUtils.getChatItem(CommonUtils.getCurrentUserId(), userId);
        for (int i = 0; i < mList.size(); i++) {
            if (userId.equals(mList.get(i).getUserId())) {
                if (item != null) {
                    mList.set(i, item);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void updateChatItems(String userId) {
        updateChatItem(userId);
    }

    public void deleteItemByPosition(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    private void removeByUserId(String userId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUserId() != null && mList.get(i).getUserId().equals(userId)) {
                mList.remove(i);
                return;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_chat_user_item, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }
        ChatItem item = getItem(position);
        String userId = item.getUserId();
        int nameRes = getSystemName(userId);
        if (nameRes != 0) {
            holder.tvName.setText(nameRes);
            // the vet has a bundled icon, as in its conversation (ChatTypeInBaseRender)
            holder.ivAvatar.setImageResource("doctor".equals(userId) ? R.drawable.icon_manage_doctor : R.drawable.default_user_header_m);
        } else {
            ChatUser user = ChatUtils.getChatUser(userId);
            holder.tvName.setText(user == null ? userId : user.getNick());
            ((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader()
                    .loadImage(mActivity, GlideImageConfig.builder()
                            .url(user == null ? null : user.getAvatar())
                            .imageView(holder.ivAvatar)
                            .errorPic(R.drawable.default_user_header_m)
                            .build());
        }
        holder.tvContent.setText(item.getHintmsg());
        holder.tvTime.setText(CommonUtils.getChatTimeFromString(mActivity, item.getUpdateTime()));
        int count = item.getNewMsgCount();
        holder.tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        return convertView;
    }

    /**
     * Name of a system channel, 0 for a user.
     */
    private static int getSystemName(String userId) {
        if ("system.api.comment".equals(userId)) {
            return R.string.Comment;
        } else if ("system.api.favor".equals(userId)) {
            return R.string.Favor;
        } else if ("system.api.at".equals(userId)) {
            return R.string.At_me;
        } else if ("system.api".equals(userId)) {
            return R.string.Message_remind;
        } else if ("system.api.publish".equals(userId)) {
            return R.string.System_message;
        } else if ("doctor".equals(userId)) {
            return R.string.Pet_doctor;
        } else if ("cs".equals(userId)) {
            return R.string.Contact_tordavia_service;
        }
        return 0;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName, tvContent, tvTime, tvCount;
    }
}
