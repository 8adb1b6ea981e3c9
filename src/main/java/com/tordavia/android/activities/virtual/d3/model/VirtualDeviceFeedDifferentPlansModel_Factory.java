/*
 * Builds VirtualDeviceFeedDifferentPlansModel from repository manager, Gson and Application
 * providers. create only wraps the providers, and each get() resolves them and passes the values
 * to newInstance, which calls the constructor. No model is cached here, so every get() returns a
 * new one.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualDeviceFeedDifferentPlansModel_Factory implements Factory<VirtualDeviceFeedDifferentPlansModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualDeviceFeedDifferentPlansModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualDeviceFeedDifferentPlansModel get() {
    // The arguments follow the constructor's parameter order: the repository manager first, then
    // Gson, then Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static VirtualDeviceFeedDifferentPlansModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VirtualDeviceFeedDifferentPlansModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers, so the caller must supply all three values itself.
   */
  public static VirtualDeviceFeedDifferentPlansModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new VirtualDeviceFeedDifferentPlansModel(repositoryManager, gson, application);
  }
}
