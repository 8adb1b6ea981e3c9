/*
 * First calibration step. It shows a prompt with a checkbox and a next button. A click on next
 * with the box ticked asks the hosting activity to advance through IFeederPromptListener.onNext;
 * with the box unticked it shakes the policy row instead. The listener is taken from the host in
 * onAttach and dropped in onDetach. The device id comes from saved state or from the fragment
 * arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4CalibrateLitterOneComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterOneModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterOnePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.oversea.R;

public class T4CalibrateLitterOneFragment extends BaseFragment<T4CalibrateLitterOnePresenter> implements T4CalibrateLitterOneContract.View, View.OnClickListener {

    TextView tvCalibrateTitle;
    RoundImageview ivCalibrate;
    TextView tvAlibrateTip;
    CheckBox cbCheckbox;
    TextView tvPolicy;
    LinearLayout llPolicy;

    TextView tvSetNext;

    private long deviceId;
    /**
     * The host activity, when it implements IFeederPromptListener; otherwise null.
     */
    private IFeederPromptListener mFeederPromptListener;

    /**
     * Sets no arguments, so initData leaves deviceId at 0.
     */
    public static T4CalibrateLitterOneFragment newInstance() {
        return new T4CalibrateLitterOneFragment();
    }

    /**
     * Stores the id under the key that initData reads.
     */
    public static T4CalibrateLitterOneFragment newInstance(long deviceId){
        T4CalibrateLitterOneFragment fragment = new T4CalibrateLitterOneFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that wraps this view, then injects the presenter.
        DaggerT4CalibrateLitterOneComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4CalibrateLitterOneModule(new T4CalibrateLitterOneModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container.
        View view = inflater.inflate(R.layout.fragment_t4_calibrate_litter_one, container, false);
        ivCalibrate = view.findViewById(R.id.iv_calibrate);
        tvCalibrateTitle = view.findViewById(R.id.tv_calibrate_title);
        tvAlibrateTip = view.findViewById(R.id.tv_alibrate_tip);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        cbCheckbox = view.findViewById(R.id.cb_checkbox);
        tvPolicy = view.findViewById(R.id.tv_policy);
        llPolicy = view.findViewById(R.id.ll_policy);
        // The next button and the checkbox both route to onClick.
        tvSetNext.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over arguments when it holds the id. If neither is present, deviceId
        // stays at its default of 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only rejects a null message; nothing is shown.
        Preconditions.checkNotNull(message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only rejects a null intent; nothing is launched.
        Preconditions.checkNotNull(intent);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the listener only if the host implements the interface.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to an activity it has left.
        mFeederPromptListener = null;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_set_next){
            // Next advances only with the box ticked.
            if (cbCheckbox.isChecked()){
                mFeederPromptListener.onNext();
            } else {
                // Runs a horizontal jitter on the policy row to prompt the user to tick the box.
                AnimationUtils.horizontalJitterAnimation(llPolicy).start();
            }
        }else if(view.getId() == R.id.cb_checkbox){
            // Applies the box's current state again, so a click leaves whatever state the toggle
            // set.
            if (cbCheckbox.isChecked()){
                cbCheckbox.setChecked(true);
            }else{
                cbCheckbox.setChecked(false);
            }
        }

    }
}
