/*
 * Creates T3SettingShareModel instances for Dagger. get first builds the model from the repository
 * manager provider alone, then assigns mGson and mApplication through the static setters of
 * T3SettingShareModel_MembersInjector. Every call reads all three providers again and returns a
 * separate object. The static create and newInstance methods let callers build either the factory
 * or a bare model without the Dagger graph.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class T3SettingShareModel_Factory implements Factory<T3SettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingShareModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3SettingShareModel get() {
    // The constructor receives only the repository manager, so mGson and mApplication stay null
    // until the two setter calls below run; the model's constructor therefore must not use them.
    T3SettingShareModel instance = newInstance(repositoryManagerProvider.get());
    T3SettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3SettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T3SettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T3SettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new T3SettingShareModel(repositoryManager);
  }
}
