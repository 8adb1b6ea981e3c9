/*
 * Shows a guide screen for AI control of one device: it reads the device id and type from saved
 * state or arguments, looks up that device's stored record, hands id and type to the injected
 * presenter, and forwards taps on the next button to the hosting activity. The host is reached
 * through IFeederPromptListener, captured in onAttach and dropped in onDetach, so the next step
 * only goes anywhere while the fragment is attached to a host that implements it. Dagger injection
 * in setupFragmentComponent supplies mPresenter, which initData dereferences, so injection has to
 * happen before data setup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1AiControlGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.oversea.R;

public class Aqh1AiControlGuideFragment extends BaseFragment<Aqh1AiControlGuidePresenter> implements Aqh1AiControlGuideContract.View, View.OnClickListener {
    TextView tvNext;

    /**
     * Host callback; stays null when the host does not implement the interface, and is reset to
     * null in onDetach.
     */
    private IFeederPromptListener mFeederPromptListener;

    private long deviceId;
    private int deviceType;

    Aqh1Record aqh1Record;

    public static Aqh1AiControlGuideFragment newInstance() {
        return new Aqh1AiControlGuideFragment();
    }

    /**
     * Stores id and type under the same keys initData reads, so a fragment recreated by the system
     * from its arguments still finds them.
     */
    public static Aqh1AiControlGuideFragment newInstance(long deviceId, int deviceType) {
        Aqh1AiControlGuideFragment fragment = new Aqh1AiControlGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component and a module bound to this view, then
        // injects mPresenter; any call on mPresenter must come after this.
        DaggerAqh1AiControlGuideComponent
                .builder()
                .appComponent(appComponent)
                .aqh1AiControlGuideModule(new Aqh1AiControlGuideModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aqh1_ai_control_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds the next button and routes its clicks to onClick; this must run before anything
     * touches tvNext.
     */
    private void initViews(View v) {
        tvNext = (TextView) v.findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins only when it holds the id key; otherwise the arguments are read, and
        // with neither both fields keep their default 0, so the record lookup and the presenter
        // receive id 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }

        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        mPresenter.initParams(deviceId, deviceType);

        setupViews();
    }

    private void setupViews() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(getContext(), message, 0, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured only if it implements the interface; otherwise onNext does nothing.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    @Override
    public void onNext() {
        // The null check keeps taps that arrive after onDetach, or under a host without the
        // interface, from failing.
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled; any other view sharing this listener is ignored.
        if (v.getId() == R.id.tv_next) {
            onNext();
        }
    }

}
