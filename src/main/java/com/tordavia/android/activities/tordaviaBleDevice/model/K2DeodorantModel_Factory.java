/*
 * Produces K2DeodorantModel objects. get first calls the one-argument constructor, then sets mGson
 * and mApplication through the static setters of K2DeodorantModel_MembersInjector. The stored
 * providers are asked again on each get call, so every call builds a separate model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2DeodorantModel_Factory implements Factory<K2DeodorantModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2DeodorantModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2DeodorantModel get() {
    // The constructor finishes before the fields are set, so they are still null while the
    // constructor runs.
    K2DeodorantModel instance = newInstance(repositoryManagerProvider.get());
    K2DeodorantModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2DeodorantModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2DeodorantModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2DeodorantModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so the model comes back with mGson and mApplication still null,
   * since that constructor only calls super.
   */
  public static K2DeodorantModel newInstance(IRepositoryManager repositoryManager) {
    return new K2DeodorantModel(repositoryManager);
  }
}
