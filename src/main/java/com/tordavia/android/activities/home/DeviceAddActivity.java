/*
 * Lists the device kinds a user can add and sends each tap to that kind's bind or setup flow,
 * forwarding the pet id the screen was opened with to some of them. initAdapter builds the rows,
 * including some only when the device center reports them enabled. Each row carries an int type
 * that onItemClick switches on. The screen closes itself when a bind finishes, signalled by an
 * EventBus event or by one of five local broadcasts. Both subscriptions are made in onCreate and
 * removed in onDestroy.
 */
package com.tordavia.android.activities.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.CozyBindStartActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.D2BindStartActivity;
import com.tordavia.android.activities.feeder.bind.FeederBindStartActivity;
import com.tordavia.android.activities.go.bind.GoBindStartActivity;
import com.tordavia.android.activities.home.adapter.DevicesListAdapter;
import com.tordavia.android.activities.mate.setting.MateScanActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeviceAddActivity extends BaseListActivity{
    /**
     * Taken from the intent or the saved state and may be null; it is forwarded to the fit,
     * feeder, Cozy and D2 flows only.
     */
    private String petId;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * One row of the list: icon, name string and a type code. The type must match a case in
     * onItemClick, otherwise the tap falls through to default and does nothing.
     */
    public class DeviceMenu {
    	
    	public int iconRes;
    	public int nameRes;
    	public int type;
    	
    	public DeviceMenu(int iconRes, int nameRes, int type) {
    		this.iconRes = iconRes;
    		this.nameRes = nameRes;
    		this.type = type;
    	}
    }
    
    /**
     * Registers with EventBus and the local broadcast manager here; onDestroy undoes both, so the
     * two methods must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    	// Saved state is used only after recreation; the first launch reads the pet id from the
    	// intent.
    	if(savedInstanceState == null) {
    		petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
    	} else {
    		petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
    	}
    	registerBoradcastReceiver();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    	outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    	unregisterBroadcastReceiver();
    }
    
    @Override
    public void setupViews() {
    	super.setupViews();
    	setTitle(R.string.Device_add);
    	setViewState(1);
    }
    /**
     * Rows appear in the order added, with types counting down. For example, with T3 and Cozy
     * enabled and K2 not, the list has seven rows: T3 (7), D2 (6), Cozy (5), Feeder (4), Go (3),
     * Mate (2), Fit (1).
     */
    @Override
    public void initAdapter() {

    	List<DeviceMenu> list = new ArrayList<>();
		if(DeviceCenterUtils.getDeviceCenter().isT3Enable()) {
			list.add(new DeviceMenu(R.drawable.dev_t3_mid, R.string.Device_t3_name, 7));
		}
        if(DeviceCenterUtils.getDeviceCenter().isK2Enable()) {
            list.add(new DeviceMenu(R.drawable.dev_k2_mid, R.string.Device_k2_name, 8));
        }
        list.add(new DeviceMenu(R.drawable.dev_d2_mid, R.string.D2, 6));
        if(DeviceCenterUtils.getDeviceCenter().isCozyEnable()) {
            list.add(new DeviceMenu(R.drawable.dev_cozy_mid, R.string.Cozy, 5));
        }
        list.add(new DeviceMenu(R.drawable.dev_feeder_mid, R.string.Feeder, 4));
        list.add(new DeviceMenu(R.drawable.dev_go_mid, R.string.Go, 3));
        list.add(new DeviceMenu(R.drawable.dev_mate_mid, R.string.Card_name_mate, 2));
        list.add(new DeviceMenu(R.drawable.dev_fit_mid, R.string.Card_name_fit, 1));

    	mListAdapter = new DevicesListAdapter(this, list);
        mListView.setAdapter(mListAdapter);
        // Pull-to-refresh is turned off because the list is fixed, which is why the refresh and
        // load-more callbacks are empty.
        mPtrFrame.setEnabled(false);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type is read from the adapter item at the tapped position, so row order does not
		// matter to the switch.
		int type = ((DeviceMenu)mListAdapter.getItem(position)).type;
		switch (type) {
		case 1:
			Bundle extras = new Bundle();
			// On Android 12 and above, the three Bluetooth runtime permissions are needed as well
			// as fine location. If any of the four is missing, the tap only opens
			// PermissionDialogActivity with all four and this class name, and the pet selection
			// screen is not started.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if(CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)&&CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)&&CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)&&CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)){
					extras.putString("com.tordavia.android.EXTRA_PET_ID", petId);
					startActivityWithData(DeviceAddPetSelectListActivity.class, extras, false);
				}else {
					startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(),
							Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE));
				}
			}else {
				if(CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
					extras.putString("com.tordavia.android.EXTRA_PET_ID", petId);
					startActivityWithData(DeviceAddPetSelectListActivity.class, extras, false);
				}else {
					startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(),
							Manifest.permission.ACCESS_FINE_LOCATION));
				}
			}
			break;
		case 2:
			// Mate checks only fine location on every SDK level, then sets the shared static
			// HsConsts.mMateSettingAction to 1 alongside starting the scan screen.
			if(CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				startActivity(MateScanActivity.class, false);
                HsConsts.mMateSettingAction = 1;
			} else {
				startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(),
						Manifest.permission.ACCESS_FINE_LOCATION));
			}

			break;
		case 3:
			startActivity(GoBindStartActivity.class, false);
			break;
			case 4:
				// Feeder, Cozy and D2 each get their own type code plus the pet id in a bundle.
				Bundle feederBundle =new Bundle();
				feederBundle.putInt("com.tordavia.android.EXTRA_TYPE",4);
				feederBundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);
				startActivity(new Intent(this, FeederBindStartActivity.class).putExtras(feederBundle));

				break;
			case 5:
				Bundle cozyBundle =new Bundle();
				cozyBundle.putInt("com.tordavia.android.EXTRA_TYPE",5);
				cozyBundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);
				startActivity(new Intent(this, CozyBindStartActivity.class).putExtras(cozyBundle));
				break;
			case 6:
				Bundle d2Bundle =new Bundle();
				d2Bundle.putInt("com.tordavia.android.EXTRA_TYPE",6);
				d2Bundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);
				startActivity(new Intent(this, D2BindStartActivity.class).putExtras(d2Bundle));
				break;
			case 7:
				// T3 and K2 share BleDeviceBindStartActivity and are told apart only by the device
				// type extra, 7 or 8; no pet id is passed.
				Intent t3bindIntent = new Intent(this, BleDeviceBindStartActivity.class);
				t3bindIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
				startActivity(t3bindIntent);
				break;
            case 8:
                Intent k2bindIntent = new Intent(this, BleDeviceBindStartActivity.class);
                k2bindIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 8);
                startActivity(k2bindIntent);
                break;
		default:
			break;
		}
	}

	@Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
	
	@Override
	public void onLoadMoreBegin() {
	}
	/**
	 * Two overloads; EventBus picks one by event class, and either one closes the list once a bind
	 * has finished.
	 */
	@Subscriber
	public void handleBindResult(BindResultEvent event) {
		finish();
	}
	@Subscriber
	public void handleBindResult(T3BindResultEvent event) {
		finish();
	}
	/**
	 * All five listed actions lead to finish, so any of those bind or Wi-Fi completions closes
	 * this screen.
	 */
	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				switch (action) {
				case "com.tordavia.android.BROADCAST_GO_BIND_COMPLETE":
				case "com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT":
        case "com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE":
        case "BROADCAST_FEEDER_BIND_COMPLETE":
        case "BROADCAST_D2_BIND_COMPLETE":
        	finish();
		}
			}
		};
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT");
        intentFilter.addAction("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
        intentFilter.addAction("BROADCAST_FEEDER_BIND_COMPLETE");
        intentFilter.addAction("BROADCAST_D2_BIND_COMPLETE");
				
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	private void unregisterBroadcastReceiver() {
		// Uses the same receiver instance created in registerBoradcastReceiver, which onCreate
		// always sets before onDestroy can run.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}
}
