/*
 * Creates HomeShoppingPresenter instances in two steps. The constructor receives only the model
 * and view, and then the three @Inject fields are filled through the static setters of
 * HomeShoppingPresenter_MembersInjector. Five providers are held, one per dependency, and each
 * get() resolves all five again. create builds the factory from providers, while newInstance
 * performs only the constructor step and leaves the injected fields null.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.HomeShoppingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeShoppingPresenter_Factory implements Factory<HomeShoppingPresenter> {
  public final Provider<HomeShoppingContract.Model> modelProvider;

  public final Provider<HomeShoppingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HomeShoppingPresenter_Factory(
      Provider<HomeShoppingContract.Model> modelProvider,
      Provider<HomeShoppingContract.View> rootViewProvider,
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
  public HomeShoppingPresenter get() {
    // Construction must come first because the field setters need an existing instance. The error
    // handler, Application and AppManager are set only after the constructor returns, so the
    // constructor body cannot use them.
    HomeShoppingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    HomeShoppingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    HomeShoppingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    HomeShoppingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The presenter returned here has all three fields assigned, unlike one obtained from
    // newInstance alone.
    return instance;
  }

  public static HomeShoppingPresenter_Factory create(
      Provider<HomeShoppingContract.Model> modelProvider,
      Provider<HomeShoppingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HomeShoppingPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static HomeShoppingPresenter newInstance(
      HomeShoppingContract.Model model, HomeShoppingContract.View rootView) {
    return new HomeShoppingPresenter(model, rootView);
  }
}
