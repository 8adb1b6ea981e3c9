/*
 * MVP contract for FamilyAddDeviceActivity: the Model fetches the family list and sends
 * modifyFamily with a string-keyed parameter map, and the View redraws from the returned list.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FamilyAddDeviceContract {
    interface View extends IView {
        void refreshList(List<FamilyInfor> familyInforList);
    }

    interface Model extends IModel {
        /**
         * Takes no parameters, so each call asks for the whole list.
         */
        Observable<HttpResult<List<FamilyInfor>>> getFamilyList();
        Observable<HttpResult<String>> modifyFamily(Map<String, String> params);
    }
}
