/*
 * Gives every implementer three shared constants: the application context and repository manager
 * taken from BaseApplication, and one error handler. The handler logs each caught error and shows
 * it to the user as a short toast.
 */
package com.tordavia.android.api.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.app.utils.NetworkUtils;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

public interface IRepository {
    /**
     * Interface fields are implicitly public static final, so these are read once when the
     * interface initializes; if BaseApplication's fields are still null then, they stay null.
     */
    @SuppressLint("StaticFieldLeak")
    Context context = BaseApplication.context;
    @SuppressLint("StaticFieldLeak")
    RepositoryManager repositoryManager = BaseApplication.repositoryManager;
    RxErrorHandler mErrorHandler = RxErrorHandler
            .builder()
            .with(context)
            .responseErrorListener((context, t) -> {
                // The lambda's own context parameter shadows the interface field; the warning is
                // logged under the tag "Catch-Error" and then shown as a toast built from the
                // throwable.
                Timber.tag("Catch-Error").w(t.getMessage());
                //这里不光是只能打印错误,还可以根据不同的错误作出不同的逻辑处理
                TordaviaToast.showShortToast(context, NetworkUtils.convertHttpExceptionToString(t));
            })
            .build();
}
