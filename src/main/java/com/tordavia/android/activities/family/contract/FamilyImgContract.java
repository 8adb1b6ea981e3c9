/*
 * MVP contract for FamilyImgActivity; neither side declares any methods.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface FamilyImgContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
