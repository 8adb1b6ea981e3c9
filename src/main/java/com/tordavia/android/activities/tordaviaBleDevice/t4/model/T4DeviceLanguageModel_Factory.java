/*
 * Supplies T4DeviceLanguageModel objects to Dagger in two stages. First newInstance calls the
 * constructor with only the repository manager. Then the members injector writes the Gson and
 * Application into the model's fields. The Gson and Application providers are used only for that
 * second stage, so the model is fully set up only once get() returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4DeviceLanguageModel_Factory implements Factory<T4DeviceLanguageModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4DeviceLanguageModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4DeviceLanguageModel get() {
    // Construction uses only the repository manager, so the instance has null mGson and
    // mApplication at this point.
    T4DeviceLanguageModel instance = newInstance(repositoryManagerProvider.get());
    T4DeviceLanguageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Both injections must finish before the instance is returned; a model built with newInstance
    // alone keeps both fields null.
    T4DeviceLanguageModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T4DeviceLanguageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4DeviceLanguageModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T4DeviceLanguageModel newInstance(IRepositoryManager repositoryManager) {
    return new T4DeviceLanguageModel(repositoryManager);
  }
}
