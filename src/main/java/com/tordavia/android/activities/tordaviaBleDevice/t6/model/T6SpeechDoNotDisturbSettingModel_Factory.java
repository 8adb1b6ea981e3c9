/*
 * Builds T6SpeechDoNotDisturbSettingModel objects for Dagger. get() passes the repository manager
 * from its provider to the constructor, then sets the model's Gson and Application fields through
 * the static setters of T6SpeechDoNotDisturbSettingModel_MembersInjector. The three providers are
 * stored once and queried again on every get(), and no instance is kept here, so each call yields
 * a separate model. create() only wraps the providers, while newInstance() builds a model without
 * any field injection.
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
public final class T6SpeechDoNotDisturbSettingModel_Factory implements Factory<T6SpeechDoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SpeechDoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6SpeechDoNotDisturbSettingModel get() {
    // Construction must come first because the two setters below write into this instance; a model
    // taken only from newInstance() keeps mGson and mApplication null.
    T6SpeechDoNotDisturbSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6SpeechDoNotDisturbSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6SpeechDoNotDisturbSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6SpeechDoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SpeechDoNotDisturbSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6SpeechDoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6SpeechDoNotDisturbSettingModel(repositoryManager);
  }
}
