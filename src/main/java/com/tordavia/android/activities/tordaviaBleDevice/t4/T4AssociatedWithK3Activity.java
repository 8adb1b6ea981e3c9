/*
 * Lists K3 devices so the user can associate one with the T4 device whose id arrives in the intent
 * or saved state. The id goes to the presenter, and the contract callback setupDevicesView builds
 * the list. The adapter reports taps back through onViewClick. A K3 that already reports a T4 gets
 * a confirmation dialog before associateK3 runs, while an unlinked one is associated at once. The
 * edit link opens the K3 binding flow and the not-related row closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.K3DeviceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4AssociatedWithK3Component;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4AssociatedWithK3Module;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4AssociatedWithK3Presenter;
import com.tordavia.oversea.R;

import java.util.List;

public class T4AssociatedWithK3Activity extends BaseActivity<T4AssociatedWithK3Presenter> implements T4AssociatedWithK3Contract.View, K3DeviceAdapter.OnClickListener, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    RecyclerView rvK3Devices;
    private K3DeviceAdapter k3DeviceAdapter;
    private long deviceId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is built around this activity as the view, and the component then injects
        // mPresenter.
        DaggerT4AssociatedWithK3Component
                .builder()
                .appComponent(appComponent)
                .t4AssociatedWithK3Module(new T4AssociatedWithK3Module(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_associated_with_k3;
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        rvK3Devices = findViewById(R.id.rv_k3_devices);
        tvEdit.setOnClickListener(this);
        // This row is not kept in a field; its clicks go to onClick just like tvEdit's.
        findViewById(R.id.rl_not_related_moment).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority so the device id survives recreation; without the extra the
        // id is 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Associated_k3));
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4AssociatedWithK3Activity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupDevicesView(List<K3Record> devices) {
        // Each call builds a fresh adapter and replaces the previous list; this activity is both
        // the adapter's context and its tap listener.
        k3DeviceAdapter = new K3DeviceAdapter(this, this, devices);
        rvK3Devices.setLayoutManager(new LinearLayoutManager(this));
        rvK3Devices.setAdapter(k3DeviceAdapter);
    }

    private void showBoundT4Dialog(K3Record k3Record) {
        AlertDialog dialog = null;
        // The dialog is not cancelable, so the user must pick a button. The message names the K3
        // and its current T4, which needs getT4Device to be non-null, as onViewClick ensures. Only
        // OK calls associateK3; Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(getResources().getString(R.string.K3_bind_t4_which_bound, k3Record.getName(), k3Record.getT4Device().getName())).setPositiveButton(R.string.OK, (dialogInterface, i) -> mPresenter.associateK3(k3Record)).setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                });
        dialog = builder.create();
        dialog.show();
        // getButton is called after show(), when the buttons exist. nbutton holds the positive
        // button and pbutton the negative one, and both get the same color.
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.h2_ota_blue));
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        pbutton.setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }

    @Override
    public void onViewClick(K3Record k3Record) {
        // Only a K3 that already reports a T4 device goes through the confirmation dialog; any
        // other is associated straight away.
        if (k3Record.getT4Device() != null) {
            showBoundT4Dialog(k3Record);
        } else {
            mPresenter.associateK3(k3Record);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_edit) {
            launchActivity(K3BindStartActivity.newIntent(this));
        } else if (view.getId() == R.id.rl_not_related_moment) {
            killMyself();
        }
    }
}
