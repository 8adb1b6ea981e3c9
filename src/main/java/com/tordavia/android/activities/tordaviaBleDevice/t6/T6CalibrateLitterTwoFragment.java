/*
 * Shows the second calibration step. When the checkbox is ticked, the next button asks the
 * presenter to send a control command for the device. Advancing is deferred until the contract
 * callback finishReset arrives. That callback waits half a second on the main thread and then
 * calls the host's onNext, which in the host activity ends the flow. The device id and type come
 * from saved state or from the arguments, and initData hands them to the presenter. Pending
 * handler callbacks are dropped in onDetach, so a late delayed call cannot reach a host the
 * fragment has already left.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6CalibrateLitterTwoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterTwoPresenter;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

public class T6CalibrateLitterTwoFragment extends BaseFragment<T6CalibrateLitterTwoPresenter> implements T6CalibrateLitterTwoContract.View, View.OnClickListener {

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
    private int deviceType;
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Handler on the main looper that carries the delayed onNext from finishReset. It is created
     * in initData.
     */
    private MainHandler mainHandler;
    /**
     * Copy of the last non-zero deviceId. initData falls back to it when the id it reads is 0.
     */
    private long mDeviceId;

    public static T6CalibrateLitterTwoFragment newInstance() {
        return new T6CalibrateLitterTwoFragment();
    }

    /**
     * Both values go into the arguments bundle, which initData reads when the saved state has no
     * id.
     */
    public static T6CalibrateLitterTwoFragment newInstance(long deviceId, int deviceType) {
        T6CalibrateLitterTwoFragment fragment = new T6CalibrateLitterTwoFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT6CalibrateLitterTwoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t6_calibrate_litter_two, container, false);
        initViews(view);
        return view;
    }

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
        // Saved state is used only when it holds the id key, because getLong on a bundle without
        // that key would return 0. Otherwise the arguments are read.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            if (getArguments() != null) {
                deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            }
        }

        // A zero id is replaced by mDeviceId, and a non-zero id is copied into it. For example,
        // reading id 42 sets mDeviceId to 42, and a later call on the same instance that reads 0
        // restores 42.
        if (deviceId == 0) {
            deviceId = mDeviceId;
        } else {
            mDeviceId = deviceId;
        }

        // The handler posts to the main thread whichever thread creates it. The presenter then
        // receives the resolved id, the context and the type.
        mainHandler = new MainHandler(getContext());
        mPresenter.initParams(deviceId, getContext(), deviceType);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This cancels a delayed onNext still queued by finishReset, so it cannot run after the
        // fragment has detached.
        mainHandler.removeCallbacksAndMessages(null);//移除所有消息和回调
        mFeederPromptListener = null;
    }

    /**
     * Contract callback. After a 500 ms delay on the main thread, it advances the flow. The null
     * check skips the call if onDetach has cleared the listener or the host never implemented the
     * interface.
     */
    @Override
    public void finishReset() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFeederPromptListener != null) {
                    mFeederPromptListener.onNext();
                }
            }
        }, 500);

    }

    /**
     * With the box ticked, the tap sends controlDevice for this deviceId with the values 6 and 1
     * instead of advancing directly. In this fragment the step moves on only through finishReset.
     * With the box unticked, the policy row shakes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_next) {
            if (cbCheckbox.isChecked()) {
                mPresenter.controlDevice(deviceId, 6, 1);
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

    /**
     * Handler bound to the main looper. It holds the context only through a weak reference, so the
     * handler does not keep the context from being collected.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}
