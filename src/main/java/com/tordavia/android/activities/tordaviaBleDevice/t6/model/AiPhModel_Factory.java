/*
 * Produces AiPhModel instances for dependency injection. get() builds a model with the repository
 * manager from its provider, then assigns mGson and mApplication through AiPhModel_MembersInjector
 * before returning it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiPhModel_Factory implements Factory<AiPhModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiPhModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AiPhModel get() {
    // Providers are read at get() time rather than in the constructor, so each new instance
    // receives whatever values the providers hand out at that moment.
    AiPhModel instance = newInstance(repositoryManagerProvider.get());
    AiPhModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AiPhModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AiPhModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AiPhModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AiPhModel newInstance(IRepositoryManager repositoryManager) {
    return new AiPhModel(repositoryManager);
  }
}
