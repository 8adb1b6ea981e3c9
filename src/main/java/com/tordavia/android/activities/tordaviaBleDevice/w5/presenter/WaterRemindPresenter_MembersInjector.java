/*
 * MembersInjector that fills the three @Inject fields of an existing WaterRemindPresenter:
 * mErrorHandler, mApplication and mAppManager. injectMembers reads each provider once and passes
 * the value to a static setter. The factory calls the same static setters directly, so both paths
 * assign the fields the same way. The setters only assign; they do not check for null or for
 * values already set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WaterRemindPresenter_MembersInjector implements MembersInjector<WaterRemindPresenter> {

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    // Holds the providers; reading them waits until injectMembers.
    public WaterRemindPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
                                                      Provider<Application> mApplicationProvider,
                                                      Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<WaterRemindPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider,
                                                                     Provider<Application> mApplicationProvider,
                                                                     Provider<AppManager> mAppManagerProvider) {
        return new WaterRemindPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    // Each call reads every provider again, so injecting twice can assign new objects and replace
    // the earlier ones.
    @Override
    public void injectMembers(WaterRemindPresenter instance) {
        injectMErrorHandler(instance, mErrorHandlerProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
        injectMAppManager(instance, mAppManagerProvider.get());
    }

    // The annotation records the fully qualified field that this setter writes.
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter.mErrorHandler")
    public static void injectMErrorHandler(WaterRemindPresenter instance,
                                           RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    // Assigns the field directly; it is public on the presenter, so no reflection is needed.
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter.mApplication")
    public static void injectMApplication(WaterRemindPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter.mAppManager")
    public static void injectMAppManager(WaterRemindPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}
