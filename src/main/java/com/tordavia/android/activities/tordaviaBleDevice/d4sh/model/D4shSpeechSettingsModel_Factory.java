/*
 * Builds D4shSpeechSettingsModel in two steps. get() constructs it through newInstance with the
 * provided repository manager, then fills mGson and mApplication through the members injector's
 * static setters. Every get() calls all three providers again and yields a new model, so sharing
 * one instance depends on the scope around this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shSpeechSettingsModel_Factory implements Factory<D4shSpeechSettingsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSpeechSettingsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shSpeechSettingsModel get() {
    // Construction precedes field injection because the setters write into an existing instance;
    // without them, both fields would stay null.
    D4shSpeechSettingsModel instance = newInstance(repositoryManagerProvider.get());
    D4shSpeechSettingsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shSpeechSettingsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shSpeechSettingsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Keeps the three providers for later; none is invoked until get() runs.
    return new D4shSpeechSettingsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shSpeechSettingsModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shSpeechSettingsModel(repositoryManager);
  }
}
