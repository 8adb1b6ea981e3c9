/*
 * Builds EditWfiInfoPresenter instances for Dagger from four providers. get reads each provider on
 * every call and hands the values to newInstance in constructor order. newInstance calls the
 * presenter's @Inject constructor directly. create is a static shortcut for the factory
 * constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.EditWfiInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A creator is used to inject the product specific data object instance
 */
public  final class EditWfiInfoPresenter_Factory implements Factory<EditWfiInfoPresenter> {
  /**
   * One provider per constructor parameter; none of them is cached by this factory.
   */
  public final Provider<EditWfiInfoContract.Model> modelProvider;
  public final Provider<EditWfiInfoContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> handlerProvider;
  public final Provider<Application> applicationProvider;

  public EditWfiInfoPresenter_Factory(Provider<EditWfiInfoContract.Model> modelProvider, Provider<EditWfiInfoContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditWfiInfoPresenter get() {
    // The order model, view, handler, Application must match the presenter constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

   /**
    * Accepts the same four providers as the constructor and just forwards them.
    */
   public static EditWfiInfoPresenter_Factory create(Provider<EditWfiInfoContract.Model> modelProvider, Provider<EditWfiInfoContract.View> rootViewProvider, Provider<RxErrorHandler> handler, Provider<Application> applicationProvider) {
    return new EditWfiInfoPresenter_Factory(modelProvider, rootViewProvider, handler, applicationProvider);
  }

  /**
   * Usable without providers, given already-resolved values.
   */
  public static EditWfiInfoPresenter newInstance(EditWfiInfoContract.Model model, EditWfiInfoContract.View rootView, RxErrorHandler handler, Application applicationProvider) {
    return new EditWfiInfoPresenter(model, rootView, handler, applicationProvider);
  }
}
