/*
 * Sets the three injected fields of a CTW3ReplacementGuidePresenter that already exists: an
 * RxErrorHandler, the Application and the AppManager. The injector keeps one Provider per field,
 * passed to the constructor or to create. injectMembers pulls one value from each provider and
 * hands it to the matching static setter. The static setters can also be called on their own with
 * ready values, so filling these fields does not require an injector object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3ReplacementGuidePresenter_MembersInjector implements MembersInjector<CTW3ReplacementGuidePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3ReplacementGuidePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3ReplacementGuidePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3ReplacementGuidePresenter_MembersInjector(mErrorHandlerProvider,mApplicationProvider,mAppManagerProvider);
  }

  /**
   * Calls get() on each provider once per call, so whether two presenters share an error handler
   * depends on how that provider was built, not on this code. The three assignments are
   * independent of each other, so their order does not matter.
   */
  @Override
  public void injectMembers(CTW3ReplacementGuidePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation string names the presenter field that this setter writes. The direct assignment
   * needs that field to be visible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3ReplacementGuidePresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3ReplacementGuidePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3ReplacementGuidePresenter.mApplication")
  public static void injectMApplication(CTW3ReplacementGuidePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3ReplacementGuidePresenter.mAppManager")
  public static void injectMAppManager(CTW3ReplacementGuidePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
