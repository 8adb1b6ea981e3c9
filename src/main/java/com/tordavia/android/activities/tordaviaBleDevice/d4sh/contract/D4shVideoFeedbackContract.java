/*
 * Declares an MVP contract whose Model uploads unreliable-video reports through six methods that
 * differ only by a name prefix; each takes a String map and emits an Observable of
 * HttpResult<String>.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D4shVideoFeedbackContract {

    /**
     * Adds nothing to IView, so this screen needs only the base view methods.
     */
    interface View extends IView{

    }

    interface Model extends IModel {

        Observable<HttpResult<String>> uploadT5UnreliableVideo(Map<String, String> params);

        Observable<HttpResult<String>> uploadW7hUnreliableVideo(Map<String, String> params);

        Observable<HttpResult<String>> uploadT6UnreliableVideo(Map<String, String> params);

        Observable<HttpResult<String>> uploadD4shUnreliableVideo(Map<String, String> params);

        Observable<HttpResult<String>> uploadD4hUnreliableVideo(Map<String, String> params);

        Observable<HttpResult<String>> uploadT7UnreliableVideo(Map<String, String> params);
    }
}
