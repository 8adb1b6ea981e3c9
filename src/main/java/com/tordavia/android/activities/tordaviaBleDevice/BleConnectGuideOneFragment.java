/*
 * First page of the connection guide: one button that asks the host to move on. onAttach keeps the
 * host context as the prompt listener when it implements IFeederPromptListener. A tap on the next
 * button then calls its onNext. If the host does not implement the interface, the listener stays
 * null and the tap does nothing. The page holds no arguments or saved state of its own.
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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleConnectGuideOneComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideOnePresenter;
import com.tordavia.oversea.R;

/**
 * 连接引导页面1
 */
public class BleConnectGuideOneFragment extends BaseFragment<BleConnectGuideOnePresenter> implements BleConnectGuideOneContract.View, View.OnClickListener {

    /**
     * Null until the fragment attaches to a host that implements IFeederPromptListener. It is
     * never cleared after that.
     */
    private IFeederPromptListener mFeederPromptListener;

    private TextView tvNext;

    /**
     * No arguments are set, because the page needs no input.
     */
    public static BleConnectGuideOneFragment newInstance() {
        BleConnectGuideOneFragment fragment = new BleConnectGuideOneFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerBleConnectGuideOneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_connect_guide_one, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type check lets the page attach to any host. Only hosts that implement the interface
        // get the onNext calls.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up from getView, so this needs the view created by initView to exist
        // already.
        initViews(getView());
        initListener();
    }

    private void initViews(View view) {
        tvNext = (TextView) view.findViewById(R.id.tv_next);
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
                // The null check covers hosts that do not implement the listener interface.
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
