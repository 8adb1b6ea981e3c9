/*
 * Drives a RecyclerView of ten generated text labels on a large home-card layout. Two of the
 * labels get extra tip rows added to the card's tip container. It also carries out the
 * drag-to-reorder and swipe-to-remove callbacks from ItemTouchHelperAdapter.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.MyActivityManger;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.MarqueeTextView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyHolder> implements ItemTouchHelperAdapter {

    public Context context;
    /**
     * The labels are the only data. Moves and removals change this list, and the item count comes
     * from it.
     */
    public List<String> list = new ArrayList<>();

    public TestAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < 10; i++) {
            list.add("我是item：" + (i + 1));
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_large_home_page_t4_item, parent, false);
        return new TestAdapter.MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TestAdapter.MyHolder holder, int position) {
        // Items are matched by label text rather than by position, so the extra rows follow those
        // two items after a drag. Those holders are made non-recyclable.
        if (list.get(position).equals("我是item：5") || list.get(position).equals("我是item：6")) {
            TordaviaLog.d("onBindViewHolder----------------------", "" + position);
            holder.setIsRecyclable(false);
            if (holder.llConsumableTip != null) {
                holder.llConsumableTip.removeAllViews();
                // In the starting order the fifth label sits at position 4 and gets two rows,
                // while the sixth label at position 5 gets one.
                int size = position == 5 ? 1 : 2;
                for (int i = 0; i < size; i++) {
                    // Only index 1 counts as last, so with two rows the second one hides its
                    // divider.
                    holder.llConsumableTip.addView(getItem(i == 1, position));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Log.d("onItemMove", "fromPosition--" + fromPosition + "===toPosition" + toPosition);
        // Collections.swap exchanges the two entries. The list stays in step with each single-step
        // drag move that the view reports.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from the list before the view is notified, so getItemCount already
        // reflects the removal.
        list.remove(position);
        //在这里删除dismiss 的item
        notifyItemRemoved(position);
    }

    public View getItem(boolean isLast, int position) {
        // Each row is inflated from the current activity with no parent, and a new view is built
        // on every call.
        View loginView = LayoutInflater.from(MyActivityManger.getInstance().getCurrentActivity()).inflate(R.layout.view_consumable_tip, null);
        MarqueeTextView tvTitle = loginView.findViewById(R.id.tv_title);
        String title = "我和我的祖国，一刻都不能分割，无论我走到那里，都有一首赞歌";
        tvTitle.setText(title);
        tvTitle.setSelected(true);
        TextView tvTime = loginView.findViewById(R.id.tv_time);
        tvTime.setText("10-01");
        View vLine = loginView.findViewById(R.id.v_line);
        vLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        return loginView;
    }

    public class MyHolder extends BaseHolder {
        public final LinearLayout llConsumableTip;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            llConsumableTip = itemView.findViewById(R.id.ll_consumable_tip);
        }
    }
}
