/*
 * Builds a T6CommonModel in two steps. It first constructs the model with the repository manager,
 * then writes the Gson and Application fields through the static setters of
 * T6CommonModel_MembersInjector. The three providers are stored once and read on every get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6CommonModel_Factory implements Factory<T6CommonModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6CommonModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call reads every provider and constructs a new model; reuse across calls would have to
   * come from whatever wraps this factory. The fields are set only after the constructor returns,
   * so the constructor must not rely on them.
   */
  @Override
  public T6CommonModel get() {
    T6CommonModel instance = newInstance(repositoryManagerProvider.get());
    T6CommonModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6CommonModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, keeping the three providers in the same
   * order.
   */
  public static T6CommonModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CommonModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model with only the constructor dependency; its two fields stay null until
   * injected.
   */
  public static T6CommonModel newInstance(IRepositoryManager repositoryManager) {
    return new T6CommonModel(repositoryManager);
  }
}
