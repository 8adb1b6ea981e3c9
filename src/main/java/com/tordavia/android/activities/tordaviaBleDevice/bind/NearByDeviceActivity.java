/*
 * Builds its list, Retry row and Add device row in code under the layout's root, and starts a scan
 * at once. The presenter owns the scan and the result list that the adapter reads. Each scan
 * result arrives through EventBus and goes to the presenter; when the presenter accepts it, the
 * list redraws and an owner lookup starts that redraws it again. Retry is hidden while scanning
 * and shown once scanning has stopped, including when onStop ends a running scan.
 */
package com.tordavia.android.activities.tordaviaBleDevice.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.DiscoverDeviceActivity;
import com.tordavia.android.activities.home.adapter.ScanDeviceAdapter;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.bind.presenter.NearByDevicePresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

/**
 * Adding a device: lists the devices found around the phone as the scan goes (icon, name and,
 * once the cloud names one, its owner); tapping one opens its discovery (bind) screen, after a
 * warning when another account owns it. "Retry" scans again, and "Add device" opens the list of
 * every device kind. The pet the device is for (EXTRA_PET_ID) is handed on.
 */
public class NearByDeviceActivity extends BaseActivity<NearByDevicePresenter> implements View.OnClickListener, ScanDeviceAdapter.OnClickListener {

    private RecyclerView listView;
    private ScanDeviceAdapter adapter;
    private NormalCenterTipWindow tipWindow;
    private TextView retryView;
    /**
     * Pet id from the launching intent, possibly null; passed unchanged to both screens this one
     * opens.
     */
    private String petId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The presenter is built directly here rather than injected.
        mPresenter = new NearByDevicePresenter();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_near_by_device;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        setTitle(R.string.Add_device);
        // Takes the first child of the content view, the root of activity_near_by_device. Rows are
        // added to it in order, so the list sits above Retry and Add device; the weight-based
        // params below assume this root is a vertical LinearLayout.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // 16dp in pixels, cut down by the int cast: a density of 2.0 gives 32 and a density of 1.5
        // gives 24.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the presenter's result list; it learns of changes only through the
        // notifyDataSetChanged calls below.
        adapter = new ScanDeviceAdapter(this, this, mPresenter.getResultList());
        listView.setAdapter(adapter);
        // the list takes the height left above Retry and Add device
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Retry is hidden as soon as the scan starts and shown again once the scan has stopped.
        retryView = row(getString(R.string.Retry), pad);
        retryView.setOnClickListener(this);
        root.addView(retryView);
        TextView more = row(getString(R.string.Add_device), pad);
        // Opens the list of every device kind, carrying the same pet id.
        more.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShowMoreDeviceActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
            launchActivity(intent);
        });
        root.addView(more);
        startScan();
    }

    private TextView row(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void startScan() {
        retryView.setVisibility(View.GONE);
        mPresenter.startScan();
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        if (mPresenter == null) {
            return;
        }
        // True means the presenter took the result into its list; only then does the list redraw
        // and an owner lookup start, so results it rejects cost no lookup.
        if (mPresenter.onScanResult(result)) {
            adapter.notifyDataSetChanged();
            // The callback redraws the list; searchDeviceOwner decides when to call it, so owner
            // names can appear after the device row.
            mPresenter.searchDeviceOwner(result, adapter::notifyDataSetChanged);
        }
        // Checked on every result, accepted or not, so Retry appears with the first result that
        // arrives after scanning has stopped.
        if (!mPresenter.isScanning()) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == retryView) {
            startScan();
        }
    }

    /**
     * A device that another account owns is bound only after the user confirms the warning that
     * names its owner, as AddDeviceActivity does.
     */
    @Override
    public void onClick(DeviceScanResult result) {
        // The owner is null when the result has no device info. Null and empty both mean no other
        // account owns the device, so it binds without a prompt.
        String owner = result.getDeviceInfo() == null ? null : result.getDeviceInfo().getOwner();
        if (owner == null || owner.isEmpty()) {
            bind(result);
            return;
        }
        // Both message parts insert the owner's name through format.
        String contentString = String.format(getString(R.string.Device_has_been_binded_tip1), owner)
                + String.format(getString(R.string.Device_has_been_binded_tip2), owner);
        tipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // Binding starts before the window is dismissed.
                bind(result);
                tipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {
            }
        }, null, contentString);
        tipWindow.show(getWindow().getDecorView());
    }

    private void bind(DeviceScanResult result) {
        // Scanning is stopped first so it does not keep running under the bind screen.
        mPresenter.stopScan();
        // The bind screen receives the scan result through its own newIntent, with the pet id
        // added afterwards.
        Intent intent = DiscoverDeviceActivity.newIntent(this, result);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        launchActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A scan running when the screen leaves view is stopped, and Retry is shown so the user
        // can restart it on return.
        if (mPresenter != null && mPresenter.isScanning()) {
            mPresenter.stopScan();
            retryView.setVisibility(View.VISIBLE);
        }
    }
}
