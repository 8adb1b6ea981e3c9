/*
 * Builds an AqTimingSettingModel in two steps. The repository manager from the first provider goes
 * into the constructor. The Gson and Application values are then written into the public fields
 * through AqTimingSettingModel_MembersInjector's static setters. The three providers are kept from
 * construction and asked again on every build, so each model gets whatever its providers return at
 * that moment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqTimingSettingModel_Factory implements Factory<AqTimingSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqTimingSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AqTimingSettingModel get() {
    // The constructor runs before any field is set, so mGson and mApplication are null until the
    // two setter calls below. Each get() creates a new instance.
    AqTimingSettingModel instance = newInstance(repositoryManagerProvider.get());
    AqTimingSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AqTimingSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AqTimingSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqTimingSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here; a model made this way has null mGson and mApplication until
   * something else sets them.
   */
  public static AqTimingSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new AqTimingSettingModel(repositoryManager);
  }
}
