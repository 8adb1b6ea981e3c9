/*
 * Hosts the feeder plan screen for a single device. The device id and type arrive through the
 * intent built by newIntent, or through saved state after recreation. They are passed to the
 * presenter and forwarded as arguments to a DeviceFeedFragment placed in the content_fragment
 * container. initData calls mPresenter, so the injection done in setupActivityComponent must
 * already have run.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedPlanComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlanPresenter;
import com.tordavia.oversea.R;

public class DeviceFeedPlanActivity extends BaseActivity<DeviceFeedPlanPresenter> implements DeviceFeedPlanContract.View {

    /**
     * Stays 0 when no id extra was supplied; kept in a field so onSaveInstanceState can write it
     * out.
     */
    private long deviceId;
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceFeedPlanComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_feed_plan;
    }

    /**
     * Saved state takes precedence over the intent, so values saved before recreation are used
     * again; with neither source present both values fall back to 0.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }

        mPresenter.initParams(deviceId,deviceType);
        setTitle(R.string.Feeder_plan);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new DeviceFeedFragment();
        // The fragment receives its own copy of the id and type under the same keys used by the
        // activity.
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        // After recreation the fragment manager restores the old fragment into the container, so
        // this check stops a second DeviceFeedFragment being stacked on it; the transaction is
        // still committed and is then empty.
        if (fm.findFragmentById(R.id.content_fragment) == null) {
            ft.add(R.id.content_fragment, fragment);
        }
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads, otherwise a recreated screen would fall
        // back to 0.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Builds the launch intent with the extras that initData reads when there is no saved state.
     */
    public static Intent newIntent(Context context,long deviceId,int deviceType){
        Intent intent = new Intent(context,DeviceFeedPlanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        return intent;
    }

    @Override
    public void killMyself() {
        finish();
    }
}
