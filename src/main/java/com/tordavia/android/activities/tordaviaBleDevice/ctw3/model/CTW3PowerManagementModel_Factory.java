/*
 * Supplies CTW3PowerManagementModel objects to Dagger in two steps. get() calls the constructor
 * with the repository manager, then sets the Gson and Application fields through the members
 * injector's static setters. create() only stores the three providers, and newInstance() runs the
 * constructor step alone without field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3PowerManagementModel_Factory implements Factory<CTW3PowerManagementModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3PowerManagementModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3PowerManagementModel get() {
    // Construction must come first because the field setters need an existing object.
    CTW3PowerManagementModel instance = newInstance(repositoryManagerProvider.get());
    // Each get() asks every provider again rather than reusing values from earlier calls.
    CTW3PowerManagementModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3PowerManagementModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3PowerManagementModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3PowerManagementModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A model made only through this method keeps mGson and mApplication null until they are
   * injected.
   */
  public static CTW3PowerManagementModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3PowerManagementModel(repositoryManager);
  }
}
