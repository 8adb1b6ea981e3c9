/*
 * Injects the three field dependencies of D4shSettingSharePresenter into an object that already
 * exists. injectMembers resolves each stored provider and passes the value to one static setter
 * per field. D4shSettingSharePresenter_Factory calls the same setters right after construction.
 * The presenter's model and view are not involved here, because they arrive through its
 * constructor.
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
public final class D4shSettingSharePresenter_MembersInjector implements MembersInjector<D4shSettingSharePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSettingSharePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Returns a fresh injector; no provider is resolved here.
  public static MembersInjector<D4shSettingSharePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSettingSharePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shSettingSharePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records the fully qualified field this setter writes, mErrorHandler on the
  // presenter.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingSharePresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shSettingSharePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  // Assigns the injected Application; the presenter's onDestroy later sets this field back to
  // null.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingSharePresenter.mApplication")
  public static void injectMApplication(D4shSettingSharePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  // Writes mAppManager directly; a null value is stored without a check.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingSharePresenter.mAppManager")
  public static void injectMAppManager(D4shSettingSharePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
