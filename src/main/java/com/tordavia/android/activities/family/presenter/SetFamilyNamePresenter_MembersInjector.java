/*
 * Writes the three injected fields of an existing SetFamilyNamePresenter. injectMembers takes a
 * value from each stored Provider and passes it to a static setter that assigns the
 * package-visible field. SetFamilyNamePresenter_Factory also calls these setters directly right
 * after it constructs a presenter, so both paths fill the same fields the same way.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SetFamilyNamePresenter_MembersInjector
    implements MembersInjector<SetFamilyNamePresenter> {
  /**
   * Each injection asks these providers again; whether the same object comes back depends on the
   * binding's scope.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public SetFamilyNamePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static MembersInjector<SetFamilyNamePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SetFamilyNamePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(SetFamilyNamePresenter instance) {
    // The order is error handler, application, app manager. If a provider throws, the fields after
    // it are left unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.SetFamilyNamePresenter.mErrorHandler")
  public static void injectMErrorHandler(SetFamilyNamePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.SetFamilyNamePresenter.mApplication")
  public static void injectMApplication(SetFamilyNamePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.SetFamilyNamePresenter.mAppManager")
  public static void injectMAppManager(SetFamilyNamePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
