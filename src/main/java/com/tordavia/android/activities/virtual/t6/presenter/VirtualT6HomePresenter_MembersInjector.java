/*
 * Sets the three @Inject fields of VirtualT6HomePresenter from providers. injectMembers takes one
 * value from each provider and forwards it to a static setter per field;
 * VirtualT6HomePresenter_Factory calls those setters itself after constructing the presenter. Each
 * setter writes the public field as given, null included.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6HomePresenter_MembersInjector
    implements MembersInjector<VirtualT6HomePresenter> {
  /**
   * Providers are held, not values, so each injectMembers call asks for fresh ones.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6HomePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Exposes the injector only through the MembersInjector interface.
   */
  public static MembersInjector<VirtualT6HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6HomePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(VirtualT6HomePresenter instance) {
    // Same order as the factory uses: error handler, application, app manager.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Names the fully qualified presenter field that this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6HomePresenter.mErrorHandler")
  public static void injectMErrorHandler(VirtualT6HomePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Supplies the Application that initParams uses to read the stored snapshot.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6HomePresenter.mApplication")
  public static void injectMApplication(VirtualT6HomePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Writes mAppManager, which onDestroy clears again.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6HomePresenter.mAppManager")
  public static void injectMAppManager(VirtualT6HomePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
