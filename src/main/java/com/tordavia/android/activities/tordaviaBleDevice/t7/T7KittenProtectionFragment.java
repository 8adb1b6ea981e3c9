/*
 * The final binding step for a T7 or T7 lite, where the user picks whether kitten protection is
 * on. Tapping yes or no highlights that choice, shows the explanation only for yes, and reveals
 * the next button. Next with yes asks the presenter to enable protection, and its success callback
 * opens the device's home page. Next with no opens the home page directly. Opening home finishes
 * the binding activity that holds this fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7KittenProtectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7KittenProtectionPresenter;
import com.tordavia.oversea.R;

/**
 * Last step of binding a T7 or T7 lite: the user chooses whether to turn kitten protection on.
 * Either way the device's home page opens next and the binding screens close.
 */
public class T7KittenProtectionFragment extends BaseFragment<T7KittenProtectionPresenter> implements T7KittenProtectionContract.View, View.OnClickListener {

    /**
     * Set in onAttach and used to load the choice backgrounds.
     */
    private Context mContext;
    private long mDeviceId;
    /**
     * Passed to the presenter and to the home page, which picks the lite page for type 31.
     */
    private int deviceType;
    /**
     * The choice: true to turn protection on. Continuing without a choice leaves it off.
     */
    private boolean flag;
    TextView tvPositive;
    TextView tvNegative;
    TextView tvKittenProtectionInstruction;
    TextView tvSetNext;
    TextView tvPrompt;

    /**
     * The is-bind flag is stored in the arguments but is not read here.
     */
    public static T7KittenProtectionFragment newInstance(long deviceId, boolean isBind, int deviceType) {
        T7KittenProtectionFragment fragment = new T7KittenProtectionFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT7KittenProtectionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the T6 layout; only the prompt text is set to the T7 wording.
        View rootView = inflater.inflate(R.layout.fragment_t6_kitten_protection, container, false);
        tvPositive = rootView.findViewById(R.id.tv_positive);
        tvNegative = rootView.findViewById(R.id.tv_negative);
        tvKittenProtectionInstruction = rootView.findViewById(R.id.tv_kitten_protection_instruction);
        tvSetNext = rootView.findViewById(R.id.tv_set_next);
        tvPrompt = rootView.findViewById(R.id.tv_prompt);
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mDeviceId = args.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = args.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }
        // Hands the device to the presenter before any choice can be sent.
        mPresenter.initParams(mDeviceId, deviceType);
        tvPrompt.setText(R.string.T7_kitten_protection_scope);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_positive || view.getId() == R.id.tv_negative) {
            // Yes sets the flag; no clears it.
            flag = view.getId() == R.id.tv_positive;
            // The chosen button turns blue and the other white. Example: tapping yes makes yes
            // blue and no white.
            tvPositive.setBackground(ContextCompat.getDrawable(mContext, flag ? R.drawable.solid_light_blue_corners_16 : R.drawable.solid_light_white_corners_16));
            tvNegative.setBackground(ContextCompat.getDrawable(mContext, flag ? R.drawable.solid_light_white_corners_16 : R.drawable.solid_light_blue_corners_16));
            tvKittenProtectionInstruction.setVisibility(flag ? View.VISIBLE : View.GONE);
            // The next button appears only after a first choice, and its label follows that
            // choice.
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(flag ? R.string.Enable_kitten_protection : R.string.Mate_setting_start);
        } else if (view.getId() == R.id.tv_set_next) {
            if (flag) {
                // The home page opens only through enableKittenProtectionSuccess; the flow stays
                // here until then.
                mPresenter.enableKittenProtection();
            } else {
                openHome();
            }
        }
    }

    private void openHome() {
        // Needs a host activity to build the intent; when detached it does nothing.
        if (getActivity() == null) {
            return;
        }
        launchActivity(T7HomeActivity.newIntent(getActivity(), mDeviceId, deviceType));
        // Closes the binding screens so going back from home does not return to them.
        killMyself();
    }

    @Override
    public void enableKittenProtectionSuccess() {
        // Protection is on, so binding ends the same way as choosing no.
        openHome();
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    /**
     * Finishes the binding screen that holds this step.
     */
    @Override
    public void killMyself() {
        // Nothing happens when the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
