/*
 * First-run screen where the user chooses whether to turn on a protection mode for a device, then
 * moves on to the device's home screen. The device id comes from saved state or arguments, and the
 * family found for the device, or else the current family, scopes a guide flag kept in shared
 * preferences. The two choice buttons set flag and the visible instructions. The next button
 * stores the guide flags and either asks the presenter to enable the mode, which answers through
 * enableKittenProtectionSuccess, or goes straight home; both paths clear the device's
 * bind-complete flag, open T3HomeActivity and finish the host activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3KittenProtectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3KittenProtectionModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3KittenProtectionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.T3CleanUpPromptWindow;
import com.tordavia.oversea.R;

public class T3KittenProtectionFragment extends BaseFragment<T3KittenProtectionPresenter> implements T3KittenProtectionContract.View, View.OnClickListener {

    TextView tvPositive;
    TextView tvNegative;
    TextView tvKittenProtectionInstruction;
    TextView tvCleanUpInstruction;
    TextView tvSetNext;
    /**
     * Host context saved in onAttach; it supplies resources and preferences and is used as the
     * Activity for the prompt window.
     */
    private Context mContext;
    /**
     * Kept so that another tap does not open a second window while one is showing.
     */
    private T3CleanUpPromptWindow cleanUpPromptWindow;
    private long mDeviceId;
    /**
     * True after the positive choice and false after the negative one; it is also false until
     * either is tapped, so the next button then takes the go-home path.
     */
    private boolean flag;
    /**
     * Family of the device, or the current family when none is found; its group id prefixes a
     * guide flag key.
     */
    private FamilyInfor familyInfor;


    /**
     * No arguments are set, so mDeviceId stays 0 unless saved state supplies it.
     */
    public static T3KittenProtectionFragment newInstance() {
        return new T3KittenProtectionFragment();
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The module is built with this fragment as its view.
        DaggerT3KittenProtectionComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t3KittenProtectionModule(new T3KittenProtectionModule(this))
                .build()
                .inject(this);
    }

    private void initViews(View view) {
        tvPositive = view.findViewById(R.id.tv_positive);
        tvNegative = view.findViewById(R.id.tv_negative);
        tvKittenProtectionInstruction = view.findViewById(R.id.tv_kitten_protection_instruction);
        tvCleanUpInstruction = view.findViewById(R.id.tv_clean_up_instruction);
        tvSetNext = view.findViewById(R.id.tv_set_next);

        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        tvCleanUpInstruction.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_t3_kitten_protection, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Saved state is used only when it holds the device id; otherwise the arguments are read,
        // and with neither mDeviceId stays 0.
        if (null != savedInstanceState && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            if (null != getArguments()) {
                mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            }
        }

        // 7 is passed as the device type, the same number that prefixes the bind-complete key.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getContext(), mDeviceId, 7);

        if (null == familyInfor) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getContext());
        }


        mPresenter.initParams(mDeviceId);

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_positive) {
            flag = true;
            // The tapped choice gets the blue background and the other the white one; the
            // instructions show only for the positive choice, and the next button's text follows
            // the choice.
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            tvKittenProtectionInstruction.setVisibility(View.VISIBLE);
            tvCleanUpInstruction.setVisibility(View.VISIBLE);
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(mContext.getResources().getString(R.string.Enable_kitten_protection));
        } else if (id == R.id.tv_negative) {

            flag = false;
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            tvKittenProtectionInstruction.setVisibility(View.GONE);
            tvCleanUpInstruction.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(mContext.getResources().getString(R.string.Mate_setting_start));
        } else if (id == R.id.tv_clean_up_instruction) {
            showCleanUpPromptWindow();
        } else if (id == R.id.tv_set_next) {

            // The first flag is stored per family group, so group id 12 gives
            // "12T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG", while the second flag uses one key for all
            // groups.
            DataHelper.setBooleanSF(mContext, familyInfor.getGroupId() + "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
            DataHelper.setBooleanSF(mContext, "T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);

            if (flag) {
                // Navigation waits for enableKittenProtectionSuccess.
                mPresenter.enableKittenProtection();
            } else {
                // The same steps as enableKittenProtectionSuccess: for device 1234 the key
                // "71234DEVICE_BIND_COMPLETE" is set to false before T3HomeActivity opens.
                DataHelper.setBooleanSF(getActivity(), "7" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
                Intent intent = new Intent(getActivity(), T3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                launchActivity(intent);
                killMyself();
            }
        }
    }

    private void showCleanUpPromptWindow() {
        if (getActivity() == null) {
            return;
        }
        // Returns early when detached or when the window is already on screen, so repeated taps do
        // not stack windows.
        if (null != cleanUpPromptWindow && cleanUpPromptWindow.isShowing()) {
            return;
        }
        cleanUpPromptWindow = new T3CleanUpPromptWindow((Activity) mContext, 7, true, 0);
        cleanUpPromptWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void enableKittenProtectionSuccess() {
        // Reached once the presenter has enabled the mode; it then navigates home in the same way
        // as the negative path.
        DataHelper.setBooleanSF(getActivity(), "7" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE", false);
        Intent intent = new Intent(getActivity(), T3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        launchActivity(intent);
        killMyself();
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void killMyself() {
        // Finishes the host activity rather than only removing the fragment, and does nothing once
        // detached.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Stores tab as a long under the device type key, along with the device id and the bind flag;
     * of these, initData reads only the device id.
     */
    public static T3KittenProtectionFragment newInstance(int tab, long deviceId, boolean isBind) {
        T3KittenProtectionFragment fragment = new T3KittenProtectionFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_TYPE", tab);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }


}
