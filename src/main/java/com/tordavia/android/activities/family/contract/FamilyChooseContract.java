/*
 * MVP contract for FamilyChooseActivity: the View declares no callbacks, and the Model only sends
 * modifyFamily with a parameter map.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface FamilyChooseContract {
    interface View extends IView {
    }

    interface Model extends IModel {
        Observable<HttpResult<String>> modifyFamily(Map<String, String> params);
    }
}
