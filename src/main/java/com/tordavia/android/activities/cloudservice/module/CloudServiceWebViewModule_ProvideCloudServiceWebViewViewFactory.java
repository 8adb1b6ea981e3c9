/*
 * Returns the web-view screen's View to Dagger by reading it through the module's provide method,
 * with a null check in between.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudServiceWebViewModule_ProvideCloudServiceWebViewViewFactory implements Factory<CloudServiceWebViewContract.View> {
  public final CloudServiceWebViewModule module;

  public CloudServiceWebViewModule_ProvideCloudServiceWebViewViewFactory(
      CloudServiceWebViewModule module) {
    this.module = module;
  }

  /**
   * Each call rereads the module rather than storing the View itself.
   */
  @Override
  public CloudServiceWebViewContract.View get() {
    return provideCloudServiceWebViewView(module);
  }

  public static CloudServiceWebViewModule_ProvideCloudServiceWebViewViewFactory create(
      CloudServiceWebViewModule module) {
    return new CloudServiceWebViewModule_ProvideCloudServiceWebViewViewFactory(module);
  }

  /**
   * A module built with a null View makes this throw a NullPointerException carrying the message.
   */
  public static CloudServiceWebViewContract.View provideCloudServiceWebViewView(
      CloudServiceWebViewModule instance) {
    return Preconditions.checkNotNull(instance.provideCloudServiceWebViewView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
