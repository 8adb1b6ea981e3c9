/*
 * Pairs a Model whose setTempUnit sends a string parameter map and returns an Observable of
 * HttpResult<String> with a View that redraws its selection from an index.
 */
package com.tordavia.android.activities.cozy.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CozyTempUnitSettingContract {

    interface Model extends IModel {

        Observable<HttpResult<String>> setTempUnit(Map<String, String> map);
    }

    interface View extends IView {

        void refreshSelectView(int mSelectIndex);
    }
}
