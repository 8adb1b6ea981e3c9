/*
 * Assigns the three injected fields of an existing T6WorkingTimePresenter. injectMembers reads one
 * value from each provider and passes it to a static setter. The presenter factory also calls
 * those same static setters directly right after construction. Each setter writes its field by
 * direct assignment, so the fields must stay reachable from this package. The
 * InjectedFieldSignature strings name the field each setter targets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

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
public final class T6WorkingTimePresenter_MembersInjector implements MembersInjector<T6WorkingTimePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6WorkingTimePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // This wraps the providers without resolving any of them; values are fetched only when
  // injectMembers runs.
  public static MembersInjector<T6WorkingTimePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6WorkingTimePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6WorkingTimePresenter instance) {
    // Each provider is queried once per call, so calling this twice on one presenter overwrites
    // all three fields with the providers' newer results.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // This is a plain assignment with no null check, so a null from the provider leaves the field
  // null.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WorkingTimePresenter.mErrorHandler")
  public static void injectMErrorHandler(T6WorkingTimePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WorkingTimePresenter.mApplication")
  public static void injectMApplication(T6WorkingTimePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WorkingTimePresenter.mAppManager")
  public static void injectMAppManager(T6WorkingTimePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
