/*
 * Builds the presenter for Dagger by calling the constructor with the model and view, and then
 * filling the three field-injected members. Each dependency comes from its own Provider, held from
 * construction and read on every get call, so each instance receives whatever those providers
 * return at that moment. The field steps reuse the static setters in the members injector rather
 * than assigning fields directly.
 */
package com.tordavia.android.activities.virtual.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class VirtualHgStartOzonePresenter_Factory implements Factory<VirtualHgStartOzonePresenter> {
  public final Provider<VirtualHgStartOzoneContract.Model> modelProvider;

  public final Provider<VirtualHgStartOzoneContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualHgStartOzonePresenter_Factory(
      Provider<VirtualHgStartOzoneContract.Model> modelProvider,
      Provider<VirtualHgStartOzoneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Constructor arguments are resolved first, then the fields are set in a fixed order: error
   * handler, application, app manager. The instance is returned only after all three are set.
   */
  @Override
  public VirtualHgStartOzonePresenter get() {
    VirtualHgStartOzonePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    VirtualHgStartOzonePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    VirtualHgStartOzonePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    VirtualHgStartOzonePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * A static entry point that just wraps the five providers. Nothing is resolved until get is
   * called.
   */
  public static VirtualHgStartOzonePresenter_Factory create(
      Provider<VirtualHgStartOzoneContract.Model> modelProvider,
      Provider<VirtualHgStartOzoneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualHgStartOzonePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from the constructor arguments alone, so the three field-injected members
   * stay null until they are set separately.
   */
  public static VirtualHgStartOzonePresenter newInstance(VirtualHgStartOzoneContract.Model model,
      VirtualHgStartOzoneContract.View rootView) {
    return new VirtualHgStartOzonePresenter(model, rootView);
  }
}
