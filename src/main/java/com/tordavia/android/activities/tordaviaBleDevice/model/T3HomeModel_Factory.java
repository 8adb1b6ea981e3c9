/*
 * Builds a T3HomeModel in two steps. It constructs the model with only the repository manager,
 * then writes the Gson and Application fields through the static setters of
 * T3HomeModel_MembersInjector. Every get() call creates a new instance and asks each provider for
 * a fresh value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3HomeModel_Factory implements Factory<T3HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3HomeModel get() {
    // The constructor has to run before the setters, so the model's constructor never sees mGson
    // or mApplication set.
    T3HomeModel instance = newInstance(repositoryManagerProvider.get());
    T3HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry for wiring code that already holds the three providers.
   */
  public static T3HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose two injected fields are still null.
   */
  public static T3HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new T3HomeModel(repositoryManager);
  }
}
