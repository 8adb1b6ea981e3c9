/*
 * Builds a T6DailyHighLightSettingModel in two steps. It constructs the model with the repository
 * manager, then sets its Gson and Application fields through
 * T6DailyHighLightSettingModel_MembersInjector. Because the fields are set only after
 * construction, the model's constructor cannot use them. The three providers are kept for the
 * factory's lifetime.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6DailyHighLightSettingModel_Factory implements Factory<T6DailyHighLightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DailyHighLightSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call reads all three providers and returns a newly constructed and injected model; this
   * class does no caching or reuse.
   */
  @Override
  public T6DailyHighLightSettingModel get() {
    T6DailyHighLightSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6DailyHighLightSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6DailyHighLightSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; the providers must be passed in repository manager,
   * Gson, Application order.
   */
  public static T6DailyHighLightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DailyHighLightSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model that has its repository manager but whose Gson and Application fields are
   * still null.
   */
  public static T6DailyHighLightSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6DailyHighLightSettingModel(repositoryManager);
  }
}
