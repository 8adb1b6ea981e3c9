/*
 * Creates an AqOtaModel by calling its constructor with the repository manager. It then sets the
 * Gson and Application fields through AqOtaModel_MembersInjector's static setters. The providers
 * are stored once and asked for a value on every build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqOtaModel_Factory implements Factory<AqOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AqOtaModel get() {
    // Fields are written only after the constructor returns, so they are null during construction.
    // Each call to get() produces a separate model.
    AqOtaModel instance = newInstance(repositoryManagerProvider.get());
    AqOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AqOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AqOtaModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AqOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AqOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new AqOtaModel(repositoryManager);
  }
}
