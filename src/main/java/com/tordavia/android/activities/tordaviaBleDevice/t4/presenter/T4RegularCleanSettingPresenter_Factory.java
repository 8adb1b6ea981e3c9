/*
 * Creates T4RegularCleanSettingPresenter instances entirely through its constructor, passing the
 * model, view, error handler and application taken from four providers. No member injection step
 * follows, because the presenter has no @Inject fields. Each get() call queries all four providers
 * and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularCleanSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4RegularCleanSettingPresenter_Factory implements Factory<T4RegularCleanSettingPresenter> {
  public final Provider<T4RegularCleanSettingContract.Model> modelProvider;

  public final Provider<T4RegularCleanSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4RegularCleanSettingPresenter_Factory(
      Provider<T4RegularCleanSettingContract.Model> modelProvider,
      Provider<T4RegularCleanSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4RegularCleanSettingPresenter get() {
    // The provider order matches the constructor's parameter order. Swapping the handler and
    // application providers would not compile, since their types differ.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers. They are first read when get() is called.
   */
  public static T4RegularCleanSettingPresenter_Factory create(
      Provider<T4RegularCleanSettingContract.Model> modelProvider,
      Provider<T4RegularCleanSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4RegularCleanSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction without providers, for use when the four dependencies are already at hand.
   */
  public static T4RegularCleanSettingPresenter newInstance(
      T4RegularCleanSettingContract.Model model,
      T4RegularCleanSettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new T4RegularCleanSettingPresenter(model, rootView, handler, application);
  }
}
