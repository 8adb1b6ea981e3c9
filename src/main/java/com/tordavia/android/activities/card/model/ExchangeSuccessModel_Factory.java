/*
 * Creates ExchangeSuccessModel instances by constructing one with a repository manager and then
 * setting its Gson and Application fields through ExchangeSuccessModel_MembersInjector. The
 * providers are captured by create or the constructor and read again on each get(), so each call
 * returns a newly built, fully populated model.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeSuccessModel_Factory implements Factory<ExchangeSuccessModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ExchangeSuccessModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ExchangeSuccessModel get() {
    // newInstance is public and static, so a caller that uses it alone gets a model whose injected
    // fields are still null.
    ExchangeSuccessModel instance = newInstance(repositoryManagerProvider.get());
    ExchangeSuccessModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ExchangeSuccessModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ExchangeSuccessModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ExchangeSuccessModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor dependency is applied here; the two fields stay unset.
   */
  public static ExchangeSuccessModel newInstance(IRepositoryManager repositoryManager) {
    return new ExchangeSuccessModel(repositoryManager);
  }
}
