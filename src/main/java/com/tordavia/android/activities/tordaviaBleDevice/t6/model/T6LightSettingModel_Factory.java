/*
 * Builds T6LightSettingModel instances for Dagger. get constructs the model with the repository
 * manager and then fills Gson and Application through the light-setting members injector's static
 * setters. Each call reads all three providers and returns a new model, so the providers alone
 * decide whether the injected values are shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6LightSettingModel_Factory implements Factory<T6LightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LightSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6LightSettingModel get() {
    // Construction has to come first, because the field setters need the instance.
    T6LightSettingModel instance = newInstance(repositoryManagerProvider.get());
    // The order, Gson then Application, matches the members injector's injectMembers.
    T6LightSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6LightSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers for later use; none is read at this point.
   */
  public static T6LightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LightSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so mGson and mApplication are left null for a model built here alone.
   */
  public static T6LightSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6LightSettingModel(repositoryManager);
  }
}
