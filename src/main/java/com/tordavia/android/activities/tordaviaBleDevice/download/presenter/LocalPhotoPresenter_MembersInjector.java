/*
 * Sets the error handler, Application and AppManager fields on an existing LocalPhotoPresenter.
 * injectMembers asks each of the three stored providers for one value and writes it through the
 * matching static setter. LocalPhotoPresenter_Factory calls these public setters directly after
 * construction instead of going through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalPhotoPresenter_MembersInjector implements MembersInjector<LocalPhotoPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalPhotoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<LocalPhotoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalPhotoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(LocalPhotoPresenter instance) {
    // Every call takes fresh values from the providers, so calling it again may replace the fields
    // with different instances, depending on the provider bindings.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalPhotoPresenter.mErrorHandler")
  public static void injectMErrorHandler(LocalPhotoPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Plain assignment into the presenter's field; the annotation names the exact field, which
    // must stay non-private for this write to compile.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalPhotoPresenter.mApplication")
  public static void injectMApplication(LocalPhotoPresenter instance, Application mApplication) {
    // initParams reads this field to reach external storage, so it must be set before that method
    // runs.
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalPhotoPresenter.mAppManager")
  public static void injectMAppManager(LocalPhotoPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
