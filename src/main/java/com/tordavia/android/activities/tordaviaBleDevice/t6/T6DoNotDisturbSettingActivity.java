/*
 * Screen for editing a device's list of do-not-disturb times, each stored as an [hour, minute]
 * pair. initData reads the device id and type from saved state or the launching intent and passes
 * them to the presenter. The presenter later calls setupView with the device record, which fills
 * the adapter's list and supplies the time zone for the picker. Adding, editing and deleting all
 * change the adapter's list in place and then send the whole list to the presenter under the
 * "distrubMultiRange" key. The list is kept between one and five entries.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6DoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class T6DoNotDisturbSettingActivity extends BaseActivity<T6DoNotDisturbSettingPresenter> implements T6DoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener, T4LightTimeAdapter.OnClickListener, View.OnClickListener {

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvDoNotDisturb;
    TextView tvAddTime;
    /**
     * Both default to 0 when neither saved state nor the intent supplies them. They are saved
     * again in onSaveInstanceState so a recreated screen works on the same device.
     */
    private long deviceId;
    private int deviceType = 0;
    private T4LightTimeAdapter timeAdapter;
    /**
     * Set only by setupView and may be null, in which case the adapter starts with an empty list.
     */
    private T6Record t6Record;
    /**
     * Tells onTimeSelect which entry the open picker edits: -1 means the chosen time is appended,
     * any other value is the position to replace. It is set before each picker is shown.
     */
    private int index = -1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6DoNotDisturbSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_do_not_disturb_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because rvDoNotDisturb gets its layout manager below.
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = this.getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Choose_do_not_disturb_title);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        // The presenter answers through setupView, which creates timeAdapter; the add, delete and
        // item-click handlers all read that adapter.
        mPresenter.initParams(deviceId, deviceType);
    }

    private void initViews() {
        ibBack = (ImageButton) this.findViewById(R.id.ib_back);
        ibSetting = (ImageButton) this.findViewById(R.id.ib_setting);
        tvSetting = (TextView) this.findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        tvCustomTimePeriod = (TextView) this.findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = (CheckBox) this.findViewById(R.id.cb_custom_time_period);
        viewLineAdd = (View) this.findViewById(R.id.view_line_add);
        rvDoNotDisturb = (RecyclerView) this.findViewById(R.id.rv_do_not_disturb);
        tvAddTime = (TextView) this.findViewById(R.id.tv_add_time);
        tvAddTime.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * Uses the same extra keys that initData and onSaveInstanceState read and write.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6DoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.tv_add_time) {
            // Caps the list at five entries: with four, the picker opens at 00:00 in add mode;
            // with five, a warning toast is shown instead.
            if (timeAdapter.getDataList().size() < 5) {
                index = -1;
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        }
    }

    private void showTimeWindow(int hourSet, int minSet) {
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.t3_main_blue);
        k2TimePickerWindow.setTime(hourSet, minSet, t6Record.getActualTimeZone());
        k2TimePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int hour, int minute) {
        List<Integer> list = new ArrayList<>();
        list.add(hour);
        list.add(minute);
        // Each selection builds a new two-element list in [hour, minute] order, the order
        // onItemClick reads back. A negative index appends, otherwise the entry at index is
        // replaced; either way the complete list, not just the change, goes to the presenter.
        if(index < 0) {
            timeAdapter.getDataList().add(list);
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        } else {
            timeAdapter.getDataList().set(index, list);
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        }
    }

    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        // A null record gives an empty list, so the screen still gets an adapter.
        timeAdapter = new T4LightTimeAdapter(t6Record == null ? new ArrayList<>():t6Record.getSettings().getDisturbMultiTime() , this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
    }

    @Override
    public void onDelete(int index) {
        // At least one entry must stay. With one entry, delete only shows a toast; with three, the
        // entry at index is removed and the remaining two are sent to the presenter.
        if (timeAdapter.getDataList().size() <= 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.At_least, String.valueOf(1)), R.drawable.top_toast_warn_icon, 0);
        } else {
            timeAdapter.getDataList().remove(index);
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        }
    }

    @Override
    public void onItemClick(int index) {
        // Stores the tapped position so onTimeSelect replaces that entry, then opens the picker
        // preset to its hour (element 0) and minute (element 1).
        this.index = index;
        showTimeWindow(timeAdapter.getDataList().get(index).get(0), timeAdapter.getDataList().get(index).get(1));
    }
}
