/*
 * Creates CloudServiceTransferModel instances by pulling one value from each of three providers
 * and passing all of them to the constructor, so nothing is set after construction. Every get call
 * yields a new model. create and newInstance are static entry points that build either the factory
 * or the model without an existing factory.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudServiceTransferModel_Factory implements Factory<CloudServiceTransferModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CloudServiceTransferModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CloudServiceTransferModel get() {
    // Providers are read in constructor-argument order: repository manager, then Gson, then
    // Application. If any provider throws, no model is built.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CloudServiceTransferModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CloudServiceTransferModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CloudServiceTransferModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new CloudServiceTransferModel(repositoryManager, gson, application);
  }
}
