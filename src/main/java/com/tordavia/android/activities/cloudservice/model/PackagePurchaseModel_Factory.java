/*
 * Creates PackagePurchaseModel instances by reading the repository manager, Gson and Application
 * providers once per get call and passing them to the constructor, so each call yields a new,
 * fully initialised model. The static create builds a factory from providers, and newInstance
 * builds a model from ready values.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackagePurchaseModel_Factory implements Factory<PackagePurchaseModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PackagePurchaseModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackagePurchaseModel get() {
    // Arguments follow the constructor's parameter order (repository manager, Gson, Application),
    // and that order also decides which provider is read first.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PackagePurchaseModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PackagePurchaseModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PackagePurchaseModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new PackagePurchaseModel(repositoryManager, gson, application);
  }
}
