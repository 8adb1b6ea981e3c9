/*
 * MVP contract whose view is told when a verification code was fetched, with an empty model.
 */
package com.tordavia.android.activities.registe.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface VerificationCodeContract {

    interface Model extends IModel {

    }

    interface View extends IView {
        void getVerificationCodeSuccess();
    }
}
