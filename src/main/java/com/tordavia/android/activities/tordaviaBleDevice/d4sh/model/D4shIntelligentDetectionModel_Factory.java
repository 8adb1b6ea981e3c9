/*
 * Builds D4shIntelligentDetectionModel for Dagger. The constructor keeps a provider for the
 * repository manager, Gson and Application. get() creates the model through newInstance, then
 * writes mGson and mApplication through D4shIntelligentDetectionModel_MembersInjector's static
 * setters. create() only wraps the three providers; no model exists until get() is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shIntelligentDetectionModel_Factory implements Factory<D4shIntelligentDetectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shIntelligentDetectionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The instance must exist before its fields can be written; the two setters do not depend on
   * each other, so their order has no effect.
   */
  @Override
  public D4shIntelligentDetectionModel get() {
    D4shIntelligentDetectionModel instance = newInstance(repositoryManagerProvider.get());
    D4shIntelligentDetectionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shIntelligentDetectionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shIntelligentDetectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shIntelligentDetectionModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with only the repository manager, which leaves both injected fields null.
   */
  public static D4shIntelligentDetectionModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shIntelligentDetectionModel(repositoryManager);
  }
}
