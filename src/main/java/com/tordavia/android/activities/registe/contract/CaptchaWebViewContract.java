/*
 * MVP contract for the captcha screen: the model requests a captcha URL from string-map parameters
 * as an Observable, and the view loads a URL.
 */
package com.tordavia.android.activities.registe.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CaptchaWebViewContract {

    interface View extends IView {
        void setUpWebView(String url);
    }

    interface Model extends IModel {
        Observable<HttpResult<String>> getCaptchaUrl(Map<String, String> map);
    }
}
