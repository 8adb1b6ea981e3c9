/*
 * Supplies HomePageModel objects by taking the repository manager, Gson and Application from their
 * providers and passing them, in that order, to HomePageModel's three-argument constructor. No
 * members-injection step follows construction. create() bundles the providers into a factory, and
 * newInstance() builds a model from ready values.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePageModel_Factory implements Factory<HomePageModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HomePageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomePageModel get() {
    // Every call reads all three providers afresh, so sharing between calls depends on how the
    // providers are scoped.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HomePageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomePageModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HomePageModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HomePageModel(repositoryManager, gson, application);
  }
}
