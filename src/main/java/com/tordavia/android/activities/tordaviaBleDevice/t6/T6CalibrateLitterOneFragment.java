/*
 * Shows the first calibration step, whose next button lets the flow continue only once the
 * checkbox is ticked. The device id arrives in the arguments from newInstance and is written back
 * in onSaveInstanceState so it survives recreation. When the fragment is attached to a context
 * that implements IFeederPromptListener, it keeps that listener. A next tap with the box ticked
 * calls the listener's onNext, which in the host activity moves to the second step. With the box
 * unticked, the tap shakes the policy row instead.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6CalibrateLitterOneComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterOnePresenter;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.oversea.R;

public class T6CalibrateLitterOneFragment extends BaseFragment<T6CalibrateLitterOnePresenter>
        implements T6CalibrateLitterOneContract.View, View.OnClickListener {

    RoundImageview ivCalibrate;
    TextView tvCalibrateTip1;
    TextView tvCalibrateTip2;
    View viewLine;
    TextView tvCalibrateTitle;
    TextView tvAlibrateTip;
    TextView tvSetNext;
    CheckBox cbCheckbox;
    TextView tvPolicy;
    LinearLayout llPolicy;
    private long deviceId;
    private IFeederPromptListener mFeederPromptListener;

    /**
     * Creates the fragment with no arguments, so initData leaves deviceId at 0.
     */
    public static T6CalibrateLitterOneFragment newInstance() {
        return new T6CalibrateLitterOneFragment();
    }

    /**
     * Puts the id in the arguments bundle, which the fragment manager keeps when it recreates the
     * fragment.
     */
    public static T6CalibrateLitterOneFragment newInstance(long deviceId) {
        T6CalibrateLitterOneFragment fragment = new T6CalibrateLitterOneFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT6CalibrateLitterOneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t6_calibrate_litter_one, container, false);
        initViews(view);
        return view;
    }

    /**
     * Both the next button and the checkbox send their clicks to onClick below.
     */
    private void initViews(View view) {
        ivCalibrate = view.findViewById(R.id.iv_calibrate);
        tvCalibrateTip1 = view.findViewById(R.id.tv_calibrate_tip1);
        tvCalibrateTip2 = view.findViewById(R.id.tv_calibrate_tip2);
        viewLine = view.findViewById(R.id.view_line);
        tvCalibrateTitle = view.findViewById(R.id.tv_calibrate_title);
        tvAlibrateTip = view.findViewById(R.id.tv_alibrate_tip);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        cbCheckbox = view.findViewById(R.id.cb_checkbox);
        tvPolicy = view.findViewById(R.id.tv_policy);
        llPolicy = view.findViewById(R.id.ll_policy);
        tvSetNext.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over the arguments. With neither present, deviceId stays 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Required by the contract's view interface. This step shows no loading state, so the body is
     * empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only checks that the message is not null. Nothing is displayed.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    /**
     * Only checks that the intent is not null. No activity is started.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The listener is taken only if the host implements the interface. Otherwise it stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    /**
     * Clearing the reference drops the link to the host once the fragment has left it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    /**
     * With the box ticked, the host's onNext runs at once, because this step does no device work.
     * With the box unticked, the policy row shakes to draw attention to the checkbox and the step
     * does not advance.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_next) {
            if (cbCheckbox.isChecked()) {
                mFeederPromptListener.onNext();
            } else {
                AnimationUtils.horizontalJitterAnimation(llPolicy).start();
            }
        } else if (v.getId() == R.id.cb_checkbox) {
            if (cbCheckbox.isChecked()) {
                cbCheckbox.setChecked(true);
            } else {
                cbCheckbox.setChecked(false);
            }
        }
    }
}
