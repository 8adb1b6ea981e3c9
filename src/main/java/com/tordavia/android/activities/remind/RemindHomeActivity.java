/*
 * Shows the reminder schedule in a ListView backed by a list that this activity owns and shares
 * with the adapter. initData builds the adapter and asks the presenter for schedules. The reply
 * comes back through setupViews, which replaces the list contents and refreshes the adapter. A
 * tapped row opens AddRemindActivity2_0 for that reminder with mode 2, the history link opens
 * HistoryRemindActivity, and the adapter's complete callback passes the reminder to ReminderUtils.
 */
package com.tordavia.android.activities.remind;

import android.os.Bundle;
import android.widget.ListView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.remind.adapter.RemindDetailListAdapter2_0;
import com.tordavia.android.activities.remind.component.DaggerRemindHomeComponent;
import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.activities.remind.module.RemindHomeModule;
import com.tordavia.android.activities.remind.presenter.RemindHomePresenter;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class RemindHomeActivity extends BaseActivity<RemindHomePresenter> implements RemindHomeContract.View, RemindDetailListAdapter2_0.OnClickListener {

    /**
     * The same list instance is handed to the adapter, so setupViews mutates it in place rather
     * than replacing it.
     */
    private final List<RemindDetail> reminders = new ArrayList<>();
    private RemindDetailListAdapter2_0 adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with this activity as the module's view and injects mPresenter.
        DaggerRemindHomeComponent
                .builder()
                .appComponent(appComponent)
                .remindHomeModule(new RemindHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_remind_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.D2_Feeder_error_prompt));
        ListView listView = findViewById(R.id.list);
        adapter = new RemindDetailListAdapter2_0(this, reminders, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks at positions past the end of the data, such as an extra row, are ignored.
            if (position < reminders.size()) {
                launchActivity(AddRemindActivity2_0.newIntent(this, reminders.get(position), 2));
            }
        });
        findViewById(R.id.tv_history_more).setOnClickListener(v -> launchActivity(HistoryRemindActivity.newIntent(this)));
        // The loaded schedules arrive asynchronously through setupViews.
        mPresenter.getSchedules();
    }

    @Override
    public void setupViews(List<RemindDetail> schedules) {
        // A null reply leaves the list empty.
        reminders.clear();
        if (schedules != null) {
            reminders.addAll(schedules);
        }
        // The schedule comes in one reply, so no load-more row is needed.
        adapter.setListPageSize(Integer.MAX_VALUE);
        adapter.setList(reminders, true);
    }

    @Override
    public void onComplete(int position) {
        // The position is an index into reminders and must be within range.
        ReminderUtils.complete(this, reminders.get(position));
    }
}
