/*
 * Fills the presenter's three field-injected members: the error handler, the application and the
 * app manager. Each value is taken from its own Provider when injectMembers runs. The static
 * per-field setters assign each field directly, and the factory calls them after construction.
 * Because injection only writes the fields, running it again replaces any values set earlier,
 * including those the presenter cleared in onDestroy.
 */
package com.tordavia.android.activities.virtual.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class VirtualHgStartOzonePresenter_MembersInjector implements MembersInjector<VirtualHgStartOzonePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualHgStartOzonePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<VirtualHgStartOzonePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualHgStartOzonePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each provider is asked once per call, in the same order the factory uses.
   */
  @Override
  public void injectMembers(VirtualHgStartOzonePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The instance is changed in place and
   * nothing is returned.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.hg.presenter.VirtualHgStartOzonePresenter.mErrorHandler")
  public static void injectMErrorHandler(VirtualHgStartOzonePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.hg.presenter.VirtualHgStartOzonePresenter.mApplication")
  public static void injectMApplication(VirtualHgStartOzonePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.hg.presenter.VirtualHgStartOzonePresenter.mAppManager")
  public static void injectMAppManager(VirtualHgStartOzonePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
