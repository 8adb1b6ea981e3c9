/*
 * Screen where the user chooses whether to turn on kitten protection for one device before
 * reaching T4HomeActivity. initData finds the device id and its family, then hands the id to the
 * injected presenter. The two choice buttons set flag and show or hide the instruction texts.
 * tv_set_next writes two shared-preference flags. It then either asks the presenter to enable
 * protection, whose success callback opens the home screen, or opens the home screen straight
 * away. Every path to the home screen then finishes the host activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT4KittenProtectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T4KittenProtectionModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T4KittenProtectionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.T3CleanUpPromptWindow;
import com.tordavia.oversea.R;

public class T4KittenProtectionFragment extends BaseFragment<T4KittenProtectionPresenter> implements T4KittenProtectionContract.View, View.OnClickListener {

    /**
     * Stays 0 when neither the saved state nor the arguments carry the device id key.
     */
    private long mDeviceId;
    /**
     * Captured in onAttach and used for resources, preferences and the prompt window, which casts
     * it to Activity.
     */
    private Context mContext;
    private FamilyInfor familyInfor;
    private T3CleanUpPromptWindow cleanUpPromptWindow;
    private TextView tvPositive;
    private TextView tvNegative;
    private TextView tvKittenProtectionInstruction;
    private TextView tvCleanUpInstruction;
    private TextView tvSetNext;
    /**
     * Set true by tv_positive and false by tv_negative, then read by tv_set_next. Its default of
     * false means pressing tv_set_next before either choice skips enabling and goes straight home.
     */
    private boolean flag;

    /**
     * No arguments are set, so the device id comes only from saved state, otherwise it stays 0.
     */
    public static T4KittenProtectionFragment newInstance() {
        T4KittenProtectionFragment fragment = new T4KittenProtectionFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT4KittenProtectionComponent
                .builder()
                .appComponent(appComponent)
                .t4KittenProtectionModule(new T4KittenProtectionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_t4_kitten_protection, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state is preferred over arguments. Bundle.getLong returns 0 when the arguments
        // lack the key.
        if(savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else if(getArguments() != null){
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }

        // Looks the family up by device, passing 15. When that lookup yields null, it falls back
        // to the current family, whose group id later keys a preference.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getContext(), mDeviceId, 15);
        if(familyInfor == null){
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getContext());
        }
        // enableKittenProtection is later called with no arguments, so this call is the only way
        // the id reaches the presenter here.
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Field lookups happen here because the layout inflated in initView exists only now.
        // onClick dereferences these fields.
        initViews(view);
    }

    private void initViews(View mBaseView) {
        tvPositive = mBaseView.findViewById(R.id.tv_positive);
        tvNegative = mBaseView.findViewById(R.id.tv_negative);
        tvKittenProtectionInstruction = mBaseView.findViewById(R.id.tv_kitten_protection_instruction);
        tvCleanUpInstruction = mBaseView.findViewById(R.id.tv_clean_up_instruction);
        tvSetNext = mBaseView.findViewById(R.id.tv_set_next);

        mBaseView.findViewById(R.id.tv_positive).setOnClickListener(this);
        mBaseView.findViewById(R.id.tv_negative).setOnClickListener(this);
        mBaseView.findViewById(R.id.tv_clean_up_instruction).setOnClickListener(this);
        mBaseView.findViewById(R.id.tv_set_next).setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if(viewId == R.id.tv_positive){
            flag = true;
            // The chosen button gets the blue background and the other gets white. The negative
            // branch mirrors this.
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            tvKittenProtectionInstruction.setVisibility(View.VISIBLE);
            tvCleanUpInstruction.setVisibility(View.VISIBLE);
            tvSetNext.setVisibility(View.VISIBLE);
            // The button label follows the choice: the enable text for yes, the plain start text
            // for no.
            tvSetNext.setText(mContext.getResources().getString(R.string.Enable_kitten_protection));
        }else if(viewId == R.id.tv_negative){
            flag = false;
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            // Declining hides both instructions, so the clean-up prompt cannot be opened until yes
            // is chosen again.
            tvKittenProtectionInstruction.setVisibility(View.GONE);
            tvCleanUpInstruction.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(mContext.getResources().getString(R.string.Mate_setting_start));
        }else if(viewId == R.id.tv_clean_up_instruction){
            showCleanUpPromptWindow();
        }else if(viewId == R.id.tv_set_next){
            // The first key is prefixed with the group id, for example group id 42 gives
            // "42T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG". The second key is fixed and shared. Both
            // are written before branching, whichever path follows.
            DataHelper.setBooleanSF(mContext, familyInfor.getGroupId() + "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
            DataHelper.setBooleanSF(mContext, "T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);
            if (flag){
                // In this branch the home screen is opened from enableKittenProtectionSuccess, not
                // here.
                mPresenter.enableKittenProtection();
            } else {
                launchActivity(T4HomeActivity.newIntent(getActivity(), mDeviceId));
                // Finishing the host activity means back does not return to this choice.
                killMyself();
            }
        }
    }

    private void showCleanUpPromptWindow() {
        // No window is shown once the fragment is detached, and a second window is not stacked
        // over one still showing.
        if (getActivity() == null) {
            return;
        }
        if (cleanUpPromptWindow != null && cleanUpPromptWindow.isShowing()) {
            return;
        }

        // The values 15, true and 0 are passed through unchanged. The window is centred on the
        // activity's decor view.
        cleanUpPromptWindow = new T3CleanUpPromptWindow((Activity) mContext, 15, true, 0);
        cleanUpPromptWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void enableKittenProtectionSuccess() {
        launchActivity(T4HomeActivity.newIntent(getActivity(), mDeviceId));
        killMyself();
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void killMyself() {
        // getActivity is null once detached, so nothing is finished then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The type is stored with putLong although it is an int. initData reads only the device id, so
     * the type and bind flag are unused by this class.
     */
    public static T4KittenProtectionFragment newInstance(int type, long deviceId, boolean isBind) {
        T4KittenProtectionFragment fragment = new T4KittenProtectionFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }
}
