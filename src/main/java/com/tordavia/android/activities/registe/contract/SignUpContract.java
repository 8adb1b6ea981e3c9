/*
 * MVP contract for sign-up. The model offers three network calls, register, submit code and get
 * code, each taking string-map parameters and emitting a wrapped result. The view gets a success
 * flag for each call and can enter the main home.
 */
package com.tordavia.android.activities.registe.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface SignUpContract {

    interface View extends IView {

        void entryMainHome();

        void subCodeSuccess(boolean success);

        void getCodeSuccess(boolean success);

        void registerSuccess(boolean success);
    }

    interface Model extends IModel {
        Observable<HttpResult<Object>> register(Map<String, String> map);

        Observable<HttpResult<Object>> submitCode(Map<String, String> map);

        Observable<HttpResult<Object>> getCode(Map<String, String> map);
    }
}
