/*
 * Creates an AqLocationModel by calling its constructor with the repository manager. It then
 * writes the Gson and Application values into the model's public fields using
 * AqLocationModel_MembersInjector's static setters. The three providers are kept from construction
 * and asked again on each build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqLocationModel_Factory implements Factory<AqLocationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqLocationModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AqLocationModel get() {
    // Constructor injection happens first, field injection second. Between those steps mGson and
    // mApplication are still null. Each get() makes a new model and fetches a value from all three
    // providers.
    AqLocationModel instance = newInstance(repositoryManagerProvider.get());
    AqLocationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AqLocationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AqLocationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqLocationModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AqLocationModel newInstance(IRepositoryManager repositoryManager) {
    return new AqLocationModel(repositoryManager);
  }
}
