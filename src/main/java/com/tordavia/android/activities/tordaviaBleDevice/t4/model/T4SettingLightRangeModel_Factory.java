/*
 * Creates T4SettingLightRangeModel instances in two steps. It constructs the model with only the
 * repository manager. It then writes mGson and mApplication through the static helpers of
 * T4SettingLightRangeModel_MembersInjector. Each get() call asks each of the three providers once
 * and returns a separate, fully populated instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4SettingLightRangeModel_Factory implements Factory<T4SettingLightRangeModel> {
  /**
   * Used for the constructor; the other two providers feed field assignment afterwards.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4SettingLightRangeModel get() {
    // Construction has to happen before the helpers can write into the object; both injected
    // fields are null at this point.
    T4SettingLightRangeModel instance = newInstance(repositoryManagerProvider.get());
    // Calls the static helpers directly instead of building a MembersInjector; Gson is assigned
    // before Application.
    T4SettingLightRangeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T4SettingLightRangeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static way to get the factory from its three providers.
   */
  public static T4SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4SettingLightRangeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model with only the repository manager set; mGson and mApplication stay null unless
   * assigned afterwards.
   */
  public static T4SettingLightRangeModel newInstance(IRepositoryManager repositoryManager) {
    return new T4SettingLightRangeModel(repositoryManager);
  }
}
