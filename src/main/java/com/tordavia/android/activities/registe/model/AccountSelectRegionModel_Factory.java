/*
 * Creates AccountSelectRegionModel objects by constructing one with the repository manager and
 * then assigning mGson and mApplication through AccountSelectRegionModel_MembersInjector's static
 * setters. The providers sit in final fields and are not called until get runs, so making the
 * factory performs no lookups. Each get yields a new model.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSelectRegionModel_Factory implements Factory<AccountSelectRegionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AccountSelectRegionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AccountSelectRegionModel get() {
    // Fields are set only after the constructor returns, so the constructor must not depend on
    // mGson or mApplication.
    AccountSelectRegionModel instance = newInstance(repositoryManagerProvider.get());
    AccountSelectRegionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AccountSelectRegionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor that only stores the three providers.
   */
  public static AccountSelectRegionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountSelectRegionModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the returned model has null mGson and mApplication.
   */
  public static AccountSelectRegionModel newInstance(IRepositoryManager repositoryManager) {
    return new AccountSelectRegionModel(repositoryManager);
  }
}
