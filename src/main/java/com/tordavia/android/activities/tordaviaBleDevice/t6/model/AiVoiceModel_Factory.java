/*
 * Builds AiVoiceModel objects for Dagger. get() pulls a repository manager from its provider and
 * passes it to the constructor through newInstance. It then fills the mGson and mApplication
 * fields through the static setters of AiVoiceModel_MembersInjector. Constructor injection always
 * runs before field injection, so both fields are still null while the AiVoiceModel constructor
 * runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiVoiceModel_Factory implements Factory<AiVoiceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiVoiceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AiVoiceModel get() {
    // Every call builds a new model object; whether repositoryManagerProvider hands back a shared
    // manager depends on that provider.
    AiVoiceModel instance = newInstance(repositoryManagerProvider.get());
    AiVoiceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AiVoiceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AiVoiceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AiVoiceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AiVoiceModel newInstance(IRepositoryManager repositoryManager) {
    return new AiVoiceModel(repositoryManager);
  }
}
