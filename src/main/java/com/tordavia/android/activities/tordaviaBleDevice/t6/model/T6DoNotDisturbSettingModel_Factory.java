/*
 * Creates T6DoNotDisturbSettingModel instances for Dagger: get constructs the model from the
 * repository manager provider, then assigns Gson and Application through the members injector's
 * static setters before returning it. create and newInstance are static entry points for when only
 * the providers, or only a repository manager, are at hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6DoNotDisturbSettingModel_Factory implements Factory<T6DoNotDisturbSettingModel> {
  /**
   * Read once per get call to supply the constructor argument.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6DoNotDisturbSettingModel get() {
    // Fields can only be set on an existing object, so construction comes first; every get call
    // produces a separate model.
    T6DoNotDisturbSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6DoNotDisturbSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6DoNotDisturbSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6DoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DoNotDisturbSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose injected fields are still unset.
   */
  public static T6DoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6DoNotDisturbSettingModel(repositoryManager);
  }
}
