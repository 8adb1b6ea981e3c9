/*
 * MVP contract for FamilyPetsListActivity: the Model loads the FamilyInfor by a parameter map, and
 * the View redraws its pet list from it.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface FamilyPetsListContract {
    interface View extends IView {
        void refreshPetsList(FamilyInfor familyInfor);
    }

    interface Model extends IModel {
        Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params);
    }
}
