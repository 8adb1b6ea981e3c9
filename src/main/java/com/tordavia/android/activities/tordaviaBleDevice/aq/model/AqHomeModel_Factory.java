/*
 * Builds an AqHomeModel in two steps. The repository manager is passed to the constructor. The
 * Gson and Application values are then set through AqHomeModel_MembersInjector's static setters.
 * The three providers are stored when the factory is created and asked again on every build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqHomeModel_Factory implements Factory<AqHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AqHomeModel get() {
    // The constructor must finish before the fields can be set, so both fields are null until the
    // two setter calls below run. Every get() returns a new instance.
    AqHomeModel instance = newInstance(repositoryManagerProvider.get());
    AqHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AqHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AqHomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AqHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AqHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new AqHomeModel(repositoryManager);
  }
}
