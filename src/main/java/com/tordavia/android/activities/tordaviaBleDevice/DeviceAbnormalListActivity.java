/*
 * Shows a list of one device's error codes and, when a code is tapped, opens a centered warning
 * window for it. The device type, device id and error-code list arrive through the intent built by
 * newIntent. After recreation they come instead from the bundle written in onSaveInstanceState,
 * under the same three keys. initData drops the last code and hands the rest to the adapter, which
 * calls back onViewClick with the tapped code. Only device type 24 reacts: showCTW3ErrorWindow
 * maps the code to a title, text and image, and for some codes picks the image by the stored
 * record's type code.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.DeviceAbnormalListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceAbnormalListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceAbnormalListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceWarnWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * @Description 设备异常提示列表界面
 */
public class DeviceAbnormalListActivity extends BaseActivity<DeviceAbnormalListPresenter> implements DeviceAbnormalListContract.View, DeviceAbnormalListAdapter.OnClickListener {
    /**
     * Both views stay null until initViews runs at the start of initData.
     */
    ImageButton ibBack;
    RecyclerView rvDeviceError;
    private int deviceType;
    private long deviceId;
    /**
     * After initData this holds one entry fewer than the list passed to newIntent, and it is the
     * list the adapter displays.
     */
    private ArrayList<Integer> errorList;
    /**
     * Holds the last window built for codes 1–6 and 11; case 11 reads it to decide whether a new
     * one may open.
     */
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    /**
     * Holds the last window built for codes 7–10.
     */
    private BleDeviceWarnWindow bleDeviceWarnWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Building the component with this activity as the view and calling inject fills the base
        // class presenter field through DeviceAbnormalListActivity_MembersInjector.
        DaggerDeviceAbnormalListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The returned layout must contain ib_back and rv_device_error, because initViews looks
        // both up by id.
        return R.layout.activity_device_abnormal_list;
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        rvDeviceError = findViewById(R.id.rv_device_error);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the listener and adapter steps further down dereference
        // them.
        initViews();
        // A non-null bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState win over the launch intent.
        if (savedInstanceState != null) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            errorList = savedInstanceState.getIntegerArrayList("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            // Copying gives the activity its own list, so the remove below leaves the intent's
            // list untouched. The extra is required, because the ArrayList copy constructor throws
            // on null.
            errorList = new ArrayList<>(getIntent().getIntegerArrayListExtra("com.tordavia.android.EXTRA_DEVICE_INFO"));
        }
        setTitle(R.string.Warn_list);
        // The int argument selects remove-by-index, not remove-by-value on the Integer list. For
        // example, [3, 7, 0] is shown as [3, 7]. The list needs at least one entry, since an empty
        // list gives remove(-1), which throws.
        this.errorList.remove(errorList.size() - 1);
        ibBack.setOnClickListener(v -> killMyself());

        rvDeviceError.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the listener routes row taps back to onViewClick.
        DeviceAbnormalListAdapter adapter = new DeviceAbnormalListAdapter(this, deviceType, errorList, this);
        rvDeviceError.setAdapter(adapter);
    }

    /**
     * The keys must stay identical to those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, int deviceType, long deviceId, ArrayList<Integer> errorList) {
        Intent intent = new Intent(context, DeviceAbnormalListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putIntegerArrayListExtra("com.tordavia.android.EXTRA_DEVICE_INFO", errorList);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // The intent's untrimmed list is saved rather than errorList, so initData removes the last
        // entry again on restore and the same rows reappear.
        outState.putIntegerArrayList("com.tordavia.android.EXTRA_DEVICE_INFO", getIntent().getIntegerArrayListExtra("com.tordavia.android.EXTRA_DEVICE_INFO"));
    }

    @Override
    public void onViewClick(int errorCode) {
        // Taps for any other device type are ignored.
        if (deviceType == 24) {
            showCTW3ErrorWindow(errorCode);
        }

    }

    private void showCTW3ErrorWindow(int errorCode) {
        // The record is looked up on every tap and may be null; codes 7–9 then use the same images
        // as type codes 1 and 3.
        CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);

        // Codes 1–6 each map to one fixed text and image, and each tap opens a new window without
        // checking whether one is already showing. Codes outside 1–11 reach default and do
        // nothing.
        switch (errorCode) {
            case 1:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 2:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 3:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 4:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 5:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 6:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Cozy_error),
                        getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 7:
                if (ctw3Record != null) {
                    // Type code 1 or 3 picks the first image set, and 2 or 4 picks the second. The
                    // same split repeats for codes 8 and 9.
                    if (ctw3Record.getTypeCode() == 1 || ctw3Record.getTypeCode() == 3) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_water),
                                getResources().getString(R.string.Remind_lack_water_prompt), R.drawable.img_ctw3_lack_water);
                    } else if (ctw3Record.getTypeCode() == 2 || ctw3Record.getTypeCode() == 4) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_water),
                                getResources().getString(R.string.Remind_lack_water_prompt), R.drawable.img_ctw3_100_lack_water);
                    }

                } else {
                    bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_water),
                            getResources().getString(R.string.Remind_lack_water_prompt), R.drawable.img_ctw3_lack_water);
                }
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 8:
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1 || ctw3Record.getTypeCode() == 3) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_battery),
                                getResources().getString(R.string.Remind_lack_battery_prompt), R.drawable.img_ctw3_low_power);
                    } else if (ctw3Record.getTypeCode() == 2 || ctw3Record.getTypeCode() == 4) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_battery),
                                getResources().getString(R.string.Remind_lack_battery_prompt), R.drawable.img_ctw3_100_low_power);
                    }
                } else {
                    bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_battery),
                            getResources().getString(R.string.Remind_lack_battery_prompt), R.drawable.img_ctw3_low_power);
                }
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 9:
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1 || ctw3Record.getTypeCode() == 3) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_filter),
                                getResources().getString(R.string.Remind_lack_filter_prompt), R.drawable.img_ctw3_fitter);
                    } else if (ctw3Record.getTypeCode() == 2 || ctw3Record.getTypeCode() == 4) {
                        bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_filter),
                                getResources().getString(R.string.Remind_lack_filter_prompt), R.drawable.ctw3_100_filter_icon);
                    }
                } else {
                    bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.Remind_lack_filter),
                            getResources().getString(R.string.Remind_lack_filter_prompt), R.drawable.img_ctw3_fitter);
                }
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 10:
                // Here -1 is passed where the other cases pass a drawable id.
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24, getResources().getString(R.string.About_device_time),
                        getResources().getString(R.string.About_device_time_introduce_two), -1);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case 11:
                // Opens only when no trouble window exists or the last one has closed, so repeated
                // taps do not stack windows. This field is shared with codes 1–6, so a window from
                // those codes that is still visible also blocks this one.
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24, getResources().getString(R.string.Tips),
                            getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                    bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;

            default:
                break;

        }
    }
}
