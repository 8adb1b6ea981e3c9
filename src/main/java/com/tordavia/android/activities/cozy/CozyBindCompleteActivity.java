/*
 * Shows the last screen of a successful bind for one device and tells the rest of the app that
 * binding is done. initData takes the device id and the pet flag from saved state or the launching
 * Intent, and sizes the icon area. It looks up the device's record and posts a BindResultEvent
 * with status 1, carrying the record's pet id only when the flag is set and a record exists. It
 * then sends two local broadcasts and sets the title. Screens in the flow that subscribe to
 * BindResultEvent, such as the connect and failed screens, finish when they receive it. The finish
 * button closes this screen.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindCompleteComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.module.CozyBindCompleteModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindCompletePresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class CozyBindCompleteActivity extends BaseActivity<CozyBindCompletePresenter> implements CozyBindCompleteContract.View, View.OnClickListener {
    /** 当前配置设备 */
    private long mDeviceId;

    /**
     * When true, the success event carries the pet id from the device's record; when false, the
     * event carries null.
     */
    private boolean isBindCozy;


    /**
     * The extra keys written here must match the keys read in initData and saved in
     * onSaveInstanceState, or the values fall back to 0 and false.
     */
    public static Intent newIntent(Context context, long deviceId,boolean isBindCozy) {
        Intent intent = new Intent(context, CozyBindCompleteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBindCozy);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozyBindCompleteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cozyBindCompleteModule(new CozyBindCompleteModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_complete; //视图布局
    }

    /**
     * Sets the icon container's height to the screen width so the icon area matches the screen
     * width. The cast assumes the container sits in a LinearLayout; any other parent throws
     * ClassCastException. The width is converted to an int, which drops any fraction.
     */
    private void initView() {
        findViewById(R.id.cozy_bind_complete).setOnClickListener(this);
        FrameLayout completeIconParent = findViewById(R.id.d2_bind_start_complete_icon_parent);
        LinearLayout.LayoutParams completeIconParentLayoutParams
                = (LinearLayout.LayoutParams) completeIconParent.getLayoutParams();
        completeIconParentLayoutParams.height = (int) DeviceUtils.getScreenWidth(this);
        completeIconParent.setLayoutParams(completeIconParentLayoutParams);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // On recreation the saved values are used; on first launch the Intent is read, and a
        // missing extra gives device id 0 and flag false.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBindCozy = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBindCozy = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        }
        // Runs before the event is posted, so the finish button's click listener is already set.
        initView();

        // The lookup can return null, for example for device id 0. Both branches still post status
        // 1, so success is always reported and only the pet id can differ: a record with flag
        // false gives null, and no record also gives null.
        CozyRecord record = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        if (record != null)
            EventBus.getDefault().post(new BindResultEvent(1, isBindCozy ? record.getPetId() : null));

        else
            EventBus.getDefault().post(new BindResultEvent(1, null));
        // Sent after the event, to receivers registered with LocalBroadcastManager in this
        // process. initData runs again on every recreation, so the event and both broadcasts are
        // sent again each time.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_FEEDER_BIND_COMPLETE"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));

        // Sets the same icon container height again, using the same screen width value.
        setupView();
        setTitle(getString(R.string.Title_bind_complete));
        LogcatStorageHelper.addLog("[Cozy Bind] complete");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The only view with this listener is the finish button, so any other id is ignored.
        if (i == R.id.cozy_bind_complete) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData reads from savedInstanceState.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBindCozy);
    }

    private void setupView() {
        FrameLayout completeIconParent = findViewById(R.id.d2_bind_start_complete_icon_parent);
        LinearLayout.LayoutParams completeIconParentLayoutParams
                = (LinearLayout.LayoutParams) completeIconParent.getLayoutParams();
        completeIconParentLayoutParams.height = (int) DeviceUtils.getScreenWidth(this);
        completeIconParent.setLayoutParams(completeIconParentLayoutParams);
    }

}
