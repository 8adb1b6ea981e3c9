/*
 * Builds D4shAlarmTimePresenter instances for the dependency graph. get() takes a model and view
 * from their providers and calls the two-argument constructor. It then fills the three @Inject
 * fields through the static setters of D4shAlarmTimePresenter_MembersInjector. Because those
 * fields are set only after construction, the constructor cannot rely on mErrorHandler,
 * mApplication or mAppManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shAlarmTimePresenter_Factory implements Factory<D4shAlarmTimePresenter> {
  /**
   * Providers are held rather than values, so each get() call pulls its dependencies from them at
   * that moment.
   */
  public final Provider<D4shAlarmTimeContract.Model> modelProvider;

  public final Provider<D4shAlarmTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shAlarmTimePresenter_Factory(
      Provider<D4shAlarmTimeContract.Model> modelProvider,
      Provider<D4shAlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shAlarmTimePresenter get() {
    // newInstance calls new, so every get() returns a separate presenter. Its injected fields stay
    // null until the three lines below run.
    D4shAlarmTimePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shAlarmTimePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shAlarmTimePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shAlarmTimePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shAlarmTimePresenter_Factory create(
      Provider<D4shAlarmTimeContract.Model> modelProvider,
      Provider<D4shAlarmTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shAlarmTimePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter from constructor arguments only. A caller using this directly must set the
   * three injected fields itself.
   */
  public static D4shAlarmTimePresenter newInstance(D4shAlarmTimeContract.Model model,
      D4shAlarmTimeContract.View rootView) {
    return new D4shAlarmTimePresenter(model, rootView);
  }
}
