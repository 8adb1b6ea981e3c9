/*
 * Sets the three @Inject fields of a presenter that has already been built. injectMembers asks
 * each provider for a value and passes it to the matching static setter. The same setters are
 * called directly by the presenter factory, so both paths assign the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Silences unchecked and raw-type warnings for the provider generics in this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6ShitRecordPresenter_MembersInjector implements MembersInjector<T6ShitRecordPresenter> {
  // One provider per injected field, in the same order as the setters use them.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ShitRecordPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6ShitRecordPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ShitRecordPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Assigns the error handler, then the application, then the app manager. Any earlier values in
  // those fields are overwritten.
  @Override
  public void injectMembers(T6ShitRecordPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records the full name of the presenter field that this setter writes to.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ShitRecordPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6ShitRecordPresenter instance,
      RxErrorHandler mErrorHandler) {
    // This direct assignment works only because the field is public.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ShitRecordPresenter.mApplication")
  public static void injectMApplication(T6ShitRecordPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ShitRecordPresenter.mAppManager")
  public static void injectMAppManager(T6ShitRecordPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
