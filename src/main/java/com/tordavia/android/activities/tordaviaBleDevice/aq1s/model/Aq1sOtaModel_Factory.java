/*
 * Assembles Aq1sOtaModel for Dagger. The constructor first receives the repository manager, then
 * Gson and Application are set through Aq1sOtaModel_MembersInjector's static setters. Providers
 * are stored at construction and read only inside get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public  final class Aq1sOtaModel_Factory implements Factory<Aq1sOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Produces a new model on each call, because newInstance always uses new. Both field providers
   * are queried again each time.
   */
  @Override
  public Aq1sOtaModel get() {
    Aq1sOtaModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static creation method that only wraps the three providers, and nothing is read from them yet.
   */
  public static Aq1sOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor argument is supplied here, so callers must set mGson and mApplication
   * themselves.
   */
  public static Aq1sOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sOtaModel(repositoryManager);
  }
}
