/*
 * Builds T6WorkingTimePresenter instances for Dagger. get() takes a model and a view from their
 * providers and constructs the presenter through newInstance. It then fills the three injected
 * fields (error handler, application, app manager) through the static setters of
 * T6WorkingTimePresenter_MembersInjector. Each get() call asks every provider again, so whether
 * any dependency is shared between presenters depends on how those providers behave.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6WorkingTimePresenter_Factory implements Factory<T6WorkingTimePresenter> {
  public final Provider<T6WorkingTimeContract.Model> modelProvider;

  public final Provider<T6WorkingTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6WorkingTimePresenter_Factory(Provider<T6WorkingTimeContract.Model> modelProvider,
      Provider<T6WorkingTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6WorkingTimePresenter get() {
    // The constructor arguments come first because the field setters below need an existing
    // instance, so these steps cannot be reordered.
    T6WorkingTimePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The fields are set in the order error handler, application, app manager, each taken from its
    // own provider on this call.
    T6WorkingTimePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6WorkingTimePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6WorkingTimePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // This only stores the providers and resolves none of them; nothing is created until get() runs.
  public static T6WorkingTimePresenter_Factory create(
      Provider<T6WorkingTimeContract.Model> modelProvider,
      Provider<T6WorkingTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6WorkingTimePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // This builds the presenter from its constructor arguments alone and does not set the injected
  // fields. A caller that uses it directly must apply the member setters itself.
  public static T6WorkingTimePresenter newInstance(T6WorkingTimeContract.Model model,
      T6WorkingTimeContract.View rootView) {
    return new T6WorkingTimePresenter(model, rootView);
  }
}
