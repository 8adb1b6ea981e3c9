/*
 * Builds UseInstructionPresenter in two steps. The constructor takes only the model and the view.
 * Then the error handler, Application and AppManager are written into the instance's fields
 * through static setters on UseInstructionPresenter_MembersInjector. Those three fields stay unset
 * while the constructor runs and are filled before get returns. Each get call reads every provider
 * once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UseInstructionPresenter_Factory implements Factory<UseInstructionPresenter> {
  public final Provider<UseInstructionContract.Model> modelProvider;

  public final Provider<UseInstructionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public UseInstructionPresenter_Factory(
      Provider<UseInstructionContract.Model> modelProvider,
      Provider<UseInstructionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public UseInstructionPresenter get() {
    // The instance must exist before its fields can be injected, so code in the presenter's
    // constructor cannot rely on the three injected fields.
    UseInstructionPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in a fixed order: error handler, then Application, then AppManager. All three
    // are set before the instance is handed out.
    UseInstructionPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    UseInstructionPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    UseInstructionPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static UseInstructionPresenter_Factory create(
      Provider<UseInstructionContract.Model> modelProvider,
      Provider<UseInstructionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new UseInstructionPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose handler, Application and AppManager fields are still unset. Callers
   * must inject them afterwards, as get does.
   */
  public static UseInstructionPresenter newInstance(UseInstructionContract.Model model,
      UseInstructionContract.View rootView) {
    return new UseInstructionPresenter(model, rootView);
  }
}
