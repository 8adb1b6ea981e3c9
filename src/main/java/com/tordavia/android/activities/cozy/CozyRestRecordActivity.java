/*
 * Shows the rest records of one device in a record pager indexed by days since createdAt, kept in
 * step with a week calendar pager. The device id comes from saved state or the intent and goes to
 * the presenter through initParmas. setupView receives a CozyRecord. It shows a time zone warning
 * when the device zone differs from the local one, chooses the start date, and builds both
 * adapters. The two pagers stay aligned through mSelectPagerIndex and mSelectWeekPagerIndex:
 * swiping one day moves the weekday highlight, and swiping one week moves seven days. onDaySelect
 * jumps to a tapped date, and a CozyUnlinkEvent closes the screen.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.cozy.component.DaggerCozyRestRecordComponent;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordContract;
import com.tordavia.android.activities.cozy.event.CozyUnlinkEvent;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.module.CozyRestRecordModule;
import com.tordavia.android.activities.cozy.presenter.CozyRestRecordPresenter;
import com.tordavia.android.activities.cozy.widget.CozyWeekPagerAdapter;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Calendar;

import org.simple.eventbus.Subscriber;

public class CozyRestRecordActivity extends BaseActivity<CozyRestRecordPresenter> implements CozyRestRecordContract.View, CozyWeekPagerAdapter.IDaySelectListener {

    private long mDeviceId;
    private InterceptViewPager mRecordViewPager;
    private PagerAdapter pagerAdapter;
    /**
     * The record page last selected. The record pager listener compares it with the new position
     * to tell the swipe direction. Both listeners and onDaySelect set it before moving a pager
     * programmatically, so the other listener sees no change.
     */
    private int mSelectPagerIndex;
    private ViewPager mWeekViewPager;
    private CozyWeekPagerAdapter mWeekPagerAdapter;
    /**
     * The week page last selected. It is used the same way as mSelectPagerIndex, but for the week
     * pager.
     */
    private int mSelectWeekPagerIndex;
    private CozyRecord cozyRecord;
    private TextView tvTimezoneMention;
    private RelativeLayout rlTimezoneMention;
    private boolean umengRecord = false;
    /**
     * The first day of the record range and day zero for both adapters and for onDaySelect. It is
     * chosen in setupView.
     */
    String createdAt;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozyRestRecordComponent.builder().appComponent(appComponent).cozyRestRecordModule(new CozyRestRecordModule(this)).build().inject(this);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CozyRestRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_rest_record;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent extra; a missing extra gives 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");

        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        initViews();
        mPresenter.initParmas(mDeviceId);
        setTitle(getString(R.string.Rest_record));
    }

    private void initViews() {
        mWeekViewPager = (ViewPager) findViewById(R.id.cozy_week_pager);
        mRecordViewPager = (InterceptViewPager) findViewById(R.id.cozy_record_pager);
        tvTimezoneMention = findViewById(R.id.tv_time_zone);
        rlTimezoneMention = findViewById(R.id.rl_timezone);
    }


    @Override
    public void setupView(CozyRecord cozyRecord) {
        // When the record's locale and time zone differ from the local ones, an underlined notice
        // is shown, and tapping it opens a popup that explains device time. Otherwise the notice
        // row is hidden.
        if (!CommonUtils.isSameTimeZoneAsLocal(cozyRecord.getLocale(), cozyRecord.getTimezone())) {

            tvTimezoneMention.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            rlTimezoneMention.setVisibility(View.VISIBLE);

            View view = LayoutInflater.from(this).inflate(R.layout.pop_timezone_warn_cozy, null);
            EasyPopupWindow timeZonePopWindow = new EasyPopupWindow(this);
            timeZonePopWindow.setContentView(view);
            timeZonePopWindow.setmShowAlpha(0.5f);
            timeZonePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            timeZonePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) view.findViewById(R.id.tv_timezone_introduce)).setText(R.string.About_device_time_introduce);
            ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
            tvTimezoneMention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeZonePopWindow.showAsDropDown(
                            tvTimezoneMention, 0, 0, Gravity.BOTTOM
                    );
                }
            });

        } else
            rlTimezoneMention.setVisibility(View.GONE);

        //选择开始日期，如果宠物的创建日期比设备晚，就默认从宠物创建开始日期
        this.cozyRecord = cozyRecord;
        // The pet's creation date is considered only when the record has no shared value, has a
        // pet id, and that pet is found. The later of the pet and device dates is used, so days
        // before the pet existed are not paged.
        if (cozyRecord.getShared() == null && !CommonUtils.isEmpty(cozyRecord.getPetId()) && UserInforUtils.getPetById(cozyRecord.getPetId()) != null) {
            Pet pet = UserInforUtils.getPetById(cozyRecord.getPetId());
            try {
                if (DateUtil.parseISO8601Date(pet.getCreatedAt()).after(DateUtil.parseISO8601Date(cozyRecord.getCreatedAt()))) {
                    createdAt = pet.getCreatedAt();
                } else {
                    createdAt = cozyRecord.getCreatedAt();
                }
            } catch (Exception e) {
                e.printStackTrace();
                createdAt = cozyRecord.getCreatedAt();
            }
        } else {
            createdAt = cozyRecord.getCreatedAt();
        }

        pagerAdapter = new CozyHomeFragmentAdapter(getSupportFragmentManager(), this, cozyRecord.getDeviceId(), createdAt);
        // This must run after createdAt and this.cozyRecord are set, because both the week adapter
        // and setWeekPagerToToday read them.
        initWeekViewPager(cozyRecord);
        // The record pager opens on its last page, which is the latest day in the range.
        mSelectPagerIndex = pagerAdapter.getCount() - 1;
        mRecordViewPager.setAdapter(pagerAdapter);
        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
        mRecordViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!umengRecord) {
                    umengRecord = true;
                }
                //先处理周历
                if (mSelectPagerIndex > position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 0) {
                        // The field is updated before setCurrentItem, so the week listener sees no
                        // direction change and does not also shift the record pager by seven.
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() - 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(6);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() - 1);
                    }
                } else if (mSelectPagerIndex < position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 6) {
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() + 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(0);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() + 1);
                    }
                }
                //修正位置
                mSelectPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initWeekViewPager(CozyRecord cozyRecord) {

        try {
            // The week adapter spans from createdAt to today in the record's actual time zone. If
            // parsing throws, the exception is printed and the rest of this block is skipped.
            mWeekPagerAdapter = new CozyWeekPagerAdapter(this, DateUtil.parseISO8601Date(createdAt), DateUtil.parseISO8601Date(CommonUtils.getDateStringByOffset(0, cozyRecord.getActualTimeZone()), cozyRecord.getActualTimeZone()), cozyRecord.getActualTimeZone());
            mWeekViewPager.setAdapter(mWeekPagerAdapter);
            // The week pager is positioned before the listener is attached, so selecting the last
            // week does not trigger the seven-day shift.
            setWeekPagerToToday();
            mWeekViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mSelectWeekPagerIndex > position) {
                        // Stepping a week back moves the record page back seven, clamped at 0. For
                        // example, page 3 gives -4, which becomes 0. The field is set first, so
                        // the record pager listener sees no direction.
                        mSelectPagerIndex = mSelectPagerIndex - 7;
                        if (mSelectPagerIndex < 0) {
                            mSelectPagerIndex = 0;
                        }
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                    } else if (mSelectWeekPagerIndex < position) {
                        // Stepping a week forward moves the record page forward seven, clamped to
                        // the last page. For example, with 20 pages, page 15 gives 22, which
                        // becomes 19.
                        mSelectPagerIndex = mSelectPagerIndex + 7;
                        if (mSelectPagerIndex >= pagerAdapter.getCount()) {
                            mSelectPagerIndex = pagerAdapter.getCount() - 1;
                        }
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                    }
                    mSelectWeekPagerIndex = position;

                    mWeekPagerAdapter.updateCurrentIndex(mSelectWeekPagerIndex);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the last week page and highlights today's weekday in the record's time zone. With
     * Sunday as the first day, index becomes DAY_OF_WEEK - 1 (Sunday 0 to Saturday 6). (index + 6)
     * % 7 then shifts this to Monday 0 through Sunday 6. For example, Wednesday gives 4, then 3,
     * then 2, and Sunday gives 1, then 0, then 6.
     */
    private void setWeekPagerToToday() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(cozyRecord.getActualTimeZone());
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        int index = 0;
        if (c.getFirstDayOfWeek() == Calendar.SUNDAY) {
            index = c.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            index = c.get(Calendar.DAY_OF_WEEK);
        }
        mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 1;
        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);

        mWeekPagerAdapter.setCurrentDayIndex((index + 6) % 7);
    }

    @Subscriber
    public void handleUnlinkResult(CozyUnlinkEvent event) {
        finish();
    }

    @Override
    public void onDaySelect(String dayDate) {
        try {
            // The target page is the number of days from createdAt to the tapped date in the
            // record's time zone. Setting the field first means the record pager listener does not
            // shift the weekday highlight again.
            mSelectPagerIndex = CommonUtils.daysCountBetween(createdAt, dayDate, cozyRecord.getActualTimeZone());
            mRecordViewPager.setCurrentItem(mSelectPagerIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
