package com.jess.arms.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * Base of the app's MVP fragments. In onCreate it has the fragment build its Dagger component
 * ({@link #setupFragmentComponent}, which injects {@link #mPresenter}) and registers it with the
 * EventBus; its view comes from {@link #initView}, and {@link #initData} runs once the host
 * activity is created. In onDestroy it unregisters and destroys the presenter.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView {
    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * The context the fragment was attached to.
     */
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(((App) requireActivity().getApplication()).getAppComponent());
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    /**
     * 提供 AppComponent (提供所有的单例对象) 给实现类, 进行 Component 依赖
     */
    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    /**
     * 初始化 View
     */
    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化数据, once the view exists and the host activity is created
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Hands data to the fragment from outside, e.g. from its host activity.
     */
    public abstract void setData(@Nullable Object data);

    @Override
    public void showLoading() {
        LoadDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        if (getContext() != null) {
            TordaviaToast.showShortToast(getContext(), message);
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    /**
     * Finishes the host activity; does nothing once the fragment is detached.
     */
    @Override
    public void killMyself() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
