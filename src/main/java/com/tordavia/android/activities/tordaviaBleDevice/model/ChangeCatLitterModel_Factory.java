/*
 * Dagger factory for ChangeCatLitterModel. get() constructs the model with the repository manager,
 * then assigns Gson and Application through ChangeCatLitterModel_MembersInjector's static setters.
 * The providers are kept from creation and consulted again on each get(), so every call returns a
 * new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeCatLitterModel_Factory implements Factory<ChangeCatLitterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChangeCatLitterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChangeCatLitterModel get() {
    // Built first because the following field writes need the instance; dropping them would leave
    // both fields unset.
    ChangeCatLitterModel instance = newInstance(repositoryManagerProvider.get());
    ChangeCatLitterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChangeCatLitterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChangeCatLitterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChangeCatLitterModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication unset; use get() for a fully injected model.
   */
  public static ChangeCatLitterModel newInstance(IRepositoryManager repositoryManager) {
    return new ChangeCatLitterModel(repositoryManager);
  }
}
