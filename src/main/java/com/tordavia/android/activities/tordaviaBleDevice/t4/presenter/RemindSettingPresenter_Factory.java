/*
 * Creates RemindSettingPresenter objects for Dagger. get() builds one from the model and view
 * providers through newInstance, then assigns mErrorHandler, mApplication and mAppManager with the
 * static setters of RemindSettingPresenter_MembersInjector. create wraps five providers into a
 * factory, and newInstance skips field injection entirely.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RemindSettingPresenter_Factory implements Factory<RemindSettingPresenter> {
  /**
   * One of five providers read on each get(); the model and view providers feed the constructor,
   * and the other three feed the injected fields.
   */
  public final Provider<RemindSettingContract.Model> modelProvider;

  public final Provider<RemindSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public RemindSettingPresenter_Factory(
      Provider<RemindSettingContract.Model> modelProvider,
      Provider<RemindSettingContract.View> rootViewProvider,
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
  public RemindSettingPresenter get() {
    // Every get() reads all five providers again and returns a new presenter; its injected fields
    // stay null until the next three lines run.
    RemindSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    RemindSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    RemindSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    RemindSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static RemindSettingPresenter_Factory create(
      Provider<RemindSettingContract.Model> modelProvider,
      Provider<RemindSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new RemindSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * A presenter built here still has null mErrorHandler, mApplication and mAppManager, so they
   * must be injected before calling getAppointSchedule or addCleanReminder, which pass
   * mErrorHandler to their subscribers.
   */
  public static RemindSettingPresenter newInstance(RemindSettingContract.Model model,
      RemindSettingContract.View rootView) {
    return new RemindSettingPresenter(model, rootView);
  }
}
