/*
 * Asks the user whether to turn on kitten protection for a device whose id and type come from the
 * arguments set by the three-argument newInstance. Tapping tv_positive or tv_negative stores the
 * choice in flag and switches the highlighted button, the instruction texts and the label of the
 * next button. Tapping next stores two guide flags. It then either asks the presenter to enable
 * protection, whose success callback opens T4HomeActivity and finishes the host, or opens the home
 * screen that matches the type. Type 27 and all other types lead to different prompt texts,
 * preference keys, home screens and clean-up window arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6KittenProtectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6KittenProtectionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.T3CleanUpPromptWindow;
import com.tordavia.oversea.R;

public class T6KittenProtectionFragment extends BaseFragment<T6KittenProtectionPresenter> implements T6KittenProtectionContract.View, View.OnClickListener {
    /**
     * Set in onAttach. Used for resources and cast to Activity for the clean-up popup.
     */
    private Context mContext;
    /**
     * Kept so a second tap does not open another window while one is showing.
     */
    private T3CleanUpPromptWindow cleanUpPromptWindow;
    private long mDeviceId;
    private int deviceType;
    /**
     * Supplies the group id that prefixes a guide preference key in onClick.
     */
    private FamilyInfor familyInfor;
    /**
     * The last choice made. It is false until tv_positive is tapped, so tapping next before any
     * choice takes the negative path.
     */
    private boolean flag;
    TextView tvTitle;
    TextView tvPositive;
    TextView tvNegative;
    TextView tvKittenProtectionInstruction;
    TextView tvCleanUpInstruction;
    TextView tvSetNext, tvPrompt;

    /**
     * Creates the fragment with no arguments Bundle. Use the three-argument form to pass a device.
     */
    public static T6KittenProtectionFragment newInstance() {
        return new T6KittenProtectionFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT6KittenProtectionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_t6_kitten_protection, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvPositive = rootView.findViewById(R.id.tv_positive);
        tvNegative = rootView.findViewById(R.id.tv_negative);
        tvKittenProtectionInstruction = rootView.findViewById(R.id.tv_kitten_protection_instruction);
        tvCleanUpInstruction = rootView.findViewById(R.id.tv_clean_up_instruction);
        tvSetNext = rootView.findViewById(R.id.tv_set_next);
        tvPrompt = rootView.findViewById(R.id.tv_prompt);
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        tvCleanUpInstruction.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    /**
     * Id and type come from the fragment arguments, which a recreated fragment keeps, with the
     * keys written by newInstance. Without them, id and type stay 0.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mDeviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }
        // First tries the family that holds this device, looked up with type 27. If none is found,
        // it falls back to the current family.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getContext(), mDeviceId, 27);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getContext());
        }
        mPresenter.initParams(mDeviceId, deviceType);
        // Type 27 shows the T6 scope text and type 21 the T5 one. Any other type keeps the text
        // from the layout.
        if (27 == deviceType) {
            tvPrompt.setText(R.string.T6_kitten_protection_scope);
        } else if (21 == deviceType) {
            tvPrompt.setText(R.string.T5_kitten_protection_scop);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_positive) {
            // Choosing yes highlights this button, shows both instructions and labels next as
            // enabling protection.
            flag = true;
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            tvKittenProtectionInstruction.setVisibility(View.VISIBLE);
            tvCleanUpInstruction.setVisibility(View.VISIBLE);
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(mContext.getResources().getString(R.string.Enable_kitten_protection));
        } else if (view.getId() == R.id.tv_negative) {
            // Choosing no reverses the highlight, hides both instructions and labels next with the
            // start text.
            flag = false;
            tvNegative.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_blue_corners_16));
            tvPositive.setBackground(mContext.getResources().getDrawable(R.drawable.solid_light_white_corners_16));
            tvKittenProtectionInstruction.setVisibility(View.GONE);
            tvCleanUpInstruction.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);
            tvSetNext.setText(mContext.getResources().getString(R.string.Mate_setting_start));
        } else if (view.getId() == R.id.tv_clean_up_instruction) {
            showCleanUpPromptWindow();
        } else if (view.getId() == R.id.tv_set_next) {
            // Type 27 writes T6 keys and any other type writes T5 keys. The first key is prefixed
            // with the group id, so group id 42 gives "42T6_KITTEN_PROTECTION_NEED_GUIDE_FLAG".
            // The second key is the same for every group. Both are written before the branch, so
            // either choice stores them.
            if (deviceType == 27) {
                DataHelper.setBooleanSF(mContext, familyInfor.getGroupId() + "T6_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
                DataHelper.setBooleanSF(mContext, "T6_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);
            } else {
                DataHelper.setBooleanSF(mContext, familyInfor.getGroupId() + "T5_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
                DataHelper.setBooleanSF(mContext, "T5_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);
            }
            // When the choice is yes, the screen stays open until enableKittenProtectionSuccess or
            // showErrorMsg is called. When it is no, the home screen for the type opens at once
            // and the host finishes.
            if (flag) {
                mPresenter.enableKittenProtection();
            } else {
                if (deviceType == 27) {
                    launchActivity(T6HomeActivity.newIntent(getActivity(), mDeviceId, 27));
                } else {
                    launchActivity(T5HomeActivity.newIntent(getActivity(), mDeviceId, 21));
                }
                killMyself();
            }
        }
    }

    private void showCleanUpPromptWindow() {
        // Does nothing if the fragment has no host activity or if the window is already showing.
        if (getActivity() == null) {
            return;
        }
        if (cleanUpPromptWindow != null && cleanUpPromptWindow.isShowing()) {
            return;
        }
        // Type 27 passes model code 0. Other types read the record with second argument 1 and pass
        // its model code.
        if (deviceType == 27) {
            cleanUpPromptWindow = new T3CleanUpPromptWindow((Activity) mContext, deviceType, true, 0);
        } else {
            T6Record t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, 1);
            cleanUpPromptWindow = new T3CleanUpPromptWindow((Activity) mContext, deviceType, true, t6Record.getModelCode());
        }
        // Centred over the host's decor view.
        cleanUpPromptWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void enableKittenProtectionSuccess() {
        // Opens T4HomeActivity with the device id only, then finishes the host activity.
        launchActivity(T4HomeActivity.newIntent(getActivity(), mDeviceId));
        killMyself();
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void killMyself() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Stores the type and id under the keys that initData reads, plus a bind flag under its own
     * key.
     */
    public static T6KittenProtectionFragment newInstance(int deviceType, long deviceId, boolean isBind) {
        T6KittenProtectionFragment fragment = new T6KittenProtectionFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }
}
