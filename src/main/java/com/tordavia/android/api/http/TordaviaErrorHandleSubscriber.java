/*
 * Base RxJava observer for API calls that turns each HttpResult into one of two callbacks. onNext
 * calls onSuccess when no error is present, calls _onError for ordinary server errors, and sends
 * session errors to the RxErrorHandler's factory before calling the sessionExpired hook. A
 * transport failure in onError is also turned into an ErrorInfor, so subclasses only have to
 * implement onSuccess and _onError.
 */
package com.tordavia.android.api.http;

import android.util.Log;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

public abstract class TordaviaErrorHandleSubscriber<T> extends DisposableObserver<HttpResult<T>> {
    public ErrorHandlerFactory mHandlerFactory;


    /**
     * The handler factory is captured once here, so each session error from this observer goes to
     * the same factory.
     */
    public TordaviaErrorHandleSubscriber(RxErrorHandler handler) {
        this.mHandlerFactory = handler.getHandlerFactory();
    }


    /**
     * Does nothing by default; subclasses override it to react after the logout throwable has been
     * handed to the factory.
     */
    public void sessionExpired() {

    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getError() == null) {
            onSuccess(result.getResult());
        } else {
            // Error codes 5 and 6 mean the session is no longer valid
            if (result.getError().getCode() == 5 || result.getError().getCode() == 6) {
                // For codes 5 and 6 _onError is not called; the factory gets the logout throwable
                // first, and only then does the hook run.
                mHandlerFactory.handleError(new TordaviaLogoutThrowable(result.getError().getMsg()));
                sessionExpired();
            } else {
                _onError(result.getError());
            }
        }
    }

    public abstract void onSuccess(T result);

    public abstract void _onError(ErrorInfor errorInfor);

    @Override
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();
        Log.d("tordaviaError", "onError: " + e.getMessage());
        Log.d("TordaviaWebError", "onError: " + e.getMessage());
        LogcatStorageHelper.addLog("NetworkError:接口" + e.getMessage());
        // Every throwable becomes code 400, so a callback cannot tell a network error from a
        // server error with that code. Without an app context the message is a single space, not
        // the localized text.
        _onError(new ErrorInfor(400, CommonUtils.getAppContext() == null ? " " : ArmsUtils.getString(CommonUtils.getAppContext(), R.string.Hint_network_failed)));
    }

    @Override
    public void onComplete() {

    }
}
