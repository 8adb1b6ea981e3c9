/*
 * Creates ControlFoodMainModel objects. get takes a repository manager from its provider and
 * builds the model with newInstance. It then sets mGson and mApplication using the static setters
 * of ControlFoodMainModel_MembersInjector. A fresh model comes back on every get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlFoodMainModel_Factory implements Factory<ControlFoodMainModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodMainModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ControlFoodMainModel get() {
    // The fields are still null while the constructor runs, since injection happens only after
    // newInstance returns.
    ControlFoodMainModel instance = newInstance(repositoryManagerProvider.get());
    ControlFoodMainModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ControlFoodMainModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ControlFoodMainModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ControlFoodMainModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * newInstance skips the providers and the field setup entirely, so a model built this way has
   * null mGson and mApplication until something injects them.
   */
  public static ControlFoodMainModel newInstance(IRepositoryManager repositoryManager) {
    return new ControlFoodMainModel(repositoryManager);
  }
}
