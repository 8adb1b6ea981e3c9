/*
 * Sets the three injected fields on a presenter that already exists. injectMembers pulls one value
 * from each provider and passes it to the static per-field setters, which the factory also calls
 * directly after construction.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyCardHomePresenter_MembersInjector implements MembersInjector<MyCardHomePresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;
    public MyCardHomePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }
    /**
     * Fields are set in a fixed order: error handler, then application, then app manager.
     */
    @Override
    public void injectMembers(MyCardHomePresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }
    public static MembersInjector<MyCardHomePresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new MyCardHomePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }
    /**
     * The annotation names the target field. The setter writes the public field directly, with no
     * checks on the value.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.MyCardHomePresenter.mErrorHandler")
    public static void injectMErrorHandler(MyCardHomePresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }
    @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.MyCardHomePresenter.mApplication")
    public static void injectMApplication(MyCardHomePresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
    @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.MyCardHomePresenter.mAppManager")
    public static void injectMAppManager(MyCardHomePresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
