/*
 * Supplies W5CleanGuidanceModel instances. get resolves the repository manager, Gson and
 * Application providers once per call and hands the values to newInstance, which runs the
 * constructor. create just wraps the three providers, so building the factory resolves nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5CleanGuidanceModel_Factory implements Factory<W5CleanGuidanceModel> {
  /**
   * Source of the repository manager that the model passes on to BaseModel.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5CleanGuidanceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5CleanGuidanceModel get() {
    // Because the providers are read on every call, each get returns a fresh model rather than a
    // shared one.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5CleanGuidanceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5CleanGuidanceModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5CleanGuidanceModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new W5CleanGuidanceModel(repositoryManager, gson, application);
  }
}
