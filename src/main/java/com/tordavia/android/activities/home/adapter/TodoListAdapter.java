package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * One card of the to-do list: a header row with the card's name, then its items. Adapter
 * positions are one past the item index because of the header. The card type decides what a row
 * does: reminders (type 1) can be finished or opened, invitations (2 family, 3 device) answered
 * or opened, device alerts (0) handled or lead to their device.
 */
public class TodoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Context context;
    private final HomeCardData.ToDoCardsBean toDoCard;
    private OnClickListener listener;
    private String tag;
    private int type;
    private int remindTitle;

    public TodoListAdapter(Context context, HomeCardData.ToDoCardsBean toDoCard) {
        this.context = context;
        this.toDoCard = toDoCard;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 0 device alerts, 1 reminders, 2 family invitations, 3 device invitations.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * String resource shown as the header instead of the card's name; 0 shows the name.
     */
    public void setRemindTitle(int remindTitle) {
        this.remindTitle = remindTitle;
        notifyItemChanged(0);
    }

    public List<HomeCardData.ToDoCardsBean.ToDoListBean> getDataList() {
        return toDoCard.getToDoList();
    }

    /**
     * Removes the item shown at that adapter position.
     */
    public void removeItem(int position) {
        if (position >= 1 && position <= getDataList().size()) {
            getDataList().remove(position - 1);
            notifyItemRemoved(position);
        }
    }

    /**
     * Shows the given item in place of the one at that adapter position (e.g. a repeating reminder
     * with its next date).
     */
    public void addNewItemAfterRemoveItem(int position, HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean) {
        if (position >= 1 && position <= getDataList().size()) {
            getDataList().set(position - 1, toDoListBean);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_todo_list_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new TodoItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_todo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
            if (remindTitle != 0) {
                tvTitle.setText(remindTitle);
            } else {
                tvTitle.setText(toDoCard.getName());
            }
            return;
        }
        TodoItemViewHolder itemHolder = (TodoItemViewHolder) holder;
        HomeCardData.ToDoCardsBean.ToDoListBean data = getDataList().get(position - 1);
        if (type == 2 || type == 3) {
            itemHolder.tvName.setText(data.getUserName());
            itemHolder.tvDesc.setText(context.getString(R.string.Invite_you_to_use, data.getDesc()));
        } else {
            itemHolder.tvName.setText(data.getName());
            itemHolder.tvDesc.setText(data.getDesc());
        }
        itemHolder.tvTime.setText(DateUtil.getTodoRemindDateTime(context, data.getTime()));
        itemHolder.ivCheck.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            int adapterPosition = itemHolder.getAdapterPosition();
            if (type == 1) {
                listener.onClickFinishRemind(adapterPosition, tag);
            } else if (type == 2 || type == 3) {
                listener.onCbClick(itemHolder, data, tag, adapterPosition);
            } else {
                listener.onCbClick(itemHolder, data, toDoCard.getId(), getDeviceType(), tag, adapterPosition);
            }
        });
        itemHolder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (type == 1) {
                listener.onClickRemind(itemHolder.getAdapterPosition(), tag);
            } else if (type == 2 || type == 3) {
                listener.onClickShare(data, tag);
            } else {
                listener.onClick(data, toDoCard.getId(), getDeviceType(), tag);
            }
        });
    }

    /**
     * A device alert card is named by its device's type and carries the device id.
     */
    private int getDeviceType() {
        return CommonUtils.getDeviceTypeByString(toDoCard.getType());
    }

    @Override
    public int getItemCount() {
        return getDataList() == null ? 1 : getDataList().size() + 1;
    }

    public static class TodoItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvName, tvDesc, tvTime;

        public TodoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnClickListener {
        /**
         * Handle the device alert shown by holder (id: device id, type: device type).
         */
        void onCbClick(TodoItemViewHolder holder, HomeCardData.ToDoCardsBean.ToDoListBean data, long id, int type, String tag, int position);

        /**
         * Answer the invitation shown by holder.
         */
        void onCbClick(TodoItemViewHolder holder, HomeCardData.ToDoCardsBean.ToDoListBean data, String tag, int position);

        void onClick(HomeCardData.ToDoCardsBean.ToDoListBean data, long id, int type, String tag);

        void onClickShare(HomeCardData.ToDoCardsBean.ToDoListBean data, String tag);

        void onClickFinishRemind(int position, String tag);

        void onClickRemind(int position, String tag);
    }
}
