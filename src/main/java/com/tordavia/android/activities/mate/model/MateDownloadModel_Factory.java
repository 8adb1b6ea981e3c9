/*
 * Builds MateDownloadModel instances from three providers, one for each constructor argument.
 * create wraps the providers in a factory. Each get call takes one value from every provider, in
 * constructor order, and passes them to newInstance, which calls the constructor directly.
 */
package com.tordavia.android.activities.mate.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MateDownloadModel_Factory implements Factory<MateDownloadModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public MateDownloadModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MateDownloadModel get() {
    // Each call constructs a new model, and the factory keeps no reference to it.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static MateDownloadModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MateDownloadModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MateDownloadModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new MateDownloadModel(repositoryManager, gson, application);
  }
}
