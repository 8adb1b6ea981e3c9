/*
 * Backs the fragment_p3_bind_pet screen: it inflates the layout, sends clicks from both text views
 * to one handler, and keeps the device id, device type, bound flag and settings flag across
 * recreation. setupFragmentComponent injects the presenter. initData then loads the four values,
 * preferring saved state over the arguments from newInstance. onSaveInstanceState writes them back
 * under the same keys. initDogs is the contract callback that receives a list of pets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3BindPetComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3BindPetModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3BindPetPresenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class P3BindPetFragment extends BaseFragment<P3BindPetPresenter> implements P3BindPetContract.View, View.OnClickListener {

    private TextView tvCreatePet;
    private TextView tvSetNext;
    /**
     * Boxed so it can stay null when the fragment comes from the no-argument newInstance; the null
     * check in onSaveInstanceState depends on this.
     */
    private Long deviceId;
    /**
     * Stays 0 when neither saved state nor arguments supply a type.
     */
    private int deviceType;
    private boolean isBind;//是否已经绑定
    private boolean isSetting;//来自设置
    private LinearLayout llPet;

    /**
     * Sets no arguments, so initData finds nothing to read and every field keeps its default.
     */
    public static P3BindPetFragment newInstance() {
        return new P3BindPetFragment();
    }

    /**
     * Builds the component from the app-wide component and a module given this fragment, then
     * injects this fragment's fields.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerP3BindPetComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .p3BindPetModule(new P3BindPetModule(this))
                .build()
                .inject(this);
    }

    /**
     * Inflates without attaching to the container because the fragment framework attaches the
     * returned view; both text views report clicks to onClick.
     */
    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p3_bind_pet, container, false);
        tvCreatePet = view.findViewById(R.id.tv_create_pet);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        llPet = view.findViewById(R.id.ll_pet);
        tvCreatePet.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority, so values restored after recreation are not replaced by the
        // creation arguments. If deviceId was null when saved, its key is absent and getLong
        // returns 0, so deviceId comes back as 0 rather than null.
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
    }

    @Override
    public void initDogs(List<Pet> dogs) {
        UserInforUtils.getCurrentLoginResult();
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The keys must match the ones initData reads, or values are lost when the fragment is
     * recreated. deviceId is only saved when it is set.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (deviceId != null) {
            outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        }
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
        super.onSaveInstanceState(outState);

    }

    /**
     * Uses the same keys initData reads; putLong and putInt unbox deviceId and deviceTypeInt, so
     * neither may be null.
     */
    public static P3BindPetFragment newInstance(Long deviceId, Integer deviceTypeInt, boolean isBind) {
        P3BindPetFragment fragment = new P3BindPetFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceTypeInt);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // tv_set_next has no case of its own and reaches default.
        switch (v.getId()) {
            case R.id.tv_create_pet:

                break;
            default:
                break;
        }
    }
}
