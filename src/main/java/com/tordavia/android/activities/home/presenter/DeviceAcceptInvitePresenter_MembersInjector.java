package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceAcceptInvitePresenter_MembersInjector implements MembersInjector<DeviceAcceptInvitePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceAcceptInvitePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<DeviceAcceptInvitePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceAcceptInvitePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(DeviceAcceptInvitePresenter instance) {
    // Each call reads its providers again, so repeated injection may assign new objects.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The signature names the target field; renaming the field in the presenter requires a matching
   * change here.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.DeviceAcceptInvitePresenter.mErrorHandler")
  public static void injectMErrorHandler(DeviceAcceptInvitePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.DeviceAcceptInvitePresenter.mApplication")
  public static void injectMApplication(DeviceAcceptInvitePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.DeviceAcceptInvitePresenter.mAppManager")
  public static void injectMAppManager(DeviceAcceptInvitePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
