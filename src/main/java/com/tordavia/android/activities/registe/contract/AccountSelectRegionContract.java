/*
 * MVP contract for region selection: the view redraws from a given Region, and the model adds
 * nothing.
 */
package com.tordavia.android.activities.registe.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.model.Region;

public interface AccountSelectRegionContract {

    interface View extends IView {
        void refreshRegion(Region regionList);
    }

    interface Model extends IModel {

    }
}
