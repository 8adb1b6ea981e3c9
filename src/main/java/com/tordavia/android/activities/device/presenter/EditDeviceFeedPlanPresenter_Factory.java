/*
 * Builds EditDeviceFeedPlanPresenter instances for Dagger from four providers. get asks every
 * provider for a value on each call and passes the values to newInstance in constructor order:
 * model, view, error handler, Application. create only wraps the providers in a new factory.
 * newInstance calls the presenter's @Inject constructor directly, so a presenter can also be built
 * from plain values.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A creator is used to inject the product specific data object instance
 */
public  final class EditDeviceFeedPlanPresenter_Factory implements Factory<EditDeviceFeedPlanPresenter> {
  /**
   * Each provider is read on every get call, so each presenter receives whatever value its
   * provider returns at that moment.
   */
  public final Provider<EditDeviceFeedPlanContract.Model> modelProvider;
  public final Provider<EditDeviceFeedPlanContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> handlerProvider;
  public final Provider<Application> applicationProvider;

  public EditDeviceFeedPlanPresenter_Factory(Provider<EditDeviceFeedPlanContract.Model> modelProvider, Provider<EditDeviceFeedPlanContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceFeedPlanPresenter get() {
    // The argument order here must match the presenter constructor's parameter order.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

   /**
    * Static entry point that takes the same four providers as the constructor.
    */
   public static EditDeviceFeedPlanPresenter_Factory create(Provider<EditDeviceFeedPlanContract.Model> modelProvider, Provider<EditDeviceFeedPlanContract.View> rootViewProvider, Provider<RxErrorHandler> handler, Provider<Application> applicationProvider) {
    return new EditDeviceFeedPlanPresenter_Factory(modelProvider, rootViewProvider, handler, applicationProvider);
  }

  /**
   * The last parameter is an Application value, not a provider, despite its name.
   */
  public static EditDeviceFeedPlanPresenter newInstance(EditDeviceFeedPlanContract.Model model, EditDeviceFeedPlanContract.View rootView, RxErrorHandler handler, Application applicationProvider) {
    return new EditDeviceFeedPlanPresenter(model, rootView, handler, applicationProvider);
  }
}
