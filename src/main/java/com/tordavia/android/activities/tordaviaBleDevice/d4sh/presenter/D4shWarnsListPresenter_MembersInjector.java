/*
 * Assigns the three @Inject fields of an existing D4shWarnsListPresenter from providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * and the factory calls those same setters right after construction. Each setter writes one public
 * field, so their order does not matter. d4shRecord and isNeedBleOta are never touched here.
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
public final class D4shWarnsListPresenter_MembersInjector implements MembersInjector<D4shWarnsListPresenter> {
  // Providers are read only when injectMembers runs, not when this injector is built.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shWarnsListPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Returns the injector as the MembersInjector interface, keeping the providers exactly as
  // passed.
  public static MembersInjector<D4shWarnsListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shWarnsListPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shWarnsListPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records which field the setter writes. Direct assignment is possible because
  // mErrorHandler is public.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWarnsListPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shWarnsListPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWarnsListPresenter.mApplication")
  public static void injectMApplication(D4shWarnsListPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWarnsListPresenter.mAppManager")
  public static void injectMAppManager(D4shWarnsListPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
