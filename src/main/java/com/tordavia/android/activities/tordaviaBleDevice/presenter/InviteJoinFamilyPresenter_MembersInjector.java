/*
 * Dagger members injector that writes the three field-injected dependencies of
 * InviteJoinFamilyPresenter into an existing instance. Each static inject method assigns one
 * public field, and InviteJoinFamilyPresenter_Factory calls the same methods, so both paths set
 * the fields the same way. injectMembers calls all three with fresh values from its providers. The
 * InjectedFieldSignature annotations name the exact field each method targets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InviteJoinFamilyPresenter_MembersInjector implements MembersInjector<InviteJoinFamilyPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public InviteJoinFamilyPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<InviteJoinFamilyPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new InviteJoinFamilyPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(InviteJoinFamilyPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.InviteJoinFamilyPresenter.mErrorHandler")
  public static void injectMErrorHandler(InviteJoinFamilyPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.InviteJoinFamilyPresenter.mApplication")
  public static void injectMApplication(InviteJoinFamilyPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.InviteJoinFamilyPresenter.mAppManager")
  public static void injectMAppManager(InviteJoinFamilyPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
