/*
 * Fills the three injected fields of a D4shWorkingTimePresenter from Dagger providers. The
 * constructor, or create, stores one provider per field. injectMembers then takes a value from
 * each provider, in the order error handler, application, app manager, and passes it to the
 * matching static setter. That setter writes the field directly on the instance. Each static
 * setter can also be called on its own to fill a single field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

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
public final class D4shWorkingTimePresenter_MembersInjector implements MembersInjector<D4shWorkingTimePresenter> {
  // Each provider is kept rather than its value, so get() runs again on every injectMembers call.
  // Whether that yields a shared or a new instance depends on how the provider is bound.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shWorkingTimePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Does the same as calling the constructor and takes the providers in the same order as the
  // fields.
  public static MembersInjector<D4shWorkingTimePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shWorkingTimePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shWorkingTimePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // Assigns the field straight onto the instance, so the field must be reachable from this
  // package. The annotation names the exact field this setter fills.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkingTimePresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shWorkingTimePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkingTimePresenter.mApplication")
  public static void injectMApplication(D4shWorkingTimePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkingTimePresenter.mAppManager")
  public static void injectMAppManager(D4shWorkingTimePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
