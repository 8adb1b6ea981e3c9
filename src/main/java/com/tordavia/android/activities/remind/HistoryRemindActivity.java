/*
 * Builds the screen in code rather than from a layout. initData puts a list view under the toolbar
 * and asks the presenter for the history. The presenter answers through setupViews with grouped
 * items, whose schedules are flattened into one list of reminders. A row tap opens that reminder
 * for editing, and the adapter's complete callback marks one done through ReminderUtils.
 */
package com.tordavia.android.activities.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.remind.adapter.RemindDetailListAdapter2_0;
import com.tordavia.android.activities.remind.component.DaggerHistoryRemindComponent;
import com.tordavia.android.activities.remind.contract.HistoryRemindContract;
import com.tordavia.android.activities.remind.mode.HistoryRemindItem;
import com.tordavia.android.activities.remind.module.HistoryRemindModule;
import com.tordavia.android.activities.remind.presenter.HistoryRemindPresenter;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Past reminders, newest day first as the reply gives them. Tapping one opens it for editing; the
 * list reloads on RemindUpdatedEvent (see the presenter).
 */
public class HistoryRemindActivity extends BaseActivity<HistoryRemindPresenter> implements HistoryRemindContract.View, RemindDetailListAdapter2_0.OnClickListener {

    /**
     * Handed to the adapter at creation and on every setList; it is cleared and refilled in place,
     * never replaced.
     */
    private final List<RemindDetail> reminders = new ArrayList<>();
    private RemindDetailListAdapter2_0 adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, HistoryRemindActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHistoryRemindComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .historyRemindModule(new HistoryRemindModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The list is built in initData.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.Todo_reminder);
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        adapter = new RemindDetailListAdapter2_0(this, reminders, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows beyond the reminders, such as a row the adapter adds, are ignored.
            if (position < reminders.size()) {
                // Edit type 2 with a non-null reminder opens the edit screen with its delete row.
                launchActivity(AddRemindActivity2_0.newIntent(this, reminders.get(position), 2));
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        addToolbar(page);
        // A height of 0 with weight 1 lets the list fill whatever space the toolbar leaves.
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // Requested only after the adapter exists, since setupViews writes into it.
        mPresenter.userHistorySchedules();
    }

    @Override
    public void setupViews(List<HistoryRemindItem> items) {
        reminders.clear();
        // A null reply, or a day without schedules, adds nothing, which leaves an empty list.
        if (items != null) {
            for (HistoryRemindItem item : items) {
                if (item.getSchedules() != null) {
                    reminders.addAll(item.getSchedules());
                }
            }
        }
        // The whole history comes in one reply, so no load-more row is needed.
        adapter.setListPageSize(Integer.MAX_VALUE);
        adapter.setList(reminders, true);
    }

    @Override
    public void onComplete(int position) {
        // position indexes the flattened list, the same list the adapter shows.
        ReminderUtils.complete(this, reminders.get(position));
    }
}
