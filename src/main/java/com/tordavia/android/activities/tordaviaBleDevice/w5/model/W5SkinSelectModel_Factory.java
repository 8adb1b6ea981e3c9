/*
 * Builds W5SkinSelectModel in two steps. newInstance calls the one-argument constructor with the
 * repository manager, then get() fills the Gson and Application fields through
 * W5SkinSelectModel_MembersInjector's static injectors. The three Providers are stored at
 * construction and read once per get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5SkinSelectModel_Factory implements Factory<W5SkinSelectModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public W5SkinSelectModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public W5SkinSelectModel get() {
    // At this point the model exists but mGson and mApplication are still null. The two inject
    // calls below must run before the instance is returned, or callers would receive it without
    // them.
    W5SkinSelectModel instance = newInstance(repositoryManagerProvider.get());
    W5SkinSelectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    W5SkinSelectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static W5SkinSelectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new W5SkinSelectModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static W5SkinSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new W5SkinSelectModel(repositoryManager);
  }
}
