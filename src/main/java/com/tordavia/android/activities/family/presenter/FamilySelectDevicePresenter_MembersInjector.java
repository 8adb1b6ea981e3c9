/*
 * Assigns the three injected fields of an existing FamilySelectDevicePresenter. injectMembers asks
 * each provider for a value once and forwards it to a static setter. The same setters are used by
 * FamilySelectDevicePresenter_Factory after construction, keeping field assignment in one place.
 * Each setter's annotation names the field it writes.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilySelectDevicePresenter_MembersInjector implements MembersInjector<FamilySelectDevicePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilySelectDevicePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<FamilySelectDevicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilySelectDevicePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The instance must already be constructed; the model and view come from the constructor, not
   * from here.
   */
  @Override
  public void injectMembers(FamilySelectDevicePresenter instance) {
    // Setting mApplication is what lets the presenter read stored families later.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * This string has to match the fully qualified name of the field assigned below.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectDevicePresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilySelectDevicePresenter instance,
      RxErrorHandler mErrorHandler) {
    // Direct assignment relies on the field being public.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectDevicePresenter.mApplication")
  public static void injectMApplication(FamilySelectDevicePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectDevicePresenter.mAppManager")
  public static void injectMAppManager(FamilySelectDevicePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
