/*
 * Declares the MVP contract for accepting or refusing a privacy agreement. The model offers accept
 * and refuse calls with no parameters, a parameterised query, and a separate medical privacy
 * acceptance call. The view hears either that agreeing failed or that submission succeeded, with a
 * flag for whether the user agreed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public interface PrivacyContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onAgreePrivacyAgreementError();

        void subSuccess(boolean agree);

    }

    interface Model extends IModel {
        Observable<HttpResult<Object>> privacyAccept();

        Observable<HttpResult<Object>> refusedAccept();

        /**
         * Takes the concrete HashMap type, so a caller holding only a Map must provide a HashMap.
         */
        Observable<HttpResult<String>> getPrivacyAccept(HashMap<String, String> paramMap);

        Observable<HttpResult<Object>> medicalPrivacyAccept(Map<String, String> map);

    }
}
