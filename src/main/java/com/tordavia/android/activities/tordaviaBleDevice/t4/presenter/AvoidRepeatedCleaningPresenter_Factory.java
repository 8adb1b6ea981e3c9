/*
 * Builds AvoidRepeatedCleaningPresenter instances for Dagger. The constructor stores five
 * providers. Each get() call asks the model and view providers for values and constructs the
 * presenter through newInstance. It then fills the presenter's error handler, application and app
 * manager fields through the static setters of AvoidRepeatedCleaningPresenter_MembersInjector.
 * create is the static way to obtain a factory, and newInstance builds a presenter without any
 * field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvoidRepeatedCleaningPresenter_Factory implements Factory<AvoidRepeatedCleaningPresenter> {
  /**
   * Supplies the model passed as the presenter's first constructor argument; the other four fields
   * follow the same pattern for the view and the three injected fields.
   */
  public final Provider<AvoidRepeatedCleaningContract.Model> modelProvider;

  public final Provider<AvoidRepeatedCleaningContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AvoidRepeatedCleaningPresenter_Factory(
      Provider<AvoidRepeatedCleaningContract.Model> modelProvider,
      Provider<AvoidRepeatedCleaningContract.View> rootViewProvider,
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
  public AvoidRepeatedCleaningPresenter get() {
    // Constructor values are fetched first, so the three injected fields stay unset until the
    // calls below run; each get() asks every provider again and yields a new presenter.
    AvoidRepeatedCleaningPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Uses the same static setters as the members injector, so both creation paths assign the
    // fields identically, in the order error handler, application, app manager.
    AvoidRepeatedCleaningPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AvoidRepeatedCleaningPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AvoidRepeatedCleaningPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static AvoidRepeatedCleaningPresenter_Factory create(
      Provider<AvoidRepeatedCleaningContract.Model> modelProvider,
      Provider<AvoidRepeatedCleaningContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AvoidRepeatedCleaningPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * A presenter built here keeps mErrorHandler, mApplication and mAppManager at null until
   * something injects them.
   */
  public static AvoidRepeatedCleaningPresenter newInstance(
      AvoidRepeatedCleaningContract.Model model, AvoidRepeatedCleaningContract.View rootView) {
    return new AvoidRepeatedCleaningPresenter(model, rootView);
  }
}
