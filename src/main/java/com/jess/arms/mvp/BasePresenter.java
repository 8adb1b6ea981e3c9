package com.jess.arms.mvp;

import com.jess.arms.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * Base of every screen's presenter. It holds the model and the root view, and is registered
 * with the EventBus from construction to {@link #onDestroy()}, so its @Subscriber methods
 * receive events while the screen lives.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = this.getClass().getSimpleName();

    protected M mModel;
    protected V mRootView;

    /**
     * 如果当前页面同时需要 Model 层和 View 层,则使用此构造函数(默认)
     */
    public BasePresenter(M model, V rootView) {
        Preconditions.checkNotNull(model, "%s cannot be null", IModel.class.getName());
        Preconditions.checkNotNull(rootView, "%s cannot be null", IView.class.getName());
        this.mModel = model;
        this.mRootView = rootView;
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from the EventBus, destroys the model and drops model and view, so that
     * late responses find {@code mRootView == null}.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
