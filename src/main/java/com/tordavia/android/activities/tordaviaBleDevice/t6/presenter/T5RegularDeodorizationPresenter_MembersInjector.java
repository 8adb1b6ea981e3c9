/*
 * Assigns the three @Inject fields of a T5RegularDeodorizationPresenter that already exists: its
 * RxErrorHandler, Application and AppManager. injectMembers asks each provider for one value and
 * passes it to the matching static setter. The factory calls those same setters directly right
 * after construction. Each setter writes its public field with no checks, so a null from a
 * provider is stored as is, and a later call replaces the earlier value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T5RegularDeodorizationPresenter_MembersInjector implements MembersInjector<T5RegularDeodorizationPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T5RegularDeodorizationPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T5RegularDeodorizationPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T5RegularDeodorizationPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T5RegularDeodorizationPresenter instance) {
    // Each provider is queried again on every call, so a second injection can replace the
    // presenter's handler, application and manager.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation gives the fully qualified presenter field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5RegularDeodorizationPresenter.mErrorHandler")
  public static void injectMErrorHandler(T5RegularDeodorizationPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Stores the Application. The presenter later passes it to LocalBroadcastManager when a settings
   * update succeeds.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5RegularDeodorizationPresenter.mApplication")
  public static void injectMApplication(T5RegularDeodorizationPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5RegularDeodorizationPresenter.mAppManager")
  public static void injectMAppManager(T5RegularDeodorizationPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
