/*
 * Lets the user name a device being set up or bound: it reads the device id, type and bind flag,
 * puts a type-specific default name in the text box, caps what can be typed, and sends the name to
 * the presenter when Next is pressed. Default names come from string resources, numbered by
 * progressName so they don't repeat a name already on a device card of the same type, or are taken
 * from stored device records (model or type codes, or the pet linked to a P3 record). onNext sends
 * some types to their own home screen and hands the rest back to the host activity through
 * IFeederPromptListener; showOtaWindow can first offer an update. initViews has to run before
 * initData, because initData uses the views and the injected presenter.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.component.DaggerDeviceSetNameComponent;
import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.activities.device.presenter.DeviceSetDeviceNamePresenter;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.EPSoftKeyBoardListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Acts as its own text watcher and click listener; the presenter arrives through Dagger field
 * injection in setupFragmentComponent.
 */
public class DeviceSetDeviceNameFragment extends BaseFragment<DeviceSetDeviceNamePresenter> implements DeviceSetNameContract.View, TextWatcher, View.OnClickListener {

    /**
     * Holds the host activity when it implements IFeederPromptListener; it is set in onAttach and
     * cleared in onDetach. When it is null, onNext does nothing for the fallback types.
     */
    private IFeederPromptListener mFeederPromptListener;
    private EditText etName;
    private ImageView imgDevice;
    private TextView tvNext;
    /**
     * This is the budget for the unit count in afterTextChanged, not a character count. Changing
     * it moves the cut point for both typed text and the defaults set in setupViews.
     */
    private int maxLength = 30;
    private boolean isBind;
    /**
     * A value of -1 makes setupViews skip the stored-record lookups for types 14, 25 and 26.
     */
    private long deviceId;
    /**
     * This numeric type code picks the artwork, button style, default name and next screen. The
     * same codes are compared with each card's view type in progressName.
     */
    private int deviceType;
    private RelativeLayout rootView;
    /**
     * Tracks soft keyboard visibility as reported by EPSoftKeyBoardListener, so a tap on the root
     * view asks to hide the keyboard only when it is showing.
     */
    private boolean keyboardShow = false;

    /**
     * Packs the three values under the same keys that initData reads back; isBind only affects the
     * button background for type 12.
     */
    public static DeviceSetDeviceNameFragment newInstance(long deviceId, int deviceType, boolean isBind) {
        DeviceSetDeviceNameFragment fragment = new DeviceSetDeviceNameFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the Dagger component from the app component and this view, then injects mPresenter;
     * initData calls the presenter, so injection has to be done by then.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        //Dagger2 注入
        DaggerDeviceSetNameComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the view is returned and added by the framework, not by
        // this call.
        return layoutInflater.inflate(R.layout.fragment_device_set_device_name, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    /**
     * Data pushed through setData is ignored; all inputs come from the arguments or saved state.
     */
    @Override
    public void setData(@Nullable Object data) {
    }

    /**
     * Looks up the views and makes this fragment the click handler for the Next button and the
     * root layout; initData uses etName, so this has to run first.
     */
    private void initViews(View view) {
        etName = view.findViewById(R.id.edit_name);
        imgDevice = view.findViewById(R.id.img_device);
        tvNext = view.findViewById(R.id.tv_set_next);
        rootView = view.findViewById(R.id.root_view);
        tvNext.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments, but only when it holds the device id key. If
        // neither source is there, the fields keep 0, 0 and false.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        // The watcher is registered before setupViews fills in the default name, so that name also
        // goes through the length cap in afterTextChanged.
        etName.addTextChangedListener(this);
        // The presenter gets the id and type here, before the user can press Next.
        mPresenter.initParams(deviceId, deviceType);
        // This listener only records keyboard visibility; the root view click handler reads the
        // flag.
        EPSoftKeyBoardListener.setListener(getActivity(), new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                keyboardShow = true;
            }

            @Override
            public void keyBoardHide(int i) {
                keyboardShow = false;
            }
        });
        setupViews();
    }

    private void setupViews() {
        // The current device cards are used only to avoid reusing a name that another card of the
        // same type already has.
        List<DeviceCard> deviceCards = DeviceCenterUtils.getDeviceCardList(false);
        // Each case sets the button background, and for some types the image and button label,
        // plus a default name. Types not listed keep the layout's defaults and leave the name box
        // untouched.
        switch (deviceType) {
            case 4:
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.d1_name));
                tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
                String feederName = progressName(0, deviceCards, deviceType);
                etName.setText(feederName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            case 5:
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.z1_name));
                tvNext.setBackgroundResource(R.drawable.solid_cozy_btn_with_radius);
                String litterName = progressName(0, deviceCards, deviceType);
                etName.setText(litterName);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            case 6:
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.d2_name));
                tvNext.setBackgroundResource(R.drawable.solid_feeder_green_btn_with_radius);
                String name1 = progressName(0, deviceCards, deviceType);
                etName.setText(name1);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            case 7:
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.t3_bind_complete_icon));
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name2 = progressName(0, deviceCards, deviceType);
                etName.setText(name2);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            case 8:
                imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.k2_bind_complete_icon));
                tvNext.setBackgroundResource(R.drawable.solid_k2_green_btn_with_radius);
                String name3 = progressName(0, deviceCards, deviceType);
                etName.setText(name3);
                tvNext.setText(getResources().getString(R.string.Next));
                break;
            case 9:
                tvNext.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
                String name9 = progressName(0, deviceCards, deviceType);
                etName.setText(name9);
                break;
            case 10:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name7 = progressName(0, deviceCards, deviceType);
                etName.setText(name7);
                tvNext.setText(getResources().getString(R.string.Mate_setting_start));
                break;
            case 11:
                tvNext.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
                String name10 = progressName(0, deviceCards, deviceType);
                etName.setText(name10);
                break;
            case 12:
                tvNext.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
                // The P3 default is built from the pet linked to the stored record. Pet type id 1
                // picks the P3D pattern and any other id the P3C pattern, both filled with the
                // pet's name. With no record or no pet, the box starts empty.
                String name19 = "";
                P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
                if (p3Record != null) {
                    Pet pet = UserInforUtils.getPetById(p3Record.getPetId());
                    if (pet != null) {
                        if (pet.getType().getId() == 1) {
                            name19 = getResources().getString(R.string.P3D_name_with_pet, pet.getName());
                        } else {
                            name19 = getResources().getString(R.string.P3C_name_with_pet, pet.getName());
                        }
                    }
                }
                etName.setText(name19);
                // The bind flag overrides the background set at the start of this case.
                if (isBind) {
                    tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                } else {
                    tvNext.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
                }
                break;
            case 13:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                // progressName has no case for type 13, so it returns null here and the box starts
                // empty.
                String name12 = progressName(0, deviceCards, deviceType);
                etName.setText(name12);
                break;
            case 14:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                // Starts from the numbered W5 default. When a stored record has type code 2, 3, 4,
                // 5 or 6, a fixed model name replaces it, and that name is not numbered. Any other
                // code, a missing record or an id of -1 keeps the numbered default.
                String name6 = progressName(0, deviceCards, deviceType);
                if (deviceId != -1) {
                    W5Record record = W5Utils.getW5RecordByDeviceId(deviceId);
                    if (record != null && record.getTypeCode() == 2) {
                        name6 = getResources().getString(R.string.W5c_name_default);
                    } else if (record != null && record.getTypeCode() == 4) {
                        name6 = getResources().getString(R.string.W4X_name_default);
                    } else if (record != null && record.getTypeCode() == 3) {
                        name6 = getResources().getString(R.string.W5N_name_default);
                    } else if (record != null && record.getTypeCode() == 5) {
                        name6 = getResources().getString(R.string.CTW2_name_default);
                    } else if (record != null && record.getTypeCode() == 6) {
                        name6 = getResources().getString(R.string.W4X_UVC_name_default);
                    }
                }
                etName.setText(name6);
                break;
            case 15:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name4 = progressName(0, deviceCards, deviceType);
                etName.setText(name4);
                break;
            case 16:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name5 = progressName(0, deviceCards, deviceType);
                etName.setText(name5);
                break;
            case 17:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name17 = progressName(0, deviceCards, deviceType);
                etName.setText(name17);
                tvNext.setText(getResources().getString(R.string.Mate_setting_start));
                break;
            case 18:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvNext.setText(getString(R.string.Mate_setting_start));
                String name8 = progressName(0, deviceCards, deviceType);
                etName.setText(name8);
                break;
            case 19:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name18 = progressName(0, deviceCards, deviceType);
                etName.setText(name18);
                break;
            case 20:
                tvNext.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
                String name11 = progressName(0, deviceCards, deviceType);
                etName.setText(name11);
                break;
            case 22:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvNext.setText(getString(R.string.Mate_setting_start));
                // Type code 1 computes the same numbered HG default again and code 2 uses the
                // fixed HG_p name. Any other code, or a missing record, keeps the first result.
                String hgName = progressName(0, deviceCards, deviceType);
                HgRecord hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                if (hgRecord != null && hgRecord.getTypeCode() == 1) {
                    hgName = progressName(0, deviceCards, 22);
                } else if (hgRecord != null && hgRecord.getTypeCode() == 2) {
                    hgName = getResources().getString(R.string.HG_p_name_default);
                }
                etName.setText(hgName);
                break;
            case 24:
                tvNext.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                String name16 = progressName(0, deviceCards, deviceType);
                etName.setText(name16);
                tvNext.setText(getResources().getString(R.string.Mate_setting_start));
                break;
            case 25:
                tvNext.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
                String name14 = progressName(0, deviceCards, deviceType);
                // With an id other than -1 the name is always a fixed, unnumbered one: model code
                // 2 gives the D4SH3 name, and any other code or a missing record gives the D4SH
                // name. Only an id of -1 keeps the numbered default.
                if (deviceId != -1) {
                    D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                    if (record != null && record.getModelCode() == 2) {
                        name14 = getResources().getString(R.string.D4SH3_name_default);
                    } else {
                        name14 = getResources().getString(R.string.D4SH_name_default);
                    }
                }
                etName.setText(name14);
                break;
            case 26:
                tvNext.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
                String name15 = progressName(0, deviceCards, deviceType);
                if (deviceId != -1) {
                    // Follows the same rule as type 25 with the D4H3 and D4H names, but passes 1
                    // instead of 0 to the record lookup.
                    D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                    if (record != null && record.getModelCode() == 2) {
                        name15 = getResources().getString(R.string.D4H3_name_default);
                    } else {
                        name15 = getResources().getString(R.string.D4H_name_default);
                    }
                }
                etName.setText(name15);
                break;
            default:
                break;
        }
        // Puts the cursor after the default name, which may already have been trimmed; for an
        // empty box the cursor goes to 0.
        etName.setSelection(etName.getText().length());
    }

    // Returns the default name for the device type, numbered so it doesn't clash with existing devices
    private String progressName(int index, List<DeviceCard> deviceCards, int deviceType) {
        // Only type codes with a case get a name; any other code gives null. A null never matches
        // a card, so it is returned without recursion.
        String deviceName;
        switch (deviceType) {
            case 4:
                deviceName = getResources().getString(R.string.Device_d1_name);
                break;
            case 5:
                deviceName = getResources().getString(R.string.Device_z1_name);
                break;
            case 6:
                deviceName = getResources().getString(R.string.Device_mini_name);
                break;
            case 7:
                deviceName = getResources().getString(R.string.T3_name_default);
                break;
            case 8:
                deviceName = getResources().getString(R.string.K2_name_default);
                break;
            case 9:
                deviceName = getResources().getString(R.string.D3_name_default);
                break;
            case 10:
                deviceName = getResources().getString(R.string.Aq_name_default);
                break;
            case 11:
                deviceName = getResources().getString(R.string.D4_name_default);
                break;
            case 14:
                deviceName = getResources().getString(R.string.W5_name_default);
                break;
            case 15:
                deviceName = getResources().getString(R.string.T4_name_default);
                break;
            case 16:
                deviceName = getResources().getString(R.string.K3_name_default);
                break;
            case 17:
                deviceName = getResources().getString(R.string.Aqr_name_default);
                break;
            case 18:
                deviceName = getResources().getString(R.string.R2_name_default);
                break;
            case 19:
                deviceName = getResources().getString(R.string.Aqh1_name_default);
                break;
            case 20:
                deviceName = getResources().getString(R.string.D4S_name_default);
                break;
            case 22:
                deviceName = getResources().getString(R.string.HG_name_default);
                break;
            case 24:
                deviceName = getResources().getString(R.string.Ctw3_name_default);
                break;
            case 25:
                deviceName = getResources().getString(R.string.D4SH_name_default);
                break;
            case 26:
                deviceName = getResources().getString(R.string.D4H_name_default);
                break;
            default:
                deviceName = null;
                break;
        }
        // Index 0 means the bare default; from 1 upward the number is appended with no separator.
        if (index > 0) {
            deviceName = deviceName + index;
        }
        // Only cards whose data is non-null and whose view type equals deviceType are compared.
        // For example, with default X and cards named X and X1, index 0 matches X and recurses
        // with 1; X1 matches again, and index 2 finds no match and returns X2.
        if (deviceCards != null) {
            for (DeviceCard deviceCard : deviceCards) {
                if (deviceCard.getDeviceData().getData() != null && deviceType == deviceCard.getViewType() && deviceName != null && deviceName.equals(deviceCard.getDeviceData().getData().getName())) {
                    // Restarts the whole scan for the next number, so a match is found whatever
                    // order the cards are in.
                    return progressName(index + 1, deviceCards, deviceType);
                }
            }
        }
        return deviceName;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; any other host leaves the listener
        // null.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment stops holding a reference to the activity.
        mFeederPromptListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_next:
                // An empty name only shows the hint. Whitespace-only text is not empty to
                // TextUtils, so it is sent as is.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showMessage(getString(R.string.Hint_device_set_name));
                } else {
                    // The presenter gets the id, the type and the text as currently shown, already
                    // capped by afterTextChanged.
                    mPresenter.setDeviceName(deviceId, deviceType, etName.getText().toString());
                }
                break;
            case R.id.root_view:
                // Taps on the background hide the soft keyboard, but only while the listener
                // reports it as shown.
                if (keyboardShow) {
                    InputMethodManager imm = (InputMethodManager) rootView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                break;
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
        // The watcher is removed while etName.setText runs below, because that call would
        // otherwise trigger afterTextChanged again from inside itself. It is added back at the
        // end.
        etName.removeTextChangedListener(this);
        String editable = s.toString();
        int canNum = 0;
        // 截取小于指定长度的字符，多字节字符按 2 计
        boolean selFlag = false;
        int i = 0;
        for (; i < editable.length(); i++) {
            // Takes one char at a time and measures it with getBytes in the platform default
            // charset. Any char that encodes to more than one byte counts as 2 units.
            String temp = editable.substring(i, i + 1);
            int charLength = temp.getBytes().length;
            if (charLength > 1) {
                canNum = canNum + 2;
            } else {
                canNum = canNum + 1;
            }
            // 当已超过max时，跳出循环
            if (canNum >= maxLength) {
                // The flag is also set when the count lands exactly on the limit, so text of
                // exactly 30 units is rewritten with the same content.
                selFlag = true;
                break;
            }
        }
        if (selFlag) {
            // The cursor position is read before setText and then clamped to the new length, so it
            // never points past the trimmed text.
            int start = etName.getSelectionStart();
            // The character that reaches the limit is kept; one that crosses it is dropped. 30
            // ASCII characters keep all 30, and 15 CJK characters keep all 15 (30 units). 29 ASCII
            // characters followed by one CJK character keep only the 29 ASCII characters.
            String newStr = editable.substring(0, canNum > maxLength ? i : i + 1);
            etName.setText(newStr);
            int length = newStr.length();
            if (start > length) {
                start = length;
            }
            etName.setSelection(start);
        }
        etName.addTextChangedListener(this);
    }

    @Override
    public void onNext() {
        // Types 10, 14, 17, 18, 22 and 24 open their own home screen and close this fragment;
        // every other type hands control back to the host activity.
        if (deviceType == 10) {
            AqRecord record = AqUtils.getAqRecordByDeviceId(deviceId);
            // Type codes 2 and 3 share the Aq1s screen. With a missing record or another code,
            // nothing is launched, but the fragment still closes.
            if (record != null && record.getTypeCode() == 1) {
                launchActivity(AqHomeActivity.newIntent(getActivity(), deviceId));
            } else if (record != null && record.getTypeCode() == 2) {
                launchActivity(Aq1sHomeActivity.newIntent(getActivity(), deviceId));
            } else if (record != null && record.getTypeCode() == 3) {
                launchActivity(Aq1sHomeActivity.newIntent(getActivity(), deviceId));
            }
            killMyself();
        } else if (deviceType == 17) {
            launchActivity(AqrHomeActivity.newIntent(getActivity(), deviceId));
            killMyself();
        } else if (deviceType == 18) {
            launchActivity(R2HomeActivity.newIntent(getActivity(), deviceId, true));
            killMyself();
        } else if (deviceType == 22) {
            launchActivity(HgHomeActivity.newIntent(getActivity(), deviceId, true));
            killMyself();
        } else if (deviceType == 24) {
            launchActivity(CTW3HomeActivity.newIntent(getActivity(), deviceId));
            killMyself();
        } else if (deviceType == 14) {
            // Stores a flag in shared preferences before opening the W5 screen. The device id goes
            // to that screen under the same key used in this fragment's arguments.
            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.W5_SHOW_CLEAN", true);
            Intent intent = new Intent(getContext(), W5HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            launchActivity(intent);
            killMyself();
        } else {
            // For the remaining types the host decides what comes next; without a listener the
            // call does nothing.
            if (mFeederPromptListener != null) {
                mFeederPromptListener.onNext();
            }
        }

    }

    @Override
    public void showOtaWindow() {
        // Cancel falls through to the normal onNext routing. Confirm opens the OTA screen only for
        // type 22 and does nothing for other types, and back does nothing.
        OtaPromptWindow window = new OtaPromptWindow(getContext(), getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
                onNext();
            }

            @Override
            public void onConfirm() {
                if (deviceType == 22) {
                    launchActivity(HgOtaActivity.newIntent(getContext(), deviceId, true));
                    killMyself();
                }
            }

            @Override
            public void onBack() {

            }
        }, true);
        // getView() must be non-null here, so this can only be called while the fragment's view
        // exists.
        window.show(getView().getRootView());
    }
}
