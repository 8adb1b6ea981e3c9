/*
 * Shows the pets of the family tied to a device, lets the user add a pet or pick one to set its
 * weight, and then ends or advances a device setup flow. setupFragmentComponent injects the
 * presenter. initData reads the device type, id and bind flag, hands them to the presenter,
 * resolves the family and picks texts and buttons by device type. The contract callbacks
 * refreshPets and refreshWeightRange fill the list and open a ToiletPetWeightWindow, whose onClick
 * returns the chosen weight to the presenter. Event bus subscribers reload pets after family
 * updates and redraw the list after a photo upload.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.home.event.PetUploadPhotoEvent;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.PetWeightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerPetWeightMainComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.PetWeightMainModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetWeightMainPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ToiletPetWeightWindow;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PetWeightMainFragment extends BaseFragment<PetWeightMainPresenter> implements PetWeightMainContract.View, PetWeightAdapter.OnClickListener, ToiletPetWeightWindow.PetWeightClickListener {
    /**
     * Views filled by initViews in onViewCreated and null before it, so initData and refreshPets
     * must only run after onViewCreated.
     */
    RecyclerView rvPet;
    TextView tvNextStep;
    TextView tvAddPet;
    TextView tvCatIdentification;
    TextView tvFamilyTitle;
    LinearLayout llCatIdentificationTip;
    LinearLayout rlEmptyView;
    View viewBottom;
    TextView tvPhotoStr;
    TextView tvTitle;

    /**
     * Set in onAttach; initData reads it for the next-step button label.
     */
    private Context mContext;
    /**
     * Set only when the host context implements IFeederPromptListener; otherwise onNext does
     * nothing.
     */
    private IFeederPromptListener mFeederPromptListener;

    /**
     * Family whose group id the add-pet button passes on; while it is null the button does
     * nothing.
     */
    private FamilyInfor currentFamilyInfor;

    /**
     * These three are filled in initData and stay 0, 0 and false when neither saved state nor
     * arguments hold them.
     */
    private int deviceType;
    private long mDeviceId;
    private boolean isBind;

    /**
     * Replaced on every refreshPets call and null until the first one, which refreshSD checks.
     */
    private PetWeightAdapter petWeightAdapter;

    /**
     * Sets no arguments, so initData keeps type 0, id 0 and isBind false: it uses the current
     * family and hides the title and next-step button.
     */
    public static PetWeightMainFragment newInstance() {
        PetWeightMainFragment fragment = new PetWeightMainFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a module wrapping this fragment as the view, then injects
        // mPresenter through the members injector.
        DaggerPetWeightMainComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .petWeightMainModule(new PetWeightMainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast is guarded so hosts without the listener still work, with next-step forwarding
        // disabled.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pet_weight_main, container, false);
        return view;
    }

    private void initViews(View view) {
        rvPet = view.findViewById(R.id.rv_pet);
        tvNextStep = view.findViewById(R.id.tv_next_step);
        tvAddPet = view.findViewById(R.id.tv_add_pet);
        tvCatIdentification = view.findViewById(R.id.tv_cat_identification_content);
        tvFamilyTitle = view.findViewById(R.id.tv_family_title);
        llCatIdentificationTip = view.findViewById(R.id.ll_cat_identification_tip);
        rlEmptyView = view.findViewById(R.id.rl_empty_view);
        viewBottom = view.findViewById(R.id.view_bottom);
        tvPhotoStr = view.findViewById(R.id.tv_photo_str);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        tvAddPet.setOnClickListener(view1 -> {
            if (currentFamilyInfor != null) {
                // Types 25, 26 and 29 pass false as the last argument of newIntent and all other
                // types pass true.
                if (deviceType == 25 || deviceType == 26 || deviceType == 29) {
                    launchActivity(PetCreateActivity.newIntent(getContext(), currentFamilyInfor.getGroupId(), false));
                } else {
                    launchActivity(PetCreateActivity.newIntent(getContext(), currentFamilyInfor.getGroupId(), true));
                }
            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 7, 15, 27 and 21 forward to the host through onNext; 29 opens the W7h home
                // and closes; 25 and 26 only close; any other type does nothing on click.
                if (deviceType == 7) {
                    onNext();
                } else if (deviceType == 15) {
                    onNext();
                } else if (deviceType == 27) {
                    onNext();
                } else if (deviceType == 21) {
                    onNext();
                } else if (deviceType == 29) {
                    // The preference key joins type, id and a suffix: type 29 with id 1234 gives
                    // "291234DEVICE_BIND_COMPLETE", stored as false before leaving.
                    DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
                    PetWeightMainFragment.this.launchActivity(W7hHomeActivity.newIntent(getActivity(), mDeviceId));
                    killMyself();
                } else if (deviceType == 26 || deviceType == 25) {
                    killMyself();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state that holds the device keys wins over arguments; otherwise the arguments,
        // which are kept across recreation, are read. A missing key reads as 0 or false.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_TYPE")) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        }
        rvPet.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter gets the id and type resolved above, so it sees 0 values when neither
        // source held them.
        mPresenter.initParams(getActivity(), mDeviceId, deviceType);
        // The family is looked up by device only when both type and id are non-zero; otherwise the
        // current family is used.
        if (deviceType != 0 && mDeviceId != 0) {
            currentFamilyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getContext(), mDeviceId, deviceType);
        } else {
            currentFamilyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getContext());
        }
        // These five types get the cat face instruction text, the photo hint and no list
        // background; all others get the identification text and a grey rounded background.
        if (deviceType == 29 || deviceType == 27 || deviceType == 21 || deviceType == 25 || deviceType == 26) {
            tvPhotoStr.setVisibility(View.VISIBLE);
            tvCatIdentification.setText(getText(getResources().getString(R.string.Cat_face_instruction)));
            rvPet.setBackgroundResource(0);
        } else {
            tvPhotoStr.setVisibility(View.GONE);
            tvCatIdentification.setText(getText(getResources().getString(R.string.About_cat_identification_content_one)));
            rvPet.setBackgroundResource(R.drawable.solid_gray_bg_radius);
        }
        // When unbound, the title and next-step button are hidden, so the next-step click handler
        // cannot fire; both branches set the add-pet text to gray.
        if (isBind) {
            tvTitle.setVisibility(View.VISIBLE);
            tvNextStep.setVisibility(View.VISIBLE);
            tvAddPet.setTextColor(getResources().getColor(R.color.gray));
            // The types that forward through onNext show the Next label; all other types show the
            // start label.
            if (deviceType == 7 || deviceType == 15 || deviceType == 27 || deviceType == 21) {
                tvNextStep.setText(mContext.getResources().getString(R.string.Next));
            } else {
                tvNextStep.setText(mContext.getResources().getString(R.string.Mate_setting_start));
            }
            if (deviceType == 25 || deviceType == 26) {
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.solid_d4_yellow_btn_with_radius));
            } else {
                tvNextStep.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            tvNextStep.setVisibility(View.GONE);
            tvAddPet.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Colours the first occurrence of each of two keyword strings orange. indexOf finds only the
     * first match, so repeats stay plain and a missing keyword is skipped. For example, raw text
     * "ab KEY cd" with keyword "KEY" gets a span from index 3 to 6.
     */
    private SpannableString getText(String rawText) {
        String keyWords1 = getResources().getString(R.string.About_cat_identification_content_two);
        String keyWords2 = getResources().getString(R.string.About_cat_identification_content_three);
        SpannableString spannableString = new SpannableString(rawText);
        if (spannableString.toString().contains(keyWords1)) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_cat_identification)), spannableString.toString().indexOf(keyWords1), spannableString.toString().indexOf(keyWords1) + keyWords1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannableString.toString().contains(keyWords2)) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_cat_identification)), spannableString.toString().indexOf(keyWords2), spannableString.toString().indexOf(keyWords2) + keyWords2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void refreshPets(List<Pet> pets, String familyTitle) {
        // The family title is put into the format string, then TextUtil highlights that part in
        // blue.
        String text = getResources().getString(R.string.Pet_from_which_family, familyTitle);
        SpannableString spannableString = new SpannableString(text);
        SpannableString spannableString1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, text, familyTitle, getContext().getResources().getColor(R.color.new_bind_blue), 16, true);
        tvFamilyTitle.setText(spannableString1);
        // The add-pet button becomes visible on every refresh, whether or not the list is empty.
        tvAddPet.setVisibility(View.VISIBLE);
        // A null or empty list shows the empty view and hides both the family title and the list.
        if (pets == null || pets.size() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            tvFamilyTitle.setVisibility(View.GONE);
            rvPet.setVisibility(View.GONE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
            tvFamilyTitle.setVisibility(View.VISIBLE);
            rvPet.setVisibility(View.VISIBLE);
        }
        // A new adapter is built each time and receives the list as given. Tapping a pet calls
        // back onViewClick, and the upload listener opens AddCatPhotoActivity for that pet.
        petWeightAdapter = new PetWeightAdapter(getActivity(), deviceType, this);
        petWeightAdapter.setData(pets);
        rvPet.setAdapter(petWeightAdapter);
        petWeightAdapter.setUploadCatFaceListener(pet -> startActivity(AddCatPhotoActivity.newIntent(getActivity(), pet)));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A family update reloads the pets through the presenter on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(FamilyUpdateEvent event) {
        mPresenter.initPets();
    }

    @Override
    public void refreshWeightRange(WeightRangeRsp rsp, Pet pet) {
        // A null response opens no window. Otherwise the window is anchored on the activity's
        // decor view and reports the picked weight through onClick.
        if (rsp != null) {
            ToiletPetWeightWindow window = new ToiletPetWeightWindow(getActivity(), pet, rsp, this);
            window.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Stores the three values under the same keys that initData reads back.
     */
    public static PetWeightMainFragment newInstance(int deviceType, long deviceId, boolean isBind) {
        PetWeightMainFragment fragment = new PetWeightMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewClick(Pet pet) {
        // A null pet opens pet creation directly. The extra is false only for types 25 and 26, and
        // unlike the add-pet button no group id is passed.
        if (pet == null) {
            Intent intent = new Intent(getActivity(), PetCreateActivity.class);
            if (deviceType == 25 || deviceType == 26) {
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            } else {
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            }
            launchActivity(intent);
        } else {
            // A real pet first fetches its weight range, and refreshWeightRange then opens the
            // weight picker.
            mPresenter.getWeightRange(pet);
        }
    }


    /**
     * Receives the weight chosen in ToiletPetWeightWindow and sends it with its pet to the
     * presenter.
     */
    @Override
    public void onClick(double weight, Pet pet) {
        mPresenter.updatePetWeight(pet, weight);
    }

    /**
     * Public, so both the next-step handler and other callers can forward to the host. It is a
     * no-op when the host has no listener.
     */
    public void onNext() {
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }

    /**
     * Redraws the whole list after a photo upload. It is skipped while detached, on a null event,
     * or before the first refreshPets has built an adapter.
     */
    @Subscriber
    @SuppressLint("NotifyDataSetChanged")
    public void refreshSD(PetUploadPhotoEvent event) {
        if (!isDetached() && event != null) {
            if (petWeightAdapter != null) {
                petWeightAdapter.notifyDataSetChanged();
            }
        }
    }

}
