/*
 * Writes the injected fields of an existing ThemeSettingPresenter. injectMembers takes one value
 * from each stored Provider and hands it to a static setter that assigns the package-visible
 * field. ThemeSettingPresenter_Factory also calls these same setters right after construction, so
 * both paths set the fields identically.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ThemeSettingPresenter_MembersInjector
    implements MembersInjector<ThemeSettingPresenter> {
  /**
   * Providers are held, not values, so each injection may get a new or shared object depending on
   * the binding's scope.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ThemeSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only wraps the providers; nothing is fetched here.
   */
  public static MembersInjector<ThemeSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ThemeSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ThemeSettingPresenter instance) {
    // Fields are set in this order. An exception from a provider leaves the later fields
    // unassigned.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the field that this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.ThemeSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(ThemeSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.ThemeSettingPresenter.mApplication")
  public static void injectMApplication(ThemeSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.ThemeSettingPresenter.mAppManager")
  public static void injectMAppManager(ThemeSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
