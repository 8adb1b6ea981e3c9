/*
 * Builds SpeechSettingsModel objects for Dagger. The repository manager goes in through the
 * constructor, and Gson and Application are then written into fields through
 * SpeechSettingsModel_MembersInjector. Each get() call reads all three providers again, so whether
 * values are shared depends on how those providers are scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechSettingsModel_Factory implements Factory<SpeechSettingsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SpeechSettingsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SpeechSettingsModel get() {
    // The model has to be constructed before the two inject calls because they write into the
    // finished instance. A model taken from newInstance alone still has mGson and mApplication
    // unset.
    SpeechSettingsModel instance = newInstance(repositoryManagerProvider.get());
    SpeechSettingsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SpeechSettingsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SpeechSettingsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SpeechSettingsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This is static so a component can build the model without holding a factory. It supplies only
   * the constructor argument, and field injection is left to the caller.
   */
  public static SpeechSettingsModel newInstance(IRepositoryManager repositoryManager) {
    return new SpeechSettingsModel(repositoryManager);
  }
}
