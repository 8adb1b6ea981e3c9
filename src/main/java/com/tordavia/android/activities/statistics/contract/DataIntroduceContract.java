/*
 * Empty MVP contract: neither the view nor the model declares methods beyond IView and IModel.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface DataIntroduceContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
