/*
 * Fills the three public injected fields of FamilyAddDevicePresenter (the error handler, the
 * Application and the AppManager) from providers. injectMembers takes one value from each provider
 * and assigns it through a static helper per field. The presenter's factory calls the same static
 * helpers right after construction, so both routes set the fields the same way.
 */
package com.tordavia.android.activities.family.presenter;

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
public final class FamilyAddDevicePresenter_MembersInjector implements MembersInjector<FamilyAddDevicePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAddDevicePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<FamilyAddDevicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAddDevicePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Each call fetches values from the providers again, so injecting the same presenter twice
  // replaces the fields with whatever the providers return at that time; the presenter's onDestroy
  // later nulls all three.
  @Override
  public void injectMembers(FamilyAddDevicePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records the full name of the field this helper writes. The direct assignment
  // works because the field is non-private and this class shares the presenter's package.
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddDevicePresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilyAddDevicePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddDevicePresenter.mApplication")
  public static void injectMApplication(FamilyAddDevicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddDevicePresenter.mAppManager")
  public static void injectMAppManager(FamilyAddDevicePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
