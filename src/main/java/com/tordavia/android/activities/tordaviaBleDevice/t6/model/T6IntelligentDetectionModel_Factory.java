/*
 * Creates T6IntelligentDetectionModel instances: the constructor keeps the three providers, and
 * each get() builds a new model from the repository manager, then sets mGson and mApplication
 * through the members injector's static setters. The static create() returns a factory over the
 * same providers, while newInstance() performs only the constructor step, with no field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6IntelligentDetectionModel_Factory implements Factory<T6IntelligentDetectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6IntelligentDetectionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6IntelligentDetectionModel get() {
    // Each get() asks every provider again, so the returned model holds whatever those providers
    // currently yield; nothing is reused from an earlier call.
    T6IntelligentDetectionModel instance = newInstance(repositoryManagerProvider.get());
    T6IntelligentDetectionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6IntelligentDetectionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6IntelligentDetectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6IntelligentDetectionModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6IntelligentDetectionModel newInstance(IRepositoryManager repositoryManager) {
    return new T6IntelligentDetectionModel(repositoryManager);
  }
}
