/*
 * Fills the three injected fields of an existing D4shSettingPresenter. injectMembers resolves the
 * error handler, application and app manager providers and hands each value to a matching static
 * setter. D4shSettingPresenter_Factory calls the same static setters after construction, so both
 * paths assign the fields through one piece of code. Nothing here builds the presenter or touches
 * its model or view.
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
public final class D4shSettingPresenter_MembersInjector implements MembersInjector<D4shSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Returns a new injector wrapping the providers without resolving them.
  public static MembersInjector<D4shSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation string names the fully qualified target field. The direct assignment compiles
  // only because that field is not private.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  // Plain field write with no null check, so a null provider value is stored as null.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingPresenter.mApplication")
  public static void injectMApplication(D4shSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  // Same direct-write pattern for the app manager field.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingPresenter.mAppManager")
  public static void injectMAppManager(D4shSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
