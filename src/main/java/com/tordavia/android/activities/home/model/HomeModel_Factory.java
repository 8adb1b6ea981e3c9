/*
 * Supplies HomeModel objects by taking the repository manager, Gson and Application from their
 * providers and passing all three to HomeModel's injected constructor. No separate field injection
 * follows, because the constructor receives every dependency. create() wraps the three providers
 * in a factory, and newInstance() lets callers construct a HomeModel directly from values they
 * already hold.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeModel get() {
    // Each get() queries every provider, so a new HomeModel is made per call unless scoping is
    // applied outside this class.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HomeModel(repositoryManager, gson, application);
  }
}
