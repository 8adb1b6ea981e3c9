/*
 * Creates T6SpeechSettingsModel instances. get() reads the repository manager from its provider,
 * passes it to the constructor via newInstance(), then fills mGson and mApplication using the
 * static setters in T6SpeechSettingsModel_MembersInjector. Providers are stored once in the
 * constructor and queried again on every get(). The factory holds no instance, so repeated calls
 * yield separate models.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class T6SpeechSettingsModel_Factory implements Factory<T6SpeechSettingsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SpeechSettingsModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6SpeechSettingsModel get() {
    // Field injection needs a constructed object, so this step comes before the two setter calls;
    // a model obtained only from newInstance() keeps both fields null.
    T6SpeechSettingsModel instance = newInstance(repositoryManagerProvider.get());
    T6SpeechSettingsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6SpeechSettingsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6SpeechSettingsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SpeechSettingsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6SpeechSettingsModel newInstance(IRepositoryManager repositoryManager) {
    return new T6SpeechSettingsModel(repositoryManager);
  }
}
