package com.jess.arms.mvp;

/**
 * The model side of a screen: data requests, released with its presenter.
 */
public interface IModel {

    /**
     * Called by the presenter's onDestroy; releases what the model holds.
     */
    void onDestroy();
}
