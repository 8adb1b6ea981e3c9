/*
 * Builds CardCenterModel instances: get() constructs the model with a repository manager, then
 * sets its two injected fields through CardCenterModel_MembersInjector, so the object returned is
 * fully populated. The three providers are only stored by create or the constructor, and each
 * get() asks them afresh and constructs a new model.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardCenterModel_Factory implements Factory<CardCenterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CardCenterModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CardCenterModel get() {
    // Constructor injection must come first, because the field setters below need an existing
    // instance to write into.
    CardCenterModel instance = newInstance(repositoryManagerProvider.get());
    CardCenterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CardCenterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CardCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CardCenterModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CardCenterModel newInstance(IRepositoryManager repositoryManager) {
    return new CardCenterModel(repositoryManager);
  }
}
