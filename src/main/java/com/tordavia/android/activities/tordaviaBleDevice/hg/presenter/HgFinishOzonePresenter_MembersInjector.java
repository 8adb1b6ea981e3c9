/*
 * Sets HgFinishOzonePresenter's injected fields on an instance that already exists. injectMembers
 * takes one value from each stored Provider and passes it to that field's static setter.
 * HgFinishOzonePresenter_Factory calls the same static setters directly, so both paths write the
 * fields the same way. Each setter assigns a field directly, which only works because those fields
 * are not private.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgFinishOzonePresenter_MembersInjector implements MembersInjector<HgFinishOzonePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HgFinishOzonePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns the interface type, so callers rely only on MembersInjector and not on this class.
   */
  public static MembersInjector<HgFinishOzonePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HgFinishOzonePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(HgFinishOzonePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, tying it to
   * HgFinishOzonePresenter.mErrorHandler.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishOzonePresenter.mErrorHandler")
  public static void injectMErrorHandler(HgFinishOzonePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Writes the field with no null check, so a null value here leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishOzonePresenter.mApplication")
  public static void injectMApplication(HgFinishOzonePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Like the other setters, it can be called alone, which lets the factory set fields one at a
   * time.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishOzonePresenter.mAppManager")
  public static void injectMAppManager(HgFinishOzonePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
