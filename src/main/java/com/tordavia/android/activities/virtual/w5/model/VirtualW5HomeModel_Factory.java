/*
 * Builds VirtualW5HomeModel objects from three providers: get() pulls the repository manager, Gson
 * and Application from their providers on every call and hands them to newInstance, which calls
 * the model's @Inject constructor. Nothing is cached here, so a single shared model per activity
 * depends on the scope applied where this factory is used.
 */
package com.tordavia.android.activities.virtual.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualW5HomeModel_Factory implements Factory<VirtualW5HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualW5HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualW5HomeModel get() {
    // Argument order must match the model constructor: repository manager, Gson, then Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static VirtualW5HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VirtualW5HomeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets a caller build the model from plain values without going through providers.
   */
  public static VirtualW5HomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new VirtualW5HomeModel(repositoryManager, gson, application);
  }
}
