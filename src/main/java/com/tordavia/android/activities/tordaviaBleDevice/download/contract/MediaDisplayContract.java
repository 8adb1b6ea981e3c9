/*
 * MVP contract for a media screen. The Model declares four removal requests; each takes a
 * string-to-string parameter map and returns an Observable of HttpResult<String>. The View has one
 * callback, removeHighlightSuccess, with no arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface MediaDisplayContract {

    interface Model extends IModel {
        Observable<HttpResult<String>> removeD4hHighlight(Map<String, String> params);

        Observable<HttpResult<String>> removeHighlight(Map<String, String> params);

        Observable<HttpResult<String>> removeT6Highlight(Map<String, String> params);

        Observable<HttpResult<String>> removeW7hHighlight(Map<String, String> params);
    }

    interface View extends IView {

        void removeHighlightSuccess();
    }

}
