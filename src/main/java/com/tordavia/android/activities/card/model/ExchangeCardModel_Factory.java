/*
 * Produces ExchangeCardModel instances: get() calls the constructor with a repository manager and
 * then fills the Gson and Application fields through ExchangeCardModel_MembersInjector before
 * returning. create and the constructor only store the three providers; nothing is resolved until
 * get() runs, and each get() resolves all three providers again and builds a separate model
 * object.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeCardModel_Factory implements Factory<ExchangeCardModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ExchangeCardModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ExchangeCardModel get() {
    ExchangeCardModel instance = newInstance(repositoryManagerProvider.get());
    // The field setters run after construction, so both fields are still null while the
    // ExchangeCardModel constructor executes.
    ExchangeCardModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ExchangeCardModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ExchangeCardModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ExchangeCardModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ExchangeCardModel newInstance(IRepositoryManager repositoryManager) {
    return new ExchangeCardModel(repositoryManager);
  }
}
