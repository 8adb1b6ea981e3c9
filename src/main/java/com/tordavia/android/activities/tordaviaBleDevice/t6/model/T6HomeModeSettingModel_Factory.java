/*
 * Builds T6HomeModeSettingModel objects: the constructor stores three providers, and each get()
 * call constructs a new model from the repository manager and then writes the Gson and Application
 * fields through the members injector's static setters. create() is the static entry point that
 * wraps the same three providers, while newInstance() performs only the constructor step.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6HomeModeSettingModel_Factory implements Factory<T6HomeModeSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6HomeModeSettingModel get() {
    // Only the repository manager goes through the constructor. The Gson and Application values
    // are supplied afterwards by the two injector calls, so the model's constructor cannot see
    // them.
    T6HomeModeSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6HomeModeSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6HomeModeSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6HomeModeSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModeSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6HomeModeSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6HomeModeSettingModel(repositoryManager);
  }
}
