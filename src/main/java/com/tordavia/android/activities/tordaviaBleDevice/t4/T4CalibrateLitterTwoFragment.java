/*
 * Second calibration step, with the same checkbox and next-button UI as the first. Next, with the
 * box ticked, sends a control command through the presenter instead of advancing directly.
 * finishReset, a contract callback, later posts onNext to the host after 500 ms on the main
 * looper. initData resolves the device id from saved state, arguments or a value held earlier, and
 * passes it to the presenter's initParams. Pending handler callbacks and the listener are cleared
 * on detach.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4CalibrateLitterTwoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterTwoModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterTwoPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class T4CalibrateLitterTwoFragment extends BaseFragment<T4CalibrateLitterTwoPresenter> implements T4CalibrateLitterTwoContract.View, View.OnClickListener {

    TextView tvCalibrateTitle;
    RoundImageview ivCalibrate;
    TextView tvAlibrateTip;
    CheckBox cbCheckbox;
    TextView tvPolicy;
    LinearLayout llPolicy;

    TextView tvSetNext;
    /**
     * Last non-zero id this instance has seen, used as a fallback when the bundles give 0.
     */
    private long mDeviceId;
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Id sent with control commands and saved across recreation.
     */
    private long deviceId;

    /**
     * Created in initData; onDetach calls it without a null check, so initData must run before
     * detach.
     */
    private MainHandler mainHandler;


    public static T4CalibrateLitterTwoFragment newInstance() {
        return new T4CalibrateLitterTwoFragment();
    }

    public static T4CalibrateLitterTwoFragment newInstance(long deviceId){
        T4CalibrateLitterTwoFragment fragment = new T4CalibrateLitterTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT4CalibrateLitterTwoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4CalibrateLitterTwoModule(new T4CalibrateLitterTwoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t4_calibrate_litter_two, container, false);
        ivCalibrate = view.findViewById(R.id.iv_calibrate);
        tvCalibrateTitle = view.findViewById(R.id.tv_calibrate_title);
        tvAlibrateTip = view.findViewById(R.id.tv_alibrate_tip);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        cbCheckbox = view.findViewById(R.id.cb_checkbox);
        tvPolicy = view.findViewById(R.id.tv_policy);
        llPolicy = view.findViewById(R.id.ll_policy);
        tvSetNext.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Unlike the first step, the saved bundle is read without a containsKey check, so a
        // missing key yields 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }

        // 0 means no id was found, so the held value is used; for example, arguments with 42 set
        // both deviceId and mDeviceId to 42.
        if (deviceId == 0) {
            deviceId = mDeviceId;
        } else {
            mDeviceId = deviceId;
        }

        // Bound to the main looper, so the delayed runnable in finishReset runs on the UI thread.
        mainHandler = new MainHandler(getContext());
        // The presenter gets the id and context before any click can send a command.
        mPresenter.initParams(deviceId, getContext());
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that initData reads back.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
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
        // Removes a pending delayed onNext so it cannot fire after detach.
        mainHandler.removeCallbacksAndMessages(null);
        mFeederPromptListener = null;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_set_next){
            // With the box ticked, it passes deviceId and the fixed values 6 and 1 to
            // presenter.controlDevice, and advancing waits for finishReset.
            if (cbCheckbox.isChecked()){
                Map<String, String> params = new HashMap<>();
                params.put("type","t4");
                mPresenter.controlDevice(deviceId, 6, 1);
            } else {
                // An unticked box shakes the policy row instead of sending the command.
                AnimationUtils.horizontalJitterAnimation(llPolicy).start();
            }
        }else if(view.getId() == R.id.cb_checkbox){
            // Applies the box's current state again.
            if (cbCheckbox.isChecked()){
                cbCheckbox.setChecked(true);
            }else{
                cbCheckbox.setChecked(false);
            }
        }

    }

    @Override
    public void finishReset() {
        // Waits 500 ms before advancing; the null check covers a detach in the meantime.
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
     * Handler bound to the main looper that keeps the context only through a WeakReference, which
     * lets the context be collected while the handler is alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);

        }
    }
}
