/*
 * Produces T3SmartSettingModel objects for Dagger. get constructs the model from the repository
 * manager provider, then sets mGson and mApplication through the static setters on
 * T3SmartSettingModel_MembersInjector. Each get call asks every provider for a value and returns a
 * new instance. The static create and newInstance methods build the factory or a bare model
 * directly from the given arguments.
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
public final class T3SmartSettingModel_Factory implements Factory<T3SmartSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SmartSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3SmartSettingModel get() {
    // Only the repository manager is passed to the constructor; the two setter calls that follow
    // are what make mGson and mApplication non-null, and they must come after the instance exists.
    T3SmartSettingModel instance = newInstance(repositoryManagerProvider.get());
    T3SmartSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3SmartSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T3SmartSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SmartSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T3SmartSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T3SmartSettingModel(repositoryManager);
  }
}
