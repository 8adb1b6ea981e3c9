/*
 * Fills the three @Inject fields of VirtualT6EventPlayerPresenter from providers. injectMembers
 * pulls one value from each provider and hands it to a static per-field setter; the presenter
 * factory calls those same setters directly right after construction. Each setter assigns the
 * public field directly, storing whatever value it receives.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6EventPlayerPresenter_MembersInjector
    implements MembersInjector<VirtualT6EventPlayerPresenter> {
  /**
   * Kept as providers so a fresh value is requested every time injectMembers runs.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6EventPlayerPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on that
   * interface.
   */
  public static MembersInjector<VirtualT6EventPlayerPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6EventPlayerPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(VirtualT6EventPlayerPresenter instance) {
    // Order here matches the presenter factory: error handler, application, then app manager.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified presenter field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6EventPlayerPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      VirtualT6EventPlayerPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Sets the Application that initParams later passes to DataHelper.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6EventPlayerPresenter.mApplication")
  public static void injectMApplication(
      VirtualT6EventPlayerPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Writes mAppManager, which the presenter clears again in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6EventPlayerPresenter.mAppManager")
  public static void injectMAppManager(VirtualT6EventPlayerPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
