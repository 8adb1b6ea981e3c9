/*
 * Supplies CTW3OtaModel objects to Dagger in two steps. get() calls the constructor with the
 * repository manager, then sets the Gson and Application fields through the members injector's
 * static setters. create() only stores the three providers, and newInstance() runs the constructor
 * step alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3OtaModel_Factory implements Factory<CTW3OtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3OtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3OtaModel get() {
    // Constructor injection must happen first because the field setters need an existing object.
    CTW3OtaModel instance = newInstance(repositoryManagerProvider.get());
    // Each get() asks every provider again, so the values are not carried over from earlier
    // instances.
    CTW3OtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3OtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3OtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3OtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * An object built only here still has mGson and mApplication unset.
   */
  public static CTW3OtaModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3OtaModel(repositoryManager);
  }
}
