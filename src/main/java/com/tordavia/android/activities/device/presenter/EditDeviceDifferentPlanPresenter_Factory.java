/*
 * Builds EditDeviceDifferentPlanPresenter objects for Dagger. It holds one provider for each of
 * the presenter's constructor arguments: model, view, RxErrorHandler and Application. get()
 * resolves all four providers on every call and passes the results through newInstance to the
 * presenter constructor. create wraps the constructor so a factory can be built from providers,
 * and newInstance is the single place where the presenter is constructed.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditDeviceDifferentPlanPresenter_Factory implements Factory<EditDeviceDifferentPlanPresenter> {
  public final Provider<EditDeviceDifferentPlanContract.Model> modelProvider;

  public final Provider<EditDeviceDifferentPlanContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * The four providers are stored without any checks, so a null provider only fails later, when
   * get() calls it.
   */
  public EditDeviceDifferentPlanPresenter_Factory(
      Provider<EditDeviceDifferentPlanContract.Model> modelProvider,
      Provider<EditDeviceDifferentPlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceDifferentPlanPresenter get() {
    // The argument order here must match the order of the presenter constructor's parameters:
    // model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static EditDeviceDifferentPlanPresenter_Factory create(
      Provider<EditDeviceDifferentPlanContract.Model> modelProvider,
      Provider<EditDeviceDifferentPlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new EditDeviceDifferentPlanPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a presenter can be built without going
   * through any Provider.
   */
  public static EditDeviceDifferentPlanPresenter newInstance(EditDeviceDifferentPlanContract.Model model, EditDeviceDifferentPlanContract.View rootView, RxErrorHandler handler, Application application) {
    return new EditDeviceDifferentPlanPresenter(model, rootView, handler, application);
  }
}
