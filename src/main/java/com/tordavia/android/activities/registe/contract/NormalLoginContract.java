/*
 * MVP contract for normal login, whose view and model add nothing to IView and IModel.
 */
package com.tordavia.android.activities.registe.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface NormalLoginContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }

}
