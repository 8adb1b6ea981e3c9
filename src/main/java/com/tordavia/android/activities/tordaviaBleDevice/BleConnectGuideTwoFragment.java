/*
 * Shows one step of a connection guide whose only action is a next control: a tap on it calls
 * onNext on the hosting context, but only when that context implements IFeederPromptListener. The
 * presenter is injected through the Dagger component in setupFragmentComponent, initView inflates
 * the layout, and initData then finds the control and attaches the click listener, so initData has
 * to run after the view is created. With a host that lacks the interface, taps are ignored.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleConnectGuideTwoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideTwoPresenter;
import com.tordavia.oversea.R;

public class BleConnectGuideTwoFragment extends BaseFragment<BleConnectGuideTwoPresenter> implements BleConnectGuideTwoContract.View , View.OnClickListener{

    /**
     * Null unless onAttach finds that the host context implements the interface, which is why
     * onClick checks it before calling.
     */
    private IFeederPromptListener mFeederPromptListener;
    private TextView tvNext;

    /**
     * Takes no arguments and sets no bundle, so the fragment carries no state of its own.
     */
    public static BleConnectGuideTwoFragment newInstance() {
        BleConnectGuideTwoFragment fragment = new BleConnectGuideTwoFragment();
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerBleConnectGuideTwoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the returned
        // view is attached by the fragment machinery.
        return inflater.inflate(R.layout.fragment_ble_connect_guide_two, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews(getView());
        initListener();
    }

    private void initViews(View view) {
        tvNext = (TextView)view.findViewById(R.id.tv_next);
    }

    private void initListener() {
        tvNext.setOnClickListener(this);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (mFeederPromptListener != null) {
                    mFeederPromptListener.onNext();
                }
                break;
            default:
                break;
        }
    }

    public Fragment getFragment() {
        return this;
    }
}
