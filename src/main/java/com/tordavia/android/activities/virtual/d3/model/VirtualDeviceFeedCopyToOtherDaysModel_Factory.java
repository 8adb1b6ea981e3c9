/*
 * Builds VirtualDeviceFeedCopyToOtherDaysModel from providers for the repository manager, Gson and
 * Application. create only stores the three providers. get() resolves them and hands the values to
 * newInstance, which calls the model constructor, so each get() returns a separate model.
 * newInstance can be used directly when the three values are already at hand.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualDeviceFeedCopyToOtherDaysModel_Factory implements Factory<VirtualDeviceFeedCopyToOtherDaysModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualDeviceFeedCopyToOtherDaysModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualDeviceFeedCopyToOtherDaysModel get() {
    // Providers are resolved in constructor order on each call. Any scoping that would reuse one
    // model has to sit around this factory, because the factory itself keeps no instance.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static VirtualDeviceFeedCopyToOtherDaysModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VirtualDeviceFeedCopyToOtherDaysModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static VirtualDeviceFeedCopyToOtherDaysModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new VirtualDeviceFeedCopyToOtherDaysModel(repositoryManager, gson, application);
  }
}
