package com.jess.arms.mvp;

/**
 * What BaseActivity and BaseFragment ask of their presenter.
 */
public interface IPresenter {

    /**
     * Called from the view's onDestroy; releases the model, the view and pending requests.
     */
    void onDestroy();
}
