/*
 * Builds T3SettingOtaModel instances for Dagger in two steps. get constructs the model from the
 * repository manager provider, then sets mGson and mApplication through the static setters of
 * T3SettingOtaModel_MembersInjector. Each get call pulls values from all three providers and
 * returns a new object, so any scoping has to come from whatever wraps this factory.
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
public final class T3SettingOtaModel_Factory implements Factory<T3SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3SettingOtaModel get() {
    // The fields can only be set once the instance exists, so construction comes first; code
    // reading mGson or mApplication inside the model's constructor would see null.
    T3SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    T3SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T3SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T3SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new T3SettingOtaModel(repositoryManager);
  }
}
