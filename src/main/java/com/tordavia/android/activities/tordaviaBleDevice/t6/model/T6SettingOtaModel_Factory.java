/*
 * Builds T6SettingOtaModel instances for Dagger. It passes the repository manager into the
 * constructor, then fills the Gson and Application fields through the matching members injector.
 * Each get call asks every provider again, so any reuse of the model or its dependencies comes
 * from how those providers are scoped, not from this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SettingOtaModel_Factory implements Factory<T6SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SettingOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6SettingOtaModel get() {
    // Construction has to happen first, because the field setters below need an existing instance.
    // The model's constructor receives only the repository manager.
    T6SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    T6SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // newInstance only constructs the model and skips field injection. A model made this way keeps
  // mGson and mApplication null until someone injects them.
  public static T6SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new T6SettingOtaModel(repositoryManager);
  }
}
