/*
 * Creates T4OtaSettingModel instances for dependency injection. It constructs the model with only
 * the repository manager, then fills mGson and mApplication through the static helpers of
 * T4OtaSettingModel_MembersInjector. Each get() call returns a separate instance and asks each of
 * the three providers exactly once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4OtaSettingModel_Factory implements Factory<T4OtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4OtaSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4OtaSettingModel get() {
    // The object has to exist before its fields can be assigned; between this line and the next
    // two, both injected fields are null.
    T4OtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Uses the injector's static helpers instead of a MembersInjector instance; the Gson field is
    // set before the Application field.
    T4OtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T4OtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static factory method; equivalent to the public constructor.
   */
  public static T4OtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4OtaSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Yields a model whose mGson and mApplication are still unset; only get() fills them in.
   */
  public static T4OtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T4OtaSettingModel(repositoryManager);
  }
}
