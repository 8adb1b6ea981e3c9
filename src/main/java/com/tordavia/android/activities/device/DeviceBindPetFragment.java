/*
 * Lets the user choose which pets to link to one device, given by an id and a numeric type, either
 * while binding a new device or while editing the pets of a device already set up. initData reads
 * the device from saved state or arguments, finds the family and styles the screen for the type.
 * It then hands the device to the presenter. When initDogs runs, it sorts the user's pets into
 * those already linked to another device of that kind and those still free, keeps only the
 * family's pets, and rebuilds the rows. Row taps change the selected pets and the pending add and
 * remove relations held in relate. The next button passes relate to the presenter's
 * editPetRelation, and onNext then opens the device's home screen or closes. A local broadcast and
 * event-bus events reload the list when pets change.
 */
package com.tordavia.android.activities.device;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.device.component.DaggerDeviceBindPetComponent;
import com.tordavia.android.activities.device.contract.DeviceBindPetContract;
import com.tordavia.android.activities.device.mode.BaseDevice;
import com.tordavia.android.activities.device.mode.DevicePetRelate;
import com.tordavia.android.activities.device.mode.EditDevicePetRelate;
import com.tordavia.android.activities.device.presenter.DeviceBindPetPresenter;
import com.tordavia.android.activities.device.widget.ChangeFeedDeviceWindow;
import com.tordavia.android.activities.device.widget.ChangePetTipWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3PetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the contract's View for DeviceBindPetPresenter, handles its own skip and next clicks,
 * and receives the confirm and cancel choices from ChangePetTipWindow.
 */
public class DeviceBindPetFragment extends BaseFragment<DeviceBindPetPresenter> implements View.OnClickListener, DeviceBindPetContract.View, ChangePetTipWindow.ChangeClickListener {

    /**
     * Root of the inflated layout; initPetListView finds its lists through it, and it anchors the
     * change-feeder popup.
     */
    private View contentView;

    /**
     * Boxed id of the device; initData compares it with 0, which unboxes it, so one of the
     * argument or saved-state branches must have set it.
     */
    private Long deviceId;

    /**
     * Numeric device kind; nearly every branch in this class, from styling to selection limits and
     * navigation, is chosen by its value.
     */
    private int deviceType;

    private Context mContext;

    private TextView tvBindLabel;

    private TextView tvNext;
    private TextView tvSkip;
    private ImageView ivSelectState;
    private RelativeLayout rlNextSkip;

    /**
     * Family pets already linked to another device of this kind; they are drawn in the grey,
     * non-selectable section.
     */
    private List<Pet> mDogsWithDevice = new ArrayList<>();

    /**
     * Family pets free to choose; they are drawn as tappable rows above the create-pet entry.
     */
    private List<Pet> mDogsWithoutDevice = new ArrayList<>();

    /**
     * Pets the user has picked. initDogs may replace this reference with the list it receives, so
     * it is not always the list created here.
     */
    private List<Pet> selectDogs = new ArrayList<>();

    private Drawable chooseImg;
    private Drawable addImg;
    /**
     * Change-or-add popup for feeder-like types; kept so a second tap does not open another copy
     * while one is showing.
     */
    private ChangeFeedDeviceWindow window;

    /**
     * Set only when the host activity implements the listener; onNext forwards to it for device
     * types that have no home screen of their own.
     */
    private IFeederPromptListener mFeederPromptListener;

    /**
     * isBind means a new device is being bound, and false means an existing link is being edited.
     * isSetting changes where onNext goes when editing.
     */
    private boolean isBind;
    private boolean isSetting;

    private int bindLabel;

    private int nextText;
    private Drawable nextDrawable;
    private int themeColor;

    /**
     * Allows the one-time default pick in bindInitSelect. It is reset on detach for types 9, 11
     * and 20, and by the broadcast for type 14.
     */
    private boolean isFirst = true;
    /**
     * Makes the first onResume skip the presenter reload, since initData has just asked the
     * presenter to load.
     */
    private boolean isFirstIn = true;

    /**
     * Current user id; it is stamped into every DevicePetRelate this class creates.
     */
    private String userId = UserInforUtils.getCurrentUserId(getContext());

    /**
     * Receiver for pet-list changes; non-null means it is registered, which is what makes
     * registerBroadcastReceiver run only once.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Pending changes not yet saved: relations to add and relations to remove. It is handed whole
     * to editPetRelation and compared in checkRelation before leaving.
     */
    private EditDevicePetRelate relate = new EditDevicePetRelate();
    /**
     * Scratch list rebuilt in getPetCellView from the pending removals, in the same order, so an
     * index in it matches the same index in relate's removals.
     */
    List<BaseDevice> relateRemoveBaseDeviceList = new ArrayList<>();
    /**
     * Family whose pets are shown; it filters initDogs, picks the default pet and sets the group
     * id for creating a pet.
     */
    private FamilyInfor currentFamilyInfor;

    @Override
    public void onAttach(Context context) {
        // mContext must be set before registering, because registerBroadcastReceiver gets its
        // LocalBroadcastManager from it.
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
        registerBroadcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
        // For types 9, 11 and 20, pending changes, the selection and the default-pick flag are
        // dropped, so a later attach starts from the saved state.
        if (deviceType == 9 || deviceType == 11 || deviceType == 20) {
            if (relate != null) {
                relate.getAddRelations().clear();
                relate.getRemoveRelations().clear();
                isFirst = true;
                selectDogs.clear();
            }
        }

        // Cleared after unregistering, which still needs it; later code such as getPetCellView and
        // addCreatePet checks for null and skips its work.
        mContext = null;
        mFeederPromptListener = null;
    }

    /**
     * Both boxed arguments are unboxed by putLong and putInt, so neither may be null. isSetting is
     * not written here, so initData reads it as false unless a caller adds it.
     */
    public static DeviceBindPetFragment newInstance(Long deviceId, Integer deviceType,boolean isBind) {
        DeviceBindPetFragment fragment = new DeviceBindPetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component for this screen and injects this fragment, which supplies
        // the mPresenter used from initData onward.
        DaggerDeviceBindPetComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the shared views once; initDeviceType, called from initData, writes to them and
        // needs them in place.
        initViews(view);
    }

    private void initViews(View view) {
        tvSkip = view.findViewById(R.id.tv_next_skip);
        ivSelectState = view.findViewById(R.id.iv_select_state);
        rlNextSkip = view.findViewById(R.id.rl_next_skip);
        tvBindLabel = view.findViewById(R.id.unbind_device_tv);
        tvNext = view.findViewById(R.id.tv_next_step);

        rlNextSkip.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment framework, not the inflater, adds the view to its
        // container.
        contentView = inflater.inflate(R.layout.fragment_device_bind_pet, container, false);
        return contentView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Saved state wins over the arguments, so after recreation the device and flags come back
        // from onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            isSetting = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
        } else {
            if (getArguments() != null) {
                deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
                isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                isSetting = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
            }
        }
        // A zero id or type, or a fresh bind, uses the user's current family. When editing a known
        // device, the family is looked up from that device.
        if (deviceId == 0 || deviceType == 0 || isBind) {
            currentFamilyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getActivity());
        } else {
            currentFamilyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getActivity(), deviceId, deviceType);
        }
        // A second call after onAttach does nothing, because registerBroadcastReceiver returns
        // early when a receiver already exists.
        registerBroadcastReceiver();
        // Styling comes before checkBtnState so nextDrawable is set before the button background
        // is applied. No pet rows exist yet; they are drawn when initDogs runs.
        initDeviceType();
        checkBtnState();
        mPresenter.initParams(deviceId, deviceType);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(FamilyUpdateEvent event) {
        mPresenter.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys match those read back in initData, including the setting flag that newInstance does
        // not write.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
        super.onSaveInstanceState(outState);
    }

    /**
     * Picks, per device type, the colour, the check mark, the add icon, the next-button text and
     * background, and the label above the free pets. Types 5, 12 and every type not listed hide
     * the skip row.
     */
    private void initDeviceType() {
        if (deviceType == 15) {
            themeColor = getResources().getColor(R.color.w5_main_blue);
            chooseImg = getResources().getDrawable(R.drawable.blue_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.t3_bind_pet_add_icon);
            nextText = R.string.Mate_setting_start;
            nextDrawable = getResources().getDrawable(R.drawable.solid_w5_blue_btn_with_radius);
            bindLabel = R.string.Associated_pets_tip;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 14) {
            themeColor = getResources().getColor(R.color.w5_main_blue);
            chooseImg = getResources().getDrawable(R.drawable.blue_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.k2_bind_pet_add_icon);
            nextText = R.string.Mate_setting_start;
            nextDrawable = getResources().getDrawable(R.drawable.solid_w5_blue_btn_with_radius);
            bindLabel = R.string.Bind_pet_for_device_notice;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 9) {
            themeColor = getResources().getColor(R.color.d3_main_green);
            chooseImg = getResources().getDrawable(R.drawable.d3_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.k2_bind_pet_add_icon);
            nextDrawable = getResources().getDrawable(R.drawable.solid_d3_green_btn_with_radius);
            nextText = R.string.Next;
            bindLabel = R.string.Bind_pet_for_feeder_notice;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 11) {
            themeColor = getResources().getColor(R.color.d4_main_yellow);
            chooseImg = getResources().getDrawable(R.drawable.d4_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.d4_bind_pet_add_icon);
            nextDrawable = getResources().getDrawable(R.drawable.solid_d4_yellow_btn_with_radius);
            nextText = R.string.Next;
            bindLabel = R.string.Bind_pet_for_feeder_notice;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 20) {
            themeColor = getResources().getColor(R.color.d4_main_yellow);
            chooseImg = getResources().getDrawable(R.drawable.d4_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.d4_bind_pet_add_icon);
            nextDrawable = getResources().getDrawable(R.drawable.solid_d4_yellow_btn_with_radius);
            nextText = R.string.Next;
            bindLabel = R.string.Bind_pet_for_feeder_notice;
            rlNextSkip.setVisibility(View.VISIBLE);
        }else if (deviceType == 8) {
            themeColor = getResources().getColor(R.color.k2_main_green);
            chooseImg = getResources().getDrawable(R.drawable.k2_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.k2_bind_pet_add_icon);
            nextText = R.string.Mate_setting_start;
            nextDrawable = getResources().getDrawable(R.drawable.solid_k2_green_btn_with_radius);
            bindLabel = R.string.Bind_pet_for_k2_notice;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 7) {
            themeColor = getResources().getColor(R.color.t3_main_blue);
            chooseImg = getResources().getDrawable(R.drawable.t3_bind_pet_checked);
            addImg = getResources().getDrawable(R.drawable.t3_bind_pet_add_icon);
            nextText = R.string.Mate_setting_start;
            nextDrawable = getResources().getDrawable(R.drawable.solid_t3_blue_btn_with_radius);
            bindLabel = R.string.Associated_pets_tip;
            rlNextSkip.setVisibility(View.VISIBLE);
        } else if (deviceType == 5) {
            themeColor = getResources().getColor(R.color.cozy_main_color);
            chooseImg = getResources().getDrawable(R.drawable.cozy_pet_choose);
            addImg = getResources().getDrawable(R.drawable.icon_create_pet_cozy);
            nextText = R.string.Mate_setting_start;
            nextDrawable = getResources().getDrawable(R.drawable.solid_cozy_btn_with_radius);
            bindLabel = R.string.Pet_no_bind_device;
            rlNextSkip.setVisibility(View.GONE);
        } else if (deviceType == 12) {
            themeColor = getResources().getColor(R.color.p3_main_orange);
            chooseImg = getResources().getDrawable(R.drawable.p3_check_box_selected);
            addImg = getResources().getDrawable(R.drawable.icon_create_pet_cozy);
            nextText = R.string.Next;
            nextDrawable = getResources().getDrawable(R.drawable.solid_p3_orange_btn_with_radius);
            bindLabel = R.string.Pet_no_bind_device;
            rlNextSkip.setVisibility(View.GONE);
        } else {
            themeColor = getResources().getColor(R.color.feeder_main_color);
            chooseImg = getResources().getDrawable(R.drawable.feed_pet_choose);
            addImg = getResources().getDrawable(R.drawable.icon_create_pet);
            nextText = R.string.Next;
            nextDrawable = getResources().getDrawable(R.drawable.solid_feeder_green_btn_with_radius);
            bindLabel = R.string.Bind_pet_for_feeder_notice;
            rlNextSkip.setVisibility(View.GONE);
        }
        // When editing, the button reads OK and stays hidden until a row tap or the skip row shows
        // it.
        if (isBind == false) {
            nextText = R.string.OK;
            tvNext.setVisibility(View.GONE);
        } else {
            // When binding, type 12 swaps in a different check icon and button background, and
            // type 14 keeps its blue button.
            if (deviceType == 12) {
                chooseImg = getResources().getDrawable(R.drawable.pet_create_dog_selected);
                nextDrawable = getResources().getDrawable(R.drawable.selector_solid_new_blue);
            } else if (deviceType == 14) {
                nextDrawable = getResources().getDrawable(R.drawable.solid_w5_blue_btn_with_radius);
            }
        }
        tvSkip.setText(getString(R.string.No_choice_for_the_moment));
        tvNext.setText(nextText);
        tvNext.setBackground(nextDrawable);
        tvBindLabel.setText(bindLabel);
        // Gives the add icon bounds equal to its minimum size, which a drawable needs before it is
        // drawn outside an ImageView.
        addImg.setBounds(0, 0, addImg.getMinimumWidth(), addImg.getMinimumHeight());
        // ivSelectState is the check mark of the "no choice for the moment" row, so it uses the
        // same icon as a selected pet.
        ivSelectState.setImageDrawable(chooseImg);
    }

    /**
     * Rebuilds both pet lists from the current fields each time. Because of this, every change to
     * the selection or relations must be followed by a call here to show up.
     */
    private void initPetListView() {

        LinearLayout bindLayout = contentView.findViewById(R.id.bind_device_layout);
        LinearLayout unbindLayout = contentView.findViewById(R.id.unbind_device_layout);
        // With no linked pets, the linked section and its header are both hidden.
        if (mDogsWithDevice == null || mDogsWithDevice.size() == 0) {
            bindLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.bind_device_tv).setVisibility(View.GONE);
        } else {
            bindLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.bind_device_tv).setVisibility(View.VISIBLE);
        }
        // The free layout stays visible in both cases because it also holds the create-pet entry;
        // only its label hides when there are no free pets.
        if (mDogsWithoutDevice == null || mDogsWithoutDevice.size() == 0) {
            unbindLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.unbind_device_tv).setVisibility(View.GONE);
        } else {
            unbindLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.unbind_device_tv).setVisibility(View.VISIBLE);
        }
        bindLayout.removeAllViews();
        for (int i = 0; i < mDogsWithDevice.size(); i++) {
            if (mDogsWithDevice.get(i) == null) continue;
            // The last row is flagged so getPetCellView can hide the divider under the final
            // linked pet.
            View viewCell = getPetCellView(mDogsWithDevice.get(i), true, (mDogsWithDevice.size() - 1) == i ? true : false);
            if (viewCell != null) {
                bindLayout.addView(viewCell);
            }
        }
        unbindLayout.removeAllViews();
        for (int i = 0; i < mDogsWithoutDevice.size(); i++) {
            if (mDogsWithoutDevice.get(i) == null) continue;
            View viewCell = getPetCellView(mDogsWithoutDevice.get(i), false, (mDogsWithoutDevice.size() - 1) == i ? true : false);
            if (viewCell != null) {
                unbindLayout.addView(viewCell);
            }
        }
        // The create-pet entry is added after the free rows, so it always sits at the bottom of
        // that list.
        addCreatePet(unbindLayout);
        clearNullEle();
        // The no-choice mark shows exactly when no pet is selected, so the two kinds of choice
        // exclude each other on screen.
        if (selectDogs == null || selectDogs.size() == 0) {
            if (ivSelectState != null) {
                ivSelectState.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivSelectState != null) {
                ivSelectState.setVisibility(View.GONE);
            }
        }
        // May pick a default pet and call back into this method once; the isFirst flag, now false,
        // stops a second round.
        bindInitSelect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For type 14, after the default pick has run, a user with no pets at all gets the
        // no-choice mark hidden and the button state checked again.
        if (deviceType == 14 && !isFirst) {
            LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
            if (result != null) {
                List<Pet> dogList = result.getUser().getDogs(true);
                if (dogList == null || dogList.size() == 0) {// 判断 若果宠物数为 0,则不显示无关联宠物
                    if (ivSelectState != null) {
                        ivSelectState.setVisibility(View.GONE);
                        checkBtnState();
                    }
                }
            }
        }
        // The first resume follows initData's load, so only later resumes, for example after
        // returning from pet creation, ask the presenter to reload.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            mPresenter.onResume();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshPetView(FamilyUpdateEvent event) {
        mPresenter.onResume();
    }

    /**
     * 绑定默认选择
     */
    private void bindInitSelect() {
        // Runs only while binding, with nothing selected, for types 11, 14 and 20, and only once
        // per isFirst. It selects the first family pet that has no device of that kind yet and
        // queues its add relation. Example: family pets A, which has a feeder, and B, which has
        // none, give B selected and an add relation for B and this device.
        clearNullEle();
        if (isBind) {
            if ((selectDogs == null || selectDogs.size() == 0) && (deviceType == 11 || deviceType == 14 || deviceType == 20)) {
                if (isFirst) {
                    isFirst = false;
                    LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                    if (loginResult != null) {
                        List<Pet> dogList = loginResult.getUser().getDogs(true);
                        List<Pet> petsThroughFamily = FamilyUtils.getInstance().getPetListThroughFamily(dogList, currentFamilyInfor);

                        // The loop returns at the first free pet, so at most one pet is picked by
                        // default.
                        if (petsThroughFamily != null && petsThroughFamily.size() > 0) {
                            for (int i = 0; i < petsThroughFamily.size(); i++) {
                                Pet pet = petsThroughFamily.get(i);
                                List<BaseDevice> selectedDevices = null;
                                if (deviceType == 11 || deviceType == 20) {
                                    selectedDevices = DeviceCenterUtils.getFeedDeviceByPet(pet.getId());
                                } else if (deviceType == 14) {
                                    selectedDevices = DeviceCenterUtils.getW5DeviceByPet(pet.getId());
                                }
                                //宠物还没有设备
                                if (selectedDevices == null || selectedDevices.size() == 0) {
                                    selectDogs.add(pet);
                                    relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, pet.getId(), deviceId));
                                    // Redraws with the new selection and returns; the redraw
                                    // re-enters this method, but the selection is no longer empty,
                                    // so it stops.
                                    initPetListView();
                                    return;
                                }
                            }
                            //宠物都已经绑定了
                            if (ivSelectState != null) {
                                ivSelectState.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (ivSelectState != null) {
                                //如果时w5设备则不显示无关联宠物
                                if (deviceType == 14) {
                                    ivSelectState.setVisibility(View.GONE);
                                } else {
                                    ivSelectState.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After detach mContext is null and no entry is added, since inflating needs a context.
     */
    private void addCreatePet(LinearLayout unbindLayout) {
        if (mContext == null) {
            return;
        }
        TextView createPet = (TextView) View.inflate(mContext, R.layout.layout_create_pet, null);
        // Text colour follows the device's theme; types not listed keep the layout's own colour.
        if (deviceType == 4 || deviceType == 6) {
            createPet.setTextColor(getResources().getColor(R.color.feeder_main_color));
        } else if (deviceType == 11 || deviceType == 20) {
            createPet.setTextColor(getResources().getColor(R.color.d4_main_yellow));
        } else if (deviceType == 5) {
            createPet.setTextColor(getResources().getColor(R.color.cozy_main_color));
        } else if (deviceType == 12) {
            createPet.setTextColor(getResources().getColor(R.color.p3_main_orange));
        } else if (deviceType == 7) {
            createPet.setTextColor(getResources().getColor(R.color.t3_main_blue));
        }else if (deviceType == 14 || deviceType == 15) {
            createPet.setTextColor(getResources().getColor(R.color.w5_main_blue));
        }else if (deviceType == 9) {
            createPet.setTextColor(getResources().getColor(R.color.d3_main_green));
        } else if (deviceType == 8) {
            createPet.setTextColor(getResources().getColor(R.color.k2_main_green));
        }
        // While binding, type 12 uses plain blue, matching the button background chosen in
        // initDeviceType.
        if (isBind && deviceType == 12) {
            createPet.setTextColor(getResources().getColor(R.color.blue));
        }
        // New pets are created in the shown family, or with group id 0 when no family was found.
        if (currentFamilyInfor != null) {
            createPet.setOnClickListener(v -> launchActivity(PetCreateActivity.newIntent(getContext(), currentFamilyInfor.getGroupId(), false)));
        } else {
            createPet.setOnClickListener(v -> launchActivity(PetCreateActivity.newIntent(getContext(), 0L, false)));
        }

        unbindLayout.addView(createPet);
    }


    /**
     * Called with pets to pre-select. It clears and refills both lists from the logged-in user's
     * pets, then filters them to the family, redraws and checks the button. With no login result,
     * the lists keep their old contents but are still filtered and redrawn.
     */
    @Override
    public void initDogs(List<Pet> defaultSelectPets) {
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            mDogsWithoutDevice.clear();
            mDogsWithDevice.clear();
            if (deviceType == 8) {
                // The helper returns ids joined by commas, and split turns them into a list.
                // Example: "p1,p2" gives [p1, p2], so pet p2 lands among the linked pets.
                List<String> petIds = Arrays.asList(BleDeviceUtils.getPetIdsHasK2ExceptThisDeviceInFamily(getContext(), deviceId, currentFamilyInfor).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                for (Pet pet : dogList) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }
                // Pre-selected pets are added to the free list when missing, checked with equals,
                // so each one has a row that can show its check mark. The same list then becomes
                // selectDogs.
                if (!CollectionUtil.isEmpty(defaultSelectPets)) { // 首先需要把宠物添加至未连接列表,再把用户的选择赋值给 selectDogs
                    for (Pet pet : defaultSelectPets) {
                        if (!mDogsWithoutDevice.contains(pet)) {
                            mDogsWithoutDevice.add(pet);
                        }
                    }
                    this.selectDogs = defaultSelectPets;
                }
            } else if (deviceType == 7) {
                List<String> petIds = Arrays.asList(BleDeviceUtils.getPetIdsHasT3ExceptThisDevice(deviceId).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                List<Pet> temp = new ArrayList<>();

                // Types 7 and 15 drop pets whose type id is 1 and walk the list backwards, so the
                // pets are shown in reverse order.
                for (int i = dogList.size() - 1; i >= 0; i--) {
                    if (1 != dogList.get(i).getType().getId()) {
                        temp.add(dogList.get(i));
                    }
                }
                for (Pet pet : temp) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }
                if (!CollectionUtil.isEmpty(defaultSelectPets)) { // 首先需要把宠物添加至未连接列表,再把用户的选择赋值给 selectDogs
                    for (Pet pet : defaultSelectPets) {
                        if (!mDogsWithoutDevice.contains(pet)) {
                            mDogsWithoutDevice.add(pet);
                        }
                    }
                    this.selectDogs = defaultSelectPets;
                }
            } else if (deviceType == 14) {
                List<String> petIds = Arrays.asList(W5Utils.getPetIdsHasW5ExceptThisDevice(deviceId).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                for (Pet pet : dogList) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }
                if (!CollectionUtil.isEmpty(defaultSelectPets)) { // 首先需要把宠物添加至未连接列表,再把用户的选择赋值给 selectDogs
                    for (Pet pet : defaultSelectPets) {
                        if (!mDogsWithoutDevice.contains(pet)) {
                            mDogsWithoutDevice.add(pet);
                        }
                    }
                    this.selectDogs = defaultSelectPets;
                }
            } else if (deviceType == 15) {
                List<String> petIds = Arrays.asList(T4Utils.getPetIdsHasT4ExceptThisDevice(deviceId).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                List<Pet> temp = new ArrayList<>();

                for (int i = dogList.size() - 1; i >= 0; i--) {
                    if (1 != dogList.get(i).getType().getId()) {
                        temp.add(dogList.get(i));
                    }
                }
                for (Pet pet : temp) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }
                if (!CollectionUtil.isEmpty(defaultSelectPets)) { // 首先需要把宠物添加至未连接列表,再把用户的选择赋值给 selectDogs
                    for (Pet pet : defaultSelectPets) {
                        if (!mDogsWithoutDevice.contains(pet)) {
                            mDogsWithoutDevice.add(pet);
                        }
                    }
                    this.selectDogs = defaultSelectPets;
                }
            } else if (deviceType == 5) {
                // Types 5 and 12 queue the pre-selected pet's link as a removal, unless it is
                // already pending either way. Picking another pet later therefore also unlinks the
                // old one. Only the first pet in the list is used.
                if (!CollectionUtil.isEmpty(defaultSelectPets)) {
                    DevicePetRelate currentRelate = new DevicePetRelate(deviceType, userId, defaultSelectPets.get(0).getId(), deviceId);
                    if (!relate.getRemoveRelations().contains(currentRelate) && !relate.getAddRelations().contains(currentRelate)) {
                        relate.getRemoveRelations().add(currentRelate);
                    }
                }

                List<String> petIds = Arrays.asList(CozyUtils.getPetIdsHasCozyInFamily(getContext(), currentFamilyInfor).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                for (Pet pet : dogList) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }

            } else if (deviceType == 12) { // P3每次都只允许绑定一只宠物
                if (!CollectionUtil.isEmpty(defaultSelectPets)) {
                    DevicePetRelate currentRelate = new DevicePetRelate(deviceType, userId, defaultSelectPets.get(0).getId(), deviceId);
                    if (!relate.getRemoveRelations().contains(currentRelate) && !relate.getAddRelations().contains(currentRelate)) {
                        relate.getRemoveRelations().add(currentRelate);
                    }
                }

                List<String> petIds = Arrays.asList(P3Utils.getPetIdsHasP3InFamily(getContext(), currentFamilyInfor).split(","));
                List<Pet> dogList = loginResult.getUser().getDogs(true);
                List<Pet> temp = new ArrayList<>();
                // Type 12 keeps all pets but reverses their order, like types 7 and 15.
                for (int i = dogList.size() - 1; i >= 0; i--) {
                    temp.add(dogList.get(i));
                }

                for (Pet pet : temp) {
                    if (deviceType == 1 && (pet.getDevice() == null || !petIds.contains(pet.getId()))) {
                        mDogsWithoutDevice.add(pet);
                    } else if (petIds.contains(pet.getId())) { // # 判断是否当前宠物连接是否连接了绑定设备
                        mDogsWithDevice.add(pet);// # 若连接了则放进需要显示的列表
                    } else {
                        mDogsWithoutDevice.add(pet);// # 反之则放进另一个列表
                    }
                }

            } else {
                // Every other type treats all pets as free and takes the argument as the
                // selection.
                if (!CollectionUtil.isEmpty(defaultSelectPets)) { // 直接把选择的宠物赋值给 selectDogs
                    this.selectDogs = defaultSelectPets;
                }
                mDogsWithoutDevice.addAll(loginResult.getUser().getDogs(true));
            }
        }
        // Keeps only pets whose family id matches the family's group id, building new lists rather
        // than changing the old ones in place.
        if (currentFamilyInfor != null) {
            // # 只选择本家庭的宠物
            List<Pet> temp1 = new ArrayList<>();
            List<Pet> temp2 = new ArrayList<>();
            for (int i = 0; i < mDogsWithoutDevice.size(); i++) {
                if (mDogsWithoutDevice.get(i).getFamilyId() == currentFamilyInfor.getGroupId()) {
                    temp1.add(mDogsWithoutDevice.get(i));
                }
            }
            mDogsWithoutDevice = temp1;

            for (int i = 0; i < mDogsWithDevice.size(); i++) {
                if (mDogsWithDevice.get(i).getFamilyId() == currentFamilyInfor.getGroupId()) {
                    temp2.add(mDogsWithDevice.get(i));
                }
            }
            mDogsWithDevice = temp2;
        }
        initPetListView();//# 无论列表发生啥改变,最终都要刷新列表
        checkBtnState();
    }

    /**
     * 获取pet item的view
     */
    private View getPetCellView(Pet dog, boolean isBind, boolean isLast) {
        if (mContext == null) {
            return null;
        }
        View dogCell = LayoutInflater.from(mContext).inflate(R.layout.layout_device_relate_pet_cell, null);
        ImageView ivDogIcon = (ImageView) dogCell.findViewById(R.id.dog_avatar);
        TextView tvDogName = (TextView) dogCell.findViewById(R.id.dog_name);
        TextView tvDeviceName = (TextView) dogCell.findViewById(R.id.device_name);
        ImageView isRoyalCaninPet = (ImageView) dogCell.findViewById(R.id.pet_from_type);
        ImageView ivDogSelectState = (ImageView) dogCell.findViewById(R.id.pet_select_state);
        View lineView = dogCell.findViewById(R.id.line_view);

        // Only feeder-like types show the bracketed device list; the types listed hide it but keep
        // its space.
        if (deviceType == 5 || deviceType == 12 || deviceType == 14) {
            tvDeviceName.setVisibility(View.INVISIBLE);
        } else if (deviceType == 15) {
            tvDeviceName.setVisibility(View.INVISIBLE);
        } else if (deviceType == 7) {
            tvDeviceName.setVisibility(View.INVISIBLE);
        } else if (deviceType == 8) {
            tvDeviceName.setVisibility(View.INVISIBLE);
        } else {
            tvDeviceName.setVisibility(View.VISIBLE);
            // Shows the pet's feeders as "[name1、name2]". Feeders with a pending removal for this
            // pet are left out, and this device is added when an add for this pet is pending.
            // Example: F1 and F2 are linked, removal of F1 for this pet is pending, and an add is
            // pending, giving "[F2、this device's name]".
            List<BaseDevice> temList = DeviceCenterUtils.getFeedDeviceByPet(dog.getId());
            if (temList == null) {
                temList = new ArrayList<BaseDevice>();
            }
            StringBuilder sb = new StringBuilder("[");

            for (BaseDevice bd : temList) {
                if (relate.getRemoveRelations().size() > 0) {
                    // The scratch list is rebuilt for each linked feeder, so its order always
                    // matches relate's removals.
                    relateRemoveBaseDeviceList.clear();
                    //# 把移除的列表添加到relat的类型
                    for (DevicePetRelate devicePetRelate : relate.getRemoveRelations()) {
                        BaseDevice baseDevice = new BaseDevice(devicePetRelate.getDeviceId(), devicePetRelate.getType(), "");
                        relateRemoveBaseDeviceList.add(baseDevice);
                    }

                    boolean isRemoveDecide = false;
                    for (int i = 0; i < relateRemoveBaseDeviceList.size(); i++) {
                        // A feeder is hidden only when it matches a pending removal whose pet is
                        // this pet; a removal of the same feeder for another pet does not hide it.
                        if (relateRemoveBaseDeviceList.get(i).equals(bd)) {
                            //如果的设备是需要移除的宠物则不添加之前已有的设备
                            if (relate.getRemoveRelations().get(i).getPetId().equals(dog.getId())) {
                                isRemoveDecide = true;
                            }
                        }
                    }
                    if (!isRemoveDecide) {
                        sb.append(bd.getDeviceName() + "、");
                    }
                } else {
                    sb.append(bd.getDeviceName() + "、");
                }
            }
            if (relate.getAddRelations().size() > 0) {
                for (DevicePetRelate devicePetRelate : relate.getAddRelations()) {
                    if (devicePetRelate.getPetId() != null && devicePetRelate.getPetId().equals(dog.getId())) {
                        // The device's name comes from the presenter's loaded device info.
                        sb.append(mPresenter.deviceInfos.getName() + "、");
                    }
                }
            }
            // Drops the trailing separator. "[]" means no devices, and the text is then left
            // empty.
            int index = sb.lastIndexOf("、");
            if (index != -1) {
                sb.deleteCharAt(index);
            }
            sb.append("]");

            tvDeviceName.setText("[]".equals(sb.toString()) ? "" : sb);
        }

        ivDogSelectState.setImageDrawable(chooseImg);

        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder().url(dog.getAvatar()).imageView(ivDogIcon).errorPic(dog.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat).transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());

        tvDogName.setText(dog.getName());
        isRoyalCaninPet.setVisibility(dog.getIsRoyalCaninPet() == 1 ? View.VISIBLE : View.GONE);
        // Linked rows get the line colour as a grey background so they look disabled.
        dogCell.setBackgroundColor(CommonUtils.getColorById(isBind ? R.color.line_color : R.color.white));
        if (isBind && isLast) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // Only free rows get a visible check mark and a click handler; linked rows keep the mark
        // invisible.
        if (isBind == false) {
            clearNullEle();
            ivDogSelectState.setVisibility(selectDogs.contains(dog) ? View.VISIBLE : View.INVISIBLE);
            dogCell.setOnClickListener(v -> {
                // Types 12 and 5 allow one pet. A tap replaces the selection and any pending adds
                // with the tapped pet; pending removals are kept.
                if (deviceType == 12) { // 单选
                    selectDogs = new ArrayList<>();
                    relate.getAddRelations().clear();
                    selectDogs.add(dog);
                    relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                    initPetListView();
                } else if (deviceType == 5) { // 单选
                    selectDogs = new ArrayList<>();
                    relate.getAddRelations().clear();
                    selectDogs.add(dog);
                    relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                    initPetListView();
                } else if (deviceType == 15) {
                    // Types 15, 7, 8 and 14 toggle the pet. Unselecting drops the pet's pending
                    // relations and, if the pet is already linked to this device, queues a removal
                    // so the saved link is undone.
                    List<BaseDevice> temList = DeviceCenterUtils.getT4DeviceByPet(dog.getId());
                    BaseDevice d = new BaseDevice(deviceId, deviceType, mPresenter.deviceInfos.getName());
                    if (selectDogs.contains(dog)) {
                        selectDogs.remove(dog);
                        ivDogSelectState.setVisibility(View.INVISIBLE);
                        relate.removePetRelations(dog.getId());
                        if(temList.contains(d)){
                            relate.getRemoveRelations().add(new DevicePetRelate(d.getType(), userId, dog.getId(), Long.valueOf(d.getDeviceId())));
                        }
                    } else {
                        if (selectDogs.size() > 0) {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                            initPetListView();
                        } else {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                        }
                        initPetListView();
                    }

                } else if (deviceType == 7) {
                    List<BaseDevice> temList = DeviceCenterUtils.getT3DeviceByPet(dog.getId());
                    BaseDevice d = new BaseDevice(deviceId, deviceType, mPresenter.deviceInfos.getName());
                    if (selectDogs.contains(dog)) {
                        selectDogs.remove(dog);
                        ivDogSelectState.setVisibility(View.INVISIBLE);
                        relate.removePetRelations(dog.getId());
                        if(temList.contains(d)){
                            relate.getRemoveRelations().add(new DevicePetRelate(d.getType(), userId, dog.getId(), Long.valueOf(d.getDeviceId())));
                        }
                    } else {
                        if (selectDogs.size() > 0) {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                            initPetListView();
                        } else {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                        }
                        initPetListView();
                    }

                } else if (deviceType == 8) {
                    List<BaseDevice> temList = DeviceCenterUtils.getK2DeviceByPet(dog.getId());

                    BaseDevice d = new BaseDevice(deviceId, deviceType, mPresenter.deviceInfos.getName());
                    if (selectDogs.contains(dog)) {
                        selectDogs.remove(dog);
                        ivDogSelectState.setVisibility(View.INVISIBLE);
                        relate.removePetRelations(dog.getId());
                        if(temList.contains(d)){
                            relate.getRemoveRelations().add(new DevicePetRelate(d.getType(), userId, dog.getId(), Long.valueOf(d.getDeviceId())));
                        }
                    } else {
                        // Type 8 refuses a sixth pet: the check is at five selected, before
                        // adding.
                        if (selectDogs.size() >= 5) {
                            showMessage(getString(R.string.Device_k2_bind_pet_number_limit_tip));
                            return;
                        }

                        if (selectDogs.size() > 0) {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                            initPetListView();
                        } else {
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                        }
                        initPetListView();
                    }

                } else if (deviceType == 14) {
                    List<BaseDevice> temList = DeviceCenterUtils.getW5DeviceByPet(dog.getId());

                    BaseDevice d = new BaseDevice(deviceId, deviceType, mPresenter.deviceInfos.getName());
                    clearNullEle();

                    if (selectDogs.contains(dog)) {
                        selectDogs.remove(dog);
                        ivDogSelectState.setVisibility(View.INVISIBLE);
                        relate.removePetRelations(dog.getId());

                        if(temList.contains(d)){
                            relate.getRemoveRelations().add(new DevicePetRelate(d.getType(), userId, dog.getId(), Long.valueOf(d.getDeviceId())));
                        }
                    } else {

                        clearNullEle();
                        // Type 14 refuses a fourth pet. The limit of 3 is also passed into the
                        // message.
                        if (selectDogs.size() >= 3) {
                            TordaviaLog.d("selectDogs size:" + selectDogs.size());
                            showMessage(getString(R.string.Device_bind_pet_number_limit_prompt, String.valueOf(3)));
                            return;
                        }
                        selectDogs.add(dog);
                        relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                        initPetListView();
                    }

                } else {
                    // Feeder-like types: at most 3 selected pets, and a pet may hold at most two
                    // feeders. More than two is refused. Exactly two is allowed only when one is
                    // this device, which also cancels a pending removal of it. One other feeder
                    // asks whether to replace it or add this one. Zero simply adds.
                    List<BaseDevice> feedList = DeviceCenterUtils.getFeedDeviceByPet(dog.getId());
                    List<BaseDevice> temList = feedList != null ? feedList : new ArrayList<BaseDevice>();
                    BaseDevice d = new BaseDevice(deviceId, deviceType, mPresenter.deviceInfos.getName());
                    if (selectDogs.contains(dog)) {
                        selectDogs.remove(dog);
                        ivDogSelectState.setVisibility(View.INVISIBLE);
                        relate.removePetRelations(dog.getId());

                        if(temList.contains(d)){
                            relate.getRemoveRelations().add(new DevicePetRelate(d.getType(), userId, dog.getId(), Long.valueOf(d.getDeviceId())));
                        }
                    } else {
                        if (selectDogs.size() >= 3) {
                            showMessage(getString(R.string.Device_bind_pet_number_limit_tip));
                            return;
                        }
                        if (temList.size() > 2) {
                            showMessage(getString(R.string.Hint_pet_bind_feeder_number_limit));
                            return;
                        } else if (temList.size() == 2) {
                            if (temList.contains(d)) {
                                selectDogs.add(dog);
                                relate.getRemoveRelations().remove(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                            } else {
                                showMessage(getString(R.string.Hint_pet_bind_feeder_number_limit));
                                return;
                            }

                        } else if (temList.size() == 1) {  // # 目前已经绑定了一台时的处理
                            // Reselecting a pet already linked to this device only cancels the
                            // pending removal and adds no new relation.
                            if (!temList.get(0).equals(d)) { //# 如果当前要绑定的设备不是已绑定的设备,让用户选择更换或增加绑定,否则直接选择
                                if (window == null || !window.isShowing()) {
                                    window = new ChangeFeedDeviceWindow(getContext(), deviceType, new ChangeFeedDeviceWindow.ChangeFeederListener() {
                                        @Override
                                        public void onChangeClick(View view) {
                                            // Replace: links this device and queues removal of the
                                            // pet's current feeder, so the pet ends with one
                                            // feeder.
                                            selectDogs.add(dog);
                                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                                            relate.getRemoveRelations().add(new DevicePetRelate(temList.get(0).getType(), userId, dog.getId(), Long.valueOf(temList.get(0).getDeviceId())));

                                            initPetListView();
                                            checkBtnState();
                                        }

                                        @Override
                                        public void onBindClick(View view) {
                                            // Add: links this device too, keeping the current
                                            // feeder, so the pet ends with two.
                                            selectDogs.add(dog);
                                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));

                                            initPetListView();
                                            checkBtnState();
                                        }
                                    });
                                    // The popup's own callbacks redraw and check the button,
                                    // because the choice is made after this handler has returned.
                                    window.showAtLocation(contentView, 17, 0, 0);
                                }
                            } else {
                                selectDogs.add(dog);
                                relate.getRemoveRelations().remove(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                            }
                        } else { // # 变更设备数量为0时,直接增加绑定即可
                            selectDogs.add(dog);
                            relate.getAddRelations().add(new DevicePetRelate(deviceType, userId, dog.getId(), deviceId));
                        }
                        initPetListView();
                    }
                }
                // Any tap shows the hidden OK button in edit mode and refreshes the button and
                // list for every type.
                tvNext.setVisibility(View.VISIBLE);
                checkBtnState();
                initPetListView(); //# 无论 selectDog 发生啥改变,最终都要刷新列表
            });
        }else {
            ivDogSelectState.setVisibility(View.INVISIBLE);
        }
        return dogCell;
    }

    /**
     * Only changes the background of the next button, and only while binding, for types other than
     * 20, 11, 9, 7, 15 and 8. Clicks are still judged in onClick.
     */
    private void checkBtnState() {
        if (isBind) {
            if (deviceType != 20 && deviceType != 11 && deviceType != 9 && deviceType != 7 && deviceType != 15
                    && deviceType != 8) {
                // A pending add or any selection gives the button the active background.
                if ((relate.getAddRelations().size() > 0 || selectDogs.size() > 0)) {
                    if (tvNext != null) {
                        tvNext.setBackground(nextDrawable);
                    }
                } else {
                    // For types 5 and 12 with linked pets shown, the button is active, except for
                    // type 12 when the presenter reports no pets on this device.
                    if (deviceType == 5 || deviceType == 12) {
                        if (mDogsWithDevice.size() > 0) {
                            List<Pet> devicePets = mPresenter.getDevicePets(deviceId, deviceType);
                            if (deviceType == 12 && (devicePets == null || devicePets.size() == 0)) {
                                if (tvNext != null) {
                                    tvNext.setBackground(getResources().getDrawable(R.drawable.solid_bind_gray_btn_with_radius));
                                }
                            } else {
                                if (tvNext != null) {
                                    tvNext.setBackground(nextDrawable);
                                }
                            }
                            return;
                        }
                    }
                    // Type 14 stays active when free pets exist or the no-choice mark is showing,
                    // since both allow going on.
                    if (deviceType == 14) {
                        if (mDogsWithoutDevice.size() > 0 || (ivSelectState != null && ivSelectState.getVisibility() == View.VISIBLE)) {
                            if (tvNext != null) {
                                tvNext.setBackground(nextDrawable);
                            }
                            return;
                        }
                    }
                    if (tvNext != null) {
                        tvNext.setBackground(getResources().getDrawable(R.drawable.solid_bind_gray_btn_with_radius));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The skip row acts only when pets are selected, shown by a hidden mark. It then clears
        // them, shows the mark and the button, and rechecks the button.
        if (v.getId() == R.id.rl_next_skip) {
            if (ivSelectState.getVisibility() == View.GONE) {
                clearSelectPets();
                ivSelectState.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                checkBtnState();
            }
        } else if (v.getId() == R.id.tv_next_step) {
            if (isBind) {
                // Type 5 with linked pets already shown goes straight to onNext without saving the
                // relations.
                if (deviceType == 5 && mDogsWithDevice.size() > 0) {
                    onNext();
                } else if (deviceType == 11 || deviceType == 20 || deviceType == 14 || deviceType == 15 || deviceType == 8
                        || deviceType == 7 || deviceType == 9) {
                    // Type 14 with pets selected but no free pets ignores the tap; otherwise the
                    // pending relations are saved.
                    if (deviceType == 14 && ivSelectState.getVisibility() == View.GONE && mDogsWithoutDevice.size() <= 0) {
                        return;
                    }
                    mPresenter.editPetRelation(relate, isBind);
                } else if (deviceType == 12 && selectDogs.size() == 0) { // # P3 绑定宠物时，若设备已有关联宠物则可以跳过
                    List<Pet> devicePets = mPresenter.getDevicePets(deviceId, deviceType);
                    if (devicePets != null && devicePets.size() > 0) {
                        onNext();
                    }
                } else if (selectDogs.size() > 0) {
                    mPresenter.editPetRelation(relate, isBind);
                }
            } else {
                // When editing, the listed types save at once. Other types first show
                // ChangePetTipWindow, whose confirm reaches onConfirmClick.
                if (deviceType == 5 || deviceType == 7 || deviceType == 15 || deviceType == 8 || deviceType == 12 || deviceType == 14) {
                    mPresenter.editPetRelation(relate, isBind);
                } else {
                    ChangePetTipWindow window = new ChangePetTipWindow(getActivity(), deviceType,this);
                    window.show(getActivity().getWindow().getDecorView());
                }
            }

        }
    }

    /**
     * 清除选择宠物，不绑定
     */
    private void clearSelectPets() {
        // Undoes each selected pet: a pending add is dropped, and otherwise a removal is queued
        // because the link already exists. Example: A with a pending add loses it; B, already
        // linked, gets a removal.
        for (Pet pet : selectDogs) {
            if (pet == null) {
                continue;
            }
            DevicePetRelate devicePetRelate = new DevicePetRelate(deviceType, userId, pet.getId(), deviceId);
            if (relate.getAddRelations().contains(devicePetRelate)) {
                relate.getAddRelations().remove(devicePetRelate);
            } else {
                relate.getRemoveRelations().add(devicePetRelate);
            }
        }
        selectDogs.clear();
        // For type 14, an explicit "no choice" also turns off the default pick, so a reload does
        // not select a pet again.
        if (deviceType == 14) {
            if (isFirst) {
                isFirst = false;
            }
        }

        initPetListView();
    }

    /**
     * Where to go after saving or skipping. When editing, it closes, and in the setting flow types
     * not listed also open the feed plans. When binding, it opens the home screen for the type.
     */
    @Override
    public void onNext() {
        if (isBind == false) {
            if (isSetting) {
                if (deviceType == 8 || deviceType == 7 || deviceType == 15 || deviceType == 12 || deviceType == 14) {
                    killMyself();
                } else {
                    killMyself();
                    startActivity(DeviceFeedPlansMainActivity.newIntent(getActivity(), deviceId, deviceType, isBind));
                }
            } else {
                killMyself();
            }
        } else {
            if (deviceType == 14) {
                Intent intent = new Intent(getContext(), W5HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 8) {
                Intent intent = new Intent(getContext(), K2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 15) {
                Intent intent = new Intent(getContext(), T4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 7) {
                Intent intent = new Intent(getContext(), T3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 5) {
                // Type 5 posts a bind result before opening its home screen and does not close
                // this screen.
                EventBus.getDefault().post(new BindResultEvent(1));
                Intent intent = new Intent(getContext(), CozyHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                intent.putExtras(bundle);
                launchActivity(intent);
            } else {
                // Other types leave the next step to the host activity, if it implements the
                // listener.
                if (mFeederPromptListener != null) {
                    mFeederPromptListener.onNext();
                }
            }
        }

    }

    /**
     * 返回时检查关联是否有未保存的修改，有则提示用户，否则直接退出
     */
    public void backPressed() {
        // Types 5 and 12 close at once while binding. When editing, they ask for confirmation only
        // if adds are pending.
        if (deviceType == 5 || deviceType == 12) {
            if (isBind) killMyself();
            else {
                if (relate == null || relate.getAddRelations().size() == 0) {
                    killMyself();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setMessage(R.string.Remind_not_save)
                            .setCancelable(false)
                            .setPositiveButton(R.string.OK, (dialog1, which) -> {
                                killMyself();
                                dialog1.dismiss();
                            })
                            .setNegativeButton(R.string.Cancel, (dialog12, which) -> dialog12.dismiss())
                            .create();
                    dialog.show();
                    // Both dialog buttons take the device's colour, which works only after show
                    // has created them.
                    dialog.getButton(-1).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                    dialog.getButton(-2).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                }
            }
        } else if ((isBind || relate == null || relate.getAddRelations().size() != 0 || relate.getRemoveRelations().size() != 0) && !checkRelation()) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.Remind_not_save)
                    .setCancelable(false)
                    .setPositiveButton(R.string.OK, (dialog1, which) -> {
                        killMyself();
                        dialog1.dismiss();
                    })
                    .setNegativeButton(R.string.Cancel, (dialog12, which) -> dialog12.dismiss())
                    .create();
            dialog.show();
            dialog.getButton(-1).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
            dialog.getButton(-2).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        } else {
            killMyself();
        }
    }

    private void registerBroadcastReceiver() {
        // Registers only once; unregisterBroadcastReceiver clears the field so a later attach can
        // register again.
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For type 14 with nothing selected and no free pets, the default pick is re-armed
                // so the reload can select a pet.
                if (deviceType == 14) { // 注：重新 first 以显示默认设备的宠物
                    if (selectDogs.size() == 0 && mDogsWithoutDevice.size() == 0) {
                        isFirst = true;
                    }
                }
                switch (intent.getAction()) {
                    //删除了宠物情况下需要传入已选航中存在的宠物
                    case "com.tordavia.android.updateDog":
                        // Reloads with the current selection as the pre-selected pets. Those still
                        // alive keep a row because initDogs adds pre-selected pets to the free
                        // list.
                        initDogs(selectDogs);
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 检查两个List是否完全相等
     */
    private boolean checkRelation() {
        // True only when the adds and removes have equal size and every add is also among the
        // removes. Example: add [X], remove [X] gives true, so leaving needs no prompt.
        if (relate.getAddRelations().size() != relate.getRemoveRelations().size()) {
            return false;
        }
        for (int i = 0; i < relate.getRemoveRelations().size(); i++) {
            if (!relate.getRemoveRelations().contains(relate.getAddRelations().get(i))) {
                return false;
            }
        }
        return true;
    }

    private void unregisterBroadcastReceiver() {
        // Needs mContext, which is why onDetach calls this before clearing it.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
    }

    @Override
    public void onConfirmClick() {
        // Saving after the warning uses the same call as the direct save path in onClick.
        mPresenter.editPetRelation(relate, isBind);
    }

    @Override
    public void onCancelClick() {
    }

    @Subscriber
    public void refreshP3PetData(RefreshP3PetEvent event) {// # 宠物删除了需要刷新绑定列表
        // Clears the selection and asks the presenter to load again.
        selectDogs.clear();
        mPresenter.initParams(deviceId, deviceType);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * 清除空元素防止闪退
     */
    private void clearNullEle() {
        // Walks backwards so removing an entry does not shift the entries still to be checked.
        if (selectDogs != null) {
            for (int i = selectDogs.size() - 1; i >= 0; i--) {
                if (selectDogs.get(i) == null) {
                    selectDogs.remove(i);
                }
            }
        }
    }
}
