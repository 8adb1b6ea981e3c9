package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The list of a service's products still to take effect; the screen shows what it was given and
 * requests nothing.
 */
public interface FutureServiceContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
