/*
 * Field injector for T6DeviceLanguagePresenter. It assigns providers' values to the presenter's
 * public error handler, Application and AppManager fields. injectMembers sets all three in one
 * call, and the static methods each set a single field. The presenter's factory calls those static
 * methods directly, so changing their names or parameters affects that factory too.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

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
public final class T6DeviceLanguagePresenter_MembersInjector implements MembersInjector<T6DeviceLanguagePresenter> {
  // One provider per @Inject field; the model and view are supplied to the constructor instead and
  // have no provider here.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DeviceLanguagePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6DeviceLanguagePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DeviceLanguagePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Assigns all three fields unconditionally, so a repeated call replaces the earlier references.
  @Override
  public void injectMembers(T6DeviceLanguagePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // Writes the field directly, so it must stay visible to this package; the annotation string
  // names the field and has to match it after a rename.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DeviceLanguagePresenter.mErrorHandler")
  public static void injectMErrorHandler(T6DeviceLanguagePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DeviceLanguagePresenter.mApplication")
  public static void injectMApplication(T6DeviceLanguagePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DeviceLanguagePresenter.mAppManager")
  public static void injectMAppManager(T6DeviceLanguagePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
