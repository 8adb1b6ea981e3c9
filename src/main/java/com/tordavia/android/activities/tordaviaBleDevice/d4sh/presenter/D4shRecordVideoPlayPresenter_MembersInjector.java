/*
 * Dagger members injector that fills the three @Inject fields of D4shRecordVideoPlayPresenter:
 * error handler, application and app manager. injectMembers reads one value from each provider and
 * passes it to the matching static setter. The factory calls the same setters right after
 * construction, so field injection behaves identically whichever path is used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shRecordVideoPlayPresenter_MembersInjector implements MembersInjector<D4shRecordVideoPlayPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the providers only; nothing is fetched until injectMembers runs.
   */
  public D4shRecordVideoPlayPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shRecordVideoPlayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shRecordVideoPlayPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shRecordVideoPlayPresenter instance) {
    // One value per provider per call; a second injection into the same instance replaces the
    // earlier field values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records which field the setter writes; direct assignment works because the
   * field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shRecordVideoPlayPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shRecordVideoPlayPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shRecordVideoPlayPresenter.mApplication")
  public static void injectMApplication(D4shRecordVideoPlayPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shRecordVideoPlayPresenter.mAppManager")
  public static void injectMAppManager(D4shRecordVideoPlayPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
