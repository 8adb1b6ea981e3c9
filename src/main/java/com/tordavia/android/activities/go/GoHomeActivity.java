/*
 * Resolves the device from the saved state or the launching intent, and finishes at once when no
 * local record matches. It then builds a pager whose last index is today, which ties each page to
 * a day offset: offset = index + 1 − count. The label under the pager is rewritten on every
 * selection. showCalendar and onDataSelect convert between pages and dates through that offset.
 * onRefresh fetches a page's day data, stores it through GoDataUtils, and broadcasts which days
 * changed.
 */
package com.tordavia.android.activities.go;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.ApiResponse.GoDailyDetailRsp;
import com.tordavia.android.activities.go.adapter.GoHomeFragmentAdapter;
import com.tordavia.android.activities.go.fragment.GoHomeFragment;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.setting.GoSettingActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.go.widget.PopCalendarView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.HashMap;

/**
 * Home of one Go device: one page per day since the device was added (GoHomeFragment), opening
 * on today, with the day shown above the pages and the settings in the title. A page without its
 * day's data asks for it here (go/dailydata), and its arrows move the pager. The day opens a
 * calendar of the pages' days; a day chosen there shows its page.
 */
public class GoHomeActivity extends BaseActivity implements GoHomeFragment.IDataRefreshListener, PopCalendarView.ICalendarDateSelectListener {

    /**
     * Local record of the device; its device id is what gets saved, sent to the server and passed
     * to the settings screen.
     */
    private GoRecord mGoRecord;
    private GoHomeFragmentAdapter mAdapter;
    private ViewPager mPager;
    private TextView mDayText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved id wins over the intent's id. A missing extra gives 0, and the lookup below then
        // decides whether the screen stays.
        long goId = savedInstanceState != null ? savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID")
                : getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
        mGoRecord = GoDataUtils.getGoRecordById(goId);
        // Without a record there is nothing to show, so the activity ends before any layout is
        // set.
        if (mGoRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_go_home);
        mDayText = findViewById(R.id.go_home_day);
        // Kept in a field because showCalendar, onDataSelect and onPageChanged all move or read
        // the current page.
        ViewPager pager = mPager = findViewById(R.id.go_home_pager);
        mAdapter = new GoHomeFragmentAdapter(getSupportFragmentManager(), this, goId);
        pager.setAdapter(mAdapter);
        // Keeps the label in step with swipes, arrow moves and calendar jumps alike.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDayText.setText(mAdapter.getItemDayStringByIndex(position));
            }
        });
        // Today is the last page. With 30 pages, today is index 29.
        int today = mAdapter.getCount() - 1;
        pager.setCurrentItem(today, false);
        // Set directly because when there is a single page the index stays 0, so no selection
        // callback would fill the label.
        mDayText.setText(mAdapter.getItemDayStringByIndex(today));
        mDayText.setOnClickListener(v -> showCalendar());
    }

    /**
     * The calendar of the pages' days (the device's first day to today) on the day shown.
     */
    private void showCalendar() {
        Date today = new Date();
        // Offset of the shown page from today, as a day count. With 30 pages and page 27 shown, 27
        // + 1 − 30 = −2, so the shown date is two days before today.
        Date shown = new Date(DateUtil.setOffSetDaysTime(today.getTime(), mPager.getCurrentItem() + 1 - mAdapter.getCount(), null));
        try {
            // The range runs from the device's creation date to today. Any parse or display
            // exception is only logged, and no calendar appears.
            new PopCalendarView(this, DateUtil.parseISO8601Date(mGoRecord.getCreatedAt()), today, DateUtil.formatISO8601DateWithMills(shown)).showPopWindow(mDayText);
        } catch (Exception e) {
            TordaviaLog.d("GoHomeActivity showCalendar: " + e.getMessage());
        }
    }

    /**
     * A day chosen in the calendar: its page.
     */
    @Override
    public void onDataSelect(Date date) {
        // Inverse of showCalendar's offset. With 30 pages and a day difference of −2, the target
        // is 29 − 2 = page 27.
        mPager.setCurrentItem(mAdapter.getCount() - 1 + DateUtil.daysOfTwoDate(new Date(), date));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
    }

    @Override
    public void setupViews() {
        setTitle(mGoRecord.getName());
        setTitleRightButton(R.string.Settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoHomeActivity.this, GoSettingActivity.class);
                // The settings screen gets the device through the same extra key.
                intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stores the day's totals, its first walks and the lastKey that the page's load-more sends
     * on, then has the pages of the days answered reload.
     */
    @Override
    public void onRefresh(final int day) {
        final long goId = mGoRecord.getDeviceId();
        HashMap<String, String> params = new HashMap<>();
        // The device's id and the day value the page passed in are the only request parameters.
        params.put("id", String.valueOf(goId));
        params.put("days", String.valueOf(day));
        post(ApiTools.SAMPLE_API_GO_DAILY_DATA, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                GoDailyDetailRsp rsp = gson.fromJson(responseResult, GoDailyDetailRsp.class);
                // On an error or an empty result, nothing is stored and no broadcast goes out.
                if (rsp.getError() != null || rsp.getResult() == null) {
                    return;
                }
                // Only the days that the answer holds are stored, so only their pages reload.
                StringBuilder days = new StringBuilder();
                for (GoDailyDetailRsp.ResultBean result : rsp.getResult()) {
                    days.append(result.getDay()).append(',');
                    // Each day is updated in its existing local record, or gets a new one.
                    GoDayData goDayData = GoDataUtils.getOrCreateGoDayDataForDay(goId, result.getDay());
                    goDayData.setDistance(result.getDistance());
                    goDayData.setDuration(result.getDuration());
                    goDayData.setTimes(result.getTimes());
                    goDayData.setGoal(result.getGoal());
                    // With no details in the answer, lastKey is stored as null.
                    goDayData.setLastKey(result.getDetails() != null ? result.getDetails().getLastKey() : null);
                    // Marks the day as fetched, so its page need not ask again.
                    goDayData.setNeedUpdate(false);
                    // The totals are saved before the walks of that day are stored below.
                    goDayData.save();
                    if (result.getDetails() != null && result.getDetails().getList() != null) {
                        for (GoDailyDetailRsp.ResultBean.DetailsBean.ListBean listBean : result.getDetails().getList()) {
                            GoDataUtils.storeGoWalkDataForDay(goId, result.getDay(), listBean);
                        }
                    }
                }
                // Carries the device id and the bracketed, comma-joined list of stored days, so
                // receivers can reload just those pages.
                LocalBroadcastManager.getInstance(GoHomeActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_WALK_UPDATE")
                        .putExtra("com.tordavia.android.EXTRA_GO_ID", goId).putExtra("com.tordavia.android.EXTRA_GO_DATA", "[" + days + "]"));
            }
        });
    }

    @Override
    public void onPageChanged(int direction) {
        // direction is added to the current index; the ViewPager keeps the result within its
        // pages.
        mPager.setCurrentItem(mPager.getCurrentItem() + direction);
    }
}
