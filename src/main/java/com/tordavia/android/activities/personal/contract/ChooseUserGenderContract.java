/*
 * MVP view and model roles for the gender screen, adding no methods to IView or IModel.
 */
package com.tordavia.android.activities.personal.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Choosing the user's gender.
 */
public interface ChooseUserGenderContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
