/*
 * Pairs a Model call that posts a custom background as a string map with a View callback,
 * diySuccess, that receives an int mode.
 */
package com.tordavia.android.activities.family.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ThemeSettingContract {
    interface View extends IView {
        void diySuccess(int mode);
    }

    interface Model extends IModel {
        Observable<HttpResult<Object>> diyBackground(Map<String, String> params);
    }
}
