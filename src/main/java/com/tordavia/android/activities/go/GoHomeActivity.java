package com.tordavia.android.activities.go;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.adapter.GoHomeFragmentAdapter;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.setting.GoSettingActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.oversea.R;

/**
 * Home of one Go device: one page per day since the device was added (GoHomeFragment), opening
 * on today, with the day shown above the pages and the settings in the title.
 */
public class GoHomeActivity extends BaseActivity {

    private GoRecord mGoRecord;
    private GoHomeFragmentAdapter mAdapter;
    private TextView mDayText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long goId = savedInstanceState != null ? savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID")
                : getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
        mGoRecord = GoDataUtils.getGoRecordById(goId);
        if (mGoRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_go_home);
        mDayText = findViewById(R.id.go_home_day);
        ViewPager pager = findViewById(R.id.go_home_pager);
        mAdapter = new GoHomeFragmentAdapter(getSupportFragmentManager(), this, goId);
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDayText.setText(mAdapter.getItemDayStringByIndex(position));
            }
        });
        int today = mAdapter.getCount() - 1;
        pager.setCurrentItem(today, false);
        mDayText.setText(mAdapter.getItemDayStringByIndex(today));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
    }

    @Override
    public void setupViews() {
        setTitle(mGoRecord.getName());
        setTitleRightButton(R.string.Settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoHomeActivity.this, GoSettingActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
