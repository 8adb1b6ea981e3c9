package com.tordavia.android.app;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the screens that need no requests of their own: the common model and view only
 * carry what IModel and IView give.
 */
public interface CommonContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }
}
