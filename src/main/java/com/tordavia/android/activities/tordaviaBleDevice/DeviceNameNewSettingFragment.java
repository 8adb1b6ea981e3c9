/*
 * The fragment handles the device naming step for a BLE device. It fills an editable field with a
 * default name chosen by device type, and for several types by a stored record's type or model
 * code. That name is numbered so it does not clash with existing device cards of the same type,
 * and every edit is cut to a width limit. Next passes the name to the injected presenter, and the
 * contract's view methods onNext and showOtaWindow carry on from there. onNext opens either the
 * usage guide or the device's home screen. deviceId, deviceType and isBind must be restored in
 * initData before presenter.initParams and setupViews read them.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceNameNewSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameNewSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class DeviceNameNewSettingFragment extends BaseFragment<DeviceNameNewSettingPresenter> implements DeviceNameNewSettingContract.View, TextWatcher, View.OnClickListener {


    /**
     * View fields stay null until initData calls initViews, so nothing may touch them before then.
     */
    EditText etName;
    ImageView imgDevice;
    TextView tvNext;
    TextView tvHgTip;

    /**
     * Width limit used by stringFilter: a single-byte character counts 1 and a multi-byte
     * character counts 2, so the field holds up to 30 ASCII characters or 15 wider ones.
     */
    private int maxLength = 30;
    /**
     * deviceId, deviceType and isBind come from the arguments or saved state under the same three
     * keys. deviceType selects every branch in setupViews, progressName and onNext.
     */
    private long deviceId;
    private int deviceType;
    private boolean isBind;
    /**
     * Set only when the host context implements IFeederPromptListener, and cleared again on
     * detach.
     */
    private IFeederPromptListener mFeederPromptListener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment, and the state
     * then comes back through the arguments bundle or saved state.
     */
    public DeviceNameNewSettingFragment() {
    }

    /**
     * Builds the Dagger component with this fragment as the view and injects mPresenter. initData
     * calls the presenter, so it relies on this injection having run.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceNameNewSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Only inflates the layout. Child views are bound later in initData through getView(), once
     * this inflated view is attached to the fragment.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_name_new_setting, container, false);
    }

    /**
     * Only the Next and back buttons get click listeners here. The text watcher is added
     * separately in initData, before the default name is written.
     */
    private void initViews(View view) {
        etName = view.findViewById(R.id.edit_name);
        imgDevice = view.findViewById(R.id.img_device);
        tvNext = view.findViewById(R.id.tv_set_next);
        tvHgTip = view.findViewById(R.id.tv_hg_tip);
        tvNext.setOnClickListener(this);
        view.findViewById(R.id.ib_back).setOnClickListener(this);
    }

    /**
     * Packs the three values into the arguments under the same keys that onSaveInstanceState
     * writes and initData reads back.
     */
    public static DeviceNameNewSettingFragment newInstance(long deviceId, int deviceType, boolean isBind) {
        DeviceNameNewSettingFragment fragment = new DeviceNameNewSettingFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view takes no data through this path, so the body is empty.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Saves the current values so a recreated fragment restores them. initData reads saved state
     * before the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getView() is non-null here because initView has already returned the inflated layout.
        initViews(getView());
        // Saved state wins over the arguments. A missing key reads as 0 for the id and type and as
        // false for isBind.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        // The watcher is attached before setupViews calls setText, so the pre-filled default name
        // also passes through stringFilter.
        etName.addTextChangedListener(this);
        // The presenter gets the id and type before any view is set up, and it later uses them
        // when setDeviceName runs.
        mPresenter.initParams(deviceId, deviceType);
        setupViews();
    }

    /**
     * For each known type this picks the image, button background and default name. An unlisted
     * type leaves the field as it is, which is empty on a fresh view. The button label set inside
     * a case is always replaced by the label chosen after the switch.
     */
    private void setupViews() {
        // The tip is hidden first, and only type 22 makes it visible again.
        tvHgTip.setVisibility(View.GONE);
        // The current device cards are passed to progressName so it can number the default name
        // past any existing card of the same type.
        List<DeviceCard> cardList = DeviceCenterUtils.getDeviceCardList(false);
        switch (deviceType) {
            case 4: {//D1
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.d1_name));
                tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
                // addIndex 0 means the plain default name is tried first, with no number suffix.
                String tempName = progressName(0, cardList, 4);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            }
            case 5: {//Z1
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.z1_name));
                tvNext.setBackgroundResource(R.drawable.solid_cozy_btn_with_radius);
                String tempName = progressName(0, cardList, 5);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            }
            case 6: {//d2
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.d2_name));
                tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
                String tempName = progressName(0, cardList, 6);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            }
            case 7: {//T3
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.t3_bind_complete_icon));
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 7);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            }
            case 8: {//k2
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 8);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            }
            case 9: {//D3
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 9);
                etName.setText(tempName);
                break;
            }
            case 10: {//aqua
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 10);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Mate_setting_start));
                break;
            }
            case 11: {//D4
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 11);
                etName.setText(tempName);
                break;
            }
            case 13: {
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 13);
                etName.setText(tempName);
                break;
            }
            case 15: {//T4
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 15);
                // When a T4 record exists with type code 2, a fixed name replaces the numbered
                // default and is not checked against existing cards. Any other code, or no record,
                // keeps the numbered name.
                if (deviceId != -1) {
                    T4Record record = T4Utils.getT4RecordByDeviceId(deviceId);
                    if (record != null) {
                        if (record.getTypeCode() == 2) {
                            tempName = getResources().getString(R.string.T4_2_name_default);
                        }

                    }
                }

                etName.setText(tempName);
                break;
            }
            case 21: {//T5
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 21);
                etName.setText(tempName);
                break;
            }
            case 22: { //HG
                // The HG type shows the extra tip and uses the start label. Type code 2 swaps the
                // numbered default for a fixed name.
                tvHgTip.setVisibility(View.VISIBLE);
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvNext.setText(getString(R.string.Mate_setting_start));
                String tempName = progressName(0, cardList, 22);
                HgRecord record = HgUtils.getHgRecordByDeviceId(deviceId);
                if (record.getTypeCode() == 1) {
                    tempName = progressName(0, cardList, 22);
                } else if (record.getTypeCode() == 2) {
                    tempName = getResources().getString(R.string.HG_p_name_default);
                }
                etName.setText(tempName);
                break;
            }
            case 20: {//D4S
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 20);
                etName.setText(tempName);
                break;
            }
            case 18: {//R2
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvNext.setText(getString(R.string.Mate_setting_start));
                String tempName = progressName(0, cardList, 18);
                etName.setText(tempName);
                break;
            }
            case 27: {//T6
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 27);
                etName.setText(tempName);
                break;
            }
            case 28: {//T7
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 28);
                etName.setText(tempName);
                break;
            }
            case 24: {//CTW3
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 24);
                etName.setText(tempName);
                break;
            }
            case 14: {//W5
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 14);
                // For W5 the record's type code 2, 3, 4, 5 or 6 picks a fixed name for that
                // variant. Any other code, a null record, or an id of -1 keeps the numbered W5
                // default.
                if (deviceId != -1) {
                    W5Record record = W5Utils.getW5RecordByDeviceId(deviceId);
                    if (record != null && record.getTypeCode() == 2) {
                        tempName = getResources().getString(R.string.W5c_name_default);
                    } else if (record != null && record.getTypeCode() == 4) {
                        tempName = getResources().getString(R.string.W4X_name_default);
                    } else if (record != null && record.getTypeCode() == 3) {
                        tempName = getResources().getString(R.string.W5N_name_default);
                    } else if (record != null && record.getTypeCode() == 5) {
                        tempName = getResources().getString(R.string.CTW2_name_default);
                    } else if (record != null && record.getTypeCode() == 6) {
                        tempName = getResources().getString(R.string.W4X_UVC_name_default);
                    }
                }
                etName.setText(tempName);
                break;
            }
            case 26: {//D4H
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 26);
                // With a real id, D4H always ends up with a fixed name: model code 2 gives the
                // D4H3 name, and anything else, including a null record, gives the D4H name. The
                // numbered default survives only when deviceId is -1.
                if (deviceId != -1) {
                    D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                    if (record != null && record.getModelCode() == 2) {
                        tempName = getResources().getString(R.string.D4H3_name_default);
                    } else {
                        tempName = getResources().getString(R.string.D4H_name_default);
                    }
                }
                etName.setText(tempName);
                break;
            }
            case 12: {//P3
                tvNext.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
                P3Record record = P3Utils.getP3RecordByDeviceId(deviceId);
                // P3 skips progressName. Type code 1 gives the P3C name and 2 gives the P3D name,
                // but any other code leaves the field empty, and onClick then rejects it with the
                // hint message.
                String tempName = record.getTypeCode() == 1 ? getResources().getString(R.string.P3C_name_default) : record.getTypeCode() == 2 ? getResources().getString(R.string.P3D_name_default) : "";

                etName.setText(tempName);
                // The background set at the top of this case is overwritten here: bound devices
                // get the blue button and unbound ones the orange one.
                if (isBind) {
                    tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                } else {
                    tvNext.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
                }
                break;
            }
            case 17: {//Aqr
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 17);
                etName.setText(tempName);
                tvNext.setText(getResources().getString(R.string.Mate_setting_start));
                break;
            }
            case 25: { //D4SH
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 25);
                // The same rule as D4H, but with 0 as the second lookup argument: model code 2
                // gives the D4SH3 name and every other result gives the D4SH name.
                if (deviceId != -1) {
                    D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                    if (record != null && record.getModelCode() == 2) {
                        tempName = getResources().getString(R.string.D4SH3_name_default);
                    } else {
                        tempName = getResources().getString(R.string.D4SH_name_default);
                    }
                }
                etName.setText(tempName);
                break;
            }
            case 19: {// Aqh1
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 19);
                etName.setText(tempName);
                break;
            }
            case 16: {// k3
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 16);
                etName.setText(tempName);
                break;
            }
            case 29: {// W7h
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 29);
                etName.setText(tempName);
                break;
            }
            case 31: {// T7_LITE
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String tempName = progressName(0, cardList, 31);
                etName.setText(tempName);
                break;
            }
        }
        // Puts the cursor at the end of the pre-filled name.
        etName.setSelection(etName.getText().length());
        // This sets the final label. Types with a usage guide show the guide label, except type
        // 31, and every other type shows the start label. onNext makes its own routing choice
        // through isHasInstruction alone.
        if (BleDeviceBindUtils.isHasInstruction(deviceType) && deviceType != 31) {
            tvNext.setText(getResources().getString(R.string.Read_using_guide));
        } else {
            tvNext.setText(getResources().getString(R.string.Mate_setting_start));
        }
    }

    // Default name for the device type, numbered so it does not clash with an existing card's name
    private String progressName(int addIndex, List<DeviceCard> deviceCardList, int viewType) {
        // An unlisted viewType leaves name null when the switch ends.
        String name = null;
        switch (viewType) {
            case 6://d2
                name = getResources().getString(R.string.Device_mini_name);
                break;
            case 5://z1
                name = getResources().getString(R.string.Device_z1_name);
                break;
            case 4://d1
                name = getResources().getString(R.string.Device_d1_name);
                break;
            case 7://t3
                name = getResources().getString(R.string.T3_name_default);
                break;
            case 11://d4
                name = getResources().getString(R.string.D4_name_default);
                break;
            case 8: //k2
                name = getResources().getString(R.string.K2_name_default);
                break;
            case 9: //d3
                name = getResources().getString(R.string.D3_name_default);
                break;
            case 10: //Aq
                // The record is fetched or created, so it is not null here. Type code 2 gives the
                // AQ1S name, 3 gives AQ2, and 1 or any other code falls back to the Aq name.
                AqRecord aqRecord = AqUtils.getOrCreateAqRecordByDeviceId(deviceId);
                if (aqRecord.getTypeCode() == 1) {
                    name = getResources().getString(R.string.Aq_name_default);
                } else if (aqRecord.getTypeCode() == 2) {
                    name = getResources().getString(R.string.AQ1S_name_default);
                } else if (aqRecord.getTypeCode() == 3) {
                    name = getResources().getString(R.string.AQ2_name_default);
                } else {
                    name = getResources().getString(R.string.Aq_name_default);
                }
                break;
            case 15: //t4
                name = getResources().getString(R.string.T4_name_default);
                break;
            case 17: //Aqr
                name = getResources().getString(R.string.Aqr_name_default);
                break;
            case 16: //K3
                name = getResources().getString(R.string.K3_name_default);
                break;
            case 18: //R2
                name = getResources().getString(R.string.R2_name_default);
                break;
            case 22: //HG
                name = getResources().getString(R.string.HG_name_default);
                break;
            case 19: //Aqh1
                name = getResources().getString(R.string.Aqh1_name_default);
                break;
            case 14: //W5
                name = getResources().getString(R.string.W5_name_default);
                break;
            case 20: //D4S
                name = getResources().getString(R.string.D4S_name_default);
                break;
            case 29: //W7h
                name = getResources().getString(R.string.W7h_name_default);
                break;
            case 24: //CTW3
                // Type codes 1 and 3 give the standard CTW3 name, and 2 and 4 give the 100
                // variant. A null record or any other code falls back to the standard name.
                CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                if (ctw3Record != null && ctw3Record.getTypeCode() == 1) {
                    name = getResources().getString(R.string.Ctw3_name_default);
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 2) {
                    name = getResources().getString(R.string.Ctw3_100_name_default);
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 3) {
                    name = getResources().getString(R.string.Ctw3_name_default);
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 4) {
                    name = getResources().getString(R.string.Ctw3_100_name_default);
                } else {
                    name = getResources().getString(R.string.Ctw3_name_default);
                }
                break;
            case 21: {//T5
                // The T6 record lookup with argument 1 decides the T5 name: model code 2 gives the
                // T5_2 name, otherwise the plain T5 name.
                if (T6Utils.getT6RecordByDeviceId(this.deviceId, 1).getModelCode() == 2) {
                    name = getResources().getString(R.string.T5_2_name_default);
                } else {
                    name = getResources().getString(R.string.T5_name_default);
                }
                break;
            }
            case 25: { //D4SH
                name = getResources().getString(R.string.D4SH_name_default);
                break;
            }
            case 26: { //D4H
                name = getResources().getString(R.string.D4H_name_default);
                break;
            }
            case 27: {
                name = getResources().getString(R.string.T6_name_default);
                break;
            }
            case 28:
                name = getResources().getString(R.string.T7_name_default);
                break;
            case 31:
                name = getResources().getString(R.string.T7_lite_name_default);
                break;
            default:
                break;
        }
        // The suffix is appended with no separator. For example, if a card of the same type is
        // already named "T4", the second pass yields "T41", and a third pass yields "T42", because
        // each pass starts again from the base name.
        if (addIndex > 0) {
            name += addIndex;
        }
        // Only cards with non-null device data and the same view type count as clashes, so a card
        // of another type with the same name does not force a number.
        if (deviceCardList != null && !deviceCardList.isEmpty()) {
            for (DeviceCard card : deviceCardList) {
                if (card.getDeviceData().getData() != null && viewType == card.getViewType()) {
                    if (name.equals(card.getDeviceData().getData().getName())) {
                        // On a clash the whole list is scanned again with the next index. The
                        // recursion ends at the first index whose name no card of this type uses.
                        return progressName(addIndex + 1, deviceCardList, viewType);
                    }
                }
            }
        }
        return name;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface. Otherwise the field
        // stays null.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach drops the reference to the activity once the fragment
        // leaves it.
        mFeederPromptListener = null;
    }

    @Override
    public void onClick(View v) {
        // Back just closes this screen without saving a name.
        if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_set_next) {
            // Only a zero-length name is rejected with the hint. A name of spaces alone passes
            // this check and goes to the presenter unchanged.
            if (TextUtils.isEmpty(etName.getText().toString())) {
                showMessage(getString(R.string.Hint_device_set_name));
            } else {
                mPresenter.setDeviceName(deviceId, deviceType, etName.getText().toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is removed while the filtered text is written back, because setText would
        // otherwise call afterTextChanged again. It is re-added at the end.
        etName.removeTextChangedListener(this);
        String editable = s.toString();
        String filtered = stringFilter(editable);
        // Text is replaced only when the filter actually cut it, so normal typing keeps its cursor
        // untouched.
        if (!editable.equals(filtered)) {
            // The cursor position is read before the text is replaced and then clamped to the new
            // length. For example, a cursor at 32 in text cut to 30 moves to 30.
            int selection = etName.getSelectionStart();
            etName.setText(filtered);
            if (selection > filtered.length()) {
                selection = filtered.length();
            }
            etName.setSelection(selection);
        }
        etName.addTextChangedListener(this);
    }

    // Cuts the text where its width (multi-byte characters count twice) reaches maxLength
    private String stringFilter(String str) {
        boolean valid = true;
        String tmp = str;
        int count = 0;

        int i;
        for (i = 0; i < str.length(); i++) {
            // Byte length in the platform default charset decides the weight. One UTF-16 unit that
            // encodes to more than one byte counts as 2.
            int byteSize = str.substring(i, i + 1).getBytes().length;
            if (byteSize > 1) {
                count += 2;
            } else {
                count += 1;
            }
            // The loop stops at the first character where the running width reaches the limit.
            // Then i is that character's index and count is the width including it.
            if (count >= maxLength) {
                valid = false;
                break;
            }
        }
        // Example with maxLength 30: 31 ASCII characters reach 30 at i = 29 and keep 30
        // characters. 29 ASCII characters followed by a CJK character reach 31 at i = 29 and keep
        // only the first 29.
        if (!valid) {
            // The character at which the limit was reached is kept only if the count stays within
            // the limit.
            tmp = str.substring(0, count > maxLength ? i : i + 1);
        }
        return tmp;
    }

    @Override
    public void onNext() {
        // Guide types open the usage instructions with the id, type and bind flag. In that branch
        // this screen is not closed.
        if (BleDeviceBindUtils.isHasInstruction(deviceType)) {
            Intent intent = UseInstructionActivity.newIntent(getActivity(), deviceId, deviceType, isBind);
            launchActivity(intent);
        } else {
            // An HgKillActivity event is posted on the default EventBus before the home screen for
            // the type is launched.
            EventBus.getDefault().post(new HgKillActivity());
            // Aq type codes 2 and 3 both open the Aq1s home screen. Any other code launches
            // nothing, and the screen still closes below.
            if (deviceType == 10) {
                AqRecord record = AqUtils.getAqRecordByDeviceId(deviceId);
                if (record.getTypeCode() == 1) {
                    launchActivity(AqHomeActivity.newIntent(getActivity(), deviceId));
                } else if (record.getTypeCode() == 2) {
                    launchActivity(Aq1sHomeActivity.newIntent(getActivity(), deviceId));
                } else if (record.getTypeCode() == 3) {
                    launchActivity(Aq1sHomeActivity.newIntent(getActivity(), deviceId));
                }
            }else if (deviceType == 17) {
                Intent intent = AqrHomeActivity.newIntent(getActivity(), deviceId);
                launchActivity(intent);
            } else if (deviceType == 18) {
                Intent intent = R2HomeActivity.newIntent(getActivity(), deviceId ,isBind);
                launchActivity(intent);
            } else if (deviceType == 22) {
                Intent intent = HgHomeActivity.newIntent(getActivity(), deviceId ,isBind);
                launchActivity(intent);
            } else if (deviceType == 14) {
                // A shared-preference flag is set to true before the W5 home screen opens.
                DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.W5_SHOW_CLEAN", true);
                Intent intent = W5HomeActivity.newIntent(getActivity(), deviceId);
                launchActivity(intent);
            } else if (deviceType == 8) {
                Intent intent = K2HomeActivity.newIntent(getActivity(), deviceId);
                launchActivity(intent);
            } else if (deviceType == 16) {
                launchActivity(K3HomeActivity.newIntent(getActivity(), deviceId));
            } else if (deviceType == 12) {
                launchActivity(P3MainActivity.newIntent(getActivity(), deviceId));
            } else if (deviceType == 19) {//aqh1
                launchActivity(Aqh1HomeActivity.newIntent(getActivity(), deviceId));
            } else if (deviceType == 24) {//ctw3
                launchActivity(CTW3HomeActivity.newIntent(getActivity(), deviceId));
            } else if (deviceType == 29) { //w7h
                launchActivity(W7hHomeActivity.newIntent(getActivity(), deviceId));
            }
            // This screen closes after any non-guide route, even for a type with no matching home
            // screen.
            killMyself();
        }
    }

    @Override
    public void showOtaWindow() {
        // The prompt window is anchored to the root view of this fragment's view.
        new OtaPromptWindow(getContext(), getResources().getString(R.string.Ota_prompt),
                getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel),
                new OtaPromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancel skips the update and goes on exactly as the normal onNext path
                        // would.
                        onNext();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm acts only for type 22, where it opens the HG OTA screen with a
                        // true flag and closes this screen. For any other type the confirm
                        // callback does nothing.
                        if (deviceType == 22) {
                            launchActivity(HgOtaActivity.newIntent(getContext(), deviceId, true));
                            killMyself();
                        }
                    }

                    @Override
                    public void onBack() {

                    }
                }, true).show(getView().getRootView());
    }
}
