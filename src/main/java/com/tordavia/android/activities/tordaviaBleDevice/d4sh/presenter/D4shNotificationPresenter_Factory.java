/*
 * Builds D4shNotificationPresenter instances from five providers. get constructs the presenter
 * with the model and view through newInstance. It then sets the error handler, application and app
 * manager, in that order, through the static setters of D4shNotificationPresenter_MembersInjector.
 * Because these fields are set after construction, they are still null while the constructor runs.
 * create is a static shortcut for the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shNotificationPresenter_Factory implements Factory<D4shNotificationPresenter> {
  public final Provider<D4shNotificationContract.Model> modelProvider;

  public final Provider<D4shNotificationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only keeps the providers; none is queried until get, and each get call draws new values from
   * every provider.
   */
  public D4shNotificationPresenter_Factory(Provider<D4shNotificationContract.Model> modelProvider,
      Provider<D4shNotificationContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shNotificationPresenter get() {
    // newInstance always runs the constructor, so a get call never hands back a presenter from an
    // earlier call.
    D4shNotificationPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shNotificationPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shNotificationPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shNotificationPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shNotificationPresenter_Factory create(
      Provider<D4shNotificationContract.Model> modelProvider,
      Provider<D4shNotificationContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shNotificationPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection entirely: a presenter built only here keeps mErrorHandler, mApplication
   * and mAppManager null.
   */
  public static D4shNotificationPresenter newInstance(D4shNotificationContract.Model model,
      D4shNotificationContract.View rootView) {
    return new D4shNotificationPresenter(model, rootView);
  }
}
