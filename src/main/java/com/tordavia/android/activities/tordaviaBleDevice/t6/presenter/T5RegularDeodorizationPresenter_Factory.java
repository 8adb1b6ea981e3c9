/*
 * Builds T5RegularDeodorizationPresenter objects for dependency injection from five providers: a
 * model, a view, an RxErrorHandler, the Application and an AppManager. get() first builds the
 * presenter through newInstance with the model and the view. It then sets the three remaining
 * fields through the static setters of T5RegularDeodorizationPresenter_MembersInjector, always in
 * the order error handler, application, app manager. All five providers are queried on every call
 * to get(), so sharing depends on their own scoping. create() is the static way to bundle the
 * providers into a factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T5RegularDeodorizationPresenter_Factory implements Factory<T5RegularDeodorizationPresenter> {
  public final Provider<T5RegularDeodorizationContract.Model> modelProvider;

  public final Provider<T5RegularDeodorizationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T5RegularDeodorizationPresenter_Factory(
      Provider<T5RegularDeodorizationContract.Model> modelProvider,
      Provider<T5RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T5RegularDeodorizationPresenter get() {
    // Construction has to come before field injection, so the constructor cannot rely on
    // mErrorHandler, mApplication or mAppManager.
    T5RegularDeodorizationPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These static setters are the same ones that injectMembers uses, so both paths leave the
    // presenter in the same state.
    T5RegularDeodorizationPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T5RegularDeodorizationPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T5RegularDeodorizationPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is queried until get() is called.
   */
  public static T5RegularDeodorizationPresenter_Factory create(
      Provider<T5RegularDeodorizationContract.Model> modelProvider,
      Provider<T5RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T5RegularDeodorizationPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static T5RegularDeodorizationPresenter newInstance(
      T5RegularDeodorizationContract.Model model, T5RegularDeodorizationContract.View rootView) {
    return new T5RegularDeodorizationPresenter(model, rootView);
  }
}
