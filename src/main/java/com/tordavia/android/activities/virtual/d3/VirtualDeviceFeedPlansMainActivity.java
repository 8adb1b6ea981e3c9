/*
 * Hosts the feeder-plan screen for a device. It reads the device id, device type and bind flag,
 * passes the type and id to its presenter, and places a VirtualDeviceFeedDifferentPlansFragment in
 * the content container. The three values come from the saved-state bundle when one exists and
 * from the launching intent otherwise, and onSaveInstanceState writes them back so a recreated
 * activity sees the same device. Back navigation is intercepted while a hosted fragment reports
 * unsaved edits, and an event-bus message can close the page.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.DeviceFeedPlansFragment;
import com.tordavia.android.activities.device.widget.ConfirmPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualDeviceFeedPlansMainActivityComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlansMainActivityContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedPlansMainActivityModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedPlansMainActivityPresenter;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

public class VirtualDeviceFeedPlansMainActivity extends BaseActivity<VirtualDeviceFeedPlansMainActivityPresenter>
        implements VirtualDeviceFeedPlansMainActivityContract.View, ConfirmPromptWindow.OnClickListener {

    private DeviceFeedPlansFragment deviceBindPetFragment;
    private VirtualDeviceFeedDifferentPlansFragment feedDifferentPlansFragment;
    private long deviceId;
    private int deviceType;
    /**
     * Read from the intent under the key "bind", but saved to and restored from the bundle under
     * EXTRA_DEVICE_IS_BIND.
     */
    private boolean isBind = false;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    /**
     * Kept so that onCancel and onConfirm can dismiss the prompt that onBackPressed showed most
     * recently.
     */
    private ConfirmPromptWindow confirmPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVirtualDeviceFeedPlansMainActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .virtualDeviceFeedPlansMainActivityModule(new VirtualDeviceFeedPlansMainActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_device_feed_plans_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority over the intent, so values restored after recreation are used
        // even if the intent carries different ones; missing intent extras fall back to 0 and
        // false.
        if(savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("bind", false);
        }
        // Runs after both branches, so the presenter receives the resolved type and id whichever
        // source supplied them.
        mPresenter.initParams(this, deviceType, deviceId);
    }

    /**
     * setupViews dereferences toolbarTitle, so it depends on this lookup having already run.
     */
    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // The values are put before super is called, so they end up in the bundle the framework
        // keeps for recreation.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupViews() {
        toolbarTitle.setText(R.string.Feeder_plan);
        setTitle(R.string.Feeder_plan);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager can already hold this fragment in the container.
        // Reusing it here avoids adding a second copy on top and keeps the field pointing at the
        // visible instance.
        if (fragmentManager.findFragmentById(R.id.content_fragment) instanceof VirtualDeviceFeedDifferentPlansFragment) {
            feedDifferentPlansFragment = (VirtualDeviceFeedDifferentPlansFragment) fragmentManager.findFragmentById(R.id.content_fragment);
            return;
        }
        feedDifferentPlansFragment = new VirtualDeviceFeedDifferentPlansFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // The bind flag handed to the fragment is the literal false; the isBind field is not
        // consulted here.
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        feedDifferentPlansFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The animations are set before add so that they apply to the fragment being added in this
        // transaction.
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction.add(R.id.content_fragment, feedDifferentPlansFragment);
        fragmentTransaction.commit();
    }

    /**
     * Builds the launch intent with the extras initData reads; the bind flag goes under "bind",
     * matching the intent branch there.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(packageContext, VirtualDeviceFeedPlansMainActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("bind", isBind);
        return intent;
    }
    @Override
    public void onBackPressed() {
        // If either hosted fragment reports unsaved changes, the confirm prompt opens instead of
        // the page closing; with neither pending, the default back behaviour runs.
        if(deviceBindPetFragment != null && deviceBindPetFragment.isNeedSave()) {
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString((R.string.Not_save_feed_prompt_one)), getResources().getString(R.string.Confirm),
                    getResources().getString(R.string.Cancel), this, false);
            confirmPromptWindow.setBtnColor(R.color.gray, R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        }else if(feedDifferentPlansFragment != null && feedDifferentPlansFragment.isNeedSave()){
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString((R.string.Not_save_feed_prompt_one)), getResources().getString(R.string.Confirm),
                    getResources().getString(R.string.Cancel), this, false);
            confirmPromptWindow.setBtnColor(R.color.gray, R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        if(confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        if(confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
        // Calls super.onBackPressed rather than this class's override, so the unsaved-changes
        // check is skipped and the prompt cannot open again.
        super.onBackPressed();
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg message) {
        // Only messages whose device type is 9, 25 or 26 close this page; any other type is
        // ignored.
        if(message.getDeviceType() == 9 || message.getDeviceType() == 25 || message.getDeviceType() == 26) {
            killMyself();
        }
    }
}
