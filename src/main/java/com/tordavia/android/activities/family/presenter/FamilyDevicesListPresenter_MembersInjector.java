/*
 * Sets the RxErrorHandler, Application and AppManager fields of an existing
 * FamilyDevicesListPresenter from three Providers. injectMembers draws one value from each
 * Provider per call and passes it to a static method that writes the matching public field. The
 * factory calls those static methods directly after construction, so both paths assign the same
 * fields in the same order. No values are kept here; every injection asks the Providers again.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Keeps Providers rather than resolved objects, so the same injector can serve many presenters.
 */
public final class FamilyDevicesListPresenter_MembersInjector implements MembersInjector<FamilyDevicesListPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyDevicesListPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only wraps the Providers; nothing is resolved at creation.
   */
  public static MembersInjector<FamilyDevicesListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyDevicesListPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(FamilyDevicesListPresenter instance) {
    // The order of these calls matters only if a Provider depends on another; here each field is
    // written independently, and a null instance throws on the first assignment.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation identifies the field written below; renaming or hiding that field breaks this
   * direct assignment.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDevicesListPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      FamilyDevicesListPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDevicesListPresenter.mApplication")
  public static void injectMApplication(
      FamilyDevicesListPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDevicesListPresenter.mAppManager")
  public static void injectMAppManager(
      FamilyDevicesListPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
