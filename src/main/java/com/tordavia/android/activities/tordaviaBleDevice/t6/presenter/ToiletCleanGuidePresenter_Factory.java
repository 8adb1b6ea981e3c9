/*
 * Produces ToiletCleanGuidePresenter instances for Dagger in two steps. It constructs the
 * presenter from a model and a view, then sets its error handler, application and app manager
 * fields through ToiletCleanGuidePresenter_MembersInjector's static setters. All five providers
 * are read on every get() call, and the order of construction before field assignment is fixed
 * because the setters need the instance. How long the result lives is decided by whatever scope
 * wraps this factory, not here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ToiletCleanGuidePresenter_Factory implements Factory<ToiletCleanGuidePresenter> {
  public final Provider<ToiletCleanGuideContract.Model> modelProvider;

  public final Provider<ToiletCleanGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ToiletCleanGuidePresenter_Factory(Provider<ToiletCleanGuideContract.Model> modelProvider,
      Provider<ToiletCleanGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ToiletCleanGuidePresenter get() {
    // The presenter must exist before the field setters can write to it, so construction comes
    // first.
    ToiletCleanGuidePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These assignments mirror injectMembers in the members injector but use this factory's own
    // providers.
    ToiletCleanGuidePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ToiletCleanGuidePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ToiletCleanGuidePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // This only keeps the providers; no dependency is resolved until get() is called.
  public static ToiletCleanGuidePresenter_Factory create(
      Provider<ToiletCleanGuideContract.Model> modelProvider,
      Provider<ToiletCleanGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ToiletCleanGuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // This runs the constructor only and leaves the three injected fields unset. They remain null
  // unless the member setters are applied afterwards.
  public static ToiletCleanGuidePresenter newInstance(ToiletCleanGuideContract.Model model,
      ToiletCleanGuideContract.View rootView) {
    return new ToiletCleanGuidePresenter(model, rootView);
  }
}
