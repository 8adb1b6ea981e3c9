/*
 * Writes the three injectable fields of an existing T6EditTimerPresenter: the RxErrorHandler, the
 * Application and the AppManager. injectMembers() resolves each stored provider and hands its
 * value to a matching static setter. T6EditTimerPresenter_EditTimerPresenter_Factory calls those
 * same setters right after construction, so both paths fill the fields the same way. The setters
 * assign fields directly, so the presenter's fields must be visible from this package.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6EditTimerPresenter_MembersInjector implements MembersInjector<T6EditTimerPresenter> {
    /**
     * One provider per injected field; each is resolved on every injectMembers() call.
     */
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public T6EditTimerPresenter_MembersInjector(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<T6EditTimerPresenter> create(
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new T6EditTimerPresenter_MembersInjector(
                mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Calling this twice on the same presenter overwrites all three fields with whatever the
     * providers return at that moment.
     */
    @Override
    public void injectMembers(T6EditTimerPresenter instance) {
        // The order is error handler, application, then app manager; no setter reads another
        // field, so the order only affects when each provider's get() runs.
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    /**
     * The annotation string names the exact field this setter writes; it must change if that field
     * is renamed.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EditTimerPresenter.mErrorHandler")
    public static void injectMErrorHandler(T6EditTimerPresenter instance, RxErrorHandler mErrorHandler) {
        // Plain assignment with no null check: a null argument leaves the field null.
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EditTimerPresenter.mApplication")
    public static void injectMApplication(T6EditTimerPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EditTimerPresenter.mAppManager")
    public static void injectMAppManager(T6EditTimerPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
