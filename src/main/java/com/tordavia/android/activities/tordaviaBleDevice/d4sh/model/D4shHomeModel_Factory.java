/*
 * Builds D4shHomeModel for Dagger. The constructor stores one provider for each dependency. get()
 * creates the model through newInstance with the repository manager, then fills mGson and
 * mApplication through the static D4shHomeModel_MembersInjector setters. Construction always comes
 * before field injection, so the model's constructor never sees those fields set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shHomeModel_Factory implements Factory<D4shHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call builds a new model and asks each of the three providers once.
   */
  @Override
  public D4shHomeModel get() {
    D4shHomeModel instance = newInstance(repositoryManagerProvider.get());
    D4shHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, so a caller using it directly gets null mGson and
   * mApplication until it sets them.
   */
  public static D4shHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shHomeModel(repositoryManager);
  }
}
