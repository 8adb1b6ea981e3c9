package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for AddD3VoiceModel. It builds the model through the constructor with the
 * repository manager, then fills mGson and mApplication through the MembersInjector's static
 * setters. Each get() asks every provider again and returns a new instance.
 */
public final class AddD3VoiceModel_Factory implements Factory<AddD3VoiceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddD3VoiceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddD3VoiceModel get() {
    // Construction has to come first; the two inject calls after it write fields on the instance
    // just built.
    AddD3VoiceModel instance = newInstance(repositoryManagerProvider.get());
    AddD3VoiceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddD3VoiceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddD3VoiceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddD3VoiceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so a model made this way has null mGson and mApplication until they
   * are injected separately.
   */
  public static AddD3VoiceModel newInstance(IRepositoryManager repositoryManager) {
    return new AddD3VoiceModel(repositoryManager);
  }
}
