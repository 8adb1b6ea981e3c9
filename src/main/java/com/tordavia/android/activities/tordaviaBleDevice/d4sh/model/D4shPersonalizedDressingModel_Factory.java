/*
 * Creates a D4shPersonalizedDressingModel by passing the repository manager to its constructor. It
 * then writes Gson and Application into the model's public fields via
 * D4shPersonalizedDressingModel_MembersInjector. Each get() call reads all three providers and
 * builds a new model object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shPersonalizedDressingModel_Factory implements Factory<D4shPersonalizedDressingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shPersonalizedDressingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shPersonalizedDressingModel get() {
    // The instance must exist before its fields can be filled, which fixes this order. If the two
    // injector calls were dropped, the model's mGson and mApplication would stay null.
    D4shPersonalizedDressingModel instance = newInstance(repositoryManagerProvider.get());
    D4shPersonalizedDressingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shPersonalizedDressingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shPersonalizedDressingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shPersonalizedDressingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Static, so a caller holding a repository manager can build the model directly. The result has
   * no field injection yet.
   */
  public static D4shPersonalizedDressingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shPersonalizedDressingModel(repositoryManager);
  }
}
