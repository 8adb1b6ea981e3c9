/*
 * Edits the do-not-disturb time entries of a T6 device, or of a W7h record when deviceType is 29.
 * The presenter loads the record and calls one of the setupView overloads, which wraps that
 * record's toneMultiRange list in the adapter. Adding, editing through the time picker and
 * deleting all change the adapter's list in place. Each change then sends the whole list to the
 * presenter under the key "toneMultiRange". The field index tells onTimeSelect whether to append
 * or to replace a row, and the list is kept between 1 and 5 entries.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SpeechDoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechDoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class T6SpeechDoNotDisturbSettingActivity extends BaseActivity<T6SpeechDoNotDisturbSettingPresenter> implements T6SpeechDoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener, T4LightTimeAdapter.OnClickListener, View.OnClickListener {

    private ImageButton ibBack;
    private AutoToolbar toolbar;
    private TextView toolbarTitle;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView tvCustomTimePeriod;
    private CheckBox cbCustomTimePeriod;
    private View viewLineAdd;
    private RecyclerView rvDoNotDisturb;
    private TextView tvAddTime;
    /**
     * -1 means the next picked time is appended; any other value is the row it replaces. It is set
     * before the picker opens, by onClick or onItemClick.
     */
    private int index = -1;
    /**
     * Only the record matching the setupView overload that ran is set; showTimeWindow reads
     * w7hRecord for type 29 and t6Record otherwise.
     */
    private T6Record t6Record;
    private T4LightTimeAdapter timeAdapter;
    private long deviceId;
    private int deviceType;
    private W7hRecord w7hRecord;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6SpeechDoNotDisturbSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_t6_speech_do_not_disturb_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Non-null saved state always supplies the id and type, and missing keys read as 0.
        // Otherwise the launch intent's extras are used, also defaulting to 0.
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Choose_do_not_disturb_title);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        // Once the views and ids are ready, the presenter is started; it reports back through
        // setupView.
        mPresenter.initParams(deviceId,deviceType);
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        tvAddTime = findViewById(R.id.tv_add_time);
        tvAddTime.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, T6SpeechDoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same keys that initData reads back when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_add_time) {
            // The limit is 5 entries: with 4 a new one can be added, and with 5 the toast shows
            // the limit instead.
            if (timeAdapter.getDataList().size() < 5) {
                // Resetting to -1 makes onTimeSelect append, rather than replace a row edited
                // earlier.
                index = -1;
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * A new picker is built on each call and starts at the given hour and minute. The time zone
     * comes from the W7h record for type 29 and from the T6 record otherwise.
     */
    private void showTimeWindow(int hour, int minute) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        if(29 == deviceType){
            timePickerWindow.setTime(hour, minute, w7hRecord.getActualTimeZone()  );
        }else {
            timePickerWindow.setTime(hour, minute, t6Record.getActualTimeZone()  );
        }
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int hour, int min) {
        // Each entry is a two-element list, hour then minute; onItemClick reads it back with
        // get(0) and get(1).
        List<Integer> temp = new ArrayList<>();
        temp.add(hour);
        temp.add(min);
        // For example, index -1 appends the time as a new last entry, while index 2 replaces the
        // third entry. Either way the full list is then sent.
        if (index < 0) {
            timeAdapter.getDataList().add(temp);
            if (29 == deviceType) {
                mPresenter.updateSettingsByW7h("toneMultiRange", timeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("toneMultiRange", timeAdapter.getDataList());
            }
        } else {
            timeAdapter.getDataList().set(index,temp);
            if (29 == deviceType) {
                mPresenter.updateSettingsByW7h("toneMultiRange", timeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("toneMultiRange", timeAdapter.getDataList());
            }
        }
    }

    @Override
    public void setupView(T6Record record) {
        this.t6Record = record;
        // Each call builds a new adapter over the record's own toneMultiRange list, so later edits
        // change that list.
        timeAdapter = new T4LightTimeAdapter(t6Record.getSettings().getToneMultiRange(), this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
    }

    @Override
    public void setupView(W7hRecord record) {
        this.w7hRecord = record;
        timeAdapter = new T4LightTimeAdapter(w7hRecord.getSettings().getToneMultiRange(), this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
    }

    @Override
    public void onDelete(int position) {
        // At least one entry must remain: with a single entry, deletion is refused with a toast,
        // and otherwise the row is removed and the list is sent.
        if (timeAdapter.getDataList().size() <= 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.At_least,String.valueOf(1)), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
        } else {
            timeAdapter.getDataList().remove(position);
            if (29 == deviceType) {
                mPresenter.updateSettingsByW7h("toneMultiRange", timeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("toneMultiRange", timeAdapter.getDataList());
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is stored so that the picked time replaces this row, and the picker opens
        // at the row's current hour and minute.
        index = position;
        showTimeWindow(timeAdapter.getDataList().get(position).get(0), timeAdapter.getDataList().get(position).get(1));
    }
}
