/*
 * Turns a CloudServiceWebViewModel from modelProvider into the web-view contract's Model by
 * passing it through the module. get and the static helper share one path: fetch the model, call
 * the module method, then reject null.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;
import com.tordavia.android.activities.cloudservice.model.CloudServiceWebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudServiceWebViewModule_ProvideCloudServiceWebViewModelFactory implements Factory<CloudServiceWebViewContract.Model> {
  /**
   * Supplies the provide method that maps the concrete model to the interface.
   */
  public final CloudServiceWebViewModule module;

  /**
   * Read on every get; no model is kept in this factory between calls.
   */
  public final Provider<CloudServiceWebViewModel> modelProvider;

  public CloudServiceWebViewModule_ProvideCloudServiceWebViewModelFactory(
      CloudServiceWebViewModule module, Provider<CloudServiceWebViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CloudServiceWebViewContract.Model get() {
    return provideCloudServiceWebViewModel(module, modelProvider.get());
  }

  /**
   * Convenience constructor wrapper taking the same two arguments.
   */
  public static CloudServiceWebViewModule_ProvideCloudServiceWebViewModelFactory create(
      CloudServiceWebViewModule module, Provider<CloudServiceWebViewModel> modelProvider) {
    return new CloudServiceWebViewModule_ProvideCloudServiceWebViewModelFactory(module, modelProvider);
  }

  /**
   * Dagger's Preconditions.checkNotNull throws a NullPointerException with the message when the
   * module returns null.
   */
  public static CloudServiceWebViewContract.Model provideCloudServiceWebViewModel(
      CloudServiceWebViewModule instance, CloudServiceWebViewModel model) {
    return Preconditions.checkNotNull(instance.provideCloudServiceWebViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
