/*
 * Fills the three field-injected dependencies of an already constructed
 * AvoidRepeatedCleaningPresenter. injectMembers reads one value from each stored provider and
 * hands it to a static setter. AvoidRepeatedCleaningPresenter_Factory also calls those setters
 * directly, so both creation paths assign the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvoidRepeatedCleaningPresenter_MembersInjector implements MembersInjector<AvoidRepeatedCleaningPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AvoidRepeatedCleaningPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static entry point; the providers are only stored and are not read until injectMembers runs.
   */
  public static MembersInjector<AvoidRepeatedCleaningPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AvoidRepeatedCleaningPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AvoidRepeatedCleaningPresenter instance) {
    // Each provider is queried once per call, in the order error handler, application, app
    // manager; calling this twice replaces all three fields with fresh provider values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this setter writes; direct assignment from another
   * class works because the target field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.AvoidRepeatedCleaningPresenter.mErrorHandler")
  public static void injectMErrorHandler(AvoidRepeatedCleaningPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.AvoidRepeatedCleaningPresenter.mApplication")
  public static void injectMApplication(AvoidRepeatedCleaningPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.AvoidRepeatedCleaningPresenter.mAppManager")
  public static void injectMAppManager(AvoidRepeatedCleaningPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
