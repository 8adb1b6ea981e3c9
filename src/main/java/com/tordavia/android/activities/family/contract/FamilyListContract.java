/*
 * MVP contract for FamilyListActivity: the Model fetches every family with no parameters, and the
 * View redraws from the returned list.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface FamilyListContract {
    interface View extends IView {
        void refreshFamilyList(List<FamilyInfor> familyInfors);
    }

    interface Model extends IModel {
        Observable<HttpResult<List<FamilyInfor>>> getFamilyList();
    }
}
