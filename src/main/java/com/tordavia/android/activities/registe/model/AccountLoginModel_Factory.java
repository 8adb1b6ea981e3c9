/*
 * Builds AccountLoginModel instances in two steps. The constructor receives the repository
 * manager, then mGson and mApplication are filled through the static setters of
 * AccountLoginModel_MembersInjector. The three providers are stored when the factory is made and
 * are read only inside get. Nothing is cached here, so each get returns a separate model.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLoginModel_Factory implements Factory<AccountLoginModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AccountLoginModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AccountLoginModel get() {
    // Construction has to come first, and until the two setters below run, mGson and mApplication
    // are still null.
    AccountLoginModel instance = newInstance(repositoryManagerProvider.get());
    AccountLoginModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AccountLoginModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AccountLoginModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountLoginModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model with only its constructor argument set, so a caller using this directly must
   * inject the two fields itself.
   */
  public static AccountLoginModel newInstance(IRepositoryManager repositoryManager) {
    return new AccountLoginModel(repositoryManager);
  }
}
