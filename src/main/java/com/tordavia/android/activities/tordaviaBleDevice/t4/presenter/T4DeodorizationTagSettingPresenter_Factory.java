/*
 * Creates T4DeodorizationTagSettingPresenter instances for Dagger. It holds one provider for each
 * constructor argument, and get reads all four and passes them to newInstance, which calls the
 * injected constructor. Because nothing is stored between calls, each get returns a new presenter,
 * and any scoping has to be applied by whatever calls this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeodorizationTagSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4DeodorizationTagSettingPresenter_Factory implements Factory<T4DeodorizationTagSettingPresenter> {
  public final Provider<T4DeodorizationTagSettingContract.Model> modelProvider;

  public final Provider<T4DeodorizationTagSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4DeodorizationTagSettingPresenter_Factory(
      Provider<T4DeodorizationTagSettingContract.Model> modelProvider,
      Provider<T4DeodorizationTagSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4DeodorizationTagSettingPresenter get() {
    // Each get reads every provider again, so the values are whatever those providers return on
    // that call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers, without calling get on them. No presenter is built until get runs.
   */
  public static T4DeodorizationTagSettingPresenter_Factory create(
      Provider<T4DeodorizationTagSettingContract.Model> modelProvider,
      Provider<T4DeodorizationTagSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4DeodorizationTagSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from ready values without providers. It passes them to the constructor in
   * the same order get uses.
   */
  public static T4DeodorizationTagSettingPresenter newInstance(
      T4DeodorizationTagSettingContract.Model model,
      T4DeodorizationTagSettingContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new T4DeodorizationTagSettingPresenter(model, rootView, handler, application);
  }
}
