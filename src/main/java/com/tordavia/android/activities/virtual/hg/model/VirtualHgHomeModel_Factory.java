/*
 * Dagger factory that builds VirtualHgHomeModel from three providers: the repository manager, Gson
 * and Application, in the order the constructor takes them.
 */
package com.tordavia.android.activities.virtual.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VirtualHgHomeModel_Factory implements Factory<VirtualHgHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualHgHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Reads each provider once per call and constructs a fresh model, so every get() yields a new
  // instance and no instance is kept here.
  @Override
  public VirtualHgHomeModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  // Static entry point that only wraps the given providers; nothing is resolved until get() runs.
  public static VirtualHgHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VirtualHgHomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Constructs the model directly from ready values without providers, passing the arguments in
  // the order the constructor declares.
  public static VirtualHgHomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new VirtualHgHomeModel(repositoryManager, gson, application);
  }
}
