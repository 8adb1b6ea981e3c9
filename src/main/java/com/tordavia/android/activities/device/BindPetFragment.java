/*
 * Lets the user choose which pets to link to a device, then moves on according to the device type.
 * The device id, type and flags come from arguments or saved state, and initData passes them to
 * the presenter. refreshPetsData receives the pets split into those without and with a device.
 * Taps on unlinked pets toggle their selection within the presenter's limit, and the skip row
 * clears it; each change reruns checkAllPetSelectedState, which sets the skip icon and the
 * nextBtnEnable gate. The next button hands the selection to the presenter, onNext picks the
 * screen to open, and backPressed asks before discarding changes.
 */
package com.tordavia.android.activities.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.device.adapter.BindPetWithDeviceAdapter;
import com.tordavia.android.activities.device.adapter.BindPetWithoutDeviceAdapter;
import com.tordavia.android.activities.device.component.DaggerBindPetComponent;
import com.tordavia.android.activities.device.contract.BindPetContract;
import com.tordavia.android.activities.device.mode.BindPet;
import com.tordavia.android.activities.device.module.BindPetModule;
import com.tordavia.android.activities.device.presenter.BindPetPresenter;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class BindPetFragment extends BaseFragment<BindPetPresenter> implements BindPetContract.View,
        BindPetWithoutDeviceAdapter.OnClickListener, View.OnClickListener {
    private Context mContext;

    /**
     * Boxed so it can be null; onSaveInstanceState writes it only when it is non-null.
     */
    private Long deviceId;

    private TextView tvNextStep;
    private TextView tvPromptOne;
    private RelativeLayout rlNextSkip;
    private TextView tvNextSkip;
    private ImageView ivSelectState;
    private InterceptRecyclerView rvPetWithoutDevice;
    private InterceptRecyclerView rvPetWithDevice;
    private BindPetWithoutDeviceAdapter bindPetWithoutDeviceAdapter;
    private BindPetWithDeviceAdapter bindPetWithDeviceAdapter;
    /**
     * Set only when the host activity implements IFeederPromptListener; onNext falls back to it
     * for device types without their own home screen, and does nothing while it is null.
     */
    private IFeederPromptListener mFeederPromptListener;
    private TextView bindDeviceTv;
    private int deviceType;
    /**
     * Selects the bind flow: label Next instead of OK, button shown from the start, an empty first
     * selection disabling the button, and the first branch of onNext.
     */
    private boolean isBind;
    /**
     * Gate for the next button; only setBtnStatus writes it, so it stays false until the pet lists
     * have arrived.
     */
    private boolean nextBtnEnable;
    /**
     * Read from saved state or arguments, defaulting to false; when true outside the bind flow,
     * onNext opens the feed plans screen for most device types.
     */
    private boolean isSetting;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Any other host leaves mFeederPromptListener null.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are cleared so the fragment holds nothing of the host after detaching.
        mContext = null;
        mFeederPromptListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null id is not written, so after a restore getLong in initData finds no key and yields
        // 0.
        if (deviceId != null) {
            outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        }
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
    }

    /**
     * isSetting is not put in the arguments, so a fragment built here reads its default of false.
     */
    public static BindPetFragment newInstance(Long deviceId, Integer deviceType, boolean isBind) {
        BindPetFragment fragment = new BindPetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module wrapping this fragment as the contract view, and
        // fills mPresenter, which every later callback uses.
        DaggerBindPetComponent
                .builder()
                .appComponent(appComponent)
                .bindPetModule(new BindPetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_bind_pet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over arguments so a recreated fragment keeps its last values; the views
        // touched below must already be bound by initViews from onViewCreated.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            isSetting = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            isSetting = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
        }
        rvPetWithDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvPetWithoutDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvPetWithDevice.setNestedScrollingEnabled(false);
        rvPetWithoutDevice.setNestedScrollingEnabled(false);
        // Outside the bind flow the button starts hidden and appears on the first pet tap or skip
        // tap.
        if (isBind) {
            tvNextStep.setText(R.string.Next);
            tvNextStep.setVisibility(View.VISIBLE);
        } else {
            tvNextStep.setText(R.string.OK);
            tvNextStep.setVisibility(View.GONE);
        }
        checkBtnState();
        mPresenter.initParams(deviceId, deviceType, isBind);
    }

    private void initViews(View view) {
        tvNextStep = view.findViewById(R.id.tv_next_step);
        tvPromptOne = view.findViewById(R.id.tv_prompt_one);
        tvNextSkip = view.findViewById(R.id.tv_next_skip);
        ivSelectState = view.findViewById(R.id.iv_select_state);
        rlNextSkip = view.findViewById(R.id.rl_next_skip);
        rvPetWithoutDevice = view.findViewById(R.id.rv_pet_without_device);
        bindDeviceTv = view.findViewById(R.id.bind_device_tv);
        rvPetWithDevice = view.findViewById(R.id.rv_pet_with_device);

        rlNextSkip.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    private void checkBtnState() {
        // Types 7 and 15, the ones onNext sends to the T3 and T4 home screens, start with the blue
        // background; setBtnStatus replaces it once the pet lists arrive.
        if (deviceType == 7 || deviceType == 15) {
            tvNextStep.setBackgroundResource(R.drawable.selector_solid_h2_blue_with_radius);
        }
    }

    /**
     * Builds fresh adapters on every call, so earlier selections are dropped. With firstEntry
     * true, a bind flow with nothing preselected leaves the button disabled until a pet or skip is
     * tapped. The with-device list and its label are hidden when that list is empty.
     */
    @Override
    public void refreshPetsData(List<BindPet> petsWithoutDevice, List<BindPet> petsWithDevice) {
        //如果没有宠物    petsWithoutDevice    0
        //如果有一个没有宠物绑定的宠物   petsWithoutDevice    1
        //如果有多个没有宠物绑定的宠物   petsWithoutDevice    多个
        bindPetWithoutDeviceAdapter = new BindPetWithoutDeviceAdapter(petsWithoutDevice, mContext, this, false, "");
        rvPetWithoutDevice.setAdapter(bindPetWithoutDeviceAdapter);
        bindPetWithDeviceAdapter = new BindPetWithDeviceAdapter(mContext);
        bindPetWithDeviceAdapter.setDataList(petsWithDevice);
        rvPetWithDevice.setAdapter(bindPetWithDeviceAdapter);
        checkAllPetSelectedState(true);


        if (petsWithDevice.size() == 0) {
            rvPetWithDevice.setVisibility(View.GONE);
            bindDeviceTv.setVisibility(View.GONE);
        } else {
            rvPetWithDevice.setVisibility(View.VISIBLE);
            bindDeviceTv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onNext() {
        // Each device type with its own home screen gets it opened with the device id, and this
        // screen closes; type 5 also posts BindResultEvent(1) on the EventBus and does not close
        // this screen.
        if (isBind) {
            if (deviceType == 8) {
                Intent k2IntentHome = new Intent(getContext(), K2HomeActivity.class);
                k2IntentHome.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(k2IntentHome);
                killMyself();
            } else if (deviceType == 15) {
                Intent t4IntentHome = new Intent(getContext(), T4HomeActivity.class);
                t4IntentHome.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(t4IntentHome);
                killMyself();
            } else if (deviceType == 7) {
                Intent T3Intent = new Intent(getContext(), T3HomeActivity.class);
                T3Intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(T3Intent);
                killMyself();
            } else if (deviceType == 5) {
                EventBus.getDefault().post(new BindResultEvent(1));
                Intent mCozyIntent = new Intent(getContext(), CozyHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                mCozyIntent.putExtras(bundle);
                launchActivity(mCozyIntent);
            } else {
                if (mFeederPromptListener != null) {
                    mFeederPromptListener.onNext();
                }
            }
        } else {
            // Outside the bind flow, only settings entries for types other than 8, 7, 15, 12 and
            // 14 go on to the feed plans screen: a type 5 device opened from settings goes there,
            // a type 8 one just closes.
            if (isSetting && deviceType != 8 && deviceType != 7 && deviceType != 15 && deviceType != 12 && deviceType != 14) {
                killMyself();
                startActivity(DeviceFeedPlansMainActivity.newIntent(getActivity(), deviceId, deviceType, isBind));
            } else {
                killMyself();
            }
        }
    }

    @Override
    public void onClick(int position) {
        if (bindPetWithoutDeviceAdapter != null) {
            // The button appears on any tap, even one refused by the limit.
            tvNextStep.setVisibility(View.VISIBLE);
            if (bindPetWithoutDeviceAdapter.getDataList().get(position).isSelected()) {
                bindPetWithoutDeviceAdapter.getDataList().get(position).setSelected(!bindPetWithoutDeviceAdapter.getDataList().get(position).isSelected());
                bindPetWithoutDeviceAdapter.notifyDataSetChanged();
                checkAllPetSelectedState(false);
            } else {
                if (mPresenter.getMaxPetCount() < 0) {
                    bindPetWithoutDeviceAdapter.getDataList().get(position).setSelected(!bindPetWithoutDeviceAdapter.getDataList().get(position).isSelected());
                    bindPetWithoutDeviceAdapter.notifyDataSetChanged();
                    checkAllPetSelectedState(false);
                } else if (bindPetWithoutDeviceAdapter.getSelectCount() < mPresenter.getMaxPetCount()) {
                    bindPetWithoutDeviceAdapter.getDataList().get(position).setSelected(!bindPetWithoutDeviceAdapter.getDataList().get(position).isSelected());
                    bindPetWithoutDeviceAdapter.notifyDataSetChanged();
                    checkAllPetSelectedState(false);
                } else {
                    showMessage(getString(R.string.Device_bind_pet_number_limit_prompt, String.valueOf(mPresenter.getMaxPetCount())));
                }
            }
        }
    }

    @Override
    public void onAddCreate() {
        Intent i = new Intent(getContext(), PetCreateActivity.class);
        launchActivity(i);
    }

    @Override
    public void onClick(View view) {
        // Skip clears every selection; with nothing selected, checkAllPetSelectedState then shows
        // the skip icon and enables the button.
        if (view.getId() == R.id.rl_next_skip) {
            tvNextStep.setVisibility(View.VISIBLE);
            if (bindPetWithoutDeviceAdapter != null) {
                bindPetWithoutDeviceAdapter.clearAllSelected();
                checkAllPetSelectedState(false);
            }
        } else if (view.getId() == R.id.tv_next_step) {
            // nextBtnEnable only turns true through setBtnStatus, which runs after refreshPetsData
            // built the adapter, so the adapter exists past this check.
            if (!nextBtnEnable) {
                return;
            }
            // The same checkUpdateResult that backPressed uses for unsaved changes receives the
            // current list before editPetRelation is requested.
            mPresenter.checkUpdateResult(bindPetWithoutDeviceAdapter.getDataList());
            mPresenter.editPetRelation();
        }
    }

    /**
     * allSelected turns true as soon as any one pet is selected. In the bind flow, a selection
     * hides the skip icon and enables the button; no selection disables the button on first entry,
     * and later shows the icon with the button enabled. Outside the bind flow the button is always
     * enabled, and the icon shows only when nothing is selected. A null list changes nothing.
     */
    private void checkAllPetSelectedState(boolean firstEntry) {
        List<BindPet> bindPets = bindPetWithoutDeviceAdapter.getDataList();
        if (bindPets != null) {
            boolean allSelected = false;
            for (BindPet pet : bindPets) {
                if (pet.isSelected()) {
                    allSelected = true;
                    break;
                }
            }
            if (isBind) {
                if (allSelected) {
                    setBtnStatus(false, true);
                } else {
                    if (firstEntry) {
                        setBtnStatus(false, false);
                    } else {
                        setBtnStatus(true, true);
                    }

                }
            } else {
                if (allSelected) {
                    setBtnStatus(false, true);
                } else {
                    setBtnStatus(true, true);
                }
            }
        }
    }

    /**
     * visible drives the skip icon; enable drives nextBtnEnable and picks the blue or gray
     * background.
     */
    private void setBtnStatus(boolean visible, boolean enable) {
        nextBtnEnable = enable;
        if (visible) {
            ivSelectState.setVisibility(View.VISIBLE);
        } else {
            ivSelectState.setVisibility(View.GONE);
        }
        if (enable) {
            tvNextStep.setBackgroundResource(R.drawable.selector_solid_h2_blue_with_radius);
        } else {
            tvNextStep.setBackgroundResource(R.drawable.solid_bind_gray_btn_with_radius);
        }
    }

    public void backPressed() {
        // A true result from checkUpdateResult means unsaved changes: a non-cancelable dialog
        // offers OK to close without saving, or Cancel to stay.
        if (mPresenter.checkUpdateResult(bindPetWithoutDeviceAdapter.getDataList())) {
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(R.string.Remind_not_save)
                    .setCancelable(false).setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                        killMyself();
                        dialogInterface.dismiss();
                    }).setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    }).create();
            dialog.show();
            // Colors are set after show(), once the dialog has built its buttons, using the device
            // type's color.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        } else {
            killMyself();
        }
    }

}
