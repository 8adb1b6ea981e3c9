/*
 * Fills the error handler, application and app manager fields of a ToiletCleanGuidePresenter that
 * already exists. injectMembers pulls one value from each provider and passes it to a static
 * setter. ToiletCleanGuidePresenter_Factory calls these setters directly after construction. Each
 * setter assigns a public field of the presenter, and the InjectedFieldSignature value names the
 * exact field it writes.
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
public final class ToiletCleanGuidePresenter_MembersInjector implements MembersInjector<ToiletCleanGuidePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ToiletCleanGuidePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // This stores the providers only; they are not queried until injectMembers is called.
  public static MembersInjector<ToiletCleanGuidePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ToiletCleanGuidePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ToiletCleanGuidePresenter instance) {
    // Every provider is asked again on each call, so repeated injection replaces earlier values
    // rather than keeping them.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // This assigns without checking, so a null argument is stored as null. The presenter's onDestroy
  // also sets this field back to null.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.ToiletCleanGuidePresenter.mErrorHandler")
  public static void injectMErrorHandler(ToiletCleanGuidePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.ToiletCleanGuidePresenter.mApplication")
  public static void injectMApplication(ToiletCleanGuidePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.ToiletCleanGuidePresenter.mAppManager")
  public static void injectMAppManager(ToiletCleanGuidePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
