/*
 * Shows a device's feeding plan screen by hosting one of two fragments in the content area.
 * initData takes the device id, device type and bind flag from the saved state or, on a first
 * launch, from the launching intent, binds the toolbar views and hands type and id to the
 * presenter. setupViews then looks up the device's stored record to decide whether the multi-feed
 * fragment or the single plan fragment is shown. While the shown fragment reports unsaved changes,
 * the back key is held back and a confirm window decides whether to leave.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedPlansMainComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;
import com.tordavia.android.activities.device.module.DeviceFeedPlansMainModule;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlansMainPresenter;
import com.tordavia.android.activities.device.widget.ConfirmPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class DeviceFeedPlansMainActivity extends BaseActivity<DeviceFeedPlansMainPresenter> implements DeviceFeedPlansMainContract.View, ConfirmPromptWindow.OnClickListener {
    private TextView tvConfirm;
    private TextView toolbarTitle;
    private long deviceId;
    private int deviceType;
    /**
     * Read in initData and written in onSaveInstanceState; the fragments are given a fixed false
     * instead of this value.
     */
    private boolean isBind = false;
    private ConfirmPromptWindow confirmPromptWindow;
    /**
     * setupViews sets one of these two per call, depending on multi-feed support; onBackPressed
     * asks whichever is non-null whether it has unsaved changes.
     */
    private DeviceFeedPlansFragment deviceBindPetFragment;
    private DeviceFeedDifferentPlans2Fragment feedDifferentPlansFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component and a module wrapping this view, then
        // injects the presenter into mPresenter, which initData relies on.
        DaggerDeviceFeedPlansMainComponent
                .builder()
                .appComponent(appComponent)
                .deviceFeedPlansMainModule(new DeviceFeedPlansMainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_feed_plans_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the values saved by
        // onSaveInstanceState win over the intent; missing intent extras fall back to id 0, type 0
        // and not bound.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        // Binds toolbarTitle, which setupViews dereferences, so setupViews throws a null pointer
        // if it runs before this.
        initViews();
        setTitle(R.string.Feeder_plan);
        // The presenter receives this activity as context along with type and id; the bind flag is
        // not passed on.
        mPresenter.initParams(this, deviceType, deviceId);
    }

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same three keys initData reads back, so a recreated activity keeps pointing
        // at the same device.
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", this.isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", this.deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.deviceId);
    }

    @Override
    public void setupViews() {
        toolbarTitle.setText(R.string.Feeder_plan);
        setTitle(R.string.Feeder_plan);
        // Decide between the multi-feed plans screen and the single plan screen
        boolean isSupportMultiFeed = false;
        if (deviceType == 9) {
            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record != null) {
                // For types 9 and 11 the stored record's own flag decides; for 20, 25 and 26
                // merely finding a record is enough.
                isSupportMultiFeed = d3Record.isMultiFeed();
            }
        } else if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                isSupportMultiFeed = d4Record.isMultiFeed();
            }
        }else if (deviceType == 20) {
            isSupportMultiFeed = D4sUtils.getD4sRecordByDeviceId(deviceId) != null;
        }
        else if (deviceType == 25) {
            // Types 25 and 26 call the same lookup with a second argument of 0 and 1 respectively;
            // e.g. type 26 with a record found for (deviceId, 1) shows the multi-feed fragment.
            isSupportMultiFeed = D4shUtils.getD4shRecordByDeviceId(deviceId, 0) != null;
        }
        else if (deviceType == 26) {
            isSupportMultiFeed = D4shUtils.getD4shRecordByDeviceId(deviceId, 1) != null;
        }
        try {
            if (isSupportMultiFeed) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                feedDifferentPlansFragment = new DeviceFeedDifferentPlans2Fragment();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                bundle1.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
                // Both branches pass the same id and type and a bind flag of false, whatever
                // isBind holds.
                bundle1.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                feedDifferentPlansFragment.setArguments(bundle1);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
                // The transaction is not added to the back stack, so the back key leaves the
                // activity rather than popping this fragment.
                fragmentTransaction.replace(R.id.content_fragment, feedDifferentPlansFragment);
                fragmentTransaction.commit();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                deviceBindPetFragment = new DeviceFeedPlansFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                bundle1.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
                bundle1.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                deviceBindPetFragment.setArguments(bundle1);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
                fragmentTransaction.replace(R.id.content_fragment, deviceBindPetFragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            // A failure while building or committing the transaction is only logged with its
            // message and not rethrown.
            TordaviaLog.d(getClass().getSimpleName()+" error:"+e.getMessage());
        }
    }

    /**
     * Puts the three extras initData reads on a first launch; the key strings must match on both
     * sides.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(context, DeviceFeedPlansMainActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }


    @Override
    public void onBackPressed() {
        // Both fragments trigger the same prompt; normal back handling is held back only while the
        // existing fragment reports unsaved changes, and resumes through onConfirm.
        if (deviceBindPetFragment != null && deviceBindPetFragment.isNeedSave()) {
            // A new window is created on every such back press, and this activity is passed as its
            // click listener, which is how onConfirm and onCancel are reached.
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString(R.string.Not_save_feed_prompt_one), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel),this, false);
            confirmPromptWindow.setBtnColor(R.color.gray,R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        } else if (feedDifferentPlansFragment != null && feedDifferentPlansFragment.isNeedSave()) {
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString(R.string.Not_save_feed_prompt_one), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel),this, false);
            confirmPromptWindow.setBtnColor(R.color.gray,R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        // Only dismisses the window; the user stays on the screen with the unsaved changes intact.
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
        // Calls the superclass directly so the unsaved-changes check in onBackPressed is skipped
        // and the prompt does not reappear.
        super.onBackPressed();
    }
}
