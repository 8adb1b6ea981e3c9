/*
 * Hosts P3SetFrequencyFragment in non-bind mode for one device. initData takes the device id from
 * saved state or the intent, wires the toolbar back button and gives the id to the presenter.
 * setupViews sets the title and swaps in a new fragment. The id is saved for recreation, and a
 * StopDeviceScanMsg is posted on EventBus when the activity is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3SetSoundComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetSoundContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SetSoundModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SetSoundPresenter;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class P3SetSoundActivity extends BaseActivity<P3SetSoundPresenter> implements P3SetSoundContract.View {

    private long deviceId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerP3SetSoundComponent
                .builder()
                .appComponent(appComponent)
                .p3SetSoundModule(new P3SetSoundModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_p3_set_sound;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any saved state wins, even without the key, in which case getLong gives 0. Without saved
        // state, a missing intent extra also gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after the back button is wired, so the button works even before the presenter
        // responds.
        mPresenter.initParams(deviceId);
    }

    @Override
    public void setupViews(P3Record p3Record) {
        setTitle(getString(R.string.Find_pet_ring));
        // Passing false creates the fragment in its orange Save-style mode, with its next-step
        // button hidden.
        P3SetFrequencyFragment setSoundFragment = P3SetFrequencyFragment.newInstance(deviceId,false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        // This is replace rather than add, so every call to setupViews leaves a single fragment in
        // fl_content.
        transaction.replace(R.id.fl_content, setSoundFragment);
        transaction.commit();
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, P3SetSoundActivity.class);
        // Uses the same extra key that initData reads and onSaveInstanceState writes.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDestroy() {
        // The message is posted before super.onDestroy, while the activity is still being torn
        // down.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        super.onDestroy();
    }
}
